/*
 * Posts upload status notifications for failure, completion and progress under one notification id
 * given at construction, so each new call replaces the previous notice for that upload. Every
 * method first picks an icon, using the configured override from StorageBaseConfiguration when it
 * is above zero. On Android O and later it then registers the channel and builds against it.
 * Finally it posts through the NotificationManager.
 */
package com.melveren.androidstorage.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melveren.androidstorage.R;
import com.melveren.androidstorage.configurations.StorageBaseConfiguration;

public class NotificationBuilder {

    private NotificationManager nm;
    private Context context;
    private Notification notification;
    private int notificationId;
    private StorageBaseConfiguration storageBaseConfiguration;
    /**
     * Static but rewritten by each constructor, so all instances share the id last derived from
     * the application id.
     */
    private static String NOTIFICATION_POST_CHANNEL_ID;
    private static String NOTIFICATION_POST_CHANNEL_NAME;

    public NotificationBuilder(Context context, int notificationId) {
        this.notificationId = notificationId;
        this.context = context;
        nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        storageBaseConfiguration = StorageBaseConfiguration.getInstance();
        NOTIFICATION_POST_CHANNEL_ID = StorageBaseConfiguration.getInstance().getApplicationId() + ".channel";
        NOTIFICATION_POST_CHANNEL_NAME = "Upload photo channel";
    }

    void notificationFail(String err) {

        int iconFailUpload = R.drawable.ic_x_notification;
        // Zero and the default -1 both count as unset, which keeps the bundled failure icon.
        if (storageBaseConfiguration.getIconFailUpload() > 0) {
            iconFailUpload = storageBaseConfiguration.getIconFailUpload();
        }

        NotificationCompat.Builder b;
        // From Android O a notification needs a channel, so the channel is registered on every
        // call before building; before O the channel-less builder is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_POST_CHANNEL_ID,
                    NOTIFICATION_POST_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription(NOTIFICATION_POST_CHANNEL_NAME);
            nm.createNotificationChannel(channel);
            b = new NotificationCompat.Builder(context, NOTIFICATION_POST_CHANNEL_ID);
        } else {
            b = new NotificationCompat.Builder(context);
        }

        b.setWhen(System.currentTimeMillis());
        b.setSmallIcon(iconFailUpload);
        // Auto-cancel and not ongoing, so the user can dismiss the failure notice or clear it by
        // tapping.
        b.setAutoCancel(true);
        b.setTicker("Errore nel caricamento");
        b.setContentTitle("Errore nel caricamento");
        b.setOngoing(false);
        b.setContentText(err);
        notification = b.build();

        // Posting under the shared id replaces any progress notice shown for this upload.
        nm.notify(notificationId, notification);
    }

    void notificationFinish(String text) {

        int iconEndUpload = R.drawable.ic_done_notification;
        if (storageBaseConfiguration.getIconEndUpload() > 0) {
            iconEndUpload = storageBaseConfiguration.getIconEndUpload();
        }

        NotificationCompat.Builder b;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(NOTIFICATION_POST_CHANNEL_ID,
                    NOTIFICATION_POST_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription(NOTIFICATION_POST_CHANNEL_NAME);
            nm.createNotificationChannel(channel);
            b = new NotificationCompat.Builder(context, NOTIFICATION_POST_CHANNEL_ID);
        } else {
            b = new NotificationCompat.Builder(context);
        }

        b.setWhen(System.currentTimeMillis());
        b.setSmallIcon(iconEndUpload);
        b.setAutoCancel(true);
        b.setTicker("Caricamento completato");
        b.setContentTitle("Caricamento completato");
        b.setOngoing(false);
        b.setContentText(text);
        notification = b.build();

        // Replaces the last progress notice for the same id, such as the one at 100%.
        nm.notify(notificationId, notification);
    }

    void notificationProgress(String progress, int percentage, long uploaded, long total) {
        String message;
        boolean indeterminate;

        int iconProgressUpload = R.drawable.ic_upload_notification;
        if (storageBaseConfiguration.getIconProgressUpload() > 0) {
            iconProgressUpload = storageBaseConfiguration.getIconProgressUpload();
        }

        NotificationCompat.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_POST_CHANNEL_ID,
                    NOTIFICATION_POST_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(NOTIFICATION_POST_CHANNEL_NAME);
            nm.createNotificationChannel(channel);
            b = new NotificationCompat.Builder(context, NOTIFICATION_POST_CHANNEL_ID);
        } else {
            b = new NotificationCompat.Builder(context);
        }

        b.setWhen(System.currentTimeMillis());

        // For percentage 40, uploaded 400, total 1000 and progress "photo.jpg" this gives "(40%)
        // 400/1000 photo.jpg".
        message = "(" + percentage + "%) " + uploaded + "/" + total + " " + progress;
        // True for every percentage except exactly 100 and marks the transfer as still running; it
        // drives ongoing, ticker and title, not the bar.
        indeterminate = percentage != 100;

        // The bar is always determinate with a maximum of 100, so percentage maps straight to its
        // position.
        b.setProgress(100, percentage, false);
        // While running, ongoing stops the notice from being swiped away; at 100 it becomes
        // dismissible.
        if (indeterminate) {
            b.setOngoing(true);
        } else {
            b.setOngoing(false);
        }

        b.setSmallIcon(iconProgressUpload);
        b.setAutoCancel(true);
        // At 40 the title reads Caricamento in corso..., and at 100 it reads Caricamento
        // terminato.
        b.setTicker(indeterminate ? "Caricamento in corso..." : "Caricamento terminato");
        b.setContentTitle(indeterminate ? "Caricamento in corso..." : "Caricamento terminato");
        b.setContentText(message);
        notification = b.build();

        nm.notify(notificationId, notification);
    }

}
