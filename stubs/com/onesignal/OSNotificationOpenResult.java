// Stand-in for OneSignal's OSNotificationOpenResult (3.x needs the Support Library and GCM); an opened push and how it was opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;

    public OSNotificationOpenResult(OSNotification notification, OSNotificationAction action) {
        this.notification = notification;
        this.action = action;
    }
}
