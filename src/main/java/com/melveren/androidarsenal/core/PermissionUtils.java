package com.melveren.androidarsenal.core;

import android.app.Activity;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;

import java.util.List;

import timber.log.Timber;

public class PermissionUtils {

    /**
     * Result of a permission check. Override what you need: by default a grant or a denial is
     * only logged, and a rationale lets the system request go on.
     */
    public abstract static class Callback {

        public void onGranted(List<PermissionGrantedResponse> grantedPermissions) {
            Timber.d("Permissions granted: %d", grantedPermissions.size());
        }

        public void onDenied(Activity activity, List<PermissionDeniedResponse> deniedPermissions) {
            for (PermissionDeniedResponse response : deniedPermissions)
                Timber.w("Permission denied: %s", response.getPermissionName());
        }

        public void onRationale(Activity activity, List<PermissionRequest> permissions, PermissionToken token) {
            token.continuePermissionRequest();
        }
    }
}
