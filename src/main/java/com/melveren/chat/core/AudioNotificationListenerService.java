/*
 * Receives each notification posted on the device. On KitKat or later it reads the notification's
 * title, small icon resource, large icon bitmap, text and sub text from its extras. Removals are
 * ignored.
 */
package com.melveren.chat.core;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class AudioNotificationListenerService extends NotificationListenerService {

    /**
     * These key strings have the same values as Notification.EXTRA_TITLE and the related framework
     * constants.
     */
    public static final String EXTRA_TITLE = "android.title";
    public static final String EXTRA_TEXT = "android.text";
    public static final String EXTRA_SUB_TEXT = "android.subText";
    public static final String EXTRA_LARGE_ICON = "android.largeIcon";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        // Notification.extras exists from KitKat on, so older versions skip the reads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle extras = notification.extras;
            String title = extras.getString(EXTRA_TITLE);
            int smallIconResId = extras.getInt(Notification.EXTRA_SMALL_ICON);
            Bitmap largeIcon = extras.getParcelable(EXTRA_LARGE_ICON);
            CharSequence text = extras.getCharSequence(EXTRA_TEXT);
            CharSequence subText = extras.getCharSequence(EXTRA_SUB_TEXT);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
    }
}
