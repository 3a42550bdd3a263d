/*
 * Adds no behaviour of its own: each of its three constructors hands its arguments straight to
 * AppCompatEditText unchanged.
 */
package com.melveren.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's EditText, used in the sign-in and password forms.
 */
public class WrzEditText extends AppCompatEditText {

    public WrzEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, passing the XML attributes on to the parent.
     */
    public WrzEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrzEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
