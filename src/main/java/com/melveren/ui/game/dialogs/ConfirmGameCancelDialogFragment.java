/*
 * Builds a confirmation dialog that deletes either one game or the whole list, depending on the
 * type argument. newInstance packs the game uid, message and type into the fragment arguments, and
 * onCreateDialog reads them back and fills the shared custom layout. When OK is tapped on a
 * pending game, the dialog removes the local record, cancels its notification and asks the server
 * to delete the game; the listener hears about it only when that request resolves. For completed
 * games and clear-all, OK calls the listener directly. setListener must be called before OK is
 * tapped, because the listener is used without a null check.
 */
package com.melveren.ui.game.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.game.GameManager;
import com.melveren.database.daos.GameDao;
import com.melveren.model.WrzGame;
import com.melveren.ui.game.interfaces.IConfirmGameCancelCallback;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitTextView;

import org.jdeferred.impl.DeferredObject;

public class ConfirmGameCancelDialogFragment extends DialogFragment {

    private WrzGame game;
    private SharedPreferences prefs;
    private IConfirmGameCancelCallback listener;
    private GameManager gameManager = new GameManager();


    /**
     * Allowed values of the type argument: only TYPE_PENDING does local cleanup and a server
     * delete, and the other two just report to the listener.
     */
    public static final int TYPE_PENDING = 0;
    public static final int TYPE_COMPLETED = 1;
    public static final int TYPE_CLEARALL = 2;

    /**
     * Set when OK starts the delete work and cleared once it finishes, so further taps while a
     * server delete is still pending do nothing.
     */
    private boolean waitLCanceled = false;
    private NotificationManager mNotificationManager;

    /**
     * The uid may be null for TYPE_CLEARALL; the other types need a uid that resolves to a stored
     * game, because they read the game's fields directly.
     */
    public static ConfirmGameCancelDialogFragment newInstance(String uid, String text, int type) {

        Bundle args = new Bundle();
        args.putString("game_uid", uid);
        args.putString("text", text);
        args.putInt("type", type);
        ConfirmGameCancelDialogFragment fragment = new ConfirmGameCancelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setListener(IConfirmGameCancelCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mNotificationManager =
                (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String uid = getArguments().getString("game_uid");
        // With no uid, game stays null, which only the TYPE_CLEARALL path tolerates.
        if (uid != null) {
            game = GameDao.getGameByUid(uid);
        }

        String message = getArguments().getString("text");
        int type = getArguments().getInt("type");

        View view = View.inflate(getActivity(), R.layout.dialog_custom, null);

        WrzTextView txtTitle = view.findViewById(R.id.header);

        WrzTextView skill = view.findViewById(R.id.profile_skill);
        CircleImageView civPhoto = view.findViewById(R.id.profile_image);
        txtTitle.setText(getString(R.string.challenge_delete).toUpperCase());
        FrameLayout flClose = view.findViewById(R.id.dialog_close_fl);
        flClose.setOnClickListener(v -> dismiss());

        // Clear-all has no single opponent, so the avatar and skill badge are hidden and the title
        // changes.
        if (type == TYPE_CLEARALL) {
            txtTitle.setText(getString(R.string.challenge_delete_all).toUpperCase());
            skill.setVisibility(View.GONE);
            civPhoto.setVisibility(View.GONE);

        } else {
            skill.setTypeface(App.rexbold);
            // The badge shows only the first letter of the skill in upper case, for example
            // "expert" becomes "E".
            if(game.challengerSkill != null)
            skill.setText(game.challengerSkill.substring(0, 1).toUpperCase());
            else
                skill.setVisibility(View.GONE);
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
        }

        txtTitle.setTypeface(App.rexbold);

        AutofitTextView txtInfo = view.findViewById(R.id.invite_message);
        txtInfo.setText(message);
        ProgressBar progressBar = view.findViewById(R.id.dialog_progress_bar);
        // Tints the layout's spinner violet by multiplying its drawable with the colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.wirz_text_color_violet), PorterDuff.Mode.MULTIPLY);

        WrzTextView btnOne = view.findViewById(R.id.first_btn);
        btnOne.setTypeface(App.rexbold);
        btnOne.setText(getString(android.R.string.cancel));
        btnOne.setOnClickListener(v -> dismiss());

        WrzTextView btnThree = view.findViewById(R.id.third_btn);
        btnThree.setTypeface(App.rexbold);
        btnThree.setText(getString(android.R.string.ok));
        // The dialog is dismissed first; the captured type and uid still drive the rest of the
        // handler after the view closes.
        btnThree.setOnClickListener(v -> {
            dismiss();

            if (waitLCanceled) {
                return;
            }
            waitLCanceled = true;
            if (type == TYPE_PENDING) {
                GameDao.cleanGame(game);
                // Only a positive group id is passed to the notification manager as the id to
                // cancel.
                if (game.notificationGroup != null && game.notificationGroup > 0) {
                    mNotificationManager.cancel(game.notificationGroup);
                }

                DeferredObject<String, StringBuffer, Throwable> deferred = new DeferredObject<>();
                // The bearer token is read from default preferences under wirzAccessToken; the
                // deferred is resolved or rejected by the game manager.
                gameManager.deleteGame(deferred, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), game.uid, "false");
                // The listener gets the server's result string only on success, while always()
                // clears the guard on success or failure, so a failed delete can be retried.
                deferred.promise().then(result -> {
                    listener.onDeleteCallback(result, type);
                }).always((state, resultResolve, resultReject) -> waitLCanceled = false);
            } else {
                // No network work happens here, so the guard is released right after the listener
                // returns; clear-all passes a null uid.
                if (type == TYPE_COMPLETED) {
                    listener.onDeleteCallback(uid, type);
                    waitLCanceled = false;
                } else {
                    listener.onDeleteCallback(null, type);
                    waitLCanceled = false;
                }
            }
        });

        final WrzTextView btnTwo = view.findViewById(R.id.second_btn);
        btnTwo.setVisibility(View.GONE);
        btnTwo.setTypeface(App.rexbold);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(false)
                .create();

        // The title feature is removed and the window made transparent so only the inflated
        // layout's own background shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

}
