/*
 * Handles each incoming intent on the IntentService worker thread: it logs that the message
 * arrived, then returns with a warning when no access token, or an empty one, is stored in the
 * default shared preferences.
 */
package com.melveren.core.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

public class GCMTopicService extends IntentService {

    public static int NOTIFICATION_ID = 162681;

    public GCMTopicService() {
        super("GCMTopicService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("GCMTopic", "Received new topic message");
        //TODO does user still exists in DB ?

        if (PreferenceManager.getDefaultSharedPreferences(this).getString("wirzAccessToken", null) == null ||
                PreferenceManager.getDefaultSharedPreferences(this).getString("wirzAccessToken", null).isEmpty()) {
            Log.w("GCMRegistration", "User disconnected");
            return;
        }



    }

}
