// Stand-in for OneSignal's entry point (3.x needs the Support Library and GCM; no push service here): keeps
// the app's handlers and subscription, and runs them when a push is handed to it.
package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

public class OneSignal {
    /** Intent action the app's NotificationExtenderService is declared with in the manifest. */
    public static final String ACTION_NOTIFICATION_EXTENDER = "com.onesignal.NotificationExtender";
    static final String EXTRA_IN_FOCUS = "onesignal_in_focus";

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    private static boolean subscribed = true;
    private static int startedActivities;
    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    /**
     * A push arrived: unless unsubscribed, the received handler sees it and every
     * NotificationExtenderService in the manifest processes it; with none, it is displayed.
     */
    public static void handleNotificationReceived(Context context, OSNotificationPayload payload) {
        if (!subscribed) return;
        boolean inFocus = startedActivities > 0;
        if (receivedHandler != null) receivedHandler.notificationReceived(new OSNotification(payload, inFocus));

        Intent query = new Intent(ACTION_NOTIFICATION_EXTENDER).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services.isEmpty()) {
            NotificationExtenderService.display(context, payload, null);
            return;
        }
        for (ResolveInfo service : services) {
            Intent intent = new Intent(ACTION_NOTIFICATION_EXTENDER)
                    .setClassName(context.getPackageName(), service.serviceInfo.name)
                    .putExtra(EXTRA_IN_FOCUS, inFocus);
            payload.writeTo(intent);
            context.startService(intent);
        }
    }

    /** A push was opened (actionId: the pressed button, or null for the notification itself). */
    public static void handleNotificationOpened(OSNotificationPayload payload, String actionId) {
        if (openedHandler == null) return;
        OSNotificationAction action = new OSNotificationAction(actionId == null
                ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken, actionId);
        openedHandler.notificationOpened(new OSNotificationOpenResult(new OSNotification(payload, startedActivities > 0), action));
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        /** Sets the handlers and starts counting started activities, to tell if the app is in focus. */
        public void init() {
            openedHandler = opened;
            receivedHandler = received;
            startedActivities = 0;
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivities++;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivities--;
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }
}
