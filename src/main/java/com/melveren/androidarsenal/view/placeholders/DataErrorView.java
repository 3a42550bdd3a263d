/*
 * Full-size placeholder shown for a data error. Each constructor inflates view_data_error into
 * itself, binds the three text views through ButterKnife and then fills the title and subtitle
 * from a DataPlaceholder. Only non-empty texts are shown, a null placeholder leaves the layout
 * untouched, and the image text view is never changed here.
 */
package com.melveren.androidarsenal.view.placeholders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melveren.androidarsenal.R;
import com.melveren.androidarsenal.android.widgets.TextUtils;

public class DataErrorView extends FrameLayout {

    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.suberror_tv)
    TextView suberrorTv;
    @BindView(R.id.error_iv)
    TextView errorIv;

    public DataErrorView(Context context, DataPlaceholder placeholder) {
        super(context);
        init(context);
        bind(placeholder);
    }

    public DataErrorView(Context context, @Nullable AttributeSet attrs, DataPlaceholder placeholder) {
        super(context, attrs);
        init(context);
        bind(placeholder);
    }

    public DataErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, DataPlaceholder placeholder) {
        super(context, attrs, defStyleAttr);
        init(context);
        bind(placeholder);
    }

    public DataErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes, DataPlaceholder placeholder) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        bind(placeholder);
    }

    private void init(Context context) {
        // View.inflate with this as root attaches the layout and returns this view, so ButterKnife
        // fills this instance's fields before bind reads them.
        View view = View.inflate(context, R.layout.view_data_error, this);
        ButterKnife.bind(view);
    }

    private void bind(DataPlaceholder placeholder) {
        // Set on every construction, so the view asks to fill its parent in both directions.
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // A null placeholder leaves both texts and their visibilities as the layout defines them.
        if (placeholder != null) {
            boolean hasTitle = !TextUtils.isEmpty(placeholder.getTitle());
            boolean hasSubtitle = !TextUtils.isEmpty(placeholder.getSubtitle());

            // Each text is shown only when non-empty. Example: an empty title with the subtitle
            // "Retry later" makes the title GONE and shows only the subtitle.
            int titleVisibility = View.GONE;
            if (hasTitle) {
                titleVisibility = View.VISIBLE;
                errorTv.setText(placeholder.getTitle());
            }
            int subtitleVisibility = View.GONE;
            if (hasSubtitle) {
                subtitleVisibility = View.VISIBLE;
                suberrorTv.setText(placeholder.getSubtitle());
            }
            errorTv.setVisibility(titleVisibility);
            suberrorTv.setVisibility(subtitleVisibility);
        }
    }

}
