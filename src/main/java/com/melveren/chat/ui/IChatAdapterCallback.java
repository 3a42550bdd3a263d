/*
 * Lets the base adapter ask its host to scroll down or announce new messages.
 */
package com.melveren.chat.ui;

public interface IChatAdapterCallback {
    void scrollToBottom();
    void showNewMessaged();
}
