/*
 * Checks that a message from u2, written straight into the database after the chat is closed,
 * reaches the conversation list. It writes that message and a last name for u2, opens
 * ConversationActivity with a ConversationFragment for u1, and polls until the list shows the full
 * name and the message preview. It then reads the unread counter on that row.
 */
package com.melveren.chat;

import static com.melveren.chat.ChatTest.openChatWithBob;
import static com.melveren.chat.ChatTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.melveren.R;
import com.melveren.chat.ui.ChatActivity;
import com.melveren.chat.ui.conversations.ConversationActivity;
import com.melveren.chat.ui.conversations.ConversationFragment;
import com.melveren.testing.BackEnd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Runs once for the whole class, before the test.
        BackEnd.start();
    }

    @Test
    public void bobsMessageShowsAsOneUnreadInAnnasConversationList() throws Exception {
        ChatActivity chat = openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        // The chat is closed before the message is written; only its conversation id is kept.
        ChatTest.closeChatWithBob();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();

        // Bob's device writes his message alone; the server makes it the conversation's latest
        // and counts it on Anna's entry.
        Map<String, Object> message = new HashMap<>();
        message.put("id", "m-bob");
        message.put("body", "Ciao Anna");
        message.put("conversationId", conversationId);
        message.put("participantId", "u2");
        message.put("participant", "Bob");
        message.put("timestamp", System.currentTimeMillis());
        root.child("messages").child(conversationId).child("m-bob").setValue(message);
        root.child("participants").child("u2").child("lastName").setValue("Bianchi"); // Bob's full profile names the row
        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        // commitNow adds the fragment at once, so the list exists before the polling starts.
        list.getSupportFragmentManager().beginTransaction()
                .replace(R.id.conversations_container, ConversationFragment.newInstance("u1", "u1", "Anna", "Anna", "", true))
                .commitNow();
        View window = list.getWindow().getDecorView();
        BackEnd.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out
            // Both texts are searched in the whole window, so the row's title and its preview must
            // both be laid out.
            return shows(window, "Bob Bianchi") && shows(window, "Bob: Ciao Anna");
        });
        TextView counter = window.findViewById(R.id.conversation_counter_iv);
        assertEquals(View.VISIBLE, counter.getVisibility());
        // The counter shows exactly 1 for the single message written.
        assertEquals("1", counter.getText().toString());
    }
}
