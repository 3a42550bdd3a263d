/*
 * A broadcast receiver that keeps the received Context and passes each intent to handleReceive, an
 * empty hook that subclasses can override.
 */
package com.melveren.androidstorage.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melveren.androidarsenal.core.NetUtils;

public class UploadReceiver extends BroadcastReceiver {
    private Context context;
    private NetUtils netUtils;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        handleReceive(intent);
    }

    protected void handleReceive(Intent intent) {

    }
}
