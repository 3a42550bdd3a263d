/*
 * Shows a hint that the answer must start with a given letter, with a "got it" button that
 * remembers the user has understood. The host activity becomes the callback in onAttach, and
 * newInstance passes the letter in the fragment arguments. Tapping got it dismisses the dialog,
 * calls the callback's readHelpSharedPrefs and then stores understand as true in the default
 * preferences. Cancel and the close frame only dismiss.
 */
package com.melveren.ui.game.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.melveren.App;
import com.melveren.R;
import com.melveren.ui.game.interfaces.IHelpCallback;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitTextView;

public class HelpDialogFragment extends DialogFragment {

    private IHelpCallback listener;

    public static HelpDialogFragment newInstance(String letter) {

        Bundle args = new Bundle();
        args.putString("start_letter", letter);
        HelpDialogFragment fragment = new HelpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity is cast to IHelpCallback; if it does not implement the interface, the
     * exception is printed and the listener stays unset.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = ((IHelpCallback) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String letter = getArguments().getString("start_letter");
        View view = View.inflate(getActivity(), R.layout.dialog_custom, null);

        WrzTextView txtTitle = view.findViewById(R.id.header);
        txtTitle.setText(getString(R.string.warn));
        txtTitle.setTypeface(App.rexbold);

        FrameLayout flClose = view.findViewById(R.id.dialog_close_fl);
        flClose.setOnClickListener(v -> dismiss());

        // There is no opponent here, so the whole avatar block of the shared layout is hidden.
        View action = view.findViewById(R.id.profile_image_rl);
        action.setVisibility(View.GONE);

        AutofitTextView txtInfo = view.findViewById(R.id.invite_message);
        // Both the format string and the letter are upper-cased, and the letter argument must be
        // non-null. The formatted text is parsed as HTML, so markup in the string resource is
        // rendered.
        txtInfo.setText(Html.fromHtml(String.format(getString(R.string.action_start_by_letter).toUpperCase(), letter.toUpperCase())));
        txtInfo.setTypeface(App.m700);
        // The size is in scaled pixels.
        txtInfo.setTextSize(24);

        ProgressBar progressBar = view.findViewById(R.id.dialog_progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.wirz_text_color_violet), PorterDuff.Mode.MULTIPLY);

        WrzTextView btnOne = view.findViewById(R.id.first_btn);
        btnOne.setTypeface(App.rexbold);
        btnOne.setText(getString(android.R.string.cancel));
        btnOne.setOnClickListener(v -> dismiss());

        WrzTextView btnThree = view.findViewById(R.id.third_btn);
        btnThree.setTypeface(App.rexbold);
        btnThree.setText(getString(R.string.got_it));
        // The callback is invoked before understand is put and applied, so it runs while the
        // stored flag still holds its earlier value.
        btnThree.setOnClickListener(v -> {
            dismiss();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            listener.readHelpSharedPrefs();
            // apply() writes to memory at once and saves to disk in the background.
            editor.putBoolean("understand", true);
            editor.apply();
        });

        // The middle button ends up hidden, leaving only cancel and got it.
        final WrzTextView btnTwo = view.findViewById(R.id.second_btn);
        btnTwo.setVisibility(View.VISIBLE);
        btnTwo.setTypeface(App.rexbold);
        btnTwo.setVisibility(View.GONE);

        CircleImageView civPhoto = view.findViewById(R.id.profile_image);
        civPhoto.setVisibility(View.GONE);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(false)
                .create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }
}
