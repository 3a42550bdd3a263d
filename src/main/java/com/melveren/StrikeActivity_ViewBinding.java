/*
 * Binds StrikeActivity's three view fields by id from a view tree in the constructor, and clears
 * them again in unbind.
 */
package com.melveren;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveren.util.WrzTextView;

public class StrikeActivity_ViewBinding implements Unbinder {
  private StrikeActivity target;

  public StrikeActivity_ViewBinding(StrikeActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StrikeActivity_ViewBinding(StrikeActivity target, View source) {
    this.target = target;

    target.strikeIV = Utils.findRequiredViewAsType(source, R.id.strike_image, "field 'strikeIV'", ImageView.class);
    target.strikePB = Utils.findRequiredViewAsType(source, R.id.strike_progress, "field 'strikePB'", ProgressBar.class);
    target.strikeTV = Utils.findRequiredViewAsType(source, R.id.strike_text, "field 'strikeTV'", WrzTextView.class);
  }

  @Override
  public void unbind() {
    StrikeActivity target = this.target;
    // Nulling target makes unbind single-use: a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strikeIV = null;
    target.strikePB = null;
    target.strikeTV = null;
  }
}
