/*
 * Binds a BanActivity's toolbar, list, title and progress fields to views found by id, and nulls
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.melveren.ui.ban;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.R;
import com.melveren.util.WrzTextView;

public class BanActivity_ViewBinding implements Unbinder {
  private BanActivity target;

  public BanActivity_ViewBinding(BanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BanActivity_ViewBinding(BanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all four views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titleactionbar, "field 'title'", WrzTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
  }

  @Override
  public void unbind() {
    BanActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.title = null;
    target.progress = null;
  }
}
