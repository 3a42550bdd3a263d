/*
 * Shows another player's profile, fetched from the server by the uid in the intent, and lets the
 * user challenge or ban that player. onCreate binds the views, shows the locally stored game
 * score, disables both buttons and starts fetchChallenger. A successful fetch fills the views
 * through refreshViews and only then enables the buttons, because both actions read the challenger
 * DTO. New-game and ban requests share the requestWait flag and run on jdeferred promises whose
 * always callbacks clear it. A created game is saved locally with a notification group and
 * returned to the caller as RESULT_OK with its uid.
 */
package com.melveren.ui.challenger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.androidarsenal.core.NetUtils;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.game.GameManager;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.commons.v1.base.WrzBaseDTO;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzGameManager;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzUser;
import com.melveren.util.WrzTextView;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

import org.jdeferred.impl.DeferredObject;
import org.joda.time.DateTime;

import retrofit.RetrofitError;
import timber.log.Timber;

/**
 * Profile of another player, opened with EXTRA_CHALLENGER_UID from search, ranking, game details,
 * round outcome and the game list. EXTRA_GAME_UID (a game with this player) adds that game's score
 * and EXTRA_FACEBOOK_FRIEND marks a Facebook friend. From here a new game can be started, answered
 * like the other screens answer GameManager.newGame, or the player can be banned.
 */
public class ChallengerActivity extends BaseActionBarActivity {

    public static final String EXTRA_CHALLENGER_UID = "EXTRA_CHALLENGER_UID";
    /**
     * Optional input naming a stored game whose score is shown. It is also the key under which the
     * new game's uid is returned in the RESULT_OK intent.
     */
    public static final String EXTRA_GAME_UID = "EXTRA_GAME_UID";
    /**
     * Optional boolean; when it is absent it counts as false, which hides the friend label.
     */
    public static final String EXTRA_FACEBOOK_FRIEND = "EXTRA_FACEBOOK_FRIEND";

    private Toolbar toolbar;
    private WrzTextView title;
    private CircularProgressView progress;
    private CircleImageView picture;
    private WrzTextView username;
    private WrzTextView skill;
    private WrzTextView level;
    private WrzTextView score;
    private WrzTextView ranking;
    private WrzTextView facebookFriend;
    private WrzTextView gameScore;
    private Button newGameButton;
    private WrzTextView banButton;

    private String challengerUid;
    private String gameUid;
    /**
     * Null until fetchChallenger succeeds. onNewGameClicked, onNewGame and onBanClicked all
     * dereference it, which is why the buttons stay disabled until then.
     */
    private WrzUserDTO challenger;

    private UserManager userManager = new UserManager();
    private GameManager gameManager = new GameManager();

    /**
     * Bounds for a random notification group, used only when no stored game has one.
     */
    private final int INVITE_NOTIFICATION_ID_MIN = 0;
    /**
     * Exclusive upper bound for Random.nextInt: with MIN 0 the random group is nextInt(100) + 0,
     * so it falls between 0 and 99.
     */
    private final int INVITE_NOTIFICATION_ID_MAX = 100;

    // A second tap while a request runs is dropped.
    private boolean requestWait = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenger);

        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.titleactionbar);
        progress = findViewById(R.id.progress);
        picture = findViewById(R.id.challenger_image);
        username = findViewById(R.id.challenger_username);
        skill = findViewById(R.id.challenger_skill);
        level = findViewById(R.id.challenger_level);
        score = findViewById(R.id.challenger_score);
        ranking = findViewById(R.id.challenger_ranking);
        facebookFriend = findViewById(R.id.challenger_facebook);
        gameScore = findViewById(R.id.challenger_game_score);
        newGameButton = findViewById(R.id.challenger_new_game);
        banButton = findViewById(R.id.challenger_ban);

        title.setText(getString(R.string.challenger_title).toUpperCase());
        title.setTypeface(App.rexbold);
        setSupportActionBar(toolbar);

        username.setTypeface(App.m1000);
        skill.setTypeface(App.rexbold);
        level.setTypeface(App.m700);
        score.setTypeface(App.m500);
        ranking.setTypeface(App.m500);
        facebookFriend.setTypeface(App.m300);
        gameScore.setTypeface(App.m700);
        newGameButton.setTypeface(App.rexbold);
        banButton.setTypeface(App.m700);

        // CircleImageView takes the border width in pixels.
        picture.setBorderWidth(8);
        picture.setBorderColor(ContextCompat.getColor(this, R.color.wirz_actionbar_underline));

        challengerUid = getIntent().getStringExtra(EXTRA_CHALLENGER_UID);
        gameUid = getIntent().getStringExtra(EXTRA_GAME_UID);
        facebookFriend.setVisibility(getIntent().getBooleanExtra(EXTRA_FACEBOOK_FRIEND, false) ? View.VISIBLE : View.GONE);

        // Reads only the local database, so the score appears even offline and before the profile
        // fetch returns.
        refreshGameScore();

        // Both actions need the fetched profile.
        newGameButton.setEnabled(false);
        banButton.setEnabled(false);
        newGameButton.setOnClickListener(v -> onNewGameClicked());
        banButton.setOnClickListener(v -> onBanClicked());

        fetchChallenger();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated. The method only hides the default title, because the custom
        // titleactionbar view shows it, and shows the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String bearer() {
        // Builds the Authorization value sent with every request on this screen from the token
        // saved in prefs.
        return "Bearer " + prefs.getString("wirzAccessToken", null);
    }

    private void fetchChallenger() {
        // When offline, the error is shown and nothing is fetched, so the buttons stay disabled
        // until the screen is created again.
        if (!NetUtils.isOnline(this)) {
            showInternetError();
            return;
        }

        progress.setVisibility(View.VISIBLE);
        DeferredObject deferred = new DeferredObject();
        userManager.getUser(deferred, BaseRestAdapter.FOREGROUND, bearer(), challengerUid);
        // done, fail and always hang off the same promise; always runs after either of the other
        // two, so the spinner is hidden in both cases.
        deferred.promise().done(result -> {
            challenger = (WrzUserDTO) result;
            refreshViews();
        }).fail(rejected -> {
            Timber.e("Challenger %s not fetched: %s", challengerUid, rejected);
            // After a failed fetch refreshViews is never reached, so both buttons stay disabled.
            showError(getString(R.string.error).toUpperCase(), getString(R.string.error_generic_description));
        }).always((state, resolved, rejected) -> progress.setVisibility(View.GONE));
    }

    private void refreshViews() {
        username.setText(challenger.getUserName());

        Picasso.with(this)
                .load(challenger.getPictureLink())
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(picture);

        // The skill letter and level come from the first character of the skill, as on the
        // player's own profile.
        if (!TextUtils.isEmpty(challenger.getSkill())) {
            // The empty check above guarantees at least one character for substring(0, 1). A skill
            // starting with b shows "B" and looks up its level with "b".
            String letter = challenger.getSkill().substring(0, 1);
            skill.setText(letter.toUpperCase());
            skill.setVisibility(View.VISIBLE);
            WrzUserManager.Skill skillLevel = WrzUserManager.getLevel(letter.toLowerCase());
            // A null lookup, or a level of 0 or less, hides the level label.
            if (skillLevel != null && skillLevel.level > 0) {
                level.setText(getString(R.string.level).toUpperCase() + " " + skillLevel.level);
                level.setVisibility(View.VISIBLE);
            } else {
                level.setVisibility(View.GONE);
            }
        } else {
            skill.setVisibility(View.GONE);
            level.setVisibility(View.GONE);
        }

        // A null score leaves the layout's text in place.
        if (challenger.getScore() != null) {
            score.setText(challenger.getScore() + " PT");
        }
        if (!TextUtils.isEmpty(challenger.getRankingPos())) {
            // A degree sign is appended, so "12" becomes "12 °".
            ranking.setText(challenger.getRankingPos() + " °");
            ranking.setVisibility(View.VISIBLE);
        } else {
            ranking.setVisibility(View.GONE);
        }

        newGameButton.setEnabled(true);
        banButton.setEnabled(true);
    }

    /**
     * Score of the game this profile was opened from: [mine, the challenger's].
     */
    private void refreshGameScore() {
        // If the intent has no game uid, or no stored game matches it, the score line is hidden.
        WrzGame game = gameUid == null ? null : GameDao.getGameByUid(gameUid);
        if (game == null) {
            gameScore.setVisibility(View.GONE);
            return;
        }
        String[] scores = WrzGameManager.getCurrentScoreOfGame(game);
        // The two strings fill the format's placeholders in array order.
        gameScore.setText(String.format(getString(R.string.challenger_game_score), scores[0], scores[1]));
        gameScore.setVisibility(View.VISIBLE);
    }

    private void onNewGameClicked() {
        // This check comes before the connectivity check, so a second tap while waiting neither
        // shows an error nor sends a request.
        if (requestWait) {
            return;
        }
        if (!NetUtils.isOnline(this)) {
            showInternetError();
            return;
        }
        // The flag is set only after the offline check passes, so an offline tap leaves it false
        // and the user can retry.
        requestWait = true;
        progress.setVisibility(View.VISIBLE);

        DeferredObject deferred = new DeferredObject();
        // Creates the invitation in state pending with language ita, the same values onNewGame
        // stores locally.
        gameManager.newGame(deferred, BaseRestAdapter.FOREGROUND, bearer(), challenger.getId(), "pending", "ita");
        deferred.promise().done(response -> onNewGame(response))
                .fail(rejected -> {
                    // The refusal's body carries the code that says why.
                    RetrofitError retrofitError = (RetrofitError) rejected;
                    // getBodyAs parses the error body into a WrzResponseDTO. If this yields null,
                    // onNewGame shows the generic creation error.
                    WrzResponseDTO errorResDTO = (WrzResponseDTO) retrofitError.getBodyAs(WrzResponseDTO.class);
                    onNewGame(errorResDTO);
                })
                .always((state, resolved, rejected) -> {
                    // Runs after done or fail, so the flag is cleared even when onNewGame has
                    // already called finish.
                    requestWait = false;
                    progress.setVisibility(View.GONE);
                });
    }

    /**
     * A response with an id is the new game, stored locally as pending before this screen
     * closes with RESULT_OK. Otherwise 137 says a game with this player is running and 138/139
     * that an invite between the two is pending.
     */
    public void onNewGame(Object response) {
        WrzResponseDTO wrzResponseDTO = (WrzResponseDTO) response;
        // A null response, for example an unreadable error body, gets the generic creation error.
        if (wrzResponseDTO == null) {
            showError(getString(R.string.error).toUpperCase(), getString(R.string.error_game_creation));
            return;
        }

        if (wrzResponseDTO.getId() != null) {
            WrzUser userMe = UserDao.getMe();
            WrzGame game = new WrzGame();
            game.uid = wrzResponseDTO.getId();
            game.emitterUid = userMe.uid;
            game.challengerUid = challenger.getId();
            game.challengerName = challenger.getUserName();
            game.challengerPictureLink = challenger.getPictureLink();
            game.state = "pending";
            // Set to the literal "none", because the response gives no Firebase uid for the
            // challenger.
            game.challengerFirebaseUid = "none";
            game.language = "ita";
            // The creation time comes from the device clock, not from the server.
            game.created = DateTimeUtils.getStringFromDateTime(DateTime.now());

            // New groups continue from the highest stored one, so a stored maximum of 41 gives 42.
            // A random start between 0 and 99 is chosen only when no game or no group exists.
            WrzGame max = GameDao.getGameWithMaxNotificationGroupId();
            if (max != null && max.notificationGroup != null) {
                game.notificationGroup = max.notificationGroup + 1;
            } else {
                game.notificationGroup = new Random().nextInt(INVITE_NOTIFICATION_ID_MAX - INVITE_NOTIFICATION_ID_MIN) + INVITE_NOTIFICATION_ID_MIN;
            }
            // Stored before finish, so the caller can find the game by the uid returned in the
            // result intent.
            GameDao.createOrUpdate(game);
            Timber.d("New game %s with %s", game.uid, game.challengerUid);

            Toast.makeText(this, String.format(getString(R.string.challenger_invite_sent), challenger.getUserName()), Toast.LENGTH_LONG).show();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_GAME_UID, game.uid));
            finish();
            return;
        }

        // A response with neither an id nor a code does nothing: no message is shown and the
        // screen stays open.
        if (wrzResponseDTO.getCode() != null) {
            switch (wrzResponseDTO.getCode()) {
                // GAMING shows a warning about the running game. ACCEPTED and PENDING fall through
                // to the same invite-pending warning, which names the player.
                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_GAMING:
                    showError(getString(R.string.warning).toUpperCase(), getString(R.string.game_gaming));
                    break;
                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_ACCEPTED:
                case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_PENDING:
                    showError(getString(R.string.warning).toUpperCase(), String.format(getString(R.string.action_invite_pending), challenger.getUserName()));
                    break;
                default:
                    showError(getString(R.string.error).toUpperCase(), getString(R.string.error_game_creation));
                    break;
            }
        }
    }

    private void onBanClicked() {
        // The first button cancels, the second is hidden and the third confirms the ban; the
        // dialog also shows the player's name, picture and skill.
        final CustomDialog banDialog = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getString(R.string.challenger_ban_question).toUpperCase())
                .withMessage(challenger.getUserName())
                .withPicture(challenger.getPictureLink())
                .withShowActions(true)
                .withShowFirstButton(true)
                .withFirstButtonText(getString(android.R.string.cancel))
                .withShowSecondButton(false)
                .withShowThirdButton(true)
                .withThirdButtonText(getString(R.string.challenger_ban))
                .withSkill(challenger.getSkill())
                .withCancelable(true)
                .build());

        // Callbacks are given in button order, with null standing for the hidden second button.
        banDialog.withCallbacks(v -> banDialog.dismiss(), null, v -> {
            // Shares requestWait with the new-game request, so a ban cannot start while a game
            // request runs, and the reverse.
            if (requestWait) {
                return;
            }
            requestWait = true;
            DeferredObject deferred = new DeferredObject();
            userManager.banUser(deferred, BaseRestAdapter.FOREGROUND, bearer(), challenger.getId());
            deferred.promise().done(result -> {
                // The local ban list (which blocks the chat) is refreshed from the server.
                wrzUserManager.fetchAndSyncBannedUsers(bearer());
                Toast.makeText(this, String.format(getString(R.string.challenger_banned), challenger.getUserName()), Toast.LENGTH_LONG).show();
                // The screen closes without calling setResult, so the caller receives a cancelled
                // result after a ban.
                finish();
            }).fail(rejected -> {
                Timber.e("Ban of %s failed: %s", challenger.getId(), rejected);
                showError(getString(R.string.error).toUpperCase(), getString(R.string.error_generic_description));
            }).always((state, resolved, rejected) -> {
                requestWait = false;
                // dismissAllowingStateLoss is used because this callback can run after the
                // activity has saved its state, where a plain dismiss would throw.
                banDialog.dismissAllowingStateLoss();
            });
        });

        banDialog.show(getSupportFragmentManager(), "ban_user");
    }
}
