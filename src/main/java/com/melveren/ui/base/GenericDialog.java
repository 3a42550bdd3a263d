/*
 * Builds an AlertDialog from a stored title, message and spinner flag. The fluent setters only
 * record values, and onCreateDialog reads them when the fragment creates its dialog, so they have
 * to be called before the dialog is shown.
 */
package com.melveren.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A plain dialog with a title, a message and optionally an indeterminate progress bar under the
 * message. Set up with the with* calls before it is shown.
 */
public class GenericDialog extends DialogFragment {

    private String title;
    private String message;
    private boolean progressBar;

    public GenericDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    public GenericDialog withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Unlike the other setters, this one acts on the fragment at once through setCancelable
     * instead of storing a field.
     */
    public GenericDialog isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public GenericDialog withProgressBar(boolean progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message);
        if (progressBar) {
            // Wrapping the bar in a FrameLayout lets the CENTER gravity centre it within the
            // dialog's custom view area.
            FrameLayout container = new FrameLayout(requireContext());
            ProgressBar bar = new ProgressBar(requireContext());
            bar.setIndeterminate(true);
            container.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            builder.setView(container);
        }
        return builder.create();
    }
}
