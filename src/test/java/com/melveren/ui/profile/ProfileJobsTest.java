/*
 * Tests profile, account, settings, statistics, badges, ranking, ban, archive and libraries
 * screens end to end, mostly through the tabs and menu of the home screen. Unlike the game tests,
 * players are created through the app's own REST managers, and the access token is stored in
 * default SharedPreferences under the key the app reads before the local user is synced. The call
 * helper turns the managers' jdeferred callback style into a blocking call; it is used both to
 * prepare server data and to check server state after actions in the UI. Screens are built from
 * the intents the previous screen started, and shared text is read from chooser intents.
 */
package com.melveren.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.google.android.material.tabs.TabLayout;
import com.melveren.LibrariesActivity;
import com.melveren.R;
import com.melveren.SignInActivity;
import com.melveren.WirzActivity;
import com.melveren.androidarsenal.core.StoreUtils;
import com.melveren.androidstorage.core.UploadService;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.auth.AuthManager;
import com.melveren.api.statistics.StatisticManager;
import com.melveren.api.user.UserManager;
import com.melveren.commons.v1.resources.WrzStatisticDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.core.upload.UploadPictureService;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzBadge;
import com.melveren.model.WrzBan;
import com.melveren.model.WrzGame;
import com.melveren.testing.BackEnd;
import com.melveren.ui.archive.ArchiveActivity;
import com.melveren.ui.badge.BadgeDetailsActivity;
import com.melveren.ui.ban.BanActivity;
import com.melveren.ui.profile.info.InfoActivity;
import com.melveren.ui.ranking.RankingActivity;
import com.melveren.ui.settings.SettingsActivity;
import com.melveren.util.ui.CustomDialog;
import com.yalantis.ucrop.UCrop;

import org.jdeferred.impl.DeferredObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/** Profile, account, settings, statistics, badges, ranking, bans and archive, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Counter that makes each signed-in name differ from the ones before it.
     */
    private static int users;

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    // ------------------------------------------------------------------ helpers

    private static Object call(java.util.function.Consumer<DeferredObject> request) throws Exception {
        // Registers the always callback before starting the request, keeps the resolved value or,
        // failing that, the rejection in a one-element array the lambda can write, and waits until
        // the promise settles. A rejection is returned the same way, so callers expecting a DTO
        // fail at their cast, not here.
        DeferredObject deferred = new DeferredObject<>();
        Object[] result = new Object[1];
        deferred.promise().always((state, resolved, rejected) -> result[0] = resolved != null ? resolved : rejected);
        request.accept(deferred);
        BackEnd.await(() -> !deferred.isPending());
        return result[0];
    }

    /** A new account on the back end; returns its access token. */
    private static String account(String name) throws Exception {
        // Creates the account through the user API, then authenticates with the same credentials;
        // only the token from the authentication answer is kept.
        WrzUserDTO dto = new WrzUserDTO();
        dto.setUserName(name);
        dto.setEmail(name + "@example.org");
        dto.setPassword("secret");
        call(d -> new UserManager().createUser(d, BaseRestAdapter.FOREGROUND, dto));
        WrzUserDTO me = (WrzUserDTO) call(d -> new AuthManager().auth(d, BaseRestAdapter.FOREGROUND, name + "@example.org", "secret"));
        return me.getAccessToken();
    }

    /** Signs a new player in as SignInActivity leaves it: token stored, user synced. */
    private static String signIn(String prefix) throws Exception {
        // The name is the prefix, the incremented counter and the last three digits of nanoTime:
        // prefix "p" as the third sign-in gives "p3" followed by those digits.
        String name = prefix + (++users) + System.nanoTime() % 1000;
        String token = account(name);
        // commit() writes synchronously, so the sync call below already finds the token.
        prefs().edit().putString("wirzAccessToken", token).commit();
        new WrzUserManager().fetchOnlyUser(token);
        // The sync is asynchronous; tests may read UserDao.getMe() only after the local user row
        // exists.
        BackEnd.await(() -> UserDao.getMe() != null);
        return name;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String token() {
        // The authorization header value for API calls; before any sign-in it reads "Bearer null".
        return "Bearer " + prefs().getString("wirzAccessToken", null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that the home's options menu item opens. */
    private static Intent fromHomeMenu(int item) {
        // Builds a fresh home on tab 0; performIdentifierAction returns true only when the menu
        // item was handled.
        WirzActivity home = home(0);
        assertTrue(home.getToolbar().getMenu().performIdentifierAction(item, 0));
        return shadowOf(home).getNextStartedActivity();
    }

    /** The home on the given tab. */
    public static WirzActivity home(int tab) {
        WirzActivity home = Robolectric.buildActivity(WirzActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.wirz_tabs)).getTabAt(tab).select();
        idle();
        return home;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next service started with this class, skipping others. */
    private static Intent started(Application app, Class<?> type) {
        // Drains the shadow's queue of started services, discarding others until one of the wanted
        // class turns up; the discarded ones are gone for later calls, and null means none is
        // left.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static String sharedText(Activity from) {
        // Shares are expected as a chooser wrapping the real intent in EXTRA_INTENT; the text is
        // read from that inner intent.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void myProfileShowsMeSharesAndChangesThePicture() throws Exception {
        String name = signIn("anna");
        WirzActivity home = home(1);
        BackEnd.await(() -> name.equals(text(home, R.id.username)));
        // A new player has rank 0, the skill value shown without spaces, and level 1.
        assertEquals("0", text(home, R.id.rank_skill));
        assertEquals(UserDao.getMe().skill.replace(" ", ""), text(home, R.id.skill_value));
        assertEquals(home.getString(R.string.level).toUpperCase() + " 1", text(home, R.id.skill_level));   // a new player

        home.findViewById(R.id.share).performClick();
        assertTrue(sharedText(home).contains(home.getString(R.string.profile_share_text)));

        // Tap the picture, pick from the gallery, crop: the upload service starts.
        home.findViewById(R.id.profile_image).performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // The gallery returns a content uri, which leads the home to start the cropper.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // The cropper writes the square picture where it was told to.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        // The crop output uri tells where the picture is expected; a real 4 by 4 PNG is written
        // under its last path segment in the cache, so the upload has a file to read.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(new File(StoreUtils.Path.CACHE_PATH, cropped.getLastPathSegment()))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services without running them, so the upload service is
        // built and started by hand from the recorded intent.
        Robolectric.buildService(UploadService.class, started(app, UploadService.class)).create().startCommand(0, 1);
        Intent[] save = new Intent[1];
        // The picture service is started by the upload's work, so the test polls for its intent
        // and keeps it in an array the lambda can write.
        BackEnd.await(() -> (save[0] = started(app, UploadPictureService.class)) != null);
        Robolectric.buildService(UploadPictureService.class, save[0]).create().startCommand(0, 2);
        BackEnd.await(() -> UserDao.getMe().pictureLink != null);
        String link = UserDao.getMe().pictureLink;
        // The stored link must resolve to an existing local file.
        assertTrue(link, new File(Uri.parse(link).getPath()).isFile());
        WrzUserDTO server = (WrzUserDTO) call(d -> new UserManager().getMe(d, BaseRestAdapter.FOREGROUND, token()));
        // The server must hold the same link as the local user.
        assertEquals(link, server.getPictureLink());
    }

    @Test
    public void editUsernameTakenNameAndLogout() throws Exception {
        String taken = "taken" + System.nanoTime() % 100000;
        // A second account takes the name that the signed-in player will later try to use.
        account(taken);
        signIn("bruno");
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();

        info.findViewById(R.id.username_iv).performClick();
        idle();
        DialogFragment edit = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("username");
        ((TextView) edit.getDialog().findViewById(R.id.edit_field)).setText("brunone");
        edit.getDialog().findViewById(R.id.third_btn).performClick();
        BackEnd.await(() -> "brunone".equals(text(info, R.id.username_tv)));
        assertEquals("brunone", UserDao.getMe().username);

        // The 110 answer: the name belongs to someone else.
        info.findViewById(R.id.username_iv).performClick();
        idle();
        edit = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("username");
        // Reopening the dialog shows the current name already filled in.
        assertEquals("brunone", ((TextView) edit.getDialog().findViewById(R.id.edit_field)).getText().toString());
        ((TextView) edit.getDialog().findViewById(R.id.edit_field)).setText(taken);
        edit.getDialog().findViewById(R.id.third_btn).performClick();
        // The screen's own message (a generic error dialog for the same answer may be shown too).
        BackEnd.await(() -> info.getSupportFragmentManager().getFragments().stream().anyMatch(f -> "error_dialog".equals(f.getTag())
                && ((CustomDialog) f).getDialog() != null && ((TextView) ((CustomDialog) f).getDialog().findViewById(R.id.invite_message))
                .getText().toString().contains(info.getString(R.string.error_username_exists))));
        // After the refusal, the local name keeps the earlier value.
        assertEquals("brunone", UserDao.getMe().username);

        // Logout: the server closes the session, the app forgets it and signs in again.
        Method logout = InfoActivity.class.getDeclaredMethod("finalizeLogout");
        logout.setAccessible(true);
        logout.invoke(info);
        // Logout removes the token from preferences, then the screen starts sign-in.
        BackEnd.await(() -> prefs().getString("wirzAccessToken", null) == null);
        Intent signIn = shadowOf(info).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }

    @Test
    public void settingsContactUsAndUnban() throws Exception {
        String bad = "villain" + System.nanoTime() % 100000;
        account(bad);
        signIn("carla");
        // Searches users by the other account's name and takes the first result's id; the
        // unchecked cast assumes the answer is a list of user DTOs.
        String badId = ((List<WrzUserDTO>) call(d -> new UserManager().getUsers(d, BaseRestAdapter.FOREGROUND, token(), bad))).get(0).getId();
        // The ban is made through the API, so the ban screen has exactly one entry to load.
        call(d -> new UserManager().banUser(d, BaseRestAdapter.FOREGROUND, token(), badId));

        WirzActivity home = home(1);
        home.findViewById(R.id.settings).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SettingsActivity> settingsScreen = Robolectric.buildActivity(SettingsActivity.class, open).setup();
        SettingsActivity settings = settingsScreen.get();
        settings.findViewById(R.id.switch_settings_sound_aptic).performClick();      // on -> off
        settings.findViewById(R.id.container_contact_us).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        // Checks only that the action starts with the SEND prefix.
        assertTrue(mail.toString(), mail.getAction().startsWith("android.intent.action.SEND"));
        settings.findViewById(R.id.container_banned).performClick();
        BanActivity bans = next(settings, BanActivity.class);
        ListView list = bans.findViewById(R.id.listView);
        BackEnd.await(() -> list.getAdapter().getCount() == 1);
        // The single list entry is a WrzBan carrying the banned account's name.
        assertEquals(bad, ((WrzBan) list.getAdapter().getItem(0)).username);

        list.performItemClick(null, 0, 0);
        idle();
        CustomDialog unban = (CustomDialog) bans.getSupportFragmentManager().findFragmentByTag("unban_user");
        unban.getDialog().findViewById(R.id.third_btn).performClick();
        // Unbanning empties the local WrzBan table and the server's ban list.
        BackEnd.await(() -> new Select().from(WrzBan.class).count() == 0);
        assertTrue(((List<?>) call(d -> new UserManager().getUsersBanned(d, BaseRestAdapter.FOREGROUND, token()))).isEmpty());

        settingsScreen.pause().stop().destroy();
        // The sound switch preference is checked only after the settings screen has been
        // destroyed, and must read false.
        assertFalse(prefs().getBoolean("aptic", true));
    }

    @Test
    public void statisticsListAndShareOne() throws Exception {
        signIn("dario");
        WirzActivity home = home(2);
        ListView list = home.findViewById(R.id.listView);
        // Waits for the list to load and for row 1 to hold the value "0", the total games of a new
        // player.
        BackEnd.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1
                && "0".equals(((com.melveren.ui.statistic.model.StatisticModel) list.getAdapter().getItem(1)).value));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(home.getString(R.string.stat_game_tot), ((TextView) row.findViewById(R.id.statitic_name)).getText().toString());

        list.performItemClick(row, 1, 1);
        // The shared text contains the statistic's name, a colon and its value.
        assertTrue(sharedText(home).contains(home.getString(R.string.stat_game_tot) + ": 0"));
    }

    @Test
    public void badgesShareAnEarnedOneAndDetailsFromANotification() throws Exception {
        signIn("elena");
        // The statistics are fetched first for their id, then edited to hold a single word.
        WrzStatisticDTO stats = (WrzStatisticDTO) call(d -> new StatisticManager().getStatistics(d, BaseRestAdapter.FOREGROUND, token()));
        WrzStatisticDTO words = new WrzStatisticDTO();
        words.setWords(Collections.singletonList("precipitevolissimevolmente"));
        call(d -> new StatisticManager().editStatistic(d, BaseRestAdapter.FOREGROUND, token(), stats.getId(), words));

        WirzActivity home = home(3);
        // Waits until badge b5 is stored as reached; the badge count then shows 1 of 40.
        BackEnd.await(() -> new Select().from(WrzBadge.class).where("key = ? AND reached = ?", "b5", true).count() == 1);
        idle();
        ListView list = home.findViewById(R.id.listView);
        assertEquals("1/40", text(home, R.id.badge_counter));

        list.performItemClick(null, 0, 0);      // b1, not earned: nothing shared
        // Clicking a badge not reached starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        list.performItemClick(null, 4, 4);      // b5, earned
        assertTrue(sharedText(home).contains(home.getString(R.string.badge_b5)));

        // The badge notification opens the details with the badge's order.
        Intent push = new Intent(home, BadgeDetailsActivity.class).putExtra("badgeId", 5);
        BadgeDetailsActivity details = Robolectric.buildActivity(BadgeDetailsActivity.class, push).setup().get();
        assertEquals(R.drawable.push_b5, shadowOf(((android.widget.ImageView) details.findViewById(R.id.push_background)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rankingAndShareMyPosition() throws Exception {
        String name = signIn("fabio");
        WirzActivity home = home(1);
        home.findViewById(R.id.status_container).performClick();
        RankingActivity ranking = next(home, RankingActivity.class);
        RecyclerView list = ranking.findViewById(R.id.rankingRv);
        // Waits until the ranking has rows and the player's position ends with the degree sign; a
        // new player's score reads "0 PT".
        BackEnd.await(() -> list.getAdapter().getItemCount() > 0 && text(ranking, R.id.position).endsWith("°"));
        assertEquals("0 PT", text(ranking, R.id.score));

        ranking.findViewById(R.id.ranking_row_container).performClick();
        // The shared text is the ranking format string filled with the user's stored ranking
        // position.
        assertTrue(sharedText(ranking).contains(String.format(ranking.getString(R.string.ranking_share), UserDao.getMe().rankingPos)));
    }

    @Test
    public void archivedGamesListAndRemoveOne() throws Exception {
        signIn("gina");
        // Two archived games are saved straight into the local database, each with its state as
        // its uid.
        for (String state : new String[]{"complete", "refused"}) {
            WrzGame game = new WrzGame();
            game.uid = state;
            game.state = state;
            game.emitterUid = UserDao.getMe().uid;
            game.challengerName = "rival";
            game.created = "2020-01-01T10:00:00.000Z";
            game.archived = true;
            game.save();
        }
        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class, fromHomeMenu(R.id.action_archive)).setup().get();
        ListView list = archive.findViewById(R.id.listView);
        // Only one of the two archived games is listed.
        BackEnd.await(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        BackEnd.await(() -> list.getAdapter().getCount() == 0);
        // Clicking the row deletes the completed game's local row and empties the list.
        assertNull(new Select().from(WrzGame.class).where("uid = ?", "complete").executeSingle());
    }

    @Test
    public void librariesListTheMarkdown() throws Exception {
        signIn("lia");
        LibrariesActivity libraries = Robolectric.buildActivity(LibrariesActivity.class, fromHomeMenu(R.id.action_libraries)).setup().get();
        // The screen's title is the libraries title string in upper case.
        assertEquals(libraries.getString(R.string.libraries_title).toUpperCase(), text(libraries, R.id.titleactionbar));
        assertTrue(text(libraries, R.id.markdown_view).contains("Butter Knife"));
    }
}
