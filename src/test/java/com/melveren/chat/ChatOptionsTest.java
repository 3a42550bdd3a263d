/*
 * Exercises a message's long-press options sheet in a chat opened through ChatTest's helpers, and
 * checks that a parcelled HeaderBeanCollection keeps its header list. The back end starts once for
 * the class, and closeChat tears down the chat after each test. choose is the shared step: it
 * finds a bubble by its text, long-presses up the view tree, clicks an option in the latest
 * dialog, then drains the main looper so the option's work has run before the test waits on its
 * effects.
 */
package com.melveren.chat;

import static com.melveren.chat.ChatTest.find;
import static com.melveren.chat.ChatTest.openChatWithBob;
import static com.melveren.chat.ChatTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.melveren.chat.bean.HeaderBean;
import com.melveren.chat.bean.HeaderBeanCollection;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.ui.ChatActivity;
import com.melveren.chat.ui.starred.StarredActivity;
import com.melveren.testing.BackEnd;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatOptionsTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    @After
    public void closeChat() {
        ChatTest.closeChatWithBob();
    }

    /** Long-presses the message's bubble and picks an entry of its options sheet. */
    static void choose(ChatActivity chat, String body, String option) {
        View view = find(chat.getWindow().getDecorView(), body);
        // The matched text view may not handle long clicks, and performLongClick then returns
        // false, so the loop climbs through the parents until one handles it.
        while (!view.performLongClick()) {
            view = (View) view.getParent();
        }
        // getLatestDialog returns the most recently shown dialog, so the options sheet must be the
        // last dialog the long press opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), option).performClick();
        // Idling runs the work the option posted to the main thread; without it, the caller's next
        // check could still see the state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void starCopyAndDeleteAMessageAndTheStarredList() throws Exception {
        ChatActivity chat = openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        Map<String, Object> message = new HashMap<>();
        message.put("id", "m-bob");
        message.put("body", "Ciao Anna");
        message.put("conversationId", conversationId);
        message.put("participantId", "u2");
        message.put("timestamp", System.currentTimeMillis());
        // Written straight under messages/<conversationId>/m-bob with participantId u2, so the
        // message reaches the chat through its database listener, as a write from the other device
        // would.
        FirebaseDatabase.getInstance().getReference().child("messages").child(conversationId).child("m-bob").setValue(message);
        BackEnd.await(() -> find(chat.getWindow().getDecorView(), "Ciao Anna") != null);

        choose(chat, "Ciao Anna", "Aggiungi ai preferiti");
        // The star is checked in the local store first, then through a separately built
        // StarredActivity for the same conversation, which must list the message.
        BackEnd.await(() -> Message.getMessage(chat, "m-bob").getStarred());
        StarredActivity starred = Robolectric.buildActivity(StarredActivity.class,
                new Intent().putExtra(StarredActivity.EXTRA_CONVERSATION_ID, conversationId)).setup().get();
        BackEnd.await(() -> shows(starred.getWindow().getDecorView(), "Ciao Anna"));

        choose(chat, "Ciao Anna", "Copia");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is asserted right after choose because choose already idled the looper; the
        // clipboard's first item must hold the body text.
        assertEquals("Ciao Anna", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        choose(chat, "Ciao Anna", "Cancella");
        // The delete is checked through the locally stored message, whose status the test waits to
        // become 2.
        BackEnd.await(() -> Message.getMessage(chat, "m-bob").getStatus() == 2);
    }

    @Test
    public void headerInfoKeepsItsHeaderListWhenParcelled() {
        Parcel given = Parcel.obtain();
        given.writeInt(0);
        given.writeString(null);
        given.writeBundle(new Bundle());
        // Writing leaves the position at the end, so it is rewound to 0 before CREATOR reads the
        // int, the null string and the empty bundle back in that order.
        given.setDataPosition(0);
        HeaderBeanCollection headerInfo = HeaderBeanCollection.CREATOR.createFromParcel(given);
        HeaderBean score = new HeaderBean();
        score.value = "Score";
        // The list is set only after creation, so the second round trip checks that writeToParcel
        // writes the list and CREATOR reads it back.
        headerInfo.headerBeanCollection = Collections.singletonList(score);

        Parcel parcel = Parcel.obtain();
        headerInfo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("Score", HeaderBeanCollection.CREATOR.createFromParcel(parcel).headerBeanCollection.get(0).value);
    }
}
