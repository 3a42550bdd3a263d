/*
 * Event carrying an ACTION, where only OPEN exists, and a string id; the constructor leaves
 * identifier at zero.
 */
package com.melveren.chat.event;

public class ChatEvent {
    public enum ACTION {
        OPEN
    }
    private ACTION action;
    public long identifier;
    public String id;

    public ChatEvent(ACTION action, String id) {
        this.action = action;
        this.id = id;
    }

    public ACTION getAction() {
        return action;
    }
}
