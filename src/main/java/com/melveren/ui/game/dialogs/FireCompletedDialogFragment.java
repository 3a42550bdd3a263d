/*
 * Shows the outcome of a finished game against the stored challenger and offers a replay. The game
 * uid and winner score come from the fragment arguments. The game and the current user are loaded
 * from the local DAOs, and one of three texts is chosen: no result recorded, the current user
 * lost, or the current user won with points. The first button asks the listener, on the main
 * thread, to close the dialog. The third also sends a revenge request with the challenger as
 * opponent. onDismiss tells the listener to refresh its games. setListener must be called before
 * the buttons are used, since both click handlers call it unchecked.
 */
package com.melveren.ui.game.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzUser;
import com.melveren.ui.game.interfaces.IFireCompletedCallback;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitTextView;

import needle.Needle;

public class FireCompletedDialogFragment extends DialogFragment {


    private IFireCompletedCallback listener;

    /**
     * The game uid is looked up again in GameDao when the dialog is built, so it must name a
     * stored game.
     */
    public static FireCompletedDialogFragment newInstance(String uid, int winnerScore, int looserScore) {
        Bundle args = new Bundle();
        args.putString("game_uid", uid);
        args.putInt("score_winner", winnerScore);
        args.putInt("score_looser", looserScore);
        FireCompletedDialogFragment fragment = new FireCompletedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setListener(IFireCompletedCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        WrzUser me = UserDao.getMe();

        String uid = getArguments().getString("game_uid");
        int scoreWinner = getArguments().getInt("score_winner");
        getArguments().getInt("score_looser");
        // The game's fields are read below without a null check, so a missing game stops the
        // dialog from being built.
        WrzGame game = GameDao.getGameByUid(uid);

        View view = View.inflate(getActivity(), R.layout.dialog_custom, null);

        WrzTextView skill = view.findViewById(R.id.profile_skill);
        skill.setTypeface(App.rexbold);
        if(game.challengerSkill != null)
        skill.setText(game.challengerSkill.substring(0, 1).toUpperCase());
        else
            skill.setVisibility(View.GONE);

        WrzTextView txtTitle = view.findViewById(R.id.header);
        txtTitle.setText(getString(R.string.challenge_game_result));
        txtTitle.setTypeface(App.rexbold);

        ProgressBar progressBar = view.findViewById(R.id.dialog_progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.wirz_text_color_violet), PorterDuff.Mode.MULTIPLY);

        WrzTextView btnOne = view.findViewById(R.id.first_btn);
        btnOne.setTypeface(App.rexbold);
        // This button does not dismiss by itself; closing is left to the listener's
        // onConcreteDialogDismiss, posted to the main thread through Needle.
        btnOne.setOnClickListener(v -> {
            Needle.onMainThread()
                    .execute(() -> listener.onConcreteDialogDismiss());
        });

        FrameLayout flClose = view.findViewById(R.id.dialog_close_fl);
        flClose.setOnClickListener(v -> dismiss());

        WrzTextView btnThree = view.findViewById(R.id.third_btn);
        btnThree.setTypeface(App.rexbold);
        // The opponent DTO is built only from the challenger fields stored on the game: id, name
        // and picture link.
        btnThree.setOnClickListener(v -> {
            WrzUserDTO opponent = new WrzUserDTO();
            opponent.setId(game.challengerUid);
            opponent.setUserName(game.challengerName);
            opponent.setPictureLink(game.challengerPictureLink);
            Needle.onMainThread()
                    .execute(() -> listener.onConcreteDialogDismiss());
            listener.onRevenge(opponent);
        });

        final WrzTextView btnTwo = view.findViewById(R.id.second_btn);
        btnTwo.setVisibility(View.GONE);
        btnTwo.setTypeface(App.rexbold);

        AutofitTextView txtInfo = view.findViewById(R.id.invite_message);

        if (scoreWinner == 0) {
            scoreWinner = 0;
        }

        // Neither a winner nor a loser recorded means no result, so the text shows zero points and
        // the buttons offer replay and OK.
        if (game.looserUid == null && game.winnerUid == null) {
            txtInfo.setText(Html.fromHtml(getString(R.string.action_deal_with) + " <b>" + game.challengerName + "</b>.<br>" + String.format(getString(R.string.action_points), "0")));
            btnThree.setText(getString(R.string.replay));
            btnOne.setText(getString(android.R.string.ok).toUpperCase());
        } else {
            // The loser is found by comparing the stored loser uid with the current user's uid;
            // the loser is asked whether to replay, with yes and no buttons.
            if (game.looserUid.equals(me.uid)) {
                txtInfo.setText(Html.fromHtml(getString(R.string.action_losw_with) + " <b>" + game.challengerName +  "</b>.<br>" + getString(R.string.action_question_replay)));
                btnThree.setText(getString(android.R.string.yes));
                btnOne.setText(getString(android.R.string.no));
            } else {
                String pointsMessage = "";
                // A zero or negative score adds no points line at all.
                if (scoreWinner > 0) {
                    String points = scoreWinner + "";
                    // "00" is appended unless the text already ends with it: a score of 7 shows as
                    // 700, and 1200 stays 1200.
                    if (!points.endsWith("00")) {
                        points = points + "00";
                    }
                    pointsMessage = "<br> " + String.format(getString(R.string.action_points), points);
                }
                // The challenger name is placed inside HTML bold tags, and Html.fromHtml turns the
                // string into styled text.
                txtInfo.setText(Html.fromHtml(getString(R.string.action_win_with) +" <b>"+game.challengerName + "</b>." + pointsMessage));
                btnThree.setText(getString(R.string.replay));
                btnOne.setText(getString(android.R.string.ok).toUpperCase());
            }
        }

        CircleImageView civPhoto = view.findViewById(R.id.profile_image);
        // The avatar gets a 12 px border in the action-bar colour; Picasso loads the picture at
        // the message-image size and shows the round placeholder while loading or on error.
        civPhoto.setBorderWidth(12);
        civPhoto.setBorderColor(App.getContext().getResources().getColor(R.color.wirz_action_bar));

        Picasso mPicasso = Picasso.with(getActivity());
        mPicasso.load(game.challengerPictureLink)
                .resizeDimen(R.dimen.image_message_size, R.dimen.image_message_size)
                .centerCrop()
                .noFade()
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(civPhoto);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(false)
                .create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Runs on every dismissal, including the close frame, and tells the listener, if one is set,
     * to reload the games.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onUpdateGames();
        }
    }
}
