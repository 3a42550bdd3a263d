/*
 * Integration tests of the chat screen against the test back end. A private conversation between
 * u1 and u2 is opened through the same manager calls the game screens use; the other side's writes
 * then go directly into the Firebase database, and the tests poll the screen and the local store
 * until they reflect them. openChatWithBob keeps its ActivityController in a static field, and
 * closeChatWithBob, run after each test here and in ChatOptionsTest, tears it down. find, shows
 * and onScreen search the view tree by text, and read fetches one database value and waits for it.
 */
package com.melveren.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.melveren.R;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.chat.manager.RealmChatManager;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.persistence.Participant;
import com.melveren.chat.ui.ChatActivity;
import com.melveren.chat.util.ChatPreferenceUtils;
import com.melveren.datasource.WrzConversationManager;
import com.melveren.model.WrzUser;
import com.melveren.testing.BackEnd;
import com.melveren.util.FirebaseAuthUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    /** Signs in as u1 (Anna) and opens the private chat with u2 (Bob), as the game screens do. */
    static ActivityController<ChatActivity> controller;

    /**
     * Clears each class's static field named instance by reflection so the next use builds a fresh
     * one for this test's application; getDeclaredField throws if either class lacks that field.
     */
    static ChatActivity openChatWithBob() throws Exception {
        // The chat's singletons outlive the test's app, as they outlive nothing in a real process.
        for (Class<?> singleton : new Class<?>[] {RealmChatManager.class, ChatPreferenceUtils.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The local profile and the Firebase sign-in of u1 come before the participant and
        // conversation calls below, which run as the signed-in user.
        WrzUser me = new WrzUser();
        me.uid = "u1";
        me.firstName = "Anna";
        me.lastName = "Rossi";
        me.save();
        FirebaseAuthUtils.signIn("u1");
        // Registers u2 in the database as a chat participant so a private conversation with it can
        // be opened.
        new FirebaseChatManager().addParticipantToDatabase("u2", "u2", "bob", "Bob", "Bob", "", null, null);
        // A plain host activity receives the start of the chat screen, so the test can take the
        // intent from its shadow instead of letting the chat launch on its own.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Participant bob = new Participant();
        bob.setFirebaseId("u2");
        bob.setFirstName("Bob");
        bob.setAlias("Bob");
        new WrzConversationManager().openOrCreatePrivateConversation(host, bob, "u2", 0, null);
        // The conversation may be opened asynchronously, so the test polls until the host has
        // started an activity. It then builds ChatActivity from that exact intent, so the chat
        // gets the same extras, including EXTRA_CONVERSATION_ID, that real navigation gives it.
        BackEnd.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Runs the work the chat posted while being set up before the test starts using the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Closes the chat that openChatWithBob opened, if still open, and runs out its pending work:
     * its window is gone, so nothing of it can lay out into the next test.
     */
    static void closeChatWithBob() {
        // A null controller covers tests that never opened the chat, and the isDestroyed check
        // skips teardown for an activity that is already destroyed.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Clearing the field keeps a later test's teardown from acting on this controller again.
        controller = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeChat() {
        closeChatWithBob();
    }

    static Object read(DatabaseReference reference) throws Exception {
        // Single-element arrays let the anonymous listener hand its results back, since captured
        // locals must be effectively final.
        Object[] value = new Object[1];
        boolean[] done = new boolean[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read also ends the wait and leaves value null, so read returns null
                // both for a missing value and for a failed read.
                done[0] = true;
            }
        });
        // Blocks through BackEnd.await until one of the two callbacks has run.
        BackEnd.await(() -> done[0]);
        return value[0];
    }

    /** The first text view under view whose text contains text, or null. */
    static TextView find(View view, String text) {
        // The search is depth-first and checks a view before its children, taking children in
        // index order, so the first match in that order wins. Matching is by substring, so
        // searching for "Prova" also matches a view showing "Prova corretta".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The text view under view whose text contains text is laid out wholly within the screen. */
    static boolean onScreen(View view, String text) {
        TextView found = find(view, text);
        return found != null && onScreen(found);
    }

    /** The view is shown and laid out wholly within the screen. */
    public static boolean onScreen(View view) {
        Rect visible = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible. Comparing the
        // visible height with the full height rejects clipped views: a 48 px bubble with only 30
        // px inside the window fails.
        return view.isShown() && view.getGlobalVisibleRect(visible) && visible.height() == view.getHeight();
    }

    @Test
    public void bobsMessageShowsInAnnasChatAndTheReadMarksGoBothWays() throws Exception {
        ChatActivity chat = openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();

        // Bob's device writes his message.
        Map<String, Object> message = new HashMap<>();
        message.put("id", "m-bob");
        message.put("body", "Ciao Anna");
        message.put("conversationId", conversationId);
        message.put("participantId", "u2");
        message.put("timestamp", System.currentTimeMillis());
        // Written directly under messages/<conversationId>/m-bob with participantId u2, the way
        // the other device would write it.
        root.child("messages").child(conversationId).child("m-bob").setValue(message);
        View window = chat.getWindow().getDecorView();
        // Three waits in order: the local store holds the message, the message is laid out wholly
        // on screen, then u1's lastMessageReadTimestamp under the conversation's members is set,
        // so showing the message must mark it read.
        BackEnd.await(() -> Message.getMessage(chat, "m-bob") != null);
        BackEnd.await(() -> onScreen(window, "Ciao Anna"));
        BackEnd.await(() -> {
            try {
                return read(root.child("conversations").child(conversationId).child("members").child("u1").child("lastMessageReadTimestamp")) != null;
            } catch (Exception e) {
                // read declares Exception, but the await condition cannot throw checked
                // exceptions, so the exception is wrapped.
                throw new RuntimeException(e);
            }
        });

        // Anna answers; Bob's device reads it.
        EditText field = chat.findViewById(R.id.view_chat_actions_bar_textfield_et);
        field.setText("Ciao Bob");
        // The test then finds the local copy by its body to learn the id the app generated for the
        // sent message.
        chat.findViewById(R.id.view_chat_actions_bar_send_tv).performClick();
        BackEnd.await(() -> onScreen(window, "Ciao Bob"));
        // Long.MAX_VALUE as the bound takes every stored message of the conversation; get() throws
        // if none has the body "Ciao Bob".
        Message sent = Message.findMessagesBeforeTimestamp(chat, conversationId, Long.MAX_VALUE).stream()
                .filter(m -> "Ciao Bob".equals(m.getBody())).findFirst().get();
        // Waits until the message exists in the database under its id before u2 marks a read, so
        // the read mark comes after the message.
        BackEnd.await(() -> {
            try {
                return read(root.child("messages").child(conversationId).child(sent.getId())) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Map<String, Object> read = new HashMap<>();
        // ServerValue.TIMESTAMP makes the database fill in its own current time for u2's
        // lastMessageReadTimestamp, and the chat must then flag the sent message as read.
        read.put("lastMessageReadTimestamp", ServerValue.TIMESTAMP);
        root.child("conversations").child(conversationId).child("members").child("u2").updateChildren(read);
        BackEnd.await(() -> Message.getMessage(chat, sent.getId()).getRead());
    }

    @Test
    public void bobsLastAccessAndTypingShowInAnnasToolbar() throws Exception {
        ChatActivity chat = openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        TextView description = chat.findViewById(R.id.conversation_description);
        TextView typing = chat.findViewById(R.id.conversation_typing);

        // Bob's device went offline; then he comes back and types.
        Map<String, Object> presence = new HashMap<>();
        presence.put("online", false);
        // The date is a fixed past value; only the description's prefix is asserted, so the date
        // formatting is not checked.
        presence.put("lastaccess", 1_700_000_000_000L);
        root.child("participants").child("u2").updateChildren(presence);
        // idleFor advances the main looper's clock by 300 ms and runs the work due in that span,
        // including delayed posts, before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(description.getText().toString(), description.getText().toString().startsWith("Ultimo accesso il "));

        // Coming back online and typing must together show the typing line and switch the
        // description to Online.
        root.child("participants").child("u2").child("online").setValue(true);
        root.child("conversations").child(conversationId).child("members").child("u2").child("typing").setValue(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, typing.getVisibility());
        assertTrue(typing.getText().toString().startsWith("Sta scrivendo"));
        assertEquals("Online", description.getText().toString());

        // With typing false again, the typing line must be gone while the description stays
        // visible.
        root.child("conversations").child(conversationId).child("members").child("u2").child("typing").setValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, typing.getVisibility());
        assertEquals(View.VISIBLE, description.getVisibility());
    }

    @Test
    public void aMessageWithoutParticipantIdIsShownAgainWhenChanged() throws Exception {
        ChatActivity chat = openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        DatabaseReference stored = FirebaseDatabase.getInstance().getReference().child("messages").child(conversationId).child("m-none");
        Map<String, Object> message = new HashMap<>();
        message.put("id", "m-none");
        message.put("body", "Prova");
        message.put("conversationId", conversationId);
        // The message has no participantId, and the test checks it is still shown and is redrawn
        // when it changes.
        message.put("timestamp", System.currentTimeMillis());
        stored.setValue(message);
        View window = chat.getWindow().getDecorView();
        BackEnd.await(() -> onScreen(window, "Prova"));

        // Only the body child changes. "Prova corretta" contains "Prova", so this wait can be met
        // only by the new text, while the first wait could have been met by either.
        stored.child("body").setValue("Prova corretta");
        BackEnd.await(() -> onScreen(window, "Prova corretta"));
    }

    @Test
    public void aContactWithoutANameFromBobShowsItsPhone() throws Exception {
        ChatActivity chat = openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("id", "a-contact");
        attachment.put("type", "contact");
        attachment.put("contactPhone", "3331234567");
        // ChatExtrasTest.bobSends writes the message with this attachment as u2; the contact
        // carries a phone but no name, so the phone must show as text.
        ChatExtrasTest.bobSends(conversationId, "m-contact", attachment);
        BackEnd.await(() -> onScreen(chat.getWindow().getDecorView(), "3331234567"));
        View window = chat.getWindow().getDecorView();
        BackEnd.await(() -> onScreen(window, "3331234567"));
    }
}
