/*
 * Holds one header entry, a string and an optional Integer id for both res and value, and flattens
 * it into an Android Parcel so it can travel in Intents or Bundles, including inside
 * HeaderBeanCollection lists.
 */
package com.melveren.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeaderBean implements Parcelable {

    public String res;

    public Integer resId;

    public String value;

    public Integer valueId;

    public HeaderBean() {
    }

    protected HeaderBean(Parcel in) {
        res = in.readString();
        // A leading byte marks whether the nullable Integer follows: 0 means null with no int
        // written, 1 means an int comes next; the read order must mirror writeToParcel field for
        // field.
        if (in.readByte() == 0) {
            resId = null;
        } else {
            resId = in.readInt();
        }
        value = in.readString();
        if (in.readByte() == 0) {
            valueId = null;
        } else {
            valueId = in.readInt();
        }
    }

    public static final Creator<HeaderBean> CREATOR = new Creator<HeaderBean>() {
        @Override
        public HeaderBean createFromParcel(Parcel in) {
            return new HeaderBean(in);
        }

        @Override
        public HeaderBean[] newArray(int size) {
            return new HeaderBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(res);
        // writeInt cannot carry null, hence the marker: resId 5 writes byte 1 and then int 5,
        // while null writes only byte 0.
        if (resId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resId);
        }
        dest.writeString(value);
        if (valueId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(valueId);
        }
    }
}
