/*
 * Carries an Attachment across an Android Parcel by wrapping it and streaming its fields through
 * the static write and read methods. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, which gives every instance an int key so a repeated instance is written as
 * its key alone. On read, a known key returns the stored instance, and a reserved key means that
 * instance is still being built, so reading stops with an exception. The field order in write and
 * in read must match exactly, because a Parcel holds values in sequence with no field names.
 */
package com.melveren.chat.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel implementation of com.melveren.chat.persistence.Attachment
 */
public class Attachment$$Parcelable
        implements Parcelable,
        ParcelWrapper<Attachment> {

    /**
     * Android looks this field up by name to rebuild the wrapper; each createFromParcel uses a new
     * identity map, so keys only mean something within one parcel.
     */
    public static final Parcelable.Creator<Attachment$$Parcelable> CREATOR = new Parcelable.Creator<Attachment$$Parcelable>() {
        @Override
        public Attachment$$Parcelable createFromParcel(Parcel parcel) {
            return new Attachment$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Attachment$$Parcelable[] newArray(int size) {
            return new Attachment$$Parcelable[size];
        }
    };
    /**
     * The wrapped instance, handed back unchanged by getParcel.
     */
    private Attachment attachment$$0;

    public Attachment$$Parcelable(Attachment attachment$$2) {
        attachment$$0 = attachment$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(attachment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Attachment attachment$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet seen in this write.
        int identity$$0 = identityMap$$0.getKey(attachment$$1);
        if (identity$$0 != -1) {
            // A repeat instance is written as its key only, and read returns the already-built
            // object for it.
            parcel$$1.writeInt(identity$$0);
        } else {
            // On first sight the instance is registered, and its new key is written before the
            // fields so read can tell a full record from a back-reference.
            int i = identityMap$$0.put(attachment$$1);
// Write fields
            parcel$$1.writeInt(i);
            parcel$$1.writeString(attachment$$1.realmGet$contactPhoto());
            parcel$$1.writeString(attachment$$1.realmGet$musicTrack());
            parcel$$1.writeString(attachment$$1.realmGet$preview());
            parcel$$1.writeString(attachment$$1.realmGet$locationName());
            parcel$$1.writeString(attachment$$1.realmGet$contactName());
            // A primitive int is written directly, with no null marker, and read reads it back
            // with readInt in the same place.
            parcel$$1.writeInt(attachment$$1.realmGet$ping());
            parcel$$1.writeString(attachment$$1.realmGet$musicCover());
            // A nullable Double takes a marker int: -1 for null, or 1 followed by the value. For
            // example, a null latitude writes only -1, while 48.5 writes 1 and then 48.5.
            if (attachment$$1.realmGet$locationLatitude() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeDouble(attachment$$1.realmGet$locationLatitude());
            }
            parcel$$1.writeString(attachment$$1.realmGet$locationAddress());
            parcel$$1.writeString(attachment$$1.realmGet$type());
            parcel$$1.writeString(attachment$$1.realmGet$poke());
            parcel$$1.writeString(attachment$$1.realmGet$audioUrl());
            parcel$$1.writeString(attachment$$1.realmGet$videoUrl());
            parcel$$1.writeString(attachment$$1.realmGet$musicArtist());
            parcel$$1.writeString(attachment$$1.realmGet$imageUrl());
            if (attachment$$1.realmGet$locationLongitude() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeDouble(attachment$$1.realmGet$locationLongitude());
            }
            parcel$$1.writeString(attachment$$1.realmGet$id());
            parcel$$1.writeString(attachment$$1.realmGet$contactPhone());
            parcel$$1.writeInt(attachment$$1.realmGet$audioDuration());
            parcel$$1.writeString(attachment$$1.realmGet$musicAlbum());
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public Attachment getParcel() {
        return attachment$$0;
    }

    public static Attachment read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        // The first int is always an identity key, whether a full record or a back-reference
        // follows.
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key belongs to an instance whose fields are still being read, so it
            // cannot be returned yet.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Attachment) identityMap$$1.get(identity$$1);
        }
        // A slot is reserved and the fresh instance is stored under it before any field is read,
        // so the map already knows this object while its fields come in.
        int i$$0 = identityMap$$1.reserve();
        int i$$1 = i$$0;
        // create is the class's @ParcelFactory, so instances are made through it here.
        Attachment attachment$$3 = Attachment.create();
        identityMap$$1.put(i$$1, attachment$$3);
// Read fields
        String value$$1 = parcel$$2.readString();
        attachment$$3.realmSet$contactPhoto(value$$1);
        String value$$3 = parcel$$2.readString();
        attachment$$3.realmSet$musicTrack(value$$3);
        String value$$5 = parcel$$2.readString();
        attachment$$3.realmSet$preview(value$$5);
        String value$$7 = parcel$$2.readString();
        attachment$$3.realmSet$locationName(value$$7);
        String value$$9 = parcel$$2.readString();
        attachment$$3.realmSet$contactName(value$$9);
        int value$$11 = parcel$$2.readInt();
        attachment$$3.realmSet$ping(value$$11);
        String value$$13 = parcel$$2.readString();
        attachment$$3.realmSet$musicCover(value$$13);
        // The marker must be consumed even when the value is null; any negative marker gives null,
        // otherwise the following double is read.
        Double value$$15 = parcel$$2.readInt() < 0 ? null : parcel$$2.readDouble();
        attachment$$3.realmSet$locationLatitude(value$$15);
        String value$$17 = parcel$$2.readString();
        attachment$$3.realmSet$locationAddress(value$$17);
        String value$$19 = parcel$$2.readString();
        attachment$$3.realmSet$type(value$$19);
        String value$$21 = parcel$$2.readString();
        attachment$$3.realmSet$poke(value$$21);
        String value$$23 = parcel$$2.readString();
        attachment$$3.realmSet$audioUrl(value$$23);
        String value$$25 = parcel$$2.readString();
        attachment$$3.realmSet$videoUrl(value$$25);
        String value$$27 = parcel$$2.readString();
        attachment$$3.realmSet$musicArtist(value$$27);
        String value$$29 = parcel$$2.readString();
        attachment$$3.realmSet$imageUrl(value$$29);
        Double value$$31 = parcel$$2.readInt() < 0 ? null : parcel$$2.readDouble();
        attachment$$3.realmSet$locationLongitude(value$$31);
        String value$$33 = parcel$$2.readString();
        attachment$$3.realmSet$id(value$$33);
        String value$$35 = parcel$$2.readString();
        attachment$$3.realmSet$contactPhone(value$$35);
        int value$$37 = parcel$$2.readInt();
        attachment$$3.realmSet$audioDuration(value$$37);
        String value$$39 = parcel$$2.readString();
        attachment$$3.realmSet$musicAlbum(value$$39);
        // Storing the instance under the key read from the parcel lets later back-references
        // carrying that key resolve to this object.
        identityMap$$1.put(identity$$1, attachment$$3);
        return attachment$$3;
    }
}
