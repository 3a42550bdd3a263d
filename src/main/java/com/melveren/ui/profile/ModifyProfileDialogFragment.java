/*
 * Shows a dialog that edits one profile field: username, email, message or password, chosen by the
 * "field" argument. newInstance packs the field and its current values into the arguments.
 * onCreateDialog reads those arguments and a stored access token, labels and prefills the editor,
 * and wires Cancel and OK. OK sends only the edited field through UserManager.editUser with a
 * Bearer token and reports the deferred's outcome to the listener given to setCallbacks. The
 * dialog then dismisses at once without waiting for that outcome.
 */
package com.melveren.ui.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.melveren.App;
import com.melveren.R;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.user.UserManager;
import com.melveren.util.WrzTextView;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.impl.DeferredObject;

public class ModifyProfileDialogFragment extends DialogFragment {

    private String accessToken;
    /**
     * The done and fail callbacks call this directly, so setCallbacks must run before the request
     * completes.
     */
    private IModifyProfileCallback listener;
    private UserManager userManager = new UserManager();
    private String field;

    /**
     * The argument keys here must match the ones read in onCreateDialog; any of the values may be
     * null.
     */
    public static ModifyProfileDialogFragment newInstance(String field, String username, String user_email,
                                                          String user_description){
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putString("username", username);
        args.putString("user_email", user_email);
        args.putString("user_description", user_description);
        ModifyProfileDialogFragment fragment = new ModifyProfileDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallbacks(IModifyProfileCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read the stored access token
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        accessToken = sharedPreferences.getString("wirzAccessToken", null);

        // The field must be non-null and at least one character long, because its first letter is
        // taken with substring below.
        field = getArguments().getString("field");
        String user_username = getArguments().getString("username");
        String user_email = getArguments().getString("user_email");
        String user_description = getArguments().getString("user_description");

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = View.inflate(getActivity(), R.layout.dialog_modify_profile, null);


        WrzTextView title = dialogView.findViewById(R.id.header);
        title.setTypeface(App.rexbold);


        // Uppercase first letter
        String header = field.substring(0, 1).toUpperCase() + field.substring(1);
        final MaterialEditText editField = dialogView.findViewById(R.id.edit_field);
        editField.setHint(header);
        editField.setFloatingLabelText(header);


        // Any other field value leaves the editor empty and the title as the layout defines it,
        // and OK then sends all four values as null.
        switch (field){

            case "username": {

                // setMaxCharacters shows a counter, while the LengthFilter stops input beyond 13
                // characters.
                editField.setMaxCharacters(13);
                editField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

                title.setText(getString(R.string.profile_edit_username));
                if (user_username != null) editField.setText(user_username);
                break;
            }

            case "email": {
                title.setText(getString(R.string.profile_edit_email));
                if (user_email != null) editField.setText(user_email);
                break;
            }

            case "message": {
                title.setText(getString(R.string.profile_edit_message));
                if (user_description != null) editField.setText(user_description);
                break;
            }

            // The password is never prefilled; the hint asks for a new password instead.
            case "password": {
                title.setText(getString(R.string.profile_edit_password));
                editField.setHint(getString(R.string.profile_new_password));
                editField.setFloatingLabelText(getString(R.string.profile_new_password));
                break;
            }
        }


        // Set cursor at the end of the text
        editField.setSelection(editField.getText().length());



        WrzTextView first_btn = dialogView.findViewById(R.id.first_btn);
        first_btn.setText(getString(android.R.string.cancel));
        first_btn.setTypeface(App.rexbold);
        first_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyProfileDialogFragment.this.dismiss();
            }
        });

        WrzTextView third_btn = dialogView.findViewById(R.id.third_btn);
        third_btn.setText(getString(android.R.string.ok));
        third_btn.setTypeface(App.rexbold);
        third_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the variable matching the field gets the editor's text; the other three are
                // passed to editUser as null.
                String nUsername = null, nEmail = null, nMessage = null, nPassword = null;

                // Send request to modify profile
                switch (field){
                    case "username": {
                        nUsername = editField.getText().toString();
                        break;
                    }
                    case "email": {
                        nEmail = editField.getText().toString();
                        break;
                    }
                    case "message": {
                        nMessage = editField.getText().toString();
                        break;
                    }
                    case "password": {
                        nPassword = editField.getText().toString();
                        break;
                    }
                }



                // The deferred is handed to editUser, and when it is resolved or rejected the done
                // or fail callback below fires.
                DeferredObject modifyDeferred = new DeferredObject();

                userManager.editUser(modifyDeferred,
                        BaseRestAdapter.BACKGROUND,
                        "Bearer " + accessToken,
                        "me",
                        nUsername,
                        nEmail,
                        nMessage,
                        nPassword);

                modifyDeferred.promise()
                        .done(new DoneCallback() {
                            @Override
                            public void onDone(Object result) {
                                listener.onModifySuccess(result);
                            }
                        })
                        .fail(new FailCallback() {
                            @Override
                            public void onFail(Object error) {
                                listener.onModifyFail(error);
                            }
                        });


                // Dismiss dialog
                ModifyProfileDialogFragment.this.dismiss();
            }
        });

        WrzTextView second_btn = dialogView.findViewById(R.id.second_btn);
        second_btn.setTypeface(App.rexbold);
        // Only Cancel and OK are used, so the middle button is hidden.
        second_btn.setVisibility(View.GONE);

        // The builder sets no buttons of its own; the layout's Cancel and OK views are the only
        // ways the code closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setCancelable(false)
                .create();
    }
}
