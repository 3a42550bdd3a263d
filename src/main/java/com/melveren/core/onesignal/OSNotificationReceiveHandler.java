/*
 * Reads up to six optional string fields from a received notification's additional data into local
 * variables: picture URLs, participant ids, the conversation id and the alias. Each field is read
 * only when its key is present.
 */
package com.melveren.core.onesignal;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationReceiveHandler implements OneSignal.NotificationReceivedHandler {

    public OSNotificationReceiveHandler() {
    }

    @Override
    public void notificationReceived(OSNotification notification) {

        // data stays null unless both the payload and its additional data exist.
        JSONObject data = null;
        if (notification.payload != null) {
            if (notification.payload.additionalData != null) {
                data = notification.payload.additionalData;
                // A JSONException from any read stops the remaining reads and is ignored, which
                // leaves those fields null.
                if (data != null) {
                    try {
                        String extraPicture = null;
                        String participantPictureUrl = null;
                        String participantFirebaseId = null;
                        String participantUserId = null;
                        String conversationId = null;
                        String participantAlias = null;

                        if (data.has("participantPictureUrl"))
                            participantPictureUrl = notification.payload.additionalData.getString("participantPictureUrl");

                        if (data.has("extraPicture"))
                            extraPicture = notification.payload.additionalData.getString("extraPicture");

                        if (data.has("participantFirebaseId"))
                            participantFirebaseId = notification.payload.additionalData.getString("participantFirebaseId");

                        if (data.has("participantUserId"))
                            participantUserId = notification.payload.additionalData.getString("participantUserId");

                        if (data.has("conversationId"))
                            conversationId = notification.payload.additionalData.getString("conversationId");

                        if (data.has("participantAlias"))
                            participantAlias = notification.payload.additionalData.getString("participantAlias");


                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

}
