// Stand-in for florent37's ViewAnimator (JitPack only); builds and runs property animations of a view.
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public class ViewAnimator {
    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    public static class AnimationBuilder {
        private final View view;
        private long duration = 3000;
        private float[] translationX;
        private Interpolator interpolator;

        AnimationBuilder(View view) {
            this.view = view;
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Sideways back and forth, in shrinking steps, ending where it started. */
        public AnimationBuilder shake() {
            float x = view.getTranslationX();
            // The offsets are added to the current translationX here, while the library's shake
            // animates the same values as absolute translations starting from 0.
            translationX = new float[]{x, x + 25, x - 25, x + 25, x - 25, x + 15, x - 15, x + 6, x - 6, x};
            return this;
        }

        public AnimationBuilder interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public ViewAnimator start() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, translationX).setDuration(duration);
            if (interpolator != null) animator.setInterpolator(interpolator);
            animator.start();
            return new ViewAnimator();
        }
    }
}
