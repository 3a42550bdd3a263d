// Stand-in for overscroll-decor's VerticalOverScrollBounceEffectDecorator (JCenter only); a touch
// listener on the view: a vertical drag past either end moves the view along (slowed by the drag
// ratio), and on release it bounces back to its place.
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public class VerticalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {
    private static final long BOUNCE_BACK_DURATION = 400;

    private final IOverScrollDecoratorAdapter adapter;
    private final float touchDragRatioFwd;
    private final float touchDragRatioBck;
    private final float decelerateFactor;
    private IOverScrollUpdateListener updateListener;
    private IOverScrollStateListener stateListener;
    private int state = IOverScrollState.STATE_IDLE;
    private float lastY;
    private float offset;

    /**
     * touchDragRatioFwd/Bck: finger pixels per pixel the view moves, away from and back toward its
     * place; decelerateFactor: how sharply the bounce back slows down (its size counts).
     */
    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter adapter, float touchDragRatioFwd, float touchDragRatioBck, float decelerateFactor) {
        this.adapter = adapter;
        this.touchDragRatioFwd = touchDragRatioFwd;
        this.touchDragRatioBck = touchDragRatioBck;
        this.decelerateFactor = decelerateFactor;
        adapter.getView().setOnTouchListener(this);
    }

    @Override
    public View getView() {
        return adapter.getView();
    }

    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        updateListener = listener;
    }

    public void setOverScrollStateListener(IOverScrollStateListener listener) {
        stateListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                if (state == IOverScrollState.STATE_IDLE || state == IOverScrollState.STATE_BOUNCE_BACK) {
                    if (dy > 0 && adapter.isInAbsoluteStart()) setState(IOverScrollState.STATE_DRAG_START_SIDE);
                    else if (dy < 0 && adapter.isInAbsoluteEnd()) setState(IOverScrollState.STATE_DRAG_END_SIDE);
                    else return false;
                    offset = v.getTranslationY();
                }
                boolean away = (state == IOverScrollState.STATE_DRAG_START_SIDE) == (dy > 0);
                offset += dy / (away ? touchDragRatioFwd : touchDragRatioBck);
                if (state == IOverScrollState.STATE_DRAG_START_SIDE ? offset <= 0 : offset >= 0) {
                    moveTo(v, 0);
                    setState(IOverScrollState.STATE_IDLE);
                    return false;
                }
                moveTo(v, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != IOverScrollState.STATE_DRAG_START_SIDE && state != IOverScrollState.STATE_DRAG_END_SIDE) return false;
                bounceBack(v);
                return true;
            default:
                return false;
        }
    }

    private void bounceBack(View v) {
        setState(IOverScrollState.STATE_BOUNCE_BACK);
        // In this stub the bounce back always takes a fixed 400 ms and starts straight from the
        // current offset; the library instead first slows the view from its release velocity and
        // scales the bounce-back time with the offset.
        ValueAnimator animator = ValueAnimator.ofFloat(v.getTranslationY(), 0f).setDuration(BOUNCE_BACK_DURATION);
        animator.setInterpolator(new DecelerateInterpolator(Math.abs(decelerateFactor)));
        animator.addUpdateListener(a -> {
            if (state == IOverScrollState.STATE_BOUNCE_BACK) moveTo(v, (float) a.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (state == IOverScrollState.STATE_BOUNCE_BACK) setState(IOverScrollState.STATE_IDLE);
            }
        });
        animator.start();
    }

    private void moveTo(View v, float offset) {
        v.setTranslationY(offset);
        if (updateListener != null) updateListener.onOverScrollUpdate(this, state, offset);
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        if (stateListener != null) stateListener.onOverScrollStateChange(this, oldState, newState);
    }
}
