/*
 * Flattens a StorageObject into a Parcel and rebuilds it from one; getParcel returns the wrapped
 * object. The layout is a presence flag followed by the fields in one fixed sequence, which
 * CREATOR reads back position by position.
 */
package com.melveren.androidstorage.bean;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable for StorageObject, in the form Parceler's processor generates (Parcels.wrap looks it
 * up by name). read() takes the fields back in the order write() puts them.
 */
public class StorageObject$$Parcelable implements Parcelable, ParcelWrapper<StorageObject> {

    private StorageObject storageObject;

    public StorageObject$$Parcelable(StorageObject storageObject) {
        this.storageObject = storageObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StorageObject so = storageObject;
        // Presence flag: -1 for a null object, after which nothing else is written, and 1
        // otherwise.
        parcel.writeInt(so == null ? -1 : 1);
        if (so == null) return;
        // Each write below has a read at the same position in CREATOR; adding, dropping or moving
        // a field on one side only shifts every later read.
        parcel.writeParcelable(so.uri, flags);
        parcel.writeString(so.bucket);
        parcel.writeString(so.path);
        parcel.writeString(so.type);
        parcel.writeString(so.jobTag);
        parcel.writeString(so.endpoint);
        parcel.writeString(so.objectKey);
        parcel.writeInt(so.notificationId);
        parcel.writeString(so.providerClass);
        // Booleans are written as ints, 1 for true and 0 for false, and read back by comparing
        // with 1.
        parcel.writeInt(so.withNotification ? 1 : 0);
        parcel.writeInt(so.isSync ? 1 : 0);
        parcel.writeParcelable(so.intent, flags);
        parcel.writeString(so.name);
        parcel.writeLong(so.length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public StorageObject getParcel() {
        return storageObject;
    }

    public static final Parcelable.Creator<StorageObject$$Parcelable> CREATOR = new Parcelable.Creator<StorageObject$$Parcelable>() {
        public StorageObject$$Parcelable createFromParcel(Parcel parcel) {
            // A -1 flag rebuilds a wrapper around null, matching a null object written by
            // writeToParcel.
            if (parcel.readInt() == -1) return new StorageObject$$Parcelable(null);
            StorageObject so = new StorageObject();
            // Uri and Intent are Parcelables, read with their own class loader; a null written by
            // writeParcelable comes back as null.
            so.uri = parcel.readParcelable(Uri.class.getClassLoader());
            so.bucket = parcel.readString();
            so.path = parcel.readString();
            so.type = parcel.readString();
            so.jobTag = parcel.readString();
            so.endpoint = parcel.readString();
            so.objectKey = parcel.readString();
            so.notificationId = parcel.readInt();
            so.providerClass = parcel.readString();
            so.withNotification = parcel.readInt() == 1;
            so.isSync = parcel.readInt() == 1;
            so.intent = parcel.readParcelable(Intent.class.getClassLoader());
            so.name = parcel.readString();
            so.length = parcel.readLong();
            return new StorageObject$$Parcelable(so);
        }

        public StorageObject$$Parcelable[] newArray(int size) {
            return new StorageObject$$Parcelable[size];
        }
    };
}
