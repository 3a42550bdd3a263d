/*
 * Shows the user's banned accounts in a list and lets each one be unbanned from a confirmation
 * dialog. On create, the screen binds its views and attaches a BanAdapter. It then starts a loader
 * that queries the local WrzBan table sorted by username, and asks WrzUserManager to fetch and
 * sync banned users using the stored bearer token. Tapping a row opens a dialog whose unban action
 * calls the server and, on success, deletes the local row. The loader's results are pushed into
 * the adapter whenever they arrive.
 */
package com.melveren.ui.ban;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.App;
import com.melveren.R;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzBan;
import com.melveren.util.WrzTextView;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.jdeferred.impl.DeferredObject;

public class BanActivity extends BaseActionBarActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.titleactionbar) WrzTextView title;
    @BindView(R.id.progress) CircularProgressView progress;

    private BanAdapter banAdapter;
    private BanLoader banLoader;
    /**
     * Fixed id under which the loader is registered in onCreate and destroyed in onDestroy.
     */
    private static int BAN_LOADER_ID = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban);
        ButterKnife.bind(this);

        title.setText(getString(R.string.settings_banned).toUpperCase());
        title.setTypeface(App.rexbold);
        // The spinner starts hidden, and nothing in this class shows it again.
        progress.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        banAdapter = new BanAdapter(this);
        listView.setAdapter(banAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter returns WrzBan rows, so the clicked item is cast back to that type and
            // captured for the dialog callbacks.
            final WrzBan wrzBan = (WrzBan) parent.getItemAtPosition(position);
            // The dialog shows only the first (cancel) and third (unban) buttons, with the banned
            // user's name, picture and skill.
            final CustomDialog cd = CustomDialog.newInstance(new DialogItem.Builder()
                    .withTitle(getString(R.string.unban_question).toUpperCase())
                    .withMessage(wrzBan.username)
                    .withPicture(wrzBan.pictureLink)
                    .withShowActions(true)
                    .withShowFirstButton(true)
                    .withFirstButtonText(getString(android.R.string.cancel))
                    .withShowSecondButton(false)
                    .withShowThirdButton(true)
                    .withThirdButtonText(getString(R.string.action_unban))
                    .withSkill(wrzBan.skill)
                    .withCancelable(true)
                    .build());

            // Callbacks are given in button order: the first dismisses, the second is null because
            // that button is hidden, and the third runs the unban.
            cd.withCallbacks(
                    dialog -> {
                        cd.dismiss();
                    }, null,
                    dialog -> {
                        // Ignore repeated taps while the unban request is running
                        if (dialog.getTag() != null && (boolean) dialog.getTag())
                            return;
                        // The tag acts as an in-flight flag; it is never reset here, because the
                        // dialog is dismissed once the request settles.
                        dialog.setTag(true);
                        UserManager um = new UserManager();
                        DeferredObject promiseUnbanned = new DeferredObject();
                        // The request carries the access token read from default shared
                        // preferences, prefixed with Bearer.
                        um.unBanUser(promiseUnbanned, BaseRestAdapter.FOREGROUND,
                                "Bearer "+ PreferenceManager.getDefaultSharedPreferences(BanActivity.this).getString("wirzAccessToken", null),
                                wrzBan.uid);
                        // Only a resolved promise deletes the local row; always() dismisses the
                        // dialog whether the call succeeded or failed.
                        promiseUnbanned.promise().then((result)-> {
                            wrzBan.delete();
                        }).always((state, result, reject) -> cd.dismiss());
                    });

            cd.show(getSupportFragmentManager(), "unban_user");

        });

        banLoader = new BanLoader();
        getSupportLoaderManager().initLoader(BAN_LOADER_ID, null, banLoader);
        fetchUsersBanned();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on views inflated for
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hides the default title, because the custom title view is used instead, and shows the up
        // arrow; no menu items are inflated.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // With no parent declared for this activity, up navigation just finishes it.
                final Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent == null) {
                    finish();
                    return true;
                }
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // If going up would leave the app's task, or this is the task's root, a fresh back
                // stack ending at the parent is built; otherwise the existing parent is brought
                // forward.
                if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else
                    NavUtils.navigateUpTo(this, upIntent);
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportLoaderManager().destroyLoader(BAN_LOADER_ID);
    }

    private void fetchUsersBanned() {
        WrzUserManager wrzUserManager = new WrzUserManager();
        wrzUserManager.fetchAndSyncBannedUsers("Bearer "+ PreferenceManager.getDefaultSharedPreferences(BanActivity.this).getString("wirzAccessToken", null));
    }

    private class BanLoader implements LoaderManager.LoaderCallbacks<List<WrzBan>> {

        @Override
        public Loader<List<WrzBan>> onCreateLoader(int id, Bundle args) {
            From queryWrz = new Select().from(WrzBan.class).orderBy("username ASC");
            return new ModelLoader<>(BanActivity.this, WrzBan.class, queryWrz, false);
        }

        @Override
        public void onLoadFinished(Loader<List<WrzBan>> loader, List<WrzBan> data) {
            // Replaces the adapter's list with the loaded rows and redraws it; a null list shows
            // as empty because getCount checks for null.
            banAdapter.setDataSource(data);
            banAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader loader) { }
    }

}
