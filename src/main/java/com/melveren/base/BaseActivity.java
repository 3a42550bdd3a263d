/*
 * Base activity for the app's screens. It builds on the arsenal library's activity and adds
 * system-bar helpers, keyboard hiding, up-navigation and a permission check wrapper. The
 * translucency queries read window flags only once and then return the cached answer. The
 * SystemBarTintManager is created lazily and shared by the height and navigation-bar queries.
 * checkPermissions forwards the Dexter results to a PermissionUtils callback.
 */
package com.melveren.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.melveren.androidarsenal.core.PermissionUtils;
import com.melveren.ui.game.interfaces.IDialogCallback;

import java.util.List;

public abstract class BaseActivity extends com.melveren.androidarsenal.android.base.BaseActivity implements IDialogCallback {

    protected Bundle mResultBundle = null;

    protected boolean isVisible;
    protected MaterialDialog indeterminateDialog;
    protected boolean mTranslucentStatusSet;
    protected boolean mTranslucentStatus;
    protected boolean mTranslucentNavigationSet;
    protected boolean mTranslucentNavigation;
    protected SystemBarTintManager mSystemBarTint;

    /**
     * Passing false leaves the status bar unchanged; there is no path here that undoes
     * translucency.
     */
    public void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            StatusBarUtil.setTranslucent(this, 102);
        }
    }

    public void setNavigationBarTranslucent(boolean makeTranslucent) {
        // Does nothing below API 21, whichever value is passed.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        if (makeTranslucent) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Goes through getSystemBarTint, so the first call creates the tint manager.
     */
    public int getStatusBarHeight() {
        return getSystemBarTint().getConfig().getStatusBarHeight();
    }

    public int getNavigationBarHeight() {
        return getSystemBarTint().getConfig().getNavigationBarHeight();
    }

    /**
     * Created on first use and reused afterwards, so all the bar queries read the same
     * configuration.
     */
    public SystemBarTintManager getSystemBarTint() {
        if (mSystemBarTint == null) {
            mSystemBarTint = new SystemBarTintManager(this);
        }
        return mSystemBarTint;
    }

    /**
     * The answer is computed from the window flags on the first call and cached. Flag changes made
     * later are not reflected.
     */
    public boolean hasTranslucentStatusBar() {
        // Below API 19 the cached answer is always false.
        if (!mTranslucentStatusSet) {
            mTranslucentStatus = false;
            if (Build.VERSION.SDK_INT >= 19) {
                mTranslucentStatus = (getWindow().getAttributes().flags &
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            mTranslucentStatusSet = true;
        }
        return mTranslucentStatus;
    }

    /**
     * Cached like hasTranslucentStatusBar. Below API 19 the field keeps its default false, yet it
     * is still marked as computed.
     */
    public boolean hasTranslucentNavigation() {
        if (!mTranslucentNavigationSet) {
            SystemBarTintManager.SystemBarConfig config = getSystemBarTint().getConfig();
            if (Build.VERSION.SDK_INT >= 19) {
                // Translucent only if the flag is set and a bottom navigation bar is present
                mTranslucentNavigation = (getWindow().getAttributes().flags &
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                        && config.hasNavigtionBar() && config.isNavigationAtBottom() &&
                        config.getNavigationBarHeight() > 0;
            }
            mTranslucentNavigationSet = true;
        }
        return mTranslucentNavigation;
    }

    /**
     * Stores the bundle in mResultBundle; being final, subclasses can't change how it is stored.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    /**
     * The view only supplies the window token; any view attached to this window will do.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Returns true on every path. Without a manifest parent it either rebuilds a stack from
     * defaultParent (task root) or falls back to Back.
     */
    protected boolean onHomeUpNavigation(Class defaultParent) {
        // Retrieve parent activity from AndroidManifest.
        Intent intent = NavUtils.getParentActivityIntent(this);

        // The manifest declares no parent here, so where up leads depends on whether this activity
        // is the task root.
        if (intent == null) {
            // No parent defined in manifest. This indicates the activity may be used by
            // in multiple flows throughout the app and doesn't have a strict parent. In
            // this case the navigation up button should react in a default manner.

            if (isTaskRoot()) {
                ComponentName componentName = new ComponentName(this, defaultParent);
                try {
                    if (NavUtils.getParentActivityName(this, componentName) == null) {
                        /* Parent Intent for Home/top level Activity */
                        intent = Intent.makeMainActivity(componentName);
                    } else {
                        intent = new Intent().setComponent(componentName);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(intent)
                            .startActivities();
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("TEST", "getParentActivityIntent: bad parentActivityName in manifest");
                }
                return true;
            }
            onBackPressed();
            return true;
        }

        // A new task is built when up would leave the current task or nothing lies below;
        // otherwise up returns to the existing parent with CLEAR_TOP.
        if (NavUtils.shouldUpRecreateTask(this, intent) || isTaskRoot()) {
            // This activity is part of a different task or is the root activity of the app.
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(intent)
                    .startActivities();
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavUtils.navigateUpTo(this, intent);
        }
        return true;
    }

    /**
     * Requests all the given permissions together and reports one outcome through cb; cb may be
     * null.
     */
    public final void checkPermissions(PermissionUtils.Callback cb, String... permissions) {

        // Captured so the anonymous listeners can pass the activity; inside them, `this` refers to
        // the listener.
        BaseActivity self = this;

        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted or not
                        if (report.areAllPermissionsGranted()) {

                            // Called only when every requested permission is granted, with the
                            // granted responses.
                            if (cb != null) {
                                cb.onGranted(report.getGrantedPermissionResponses());
                            }

                        } else {

                            // A single denial sends the denied responses to onDenied; onGranted is
                            // not called in that case.
                            if (cb != null) {
                                cb.onDenied(self, report.getDeniedPermissionResponses());
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                        // The callback then owns the token and must continue or cancel the
                        // request.
                        if (cb != null) {
                            cb.onRationale(self, permissions, token);
                        } else {
                            // With no callback the request continues at once, so the permission
                            // flow does not stall waiting on the token.
                            token.continuePermissionRequest();
                        }
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                // Dexter errors reach the user only as a long toast containing the error text; cb
                // is not notified.
                Toast.makeText(BaseActivity.this, "There was an error: " + error.toString(), Toast.LENGTH_LONG).show();
            }
        }).check();
    }
}
