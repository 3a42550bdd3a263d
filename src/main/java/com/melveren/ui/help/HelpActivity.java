/*
 * Steps through parallel arrays of help titles and texts one page at a time, with a counter and a
 * next button that becomes the closing button on the last page. Next on the last page, skip and
 * back all lead to one routine that records the flag and fades out.
 */
package com.melveren.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melveren.App;
import com.melveren.R;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.util.WrzTextView;

/**
 * Quick tutorial that SignInActivity opens until "helpConsumed" is set: a few pages read one after
 * the other. Finishing or skipping them sets the flag, so the tutorial shows only on first run.
 */
public class HelpActivity extends BaseActionBarActivity {

    private String[] titles;
    private String[] texts;
    /**
     * This is the index into both arrays; texts needs at least as many entries as titles, or
     * showPage throws.
     */
    private int page = 0;

    private WrzTextView titleTV;
    private WrzTextView textTV;
    private WrzTextView pageTV;
    private Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        titles = getResources().getStringArray(R.array.help_titles);
        texts = getResources().getStringArray(R.array.help_texts);

        titleTV = findViewById(R.id.help_title);
        textTV = findViewById(R.id.help_text);
        pageTV = findViewById(R.id.help_page);
        nextButton = findViewById(R.id.help_next);
        WrzTextView skip = findViewById(R.id.help_skip);

        titleTV.setTypeface(App.rexbold);
        textTV.setTypeface(App.m500);
        pageTV.setTypeface(App.m300);
        nextButton.setTypeface(App.rexbold);
        skip.setTypeface(App.m700);

        nextButton.setOnClickListener(v -> {
            // With four titles, next moves from page 0 to page 3, and the click after that closes
            // the tutorial.
            if (page < titles.length - 1) {
                page++;
                showPage();
            } else {
                consume();
            }
        });
        skip.setOnClickListener(v -> consume());

        showPage();
    }

    private void showPage() {
        titleTV.setText(titles[page]);
        textTV.setText(texts[page]);
        // The counter is 1-based, so it shows "1 / 4" on the first of four pages.
        pageTV.setText((page + 1) + " / " + titles.length);
        nextButton.setText(page < titles.length - 1 ? getString(R.string.help_next) : getString(R.string.got_it));
        // INVISIBLE hides skip but keeps its space, so the layout does not shift on the last page.
        findViewById(R.id.help_skip).setVisibility(page < titles.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void consume() {
        prefs.edit().putBoolean("helpConsumed", true).apply();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen; it marks the tutorial as seen.
        consume();
    }
}
