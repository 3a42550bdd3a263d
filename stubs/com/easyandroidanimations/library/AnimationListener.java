// Stand-in for Easy Android Animations's AnimationListener (JCenter only); told when an animation ends.
package com.easyandroidanimations.library;

public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
