/*
 * Connects a BadgeFragment's list, swipe-refresh container and counter fields to views found by id
 * under a given root, and releases them again. unbind nulls the same three fields and works only
 * once.
 */
package com.melveren.ui.badge;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveren.R;
import com.melveren.util.WrzTextView;

public class BadgeFragment_ViewBinding implements Unbinder {
  private BadgeFragment target;

  public BadgeFragment_ViewBinding(BadgeFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeLayoutList = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_listView, "field 'swipeLayoutList'", SwipeRefreshLayout.class);
    target.badgeCounter = Utils.findRequiredViewAsType(source, R.id.badge_counter, "field 'badgeCounter'", WrzTextView.class);
  }

  @Override
  public void unbind() {
    BadgeFragment target = this.target;
    // A second unbind finds no target and throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeLayoutList = null;
    target.badgeCounter = null;
  }
}
