// Stand-in for OneSignal's NotificationExtenderService (3.x needs the Support Library and GCM); an
// IntentService that lets the app process each push handed over by OneSignal, on a worker thread.
// Declared in the manifest with an intent-filter for OneSignal.ACTION_NOTIFICATION_EXTENDER.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public abstract class NotificationExtenderService extends IntentService {
    static final String CHANNEL_ID = "onesignal_default";
    private static int nextNotificationId = 1;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private OSNotificationReceivedResult current;
    private boolean displayed;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    /** True when the app has taken care of the push; false lets it be displayed as it is. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) return;
        current = new OSNotificationReceivedResult(OSNotificationPayload.readFrom(intent), intent.getBooleanExtra(OneSignal.EXTRA_IN_FOCUS, false));
        displayed = false;
        if (!onNotificationProcessing(current) && !displayed) displayNotification(null);
    }

    protected void displayNotification(OverrideSettings overrideSettings) {
        displayed = true;
        display(this, current.payload, overrideSettings == null ? null : overrideSettings.extender);
    }

    /** Posts the push as a notification that opens the app, after the extender's changes. */
    static synchronized void display(Context context, OSNotificationPayload payload, NotificationCompat.Extender extender) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        if (extender != null) builder.extend(extender);
        manager.notify(nextNotificationId++, builder.build());
    }
}
