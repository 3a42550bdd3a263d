package com.melveren.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ImageUtils {

    /**
     * Pixels to density-independent pixels at the screen density (160 dpi: 1 px = 1 dp).
     */
    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
