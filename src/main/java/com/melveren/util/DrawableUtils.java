/*
 * Loads a drawable resource through AppCompat and applies a solid tint color to it, returning null
 * when the resource cannot be loaded.
 */
package com.melveren.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    public static Drawable getTintedDrawable (Context context, int drawableResId, @ColorInt int tintColor) {
        Drawable primaryValidMark = AppCompatResources.getDrawable(context, drawableResId);
        if (primaryValidMark != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and up, the drawable is wrapped and mutated so the tint does not
                // spread to other drawables that share the same resource state.
                primaryValidMark = DrawableCompat.wrap(primaryValidMark).mutate();
            }
            DrawableCompat.setTint(primaryValidMark, tintColor);
        }
        return primaryValidMark;
    }
}
