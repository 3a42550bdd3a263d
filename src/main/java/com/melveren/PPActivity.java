/*
 * Shows a sign-in prompt with privacy and terms text, where links open WebActivity and the login
 * button closes this screen. Because back presses are ignored, the button's finish call is what
 * closes it from within.
 */
package com.melveren;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.base.BaseActionBarActivity;

import org.bluecabin.textoo.Textoo;

public class PPActivity extends BaseActionBarActivity {

    @BindView(R.id.pp_login_button)
    Button ppLoginButton;
    @BindView(R.id.signin_slogan_tv)
    TextView signinSloganTv;
    @BindView(R.id.privacy_terms_tv)
    TextView privacyTermsTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp);
        ButterKnife.bind(this);

        // The other two views are fetched again by id here rather than through the bound fields,
        // and both refer to the layout set just above.
        ppLoginButton.setTypeface(App.rexbold);
        ((TextView) findViewById(R.id.signin_slogan_tv)).setTypeface(App.rexbold);
        ((TextView) findViewById(R.id.privacy_terms_tv)).setTypeface(App.m700);

        Textoo.config((TextView) findViewById(R.id.privacy_terms_tv))
                .addLinksHandler((view, word) -> {
                    startActivity(new IntentBuilder().context(PPActivity.this).activity(WebActivity.class).build());
                    return true;
                })
                .apply();

        ppLoginButton.setOnClickListener(view -> finish());
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed()
    {

    }
}
