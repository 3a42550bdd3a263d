/*
 * Binds DataLoadingView's progress view and label by id through ButterKnife and clears both again
 * on unbind.
 */
package com.melveren.androidarsenal.view.placeholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.androidarsenal.R;

public class DataLoadingView_ViewBinding implements Unbinder {
  private DataLoadingView target;

  @UiThread
  public DataLoadingView_ViewBinding(DataLoadingView target) {
    // The target view is also the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public DataLoadingView_ViewBinding(DataLoadingView target, View source) {
    this.target = target;

    // Each lookup requires a view of the stated class with that id; the quoted field name labels
    // the library's error when one is missing.
    target.loadingCiv = Utils.findRequiredViewAsType(source, R.id.loading_civ, "field 'loadingCiv'", CircularProgressView.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DataLoadingView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingCiv = null;
    target.loadingTv = null;
  }
}
