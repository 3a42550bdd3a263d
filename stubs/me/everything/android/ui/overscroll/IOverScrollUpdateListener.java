// Stand-in for overscroll-decor's IOverScrollUpdateListener (JCenter only); told the view's offset as it is dragged or bounces back.
package me.everything.android.ui.overscroll;

public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
