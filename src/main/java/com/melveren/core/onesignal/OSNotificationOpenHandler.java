/*
 * Handles taps on push notifications. It reads the conversation and participant identifiers from
 * the payload's additional data. It then either brings WirzActivity to the front, when that
 * participant's user id has a WrzBan row, or opens or creates a private conversation with the
 * participant. Both paths start from the Application context, so they add FLAG_ACTIVITY_NEW_TASK,
 * which Android requires when an activity is started from outside an activity.
 */
package com.melveren.core.onesignal;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.activeandroid.query.Select;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.melveren.WirzActivity;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.chat.persistence.Participant;
import com.melveren.datasource.WrzConversationManager;
import com.melveren.model.WrzBan;

import org.json.JSONObject;

public class OSNotificationOpenHandler implements OneSignal.NotificationOpenedHandler {

    private Application application;

    public OSNotificationOpenHandler(Application application) {
        this.application = application;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        // Identifiers default to empty strings, and optString also yields an empty string for a
        // missing key, so the lookups below never receive a null id.
        String participantUserId = "";
        String participantFirebaseId = "";
        String conversationId = "";

        if (data != null) {
            String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
                conversationId = data.optString("conversationId");
                participantFirebaseId = data.optString("participantFirebaseId");

                participantUserId = data.optString("participantUserId");
        }

        // ActionTaken means a notification button was pressed rather than the body. Only the
        // button id is logged; the flow below is the same either way.
        if (actionType == OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

        // When the payload has no data, the lookup runs for uid "", so a ban row is found only if
        // one has an empty uid.
        WrzBan ban = new Select().from(WrzBan.class).where("uid = ?", participantUserId).executeSingle();
        if (ban != null) {
            Intent i = new IntentBuilder().context(application)
                    .activity(WirzActivity.class)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .build();
            application.startActivity(i);
            return;
        }

        // The participant is found locally by conversation id and Firebase id, while the user id
        // is passed to the manager separately.
        Participant participant = Participant.getParticipantInConversation(application, conversationId, participantFirebaseId);
        WrzConversationManager conversationManager = new WrzConversationManager();
        conversationManager.openOrCreatePrivateConversation(application.getApplicationContext(), participant, participantUserId, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, null);

    }
}
