package com.melveren.chat.persistence;

/**
 * A member of a conversation on Firebase, under conversations/{id}/members/{uid}.
 */
public class ConversationMember {
    private long lastMessageReadTimestamp;

    /**
     * Firebase needs this no-argument constructor to create instances.
     */
    public ConversationMember() {
    }

    public long getLastMessageReadTimestamp() {
        return lastMessageReadTimestamp;
    }

    public void setLastMessageReadTimestamp(long lastMessageReadTimestamp) {
        this.lastMessageReadTimestamp = lastMessageReadTimestamp;
    }
}
