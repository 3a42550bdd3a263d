package com.melveren;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.util.WrzTextView;
import com.nex3z.notificationbadge.NotificationBadge;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitTextView;

/**
 * Butter Knife binding for DetailGameActivity: its views and the three click handlers (state of
 * game, chat icon, challenger). unbind clears the fields and removes the listeners.
 */
public class DetailGameActivity_ViewBinding implements Unbinder {
    private DetailGameActivity target;

    private View stateOfGameView;

    private View iconView;

    private View challengerContainerView;

    public DetailGameActivity_ViewBinding(DetailGameActivity target) {
        // Looks views up from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public DetailGameActivity_ViewBinding(final DetailGameActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", NotificationBadge.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.titleactionbar, "field 'title'", WrzTextView.class);
        target.g1_total = Utils.findRequiredViewAsType(source, R.id.g1_total, "field 'g1_total'", WrzTextView.class);
        target.g2_total = Utils.findRequiredViewAsType(source, R.id.g2_total, "field 'g2_total'", WrzTextView.class);
        target.g1_level = Utils.findRequiredViewAsType(source, R.id.detail_g1_level, "field 'g1_level'", WrzTextView.class);
        target.g2_level = Utils.findRequiredViewAsType(source, R.id.detail_g2_level, "field 'g2_level'", WrzTextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
        view = Utils.findRequiredView(source, R.id.icon, "field 'chatIV' and method 'onChatViewClicked'");
        target.chatIV = Utils.castView(view, R.id.icon, "field 'chatIV'", ImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChatViewClicked();
            }
        });
        target.gameStatus = Utils.findRequiredViewAsType(source, R.id.game_status, "field 'gameStatus'", WrzTextView.class);
        target.name_g1 = Utils.findRequiredViewAsType(source, R.id.name_g1, "field 'name_g1'", AutofitTextView.class);
        target.detail_g1_image = Utils.findRequiredViewAsType(source, R.id.detail_g1_image, "field 'detail_g1_image'", CircleImageView.class);
        target.detail_g1_image_round1 = Utils.findRequiredViewAsType(source, R.id.detail_g1_image_round1, "field 'detail_g1_image_round1'", CircleImageView.class);
        target.detail_g1_level_round1 = Utils.findRequiredViewAsType(source, R.id.detail_g1_level_round1, "field 'detail_g1_level_round1'", TextView.class);
        target.detail_g1_image_round2 = Utils.findRequiredViewAsType(source, R.id.detail_g1_image_round2, "field 'detail_g1_image_round2'", CircleImageView.class);
        target.detail_g1_level_round2 = Utils.findRequiredViewAsType(source, R.id.detail_g1_level_round2, "field 'detail_g1_level_round2'", TextView.class);
        target.detail_g1_image_round3 = Utils.findRequiredViewAsType(source, R.id.detail_g1_image_round3, "field 'detail_g1_image_round3'", CircleImageView.class);
        target.detail_g1_level_round3 = Utils.findRequiredViewAsType(source, R.id.detail_g1_level_round3, "field 'detail_g1_level_round3'", TextView.class);
        target.name_g2 = Utils.findRequiredViewAsType(source, R.id.name_g2, "field 'name_g2'", AutofitTextView.class);
        target.detail_g2_image = Utils.findRequiredViewAsType(source, R.id.detail_g2_image, "field 'detail_g2_image'", CircleImageView.class);
        target.detail_g2_image_round1 = Utils.findRequiredViewAsType(source, R.id.detail_g2_image_round1, "field 'detail_g2_image_round1'", CircleImageView.class);
        target.detail_g2_level_round1 = Utils.findRequiredViewAsType(source, R.id.detail_g2_level_round1, "field 'detail_g2_level_round1'", TextView.class);
        target.detail_g2_image_round2 = Utils.findRequiredViewAsType(source, R.id.detail_g2_image_round2, "field 'detail_g2_image_round2'", CircleImageView.class);
        target.detail_g2_level_round2 = Utils.findRequiredViewAsType(source, R.id.detail_g2_level_round2, "field 'detail_g2_level_round2'", TextView.class);
        target.detail_g2_image_round3 = Utils.findRequiredViewAsType(source, R.id.detail_g2_image_round3, "field 'detail_g2_image_round3'", CircleImageView.class);
        target.detail_g2_level_round3 = Utils.findRequiredViewAsType(source, R.id.detail_g2_level_round3, "field 'detail_g2_level_round3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.state_of_game, "field 'state_of_game' and method 'onStateOfGameClicked'");
        target.state_of_game = Utils.castView(view, R.id.state_of_game, "field 'state_of_game'", WrzTextView.class);
        stateOfGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStateOfGameClicked();
            }
        });
        target.state_of_game_fl = Utils.findRequiredViewAsType(source, R.id.state_of_game_fl, "field 'state_of_game_fl'", FrameLayout.class);
        target.round1_container = Utils.findRequiredViewAsType(source, R.id.round1_container, "field 'round1_container'", RelativeLayout.class);
        target.round1_container_hover = Utils.findRequiredViewAsType(source, R.id.round1_container_hover, "field 'round1_container_hover'", RelativeLayout.class);
        target.title_round_1 = Utils.findRequiredViewAsType(source, R.id.title_round_1, "field 'title_round_1'", TextView.class);
        target.round1_score_g1 = Utils.findRequiredViewAsType(source, R.id.round1_score_g1, "field 'round1_score_g1'", WrzTextView.class);
        target.round1_number_of_words_g1 = Utils.findRequiredViewAsType(source, R.id.round1_number_of_words_g1, "field 'round1_number_of_words_g1'", WrzTextView.class);
        target.round1_score_g2 = Utils.findRequiredViewAsType(source, R.id.round1_score_g2, "field 'round1_score_g2'", WrzTextView.class);
        target.round1_number_of_words_g2 = Utils.findRequiredViewAsType(source, R.id.round1_number_of_words_g2, "field 'round1_number_of_words_g2'", WrzTextView.class);
        target.round2_container = Utils.findRequiredViewAsType(source, R.id.round2_container, "field 'round2_container'", RelativeLayout.class);
        target.round2_container_hover = Utils.findRequiredViewAsType(source, R.id.round2_container_hover, "field 'round2_container_hover'", RelativeLayout.class);
        target.title_round_2 = Utils.findRequiredViewAsType(source, R.id.title_round_2, "field 'title_round_2'", TextView.class);
        target.round2_score_g1 = Utils.findRequiredViewAsType(source, R.id.round2_score_g1, "field 'round2_score_g1'", WrzTextView.class);
        target.round2_number_of_words_g1 = Utils.findRequiredViewAsType(source, R.id.round2_number_of_words_g1, "field 'round2_number_of_words_g1'", WrzTextView.class);
        target.round2_score_g2 = Utils.findRequiredViewAsType(source, R.id.round2_score_g2, "field 'round2_score_g2'", WrzTextView.class);
        target.round2_number_of_words_g2 = Utils.findRequiredViewAsType(source, R.id.round2_number_of_words_g2, "field 'round2_number_of_words_g2'", WrzTextView.class);
        target.round3_container = Utils.findRequiredViewAsType(source, R.id.round3_container, "field 'round3_container'", RelativeLayout.class);
        target.round3_container_hover = Utils.findRequiredViewAsType(source, R.id.round3_container_hover, "field 'round3_container_hover'", RelativeLayout.class);
        target.title_round_3 = Utils.findRequiredViewAsType(source, R.id.title_round_3, "field 'title_round_3'", TextView.class);
        target.round3_score_g1 = Utils.findRequiredViewAsType(source, R.id.round3_score_g1, "field 'round3_score_g1'", WrzTextView.class);
        target.round3_number_of_words_g1 = Utils.findRequiredViewAsType(source, R.id.round3_number_of_words_g1, "field 'round3_number_of_words_g1'", WrzTextView.class);
        target.round3_score_g2 = Utils.findRequiredViewAsType(source, R.id.round3_score_g2, "field 'round3_score_g2'", WrzTextView.class);
        target.round3_number_of_words_g2 = Utils.findRequiredViewAsType(source, R.id.round3_number_of_words_g2, "field 'round3_number_of_words_g2'", WrzTextView.class);
        view = Utils.findRequiredView(source, R.id.challenger_container, "method 'onChallengerClicked'");
        challengerContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChallengerClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DetailGameActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.badge = null;
        target.title = null;
        target.g1_total = null;
        target.g2_total = null;
        target.g1_level = null;
        target.g2_level = null;
        target.progress = null;
        target.chatIV = null;
        target.gameStatus = null;
        target.name_g1 = null;
        target.detail_g1_image = null;
        target.detail_g1_image_round1 = null;
        target.detail_g1_level_round1 = null;
        target.detail_g1_image_round2 = null;
        target.detail_g1_level_round2 = null;
        target.detail_g1_image_round3 = null;
        target.detail_g1_level_round3 = null;
        target.name_g2 = null;
        target.detail_g2_image = null;
        target.detail_g2_image_round1 = null;
        target.detail_g2_level_round1 = null;
        target.detail_g2_image_round2 = null;
        target.detail_g2_level_round2 = null;
        target.detail_g2_image_round3 = null;
        target.detail_g2_level_round3 = null;
        target.state_of_game = null;
        target.state_of_game_fl = null;
        target.round1_container = null;
        target.round1_container_hover = null;
        target.title_round_1 = null;
        target.round1_score_g1 = null;
        target.round1_number_of_words_g1 = null;
        target.round1_score_g2 = null;
        target.round1_number_of_words_g2 = null;
        target.round2_container = null;
        target.round2_container_hover = null;
        target.title_round_2 = null;
        target.round2_score_g1 = null;
        target.round2_number_of_words_g1 = null;
        target.round2_score_g2 = null;
        target.round2_number_of_words_g2 = null;
        target.round3_container = null;
        target.round3_container_hover = null;
        target.title_round_3 = null;
        target.round3_score_g1 = null;
        target.round3_number_of_words_g1 = null;
        target.round3_score_g2 = null;
        target.round3_number_of_words_g2 = null;

        // The listeners are removed too, since they hold the activity.
        stateOfGameView.setOnClickListener(null);
        stateOfGameView = null;
        iconView.setOnClickListener(null);
        iconView = null;
        challengerContainerView.setOnClickListener(null);
        challengerContainerView = null;
    }
}
