/*
 * Builds the action bar with an uppercase title and a hidden progress spinner, then adds the
 * settings fragment to its container on first creation only. The up arrow closes the screen with a
 * fade, and any other menu item goes to the base class.
 */
package com.melveren.ui.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.App;
import com.melveren.R;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.util.WrzTextView;

/**
 * Hosts SettingsFragment, opened from the profile's settings icon. The fragment saves its switches
 * itself when its view is destroyed.
 */
public class SettingsActivity extends BaseActionBarActivity implements ISettingsCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        WrzTextView title = findViewById(R.id.titleactionbar);
        CircularProgressView progress = findViewById(R.id.progress);

        title.setText(getString(R.string.settings_title).toUpperCase());
        title.setTypeface(App.rexbold);
        // This screen loads nothing, so the spinner from the shared toolbar layout stays hidden.
        progress.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The fragment is registered under SettingsFragment.TAG so it can be found by tag
            // later.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, SettingsFragment.newInstance(), SettingsFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; this hook only hides the built-in title in favor of the custom one
        // and shows the up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow sends.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        // Any other item is handled by the base class.
        return super.onOptionsItemSelected(item);
    }
}
