/*
 * Each of its three constructors only forwards to AppCompatTextView, so every look and behaviour
 * comes from that parent class.
 */
package com.melveren.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView, used in its layouts and dialogs.
 */
public class WrzTextView extends AppCompatTextView {

    public WrzTextView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one used when the view is inflated from XML.
     */
    public WrzTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrzTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
