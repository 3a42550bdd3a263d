/*
 * Opens the chat screen for a one-to-one conversation between the current Firebase user and a
 * given participant, creating the conversation first when none is stored locally.
 * openOrCreatePrivateConversation reuses an existing conversation if it finds one. Otherwise it
 * builds the participant's id and the member list and asks ConversationManager to create the
 * conversation. Both paths end in goToConversation, which builds the ChatActivity intent from the
 * locally stored profile and the Firebase uid. Results reach the optional IFirebase callback as
 * the status codes declared at the top.
 */
package com.melveren.datasource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melveren.R;
import com.melveren.WirzActivity;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.chat.bean.ToolbarBean;
import com.melveren.chat.bean.ToolbarBeanCollection;
import com.melveren.chat.interfaces.IFirebase;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Participant;
import com.melveren.chat.ui.ChatActivity;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzUser;
import com.melveren.socialapi.manager.FirebaseAuthManager;

import java.util.ArrayList;
import java.util.List;

public class WrzConversationManager {

    /**
     * These status codes are passed to IFirebase callbacks. OK is sent on success; of the ERR_
     * values, this class itself sends only ERR_NO_PARTICIPANT_FIREBASE_ID and
     * ERR_CREATE_CONVERSATION.
     */
    public final static Integer OK = 200;

    public final static Integer ERR_NO_PARTICIPANT_FIREBASE_ID = 500;

    public final static Integer ERR_CREATE_CONVERSATION = 501;

    public final static Integer ERR_SAVE_CONVERSATION = 502;

    public final static Integer ERR_CONVERSATION_NOT_FOUND = 504;

    public final static Integer ERR_MESSAGES_NOT_FOUND = 505;

    private ConversationManager conversationManager = new ConversationManager();

    public WrzConversationManager() {}

    public void openOrCreatePrivateConversation(final Context context, final Participant participant, final String userId, final int flags, final IFirebase callback) {

        final String participantFirebaseUid = participant.getFirebaseId();
        // Assumes a signed-in Firebase user, since its uid is read directly.
        final String myFirebaseUid = FirebaseAuthManager.getFirebaseUser().getUid();

        // Without a participant Firebase id no conversation can be matched or keyed, so the caller
        // gets ERR_NO_PARTICIPANT_FIREBASE_ID and nothing is opened.
        if (participantFirebaseUid == null) {

            if (callback != null) {
                callback.onError(ERR_NO_PARTICIPANT_FIREBASE_ID);
            }

            return;
        }

        //Check database if conversation with such participant already exists
        Conversation conversation = Conversation.getExistingConversation(context,myFirebaseUid,participantFirebaseUid);

        if (conversation != null) {
            // An existing conversation is reused under its stored id, so repeated calls for the
            // same pair open it again instead of creating another.
            goToConversation(context,conversation.getId(),userId,flags);

            if (callback != null) {
                callback.onSuccess(OK);
            }

            return;
        }

        // Prepare values for a new conversation
        String conversationId = ConversationManager.generateConversationId(myFirebaseUid, participantFirebaseUid);

        // The participant id joins the conversation id and the Firebase uid in brackets; for
        // example, conversation c1 and uid u2 give "[c1][u2]".
        participant.setId("[" + conversationId + "][" + participantFirebaseUid + "]");
        participant.setConversationId(conversationId);
        participant.setUserId(userId);

        // Both uids are listed as members, but only the other person gets a Participant entry.
        List<String> firebaseUids = new ArrayList<>();
        firebaseUids.add(myFirebaseUid);
        firebaseUids.add(participantFirebaseUid);

        List<Participant> participants = new ArrayList<>();
        participants.add(participant);

        conversationManager.createNewConversation(context, conversationId, null, null, null, 0, myFirebaseUid, firebaseUids, participants, new IFirebase() {

            @Override
            public void onSuccess(Object extraData) {
                // The id reported back on success is the one used to open the chat, rather than
                // the locally generated conversationId.
                String conversationId = (String) extraData;

                goToConversation(context,conversationId,userId,flags);

                if (callback != null) {
                    callback.onSuccess(OK);
                }
            }

            @Override
            public void onError(Object extraData) {
                if (callback != null) {
                    // The underlying error object is dropped, so callers see only
                    // ERR_CREATE_CONVERSATION.
                    callback.onError(ERR_CREATE_CONVERSATION);
                }
            }
        });
    }

    public void goToConversation(final Context context, final String conversationId, final String userId, final int flags) {

        // The local profile supplies the id, picture and name extras. It must exist, because its
        // fields are read without a check.
        WrzUser wrzUser = UserDao.getMe();

        String myFirebaseUid = FirebaseAuthManager.getFirebaseUser().getUid();

        // Prepare the toolbar info
        ToolbarBeanCollection toolbarBeanCollection = new ToolbarBeanCollection();

        // The toolbar info is sent with an empty bean list and an empty bundle; only the contact
        // photo view is marked clickable.
        ArrayList<ToolbarBean> toolbarBeans = new ArrayList<>();
        Bundle bundle = new Bundle();

        // Set the toolbar info
        toolbarBeanCollection.clickableRes = R.id.conversation_contact_photo;
        toolbarBeanCollection.extras = bundle;
        toolbarBeanCollection.toolbarBeanCollection = toolbarBeans;

        // Go to conversation
        Intent openChatIntent = new IntentBuilder()
                .context(context)
                .activity(ChatActivity.class)
                .flags(flags)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .extra("EXTRA_PARENT_ACTIVITY", WirzActivity.class.getName())
                .extra("EXTRA_FIXED_SUBTITLE", "")
                .extra("EXTRA_MYUSER_ID", wrzUser.uid)
                .extra("EXTRA_MYPICTURE_URL", wrzUser.pictureLink != null ? wrzUser.pictureLink : "")
                .extra("EXTRA_CONVERSATION_ID", conversationId)
                .extra("EXTRA_MYFIREBASE_ID", myFirebaseUid)
                .extra("EXTRA_MYNAME", wrzUser.firstName + " " + wrzUser.lastName)
                .extra("EXTRA_TOOLBAR_INFO", toolbarBeanCollection)
                .build();

        context.startActivity(openChatIntent);
    }
}
