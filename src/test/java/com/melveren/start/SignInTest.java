/*
 * Drives the sign-in screen's flows end to end under Robolectric. Each test builds the real
 * activities, types into their fields and clicks their buttons, then pumps the main looper through
 * BackEnd.await until the answer from the local back end has changed the screen, the preferences
 * or the database. Moves to the next screen are checked with awaitStarted, which drains the
 * shadow's queue of started intents. Errors are read back from EditText errors or, through
 * dialogMessage, from the dialog fragment tagged error_dialog or exit_dialog. Accounts come from
 * signUp, and unique() keeps names apart because all tests share one back end per JVM.
 */
package com.melveren.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.activeandroid.query.Select;

import com.melveren.ForgotActivity;
import com.melveren.PPActivity;
import com.melveren.R;
import com.melveren.SignInActivity;
import com.melveren.StrikeActivity;
import com.melveren.WebActivity;
import com.melveren.WirzActivity;
import com.melveren.database.daos.UserDao;
import com.melveren.api.APIErrorHandler;
import com.melveren.api.BaseConfiguration;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.auth.AuthManager;
import com.melveren.api.forgot.ForgotManager;
import com.melveren.api.user.UserClient;
import com.melveren.api.user.UserManager;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.model.WrzUser;
import com.melveren.socialapi.persistence.SocialConnection;
import com.melveren.testing.BackEnd;
import com.melveren.ui.game.GameFragment;
import com.melveren.ui.help.HelpActivity;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.TokenUtils;

import org.jdeferred.impl.DeferredObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start jobs: sign-in, registration, password reset, terms and tutorial, and the way to the
 * home screen, driven through the screens against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Suffix counter for unique(); it is static, so it keeps growing across the tests of one JVM
     * where the time part alone could repeat.
     */
    private static int count;

    /**
     * BackEnd.start creates the server only on its first call and reuses it afterwards, so every
     * test here shares one back end and needs fresh names from unique().
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    @Test
    public void registerThenHome() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be clicked at once.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.register_container).performClick();
        String name = unique();
        type(signIn, R.id.register_username_et, name);
        type(signIn, R.id.register_email_et, name + "@wirz.it");
        type(signIn, R.id.register_password_et, "secret1");
        // The sign-up goes over HTTP, so nothing has changed yet when performClick returns;
        // awaitStarted pumps the looper until the answer is handled.
        signIn.findViewById(R.id.register_signup_button).performClick();

        // The captured Intent is used to build the next screen, so StrikeActivity gets the same
        // extras the app gave it.
        Intent strike = awaitStarted(signIn, StrikeActivity.class);
        assertNotNull(prefs().getString("wirzAccessToken", null));

        StrikeActivity strikeActivity = Robolectric.buildActivity(StrikeActivity.class, strike).setup().get();
        // Once WirzActivity has been started, UserDao.getMe() must already hold the user row with
        // the name typed at registration.
        Intent home = awaitStarted(strikeActivity, WirzActivity.class);
        assertEquals(name, WrzUserName());

        WirzActivity wirz = Robolectric.buildActivity(WirzActivity.class, home).setup().get();
        // Idling lets queued fragment transactions commit; without it the container could still be
        // empty when inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wirz.getSupportFragmentManager().findFragmentById(R.id.wirz_container) instanceof GameFragment);
        // The home's sync stores the game configuration's bonus and combo tables on the user.
        BackEnd.await(() -> UserDao.getMe().descriptionRange != null && UserDao.getMe().accessExpire != null);
    }

    /**
     * The account is created with secret1 and the login uses another password, so the rejection
     * must show as the ERR_412 text and leave no token stored.
     */
    @Test
    public void wrongPasswordShowsError() throws Exception {
        String name = unique();
        signUp(name, "secret1");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.signin_login_button).performClick();
        type(signIn, R.id.login_email_et, name + "@wirz.it");
        type(signIn, R.id.login_password_et, "wrong1");
        signIn.findViewById(R.id.login_button).performClick();

        // dialogMessage stays null until the fragment exists and has built its Dialog, so this
        // waits for both.
        BackEnd.await(() -> dialogMessage(signIn, "error_dialog") != null);
        assertEquals(signIn.getString(R.string.ERR_412), dialogMessage(signIn, "error_dialog"));
        assertNull(prefs().getString("wirzAccessToken", null));
    }

    /**
     * The first three checks are asserted right after the click with no await, so they are decided
     * on the device; the last three need the server's answer and are awaited.
     */
    @Test
    public void registerChecks() throws Exception {
        String taken = unique();
        signUp(taken, "secret1");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.register_container).performClick();
        EditText username = signIn.findViewById(R.id.register_username_et);
        EditText email = signIn.findViewById(R.id.register_email_et);
        EditText password = signIn.findViewById(R.id.register_password_et);

        signIn.findViewById(R.id.register_signup_button).performClick();
        // getError returns a CharSequence that need not be a String, so it is converted before it
        // is compared with the resource text.
        assertEquals(signIn.getString(R.string.mandatory_field), String.valueOf(username.getError()));

        username.setText("abc");
        signIn.findViewById(R.id.register_signup_button).performClick();
        assertEquals(signIn.getString(R.string.mandatory_field), String.valueOf(password.getError()));

        password.setText("secret1");
        signIn.findViewById(R.id.register_signup_button).performClick();
        // With username and password filled, the three-letter name gets the invalid-characters
        // message, still without any waiting.
        assertEquals(signIn.getString(R.string.error_username_invalid_characters), String.valueOf(username.getError()));

        // The server's answers: 102 (invalid e-mail), 144 (e-mail taken), 110 (username taken)
        username.setText(unique());
        // This malformed address is not stopped on the device here, so its error is awaited; the
        // answer sets both the field error and the dialog text.
        email.setText("not-a-mail");
        signIn.findViewById(R.id.register_signup_button).performClick();
        BackEnd.await(() -> email.getError() != null);
        assertEquals(signIn.getString(R.string.error_mail_invalid), String.valueOf(email.getError()));
        assertEquals(signIn.getString(R.string.error_mail_invalid), dialogMessage(signIn, "error_dialog"));

        // The e-mail of the account made at the start is reused with a still-fresh username, so
        // only the e-mail conflict can be reported.
        email.setText(taken + "@wirz.it");
        signIn.findViewById(R.id.register_signup_button).performClick();
        String exists = signIn.getString(R.string.error_mail_exists_simple);
        BackEnd.await(() -> exists.equals(String.valueOf(email.getError())));

        // The conflict is swapped: the taken username with a fresh e-mail.
        username.setText(taken);
        email.setText(unique() + "@wirz.it");
        signIn.findViewById(R.id.register_signup_button).performClick();
        String nameExists = signIn.getString(R.string.error_username_exists_simple);
        BackEnd.await(() -> nameExists.equals(String.valueOf(username.getError())));
    }

    @Test
    public void signupWithoutAnswerShowsTheSignupError() throws Exception {
        // Nothing listens on the freed port, so the sign-up request fails without a response body.
        int port;
        // Port 0 lets the system pick a free port; try-with-resources closes the socket at once,
        // leaving nobody listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Only UserClient is re-initialised with the dead port, and the registration request below
        // then fails to connect.
        UserClient.getInstance().init(new BaseConfiguration("http://127.0.0.1:" + port),
                APIErrorHandler.getInstance(RuntimeEnvironment.getApplication()), null);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.register_container).performClick();
        String name = unique();
        type(signIn, R.id.register_username_et, name);
        type(signIn, R.id.register_email_et, name + "@wirz.it");
        type(signIn, R.id.register_password_et, "secret1");
        signIn.findViewById(R.id.register_signup_button).performClick();

        EditText username = signIn.findViewById(R.id.register_username_et);
        String error = signIn.getString(R.string.error_signup);
        // With no error code to map, the screen falls back to the generic error_signup text, both
        // on the username field and in the dialog.
        BackEnd.await(() -> error.equals(String.valueOf(username.getError())));
        assertEquals(error, dialogMessage(signIn, "error_dialog"));
    }

    @Test
    public void storedTokenSkipsToHome() {
        // Any non-null token is enough: the check follows setup() directly, with no await, so the
        // screen decides from the stored token alone.
        prefs().edit().putString("wirzAccessToken", "stored").apply();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();

        // getNextStartedActivity pops the oldest started intent, so WirzActivity must be the first
        // screen started.
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(WirzActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signIn.isFinishing());
    }

    /**
     * The empty and malformed addresses are asserted with no await, so the forgot form rejects
     * them on the device; only the well-formed address of an existing account is sent and answered
     * in exit_dialog.
     */
    @Test
    public void resetMailRequest() throws Exception {
        String name = unique();
        signUp(name, "secret1");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.signin_login_button).performClick();
        signIn.findViewById(R.id.forgot_button).performClick();
        EditText email = signIn.findViewById(R.id.forgot_email_et);

        signIn.findViewById(R.id.forgot_recover_button).performClick();
        assertEquals(signIn.getString(R.string.mandatory_field), String.valueOf(email.getError()));
        email.setText("not-a-mail");
        signIn.findViewById(R.id.forgot_recover_button).performClick();
        assertEquals(signIn.getString(R.string.error_mail_invalid), String.valueOf(email.getError()));

        email.setText(name + "@wirz.it");
        signIn.findViewById(R.id.forgot_recover_button).performClick();
        String sent = signIn.getString(R.string.forgot_email_success);
        BackEnd.await(() -> sent.equals(dialogMessage(signIn, "exit_dialog")));
    }

    /**
     * Reads the reset token from the mail printed by the back end, opens it through the wirz
     * forgot link, sets a new password and proves it by signing in with it through AuthManager.
     */
    @Test
    public void forgotFromDeepLink() throws Exception {
        String name = unique();
        signUp(name, "secret1");
        String token = resetToken(name + "@wirz.it");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wirz://forgot/" + token))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest's intent filter, with the
        // BROWSABLE category a browser link carries, instead of only building ForgotActivity by
        // hand.
        String target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name;
        assertEquals(ForgotActivity.class.getName(), target);

        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, link).setup().get();
        type(forgot, R.id.reset_password_et, "newpass1");
        forgot.findViewById(R.id.reset_button).performClick();
        awaitStarted(forgot, SignInActivity.class);
        // A successful reset returns to SignInActivity with a toast; ShadowToast keeps the latest
        // one for this check.
        assertEquals(forgot.getString(R.string.forgot_password_success), ShadowToast.getTextOfLatestToast());

        DeferredObject<WrzUserDTO, Throwable, Void> login = new DeferredObject<>();
        new AuthManager().auth(login, BaseRestAdapter.BACKGROUND, name + "@wirz.it", "newpass1");
        // isPending turns false on either outcome; isResolved then tells success from rejection.
        BackEnd.await(() -> !login.isPending());
        assertTrue(login.isResolved());
    }

    @Test
    public void termsLinksOpenWebActivity() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.terms_and_condition).performClick();
        // Building WebActivity at the end is itself the check: the test passes as long as that
        // setup does not throw.
        PPActivity pp = Robolectric.buildActivity(PPActivity.class, awaitStarted(signIn, PPActivity.class)).setup().get();

        TextView terms = pp.findViewById(R.id.privacy_terms_tv);
        // The links live as ClickableSpan objects in the TextView's Spanned text, so the first
        // one's onClick is called directly with the view.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertTrue(links.length > 0);
        links[0].onClick(terms);

        Robolectric.buildActivity(WebActivity.class, awaitStarted(pp, WebActivity.class)).setup();
    }

    @Test
    public void helpOnFirstRun() throws Exception {
        // On this preference store SignInActivity starts HelpActivity by itself, which
        // awaitStarted picks up without any click.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, awaitStarted(signIn, HelpActivity.class)).setup().get();
        // Pages through the tutorial one click at a time; the activity finishes itself after its
        // last page, which ends the loop.
        while (!help.isFinishing()) {
            help.findViewById(R.id.help_next).performClick();
        }
        assertTrue(prefs().getBoolean("helpConsumed", false));

        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // With helpConsumed set and no token stored, a second launch starts neither the tutorial
        // nor the home screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void googleSignUpThenSignIn() throws Exception {
        String name = unique();
        // Adds a device account of type com.google to the shadow AccountManager; the Google button
        // works from the accounts found there.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(name + "@gmail.com", "com.google"));
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.signin_google_button).performClick();

        // A first Google sign-in for a new account asks for a username in username_dialog before
        // going on; third_btn confirms it.
        BackEnd.await(() -> signIn.getSupportFragmentManager().findFragmentByTag("username_dialog") != null);
        DialogFragment dialog = (DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("username_dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.username_met)).setText(name);
        dialog.getDialog().findViewById(R.id.third_btn).performClick();
        awaitStarted(signIn, StrikeActivity.class);
        assertNotNull(prefs().getString("wirzAccessToken", null));

        // Only the token is removed, so the second screen shows the sign-in buttons instead of
        // skipping home, and the known account goes straight on without the dialog.
        prefs().edit().remove("wirzAccessToken").apply();
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        again.findViewById(R.id.signin_google_button).performClick();
        awaitStarted(again, StrikeActivity.class);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("username_dialog"));
        assertNotNull(prefs().getString("wirzAccessToken", null));
    }

    @Test
    public void googleWithoutAccountStoresNothing() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.signin_google_button).performClick();
        // Idling lets any work the click posted run before nothing is asserted: no
        // SocialConnection row and no token.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(new Select().from(SocialConnection.class).executeSingle());
        assertNull(prefs().getString("wirzAccessToken", null));
    }

    // ---------------------------------------------------------------- helpers

    private static String unique() {
        // Example: a nanoTime of 12345678901 gives 678901, so with count 3 the name is pl6789013;
        // the modulo keeps names short and count separates calls that land on the same time value.
        return "pl" + (System.nanoTime() % 1_000_000) + (count++);
    }

    private static SharedPreferences prefs() {
        // Default preferences of the Robolectric application, the store the tests read
        // wirzAccessToken and helpConsumed from.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The cast is unchecked: the id must belong to an EditText in the current layout, or this
     * throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String WrzUserName() {
        // Throws a NullPointerException when no user row is stored yet, so it is only called after
        // StrikeActivity has moved on.
        return com.melveren.database.daos.UserDao.getMe().username;
    }

    /** Signs a player up through the app's own UserManager, e-mail <name>@wirz.it. */
    private static void signUp(String name, String password) throws Exception {
        WrzUser user = new WrzUser();
        user.username = name;
        user.email = name + "@wirz.it";
        user.password = password;
        // The entity goes through DtoEntityAdapter so the request has the shape the app builds,
        // with two freshly generated uids for its last two arguments.
        WrzUserDTO dto = DtoEntityAdapter.createUserDTOFromEntity(user, null, null, null, null,
                TokenUtils.generateUid(), TokenUtils.generateUid());
        DeferredObject<WrzUserDTO, Throwable, Void> created = new DeferredObject<>();
        new UserManager().createUser(created, BaseRestAdapter.BACKGROUND, dto);
        BackEnd.await(() -> !created.isPending());
        // Fails the test if the server rejected the account, for example a duplicate name.
        assertTrue(created.isResolved());
    }

    /** Asks for the reset mail and reads the link's id from the stand-in's printed mail. */
    private static String resetToken(String email) throws Exception {
        // System.out is swapped only while the request runs, so the printed mail lands in the
        // buffer; finally restores it even when await throws.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            DeferredObject<Object, Throwable, Void> sent = new DeferredObject<>();
            new ForgotManager().forgot(sent, BaseRestAdapter.BACKGROUND, email);
            BackEnd.await(() -> !sent.isPending());
        } finally {
            System.setOut(out);
        }
        // Pattern.quote keeps the address's dots literal; the run of non-space characters after
        // the colon is taken as the token, and a missing line fails the assertion.
        Matcher m = Pattern.compile("Password reset for " + Pattern.quote(email) + ": (\\S+)").matcher(mail.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    private static Intent awaitStarted(Activity from, Class<? extends Activity> type) throws Exception {
        // The match is kept in a one-element array because the lambda cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        BackEnd.await(() -> {
            // Each round pops started intents and drops those for other classes, so an earlier
            // intent such as the help screen does not block the search.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                // Implicit intents have no component and are skipped.
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Reads the invite_message text of the dialog fragment with the tag; null means the fragment
     * or its Dialog does not exist yet, which callers treat as not shown.
     */
    public static String dialogMessage(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null || dialog.getDialog() == null) {
            return null;
        }
        return String.valueOf(((TextView) dialog.getDialog().findViewById(R.id.invite_message)).getText());
    }
}
