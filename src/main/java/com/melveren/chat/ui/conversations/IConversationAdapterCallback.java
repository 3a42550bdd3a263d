/*
 * Callback the conversation list adapter uses to report a tapped conversation.
 */
package com.melveren.chat.ui.conversations;

import com.melveren.chat.persistence.Conversation;

interface IConversationAdapterCallback {
    void onConversationClicked(Conversation conversation);
}
