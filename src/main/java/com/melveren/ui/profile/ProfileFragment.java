/*
 * Shows the signed-in user's profile: picture, username, score, skill level, progress through the
 * current range and premium status, plus buttons that open settings, info, ranking, a share
 * chooser and a privacy page. All displayed values come from the local user row returned by
 * UserDao.getMe(). A loader over the WrzUser table calls refreshViews each time it delivers a
 * result. onRefresh and the premium button fetch the user from the server, and onMeSuccess only
 * writes the returned user to the database and never touches views itself. The host activity
 * supplies the profile and billing callbacks and drives the upload progress ring through the
 * public picture methods.
 */
package com.melveren.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.activeandroid.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.eralp.circleprogressview.CircleProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.transaction.TransactionManager;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseFragment;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.core.iab.interfaces.IWrzIABCallback;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzUser;
import com.melveren.ui.base.GenericDialog;
import com.melveren.ui.profile.info.InfoActivity;
import com.melveren.ui.ranking.RankingActivity;
import com.melveren.ui.settings.SettingsActivity;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.StoreUtils;
import com.melveren.util.WrzTextView;
import com.melveren.util.ui.CircleImageViewOutlineProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.tvbarthel.intentshare.IntentShare;
import fr.tvbarthel.intentshare.IntentShareListener;
import fr.tvbarthel.intentshare.loader.picasso.PicassoIconLoader;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.impl.DeferredObject;

public class ProfileFragment extends BaseFragment {

    /**
     * Key for the loader that initLoader registers in onViewCreated and destroyLoader removes in
     * onDestroyView; it lives in the activity's loader manager, so it must not clash with other
     * loader ids that activity uses.
     */
    private static int USER_LOADER_ID = 3001;

    private WrzTextView      username, skillNameTV, skillLevelTV, rankPositionTV;
    private LinearLayout     premium_container;
    private WrzTextView      premium_state, premium_add_title, premium_add_subtitle;
    private ImageView        premium_add, containerSkillIV;

    private WrzUser userMe;

    private UserManager        userManager;
    private TransactionManager transactionManager;

    private SharedPreferences prefs;
    private CircleProgressView pictureCPV;
    private CircularImageView  pictureBlankIV;

    private String preFilledImageUrl;

    private CircleImageView             profile;
    private WrzTextView                 name;
    private RelativeLayout              rangeContainer;
    private AnimateHorizontalProgressBar rangeProgress;
    private ImageView                   nextRangeIV;

    private IProfileCallback listener;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both callbacks come from the host activity; if the first cast throws, the exception
            // is only printed and iabListener is never assigned either, while later picture and
            // premium clicks call through these fields.
            listener = (IProfileCallback) getActivity();
            iabListener = (IWrzIABCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only when the server lookup for the premium product fails, to hand that product id to
     * the activity's billing flow.
     */
    private IWrzIABCallback iabListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Source of the "wirzAccessToken" value sent as a Bearer header on every server call here;
        // when it is absent, the header becomes "Bearer null".
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        userManager = new UserManager();
        transactionManager = new TransactionManager();
        // refreshViews reads the row again before using it, so this early value is replaced on
        // every view refresh.
        userMe = UserDao.getMe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextRangeIV = view.findViewById(R.id.next_range_image);
        containerSkillIV = view.findViewById(R.id.container_skill_iv);

        final WrzTextView rankLeveltTV = view.findViewById(R.id.rank_level);
        rankLeveltTV.setTypeface(App.m700);

        final WrzTextView nextRangeTV = view.findViewById(R.id.next_range_title);
        nextRangeTV.setTypeface(App.m700);

        skillLevelTV = view.findViewById(R.id.skill_level);
        skillLevelTV.setTypeface(App.m700);

        skillNameTV = view.findViewById(R.id.skill_value);
        skillNameTV.setTypeface(App.m700);

        rankPositionTV = view.findViewById(R.id.rank_skill);
        rankPositionTV.setTypeface(App.m700);

        final View settings = view.findViewById(R.id.settings);
        settings.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        profile = view.findViewById(R.id.profile_image);
        profile.setBorderWidth(8);
        profile.setBorderColor(getResources().getColor(R.color.wirz_actionbar_underline));
        // Picture taps go to the activity callback, which reports upload progress back through
        // updatePictureProgress and setPictureProgressVisibility.
        profile.setOnClickListener(v -> listener.onPictureClicked());
        // Outline providers exist only from API 21, so older devices draw the picture without the
        // outline and shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //enable outline and shadow
            profile.setOutlineProvider(new CircleImageViewOutlineProvider(profile));
        }
        pictureCPV = view.findViewById(R.id.loginconfirm_profileimage_cpv);
        pictureBlankIV = view.findViewById(R.id.loginconfirm_profileimageblank_cpv);

        final View info = view.findViewById(R.id.profile);
        info.setOnClickListener(v -> startActivity(new IntentBuilder().context(getActivity()).activity(InfoActivity.class).build()));

        // The view is hidden, so the listener attached below has an effect only if the view is
        // made visible elsewhere.
        view.findViewById(R.id.terms_conditions).setVisibility(View.GONE);
        view.findViewById(R.id.terms_conditions).setOnClickListener((v) -> startActivity(new Intent(Intent.ACTION_VIEW,
                                                                                                    Uri.parse("http://www.google.com"))));

        name = view.findViewById(R.id.name);
        rangeContainer = view.findViewById(R.id.range_container);
        rangeProgress = view.findViewById(R.id.animate_progress_bar);

        username = view.findViewById(R.id.username);
        username.setTypeface(App.m700);

        view.findViewById(R.id.status_container).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), RankingActivity.class));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        premium_container = view.findViewById(R.id.premium_container);
        premium_state = view.findViewById(R.id.premium_state);
        premium_state.setTypeface(App.m700);
        premium_add = view.findViewById(R.id.premium_add);
        premium_add_title = view.findViewById(R.id.premium_add_title);
        premium_add_title.setTypeface(App.rexbold);
        premium_add_subtitle = view.findViewById(R.id.premium_add_subtitle);
        premium_add_subtitle.setTypeface(App.m500);

        final WrzTextView shareTv = view.findViewById(R.id.share_tv);
        shareTv.setTypeface(App.rexbold);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One text, made of a bold title, the localized share text and the store link, is
                // reused as the plain text, mail body and tweet.
                final String sText = "*WIRZ - Words don't come easy*\n\n" + getString(R.string.profile_share_text) + "\n\nhttps://play.google.com/store/apps/details?id=com.melveren";
                // The logo image is composited and written to the cache file before the chooser is
                // built, so that work runs on the main thread on each tap.
                IntentShare.with(getActivity())
                        .chooserTitle(getString(R.string.choose))
                        .text(sText)
                        .iconLoader(new PicassoIconLoader())
                        .image(getShareableUri(BitmapFactory.decodeResource(getResources(), R.drawable.wirz_logo)))
                        .mailBody(sText)
                        .mailSubject("WIRZ - " + getString(R.string.app_slogan))
                        .facebookBody(Uri.parse("https://play.google.com/store/apps/details?id=com.melveren" + ""))
                        .twitterBody(sText)
                        .listener(new IntentShareListener() {
                            // Both share callbacks are empty, so the share result is not acted on.
                            @Override
                            public void onCompleted(String extraInfos) {

                            }

                            @Override
                            public void onCanceled() {

                            }
                        })
                        .deliver();
            }
        });

        // Opens the privacy page in a Custom Tab whose toolbars use the app's primary and accent
        // colors.
        view.findViewById(R.id.tc_tv).setOnClickListener(v -> {
            final int colorPrimary = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
            final int colorAccent = ContextCompat.getColor(getActivity(), R.color.colorAccent);
            final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(colorPrimary);
            intentBuilder.setSecondaryToolbarColor(colorAccent);
            CustomTabsIntent customTabsIntent = intentBuilder.build();
            customTabsIntent.launchUrl(getActivity(), Uri.parse("http://www.app-site.example/PrivacyITA(GDPR).html"));
        });

        // Registered on the activity's loader manager rather than the fragment's; onDestroyView
        // destroys it, so a recreated view gets a new loader whose callbacks refer to this
        // fragment instance.
        getActivity().getSupportLoaderManager().initLoader(USER_LOADER_ID, null, new UserLoader());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hides the progress ring and its blank backdrop until the activity shows them
        // again through setPictureProgressVisibility.
        pictureCPV.setVisibility(View.INVISIBLE);
        pictureCPV.setInterpolator(new AccelerateDecelerateInterpolator());
        // Android angles run clockwise from three o'clock, so 270 degrees starts the ring's sweep
        // at the top.
        pictureCPV.setStartAngle(270);
        pictureBlankIV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getSupportLoaderManager().destroyLoader(USER_LOADER_ID);
    }

    /**
     * Fetches the current user from the server; only the done path is attached, so a failed
     * request leaves the screen unchanged and shows no error.
     */
    public void onRefresh() {
        DeferredObject deferredMe = new DeferredObject<>();
        userManager.getMe(deferredMe, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null));
        deferredMe.promise().then(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                onMeSuccess(o);
            }
        });
    }

    /**
     * Builds a new bitmap of the logo's size and config, fills it with the action bar color and
     * draws the logo at the origin, so transparent areas of the logo get that color instead of
     * staying clear. The result is saved as share_img.png in the cache images directory and the
     * Uri for that file is returned; the fixed name means each share overwrites the previous
     * image.
     */
    private Uri getShareableUri(Bitmap bitmap) {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        Bitmap bitmapWithBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmapWithBg);
        canvas.drawColor(ContextCompat.getColor(getActivity(), R.color.wirz_action_bar));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        StoreUtils storeUtils = new StoreUtils(getActivity());
        storeUtils.saveBitmapInUri(bitmapWithBg, Uri.parse("share_img.png"), StoreUtils.CACHE_IMAGES_DIR);
        return storeUtils.getUriFromDir("share_img.png", StoreUtils.CACHE_IMAGES_DIR);
    }

    /**
     * Shows a non-cancelable dialog without a progress bar, only while the activity exists and is
     * not finishing, then removes it after 2000 ms if the fragment is still added. Both commits
     * allow state loss, so they do not throw after the activity has saved its state.
     */
    private void showError(String title, String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            GenericDialog dialog = new GenericDialog();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (dialog.isAdded()) {
                transaction.detach(dialog);
            }

            dialog.withTitle(title).withMessage(message).isCancelable(false).withProgressBar(false);
            transaction.add(dialog, null);
            transaction.commitAllowingStateLoss();
            new Handler().postDelayed(() -> {
                if (isAdded()) {
                    getChildFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
                }
            }, 2000);
        }
    }

    /**
     * Redraws every profile view from the stored user; with no stored user nothing changes.
     */
    private void refreshViews() {
        userMe = UserDao.getMe();
        if (userMe == null) return;

        // The picture is sized to the image_profile dimension and center-cropped, with the round
        // placeholder shown while loading and when loading fails.
        Picasso.with(App.getContext())
                .load(userMe.pictureLink)
                .resizeDimen(R.dimen.image_profile, R.dimen.image_profile).centerCrop()
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(profile);

        if (userMe.username != null) {
            username.setText(userMe.username);
        }
        if (userMe.score != null) {
            rankPositionTV.setText(Integer.toString(userMe.score));
        }

        if (userMe.skill != null) {
            // The skill's first character, lowercased, picks the level; for a skill "Gold II" the
            // key is "g".
            final WrzUserManager.Skill level = WrzUserManager.getLevel((userMe.skill.charAt(0) + "").toLowerCase());
            // An unknown key returns here, so the progress bar and premium sections below are not
            // updated on that pass.
            if (level == null) return;
            // A level of 0 or less leaves the previous level text in place.
            if(level.level > 0)
                skillLevelTV.setText(getString(R.string.level).toUpperCase() + " " + level.level);

            containerSkillIV.setImageResource(level.pictureRes);
            // wordRes of -1 marks a level without a next-range image; INVISIBLE hides the range
            // row but keeps its layout space.
            if (level.wordRes != -1) {
                nextRangeIV.setImageResource(level.wordRes);
                rangeContainer.setVisibility(View.VISIBLE);
            } else {
                rangeContainer.setVisibility(View.INVISIBLE);
            }
            // Spaces are stripped for display, so "Gold II" shows as "GoldII".
            skillNameTV.setText(userMe.skill.replace(" ", ""));
        }

        // A maximum of 100 lets the percentage from getRangePercentage be used directly as the
        // progress value.
        rangeProgress.setMax(100);
        if (userMe.score != null) {
            rangeProgress.setProgress(getRangePercentage(userMe.rangeStart, userMe.rangeEnd, userMe.score));
        }

        // Role 0 shows the premium offer and wires its button, role 1 hides it, and any other role
        // leaves visibility as it was.
        switch (userMe.role) {
            case 0:
                premium_container.setVisibility(View.VISIBLE);
                premium_add.setVisibility(View.VISIBLE);
                premium_add.setOnClickListener((view) -> {
                    // A tap first asks the server for a transaction on the premium product; when
                    // one is returned the user is fetched again and stored, and when the request
                    // fails the product id goes to the billing callback to start a purchase.
                    DeferredObject deferredGetIabNotificationFromSku = new DeferredObject<>();
                    transactionManager.getTransactionFromSku(deferredGetIabNotificationFromSku, BaseRestAdapter.BACKGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), "com.melveren.iab.premium");
                    deferredGetIabNotificationFromSku.promise().then((o) -> {
                        DeferredObject deferredMe = new DeferredObject<>();
                        userManager.getMe(deferredMe, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null));
                        deferredMe.promise().then((meResult) -> {
                            onMeSuccess(meResult);
                        });

                    }).fail((error) -> {
                        iabListener.onProductSelected("com.melveren.iab.premium");
                    });
                });
                break;
            case 1:
                premium_add.setVisibility(View.GONE);
                premium_container.setVisibility(View.GONE);
                break;
        }

        switch (userMe.role) {
            case 0:
                premium_add.setVisibility(View.VISIBLE);
                premium_container.setVisibility(View.VISIBLE);
                break;
            case 1:
                premium_add.setVisibility(View.GONE);
                premium_container.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Accepts only a WrzUserDTO; anything else, null included, shows the error dialog instead. The
     * DTO is converted to an entity and created or updated in the database, and views change only
     * when the loader next calls refreshViews.
     */
    @SuppressWarnings("WeakerAccess")
    public void onMeSuccess(Object result) {
        if (result != null && result instanceof WrzUserDTO) {
            WrzUserDTO user = (WrzUserDTO) result;
            WrzUser userEntity = DtoEntityAdapter.createUserFromDTO(user);
            UserDao.createOrUpdate(userEntity);
        } else {
            showError(getResources().getString(R.string.error_user_title), getResources().getString(R.string.error_me_message));
        }
    }

    /**
     * Sets the picture straight from a local Uri, bypassing Picasso; the next refreshViews loads
     * pictureLink again and replaces it.
     */
    public void refreshPictureImage(Uri uri) {
        profile.setImageURI(uri);
    }

    public void setPictureUrl(String url) {
        preFilledImageUrl = url;
    }

    /**
     * Animates the ring to the new value over 250 ms.
     */
    public void updatePictureProgress(int progress) {
        pictureCPV.setProgressWithAnimation(progress, 250);
    }

    /**
     * The ring and its blank backdrop always share one visibility.
     */
    public void setPictureProgressVisibility(int visibility) {
        pictureCPV.setVisibility(visibility);
        pictureBlankIV.setVisibility(visibility);
    }

    /**
     * Position of score within the range as a truncated percentage: start 0, end 3, score 1 gives
     * 33.33, which becomes 33. A score below rangeStart gives a negative value; if start equals
     * end, the float division yields NaN when score equals start, cast to 0, and positive infinity
     * when score is above start, cast to Integer.MAX_VALUE.
     */
    private int getRangePercentage(int rangeStart, int rangeEnd, int score) {
        float result = (score - rangeStart) / ((float) (rangeEnd - rangeStart)) * 100;
        return (int) result;
    }

    /**
     * Loads all WrzUser rows through the activity; the delivered list is ignored because
     * refreshViews reads the current user row itself.
     */
    private class UserLoader implements LoaderManager.LoaderCallbacks<List<WrzUser>> {


        @Override
        public Loader<List<WrzUser>> onCreateLoader(int id, Bundle args) {
            From from = new Select().from(WrzUser.class);
            return new ModelLoader<WrzUser>(getActivity(), WrzUser.class, from, false);
        }

        @Override
        public void onLoadFinished(Loader<List<WrzUser>> loader, List<WrzUser> data) {
            refreshViews();
        }

        @Override
        public void onLoaderReset(Loader<List<WrzUser>> loader) {

        }
    }

}
