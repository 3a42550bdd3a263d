// Stand-in for overscroll-decor's IOverScrollStateListener (JCenter only); told each change of over-scroll state.
package me.everything.android.ui.overscroll;

public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
