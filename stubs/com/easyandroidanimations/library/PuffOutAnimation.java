// Stand-in for Easy Android Animations's PuffOutAnimation (JCenter only); the view grows fourfold while fading out, then gets back
// its scale and alpha before the listener is told.
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class PuffOutAnimation extends Animation {
    private final View view;
    private long duration = 500;
    private AnimationListener listener;

    public PuffOutAnimation(View view) {
        this.view = view;
    }

    public PuffOutAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public PuffOutAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        final float scaleX = view.getScaleX();
        final float scaleY = view.getScaleY();
        final float alpha = view.getAlpha();
        view.animate().scaleX(scaleX * 4).scaleY(scaleY * 4).alpha(0).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setScaleX(scaleX);
                        view.setScaleY(scaleY);
                        view.setAlpha(alpha);
                        if (listener != null) listener.onAnimationEnd(PuffOutAnimation.this);
                    }
                });
    }
}
