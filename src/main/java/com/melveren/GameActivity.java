/*
 * Runs one timed word round in which the player types words on a 28-key on-screen keyboard. Each
 * word must start and end with letters taken from wordCode, and contain a middle letter when one
 * is given; accepted words are looked up in a Realm word table and scored from letter values,
 * length bonuses and multiplier letters. onCreate restores a WrzFreeze snapshot or reads intent
 * extras, then builds sounds, point tables, round letters, keyboard and tiles in a fixed order.
 * onResume starts a one-second countdown and onPause writes progress back into WrzFreeze. Key taps
 * are queued on a background HandlerThread and replayed on the UI thread into handleLetter,
 * handleCanc or handleAdd, which share the current word, the tile view lists and the running
 * score. At zero the result goes to the local round (challenge), shared preferences (arcade) or
 * straight to RoundOutcomeActivity (training).
 */
package com.melveren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.easyandroidanimations.library.PuffOutAnimation;
import com.easyandroidanimations.library.ShakeAnimation;
import com.squareup.picasso.Picasso;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.game.GameManager;
import com.melveren.api.round.RoundManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.commons.v1.base.WrzBaseDTO;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.core.range.RangeHelper;
import com.melveren.database.RealmFactory;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzFreeze;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;
import com.melveren.model.a;
import com.melveren.model.b;
import com.melveren.model.c;
import com.melveren.model.d;
import com.melveren.model.e;
import com.melveren.model.f;
import com.melveren.model.g;
import com.melveren.model.h;
import com.melveren.model.i;
import com.melveren.model.j;
import com.melveren.model.k;
import com.melveren.model.l;
import com.melveren.model.m;
import com.melveren.model.n;
import com.melveren.model.o;
import com.melveren.model.p;
import com.melveren.model.q;
import com.melveren.model.r;
import com.melveren.model.s;
import com.melveren.model.t;
import com.melveren.model.u;
import com.melveren.model.v;
import com.melveren.model.w;
import com.melveren.model.x;
import com.melveren.model.y;
import com.melveren.model.z;
import com.melveren.ui.game.dialogs.HelpDialogFragment;
import com.melveren.ui.game.interfaces.IHelpCallback;
import com.melveren.ui.help.HelpGameActivity;
import com.melveren.ui.outcome.RoundOutcomeActivity;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.ImageUtils;
import com.melveren.util.OutlineTextView;
import com.melveren.util.WrzTextView;
import com.melveren.util.prefs.GamePreferenceUtils;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.jdeferred.impl.DeferredObject;
import org.joda.time.DateTime;

/**
 * Implements IHelpCallback so the help dialog can call back into readHelpSharedPrefs, which
 * reloads nRound from preferences.
 */
public class GameActivity extends BaseActionBarActivity implements IHelpCallback {

    private static final String NONE = "";
    /**
     * Tags of the delete key (keyboard index 19) and the add key (index 27); processInput and the
     * long-click listener switch on these exact strings, so they must differ from every letter
     * tag.
     */
    private static final String CANC = "<-";
    private static final String ADD = "add";

    private static final int SCORE_COLOR = R.color.colorAccent;

    @BindView(R.id.points_bonus)
    WrzTextView bonusValue;

    @BindView(R.id.points_combo)
    WrzTextView comboValue;

    @BindView(R.id.bonus_anim)
    OutlineTextView bonusAnimTV;

    @BindView(R.id.combo_anim)
    OutlineTextView comboAnimTV;

    @BindView(R.id.score_anim)
    OutlineTextView scoreAnimTV;

    @BindView(R.id.combo)
    WrzTextView combo;

    @BindView(R.id.punti)
    WrzTextView punti;

    @BindView(R.id.parole)
    WrzTextView parole;

    @BindView(R.id.progressivo)
    WrzTextView progressivo;

    @BindView(R.id.bonus)
    WrzTextView bonus;

    @BindView(R.id.progressivo_value)
    WrzTextView progressivoValue;

    @BindView(R.id.number_indicator)
    View indicator;

    @BindView(R.id.number_words)
    WrzTextView numberWords;

    @BindView(R.id.number_timer)
    WrzTextView time;

    @BindView(R.id.image_user_settings)
    CircleImageView userImage;

    @BindView(R.id.name)
    WrzTextView name;

    @BindView(R.id.profile_skill)
    WrzTextView skill;

    @BindView(R.id.letter_start)
    WrzTextView letterStartText;

    @BindView(R.id.letter_end)
    WrzTextView letterEndText;

    @BindView(R.id.letter_start_frame)
    FrameLayout letterStart;

    @BindView(R.id.letter_end_frame)
    FrameLayout letterEnd;

    @BindView(R.id.letter_center)
    WrzTextView letterCenterText;

    @BindView(R.id.letter_center_frame)
    FrameLayout letterCenter;

    @BindView(R.id.keyboard_container_row1)
    LinearLayout keyboardRow1;

    @BindView(R.id.keyboard_container_row2)
    LinearLayout keyboardRow2;

    @BindView(R.id.keyboard_container_row3)
    LinearLayout keyboardRow3;

    @BindView(R.id.word_status)
    WrzTextView status;

    @BindView(R.id.game_container)
    LinearLayout gameContainer;

    /**
     * Key tags in keyboard order, indexes 0 to 27; keyboard_letters_point and letterFrameLayouts
     * run parallel to it, so indexOf on this list finds a key's view and its displayed value.
     */
    private ArrayList<String> keyboard_letters;
    /**
     * The 26 letters without the two control tags, used as the draw pool when pickRandomMultipiers
     * chooses multiplier letters for training.
     */
    private ArrayList<String> keyboard_all_letters;
    private ArrayList<FrameLayout> letterFrameLayouts;
    /**
     * gameFrameLayouts, letterGamesTexts and letterGamesImages hold one entry per tile of the
     * current word at the same index; cleanGameContainer nulls all three together and scaleGame
     * rebuilds all three together.
     */
    private ArrayList<FrameLayout> gameFrameLayouts;
    private ArrayList<Integer> keyboard_letters_point;
    private ArrayList<WrzTextView> letterGamesTexts;
    private ArrayList<ImageView> letterGamesImages;

    private String startLetter;
    private String centerLetter;

    private int keyLetterState;
    private int keyLetterStateCanc;
    private int keyLetterAdd;
    private int keyLetterStateViolet;

    private String endLetter;
    /**
     * True while the end letter was appended automatically by handleLetter and is waiting to be
     * confirmed with ADD or replaced by another typed letter.
     */
    private boolean insertSuggestedWord;

    private boolean gameFinished = false;

    private final String TAG = GameActivity.class.toString();

    private static final int VIBRATE_ETA = 250;
    private static final int VIBRATE_FEEDBACK_APTIC_VALUE = 50;

    private static final int SIZE_HUGE = 22;
    private static final int SIZE_BIG = 20;
    private static final int SIZE_NORMAL = 19;
    private static final int SIZE_SMALL = 18;
    private static final int SIZE_TINY = 14;
    private static final int SIZE_LITTLE_TINY = 12;

    /**
     * Word-length thresholds that pick tile width and text size; computeDimension rewrites them on
     * screens above 240 dpi, and being static the rewritten values carry over to later instances
     * of the activity.
     */
    private static int NUMBER_HUGE = 5;
    private static int NUMBER_BIG = 7;
    private static int NUMBER_NORMAL = 9;
    private static int NUMBER_SMALL = 11;
    private static int NUMBER_TINY = 18;

    private static double FACTOR_DIVIDER_LEMMA = 1.0;
    private static double FACTOR_LENGTH_LEMMA = 13.0;

    /**
     * Round length in seconds; onResume resets currentTime to it and subtracts the time already
     * spent when a snapshot was restored.
     */
    private static int TOTAL_TIME = 90;

    private boolean enableSound;
    private boolean enableVibrate;
    private boolean enableAptic;
    private boolean enableSoundError;
    private boolean enableSoundInsert;

    /**
     * Static colours for the three multiplier labels and score flashes, parsed with
     * Color.parseColor; setupRound replaces them with the colours stored on a challenge round, and
     * the replacement stays for later instances until overwritten.
     */
    private static String DL_COLOR = "#3d2499";
    private static String TL_COLOR = "#868686";
    private static String TP_COLOR = "#f6b002";

    /**
     * Ranks stored in WordResult.bestMultiplierType; when a word holds several multiplier letters
     * the highest rank wins, and handleAdd picks the colour of the score flash from it.
     */
    private static final int DL_TYPE = 1;
    private static final int TL_TYPE = 2;
    private static final int TP_TYPE = 3;

    /**
     * DL and TL letters multiply only their own letter value by these numbers, while a TP letter
     * sets the whole-word multiplier to TP_MULTIPLIER.
     */
    private static int DL_MULTIPLIER = 2;
    private static final int TL_MULTIPLIER = 3;
    private static int TP_MULTIPLIER = 3;

    /**
     * Passed unchanged to the training outcome screen; it is -1 when a new round's intent lacks
     * the extra and keeps 0 on paths that never read it.
     */
    public int trainingTotal = 0;

    // Database
    private Realm realm;

    // SharedPreferences
    private SharedPreferences prefs;

    /**
     * Letter-to-points map filled by setupPoints; computerMultiplier unboxes each lookup into an
     * int, so every character it scores has to be a lowercase key present here.
     */
    private HashMap<String, Integer> pointTable = new HashMap<>();

    /**
     * Letters typed so far, in lowercase; while insertSuggestedWord is true it also ends with the
     * automatically appended end letter.
     */
    private String word = "";
    private int score;
    /**
     * Running sum of accepted word results without the combo; the combo from RangeHelper is added
     * only for display and when the round is finalized or handed to an outcome screen.
     */
    private int totalPoint = 0;
    private int totalComboPoint = 0;

    private Vibrator vibrator;

    private int width;
    private float dpWidth;
    /**
     * True when the display width is below 600 pixels; it selects the small tile and key drawables
     * and narrower tile widths in addToGameContainer.
     */
    private boolean small;

    LinearLayout.LayoutParams lp_wrap_match = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    LinearLayout.LayoutParams lp_match_match = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Multiplier letters for this round, filled by setupRound and compared with typed letters by
     * equals in setupKeyboard and computerMultiplier.
     */
    private String DL = "";
    private String TL = "";
    private String TP = "";

    private int tViolet;
    private int tGreen;
    private int tSpecial;
    /**
     * After digits are stripped, its two or three letters give start, optional center and end
     * letter; its first character also picks the word table in checkWordInDatabase.
     */
    private String wordCode;

    private boolean trainingGame, arcadeGame;

    /**
     * Read from the intent or snapshot only in arcade mode; finishTimer uses it to choose the g1
     * or g2 preference keys and whether the round is complete.
     */
    private boolean player1 = true;

    private boolean training2, arcade2;

    /**
     * Histories that are persisted as ';'-joined strings: absoluteTimes gets a timestamp on each
     * delayed start in onResume plus one per accepted word, absoluteScores one result per accepted
     * word, insertedWords the accepted words themselves.
     */
    private ArrayList<Long> absoluteTimes;
    private ArrayList<String> absoluteScores;
    private ArrayList<String> insertedWords;

    /**
     * Snapshot row for resuming an interrupted round: loaded in onCreate, written or deleted in
     * onPause, and its startTime shortens the countdown in onResume.
     */
    private WrzFreeze freezeDB;

    // Utils Classes
    private HelpDialogFragment helpDialogFragment;
    private CustomDialog leaveGameDialogFragment;
    /**
     * Arcade round index from the nRound preference: -1 selects the round-1 keys, 0 the round-2
     * keys and 1 the round-3 keys in setupRound and finishTimer.
     */
    private int nRound;

    private MediaPlayer mMediaPlayerAdd;

    private MediaPlayer mMediaPlayerCombo;
    private MediaPlayer mMediaPlayerBonus;
    private MediaPlayer mMediaPlayerMusic;
    private MediaPlayer mMediaPlayerTic;
    private MediaPlayer mMediaPlayerEnd;
    private MediaPlayer mMediaPlayerExists;
    private MediaPlayer mMediaPlayerError;

    private String gameUid;
    private String roundUid;

    /**
     * Stays false until the delayed start block in onResume runs; both on-screen key listeners
     * ignore taps until then.
     */
    private boolean initializationComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the display on for the whole timed round so the screen does not sleep while the
        // countdown runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game);

        // Binding has to happen before the snapshot restore below, which already writes to
        // numberWords, comboValue and status.
        ButterKnife.bind(this);

        // Overwrites the static length factor from game preferences each time the activity is
        // created.
        FACTOR_LENGTH_LEMMA = GamePreferenceUtils.getInstance(this).getWordLengthMaxLemma();

        gameUid = getIntent().getStringExtra("gameUid");
        roundUid = getIntent().getStringExtra("roundUid");

        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());

        insertedWords = new ArrayList<>();
        absoluteTimes = new ArrayList<>();
        absoluteScores = new ArrayList<>();

        // Without gameUid and roundUid extras the round is new and every setting comes from the
        // intent; otherwise a WrzFreeze row saved by onPause for that game and round is looked up
        // first, falling back to the intent when none exists.
        if (gameUid == null && roundUid == null) {
            wordCode = getIntent().getStringExtra("wordCode");
            trainingGame = getIntent().getBooleanExtra("trainingGame", false);
            arcadeGame = getIntent().getBooleanExtra("arcade", false);

            if (!trainingGame && !arcadeGame) {
                gameUid = getIntent().getStringExtra("gameUid");
                roundUid = getIntent().getStringExtra("roundUid");
            }

            // Only this new-round path reads training_total; the default -1 is passed on to the
            // training outcome when the extra is absent.
            trainingTotal = getIntent().getIntExtra("training_total", -1);
            training2 = getIntent().getBooleanExtra("training_2", false);
            arcade2 = getIntent().getBooleanExtra("arcade_2", false);

            if (arcadeGame) {
                player1 = getIntent().getBooleanExtra("player1", true);
            }
        } else {

            // executeSingle yields the single matching snapshot row or null, which decides between
            // restoring and reading the intent.
            freezeDB = new Select().from(WrzFreeze.class).where("game_uid = ? AND round_uid = ?", gameUid, roundUid).executeSingle();

            if(freezeDB != null) {

                wordCode = freezeDB.wordCode;

                trainingGame = freezeDB.training;
                training2 = freezeDB.training2;

                arcadeGame = freezeDB.arcade;
                arcade2 = freezeDB.arcade2;

                if(!trainingGame && !arcadeGame) {
                    gameUid = freezeDB.gameUid;
                    roundUid = freezeDB.roundUid;
                }

                if(arcadeGame) {
                    player1 = freezeDB.player1;
                }

                // Score and combo come back exactly as saved; the time already spent is not taken
                // from here but recomputed in onResume from freezeDB.startTime.
                totalPoint = freezeDB.score;
                totalComboPoint = freezeDB.combo;

                // The saved words are split on ';', the separator concatInsertedWords writes, so a
                // stored "one;two" restores two words and numberWords shows 2.
                if(freezeDB.insertedWords!=null && !freezeDB.insertedWords.isEmpty()) {
                    Collections.addAll(insertedWords, freezeDB.insertedWords.split(";"));
                    numberWords.setText(Integer.toString(insertedWords.size()));
                    // The combo label shows "+" followed by the combo for the restored word count,
                    // or stays blank when RangeHelper returns 0.
                    int comboSize = RangeHelper.getInstance().getCombo(insertedWords.size());
                    comboValue.setText(comboSize == 0 ? "" : "+" + RangeHelper.getInstance().getCombo(insertedWords.size()));
                }

                // The header total is score plus combo, e.g. totalPoint 40 with a combo of 5 shows
                // "45", matching what handleAdd displays after each word.
                int total = totalPoint + RangeHelper.getInstance().getCombo(insertedWords.size());

                status.setText("" + total);

                if(freezeDB.absoluteTime!=null && !freezeDB.absoluteTime.isEmpty()) {
                    // Each ';'-separated piece is parsed back into a millisecond timestamp,
                    // reversing concatAbsoluteTime.
                    for (String s : freezeDB.absoluteTime.split(";")) {
                        absoluteTimes.add(Long.valueOf(s));
                    }
                }
                if(freezeDB.absoluteScore!=null && !freezeDB.absoluteScore.isEmpty()) {
                    Collections.addAll(absoluteScores, freezeDB.absoluteScore.split(";"));
                }

            }
            else {

                // No snapshot for these uids: the same intent extras as a new round are read,
                // without training_total.
                wordCode = getIntent().getStringExtra("wordCode");
                trainingGame = getIntent().getBooleanExtra("trainingGame", false);
                arcadeGame = getIntent().getBooleanExtra("arcade", false);

                if (!trainingGame && !arcadeGame) {
                    gameUid = getIntent().getStringExtra("gameUid");
                    roundUid = getIntent().getStringExtra("roundUid");
                }

                training2 = getIntent().getBooleanExtra("training_2", false);
                arcade2 = getIntent().getBooleanExtra("arcade_2", false);

                if (arcadeGame) {
                    player1 = getIntent().getBooleanExtra("player1", true);
                }
            }

        }

        // The setup calls run in a required order: views and mode flags first, then setupWords
        // fills keyboard_all_letters before setupRound may draw random multipliers, and setupRound
        // sets letters and multipliers before setupKeyboard labels the keys.
        setupViews();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Word store queried by checkWordInDatabase; onDestroy closes it.
        realm = new RealmFactory().getWordRealm();

        // All sound and vibration switches default to off when the preference has never been
        // written.
        enableSound = prefs.getBoolean("sound", false);
        enableVibrate = prefs.getBoolean("vibrate", false);
        enableAptic = prefs.getBoolean("aptic", false);
        enableSoundError = prefs.getBoolean("error", false);
        enableSoundInsert = prefs.getBoolean("insert", false);

        // Until the helpGameConsumed preference is set, the help screen opens on top with the
        // round data; the countdown does not start then, because onResume starts it only when that
        // preference is true.
        if(!prefs.getBoolean("helpGameConsumed", false)) {
            Intent helpIntent = new Intent(GameActivity.this, HelpGameActivity.class);
            helpIntent.putExtra("wordCode", wordCode);
            helpIntent.putExtra("timer", "" + TOTAL_TIME);
            helpIntent.putExtra("gameUid", gameUid);
            helpIntent.putExtra("roundUid", roundUid);
            helpIntent.putExtra("trainingGame", trainingGame);
            helpIntent.putExtra("training_2", training2);
            helpIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(helpIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        // setupSounds must run before setupPoints and the round starts because handleLetter and
        // the timer call the players without null checks.
        setupWords();
        setupSounds();
        setupPoints();

        // The input thread must exist before any key tap is posted to mInputHandler by the
        // keyboard listener.
        messageInputDrainStart();

        setupRound();
        // setupKeyboard needs DL, TL and TP from setupRound to label the multiplier keys.
        setupKeyboard(keyboardRow1, keyboardRow2, keyboardRow3);
        // The start letter key is highlighted and blinks to show which letter must come first;
        // handleLetter turns it off on the first valid letter.
        colorKeyboardLetter(startLetter, true);
        setupGame();

        // Runs after the tiles are set up; the thresholds it writes apply from the next letter
        // typed.
        computeDimension();

        // Update gaming state for challenge and round
        if(!trainingGame && !arcadeGame) {
            // In a challenge the local round moves from pending_g2 to gaming_g2 or from pending_g1
            // to gaming_g1; any other state keeps the status the DTO was built with.
            WrzRound round = RoundDao.getRoundByUid(roundUid);
            WrzRoundDTO dto = DtoEntityAdapter.createRoundDTOFromRound(round);
            dto.setId(roundUid);
            if(round.state.equals("pending_g2")) {
                dto.setStatus("gaming_g2");
            } else if(round.state.equals("pending_g1")) {
                dto.setStatus("gaming_g1");
            }

            // The local game is marked as being played and its DTO attached to the round update
            // sent below.
            WrzGame game = new Select().from(WrzGame.class).where("uid = ?", gameUid).executeSingle();
            game.state  = "gaming";
            game.save();
            dto.setWrzGame(DtoEntityAdapter.createGameDTOFromGame(game));

            // The round is saved locally before the request, so the local state changes even while
            // the server call is still pending.
            round.state = dto.getStatus();
            round.save();

            // The round edit is sent in the background with the bearer token from the
            // wirzAccessToken preference; when it resolves, the round is reloaded by uid and the
            // same status is saved again.
            DeferredObject deferred = new DeferredObject<>();
            RoundManager roundManager = new RoundManager();
            roundManager.editRound(deferred, BaseRestAdapter.BACKGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), roundUid, dto);
            deferred.promise().then(result -> {
                WrzRound round_ = RoundDao.getRoundByUid(roundUid);
                round_.state = dto.getStatus();
                round_.save();
            });
        }

    }

    /**
     * Created with the looper of the thread constructing the activity, the main thread, so every
     * tick and the delayed start in onResume run on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Clearing every pending post on this handler first keeps at most one tick chain alive
            // even if onResume posted the runnable again.
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
            updateTimer();
            // Reschedules itself every second while time remains; from 90 the first tick shows 89,
            // and the tick that takes currentTime from 1 to 0 shows "0" and ends the round through
            // finishTimer.
            if (currentTime > 0 && !time.getText().equals("0")) {
                handler.postDelayed(this, 1000);
            } else {
                finishTimer();
                // The end sound is gated by the "insert" preference read here with default true.
                if(prefs.getBoolean("insert", true)) {
                    mMediaPlayerEnd.start();
                }
            }
        }
    };

    /**
     * -1 until onResume sets it to the remaining seconds.
     */
    Integer currentTime = -1;

    /**
     * Each call plays the tick sound when the value before decrementing is 1 to 10, so the last
     * ten seconds tick, then decrements and renders the new value.
     */
    private void updateTimer() {
        
        String timeRendered = null;
        time.setTextSize(34f);

        if(currentTime > 0 && currentTime <= 10) {
            if(prefs.getBoolean("insert", true)) {
                mMediaPlayerTic.start();
            }
        }

        currentTime--;

        int color;

        timeRendered = "" + String.valueOf(currentTime);
        indicator.setBackgroundColor(getResources().getColor(R.color.white));

        // Below 10 the indicator and digits turn red and grow to 38; the white indicator set just
        // above is overridden in that case.
        if (currentTime < 10) {
            color = getResources().getColor(R.color.red);
            indicator.setBackgroundColor(color);
            color = getResources().getColor(R.color.red);

            time.setTextColor(color);
            time.setTextSize(38);
            time.setTypeface(null, Typeface.BOLD);
        }

        // A tick that starts at 0 takes currentTime to -1; it is rendered as 0 rather than a
        // negative number.
        if (currentTime == -1) {
            timeRendered = "" + 0;
        }

        time.setText(timeRendered);
    }

    /**
     * Hands the training result to RoundOutcomeActivity: the words joined with ';', the total
     * including combo, training type 2 for training2 and 3 otherwise, then closes this activity.
     */
    private void goToTrainingOutcome(int word_number) {

        Intent wvsIntent;
        ArrayList<String> inserted_words = this.insertedWords;
        String words = "";
        if(inserted_words!=null&&!inserted_words.isEmpty()) {
            words = TextUtils.join(";", inserted_words);
        }
        int training_type = 3;
        if(training2) {
            training_type = 2;
        }
        // Combo is not part of totalPoint during play, so it is added here; e.g. 30 points and a
        // combo of 4 pass a total of 34.
        int total = this.totalPoint + RangeHelper.getInstance().getCombo(insertedWords.size());

        wvsIntent = new Intent(getApplicationContext(), RoundOutcomeActivity.class);
        wvsIntent.putExtra("training", true);
        wvsIntent.putExtra("num_words", word_number);
        wvsIntent.putExtra("words", words);
        wvsIntent.putExtra("total", total);
        wvsIntent.putExtra("training_type", training_type);
        wvsIntent.putExtra("training_total", trainingTotal);
        wvsIntent.putExtra("word_code", wordCode);
        wvsIntent.setAction("training");
        wvsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(wvsIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        GameActivity.this.finish();
    }

    /**
     * Writes the final result into the local WrzRound and opens the outcome screen; the combo for
     * the word count is added to totalPoint first, so 60 points with four words and a combo of 5
     * store 65.
     */
    public void finalizeRound() {
        WrzRound round = RoundDao.getRoundByUid(roundUid);
        if(round!=null) {
            final WrzUser user = UserDao.getMe();

            final Integer number_words;
            final Integer total_point;
            final String inserted_words;
            final String absolute_time;
            final String absolute_score;
            String roundState;

            // The current user is player one when they are the game's emitter; player one fills
            // the From fields and completes as complete_g1, the other player fills the To fields
            // and completes as complete_g2.
            final boolean playerOne = round.game.emitterUid.equals(user.uid);
            int combo = RangeHelper.getInstance().getCombo(insertedWords.size());
            totalPoint += combo;
            if (!playerOne) {

                number_words = insertedWords.size();
                total_point = totalPoint;
                inserted_words = concatInsertedWords();
                absolute_time = concatAbsoluteTime();
                absolute_score = concatAbsoluteScore();
                round.scoreTo = total_point;
                round.comboTo = RangeHelper.getInstance().getCombo(insertedWords.size());
                round.wordTo = inserted_words;
                round.numberWordTo = number_words;
                round.absoluteTimeTo = absolute_time;
                round.absoluteScoreTo = absolute_score;
                roundState = "complete_g2";

            } else {

                number_words = insertedWords.size();
                total_point = totalPoint;
                inserted_words = concatInsertedWords();
                absolute_time = concatAbsoluteTime();
                absolute_score = concatAbsoluteScore();
                round.scoreFrom = total_point;

                round.comboFrom = RangeHelper.getInstance().getCombo(insertedWords.size());

                round.wordFrom = inserted_words;
                round.numberWordFrom = number_words;
                round.absoluteTimeFrom = absolute_time;
                round.absoluteScoreFrom = absolute_score;
                roundState = "complete_g1";

            }

            // The round is saved with synced set to false and the completed state before leaving
            // for the outcome screen.
            round.synced = false;
            round.state = roundState;
            round.save();

            goToOutcome();
        } else {
            // Without a local round nothing is stored and the activity stays open.
            Toast.makeText(GameActivity.this, "No round found ?!? ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the arcade outcome; finishTimer passes nRound plus 2, so roundNum equals nRound, e.g.
     * nRound 0 sends 0.
     */
    private void goToArcadeOutcome(int round) {
        Intent wvsIntent = new Intent(getApplicationContext(), RoundOutcomeActivity.class);
        wvsIntent.putExtra("offline", true);
        wvsIntent.putExtra("arcade", true);
        wvsIntent.putExtra("roundNum", round - 2);
        wvsIntent.setAction("OUTCOME");
        wvsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(wvsIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        GameActivity.this.finish();
    }

    private void goToOutcome() {
        Intent wvsIntent = new Intent(getApplicationContext(), RoundOutcomeActivity.class);
        wvsIntent.putExtra("roundUid", roundUid);
        wvsIntent.putExtra("gameUid", gameUid);
        wvsIntent.setAction("OUTCOME");
        wvsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(wvsIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        GameActivity.this.finish();
    }

    /**
     * Ends the round according to mode: a challenge is finalized in the local database, training
     * goes to its outcome, and arcade stores the player's result in preferences.
     */
    private void finishTimer() {
        if (!trainingGame && !arcadeGame) {
            // Set before finalizeRound so that the onPause caused by leaving deletes the snapshot
            // instead of saving it.
            gameFinished = true;
            finalizeRound();
        } else {
            if(trainingGame) {
                goToTrainingOutcome(insertedWords.size());
            } else {
                if (arcadeGame) {
                    // Arcade scores include the combo, e.g. 50 points with a combo of 3 store 53.
                    int combo = RangeHelper.getInstance().getCombo(insertedWords.size());
                    int score = totalPoint + combo;
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    boolean round_complete = false;
                    // nRound -1 writes the round1 keys, 0 the round2 keys and 1 the round3 keys;
                    // any other value writes nothing. Player 2 finishing marks the round complete,
                    // player 1 only stores and closes.
                    nRound = prefs.getInt("nRound", -1);

                    if (nRound != -1) {
                        switch (nRound) {
                            case 0:
                                if (!player1) {
                                    prefsEditor.putInt("shared_round2_score_g2", score);
                                    // Zero is written first and replaced by the real count
                                    // whenever the word list exists.
                                    prefsEditor.putInt("shared_round2_number_of_words_g2", 0);
                                    if(insertedWords!=null) {
                                        prefsEditor.putInt("shared_round2_number_of_words_g2", insertedWords.size());
                                    }
                                    prefsEditor.putString("shared_round2_words_g2", concatInsertedWords());
                                    round_complete = true;
                                } else {
                                    prefsEditor.putInt("shared_round2_score_g1", score);
                                    prefsEditor.putInt("shared_round2_number_of_words_g1", 0);
                                    if(insertedWords!=null) {
                                        prefsEditor.putInt("shared_round2_number_of_words_g1", insertedWords.size());
                                    }
                                    prefsEditor.putString("shared_round2_words_g1", concatInsertedWords());
                                }
                                break;
                            case 1:
                                if (!player1) {
                                    prefsEditor.putInt("shared_round3_score_g2", score);
                                    prefsEditor.putInt("shared_round3_number_of_words_g2", 0);
                                    if(insertedWords!=null) {
                                        prefsEditor.putInt("shared_round3_number_of_words_g2", insertedWords.size());
                                    }
                                    prefsEditor.putString("shared_round3_words_g2", concatInsertedWords());
                                    round_complete = true;
                                } else {
                                    prefsEditor.putInt("shared_round3_score_g1", score);
                                    prefsEditor.putInt("shared_round3_number_of_words_g1", 0);
                                    if(insertedWords!=null) {
                                        prefsEditor.putInt("shared_round3_number_of_words_g1", insertedWords.size());
                                    }
                                    prefsEditor.putString("shared_round3_words_g1", concatInsertedWords());
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        if (!player1) {
                            prefsEditor.putInt("shared_round1_score_g2", score);
                            prefsEditor.putInt("shared_round1_number_of_words_g2", 0);
                            if(insertedWords!=null) {
                                prefsEditor.putInt("shared_round1_number_of_words_g2", insertedWords.size());
                            }
                            prefsEditor.putString("shared_round1_words_g2", concatInsertedWords());
                            round_complete = true;
                        } else {
                            prefsEditor.putInt("shared_round1_score_g1", score);
                            prefsEditor.putInt("shared_round1_number_of_words_g1", 0);
                            if(insertedWords!=null) {
                                prefsEditor.putInt("shared_round1_number_of_words_g1", insertedWords.size());
                            }
                            prefsEditor.putString("shared_round1_words_g1", concatInsertedWords());
                        }
                    }

                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background, so the next activity already sees the values.
                    prefsEditor.apply();
                    if (round_complete) {
                        // Turns nRound back into the offset that goToArcadeOutcome subtracts
                        // again; nRound 1 becomes 3 and is sent as 1.
                        int round = nRound;
                        round += 2;
                        goToArcadeOutcome(round);
                    } else {
                        GameActivity.this.finish();
                    }
                }
            }
        }
    }

    /**
     * Builds the key tag list, its parallel point list and the plain letter pool used for random
     * multipliers.
     */
    private void setupWords() {
        keyboard_all_letters = new ArrayList<>(Arrays.asList("q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"));
        // Letter values per build flavor
        int flavor;
        // The switch value is a literal that matches case "wirz", so flavor 0 is chosen for the
        // tables below.
        switch ("wirz") {
            case "wirz":
                flavor = 0;
                break;
            default:
                flavor = -1;
                break;
        }
        switch (flavor) {
            case 0:
                // 28 tags in three rows: indexes 0 to 9, 10 to 19 with CANC at 19, and 20 to 27
                // with ADD at 27; setupKeyboard relies on these positions.
                keyboard_letters = new ArrayList<>(Arrays.asList("q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", CANC, "z", "x", "c", "v", "b", "n", "m", ADD));
                // Point labels parallel to the tags, 0 for the two control keys; they equal the
                // flavor-0 values of setupPoints, so the number on a key is the value scored for
                // it.
                keyboard_letters_point = new ArrayList<>(Arrays.asList(10, 10, 1, 2, 2, 10, 3, 1, 1, 5, 1, 2, 5, 5, 8, 8, 10, 10, 3, 0, 8, 10, 2, 5, 5, 3, 3, 0));
                break;
            case 1:
                keyboard_letters = new ArrayList<>(Arrays.asList("q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", CANC, "z", "x", "c", "v", "b", "n", "m", ADD));
                keyboard_letters_point = new ArrayList<>(Arrays.asList(5, 10, 1, 1, 1, 10, 1, 1, 1, 3, 1, 1, 2, 4, 2, 4, 8, 10, 1, 0, 10, 8, 3, 4, 3, 1, 3, 0));
                break;
            case 2:
            case 3:
            case 4:
                keyboard_letters = new ArrayList<>(Arrays.asList("q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", CANC, "z", "x", "c", "v", "b", "n", "m", ADD));
                keyboard_letters_point = new ArrayList<>(Arrays.asList(10, 4, 1, 1, 1, 4, 1, 1, 1, 3, 1, 1, 2, 4, 2, 4, 8, 5, 1, 0, 10, 8, 3, 4, 3, 1, 3, 0));
                break;
            default:
                break;
        }
    }

    /**
     * Resumes the looping music paused by onPause, then restarts the countdown from the round
     * length minus time already spent.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(enableSound && mMediaPlayerMusic != null && !mMediaPlayerMusic.isPlaying()) {
            mMediaPlayerMusic.start();
        }

        // The bonus and combo tables are filled from the current user's descriptionRange and
        // accessExpire values before any scoring on this screen uses RangeHelper.
        RangeHelper.getInstance().fillBonus(UserDao.getMe().descriptionRange);
        RangeHelper.getInstance().fillCombos(UserDao.getMe().accessExpire);

        // Remaining time is recomputed on every resume rather than kept from currentTime, so time
        // spent away from the screen still counts for a restored round.
        currentTime = TOTAL_TIME;

        if(freezeDB != null) {

            try {

                // The elapsed milliseconds are cast to int and divided by 1000; a start 30,400 ms
                // ago leaves 90 - 30 = 60 seconds.
                currentTime -= (int) (System.currentTimeMillis() - freezeDB.startTime) / 1000;

            } catch (Exception e) {
            }

        }

        // Clamped to 0 so a snapshot older than the round length ends on the first tick.
        if(currentTime < 0) {
            currentTime = 0;
        }

        // The start is delayed 250 ms and the first tick one second after that; keys become active
        // when this block runs.
        if(prefs.getBoolean("helpGameConsumed", false)) {
            handler.postDelayed(() -> {
                cleanGameContainer();
                word = "";
                initializationComplete = true;
                time.setText("" + currentTime);
                handler.postDelayed(runnable, 1000);
                // Update game start from consumed help
                if(freezeDB==null) {
                    // Only a fresh round records a start time, set one second ahead to match the
                    // delay of the first tick; onPause copies it into the snapshot, and a restored
                    // round keeps its original start.
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("start", Long.toString(System.currentTimeMillis() + 1000L));
                    prefsEditor.apply();
                }
                if(absoluteTimes==null) {
                    absoluteTimes = new ArrayList<>();
                }
                // A timestamp is appended on each delayed start, so an uninterrupted round ends
                // with one more time entry than accepted words.
                absoluteTimes.add(System.currentTimeMillis());
            }, 250);
        }
    }

    /**
     * Pauses music and the countdown, then saves a snapshot of the round or deletes a stale one.
     */
    @Override
    public void onPause() {

        super.onPause();

        if(enableSound && mMediaPlayerMusic != null && mMediaPlayerMusic.isPlaying()) {
            mMediaPlayerMusic.pause();
        }

        // Stopping the ticks means no time passes on screen while paused; onResume recomputes the
        // remaining time from the recorded start.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }

        // For a challenge, a game whose local state is already "rejected" (set by onLeaveSuccess)
        // is not snapshotted.
        boolean rejectedState = false;
        if(gameUid!=null) {
            WrzGame game = GameDao.getGameByUid(gameUid);
            rejectedState = game.state.equals("rejected");
        }

        // A snapshot is written only after the help screen has been consumed, while the round is
        // unfinished and not rejected; otherwise any existing snapshot row is deleted.
        if(prefs.getBoolean("helpGameConsumed", false) && !gameFinished && !rejectedState) {

            // The first pause creates the row with a random uid; later pauses update that same
            // row.
            if (this.freezeDB == null) {
                this.freezeDB = new WrzFreeze();
                this.freezeDB.uid = UUID.randomUUID().toString();
            }

            this.freezeDB.wordCode = wordCode;

            this.freezeDB.player1 = player1;

            this.freezeDB.arcade = arcadeGame;
            this.freezeDB.arcade2 = arcade2;

            this.freezeDB.training = trainingGame;
            this.freezeDB.training2 = training2;

            this.freezeDB.gameUid = gameUid;
            this.freezeDB.roundUid = roundUid;

            this.freezeDB.combo = totalComboPoint;
            this.freezeDB.score = totalPoint;
            this.freezeDB.insertedWords = concatInsertedWords();
            this.freezeDB.absoluteTime = concatAbsoluteTime();
            this.freezeDB.absoluteScore = concatAbsoluteScore();

            // When the "start" preference is absent the snapshot keeps its previous start time.
            if(prefs.getString("start", null) != null) {
                this.freezeDB.startTime = Long.valueOf(prefs.getString("start", null));
                this.freezeDB.startTimeStr = DateTimeUtils.getStringFromDateTime(new DateTime().withMillis(freezeDB.startTime));
            }
            
            this.freezeDB.save();
        } else {
            if(freezeDB != null) {
            	freezeDB.delete();
            }
        }
    }

    /**
     * Stops ticks and the input thread, closes the word store, releases all eight media players
     * and clears the recorded start time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }

        // Quitting the looper ends the input HandlerThread; queued key messages not yet processed
        // are dropped.
        if (mInputLooper != null) {
            mInputLooper.quit();
        }

        if (drainInputThread != null) {
            drainInputThread.quit();
        }

        mInputLooper = null;
        drainInputThread = null;

        if (realm != null) {
            realm.close();
        }

        releasePlayer(mMediaPlayerMusic);
        releasePlayer(mMediaPlayerAdd);
        releasePlayer(mMediaPlayerCombo);
        releasePlayer(mMediaPlayerBonus);
        releasePlayer(mMediaPlayerError);
        releasePlayer(mMediaPlayerTic);
        releasePlayer(mMediaPlayerEnd);
        releasePlayer(mMediaPlayerExists);

        // putString with null removes the key, so a later instance has no start time until its own
        // onResume records one.
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("start", null);
        prefsEditor.apply();

    }

    private void releasePlayer(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    /**
     * Shows the leave confirmation: a challenge shows the challenger's picture and skill, other
     * modes the user's own, and arcade or training use a different question text.
     */
    private void showLeaveDialog() {

        String pictureLink = UserDao.getMe().pictureLink;
        String skillUser = UserDao.getMe().skill;
        if (gameUid != null) {
            WrzGame game = new Select().from(WrzGame.class).where("uid = ?", gameUid).executeSingle();
            pictureLink = game.challengerPictureLink;
            skillUser = game.challengerSkill;
        }

        String message = getString(R.string.challenge_question_reject);
        if (trainingGame || arcadeGame) {
            message = getString(R.string.arcade_question_reject);
        }

        leaveGameDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getString(R.string.reject_challenge).toUpperCase())
                .withMessage(message)
                .withPicture(pictureLink).withShowActions(true).withShowFirstButton(true)
                .withFirstButtonText(getString(android.R.string.cancel)).withShowSecondButton(false)
                .withShowThirdButton(true).withThirdButtonText(getString(R.string.reject)).withSkill(skillUser)
                .withCancelable(false)
                .build());
        // The first button only dismisses; the third leaves the round. A Boolean tag on the third
        // button blocks repeated taps until the reject request has finished.
        leaveGameDialogFragment.withCallbacks(firstBtn -> leaveGameDialogFragment.dismiss(), null, thrirdBtn -> {

            // Prevent click bounce
            if (thrirdBtn.getTag() != null && (Boolean) thrirdBtn.getTag()) {
                return;
            } else {
                thrirdBtn.setTag(true);
            }

            // For a challenge the game is sent to the server as "rejected"; on success the
            // response gets the game uid and onLeaveSuccess updates the local game.
            if (gameUid != null) {
                WrzGame rejected = GameDao.getGameByUid(gameUid);
                if (rejected != null) {

                    GameManager gameManager = new GameManager();
                    DeferredObject deferredDeleteGame = new DeferredObject();
                    
                    // The always callback clears the button tag whether the request resolved or
                    // failed, allowing another try.
                    gameManager.editGame(deferredDeleteGame, BaseRestAdapter.FOREGROUND,
                    "Bearer " + prefs.getString("wirzAccessToken", null), gameUid, "rejected", "ita");
                    deferredDeleteGame.promise()
                            .then(result -> {
                                leaveGameDialogFragment.dismiss();
                                ((WrzResponseDTO)result).setId(gameUid);
                                GameActivity.this.onLeaveSuccess(result);
                            }).always((state, resolve, reject) -> {
                        thrirdBtn.setTag(false);
                    });
                }
            } else {

                // Arcade records which player left under "leaved_user" as G1 or G2 before closing;
                // training just closes.
                if(arcadeGame) {

                    SharedPreferences.Editor prefsEditor = prefs.edit();

                    if(player1) {
                        prefsEditor.putString("leaved_user", "G1");
                    } else {
                        prefsEditor.putString("leaved_user", "G2");
                    }

                    prefsEditor.apply();

                }

                GameActivity.this.onLeaveFinish();
                leaveGameDialogFragment.dismiss();
            }
        });
        leaveGameDialogFragment.show(getSupportFragmentManager(), "exit_dialog");
    }

    /**
     * The music loops and starts only when the "sound" preference is on; onPause pauses it and
     * onResume resumes it under the same flag.
     */
    private void setupSounds() {
        mMediaPlayerMusic = MediaPlayer.create(GameActivity.this, R.raw.music);
        mMediaPlayerMusic.setLooping(true);
        if(enableSound) {
            mMediaPlayerMusic.start();
        }
        // Effect players are created once and restarted elsewhere with pause, seekTo(0) and start,
        // so a sound retriggers from the beginning.
        mMediaPlayerAdd = MediaPlayer.create(GameActivity.this, R.raw.add);
        mMediaPlayerCombo = MediaPlayer.create(GameActivity.this, R.raw.combo);
        mMediaPlayerBonus = MediaPlayer.create(GameActivity.this, R.raw.bonus);
        mMediaPlayerError = MediaPlayer.create(GameActivity.this, R.raw.error);
        mMediaPlayerTic = MediaPlayer.create(GameActivity.this, R.raw.tic);
        mMediaPlayerEnd = MediaPlayer.create(GameActivity.this, R.raw.end);
        mMediaPlayerExists = MediaPlayer.create(GameActivity.this, R.raw.exists);
    }

    /**
     * Fills pointTable with the per-letter values used for scoring; keys are lowercase and the
     * control tags have no entry.
     */
    private void setupPoints() {

        // Letter values per build flavor
        int flavor;
        switch ("wirz") {
            case "wirz":
                flavor = 0;
                break;
            default:
                flavor = -1;
                break;
        }

        // The literal switch above selects flavor 0, so these values match the numbers shown on
        // the keys by setupWords.
        switch (flavor) {
            case 0:
                this.pointTable.put("q", 10);
                this.pointTable.put("w", 10);
                this.pointTable.put("e", 1);
                this.pointTable.put("r", 2);
                this.pointTable.put("t", 2);
                this.pointTable.put("y", 10);
                this.pointTable.put("u", 3);
                this.pointTable.put("i", 1);
                this.pointTable.put("o", 1);
                this.pointTable.put("p", 5);
                this.pointTable.put("a", 1);
                this.pointTable.put("s", 2);
                this.pointTable.put("d", 5);
                this.pointTable.put("f", 5);
                this.pointTable.put("g", 8);
                this.pointTable.put("h", 8);
                this.pointTable.put("j", 10);
                this.pointTable.put("k", 10);
                this.pointTable.put("l", 3);

                this.pointTable.put("z", 8);
                this.pointTable.put("x", 10);
                this.pointTable.put("c", 2);
                this.pointTable.put("v", 5);
                this.pointTable.put("b", 5);
                this.pointTable.put("n", 3);
                this.pointTable.put("m", 3);
                break;
            case 1:
                this.pointTable.put("q", 5);
                this.pointTable.put("w", 10);
                this.pointTable.put("e", 1);
                this.pointTable.put("r", 1);
                this.pointTable.put("t", 1);
                this.pointTable.put("y", 10);
                this.pointTable.put("u", 1);
                this.pointTable.put("i", 1);
                this.pointTable.put("o", 1);
                this.pointTable.put("p", 3);
                this.pointTable.put("a", 1);
                this.pointTable.put("s", 1);
                this.pointTable.put("d", 2);
                this.pointTable.put("f", 4);
                this.pointTable.put("g", 2);
                this.pointTable.put("h", 4);
                this.pointTable.put("j", 8);
                this.pointTable.put("k", 10);
                this.pointTable.put("l", 1);

                this.pointTable.put("z", 10);
                this.pointTable.put("x", 8);
                this.pointTable.put("c", 3);
                this.pointTable.put("v", 4);
                this.pointTable.put("b", 3);
                this.pointTable.put("n", 1);
                this.pointTable.put("m", 3);
                break;
            case 2:
            case 3:
            case 4:
                this.pointTable.put("q", 10);
                this.pointTable.put("w", 4);
                this.pointTable.put("e", 1);
                this.pointTable.put("r", 1);
                this.pointTable.put("t", 1);
                this.pointTable.put("y", 4);
                this.pointTable.put("u", 1);
                this.pointTable.put("i", 1);
                this.pointTable.put("o", 1);
                this.pointTable.put("p", 3);
                this.pointTable.put("a", 1);
                this.pointTable.put("s", 1);
                this.pointTable.put("d", 2);
                this.pointTable.put("f", 4);
                this.pointTable.put("g", 2);
                this.pointTable.put("h", 4);
                this.pointTable.put("j", 8);
                this.pointTable.put("k", 5);
                this.pointTable.put("l", 1);

                this.pointTable.put("z", 10);
                this.pointTable.put("x", 8);
                this.pointTable.put("c", 3);
                this.pointTable.put("v", 4);
                this.pointTable.put("b", 3);
                this.pointTable.put("n", 1);
                this.pointTable.put("m", 3);
                break;
            default:
                break;
        }

    }

    /**
     * Sets the start, optional center and end letters and the three multiplier letters for the
     * current mode.
     */
    private void setupRound() {

        // A challenge needs roundUid and a stored round; without them the letters and multipliers
        // stay unset.
        if ((!trainingGame && !arcadeGame)) {
            if (roundUid != null) {
                WrzRound roundSelect = RoundDao.getRoundByUid(roundUid);
                if (roundSelect != null) {

                    DL = roundSelect.DL;
                    TL = roundSelect.TL;
                    TP = roundSelect.TP;
                    
                    DL_COLOR = roundSelect.DL_color;
                    TL_COLOR = roundSelect.TL_color;
                    TP_COLOR = roundSelect.TP_color;

                    // Digits are removed before reading letters: "b12o" becomes "bo" with start b
                    // and end o, while "c3ra" becomes "cra" with start c, center r and end a.
                    String noNumber = wordCode.replaceAll("\\d", "");
                    
                    if (noNumber.length() == 2) {
                        startLetter = "" + noNumber.charAt(0);
                        endLetter = "" + noNumber.charAt(1);
                    } else {
                        startLetter = "" + noNumber.charAt(0);
                        centerLetter = "" + noNumber.charAt(1);
                        endLetter = "" + noNumber.charAt(2);
                    }
                }
            }
        } else {
            // Training and arcade rounds parse wordCode the same way; training draws random
            // multipliers, arcade reads the ones stored for the current round.
            if(!training2 && !arcade2) {
                String noNumber = wordCode.replaceAll("\\d", "");

                if (noNumber.length() == 2) {
                    startLetter = "" + noNumber.charAt(0);
                    endLetter = "" + noNumber.charAt(1);
                } else {
                    startLetter = "" + noNumber.charAt(0);
                    centerLetter = "" + noNumber.charAt(1);
                    endLetter = "" + noNumber.charAt(2);
                }

                // Training draws three fresh multiplier letters each time the activity is created.
                if(trainingGame) {
                    // Pick random multiplier
                    List<String> selectedLetters = pickRandomMultipiers();
                    DL = selectedLetters.get(0);
                    TL = selectedLetters.get(1);
                    TP = selectedLetters.get(2);
                } else {
                    // Get multipliers stored for the current round
                    nRound = prefs.getInt("nRound", -1);

                    // Arcade multipliers come from dl1/tl1/tp1 for nRound -1, dl2/tl2/tp2 for 0
                    // and dl3/tl3/tp3 for 1; other values leave the fields as they were.
                    if (nRound != -1) {

                        switch (nRound) {
                            case 0:
                                DL = prefs.getString("dl2", "");
                                TL = prefs.getString("tl2", "");
                                TP = prefs.getString("tp2", "");
                                break;
                            case 1:
                                DL = prefs.getString("dl3", "");
                                TL = prefs.getString("tl3", "");
                                TP = prefs.getString("tp3", "");
                                break;
                        }

                    } else {

                        DL = prefs.getString("dl1", "");
                        TL = prefs.getString("tl1", "");
                        TP = prefs.getString("tp1", "");
                    }
                }
            } else {
                String noNumber = wordCode.replaceAll("\\d", "");

                if (noNumber.length() == 2) {
                    startLetter = "" + noNumber.charAt(0);
                    endLetter = "" + noNumber.charAt(1);
                } else {
                    startLetter = "" + noNumber.charAt(0);
                    centerLetter = "" + noNumber.charAt(1);
                    endLetter = "" + noNumber.charAt(2);
                }

                if(trainingGame) {
                    // Pick random multiplier
                    List<String> selectedLetters = pickRandomMultipiers();
                    DL = selectedLetters.get(0);
                    TL = selectedLetters.get(1);
                    TP = selectedLetters.get(2);
                } else {
                    // Get multipliers stored for the current round
                    nRound = prefs.getInt("nRound", -1);

                    if (nRound != -1) {

                        switch (nRound) {
                            case 0:
                                DL = prefs.getString("dl2", "");
                                TL = prefs.getString("tl2", "");
                                TP = prefs.getString("tp2", "");
                                break;
                            case 1:
                                DL = prefs.getString("dl3", "");
                                TL = prefs.getString("tl3", "");
                                TP = prefs.getString("tp3", "");
                                break;
                        }

                    } else {

                        DL = prefs.getString("dl1", "");
                        TL = prefs.getString("tl1", "");
                        TP = prefs.getString("tp1", "");
                    }
                }
            }
        }

    }

    /**
     * Needs keyboard_all_letters from setupWords and the start and end letters already set;
     * returns the letters in DL, TL, TP order.
     */
    private List<String> pickRandomMultipiers() {
        Random rand = new Random(System.currentTimeMillis());
        List<String> returnValue = new ArrayList<>();
        // Redraws until three distinct letters differ from start, end and, when present, center; a
        // rejected draw restarts from the first letter.
        while (true) {
            String selectedDl = keyboard_all_letters.get(rand.nextInt(keyboard_all_letters.size()));
            if (!selectedDl.equals(startLetter) && !selectedDl.equals(endLetter)
                    && (TextUtils.isEmpty(centerLetter) || (!selectedDl.equals(centerLetter)))) {
                String selectedTl = keyboard_all_letters.get(rand.nextInt(keyboard_all_letters.size()));
                if (!selectedTl.equals(startLetter) && !selectedTl.equals(endLetter)
                        && (TextUtils.isEmpty(centerLetter) || (!selectedTl.equals(centerLetter))) && !selectedDl.equals(selectedTl)) {
                    String selectedTp = keyboard_all_letters.get(rand.nextInt(keyboard_all_letters.size()));
                    if (!selectedTp.equals(startLetter) && !selectedTp.equals(endLetter)
                            && (TextUtils.isEmpty(centerLetter) || (!selectedTp.equals(centerLetter))) && !selectedTp.equals(selectedTl) && !selectedTp.equals(selectedDl)) {
                        returnValue.add(selectedDl);
                        returnValue.add(selectedTl);
                        returnValue.add(selectedTp);
                        break;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Chooses drawables by screen width, sets fonts, and fills the player header according to the
     * mode.
     */
    private void setupViews() {

        // Width is the display size in pixels; below 600 the small key and tile drawables are
        // used.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        keyLetterState = R.drawable.key_letter_state;
        keyLetterStateCanc = R.drawable.key_letter_state_canc;
        keyLetterAdd = R.drawable.key_letter_state_add;
        keyLetterStateViolet = R.drawable.key_letter_state_violet;

        tViolet = R.drawable.wirz_tassello_flat_viola;
        tGreen = R.drawable.wirz_tassello_flat;
        tSpecial = R.drawable.tassello_special_big;

        small = false;
        if (width < 600) {
            keyLetterState = R.drawable.key_letter_state_small;
            keyLetterAdd = R.drawable.key_letter_state_add_small;
            keyLetterStateViolet = R.drawable.key_letter_state_violet;

            tViolet = R.drawable.wirz_tassello_flat_viola_small;
            tGreen = R.drawable.wirz_tassello_flat_small;
            tSpecial = R.drawable.tassello_special_small;

            small = true;
        }

        initializationComplete = false;

        bonusAnimTV.setTypeface(Typeface.DEFAULT_BOLD);
        comboAnimTV.setTypeface(Typeface.DEFAULT_BOLD);
        scoreAnimTV.setTypeface(Typeface.DEFAULT_BOLD);

        this.status.setTypeface(App.rexbold);
        this.name.setTypeface(App.rexbold);
        this.skill.setTypeface(App.rexbold);
        this.punti.setTypeface(App.rexbold);
        this.parole.setTypeface(App.rexbold);
        this.progressivo.setTypeface(App.rexbold);
        this.progressivoValue.setTypeface(App.rexbold);
        this.combo.setTypeface(App.rexbold);
        this.comboValue.setTypeface(App.rexbold);
        this.bonus.setTypeface(App.rexbold);
        this.bonusValue.setTypeface(App.rexbold);
        this.numberWords.setTypeface(App.rexbold);
        
        time.setTextSize(34);
        
        // Below 500 pixels the total and word counter use 16sp text.
        if (width < 500) {
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            numberWords.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        insertSuggestedWord = false;

        WrzUser user = UserDao.getMe();

        String username = user.username;
        String image = user.pictureLink;
        int skillVisibility = View.VISIBLE;
        String skill = "";

        // Arcade shows "Player 1" or "Player 2" without skill; training shows the user's own name,
        // picture and first skill word; a challenge shows the challenger.
        if (arcadeGame) {

            if(player1) {
                username = "Player 1";
            } else {
                username = "Player 2";
            }

            skillVisibility = View.GONE;

        } else if (trainingGame) {
            username = user.username;
            image = user.pictureLink;
            skill = user.skill.split(" ")[0];
        } else if (!TextUtils.isEmpty(gameUid)) {

            WrzGame game = GameDao.getGameByUid(gameUid);

            username = game.challengerName;
            image = game.challengerPictureLink;
            // The skill initial is set only when both skills exist; it is the emitter's initial
            // when the user is the emitter and the challenger's otherwise.
            if(game.challengerSkill!=null&&game.emitterSkill!=null) {
                skill = game.challengerSkill.substring(0, 1).toUpperCase();
                if (game.emitterUid.equals(user.uid)) {
                    skill = game.emitterSkill.substring(0, 1).toUpperCase();
                }
            }
        }

        this.name.setText(username);

        this.skill.setVisibility(skillVisibility);
        this.skill.setText(skill);

        userImage.setBorderWidth(6);
        userImage.setBorderColor(ContextCompat.getColor(this, R.color.wirz_actionbar_underline));

        // Arcade or a missing picture link loads the circular placeholder instead of a remote
        // image.
        if (!TextUtils.isEmpty(image) && !arcadeGame) {
            Picasso.with(this).load(image).resizeDimen(R.dimen.image_summarygames, R.dimen.image_summarygames).centerCrop().noFade()
                    .placeholder(R.drawable.placeholder_circolare).error(R.drawable.placeholder_circolare).into(userImage);
        } else {
            Picasso.with(this).load(R.drawable.placeholder_circolare).resizeDimen(R.dimen.image_summarygames, R.dimen.image_summarygames).centerCrop().noFade()
                    .placeholder(R.drawable.placeholder_circolare).error(R.drawable.placeholder_circolare).into(userImage);
        }
    }

    /**
     * Shows the round letters on their frames; the center frame is made visible only when a center
     * letter exists.
     */
    private void setupGame() {
        letterStartText.setText(startLetter);
        letterEndText.setText(endLetter);

        if (centerLetter != null && centerLetter.length() > 0) {
            letterCenterText.setText(centerLetter);
            letterCenter.setVisibility(View.VISIBLE);
        }

        // The fade and shake run for all three frames, including a center frame that stays hidden.
        final Animation an = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        runOnUiThread(() -> letterStart.startAnimation(an));
        runOnUiThread(() -> letterEnd.startAnimation(an));
        runOnUiThread(() -> letterCenter.startAnimation(an));
        runOnUiThread(() -> shakeAnimation(letterStart));
        runOnUiThread(() -> shakeAnimation(letterEnd));
        runOnUiThread(() -> shakeAnimation(letterCenter));
    }

    /**
     * Derives the tile-size thresholds from the screen width in dp and a 262-pixel letter width
     * converted by ImageUtils.
     */
    private void computeDimension() {
        DisplayMetrics displayMetrics = App.getContext().getResources().getDisplayMetrics();
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        float letterWidthPixel = 262;
        float letterWidth = ImageUtils.convertPixelsToDp(letterWidthPixel, App.getContext());
        // Number of letter widths that fit across the screen, rounded up, e.g. 2.4 gives 3.
        int number = (int) Math.ceil(dpWidth / letterWidth);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;

        // With densityDpi above 120 the other two clauses reduce the test to densityDpi above 240;
        // lower densities keep the defaults. With number 3 at 320 dpi the thresholds become 4, 7,
        // 10, 12 and 18.
        if ((densityDpi > 120) && (densityDpi <= 120 || densityDpi > 160) && (densityDpi <= 160 || densityDpi > 240)) {
            if (densityDpi > 240 && densityDpi <= 320) {
                NUMBER_HUGE = number + 1;
                NUMBER_BIG = NUMBER_HUGE + 3;
                NUMBER_NORMAL = NUMBER_HUGE + 6;
                NUMBER_SMALL = NUMBER_HUGE + 8;
                NUMBER_TINY = NUMBER_HUGE + 14;
            } else if (densityDpi > 320 && densityDpi <= 480) {
                NUMBER_HUGE = number + 1;
                NUMBER_BIG = NUMBER_HUGE + 3;
                NUMBER_NORMAL = NUMBER_HUGE + 6;
                NUMBER_SMALL = NUMBER_HUGE + 8;
                NUMBER_TINY = NUMBER_HUGE + 14;
            } else if (densityDpi > 480) {
                NUMBER_HUGE = number + 1;
                NUMBER_BIG = NUMBER_HUGE + 4;
                NUMBER_NORMAL = NUMBER_HUGE + 8;
                NUMBER_SMALL = NUMBER_HUGE + 15;
                NUMBER_TINY = NUMBER_HUGE + 20;
            }
        }
    }

    /**
     * Builds one FrameLayout per tag holding the letter, its point value and an optional
     * multiplier label, and adds it to one of the three rows.
     */
    public void setupKeyboard(LinearLayout line1, LinearLayout line2, LinearLayout line3) {

        letterFrameLayouts = new ArrayList<>(keyboard_letters.size());
        ArrayList<WrzTextView> letterTexts = new ArrayList<>(keyboard_letters.size());
        ArrayList<WrzTextView> letterPoints = new ArrayList<>(keyboard_letters_point.size());
        ArrayList<WrzTextView> letterTopics = new ArrayList<>();

        for (int i = 0; i < keyboard_letters.size(); i++) {

            FrameLayout fl = new FrameLayout(this);
            // Keys share width by weight 1; ADD gets weight 3 and a wider left margin below.
            fl.setBackgroundResource(keyLetterState);

            letterFrameLayouts.add(i, fl);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.weight = 1;
            lp.setMargins(2, 2, 2, 2);

            letterFrameLayouts.get(i).setLayoutParams(lp);

            // Indexes 19 and 27 are the CANC and ADD tags in keyboard_letters and get their own
            // backgrounds.
            if (i == 19) {
                fl.setBackgroundResource(keyLetterStateCanc);
            } else if (i == 27) {
                LinearLayout.LayoutParams lp_add = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_add.gravity = Gravity.CENTER;
                lp_add.setMargins(12, 2, 2, 2);
                lp_add.weight = 3;

                letterFrameLayouts.get(i).setLayoutParams(lp_add);

                fl.setBackgroundResource(keyLetterAdd);
            }

            LinearLayout.LayoutParams lp_keyboard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp_keyboard.gravity = Gravity.CENTER;

            letterTexts.add(i, new WrzTextView(this));
            letterTexts.get(i).setText(keyboard_letters.get(i).toUpperCase());
            letterTexts.get(i).setTextColor(getResources().getColor(R.color.wirz_text_color));

            // Narrow screens use sp sizes; the control keys' text is made invisible below, so only
            // their background shows.
            if (width < 500) {
                if (i == 19 || i == 27) {
                    letterTexts.get(i).setText(keyboard_letters.get(i).toLowerCase());
                    letterTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    letterTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            } else {
                if (i == 19 || i == 27) {
                    letterTexts.get(i).setText(keyboard_letters.get(i).toLowerCase());
                    letterTexts.get(i).setTextSize(SIZE_HUGE);
                } else {
                    letterTexts.get(i).setTextSize(24);
                }
            }

            if (i == 19 || i == 27) {
                letterTexts.get(i).setVisibility(View.INVISIBLE);
                letterTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            letterTexts.get(i).setLayoutParams(lp_keyboard);

            letterTexts.get(i).setGravity(Gravity.CENTER);
            letterFrameLayouts.get(i).addView(letterTexts.get(i));

            LinearLayout.LayoutParams lp_point = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp_point.gravity = Gravity.CENTER;

            letterPoints.add(i, new WrzTextView(this));
            letterPoints.get(i).setText(keyboard_letters_point.get(i).toString().toUpperCase());
            letterPoints.get(i).setTextColor(getResources().getColor(R.color.wirz_text_color));

            if (i == 19 || i == 27) {
                letterPoints.get(i).setText(NONE);
                letterPoints.get(i).setTextSize(2);
            } else {
                letterPoints.get(i).setTextSize(8);
            }

            letterPoints.get(i).setLayoutParams(lp_point);

            letterPoints.get(i).setGravity(Gravity.CENTER_HORIZONTAL);
            letterPoints.get(i).setPadding(0, 6, 0, 0);
            letterPoints.get(i).setTextColor(getResources().getColor(R.color.wirz_text_color));
            letterFrameLayouts.get(i).addView(letterPoints.get(i));

            // Indexes 0 to 9 go to row one, 10 to 19 to row two and 20 to 27 to row three.
            if (i >= 0 && i < 10) {
                line1.addView(fl);
            } else {
                if (i >= 10 && i < 20) {
                    line2.addView(fl);
                } else if (i >= 20 && i < 28) {
                    line3.addView(fl);
                }
            }

            // The tag is what the click listener reads, so the listener never inspects the key's
            // child views.
            letterFrameLayouts.get(i).setTag(keyboard_letters.get(i));
            letterFrameLayouts.get(i).setOnClickListener(keyboardListener);
            if (i == 19 || i == 27) {
                letterFrameLayouts.get(i).setOnLongClickListener(keyboardlongListener);
            }

            String letter = "";
            int back = -1;
            // DL, TL and TP are checked in that order, so a key matching more than one shows the
            // last match.
            String bg_type = "#ffffff";

            if (keyboard_letters.get(i).toLowerCase().equals(DL)) {
                back = R.drawable.multiplier_dl;
                letter = "DL";
                bg_type = DL_COLOR;
            }

            if (keyboard_letters.get(i).toLowerCase().equals(TL)) {
                back = R.drawable.multiplier_tl;
                letter = "TL";
                bg_type = TL_COLOR;
            }

            if (keyboard_letters.get(i).toLowerCase().equals(TP)) {
                back = R.drawable.multiplier_tp;
                letter = "TP";
                bg_type = TP_COLOR;
            }

            FrameLayout.LayoutParams lp_topic = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_topic.gravity = Gravity.BOTTOM;

            letterTopics.add(i, new WrzTextView(this));
            letterTopics.get(i).setText(letter);
            letterTopics.get(i).setTextColor(Color.WHITE);
            letterTopics.get(i).setTextSize(8);
            letterTopics.get(i).setLayoutParams(lp_topic);

            letterTopics.get(i).setGravity(Gravity.CENTER_HORIZONTAL);
            letterTopics.get(i).setPadding(0, 0, 0, 6);

            if (i == 19 || i == 27) {
                letterTopics.get(i).setVisibility(View.GONE);
            }

            if (back == -1) {
                letterTopics.get(i).setVisibility(View.GONE);
            } else {
                // The multiplier drawable is cast to GradientDrawable and tinted with the round's
                // colour before being set as label background.
                GradientDrawable shape = (GradientDrawable) ContextCompat.getDrawable(this, back);
                shape.setColor(Color.parseColor(bg_type));
                letterTopics.get(i).setBackgroundDrawable(shape);
            }

            letterFrameLayouts.get(i).addView(letterTopics.get(i));

        }

    }

    /**
     * Looks the word up in the Realm table whose model class is named by the first character of
     * wordCode.
     */
    public boolean checkWordInDatabase(String word) {

        Class model = null;

        // A first character outside a to z matches no case and leaves model null.
        switch (wordCode.substring(0, 1)) {
            case "a":
                model = a.class;
                break;
            case "b":
                model = b.class;
                break;
            case "c":
                model = c.class;
                break;
            case "d":
                model = d.class;
                break;
            case "e":
                model = e.class;
                break;
            case "f":
                model = f.class;
                break;
            case "g":
                model = g.class;
                break;
            case "h":
                model = h.class;
                break;
            case "i":
                model = i.class;
                break;
            case "j":
                model = j.class;
                break;
            case "k":
                model = k.class;
                break;
            case "l":
                model = l.class;
                break;
            case "m":
                model = m.class;
                break;
            case "n":
                model = n.class;
                break;
            case "o":
                model = o.class;
                break;
            case "p":
                model = p.class;
                break;
            case "q":
                model = q.class;
                break;
            case "r":
                model = r.class;
                break;
            case "s":
                model = s.class;
                break;
            case "t":
                model = t.class;
                break;
            case "u":
                model = u.class;
                break;
            case "v":
                model = v.class;
                break;
            case "w":
                model = w.class;
                break;
            case "x":
                model = x.class;
                break;
            case "y":
                model = y.class;
                break;
            case "z":
                model = z.class;
                break;
        }

        RealmQuery query_realm = realm.where(model);

        if (query_realm == null) {

            return false;

        } else {

            // Realm's string equalTo is case-sensitive by default, so the lowercase word has to
            // match the stored content exactly.
            query_realm.equalTo("content", word);

            if (query_realm.findFirst() == null) { //word doesnt exist in database
                return false;
            } else {
                return true;
            }

        }
    }

    /**
     * Case-insensitive linear scan of the accepted words; a null or empty list reports not
     * inserted.
     */
    public boolean checkWordIfInserted(String word) {
        boolean inserted = false;
        if (insertedWords != null && insertedWords.size() > 0) {
            for (String word_x : insertedWords) {
                if (word.equalsIgnoreCase(word_x)) {
                    inserted = true;
                    break;
                }
            }
        }
        return inserted;
    }

    /**
     * Null or empty input returns true; otherwise the first and last characters are compared with
     * startLetter and endLetter ignoring case.
     */
    public boolean checkWordStartingEnding(String word) {

        if (word == null) {
            return true;
        }

        if (word.equals(NONE)) {
            return true;
        }

        // With start c and end a, "casa" passes and "case" fails.
        if (word.length() > 0) {
            if (word.substring(0, 1).equalsIgnoreCase(startLetter) &&
                    word.substring(word.length() - 1, word.length()).equalsIgnoreCase(endLetter)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (word.length() == 1) {
                if (word.substring(0, 1).equalsIgnoreCase(startLetter)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Removes every tile view and nulls the three tile lists; if any list is already null it
     * returns without touching the container.
     */
    public void cleanGameContainer() {
        if (gameFrameLayouts == null) {
            return;
        }
        if (letterGamesTexts == null) {
            return;
        }
        if (letterGamesImages == null) {
            return;
        }
        int size = gameFrameLayouts.size();

        for (int i = 0; i < size; i++) {
            gameFrameLayouts.get(i).removeView(letterGamesImages.get(i));
            gameFrameLayouts.get(i).removeView(letterGamesTexts.get(i));
            gameContainer.removeView(gameFrameLayouts.get(i));
        }

        gameFrameLayouts = null;
        letterGamesImages = null;
        letterGamesTexts = null;
    }

    /**
     * Expects word to already include the new letter: scaleGame rebuilds tiles for all but the
     * last character, then one tile for the new letter is appended, so the tiles always mirror
     * word.
     */
    public void addToGameContainer(String letter, LinearLayout gameContainer) {

        boolean center = false;

        // A center-letter tile gets the special image unless exactly two tiles already exist and
        // word contains the center letter.
        if (centerLetter != null && centerLetter.length() > 0 && letter.equalsIgnoreCase(centerLetter)) {
            if (gameFrameLayouts != null && gameFrameLayouts.size() == 2 && word.contains(centerLetter)) {
                center = false;
            } else {
                center = true;
            }
        }

        int padding = 180;
        int size = 22;

        if (small) {
            padding = 70;
        }

        // With default thresholds lengths 1 to 5 use size 22 and 180-pixel tiles (70 on small
        // screens), 6 to 7 use 20, 8 to 9 use 19, 10 to 11 use 18, 12 to 18 use 14, and longer
        // words 12.
        if (word != null && word.length() > 0 && (word.length() < NUMBER_HUGE + 1)) {
            size = SIZE_HUGE;
            if (small) {
                padding = 70;
            } else {
                padding = 180;
            }
            scaleGame(padding, word.length() - 1);
        } else if (word != null && (word.length() >= NUMBER_HUGE + 1) && (word.length() < NUMBER_BIG + 1)) {
            size = SIZE_BIG;
            if (small) {
                padding = 60;
            } else {
                padding = 120;
            }
            scaleGame(padding, word.length() - 1);
        } else if (word != null && (word.length() >= NUMBER_BIG + 1) && (word.length() < NUMBER_NORMAL + 1)) {
            size = SIZE_NORMAL;
            if (small) {
                padding = 45;
            } else {
                padding = 90;
            }
            scaleGame(padding, word.length() - 1);
        } else if (word != null && word.length() >= NUMBER_NORMAL + 1 && word.length() < NUMBER_SMALL + 1) {
            size = SIZE_SMALL;
            if (small) {
                padding = 35;
            } else {
                padding = 75;
            }
            scaleGame(padding, word.length() - 1);
        } else if (word != null && word.length() >= NUMBER_SMALL + 1 && word.length() < NUMBER_TINY + 1) {
            size = SIZE_TINY;
            if (small) {
                padding = 25;
            } else {
                padding = 45;
            }
            scaleGame(padding, word.length() - 1);
        } else if (word != null && word.length() >= NUMBER_TINY + 1) {
            size = SIZE_LITTLE_TINY;
            if (small) {
                padding = 15;
            } else {
                padding = 30;
            }
            scaleGame(padding, word.length() - 1);
        }

        // Lists nulled by cleanGameContainer are recreated before the new tile is added.
        if (gameFrameLayouts == null) {
            gameFrameLayouts = new ArrayList<>();
        }

        if (letterGamesTexts == null) {
            letterGamesTexts = new ArrayList<>();
        }

        if (letterGamesImages == null) {
            letterGamesImages = new ArrayList<>();
        }

        FrameLayout fl = new FrameLayout(this);
        gameFrameLayouts.add(fl);

        // The same layout params objects are reused for every tile, so gravity and margins are set
        // again each time.
        lp_wrap_match.gravity = Gravity.CENTER;
        lp_wrap_match.setMargins(1, 1, 1, 1);
        int sizeFrame = gameFrameLayouts.size() - 1;

        gameFrameLayouts.get(sizeFrame).setLayoutParams(lp_wrap_match);

        LinearLayout.LayoutParams lp_image = new LinearLayout.LayoutParams(padding, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView img = new ImageView(this);

        // A one-letter word gets the violet first tile, a center letter the special tile, other
        // letters green; an empty word gets the placeholder.
        if (word != null && word.length() == 1) {
            img.setImageResource(tViolet);
        } else {
            if (center && word != null && word.length() > 1) {
                img.setImageResource(tSpecial);
            } else if (!center && word != null && word.length() > 1) {
                img.setImageResource(tGreen);
            } else {
                img.setImageResource(R.drawable.tassello_flat_placeholder);
            }
        }

        img.setLayoutParams(lp_image);

        img.setScaleType(ImageView.ScaleType.CENTER);
        letterGamesImages.add(img);
        gameFrameLayouts.get(sizeFrame).addView(img);

        lp_match_match.gravity = Gravity.CENTER;

        // The newest tile uses the light grey text colour, while tiles rebuilt by scaleGame use
        // the normal text colour.
        WrzTextView wrzTextView = new WrzTextView(this);
        wrzTextView.setText(letter.toUpperCase());
        wrzTextView.setTextColor(getResources().getColor(R.color.light_gray_text));
        wrzTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        wrzTextView.setLayoutParams(lp_match_match);

        wrzTextView.setGravity(Gravity.CENTER);
        letterGamesTexts.add(wrzTextView);

        gameFrameLayouts.get(sizeFrame).addView(wrzTextView);

        gameContainer.addView(gameFrameLayouts.get(sizeFrame));

    }

    /**
     * Reads the letters back from the tile texts, lowercased so they match pointTable keys even
     * though tiles show uppercase.
     */
    private String getCurrentString() {
        StringBuilder string = new StringBuilder();
        for (WrzTextView wtv : letterGamesTexts) {
            String letter = wtv.getText().toString().toLowerCase();
            string.append(letter);
        }
        return string.toString();
    }

    /**
     * Clears the container and rebuilds tiles for the first size characters of word with the given
     * tile width.
     */
    public void scaleGame(int padding, int size) {
        cleanGameContainer();
        gameFrameLayouts = new ArrayList<>();
        letterGamesTexts = new ArrayList<>();
        letterGamesImages = new ArrayList<>();

        if(word == null) {
            return;
        }

        for (int i = 0; i < size; i++) {

            String letter = this.word.substring(i, i + 1);

            boolean center = false;

            if (centerLetter != null && centerLetter.length() > 0 && letter.equalsIgnoreCase(centerLetter)) {
                center = true;
            }

            FrameLayout fl = new FrameLayout(this);
            gameFrameLayouts.add(fl);

            lp_wrap_match.gravity = Gravity.CENTER;
            lp_wrap_match.setMargins(1, 1, 1, 1);
            int sizeFrame = gameFrameLayouts.size() - 1;

            gameFrameLayouts.get(sizeFrame).setLayoutParams(lp_wrap_match);

            LinearLayout.LayoutParams lp_image = new LinearLayout.LayoutParams(padding, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView img = new ImageView(this);

            // The first tile is violet to mark the start letter; center letters use the big
            // special image regardless of screen size.
            if (i == 0) {
                img.setImageResource(tViolet);
            } else {
                if (center) {
                    img.setImageResource(R.drawable.tassello_special_big);
                } else {
                    img.setImageResource(tGreen);
                }
            }

            img.setLayoutParams(lp_image);

            img.setScaleType(ImageView.ScaleType.CENTER);
            letterGamesImages.add(img);
            gameFrameLayouts.get(sizeFrame).addView(img);

            lp_match_match.gravity = Gravity.CENTER;

            WrzTextView wrzTextView = new WrzTextView(this);
            wrzTextView.setText(letter.toUpperCase());
            wrzTextView.setTextColor(getResources().getColor(R.color.wirz_text_color));
            // Text size follows the same length bands as addToGameContainer.
            int sizeText = NUMBER_HUGE;

            if(word!=null) {
                if (word.length() > 0 && (word.length() < NUMBER_HUGE + 1)) {
                    sizeText = SIZE_HUGE;
                } else if ((word.length() >= NUMBER_HUGE + 1) && (word.length() < NUMBER_BIG + 1)) {
                    sizeText = SIZE_BIG;
                } else if ((word.length() >= NUMBER_BIG + 1) && (word.length() < NUMBER_NORMAL + 1)) {
                    sizeText = SIZE_NORMAL;
                } else if (word.length() >= NUMBER_NORMAL + 1 && word.length() < NUMBER_SMALL + 1) {
                    sizeText = SIZE_SMALL;
                } else if (word.length() >= NUMBER_SMALL + 1 && word.length() < NUMBER_TINY + 1) {
                    sizeText = SIZE_TINY;
                } else if (word.length() >= NUMBER_TINY + 1) {
                    sizeText = SIZE_LITTLE_TINY;
                }
            }

            wrzTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeText);
            wrzTextView.setLayoutParams(lp_match_match);

            wrzTextView.setGravity(Gravity.CENTER);
            letterGamesTexts.add(wrzTextView);

            gameFrameLayouts.get(sizeFrame).addView(wrzTextView);

            gameContainer.addView(gameFrameLayouts.get(sizeFrame));
        }
    }

    /**
     * Switches a key between the violet highlight and the normal background, found by its index in
     * keyboard_letters.
     */
    public void colorKeyboardLetter(String letter, boolean on) {
        if (on) {
            letterFrameLayouts.get(keyboard_letters.indexOf(letter)).setBackgroundResource(keyLetterStateViolet);
        } else {
            letterFrameLayouts.get(keyboard_letters.indexOf(letter)).setBackgroundResource(keyLetterState);
        }
        // The blink starts in both cases, so callers that turn a key off stop it afterwards with
        // blinkAnimation(..., false).
        blinkAnimation(letterFrameLayouts.get(keyboard_letters.indexOf(letter)), true);
    }

    /**
     * The last key view is ADD at index 27; the potential drawable shows while an appended end
     * letter waits for confirmation.
     */
    public void colorAddLetter(boolean potential) {
        letterFrameLayouts.get(letterFrameLayouts.size() - 1).setBackgroundResource(potential ? R.drawable.key_letter_state_potential_add : keyLetterAdd);
    }

    /**
     * Drops the last tile from the container and all three lists, then rebuilds the remaining
     * tiles from word, which the caller has already shortened.
     */
    public void removeFromGameContainer() {
        if (gameFrameLayouts == null) {
            return;
        }
        if (gameFrameLayouts.size() == 0) {
            return;
        }
        int last = gameFrameLayouts.size() - 1;
        blinkAnimation(gameFrameLayouts.get(last), false);
        gameContainer.removeView(gameFrameLayouts.get(last));
        gameFrameLayouts.remove(last);
        letterGamesImages.remove(last);
        letterGamesTexts.remove(last);
        // These widths are the large-screen values regardless of small; words longer than the tiny
        // band only lose the last tile and are not rebuilt.
        if (word != null && word.length() > 0 && (word.length() < NUMBER_HUGE + 1)) {
            scaleGame(180, word.length());
        } else if (word != null && (word.length() >= NUMBER_HUGE + 1) && (word.length() < NUMBER_BIG + 1)) {
            scaleGame(120, word.length());
        } else if (word != null && (word.length() >= NUMBER_BIG + 1) && (word.length() < NUMBER_NORMAL + 1)) {
            scaleGame(90, word.length());
        } else if (word != null && word.length() >= NUMBER_NORMAL + 1 && word.length() < NUMBER_SMALL + 1) {
            scaleGame(75, word.length());
        } else if (word != null && word.length() >= NUMBER_SMALL + 1 && word.length() < NUMBER_TINY + 1) {
            scaleGame(45, word.length());
        }
    }

    /**
     * Score breakdown for one word: score is the plain letter sum, dltl the sum after letter
     * multipliers, multiplier the whole-word factor, and result the final value with the length
     * bonus.
     */
    private class WordResult {
        public int bestMultiplierType;
        public String word = "";
        public int result = 0;
        public int dltl = 0;
        public int score = 0;
        public int multiplier = 0;
        public int bonusLength;
        public int comboSize;

        public WordResult() {
            result = -1;
            bonusLength = 0;
            comboSize = 0;
        }
    }

    /**
     * An empty or null word returns the default WordResult, whose result is -1.
     */
    public WordResult computeWordPoint(String word) {

        WordResult result = new WordResult();

        if (!TextUtils.isEmpty(word)) {
            result = computerMultiplier(word);
        }

        return result;
    }

    /**
     * Sums letter values, applies DL or TL to single letters and TP to the whole word, then adds
     * the length bonus from RangeHelper.
     */
    public WordResult computerMultiplier(String word) {

        WordResult result = new WordResult();

        boolean dltl_multiplier = false;
        int totalWord = 0;
        int dltl = 0;
        int total_multiplier = 1;

        int bestMultiplier = -1;
        int value;

        for (int i = 0; i < word.length(); ++i) {

            String letter = word.substring(i, i + 1);

            // Every character must be a pointTable key because the Integer lookup is unboxed into
            // an int.
            value = pointTable.get(word.substring(i, i + 1));

            totalWord = totalWord + value;

            // The checks are exclusive, so a letter equal to both DL and TL is only doubled.
            if (letter.equals(DL)) {
                value = value * DL_MULTIPLIER;
                if (bestMultiplier < DL_TYPE) {
                    bestMultiplier = DL_TYPE;
                }
                dltl_multiplier = true;
            } else if (letter.equals(TL)) {
                value = value * TL_MULTIPLIER;
                if (bestMultiplier < TL_TYPE) {
                    bestMultiplier = TL_TYPE;
                }
                dltl_multiplier = true;
            } else if (letter.equals(TP)) {
                // A TP letter sets the word multiplier to 3 without stacking; two TP letters still
                // give 3.
                total_multiplier = TP_MULTIPLIER;
                if (bestMultiplier < TP_TYPE) {
                    bestMultiplier = TP_TYPE;
                }
            }

            dltl = dltl + value;

        }

        // Get by word length
        int bonusLength = 0;

        // The bonus depends only on word length and is added after all multipliers.
        bonusLength = RangeHelper.getInstance().getBonus(word.length());
        result.bonusLength = bonusLength;
        
        // Without DL or TL letters dltl equals score, so both branches compute bonus plus sum
        // times multiplier. With r=2, o=1, s=2, e=1: "rose" with DL on s gives 8 plus bonus; with
        // TP on o it gives 6 × 3 = 18 plus bonus.
        if (dltl_multiplier) {
            result.word = word;
            result.score = totalWord;
            result.dltl = dltl;
            result.multiplier = total_multiplier;
            result.bestMultiplierType = bestMultiplier;
            result.result = result.bonusLength + (result.dltl * result.multiplier);
        } else {
            result.word = word;
            result.score = totalWord;
            result.dltl = dltl;
            result.multiplier = total_multiplier;
            result.bestMultiplierType = bestMultiplier;
            result.result = result.bonusLength + (result.score * result.multiplier);
        }

        // Every computation is logged at error level under the tag "TEST]", including each
        // progressive recount while typing.
        Log.e("TEST]", "-------------------");
        Log.e("TEST]", "word = " + word);
        Log.e("TEST]", "temporaryScore = " + totalWord);
        Log.e("TEST]", "score = " + (dltl_multiplier ? result.dltl : result.score) * result.multiplier);
        Log.e("TEST]", "dltl = " + result.dltl);
        Log.e("TEST]", "multiplier = " + result.multiplier);
        Log.e("TEST]", "bestMultiplierType = " + result.bestMultiplierType);
        Log.e("TEST]", "bonusLength = " + RangeHelper.getInstance().getBonus(word.length()));
        Log.e("TEST]", "-------------------");

        return result;
    }

    /**
     * Infinite 120 ms alpha pulse reversed each cycle; passing false clears any animation on the
     * view.
     */
    public void blinkAnimation(View view, boolean set) {

        Animation an = new AlphaAnimation(0.0f, 1.0f);
        an.setDuration(120);
        an.setStartOffset(2);
        an.setRepeatMode(Animation.REVERSE);
        an.setRepeatCount(Animation.INFINITE);

        if (set) {
            view.startAnimation(an);
        } else {
            view.clearAnimation();
        }

    }

    /**
     * Twenty 5-pixel shakes over 500 ms, used on the round letters and on the tiles of an accepted
     * word.
     */
    public void shakeAnimation(View v) {
        new ShakeAnimation(v).setNumOfShakes(20).setShakeDistance(5.0f).setDuration(500).animate();
    }

    /**
     * Holding CANC clears the whole word, the progress and bonus labels and the tiles, and
     * highlights the start key again.
     */
    View.OnLongClickListener keyboardlongListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {

            if (!initializationComplete) {
                return false;
            }

            String letter = (String) v.getTag();

            if (letter.equals(CANC)) {
                word = "";
                progressivoValue.setText("");
                bonusValue.setText("");

                cleanGameContainer();

                colorKeyboardLetter(startLetter, true);
            }

            // Returning false leaves the press unconsumed, so the ordinary click can still follow;
            // that queued CANC then finds an empty word and does nothing.
            return false;
        }
    };

    /**
     * Taps are not handled here but posted to the input thread, which replays them on the UI
     * thread in tap order.
     */
    View.OnClickListener keyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!initializationComplete) {
                return;
            }

            final String letter = (String) v.getTag();

            // The tag string is the message payload that processInput switches on.
            Message message = new Message();
            message.obj = letter;
            mInputHandler.sendMessage(message);

            if(enableAptic) {
                vibrator.vibrate(VIBRATE_FEEDBACK_APTIC_VALUE);
            }
        }

    };

    /**
     * Submits the current word: checks start, end and center rules, then database and duplicates;
     * an accepted word updates score, history, labels, animations and sounds and clears the input.
     */
    private void handleAdd() {
        // A wrong first or last letter plays the error sound and leaves the word as typed.
        if (!checkWordStartingEnding(word)) {
            if(enableSoundError) {
                if(mMediaPlayerError.isPlaying()){
                    mMediaPlayerError.pause();
                    mMediaPlayerError.seekTo(0);
                }
                mMediaPlayerError.start();
            }
            return;
        }
        // Verify word content specifics
        if (centerLetter != null && centerLetter.length() > 0) {
            // With a center letter, the part between first and last letter must contain it; with
            // center r, "cara" passes on "ar". Words of two letters or fewer are refused without a
            // sound.
            if (word.length() > 2) {

                String inner = word.substring(1, word.length() - 1);

                if (!inner.contains(centerLetter)) {
                    if(enableSoundError) {
                        if(mMediaPlayerError.isPlaying()){
                            mMediaPlayerError.pause();
                            mMediaPlayerError.seekTo(0);
                        }
                        mMediaPlayerError.start();
                    }
                    return;
                }

            } else {
                return;
            }
        }
        // The ADD key drops its suggestion look before the word is checked.
        colorAddLetter(false);
        boolean checkWordInDatabase = checkWordInDatabase(word);
        boolean checkWordIfInserted = checkWordIfInserted(word);
        // Only a word found in the table and not yet accepted scores; a repeat plays the "exists"
        // sound and an unknown word the error sound.
        if (checkWordInDatabase && !checkWordIfInserted) {

            WordResult wordComputed = computeWordPoint(word);

            // totalPoint grows by the word result only; the combo is added separately when shown.
            totalPoint = totalPoint + wordComputed.result;

            if(insertedWords==null) {
                insertedWords = new ArrayList<>();
            }

            insertedWords.add(word);

            if(absoluteTimes==null) {
                absoluteTimes = new ArrayList<>();
            }
            absoluteTimes.add(System.currentTimeMillis());

            if(absoluteScores==null) {
                absoluteScores = new ArrayList<>();
            }
            absoluteScores.add(Integer.toString(wordComputed.result));

            // Bonus is for this word's length and combo for the new word count, both from
            // RangeHelper.
            int bonus = RangeHelper.getInstance().getBonus(word.length());
            int combo = RangeHelper.getInstance().getCombo(insertedWords.size());

            // The previous combo label without "+" is compared with the new combo; "+5" before and
            // 5 after means no step, so no combo animation and the plain add sound.
            String strComboBefore = comboValue.getText().toString();
            String comboValueBefore = TextUtils.isEmpty(strComboBefore) ? "0" : strComboBefore.replaceAll("\\+", "");
            String comboValueAfter = combo + "";

            String total = "" + (totalPoint + RangeHelper.getInstance().getCombo(insertedWords.size()));

            status.setText(total);
            // The blink on the last tile stops and every tile shakes from last to first.
            blinkAnimation(gameFrameLayouts.get(gameFrameLayouts.size() - 1), false);
            for (int i = gameFrameLayouts.size() - 1; i >= 0; --i) {
                shakeAnimation(gameFrameLayouts.get(i));
            }

            if(enableVibrate) {
                vibrator.vibrate(VIBRATE_ETA);
            }

            // The score flash uses the accent colour unless a multiplier letter was used; then it
            // takes the colour of the highest-ranked one.
            int scoreColor = ContextCompat.getColor(this, SCORE_COLOR);
            scoreAnimTV.setTextColor(scoreColor);
            if(wordComputed.bestMultiplierType != -1) {
                scoreColor = ContextCompat.getColor(this, SCORE_COLOR);
                switch(wordComputed.bestMultiplierType) {
                    case DL_TYPE:
                        scoreColor = Color.parseColor(DL_COLOR);
                        break;
                    case TL_TYPE:
                        scoreColor = Color.parseColor(TL_COLOR);
                        break;
                    case TP_TYPE:
                        scoreColor = Color.parseColor(TP_COLOR);
                        break;
                }
                scoreAnimTV.setTextColor(scoreColor);
            }

            scoreAnimTV.setText("+" + wordComputed.result);
            scoreAnimTV.setVisibility(View.VISIBLE);
            new PuffOutAnimation(scoreAnimTV).setDuration(750).setListener(animation -> scoreAnimTV.setVisibility(View.GONE)).animate();

            // The combo or bonus flash starts 900 ms later, after the 750 ms score puff; a combo
            // step takes precedence over a length bonus.
            if(combo > 0) {
                if(!comboValueAfter.equals(comboValueBefore)) {
                    new Handler().postDelayed(() -> { comboAnimTV.setVisibility(View.VISIBLE);
                    new PuffOutAnimation(comboAnimTV).setDuration(750).setListener(animation -> comboAnimTV.setVisibility(View.GONE)).animate(); }, 900);
                }
            } else if(bonus > 0) {
                new Handler().postDelayed(() -> { bonusAnimTV.setVisibility(View.VISIBLE);
                new PuffOutAnimation(bonusAnimTV).setDuration(750).setListener(animation -> bonusAnimTV.setVisibility(View.GONE)).animate(); }, 900);
            }

            // With insert sounds on, a combo step plays the combo sound, otherwise a length bonus
            // plays the bonus sound, otherwise the add sound.
            if(enableSoundInsert) {
                if(combo > 0) {
                    if(!comboValueAfter.equals(comboValueBefore)) {
                        if(mMediaPlayerCombo.isPlaying()){
                            mMediaPlayerCombo.pause();
                            mMediaPlayerCombo.seekTo(0);
                        }
                        mMediaPlayerCombo.start();
                    } else {
                        if(mMediaPlayerAdd.isPlaying()){
                            mMediaPlayerAdd.pause();
                            mMediaPlayerAdd.seekTo(0);
                        }
                        mMediaPlayerAdd.start();
                    }
                } else if(bonus > 0) {
                    if(mMediaPlayerBonus.isPlaying()){
                        mMediaPlayerBonus.pause();
                        mMediaPlayerBonus.seekTo(0);
                    }
                    mMediaPlayerBonus.start();
                } else {
                    if(mMediaPlayerAdd.isPlaying()){
                        mMediaPlayerAdd.pause();
                        mMediaPlayerAdd.seekTo(0);
                    }
                    mMediaPlayerAdd.start();
                }
            }

            // Input resets for the next word and the start key is highlighted again.
            cleanGameContainer();
            insertSuggestedWord = false;
            word = "";
            numberWords.setText(Integer.toString(insertedWords.size()));
            progressivoValue.setText("");
            progressivoValue.setVisibility(View.INVISIBLE);
            bonusValue.setText("");
            int combo1 = RangeHelper.getInstance().getCombo(insertedWords.size());
            comboValue.setText(combo1 == 0 ? "" : "+" + RangeHelper.getInstance().getCombo(insertedWords.size()));
            colorKeyboardLetter(startLetter, true);

        } else {

            if(checkWordIfInserted) {
                if(enableSoundError) {
                    if(mMediaPlayerExists.isPlaying()){
                        mMediaPlayerExists.pause();
                        mMediaPlayerExists.seekTo(0);
                    }
                    mMediaPlayerExists.start();
                }
            } else {
                if(enableSoundError) {
                    if(mMediaPlayerError.isPlaying()){
                        mMediaPlayerError.pause();
                        mMediaPlayerError.seekTo(0);
                    }
                    mMediaPlayerError.start();
                }
            }

        }
    }

    /**
     * Removes the last letter, e.g. "cas" becomes "ca", rebuilds the tiles and recomputes the
     * progress value from them; an empty word is left alone.
     */
    private void handleCanc() {
        if(word!=null&&word.length()>0) {
            word = word.substring(0, word.length() - 1);
            if (word.length() > 1) {
                progressivoValue.setVisibility(View.VISIBLE);
            } else {
                progressivoValue.setVisibility(View.INVISIBLE);
            }
            colorAddLetter(false);
            // removeFromGameContainer relies on word already being shortened, so this call has to
            // follow the substring above.
            removeFromGameContainer();
            WordResult points = computeWordPoint(getCurrentString());
            progressivoValue.setText("" + points.result);
            bonusValue.setText(points.bonusLength != 0 ? "+" + points.bonusLength : "");
            if (gameFrameLayouts == null || gameFrameLayouts.size() == 0) {
                colorKeyboardLetter(startLetter, true);
            }
            // If the end letter had just been appended, this deletion removed it, so the
            // suggestion flag is cleared.
            if (insertSuggestedWord) {
                insertSuggestedWord = !insertSuggestedWord;
            }
        }
    }

    /**
     * Appends a typed letter, updates tiles and progress, then tries to append the end letter as a
     * suggestion when word plus end letter is a new valid word.
     */
    private void handleLetter(long delTime, long eta, String letter) {
        if(word == null) {
            return;
        }

        // Words stop growing at 26 letters; further letters are ignored.
        if(word.length() == 26) {
            return;
        }

        // The first letter must be the start letter; otherwise the error sound plays, gated by the
        // "insert" preference with default true, and the help dialog opens unless "understand" is
        // set.
        if (word.length() == 0 && !letter.equalsIgnoreCase(startLetter)) {
            if(prefs.getBoolean("insert", true)) {
                if (mMediaPlayerError.isPlaying()) {
                    mMediaPlayerError.pause();
                    mMediaPlayerError.seekTo(0);
                }
                mMediaPlayerError.start();
            }
            if(prefs!=null && !prefs.getBoolean("understand", false) ) {
                if (helpDialogFragment == null) {
                    helpDialogFragment = HelpDialogFragment.newInstance(startLetter);
                }

                if (!helpDialogFragment.isAdded()) {
                    helpDialogFragment.show(getSupportFragmentManager(), "help_dialog");
                }
            }
            return;
        }

        // colorKeyboardLetter starts a blink even when switching off, so it is stopped on the next
        // line.
        colorKeyboardLetter(startLetter, false);
        blinkAnimation(letterFrameLayouts.get(keyboard_letters.indexOf(startLetter)), false);

        // While a suggestion is pending, a different letter replaces the appended end letter;
        // typing the end letter itself confirms it, and the tile is rebuilt without blinking.
        if (insertSuggestedWord) {
            if (!letter.equalsIgnoreCase(endLetter)) {
                if (word != null && word.length() > 0) {
                    insertSuggestedWord = !insertSuggestedWord;
                    colorAddLetter(false);
                    word = word.substring(0, word.length() - 1) + letter;
                    addToGameContainer(letter, gameContainer);
                } else {
                    insertSuggestedWord = !insertSuggestedWord;
                    colorAddLetter(insertSuggestedWord);
                    colorKeyboardLetter(startLetter, true);
                    word = word + letter;
                    addToGameContainer(letter, gameContainer);
                }
            } else {
                // The word already ends with the end letter, so only its tile is swapped and the
                // flag cleared.
                insertSuggestedWord = !insertSuggestedWord;
                if (gameFrameLayouts != null && !gameFrameLayouts.isEmpty()) {
                    blinkAnimation(gameFrameLayouts.get(gameFrameLayouts.size() - 1), false);
                }
                removeFromGameContainer();
                addToGameContainer(letter, gameContainer);
            }
        } else {
            word = word + letter;
            addToGameContainer(letter, gameContainer);
        }

        // Progress is computed from the tile letters; the label shows only once the word has two
        // or more letters.
        WordResult points = computeWordPoint(getCurrentString());

        progressivoValue.setText("" + points.result);
        bonusValue.setText(points.bonusLength == 0 ? "" : "+" + points.bonusLength);

        if (word.length() > 1) {
            progressivoValue.setVisibility(View.VISIBLE);
        } else {
            progressivoValue.setVisibility(View.INVISIBLE);
        }

        // Look-ahead: with start c and end a, typing "cas" appends "a" when the lookup finds
        // "casa", it is not yet accepted and canInsert allows it.
        boolean checkWordInDatabase = checkWordInDatabase(word + endLetter);
        boolean checkWordIfInserted = checkWordIfInserted(word + endLetter);
        boolean insertable = canInsert(word, letter);
        if (checkWordInDatabase && !checkWordIfInserted && insertable) {
            word = word + endLetter;
            addToGameContainer(endLetter, gameContainer);
            if(enableVibrate) {
                vibrator.vibrate(VIBRATE_ETA);
            }
            insertSuggestedWord = !insertSuggestedWord;
            colorAddLetter(insertSuggestedWord);
            // The appended letter's tile turns violet and blinks to show it was added
            // automatically.
            letterGamesImages.get(word.length() - 1).setImageResource(tViolet);
            if (gameFrameLayouts != null && !gameFrameLayouts.isEmpty()) {
                blinkAnimation(gameFrameLayouts.get(gameFrameLayouts.size() - 1), true);
            }
        }
    }

    /**
     * Without a center letter any word qualifies; with one, the letters after the first must
     * contain it, e.g. center r and "car" passes on "ar". Called before the end letter is
     * appended, so this part becomes the inner part handleAdd checks.
     */
    private boolean canInsert(String word, String letter) {
        if(centerLetter==null) {
            return true;
        }

        if(word.length()>1) {
            String content = word.substring(1, word.length());
            return content.contains(centerLetter);
        } else {
            return false;
        }
    }

    /**
     * Runs on the input HandlerThread and hands every message to processInput.
     */
    private final class ServiceInputHandler extends Handler {
        ServiceInputHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            processInput(message);
        }
    }

    /**
     * Set by messageInputDrainStart; onDestroy quits the looper and nulls both fields.
     */
    private volatile Looper mInputLooper;
    private volatile ServiceInputHandler mInputHandler;
    private HandlerThread drainInputThread;

    /**
     * Runs on the input thread and reposts the tap to the UI thread, where all view and word state
     * is touched.
     */
    public void processInput(Message message) {
        String letter = (String) message.obj;

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        // The input thread handles one message at a time and runOnUiThread posts in order, so
        // letters reach the handlers in the order tapped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (letter) {
                    case ADD:
                        handleAdd();
                        break;
                    case CANC:
                        handleCanc();
                        break;
                    default:
                        handleLetter(startTime, endTime, letter);
                        break;

                }
            }
        });
    }

    /**
     * Must run before the first key tap because the click listener sends to mInputHandler without
     * a null check.
     */
    public void messageInputDrainStart() {

        //  Launch and hold a background thread for message handling.
        drainInputThread = new HandlerThread("MessageInputDrainStart");
        drainInputThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler can be
        // created right away.
        mInputLooper = drainInputThread.getLooper();
        mInputHandler = new ServiceInputHandler(mInputLooper);
    }

    /**
     * Returns "" for a null or empty list; onCreate splits on the same ';' when restoring.
     */
    private String concatInsertedWords() {
        // Concat with format word1;word2;word...
        String inserted_words = "";
        if(insertedWords!=null&&insertedWords.size()>0) {
            inserted_words = TextUtils.join(";", insertedWords);
        }
        return inserted_words;
    }

    private String concatAbsoluteTime() {
        // Concat with format time1;time2;time...
        String absolute_time = "";
        if(absoluteTimes!=null&&absoluteTimes.size()>0) {
            absolute_time = TextUtils.join(";", absoluteTimes);
        }
        return absolute_time;
    }

    private String concatAbsoluteScore() {
        // Concat with format score1;score2;score...
        String absolute_score = "";
        if(absoluteScores!=null&&absoluteScores.size()>0) {
            absolute_score = TextUtils.join(";", absoluteScores);
        }
        return absolute_score;
    }

    @Override
    public void setToolbarProgressVisibility(int progressVisibility) {

    }

    /**
     * Only a response with code IS_OK marks the local game rejected, clears its
     * challengerFirebaseUid to "none" and closes; the rejected state then keeps onPause from
     * saving a snapshot.
     */
    public void onLeaveSuccess(Object result) {
        if (result != null && result instanceof WrzResponseDTO) {
            if(((WrzResponseDTO) result).getCode() == WrzBaseDTO.Codes.IS_OK) {
                WrzGame game = new Select().from(WrzGame.class).where("uid = ?", gameUid).executeSingle();
                game.state = "rejected";
                game.challengerFirebaseUid = "none";

                game.save();

                // When createOrUpdate succeeds, the music stops and the input thread ends before
                // the activity closes.
                if (GameDao.createOrUpdate(game)) {
                    if(enableSound) {
                        mMediaPlayerMusic.stop();
                    }
                    mInputLooper.quit();
                    drainInputThread.quit();
                }

                finish();
            }
        }
    }

    /**
     * Called for training and arcade rounds, which have no server state to change before closing.
     */
    public void onLeaveFinish() {
        finish();
    }

    /**
     * Refreshes nRound from preferences when the help flow reports back.
     */
    @Override
    public void readHelpSharedPrefs() {
        nRound = prefs.getInt("nRound", -1);
    }

    /**
     * Hardware letter keys call handleLetter directly on the UI thread, without the input queue or
     * the initializationComplete check the on-screen keys use; DEL deletes and ENTER submits.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch(keyCode) {
            case KeyEvent.KEYCODE_A:
                handleLetter(0L, 0L, "a");
                break;
            case KeyEvent.KEYCODE_B:
                handleLetter(0L, 0L, "b");
                break;
            case KeyEvent.KEYCODE_C:
                handleLetter(0L, 0L, "c");
                break;
            case KeyEvent.KEYCODE_D:
                handleLetter(0L, 0L, "d");
                break;
            case KeyEvent.KEYCODE_E:
                handleLetter(0L, 0L, "e");
                break;
            case KeyEvent.KEYCODE_F:
                handleLetter(0L, 0L, "f");
                break;
            case KeyEvent.KEYCODE_G:
                handleLetter(0L, 0L, "g");
                break;
            case KeyEvent.KEYCODE_H:
                handleLetter(0L, 0L, "h");
                break;
            case KeyEvent.KEYCODE_I:
                handleLetter(0L, 0L, "i");
                break;
            case KeyEvent.KEYCODE_J:
                handleLetter(0L, 0L, "j");
                break;
            case KeyEvent.KEYCODE_K:
                handleLetter(0L, 0L, "k");
                break;
            case KeyEvent.KEYCODE_L:
                handleLetter(0L, 0L, "l");
                break;
            case KeyEvent.KEYCODE_M:
                handleLetter(0L, 0L, "m");
                break;
            case KeyEvent.KEYCODE_N:
                handleLetter(0L, 0L, "n");
                break;
            case KeyEvent.KEYCODE_O:
                handleLetter(0L, 0L, "o");
                break;
            case KeyEvent.KEYCODE_P:
                handleLetter(0L, 0L, "p");
                break;
            case KeyEvent.KEYCODE_Q:
                handleLetter(0L, 0L, "q");
                break;
            case KeyEvent.KEYCODE_R:
                handleLetter(0L, 0L, "r");
                break;
            case KeyEvent.KEYCODE_S:
                handleLetter(0L, 0L, "s");
                break;
            case KeyEvent.KEYCODE_T:
                handleLetter(0L, 0L, "t");
                break;
            case KeyEvent.KEYCODE_U:
                handleLetter(0L, 0L, "u");
                break;
            case KeyEvent.KEYCODE_V:
                handleLetter(0L, 0L, "v");
                break;
            case KeyEvent.KEYCODE_W:
                handleLetter(0L, 0L, "w");
                break;
            case KeyEvent.KEYCODE_X:
                handleLetter(0L, 0L, "x");
                break;
            case KeyEvent.KEYCODE_Y:
                handleLetter(0L, 0L, "y");
                break;
            case KeyEvent.KEYCODE_Z:
                handleLetter(0L, 0L, "z");
                break;
            // Any other key goes to the superclass; handled keys return true so the system does
            // not process them further.
            case KeyEvent.KEYCODE_DEL:
                handleCanc();
                break;
            case KeyEvent.KEYCODE_ENTER:
                handleAdd();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

}
