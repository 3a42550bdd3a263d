/*
 * Connects a SearchActivity's view fields to views in its layout and sends clicks on the
 * invite-email view to onLensClicked. All lookups happen at construction. unbind clears the fields
 * and the click listener and may be called only once per binding.
 */
package com.melveren.ui.search;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.melveren.R;
import com.melveren.util.WrzTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View inviteEmailView;

  /**
   * Uses the window's decor view as the root, so every bound ID is searched across the whole
   * window; the content view must already be set.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent or the view has the wrong type. The quoted
    // text names the field in the error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleactionbar, "field 'title'", WrzTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The invite-email view is looked up once, then cast and stored in the activity. It is also
    // kept in inviteEmailView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.invite_email, "field 'inviteEmail' and method 'onLensClicked'");
    target.inviteEmail = Utils.castView(view, R.id.invite_email, "field 'inviteEmail'", ImageView.class);
    inviteEmailView = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been fully
    // handled, so a burst of taps calls onLensClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLensClicked(clicked);
      }
    });
    target.searchFriendsMET = Utils.findRequiredViewAsType(source, R.id.search_friends_edit_text, "field 'searchFriendsMET'", MaterialEditText.class);
    target.searchFriendsContainer = Utils.findRequiredViewAsType(source, R.id.search_friends_container, "field 'searchFriendsContainer'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_challenger, "field 'listView'", ListView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", RelativeLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.progress = null;
    target.toolbar = null;
    target.inviteEmail = null;
    target.searchFriendsMET = null;
    target.searchFriendsContainer = null;
    target.listView = null;
    target.expandableListView = null;
    target.searchContainer = null;
    target.mainContainer = null;
    target.share = null;

    // Clearing the listener drops the anonymous listener, which holds the captured activity.
    inviteEmailView.setOnClickListener(null);
    inviteEmailView = null;
  }
}
