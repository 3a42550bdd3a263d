// Stand-in for vanniktech emoji's EmojiPopup (built on the Support Library); a popup at the bottom
// of the root view with a grid of emoji that types into its EditText, plus a backspace key, and
// soft keyboard open/close reports taken from the root view's visible frame.
package com.vanniktech.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Unlike the real EmojiPopup, which offers emoji by category with recently used emoji and
 * skin-tone variants, this stub offers only the twenty fixed emoji in EMOJI, in a single grid.
 */
public final class EmojiPopup {
    public interface OnEmojiBackspaceClickListener {
        void onEmojiBackspaceClick(View v);
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(View emojiView, String emoji);
    }

    public interface OnEmojiPopupShownListener {
        void onEmojiPopupShown();
    }

    public interface OnEmojiPopupDismissListener {
        void onEmojiPopupDismiss();
    }

    public interface OnSoftKeyboardOpenListener {
        void onKeyboardOpen(int keyBoardHeight);
    }

    public interface OnSoftKeyboardCloseListener {
        void onKeyboardClose();
    }

    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE18",
            "\uD83E\uDD14", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE48",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83D\uDD25",
            "\uD83C\uDF89", "\uD83D\uDCAF"};

    private final View rootView;
    private final EditText editText;
    private final Builder listeners;
    private final PopupWindow popup;
    private boolean keyboardOpen;
    private int keyboardHeight;

    private EmojiPopup(Builder builder, EditText editText) {
        this.rootView = builder.rootView;
        this.editText = editText;
        this.listeners = builder;
        Context context = rootView.getContext();

        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        backspace.setGravity(Gravity.END);
        backspace.setPadding(dp(12), dp(4), dp(12), dp(4));
        backspace.setOnClickListener(v -> {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            if (listeners.backspaceListener != null) listeners.backspaceListener.onEmojiBackspaceClick(v);
        });

        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(dp(48));
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
            int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
            editText.getText().replace(start, end, EMOJI[position]);
            if (listeners.emojiClickListener != null) listeners.emojiClickListener.onEmojiClick(view, EMOJI[position]);
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, dp(250));
        popup.setOnDismissListener(() -> {
            if (listeners.dismissListener != null) listeners.dismissListener.onEmojiPopupDismiss();
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboard);
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
            return;
        }
        if (keyboardHeight > 0) popup.setHeight(keyboardHeight);
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        if (listeners.shownListener != null) listeners.shownListener.onEmojiPopupShown();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    /** The keyboard counts as open when it hides more than 100 dp of the window. */
    private void checkKeyboard() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int hidden = rootView.getRootView().getHeight() - visible.bottom;
        boolean open = hidden > dp(100);
        if (open == keyboardOpen) return;
        keyboardOpen = open;
        if (open) {
            keyboardHeight = hidden;
            if (listeners.keyboardOpenListener != null) listeners.keyboardOpenListener.onKeyboardOpen(hidden);
        } else if (listeners.keyboardCloseListener != null) {
            listeners.keyboardCloseListener.onKeyboardClose();
        }
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, rootView.getResources().getDisplayMetrics()));
    }

    public static final class Builder {
        private final View rootView;
        private OnEmojiBackspaceClickListener backspaceListener;
        private OnEmojiClickListener emojiClickListener;
        private OnEmojiPopupShownListener shownListener;
        private OnEmojiPopupDismissListener dismissListener;
        private OnSoftKeyboardOpenListener keyboardOpenListener;
        private OnSoftKeyboardCloseListener keyboardCloseListener;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnEmojiBackspaceClickListener(OnEmojiBackspaceClickListener listener) {
            backspaceListener = listener;
            return this;
        }

        public Builder setOnEmojiClickListener(OnEmojiClickListener listener) {
            emojiClickListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener listener) {
            shownListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardOpenListener(OnSoftKeyboardOpenListener listener) {
            keyboardOpenListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener listener) {
            keyboardCloseListener = listener;
            return this;
        }

        public EmojiPopup build(EditText editText) {
            return new EmojiPopup(this, editText);
        }
    }
}
