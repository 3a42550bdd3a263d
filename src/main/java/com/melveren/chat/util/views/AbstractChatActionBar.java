package com.melveren.chat.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.Task;
import com.melveren.chat.interfaces.IChatActionBarOperations;

/**
 * Base for the chat input bar. Subclasses inflate and bind their own views, and report height and
 * back-press handling through these hooks.
 */
public abstract class AbstractChatActionBar extends LinearLayout {

    // Runtime flags
    protected boolean privateMode;
    /**
     * Boxed on purpose: null means no text-change event has been seen yet. DefaultChatActionBar
     * uses that to ignore the value emitted on subscribe.
     */
    protected Boolean alreadyTyping;

    // Chat Action Bar callbacks for displaying and sending messages.
    protected IChatActionBarOperations callback;

    /**
     * Every constructor sets the same starting state: private mode off and typing state unknown.
     */
    public AbstractChatActionBar(Context context) {
        super(context);
        privateMode = false;
        alreadyTyping = null;
    }

    public AbstractChatActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        privateMode = false;
        alreadyTyping = null;
    }

    public AbstractChatActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        privateMode = false;
        alreadyTyping = null;
    }

    public AbstractChatActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        privateMode = false;
        alreadyTyping = null;
    }

    /**
     * Inflate the action bar view.
     */
    abstract public Task<View> asyncInflate();

    /**
     * Initialize views found from the action bar.
     */
    abstract public Task<Void> initViews(View view);

    /**
     * Setup the chat action bar after the view has been initialised.
     */
    abstract public void setup(View view);

    /**
     * The task may complete only after the next layout pass, not at once.
     */
    abstract public Task<ChatHeight> getActionBarHeight();

    /**
     * Returns true when the bar handled the back press itself.
     */
    abstract public boolean onBackPressed();

    public void setCallback(IChatActionBarOperations callback) {
        this.callback = callback;
    }

    public void setPrivateMode(boolean privateMode) {
        this.privateMode = privateMode;
    }

    public boolean isPrivateModeEnabled() {
        return privateMode;
    }

    /**
     * Class for containing just the back view container height and the root view height.
     */
    public static class ChatHeight {
        /**
         * Both values are taken from a view's measured height in pixels. The default bar passes
         * the same value for both.
         */
        public float baseHeight;
        public float rootHeight;

        public ChatHeight(float baseHeight, float rootHeight) {
            this.baseHeight = baseHeight;
            this.rootHeight = rootHeight;
        }
    }
}
