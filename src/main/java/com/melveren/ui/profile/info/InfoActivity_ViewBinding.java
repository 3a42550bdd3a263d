/*
 * Connects InfoActivity's annotated view fields and click handlers to the views of its layout, and
 * undoes that link on unbind. The constructor looks up each view by id under a root view and
 * assigns it to the matching activity field. It also attaches click listeners to the three edit
 * icons, which call onUsernameEdit, onPasswordEdit and onEmailEdit. The icon views are kept so
 * unbind can detach those listeners after clearing the activity's fields, and a binding can be
 * unbound only once.
 */
package com.melveren.ui.profile.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.R;
import com.melveren.util.WrzTextView;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private InfoActivity target;

  /**
   * These icon references exist only so unbind can remove the click listeners it attached.
   */
  private View usernameIvView;
  private View passwordIvView;
  private View emailIvView;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // Searches from the window's decor view, so binding must happen after setContentView, as
    // onCreate does, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view has the
    // wrong type, and the quoted description names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleactionbar, "field 'title'", WrzTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", WrzTextView.class);
    target.usernameTitleTv = Utils.findRequiredViewAsType(source, R.id.username_title_tv, "field 'usernameTitleTv'", WrzTextView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", WrzTextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.username_iv, "field 'usernameIv' and method 'onUsernameEdit'");
    target.usernameIv = Utils.castView(view, R.id.username_iv, "field 'usernameIv'", ImageView.class);
    usernameIvView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap does not call onUsernameEdit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsernameEdit(p0);
      }
    });
    target.usernameLl = Utils.findRequiredViewAsType(source, R.id.username_ll, "field 'usernameLl'", LinearLayout.class);
    target.passwordTitleTv = Utils.findRequiredViewAsType(source, R.id.password_title_tv, "field 'passwordTitleTv'", WrzTextView.class);
    target.passwordTv = Utils.findRequiredViewAsType(source, R.id.password_tv, "field 'passwordTv'", WrzTextView.class);
    view = Utils.findRequiredView(source, R.id.password_iv, "field 'passwordIv' and method 'onPasswordEdit'");
    target.passwordIv = Utils.castView(view, R.id.password_iv, "field 'passwordIv'", ImageView.class);
    passwordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordEdit(p0);
      }
    });
    target.passwordLl = Utils.findRequiredViewAsType(source, R.id.password_ll, "field 'passwordLl'", LinearLayout.class);
    target.emailTitleTv = Utils.findRequiredViewAsType(source, R.id.email_title_tv, "field 'emailTitleTv'", WrzTextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", WrzTextView.class);
    view = Utils.findRequiredView(source, R.id.email_iv, "field 'emailIv' and method 'onEmailEdit'");
    target.emailIv = Utils.castView(view, R.id.email_iv, "field 'emailIv'", ImageView.class);
    emailIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailEdit(p0);
      }
    });
    target.emailLl = Utils.findRequiredViewAsType(source, R.id.email_ll, "field 'emailLl'", LinearLayout.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", WrzTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.title = null;
    target.progress = null;
    target.toolbar = null;
    target.view = null;
    target.nameTv = null;
    target.usernameTitleTv = null;
    target.usernameTv = null;
    target.usernameIv = null;
    target.usernameLl = null;
    target.passwordTitleTv = null;
    target.passwordTv = null;
    target.passwordIv = null;
    target.passwordLl = null;
    target.emailTitleTv = null;
    target.emailTv = null;
    target.emailIv = null;
    target.emailLl = null;
    target.logoutTv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the icon views
    // no longer keep it reachable.
    usernameIvView.setOnClickListener(null);
    usernameIvView = null;
    passwordIvView.setOnClickListener(null);
    passwordIvView = null;
    emailIvView.setOnClickListener(null);
    emailIvView = null;
  }
}
