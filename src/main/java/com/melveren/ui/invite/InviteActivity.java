/*
 * Runs the screen where the player picks how to start a game: search for a user by email, ask the
 * server for a random opponent, start a two- or three-word training round, or open arcade mode,
 * which only role 1 users get. onCreate wires a click handler for each row. The random path stores
 * a WrzGame and finishes, and the search path finishes when SearchActivity returns a game code.
 * Training goes through createNewRound or a locally built word into onTrainingSuccess, which may
 * show the interstitial created in onResume before startTraining opens GameActivity. doInvite and
 * getInvitableUsers chain a Graph friends query into a server lookup whose result opens
 * SearchActivity or showFacebookError.
 */
package com.melveren.ui.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.melveren.App;
import com.melveren.GameActivity;
import com.melveren.R;
import com.melveren.SignInActivity;
import com.melveren.androidarsenal.core.NetUtils;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.connection.ConnectionManager;
import com.melveren.api.round.RoundManager;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.commons.v1.resources.WrzWrapperDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.UserDao;
import com.melveren.database.daos.WordParametersDao;
import com.melveren.interfaces.IToolbarCallback;
import com.melveren.model.WordParameters;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzUser;
import com.melveren.ui.arcade.ArcadeGameActivity;
import com.melveren.ui.search.SearchActivity;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.StoreUtils;
import com.melveren.util.UserIntentWrapper;
import com.melveren.util.WrzTextView;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;

import fr.tvbarthel.intentshare.IntentShare;
import fr.tvbarthel.intentshare.IntentShareListener;
import fr.tvbarthel.intentshare.loader.picasso.PicassoIconLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import needle.Needle;

import org.jdeferred.impl.DeferredObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Of the IToolbarCallback methods, only setToolbarProgressVisibility does anything; it acts on the
 * progress view found in onCreate.
 */
public class InviteActivity extends BaseActionBarActivity implements IToolbarCallback {


    public static final String TAG = InviteActivity.class.toString();
    private static final int NOVEDIECI = 910;
    /**
     * Request code for the SearchActivity launched by the email row; onActivityResult matches on
     * it.
     */
    private static final int REQUEST_EMAIL_USER = 20526;
    private CircularProgressView progress;
    /**
     * Rebuilt from scratch on each successful Graph friends response in doInvite, then passed to
     * getInvitableUsers.
     */
    private ArrayList<String> fbFriendIdWithApp;
    private UserManager userManager;
    private CustomDialog faceebookDialogFragment;
    private CustomDialog randomDialogFragment;
    private Toolbar toolbar;
    private WrzTextView title;
    CustomDialog trainingDialogFragment;
    private CustomDialog helpPremiumDialogFragment;
    private RelativeLayout arcadeLL;
    private RelativeLayout arcadeLLBis;
    /**
     * Package-private so InviteSocialListener can call addConnection through the activity.
     */
    ConnectionManager connectionManager;
    private WrzUser userMe;
    /**
     * Also package-private: InviteSocialListener reads the "wirzAccessToken" value from it to
     * build its Bearer header.
     */
    SharedPreferences prefs;
    InterstitialAd mInterstitialAd;
    private final int INVITE_NOTIFICATION_ID_MIN = 0;
    private final int INVITE_NOTIFICATION_ID_MAX = 100;
    /**
     * Set from the server's random-user response; its fields fill in the challenger side of the
     * stored game.
     */
    private WrzUser randomUser;


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void setToolbarTitle(String titleName) {

    }

    @Override
    public void setToolbarProgressVisibility(int visibility) {
        // The guard covers calls made before onCreate has looked up the progress view.
        if (progress!=null) {
            progress.setVisibility(visibility);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // The same preferences hold the "wirzAccessToken" sent as a Bearer header and the
        // "lanched" counter that onTrainingSuccess uses to space out ads.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        connectionManager = new ConnectionManager();
        userManager = new UserManager();

        final RelativeLayout emailLayout = findViewById(R.id.ll1);
        final RelativeLayout facebookLayout = findViewById(R.id.ll2);
        final RelativeLayout randomLayout = findViewById(R.id.ll3);
        final RelativeLayout trainingLayout = findViewById(R.id.ll4);
        final RelativeLayout arcadeLayout = findViewById(R.id.ll5);


        final TextView emailTV = findViewById(R.id.invite_email);
        final TextView facebookTV = findViewById(R.id.invite_facebook);
        final TextView random = findViewById(R.id.invite_random);
        final TextView training = findViewById(R.id.invite_training);
        final TextView arcadePurchase = findViewById(R.id.invite_arcade);
        // arcadeLL is the same view as arcadeLayout (both R.id.ll5). It starts hidden and the
        // alternate row ll5_bis is shown; the role check below swaps them.
        arcadeLL = findViewById(R.id.ll5);
        arcadeLL.setVisibility(View.GONE);
        arcadeLLBis = findViewById(R.id.ll5_bis);
        arcadeLLBis.setVisibility(View.VISIBLE);
        // The alternate arcade row returns RESULT_OK to the caller and closes this screen instead
        // of starting a game.
        arcadeLLBis.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        emailTV.setTypeface(App.m700);
        facebookTV.setTypeface(App.m700);
        random.setTypeface(App.m700);
        training.setTypeface(App.m700);
        arcadePurchase.setTypeface(App.m700);

        toolbar = findViewById(R.id.toolbar);
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        title = findViewById(R.id.titleactionbar);
        title.setTypeface(App.rexbold);
        title.setText(R.string.invite_title);

        setSupportActionBar(toolbar);

        userMe = UserDao.getMe();

        if (userMe != null && userMe.role == 1) {
            arcadeLL.setVisibility(View.VISIBLE);
            arcadeLLBis.setVisibility(View.GONE);

        }

        arcadeLayout.setOnClickListener((view -> {
            // The role check is repeated here, so a click does nothing unless the user still has
            // role 1.
            if (userMe != null && userMe.role == 1) {

                Intent i = new Intent(getApplicationContext(), ArcadeGameActivity.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }));

        emailLayout.setOnClickListener((view) -> {
            Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
            // Started for a result so that onActivityResult can close this screen once a game has
            // been picked.
            startActivityForResult(intent, REQUEST_EMAIL_USER);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        });

        trainingLayout.setOnClickListener((view) -> {
            requestNewInsterstitial();

            // The dialog reads userMe.pictureLink and userMe.skill, so this handler needs
            // UserDao.getMe() to have returned a user in onCreate.
            trainingDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                    .withTitle(getString(R.string.traning).toUpperCase())
                    .withMessage(getString(R.string.training_message))
                    .withPicture(userMe.pictureLink)
                    .withShowActions(true)
                    .withShowFirstButton(true)
                    .withFirstButtonText(getString(android.R.string.cancel))
                    .withShowSecondButton(true)
                    .withSecondButtonText(getString(R.string.two_words))
                    .withShowThirdButton(true)
                    .withThirdButtonText(getString(R.string.three_words))
                    .withSkill(userMe.skill)
                    .withCancelable(false )
                    .build());

            // The three listeners map to the first, second and third buttons: cancel, two-word
            // training and three-word training.
            trainingDialogFragment.withCallbacks(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         trainingDialogFragment.dismiss();
                                                     }
                                                 }, new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         // A true tag marks the button as already pressed, so
                                                         // a double tap cannot request two rounds. The tag is
                                                         // never cleared because the dialog is dismissed.
                                                         if (view.getTag() != null && (boolean) view.getTag()) {
                                                             return;
                                                         }
                                                         view.setTag(true);
                                                         // A two-word round is requested from the server. Its
                                                         // success and failure both end in onTrainingSuccess.
                                                         createNewRound("2");

                                                         if (trainingDialogFragment.isAdded()) {
                                                             trainingDialogFragment.dismiss();
                                                         }
                                                     }
                                                 }, new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         if (view.getTag() != null && (boolean) view.getTag()) {
                                                             return;
                                                         }
                                                         view.setTag(true);

                                                         // The three-word path builds its word code locally,
                                                         // without a network call: the first character of
                                                         // getId_ita, then "1", then getLetter, then the last
                                                         // character of getId_ita. For example, an id of
                                                         // "casa" with letter "x" gives "c1xa".
                                                         WrzResponseDTO word3DTO = new WrzResponseDTO();
                                                         UserDao.getMe();
                                                         WordParameters wordParametersForThreshold = WordParametersDao.findByThresholdsByLanguage3();
                                                         String firstLetter = wordParametersForThreshold.getId_ita().charAt(0) + "";
                                                         String lastLetter = wordParametersForThreshold.getId_ita().charAt(wordParametersForThreshold.getId_ita().length() - 1) + "";
                                                         word3DTO.setMessage(firstLetter + "1" + wordParametersForThreshold.getLetter() + lastLetter);
                                                         // The accumulated App.TOTAL rides along as the
                                                         // response code, and onTrainingSuccess passes it on
                                                         // as the total. It is zeroed right after, so each
                                                         // total is handed to training only once.
                                                         word3DTO.setCode(App.TOTAL);
                                                         App.TOTAL = 0;
                                                         onTrainingSuccess(word3DTO, false);

                                                         if (trainingDialogFragment.isAdded()) {
                                                             trainingDialogFragment.dismiss();
                                                         }
                                                     }
                                                 }
            );
            trainingDialogFragment.show(getSupportFragmentManager(), "handle_training");
        });

        facebookLayout.setOnClickListener((view) -> {
            // Nothing is attempted offline; the user sees the shared internet error instead.
            if (!NetUtils.isOnline(InviteActivity.this)) {
                showInternetError();
                return;
            }
            String notificationTitle = "WIRZ";
            String notificationDescription = "Coming soon";
            // After the connectivity check, this row only shows a notice dialog built from fixed
            // strings.
            showError(notificationTitle,notificationDescription);


        });


        randomLayout.setOnClickListener((clickedView) -> {
            if (!NetUtils.isOnline(InviteActivity.this)) {
                showInternetError();
                return;
            }

            // The tag blocks repeat taps while the request is in flight. The always callback
            // clears it again whether the promise resolves or rejects, so the row becomes usable
            // after a failure.
            if (clickedView.getTag() != null && (boolean) clickedView.getTag()) {
                return;
            }
            clickedView.setTag(true);

            final DeferredObject deferredRandomUser = new DeferredObject();
            // The request runs in FOREGROUND mode with the stored access token as a Bearer header.
            // The promise resolves with a WrzWrapperDTO that holds both the opponent and the
            // server-created game.
            userManager.getRandomUsers(deferredRandomUser, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null));
            deferredRandomUser.promise().then(result -> {
                WrzWrapperDTO wrapperDTO = (WrzWrapperDTO) result;
                // A resolved but null wrapper gets the generic error dialog. The row stays open,
                // and its tag is still cleared by always.
                if (wrapperDTO == null) {
                    showError(getString(R.string.warning).toUpperCase(), getString(R.string.error_generic_description));
                    return;
                }
                // A local game record is built from the response: the server's game id, the local
                // user as emitter and the random user as challenger. It is marked "accepted" with
                // language "ita" and challengerFirebaseUid "none", then saved with createOrUpdate
                // before the screen closes.
                randomUser = DtoEntityAdapter.createUserFromDTO(wrapperDTO.getUser());
                WrzGame game = new WrzGame();
                game.uid = wrapperDTO.getGame().getId();
                game.emitterUid = UserDao.getMe().uid;
                game.challengerUid = randomUser.uid;
                game.challengerName = randomUser.username;
                game.challengerPictureLink = randomUser.pictureLink;
                game.challengerSkill = randomUser.skill;
                game.state = "accepted";
                game.challengerFirebaseUid = "none";
                game.language = "ita";

                GameDao.createOrUpdate(game);

                finish();

            }).always((a, b, c) -> clickedView.setTag(false));
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump makes its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, and data is only unwrapped in the OK case.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_EMAIL_USER) {
                // Parceler unwraps an InviteReturnData from the "result_data" extra. Only the
                // SearchActivity.CODE_GAME_UID code closes this screen as well.
                InviteReturnData inviteData = Parcels.unwrap(data.getParcelableExtra("result_data"));
                if (inviteData.getCode() == SearchActivity.CODE_GAME_UID) {
                    finish();

                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; this only hides the default title and shows the up arrow, and
        // returning true keeps the options menu enabled.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, goes to onHomeUpNavigation with SignInActivity as the
        // target.
        return onHomeUpNavigation(SignInActivity.class);
    }



    @Override
    protected void onResume() {
        super.onResume();

        // A new interstitial is created and starts loading on each resume. onTrainingSuccess uses
        // this instance, so it depends on onResume having run first.
        mInterstitialAd = requestNewInsterstitial();
        mInterstitialAd.loadAd(requestNewAd());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops a late ad close or load failure from starting training after
        // the activity is gone.
        mInterstitialAd.setAdListener(null);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shows the loading dialog and requests a training round of the given type ("2" or "3") in
     * BACKGROUND mode, passing the fixed arguments "0", "0" and "true". Either outcome hides the
     * loading dialog and hands a word to onTrainingSuccess.
     */
    final void createNewRound(final String type) {


        showLoadingDialog(false);

        RoundManager roundManager = new RoundManager();
        final DeferredObject deferredNewRound = new DeferredObject();
        roundManager.newRound(deferredNewRound, BaseRestAdapter.BACKGROUND, "Bearer " + PreferenceManager.getDefaultSharedPreferences(this).getString("wirzAccessToken", null), "0", "0", type, "true");
        deferredNewRound.promise().then(o -> {
            hideLoadingDialog();
            // On success the promise value goes to onTrainingSuccess as-is. A WrzRoundDTO supplies
            // only a word there, so the total stays -1.
            onTrainingSuccess(o, type.equals("2"));
            if (trainingDialogFragment.isAdded()) {
                trainingDialogFragment.dismiss();
            }

        }).fail(e -> {
            hideLoadingDialog();
            trainingDialogFragment.dismiss();

            boolean is2words = type.equals("2");
            // Fall back to a locally chosen word when the round request fails
            WrzResponseDTO fallbackDTO = new WrzResponseDTO();
            UserDao.getMe();
            // Type "2" falls back to the id from findByThresholdsByLanguage, and type "3" to the
            // id from findByThresholdsByLanguage3 with its letter appended. Any other type leaves
            // the message unset.
            if (type.equals("2")) {
                fallbackDTO.setMessage(WordParametersDao.findByThresholdsByLanguage().getId_ita());
            } else if (type.equals("3")) {
                WordParameters wordParameters = WordParametersDao.findByThresholdsByLanguage3();
                fallbackDTO.setMessage(wordParameters.getId_ita() + wordParameters.getLetter());
            }
            onTrainingSuccess(fallbackDTO, is2words);


        });

    }


    /**
     * Queries the Graph API for the friends of the given id, asking only for the "id" field with a
     * limit of 5000. The ids are collected and passed to getInvitableUsers. A JSON parse error is
     * only printed, and the progress view stays as it was; a Graph error shows the invite error
     * dialog and hides progress.
     */
    public void doInvite(String id) {

        String graphPath = "/" + id + "/friends";
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                graphPath,
                null,
                HttpMethod.GET,
                response -> {
                    if (response.getError() == null) {
                        JSONObject jsonResponse = response.getJSONObject();
                        try {
                            // Only the "data" array of this one response is read.
                            JSONArray newData = jsonResponse.getJSONArray("data");
                            fbFriendIdWithApp = new ArrayList<String>();
                            for (int i = 0; i < newData.length(); i++) {
                                JSONObject friend = newData.getJSONObject(i);
                                String idFriend = friend.getString("id");
                                fbFriendIdWithApp.add(idFriend);
                            }
                            getInvitableUsers(fbFriendIdWithApp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        showFacebookError();
                        progress.setVisibility(View.GONE);
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id");
        parameters.putString("limit", "5000");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Joins the friend ids into a comma-separated string and asks the server which of them can be
     * invited. For example, ["11", "22"] becomes "11,22," and then "11,22". An empty list sends ""
     * because the trailing-comma trim is skipped when size is 0.
     */
    public void getInvitableUsers(ArrayList<String> friendsId) {
        StringBuilder commaSeparatedFriendsID = new StringBuilder();
        for (String id : friendsId) {
            commaSeparatedFriendsID.append(id).append(",");
        }

        String commaSeparatedFBUrl = commaSeparatedFriendsID.toString();
        if (friendsId.size() > 0) {
            commaSeparatedFBUrl = commaSeparatedFBUrl.substring(0, commaSeparatedFBUrl.length() - 1);
        }

        final DeferredObject deferredInvitable = new DeferredObject();
        connectionManager.getInvitableUsers(deferredInvitable, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null),
                commaSeparatedFBUrl);
        deferredInvitable.promise().then(invitableFBFriends -> {
            // The promise value is cast to ArrayList<WrzUserDTO>. A non-empty list opens
            // SearchActivity with the share and facebook flags set; an empty list or a failure
            // shows the invite error dialog.
            ArrayList<WrzUserDTO> invitesToFacebookForSearchMode = (ArrayList<WrzUserDTO>) invitableFBFriends;
            if (invitesToFacebookForSearchMode.size() > 0) {
                goToSearchActivity(invitesToFacebookForSearchMode,  true, true);
            } else {
                InviteActivity.this.showFacebookError();
            }
        }).fail(o -> {
            InviteActivity.this.showFacebookError();
        });

    }


    private void showFacebookError() {
        // The old dialog is captured before the field is replaced, so the dismissal posted to the
        // main thread through Needle closes the previous instance and not the new one.
        final CustomDialog previousDialog = faceebookDialogFragment;
        Needle.onMainThread().execute(() -> {

            if (previousDialog != null && previousDialog.isAdded()) {
                previousDialog.dismiss();
            }
        });

        faceebookDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getResources().getString(R.string.error_invite_title).toUpperCase())
                .withMessage(getResources().getString(R.string.error_invite_message))
                .withShowActions(true)
                .withShowFirstButton(true)
                .withFirstButtonText(getString(R.string.not_now))
                .withShowSecondButton(false)
                .withShowThirdButton(true)
                .withThirdButtonText(getString(R.string.action_share))
                .withCancelable(true)
                .build());
        // First button dismisses, the second has no listener because it is hidden, and the third
        // opens the share chooser.
        faceebookDialogFragment.withCallbacks(view -> faceebookDialogFragment.dismiss(),
                null, view -> {
                    // The tag stops a second tap from opening another chooser; it is never reset
                    // for this dialog instance.
                    if (view.getTag() != null && (boolean) view.getTag()) {
                        return;
                    }
                    view.setTag(true);

                    String shareText = "*WIRZ - Words don't come easy*" + "\n\n" +
                            getString(R.string.profile_share_text) +
                            "\n\n" +
                            "https://play.google.com/store/apps/details?id=com.melveren";

                    // The chooser gets the share text for the plain, mail and Twitter targets, the
                    // store link as the Facebook body, and the logo image from getShareableUri.
                    // The listener ignores both outcomes.
                    IntentShare.with(InviteActivity.this)
                            .chooserTitle(getString(R.string.choose))
                            .text(shareText)
                            .iconLoader(new PicassoIconLoader())
                            .image(getShareableUri(BitmapFactory.decodeResource(this.getResources(), R.drawable.wirz_logo)))
                            .mailBody(shareText)
                            .mailSubject("WIRZ - " + getString(R.string.app_slogan))
                            .facebookBody(Uri.parse("https://play.google.com/store/apps/details?id=com.melveren" + ""))
                            .twitterBody(shareText)
                            .listener(new IntentShareListener() {
                                @Override
                                public void onCompleted(String shareItem) {
                                }

                                @Override
                                public void onCanceled() {
                                    //do nothing
                                }
                            })
                            .deliver();
                });
        faceebookDialogFragment.show(getSupportFragmentManager(), "facebook_random_state");
        // Progress is hidden here because every error path that reaches this method follows a
        // request that may have shown it.
        progress.setVisibility(View.GONE);
    }


    /**
     * The invitable users are wrapped in UserIntentWrapper and serialized to JSON with Gson for
     * the "users" extra, under action "INVITABLE". Unlike the email row, this is started without a
     * result, so this screen stays open behind it.
     */
    private void goToSearchActivity(ArrayList<WrzUserDTO> invites, boolean showShareDialog, boolean isFromInvite) {
            UserIntentWrapper intentWrapper = new UserIntentWrapper(invites);
            String users = new Gson().toJson(intentWrapper);
            Intent intent = new Intent(this, SearchActivity.class);
            intent.setAction("INVITABLE");
            intent.putExtra("users", users);
            intent.putExtra("show_share", showShareDialog);
            intent.putExtra("facebook", isFromInvite);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void showError(String titolo, String errore) {
        // Skipped while finishing, so a late network callback does not try to show a dialog on a
        // closing activity.
        if (!isFinishing()) {
            super.showError(titolo, errore);
        }
    }

    /**
     * Accepts either a WrzResponseDTO, giving message as word and code as total, or a WrzRoundDTO,
     * giving only the word with total left at -1. Any other object yields an empty word. Online
     * users without role 1 may see an interstitial before training starts.
     */
    public void onTrainingSuccess( Object word, boolean is2words) {
        int total = -1;
        String wordAnalyzed = "";
        if (word instanceof WrzResponseDTO) {
            wordAnalyzed = ((WrzResponseDTO) word).getMessage();
            total = ((WrzResponseDTO) word).getCode();
        } else if (word instanceof WrzRoundDTO) {
            wordAnalyzed = ((WrzRoundDTO) word).getWord();
        }
        final String wordcode = analyzeWordCode(wordAnalyzed, is2words);

        final int finalTotal = total;
        // role is checked for null before the comparison, so a user without a role takes the ad
        // path. The check reads userMe, so it needs a signed-in user.
        if (NetUtils.isOnline(this) && (userMe.role == null || userMe.role != 1)) { //if user play in arcade don't show ads
            // The "lanched" counter spaces out ads: 1 and 2 start training directly and advance
            // the counter, while 0, 3, 6 and so on take the ad path. For example, counter 0 shows
            // the ad, and closing it moves the counter to 1; the next two trainings skip ads and
            // bring it to 3.
            if (prefs.getInt("lanched", 0) % 3 != 0) {
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("lanched", prefs.getInt("lanched", 0) + 1);
                editor.apply();
                startTraining(wordcode, is2words, finalTotal);
            } else {
                // The listener is set before show() so that both a load failure and the user
                // closing the ad advance the counter and then start training.
                mInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("lanched", prefs.getInt("lanched", 0) + 1);
                        editor.apply();
                        startTraining(wordcode, is2words, finalTotal);
                    }

                    @Override
                    public void onAdClosed() {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("lanched", prefs.getInt("lanched", 0) + 1);
                        editor.apply();
                        startTraining(wordcode, is2words, finalTotal);
                    }
                });
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else {
                    // When no ad is loaded, the listener is removed so a later load failure cannot
                    // start a second training. The counter is not advanced, so the next training
                    // tries for an ad again.
                    mInterstitialAd.setAdListener(null);
                    startTraining(wordcode, is2words, total);
                }


            }

        } else {
            startTraining(wordcode, is2words, total);
        }
    }

    /**
     * Launches GameActivity in training mode with the word code, the current App.timer as a
     * string, and the two-word flag. SINGLE_TOP keeps an existing top instance from being stacked
     * again.
     */
    private void startTraining(String wordcode, boolean is2words, int finalTotal) {
        Intent intent = new Intent(getApplicationContext(), GameActivity.class);
        intent.putExtra("wordCode", wordcode);
        intent.putExtra("timer", Integer.toString(App.timer));
        intent.putExtra("trainingGame", true);
        intent.putExtra("training_2", is2words);
        // The total is only passed when it is above 10. The -1 from server rounds and small totals
        // such as 8 are left out, so GameActivity gets no "training_total" extra for them.
        if (finalTotal > 10) {
            intent.putExtra("training_total", finalTotal);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private Uri getShareableUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The logo is redrawn over a solid action-bar colour at its own size, so transparent areas
        // of the PNG get a background. The result is saved as "share_img.png" in
        // StoreUtils.CACHE_IMAGES_DIR, and its Uri is read back for sharing.
        Bitmap bitmapWithBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmapWithBg);
        canvas.drawColor(ContextCompat.getColor(this, R.color.wirz_action_bar));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        StoreUtils appStore = new StoreUtils(this);
        appStore.saveBitmapInUri(bitmapWithBg, Uri.parse("share_img.png"), StoreUtils.CACHE_IMAGES_DIR);
        return appStore.getUriFromDir("share_img.png", StoreUtils.CACHE_IMAGES_DIR);
    }

    /**
     * Returns the word unchanged, so the code from the DTO reaches GameActivity as it is.
     */
    private String analyzeWordCode(String wordAnalyzed, boolean is2words) {
        return wordAnalyzed;
    }
}
