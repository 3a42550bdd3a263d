package com.melveren.core.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.melveren.R;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.user.UserManager;
import com.melveren.util.prefs.DevicePreferenceUtils;

import org.jdeferred.impl.DeferredObject;

/**
 * Service used to register the device's GCM ID in alliance with the user.
 * Runs briefly as a foreground service while the registration request is sent.
 */
public class GCMRegistrationService extends Service {

    /**
     * startForeground and notify both use this id, so they refer to the same notification.
     */
    private static final int NOTIFICATION_ID = 5252;

    //Notification channel for Android O
    private static final String CHANNEL_ID = "channel_wrz_gcm";

    private DevicePreferenceUtils devicePreferenceUtils;
    private NotificationManager mNotificationManager;
    private Notification notification;
    private UserManager userManager;

    @Override
    public void onCreate() {
        super.onCreate();
        devicePreferenceUtils = DevicePreferenceUtils.getInstance(this);
        userManager = new UserManager();

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //We will add later the required fields
        notification = null;

        //Create the notifications channel on Android >= O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, notifications need an existing channel, so the channel is created
            // before any notification is built.
            createNotificationChannel();
        }
    }

    /**
     * The token is saved and the sent flag cleared before the request. The flag becomes true only
     * when the deferred resolves successfully.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = intent.getStringExtra("EXTRA_TOKEN");

        //Save the token into Preferences (replace any old token)
        devicePreferenceUtils.setGcmId(token);

        //set that the gcm token has not been sent yet to server
        devicePreferenceUtils.setGcmTokenSent(false);

        //Send the token to the server
        DeferredObject addDeviceDeferred = new DeferredObject<>();
        userManager.addDevice(addDeviceDeferred,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + PreferenceManager.getDefaultSharedPreferences(this).getString("wirzAccessToken", null)
                , "me"
                , token);
        addDeviceDeferred.promise().then((success) -> { devicePreferenceUtils.setGcmTokenSent(true); });
        // The service goes to the foreground and is stopped once the request has finished,
        // whether it succeeded or failed.
        startInForeground();
        addDeviceDeferred.promise().always((state, resolved, rejected) -> { destroyService(); });

        // With START_NOT_STICKY the system does not recreate the service after a kill, so no
        // restart with a null intent happens.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Start service in the foreground
     */
    private void startInForeground() {
        updateNotification();
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Stop the foreground service and destroy itself
     */
    private void destroyService() {
        stopForeground(true);
        stopSelf();
    }

    /**
     * Update the current notification
     */
    private void updateNotification() {

        // Secret visibility and low priority keep this off the lock screen and low in the shade
        // before O. From O the channel's importance applies.
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("Wirz")
                .setContentText("Wirz service")
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setPriority(Notification.PRIORITY_LOW)
                .build();

        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }


    /**
     * Create a notification channel for Android O
     */
    private void createNotificationChannel() {
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            CharSequence name = getString(R.string.app_name);
            // IMPORTANCE_NONE means notifications posted on this channel are not shown to the
            // user.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_NONE);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

}
