/*
 * Carries one InviteReturnData across a Parcel. A presence marker is written first, then the three
 * fields, and CREATOR reads them back in that same order into a new object.
 */
package com.melveren.ui.invite;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable for InviteReturnData, in the form Parceler's processor generates (Parcels.wrap looks
 * it up by name). Fields go out as code, message, gameUid.
 */
public class InviteReturnData$$Parcelable implements Parcelable, ParcelWrapper<InviteReturnData> {

    private InviteReturnData inviteReturnData;

    public InviteReturnData$$Parcelable(InviteReturnData inviteReturnData) {
        this.inviteReturnData = inviteReturnData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The marker is -1 for a null object and 1 otherwise; the reader checks only for -1.
        parcel.writeInt(inviteReturnData == null ? -1 : 1);
        if (inviteReturnData != null) {
            parcel.writeInt(inviteReturnData.code);
            parcel.writeString(inviteReturnData.message);
            parcel.writeString(inviteReturnData.gameUid);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public InviteReturnData getParcel() {
        return inviteReturnData;
    }

    public static final Parcelable.Creator<InviteReturnData$$Parcelable> CREATOR = new Parcelable.Creator<InviteReturnData$$Parcelable>() {
        public InviteReturnData$$Parcelable createFromParcel(Parcel parcel) {
            // A null object comes back as a wrapper whose getParcel returns null.
            if (parcel.readInt() == -1) return new InviteReturnData$$Parcelable(null);
            InviteReturnData data = new InviteReturnData();
            // The reads must follow the write order exactly; swapping two of them would put
            // message into gameUid and the reverse.
            data.code = parcel.readInt();
            data.message = parcel.readString();
            data.gameUid = parcel.readString();
            return new InviteReturnData$$Parcelable(data);
        }

        public InviteReturnData$$Parcelable[] newArray(int size) {
            return new InviteReturnData$$Parcelable[size];
        }
    };
}
