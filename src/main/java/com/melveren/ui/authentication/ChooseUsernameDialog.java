/*
 * Shows a username prompt with the user's profile picture and returns the typed name through
 * IUsernameCallback. A caller builds it with newInstance, which stores the provider and picture
 * link in the fragment arguments, and calls setListener before the user confirms. onCreateDialog
 * reads those arguments and inflates the layout. It wires a reject button that only dismisses, and
 * a confirm button that dismisses and then reports the provider with the entered text.
 */
package com.melveren.ui.authentication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChooseUsernameDialog extends DialogFragment {

    /**
     * Receives the result on confirm. It is a plain field, not part of the arguments, and is not
     * null-checked before use.
     */
    private IUsernameCallback listener;

    /**
     * Arguments are stored under the same keys that onCreateDialog reads, so both must change
     * together.
     */
    public static ChooseUsernameDialog newInstance(String provider, String picLink) {
        Bundle args = new Bundle();
        args.putString("user_picturelink", picLink);
        args.putString("provider", provider);
        ChooseUsernameDialog fragment = new ChooseUsernameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(IUsernameCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final String picLink = getArguments().getString("user_picturelink");
        final String provider = getArguments().getString("provider");

        View view = View.inflate(getActivity(), R.layout.dialog_username, null);

        WrzTextView reject = view.findViewById(R.id.first_btn);
        reject.setTypeface(App.rexbold);
        reject.setText(getString(R.string.reject));
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final MaterialEditText usernameMET = view.findViewById(R.id.username_met);
        // Replaces any filters set in the layout and caps input at 13 characters, so longer pasted
        // text is cut off.
        usernameMET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});

        WrzTextView confirmBtn = view.findViewById(R.id.third_btn);
        confirmBtn.setTypeface(App.rexbold);
        confirmBtn.setText(R.string.start);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling back. The text may be empty, since nothing checks it.
                dismiss();
                listener.onUsernameSet(provider, usernameMET.getText().toString());
            }
        });

        CircleImageView profileImage = view.findViewById(R.id.profile_image);
        profileImage.setBorderWidth(12);
        profileImage.setBorderColor(App.getContext().getResources().getColor(R.color.wirz_action_bar));
        // Picasso scales the picture to the image_message_size dimension on both sides and shows
        // the circular placeholder while loading and when the load fails.
        Picasso.with(getActivity()).load(picLink).resizeDimen(R.dimen.image_message_size, R.dimen.image_message_size)
                .centerCrop().noFade().placeholder(R.drawable.placeholder_circolare).error(R.drawable.placeholder_circolare).into(profileImage);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(false).create();
    }

}
