/*
 * Binds DataErrorView's three text-view fields by id through ButterKnife and clears them again on
 * unbind.
 */
package com.melveren.androidarsenal.view.placeholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveren.androidarsenal.R;

public class DataErrorView_ViewBinding implements Unbinder {
  private DataErrorView target;

  @UiThread
  public DataErrorView_ViewBinding(DataErrorView target) {
    // The target view is also the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public DataErrorView_ViewBinding(DataErrorView target, View source) {
    this.target = target;

    // Each lookup requires a TextView with that id; the quoted field name labels the library's
    // error when one is missing.
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.suberrorTv = Utils.findRequiredViewAsType(source, R.id.suberror_tv, "field 'suberrorTv'", TextView.class);
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", TextView.class);
  }

  @Override
  public void unbind() {
    DataErrorView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTv = null;
    target.suberrorTv = null;
    target.errorIv = null;
  }
}
