/*
 * Connects BadgeDetailsActivity's annotated fields and its back-button click to the views of its
 * layout, and undoes that in unbind.
 */
package com.melveren.ui.badge;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveren.R;

public class BadgeDetailsActivity_ViewBinding implements Unbinder {
  private BadgeDetailsActivity target;

  private View viewBack;

  public BadgeDetailsActivity_ViewBinding(BadgeDetailsActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BadgeDetailsActivity_ViewBinding(final BadgeDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores repeat clicks that arrive right after a handled one, so a
    // double tap does not run onBackClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked(clickedView);
      }
    });
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.pushBackground = Utils.findRequiredViewAsType(source, R.id.push_background, "field 'pushBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    BadgeDetailsActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.background = null;
    target.pushBackground = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
