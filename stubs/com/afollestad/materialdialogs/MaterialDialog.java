// Stand-in for material-dialogs's MaterialDialog (built on the Support Library); an androidx AlertDialog with a
// title, content or a list of items, and positive/negative buttons.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

public class MaterialDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private AlertDialog dialog;

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence[] items;
        private ListCallback itemsCallback;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private Integer positiveColor;
        private Integer negativeColor;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.itemsCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /**
         * Builds the dialog. A positive callback without a positive text gets an "OK" button, so
         * that it can be reached.
         */
        private MaterialDialog build() {
            MaterialDialog md = new MaterialDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
            // When content is also set, AlertDialog shows only the message and leaves the list
            // out, while material-dialogs shows both.
            if (items != null) {
                builder.setItems(items, (d, which) -> {
                    if (itemsCallback == null) return;
                    ListView list = md.dialog.getListView();
                    View itemView = list.getChildAt(which - list.getFirstVisiblePosition());
                    itemsCallback.onSelection(md, itemView, which, items[which]);
                });
            }
            // material-dialogs itself shows no positive button unless positive text is set.
            CharSequence positive = positiveText != null ? positiveText : onPositive != null ? context.getText(android.R.string.ok) : null;
            if (positive != null) {
                builder.setPositiveButton(positive, (d, which) -> {
                    if (onPositive != null) onPositive.onClick(md, DialogAction.POSITIVE);
                });
            }
            if (negativeText != null) builder.setNegativeButton(negativeText, null);
            md.dialog = builder.create();
            md.dialog.setOnShowListener(d -> {
                if (positiveColor != null) md.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
                if (negativeColor != null) md.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
            });
            return md;
        }

        public MaterialDialog show() {
            MaterialDialog md = build();
            md.show();
            return md;
        }
    }
}
