/*
 * Checks the intents built on three paths: a signed-in start of SignInActivity, a level push
 * handled by GCMUserJobService, and an opened OneSignal notification from a banned participant.
 * setUp stores an access token in the default preferences, so each test runs signed in. Each test
 * then takes the resulting intent from Robolectric's shadows and compares its component, action,
 * flags and extras.
 */
package com.melveren.core.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.activeandroid.query.Select;
import com.melveren.SignInActivity;
import com.melveren.WirzActivity;
import com.melveren.core.onesignal.OSNotificationOpenHandler;
import com.melveren.model.WrzBan;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intents IntentBuilder makes for the sign-in screen and the notification code. */
@RunWith(RobolectricTestRunner.class)
public class IntentBuilderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wirzAccessToken", "t1").commit();
    }

    private static void assertComponent(Class<?> target, Intent intent) {
        // Compares only the target class name, so the action, flags and extras are asserted
        // separately.
        assertEquals(target.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void signedInPlayerGoesHomeInAFreshTask() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();

        // setup runs the sign-in screen's creation, and a signed-in player is sent on at once, so
        // the next started activity is already recorded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertComponent(WirzActivity.class, next);
        // The flags are compared for equality, so any extra flag also fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelPushReentersHomeWithThePayload() {
        String payload = "[{\"name\":\"type\",\"value\":\"level\"},{\"name\":\"new_level\",\"value\":\"3\"},"
                + "{\"name\":\"new_level_label\",\"value\":\"Esperto\"}]";
        Bundle data = new Bundle();
        data.putString("additionalDatas", payload);
        Bundle extras = new Bundle();
        // The payload goes in additionalDatas inside the EXTRA_BUNDLE bundle, the nesting doJob
        // reads here.
        extras.putBundle("EXTRA_BUNDLE", data);

        Robolectric.setupService(GCMUserJobService.class).doJob(extras);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 4452, and the intent saved in its content
        // PendingIntent is inspected.
        Notification notification = shadowOf(nm).getNotification(4452);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertComponent(WirzActivity.class, intent);
        assertEquals("REENTRY", intent.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        // The whole payload string must be passed on unchanged as the payload extra.
        assertEquals(payload, intent.getStringExtra("payload"));
    }

    @Test
    public void openedChatPushFromABannedPlayerOpensHome() throws Exception {
        // With a ban saved for u9, opening a chat notification from u9 must start the home rather
        // than conversation c1.
        WrzBan ban = new WrzBan();
        ban.uid = "u9";
        ban.save();
        JSONObject data = new JSONObject().put("participantUserId", "u9").put("conversationId", "c1");
        OSNotificationOpenResult result = new OSNotificationOpenResult(
                new OSNotification(new OSNotificationPayload("t", "b", data), false),
                new OSNotificationAction(OSNotificationAction.ActionType.Opened, null));

        new OSNotificationOpenHandler(app).notificationOpened(result);

        // The handler starts the activity from the application context, so the intent is found on
        // the application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertComponent(WirzActivity.class, next);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
    }
}
