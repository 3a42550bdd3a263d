/*
 * Shows a prompt during an over-scroll drag and flips between two states after a long enough pull.
 * The drag handler switches to a release prompt once the offset passes 200 dp and, when the offset
 * is back at zero, toggles the state and tells the inherited callback; the state handler stores
 * the last drag state that this toggle needs and restores the pull prompt after a bounce.
 */
package com.melveren.chat.util.views.blabel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melveren.chat.R;
import com.melveren.chat.util.views.AbstractOverScrollView;

public class ChatOverScrollView extends AbstractOverScrollView {

    private static final float THRESHOLD_DIP = 200f;

    @BindView(R.id.view_overscroll_text) TextView overscrollText;

    @BindString(R.string.overscroll_pull_to_activate)
    String pullToActivate;

    @BindString(R.string.overscroll_pull_to_deactivate)
    String pullToDeactivate;

    @BindString(R.string.overscroll_release_to_activate)
    String releaseToActivate;

    @BindString(R.string.overscroll_release_to_deactivate)
    String releaseToDeactivate;

    private OverScrollState overScrollState = OverScrollState.STATE_DEACTIVATED;

    private int lastDragState = 0;
    /**
     * Set when a drag passes the threshold and cleared only after a toggle, so shorter pulls
     * change nothing.
     */
    private boolean shouldChangeStateOnBounceBack = false;

    public ChatOverScrollView(Context context) {
        super(context);
        init();
    }

    public ChatOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatOverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ChatOverScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflate must run before bind, because the prompt TextView is a required binding and exists
     * only once the layout is inflated into this view.
     */
    private void init() {
        View.inflate(getContext(), R.layout.view_overscroll, this);
        ButterKnife.bind(this);
    }

    @Override
    public void onOverScrollStateChanged(int scrollState, int lastDragState, float lastDragOffset) {
        // Kept for onOverScrollDragChanged, which toggles only while this value equals 3.
        this.lastDragState = lastDragState;
        if (scrollState == 0 && lastDragState == 2) {
            // content is bounced back!
            if (overScrollState.equals(OverScrollState.STATE_ACTIVATED)) {
                // already activated
                overscrollText.setText(pullToDeactivate);
            } else {
                overscrollText.setText(pullToActivate);
            }
        }
    }

    @Override
    public void onOverScrollDragChanged(final int orientation, final float offsetPx) {

        // Recomputed on each drag event from the display density; at density 2.0 the threshold is
        // 400 px, so an offset of -450 px passes it.
        final float thresholdPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THRESHOLD_DIP, getResources().getDisplayMetrics());
        final float offsetPxAbs = Math.abs(offsetPx);

        /*
         * Update state when the threshold is passed.
         */
        if (offsetPxAbs >= thresholdPx) {
            shouldChangeStateOnBounceBack = true;
            if (overScrollState.equals(OverScrollState.STATE_ACTIVATED)) {
                overscrollText.setText(releaseToDeactivate);
            } else {
                overscrollText.setText(releaseToActivate);
            }
        }

        /*
         * Change to new state when content finished bouncing.
         */
        if (offsetPxAbs == 0 && shouldChangeStateOnBounceBack && lastDragState == 3) {
            // Continuing the 400 px example: once that drag bounces back to exactly 0, an
            // activated view becomes deactivated and the callback gets false, while a deactivated
            // one becomes activated and gets true.
            if (overScrollState.equals(OverScrollState.STATE_ACTIVATED)) {
                overScrollState = OverScrollState.STATE_DEACTIVATED;
                if (callback != null) {
                    callback.setPrivateModeEnabled(false);
                }
            } else {
                overScrollState = OverScrollState.STATE_ACTIVATED;
                if (callback != null) {
                    callback.setPrivateModeEnabled(true);
                }
            }
            // Without this reset, later zero offsets would keep toggling without a new pull past
            // the threshold.
            shouldChangeStateOnBounceBack = false;
        }
    }

    enum OverScrollState {
        STATE_ACTIVATED, STATE_DEACTIVATED
    }
}
