/*
 * Abstract LinearLayout base for over-scroll views. It implements IOverScrollListener, leaving
 * those methods to subclasses, and keeps an IChatActionBarOperations callback for subclasses to
 * use.
 */
package com.melveren.chat.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melveren.chat.interfaces.IChatActionBarOperations;
import com.melveren.chat.interfaces.IOverScrollListener;

public abstract class AbstractOverScrollView extends LinearLayout implements IOverScrollListener {

    /**
     * Stays null until setCallback is called.
     */
    protected IChatActionBarOperations callback;

    public AbstractOverScrollView(Context context) {
        super(context);
    }

    public AbstractOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractOverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractOverScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCallback(IChatActionBarOperations callback) {
        this.callback = callback;
    }
}
