/*
 * Default chat input bar: a text field with an emoji popup toggle and a send button, which also
 * reports typing state to the IChatActionBarOperations callback. The host calls asyncInflate() to
 * inflate the layout into this view, then initViews() with the result to look up child views and
 * wire listeners. Only after that can getActionBarHeight() measure rootView; calling these out of
 * order leaves the view fields null. The two typing subscriptions made in initViews share the
 * inherited alreadyTyping flag and are disposed when the view detaches.
 */
package com.melveren.chat.util.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.melveren.chat.R;
import com.melveren.chat.configurations.ChatConfiguration;

import io.reactivex.disposables.Disposable;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DefaultChatActionBar extends AbstractChatActionBar {

    LinearLayout rootView;
    EmojiEditText etMessage;
    ImageView emojiButton;
    RelativeLayout ivContainer;
    FrameLayout ivImageFl;
    FloatingActionButton btnSend;
    private EmojiPopup emojiPopup;
    private Disposable noTyping;
    private Disposable typing;

    public DefaultChatActionBar(Context context) {
        super(context);
        init();
    }

    public DefaultChatActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultChatActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DefaultChatActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Binding runs at construction, before any layout is inflated; the child view fields are
     * assigned later in initViews.
     */
    private void init() {
        ButterKnife.bind(this);
    }

    @Override
    public Task<View> asyncInflate() {
        // Inflation happens synchronously on the calling thread, so the returned task is already
        // complete. The returned view is this bar itself, because inflate attaches the layout to
        // the given root and returns that root.
        TaskCompletionSource<View> taskCompletionSource = new TaskCompletionSource<>();
        View inflatedView = inflate(getContext(), R.layout.view_default_chat_action_bar, this);
        taskCompletionSource.setResult(inflatedView);
        return taskCompletionSource.getTask();
    }

    /**
     * Both subscriptions are assigned only in initViews. Detaching before initViews has run finds
     * null fields here, which are skipped.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.d("Detached action bar");
        if (typing != null && !typing.isDisposed()) {
            typing.dispose();
        }
        if (noTyping != null && !noTyping.isDisposed()) {
            noTyping.dispose();
        }
    }

    @Override
    public Task<ChatHeight> getActionBarHeight() {
        // Completes on the next global layout pass after this call, so the task stays pending
        // until the view is laid out. Both heights are set to the same measured height of
        // rootView. On API 16 and later the listener removes itself on its first call.
        final TaskCompletionSource<ChatHeight> taskCompletionSource = new TaskCompletionSource<>();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int height = rootView.getMeasuredHeight();
                ChatHeight chatHeight = new ChatHeight(height, height);

                taskCompletionSource.setResult(chatHeight);
            }
        });
        return taskCompletionSource.getTask();
    }

    @Override
    public Task<Void> initViews(View view) {
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        rootView = view.findViewById(R.id.send_message_layout);
        etMessage = view.findViewById(R.id.et_message);
        emojiButton = view.findViewById(R.id.iv_image);
        ivImageFl = view.findViewById(R.id.iv_image_fl);
        ivContainer = view.findViewById(R.id.iv_container);
        btnSend = view.findViewById(R.id.btn_send);

        // The popup is built just below this click listener, so it already exists before any click
        // can run the listener.
        emojiButton.setImageResource(R.drawable.emoji_ios_category_people);
        emojiButton.setOnClickListener(v -> {
            emojiPopup.toggle();
        });
        // While shown, the popup swaps the emoji icon for a keyboard icon, and it swaps back on
        // dismiss. Closing the soft keyboard also dismisses the popup.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).setOnEmojiBackspaceClickListener(v -> {
            Log.d("ChatFragment", "Clicked on Backspace");
        }).setOnEmojiClickListener((emojiView, emoji) -> {
            Log.d("ChatFragment", "Clicked on emoji");
        }).setOnEmojiPopupShownListener(() -> emojiButton.setImageResource(R.drawable.ic_keyboard)).setOnSoftKeyboardOpenListener(keyBoardHeight -> {
            Log.d("ChatFragment", "Opened soft keyboard");
        }).setOnEmojiPopupDismissListener(() -> {
            emojiButton.setImageResource(R.drawable.emoji_ios_category_people);
        }).setOnSoftKeyboardCloseListener(() -> {
            if (emojiPopup != null && emojiPopup.isShowing()) {
                emojiPopup.dismiss();
            }
        }).build(etMessage);

        // RxBinding's textChanges emits the current text on subscribe and then each change; this
        // subscription acts only after two seconds with no change. Example: after typing "hi", the
        // other subscription has set alreadyTyping to true; two quiet seconds later this one sets
        // it to false and reports isTyping(false). debounce emits on RxJava's computation
        // scheduler, so this callback runs off the main thread.
        noTyping = RxTextView.textChanges(etMessage).debounce(2, TimeUnit.SECONDS).subscribe(charSequence -> {
            if (alreadyTyping != null && alreadyTyping) {
                alreadyTyping = false;
                callback.isTyping(alreadyTyping);
            }
        });
        // Reports the start of typing once per burst. The emission on subscribe only moves
        // alreadyTyping from null to false, so opening the bar reports nothing. The next change
        // moves it to true and calls isTyping(true), and later changes are ignored until the
        // debounced subscription resets the flag. callback is not null-checked here, so
        // setCallback has to run before the user edits the text.
        typing = RxTextView.textChanges(etMessage).subscribe(charSequence -> {
            if (alreadyTyping == null) {
                alreadyTyping = false;
            } else if (!alreadyTyping) {
                // First keyTyped, set the state and callback.
                alreadyTyping = true;
                callback.isTyping(alreadyTyping);
            }
        });

        DrawableCompat.setTintList(DrawableCompat.wrap(btnSend.getBackground()), ColorStateList.valueOf(ChatConfiguration.getInstance().getColorAccent()));
        // Empty text is ignored. Clearing the field emits a text change that the typing
        // subscriptions treat like a keystroke. The text is cleared even when there is no
        // callback, and each send gets a fresh random UUID as its message id.
        btnSend.setOnClickListener(v -> {
            String message = this.etMessage.getText().toString();
            if (TextUtils.isEmpty(message)) return;
            this.etMessage.setText("");
            if (this.callback != null) {
                String messageId = UUID.randomUUID().toString();
                this.callback.onSendMessage(messageId, message);
            }
        });
        taskCompletionSource.setResult(null);
        return taskCompletionSource.getTask();
    }

    @Override
    public boolean onBackPressed() {
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void setup(View view) {
        // Do nothing
    }
}
