/*
 * Binds a single resource to a ChatActionsBar: each constructor resolves the
 * chat_actions_bar_sphere_size dimension to whole pixels through a Context and writes it into
 * sphereSizePx. No view or target is kept, so unbind has nothing to clear.
 */
package com.melveren.chat.util.views.blabel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.melveren.chat.R;

public class ChatActionsBar_ViewBinding implements Unbinder {

    public ChatActionsBar_ViewBinding(ChatActionsBar target) {
        this(target, target.getContext());
    }

    @Deprecated
    public ChatActionsBar_ViewBinding(ChatActionsBar target, View source) {
        this(target, source.getContext());
    }

    public ChatActionsBar_ViewBinding(ChatActionsBar target, Context context) {
        Resources res = context.getResources();
        target.sphereSizePx = res.getDimensionPixelSize(R.dimen.chat_actions_bar_sphere_size);
    }

    @Override
    public void unbind() {}
}
