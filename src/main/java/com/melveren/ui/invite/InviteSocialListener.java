/*
 * Handles the result of a social connection flow started for InviteActivity. On success it looks
 * up the stored SocialConnection for the connector id and registers it on the server through the
 * activity's connectionManager, using the activity's access token. When that succeeds it runs the
 * activity's friend invite flow, and when it fails it deletes the local connection row. A missing
 * row ends the call quietly. Failures whose code contains "-1" are dropped; all others are posted
 * on the EventBus as an error flow event.
 */
package com.melveren.ui.invite;

import com.activeandroid.query.Select;
import com.melveren.api.BaseRestAdapter;
import com.melveren.event.AppEvent;
import com.melveren.socialapi.interfaces.ISocialListener;
import com.melveren.socialapi.persistence.SocialConnection;

import de.greenrobot.event.EventBus;

import org.jdeferred.impl.DeferredObject;

class InviteSocialListener implements ISocialListener {
    final InviteActivity activity;

    InviteSocialListener( InviteActivity inviteActivity) {
        this.activity = inviteActivity;

    }

    @Override
    public void onSuccess(final String connectorId) {
        SocialConnection connection = new Select().from(SocialConnection.class).where("connectionId == ?", connectorId).executeSingle();
        if (connection == null) {
            return;
        }
        final DeferredObject deferredConnection = new DeferredObject();

        activity.connectionManager.addConnection(deferredConnection, BaseRestAdapter.FOREGROUND, "Bearer " + activity.prefs.getString("wirzAccessToken", null), connectorId, connection.provider, connection.accesstoken);
        deferredConnection.promise().then(o -> { activity.doInvite(connection.connectionid); }).fail(o -> connection.delete());
    }

    @Override
    public void onFail(String reasonCode, String reason) {
        if (!reasonCode.contains("-1")) {
            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.FLOW, AppEvent.CATEGORY.ERROR, reasonCode + " " + reason));
        }
    }

}
