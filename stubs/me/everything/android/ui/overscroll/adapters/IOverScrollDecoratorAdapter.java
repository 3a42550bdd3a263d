// Stand-in for overscroll-decor's IOverScrollDecoratorAdapter (JCenter only); the decorated view and whether it is at either end.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

public interface IOverScrollDecoratorAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
