/*
 * Button that reports each setEnabled call to a single registered listener after the state has
 * changed; LoadingButtonView uses this to keep its text and progress bar in step.
 */
package com.melveren.androidarsenal.view.loadingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ObservableButton extends Button
{
    private OnSetEnabled onSetEnabledListener;

    public ObservableButton(Context context)
    {
        super(context);
    }

    public ObservableButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ObservableButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // super runs first, so isEnabled already returns the new value inside the listener; with
        // no listener set, the call only changes the state.
        super.setEnabled(enabled);
        if (onSetEnabledListener != null)
            onSetEnabledListener.onSetEnabled(enabled);
    }

    public void setOnSetEnabledListener(OnSetEnabled listener)
    {
        // Holds one listener: a new one replaces the previous one, and null stops notifications.
        onSetEnabledListener = listener;
    }

    public interface OnSetEnabled
    {
        void onSetEnabled(boolean enabled);
    }
}
