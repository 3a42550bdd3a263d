/*
 * Packs a list of ToolbarBean entries together with a clickable resource id, an activity class
 * name and a Bundle of extras into one Parcelable, so a whole toolbar set passes between
 * components in a single parcel.
 */
package com.melveren.chat.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ToolbarBeanCollection implements Parcelable {

    public int clickableRes;

    public String activityClass;

    public List<ToolbarBean> toolbarBeanCollection;

    public Bundle extras;

    public ToolbarBeanCollection() {
    }

    /**
     * Fields come back in write order: clickableRes, activityClass, extras,
     * toolbarBeanCollection. Reordering either method breaks unparcelling.
     */
    protected ToolbarBeanCollection(Parcel in) {
        clickableRes = in.readInt();
        activityClass = in.readString();
        extras = in.readBundle();
        // The ToolbarBean class loader lets the Parcel find ToolbarBean's CREATOR when rebuilding
        // each element; a list written as null comes back as null.
        toolbarBeanCollection = in.readArrayList(ToolbarBean.class.getClassLoader());
    }

    public static final Creator<ToolbarBeanCollection> CREATOR = new Creator<ToolbarBeanCollection>() {
        @Override
        public ToolbarBeanCollection createFromParcel(Parcel in) {
            return new ToolbarBeanCollection(in);
        }

        @Override
        public ToolbarBeanCollection[] newArray(int size) {
            return new ToolbarBeanCollection[size];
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
        // writeList stores each element through writeValue, so every ToolbarBean goes in with its
        // class name followed by its own writeToParcel output.
        dest.writeList(toolbarBeanCollection);
    }
}
