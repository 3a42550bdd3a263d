// Stand-in for Easy Android Animations's ShakeAnimation (JCenter only); the view moves sideways back and forth, then back to its place.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public class ShakeAnimation extends Animation {
    private final View view;
    private int numOfShakes = 2;
    private float shakeDistance = 20;
    private long duration = 300;

    public ShakeAnimation(View view) {
        this.view = view;
    }

    public ShakeAnimation setNumOfShakes(int numOfShakes) {
        this.numOfShakes = numOfShakes;
        return this;
    }

    public ShakeAnimation setShakeDistance(float shakeDistance) {
        this.shakeDistance = shakeDistance;
        return this;
    }

    public ShakeAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void animate() {
        float start = view.getTranslationX();
        float[] values = new float[numOfShakes * 2 + 1];
        for (int i = 0; i < numOfShakes * 2; i++) {
            values[i] = start + (i % 2 == 0 ? shakeDistance : -shakeDistance);
        }
        values[values.length - 1] = start;
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, values).setDuration(duration).start();
    }
}
