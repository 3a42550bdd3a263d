package com.melveren.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melveren.App;
import com.melveren.R;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.util.WrzTextView;

import timber.log.Timber;

/**
 * Rules of a round, shown by GameActivity on the first play with the round's extras (wordCode,
 * timer, gameUid, roundUid, trainingGame, training_2). Leaving it sets "helpGameConsumed", which
 * GameActivity's onResume waits for before it starts the board and the timer.
 */
public class HelpGameActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_game);

        String wordCode = getIntent().getStringExtra("wordCode");
        String timer = getIntent().getStringExtra("timer");
        boolean trainingGame = getIntent().getBooleanExtra("trainingGame", false);
        Timber.d("Help for game %s round %s, training %s (two words %s)", getIntent().getStringExtra("gameUid"),
                getIntent().getStringExtra("roundUid"), trainingGame, getIntent().getBooleanExtra("training_2", false));

        WrzTextView title = findViewById(R.id.help_game_title);
        WrzTextView letters = findViewById(R.id.help_game_letters);
        WrzTextView rules = findViewById(R.id.help_game_rules);
        WrzTextView bonus = findViewById(R.id.help_game_bonus);
        WrzTextView training = findViewById(R.id.help_game_training);
        Button play = findViewById(R.id.help_game_play);

        title.setTypeface(App.rexbold);
        letters.setTypeface(App.rexbold);
        rules.setTypeface(App.m500);
        bonus.setTypeface(App.m500);
        training.setTypeface(App.m500);
        play.setTypeface(App.rexbold);

        // The word code is the round's letters with digits: two letters are the first and the
        // last letter, three add a letter the word must contain.
        String noNumber = wordCode.replaceAll("\\d", "").toUpperCase();
        String startLetter = "" + noNumber.charAt(0);
        String endLetter = "" + noNumber.charAt(noNumber.length() - 1);
        if (noNumber.length() == 2) {
            letters.setText(startLetter + " … " + endLetter);
            rules.setText(String.format(getString(R.string.help_game_rules_two), startLetter, endLetter, timer));
        } else {
            String centerLetter = "" + noNumber.charAt(1);
            letters.setText(startLetter + " … " + centerLetter + " … " + endLetter);
            rules.setText(String.format(getString(R.string.help_game_rules_three), startLetter, centerLetter, endLetter, timer));
        }

        training.setVisibility(trainingGame ? View.VISIBLE : View.GONE);

        play.setOnClickListener(v -> consume());
    }

    private void consume() {
        prefs.edit().putBoolean("helpGameConsumed", true).apply();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // Going back also starts the round: GameActivity waits for the flag.
    @Override
    public void onBackPressed() {
        consume();
    }
}
