// Stand-in for OneSignal's OSNotificationReceivedResult (3.x needs the Support Library and GCM); what a NotificationExtenderService processes.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
    public boolean isAppInFocus;

    public OSNotificationReceivedResult(OSNotificationPayload payload, boolean isAppInFocus) {
        this.payload = payload;
        this.isAppInFocus = isAppInFocus;
    }
}
