/*
 * Declares a public class with no members in this package.
 */
package com.melveren.chat.ui.conversations;

public class ConversationAdapter {
}
