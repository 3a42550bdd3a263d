/*
 * Lets the signed-in user find opponents. A grouped list shows up to two recent opponents from
 * finished games plus a few random users, and typing switches to a flat list of server search
 * results. Tapping any user opens ChallengerActivity with that user's uid. onCreate binds the
 * views, wires a debounced text watcher and the click handlers, then either shows users passed in
 * the intent as JSON (the INVITABLE action) or calls fetchRandom. fetchRandom gathers random users
 * and hands over to getLatest, which merges them with local games, fills both groups and
 * re-enables the lens button through canSearch. searchText holds the newest query so that late
 * replies to older queries are dropped.
 */
package com.melveren.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.melveren.App;
import com.melveren.R;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.androidarsenal.core.NetUtils;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzUser;
import com.melveren.ui.challenger.ChallengerActivity;
import com.melveren.ui.invite.InviteReturnData;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.StoreUtils;
import com.melveren.util.UserIntentWrapper;
import com.melveren.util.WrzTextView;
import com.melveren.util.ui.CustomDialog;

import fr.tvbarthel.intentshare.IntentShare;
import fr.tvbarthel.intentshare.IntentShareListener;
import fr.tvbarthel.intentshare.loader.picasso.PicassoIconLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jdeferred.DeferredManager;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.parceler.Parcels;

/**
 * Relies on BaseActionBarActivity for showInternetError and showError, and overrides its
 * setToolbarProgressVisibility to drive the toolbar spinner.
 */
public class SearchActivity extends BaseActionBarActivity {

    /**
     * Built from Class.toString, so the value carries a "class " prefix before the qualified name.
     */
    public static final String TAG = SearchActivity.class.toString();
    private final int INVITE_NOTIFICATION_ID_MIN = 0;
    private final int INVITE_NOTIFICATION_ID_MAX = 100;

    @BindView(R.id.progress)
    CircularProgressView progress;
    @BindView(R.id.titleactionbar)
    WrzTextView title;

    @BindView(R.id.search_container)
    RelativeLayout searchContainer;

    @BindView(R.id.search_friends_container)
    LinearLayout searchFriendsContainer;
    @BindView(R.id.search_friends_edit_text)
    MaterialEditText searchFriendsMET;

    @BindView(R.id.list_challenger)
    ListView listView;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    @BindView(R.id.main_container)
    RelativeLayout mainContainer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.invite_email)
    ImageView inviteEmail;

    @BindView(R.id.share)
    FrameLayout share;

    private UserManager userManager;
    private CustomDialog inviteDialogFragment;
    private SharedPreferences prefs;

    /**
     * Backs the flat ListView. The item click handler indexes into this list by position, so it
     * must be the same list last passed to searchAdapter.setDatasource.
     */
    private List<WrzUser> fetchedUsers;
    /**
     * Copied back into fetchedUsers when the search box is cleared. Only its empty construction in
     * onCreate is shown here.
     */
    private List<WrzUser> initialFetchedUsers;

    private WrzUser userMe;
    private SearchAdapter searchAdapter;
    /**
     * Records the flat-list position of the last tapped user.
     */
    private int clickedUserPosition;

    /**
     * Raw server results for the current fetch. fetchRandom and getLatest fill them, and
     * fetchRandom replaces them with fresh lists at its start so that no data carries over between
     * fetches.
     */
    private ArrayList<WrzUserDTO> randomUsers = new ArrayList<>();
    private ArrayList<WrzUserDTO> latestUsers = new ArrayList<>();

    /**
     * Converted, filtered and sorted users handed to searchExpandableAdapter as its two groups.
     */
    private ArrayList<WrzUser> randomExpUsers = new ArrayList<>();
    private ArrayList<WrzUser> latestExpUsers = new ArrayList<>();

    /**
     * Gates the lens button. It is false until a fetch completes, and onLensClicked clears it
     * before refetching, so rapid taps cannot start overlapping fetches.
     */
    boolean canSearch = false;
    /**
     * Taken from the "facebook" intent extra and forwarded unchanged as EXTRA_FACEBOOK_FRIEND to
     * ChallengerActivity.
     */
    boolean fromFacebook = false;
    private SearchExpandableAdapter searchExpandableAdapter;
    /**
     * Most recent query passed to search. A reply is applied only if its query still equals this
     * value.
     */
    private String searchText = null;
    /**
     * Set to true when a typed query of two or more characters is searched, and to false when the
     * box is emptied.
     */
    private boolean inSearchMode = false;

    int timeout = 600; //wait for the next request for 600 ms
    /**
     * Replaced on every keystroke, because a cancelled java.util.Timer cannot schedule again.
     */
    Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even if the search field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        progress.setVisibility(View.GONE);
        title.setText(R.string.search_title);
        title.setTypeface(App.rexbold);

        setSupportActionBar(toolbar);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        userManager = new UserManager();
        searchAdapter = new SearchAdapter(this);
        initialFetchedUsers = new ArrayList<>();
        userMe = UserDao.getMe();

        searchFriendsMET.setTypeface(App.m500);
        searchFriendsMET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(final Editable text) {
                // Debounce: each edit cancels the pending task and starts a new 600 ms countdown.
                // For example, typing "ab" and then "abc" within 600 ms sends a single search for
                // "abc".
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's background thread. One typed character does
                                // nothing, two or more start a search, and an empty box restores
                                // the default list.
                                if (text != null && text.toString().length() > 1) {
                                    inSearchMode = true;
                                    final String searchedText = text.toString().length() > 0 ? text.toString() : null;
                                    search(searchedText);
                                } else if (text != null && text.toString().length() == 0) {
                                    searchText = null;
                                    inSearchMode = false;
                                    fetchedUsers = new ArrayList<>();
                                    fetchedUsers.addAll(initialFetchedUsers);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            expandableListView.setVisibility(View.VISIBLE);
                                            listView.setVisibility(View.GONE);
                                            searchAdapter.setDatasource(fetchedUsers);
                                            searchAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        },
                        timeout
                );
            }
        });
        // The keyboard's search key bypasses the debounce and searches the trimmed text at once.
        // Blank text is ignored inside search.
        searchFriendsMET.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (textView == null)
                    return false;

                final String searchedText = textView.getText().toString().trim();
                search(searchedText);
            }
            // Returns true for every action id, so this listener consumes each editor action, not
            // only search.
            return true;
        });

        listView.setAdapter(searchAdapter);
        listView.setVisibility(View.GONE);
        // Flat-list taps require a connection, close any open invite dialog, then open the
        // challenger screen for the user at that position.
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (!NetUtils.isOnline(this)) {
                showInternetError();
                return;
            }

            clickedUserPosition = position;

            if (inviteDialogFragment != null && inviteDialogFragment.isAdded())
                inviteDialogFragment.dismiss();

                // Assumes fetchedUsers is non-null here, which holds because the list is only made
                // visible after fetchedUsers has been filled.
                WrzUser user = fetchedUsers.get(position);
                startActivity(new IntentBuilder()
                        .context(this)
                        .activity(ChallengerActivity.class)
                        .extra("EXTRA_CHALLENGER_UID", user.uid)
                        .extra("EXTRA_FACEBOOK_FRIEND", fromFacebook)
                        .build());
        });

        searchExpandableAdapter = new SearchExpandableAdapter(this);
        expandableListView.setAdapter(searchExpandableAdapter);
        expandableListView.setVisibility(View.VISIBLE);

        // Returning true consumes group clicks, so the groups cannot be collapsed after getLatest
        // expands them.
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // Unlike the flat list, this dismisses the invite dialog before the connection check, and
        // it returns true on every path to consume the click.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (inviteDialogFragment != null && inviteDialogFragment.isAdded())
                inviteDialogFragment.dismiss();

            if (!NetUtils.isOnline(this)) {
                showInternetError();
                return true;
            }

            // Reads the user from the adapter by group and child index, not from fetchedUsers,
            // because the grouped view has its own data.
            WrzUser user = (WrzUser)parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
            startActivity(new IntentBuilder()
                    .context(this)
                    .activity(ChallengerActivity.class)
                    .extra("EXTRA_CHALLENGER_UID", user.uid)
                    .extra("EXTRA_FACEBOOK_FRIEND", fromFacebook)
                    .build());
            return true;
        });

        share.setVisibility(View.GONE);
        // Each tap builds a fresh share image and offers a chooser with the same promotional text
        // as plain text, mail body and tweet.
        share.findViewById(R.id.share).setOnClickListener(v -> {
            String textToShare = "*WIRZ - Words don't come easy*\n\n"
                    + getString(R.string.profile_share_text)
                    + "\n\nhttps://play.google.com/store/apps/details?id=com.melveren";
            IntentShare.with(this)
                    .chooserTitle(getString(R.string.choose))
                    .text(textToShare)
                    .iconLoader(new PicassoIconLoader())
                    .image(getShareableUri(BitmapFactory.decodeResource(getResources(), R.drawable.wirz_logo)))
                    .mailBody(textToShare)
                    .mailSubject("WIRZ - " + getString(R.string.app_slogan))
                    .facebookBody(Uri.parse("https://play.google.com/store/apps/details?id=com.melveren" + ""))
                    .twitterBody(textToShare)
                    .listener(new IntentShareListener() {
                        @Override
                        public void onCanceled() {
                        }

                        @Override
                        public void onCompleted(String s) {
                        }
                    })
                    .deliver();
        });

        // An intent with the INVITABLE action supplies its own user list and hides the search box.
        // Any other intent loads the default grouped list.
        fromFacebook = getIntent().getBooleanExtra("facebook", false);
        if (getIntent().getAction() != null && getIntent().getAction().equals("INVITABLE")) {
            title.setText(R.string.search_facebook_wirzers);

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchFriendsMET.getWindowToken(), 0);
            searchFriendsContainer.setVisibility(View.GONE);

            // Expects the "users" extra to be Gson JSON for UserIntentWrapper. A missing or empty
            // list leaves both lists as initialized, with the grouped view visible and empty.
            String json = getIntent().getStringExtra("users");
            Gson gson = new Gson();
            UserIntentWrapper wrapper = gson.fromJson(json, UserIntentWrapper.class);
            if (wrapper != null && wrapper.getUsers() != null && wrapper.getUsers().size() > 0) {
                fetchedUsers = new ArrayList<>();
                for (WrzUserDTO dto : wrapper.getUsers())
                    fetchedUsers.add(DtoEntityAdapter.createUserFromDTO(dto));

                searchAdapter.setDatasource(fetchedUsers);
                searchAdapter.notifyDataSetChanged();
                expandableListView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            // The share button starts hidden in onCreate and appears only when the caller sets
            // show_share.
            if (getIntent().getBooleanExtra("show_share", false))
                share.setVisibility(View.VISIBLE);

        } else {
            // fetchRandom is reached only on the non-INVITABLE path, so canSearch stays false
            // until that fetch completes.
            fetchRandom();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar Up arrow. Every other item id goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                // getParentActivityIntent returns null when no parent activity is declared, and in
                // that case the screen simply closes.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent == null) {
                    finish();
                    return true;
                }
                // With CLEAR_TOP, an existing parent instance in the task is brought forward and
                // the activities above it are removed.
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // If this activity opened in another app's task, or is the only one in its task,
                // the parent back stack is rebuilt. Otherwise it navigates up within the current
                // task.
                if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish so that the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending debounced search, so no task runs after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void setToolbarProgressVisibility(int visibility) {
        if (progress != null)
            progress.setVisibility(visibility);
    }

    @OnClick(R.id.lens_img_ico)
    public void onLensClicked(View view) {
        if (!NetUtils.isOnline(this)) {
            showInternetError();
            return;
        }

        if (canSearch) {
            canSearch = false;
            fetchRandom();
        }
    }

    /**
     * Composites the logo onto the action-bar colour, saves it under the fixed name share_img.png
     * in the cache images directory, and returns a Uri for that file.
     */
    private Uri getShareableUri(Bitmap splashImg) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        splashImg.compress(Bitmap.CompressFormat.PNG, 100, baos);

        // Same size and bitmap config as the source, so the logo drawn at 0,0 covers the canvas
        // exactly and its transparent pixels show the fill colour.
        Bitmap result = Bitmap.createBitmap(splashImg.getWidth(), splashImg.getHeight(), splashImg.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawColor(ContextCompat.getColor(this, R.color.wirz_action_bar));
        canvas.drawBitmap(splashImg, 0, 0, new Paint());
        StoreUtils storeUtils = new StoreUtils(this);
        // Saving must finish before the Uri is looked up, because getUriFromDir resolves the file
        // by the same name and directory.
        storeUtils.saveBitmapInUri(result, Uri.parse("share_img.png"), StoreUtils.CACHE_IMAGES_DIR);
        return storeUtils.getUriFromDir("share_img.png", StoreUtils.CACHE_IMAGES_DIR);
    }

    /**
     * Does nothing while the flat list is showing, whether it holds search results or the
     * INVITABLE list. It only re-arms canSearch so that the lens can be tapped again.
     */
    private void fetchRandom() {
        if (listView.getVisibility() == View.VISIBLE) {
            canSearch = true;
            return;
        }

        // Fresh lists, so data from a previous fetch cannot leak into this one. A failed fetch
        // therefore ends with an empty random group.
        randomUsers = new ArrayList<>();
        latestUsers = new ArrayList<>();

        randomExpUsers = new ArrayList<>();
        latestExpUsers = new ArrayList<>();

        DeferredManager dm = new AndroidDeferredManager();
        DeferredObject deferred1 = new DeferredObject();
        DeferredObject deferred2 = new DeferredObject();
        DeferredObject deferred3 = new DeferredObject();
        DeferredObject deferred4 = new DeferredObject();
        DeferredObject deferred5 = new DeferredObject();
        DeferredObject deferred6 = new DeferredObject();
        DeferredObject deferred7 = new DeferredObject();
        DeferredObject deferred8 = new DeferredObject();
        DeferredObject deferred9 = new DeferredObject();
        DeferredObject deferred10 = new DeferredObject();
        DeferredObject deferred11 = new DeferredObject();
        DeferredObject deferred12 = new DeferredObject();
        DeferredObject deferred13 = new DeferredObject();
        DeferredObject deferred14 = new DeferredObject();
        DeferredObject deferred15 = new DeferredObject();
        DeferredObject deferred16 = new DeferredObject();
        DeferredObject deferred17 = new DeferredObject();

        // Seventeen identical requests, each resolving its own DeferredObject. The bearer token is
        // read from the default preferences key wirzAccessToken.
        userManager.getRandomUsersWithoutGames(
                deferred1,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred2,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred3,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred4,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred5,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred6,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred7,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred8,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred9,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred10,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred11,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred12,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred13,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred14,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred15,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred16,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));
        userManager.getRandomUsersWithoutGames(
                deferred17,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null));

        final List<WrzUserDTO> allusers = new ArrayList<>();
        // Keeps only the first user of each non-empty reply, so allusers holds at most seventeen
        // candidates. These callbacks are attached before dm.when, so they fill allusers before
        // the combined done block reads it.
        DoneCallback doneCallback = result -> {
            if  (((ArrayList<WrzUserDTO>)result).size() > 0)
                allusers.add(((ArrayList<WrzUserDTO>)result).get(0));
        };
        FailCallback failCallback = result -> Log.v("TEST]", "Fail");
        // Local games in any state other than complete, rejected, refused or CANCELED, newest
        // first. Their challengers are left out of the random group.
        List<WrzGame> games = new Select()
                .from(WrzGame.class)
                .where("state != ? AND state != ? AND state != ? AND state != ?",
                        "complete",
                        "rejected",
                        "refused",
                        "CANCELED")
                .orderBy("created DESC")
                .execute();

        List<String> usernames = new ArrayList<>();
        // When all 17 promises resolve, the done block runs and getLatest follows. With
        // jdeferred's when(), one rejected request rejects the combined promise, so the done block
        // does not run for that fetch and getLatest runs from the fail block instead.
        dm.when(
                deferred1.promise().then(doneCallback).fail(failCallback),
                deferred2.promise().then(doneCallback).fail(failCallback),
                deferred3.promise().then(doneCallback).fail(failCallback),
                deferred4.promise().then(doneCallback).fail(failCallback),
                deferred5.promise().then(doneCallback).fail(failCallback),
                deferred6.promise().then(doneCallback).fail(failCallback),
                deferred7.promise().then(doneCallback).fail(failCallback),
                deferred8.promise().then(doneCallback).fail(failCallback),
                deferred9.promise().then(doneCallback).fail(failCallback),
                deferred10.promise().then(doneCallback).fail(failCallback),
                deferred11.promise().then(doneCallback).fail(failCallback),
                deferred12.promise().then(doneCallback).fail(failCallback),
                deferred13.promise().then(doneCallback).fail(failCallback),
                deferred14.promise().then(doneCallback).fail(failCallback),
                deferred15.promise().then(doneCallback).fail(failCallback),
                deferred16.promise().then(doneCallback).fail(failCallback),
                deferred17.promise().then(doneCallback)
        ).done((MultipleResults results) -> {
            // Removes duplicate usernames and stops at five. For example, first users A, B, A, C,
            // D, B, E, F yield A, B, C, D, E.
            List<WrzUserDTO> fromInternet = new ArrayList<>();
            for (WrzUserDTO user : allusers) {
                if (!usernames.contains(user.getUserName())) {
                    fromInternet.add(user);
                    usernames.add(user.getUserName());
                }

                if (fromInternet.size() == 5)
                    break;
            }

            // Drops any candidate whose id matches the challengerUid of an ongoing local game.
            // With no such games, all of up to five candidates are kept.
            if (!games.isEmpty()) {
                for (WrzUserDTO fetchedDTOUser : fromInternet) {
                    boolean shouldAdd = true;
                    for (WrzGame game : games) {
                        if (fetchedDTOUser.getId().equals(game.challengerUid)) {
                            shouldAdd = false;
                            break;
                        }
                    }

                    if (shouldAdd)
                        randomUsers.add(fetchedDTOUser);
                }
            } else {
                randomUsers.addAll(fromInternet);
            }

            // getLatest runs on both the success and failure paths, so the grouped list is always
            // rebuilt and canSearch is re-enabled.
            getLatest();
        }).fail(result -> getLatest());
    }

    /**
     * Builds the "latest" group from local completed games and finishes the random group, then
     * sorts both, refreshes the adapter and expands every group.
     */
    private void getLatest() {
        List<String> usernames = new ArrayList<>();
        List<String> ongoingUids = new ArrayList<>();

        // Ongoing games, meaning any state except complete, rejected, refused and CANCELED. A
        // challenger with one of these is left out of the latest group.
        List<WrzGame> gamesToCheck = new Select()
                .from(WrzGame.class)
                .where("state != ? AND state != ? AND state != ? AND state != ?",
                        "complete",
                        "rejected",
                        "refused",
                        "CANCELED")
                .orderBy("created DESC")
                .execute();

        // Newest first, so the two entries kept below are the most recently created completed
        // games with distinct opponents.
        List<WrzGame> gamesToAdd = new Select()
                .from(WrzGame.class)
                .where("state = ?",
                        "complete")
                .orderBy("created DESC")
                .execute();

        if (!gamesToAdd.isEmpty()) {
            for (WrzGame game : gamesToAdd) {
                boolean shouldAdd = true;
                for (WrzGame ongoingGame : gamesToCheck) {
                    // A finished opponent who also has an ongoing game is recorded in ongoingUids
                    // and skipped. For example, with an ongoing game against X and completed games
                    // Y, X, Z, W, the result is latestUsers [Y, Z] and ongoingUids [X].
                    if(game.challengerUid.equals(ongoingGame.challengerUid)) {
                        shouldAdd = false;
                        ongoingUids.add(game.challengerUid);
                        break;
                    }
                }

                if (shouldAdd) {
                    // Builds a DTO from the fields stored on the game. Skill and ranking are empty
                    // strings and score is -1, because no server profile is fetched.
                    WrzUserDTO friendly = new WrzUserDTO();
                    friendly.setUid(game.challengerUid);
                    friendly.setUserName(game.challengerName);
                    friendly.setPictureLink(game.challengerPictureLink);
                    friendly.setSkill("");
                    friendly.setRankingPos("");
                    friendly.setScore(-1);


                    // Duplicates are matched by challenger name, not uid. The cap of two applies
                    // to the whole group.
                    if (!usernames.contains(game.challengerName) && latestUsers.size() < 2) {
                        latestUsers.add(friendly);
                        usernames.add(game.challengerName);
                    }
                }
            }
        }

        for (WrzUserDTO dto : latestUsers) {
            WrzUser user = DtoEntityAdapter.createUserFromDTO(dto);
            // The DTO built above sets its uid through setUid. If the converted user comes out
            // without a uid, it is copied across so the child click can still pass
            // EXTRA_CHALLENGER_UID.
            if (TextUtils.isEmpty(user.uid))
                user.uid = dto.getUid();

            latestExpUsers.add(user);
        }

        // When a latest group exists, random users who are already in it (getId compared with
        // getUid) or who have an ongoing game are removed. Otherwise every random user is
        // converted as is.
        if (!latestUsers.isEmpty()) {
            for (WrzUserDTO fetchedDTOUser : randomUsers) {
                boolean shouldAdd = true;

                for (WrzUserDTO dto : latestUsers) {
                    if (fetchedDTOUser.getId().equals(dto.getUid())) {
                        shouldAdd = false;
                        break;
                    }
                }

                if (shouldAdd && !ongoingUids.contains(fetchedDTOUser.getId())) {
                    WrzUser user = DtoEntityAdapter.createUserFromDTO(fetchedDTOUser);
                    randomExpUsers.add(user);
                }
            }
        } else {
            for (WrzUserDTO dto : randomUsers) {
                WrzUser user = DtoEntityAdapter.createUserFromDTO(dto);
                randomExpUsers.add(user);
            }
        }


        // Both groups are sorted case-insensitively by username, so server order and game recency
        // are lost after selection.
        Collections.sort(latestExpUsers, (lhs, rhs) -> lhs.username.compareToIgnoreCase(rhs.username));
        Collections.sort(randomExpUsers, (lhs, rhs) -> lhs.username.compareToIgnoreCase(rhs.username));

        // Groups must be expanded after the data is set. Since group clicks are consumed, they
        // then stay open.
        searchExpandableAdapter.setDataSource(latestExpUsers, randomExpUsers);
        searchExpandableAdapter.notifyDataSetChanged();
        ((BaseExpandableListAdapter)expandableListView.getExpandableListAdapter()).notifyDataSetChanged();

        for (int i=0; i < searchExpandableAdapter.getGroupCount(); i++)
            expandableListView.expandGroup(i);

        // Re-arms the lens button only when the whole fetch has finished.
        canSearch = true;
    }

    /**
     * Sends one server query and shows its results in the flat list. It can be called from the
     * timer thread or from the editor action.
     */
    private void search(String searchedtext) {
        if (!NetUtils.isOnline(this)) {
            showInternetError();
            return;
        }

        // Empty or null text returns before searchText is updated, so any reply still pending for
        // the previous query can still apply.
        if (TextUtils.isEmpty(searchedtext))
            return;

        // Stored before the request, so each newer query makes the replies to earlier queries
        // stale.
        searchText = searchedtext;
        DeferredObject deferredObject = new DeferredObject();
        userManager.getUsers(deferredObject,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                searchedtext);

        deferredObject.promise().then(o ->  {
            ArrayList<WrzUserDTO> dtoList = ((ArrayList<WrzUserDTO>) o);
            // An empty result leaves the current list unchanged. For example, if the reply to "ab"
            // arrives after "abc" was sent, searchText is "abc" and the "ab" results are
            // discarded.
            if (dtoList.size() > 0 && searchedtext.equals(searchText)) {
                fetchedUsers = new ArrayList<>();

                for (WrzUserDTO dto : dtoList)
                    fetchedUsers.add(DtoEntityAdapter.createUserFromDTO(dto));

                expandableListView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                searchAdapter.setDatasource(fetchedUsers);
                searchAdapter.notifyDataSetChanged();

                // Closes the keyboard only after results are shown, so the user can keep typing
                // while a query returns nothing.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchFriendsMET.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Uses the upper-cased warning string as the dialog title.
     */
    private void showInfo(final String text) {
        showError(getString(R.string.warning).toUpperCase(), text);
    }

    /**
     * Calls super.showError directly, skipping any showError override in this class.
     */
    private void showInfo(final String title, final String text) {
        super.showError(title, text);
    }

    /**
     * Sets the activity result with the given return data and finishes the activity
     * when the result code is -1.
     * @param resultCode the activity result code
     * @param code the code stored in the return data
     */
    private void resolveActivity(int resultCode, int code, String message, String gameUid) {
        // Fills a fresh InviteReturnData and returns it to the caller as a Parceler-wrapped extra
        // under RESULT_DATA.
        InviteReturnData data = InviteReturnData.create();
        data.setCode(code);
        data.setMessage(message);
        data.setGameUid(gameUid);

        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA, Parcels.wrap(InviteReturnData.class, data));
        setResult(resultCode, intent);

        // For any other result code, the result is set but the activity stays open.
        if (resultCode == CODE_ERROR)
            finish();
    }

    /**
     * Intent extra key under which resolveActivity stores the wrapped InviteReturnData.
     */
    public static final String RESULT_DATA = "result_data";
    public static final int CODE_CANCELED = 0;
    public static final int CODE_GAME_UID = 1;
    /**
     * resolveActivity compares its resultCode with this value to decide whether to finish.
     */
    public static final int CODE_ERROR = -1;
}
