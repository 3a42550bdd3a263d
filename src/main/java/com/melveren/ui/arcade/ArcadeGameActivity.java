/*
 * Drives a three-round, two-player arcade match whose whole state lives in the default
 * SharedPreferences rather than in fields that outlive the activity. onCreate wipes any previous
 * match, and onResume reloads the per-round scores; if no "comb1" key exists, getArcade creates a
 * new game (word codes plus three letters per round) and then calls finalizeDetailView.
 * finalizeDetailView works out the current round from which score pairs are present, persists it,
 * and redraws the score board, the avatars and the totals. Tapping the header or the status text
 * starts the next turn in GameActivity, and tapping a finished round opens RoundOutcomeActivity.
 */
package com.melveren.ui.arcade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.GameActivity;
import com.melveren.R;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.database.daos.WordParametersDao;
import com.melveren.model.WordParameters;
import com.melveren.ui.outcome.RoundOutcomeActivity;
import com.melveren.util.WrzTextView;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

public class ArcadeGameActivity extends BaseActionBarActivity {

    public static final String TAG = ArcadeGameActivity.class.toString();
    /**
     * Round codes run from -1 to 2; ROUND_1 equals the -1 default used when "nRound" is read, so a
     * missing value means the first round.
     */
    public static final int ROUND_1 = -1;
    public static final int ROUND_2 = 0;
    public static final int ROUND_3 = 1;
    public static final int ROUND_END = 2;
    private CustomDialog leaveGameDialogFragment;
    private CustomDialog completedDialogFragment;
    private WrzTextView title_round_1;
    private WrzTextView title_round_2;
    private WrzTextView title_round_3;
    private WrzTextView game_status;
    private CircularProgressView progress;
    private RelativeLayout round1_container;
    private RelativeLayout round2_container;
    private RelativeLayout round3_container;
    // overlays over rounds not yet played
    private RelativeLayout round1_container_hover;
    private RelativeLayout round2_container_hover;
    private RelativeLayout round3_container_hover;
    private WrzTextView round1_score_g1;
    private WrzTextView round1_number_of_words_g1;
    private WrzTextView round1_score_g2;
    private WrzTextView round1_number_of_words_g2;
    private WrzTextView round2_score_g1;
    private WrzTextView round2_number_of_words_g1;
    private WrzTextView round2_score_g2;
    private WrzTextView round2_number_of_words_g2;
    private WrzTextView round3_score_g1;
    private WrzTextView round3_number_of_words_g1;
    private WrzTextView round3_score_g2;
    private WrzTextView round3_number_of_words_g2;
    private WrzTextView state_of_game;
    private WrzTextView total_g1;
    private WrzTextView total_g2;
    private WrzTextView title;
    private ImageView rivincita;
    private Toolbar toolbar;
    private SharedPreferences prefs;
    private CircleImageView detail_g1_image;
    private CircleImageView detail_g2_image;
    private CircleImageView detail_g1_image_round1;
    private CircleImageView detail_g2_image_round1;
    private CircleImageView detail_g1_image_round2;
    private CircleImageView detail_g2_image_round2;
    private CircleImageView detail_g1_image_round3;
    private CircleImageView detail_g2_image_round3;

    /**
     * Empty when nobody has left the match; "G1" means player one left, and any other non-empty
     * value is treated as player two leaving.
     */
    private String leavedUser = "";
    /**
     * Each shared_* score or word count holds -1 until its value is stored in preferences, so -1
     * means "not played yet" for every check in this class.
     */
    private int shared_round1_score_g1 = -1;
    private int shared_round1_number_of_words_g1 = -1;
    private int shared_round1_score_g2 = -1;
    private int shared_round1_number_of_words_g2 = -1;
    private int shared_round2_score_g1 = -1;
    private int shared_round2_number_of_words_g1 = -1;
    private int shared_round2_score_g2 = -1;
    private int shared_round2_number_of_words_g2 = -1;
    private int shared_round3_score_g1 = -1;
    private int shared_round3_number_of_words_g1 = -1;
    private int shared_round3_score_g2 = -1;
    private int shared_round3_number_of_words_g2 = -1;
    /**
     * One of the ROUND_* codes, derived in finalizeDetailView from which score pairs are complete.
     */
    private int nRound;
    private AutofitTextView name_g1;
    private AutofitTextView name_g2;
    /**
     * The 26 lowercase letters from which pickRandomMultipiers draws a round's letters.
     */
    private ArrayList<String> keyboard_all_letters;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void setToolbarProgressVisibility(int visibility) {
        // Guarded because the base class may call this before onCreate has looked up the progress
        // view.
        if(progress != null)
            progress.setVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.activity_game_arcade);

        // Set up toolbar title
        this.toolbar = findViewById(R.id.toolbar);
        this.progress = findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        this.title = findViewById(R.id.titleactionbar);
        this.title.setTypeface(App.rexbold);
        this.title.setText(R.string.arcade_title);
        // hide level..
        findViewById(R.id.detail_g1_level).setVisibility(View.GONE);
        findViewById(R.id.detail_g2_level).setVisibility(View.GONE);


        setSupportActionBar(toolbar);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        this.game_status = findViewById(R.id.game_status);
        this.game_status.setTypeface(App.rexbold);


        // round containers open the outcome of a finished round
        this.round1_container = findViewById(R.id.round1_container);
        // The tag is the round number 1..3 that onRoundClick reads to choose which scores to check
        // and which round to open.
        this.round1_container.setTag(1);
        this.round1_container.setOnClickListener(onRoundClick);
        this.round1_container.setClickable(true);
        this.round2_container = findViewById(R.id.round2_container);
        this.round2_container.setTag(2);
        this.round2_container.setOnClickListener(onRoundClick);
        this.round2_container.setClickable(true);
        this.round3_container = findViewById(R.id.round3_container);
        this.round3_container.setTag(3);
        this.round3_container.setOnClickListener(onRoundClick);
        this.round3_container.setClickable(true);

        // Makes the whole header act as a start button by delegating to the listener that
        // finalizeDetailView installs on state_of_game.
        findViewById(R.id.header_game_container).setOnClickListener(v -> {
            // same as click on text
            state_of_game.performClick();
        });


        this.round1_container_hover = findViewById(R.id.round1_container_hover);
        this.round2_container_hover = findViewById(R.id.round2_container_hover);
        this.round3_container_hover = findViewById(R.id.round3_container_hover);

        this.title_round_1 = findViewById(R.id.title_round_1);
        this.title_round_1.setTypeface(App.rexbold);
        this.title_round_2 = findViewById(R.id.title_round_2);
        this.title_round_2.setTypeface(App.rexbold);
        this.title_round_3 = findViewById(R.id.title_round_3);
        this.title_round_3.setTypeface(App.rexbold);

        this.state_of_game = findViewById(R.id.state_of_game);
        this.state_of_game.setTypeface(App.m700);

        this.name_g1 = findViewById(R.id.name_g1);
        this.name_g1.setTextColor(ContextCompat.getColor(this, R.color.wirz_text_color));
        this.name_g1.setTypeface(App.m900);

        this.name_g2 = findViewById(R.id.name_g2);
        this.name_g2.setTextColor(ContextCompat.getColor(this, R.color.wirz_text_color));
        this.name_g2.setTypeface(App.m900);

        this.total_g1 = findViewById(R.id.g1_total);
        this.total_g1.setTypeface(App.rexbold);
        this.total_g2 = findViewById(R.id.g2_total);
        this.total_g2.setTypeface(App.rexbold);

        this.detail_g1_image = findViewById(R.id.detail_g1_image);
        this.detail_g2_image = findViewById(R.id.detail_g2_image);

        this.detail_g1_image_round1 = findViewById(R.id.detail_g1_image_round1);
        this.detail_g2_image_round1 = findViewById(R.id.detail_g2_image_round1);

        this.detail_g1_image_round2 = findViewById(R.id.detail_g1_image_round2);
        this.detail_g2_image_round2 = findViewById(R.id.detail_g2_image_round2);

        this.detail_g1_image_round3 = findViewById(R.id.detail_g1_image_round3);
        this.detail_g2_image_round3 = findViewById(R.id.detail_g2_image_round3);

        this.round1_score_g1 = findViewById(R.id.round1_score_g1);
        this.round1_score_g1.setTypeface(App.m700);
        this.round1_number_of_words_g1 = findViewById(R.id.round1_number_of_words_g1);
        this.round1_number_of_words_g1.setTypeface(App.m700);
        this.round1_score_g2 = findViewById(R.id.round1_score_g2);
        this.round1_score_g2.setTypeface(App.m700);
        this.round1_number_of_words_g2 = findViewById(R.id.round1_number_of_words_g2);
        this.round1_number_of_words_g2.setTypeface(App.m700);

        this.round2_score_g1 = findViewById(R.id.round2_score_g1);
        this.round2_score_g1.setTypeface(App.m700);
        this.round2_number_of_words_g1 = findViewById(R.id.round2_number_of_words_g1);
        this.round2_number_of_words_g1.setTypeface(App.m700);
        this.round2_score_g2 = findViewById(R.id.round2_score_g2);
        this.round2_score_g2.setTypeface(App.m700);
        this.round2_number_of_words_g2 = findViewById(R.id.round2_number_of_words_g2);
        this.round2_number_of_words_g2.setTypeface(App.m700);

        this.round3_score_g1 = findViewById(R.id.round3_score_g1);
        this.round3_score_g1.setTypeface(App.m700);
        this.round3_number_of_words_g1 = findViewById(R.id.round3_number_of_words_g1);
        this.round3_number_of_words_g1.setTypeface(App.m700);
        this.round3_score_g2 = findViewById(R.id.round3_score_g2);
        this.round3_score_g2.setTypeface(App.m700);
        this.round3_number_of_words_g2 = findViewById(R.id.round3_number_of_words_g2);
        this.round3_number_of_words_g2.setTypeface(App.m700);
        this.rivincita = findViewById(R.id.rivincita);

        // kill completed dialog
        if (completedDialogFragment != null && completedDialogFragment.isAdded())
            completedDialogFragment.dismiss();

        keyboard_all_letters = new ArrayList<>(Arrays.asList("q", "w", "e", "r", "t", "y", "u", "i",
                "o", "p", "a", "s", "d", "f", "g",
                "h", "j", "k", "l", "z", "x", "c",
                "v", "b", "n", "m"));
        // Runs on every creation, so each new instance starts with no "comb1" key, and onResume
        // then builds a fresh game through getArcade.
        cleanSharedPrefs();
    }

    @Override
    protected void onResume() {
        // Scores are read back from preferences on every resume, so the board also picks up values
        // stored while another activity was in front.
        super.onResume();

        // get preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // read params
        readSharedPrefs();


        // A missing "comb1" is the only sign that no game exists yet; otherwise the stored game is
        // redrawn as it is.
        if (prefs.getString("comb1", null) == null)// Create game
        {
            getArcade();
        } else  // retrieve game
            finalizeDetailView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // Back leaves at once when a player has already left or the match is over; in any other
        // state it asks for confirmation first.
        if (!TextUtils.isEmpty(prefs.getString("leaved_user", "")))
            super.onBackPressed();
        else {

            if (nRound == ROUND_END)
                super.onBackPressed();
            else {

                String message = getString(R.string.arcade_question_reject);

                // Only the first (cancel) and third (reject) buttons are shown; the second
                // callback is null because that button is hidden.
                leaveGameDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                        .withTitle(getString(R.string.reject).toUpperCase())
                        .withMessage(message)
                        .withShowActions(true)
                        .withShowFirstButton(true)
                        .withFirstButtonText(getString(android.R.string.cancel))
                        .withShowSecondButton(false)
                        .withShowThirdButton(true)
                        .withThirdButtonText(getString(R.string.reject))
                        .withCancelable(true).build()
                );

                leaveGameDialogFragment.withCallbacks(view -> leaveGameDialogFragment.dismiss(),
                        null,
                        view -> {
                            // Rejecting wipes the match state before closing, so reopening the
                            // screen starts a new game.
                            onCleanSharedPrefs();
                            onFinish();
                        });
                leaveGameDialogFragment.show(getSupportFragmentManager(), "exit_dialog");
            }

        }
    }

    public void onFinish() {
        this.finish();
        // The fade pair must follow finish() to replace the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; the title is hidden because the custom titleactionbar text shows
        // it, and the up arrow is routed through onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home behaves like the hardware back key, including the confirmation dialog.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String action, String message) {
        // Skips error UI while the activity is finishing, so no dialog is shown for a screen that
        // is going away.
        if (!isFinishing()) {
            super.showError(action, message);
        }
    }

    /**
     * Styles one pair of avatars with the winner in full colour and the loser dimmed; p1_win
     * chooses which side wins.
     */
    private void setImageForPlayers(CircleImageView player1Image, CircleImageView player2Image, boolean p1_win) {

        int colorDark = ContextCompat.getColor(this, android.R.color.darker_gray);
        int colorWin = ContextCompat.getColor(this, R.color.wirz_actionbar_underline);

        ColorMatrix blackColorMatrix = new ColorMatrix();
        // Saturation 0 makes a grayscale filter; the winner's filter is set to null below so only
        // the loser stays gray.
        blackColorMatrix.setSaturation(0);

        ColorMatrixColorFilter colorFilterP1 = new ColorMatrixColorFilter(blackColorMatrix);
        ColorMatrixColorFilter colorFilterP2 = new ColorMatrixColorFilter(blackColorMatrix);


        // assign colors to players.
        float alpha_p1 = 0.5f;
        // Loser style: 50% alpha, gray border of width 8. Winner style: full alpha, highlight
        // border of width 12.
        int borderColor_p1 = colorDark;
        int borderSize_p1 = 8;

        float alpha_p2 = 0.5f;
        int borderColor_p2 = colorDark;
        int borderSize_p2 = 8;

        if (p1_win) {
            alpha_p1 = 1.0f;
            borderColor_p1 = colorWin;
            borderSize_p1 = 12;
            colorFilterP1 = null;
        } else {
            // p2
            alpha_p2 = 1.0f;
            borderColor_p2 = colorWin;
            borderSize_p2 = 12;
            colorFilterP2 = null;
        }

        // Picks player two's score for the most recently completed round; for example, at ROUND_2
        // it is the round-1 score. At ROUND_1 or any unknown code it is -1, the styling is
        // skipped, and only the avatars are loaded.
        int finalRound = nRound == ROUND_2 ? shared_round1_score_g2 : (nRound == ROUND_3 ? shared_round2_score_g2
                : (nRound == ROUND_END ? shared_round3_score_g2 : -1));
        // else leave default
        if (finalRound != -1) {
            // p1
            player1Image.setColorFilter(colorFilterP1);
            player1Image.setAlpha(alpha_p1);
            player1Image.setBorderWidth(borderSize_p1);
            player1Image.setBorderColor(borderColor_p1);
            // player 2
            player2Image.setColorFilter(colorFilterP2);
            player2Image.setAlpha(alpha_p2);
            player2Image.setBorderWidth(borderSize_p2);
            player2Image.setBorderColor(borderColor_p2);
        }


        // AVATAR
        Picasso.with(this)
                .load(R.drawable.full_placeholder)
                .placeholder(R.drawable.full_placeholder)
                .error(R.drawable.full_placeholder)
                .into(player1Image);

        // Player two always gets the violet placeholder and player one the plain one, whoever
        // wins.
        Picasso.with(this)
                .load(R.drawable.violet_full_placeholder)
                .placeholder(R.drawable.violet_full_placeholder)
                .error(R.drawable.violet_full_placeholder)
                .into(player2Image);

    }

    // set default images (for first time to look good..)
    private void setDefaultImageForPlayers(CircleImageView player1Image, CircleImageView player2Image) {

        // Starting look for a round that is not decided yet: both avatars are grayscale with gray
        // borders of width 8, and alpha is left unchanged.
        ColorMatrix blackColorMatrix = new ColorMatrix();
        blackColorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorFilterP1 = new ColorMatrixColorFilter(blackColorMatrix);
        player1Image.setColorFilter(colorFilterP1);
        player2Image.setColorFilter(colorFilterP1);

        player1Image.setBorderWidth(8);
        player1Image.setBorderColor(App.getContext().getResources().getColor(android.R.color.darker_gray));
        Picasso.with(this)
                .load(R.drawable.full_placeholder)
                .placeholder(R.drawable.full_placeholder)
                .error(R.drawable.full_placeholder)
                .into(player1Image);

        player2Image.setBorderWidth(8);
        player2Image.setBorderColor(App.getContext().getResources().getColor(android.R.color.darker_gray));
        Picasso.with(this)
                .load(R.drawable.violet_full_placeholder)
                .placeholder(R.drawable.violet_full_placeholder)
                .error(R.drawable.violet_full_placeholder)
                .into(player2Image);

    }

    /**
     * Opens a round's outcome only when both players' scores for that round are stored; a partly
     * played round, or a tag outside 1..3, does nothing.
     */
    View.OnClickListener onRoundClick = v -> {
        // check if the rounds are unlocked
        int tag = (int) v.getTag();
        switch (tag) {
            case 1: {
                if (shared_round1_score_g1 != -1 && shared_round1_score_g2 != -1) {
                /* nothing to do, fall through */
                } else
                    return;
            }
            break;
            case 2: {
                if (shared_round2_score_g1 != -1 && shared_round2_score_g2 != -1) {
                /* nothing to do, fall through */
                } else
                    return;
            }
            break;
            case 3: {
                if (shared_round3_score_g1 != -1 && shared_round3_score_g2 != -1) {
                /* nothing to do, fall through */
                } else
                    return;
            }
            break;
            default:
                return;
        }

        // The extras mark the outcome as offline and arcade, and FLAG_ACTIVITY_SINGLE_TOP keeps
        // repeated taps from stacking copies when it is already on top.
        Intent intent = new Intent(getApplicationContext(), RoundOutcomeActivity.class);
        intent.putExtra("offline", true);
        intent.putExtra("arcade", true);
        // tags 1..3 map to ROUND_1..ROUND_3
        intent.putExtra("roundNum", tag - 2);
        intent.setAction("OUTCOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    };


    /**
     * Builds a new match: it looks up three word parameter sets, derives one word code and three
     * letters per round, stores them all in one editor, then draws the board.
     */
    public void getArcade() {

        String[] wirzers = {
                "A lbatros", "B oa", "C aimano", "D elfino", "E lefante",
                "F ossa", "G erbillo", "H alibut", "I mpala", "L emming",
                "M muflone", "N umbat", "O kapi", "P ika", "Q uetzal",
                "R emora", "S tarna", "T rigone", "U pupa", "V igogna",
                "Z ibetto"
        };
        int r1 = new Random().nextInt(wirzers.length);
        int r2 = new Random().nextInt(wirzers.length);
        int r3 = new Random().nextInt(wirzers.length);

        SharedPreferences.Editor editor = prefs.edit();


        // Round 1 uses one lookup; rounds 2 and 3 each make their own call to the second lookup
        // method.
        WordParameters comb1 = WordParametersDao.findByThresholdsByLanguage();
        WordParameters comb2 = WordParametersDao.findByThresholdsByLanguage3();
        // App.TOTAL is read right after each lookup, so "tot2" and "tot3" store whatever value it
        // holds at those two moments.
        editor.putInt("tot2", App.TOTAL);


        WordParameters comb3 = WordParametersDao.findByThresholdsByLanguage3();
        editor.putInt("tot3", App.TOTAL);

        // On a failed lookup the method shows an error and returns before apply(), so nothing
        // written to the editor so far is saved; confirming the dialog closes the activity.
        if (comb1 == null) {
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.error))
                    .content(R.string.error_game_creation)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        this.finish();
                    })
                    .show();
            return;
        }
        if (comb2 == null) {
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.error))
                    .content(R.string.error_game_creation)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        this.finish();
                    })
                    .show();
            return;
        }
        if (comb3 == null) {
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.error))
                    .content(R.string.error_game_creation)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        this.finish();
                    })
                    .show();
            return;
        }

        // Round 1 uses the stored id as is. Rounds 2 and 3 build "first char + 2 + letter + last
        // char"; for example, id "abc" with letter "r" gives "a2rc".
        String w1 = comb1.getId_ita();
        String w2 = comb2.getId_ita().charAt(0) + "2"
                + comb2.getLetter() + comb2.getId_ita().charAt(comb2.getId_ita().length() - 1);
        String w3 = comb3.getId_ita().charAt(0) + "2"
                + comb3.getLetter() + comb3.getId_ita().charAt(comb3.getId_ita().length() - 1);

        // pick triple letter and duple letters
        List<String> l1 = pickRandomMultipiers("" + w1.substring(0, 1),
                "" + w1.substring(w1.length() - 1), "");
        // For rounds 2 and 3 the round's own letter is also excluded, so the chosen letters never
        // repeat it.
        List<String> l2 = pickRandomMultipiers("" + w2.substring(0, 1),
                "" + w2.substring(w2.length() - 1), comb2.getLetter());
        List<String> l3 = pickRandomMultipiers("" + w3.substring(0, 1),
                "" + w3.substring(w3.length() - 1), comb3.getLetter());

        // List order is fixed: index 0 is stored under "dlN", 1 under "tlN" and 2 under "tpN",
        // with N as the round number.
        editor.putString("dl1", l1.get(0));
        editor.putString("tl1", l1.get(1));
        editor.putString("tp1", l1.get(2));

        editor.putString("dl2", l2.get(0));
        editor.putString("tl2", l2.get(1));
        editor.putString("tp2", l2.get(2));

        editor.putString("dl3", l3.get(0));
        editor.putString("tl3", l3.get(1));
        editor.putString("tp3", l3.get(2));

        editor.putString("comb1", w1);
        editor.putString("comb2", w2);
        editor.putString("comb3", w3);

        // apply() updates the in-memory preferences at once, so finalizeDetailView and later
        // getString calls already see the new "comb" keys.
        editor.apply();

        finalizeDetailView();
    }

    /**
     * Returns three distinct letters, none equal to firstLetter or lastLetter, nor to
     * excludedLetter unless that is empty. Comparisons are exact string equality against the
     * lowercase keyboard list.
     */
    private List<String> pickRandomMultipiers(String firstLetter, String lastLetter,
                                              String excludedLetter) {

        List<String> result = new ArrayList<>();
        // Loops until a full valid triple is drawn; any clash discards the whole attempt and
        // starts again from the first letter.
        while (true) {
            // A new generator, seeded with the current millisecond clock, is created for every
            // attempt.
            Random rn = new Random(System.currentTimeMillis());
            String doubleL1 = keyboard_all_letters.get(rn.nextInt(keyboard_all_letters.size()));
            if (!doubleL1.equals(firstLetter) && !doubleL1.equals(lastLetter) && (
                    TextUtils.isEmpty(excludedLetter) ||
                            !doubleL1.equals(excludedLetter))) {
                // 2nd
                String doubleL2 = keyboard_all_letters.get(rn.nextInt(keyboard_all_letters.size()));
                // The second letter must also differ from the first one picked, so the two letters
                // stored as "dl" and "tl" are never the same.
                if (doubleL2.equals(firstLetter) || doubleL2.equals(lastLetter) || (!TextUtils.isEmpty(excludedLetter) &&
                        doubleL2.equals(excludedLetter)) || doubleL2.equals(doubleL1))
                    continue;

                String triple = keyboard_all_letters.get(rn.nextInt(keyboard_all_letters.size()));
                // The third letter must differ from both earlier picks and from every excluded
                // letter before the triple is accepted.
                if (triple.equals(firstLetter) || triple.equals(lastLetter) || (!TextUtils.isEmpty(excludedLetter) &&
                        triple.equals(excludedLetter)) || triple.equals(doubleL2) || triple.equals(doubleL1))
                    continue;

                // Insertion order fixes which letter ends up under each preference key in
                // getArcade.
                result.add(doubleL1);
                result.add(doubleL2);
                result.add(triple);
                break;
            }
        }
        return result;
    }

    /**
     * Redraws the whole board from the shared_* fields: it derives and persists nRound, wires the
     * start action, fills the per-round views, marks round and match winners, and handles the end
     * of the match.
     */
    public void finalizeDetailView() {

        // set all to zero by default
        round1_score_g1.setText("0");
        round1_number_of_words_g1.setText(getString(R.string.words_found) + ": 0");
        round1_score_g2.setText("0");
        round1_number_of_words_g2.setText(getString(R.string.words_found) + ": 0");

        round2_score_g1.setText("0");
        round2_number_of_words_g1.setText(getString(R.string.words_found) + ": 0");
        round2_score_g2.setText("0");
        round2_number_of_words_g2.setText(getString(R.string.words_found) + ": 0");

        round3_score_g1.setText("0");
        round3_number_of_words_g1.setText(getString(R.string.words_found) + ": 0");
        round3_score_g2.setText("0");
        round3_number_of_words_g2.setText(getString(R.string.words_found) + ": 0");

        SharedPreferences.Editor editor = prefs.edit();


        // Rounds are checked in order, and a round counts only when both scores exist. For
        // example, round 1 at 50/40 with only player one's round-2 score gives ROUND_2.
        if (shared_round1_score_g1 != -1 && shared_round1_score_g2 != -1) {
            if (shared_round2_score_g1 != -1 && shared_round2_score_g2 != -1) {
                if (shared_round3_score_g1 != -1 && shared_round3_score_g2 != -1) {
                    // END ROUND, CHAMPION!
                    nRound = ROUND_END;
                    // "completed" is written here but never read in this class.
                    editor.putBoolean("completed", true);
                } else {
                    // second round also done (hit te third)
                    nRound = ROUND_3;
                }
            } else {
                // first round done (hit the second)
                nRound = ROUND_2;
            }
        } else {
            // new game just created, hit first round
            nRound = ROUND_1;
        }

        // Persisting nRound lets readSharedPrefs restore it on the next resume.
        editor.putInt("nRound", nRound);
        editor.apply();


        // Replaces any earlier listener on each redraw, so it always reads the current nRound and
        // scores.
        state_of_game.setOnClickListener(v -> {
            // check if game is completed (user left the match)
            if (!TextUtils.isEmpty(prefs.getString("leaved_user", "")))
                // do nothing, game is completed
                return;
            String combinationToUse = null;
            // toss is passed as the "player1" extra: it is false only when player one has a score
            // for the current round and player two does not, and true otherwise.
            boolean toss = true,
                    arcade_2 = false;
            switch (nRound) {
                case ROUND_1: {
                    // player two plays once player one has a score
                    if (shared_round1_score_g1 != -1 && shared_round1_score_g2 == -1)
                        toss = false;
                    combinationToUse = "comb1";
                    // arcade_2 is set only for the first round, and for any unknown round code.
                    arcade_2 = true;
                }
                break;
                case ROUND_2: {
                    if (shared_round2_score_g1 != -1 && shared_round2_score_g2 == -1)
                        toss = false;
                    combinationToUse = "comb2";
                }
                break;
                case ROUND_3: {
                    if (shared_round3_score_g1 != -1 && shared_round3_score_g2 == -1)
                        toss = false;
                    combinationToUse = "comb3";
                }
                break;
                case ROUND_END:
                    // Match complete
                    return;
                default:
                    combinationToUse = "";
                    arcade_2 = true;
                    break;
            }

            // Looks up the stored word code for the chosen round key; the default branch uses key
            // "" instead.
            fireArcadeRound(prefs.getString(combinationToUse, null), toss, arcade_2);

        });

        // Each case hides the overlays of the current and earlier rounds, fills in the finished
        // rounds in full, and fills in only the stored parts of the current round.
        switch (nRound) {
            case ROUND_1: {
                // show the not started screen
                round1_container_hover.setVisibility(View.GONE);
                round2_container_hover.setVisibility(View.VISIBLE);
                round3_container_hover.setVisibility(View.VISIBLE);

                // The current round starts with neutral avatars; the winner styling later in this
                // method overrides them once both scores exist.
                setDefaultImageForPlayers(detail_g1_image_round1, detail_g2_image_round1);
                // set scores
                if (shared_round1_score_g1 != -1)
                    round1_score_g1.setText(Integer.toString(shared_round1_score_g1));
                if (shared_round1_number_of_words_g1 != -1)
                    round1_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round1_number_of_words_g1);

                if (shared_round1_score_g2 != -1)
                    round1_score_g2.setText(Integer.toString(shared_round1_score_g2));
                if (shared_round1_number_of_words_g2 != -1)
                    round1_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round1_number_of_words_g2);


                // The status text names player one until player one's score for this round is
                // stored, then switches to player two.
                state_of_game.setText(getString(R.string.arcade_wirzer_one_play).toUpperCase());

                if (shared_round1_score_g1 != -1) {
                    state_of_game.setText(getString(R.string.arcade_wirzer_two_play).toUpperCase());
                }
            }
            break;
            case ROUND_2: {
                round1_container.setClickable(true);

                round1_container_hover.setVisibility(View.GONE);
                round2_container_hover.setVisibility(View.GONE);
                round3_container_hover.setVisibility(View.VISIBLE);

                // default images for the current round
                setDefaultImageForPlayers(detail_g1_image_round2, detail_g2_image_round2);

                // set scores
                round1_score_g1.setText(Integer.toString(shared_round1_score_g1));
                round1_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round1_number_of_words_g1);

                round1_score_g2.setText(Integer.toString(shared_round1_score_g2));
                round1_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round1_number_of_words_g2);

                if (shared_round2_score_g1 != -1)
                    round2_score_g1.setText(Integer.toString(shared_round2_score_g1));
                if (shared_round2_number_of_words_g1 != -1)
                    round2_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round2_number_of_words_g1);

                if (shared_round2_score_g2 != -1)
                    round2_score_g2.setText(Integer.toString(shared_round2_score_g2));
                if (shared_round2_number_of_words_g2 != -1)
                    round2_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round2_number_of_words_g2);

                state_of_game.setText(getString(R.string.arcade_wirzer_one_play).toUpperCase());
                if (shared_round2_score_g1 != -1) {
                    state_of_game.setText(getString(R.string.arcade_wirzer_two_play).toUpperCase());
                }
            }
            break;
            case ROUND_3: {
                round1_container.setClickable(true);
                round2_container.setClickable(true);

                round1_container_hover.setVisibility(View.GONE);
                round2_container_hover.setVisibility(View.GONE);
                round3_container_hover.setVisibility(View.GONE);

                // default images for the current round
                setDefaultImageForPlayers(detail_g1_image_round3, detail_g2_image_round3);
                // set scores
                round1_score_g1.setText(Integer.toString(shared_round1_score_g1));
                round1_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round1_number_of_words_g1);

                round1_score_g2.setText(Integer.toString(shared_round1_score_g2));
                round1_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round1_number_of_words_g2);

                round2_score_g1.setText(Integer.toString(shared_round2_score_g1));
                round2_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round2_number_of_words_g1);

                round2_score_g2.setText(Integer.toString(shared_round2_score_g2));
                round2_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round2_number_of_words_g2);

                if (shared_round3_score_g1 != -1)
                    round3_score_g1.setText(Integer.toString(shared_round3_score_g1));
                if (shared_round3_number_of_words_g1 != -1)
                    round3_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round3_number_of_words_g1);

                if (shared_round3_score_g2 != -1)
                    round3_score_g2.setText(Integer.toString(shared_round3_score_g2));
                if (shared_round3_number_of_words_g2 != -1)
                    round3_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round3_number_of_words_g2);

                state_of_game.setText(getString(R.string.arcade_wirzer_one_play).toUpperCase());
                if (shared_round3_score_g1 != -1) {
                    state_of_game.setText(getString(R.string.arcade_wirzer_two_play).toUpperCase());
                }


            }
            break;
            case ROUND_END: {
                // In ROUND_END the overlays are left as they are, and the status text is set by
                // the end-of-match block below.
                round1_container.setClickable(true);
                round2_container.setClickable(true);
                round3_container.setClickable(true);

                round1_score_g1.setText(Integer.toString(shared_round1_score_g1));
                round1_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round1_number_of_words_g1);

                round1_score_g2.setText(Integer.toString(shared_round1_score_g2));
                round1_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round1_number_of_words_g2);

                round2_score_g1.setText(Integer.toString(shared_round2_score_g1));
                round2_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round2_number_of_words_g1);

                round2_score_g2.setText(Integer.toString(shared_round2_score_g2));
                round2_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round2_number_of_words_g2);

                round3_score_g1.setText(Integer.toString(shared_round3_score_g1));
                round3_number_of_words_g1.setText(getString(R.string.words_total) + ": " + shared_round3_number_of_words_g1);

                round3_score_g2.setText(Integer.toString(shared_round3_score_g2));
                round3_number_of_words_g2.setText(getString(R.string.words_total) + ": " + shared_round3_number_of_words_g2);

            }
        }


        // big images next to scores
        if (shared_round1_score_g1 != -1 && shared_round1_score_g2 != -1) {
            if (shared_round1_score_g1 > shared_round1_score_g2)
                setImageForPlayers(detail_g1_image_round1, detail_g2_image_round1, true);
            else if (shared_round1_score_g1 < shared_round1_score_g2)
                setImageForPlayers(detail_g1_image_round1, detail_g2_image_round1, false);
        }

        if (shared_round2_score_g1 != -1 && shared_round2_score_g2 != -1) {
            if (shared_round2_score_g1 > shared_round2_score_g2)
                setImageForPlayers(detail_g1_image_round2, detail_g2_image_round2, true);
            else if (shared_round2_score_g1 < shared_round2_score_g2)
                setImageForPlayers(detail_g1_image_round2, detail_g2_image_round2, false);
        }


        if (shared_round3_score_g1 != -1 && shared_round3_score_g2 != -1) {
            if (shared_round3_score_g1 > shared_round3_score_g2)
                setImageForPlayers(detail_g1_image_round3, detail_g2_image_round3, true);
            else if (shared_round3_score_g1 < shared_round3_score_g2)
                setImageForPlayers(detail_g1_image_round3, detail_g2_image_round3, false);
        }

        // sum total
        int g1_total = shared_round1_score_g1 != -1 ? shared_round1_score_g1 : 0;
        g1_total += shared_round2_score_g1 != -1 ? shared_round2_score_g1 : 0;
        g1_total += shared_round3_score_g1 != -1 ? shared_round3_score_g1 : 0;

        int g2_total = shared_round1_score_g2 != -1 ? shared_round1_score_g2 : 0;
        g2_total += shared_round2_score_g2 != -1 ? shared_round2_score_g2 : 0;
        g2_total += shared_round3_score_g2 != -1 ? shared_round3_score_g2 : 0;

        // sum everything
        total_g1.setText(g1_total + " PT");
        total_g2.setText(g2_total + " PT");

        // end game?
        if (nRound == ROUND_END || !TextUtils.isEmpty(leavedUser)) {
            // complete match..
            String title_state = getString(R.string.game_complete);
            String summaryText = "";
            // A leaver decides the result regardless of points: "G1" makes player two the winner,
            // and any other non-empty value makes player one the winner.
            if (leavedUser.equals("G1")) {
                summaryText = getString(R.string.arcade_wirzer_two_win);
                title_state = getString(R.string.wirzer_two_win);
                // player 1 left and player 2 won
                setImageForPlayers(detail_g1_image, detail_g2_image, false);

            } else {
                summaryText = getString(R.string.arcade_wirzer_one_win);
                title_state = getString(R.string.wirzer_one_win);
                // player 2 left and player 1 won; a finished match is handled below
                if (!TextUtils.isEmpty(leavedUser))
                    setImageForPlayers(detail_g1_image, detail_g2_image, true);
            }
            state_of_game.setText(title_state);

            // A match decided by a leaver shows the result dialog, marks the game completed, and
            // returns before the point comparison.
            if (!TextUtils.isEmpty(leavedUser)) {
                completedDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                        .withTitle(getString(R.string.arcade_game_result).toUpperCase())
                        .withMessage(summaryText)
                        .withShowActions(false)
                        .withCancelable(true).build()
                );
                completedDialogFragment.show(getSupportFragmentManager(), "completed_dialog");
                editor.putBoolean("completed", true);
                editor.apply();
                return;
            }

            // Equal totals show the draw text and leave both main avatars as they are.
            if (g1_total == g2_total) {
                title_state = getString(R.string.game_deal).toUpperCase();
            } else if (g1_total < g2_total) {
                title_state = getString(R.string.wirzer_two_win);
                // player 2 won
                setImageForPlayers(detail_g1_image, detail_g2_image, false);
            } else {
                title_state = getString(R.string.wirzer_one_win);
                // player 1 won
                setImageForPlayers(detail_g1_image, detail_g2_image, true);
            }
            state_of_game.setText(title_state);
        }

    }

    /**
     * Removes the round code, combination codes, round letters, scores, word counts, word lists
     * and leaver flag, so the next resume finds no "comb1" and starts a new game.
     */
    public void cleanSharedPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("nRound");

        editor.remove("dl1");
        editor.remove("tl1");
        editor.remove("tp1");
        editor.remove("dl2");
        editor.remove("tl2");
        editor.remove("tp2");
        editor.remove("dl3");
        editor.remove("tl3");
        editor.remove("tp3");

        editor.remove("comb1");
        editor.remove("comb2");
        editor.remove("comb3");

        // scores
        editor.remove("shared_round1_score_g1");
        editor.remove("shared_round1_number_of_words_g1");
        editor.remove("shared_round1_score_g2");
        editor.remove("shared_round1_number_of_words_g2");
        editor.remove("shared_round2_score_g1");
        editor.remove("shared_round2_number_of_words_g1");
        editor.remove("shared_round2_score_g2");
        editor.remove("shared_round2_number_of_words_g2");
        editor.remove("shared_round3_score_g1");
        editor.remove("shared_round3_number_of_words_g1");
        editor.remove("shared_round3_score_g2");
        editor.remove("shared_round3_number_of_words_g2");

        // lists
        editor.remove("shared_round1_words_g1");
        editor.remove("shared_round1_words_g2");
        editor.remove("shared_round2_words_g1");
        editor.remove("shared_round2_words_g2");
        editor.remove("shared_round3_words_g1");
        editor.remove("shared_round3_words_g2");

        // removed leaved status (arcade)
        editor.remove("leaved_user");

        editor.apply();
    }

    /**
     * Loads the round code and every score and count, with -1 for anything missing, plus the
     * leaver flag with "" as its default; finalizeDetailView relies on these defaults.
     */
    public void readSharedPrefs() {
        nRound = prefs.getInt("nRound", -1);

        shared_round1_score_g1 = prefs.getInt("shared_round1_score_g1", -1);
        shared_round1_number_of_words_g1 = prefs.getInt("shared_round1_number_of_words_g1", -1);
        shared_round1_score_g2 = prefs.getInt("shared_round1_score_g2", -1);
        shared_round1_number_of_words_g2 = prefs.getInt("shared_round1_number_of_words_g2", -1);
        shared_round2_score_g1 = prefs.getInt("shared_round2_score_g1", -1);
        shared_round2_number_of_words_g1 = prefs.getInt("shared_round2_number_of_words_g1", -1);
        shared_round2_score_g2 = prefs.getInt("shared_round2_score_g2", -1);
        shared_round2_number_of_words_g2 = prefs.getInt("shared_round2_number_of_words_g2", -1);
        shared_round3_score_g1 = prefs.getInt("shared_round3_score_g1", -1);
        shared_round3_number_of_words_g1 = prefs.getInt("shared_round3_number_of_words_g1", -1);
        shared_round3_score_g2 = prefs.getInt("shared_round3_score_g2", -1);
        shared_round3_number_of_words_g2 = prefs.getInt("shared_round3_number_of_words_g2", -1);

        // user who left the match
        leavedUser = prefs.getString("leaved_user", "");
    }

    /**
     * Starts one turn in GameActivity, passing the word code, the arcade flags, whose turn it is
     * (toss as "player1") and App.timer as a string.
     */
    public void fireArcadeRound(String wordCode,
                                boolean toss, boolean arcade_2) {
        Intent i = new Intent(this, GameActivity.class);
        i.putExtra("wordCode", wordCode);
        i.putExtra("arcade", true);
        i.putExtra("arcade_2", arcade_2);
        i.putExtra("player1", toss);
        i.putExtra("timer", Integer.toString(App.timer));
        // FLAG_ACTIVITY_SINGLE_TOP reuses a GameActivity already on top instead of stacking a
        // second one.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Entry point used by the reject dialog; it runs the same cleanup as onCreate.
     */
    public void onCleanSharedPrefs() {
        cleanSharedPrefs();
    }

}
