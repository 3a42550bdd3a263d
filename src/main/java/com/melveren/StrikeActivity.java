package com.melveren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.util.WrzTextView;

import butterknife.ButterKnife;
import needle.Needle;

/**
 * Shown once after login or sign-up: does the first sync of the signed-in user (user, connections,
 * games and statistics) and then opens the home screen, which goes on with the rest.
 */
public class StrikeActivity extends BaseActionBarActivity {

    ImageView strikeIV;
    ProgressBar strikePB;
    WrzTextView strikeTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strike);
        ButterKnife.bind(this);

        strikeTV.setTypeface(App.rexbold);
        strikePB.setVisibility(View.VISIBLE);

        final String accessToken = prefs.getString("wirzAccessToken", null);
        Needle.onBackgroundThread().execute(() -> {
            boolean synced = wrzUserManager.fetchAndSyncUserSynchronously(accessToken);
            runOnUiThread(() -> {
                strikePB.setVisibility(View.GONE);
                if (!synced) {
                    strikeTV.setText(R.string.error_no_internet);
                    return;
                }
                startActivity(new IntentBuilder().context(this).activity(WirzActivity.class)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).build());
                finish();
            });
        });
    }
}
