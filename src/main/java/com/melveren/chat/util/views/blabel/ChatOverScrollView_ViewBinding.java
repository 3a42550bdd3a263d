/*
 * Binds ChatOverScrollView's prompt TextView and its four prompt strings from the source view's
 * hierarchy and resources, and releases the TextView again on unbind. The binding keeps the target
 * only so that a repeated unbind can be detected and rejected.
 */
package com.melveren.chat.util.views.blabel;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveren.chat.R;

public class ChatOverScrollView_ViewBinding implements Unbinder {
    private ChatOverScrollView target;

    public ChatOverScrollView_ViewBinding(ChatOverScrollView target) {
        this(target, target);
    }

    public ChatOverScrollView_ViewBinding(ChatOverScrollView target, View source) {
        this.target = target;

        // Required binding: a missing view_overscroll_text id throws during construction instead
        // of leaving the field null.
        target.overscrollText = Utils.findRequiredViewAsType(source, R.id.view_overscroll_text, "field 'overscrollText'", TextView.class);
        Resources res = source.getContext().getResources();
        target.pullToActivate = res.getString(R.string.overscroll_pull_to_activate);
        target.releaseToActivate = res.getString(R.string.overscroll_release_to_activate);
        target.pullToDeactivate = res.getString(R.string.overscroll_pull_to_deactivate);
        target.releaseToDeactivate = res.getString(R.string.overscroll_release_to_deactivate);
    }

    @Override
    public void unbind() {
        ChatOverScrollView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the TextView is cleared; the four strings stay set after unbind.
        target.overscrollText = null;
    }
}
