/*
 * Feeds each touch on the view to a GestureDetector and turns its callbacks into the overridable
 * onClick, onDoubleClick and onLongClick hooks, calling onTouchUp when a touch ends.
 */
package com.melveren.androidarsenal.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports single clicks, double clicks, long presses and the end of every
 * touch. Override the ones you need.
 */
public class OnViewGestureListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnViewGestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes onTouch return true for it, so the view keeps receiving
                // the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The confirmed form waits out the double-tap delay, so a double tap does not also
                // report a click.
                onClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                OnViewGestureListener.this.onLongClick();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Cancel is treated as an end, so onTouchUp also runs when, for example, a parent takes
        // over the touch.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onTouchUp();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    public void onClick() {
    }

    public void onDoubleClick() {
    }

    public void onLongClick() {
    }

    public void onTouchUp() {
    }
}
