/*
 * Packs a list of HeaderBean entries together with a clickable resource id, an activity class name
 * and a Bundle of extras into one Parcelable, so a whole header set passes between components in a
 * single parcel.
 */
package com.melveren.chat.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HeaderBeanCollection implements Parcelable {

    public int clickableRes;

    public String activityClass;

    public List<HeaderBean> headerBeanCollection;

    public Bundle extras;

    /**
     * Reads clickableRes, activityClass, extras, headerBeanCollection in the order writeToParcel
     * writes them; a change to one side needs the same change to the other.
     */
    protected HeaderBeanCollection(Parcel in) {
        clickableRes = in.readInt();
        activityClass = in.readString();
        extras = in.readBundle();
        // The HeaderBean class loader lets the Parcel find HeaderBean's CREATOR when rebuilding
        // each element; a list written as null by writeList comes back as null.
        headerBeanCollection = in.readArrayList(HeaderBean.class.getClassLoader());
    }

    public static final Creator<HeaderBeanCollection> CREATOR = new Creator<HeaderBeanCollection>() {
        @Override
        public HeaderBeanCollection createFromParcel(Parcel in) {
            return new HeaderBeanCollection(in);
        }

        @Override
        public HeaderBeanCollection[] newArray(int size) {
            return new HeaderBeanCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clickableRes);
        dest.writeString(activityClass);
        dest.writeBundle(extras);
        // writeList stores each element through writeValue, so every HeaderBean goes in with its
        // class name followed by its own writeToParcel output.
        dest.writeList(headerBeanCollection);
    }
}
