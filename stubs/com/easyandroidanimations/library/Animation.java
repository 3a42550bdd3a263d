// Stand-in for Easy Android Animations's Animation (JCenter only); an animation of one view.
package com.easyandroidanimations.library;

public abstract class Animation {
    public abstract void animate();
}
