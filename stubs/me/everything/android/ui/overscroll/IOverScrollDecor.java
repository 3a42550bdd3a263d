// Stand-in for overscroll-decor's IOverScrollDecor (JCenter only); an over-scroll effect on a view.
package me.everything.android.ui.overscroll;

import android.view.View;

public interface IOverScrollDecor {
    View getView();
}
