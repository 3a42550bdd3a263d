/*
 * Robolectric tests of how OneSignal chat pushes are handled for the local user u1, with a test
 * back end started once for the class. Before each test, setUp stores and signs in u1 and marks no
 * conversation as visible. It then creates participant u2 and a two-member conversation through
 * FirebaseChatManager and waits for both tasks to finish. The push helper hands OneSignal a
 * payload carrying u2's ids and, optionally, a conversation id. It then runs the service that
 * OneSignal started until that service stops itself. Each test then reads the shadow notification
 * manager or the next started activity.
 */
package com.melveren.core.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.melveren.WirzActivity;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.chat.ui.ChatActivity;
import com.melveren.chat.util.ChatPreferenceUtils;
import com.melveren.model.WrzBan;
import com.melveren.model.WrzUser;
import com.melveren.testing.BackEnd;
import com.melveren.util.FirebaseAuthUtils;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

/** Bob (u2) writes to Anna (u1), signed in on this device: his OneSignal pushes reach her. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

    private Application app;
    /**
     * Shadow of the system NotificationManager, looked up again in every setUp; its size is the
     * number of notifications posted so far.
     */
    private ShadowNotificationManager notifications;
    private String conversationId;

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        WrzUser me = new WrzUser();
        me.uid = "u1";
        me.firstName = "Anna";
        me.lastName = "Rossi";
        me.save();
        FirebaseAuthUtils.signIn("u1");
        // Without this, a conversation left visible could suppress the first push, because the
        // first test shows that a push for the conversation on screen posts nothing.
        ChatPreferenceUtils.getInstance(app).setVisibleConversation(null); // no chat on screen
        // Bob's device: his participant and the conversation with Anna.
        FirebaseChatManager firebase = new FirebaseChatManager();
        conversationId = ConversationManager.generateConversationId("u2", "u1");
        Task<Void> bob = firebase.addParticipantToDatabase("u2", "u2", "bob", "bob", "Bob", "Bianchi", null, null);
        Task<Void> conversation = firebase.createConversation(app, conversationId, null, null, null, 0, "u2", Arrays.asList("u2", "u1"));
        // Pushes are processed only after both writes finish, so the conversation exists when the
        // service looks it up.
        BackEnd.await(() -> bob.isComplete() && conversation.isComplete());
    }

    /** A push from Bob, as OneSignal hands it over, processed by the declared extender service. */
    private OSNotificationPayload push(String conversationId) throws Exception {
        JSONObject data = new JSONObject().put("participantFirebaseId", "u2").put("participantUserId", "u2")
                .put("participantAlias", "Bob");
        // With a null id the key is left out entirely, which the last test uses as its "without a
        // conversation" push.
        if (conversationId != null) data.put("conversationId", conversationId);
        OSNotificationPayload payload = new OSNotificationPayload("Bob", "Ciao Anna", data);
        OneSignal.handleNotificationReceived(app, payload);
        // getNextStartedService removes the intent from the queue, so each push reads the service
        // start that it caused itself.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(OSNotificationService.class.getName(), intent.getComponent().getClassName());
        // Flags 0 and start id 1; the service finishes its work asynchronously, so the next line
        // waits until it calls stopSelf. This means notifications are posted by the time push
        // returns.
        Service service = Robolectric.buildService(OSNotificationService.class, intent).create().startCommand(0, 1).get();
        BackEnd.await(() -> shadowOf(service).isStoppedBySelf());
        return payload;
    }

    @Test
    public void chatPushIsShownOpensTheConversationAndIsSkippedWhileItIsOnScreen() throws Exception {
        OSNotificationPayload payload = push(conversationId);
        // A single push posts exactly one notification, and its text extra is the payload's body.
        assertEquals(1, notifications.size());
        assertEquals("Ciao Anna", notifications.getAllNotifications().get(0).extras.getString("android.text"));

        OneSignal.handleNotificationOpened(payload, null);
        // The intent is only peeked while waiting, so it stays queued for the
        // getNextStartedActivity call that follows.
        BackEnd.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(conversationId, open.getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID));

        // setup drives ChatActivity through resume with the opened intent, which makes this
        // conversation the visible one. The next push therefore leaves the count at 1.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        push(conversationId);
        assertEquals(1, notifications.size());
        chat.pause().stop().destroy(); // its screen ends with the test
    }

    @Test
    public void aPushInAConversationWhereAnnaIsTheOnlyMemberLeftIsShown() throws Exception {
        String left = ConversationManager.generateConversationId("u3", "u1");
        // The creator is u3, but the member list holds only u1.
        Task<Void> conversation = new FirebaseChatManager().createConversation(app, left, null, null, null, 0, "u3", Arrays.asList("u1"));
        BackEnd.await(conversation::isComplete);
        push(left);
        assertEquals(1, notifications.size());
    }

    @Test
    public void pushesFromABannedUserOrWithoutAConversationAreNotShownAndABannedOneOpensTheHome() throws Exception {
        // This push has no conversation id; the later count of zero covers both this push and the
        // banned one.
        push(null);
        WrzBan ban = new WrzBan();
        ban.uid = "u2";
        // The ban for u2 is stored locally, before the second push is processed.
        ban.save();
        OSNotificationPayload payload = push(conversationId);
        assertEquals(0, notifications.size());

        OneSignal.handleNotificationOpened(payload, null);
        // Opening the banned user's push starts WirzActivity rather than ChatActivity.
        assertEquals(WirzActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
