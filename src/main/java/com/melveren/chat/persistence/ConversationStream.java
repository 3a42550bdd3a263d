package com.melveren.chat.persistence;

/**
 * A participant's entry for one conversation under participants/{uid}/conversations on Firebase:
 * when the conversation last changed, how many messages the participant has not read, and
 * whether the participant left it.
 */
public class ConversationStream {
    private long lastUpdated;
    private int unreadCount;
    private boolean leaved;

    /**
     * Firebase needs this no-argument constructor to create instances.
     */
    public ConversationStream() {
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isLeaved() {
        return leaved;
    }

    public void setLeaved(boolean leaved) {
        this.leaved = leaved;
    }
}
