/*
 * Shows one two-player word game with its three rounds, and starts or resumes play from it. The
 * game uid comes from the launching intent; onCreate loads the game and the local user from the
 * database. A Loader over the round table then fills the rounds list and redraws the header, the
 * state line and the round rows. onResume re-reads the database, refreshes the game and its rounds
 * from the server into that table, and attaches a Firebase listener that shows the chat badge
 * while the challenger's conversation has unread messages. Tapping the state line or a round row
 * either requests a new round, replays a pending one, or opens a round's outcome, and every path
 * into GameActivity first passes the trial gate in goToGameActivity.
 */
package com.melveren;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nex3z.notificationbadge.NotificationBadge;
import com.squareup.picasso.Picasso;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.androidarsenal.core.NetUtils;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.game.GameManager;
import com.melveren.api.round.RoundManager;
import com.melveren.api.transaction.TransactionManager;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.chat.interfaces.IFirebase;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.ConversationStream;
import com.melveren.chat.persistence.Participant;
import com.melveren.commons.v1.base.WrzBaseDTO;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.commons.v1.resources.WrzStatisticDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzConversationManager;
import com.melveren.datasource.WrzGameManager;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzBan;
import com.melveren.model.WrzFreeze;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;
import com.melveren.socialapi.manager.FirebaseAuthManager;
import com.melveren.ui.challenger.ChallengerActivity;
import com.melveren.ui.game.dialogs.FireCompletedDialogFragment;
import com.melveren.ui.game.interfaces.IFireCompletedCallback;
import com.melveren.ui.outcome.RoundOutcomeActivity;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.Letters;
import com.melveren.util.StoreUtils;
import com.melveren.util.WrzTextView;
import com.melveren.util.prefs.GamePreferenceUtils;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;
import com.melveren.util.ui.TrialHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.tvbarthel.intentshare.IntentShare;
import fr.tvbarthel.intentshare.IntentShareListener;
import fr.tvbarthel.intentshare.loader.picasso.PicassoIconLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit.RetrofitError;

public class DetailGameActivity extends BaseActionBarActivity implements IFireCompletedCallback {
    /**
     * End-of-game dialog from askRevenge. It is kept so that a second onResume does not stack
     * another copy while one is attached, and so onConcreteDialogDismiss can close it.
     */
    FireCompletedDialogFragment completedDialogFragment;
    /**
     * Dialog offering a new game against the same challenger once this one is complete; built
     * lazily by askReplay.
     */
    private CustomDialog replayDialogFragment;
    /**
     * Dialog shown by showNoAttempts when the trial lock blocks a new round.
     */
    private CustomDialog attemptsDialogFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.badge)
    NotificationBadge badge;
    @BindView(R.id.titleactionbar)
    WrzTextView title;
    /**
     * Local user row, read in onCreate and re-read in onResume. Views with the g1 prefix show this
     * user's name, picture and skill.
     */
    private WrzUser meUser;
    @BindView(R.id.g1_total)
    WrzTextView g1_total;
    @BindView(R.id.g2_total)
    WrzTextView g2_total;
    @BindView(R.id.detail_g1_level)
    WrzTextView g1_level;
    @BindView(R.id.detail_g2_level)
    WrzTextView g2_level;
    @BindView(R.id.progress)
    CircularProgressView progress;
    @BindView(R.id.icon)
    ImageView chatIV;
    /**
     * Listener on the current user's conversation node, created once by startFbListener and
     * detached and cleared in onPause, so each resume attaches one fresh instance.
     */
    private ValueEventListener fbConversationListener;
    /**
     * Id of the round Loader; onCreate and onDestroy must use the same value.
     */
    private static int ROUNDS_LOADER_ID = 9001;
    /**
     * Lower bound, inclusive, for the random notification group of a new game when no stored game
     * has one yet.
     */
    private final int INVITE_NOTIFICATION_ID_MIN = 0;
    /**
     * Upper bound, exclusive: nextInt(800 - 0) + 0 yields 0 to 799.
     */
    private final int INVITE_NOTIFICATION_ID_MAX = 800;
    private FirebaseChatManager firebaseChatManager;
    @BindView(R.id.game_status) WrzTextView gameStatus;
    // GAME state content
    private String gameUid;
    /**
     * Current game row. Most methods dereference it without a check, so the uid passed in the
     * intent has to match a stored game.
     */
    private WrzGame game;
    /**
     * Rounds of this game ordered by number ascending, as delivered by RoundLoader. Click handlers
     * treat the last element as the latest round and position i as round i + 1.
     */
    private List<WrzRound> rounds;
    // Misc
    private RoundManager roundManager;
    private NotificationManager mNotificationManager;
    /**
     * Result of GameDao.getStateOfGameByRoundState; its state text is shown for a game in
     * "gaming", and its canFire flag decides whether tapping the state line starts or replays a
     * round.
     */
    private GameDao.GameStateHelper gameStateHelper;
    SharedPreferences prefs;
    private ConversationManager conversationManager;
    @BindView(R.id.name_g1)
    AutofitTextView name_g1;
    @BindView(R.id.detail_g1_image)
    CircleImageView detail_g1_image;
    @BindView(R.id.detail_g1_image_round1)
    CircleImageView detail_g1_image_round1;
    @BindView(R.id.detail_g1_level_round1)
    TextView detail_g1_level_round1;
    @BindView(R.id.detail_g1_image_round2)
    CircleImageView detail_g1_image_round2;
    @BindView(R.id.detail_g1_level_round2)
    TextView detail_g1_level_round2;
    @BindView(R.id.detail_g1_image_round3)
    CircleImageView detail_g1_image_round3;
    @BindView(R.id.detail_g1_level_round3)
    TextView detail_g1_level_round3;
    @BindView(R.id.name_g2)
    AutofitTextView name_g2;
    @BindView(R.id.detail_g2_image)
    CircleImageView detail_g2_image;
    @BindView(R.id.detail_g2_image_round1)
    CircleImageView detail_g2_image_round1;
    @BindView(R.id.detail_g2_level_round1)
    TextView detail_g2_level_round1;
    @BindView(R.id.detail_g2_image_round2)
    CircleImageView detail_g2_image_round2;
    @BindView(R.id.detail_g2_level_round2)
    TextView detail_g2_level_round2;
    @BindView(R.id.detail_g2_image_round3)
    CircleImageView detail_g2_image_round3;
    @BindView(R.id.detail_g2_level_round3)
    TextView detail_g2_level_round3;

    @BindView(R.id.state_of_game)
    WrzTextView state_of_game;
    @BindView(R.id.state_of_game_fl)
    FrameLayout state_of_game_fl;

    @BindView(R.id.round1_container)
    RelativeLayout round1_container;
    @BindView(R.id.round1_container_hover)
    RelativeLayout round1_container_hover;
    @BindView(R.id.title_round_1)
    TextView title_round_1;
    @BindView(R.id.round1_score_g1)
    WrzTextView round1_score_g1;
    @BindView(R.id.round1_number_of_words_g1)
    WrzTextView round1_number_of_words_g1;
    @BindView(R.id.round1_score_g2)
    WrzTextView round1_score_g2;
    @BindView(R.id.round1_number_of_words_g2)
    WrzTextView round1_number_of_words_g2;
    @BindView(R.id.round2_container)
    RelativeLayout round2_container;
    @BindView(R.id.round2_container_hover)
    RelativeLayout round2_container_hover;
    @BindView(R.id.title_round_2)
    TextView title_round_2;
    @BindView(R.id.round2_score_g1)
    WrzTextView round2_score_g1;
    @BindView(R.id.round2_number_of_words_g1)
    WrzTextView round2_number_of_words_g1;
    @BindView(R.id.round2_score_g2)
    WrzTextView round2_score_g2;
    @BindView(R.id.round2_number_of_words_g2)
    WrzTextView round2_number_of_words_g2;
    @BindView(R.id.round3_container)
    RelativeLayout round3_container;
    @BindView(R.id.round3_container_hover)
    RelativeLayout round3_container_hover;
    @BindView(R.id.title_round_3)
    TextView title_round_3;
    @BindView(R.id.round3_score_g1)
    WrzTextView round3_score_g1;
    @BindView(R.id.round3_number_of_words_g1)
    WrzTextView round3_number_of_words_g1;
    @BindView(R.id.round3_score_g2)
    WrzTextView round3_score_g2;
    @BindView(R.id.round3_number_of_words_g2)
    WrzTextView round3_number_of_words_g2;
    /**
     * Which player setImageForPlayers highlights for a completed round: FROM_TO the g1 image,
     * TO_FROM the g2 image, TOTO_FROMFROM neither, with both left at normal emphasis.
     */
    public static final int FROM_TO = 0;
    public static final int TO_FROM = 1;
    public static final int TOTO_FROMFROM = 2;

    /**
     * Lets the base activity drive the toolbar spinner; the null check covers calls made before
     * ButterKnife has bound the view.
     */
    @Override
    public void setToolbarProgressVisibility(int visibility) {
        if (progress != null) progress.setVisibility(visibility);
    }

    /**
     * ButterKnife.bind has to run before anything touches a bound field. setupViews has to run
     * before refreshDetailsView, because it sets the tags that onRoundClick reads. The first
     * refresh happens before any rounds exist, and the loader callback redraws once the rounds
     * arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_details);
        ButterKnife.bind(this);
        // gameUid is set only for an intent with action "DETAILS" and a "gameUid" extra. Otherwise
        // it stays null and the database lookup below runs with a null uid.
        if (getIntent().getAction() != null && getIntent().getAction().equals("DETAILS")) {
            if (getIntent().getStringExtra("gameUid") != null)
                gameUid = getIntent().getStringExtra("gameUid");
        }
        progress.setVisibility(View.GONE);
        title.setTypeface(App.rexbold);
        title.setText(getString(R.string.details_game_title).toUpperCase());
        setSupportActionBar(toolbar);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        roundManager = new RoundManager();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        firebaseChatManager = new FirebaseChatManager();
        conversationManager = new ConversationManager();
        // Both rows are read from the local database only; fetchUserMe and fetchGame in onResume
        // bring them up to date from the server.
        meUser = UserDao.getMe();
        game = GameDao.getGameByUid(gameUid);
        gameStateHelper = new GameDao.GameStateHelper();
        rounds = new ArrayList<>();
        setupViews();
        refreshDetailsView();
        badge.setVisibility(View.GONE);
        // The badge is a plain unread marker: its text stays "1" whatever the unread count, and
        // only its visibility changes in the Firebase listener.
        badge.setText("1");
        // initLoader reuses an existing loader with this id if one survives, so onLoadFinished can
        // deliver rounds without a new query.
        getSupportLoaderManager().initLoader(ROUNDS_LOADER_ID, null, new RoundLoader());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onHomeUpNavigation(WirzActivity.class);
    }


    /**
     * Runs on every return to the screen: it re-reads both rows, because GameActivity or the
     * network callbacks may have changed them, then offers a rematch and starts the server
     * refresh. Finally it makes sure the challenger's Firebase uid is known before attaching the
     * chat listener.
     */
    @Override
    protected void onResume() {
        super.onResume();

        hideLoadingDialog();
        meUser = UserDao.getMe();
        game = GameDao.getGameByUid(gameUid);
        // askRevenge runs before the refresh, so it judges the game by the state already stored
        // locally.
        askRevenge();
        fetchUserMe();
        fetchGame(game.uid);

        // A stored Firebase uid lets the listener start at once. Otherwise the uid is looked up
        // from the server-side challenger uid, and the listener starts only after that lookup
        // succeeds.
        if(!TextUtils.isEmpty(game.challengerFirebaseUid)){
            startFbListener();
        } else {
            // Without a challenger uid there is nothing to resolve, and the chat badge stays
            // hidden for this resume.
            if(TextUtils.isEmpty(game.challengerUid))
                return;
            showLoadingDialog(true);
            // continueWithTask turns a failed lookup into a failed task, so the completion
            // listener below skips startFbListener. A success is written to the game row first, so
            // later resumes take the fast path.
            firebaseChatManager
                    .getIdFromIds(game.challengerUid)
                    .continueWithTask(task -> {
                                if(task.getException() != null)
                                    return Tasks.forException(task.getException());

                                game.challengerFirebaseUid = task.getResult();
                                game.save();

                                return Tasks.forResult(true);
                            }
                    )
                    .addOnCompleteListener(task -> {
                                hideLoadingDialog();
                                if(task.isSuccessful())
                                    startFbListener();
                            }
                    );

        }


    }

    /**
     * Undoes startFbListener. The same conversation lookup is repeated because removeEventListener
     * must target the same database reference the listener was added to.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(FirebaseAuth.getInstance().getCurrentUser() == null)
            return;

        // Looked up by the pair of Firebase uids; a null result means no conversation exists, and
        // then nothing was attached in startFbListener either.
        Conversation existingOrCachedConversation =
                Conversation.getExistingConversation(this, FirebaseAuth.getInstance().getCurrentUser().getUid(), game.challengerFirebaseUid);

        if(existingOrCachedConversation != null)
            if(fbConversationListener != null){
                FirebaseDatabase.getInstance().getReference()
                        .child("participants")
                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .child("conversations")
                        .child(existingOrCachedConversation.getId())
                        .removeEventListener(fbConversationListener);

                // Clearing the field makes the next startFbListener build a new listener instead
                // of reusing one that is no longer attached.
                fbConversationListener = null;
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingProcessor != null) {
            billingProcessor.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroys in memory loaders
        getSupportLoaderManager().destroyLoader(ROUNDS_LOADER_ID);

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The listener is attached to participants/<my uid>/conversations/<conversation id> only when
     * a conversation already exists locally or in cache. Without a signed-in Firebase user nothing
     * happens.
     */
    private void startFbListener() {
        if(FirebaseAuth.getInstance().getCurrentUser() == null)
            return;

        // An existing instance is reused, so a second call while the field is still set adds the
        // same listener object again rather than building a new one.
        if (fbConversationListener == null) {
            fbConversationListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    int vis;

                    // A missing node leaves the badge as it is, neither shown nor hidden.
                    if (!dataSnapshot.exists())
                        return;

                    ConversationStream conversationStream = dataSnapshot.getValue(ConversationStream.class);
                    // Unread messages make the badge visible and also push the stream into the
                    // local conversation store under the id generated from both Firebase uids. The
                    // last argument, 10, is passed through to updateConversation as given.
                    if (conversationStream != null && conversationStream.getUnreadCount() > 0) {
                        vis = View.VISIBLE;

                        String conversationId =
                                ConversationManager.generateConversationId(
                                        FirebaseAuthManager.getFirebaseUser().getUid(),
                                        game.challengerFirebaseUid
                                );

                        conversationManager.updateConversation(
                                App.getContext(),
                                conversationId,
                                conversationStream,
                                FirebaseAuthManager.getFirebaseUser().getUid(),
                                10
                        );

                    } else
                        vis = View.GONE;

                    // A local ban row for the challenger overrides any unread count, so the badge
                    // never shows for a banned user.
                    WrzBan existingBan = new Select().from(WrzBan.class).where("uid = ?", game.challengerUid).executeSingle();

                    if (existingBan != null)
                        vis = View.GONE;

                    badge.setVisibility(vis);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            };
        }

        // Resolved again here rather than cached, because the conversation may have been created
        // since the last resume.
        Conversation existingOrCachedConversation =
                Conversation.getExistingConversation( this, FirebaseAuth.getInstance().getCurrentUser().getUid(), game.challengerFirebaseUid);

        if (existingOrCachedConversation != null)
            FirebaseDatabase.getInstance().getReference()
                    .child("participants")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("conversations")
                    .child(existingOrCachedConversation.getId())
                    .addValueEventListener(fbConversationListener);

    }

    /**
     * Fire-and-forget refresh of the local user using the stored access token; the result is not
     * awaited here, and meUser is only re-read on the next onResume.
     */
    private void fetchUserMe() {
        new WrzUserManager().fetchOnlyUser(prefs.getString("wirzAccessToken", null));
    }

    /**
     * Requests the game from the server and mirrors the response into the local game and round
     * tables. The loader then sees the new rows through the database, not through this method.
     */
    private void fetchGame(String gameUid) {
        GameManager gameManager = new GameManager();
        DeferredObject d = new DeferredObject();
        gameManager.getGame(d, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), gameUid);

        d.promise().then((Object resultDTO) -> {
            // Inside this lambda, gameUid is the method parameter.
            WrzGameDTO gameDTO = (WrzGameDTO) resultDTO;
            GameDao.createOrUpdate(DtoEntityAdapter.createGameFromDTO(gameDTO));
            // Rounds are written in one ActiveAndroid transaction. If any write throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch,
            // while the game row written just above stays saved.
            if(gameDTO.getWrzRounds() != null && !gameDTO.getWrzRounds().isEmpty()){
            ActiveAndroid.beginTransaction();
            try {
                for (WrzRoundDTO round :
                        gameDTO.getWrzRounds()) {
                    RoundDao.createOrUpdate(DtoEntityAdapter.createRoundFromDTO(round), gameUid);
                }
            ActiveAndroid.setTransactionSuccessful();
            } catch (Exception e) {
              e.printStackTrace();
            }  finally {
              ActiveAndroid.endTransaction();
            }}

            // The row is re-read by the server id so the Firebase uid check sees what the database
            // now holds. The string "none" counts as missing, the same as an empty value.
            WrzGame fetchedGame = GameDao.getGameByUid(gameDTO.getId());

            if(TextUtils.isEmpty(fetchedGame.challengerFirebaseUid) || fetchedGame.challengerFirebaseUid.equals("none"))
                fetchChallengerUid(fetchedGame);

        });
    }

    /**
     * Resolves the challenger's Firebase uid and stores it on the passed row. It does not attach
     * the chat listener; that happens on the next onResume, which then finds the uid set.
     */
    private void fetchChallengerUid(WrzGame game) {
        // An empty challengerUid returns before the loading dialog is shown.
        if(TextUtils.isEmpty(game.challengerUid))
            return;
        showLoadingDialog(true);

        new FirebaseChatManager()
                .getIdFromIds(game.challengerUid)
                .addOnCompleteListener(task -> {
                    hideLoadingDialog();
                    if (task.isSuccessful()) {
                        game.challengerFirebaseUid = task.getResult();
                        game.save();
                    }
                });
    }

    /**
     * One-time view setup: typefaces, hidden per-round level labels, and round rows made
     * clickable.
     */
    private void setupViews() {
        ((WrzTextView) findViewById(R.id.game_status)).setTypeface(App.rexbold);

        // The tag is the round number, 1 to 3, that onRoundClick turns back into a list position.
        round1_container.setTag(1);
        round1_container.setOnClickListener(onRoundClick);
        round1_container.setClickable(true);
        round2_container.setTag(2);
        round2_container.setOnClickListener(onRoundClick);
        round2_container.setClickable(true);
        round3_container.setTag(3);
        round3_container.setOnClickListener(onRoundClick);
        round3_container.setClickable(true);

        state_of_game.setTypeface(App.m700);
        name_g1.setTypeface(App.m700);
        name_g2.setTypeface(App.m700);
        g1_total.setTypeface(App.rexbold);
        g2_total.setTypeface(App.rexbold);
        g1_level.setTypeface(App.rexbold);
        g2_level.setTypeface(App.rexbold);
        detail_g1_level_round1.setTypeface(App.rexbold);
        detail_g2_level_round1.setTypeface(App.rexbold);
        detail_g1_level_round2.setTypeface(App.rexbold);
        detail_g2_level_round2.setTypeface(App.rexbold);
        detail_g1_level_round3.setTypeface(App.rexbold);
        detail_g2_level_round3.setTypeface(App.rexbold);

        detail_g1_level_round1.setVisibility(View.GONE);
        detail_g2_level_round1.setVisibility(View.GONE);
        detail_g1_level_round2.setVisibility(View.GONE);
        detail_g2_level_round2.setVisibility(View.GONE);
        detail_g1_level_round3.setVisibility(View.GONE);
        detail_g2_level_round3.setVisibility(View.GONE);

        // These lookups use the same ids as the @BindView fields, so they leave the fields
        // pointing at the views ButterKnife already bound.
        round1_number_of_words_g1 = findViewById(R.id.round1_number_of_words_g1);
        round1_number_of_words_g2 = findViewById(R.id.round1_number_of_words_g2);
        round1_score_g1.setTypeface(App.rexbold);
        round1_number_of_words_g1.setTypeface(App.m500);
        round1_score_g2.setTypeface(App.rexbold);
        round1_number_of_words_g2.setTypeface(App.m500);

        round2_number_of_words_g1 = findViewById(R.id.round2_number_of_words_g1);
        round2_number_of_words_g2 = findViewById(R.id.round2_number_of_words_g2);
        round2_score_g1.setTypeface(App.rexbold);
        round2_number_of_words_g1.setTypeface(App.m500);
        round2_score_g2.setTypeface(App.rexbold);
        round2_number_of_words_g2.setTypeface(App.m500);

        round3_number_of_words_g1 = findViewById(R.id.round3_number_of_words_g1);
        round3_number_of_words_g2 = findViewById(R.id.round3_number_of_words_g2);
        round3_score_g1.setTypeface(App.rexbold);
        round3_number_of_words_g1.setTypeface(App.m500);
        round3_score_g2.setTypeface(App.rexbold);
        round3_number_of_words_g2.setTypeface(App.m500);
    }

    /**
     * Opens the outcome screen for a tapped round row, and only for a round in state
     * "complete_g2".
     */
    View.OnClickListener onRoundClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();

            // The tag maps to rounds.get(tag - 1), which relies on the list being ordered by
            // number with no gaps. With two rounds loaded, tapping row 3 gives index 3 > 2 and so
            // null, and nothing happens.
            WrzRound selectedRound = (!rounds.isEmpty() && index <= rounds.size()) ? rounds.get(index - 1) : null;
            if (selectedRound != null && selectedRound.state.equals("complete_g2")) {
                Intent i = new Intent(getApplicationContext(), RoundOutcomeActivity.class);
                i.putExtra("roundUid", selectedRound.uid);
                i.putExtra("gameUid",game.uid);
                i.setAction("OUTCOME");
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    };

    /**
     * Main action of the screen. The result depends on whether rounds exist, whether the latest
     * round has a freeze row, the game state, the canFire flag, and whether the local user created
     * the game (emitterUid).
     */
    @OnClick(R.id.state_of_game)
    void onStateOfGameClicked() {
        // With no rounds only the emitter can start round 1; for the challenger the tap does
        // nothing.
        if (rounds.isEmpty()) {
            if (game.emitterUid.equals(meUser.uid)) {
                if (!NetUtils.isOnline(this)) {
                    showInternetError();
                    return;
                }
                firstRound();
            }
        } else {
            // Last element is the highest-numbered round because the loader orders by number
            // ascending.
            WrzRound lastRound = rounds.get(rounds.size() - 1);
            // A freeze row for the latest round resumes that round at once, with no online check
            // and no delay, before any state rules are applied.
            WrzFreeze freeze = new Select().from(WrzFreeze.class).where("round_uid = ?", lastRound.uid).executeSingle();
            if (freeze != null) {
                goToGameActivity(lastRound.word, App.timer, lastRound.gameUid, lastRound.uid,false,0);
                return;
            }
            // Recomputed here instead of trusting the value left by finalizeGameState, because the
            // rounds may have changed since the last redraw.
            gameStateHelper = GameDao.getStateOfGameByRoundState(game);
            // A finished game always offers a replay, even when canFire is also set.
            if (game.state.equals("complete")) {
                if(!NetUtils.isOnline(this)){
                    showInternetError();
                    return;
                } else askReplay();
            } else if (gameStateHelper.canFire) {
                if(!NetUtils.isOnline(this)){
                    showInternetError();
                    return;
                } else {
                    // The emitter asks for round size + 1: one round gives 2, two give 3. Three
                    // rounds pass 4, which handleRound treats as a retry of round 3.
                    if (game.emitterUid.equals(meUser.uid)) {
                        switch (rounds.size()) {
                            case 0:
                                break;
                            case 1:
                                handleRound(null, 2);
                                break;
                            case 2:
                                handleRound(null, 3);
                                break;
                            case 3:
                                handleRound(null, 4);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // The challenger never creates rounds; it replays the latest existing one
                        // through handleRound with the -1 marker.
                        switch (rounds.size()) {
                            case 0:
                                break;
                            case 1:
                                WrzRound firstRound = rounds.get(0);
                                handleRound(firstRound, -1);
                                break;
                            case 2:
                                WrzRound secondRound = rounds.get(1);
                                handleRound(secondRound, -1);
                                break;
                            case 3:
                                WrzRound thirdRound = rounds.get(2);
                                handleRound(thirdRound, -1);
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        }

    }

    /**
     * The failure object is cast to RetrofitError without a check, so this only suits failures
     * from the Retrofit-backed managers. Only a body whose code is ROUND_INCOMPLETE_STATUS leads
     * anywhere: the first round of this game, in the order RoundDao returns them, that is not
     * "complete_g2" is reopened in GameActivity at once.
     */
    private void handleFailError(Object error) {
        RetrofitError retrofitError = (RetrofitError) error;
        WrzResponseDTO responseDTO = (WrzResponseDTO) retrofitError.getBodyAs(WrzResponseDTO.class);
        if (responseDTO != null) switch (responseDTO.getCode()) {
            case WrzBaseDTO.Codes.ROUND_INCOMPLETE_STATUS:
                for (WrzRound round : RoundDao.getRoundsOfGame(gameUid)) {
                    if (!round.state.equals("complete_g2")) {
                        goToGameActivity(round.word, App.timer, gameUid, round.uid,false,0);
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Two modes. With a round and number -1 it replays that round if its state allows it. With a
     * null round it asks the server for a new round with the given number; number 4 is a special
     * case.
     */
    private void handleRound(WrzRound round, int number) {
        if (round != null && number == -1) {
            boolean isExpired = false;
            int code = 0;
            // Only "complete_g1" and "pending_g2" lead to a replay; every other state, such as
            // "pending_g1" or "complete_g2", returns without any request. The separate codes end
            // in the same action.
            switch (round.state) {
                case "complete_g1":
                    code = 0;
                    isExpired = true;
                    break;
                case "pending_g2":
                    code = 1;
                    isExpired = true;
                default:
                    break;
            }
            if (isExpired) {
                switch (code) {
                    case 1:case 0:
                        differForGameHelper(round);
                        break;
                }
            }
            return;
        }
        // Number 4 is never sent to the server. It requests round 3 again, and only when a stored
        // round 3 is still "pending_g1"; with no such round the tap does nothing.
        if (number == 4) {
            List<WrzRound> roundList = RoundDao.getRoundsOfGame(gameUid);
            for (WrzRound r : roundList) {
                if (r.number == 3 && r.state.equals("pending_g1")) {
                    nextRound(3);
                }
            }
        } else {
            nextRound(number);
        }
    }

    /**
     * Moves a round to "pending_g2" on the server with an empty statistic, then mirrors that state
     * locally and opens the round after a 2250 ms delay. The loading dialog shown here is hidden
     * only on failure.
     */
    private void differForGameHelper(WrzRound round){
        showLoadingDialog(false);
        WrzRoundDTO dto = DtoEntityAdapter.createRoundDTOFromRound(round);
        dto.setStatus("pending_g2");
        dto.setStatistic(new WrzStatisticDTO());
        DeferredObject deferred = new DeferredObject();
        roundManager.editRound(deferred, BaseRestAdapter.BACKGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), round.uid, dto);

        deferred.promise().then((Object result) -> {
            WrzResponseDTO responseDTO = (WrzResponseDTO) result;
            // The local row is looked up by the id the server returns; if it is not stored
            // locally, the game does not open and the loading dialog stays up.
            WrzRound editedRound = RoundDao.getRoundByUid(responseDTO.getId());
            if (editedRound != null) {
                editedRound.state = "pending_g2";
                editedRound.gameUid = gameUid;
                editedRound.save();
                goToGameActivity(editedRound.word, App.timer, gameUid, editedRound.uid, false, 2250);
            }
        }).fail((Object error) -> {
            hideLoadingDialog();
            handleFailError(error);
        });
    }

    /**
     * Creates round 1 on the server from the current game and stores it. The positional "0", "0",
     * "1" and null arguments are passed to newRound as they stand, with "1" in the slot nextRound
     * fills with the round number.
     */
    private void firstRound() {
        showLoadingDialog(false);
        WrzGameDTO gameDTO = DtoEntityAdapter.createGameDTOFromGame(game);
        DeferredObject deferred = new DeferredObject();
        roundManager.newRound(deferred, BaseRestAdapter.BACKGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), "0", "0", "1", null, gameDTO);
        deferred.promise().then(o -> {
            WrzRound wrzRound = DtoEntityAdapter.createRoundFromDTO((WrzRoundDTO) o);
            RoundDao.createOrUpdate(wrzRound, gameUid);
            WrzGame newGame = GameDao.getGameByUid(gameUid);
            // The game row is re-read before being marked "gaming" so the save does not overwrite
            // columns written meanwhile by fetchGame.
            newGame.state = "gaming";
            newGame.save();

            goToGameActivity(wrzRound.word, App.timer, gameUid, wrzRound.uid, false, 2250);

        }).fail(o -> {
            hideLoadingDialog();
            handleFailError(o);
        });
    }

    /**
     * Same request as firstRound but with the round number as a string, so 3 becomes "3". The null
     * game guard skips the request, which leaves the loading dialog showing.
     */
    private void nextRound(int number) {
        showLoadingDialog(false);

        if (game != null) {
            WrzGameDTO gameDTO = DtoEntityAdapter.createGameDTOFromGame(game);
            DeferredObject deferred = new DeferredObject();
            roundManager.newRound(deferred, BaseRestAdapter.BACKGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), "0", "0", number + "", null, gameDTO);
            deferred.promise().then(o -> {
                WrzRound wrzRound = DtoEntityAdapter.createRoundFromDTO((WrzRoundDTO) o);
                RoundDao.createOrUpdate(wrzRound, gameUid);
                WrzGame newGame = GameDao.getGameByUid(gameUid);
                newGame.state = "gaming";
                newGame.save();

                goToGameActivity(wrzRound.word, App.timer, gameUid, wrzRound.uid, false, 2250);


            }).fail(o -> {
                hideLoadingDialog();
                handleFailError(o);
            });

        }
    }

    /**
     * Launches GameActivity for a round after an optional delay. Users whose role is not 1 first
     * go through the trial gate. One attempt is counted for every launch that passes the gate,
     * before the delay starts.
     */
    private void goToGameActivity(String word, Integer timer, String gameUid, String roundUid, boolean isReplay, int delay) {
        if (UserDao.getMe().role != 1) {
            if (!TrialHelper.areThereAvailableGames(this)) {
                TrialHelper.applyTime(this);
                // TrialHelper.applyTime runs first so that getLockedTime reads the lock it may
                // have just set. A lock time in the past means the wait is over, and the trial
                // state is reset instead.
                DateTime now = DateTime.now(DateTimeZone.UTC);
                long nowTime = now.getMillis();
                long lockedTime = GamePreferenceUtils.getInstance(this).getLockedTime();
                if (nowTime < lockedTime) {
                    DateTime msLocked = new DateTime().withMillis(lockedTime - nowTime);
                    // Remaining minutes are rounded up by whole seconds. 150,500 ms gives min 2
                    // with 30 leftover seconds, so "3 mins". 120,500 ms gives min 2 with 0
                    // seconds, so "2 mins", as the half second is dropped. 59,000 ms gives 0 with
                    // 59 seconds, so "1 min".
                    int min = (int) ((lockedTime - nowTime) / 60_000);
                    int calcMin = msLocked.getSecondOfMinute() > 0 ? min + 1 : min;
                    String s = (calcMin > 1) ? (calcMin + " mins") : "1 min";
                    hideLoadingDialog();
                    // The dialog is posted 150 ms after hiding the loading dialog, so the two do
                    // not overlap. The method returns without counting an attempt or launching.
                    new android.os.Handler().postDelayed(
                            () -> showNoAttempts(s),
                            150);
                    return;
                } else
                    TrialHelper.reset(this);
            }
            TrialHelper.addGameAttempts(this);
        }

        // The delay, 2250 ms after a network round trip or 0 when resuming, is applied to the
        // launch only. The timer travels as a String extra, so the receiver has to parse it back.
        new android.os.Handler().postDelayed(
                () -> {
                    Intent i = new Intent(getApplicationContext(), GameActivity.class);
                    i.putExtra("wordCode", word);
                    i.putExtra("timer", Integer.toString(timer));
                    i.putExtra("gameUid", gameUid);
                    i.putExtra("roundUid", roundUid);
                    i.putExtra("trainingGame", false);
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                },
                delay
        );
    }

    /**
     * Styles one round row's pair of avatars. Both start desaturated with a 4 px gray border; the
     * round state then decides which come back to color. The baseline changes filter and border
     * only, so alpha keeps whatever an earlier call set until a state branch sets it again.
     */
    private void setImageForPlayers(
            CircleImageView player1, CircleImageView player2, String player1Uri, String player2Uri,
            int selected, WrzRound round) {

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        int gray = ContextCompat.getColor(this, R.color.dark_gray);
        int primary = ContextCompat.getColor(this, R.color.colorPrimary);
        int underline = ContextCompat.getColor(this, R.color.wirz_actionbar_underline);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        player1.setColorFilter(filter);
        player1.setBorderColor(gray);
        player1.setBorderWidth(4);
        player2.setColorFilter(filter);
        player2.setBorderColor(gray);
        player2.setBorderWidth(4);

        // Half-complete round: one avatar is colored. If the round's game was created by the local
        // user the g2 image is colored, otherwise the g1 image. A null round.game takes the else
        // branch.
        if(round.state.equals("complete_g1")) {
            if(round.game != null && !TextUtils.isEmpty(round.game.emitterUid) && round.game.emitterUid.equals(UserDao.getMe().uid)){
                player2.setColorFilter(null);
                player2.setAlpha(1f);
                player2.setBorderColor(primary);
            } else {
                player1.setColorFilter(null);
                player1.setAlpha(1f);
                player1.setBorderColor(primary);
            }
        } else if(round.state.equals("complete_g2")) {
            // Fully complete round: both are colored first, then selected may thicken one border
            // to 12 px in the underline color and fade the other to half alpha. TOTO_FROMFROM
            // keeps both at 4 px and full alpha.
            player1.setAlpha(1f);
            player1.setColorFilter(null);
            player1.setBorderWidth(4);
            player1.setBorderColor(primary);
            player2.setAlpha(1f);
            player2.setColorFilter(null);
            player2.setBorderWidth(4);
            player2.setBorderColor(primary);
            if (selected == FROM_TO) {
                // highlight the first player, fade the second
                player1.setAlpha(1f);
                player1.setBorderWidth(12);
                player1.setBorderColor(underline);
                player2.setAlpha(.5f);
                player2.setBorderWidth(4);
                player2.setBorderColor(primary);
            } else if (selected == TO_FROM) {
                // highlight the second player, fade the first
                player2.setColorFilter(null);
                player2.setAlpha(1f);
                player2.setBorderWidth(12);
                player2.setBorderColor(underline);
                player1.setColorFilter(null);
                player1.setAlpha(.5f);
                player1.setBorderWidth(4);
                player1.setBorderColor(primary);
            }
        }

        // Images load after the styling, and the same circular placeholder covers both loading and
        // failure.
        Picasso.with(this)
                .load(player1Uri)
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(player1);
        Picasso.with(this)
                .load(player2Uri)
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(player2);
    }

    /**
     * Neutral look used before a round is known: both desaturated with an 8 px darker_gray border.
     * refreshRound later restyles rows whose round has a word.
     */
    private void setDefaultImageForPlayers(
            CircleImageView player1, CircleImageView player2,
            String player1Uri, String player2Uri) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        player1.setColorFilter(filter);
        player2.setColorFilter(filter);
        player1.setBorderWidth(8);
        player1.setBorderColor(App.getContext().getResources().getColor(android.R.color.darker_gray));
        Picasso.with(this)
                .load(player1Uri)
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(player1);
        player2.setBorderWidth(8);
        player2.setBorderColor(App.getContext().getResources().getColor(android.R.color.darker_gray));
        Picasso.with(this)
                .load(player2Uri)
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(player2);
    }

    /**
     * Fills the header: names and pictures, total scores from WrzGameManager and the skill labels.
     * The g1 side is always the local user and the g2 side the challenger, whichever of them
     * created the game.
     */
    private void finalizeHeader() {

        if (meUser != null) {
            detail_g1_image.setBorderWidth(8);
            detail_g1_image.setBorderColor(ContextCompat.getColor(this, R.color.wirz_action_bar));
            Picasso.with(this)
                    .load(meUser.pictureLink)
                    .placeholder(R.drawable.placeholder_circolare)
                    .error(R.drawable.placeholder_circolare)
                    .into(detail_g1_image);
            name_g1.setText(meUser.username);
        }
        if (game != null) {
            detail_g2_image.setBorderWidth(8);
            detail_g2_image.setBorderColor(ContextCompat.getColor(this, R.color.wirz_action_bar));
            Picasso.with(this)
                    .load(game.challengerPictureLink)
                    .placeholder(R.drawable.placeholder_circolare)
                    .error(R.drawable.placeholder_circolare)
                    .into(detail_g2_image);
            if (game != null && game.challengerName != null)
                name_g2.setText(game.challengerName);
        }

        // getCurrentScoreOfGame is called even when game is null, since the guards above only
        // protect the picture and name blocks.
        String scores[] = WrzGameManager.getCurrentScoreOfGame(game);

        g1_total.setText(scores[0]+" PT");
        g2_total.setText(scores[1]+" PT");

        // Both levels stay "?" when either stored skill is null. Otherwise each is the first
        // space-separated word of the skill, so a skill "A B" shows "A". Both branches read the
        // local user's skill through UserDao.getMe().
        String g1Lev = "?";
        String g2Lev = "?";

        if(game.challengerSkill == null || game.emitterSkill == null){

        } else if(game.emitterUid.equals(meUser.uid)){

            g1Lev = UserDao.getMe().skill.split(" ")[0];
            g2Lev = game.challengerSkill.split(" ")[0];

        } else {

            g1Lev = UserDao.getMe().skill.split(" ")[0];
            g2Lev = game.challengerSkill.split(" ")[0];

        }

        // The same level pair is copied to every round row, but setupViews hides those labels, so
        // only g1_level and g2_level show.
        detail_g1_level_round1.setText(g1Lev);

        detail_g1_level_round2.setText(g1Lev);

        detail_g1_level_round3.setText(g1Lev);

        detail_g2_level_round1.setText(g2Lev);

        detail_g2_level_round2.setText(g2Lev);

        detail_g2_level_round3.setText(g2Lev);

        g1_level.setText(g1Lev);
        g2_level.setText(g2Lev);

    }

    /**
     * Picks the text of the state line from the game state and who is viewing. The blink is
     * cleared first, so only the branch that turns it on leaves the line animating.
     */
    private void finalizeGameState() {
        String stateOfGame = "";
        blinkAnimation(state_of_game, false);
        // A state not listed here shows the literal "Unknown".
        switch (game.state) {
            case "pending":
                stateOfGame = getString(R.string.game_pending);
                break;
            case "accepted":
                // The emitter sees the play-round-1 text with a blink, since only the emitter can
                // start round 1. The challenger sees the waiting text with the challenger's name
                // taken from name_g2, so finalizeHeader must run first.
                stateOfGame = String.format(App.getContext().getString(R.string.action_play_round), "1");
                if (!game.emitterUid.equals(meUser.uid)) {
                    blinkAnimation(state_of_game, false);
                    stateOfGame = String.format(getString(R.string.action_wait_challenger), name_g2.getText());
                } else {
                    blinkAnimation(state_of_game, true);
                }
                break;
            // The "challenged" text is chosen when the viewer is the side that rejected: as
            // emitter with rejectedByEmitter true, or as challenger with it false. Otherwise the
            // lower-cased "challenger" text stays.
            case "rejected":
                stateOfGame = getString(R.string.game_reject_challenger).toLowerCase();
                if (game.emitterUid.equals(meUser.uid)) {
                    if (game.rejectedByEmitter)
                        stateOfGame = getString(R.string.game_reject_challenged);
                } else {
                    if (!game.rejectedByEmitter)
                        stateOfGame = getString(R.string.game_reject_challenged);
                }
                break;
            case "gaming":
                gameStateHelper = GameDao.getStateOfGameByRoundState(game);
                stateOfGame = gameStateHelper.state;
                break;
            // Loss is the default, a null winner means a draw, and a winner equal to the local
            // user means a win. Equal score strings then force a draw whatever the winner field
            // says.
            case "complete":
                stateOfGame = getString(R.string.game_complete_lose);
                if (game.winnerUid == null) {
                    stateOfGame = getString(R.string.game_complete_deal);
                } else {
                    if (game.winnerUid.equals(meUser.uid)) {
                        stateOfGame = getString(R.string.game_complete_win);
                    }
                }
                String scores[] = WrzGameManager.getCurrentScoreOfGame(game);
                if (scores[0].equals(scores[1])) {
                    stateOfGame = getString(R.string.game_complete_deal);
                }
                break;
            default:
                stateOfGame = "Unknown";
                break;
        }

        state_of_game.setText(stateOfGame);
    }

    /**
     * Fills one round row from a round that has a word; a round without one leaves the defaults
     * from setDefaultImageForPlayers. The server's scoreFrom and scoreTo belong to emitter and
     * challenger, while the row always puts the local user on the g1 side, so the mapping depends
     * on who created the game.
     */
    private void refreshRound(WrzRound round, WrzTextView round_number_of_words_g1, WrzTextView round_number_of_words_g2, CircleImageView detail_g1_image, CircleImageView detail_g2_image, WrzTextView round_score_g1, WrzTextView round_score_g2) {
        if (round.word != null) {
            setImageForPlayers(detail_g1_image, detail_g2_image, meUser.pictureLink, game.challengerPictureLink, TOTO_FROMFROM, round);
            CharSequence complete = "";
            // Local user is the emitter, so scoreFrom is theirs and goes to g1. Here scores show
            // as soon as both are non-null, whatever the round state.
            if(game.emitterUid.equals(meUser.uid)) {
                complete = getString(R.string.words_found) + ": " + "-";
                round_number_of_words_g1.setText(complete);
                complete = getString(R.string.words_found) + ": " + "-";
                round_number_of_words_g2.setText(complete);
                // With 30 against 20, FROM_TO highlights the g1 avatar, and the reverse gives
                // TO_FROM. A tie keeps TOTO_FROMFROM. The highlight only shows for "complete_g2",
                // as setImageForPlayers ignores selected in other states.
                if(round.scoreFrom!= null && round.scoreTo != null) {
                    if (round.scoreFrom > round.scoreTo) {
                        setImageForPlayers(detail_g1_image, detail_g2_image, meUser.pictureLink, game.challengerPictureLink, FROM_TO, round);
                    } else if (round.scoreFrom < round.scoreTo) {
                        setImageForPlayers(detail_g1_image, detail_g2_image, meUser.pictureLink, game.challengerPictureLink, TO_FROM, round);
                    } else {
                        setImageForPlayers(detail_g1_image, detail_g2_image, meUser.pictureLink, game.challengerPictureLink, TOTO_FROMFROM, round);
                    }
                    String scoreFrom = "";
                    String scoreTo = "";
                    scoreFrom += round.scoreFrom;
                    scoreTo += round.scoreTo;
                    round_score_g1.setText(scoreFrom);
                    round_score_g2.setText(scoreTo);
                    // Word counts follow the same mapping: numberWordTo to g2 and numberWordFrom
                    // to g1. A missing count keeps the "-" placeholder.
                    complete = (round.numberWordTo != null) ? TextUtils.concat(getString(R.string.words_found) + ": ", Html.fromHtml("<strong><em>" + round.numberWordTo + "</em></strong>")) : complete;
                    round_number_of_words_g2.setText(complete);
                    complete = (round.numberWordFrom != null) ? TextUtils.concat(getString(R.string.words_found) + ": ", Html.fromHtml("<strong><em>" + round.numberWordFrom + "</em></strong>")) : (getString(R.string.words_found) + ": " + "-");
                    round_number_of_words_g1.setText(complete);
                }
            } else {
                // Local user is the challenger, so scoreFrom belongs to the opponent on the g2
                // side, and both the highlight and the score labels are swapped.
                complete = getString(R.string.words_found) + ": " + "-";
                round_number_of_words_g2.setText(complete);
                complete = getString(R.string.words_found) + ": " + "-";
                round_number_of_words_g1.setText(complete);
                if(round.scoreFrom!= null && round.scoreTo != null) {
                    // A higher scoreFrom means the opponent won, hence TO_FROM lighting the g2
                    // avatar, and a higher scoreTo gives FROM_TO for the local user.
                    if (round.scoreFrom > round.scoreTo) {
                        setImageForPlayers(detail_g1_image, detail_g2_image, meUser.pictureLink, game.challengerPictureLink, TO_FROM, round);
                    } else if (round.scoreFrom < round.scoreTo) {
                        setImageForPlayers(detail_g1_image, detail_g2_image, meUser.pictureLink, game.challengerPictureLink, FROM_TO, round);
                    } else {
                        setImageForPlayers(detail_g1_image, detail_g2_image, meUser.pictureLink, game.challengerPictureLink, TOTO_FROMFROM, round);
                    }
                    // The scores stay hidden as "-" until the round is "complete_g2". For a
                    // complete round with scoreFrom 40 and scoreTo 25, g2 shows 40, g1 shows 25
                    // and the g2 avatar is highlighted.
                    String scoreFrom  ="-";
                    String scoreTo = "-";
                    String a = "";
                    String b = "";
                    if(round.state.equals("complete_g2")) {
                        a += round.scoreFrom;
                        b += round.scoreTo;
                        round_number_of_words_g1.setText((round.numberWordTo != null) ? TextUtils.concat(getString(R.string.words_found) + ": ", Html.fromHtml("<strong><em>" + round.numberWordTo + "</em></strong>")) : complete);
                        round_number_of_words_g2.setText((round.numberWordFrom != null) ? TextUtils.concat(getString(R.string.words_found) + ": ", Html.fromHtml("<strong><em>" + round.numberWordFrom + "</em></strong>")) : complete);
                        scoreFrom = a;
                        scoreTo = b;
                    }
                    round_score_g2.setText(scoreFrom);
                    round_score_g1.setText(scoreTo);
                }
            }
        }
    }

    /**
     * Redraws all three round rows from the rounds list, resetting every row to the neutral look
     * first so rows without a round do not keep old styling.
     */
    private void refreshRounds() {
        setDefaultImageForPlayers(detail_g1_image_round1, detail_g2_image_round1, meUser.pictureLink, game.challengerPictureLink);
        setDefaultImageForPlayers(detail_g1_image_round2, detail_g2_image_round2, meUser.pictureLink, game.challengerPictureLink);
        setDefaultImageForPlayers(detail_g1_image_round3, detail_g2_image_round3, meUser.pictureLink, game.challengerPictureLink);
        // Overlays start with round 1 open and rounds 2 and 3 covered. The list is in ascending
        // order, so a later round's branch uncovers all rows up to its own and the last one wins.
        round1_container_hover.setVisibility(View.GONE);
        round2_container_hover.setVisibility(View.VISIBLE);
        round3_container_hover.setVisibility(View.VISIBLE);
        for (WrzRound r :
                rounds) {

            // Round letters show only once the viewer may see them: always for "complete_g2", and
            // for "complete_g1" only when the local user is the emitter. An empty word always
            // hides them.
            boolean canShowLetters = !TextUtils.isEmpty(r.word) &&
                    (
                            (r.state.equals("complete_g1") &&
                                    game.emitterUid.equals(meUser.uid)) ||
                                    (r.state.equals("complete_g2")));

            String roundTitle = (canShowLetters) ?
                    " - " + Letters.getLetters(r.word, r.number).toString() : " - ";

            // Round numbers other than 1, 2 or 3 are skipped, so such a round is not shown.
            if (r.number == 1) {
                refreshRound(r, round1_number_of_words_g1, round1_number_of_words_g2, detail_g1_image_round1, detail_g2_image_round1, round1_score_g1, round1_score_g2);
                title_round_1.setText(getString(R.string.first_round).toUpperCase() + roundTitle);
            } else if (r.number == 2) {
                refreshRound(r, round2_number_of_words_g1, round2_number_of_words_g2, detail_g1_image_round2, detail_g2_image_round2, round2_score_g1, round2_score_g2);
                round1_container_hover.setVisibility(View.GONE);
                round2_container_hover.setVisibility(View.GONE);
                round3_container_hover.setVisibility(View.VISIBLE);
                title_round_2.setText(getString(R.string.second_round).toUpperCase() + roundTitle);
            } else if (r.number == 3) {
                refreshRound(r, round3_number_of_words_g1, round3_number_of_words_g2, detail_g1_image_round3, detail_g2_image_round3, round3_score_g1, round3_score_g2);
                round1_container_hover.setVisibility(View.GONE);
                round2_container_hover.setVisibility(View.GONE);
                round3_container_hover.setVisibility(View.GONE);
                title_round_3.setText(getString(R.string.third_round).toUpperCase() + roundTitle);
            }

        }
    }

    /**
     * Single redraw entry point, called from onCreate and whenever the loader delivers rounds.
     * Order matters, because finalizeGameState reads name_g2, which finalizeHeader sets. A null
     * game leaves the screen untouched.
     */
    public void refreshDetailsView() {
        if (game != null) {
            finalizeHeader();
            finalizeGameState();
            refreshRounds();
        }
    }

    /**
     * Opens the private chat with the challenger. It needs a known Firebase uid, where "none"
     * counts as unknown, and no local ban row.
     */
    @OnClick(R.id.icon)
    public void onChatViewClicked() {
        if(TextUtils.isEmpty(game.challengerFirebaseUid) || game.challengerFirebaseUid.equals("none")) {
            showError("Ooops!", "Chat not available or user not yet logged, please retry later");
            return;
        }
        WrzBan existingBan = new Select().from(WrzBan.class).where("uid = ?", game.challengerUid).executeSingle();
        if (existingBan != null) {
            showError(getString(R.string.warning), getString(R.string.ban_warning_chat));
            return;
        }

        showLoadingDialog(false);

        // The challenger name is split on single spaces: the first word becomes the first name and
        // the rest is joined with no separator, so "A B C" gives "A" and "BC". A one-word or null
        // name leaves the last name empty.
        String firstName = (game.challengerName != null) ? game.challengerName : "";
        String lastName = "";
        if(firstName.split(" ").length > 1){
            String[] splitted = firstName.split(" ");
            firstName = splitted[0];
            for(int i = 1; i < splitted.length; i++)
                lastName += splitted[i];
        }

        Participant participant = new Participant();
        participant.setFirstName(firstName);
        participant.setLastName(lastName);
        participant.setAlias(game.challengerName);
        participant.setPictureUrl(game.challengerPictureLink);
        participant.setFirebaseId(game.challengerFirebaseUid);

        // The chat screen is opened by WrzConversationManager with CLEAR_TOP and SINGLE_TOP; both
        // outcomes only hide the loading dialog shown above.
        WrzConversationManager conversationManager = new WrzConversationManager();
        conversationManager
                .openOrCreatePrivateConversation(this,
                        participant,
                        game.challengerUid,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        new IFirebase() {
                            @Override
                            public void onSuccess(Object data) {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onError(Object databaseError) {
                                hideLoadingDialog();
                            }
                        }
                );

    }

    /**
     * Opens the challenger's profile with both the challenger uid and this game's uid as extras.
     */
    @OnClick(R.id.challenger_container)
    public void onChallengerClicked() {
        startActivity(
                new IntentBuilder()
                        .context(this)
                        .activity(ChallengerActivity.class)
                        .extra("EXTRA_CHALLENGER_UID", game.challengerUid)
                        .extra("EXTRA_GAME_UID", game.uid)
                        .build());
    }

    /**
     * Rematch callback from FireCompletedDialogFragment: asks the server for a new pending game
     * against the given user, stores it locally and closes this screen.
     */
    @Override
    public void onRevenge(WrzUserDTO dto) {
        GameManager gameManager = new GameManager();
        DeferredObject d = new DeferredObject();
        // The game is created with state "pending" and language "ita", and the local copy below
        // uses the same values.
        gameManager.newGame(d, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), dto.getId(), "pending", "ita");
        d.promise().done(o -> {
            WrzResponseDTO response = (WrzResponseDTO) o;
            // A response without an id is ignored silently: no local row is created and the screen
            // stays open.
            if (response.getId() != null) {
                WrzGame newGame = new WrzGame();
                newGame.uid = response.getId();
                newGame.emitterUid = UserDao.getMe().uid;
                newGame.challengerUid = dto.getId();
                newGame.challengerName = dto.getUserName();
                newGame.challengerPictureLink = dto.getPictureLink();
                newGame.state = "pending";
                newGame.language = "ita";
                newGame.created = DateTimeUtils.getStringFromDateTime(DateTime.now());
                // The new game's notification group is one above the highest stored group, so
                // groups keep rising. Only when no game has a group yet is a random value in 0 to
                // 799 used.
                WrzGame maxNotificationGroupGame = GameDao.getGameWithMaxNotificationGroupId();
                if (maxNotificationGroupGame != null && maxNotificationGroupGame.notificationGroup != null) {
                    newGame.notificationGroup = maxNotificationGroupGame.notificationGroup + 1;
                } else {
                    Random r = new Random();
                    newGame.notificationGroup = r.nextInt(INVITE_NOTIFICATION_ID_MAX - INVITE_NOTIFICATION_ID_MIN) + INVITE_NOTIFICATION_ID_MIN;
                }
                GameDao.createOrUpdate(newGame);
                finish();
            }
        }).fail(o -> {
            RetrofitError retrofitError = (RetrofitError) o;
            WrzResponseDTO responseDTO = (WrzResponseDTO) retrofitError.getBodyAs(WrzResponseDTO.class);
            // Without a failure body nothing is shown. 137 reports an ongoing game, while 138 and 139 both report a
            // pending invite to this user.
            if (responseDTO != null) switch (responseDTO.getCode()) {
                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_GAMING:
                    showError(getString(R.string.warning).toUpperCase(), getString(R.string.game_gaming));
                    break;
                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_ACCEPTED:
                    showError(getString(R.string.warning).toUpperCase(), String.format(getString(R.string.action_invite_pending), dto.getUserName()));
                    break;
                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_PENDING:
                    showError(getString(R.string.warning).toUpperCase(), String.format(getString(R.string.action_invite_pending), dto.getUserName()));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Closes whichever of the three dialogs is attached. A field is cleared only when its dialog
     * was attached, so one that was built but not yet shown stays referenced.
     */
    @Override
    public void onConcreteDialogDismiss() {
        if (completedDialogFragment != null) {
            if (completedDialogFragment.isAdded()) {
                completedDialogFragment.dismiss();
                completedDialogFragment = null;
            }
        }
        if (replayDialogFragment != null) {
            if (replayDialogFragment.isAdded()) {
                replayDialogFragment.dismiss();
                replayDialogFragment = null;
            }
        }
        if(attemptsDialogFragment != null){
            if(attemptsDialogFragment.isAdded()){
                attemptsDialogFragment.dismiss();
                attemptsDialogFragment = null;
            }
        }
    }

    @Override
    public void onUpdateGames() {

    }

    /**
     * Trial-lock dialog with the remaining time. It is not rebuilt while a copy is attached, so
     * repeated taps do not stack dialogs.
     */
    private void showNoAttempts(String rightNow) {
        if (attemptsDialogFragment != null) {
            if (attemptsDialogFragment.isAdded()) {
                return;
            }
        }
        boolean showThirdButton = false;
        String message = String.format(
                App.getContext().getString(R.string.action_game_attempts),
                rightNow
        );
        // Users who already unlocked extra games get the no-unlock message and no unlock button;
        // everyone else gets the unlock-request button.
        if (meUser.extraGamesUnlocked)
            message = String.format(App.getContext().getString(R.string.action_game_attempts_nolock), rightNow);
        else showThirdButton = true;
        attemptsDialogFragment =
                CustomDialog.newInstance(new DialogItem.Builder()
                        .withTitle(getString(R.string.warning))
                        .withMessage(message)
                        .withShowActions(true)
                        .withShowFirstButton(true)
                        .withFirstButtonText(getString(android.R.string.ok))
                        .withShowSecondButton(true)
                        .withSecondButtonText(getString(R.string.action_help_premium))
                        .withShowThirdButton(showThirdButton)
                        .withThirdButtonText(getString(R.string.action_unlock_request))
                        .withCancelable(true)
                        .build()
                );
        // The three callbacks map in order to OK, premium and unlock request.
        attemptsDialogFragment.withCallbacks(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        attemptsDialogFragment.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handlePremiumClick();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag on the pressed view guards against double taps. It is set to
                        // true and this path never clears it, so each dialog instance sends at
                        // most one unlock request.
                        if (view.getTag() != null) {
                            if ((boolean) view.getTag()) {
                                return;
                            }
                        }
                        view.setTag(true);
                        showLoadingDialog(false);

                        // GET UNLOCK STATS
                        DeferredObject d = new DeferredObject();
                        UserManager userManager = new UserManager();
                        // Requests an unlock token for "me" and "games". The returned id is
                        // embedded in the shared link, and the loading dialog is hidden however
                        // the request ends.
                        userManager.requestStatsUnlock(d, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), "me", "games");
                        Promise mPromiseUnlock = d.promise();

                        mPromiseUnlock.then((Object responseWrapped) -> {
                            WrzResponseDTO response = (WrzResponseDTO)responseWrapped;
                            String text = "https://api.wordgame.example/it/v1/unlock?tokenGames=" + response.getId();
                            String shareMessage = "*WIRZ - Words don't come easy*\n\n" + getString(R.string.action_unlock_wirz) + " " + text;
                            // Opens a share chooser with the message, a copy of the logo made by
                            // getShareableUri, and per-channel bodies for mail, Facebook and
                            // Twitter. Both listener callbacks do nothing.
                            IntentShare.with(DetailGameActivity.this)
                                    .chooserTitle(getString(R.string.choose))
                                    .text(shareMessage)
                                    .iconLoader(new PicassoIconLoader())
                                    .image(getShareableUri(BitmapFactory.decodeResource(getResources(), R.drawable.wirz_logo)))
                                    .mailBody(shareMessage)
                                    .mailSubject("WIRZ - " + getString(R.string.app_slogan))
                                    .facebookBody(Uri.parse(text))
                                    .twitterBody(shareMessage)
                                    .listener(new IntentShareListener() {
                                        @Override
                                        public void onCompleted(String packageName) {
                                        }

                                        @Override
                                        public void onCanceled() {
                                        }
                                    })
                                    .deliver();

                        }).always((state, resolved, rejected) -> hideLoadingDialog());

                    }
                }
        );
        attemptsDialogFragment.show(getSupportFragmentManager(), "attempts");
    }

    /**
     * Premium button handler. It first asks the server for an existing transaction with the
     * premium sku. On success it reloads the user to store the new role and closes the attempts
     * dialog. On failure it hands the sku to onProductSelected instead.
     */
    private void handlePremiumClick() {
        DeferredObject d = new DeferredObject();
        TransactionManager transactionManager = new TransactionManager();
        transactionManager.getTransactionFromSku(d, BaseRestAdapter.BACKGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), "com.melveren.iab.premium");
        Promise mPromiseSearch = d.promise();

        mPromiseSearch.then((Object transaction) -> {
            DeferredObject dPremium = new DeferredObject();
            UserManager userManager = new UserManager();
            userManager.getMe(dPremium, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null));
            Promise mPromiseMe = dPremium.promise();
            mPromiseMe.then((Object userDTO) -> {
                WrzUserDTO newUser = (WrzUserDTO) userDTO;
                WrzUser usr = DtoEntityAdapter.createUserFromDTO(newUser);
                // The role is copied from the DTO in addition to the adapter's conversion, and
                // goToGameActivity reads it through UserDao.getMe() to skip the trial gate.
                usr.role = newUser.getRole();
                UserDao.createOrUpdate(usr);
                if (attemptsDialogFragment != null) {
                    if (attemptsDialogFragment.isAdded()) {
                        attemptsDialogFragment.dismiss();
                        attemptsDialogFragment = null;
                    }
                }
            });
        }).fail((Object error) -> onProductSelected("com.melveren.iab.premium"));

    }

    /**
     * Offers a new game against this game's challenger. The request and its local bookkeeping
     * match onRevenge, except that success depends on the same done and fail paths and the button
     * is re-enabled in always.
     */
    private void askReplay() {
        if (replayDialogFragment != null) {
            if (replayDialogFragment.isAdded()) {
                return;
            }
        }

        // The second button is hidden and given a null callback; the first cancels and the third
        // challenges.
        replayDialogFragment =
                CustomDialog.newInstance(new DialogItem.Builder()
                        .withTitle(getString(R.string.game_new))
                        .withMessage(game.challengerName)
                        .withPicture(game.challengerPictureLink)
                        .withShowActions(true)
                        .withShowFirstButton(true)
                        .withFirstButtonText(getString(android.R.string.cancel))
                        .withShowSecondButton(false)
                        .withShowThirdButton(true)
                        .withThirdButtonText(getString(R.string.challenge))
                        .withSkill(game.challengerSkill)
                        .withCancelable(true)
                        .build()
                );
        replayDialogFragment.withCallbacks(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        replayDialogFragment.dismiss();
                    }
                },
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The double-tap tag is reset to false in always, so after a failure the
                        // challenge button can be pressed again.
                        if (view.getTag() != null) {
                            if ((boolean) view.getTag()) {
                                return;
                            }
                        }
                        view.setTag(true);
                        // A DTO is assembled from the stored challenger fields because the game
                        // row holds no user DTO; only id, name and picture are needed.
                        WrzUserDTO newUser = new WrzUserDTO();
                        newUser.setId(game.challengerUid);
                        newUser.setUserName(game.challengerName);
                        newUser.setPictureLink(game.challengerPictureLink);
                        GameManager gameManager = new GameManager();
                        DeferredObject d = new DeferredObject();
                        gameManager.newGame(d, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), newUser.getId(), "pending", "ita");
                        d.promise().done(o -> {
                            WrzResponseDTO response = (WrzResponseDTO) o;
                            if (response.getId() != null) {
                                WrzGame newGame = new WrzGame();
                                newGame.uid = response.getId();
                                newGame.emitterUid = UserDao.getMe().uid;
                                newGame.challengerUid = newUser.getId();
                                newGame.challengerName = newUser.getUserName();
                                newGame.challengerPictureLink = newUser.getPictureLink();
                                newGame.state = "pending";
                                newGame.language = "ita";
                                newGame.created = DateTimeUtils.getStringFromDateTime(DateTime.now());
                                WrzGame maxNotificationGroupGame = GameDao.getGameWithMaxNotificationGroupId();
                                if (maxNotificationGroupGame != null && maxNotificationGroupGame.notificationGroup != null) {
                                    newGame.notificationGroup = maxNotificationGroupGame.notificationGroup + 1;
                                } else {
                                    Random r = new Random();
                                    newGame.notificationGroup = r.nextInt(INVITE_NOTIFICATION_ID_MAX - INVITE_NOTIFICATION_ID_MIN) + INVITE_NOTIFICATION_ID_MIN;
                                }
                                GameDao.createOrUpdate(newGame);
                                finish();
                            }
                        }).fail(o -> {
                            RetrofitError retrofitError = (RetrofitError) o;
                            WrzResponseDTO responseDTO = (WrzResponseDTO) retrofitError.getBodyAs(WrzResponseDTO.class);
                            if (responseDTO != null) switch (responseDTO.getCode()) {
                                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_GAMING:
                                    showError(getString(R.string.warning).toUpperCase(), getString(R.string.game_gaming));
                                    break;
                                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_ACCEPTED:
                                    showError(getString(R.string.warning).toUpperCase(), String.format(getString(R.string.action_invite_pending), newUser.getUserName()));
                                    break;
                                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_PENDING:
                                    showError(getString(R.string.warning).toUpperCase(), String.format(getString(R.string.action_invite_pending), newUser.getUserName()));
                                    break;
                                default:
                                    break;
                            }
                        }).always((state, resolved, rejected) -> view.setTag(false));
                    }
                }
        );
        replayDialogFragment.show(getSupportFragmentManager(), "replay");
    }

    /**
     * Shows the end-of-game dialog once per completed game. The asked_revenge flag is saved in
     * both outcomes, so a later onResume does not ask again.
     */
    private void askRevenge() {
        // revenge checking
        if (game.state.equals("complete") && !game.asked_revenge) {
            if (completedDialogFragment != null) {
                if (completedDialogFragment.isAdded()) {
                    return;
                }
            }
            // Any local game with the same challenger in "pending" or "gaming" means a rematch
            // already exists, so the dialog is skipped and the game is just marked as asked.
            int count = new Select()
                    .from(WrzGame.class)
                    .where("challengerUid = ? AND (state = ? OR state = ?)", game.challengerUid, "pending", "gaming")
                    .count();

            if (count > 0) {
                game.asked_revenge = true;
                game.save();
                return;
            }

            // The game field is replaced by a fresh read before building the dialog, so the scores
            // come from the stored row. A missing score becomes 0.
            game = GameDao.getGameByUid(gameUid);
            int g1 = game.scoreWinner != null ? game.scoreWinner : 0;
            int g2 = game.scoreLooser != null ? game.scoreLooser : 0;

            completedDialogFragment = FireCompletedDialogFragment.newInstance(gameUid, g1, g2);
            completedDialogFragment.setListener(this);
            completedDialogFragment.show(getSupportFragmentManager(), "completed_details_dialog");
            // The flag is saved right after show, so the game counts as asked even if the dialog
            // is dismissed without a choice.
            game.asked_revenge = true;
            game.save();
        }
    }

    /**
     * Simple blink animation for views.
     *
     * @param v     the view
     * @param blink if we want the blink to appear or no
     */
    private void blinkAnimation(View v, boolean blink) {
        // Fades between alpha 0 and 1 every 500 ms, reversing and repeating forever until
        // clearAnimation stops it. A new Animation object is built on every call, even when it
        // only clears.
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(500);
        animation1.setStartOffset(2);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(Animation.INFINITE);
        if (blink) {
            v.startAnimation(animation1);
        } else {
            v.clearAnimation();
        }
    }

    /**
     * Draws the bitmap onto an opaque canvas of the same size filled with the action bar color, so
     * transparent areas of the logo become solid. It then writes the result as share_img.png in
     * the cache image directory and returns a Uri for that file, so each call overwrites the image
     * of the previous one.
     */
    final Uri getShareableUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawColor(ContextCompat.getColor(this, R.color.wirz_action_bar));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());

        StoreUtils storeUtils = new StoreUtils(this);
        storeUtils.saveBitmapInUri(
                bmOverlay,
                Uri.parse("share_img.png"),
                StoreUtils.CACHE_IMAGES_DIR
        );
        return storeUtils.getUriFromDir("share_img.png", StoreUtils.CACHE_IMAGES_DIR);
    }

    /**
     * Supplies the rounds list from the local database. Any write path (fetchGame, firstRound,
     * nextRound, differForGameHelper) reaches the screen through this loader rather than through
     * direct view updates.
     */
    private class RoundLoader
            implements LoaderManager.LoaderCallbacks<List<WrzRound>> {
        //
        // Constructor
        //

        public RoundLoader() {
        }

        @Override
        public Loader<List<WrzRound>> onCreateLoader(int id, Bundle args) {
            // Sorting by number ascending is what onRoundClick, onStateOfGameClicked and
            // refreshRounds rely on when they treat list order as round order.
            From getRounds = new Select()
                    .from(WrzRound.class)
                    .where("gameUid = ?", gameUid)
                    .orderBy("number ASC");
            return new ModelLoader<>(DetailGameActivity.this, WrzRound.class, getRounds, true);
        }

        /**
         * The list is replaced wholesale and the whole screen redrawn; there is no per-row
         * diffing.
         */
        @Override
        public void onLoadFinished(Loader<List<WrzRound>> loader, List<WrzRound> data) {
            rounds = data;
            refreshDetailsView();
        }

        @Override
        public void onLoaderReset(Loader<List<WrzRound>> loader) {
            // do nothing
        }

    }

}
