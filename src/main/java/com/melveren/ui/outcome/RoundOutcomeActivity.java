package com.melveren.ui.outcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.activeandroid.query.Select;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nex3z.notificationbadge.NotificationBadge;
import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.base.ICallback;
import com.melveren.chat.interfaces.IFirebase;
import com.melveren.chat.persistence.ConversationStream;
import com.melveren.chat.persistence.Participant;
import com.melveren.database.RealmFactory;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzConversationManager;
import com.melveren.datasource.WrzRoundManager;
import com.melveren.model.WrzBan;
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
import com.melveren.ui.challenger.ChallengerActivity;
import com.melveren.util.Letters;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

/**
 * Shows a round's outcome in three modes. Training uses the "training" extra. Online uses the
 * OUTCOME action with gameUid and roundUid. Offline arcade reads from SharedPreferences. The left
 * column is always the current user.
 */
public class RoundOutcomeActivity extends BaseActionBarActivity {


    public static final String TAG = RoundOutcomeActivity.class.toString();

    public static final int WORDS_INDEX_THRESHOLD = 15;

    /**
     * RESULT_1 means the left player (g1) scored more, RESULT_2 the right player, and RESULT_X
     * equal scores.
     */
    private enum RESULT {RESULT_1, RESULT_X, RESULT_2}
    private WrzRound round;
    private WrzGame game;
    private ScrollView scrollView;

    /* UI */
    private RoundOutcomeAdapter fromLeftAdapter;
    private RoundOutcomeAdapter toRightAdapter;
    private RoundOutcomeAdapter trainingAdapter;
    ListView fromList, toList, trainingList;
    ImageView chatIV;
    NotificationBadge badge;
    int trainingTotal;
    private CircularProgressView progress;
    private WrzTextView which_round_label_word;
    private AutofitTextView name_g1, name_g2;
    private WrzTextView g1_total, g2_total, g1_level, g2_level, word_potential, which_round;
    private CircleImageView detail_g1_image, detail_g2_image;
    private ExpandableRelativeLayout expandableLayout;
    private ValueEventListener fbConversationListener;

    @BindViews({R.id.word, R.id.word2, R.id.word3, R.id.word4, R.id.word5, R.id.word6, R.id.word7, R.id.word8, R.id.word9})
    List<WrzTextView> wordsProps;

    /**
     * Uses GONE rather than INVISIBLE, so hidden slots take no space.
     */
    static final Setter<View, Boolean> VISIBLE = (view, value, index) -> {
        view.setVisibility(value ? View.VISIBLE : View.GONE);
    };

    @Override
    public void setToolbarProgressVisibility(int visibility) {
        // progress is null until onCreate looks it up.
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_outcome);
        ButterKnife.bind(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        chatIV = findViewById(R.id.icon);
        chatIV.setOnClickListener(x -> onChatViewClicked());
        badge = findViewById(R.id.badge);

        progress = findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        scrollView = findViewById(R.id.scroll_view);

        WrzTextView title  = findViewById(R.id.titleactionbar);
        title.setTypeface(App.rexbold);
        title.setText(getString(R.string.outcome_title).toUpperCase());
        WrzTextView status = findViewById(R.id.game_status);
        status.setTypeface(App.rexbold);

        word_potential = findViewById(R.id.word_potential);
        word_potential.setTypeface(App.rexbold);

        which_round = findViewById(R.id.which_round);
        which_round.setTypeface(App.rexbold);
        which_round_label_word = findViewById(R.id.which_round_label_word);
        which_round_label_word.setTypeface(App.m900);

        name_g1 = findViewById(R.id.name_g1);
        name_g1.setTypeface(App.m700);
        name_g2 = findViewById(R.id.name_g2);
        name_g2.setTypeface(App.m700);

        g1_total = findViewById(R.id.g1_total);
        g1_total.setTypeface(App.rexbold);
        g2_total = findViewById(R.id.g2_total);
        g2_total.setTypeface(App.rexbold);
        g1_level = findViewById(R.id.detail_g1_level);
        g1_level.setTypeface(App.rexbold);
        g2_level = findViewById(R.id.detail_g2_level);
        g2_level.setTypeface(App.rexbold);

        detail_g1_image = findViewById(R.id.detail_g1_image);
        detail_g2_image = findViewById(R.id.detail_g2_image);

        WrzTextView parole = findViewById(R.id.parole);
        parole.setTypeface(App.m500);

        fromLeftAdapter = new RoundOutcomeAdapter(this);
        toRightAdapter = new RoundOutcomeAdapter(this);
        trainingAdapter = new RoundOutcomeAdapter(this);

        trainingList = findViewById(R.id.training_words);
        trainingList.setAdapter(trainingAdapter);
        // The event is always consumed after it is forwarded to the list, so the ScrollView only
        // scrolls while interception is allowed again.
        trainingList.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        fromList = findViewById(R.id.from_words);
        fromList.setAdapter(fromLeftAdapter);
        // Same touch handling as the training list.
        fromList.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
        toList = findViewById(R.id.to_words);
        toList.setAdapter(toRightAdapter);
        // Same touch handling as the training list.
        toList.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });


        // All nine word slots start hidden; residual-word computation shows only the filled ones.
        ViewCollections.set(wordsProps, VISIBLE, false);

        expandableLayout       = findViewById(R.id.expandableLayout);
        final View potentialFL = findViewById(R.id.word_potential_fl);
        // The scroll is posted so it runs after the toggle call, bringing the section into view.
        potentialFL.setOnClickListener(v -> {
            expandableLayout.toggle();
            scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
        });
        expandableLayout.collapse();

        badge.setVisibility(View.GONE);
        // The badge text is fixed at "1"; only its visibility reflects unread messages.
        badge.setText("1");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only the OUTCOME action reaches the online and offline paths below. Any other intent
        // shows the training outcome when the training extra is set, and otherwise fills nothing.
        if (getIntent().getAction() == null || !getIntent().getAction().equals("OUTCOME")) {
            boolean training = getIntent().getBooleanExtra("training", false);
            if (training) {
                findViewById(R.id.detail_image_training_container).setVisibility(View.VISIBLE);

                WrzTextView detail_username_training = findViewById(R.id.detail_username_training);
                detail_username_training.setTypeface(App.m700);
                WrzTextView detail_total_training = findViewById(R.id.detail_total_training);
                detail_total_training.setTypeface(App.rexbold);

                // Training has a single column. The player lists are made INVISIBLE, so they keep
                // their layout space.
                fromList.setVisibility(View.INVISIBLE);
                toList.setVisibility(View.INVISIBLE);
                trainingList.setVisibility(View.VISIBLE);
                findViewById(R.id.details_game_include_container).setVisibility(View.GONE);

                List<String> words = new ArrayList<>();
                String wordsstring = getIntent().getStringExtra("words");
                // Words are separated by ';'. An empty or missing extra shows a single placeholder
                // line instead.
                if (!TextUtils.isEmpty(wordsstring)) {
                    words = Arrays.asList(wordsstring.split(";"));
                } else {
                    words.add(getString(R.string.game_no_words_inserted));
                }
                trainingAdapter.setDataSource(words);
                trainingAdapter.notifyDataSetChanged();

                String word_code = getIntent().getStringExtra("word_code");
                // Kept in a field because computeTrainingResidualWords reads it, so it must be
                // set before that call.
                trainingTotal = getIntent().getIntExtra("training_total", -1);
                int training_type = getIntent().getIntExtra("training_type", -1);
                // Training type 3 passes 3 to Letters; every other type passes 2.
                Letters letters = Letters.getLetters(word_code, (training_type == 3) ? 3 : 2, true);
                which_round.setText(  "Training - " +letters.toString());

                int words_found = getIntent().getIntExtra("num_words", 0);
                which_round_label_word.setText(getString(R.string.words_found) + ": " + words_found);

                word_potential.setText(computeTrainingResidualWords(training_type, word_code) + "");
                int score = getIntent().getIntExtra("total", 0);
                detail_total_training.setText(getString(R.string.score_total) + ": " + score + " PT");
                detail_username_training.setText(UserDao.getMe().username);
                ((WrzTextView) findViewById(R.id.detail_level_training)).setText(UserDao.getMe().skill.split(" ")[0]);
                CircleImageView detail_image_training = findViewById(R.id.detail_image_training);
                Picasso.with(this).load(UserDao.getMe().pictureLink)
                        .placeholder(R.drawable.placeholder_circolare)
                        .error(R.drawable.placeholder_circolare)
                        .into(detail_image_training);


            }
            return;
        }

        boolean offline = getIntent().getBooleanExtra("offline", false);
        if (getIntent().getStringExtra("gameUid") != null && getIntent().getStringExtra("roundUid") != null) {
            String gameUid = getIntent().getStringExtra("gameUid");
            String roundUid = getIntent().getStringExtra("roundUid");
            // Both rows are read from the local database by uid; the methods below expect both to
            // exist.
            round = new Select().from(WrzRound.class).where("uid = ?", roundUid).executeSingle();
            game = new Select().from(WrzGame.class).where("uid = ?", gameUid).executeSingle();
            fetchHeader();
            fetchRound();
        } else if (offline) {
            boolean arcade = getIntent().getBooleanExtra("arcade", false);
            int roundnum = getIntent().getIntExtra("roundNum",2);
            fetchOfflineHeader(arcade, roundnum);
            fetchOfflineRound(arcade, roundnum);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Chat needs a game and a challenger, which offline and training screens do not have, so
        // the chat icon and badge are hidden there.
        boolean offline = getIntent().getBooleanExtra("offline", false);
        boolean training = getIntent().getBooleanExtra("training", false);
        if (offline || training) {
            badge.setVisibility(View.GONE);
            chatIV.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure.

                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // Without a declared parent, the screen just closes.
                if (upIntent == null) {
                    finish();
                    return true;
                }
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // When this activity is the task root, the parent stack is rebuilt so Up lands in
                // the parent instead of leaving the task.
                if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
            case R.id.action_chat:
                if (TextUtils.isEmpty(game.challengerFirebaseUid)) {
                    showError("Ooops!", "Chat not available or user not yet logged, please retry later");
                    return true;
                }

                // A challenger present in the local ban table cannot be contacted.
                if (new Select().from(WrzBan.class).where("uid = ?", game.challengerUid).executeSingle() != null) {
                    showError(getString(R.string.warning), getString(R.string.ban_warning_chat));
                    return true;
                }

                showLoadingDialog(false);
                String name = game.challengerName;
                String surname = "";
                // Same name split as onChatViewClicked: "A B C" gives "A" and "BC".
                if (game.challengerName != null && game.challengerName.split(" ").length > 1) {
                    String[] splitName = game.challengerName.split(" ");
                    name = splitName[0];
                    surname = "";
                    for (int i = 1; i < splitName.length; i++) {
                        surname += splitName[i];
                    }
                }
                Participant participant = new Participant();
                participant.setFirstName(name);
                participant.setLastName(surname);
                participant.setAlias(game.challengerName);
                participant.setPictureUrl(game.challengerPictureLink);
                participant.setFirebaseId(game.challengerFirebaseUid);
                WrzConversationManager conversationManager = new WrzConversationManager();
                // The loading dialog is closed on both outcomes.
                conversationManager.openOrCreatePrivateConversation(this, participant, game.challengerUid, Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP, new IFirebase() {
                    @Override
                    public void onSuccess(Object obj) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Object obj) {
                        hideLoadingDialog();
                    }
                });
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline and training screens never load game, so the Firebase listener, which is keyed on
     * game.uid, is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean offline = getIntent().getBooleanExtra("offline", false);
        boolean training = getIntent().getBooleanExtra("training", false);
        if (offline || training) {
            return;
        }
        startFbListener();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume: no listener was registered in offline or training mode.
        boolean offline = getIntent().getBooleanExtra("offline", false);
        boolean training = getIntent().getBooleanExtra("training", false);
        if (offline || training) {
            return;
        }
        if (fbConversationListener != null) {
            FirebaseDatabase.getInstance().getReference().child("participants")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("conversations")
                    .child(game.uid)
                    .removeEventListener(fbConversationListener);
            fbConversationListener = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The fade applies to every close path, including Up with no parent.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Errors arriving from async callbacks after finish() are dropped instead of opening a dialog
     * on a closing activity.
     */
    @Override
    public void showError(String title, String message) {
        if (!isFinishing()) {
            super.showError(title, message);
        }
    }

    public void onChatViewClicked() {
        // A missing uid or the literal "none" means the challenger has no chat account.
        if (TextUtils.isEmpty(game.challengerFirebaseUid) || game.challengerFirebaseUid.equals("none")) {
            showError("Ooops!", "Chat not available or user not yet logged, please retry later");
            return;
        }

        // A challenger present in the local ban table cannot be contacted.
        if (new Select().from(WrzBan.class).where("uid = ?", game.challengerUid).executeSingle() != null) {
            showError(getString(R.string.warning), getString(R.string.ban_warning_chat));
            return;
        }

        showLoadingDialog(false);
        String name = game.challengerName;
        String surname = "";
        // The first space-separated token becomes the first name; the rest is joined without
        // spaces. "A B C" gives first name "A" and last name "BC".
        if (game.challengerName != null && game.challengerName.split(" ").length > 1) {
            String[] splitName = game.challengerName.split(" ");
            name = splitName[0];
            surname = "";
            for (int i = 1; i < splitName.length; i++) {
                surname += splitName[i];
            }
        }
        Participant participant = new Participant();
        participant.setFirstName(name);
        participant.setLastName(surname);
        participant.setPictureUrl(game.challengerPictureLink);
        participant.setFirebaseId(game.challengerFirebaseUid);
        WrzConversationManager conversationManager = new WrzConversationManager();
        // The loading dialog is closed on both outcomes.
        conversationManager.openOrCreatePrivateConversation(this, participant, game.challengerUid, Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP, new IFirebase() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
            }

            @Override
            public void onError(Object obj) {
                hideLoadingDialog();
            }
        });
    }



    /**
     * roundnum -1, 0 and 1 select stored rounds 1, 2 and 3 (keys round1/comb1 through
     * round3/comb3). The label shows roundnum+2, so 0 gives "ROUND 2". Any other value keeps both
     * scores at -1 and word_code empty.
     */
    private void fetchOfflineHeader(boolean arcade, int roundnum) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (arcade) {
            int scoref = -1;
            int scoret = -1;
            String word_code = "";
            switch (roundnum) {
                case -1:
                    scoref = sp.getInt("shared_round1_score_g1", -1);
                    scoret = sp.getInt("shared_round1_score_g2", -1);
                    word_code = sp.getString("comb1", null);
                    break;
                case 0:
                    scoref = sp.getInt("shared_round2_score_g1", -1);
                    scoret = sp.getInt("shared_round2_score_g2", -1);
                    word_code = sp.getString("comb2", null);
                    break;
                case 1:
                    scoref = sp.getInt("shared_round3_score_g1", -1);
                    scoret = sp.getInt("shared_round3_score_g2", -1);
                    word_code = sp.getString("comb3", null);
                    break;
            }

            // A score missing from preferences stays -1, so two missing scores count as a draw.
            RESULT game_result = RESULT.RESULT_X;
            if (scoref > scoret) {
                game_result = RESULT.RESULT_1;
            } else if (scoref < scoret) {
                game_result = RESULT.RESULT_2;
            }

            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);

            int border_color = -1;
            int border_color2 = -1;
            int border_width = 0;
            int border_width2 = 0;
            // The winner's avatar gets the underline color and a 12 px border, the other the
            // primary color at 8 px. A draw gives both 8 px in primary.
            switch (game_result) {
                case RESULT_1:
                    border_color = ContextCompat.getColor(this, R.color.wirz_actionbar_underline);
                    border_color2 = ContextCompat.getColor(this, R.color.colorPrimary);
                    border_width = 12;
                    border_width2 = 8;
                    break;
                case RESULT_X:
                    border_color = ContextCompat.getColor(this, R.color.colorPrimary);
                    border_color2 = ContextCompat.getColor(this, R.color.colorPrimary);
                    border_width = 8;
                    border_width2 = 8;
                    break;
                case RESULT_2:
                    border_color = ContextCompat.getColor(this, R.color.colorPrimary);
                    border_color2 = ContextCompat.getColor(this, R.color.wirz_actionbar_underline);
                    border_width = 8;
                    border_width2 = 12;
                    break;
            }

            // Setting images
            detail_g1_image.setBorderWidth(border_width);
            detail_g1_image.setBorderColor(border_color);
            Picasso.with(this).load(R.drawable.placeholder_circolare)
                    .placeholder(R.drawable.placeholder_circolare)
                    .error(R.drawable.placeholder_circolare)
                    .into(detail_g1_image);

            detail_g2_image.setBorderWidth(border_width2);
            detail_g2_image.setBorderColor(border_color2);
            Picasso.with(this).load(R.drawable.placeholder_circolare)
                    .placeholder(R.drawable.placeholder_circolare)
                    .error(R.drawable.placeholder_circolare)
                    .into(detail_g2_image);

            g1_total.setText(scoref + " PT");
            g2_total.setText(scoret + " PT");

            String s = "ROUND " + (roundnum+2);
            Letters letters = Letters.getLetters(word_code,roundnum+2);
            which_round.setText(s + " - " + letters.toString());

            g1_level.setVisibility(View.GONE);
            g2_level.setVisibility(View.GONE);
        }
    }

    /**
     * Round 1 has no stored potential, so its residual count is always computed locally. Rounds 2
     * and 3 use tot2/tot3 when present.
     */
    public void fetchOfflineRound(boolean arcade, int roundnum) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if(arcade) {

            int potential_residual = -1;
            String word_code = "";
            String from_words = "";
            String to_words = "";
            switch (roundnum) {
                case -1:
                    word_code = sp.getString("comb1", null);
                    from_words = sp.getString("shared_round1_words_g1",null);
                    to_words = sp.getString("shared_round1_words_g2",null);
                    break;
                case 0:
                    potential_residual = sp.getInt("tot2", -1);
                    word_code = sp.getString("comb2", null);
                    from_words = sp.getString("shared_round2_words_g1",null);
                    to_words = sp.getString("shared_round2_words_g2",null);
                    break;
                case 1:
                    potential_residual = sp.getInt("tot3", -1);
                    word_code = sp.getString("comb3", null);
                    from_words = sp.getString("shared_round3_words_g1",null);
                    to_words = sp.getString("shared_round3_words_g2",null);
                    break;
            }


            List<String> words = new ArrayList<>();
            if (from_words != null && !from_words.isEmpty()) {
                words = Arrays.asList(from_words.split(";"));
                fromLeftAdapter.setDataSource(words);
                fromLeftAdapter.notifyDataSetChanged();
            } else {
                words = new ArrayList<>();
                words.add(getString(R.string.game_no_words_inserted));
                fromLeftAdapter.setDataSource(words);
                fromLeftAdapter.notifyDataSetChanged();
            }

            words = new ArrayList<>();
            if (to_words != null && !to_words.isEmpty()) {
                words = Arrays.asList(to_words.split(";"));
                toRightAdapter.setDataSource(words);
                toRightAdapter.notifyDataSetChanged();
            } else {
                words = new ArrayList<>();
                words.add(getString(R.string.game_no_words_inserted));
                toRightAdapter.setDataSource(words);
                toRightAdapter.notifyDataSetChanged();
            }

            // -1 is the default passed to getInt above, meaning no stored value.
            if (potential_residual != -1) {
                word_potential.setText(potential_residual + "");
            }
            else {

                // roundnum+2 turns the index back into the round number, so -1 becomes 1.
                word_potential.setText(computeOfflineResidualWords(roundnum+2, word_code) + "");
            }

        }
    }

    /**
     * The left side (g1) is always the current user. When the current user is not the emitter,
     * from/to scores and word counts are swapped. For example, scoreFrom 30 and scoreTo 45 seen by
     * the challenger shows 45 left and 30 right.
     */
    public void fetchHeader() {

        WrzUser me = UserDao.getMe();



        RESULT game_result = RESULT.RESULT_X;
        Integer scorefrom = round.scoreFrom;
        Integer scoreto = round.scoreTo;
        Integer wordnum = round.numberWordFrom;

        if (!game.emitterUid.equals(me.uid)) {
            scorefrom = round.scoreTo;
            scoreto = round.scoreFrom;
            wordnum = round.numberWordTo;
        }

        String skill1 = "?";
        String skill2 = "?";
        // Levels stay "?" unless both skills are known. Only the first word of each skill string
        // is shown, and the current user's own skill comes from UserDao, not the game row.
        if (game.challengerSkill != null && game.emitterSkill != null) {
            skill1 = UserDao.getMe().skill.split(" ")[0];
            skill2 = game.challengerSkill.split(" ")[0];
        }
        g1_level.setText(skill1);
        g2_level.setText(skill2);

        if ((scorefrom == null ? 0 : scorefrom) > (scoreto == null ? 0 : scoreto)) {
            game_result = RESULT.RESULT_1;
        } else if ((scorefrom == null ? 0 : scorefrom) < (scoreto == null ? 0 : scoreto)) {
            game_result = RESULT.RESULT_2;
        }



        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        int border_color = -1;
        int border_color2 = -1;
        int border_width = 0;
        int border_width2 = 0;
        // Same border rule as the offline header: the winner gets 12 px in the underline color,
        // the other 8 px in primary.
        switch (game_result) {
            case RESULT_1:
                border_color = ContextCompat.getColor(this, R.color.wirz_actionbar_underline);
                border_color2 = ContextCompat.getColor(this, R.color.colorPrimary);
                border_width = 12;
                border_width2 = 8;
                break;
            case RESULT_X:
                border_color = ContextCompat.getColor(this, R.color.colorPrimary);
                border_color2 = ContextCompat.getColor(this, R.color.colorPrimary);
                border_width = 8;
                border_width2 = 8;
                break;
            case RESULT_2:
                border_color = ContextCompat.getColor(this, R.color.colorPrimary);
                border_color2 = ContextCompat.getColor(this, R.color.wirz_actionbar_underline);
                border_width = 8;
                border_width2 = 12;
                break;
        }

        // Setting images
        detail_g1_image.setBorderWidth(border_width);
        detail_g1_image.setBorderColor(border_color);
        Picasso.with(this).load(me.pictureLink)
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(detail_g1_image);

        detail_g2_image.setBorderWidth(border_width2);
        detail_g2_image.setBorderColor(border_color2);
        Picasso.with(this).load(game.challengerPictureLink)
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(detail_g2_image);

        g1_level.setTypeface(App.rexbold);
        g2_level.setTypeface(App.rexbold);

        name_g1.setText(me.username);

        // A null score displays as 0.
        g1_total.setText((scorefrom == null ? 0 : scorefrom) + " PT");

        if (game != null && game.challengerName != null) {
            name_g2.setText(game.challengerName);
        }
        g2_total.setText((scoreto == null ? 0 : scoreto) + " PT");
        Letters letters = Letters.getLetters(round.word, round.number);
        String s = "ROUND " + round.number;
        which_round.setText(s + " - " + letters.toString());
        which_round_label_word.setText(getString(R.string.words_found) + ": " + ((wordnum != null) ? wordnum : 0));
    }


    /**
     * Pushes an unsynced round to the server. On success it is marked synced and saved, so later
     * visits skip the call. On failure only a toast is shown and the flag stays false.
     */
    private void fetchRound() {

        if (round != null && !round.synced) {
            WrzRoundManager roundManager = new WrzRoundManager();
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            String wirzAccessToken = sharedPrefs.getString("wirzAccessToken", null);

            roundManager.syncRoundWithServer(round.uid, "Bearer " + wirzAccessToken, null, new ICallback() {
                @Override
                public void onSuccess(Object obj) {
                    round.synced = true;
                    round.save();
                }

                @Override
                public void onError(Object obj) {
                    Toast.makeText(RoundOutcomeActivity.this, R.string.error_sync, Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Placeholders first. The current user's column gets the no-words message; the opponent's
        // gets an empty line when the state is "complete_g1", and the message otherwise. Real
        // lists below replace them only when the word count is non-null and the string is
        // non-empty.
        if (round != null) {
            List<String> words = new ArrayList<>();
            words.add(getString(R.string.game_no_words_inserted));

            String s = getString(R.string.game_no_words_inserted);
            String inserted_both = (round.state.equals("complete_g1")) ? "" : s;

            List<String> words2 = new ArrayList<>();
            words2.add(inserted_both);

            WrzUser me = UserDao.getMe();
            if (game.emitterUid.equals(me.uid)) {

                fromLeftAdapter.setDataSource(words);
                fromLeftAdapter.notifyDataSetChanged();
                toRightAdapter.setDataSource(words2);
                toRightAdapter.notifyDataSetChanged();
            } else {

                fromLeftAdapter.setDataSource(words2);
                fromLeftAdapter.notifyDataSetChanged();
                toRightAdapter.setDataSource(words);
                toRightAdapter.notifyDataSetChanged();
            }

            // The emitter sees wordFrom on the left. Otherwise wordTo goes left and wordFrom
            // right, matching the score swap in fetchHeader.
            if (game.emitterUid.equals(me.uid)) {
                // from
                if (round.numberWordFrom != null) {
                    String wordsFrom = round.wordFrom;
                    if (wordsFrom != null && wordsFrom.length() > 0) {
                        words = Arrays.asList(wordsFrom.split(";"));

                        fromLeftAdapter.setDataSource(words);
                        fromLeftAdapter.notifyDataSetChanged();
                    }
                }
                // to
                if (round.numberWordTo != null) {
                    String wordsTo = round.wordTo;
                    if (wordsTo != null && wordsTo.length() > 0) {
                        words = Arrays.asList(wordsTo.split(";"));

                        toRightAdapter.setDataSource(words);
                        toRightAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // to
                if (round.numberWordTo != null) {
                    String wordsTo = round.wordTo;
                    if (wordsTo != null && wordsTo.length() > 0) {
                        words = Arrays.asList(wordsTo.split(";"));

                        fromLeftAdapter.setDataSource(words);
                        fromLeftAdapter.notifyDataSetChanged();
                    }
                }
                // from
                if (round.numberWordFrom != null) {
                    String wordsFrom = round.wordFrom;
                    if (wordsFrom != null && wordsFrom.length() > 0) {
                        words = Arrays.asList(wordsFrom.split(";"));

                        toRightAdapter.setDataSource(words);
                        toRightAdapter.notifyDataSetChanged();
                    }
                }
            }

            word_potential.setText(computeResidualWords(round) + "");

        }
    }

    public int computeTrainingResidualWords(int trainingType, String word_code) {

        int count = 0;

        RealmQuery query = getOfflineQuery(trainingType, word_code, true);
        if(query==null)
            return 0;
        count = (int) query.count();
        // get up to 10 random words
        List<String> words = getRandomWords(trainingType, word_code, true);
        // At most nine slots are filled, one per bound word view. For example, count 40 with 10
        // sampled words fills 9.
        int size = (count > words.size()) ? words.size() : count;
        size = (size > 9) ? 9 : size;
        for (int i=0; i<size; i++) {

            String word = words.get(i);
            // Upper-cases the first character and lower-cases the last, keeping the middle as
            // stored: "roma" becomes "Roma".
            String str = (word.charAt(0) + "").toUpperCase() + word.substring(1, word.length()-1) + ("" + word.charAt(word.length()-1)).toLowerCase();
            wordsProps.get(i).setText(str);
            wordsProps.get(i).setTypeface(App.m500);
            wordsProps.get(i).setVisibility(View.VISIBLE);

        }
        // Under 10 matches, the size of the filtered sample is returned. Otherwise trainingTotal
        // is used when it is above 10, else the raw query count.
        int ret = 0;
        if (count < 10) {
            ret = words.size();
        }
        else {
            ret = (trainingTotal > 10) ? trainingTotal : count;
        }

        return ret;
    }

    public int computeOfflineResidualWords(int roundnum, String word_code) {
        int count = 0;

        RealmQuery query = getOfflineQuery(roundnum, word_code, false);
        if(query==null)
            return 0;
        count = (int) query.count();
        // get up to 10 random words
        List<String> words = getRandomWords(roundnum, word_code, false);
        int size = (count > words.size()) ? words.size() : count;
        size = (size > 9) ? 9 : size;
        for (int i=0; i<size; i++) {

            String word = words.get(i);
            String str = (word.charAt(0) + "").toUpperCase() + word.substring(1, word.length()-1) + ("" + word.charAt(word.length()-1)).toLowerCase();
            wordsProps.get(i).setText(str);
            wordsProps.get(i).setTypeface(App.m500);
            wordsProps.get(i).setVisibility(View.VISIBLE);

        }

        // Below 10 matches, the filtered sample size is shown; from 10 up, the unfiltered query
        // count.
        return (count < 10) ? words.size() : count;
    }


    public int computeResidualWords(WrzRound round) {
        int count = 0;

        RealmQuery query = getOfflineQuery(round.number, round.word, false);
        if(query==null)
            return 0;
        count = (int) query.count();
        // get up to 10 random words
        List<String> words = getRandomWords(round.number, round.word, false);
        int size = (count > words.size()) ? words.size() : count;
        size = (size > 9) ? 9 : size;
        for (int i=0; i<size; i++) {

            String word = words.get(i);
            String str = (word.charAt(0) + "").toUpperCase() + word.substring(1, word.length()-1) + ("" + word.charAt(word.length()-1)).toLowerCase();
            wordsProps.get(i).setText(str);
            wordsProps.get(i).setTypeface(App.m500);
            wordsProps.get(i).setVisibility(View.VISIBLE);

        }

        int ret = 0;
        // A stored combinations value, unless null or -1, replaces the local count. The word views
        // above are filled either way.
        if (round.combinations != null && round.combinations != -1) {
            ret = round.combinations;
        }
        else {
            ret = (count < 10) ? words.size() : count;
        }


        return ret;
    }


    /**
     * onPause removes this listener and clears the field, so this null check keeps a resume from
     * adding a second listener on the same path.
     */
    private void startFbListener() {
        if (fbConversationListener == null) {
            fbConversationListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // The badge shows only when the conversation has unread messages and the
                    // challenger is not in the local ban table. A missing node hides it.
                    int visibility = View.GONE;
                    ConversationStream childData = dataSnapshot.getValue(ConversationStream.class);
                    if (childData != null) {
                        if (childData.getUnreadCount() > 0) {
                            visibility = View.VISIBLE;
                        }
                    }

                    if (new Select().from(WrzBan.class).where("uid = ?", game.challengerUid).executeSingle() != null)
                        visibility = View.GONE;

                    badge.setVisibility(visibility);
                }

                @Override
                public void onCancelled(DatabaseError firebaseError) {

                }
            };

            FirebaseDatabase.getInstance().getReference()
                    .child("participants")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("conversations")
                    .child(game.uid)
                    .addValueEventListener(fbConversationListener);
        }
    }

    @OnClick(R.id.challenger_info)
    public void onChallengerClicked() {
        startActivity(new IntentBuilder()
                .context(this)
                .activity(ChallengerActivity.class)
                .extra("EXTRA_CHALLENGER_UID", game.challengerUid)
                .extra("EXTRA_GAME_UID", game.uid)
                .build());
    }

    private List<String> getRandomWords(int leftg1, String word_code, boolean training) {

        String first_letter = null;
        String last_letter = null;
        String mid_letter = null;
        if (!training) {
            String substring = word_code.replaceAll("\\d", "");

            if (substring.length()==2) {
                first_letter = substring.charAt(0) + "";
                last_letter = substring.charAt(1) + "";

            }
            else {
                first_letter = substring.charAt(0) + "";
                mid_letter = substring.charAt(1) + "";
                last_letter = substring.charAt(2) + "";

            }
        } else {
            String substring = word_code.replaceAll("\\d", "");
            if (substring.length()==2) {
                first_letter = substring.charAt(0) + "";
                last_letter = substring.charAt(1) + "";

            }
            else {
                first_letter = substring.charAt(0) + "";
                mid_letter = substring.charAt(1) + "";
                last_letter = substring.charAt(2) + "";

            }
        }

        Realm word = new RealmFactory().getWordRealm();
        Class wclass = null;
        // word table chosen by the code's first letter
        switch (word_code.substring(0,1)) {
            case "a":
                wclass = a.class;
                break;
            case "b":
                wclass = b.class;
                break;
            case "c":
                wclass = c.class;
                break;
            case "d":
                wclass = d.class;
                break;
            case "e":
                wclass = e.class;
                break;
            case "f":
                wclass = f.class;
                break;
            case "g":
                wclass = g.class;
                break;
            case "h":
                wclass = h.class;
                break;
            case "i":
                wclass = i.class;
                break;
            case "j":
                wclass = j.class;
                break;
            case "k":
                wclass = k.class;
                break;
            case "l":
                wclass = l.class;
                break;
            case "m":
                wclass = m.class;
                break;
            case "n":
                wclass = n.class;
                break;
            case "o":
                wclass = o.class;
                break;
            case "p":
                wclass = p.class;
                break;
            case "q":
                wclass = q.class;
                break;
            case "r":
                wclass = r.class;
                break;
            case "s":
                wclass = s.class;
                break;
            case "t":
                wclass = t.class;
                break;
            case "u":
                wclass = u.class;
                break;
            case "v":
                wclass = v.class;
                break;
            case "w":
                wclass = w.class;
                break;
            case "x":
                wclass = x.class;
                break;
            case "y":
                wclass = y.class;
                break;
            case "z":
                wclass = z.class;
                break;
        }

        // wclass stays null for a code not starting with a–z.
        RealmQuery query = word.where(wclass);
        if (query == null) return null;
        RealmResults realmResults = query
                .beginsWith("content", first_letter)
                .endsWith("content", last_letter)
                .findAll();
        List<String> list = new ArrayList<>();
        // Under 10 rows, every row is scanned in order, so the list may end up with fewer than 10
        // words, or none. From 10 rows up, rows are drawn at random and can repeat, which is why
        // contains() is checked below.
        if (realmResults.size() < 10) {
            for (int i = 0; i < realmResults.size(); i++) {
                RealmModel realmModel = (RealmModel) realmResults.get(i);

                try {
                    Method m = realmModel.getClass().getMethod("getContent");
                    String s = m.invoke(realmModel).toString();
                    if (s.length() < 18) {
                        if (s.startsWith("copyright") ) {
                            continue;
                        }
                        if (mid_letter == null) {
                            list.add(s);
                        }
                        else {
                            // Only the characters after the first and before the last two are
                            // searched. For "parola" that is "aro", so a middle letter in the
                            // second-to-last position does not match.
                            String s2 = s.substring(1, s.length() - 2);
                            if (s2.contains(mid_letter)) {
                                list.add(s);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Seeded from the clock so repeated visits show a different sample.
            Random rand = new Random(System.nanoTime());
            int count = 0;
            int counter_visit = 0;
            while (true) {
                RealmModel randomElement = (RealmModel) realmResults.get(rand.nextInt(realmResults.size()));
                try {
                    Method m = randomElement.getClass().getMethod("getContent");
                    String s = m.invoke(randomElement).toString();
                    if ((list.contains(s)==false) && s.length() < 18 && !s.startsWith("copyright")) {
                        if (mid_letter == null) {
                            list.add(s);
                            count++;
                        }
                        else {
                            // Same middle-letter window as in the small-result branch above; keep
                            // the two in step.
                            String s2 = s.substring(1, s.length() - 2);
                            if (s2.contains(mid_letter)) {
                                list.add(s);
                                count++;
                            }
                        }
                        // Exits once 10 words are accepted or visits reach twice the result size.
                        // The visit limit is checked again after every draw below, accepted or not.
                        if (count == 10 || counter_visit >= realmResults.size()*2) {
                            break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                counter_visit++;
                if (counter_visit >= realmResults.size()*2) {
                    break;
                }
            }
        }
        return list;
    }


    /**
     * Builds the count query from the first and last letters only. The middle letter of a
     * three-letter code is not applied here, so count() can exceed what getRandomWords keeps after
     * its filters.
     */
    private RealmQuery getOfflineQuery(int leftg1, String word_code, boolean training) {

        String first_letter = null;
        String last_letter = null;
        if (!training) {
            // Digits are stripped before the letters are read: "r12s" gives "rs", so first "r" and
            // last "s". Three remaining letters add a middle one.
            String substring = word_code.replaceAll("\\d", "");

            if (substring.length()==2) {
                first_letter = substring.charAt(0) + "";
                last_letter = substring.charAt(1) + "";

            }
            else {
                first_letter = substring.charAt(0) + "";
                String mid_letter = substring.charAt(1) + "";
                last_letter = substring.charAt(2) + "";

            }

        } else {
            String substring = word_code.replaceAll("\\d", "");
            if (substring.length()==2) {
                first_letter = substring.charAt(0) + "";
                last_letter = substring.charAt(1) + "";

            }
            else {
                first_letter = substring.charAt(0) + "";
                String mid_letter = substring.charAt(1) + "";
                last_letter = substring.charAt(2) + "";

            }
        }


        Realm word = new RealmFactory().getWordRealm();
        // The table comes from the raw code's first character, taken before digits are stripped.
        // It must be a lowercase a–z, otherwise returnClass gives null.
        RealmQuery query = word.where(returnClass(word_code.substring(0,1)));
        if(query==null)
            return null;

        return query
                .beginsWith("content", first_letter)
                .endsWith("content",last_letter);
    }

    // Maps a first letter to its word table class.
    private Class returnClass(String code) {
        // Any other string leaves the class null. The switch in getRandomWords repeats this
        // mapping and must stay identical, or the count and the sample come from different tables.
        Class wclass = null;
        switch (code) {
            case "a":
                wclass = a.class;
                break;
            case "b":
                wclass = b.class;
                break;
            case "c":
                wclass = c.class;
                break;
            case "d":
                wclass = d.class;
                break;
            case "e":
                wclass = e.class;
                break;
            case "f":
                wclass = f.class;
                break;
            case "g":
                wclass = g.class;
                break;
            case "h":
                wclass = h.class;
                break;
            case "i":
                wclass = i.class;
                break;
            case "j":
                wclass = j.class;
                break;
            case "k":
                wclass = k.class;
                break;
            case "l":
                wclass = l.class;
                break;
            case "m":
                wclass = m.class;
                break;
            case "n":
                wclass = n.class;
                break;
            case "o":
                wclass = o.class;
                break;
            case "p":
                wclass = p.class;
                break;
            case "q":
                wclass = q.class;
                break;
            case "r":
                wclass = r.class;
                break;
            case "s":
                wclass = s.class;
                break;
            case "t":
                wclass = t.class;
                break;
            case "u":
                wclass = u.class;
                break;
            case "v":
                wclass = v.class;
                break;
            case "w":
                wclass = w.class;
                break;
            case "x":
                wclass = x.class;
                break;
            case "y":
                wclass = y.class;
                break;
            case "z":
                wclass = z.class;
                break;
        }
        return wclass;
    }

}
