package com.melveren.androidarsenal.core;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ViewUtil {

    /**
     * Width and height in pixels of the screen area apps can use (without the system bars).
     */
    public static Point getAppUsableScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }
}
