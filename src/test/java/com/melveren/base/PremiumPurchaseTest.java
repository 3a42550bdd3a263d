/*
 * Drives the premium button on the main screen's profile tab under Robolectric and checks the
 * result through the error dialog's text, the signed-in user's role and the stored WrzPurchase
 * rows. Each test signs a player in and binds the billing answer, paid or unpaid, before profile()
 * builds the activity and waits until it is ready. Clicks on premium_add then run the app's
 * billing code, and errorShown() waits for the fragment tagged "error_dialog" and reads its
 * message. Rows written by store() are what the next premium tap picks up when it tries to recover
 * a purchase.
 */
package com.melveren.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.material.tabs.TabLayout;
import com.melveren.R;
import com.melveren.WirzActivity;
import com.melveren.core.iab.IABHelper;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzPurchase;
import com.melveren.testing.BackEnd;
import com.melveren.testing.Player;
import com.melveren.util.ui.CustomDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Buying premium from the profile through the billing library and Play's billing stand-in, and
 * recovering a stored purchase through PurchaseManager and the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Runs once for the whole class, before any test, because every test signs in and then
        // waits on the back end.
        BackEnd.start();
    }

    @Test
    public void unpaidPurchaseFromTheProfileLeavesTheUserAtRoleZero() throws Exception {
        Player.signIn("buyer");
        // With false the bound billing answer is the unpaid one named by the test, and the tap
        // ends on the no-account error string.
        Player.bindPlayBilling(false);
        WirzActivity activity = profile();

        activity.findViewById(R.id.premium_add).performClick();

        assertEquals(activity.getString(R.string.error_billing_no_account), errorShown(activity));
        // role is boxed, so it is unboxed for the int comparison; 0 shows that the tap changed
        // nothing.
        assertEquals(0, (int) UserDao.getMe().role);
    }

    /**
     * The paid answer reaches onProductPurchased, where the signature check against the
     * placeholder license key refuses it; a purchase stored unsynced (as the app stores one that
     * passed the check) is recovered on the next premium tap, and the back end, checking it with
     * Play, makes the player premium.
     */
    @Test
    public void paidAnswerIsRefusedByTheCheckAndARecoveredPurchaseMakesThePlayerPremium() throws Exception {
        Player.signIn("buyer");
        Player.bindPlayBilling(true);
        WirzActivity activity = profile();

        activity.findViewById(R.id.premium_add).performClick();
        // The paid answer fails the signature check, so no purchase row is written (checked two
        // lines down) and the role is untouched.
        assertEquals("Invalid transaction", errorShown(activity));
        assertEquals(0, (int) UserDao.getMe().role);
        assertEquals(0, new Select().from(WrzPurchase.class).count());

        // The old dialog must go before the second tap, or errorShown() would find it again by its
        // tag and return its stale text.
        dismissError(activity);
        // The refused purchase's raw JSON and signature come from the billing library, so the
        // stored row carries data that billing really signed.
        TransactionDetails details = activity.billingProcessor.getPurchaseTransactionDetails(IABHelper.SKU_PREMIUM);
        store(details.purchaseInfo.responseData, details.purchaseInfo.signature);
        activity.findViewById(R.id.premium_add).performClick();

        assertEquals(activity.getString(R.string.iab_recover_success), errorShown(activity));
        // The recovery sets synced on the stored row; executeSingle returns that row because
        // store() wrote only one.
        assertTrue(((WrzPurchase) new Select().from(WrzPurchase.class).executeSingle()).synced);
        // The role change comes after the back end's own check, so it is awaited rather than
        // asserted at once.
        BackEnd.await(() -> UserDao.getMe().role == 1);
    }

    @Test
    public void recoveringAPurchasePlayDidNotSignIsRefusedByTheBackEnd() throws Exception {
        Player.signIn("buyer");
        Player.bindPlayBilling(false);
        WirzActivity activity = profile();
        // A hand-written purchase JSON with a fixed signature string that billing never produced;
        // the back end rejects it, and the tap shows the recover-error string.
        store("{\"productId\":\"" + IABHelper.SKU_PREMIUM + "\",\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl");

        activity.findViewById(R.id.premium_add).performClick();

        assertEquals(activity.getString(R.string.error_iab_recover), errorShown(activity));
        assertEquals(0, (int) UserDao.getMe().role);
    }

    /**
     * Writes one purchase row in the shape the app stores: pid is the hash of the JSON, identifier
     * is the premium SKU, and the transaction id is fixed. synced is not set here, and the
     * recovery path is what sets it.
     */
    private static void store(String json, String signature) {
        WrzPurchase purchase = new WrzPurchase();
        purchase.pid = IABHelper.hashString(json);
        purchase.identifier = IABHelper.SKU_PREMIUM;
        purchase.transactionId = "GPA.1";
        purchase.jsonPurchase = json;
        purchase.signedJsonPurchase = signature;
        purchase.save();
    }

    /** The main screen on its profile tab, once the billing library has bound its service. */
    private static WirzActivity profile() throws Exception {
        // setup() takes the activity through create, start and resume; the profile is the tab at
        // index 1.
        WirzActivity activity = Robolectric.buildActivity(WirzActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.wirz_tabs)).getTabAt(1).select();
        // The wait needs both the base class's private initialized flag, read by reflection, and
        // the premium button present in the view tree, so that no click lands early.
        Field initialized = BaseActionBarActivity.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        BackEnd.await(() -> {
            try {
                return initialized.getBoolean(activity) && activity.findViewById(R.id.premium_add) != null;
            } catch (IllegalAccessException e) {
                // The checked exception must be handled inside the lambda, and it becomes a test
                // failure.
                throw new AssertionError(e);
            }
        });
        return activity;
    }

    private static String errorShown(WirzActivity activity) throws Exception {
        // The dialog is shown asynchronously, so the fragment is awaited before its invite_message
        // TextView is read.
        BackEnd.await(() -> activity.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);
        CustomDialog dialog = (CustomDialog) activity.getSupportFragmentManager().findFragmentByTag("error_dialog");
        return ((TextView) dialog.getDialog().findViewById(R.id.invite_message)).getText().toString();
    }

    private static void dismissError(WirzActivity activity) {
        ((CustomDialog) activity.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismissNow();
        // Idles the main looper so the dismissal, and anything it posts, finishes before the next
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
