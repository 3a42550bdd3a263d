package com.melveren.androidarsenal;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Shared look of the library screens: the theme colours and font of the app. Built once, from the
 * theme of the context of the first call, so the library follows the app theme.
 */
public class ArsenalConfiguration {

    private static ArsenalConfiguration instance;

    private final int colorPrimaryRes;
    private final int colorPrimaryDarkRes;
    private final int colorAccentRes;
    private final int textColorPrimaryRes;
    private final int fontFamily;
    private final int colorPrimary;
    private final int colorPrimaryDark;
    private final int colorAccent;

    public static ArsenalConfiguration getInstance(Context context) {
        if (instance == null)
            instance = new ArsenalConfiguration(context);
        return instance;
    }

    private ArsenalConfiguration(Context context) {
        // The context's theme first; the application theme from the manifest fills what it lacks
        // (an application context has no app theme of its own).
        Resources.Theme theme = context.getResources().newTheme();
        theme.setTo(context.getTheme());
        if (context.getApplicationInfo().theme != 0)
            theme.applyStyle(context.getApplicationInfo().theme, false);
        colorPrimaryRes = resolveResource(theme, androidx.appcompat.R.attr.colorPrimary);
        colorPrimaryDarkRes = resolveResource(theme, androidx.appcompat.R.attr.colorPrimaryDark);
        colorAccentRes = resolveResource(theme, androidx.appcompat.R.attr.colorAccent);
        textColorPrimaryRes = resolveResource(theme, android.R.attr.textColorPrimary);
        fontFamily = resolveResource(theme, androidx.appcompat.R.attr.fontFamily);
        colorPrimary = resolveColor(context, theme, androidx.appcompat.R.attr.colorPrimary, colorPrimaryRes);
        colorPrimaryDark = resolveColor(context, theme, androidx.appcompat.R.attr.colorPrimaryDark, colorPrimaryDarkRes);
        colorAccent = resolveColor(context, theme, androidx.appcompat.R.attr.colorAccent, colorAccentRes);
    }

    /**
     * The colour a theme attribute sets, by resource or as a literal value, or 0 when the theme does not set it.
     */
    private static int resolveColor(Context context, Resources.Theme theme, int attr, int res) {
        if (res != 0)
            return ContextCompat.getColor(context, res);
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return value.data;
        return 0;
    }

    /**
     * The resource id a theme attribute points to, or 0 when the theme does not set it.
     */
    private static int resolveResource(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        if (!theme.resolveAttribute(attr, value, true))
            return 0;
        return value.resourceId;
    }

    public int getColorPrimaryRes() {
        return colorPrimaryRes;
    }

    public int getColorAccentRes() {
        return colorAccentRes;
    }

    public int getTextColorPrimaryRes() {
        return textColorPrimaryRes;
    }

    /**
     * Font resource id (R.font.*) the theme sets as fontFamily.
     */
    public int getFontFamily() {
        return fontFamily;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public int getColorAccent() {
        return colorAccent;
    }
}
