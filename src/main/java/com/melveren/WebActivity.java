package com.melveren;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.util.WrzTextView;

/**
 * Terms and privacy page that PPActivity's links open. The text ships with the app as
 * assets/terms.html, so it needs no network.
 */
public class WebActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Toolbar toolbar = findViewById(R.id.toolbar);
        WrzTextView title = findViewById(R.id.titleactionbar);
        CircularProgressView progress = findViewById(R.id.progress);
        WebView webView = findViewById(R.id.web_view);

        title.setText(getString(R.string.web_title).toUpperCase());
        title.setTypeface(App.rexbold);
        progress.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        webView.loadUrl("file:///android_asset/terms.html");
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
