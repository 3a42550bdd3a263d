/*
 * Drives the bottom bar of a chat screen through three layouts (a main row with a plus icon, a
 * write label and a sphere; a row of five extra action icons with a cancel icon; and a text-entry
 * row with emoji, send and a second plus icon) by chaining animator sets. Each set's listener
 * changes view visibility when it starts or ends, and may start the next set or record the new
 * state in currentViewState. The base class calls asyncInflate first and then initViews with the
 * inflated root. initViews looks up the views, builds the animator sets and measures the bar after
 * the first layout. Touches on the sphere send operation codes to the callback, play sounds, and
 * start or stop a capped audio recording with a progress ring and a blinking microphone.
 */
package com.melveren.chat.util.views.blabel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.melveren.androidarsenal.view.OnViewGestureListener;
import com.melveren.chat.R;
import com.melveren.chat.util.views.AbstractChatActionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.UUID;

import timber.log.Timber;

/**
 * Views and animator sets are created in initViews, not in the constructor, so any method that
 * touches them expects initViews to have run first.
 */
public class ChatActionsBar extends AbstractChatActionBar {

    /**
     * Recording cap in seconds; also the progress ring's max, so one ring step is one second.
     */
    private static final int MAX_AUDIO_DURATION_SECONDS = 60;
    /**
     * Shared duration for all the animator sets except the sequential actions-in set, which uses
     * 150 ms per child.
     */
    private static final long ANIMATOR_DURATION_MILLIS = 400;
    /**
     * Integer.MAX_VALUE means "not measured yet"; getActionBarHeight uses it to decide whether it
     * must wait for a layout pass. Until the measurement arrives, offscreen translations use this
     * huge value, which pushes views far outside the bar.
     */
    int actionsToolbarHeightPx = Integer.MAX_VALUE;
    int actionsToolbarRootHeightPx = Integer.MAX_VALUE;
    int actionsToolbarWidthPx = Integer.MAX_VALUE;
    /**
     * Each of these is replaced by a new instance whenever setActionsViewsOffscreen runs, so
     * callers always read the current field and never keep a copy.
     */
    private AnimatorSet mainContentInAnimatorSet, mainContentOutAnimatorSet, actionsInAnimatorSet, actionsOutAnimatorSet, writeTriggeredActionsInAnimatorSet;
    /**
     * Created lazily on the first call to manageBlinkEffect and reused after that.
     */
    private AnimatedVectorDrawableCompat blinkerAnimator;
    /**
     * Non-null only while a recording countdown is running; stopAudio cancels it and clears it.
     */
    private CountDownTimer timer;
    /**
     * Dimensions that will be used for automatic positioning
     */
    @BindDimen(R.dimen.country_text_size)
    int sphereSizePx;
    /*Instance variables looked up in initViews*/
    CircularProgressView viewChatActionsBarRecorderCpv;
    /**
     * Measured in onGlobalLayout, and its height becomes actionsToolbarHeightPx, the distance the
     * plus, cancel and extra icons slide vertically.
     */
    ConstraintLayout viewChatActionsBarCl;
    ConstraintLayout viewChatActionsBarRootCl;
    CircleImageView viewChatActionsBarSphereIv;
    ImageView viewChatActionsPlusActionIv;
    TextView viewChatActionsBarWriteActionTv;
    ImageView viewChatActionsBarCancelIv;
    ImageView viewChatActionsBarLocationIv;
    ImageView viewChatActionsBarCameraIv;
    ImageView viewChatActionsBarPictureIv;
    ImageView viewChatActionsBarAudioIv;
    ImageView viewChatActionsBarContactIv;
    ImageView viewChatActionsBarWritePlusIv;
    ImageView viewChatActionsBarEmojiIv;
    EmojiEditText viewChatActionsBarTextfieldEt;
    TextView viewChatActionsBarSendTv;
    ImageView viewChatActionsBarRecorderIv;
    FrameLayout viewChatActionsBarRecorderFl;
    /**
     * Built at the end of initViews; the emoji icon's click lambda reads this field when clicked,
     * so it is set by the time any click can arrive.
     */
    private EmojiPopup emojiPopup;
    /**
     * Actual state of the actions bar
     */
    private ChatActionsBarState currentViewState = ChatActionsBarState.STATE_DEFAULT;

    /**
     * Every constructor ends in init so the bound dimension is available whichever inflation path
     * creates the bar.
     */
    public ChatActionsBar(Context context) {
        super(context);
        init();
    }

    public ChatActionsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatActionsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatActionsBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Bind the annotated resources
     */
    private void init() {
        // Fills the @BindDimen field sphereSizePx from resources; the views themselves are looked
        // up by hand in initViews.
        ButterKnife.bind(this);
    }

    /**
     * Inflates synchronously and returns a task that is already complete, so any continuation runs
     * at once with the inflated view.
     */
    @Override
    public Task<View> asyncInflate() {
        TaskCompletionSource<View> taskCompletionSource = new TaskCompletionSource<>();
        // Passing this as the root attaches the layout to the bar, so the returned view is the bar
        // itself.
        View view = View.inflate(getContext(), R.layout.view_chat_actions_bar, this);
        taskCompletionSource.setResult(view);
        return taskCompletionSource.getTask();
    }

    /**
     * Looks up every child, wires listeners, builds the animator sets and the emoji popup, then
     * returns a task that is already complete. The OnClickListener fields are set by field
     * initializers before any constructor body runs, so they are non-null when assigned here.
     */
    @Override
    public Task<Void> initViews(View root) {

        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        viewChatActionsBarRecorderCpv = root.findViewById(R.id.view_chat_actions_bar_recorder_cpv);
        viewChatActionsBarSphereIv = root.findViewById(R.id.view_chat_actions_bar_sphere_iv);
        viewChatActionsPlusActionIv = root.findViewById(R.id.view_chat_actions_plus_action_iv);
        viewChatActionsPlusActionIv.setOnClickListener(onPlusActionClick);
        viewChatActionsBarWriteActionTv = root.findViewById(R.id.view_chat_actions_bar_write_action_tv);
        viewChatActionsBarWriteActionTv.setOnClickListener(onWriteActionClick);
        viewChatActionsBarCl = root.findViewById(R.id.view_chat_actions_bar_cl);
        viewChatActionsBarRootCl = root.findViewById(R.id.view_chat_actions_bar_root_cl);
        viewChatActionsBarCancelIv = root.findViewById(R.id.view_chat_actions_bar_cancel_iv);
        viewChatActionsBarCancelIv.setOnClickListener(onCancelActionClick);
        viewChatActionsBarLocationIv = root.findViewById(R.id.view_chat_actions_bar_location_iv);
        viewChatActionsBarLocationIv.setOnClickListener(onExtraActionClick);
        viewChatActionsBarCameraIv = root.findViewById(R.id.view_chat_actions_bar_camera_iv);
        viewChatActionsBarCameraIv.setOnClickListener(onExtraActionClick);
        viewChatActionsBarPictureIv = root.findViewById(R.id.view_chat_actions_bar_picture_iv);
        viewChatActionsBarPictureIv.setOnClickListener(onExtraActionClick);
        viewChatActionsBarAudioIv = root.findViewById(R.id.view_chat_actions_bar_audio_iv);
        viewChatActionsBarAudioIv.setOnClickListener(onExtraActionClick);
        viewChatActionsBarContactIv = root.findViewById(R.id.view_chat_actions_bar_contact_iv);
        viewChatActionsBarContactIv.setOnClickListener(onExtraActionClick);
        viewChatActionsBarWritePlusIv = root.findViewById(R.id.view_chat_actions_bar_write_plus_iv);
        viewChatActionsBarWritePlusIv.setOnClickListener(onWritePlusActionClick);
        viewChatActionsBarEmojiIv = root.findViewById(R.id.view_chat_actions_bar_emoji_iv);
        viewChatActionsBarSendTv = root.findViewById(R.id.view_chat_actions_bar_send_tv);
        viewChatActionsBarSendTv.setOnClickListener(onSendActionClick);
        viewChatActionsBarTextfieldEt = root.findViewById(R.id.view_chat_actions_bar_textfield_et);
        viewChatActionsBarRecorderIv = root.findViewById(R.id.view_chat_actions_bar_recorder_iv);
        viewChatActionsBarRecorderFl = root.findViewById(R.id.view_chat_actions_bar_recorder_fl);

        // Views have no size before the first layout, so the real width and heights are read here
        // once layout has happened.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the measurement runs only once and later layout passes do not
                // reset the views' positions.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                actionsToolbarWidthPx = getWidth();
                actionsToolbarHeightPx = viewChatActionsBarCl.getHeight();
                actionsToolbarRootHeightPx = viewChatActionsBarRootCl.getHeight();
                // Calling these again moves the views using the measured sizes and rebuilds all
                // animator sets with the real distances, replacing the ones built below with
                // MAX_VALUE.
                setWriteTriggeredActionViewsOffscreen();
                setActionsViewsOffscreen();
            }
        });

        // Starts with the emoji icon; the popup listeners below switch it to a keyboard icon while
        // the popup is shown and back when it is dismissed.
        viewChatActionsBarEmojiIv.setImageResource(R.drawable.emoji_ios_category_people);
        viewChatActionsBarEmojiIv.setOnClickListener(v -> emojiPopup.toggle());
        // Hides the write row and action icons at once, before the first layout, so they do not
        // flash in place; the layout listener repositions them later.
        setWriteTriggeredActionViewsOffscreen();
        setActionsViewsOffscreen();

        // One gesture listener on the sphere handles single tap, double tap, long press (start
        // recording) and release (stop recording).
        viewChatActionsBarSphereIv.setOnTouchListener(new OnViewGestureListener(getContext()) {

            @Override
            public void onClick() {
                super.onClick();
                // Operation code 4 is passed on as is; the sound plays 128 ms later on the
                // thread's own looper, and only when a callback is set.
                if (callback != null) {
                    callback.onOperationClicked(4);
                    new Handler().postDelayed(() -> ChatActionsBar.this.playSound(R.raw.poke), 128);
                }
            }

            @Override
            public void onDoubleClick() {
                super.onDoubleClick();
                if (callback != null) {
                    // Shakes the callback's recycler view for 1250 ms at the same time as sending
                    // operation code 8 and scheduling the second sound.
                    ViewAnimator.animate(callback.getRecyclerView())
                            .duration(1250)
                            .shake()
                            .interpolator(new AccelerateDecelerateInterpolator())
                            .start();
                    callback.onOperationClicked(8);
                    new Handler().postDelayed(() -> ChatActionsBar.this.playSound(R.raw.superpoke), 128);
                }
            }

            @Override
            public void onLongClick() {
                super.onLongClick();
                if (callback != null) {
                    // The callback decides whether recording is allowed; if not, the long press
                    // does nothing, so no timer, blink or ring starts.
                    if (!callback.canRegisterAudio()) {
                        return; // Audio recording not available, ignore
                    }
                    //Fire audio recorder
                    callback.onStartAudioRecord();

                    // With max 60 and one step per second, a full ring matches the 60-second cap.
                    viewChatActionsBarRecorderCpv.setMaxProgress(MAX_AUDIO_DURATION_SECONDS);
                    /*Set the timer to count down and stop the recording when the time is up*/
                    timer = new CountDownTimer(MAX_AUDIO_DURATION_SECONDS * 1000, 1000) {
                        // Ticks every 1000 ms over 60000 ms; each tick adds one step to the ring
                        // from its current integer value.
                        @Override
                        public void onTick(long l) {
                            float actualProgress = (int) viewChatActionsBarRecorderCpv.getProgress();
                            viewChatActionsBarRecorderCpv.setProgress(actualProgress + 1);
                        }

                        @Override
                        public void onFinish() {
                            // Adds the last step when time runs out, then stops the recording only
                            // if the callback says it is still recording, since releasing the
                            // sphere may already have stopped it.
                            float actualProgress = (int) viewChatActionsBarRecorderCpv.getProgress();
                            viewChatActionsBarRecorderCpv.setProgress(actualProgress + 1);
                            //Stop audio recorder
                            if (callback != null && callback.isAudioRecording()) {
                                stopAudio();
                            }
                        }
                    };
                    // Started before the blink and ring appear, so the countdown and the visible
                    // indicator begin together.
                    timer.start();
                    manageBlinkEffect(true);
                    viewChatActionsBarRecorderFl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTouchUp() {
                super.onTouchUp();
                // Releasing the sphere ends a recording started by a long press; releases with no
                // recording in progress do nothing.
                if (callback != null && callback.isAudioRecording()) {
                    stopAudio();
                }
            }
        });

        // The popup is anchored to the inflated root and types into the text field. When the soft
        // keyboard closes, an open popup is dismissed too, so the popup is not left floating
        // without the keyboard.
        emojiPopup = EmojiPopup.Builder.fromRootView(root).setOnEmojiBackspaceClickListener(v -> Timber.d("Clicked on Backspace")).setOnEmojiClickListener((emojiView, emoji) -> Timber.d("Clicked on emoji")).setOnEmojiPopupShownListener(() -> viewChatActionsBarEmojiIv.setImageResource(R.drawable.ic_keyboard)).setOnSoftKeyboardOpenListener(keyBoardHeight -> Timber.d("Opened soft keyboard")).setOnEmojiPopupDismissListener(() -> viewChatActionsBarEmojiIv.setImageResource(R.drawable.emoji_ios_category_people)).setOnSoftKeyboardCloseListener(() -> {
            if (emojiPopup != null && emojiPopup.isShowing()) {
                emojiPopup.dismiss();
            }
        }).build(viewChatActionsBarTextfieldEt);

        // Completes with null, since the caller only needs to know that setup has finished.
        taskCompletionSource.setResult(null);
        return taskCompletionSource.getTask();
    }

    /**
     * Play a short sound and release the player once it completes
     */
    private void playSound(int resId) {
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly.
        MediaPlayer player = MediaPlayer.create(getContext(), resId);
        // Each sound gets its own player, which frees itself on completion, so overlapping pokes
        // do not share state.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    /**
     * Stop the audio recorder
     */
    private void stopAudio() {
        // Tells the callback first, then resets the on-screen indicator: ring back to 0, container
        // hidden, countdown cancelled and blink stopped.
        callback.onStopAudioRecord();
        //Reset the recording indicator
        viewChatActionsBarRecorderCpv.setProgress(0);
        // Hidden here and shown again in the long-press handler, so the ring is visible only
        // during a recording.
        viewChatActionsBarRecorderFl.setVisibility(GONE);
        // Null when stopAudio runs from the timer's own onFinish path after an earlier stop, or
        // when no timer was made; the check makes repeated calls harmless.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Stopping the blink last leaves the microphone drawable in place for the next recording,
        // because manageBlinkEffect reuses it.
        manageBlinkEffect(false);
    }

    /**
     * Manage mic drawable blink effect
     *
     * @param start false if it is stopping
     */
    private void manageBlinkEffect(boolean start) {
        // The drawable and its callback are created and attached only once, so repeated recordings
        // do not stack callbacks.
        if (blinkerAnimator == null) {
            blinkerAnimator = AnimatedVectorDrawableCompat.create(this.getContext(), R.drawable.anim_microphone);
            viewChatActionsBarRecorderIv.setImageDrawable(ChatActionsBar.this.blinkerAnimator);
            //Restart the animation whenever it ends so the drawable keeps repeating it
            ChatActionsBar.this.blinkerAnimator.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                // Holds a main-looper handler; restarts go through the image view's post below.
                private final Handler fHandler = new Handler(Looper.getMainLooper());

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    // Restarts on the next message loop turn rather than inside the end callback,
                    // which makes the one-shot vector animation loop while recording.
                    viewChatActionsBarRecorderIv.post(ChatActionsBar.this.blinkerAnimator::start);
                }
            });
        }
        //Start blink effect
        if (start) {
            // start and stop act on the same shared drawable, so a stop here ends the loop that
            // the callback above keeps restarting.
            blinkerAnimator.start();
        } else {
            blinkerAnimator.stop();
        }
    }

    /**
     * Returns true when the bar handled back, false when the host should handle it. An open emoji
     * popup is dismissed but does not by itself consume the press.
     */
    @Override
    public boolean onBackPressed() {
        // Dismissal falls through to the checks below, so one back press can both close the popup
        // and change the bar's layout.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
        // A running transition is jumped to its end rather than reversed. end() fires the set's
        // end listener, so ending mainContentOut still starts actionsIn, and ending actionsOut
        // still starts mainContentIn.
        if (mainContentInAnimatorSet.isRunning()) {
            mainContentInAnimatorSet.end();
            return true;
        } else if (mainContentOutAnimatorSet.isRunning()) {
            mainContentOutAnimatorSet.end();
            return true;
        } else if (actionsInAnimatorSet.isRunning()) {
            actionsInAnimatorSet.end();
            return true;
        } else if (actionsOutAnimatorSet.isRunning()) {
            actionsOutAnimatorSet.end();
            return true;
        } else if (writeTriggeredActionsInAnimatorSet.isRunning()) {
            writeTriggeredActionsInAnimatorSet.end();
            return true;
        }
        // Only reached when no transition is running, so currentViewState matches what is on
        // screen.
        switch (currentViewState) {
            case STATE_DEFAULT:
                return false;
            case STATE_WRITE:
                // The write row is hidden at once and the main row animates back; its end listener
                // sets STATE_DEFAULT.
                setWriteTriggeredActionViewsOffscreen();
                // mainContentIn's start listener makes the main views visible before they slide
                // and fade back in.
                mainContentInAnimatorSet.start();
                return true;
            case STATE_ACTIONS_DISPLAYED:
                // Its end listener hides the icons and starts mainContentIn, which ends in
                // STATE_DEFAULT.
                actionsOutAnimatorSet.start();
                return true;
            default:
                return false;
        }
    }

    /**
     * Resolves to a ChatHeight of the bar's own height and its root's height, either at once from
     * stored values or after the next layout.
     */
    @Override
    public Task<ChatHeight> getActionBarHeight() {
        TaskCompletionSource<ChatHeight> heightTask = new TaskCompletionSource<>();
        // A height other than MAX_VALUE means onGlobalLayout in initViews has already measured, so
        // the stored values are used without waiting.
        if (actionsToolbarHeightPx != Integer.MAX_VALUE) {
            heightTask.setResult(new ChatHeight(actionsToolbarHeightPx, actionsToolbarRootHeightPx));
        } else {
            // Before the first measurement, the task stays pending until the next layout pass of
            // the bar.
            viewChatActionsBarCl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API level 16, hence the
                    // version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewChatActionsBarCl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    // Reads the measured sizes directly and does not store them in the fields; the
                    // initViews layout listener is what fills those.
                    int actionHeight = viewChatActionsBarCl.getMeasuredHeight();
                    int rootActionHeight = viewChatActionsBarRootCl.getMeasuredHeight();
                    // Completes the task once, inside the layout callback, so callers receive the
                    // height asynchronously on the UI thread.
                    heightTask.setResult(new ChatHeight(actionHeight, rootActionHeight));
                }
            });
        }
        return heightTask.getTask();
    }

    /**
     * Animates the bar's background between the normal and private colours over 250 ms, after the
     * base class has recorded the mode.
     */
    @Override
    public void setPrivateMode(boolean intoPrivate) {
        super.setPrivateMode(intoPrivate);
        // Defaults describe entering private mode: from the normal colour to the private colour.
        int initialColor = ContextCompat.getColor(getContext(), R.color.color_ab_normal);
        int finalColor = ContextCompat.getColor(getContext(), R.color.color_ab_private);
        // Leaving private mode swaps the two ends, so the fade runs from the private colour back
        // to the normal one.
        if (!intoPrivate) {
            finalColor = ContextCompat.getColor(getContext(), R.color.color_ab_normal);
            initialColor = ContextCompat.getColor(getContext(), R.color.color_ab_private);
        }
        // ArgbEvaluator blends each colour channel separately, so the background passes through
        // the mixes between the two colours, not a jump.
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), initialColor, finalColor);
        colorAnimator.setDuration(250);
        // Each frame writes the blended colour straight to the bar's background.
        colorAnimator.addUpdateListener(animator -> viewChatActionsBarCl.setBackgroundColor((Integer) animator.getAnimatedValue()));
        colorAnimator.start();
    }

    //region XXX Methods used internally to move elements around based on the actual state of the actions toolbar

    /**
     * Set the state of some views to be placed off-screen
     */
    private void setWriteTriggeredActionViewsOffscreen() {
        // Slides the write row one full bar width to the right, the start point of
        // writeTriggeredActionsIn, which animates translationX back to 0.
        viewChatActionsBarWritePlusIv.setTranslationX(actionsToolbarWidthPx);
        viewChatActionsBarEmojiIv.setTranslationX(actionsToolbarWidthPx);
        viewChatActionsBarSendTv.setTranslationX(actionsToolbarWidthPx);
        viewChatActionsBarTextfieldEt.setTranslationX(actionsToolbarWidthPx);
        // GONE as well as offscreen, so these views take no touches or space until the start
        // listener makes them VISIBLE.
        viewChatActionsBarWritePlusIv.setVisibility(GONE);
        viewChatActionsBarEmojiIv.setVisibility(GONE);
        viewChatActionsBarSendTv.setVisibility(GONE);
        viewChatActionsBarTextfieldEt.setVisibility(GONE);
    }

    /**
     * Set the state of some views to be placed off-screen
     */
    private void setMainActionViewsOffscreen() {
        // The plus icon moves up by one bar height, sitting above the bar, and the sphere moves
        // down by its own size; these match the end values of mainContentOut.
        viewChatActionsPlusActionIv.setTranslationY(actionsToolbarHeightPx * -1);
        // sphereSizePx comes from the dimension bound in init, so the sphere's offset does not
        // depend on layout measurement.
        viewChatActionsBarSphereIv.setTranslationY(sphereSizePx);
        // The write label only fades; it is not moved, so alpha 0 is its hidden position.
        viewChatActionsBarWriteActionTv.setAlpha(0f);
        viewChatActionsPlusActionIv.setVisibility(GONE);
        viewChatActionsBarSphereIv.setVisibility(GONE);
        viewChatActionsBarWriteActionTv.setVisibility(GONE);
    }

    /**
     * Set the state of some views to be placed off-screen
     */
    private void setActionsViewsOffscreen() {
        // Places cancel above the bar and the five extra icons below it, then hides them all, and
        // builds every animator set from the current measured sizes.
        viewChatActionsBarCancelIv.setTranslationY(actionsToolbarHeightPx * -1.0f);
        viewChatActionsBarCameraIv.setTranslationY(actionsToolbarHeightPx);
        viewChatActionsBarPictureIv.setTranslationY(actionsToolbarHeightPx);
        viewChatActionsBarAudioIv.setTranslationY(actionsToolbarHeightPx);
        viewChatActionsBarContactIv.setTranslationY(actionsToolbarHeightPx);
        viewChatActionsBarLocationIv.setTranslationY(actionsToolbarHeightPx);
        // Hidden until actionsIn's start listener shows them, so they cannot be tapped while out
        // of view.
        viewChatActionsBarCancelIv.setVisibility(GONE);
        viewChatActionsBarCameraIv.setVisibility(GONE);
        viewChatActionsBarPictureIv.setVisibility(GONE);
        viewChatActionsBarAudioIv.setVisibility(GONE);
        viewChatActionsBarContactIv.setVisibility(GONE);
        viewChatActionsBarLocationIv.setVisibility(GONE);

        // Each single-value ObjectAnimator animates from the property's value at start time to the
        // given target, so these work from wherever the view currently is.
        ObjectAnimator plusActionUp = ObjectAnimator.ofFloat(viewChatActionsPlusActionIv, "translationY", actionsToolbarHeightPx * -1.0f);
        ObjectAnimator plusActionDown = ObjectAnimator.ofFloat(viewChatActionsPlusActionIv, "translationY", 0f);
        ObjectAnimator writeActionFadeOut = ObjectAnimator.ofFloat(viewChatActionsBarWriteActionTv, "alpha", 0f);
        ObjectAnimator writeActionFadeIn = ObjectAnimator.ofFloat(viewChatActionsBarWriteActionTv, "alpha", 1f);
        ObjectAnimator sphereDown = ObjectAnimator.ofFloat(viewChatActionsBarSphereIv, "translationY", sphereSizePx);
        ObjectAnimator sphereUp = ObjectAnimator.ofFloat(viewChatActionsBarSphereIv, "translationY", 0f);

        // The actions-out animators all move down by one bar height, cancel included, while
        // cancel's starting offscreen spot is above the bar; after one round trip cancel rests
        // below the bar like the other icons.
        ObjectAnimator cancelDown = ObjectAnimator.ofFloat(viewChatActionsBarCancelIv, "translationY", actionsToolbarHeightPx);
        ObjectAnimator cancelUp = ObjectAnimator.ofFloat(viewChatActionsBarCancelIv, "translationY", 0f);
        ObjectAnimator cameraDown = ObjectAnimator.ofFloat(viewChatActionsBarCameraIv, "translationY", actionsToolbarHeightPx);
        ObjectAnimator cameraUp = ObjectAnimator.ofFloat(viewChatActionsBarCameraIv, "translationY", 0f);
        ObjectAnimator pictureDown = ObjectAnimator.ofFloat(viewChatActionsBarPictureIv, "translationY", actionsToolbarHeightPx);
        ObjectAnimator pictureUp = ObjectAnimator.ofFloat(viewChatActionsBarPictureIv, "translationY", 0f);
        ObjectAnimator audioDown = ObjectAnimator.ofFloat(viewChatActionsBarAudioIv, "translationY", actionsToolbarHeightPx);
        ObjectAnimator audioUp = ObjectAnimator.ofFloat(viewChatActionsBarAudioIv, "translationY", 0f);
        ObjectAnimator contactDown = ObjectAnimator.ofFloat(viewChatActionsBarContactIv, "translationY", actionsToolbarHeightPx);
        ObjectAnimator contactUp = ObjectAnimator.ofFloat(viewChatActionsBarContactIv, "translationY", 0f);
        ObjectAnimator locationDown = ObjectAnimator.ofFloat(viewChatActionsBarLocationIv, "translationY", actionsToolbarHeightPx);
        ObjectAnimator locationUp = ObjectAnimator.ofFloat(viewChatActionsBarLocationIv, "translationY", 0f);

        // All four write-row views return to translationX 0 from the full-width offset set in
        // setWriteTriggeredActionViewsOffscreen.
        ObjectAnimator writePlusSlideIn = ObjectAnimator.ofFloat(viewChatActionsBarWritePlusIv, "translationX", 0f);
        ObjectAnimator emojiSlideIn = ObjectAnimator.ofFloat(viewChatActionsBarEmojiIv, "translationX", 0f);
        ObjectAnimator sendSlideIn = ObjectAnimator.ofFloat(viewChatActionsBarSendTv, "translationX", 0f);
        ObjectAnimator textfieldSlideIn = ObjectAnimator.ofFloat(viewChatActionsBarTextfieldEt, "translationX", 0f);

        // Main row out: plus rises, write label fades and sphere drops, all together.
        mainContentOutAnimatorSet = new AnimatorSet();
        mainContentOutAnimatorSet.playTogether(plusActionUp, writeActionFadeOut, sphereDown);
        // AnimatorSet.setDuration returns the same set, so this reassignment keeps the object and
        // gives each child 400 ms.
        mainContentOutAnimatorSet = mainContentOutAnimatorSet.setDuration(ANIMATOR_DURATION_MILLIS);
        mainContentInAnimatorSet = new AnimatorSet();
        mainContentInAnimatorSet.playTogether(plusActionDown, sphereUp, writeActionFadeIn);
        mainContentInAnimatorSet = mainContentInAnimatorSet.setDuration(ANIMATOR_DURATION_MILLIS);

        // All six icons drop together for 400 ms.
        actionsOutAnimatorSet = new AnimatorSet();
        actionsOutAnimatorSet.playTogether(cancelDown, cameraDown, pictureDown, audioDown, contactDown, locationDown);
        actionsOutAnimatorSet = actionsOutAnimatorSet.setDuration(ANIMATOR_DURATION_MILLIS);
        actionsInAnimatorSet = new AnimatorSet();
        // Icons rise one after another in the order cancel, camera, picture, audio, contact,
        // location.
        actionsInAnimatorSet.playSequentially(cancelUp, cameraUp, pictureUp, audioUp, contactUp, locationUp);
        // With six sequential children at 150 ms each, the whole reveal takes 6 × 150 = 900 ms.
        actionsInAnimatorSet = actionsInAnimatorSet.setDuration(150L);

        // Write row slides in together over 400 ms; this duration call does not reassign, which is
        // harmless since it returns the same set.
        writeTriggeredActionsInAnimatorSet = new AnimatorSet();
        writeTriggeredActionsInAnimatorSet.playTogether(writePlusSlideIn, emojiSlideIn, sendSlideIn, textfieldSlideIn);
        writeTriggeredActionsInAnimatorSet.setDuration(ANIMATOR_DURATION_MILLIS);

        // Each listener keeps only a weak reference, so an animator set that outlives the bar does
        // not keep it alive; callbacks then do nothing.
        MainContentInAnimatorListener mainContentInAnimatorListener = new MainContentInAnimatorListener(this);
        MainContentOutAnimatorListener mainContentOutAnimatorListener = new MainContentOutAnimatorListener(this);
        ActionsOutAnimatorListener actionsOutAnimatorListener = new ActionsOutAnimatorListener(this);
        ActionsInAnimatorListener actionsInAnimatorListener = new ActionsInAnimatorListener(this);
        WriteTriggeredActionsInAnimatorListener writeTriggeredActionsInAnimatorListener = new WriteTriggeredActionsInAnimatorListener(this);

        // These listeners build the chains main-out → actions-in and actions-out → main-in, and
        // set currentViewState at each final stop.
        mainContentInAnimatorSet.addListener(mainContentInAnimatorListener);
        mainContentOutAnimatorSet.addListener(mainContentOutAnimatorListener);
        actionsOutAnimatorSet.addListener(actionsOutAnimatorListener);
        actionsInAnimatorSet.addListener(actionsInAnimatorListener);
        writeTriggeredActionsInAnimatorSet.addListener(writeTriggeredActionsInAnimatorListener);
    }

    @Override
    public void setup(View view) {

    }

    //endregion

    //region XXX Listeners

    private static class MainContentInAnimatorListener implements Animator.AnimatorListener {

        /**
         * Weak so that the animator set holding this listener does not keep the bar reachable; a
         * cleared reference makes the callbacks do nothing.
         */
        private WeakReference<ChatActionsBar> actionsBarWeakReference;

        MainContentInAnimatorListener(ChatActionsBar chatActionsBar) {
            actionsBarWeakReference = new WeakReference<>(chatActionsBar);
        }

        /**
         * The main views become VISIBLE before they slide and fade back, since the out transitions
         * leave them GONE.
         */
        @Override
        public void onAnimationStart(Animator animator) {
            ChatActionsBar chatActionsBar = actionsBarWeakReference.get();
            if (chatActionsBar != null) {
                chatActionsBar.viewChatActionsPlusActionIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarSphereIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarWriteActionTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            ChatActionsBar chatActionsBar = actionsBarWeakReference.get();
            if (chatActionsBar != null) {
                // Main row fully back, so the bar is in its default state again.
                chatActionsBar.currentViewState = ChatActionsBarState.STATE_DEFAULT;
            }

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Ends the main row's exit: hides the main views and chains into the action icons' reveal.
     */
    private static class MainContentOutAnimatorListener implements Animator.AnimatorListener {

        private WeakReference<ChatActionsBar> actionsBarWeakReference;

        MainContentOutAnimatorListener(ChatActionsBar chatActionsBar) {
            actionsBarWeakReference = new WeakReference<>(chatActionsBar);
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Runs both when the set finishes and when onBackPressed calls end() on it.
            ChatActionsBar chatActionsBar = actionsBarWeakReference.get();
            if (chatActionsBar != null) {
                chatActionsBar.viewChatActionsPlusActionIv.setVisibility(View.GONE);
                chatActionsBar.viewChatActionsBarSphereIv.setVisibility(View.GONE);
                chatActionsBar.viewChatActionsBarWriteActionTv.setVisibility(View.GONE);
                // Chaining here, not in parallel, makes the icons rise only after the main row has
                // fully left.
                chatActionsBar.actionsInAnimatorSet.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Ends the action icons' exit: hides all six icons and chains back into the main row's entry.
     */
    private static class ActionsOutAnimatorListener implements Animator.AnimatorListener {

        private WeakReference<ChatActionsBar> actionsBarWeakReference;

        ActionsOutAnimatorListener(ChatActionsBar chatActionsBar) {
            actionsBarWeakReference = new WeakReference<>(chatActionsBar);
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // A cleared reference skips the chain, so mainContentIn only starts while the bar
            // still exists.
            ChatActionsBar chatActionsBar = actionsBarWeakReference.get();
            if (chatActionsBar != null) {
                chatActionsBar.viewChatActionsBarCancelIv.setVisibility(View.GONE);
                chatActionsBar.viewChatActionsBarCameraIv.setVisibility(View.GONE);
                chatActionsBar.viewChatActionsBarPictureIv.setVisibility(View.GONE);
                chatActionsBar.viewChatActionsBarAudioIv.setVisibility(View.GONE);
                chatActionsBar.viewChatActionsBarContactIv.setVisibility(View.GONE);
                chatActionsBar.viewChatActionsBarLocationIv.setVisibility(View.GONE);
                // Its own end listener then sets STATE_DEFAULT, so the icons-to-main-row path
                // finishes in the default state.
                chatActionsBar.mainContentInAnimatorSet.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Shared by the plus path (after mainContentOut) and the write-plus path (straight from the
     * write row); both end in STATE_ACTIONS_DISPLAYED.
     */
    private static class ActionsInAnimatorListener implements Animator.AnimatorListener {

        private WeakReference<ChatActionsBar> actionsBarWeakReference;

        ActionsInAnimatorListener(ChatActionsBar chatActionsBar) {
            actionsBarWeakReference = new WeakReference<>(chatActionsBar);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            // All six icons turn VISIBLE at once, before any rises, because the sequential set
            // animates only their translation.
            ChatActionsBar chatActionsBar = actionsBarWeakReference.get();
            if (chatActionsBar != null) {

                chatActionsBar.viewChatActionsBarCancelIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarCameraIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarPictureIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarAudioIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarContactIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarLocationIv.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            ChatActionsBar chatActionsBar = actionsBarWeakReference.get();
            if (chatActionsBar != null) {
                // Recorded only at the end, so a back press during the reveal first finishes it
                // through end() and then sees this state.
                chatActionsBar.currentViewState = ChatActionsBarState.STATE_ACTIONS_DISPLAYED;
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Switches from the main row to the write row: the main views are parked offscreen and hidden
     * as the write row slides in.
     */
    private static class WriteTriggeredActionsInAnimatorListener implements Animator.AnimatorListener {

        private WeakReference<ChatActionsBar> chatActionsBarWeakReference;

        WriteTriggeredActionsInAnimatorListener(ChatActionsBar bar) {
            chatActionsBarWeakReference = new WeakReference<>(bar);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            ChatActionsBar chatActionsBar = chatActionsBarWeakReference.get();
            if (chatActionsBar != null) {
                // Moves the main views to their out positions right away without animating, so the
                // text row takes their place directly.
                chatActionsBar.setMainActionViewsOffscreen();
                chatActionsBar.viewChatActionsBarWritePlusIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarEmojiIv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarSendTv.setVisibility(View.VISIBLE);
                chatActionsBar.viewChatActionsBarTextfieldEt.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            ChatActionsBar chatActionsBar = chatActionsBarWeakReference.get();
            if (chatActionsBar != null) {
                // Once the write row has arrived, back presses restore the main row, and
                // write-plus can bring up the action icons.
                chatActionsBar.currentViewState = ChatActionsBarState.STATE_WRITE;
            }

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

    }

    //endregion

    //region XXX OnClickListeners

    View.OnClickListener onExtraActionClick = v -> {
        // The five extra icons share this listener; the clicked view's id picks which operation
        // code goes to the callback, and unknown ids do nothing.
        int id = v.getId();
        if (id == R.id.view_chat_actions_bar_location_iv) {
            if (callback != null) {
                callback.onOperationClicked(7);
            }
        } else if (id == R.id.view_chat_actions_bar_camera_iv) {
            if (callback != null) {
                callback.onOperationClicked(1);
            }
        } else if (id == R.id.view_chat_actions_bar_picture_iv) {
            if (callback != null) {
                callback.onOperationClicked(11);
            }
        } else if (id == R.id.view_chat_actions_bar_audio_iv) {
            if (callback != null) {
                callback.onOperationClicked(6);
            }
        } else if (id == R.id.view_chat_actions_bar_contact_iv) {
            if (callback != null) {
                callback.onOperationClicked(5);
            }
        }
    };
    /**
     * Ignored while any set runs, so only one transition plays at a time and currentViewState
     * stays in step with the screen.
     */
    View.OnClickListener onPlusActionClick = v -> {
        if (mainContentInAnimatorSet.isRunning() || mainContentOutAnimatorSet.isRunning()
                || actionsInAnimatorSet.isRunning() || actionsOutAnimatorSet.isRunning() || writeTriggeredActionsInAnimatorSet.isRunning()) {
            return;
        }
        // Starts the path main row → action icons; the chain continues in
        // MainContentOutAnimatorListener.
        mainContentOutAnimatorSet.start();
    };
    /**
     * Same running-set guard as the plus click, so cancel cannot interrupt a reveal in progress.
     */
    View.OnClickListener onCancelActionClick = v -> {
        if (mainContentInAnimatorSet.isRunning() || mainContentOutAnimatorSet.isRunning()
                || actionsInAnimatorSet.isRunning() || actionsOutAnimatorSet.isRunning() || writeTriggeredActionsInAnimatorSet.isRunning()) {
            return;
        }
        // Starts the path action icons → main row; the chain continues in
        // ActionsOutAnimatorListener.
        actionsOutAnimatorSet.start();
    };
    /**
     * Same guard; a click while idle brings in the write row.
     */
    View.OnClickListener onWriteActionClick = v -> {
        if (writeTriggeredActionsInAnimatorSet.isRunning() || mainContentInAnimatorSet.isRunning() || mainContentOutAnimatorSet.isRunning()
                || actionsInAnimatorSet.isRunning() || actionsOutAnimatorSet.isRunning()) {
            return;
        }
        // Its start listener hides the main row, and its end listener records STATE_WRITE.
        writeTriggeredActionsInAnimatorSet.start();
    };
    /**
     * From the write row, swaps the text row for the action icons, skipping the main row.
     */
    View.OnClickListener onWritePlusActionClick = v -> {
        if (writeTriggeredActionsInAnimatorSet.isRunning() || mainContentInAnimatorSet.isRunning() || mainContentOutAnimatorSet.isRunning()
                || actionsInAnimatorSet.isRunning() || actionsOutAnimatorSet.isRunning()) {
            return;
        }
        // The write row is hidden at once, not animated, so the action icons rise into an empty
        // bar.
        setWriteTriggeredActionViewsOffscreen();
        // actionsIn's end listener records STATE_ACTIONS_DISPLAYED, so cancel then returns to the
        // main row, not to the write row.
        actionsInAnimatorSet.start();
    };
    /**
     * Sends the typed text with a fresh random id generated here, so each send gets its own id.
     */
    View.OnClickListener onSendActionClick = v -> {
        String stringToSend = viewChatActionsBarTextfieldEt.getText().toString();
        // Empty text does nothing: the field is not cleared and nothing is sent.
        if (TextUtils.isEmpty(stringToSend)) {
            return;
        }
        // Cleared before the callback runs, and even when no callback is set, so the typed text is
        // dropped either way.
        viewChatActionsBarTextfieldEt.setText("");
        if (callback != null) {
            // A random UUID string gives each outgoing message its own id at the moment of
            // sending.
            String internalChatMessageId = UUID.randomUUID().toString();
            callback.onSendMessage(internalChatMessageId, stringToSend);
        }
    };

    //endregion

    //region XXX Enums

    enum ChatActionsBarState {
        /**
         * STATE_DEFAULT shows the main row, STATE_ACTIONS_DISPLAYED the six icons, STATE_WRITE the
         * text row; animator end listeners set each one, and onBackPressed reads it.
         */
        STATE_DEFAULT, STATE_ACTIONS_DISPLAYED, STATE_WRITE
    }

}
