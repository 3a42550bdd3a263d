/*
 * Shows the current user's profile details and lets the user edit the username, email or password
 * through a dialog. onCreate loads the locally stored user into userMe and fills the views from
 * it. Each edit icon opens ModifyProfileDialogFragment, seeded from userMe and reporting back to
 * this activity. A successful edit fetches the user again with the stored bearer token, and the
 * result replaces userMe, refreshes the views and is saved locally; a failed edit shows an error
 * dialog. The activity also handles Up navigation, closes with a fade, and exposes its toolbar and
 * progress spinner through IToolbarCallback.
 */
package com.melveren.ui.profile.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.App;
import com.melveren.R;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.auth.AuthManager;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.commons.v1.base.WrzBaseDTO;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.UserDao;
import com.melveren.event.AppEvent;
import com.melveren.interfaces.IToolbarCallback;
import com.melveren.model.WrzUser;
import com.melveren.ui.profile.IModifyProfileCallback;
import com.melveren.ui.profile.ModifyProfileDialogFragment;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.WrzTextView;

import de.greenrobot.event.EventBus;

import org.jdeferred.impl.DeferredObject;

import retrofit.RetrofitError;

public class InfoActivity extends BaseActionBarActivity implements IToolbarCallback, IModifyProfileCallback{

    @BindView(R.id.titleactionbar)
    WrzTextView title;
    @BindView(R.id.progress)
    CircularProgressView progress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.name_tv)
    WrzTextView nameTv;
    @BindView(R.id.username_title_tv)
    WrzTextView usernameTitleTv;
    @BindView(R.id.username_tv)
    WrzTextView usernameTv;
    @BindView(R.id.username_iv)
    ImageView usernameIv;
    @BindView(R.id.username_ll)
    LinearLayout usernameLl;
    @BindView(R.id.password_title_tv)
    WrzTextView passwordTitleTv;
    @BindView(R.id.password_tv)
    WrzTextView passwordTv;
    @BindView(R.id.password_iv)
    ImageView passwordIv;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.email_title_tv)
    WrzTextView emailTitleTv;
    @BindView(R.id.email_tv)
    WrzTextView emailTv;
    @BindView(R.id.email_iv)
    ImageView emailIv;
    @BindView(R.id.email_ll)
    LinearLayout emailLl;
    @BindView(R.id.logout_tv)
    WrzTextView logoutTv;

    private SharedPreferences prefs;
    private UserManager userManager;
    private WrzUser userMe;
    private ModifyProfileDialogFragment modifyProfileDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_info);

        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        title = findViewById(R.id.titleactionbar);
        title.setText(getString(R.string.profileinfo_title).toUpperCase());
        title.setTypeface(App.rexbold);

        // prefs is kept because the refetch and logout calls read the stored access token from it
        // later.
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // userMe is loaded here and replaced by onMeSuccess, so every edit dialog is seeded
        // with the latest loaded values.
        userMe = UserDao.getMe();
        userManager = new UserManager();

        // refreshViews dereferences the user, so UserDao.getMe must return a stored user by the
        // time this screen opens.
        refreshViews(userMe);

        setSupportActionBar(toolbar);

        logoutTv.setVisibility(View.GONE);
        logoutTv.setOnClickListener(view -> showLogout());
    }


    /**
     * Copies user values into the screen, and the username fills both the header name and the
     * username row. A null or empty email leaves the email view with whatever text it already
     * holds, so an email cleared on the server does not blank the row.
     */
    private void refreshViews(WrzUser user) {
        usernameTv.setText(user.username);
        nameTv.setText(user.username);
        if(!TextUtils.isEmpty(user.email)) {
            emailTv.setText(user.email);
        }
    }

    @OnClick(R.id.username_iv)
    public void onUsernameEdit(View view) {
        showEditDialog("username");
    }

    @OnClick(R.id.email_iv)
    public void onEmailEdit(View view) {
        showEditDialog("email");
    }

    @OnClick(R.id.password_iv)
    public void onPasswordEdit(View view) {
        showEditDialog("password");
    }

    /**
     * Allows only one edit dialog at a time: while the previous dialog is visible, the request is
     * ignored. The type string selects the field the dialog edits and is also used as the fragment
     * tag. All three current values are passed whatever the type.
     */
    private void showEditDialog(String type) {
        if (modifyProfileDialogFragment != null && modifyProfileDialogFragment.isVisible())
            return;
        modifyProfileDialogFragment = ModifyProfileDialogFragment
                .newInstance(type, userMe.username, userMe.email, userMe.description);
        modifyProfileDialogFragment.setCallbacks(this);
        modifyProfileDialogFragment.show(getSupportFragmentManager(), type);
    }

    @Override
    public void onModifySuccess(Object response) {
        // The edit response itself is not used; the user is fetched again so the screen and the
        // local store match what the server now returns.
        DeferredObject promise =
                new DeferredObject<>();
        userManager.getMe(promise, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null));
        // Only the done path is attached, so a failed refetch leaves the old values on screen and
        // in userMe.
        promise.promise().done(result -> onMeSuccess(result));
    }

    @Override
    public void onModifyFail(Object error) {
        // The error is cast to RetrofitError, so any other error type throws ClassCastException
        // here.
        RetrofitError retrofitError = (RetrofitError) error;
        // Gives null when the error body cannot be read as a WrzResponseDTO, which keeps the
        // generic message below.
        WrzResponseDTO resp = (WrzResponseDTO) retrofitError.getBodyAs(WrzResponseDTO.class);
        String title = getResources().getString(R.string.error_me_title);
        String message = getResources().getString(R.string.error_me_update_message);
        // The generic update-error title and message stay unless the body carries the
        // duplicate-username code. In that case they are swapped for a warning title and a
        // specific message. The null checks keep an unreadable body or a missing code on the
        // generic path.
        if (resp != null && resp.getCode() != null && resp.getCode() == WrzBaseDTO.Codes.USERNAME_ALREADY_EXISTS) {
            title = getString(R.string.warning).toUpperCase();
            message = getString(R.string.error_username_exists);
        }
        showError(title, message);
    }

    @Override
    public void onMeSuccess(Object response) {
        // The instanceof test already rejects null, so any payload that is not a WrzUserDTO ends
        // in the generic user error.
        if (response == null || !(response instanceof WrzUserDTO)) {
            showError(getResources().getString(R.string.error_user_title),
                    getResources().getString(R.string.error_me_message));
            return;
        }
        WrzUser user = DtoEntityAdapter.createUserFromDTO((WrzUserDTO) response);
        // userMe is replaced so the next edit dialog is seeded from the refreshed values, not the
        // ones loaded in onCreate.
        userMe = user;
        refreshViews(user);
        // Persisting the user means a later UserDao.getMe, for example on the next onCreate,
        // returns the refreshed user.
        UserDao.createOrUpdate(user);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The built-in title is hidden because the custom title view set in onCreate shows the
        // screen name. The Up arrow is enabled, and no menu items are inflated.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // With no parent activity declared for this screen, Up just closes it.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent == null) {
                    finish();
                    return true;
                }
                // CLEAR_TOP makes an existing parent instance on the back stack come to the front
                // instead of a new copy being stacked.
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // When the parent is not below this screen, because the task differs or this
                // activity is the task root, a fresh stack with the parent is built so Up still
                // lands somewhere.
                if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Running after super.finish replaces the default exit animation with a fade for every
        // close path, including Up.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void setToolbarProgressVisibility(int visible) {
        // The null check skips the call when progress is not bound, and visible takes a View
        // visibility constant such as View.GONE.
        if (progress != null)
            progress.setVisibility(visible);
    }

    @Override
    public void setToolbarTitle(String text) {

    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Sends a logout request with the stored token. Once the promise resolves, it posts a logout
     * flow event on the default EventBus for subscribers to handle; on failure nothing is posted.
     */
    private void finalizeLogout() {
        final DeferredObject promise =
                new DeferredObject<>();
        new AuthManager().logout(promise, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString
                ("wirzAccessToken", null));

        promise.promise().then(result -> {
            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.FLOW, AppEvent.CATEGORY
                    .LOGOUT));
        });
    }

    private void showLogout() {
        // TODO : See what to do on btn click
    }
}
