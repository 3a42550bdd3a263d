package com.melveren.androidarsenal.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * The app's DrawableUtils (tinting a drawable resource) plus tinting a drawable already loaded.
 */
public class DrawableUtils extends com.melveren.util.DrawableUtils {

    /**
     * Tints a mutated wrapper of the drawable, so other drawables from the same resource keep
     * their colour.
     */
    public static Drawable getTintedDrawable(Drawable drawable, @ColorInt int tintColor) {
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(tinted, tintColor);
        return tinted;
    }
}
