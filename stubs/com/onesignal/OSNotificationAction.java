// Stand-in for OneSignal's OSNotificationAction (3.x needs the Support Library and GCM); how a push was opened.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    /** The pressed button's id; null when the notification itself was opened. */
    public String actionID;

    public OSNotificationAction(ActionType type, String actionID) {
        this.type = type;
        this.actionID = actionID;
    }
}
