/*
 * Connects RankingActivity's annotated view fields to the views under a given root and routes
 * header clicks to onHeaderClicked, following ButterKnife's Unbinder contract. The constructor
 * looks up each id, checks its type and assigns the field; unbind reverses this by nulling every
 * field and detaching the header listener. One instance owns one binding, so unbind may run only
 * once.
 */
package com.melveren.ui.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.R;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitTextView;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  private View headerView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public RankingActivity_ViewBinding(RankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change fails at binding time rather than at first use.
    target.premiumAdd = Utils.findRequiredViewAsType(source, R.id.premium_add, "field 'premiumAdd'", ImageView.class);
    target.premiumText = Utils.findRequiredViewAsType(source, R.id.premium_text, "field 'premiumText'", RelativeLayout.class);
    target.premiumContainer = Utils.findRequiredViewAsType(source, R.id.premium_container, "field 'premiumContainer'", LinearLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.premiumAddTitle = Utils.findRequiredViewAsType(source, R.id.premium_add_title, "field 'premiumAddTitle'", WrzTextView.class);
    target.premiumAddSubtitle = Utils.findRequiredViewAsType(source, R.id.premium_add_subtitle, "field 'premiumAddSubtitle'", WrzTextView.class);
    target.premiumState = Utils.findRequiredViewAsType(source, R.id.premium_state, "field 'premiumState'", WrzTextView.class);
    target.rankingRV = Utils.findRequiredViewAsType(source, R.id.rankingRv, "field 'rankingRV'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titleactionbar, "field 'title'", WrzTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
    // The header is looked up once and serves both the header field and the click handler, which
    // is why the error description names both.
    view = Utils.findRequiredView(source, R.id.ranking_row_container, "field 'header' and method 'onHeaderClicked'");
    target.header = Utils.castView(view, R.id.ranking_row_container, "field 'header'", RelativeLayout.class);
    // Kept so unbind can remove the listener after the header field has been cleared.
    headerView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // quick double tap opens one share sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderClicked(v);
      }
    });
    target.pos = Utils.findRequiredViewAsType(source, R.id.position, "field 'pos'", WrzTextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", WrzTextView.class);
    // profileImage has no binding of its own; onCreate copies this image into it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image_ranking, "field 'image'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", AutofitTextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", WrzTextView.class);
    target.challengerTitle = Utils.findRequiredViewAsType(source, R.id.challenger_ranking_text, "field 'challengerTitle'", WrzTextView.class);
    target.myTitle = Utils.findRequiredViewAsType(source, R.id.my_ranking_text, "field 'myTitle'", WrzTextView.class);
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumAdd = null;
    target.premiumText = null;
    target.premiumContainer = null;
    target.mainContainer = null;
    target.premiumAddTitle = null;
    target.premiumAddSubtitle = null;
    target.premiumState = null;
    target.rankingRV = null;
    target.toolbar = null;
    target.title = null;
    target.progress = null;
    target.header = null;
    target.pos = null;
    target.range = null;
    target.image = null;
    target.username = null;
    target.score = null;
    target.challengerTitle = null;
    target.myTitle = null;

    headerView.setOnClickListener(null);
    headerView = null;
  }
}
