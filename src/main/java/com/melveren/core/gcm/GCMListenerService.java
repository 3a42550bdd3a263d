/*
 * Turns each incoming push and each token refresh into work for a background component.
 * onMessageReceived copies the message's data map into a Bundle and picks the topic or user
 * handler by sender; onNewToken wraps the token. Both then go through handOn, which by API level
 * either schedules a job with FirebaseJobDispatcher or starts a plain Service with the same
 * extras.
 */
package com.melveren.core.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.UUID;

/**
 * Receives the game pushes and new tokens: a push's data goes as "EXTRA_BUNDLE" to GCMUserService
 * (GCMTopicService for a topic message), a token as "EXTRA_TOKEN" to GCMRegistrationService (from O on to their JobService twins, since
 * background services may not be started there).
 */
public class GCMListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Bundle data = new Bundle();
        // Every value is stored as a String, and an empty data map still sends an empty bundle.
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        Bundle extras = new Bundle();
        extras.putBundle("EXTRA_BUNDLE", data);
        // A null sender falls to the user branch. For example "/topics/all" goes to the topic
        // handler, while any other sender goes to the user handler.
        if (message.getFrom() != null && message.getFrom().startsWith("/topics/")) {
            handOn(GCMTopicService.class, GCMTopicJobService.class, extras);
        } else {
            handOn(GCMUserService.class, GCMUserJobService.class, extras);
        }
    }

    @Override
    public void onNewToken(String token) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_TOKEN", token);
        handOn(GCMRegistrationService.class, GCMRegistrationJobService.class, extras);
    }

    private void handOn(Class<? extends Service> service, Class<? extends JobService> job, Bundle extras) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            // A fresh random tag per job keeps pushes that arrive close together from sharing a
            // tag. mustSchedule throws if the job cannot be scheduled.
            dispatcher.mustSchedule(dispatcher.newJobBuilder()
                    .setService(job)
                    .setTag("GCM_" + UUID.randomUUID().toString())
                    .setExtras(extras)
                    .build());
        } else {
            startService(new Intent(this, service).putExtras(extras));
        }
    }
}
