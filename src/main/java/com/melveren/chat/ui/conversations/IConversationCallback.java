/*
 * Lets the hosting activity receive a tapped conversation's id and conversation results.
 */
package com.melveren.chat.ui.conversations;

import com.melveren.chat.persistence.Conversation;

import io.realm.RealmResults;

public interface IConversationCallback {
    void openConversation(String conversationId);
    void onConversationsChanged(RealmResults<Conversation> conversations);
}
