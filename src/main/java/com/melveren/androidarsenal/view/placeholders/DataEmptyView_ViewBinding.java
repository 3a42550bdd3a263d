/*
 * Binds DataEmptyView's three text-view fields by id through ButterKnife and clears them again on
 * unbind.
 */
package com.melveren.androidarsenal.view.placeholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveren.androidarsenal.R;

public class DataEmptyView_ViewBinding implements Unbinder {
  private DataEmptyView target;

  @UiThread
  public DataEmptyView_ViewBinding(DataEmptyView target) {
    // The target view is also the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public DataEmptyView_ViewBinding(DataEmptyView target, View source) {
    this.target = target;

    // Each lookup requires a TextView with that id; the quoted field name labels the library's
    // error when one is missing.
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.subemptyTv = Utils.findRequiredViewAsType(source, R.id.subempty_tv, "field 'subemptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DataEmptyView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyIv = null;
    target.emptyTv = null;
    target.subemptyTv = null;
  }
}
