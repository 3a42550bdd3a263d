/*
 * Runs the sign-in screen, which offers email/password login, social login, email registration and
 * password reset, each in its own container with one shown at a time. If an access token is
 * already stored under "wirzAccessToken", it forwards straight to WirzActivity and skips all
 * setup. Each network action creates a jdeferred DeferredObject, hands it to a manager along with
 * a foreground or background flag, and reacts to its promise. A successful sign-in stores the
 * token in default shared preferences and opens StrikeActivity. When a social sign-in fails with a
 * response body, signin may open ChooseUsernameDialog, whose onUsernameSet callback creates the
 * user and calls signin again.
 */
package com.melveren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.api.ApiEvent;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.auth.AuthManager;
import com.melveren.api.connection.ConnectionManager;
import com.melveren.api.forgot.ForgotManager;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.commons.v1.base.WrzBaseDTO;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzConnectionDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.model.WrzUser;
import com.melveren.socialapi.interfaces.ISocialListener;
import com.melveren.socialapi.manager.FacebookManager;
import com.melveren.socialapi.manager.GoogleManager;
import com.melveren.socialapi.persistence.SocialConnection;
import com.melveren.ui.authentication.ChooseUsernameDialog;
import com.melveren.ui.authentication.IUsernameCallback;
import com.melveren.ui.help.HelpActivity;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.TokenUtils;
import com.melveren.util.WrzEditText;
import com.melveren.util.WrzTextView;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.jdeferred.impl.DeferredObject;

import retrofit.RetrofitError;

/**
 * Implements IUsernameCallback so that the ChooseUsernameDialog opened from signin can report the
 * chosen name back through onUsernameSet.
 */
public class SignInActivity extends BaseActionBarActivity implements IUsernameCallback {
    public static final String TAG = SignInActivity.class.toString();

    private Button loginButton;
    private Button signinBtn;
    private Button registerBtn;
    private Button forgotButton;
    private WrzEditText loginEmailEt;
    private WrzEditText loginPasswordEt;
    private WrzEditText registerEmailEt;
    private WrzEditText registerUsernameEt;
    private WrzEditText registerPasswordEt;
    private WrzEditText forgotEmailEt;
    private Button facebookBtn;
    private Button googleBtn;
    private ConnectionManager connectionManager;
    private AuthManager authManager;
    private UserManager userManager;
    /**
     * Default shared preferences holding these keys: wirzAccessToken, latest_email_used, vibrate,
     * aptic, helpConsumed, emailUserId and emailAccessToken.
     */
    private SharedPreferences prefs;
    /**
     * True while the first (signin) container is shown. Opening login or register sets it false,
     * and onBackPressed uses it to choose between returning to that container and finishing.
     */
    private boolean main;

    // Views
    private View signinSigninContainer;
    private View signinLoginContainer;
    private View signinRegisterContainer;
    private View signinForgotContainer;
    private WrzTextView tc;
    private RelativeLayout registerContainer;
    private WrzTextView registerText;
    private WrzTextView registerSubtitle;
    private WrzTextView registerTitle;
    private WrzTextView registerTextButton;
    private WrzTextView forgotText;
    private WrzTextView forgotTextButton;
    private WrzTextView forgotTitle;
    private WrzTextView forgotSubtitle;
    private WrzTextView forgotDescription;

    private ProgressBar bar;

    @Override
    public void setToolbarProgressVisibility(int visibility) {
        if (bar != null) {
            bar.setVisibility(visibility);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation for this activity passes
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_activity);

        // The preferences and the managers are created before the token check, so they exist even
        // when onCreate returns early.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        connectionManager = new ConnectionManager();
        authManager = new AuthManager();
        userManager = new UserManager();

        // Already signed in: go straight to the main screen
        if (prefs.getString("wirzAccessToken", null) != null) {
            Intent intent = new IntentBuilder().context(this).activity(WirzActivity.class).build();
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from WirzActivity
            // does not return here. finish and return then skip all view setup, which leaves every
            // view field null.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
            return;
        }

        main = true;

        ((TextView) findViewById(R.id.signin_slogan_tv)).setTypeface(App.rexbold);

        signinSigninContainer = findViewById(R.id.signin_signin_container);
        signinLoginContainer = findViewById(R.id.signin_login_container);
        signinRegisterContainer = findViewById(R.id.signin_register_container);
        signinForgotContainer = findViewById(R.id.signin_forgot_container);
        tc = findViewById(R.id.terms_and_condition);
        tc.setTypeface(App.m500);
        // Html.fromHtml renders the markup in the tc string resource. Tapping the text opens
        // PPActivity on top of this screen.
        tc.setText(Html.fromHtml(getString(R.string.tc)));
        tc.setOnClickListener(v -> {
            startActivity(new IntentBuilder().context(SignInActivity.this).activity(PPActivity.class).build());
        });

        forgotTitle = findViewById(R.id.forgot_title);
        forgotTitle.setTypeface(App.rexbold);
        forgotSubtitle = findViewById(R.id.forgot_subtitle);
        forgotSubtitle.setTypeface(App.rexbold);
        forgotDescription = findViewById(R.id.forgot_description_text);
        forgotDescription.setTypeface(App.m700);
        forgotEmailEt = findViewById(R.id.forgot_email_et);
        forgotButton = findViewById(R.id.forgot_recover_button);
        forgotButton.setTypeface(App.rexbold);
        forgotButton.setOnClickListener(v -> {
            // Checks run in order: an empty field gets the mandatory error, and non-empty text
            // must match Patterns.EMAIL_ADDRESS. The first failing check focuses the field and
            // stops the request.
            if (forgotEmailEt != null && forgotEmailEt.getText().length() == 0) {
                forgotEmailEt.requestFocus();
                forgotEmailEt.setError(getString(R.string.mandatory_field));
                return;
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(forgotEmailEt.getText()).matches()) {
                forgotEmailEt.requestFocus();
                forgotEmailEt.setError(getString(R.string.error_mail_invalid));
                return;
            }

            // A wait dialog with no buttons that cannot be cancelled. It blocks the screen until
            // the always() handler below dismisses it, whether the request resolves or rejects.
            CustomDialog dialog = CustomDialog.newInstance(new DialogItem.Builder()
                    .withTitle(getString(R.string.forgot_dialog_title).toUpperCase())
                    .withMessage(getString(R.string.wait))
                    .withShowActions(false)
                    .withShowFirstButton(false)
                    .withShowSecondButton(false)
                    .withShowThirdButton(false)
                    .withCancelable(false)
                    .build());

            dialog.show(getSupportFragmentManager(), "exit_dialog");
            ForgotManager fm = new ForgotManager();

            DeferredObject<WrzResponseDTO, Throwable, Void> deferred = new DeferredObject<>();

            fm.forgot(deferred, BaseRestAdapter.FOREGROUND, forgotEmailEt.getText().toString());

            // On success, a confirmation dialog is shown. A rejection shows nothing beyond the
            // wait dialog closing.
            deferred.promise().then(result -> {
                CustomDialog dialogSuccess = CustomDialog.newInstance(new DialogItem.Builder()
                        .withTitle(getString(R.string.forgot_success_request).toUpperCase())
                        .withMessage(getString(R.string.forgot_email_success))
                        .withShowActions(true)
                        .withShowFirstButton(true)
                        .withShowSecondButton(false)
                        .withShowThirdButton(false)
                        .withFirstButtonText(getString(android.R.string.ok))
                        .withCancelable(false)
                        .build());
                dialogSuccess.withCallbacks(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restarts SignInActivity in a fresh task, so the screen returns to its
                        // initial signin container.
                        startActivity(new IntentBuilder().context(SignInActivity.this).activity(SignInActivity.class).flag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).build());
                    }
                }, null, null);
                dialogSuccess.show(getSupportFragmentManager(), "exit_dialog");
            }).always((state, resolved, rejected) -> dialog.dismiss());
        });

        /* ACTIVITY INDICATOR */
        bar = findViewById(R.id.progress);
        // Hidden until a login request starts.
        bar.setVisibility(View.INVISIBLE);

        /* FACEBOOK */
        facebookBtn = findViewById(R.id.signin_facebook_button);
        facebookBtn.setTypeface(App.rexbold);
        facebookBtn.setOnClickListener(view -> {
            // On success, the returned id is looked up in the SocialConnection table by
            // connectionId. If no row exists, nothing happens; otherwise that row's id, provider
            // and token go to signin.
            FacebookManager.getInstance(getApplicationContext()).login(getApplicationContext(), new ISocialListener() {
                @Override
                public void onSuccess(String id) {
                    SocialConnection connection = new Select().from(SocialConnection.class).where("connectionId == ?", id).executeSingle();
                    if (connection == null)
                        return;
                    signin(connection.connectionid, connection.provider, connection.accesstoken);
                }

                @Override
                public void onFail(String type, String description) {
                    // Failures are only logged; the user sees no message.
                    Log.e("TEST]", type + " " + description);
                }
            });
        });

        /* GOOGLE */
        googleBtn = findViewById(R.id.signin_google_button);
        googleBtn.setTypeface(App.rexbold);
        googleBtn.setOnClickListener(view -> {
            // Same flow as the Facebook button: look up the SocialConnection row by the returned
            // id, then call signin with its stored values.
            GoogleManager.getInstance().login(getApplicationContext(), new ISocialListener() {
                @Override
                public void onSuccess(String id) {
                    SocialConnection connection = new Select().from(SocialConnection.class).where("connectionId == ?", id).executeSingle();
                    if (connection == null)
                        return;
                    signin(connection.connectionid, connection.provider, connection.accesstoken);
                }

                @Override
                public void onFail(String type, String description) {
                    Log.e("TEST]", type + " " + description);
                }
            });
        });

        /* TRANSITION */
        signinBtn = findViewById(R.id.signin_login_button);
        signinBtn.setTypeface(App.rexbold);
        signinBtn.setOnClickListener(view -> {
            // Leaving the first container sets main false, so Back returns to it instead of
            // finishing.
            main = false;
            signinSigninContainer.setVisibility(View.GONE);
            signinLoginContainer.setVisibility(View.VISIBLE);
            signinRegisterContainer.setVisibility(View.GONE);
            signinForgotContainer.setVisibility(View.GONE);
        });

        registerContainer = findViewById(R.id.register_container);
        registerContainer.setOnClickListener(view -> {
            main = false;
            signinSigninContainer.setVisibility(View.GONE);
            signinLoginContainer.setVisibility(View.GONE);
            signinRegisterContainer.setVisibility(View.VISIBLE);
            signinForgotContainer.setVisibility(View.GONE);
        });
        registerText = findViewById(R.id.register_text);
        registerText.setTypeface(App.m300);
        registerTextButton = findViewById(R.id.register_button);
        registerTextButton.setTypeface(App.rexbold);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags already set and only adds
        // underlining.
        registerTextButton.setPaintFlags(registerTextButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        registerTitle = findViewById(R.id.register_title);
        registerTitle.setTypeface(App.rexbold);

        registerUsernameEt = findViewById(R.id.register_username_et);
        registerEmailEt = findViewById(R.id.register_email_et);
        registerPasswordEt = findViewById(R.id.register_password_et);
        registerBtn = findViewById(R.id.register_signup_button);
        registerBtn.setTypeface(App.rexbold);
        registerBtn.setOnClickListener(view -> {
            // Checks run in order: username empty, password empty, then username length. The first
            // failure focuses that field, sets its error and stops.
            if (registerUsernameEt != null && registerUsernameEt.getText().length() == 0) {
                registerUsernameEt.requestFocus();
                registerUsernameEt.setError(getString(R.string.mandatory_field));
                return;
            }

            if (registerPasswordEt != null && registerPasswordEt.getText().length() == 0) {
                registerPasswordEt.requestFocus();
                registerPasswordEt.setError(getString(R.string.mandatory_field));
                return;
            }

            // Username must be 4 to 13 characters long
            if (registerUsernameEt != null && (registerUsernameEt.length() > 13 || registerUsernameEt.length() < 4)) {
                registerUsernameEt.requestFocus();
                registerUsernameEt.setError(getString(R.string.error_username_invalid_characters));
                return;
            }

            // First and last name are passed as null because the form does not collect them.
            signupFromEmail(null, null, registerEmailEt.getText().toString(), registerPasswordEt.getText().toString(), registerUsernameEt.getText().toString());
        });

        forgotText = findViewById(R.id.forgot_text);
        forgotText.setTypeface(App.m300);
        forgotTextButton = findViewById(R.id.forgot_button);
        forgotTextButton.setTypeface(App.rexbold);
        forgotTextButton.setPaintFlags(forgotTextButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Unlike the login and register transitions, this does not change main. onBackPressed
        // handles the forgot container separately by checking its visibility.
        forgotTextButton.setOnClickListener(view -> {
            signinSigninContainer.setVisibility(View.GONE);
            signinLoginContainer.setVisibility(View.GONE);
            signinRegisterContainer.setVisibility(View.GONE);
            signinForgotContainer.setVisibility(View.VISIBLE);
        });

        /* LOGIN */
        loginButton = findViewById(R.id.login_button);
        loginButton.setTypeface(App.rexbold);
        loginButton.setOnClickListener(view -> {
            bar.setVisibility(View.VISIBLE);

            DeferredObject<WrzUserDTO, Throwable, Void> deferred = new DeferredObject<>();
            // loginEmailEt and loginPasswordEt are assigned further down in onCreate. This works
            // because the lambda reads the fields only when the button is clicked, after onCreate
            // has finished.
            authManager.auth(deferred, BaseRestAdapter.FOREGROUND, loginEmailEt.getText().toString(), loginPasswordEt.getText().toString());

            deferred.promise().then(result -> {
                WrzUserDTO user = result;
                // A result without an access token changes nothing. A token saves the email for
                // prefilling, stores the token, turns on the vibrate and aptic flags, and opens
                // StrikeActivity.
                if (user.getAccessToken() != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("latest_email_used", loginEmailEt.getText().toString());
                    editor.putString("wirzAccessToken", user.getAccessToken());

                    editor.putBoolean("vibrate", true);
                    editor.putBoolean("aptic", true);

                    editor.apply();

                    goToActivity();
                }
            }).fail(result -> {
                // The rejection is read as a RetrofitError and its body is parsed as
                // WrzResponseDTO. If there is no body, the failure is ignored.
                WrzResponseDTO body = (WrzResponseDTO) ((RetrofitError) result).getBodyAs(WrzResponseDTO.class);
                if (body == null)
                    return;

                switch (body.getCode()) {
                    case WrzBaseDTO.Codes.PRECONDITION_FAILED:
                        // Only PRECONDITION_FAILED is acted on: it posts a FLOW/DISCONNECT
                        // ApiEvent on the default EventBus. Other codes are ignored.
                        EventBus.getDefault().post(new ApiEvent(ApiEvent.ACTION.FLOW, ApiEvent.CATEGORY.DISCONNECT));
                        break;
                }
            });
        });

        loginEmailEt = findViewById(R.id.login_email_et);
        // Prefills the login field with the email from the last successful login.
        if (prefs.getString("latest_email_used", null) != null) {
            loginEmailEt.setText(prefs.getString("latest_email_used", null));
        }
        loginPasswordEt = findViewById(R.id.login_password_et);

        // Quick Tutorial
        if (!prefs.getBoolean("helpConsumed", false)) {
            startActivity(new Intent(SignInActivity.this, HelpActivity.class));
            overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }

        // The three back logos all route through onBackPressed, so they follow the same container
        // rules as the system Back key.
        findViewById(R.id.login_logo_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.register_logo_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.forgot_logo_back).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Uses BACKGROUND for "facebook" and "google" and FOREGROUND for any other provider. For
     * example, "email" from signupFromEmail gets FOREGROUND.
     */
    final void signin(String id, String provider, String token) {
        Boolean flow = BaseRestAdapter.FOREGROUND;

        if (provider.equals("facebook") || provider.equals("google"))
            flow = BaseRestAdapter.BACKGROUND;

        DeferredObject<WrzConnectionDTO, Throwable, Void> deferred = new DeferredObject<>();
        connectionManager.getConnection(deferred, flow, id, provider, token);

        deferred.promise().then(result -> { handleSignin(result); }).fail(rejection -> {
            WrzResponseDTO body = (WrzResponseDTO) ((RetrofitError) rejection).getBodyAs(WrzResponseDTO.class);
            if (body == null)
                return;

            switch (body.getCode()) {
                // PRECONDITION_FAILED ends the attempt silently, without the username dialog.
                case WrzBaseDTO.Codes.PRECONDITION_FAILED:
                    return;
                case WrzBaseDTO.Codes.USERNAME_ALREADY_EXISTS:
                    // On USERNAME_ALREADY_EXISTS, an error is shown and the matching provider
                    // button is clicked again to restart that provider's login. For "email", only
                    // the error is shown.
                    showError(getString(R.string.warning).toUpperCase(), getString(R.string.error_username_exists_friendly));
                    if (provider.equals("facebook"))
                        facebookBtn.performClick();
                    else if (provider.equals("google"))
                        googleBtn.performClick();
                    return;
            }

            // Social sign-in without an account yet: ask for a username
            if (provider.equals("facebook") || provider.equals("google")) {
                SocialConnection connection = new Select().from(SocialConnection.class).where("connectionId == ?", id).executeSingle();
                if (connection == null)
                    return;
                ChooseUsernameDialog chooseUsernameDialog = ChooseUsernameDialog.newInstance(connection.provider, connection.pictureUrl);
                chooseUsernameDialog.setListener(this);
                chooseUsernameDialog.show(getSupportFragmentManager(), "username_dialog");
            }
        });
    }

    /**
     * Generates a connection id and an access token locally with TokenUtils.generateUid and sends
     * them with the new user. On success, signin uses the same pair with provider "email", so the
     * sign-in uses the credentials just registered.
     */
    private void signupFromEmail(String firstName, String lastName, String email, String password, String username) {
        WrzUser user = new WrzUser();

        user.firstName = firstName;
        user.lastName = lastName;
        user.email = email;
        user.password = password;
        user.username = username;

        String connectionId = TokenUtils.generateUid();
        String accessToken = TokenUtils.generateUid();

        WrzUserDTO userDTO = DtoEntityAdapter.createUserDTOFromEntity(user, null, null, null, null, connectionId, accessToken);

        userDTO.setKeep(0);
        userDTO.setLeave(0);

        DeferredObject<WrzResponseDTO, Throwable, Void> deferred = new DeferredObject<>();
        // Sent with the BACKGROUND flag, unlike the FOREGROUND flag used by onUsernameSet.
        userManager.createUser(deferred, BaseRestAdapter.BACKGROUND, userDTO);

        deferred.promise().then(result -> { signin(connectionId, "email", accessToken); }).fail(reject -> {
            // The error defaults to the username field with the generic signup message, and the
            // switch may override both. A missing body maps to code 0, which keeps the defaults.
            EditText view = registerUsernameEt;

            WrzResponseDTO body = (WrzResponseDTO) ((RetrofitError) reject).getBodyAs(WrzResponseDTO.class);
            String errorName = getString(R.string.error_signup);

            // For example, EMAIL_EXISTS moves the error to the email field with the mail-exists
            // text. USERNAME_ALREADY_EXISTS keeps the username field but swaps in its own text.
            switch (body == null ? 0 : body.getCode()) {
                case WrzBaseDTO.Codes.EMAIL_EXISTS:
                    view = registerEmailEt;
                    errorName = getString(R.string.error_mail_exists_simple);
                    break;
                case 102:
                    view = registerEmailEt;
                    errorName = getString(R.string.error_mail_invalid);
                    break;
                case WrzBaseDTO.Codes.USERNAME_ALREADY_EXISTS:
                    errorName = getString(R.string.error_username_exists_simple);
                    break;
            }

            // The message appears both in a dialog and as the chosen field's inline error.
            showError(getString(R.string.warning).toUpperCase(), errorName);
            view.setError(errorName);
        });
    }

	/**
	 * Signs in with the email id and token stored under emailUserId and emailAccessToken. Failures
	 * are not handled, so a rejected request leaves the screen unchanged.
	 */
	public void onSigninBtnClick(View v) {
        DeferredObject<WrzConnectionDTO, Throwable, Void> deferred = new DeferredObject<>();
        connectionManager.getConnection(deferred, BaseRestAdapter.FOREGROUND, prefs.getString("emailUserId", null), "email", prefs.getString("emailAccessToken", null));
        deferred.promise().then(result -> { handleSignin(result); });
	}

    private void handleSignin(WrzConnectionDTO connection) {
        // Does nothing for a null connection or a user without an access token. Otherwise it
        // stores the token and the vibrate and aptic flags before leaving.
        if (connection != null && connection.getUser().getAccessToken() != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("wirzAccessToken", connection.getUser().getAccessToken());
            editor.putBoolean("vibrate", true);
            editor.putBoolean("aptic", true);
            editor.apply();

            goToActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the forgot container goes to the login container rather than the first one,
        // and main is left unchanged.
        if (signinForgotContainer.getVisibility() == View.VISIBLE) {
            signinSigninContainer.setVisibility(View.GONE);
            signinLoginContainer.setVisibility(View.VISIBLE);
            signinRegisterContainer.setVisibility(View.GONE);
            signinForgotContainer.setVisibility(View.GONE);
            return;
        }

        if (!main) {
            signinSigninContainer.setVisibility(View.VISIBLE);
            signinLoginContainer.setVisibility(View.GONE);
            signinRegisterContainer.setVisibility(View.GONE);
            // This branch runs only while main is false, so the toggle always sets it to true.
            main = !main;
        } else {
            finish();
        }
    }

    public void goToActivity() {
        // StrikeActivity is started without finishing this activity, so the sign-in screen stays
        // below it in the back stack.
        this.startActivity(new Intent(SignInActivity.this, StrikeActivity.class));
        overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void onUsernameSet(String providerName, String username) {
        // The row is found by provider name rather than connection id, and the first matching row
        // is used. Its stored profile fields fill the new user, along with the chosen username.
        SocialConnection connection = new Select().from(SocialConnection.class).where("provider == ?", providerName).executeSingle();
        if (connection == null)
            return;


        String connectionId = connection.connectionid;
        String provider = connection.provider;
        String accessToken = connection.accesstoken;

        WrzUser u = new WrzUser();
        u.firstName = connection.firstName;
        u.lastName = connection.lastName;
        u.email = connection.email;
        u.pictureLink = connection.pictureUrl;

        u.username = username;

        // The argument layout differs from signupFromEmail: the social token, connection id and
        // provider fill the early positions, and the last two are null.
        WrzUserDTO userDTO = DtoEntityAdapter.createUserDTOFromEntity(u, accessToken, connectionId, "Ciaone", provider, null, null);

        userDTO.setKeep(0);
        userDTO.setLeave(0);

        DeferredObject<WrzResponseDTO, Throwable, Void> deferred = new DeferredObject<>();
        userManager.createUser(deferred, BaseRestAdapter.FOREGROUND, userDTO);
        // After the user is created, signin runs again with the same connection. This time it is
        // expected to succeed and go through handleSignin.
        deferred.promise().then(result -> { signin(connectionId, provider, accessToken); });
    }

    private String[] extras = {
            "la",
            "labarda",
            "labari",
            "labaro",
            "labbi",
            "labbia",
            "labbie",
            "labbo",
            "labbra",
            "labbracce",
            "labbracci",
            "labbraccio",
            "labbrata",
            "labbrate",
            "labbratone",
            "labbratoni",
            "labbreggiare",
            "labbrette",
            "labbretti",
            "labbrettine"
    };
}
