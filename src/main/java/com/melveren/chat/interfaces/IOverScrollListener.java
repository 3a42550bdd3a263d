package com.melveren.chat.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IOverScrollListener {

    /**
     * Source-only IntDef, so lint checks that state ints are one of the four constants below.
     * Nothing of it is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_IDLE, STATE_DRAG_START_SIDE, STATE_DRAG_END_SIDE, STATE_BOUNCE_BACK})
    @interface OverScrollState {
    }

    int STATE_IDLE = 0; // No over-scroll is in progress.
    int STATE_DRAG_START_SIDE = 1; // Dragging from the start-edge.
    int STATE_DRAG_END_SIDE = 2; // Dragging from the end-edge.
    int STATE_BOUNCE_BACK = 3; // Bounce-back animation is playing.

    /**
     * Triggers when the dragging percentage reaches a new position.
     * @param state The current over-scroll state.
     * @param percent A float from 0 to 1.
     */
    void onOverScrollDragChanged(@OverScrollState int state, float percent);

    /**
     * Triggers when a target view was scrolled and the over-scroll state changed.
     */
    void onOverScrollStateChanged(@OverScrollState int state, int item, float percent);
}
