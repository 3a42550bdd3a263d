/*
 * Holds one toolbar entry, a string and an optional Integer id for both res and value, and
 * flattens it into an Android Parcel so it can travel in Intents or Bundles, including inside
 * ToolbarBeanCollection lists.
 */
package com.melveren.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ToolbarBean implements Parcelable {

    public String res;

    public Integer resId;

    public String value;

    public Integer valueId;

    public ToolbarBean() {
    }

    protected ToolbarBean(Parcel in) {
        res = in.readString();
        // A leading byte tells whether the nullable Integer follows: 0 means null with no int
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

    public static final Creator<ToolbarBean> CREATOR = new Creator<ToolbarBean>() {
        @Override
        public ToolbarBean createFromParcel(Parcel in) {
            return new ToolbarBean(in);
        }

        @Override
        public ToolbarBean[] newArray(int size) {
            return new ToolbarBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(res);
        // writeInt cannot carry null, hence the marker: valueId 7 writes byte 1 and then int 7,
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
