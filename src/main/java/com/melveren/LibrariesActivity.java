package com.melveren;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.util.WrzTextView;

/**
 * The open source libraries the app uses, as the markdown list in assets/libraries.md. Its views
 * are bound by LibrariesActivity_ViewBinding.
 */
public class LibrariesActivity extends BaseActionBarActivity {

    WrzTextView title;
    Toolbar toolbar;
    View view;
    MarkdownView markdownView;
    CircularProgressView progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libraries);
        ButterKnife.bind(this);

        title.setText(getString(R.string.libraries_title).toUpperCase());
        title.setTypeface(App.rexbold);
        setSupportActionBar(toolbar);
        progress.setVisibility(View.GONE);

        markdownView.loadMarkdownFromAsset("libraries.md");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
}
