package com.melveren.chat.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melveren.chat.interfaces.IChatMessageOperations;
import com.melveren.chat.persistence.Message;

/**
 * Base for one message row. Every hook does nothing, so subclasses override only what they use.
 */
public class AbstractChatMessageView extends RelativeLayout {

    /**
     * Stays null until setCallback is called, so subclasses must check before use.
     */
    protected IChatMessageOperations callback;

    public AbstractChatMessageView(Context context) {
        super(context);
    }

    public AbstractChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractChatMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Initialise the chat message view by inflating the layout and assigning views to fields.
     */
    public void init(Context context, int type) {
        // Do nothing
    }

    /**
     * Bind the chat message view.
     */
    public void setup(Message message) {
        // Do nothing
    }

    /**
     * Change the background colour to highlight selected messages
     */
    public void setMessageSelected(boolean isSelected) {
        // Do nothing
    }

    /**
     * Replaces any earlier callback; passing null detaches it.
     */
    public void setCallback(IChatMessageOperations callback) {
        this.callback = callback;
    }
}
