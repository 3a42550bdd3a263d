// Stand-in for OneSignal's OSNotificationPayload (3.x needs the Support Library and GCM); a push's title, body and data.
package com.onesignal;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationPayload {
    static final String EXTRA_TITLE = "onesignal_title";
    static final String EXTRA_BODY = "onesignal_body";
    static final String EXTRA_DATA = "onesignal_data";

    /**
     * This stub keeps only the title, body and additional data; OneSignal's 3.x payload also holds
     * the notification id, icons, sound and action buttons.
     */
    public String title;
    public String body;
    public JSONObject additionalData;

    public OSNotificationPayload(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    void writeTo(Intent intent) {
        intent.putExtra(EXTRA_TITLE, title).putExtra(EXTRA_BODY, body);
        if (additionalData != null) intent.putExtra(EXTRA_DATA, additionalData.toString());
    }

    static OSNotificationPayload readFrom(Intent intent) {
        JSONObject data = null;
        String json = intent.getStringExtra(EXTRA_DATA);
        if (json != null) {
            try {
                data = new JSONObject(json);
            } catch (JSONException e) {
                data = null;
            }
        }
        return new OSNotificationPayload(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_BODY), data);
    }
}
