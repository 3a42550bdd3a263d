/*
 * Tests, under Robolectric and against a back end started once per class, the ways a player begins
 * a game: the home's new-game button leading to the invite screen and a random opponent, the
 * search screen with its suggestions and results leading to a profile, and a profile opened
 * directly. Each test signs players up through Player and makes one of them the device user with
 * use(). It then builds a screen with Robolectric, drives it with clicks or typed text, and polls
 * with BackEnd.await until the asynchronous answer reaches the views, the local database and the
 * server. Two tests cut the network before acting and expect the no-internet dialog instead of a
 * result.
 */
package com.melveren.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melveren.R;
import com.melveren.WirzActivity;
import com.melveren.database.daos.GameDao;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzUser;
import com.melveren.testing.BackEnd;
import com.melveren.testing.Player;
import com.melveren.ui.challenger.ChallengerActivity;
import com.melveren.ui.invite.InviteActivity;
import com.melveren.ui.search.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starting a game: a random opponent, a searched or suggested one and its profile. */
@RunWith(RobolectricTestRunner.class)
public class FindOpponentTest {

    /**
     * Runs once before every test of the class, so the back end is up before any player is signed
     * up.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * Robolectric's main looper is paused, so work that clicks post to it only runs when this
     * drains the queue; assertions on dialogs need that first.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clearing the active network info on the shadow ConnectivityManager makes the app see no
     * connection; tests call it after the screen is set up and before the action it should block.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Reads the invite_message text of the dialog fragment with this tag. It returns null while
     * the fragment exists but its Dialog is not yet created, and throws if no fragment carries the
     * tag, so a missing dialog fails the test.
     */
    private static String dialogMessage(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog.getDialog() == null) return null;
        return ((TextView) dialog.getDialog().findViewById(R.id.invite_message)).getText().toString();
    }

    /** The next screen the activity started, built and set up from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the shadow's queue, so two calls return two successive
        // screens; the class check comes first so a wrong screen fails with a clear message
        // instead of a build error.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void newGameAgainstARandomOpponent() throws Exception {
        Player anna = Player.signUp("anna");
        // The second player never becomes the device user; it exists only on the back end, as
        // someone other than the user.
        Player.signUp("bruno");
        anna.use();
        WirzActivity home = Robolectric.buildActivity(WirzActivity.class).setup().get();
        // Lets the home finish work posted during set-up before its button is clicked.
        idle();

        home.findViewById(R.id.newgame_button).performClick();
        // peek leaves the request in the queue, so next() below still finds the same intent; the
        // request code is the one the home started the invite screen with.
        ShadowActivity.IntentForResult request = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(11218, request.requestCode);
        InviteActivity invite = next(home, InviteActivity.class);

        invite.findViewById(R.id.ll3).performClick();
        // The invite screen finishes once the game has been made, so its finishing is the signal
        // to read the result.
        BackEnd.await(invite::isFinishing);
        // Reads a single row of the local WrzGame table and treats it as the game just created.
        WrzGame game = new com.activeandroid.query.Select().from(WrzGame.class).executeSingle();
        assertEquals("accepted", game.state);
        assertEquals(anna.uid, game.emitterUid);
        // The server's state for the same uid must match the local one, so both sides agree the
        // game is accepted.
        assertEquals(game.state, anna.serverState(game.uid));
    }

    @Test
    public void randomOpponentNeedsTheNetwork() throws Exception {
        Player.signUp("anna").use();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Cut after set-up, so the screen builds normally and only the click finds no network.
        offline();
        invite.findViewById(R.id.ll3).performClick();
        // Without draining the looper the dialog fragment would not be shown yet and its message
        // would read as null.
        idle();
        assertEquals(invite.getString(R.string.error_no_internet), dialogMessage(invite, "internet_dialog"));
    }

    @Test
    public void findAnOpponentBySearchAndStartAGameFromTheProfile() throws Exception {
        Player anna = Player.signUp("anna");
        Player zora = Player.signUp("zoraide");
        anna.use();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // Suggestions: random players without a game with me.
        ExpandableListView suggestions = search.findViewById(R.id.expandableListView);
        // Only waits until group 1 of the suggestions adapter has children; no suggestion is
        // checked.
        BackEnd.await(() -> suggestions.getExpandableListAdapter().getChildrenCount(1) > 0);

        TextView field = search.findViewById(R.id.search_friends_edit_text);
        // Typing alone starts the search; no button is pressed, hence the wait below.
        field.setText(zora.name);
        ListView found = search.findViewById(R.id.list_challenger);
        // The unique name must give exactly one result, and that result must be the searched
        // player's uid.
        BackEnd.await(() -> found.getAdapter().getCount() == 1);
        assertEquals(zora.uid, ((WrzUser) found.getAdapter().getItem(0)).uid);

        // With a null view, position 0 still reaches the list's item click listener, which opens
        // the profile.
        found.performItemClick(null, 0, 0);
        ChallengerActivity profile = next(search, ChallengerActivity.class);
        TextView username = profile.findViewById(R.id.challenger_username);
        // The profile fills the name asynchronously, so the new-game button is pressed only once
        // it shows.
        BackEnd.await(() -> zora.name.equals(username.getText().toString()));

        profile.findViewById(R.id.challenger_new_game).performClick();
        BackEnd.await(profile::isFinishing);
        // On success the profile returns RESULT_OK with the new game's uid, and the game is
        // pending both locally and on the server as the invited player sees it.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        String gameUid = shadowOf(profile).getResultIntent().getStringExtra(ChallengerActivity.EXTRA_GAME_UID);
        assertEquals("pending", GameDao.getGameByUid(gameUid).state);
        assertEquals("pending", zora.serverState(gameUid));
    }

    @Test
    public void newGameFromAProfileWhileAnInviteIsPending() throws Exception {
        Player anna = Player.signUp("anna"), bruno = Player.signUp("bruno");
        // The invite is made beforehand on the server, so the profile's new-game request meets a
        // pending invite.
        anna.invite(bruno);
        anna.use();
        ChallengerActivity profile = Robolectric.buildActivity(ChallengerActivity.class,
                new Intent().putExtra(ChallengerActivity.EXTRA_CHALLENGER_UID, bruno.uid)).setup().get();
        TextView username = profile.findViewById(R.id.challenger_username);
        BackEnd.await(() -> bruno.name.equals(username.getText().toString()));

        profile.findViewById(R.id.challenger_new_game).performClick();
        // The expected text is the pending-invite format string filled with the opponent's name.
        String pending = String.format(profile.getString(R.string.action_invite_pending), bruno.name);
        // The screen's own message (a generic error dialog for the same answer may be shown too).
        BackEnd.await(() -> profile.getSupportFragmentManager().getFragments().stream().anyMatch(f -> "error_dialog".equals(f.getTag())
                && ((DialogFragment) f).getDialog() != null
                && pending.equals(((TextView) ((DialogFragment) f).getDialog().findViewById(R.id.invite_message)).getText().toString())));
    }

    @Test
    public void searchNeedsTheNetwork() throws Exception {
        Player.signUp("anna").use();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Cut after set-up; typing two letters is enough to start a search that should be blocked.
        offline();
        ((TextView) search.findViewById(R.id.search_friends_edit_text)).setText("an");
        // The dialog fragment appears asynchronously, so its message is read only after it is
        // found.
        BackEnd.await(() -> search.getSupportFragmentManager().findFragmentByTag("internet_dialog") != null);
        assertEquals(search.getString(R.string.error_no_internet), dialogMessage(search, "internet_dialog"));
        // While offline, no result reaches the list.
        assertTrue(((ListView) search.findViewById(R.id.list_challenger)).getAdapter().getCount() == 0);
    }
}
