package com.melveren.androidarsenal.android.base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.melveren.androidarsenal.core.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Base of the library activities: runtime permission checks, as callbacks or as a Task.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Asks for the permissions not granted yet. The callback hears once: all granted, some denied,
     * or (before asking) that a rationale should be shown. A Dexter error is only logged.
     */
    public void checkPermissions(PermissionUtils.Callback cb, String... permissions) {
        Activity self = this;
        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted())
                            cb.onGranted(report.getGrantedPermissionResponses());
                        else
                            cb.onDenied(self, report.getDeniedPermissionResponses());
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                        cb.onRationale(self, requests, token);
                    }
                })
                .withErrorListener(error -> Timber.e("Permission request error: %s", error))
                .check();
    }

    /**
     * A task that succeeds when all the permissions are granted and fails with a
     * SecurityException naming the denied ones.
     */
    public Task<Void> requestPermission(String... permissions) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        checkPermissions(new PermissionUtils.Callback() {
            @Override
            public void onGranted(List<PermissionGrantedResponse> grantedPermissions) {
                source.trySetResult(null);
            }

            @Override
            public void onDenied(Activity activity, List<PermissionDeniedResponse> deniedPermissions) {
                List<String> names = new ArrayList<>();
                for (PermissionDeniedResponse response : deniedPermissions)
                    names.add(response.getPermissionName());
                source.trySetException(new SecurityException("Permission denied: " + names));
            }
        }, permissions);
        return source.getTask();
    }
}
