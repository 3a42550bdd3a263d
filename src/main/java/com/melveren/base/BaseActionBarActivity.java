/*
 * Base activity that joins per-screen lifecycle wiring with in-app billing. onResume/onPause
 * register it on EventBus, so only the resumed activity reacts to API, logout and tracking events.
 * onStart/onStop pair connectivity and tracking registration. Purchases go through the
 * BillingProcessor, are stored locally as WrzPurchase rows, and are posted to the server through
 * PurchaseManager. The `synced` and `consumed` flags on those rows decide whether a new purchase
 * may start and what recovery must resend or consume. Error, loading and sign-out UI is shared by
 * all subclasses.
 */
package com.melveren.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.activeandroid.query.Select;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melveren.App;
import com.melveren.R;
import com.melveren.SignInActivity;
import com.melveren.androidarsenal.utils.AppEvent;
import com.melveren.androidarsenal.core.SecureUtils;
import com.melveren.api.ApiEvent;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.purchase.PurchaseManager;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.core.iab.IABHelper;
import com.melveren.core.iab.interfaces.IWrzIABCallback;
import com.melveren.core.iab.model.IABSingleProductModel;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzPurchase;
import com.melveren.model.WrzUser;
import com.melveren.socialapi.event.TrackingEvent;
import com.melveren.ui.loading.LoadingDialogFragment;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import retrofit.RetrofitError;

/**
 * Implements the connectivity listener, the billing handler and the in-app billing callback, so
 * this activity is the target of all three.
 */
public abstract class BaseActionBarActivity extends BaseActivity implements ConnectivityChangeListener, BillingProcessor.IBillingHandler, IWrzIABCallback {

    /**
     * Created in onCreate and released in onDestroy; purchase, consume and validation calls go
     * through it.
     */
    protected BillingProcessor billingProcessor;
    private SecureUtils secureUtils;
    private CustomDialog dialog;
    private LoadingDialogFragment loadingDialog;
    /**
     * Set only by onBillingInitialized; onProductSelected starts no purchase while it is false.
     */
    private boolean initialized = false;
    private PurchaseManager purchaseManager;
    protected WrzUserManager wrzUserManager;
    /**
     * Default shared preferences; the session token is read from and removed under the key
     * "wirzAccessToken".
     */
    protected SharedPreferences prefs;

    /**
     * Wraps the base context with ViewPump, so its inflation interceptors apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // Common method that called for all the activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; the window already exists at this point because the activity
        // is attached before onCreate.
        setStatusBarColor(R.color.colorSecondary);

        super.onCreate(savedInstanceState);

        secureUtils = new SecureUtils(this);
        wrzUserManager = new WrzUserManager();
        purchaseManager = new PurchaseManager();
        // The billing processor calls back into this activity through onBillingInitialized,
        // onProductPurchased and onBillingError.
        billingProcessor = new BillingProcessor(this,
                "YOUR_LICENSE_KEY",
                "YOUR_MERCHANT_ID", this);
        // Called only to obtain the helper with this context; the same instance is fetched again
        // in onProductPurchased to look up products.
        IABHelper.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A weak reference lets other code reach the current screen without keeping a finished
        // activity in memory.
        App.currentActivity = new WeakReference<>(this);
        // Any exception from register, such as one for a repeated registration, is discarded so
        // onResume continues.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        // Paired with the false written in onPause, so the flag is true only between resume and
        // pause.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("foreground", true).apply();

        // Handles deep-link data each time the activity resumes; handleDeepLink clears the data
        // afterwards, so it is not handled twice.
        handleDeepLink(getIntent());
    }

    /**
     * A logout (InfoActivity posts it once the server closed the session) forgets the token and
     * goes back to the sign-in screen.
     */
    @Subscribe
    public void onEvent(AppEvent event) {
        if (event.getCategory() == AppEvent.CATEGORY.LOGOUT) {
            signOut();
        }
    }

    /**
     * Forgets the session and goes back to the sign-in screen.
     */
    private void signOut() {
        // Removing the token is what makes the FLOW branch of onEvent(ApiEvent) skip later
        // sign-outs.
        prefs.edit().remove("wirzAccessToken").apply();
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the sign-in screen can't
        // return to a signed-in screen.
        startActivity(new Intent(this, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        // Entering action mode can change the status bar, so the secondary colour is applied
        // again.
        setStatusBarColor(R.color.colorSecondary);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration here and unregistration in onStop keep connectivity callbacks limited to
        // the visible activity.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
        // TRACK here is matched by UNTRACK in onStop, with the same activity and tracker list.
        EventBus.getDefault().post(new TrackingEvent(TrackingEvent.ACTION.TRACK, this, App.trackers));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregistering on pause means API and logout events are handled only by a resumed
        // activity; a failure to unregister is discarded.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("foreground", false).apply();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the registration made in onStart.
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
        EventBus.getDefault().post(new TrackingEvent(TrackingEvent.ACTION.UNTRACK, this, App.trackers));
    }

    @Override
    protected void onDestroy() {
        // Releases the billing connection before the activity is torn down; it is null only if
        // onCreate never reached its creation.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    /**
     * method to set status bar colour having own colour value passed
     *
     * @param colorValue
     */
    protected void setStatusBarColor(@ColorRes int colorValue) {

        // Below Lollipop the window has no status-bar colour API, so the method does nothing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A real colour clears translucency and paints the bar. Passing
            // android.R.color.transparent instead turns on the translucent status flag, and no
            // colour is set.
            if (colorValue != android.R.color.transparent) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, colorValue));
            } else {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Hook for subclasses, called in onProductPurchased after the server accepted the purchase and
     * the product was consumed.
     */
    protected void onPurchaseSuccess() {

    }

    /**
     * Hook for subclasses with a toolbar progress view; onEvent(ApiEvent) passes View.VISIBLE or
     * View.INVISIBLE here.
     */
    public void setToolbarProgressVisibility(int visibility) {
    }

    // General admob request for the adview
    public AdRequest requestNewAd() {
        return new AdRequest.Builder().build();
    }

    // General admob request for the interstitials
    public InterstitialAd requestNewInsterstitial() {
        // Only the ad unit id is set; the caller must still load an ad into the returned object
        // before showing it.
        final InterstitialAd newInstiAd = new InterstitialAd(getApplicationContext());
        newInstiAd.setAdUnitId(getResources().getString(R.string.wirz_interstitial));
        return newInstiAd;
    }

    @Override
    public void showError(String title, String message) {
        // The dialog has no action buttons and can be cancelled; each call replaces the dialog
        // field with the newest error dialog.
        dialog = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(title)
                .withMessage(message)
                .withShowActions(false)
                .withShowFirstButton(false)
                .withShowSecondButton(false)
                .withShowThirdButton(false)
                .withCancelable(true)
                .build());

        dialog.show(getSupportFragmentManager(), "error_dialog");
    }

    public void showInternetError() {
        dialog = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getString(R.string.warning))
                .withMessage(getString(R.string.error_no_internet))
                .withShowActions(false)
                .withShowFirstButton(false)
                .withShowSecondButton(false)
                .withShowThirdButton(false)
                .withCancelable(true)
                .build());

        dialog.show(getSupportFragmentManager(), "internet_dialog");
    }

    /**
     * The API layer's events, received by the resumed activity: toolbar progress, failures shown
     * as an error dialog, and a forced sign-out that drops the stored token.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ApiEvent event) {
        switch (event.getAction()) {
            case UI:
                // SHOW_TOOLBAR_PROGRESS maps to VISIBLE; any other UI category hides the progress
                // with INVISIBLE.
                setToolbarProgressVisibility(event.getCategory() == ApiEvent.CATEGORY.SHOW_TOOLBAR_PROGRESS ? View.VISIBLE : View.INVISIBLE);
                break;
            case NETWORK:
                if (event.getCategory() == ApiEvent.CATEGORY.NETWORK_ERROR) {
                    showInternetError();
                } else {
                    // Uses the event's message when present, otherwise the generic error text.
                    showError(getString(R.string.error), event.getMsg() != null ? event.getMsg() : getString(R.string.error_generic_description));
                }
                break;
            case FLOW:
                // Signs out only while a token is stored. For example, two FLOW events in a row
                // open the sign-in screen once, because the first one removes the token.
                if (prefs.getString("wirzAccessToken", null) != null) {
                    signOut();
                }
                break;
        }
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {

    }

    /**
     * Passes the action and data to onDeepLink only when the intent carries data; intents without
     * data are ignored.
     */
    protected void handleDeepLink(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data != null) {

            onDeepLink(action, data);
            // Clears the data on the activity's own intent, so the next onResume, which passes
            // getIntent(), finds no data.
            getIntent().setData(null);
        }
    }

    protected void onDeepLink(String action, Uri data) {

    }

    /**
     * Returns true on every path, so the up press counts as handled even when navigation fails.
     */
    @Override
    protected boolean onHomeUpNavigation(Class defaultParent) {
        // Retrieve parent activity from AndroidManifest.
        Intent intent = NavUtils.getParentActivityIntent(this);

        if (intent == null) {
            // No parent defined in manifest. This indicates the activity may be used by
            // in multiple flows throughout the app and doesn't have a strict parent. In
            // this case the navigation up button should react in a default manner.

            if (isTaskRoot()) {
                // With no manifest parent and this activity at the task root, defaultParent
                // becomes the destination.
                ComponentName componentName = new ComponentName(this, defaultParent);
                try {
                    // If defaultParent has no parent of its own, it is launched as the main entry
                    // activity; otherwise a plain explicit intent is used.
                    if (NavUtils.getParentActivityName(this, componentName) == null) {
                        /* Parent Intent for Home/top level Activity */
                        intent = Intent.makeMainActivity(componentName);
                    } else {
                        intent = new Intent().setComponent(componentName);
                    }
                    // CLEAR_TOP, plus a back stack built from defaultParent's parent chain, starts
                    // a fresh task under the destination.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(intent)
                            .startActivities();
                } catch (PackageManager.NameNotFoundException e) {
                    // A bad parent name in the manifest is only logged; no navigation happens, but
                    // true is still returned.
                    Log.e("TEST", "getParentActivityIntent: bad parentActivityName in manifest");
                }
                return true;
            }
            // Not the task root and no manifest parent: the activity below in the stack is the
            // natural target, so up behaves like Back.
            onBackPressed();
            return true;
        }

        // The parent's back stack is rebuilt when up would cross into another task or when nothing
        // is under this activity.
        if (NavUtils.shouldUpRecreateTask(this, intent) || isTaskRoot()) {
            // This activity is part of a different task or is the root activity of the app.
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(intent)
                    .startActivities();
        } else {
            // Within the same task, CLEAR_TOP returns to the existing parent instance and finishes
            // the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavUtils.navigateUpTo(this, intent);
        }
        return true;
    }

    public void showLoadingDialog(boolean cancelable) {

        // Dismisses any previous dialog, shown or still pending, so only one loading dialog is shown at a time.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }

        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_LoadingDialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show(getSupportFragmentManager(), "DialogFragment");
        Log.v("TEST]", "SHOW");

    }

    /**
     * Nulls the field after dismissing, so calling this again is a no-op.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            Log.v("TEST]", "DISMISS");
            loadingDialog = null;
        }
    }

    /**
     * Finds stored purchases that are consumable but not yet consumed, and asks billing to consume
     * each one.
     */
    private void handleUnconsumedPurchases() {
        List<WrzPurchase> wrzPurchaseList = new Select().from(WrzPurchase.class)
                .where("consumed = ? AND consumable = ?", false, true).execute();

        for (WrzPurchase p : wrzPurchaseList) {
            // Marks a row consumed only when billing reports success; failed rows stay as they are
            // and are tried on the next recovery.
            if (billingProcessor.consumePurchase(p.identifier)) {
                p.consumed = true;
                p.save();
            }
        }
    }

    @Override
    public void onProductSelected(String identifier) {

        // Iterate between purchases and if we have at least one which is not synced
        // we dont't let go the user continue to purchase so we ask to synchronize them first :)

        List<WrzPurchase> purchases = new Select().from(WrzPurchase.class)
                .where("synced = ? AND identifier = ?", false, identifier).execute();

        // Any unsynced purchase of the same product blocks a new one and starts recovery instead.
        if (purchases.size() > 0) {
            onPurchaseRecoverRequested();
        } else {
            // Before onBillingInitialized has run, the selection does nothing, with no message to
            // the user.
            if (billingProcessor != null && initialized) {
                billingProcessor.purchase(this, identifier);
            }
        }
    }

    @Override
    public void onPurchaseRecoverRequested() {

        // Consumption is retried first, so the server sync below works from the same stored rows.
        handleUnconsumedPurchases();

        List<WrzPurchase> purchases = new Select().from(WrzPurchase.class)
                .where("synced = ?", false).execute();

        // Nothing unsynced means nothing to send; the user sees the nothing-to-recover message and
        // no request is made.
        if (purchases.size() == 0) {
            showError(getString(R.string.iab_recover), getString(R.string.iab_recover_nothing));
            return;
        }

        List<Deferred<WrzResponseDTO, RetrofitError, Object>> deferredList = new ArrayList<>(purchases.size());
        // One count per purchase. For example, with 3 unsynced purchases the latch starts at 3,
        // and only the callback that brings it to 0 shows a dialog.
        final CountDownLatch countDownLatch = new CountDownLatch(purchases.size());
        for (final WrzPurchase purchase : purchases) {

            final Deferred<WrzResponseDTO, RetrofitError, Object> deferred = new DeferredObject<>();
            deferred.promise().always(new AlwaysCallback<WrzResponseDTO, RetrofitError>() {
                @Override
                public void onAlways(Promise.State state, WrzResponseDTO resolved, RetrofitError rejected) {
                    // Counts down for every outcome, success or failure, so the latch reaches 0
                    // once each request has finished.
                    countDownLatch.countDown();

                    // Only a resolved request marks its own purchase synced; a rejected one stays
                    // unsynced for a later recovery.
                    if (state.equals(Promise.State.RESOLVED)) {
                        purchase.synced = true;
                        purchase.save();
                    }

                    // Report only once every request has completed
                    if (countDownLatch.getCount() == 0) {
                        // The dialog chosen depends only on the state of the request that finished
                        // last.
                        if (state.equals(Promise.State.REJECTED)) {
                            showError(getString(R.string.error), getString(R.string.error_iab_recover));
                        } else {
                            showError(getString(R.string.iab_recover), getString(R.string.iab_recover_success));
                            Log.e("API", "fetchAndSyncUser - onPurchaseRecoverRequested");
                            wrzUserManager.fetchAndSyncUser(prefs.getString("wirzAccessToken", null));
                        }
                    }
                }
            });

            deferredList.add(deferred);

            // Each unsynced purchase is posted on the background adapter with its stored JSON,
            // signature, pid and transaction id, using the stored token as the bearer value.
            purchaseManager.postPurchase(deferred, BaseRestAdapter.BACKGROUND,
                    purchase.jsonPurchase, purchase.signedJsonPurchase,
                    purchase.pid, purchase.transactionId,
                    "Bearer " + prefs.getString("wirzAccessToken", null));
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Called by the billing processor after a purchase. It stores the purchase once, posts it to
     * the server, and on success marks it synced, updates the user and consumes the product.
     */
    @Override
    public void onProductPurchased(String productId, final TransactionDetails details) {

        // Transactions that fail the billing processor's validation are neither stored nor posted.
        if (billingProcessor.isValidTransactionDetails(details)) {

            final IABSingleProductModel product = IABHelper.getInstance(this).getProduct(productId);
            // The pid is a hash of the purchase token and the response data, so the same
            // transaction always yields the same pid; this is what makes the lookup below find
            // earlier rows.
            final String pid = IABHelper.hashString(details.purchaseToken + details.purchaseInfo.responseData);
            WrzPurchase wrzPurchase = new Select().from(WrzPurchase.class).where("pid = ?", pid).executeSingle();
            // A new row starts as unsynced and unconsumed; an existing row keeps its flags.
            if (wrzPurchase == null) {
                wrzPurchase = new WrzPurchase();
                wrzPurchase.pid = pid;
                wrzPurchase.identifier = productId;
                wrzPurchase.synced = false;
                wrzPurchase.purchaseDate = details.purchaseTime;
                wrzPurchase.transactionId = details.orderId == null || details.orderId.length() == 0 ? "TestCazzone" : details.orderId;
                wrzPurchase.value = product.getValue();
                wrzPurchase.jsonPurchase = details.purchaseInfo.responseData;
                wrzPurchase.signedJsonPurchase = details.purchaseInfo.signature;
                wrzPurchase.consumed = false;
                wrzPurchase.consumable = product.isConsumable();
                wrzPurchase.save();
            }


            // A purchase already consumed and synced needs no new post, so only the user data is
            // refreshed.
            if (wrzPurchase.consumed && wrzPurchase.synced) {
                Log.e("API", "fetchAndSyncUser - onProductPurchased");

                wrzUserManager.fetchAndSyncUser(prefs.getString("wirzAccessToken", null));
                return;
            }

            // Saves the row again before posting; it is unchanged at this point whether it was
            // just created or found.
            wrzPurchase.save();

            DeferredObject<WrzResponseDTO, RetrofitError, Double> deferred = new DeferredObject<>();
            purchaseManager.postPurchaseObject(deferred,
                    BaseRestAdapter.FOREGROUND,
                    wrzPurchase.jsonPurchase,
                    wrzPurchase.signedJsonPurchase,
                    wrzPurchase.pid,
                    wrzPurchase.transactionId,
                    "Bearer " + prefs.getString("wirzAccessToken", null));

            // On success the row is looked up again by pid, so the update goes to the stored
            // record even if the local object is stale.
            deferred.promise().then(result -> {
                final WrzPurchase givenPurchase = new Select().from(WrzPurchase.class).where("pid = ?", pid).executeSingle();
                if (givenPurchase != null) {
                    givenPurchase.synced = true;
                    givenPurchase.save();
                }

                // Update user data
                WrzUser me = UserDao.getMe();
                // Sets the local user's role to 1 right away, before fetchAndSyncUser brings back
                // the server's copy.
                me.role = 1;
                me.save();

                Log.e("API", "fetchAndSyncUser - postPurchaseObject");
                wrzUserManager.fetchAndSyncUser(prefs.getString("wirzAccessToken", null));

                // Consumption happens only after the server accepted the purchase; if posting
                // fails, the product stays unconsumed and the row unsynced.
                billingProcessor.consumePurchase(productId);

                onPurchaseSuccess();

            }).fail(result -> {
                // Shows the server's message when the error body parses as a WrzResponseDTO,
                // otherwise the Retrofit error's own message.
                WrzResponseDTO wrzResponseDTO = (WrzResponseDTO) result.getBodyAs(WrzResponseDTO.class);
                String message = wrzResponseDTO != null ? wrzResponseDTO.getMessage() : result.getMessage();
                showError(getString(R.string.error), message);
            });
        } else {
            // Failed validation shows a fixed "Invalid transaction" text.
            showError(getString(R.string.error), "Invalid transaction");
        }
    }

    /**
     * Unblocks onProductSelected, which refuses to start a purchase until this has run.
     */
    @Override
    public void onBillingInitialized() {
        initialized = true;
    }

    /**
     * A throwable with a message wins; otherwise the numeric code decides which dialog, if any, is
     * shown.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (error != null && error.getMessage() != null) {
            showError(getString(R.string.error), error.getMessage());
        } else {
            switch (errorCode) {
                // Code 1 is handled silently, with no dialog.
                case 1:
                    break;
                // Code 101 gets a dedicated message.
                case 101:
                    showError(getString(R.string.error), getString(R.string.error_billing_no_account));
                    break;
                // Any other code is shown as its bare number, for example "7".
                default:
                    showError(getString(R.string.error), errorCode + "");
            }
        }
    }
}
