package com.melveren.androidarsenal.core;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The same colour with its alpha multiplied by factor, e.g. 0.5f halves the opacity.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
