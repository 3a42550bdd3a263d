/*
 * Wraps an ObservableButton and a ProgressBar from the loading_button layout in one FrameLayout
 * whose button text and progress bar follow the button's enabled state. When an AttributeSet is
 * given, the constructors read the styled attributes into fields. Then onFinishInflate finds both
 * children, tints the progress bar, registers an enabled listener and builds the button background
 * for the running SDK level. Enabling shows the enabled text and hides the bar; disabling shows
 * the disabled text and the bar, unless progress hiding is set. Only the enabled flag is saved in
 * instance state, and restoring it goes back through the button's setEnabled, so the listener
 * redraws both children.
 */
package com.melveren.androidarsenal.view.loadingbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.melveren.androidarsenal.R;
import com.melveren.androidarsenal.core.ColorUtils;

public class LoadingButtonView extends FrameLayout
{
    /**
     * Bundle keys under which onSaveInstanceState stores the parent's state and the enabled flag.
     */
    private static String STATE_SUPER_CLASS = "SuperClass";
    private static String STATE_ENABLED = "StateEnabled";

    private ProgressBar mProgressBar;

    /**
     * Tint for the stock indeterminate animation; it defaults to white and is applied only when no
     * lb_progressDrawable is given.
     */
    private int mProgressColor;

    /**
     * When non-null this becomes the progress bar's background and the tint color is not applied.
     */
    private Drawable mProgressDrawable;

    /**
     * When true, the enabled listener and the disabled branch of the initial sync set the bar GONE
     * instead of showing it.
     */
    private boolean mProgressHidden;

    private ObservableButton mButton;

    /**
     * The only value written to the saved state, so it must track the button as onFinishInflate
     * keeps it.
     */
    private boolean mButtonCurrentEnabled;

    private int mButtonColor;

    /**
     * Background while enabled and pressed; only the pre-Lollipop MR1 state list uses it.
     */
    private int mButtonHoverColor;

    /**
     * Unitless width multiplied by screen density when drawn; for example 2 at density 3.0 gives a
     * 6 px stroke.
     */
    private int mButtonStrokeWidth;

    private int mButtonStrokeColor;

    private int mButtonRippleColor;

    /**
     * Read as a plain integer: the Lollipop MR1 path uses it directly as pixels per corner, while
     * the older path multiplies it by density.
     */
    private int mButtonCornerRadius;

    private int mButtonDisabledColor;

    private String mButtonEnabledText;

    private String mButtonDisabledText;

    /**
     * Pixel size; the default 0 keeps whatever size the layout gives the button.
     */
    private int mButtonTextSize;

    private int mButtonTextColor;

    /**
     * Inflates the layout without reading any attributes, so every styling field keeps its Java
     * default.
     */
    public LoadingButtonView(Context context)
    {
        super(context);
        initView(context);
    }

    public LoadingButtonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public LoadingButtonView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading_button, this);
    }

    /**
     * Reads every lb_ attribute into fields and recycles the TypedArray, which must not be touched
     * afterward, before inflating the children.
     */
    private void initAttrs(final Context context, final AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);

        mProgressColor = attributes.getColor(R.styleable.LoadingButton_lb_progressColor, Color.WHITE);
        mProgressDrawable = attributes.getDrawable(R.styleable.LoadingButton_lb_progressDrawable);
        mProgressHidden = attributes.getBoolean(R.styleable.LoadingButton_lb_progressHidden, false);

        mButtonColor = attributes.getColor(R.styleable.LoadingButton_lb_buttonColor, 0);

        // Hover and disabled colors both fall back to this one value, computed by
        // ColorUtils.adjustAlpha from the button color with 0.77f, unless their own attributes are
        // set.
        int triggerColor = ColorUtils.adjustAlpha(mButtonColor, 0.77f);
        mButtonHoverColor = attributes.getColor(R.styleable.LoadingButton_lb_buttonHoverColor, triggerColor);
        mButtonDisabledColor = attributes.getColor(R.styleable.LoadingButton_lb_buttonDisabledColor, triggerColor);

        mButtonRippleColor = attributes.getColor(R.styleable.LoadingButton_lb_buttonRippleColor, Color.WHITE);
        mButtonStrokeColor = attributes.getColor(R.styleable.LoadingButton_lb_buttonStrokeColor, 0);
        // Stroke width and corner radius are read with getInteger rather than as dimensions, so
        // they stay unitless until scaled where drawn.
        mButtonStrokeWidth = attributes.getInteger(R.styleable.LoadingButton_lb_buttonStrokeWidth, 0);

        mButtonCornerRadius = attributes.getInteger(R.styleable.LoadingButton_lb_buttonCornerRadius, 0);

        // Either text is null when its attribute is absent, which makes onFinishInflate throw.
        mButtonEnabledText = attributes.getString(R.styleable.LoadingButton_lb_enabledText);
        mButtonDisabledText = attributes.getString(R.styleable.LoadingButton_lb_disabledText);
        mButtonTextSize = attributes.getDimensionPixelSize(R.styleable.LoadingButton_lb_buttonTextSize, 0);
        mButtonTextColor = attributes.getColor(R.styleable.LoadingButton_lb_buttonTextColor, Color.WHITE);

        attributes.recycle();

        initView(context);
    }

    /**
     * Turns the fields read in initAttrs into the children's runtime state. refresh reruns it, so
     * every step here runs again: the children are looked up anew, the enabled listener is
     * replaced and the background is rebuilt.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The initial sync and the enabled listener below set this flag, so it holds the
        // button's current enabled state.
        mButtonCurrentEnabled = false;

        mProgressBar = findViewById(R.id.lb_progress);
        mProgressBar.setIndeterminate(true);
        // A custom drawable goes on the bar's background. Otherwise the indeterminate animation is
        // tinted, with a tint list on Lollipop and later or through a DrawableCompat wrapper
        // before that.
        if (mProgressDrawable != null)
        {
            // SDK Version is less than Jelly Bean
            if (Build.VERSION.SDK_INT < 16)
            {
                mProgressBar.setBackgroundDrawable(mProgressDrawable);
            }
            // SDK Version is equal to or greater than Jelly Bean
            else
            {
                mProgressBar.setBackground(mProgressDrawable);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // SRC_ATOP keeps the drawable's shape and alpha but replaces its color with the tint.
            mProgressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);

            ColorStateList stateList = ColorStateList.valueOf(mProgressColor);
            mProgressBar.setIndeterminateTintList(stateList);
        }
        else
        {
            // The wrapper must be set back on the bar, because the tint is applied to the wrapper
            // rather than to the original drawable.
            Drawable wrappedDrawable = DrawableCompat.wrap(mProgressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrappedDrawable, mProgressColor);
            mProgressBar.setIndeterminateDrawable(wrappedDrawable);
        }

        mButton = findViewById(R.id.lb_button);
        // Fires on every later setEnabled on the button, including calls from setButtonEnabled and
        // from restored state. Example: setEnabled(false) sets the disabled text and a VISIBLE
        // bar, or GONE when mProgressHidden is true, and stores false for saving.
        mButton.setOnSetEnabledListener(new ObservableButton.OnSetEnabled()
        {
            @Override
            public void onSetEnabled(boolean enabled)
            {
                int progressBarVisibility = VISIBLE;
                String buttonText = mButtonDisabledText;

                if (enabled)
                {
                    progressBarVisibility = INVISIBLE;
                    buttonText = mButtonEnabledText;
                }

                mButton.setText(buttonText);
                mProgressBar.setVisibility(mProgressHidden ? View.GONE : progressBarVisibility);
                mButtonCurrentEnabled = enabled;
            }
        });

        // Both lb_enabledText and lb_disabledText must be present; this also applies when refresh
        // reruns this method after a setter was given null.
        if (mButtonEnabledText == null)
            throw new RuntimeException("Missing Button Enabled Text");

        if (mButtonDisabledText == null)
            throw new RuntimeException("Missing Button Disabled Text");

        // Initial sync, because the listener fires only on later setEnabled calls. In the disabled
        // case the bar's visibility is left as the layout set it unless mProgressHidden is set.
        mButtonCurrentEnabled = mButton.isEnabled();
        if (mButton.isEnabled())
        {
            mButton.setText(mButtonEnabledText);
            mProgressBar.setVisibility(INVISIBLE);
        }
        else
        {
            mButton.setText(mButtonDisabledText);
            if (mProgressHidden)
                mProgressBar.setVisibility(View.GONE);
        }

        if (mButtonTextSize > 0)
            mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);
        mButton.setTextColor(mButtonTextColor);

        // Eight entries because GradientDrawable takes an x and a y radius for each of the four
        // corners; radius stays null when the attribute is zero or less.
        float[] radius = null;
        if (mButtonCornerRadius > 0)
        {
            radius = new float[8];
            for (int i = 0; i < 8; i++)
                radius[i] = mButtonCornerRadius;
        }

        // SDK Version is equal to or greater than Lollipop MR1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            // ColorStateList takes the first state set that matches, so the empty default set must
            // come last. Example: an enabled button skips the first set and matches the second,
            // giving mButtonColor, while a disabled one matches the first and gets
            // mButtonDisabledColor.
            int[][] states = new int[][] {
                    new int[] { -android.R.attr.state_enabled }, // disabled
                    new int[] { android.R.attr.state_enabled },  // enabled
                    new int[] {}                                 // default
            };
            int[] colors = new int[] {
                    mButtonDisabledColor,
                    mButtonColor,
                    mButtonColor
            };
            ColorStateList colorList = new ColorStateList(states, colors);

            // The casts below require ripple_background to be a RippleDrawable holding a
            // GradientDrawable layer with the id content.
            mButton.setBackgroundResource(R.drawable.ripple_background);
            RippleDrawable rd = (RippleDrawable) mButton.getBackground();
            GradientDrawable shape = (GradientDrawable) rd.findDrawableByLayerId(R.id.content);
            // Mutated before shaping and tinting so radius, stroke and tint stay on this
            // instance's drawable.
            shape = (GradientDrawable) shape.mutate();
            shape.setCornerRadii(radius);
            shape.setStroke((int) (mButtonStrokeWidth * getResources().getDisplayMetrics().density), mButtonStrokeColor);

            // On this path pressed feedback comes from the ripple layer, and mButtonHoverColor is
            // not used.
            DrawableCompat.setTintList(shape, colorList);
            mButton.setBackgroundTintList(colorList);
            // Clearing the state list animator removes the button's default press elevation
            // animation.
            mButton.setStateListAnimator(null);
        }
        // SDK Version is less than Lollipop MR1
        else
        {
            // A StateListDrawable needs one drawable per state, so three shapes are built that
            // differ only in fill color.
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setDither(true);
            backgroundDrawable.setCornerRadius(mButtonCornerRadius * getResources().getDisplayMetrics().density);
            backgroundDrawable.setStroke((int) (mButtonStrokeWidth * getResources().getDisplayMetrics().density), mButtonStrokeColor);
            backgroundDrawable.setColor(mButtonColor);

            GradientDrawable backgroundTriggerDrawable = new GradientDrawable();
            backgroundTriggerDrawable.setDither(true);
            backgroundTriggerDrawable.setCornerRadius(mButtonCornerRadius * getResources().getDisplayMetrics().density);
            backgroundTriggerDrawable.setStroke((int) (mButtonStrokeWidth * getResources().getDisplayMetrics().density), mButtonStrokeColor);
            backgroundTriggerDrawable.setColor(mButtonHoverColor);

            GradientDrawable backgroundDisabledDrawable = new GradientDrawable();
            backgroundDisabledDrawable.setDither(true);
            backgroundDisabledDrawable.setCornerRadius(mButtonCornerRadius * getResources().getDisplayMetrics().density);
            backgroundDisabledDrawable.setStroke((int) (mButtonStrokeWidth * getResources().getDisplayMetrics().density), mButtonStrokeColor);
            backgroundDisabledDrawable.setColor(mButtonDisabledColor);

            StateListDrawable style = new StateListDrawable();
            // The first matching entry wins, so enabled plus pressed must come before plain
            // enabled. Example: a pressed enabled button matches the first entry and shows
            // mButtonHoverColor; once it is released only the third entry matches.
            style.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, backgroundTriggerDrawable );
            style.addState(new int[] { -android.R.attr.state_enabled  }, backgroundDisabledDrawable );
            style.addState(new int[] { android.R.attr.state_enabled  }, backgroundDrawable );

            mButton.setBackgroundDrawable(style);
        }
    }

    /**
     * Stores only the enabled flag beside the parent state; the children save nothing of their own
     * because of dispatchFreezeSelfOnly below.
     */
    @Override
    protected Parcelable onSaveInstanceState()
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_SUPER_CLASS, super.onSaveInstanceState());
        bundle.putBoolean(STATE_ENABLED, mButtonCurrentEnabled);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // A state that is not a Bundle was not produced by onSaveInstanceState here and is passed
        // on unchanged.
        if (state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER_CLASS));
            // Going through setButtonEnabled fires the enabled listener, so the text and the
            // progress bar match the restored flag.
            setButtonEnabled(bundle.getBoolean(STATE_ENABLED));
        }
        else
        {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container)
    {
        // Saves only this view's own state, so the inner button and progress bar, whose ids repeat
        // in every instance of this view, neither store nor restore state themselves.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
    {
        super.dispatchThawSelfOnly(container);
    }

    /**
     * Routes through ObservableButton.setEnabled, so the listener updates the text, the progress
     * bar and the saved flag.
     */
    public void setButtonEnabled(boolean enabled)
    {
        mButton.setEnabled(enabled);
    }

    public void setOnClickButtonListener(View.OnClickListener listener)
    {
        mButton.setOnClickListener(listener);
    }

    /**
     * Reapplies all of the setup in onFinishInflate; this is how texts stored by setEnabledText or
     * setDisabledText reach the button without an enabled change.
     */
    public void refresh()
    {
        invalidate();
        requestLayout();
        onFinishInflate();
    }

    /**
     * Only stores the text; it is shown on the next enabled change or refresh, and a null value
     * makes refresh throw.
     */
    public void setEnabledText(String text)
    {
        mButtonEnabledText = text;
    }

    public void setDisabledText(String text)
    {
        mButtonDisabledText = text;
    }

    /**
     * Exposes the inner button; calling setEnabled on it still passes through the listener.
     */
    public Button getButton() {
        return mButton;
    }
}
