/*
 * Full-size loading placeholder: each constructor inflates view_data_loading into itself, binds
 * the progress view and the label through ButterKnife, and then sets the label from a
 * DataPlaceholder's title. The progress view is left as the layout defines it, and the subtitle
 * and image text are not read.
 */
package com.melveren.androidarsenal.view.placeholders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.androidarsenal.R;
import com.melveren.androidarsenal.android.widgets.TextUtils;

public class DataLoadingView extends FrameLayout {

    @BindView(R.id.loading_civ)
    CircularProgressView loadingCiv;
    @BindView(R.id.loading_tv)
    TextView loadingTv;

    public DataLoadingView(Context context, DataPlaceholder placeholder) {
        super(context);
        init(context);
        bind(placeholder);
    }

    public DataLoadingView(Context context, @Nullable AttributeSet attrs, DataPlaceholder placeholder) {
        super(context, attrs);
        init(context);
        bind(placeholder);
    }

    public DataLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, DataPlaceholder placeholder) {
        super(context, attrs, defStyleAttr);
        init(context);
        bind(placeholder);
    }

    public DataLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes, DataPlaceholder placeholder) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        bind(placeholder);
    }

    private void init(Context context) {
        // View.inflate with this as root returns this view, so ButterKnife fills this instance's
        // fields before bind reads them.
        View view = View.inflate(context, R.layout.view_data_loading, this);
        ButterKnife.bind(view);
    }

    private void bind(DataPlaceholder placeholder) {
        // Set on every construction, so the view asks to fill its parent in both directions.
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        // With a null placeholder the label keeps the layout's text and visibility.
        if (placeholder != null) {
            boolean hasTitle = !TextUtils.isEmpty(placeholder.getTitle());
            // The label is shown only for a non-empty title; for example, a null or empty title
            // makes it GONE, leaving only the progress view.
            int titleVisibility = View.GONE;
            if (hasTitle) {
                titleVisibility = View.VISIBLE;
                loadingTv.setText(placeholder.getTitle());
            }
            loadingTv.setVisibility(titleVisibility);
        }
    }
}
