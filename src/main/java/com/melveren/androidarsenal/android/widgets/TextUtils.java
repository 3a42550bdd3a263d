package com.melveren.androidarsenal.android.widgets;

public class TextUtils {

    private TextUtils() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
