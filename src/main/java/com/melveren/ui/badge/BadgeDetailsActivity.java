/*
 * Shows the detail screen for one badge, chosen by the "badgeId" int extra. It sets the push
 * background to the drawable named "push_" plus the badge key.
 */
package com.melveren.ui.badge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melveren.App;
import com.melveren.R;
import com.melveren.WirzActivity;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.ui.badge.model.BadgeModel;

public class BadgeDetailsActivity extends BaseActionBarActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.push_background)
    ImageView pushBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_details);
        ButterKnife.bind(this);

        // -1 is the default for a missing extra, so the activity finishes and returns before
        // touching the cache.
        int badge = getIntent().getIntExtra("badgeId", -1);

        if (badge == -1) {
            finish();
            return;
        }

        BadgeModel item = BadgeHelper.getInstance(this).badgeCaches.get(badge);
        int pushImageIdentifier = App.getContext().getResources().getIdentifier("push_" + item.key, "drawable", App.getContext().getPackageName());

        // An id of 0 means no such drawable exists, and the layout's own image is then left in
        // place.
        if (pushImageIdentifier != 0) {
            pushBackground.setImageResource(pushImageIdentifier);
        }
    }

    @OnClick(R.id.back)
    public void onBackClicked(View view) {
        onHomeUpNavigation(WirzActivity.class);
    }
}
