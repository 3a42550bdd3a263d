/*
 * A dialog fragment that renders one DialogItem into a custom layout with a header, an HTML
 * message, an optional skill badge and pictures, and up to three action buttons. newInstance
 * parcels the item into the arguments, and withCallbacks stores the button listeners.
 * onCreateDialog attaches those listeners while binding the views, then refreshView copies the
 * item's fields onto them. The result is an AlertDialog with a transparent window background, so
 * the layout draws its own frame. show is overridden to add the fragment with a commit that
 * tolerates state loss.
 */
package com.melveren.util.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitTextView;

import org.parceler.Parcels;

public class CustomDialog extends DialogFragment {

    protected View dialogView;
    protected AutofitTextView message;
    protected WrzTextView headerMessage;
    protected WrzTextView profileSkill;
    protected ProgressBar progressBar;
    protected WrzTextView firstButton;
    protected WrzTextView secondButton;
    protected WrzTextView thirdButton;
    protected RelativeLayout profileRL;
    protected ImageView profileRect;
    protected CircleImageView profile;
    protected View.OnClickListener first;
    protected View.OnClickListener second;
    protected View.OnClickListener third;
    protected FrameLayout dialogCloseFL;

    /**
     * Only instances made here carry the data argument that onCreateDialog unwraps; a dialog built
     * any other way has no arguments there and fails when it reads them.
     */
    public static CustomDialog newInstance(DialogItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", Parcels.wrap(DialogItem.class, item));
        CustomDialog dialog = new CustomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Must run before the dialog is created, since onCreateDialog attaches these listeners only
     * once; a later call changes only the tap-to-dismiss check, which reads these fields at click
     * time.
     */
    public void withCallbacks(View.OnClickListener first, View.OnClickListener second, View.OnClickListener third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = View.inflate(getActivity(), R.layout.dialog_custom, null);

        dialogCloseFL = dialogView.findViewById(R.id.dialog_close_fl);
        dialogCloseFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.headerMessage = dialogView.findViewById(R.id.header);
        this.headerMessage.setTypeface(App.rexbold);

        this.profileSkill = dialogView.findViewById(R.id.profile_skill);
        this.profileSkill.setTypeface(App.rexbold);
        this.profileSkill.setVisibility(View.GONE);

        this.message = dialogView.findViewById(R.id.invite_message);

        this.progressBar = dialogView.findViewById(R.id.dialog_progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.wirz_text_color_violet), PorterDuff.Mode.MULTIPLY);

        this.profileRL = dialogView.findViewById(R.id.profile_image_rl);
        this.profileRL.setVisibility(View.GONE);

        this.profile = dialogView.findViewById(R.id.profile_image);
        this.profile.setBorderWidth(12);
        this.profile.setBorderColor(App.getContext().getResources().getColor(R.color.wirz_action_bar));
        this.profile.setVisibility(View.GONE);

        this.profileRect = dialogView.findViewById(R.id.profile_rect_image);

        this.firstButton = dialogView.findViewById(R.id.first_btn);
        if (first != null) this.firstButton.setOnClickListener(first);
        this.firstButton.setTypeface(App.rexbold);

        this.secondButton = dialogView.findViewById(R.id.second_btn);
        if (second != null)this.secondButton.setOnClickListener(second);
        this.secondButton.setTypeface(App.rexbold);

        this.thirdButton = dialogView.findViewById(R.id.third_btn);
        if (third != null)this.thirdButton.setOnClickListener(third);
        this.thirdButton.setTypeface(App.rexbold);

        // Tapping anywhere closes the dialog only when it has no button callbacks
        dialogView.findViewById(R.id.dialog_container_root_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(first == null && second == null && third == null) dismiss();
            }
        });

        DialogItem item = Parcels.unwrap(getArguments().getParcelable("data"));
        refreshView(item);
        // Cancelability comes from the same item.cancelable and is set on both the fragment and
        // the built AlertDialog.
        setCancelable(item.cancelable);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setCancelable(item.cancelable)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added after the host has saved its state; if
        // the transaction still throws IllegalStateException, the error is only logged and the
        // dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            Log.d("ABSDIALOGFRAG", "Exception", ex);
        }
    }

    /**
     * Order matters here. setUserSkill runs before setUserPicture, which returns early when the
     * skill badge is hidden, so the circular picture appears only for a non-empty skill.
     * setUserPictureRect runs last so it can hide both.
     */
    private void refreshView(DialogItem item) {
        setTitle(item.title);
        setHasActions(item.showActions, item.showFirstButton, item.showSecondButton, item.showThirdButton, item.firstButtonText, item.secondButtonText, item.thirdButtonText);
        setUserSkill(item.skill);
        setUserPicture(item.picture);
        setUserPictureRect(item.pictureRect);
        setMessage(item.message);
    }

    protected void setTitle(String title) {
        if (title == null || title.isEmpty()) title = "";
        this.headerMessage.setText(title);
    }

    protected void setHasActions(boolean has, boolean showFirstButton, boolean showSecondButton, boolean showThirdButton, String first, String second, String third) {
        dialogView.findViewById(R.id.actions).setVisibility(has ? View.VISIBLE : View.GONE);
        this.firstButton.setVisibility(showFirstButton ? View.VISIBLE : View.GONE);
        this.secondButton.setVisibility(showSecondButton ? View.VISIBLE : View.GONE);
        this.thirdButton.setVisibility(showThirdButton ? View.VISIBLE : View.GONE);
        // A null or empty button label becomes the literal text noop; whether the button shows
        // still depends only on its show flag.
        if (first == null || first.isEmpty()) first = "noop";
        this.firstButton.setText(first);
        if (second == null || second.isEmpty()) second = "noop";
        this.secondButton.setText(second);
        if (third == null || third.isEmpty()) third = "noop";
        this.thirdButton.setText(third);
    }

    protected void setUserSkill(String skill){
        if (skill == null || skill.isEmpty()) {
            this.profileSkill.setVisibility(View.GONE);
            return;
        }
        // Shows only the first character, upper-cased: a skill of expert displays E.
        this.profileSkill.setText(skill.substring(0, 1).toUpperCase());
        this.profileSkill.setVisibility(View.VISIBLE);
    }

    protected void setMessage(String text) {
        if (text == null || text.isEmpty()) text = "";
        // The text is parsed as HTML, so tags such as <b> in the item's message render as styling.
        this.message.setText(Html.fromHtml(text));
    }

    protected void setUserPicture(String picture) {
        // A null or empty picture is replaced by a fixed non-empty string so Picasso always gets a
        // value to load; a failed load shows the circular placeholder.
        if (picture == null || picture.isEmpty()) picture = "ciaone";
        if (this.profileSkill.getVisibility() == View.GONE) return;
        Picasso.with(getActivity())
                .load(picture)
                .resizeDimen(R.dimen.image_message_size, R.dimen.image_message_size)
                .centerCrop().noFade()
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(this.profile);
        this.profile.setVisibility(View.VISIBLE);
        this.profileRL.setVisibility(View.VISIBLE);
    }

    protected void setUserPictureRect(int picture){
        // Any value other than -1 hides the skill badge and the circular picture so the
        // rectangular image takes their place; in every case the rectangular view is made visible
        // and given the resource.
        if (picture != -1) {
            this.profileSkill.setVisibility(View.GONE);
            this.profile.setVisibility(View.GONE);
        }
        this.profileRect.setVisibility(View.VISIBLE);
        this.profileRect.setImageResource(picture);
    }

}
