package com.melveren.androidarsenal.core;

import android.content.Context;

public class AppUtils {

    private final Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Dp to whole pixels at the screen density, rounded to the nearest pixel.
     */
    public int convertDpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
