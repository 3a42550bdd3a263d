/*
 * Binds ArchiveActivity's four view fields by looking up their ids under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * the content view must already be set.
 */
package com.melveren.ui.archive;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.R;
import com.melveren.util.WrzTextView;

public class ArchiveActivity_ViewBinding implements Unbinder {
  private ArchiveActivity target;

  public ArchiveActivity_ViewBinding(ArchiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArchiveActivity_ViewBinding(ArchiveActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type, and names the field in
    // the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleactionbar, "field 'title'", WrzTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ArchiveActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.progress = null;
    target.toolbar = null;
    target.listView = null;
  }
}
