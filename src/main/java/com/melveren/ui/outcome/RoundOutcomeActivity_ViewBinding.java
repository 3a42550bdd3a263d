/*
 * Binds a RoundOutcomeActivity's views with Butter Knife helpers. The constructor finds the detail
 * image and nine word text views under a root view. It gives the image a debounced click handler
 * that calls the activity's onChallengerClicked, and it fills the activity's wordsProps list.
 * unbind reverses this once, and a second call throws.
 */
package com.melveren.ui.outcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveren.R;
import com.melveren.util.WrzTextView;

public class RoundOutcomeActivity_ViewBinding implements Unbinder {
  private RoundOutcomeActivity target;

  private View detailG2ImageView;

  public RoundOutcomeActivity_ViewBinding(RoundOutcomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RoundOutcomeActivity_ViewBinding(final RoundOutcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names this binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.detail_g2_image, "method 'onChallengerClicked'");
    detailG2ImageView = view;
    // The debouncing listener drops repeated clicks that arrive close together, so
    // onChallengerClicked is not fired twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChallengerClicked();
      }
    });
    // Each lookup is required and throws if its view is missing, so the filtered list always holds
    // nine views in order from word to word9.
    target.wordsProps = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.word, "field 'wordsProps'", WrzTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.word2, "field 'wordsProps'", WrzTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.word3, "field 'wordsProps'", WrzTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.word4, "field 'wordsProps'", WrzTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.word5, "field 'wordsProps'", WrzTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.word6, "field 'wordsProps'", WrzTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.word7, "field 'wordsProps'", WrzTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.word8, "field 'wordsProps'", WrzTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.word9, "field 'wordsProps'", WrzTextView.class));
  }

  @Override
  public void unbind() {
    RoundOutcomeActivity target = this.target;
    // The target is cleared below, so this guard makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordsProps = null;

    detailG2ImageView.setOnClickListener(null);
    detailG2ImageView = null;
  }
}
