/*
 * Tests the home screen's game list, whose GamesAdapter sorts the user's games into three groups:
 * games the user must play or answer, games waiting on the opponent, and finished ones. Each test
 * sets up games on the server through Player, opens the home as one player, and waits with
 * awaitGroups until the three groups hold exactly the expected game uids in order. It then drives
 * the list with clicks and long clicks, presses dialog buttons, and posts events on the app's
 * static WrzEventBus. Dialogs are found by fragment tag in the home's fragment manager, and every
 * helper that acts drains the main looper so posted work finishes before the next assertion. Each
 * home opened is recorded and taken down after the test.
 */
package com.melveren.ui.game;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;

import com.melveren.R;
import com.melveren.DetailGameActivity;
import com.melveren.WirzActivity;
import com.melveren.asynceventbus.MessageBus;
import com.melveren.asynceventbus.WrzEventBus;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.testing.BackEnd;
import com.melveren.testing.Player;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The games list on the home screen, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    /**
     * Runs once before every test of the class, so the back end is up before any player is signed
     * up.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * The latest home opened; every helper reads the fragment, adapter and dialogs from it.
     */
    private WirzActivity home;
    /**
     * Holds every controller a test opened, including a second home for another player, so all of
     * them can be taken down. JUnit makes a new instance for each test, so the list starts empty.
     */
    private final List<ActivityController<WirzActivity>> opened = new ArrayList<>();

    @After
    public void closeHome() {
        // Off the (static) event bus before the next test.
        for (ActivityController<WirzActivity> controller : opened) {
            // Drives each screen to the end of its lifecycle in the usual order, pause before stop
            // before destroy.
            controller.pause().stop().destroy();
        }
    }

    private GameFragment games() {
        // The cast assumes the container holds the game list; any other fragment there makes every
        // helper throw.
        return (GameFragment) home.getSupportFragmentManager().findFragmentById(R.id.wirz_container);
    }

    private GamesAdapter adapter() {
        // Looked up on each call, so it always reflects the adapter's current data.
        ExpandableListView list = games().getView().findViewById(R.id.list_games);
        return (GamesAdapter) list.getExpandableListAdapter();
    }

    /**
     * Collects one group's game uids in row order; order matters because callers compare whole
     * lists.
     */
    private List<String> group(int position) {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < adapter().getChildrenCount(position); i++) {
            uids.add(adapter().getChild(position, i).uid);
        }
        return uids;
    }

    private void awaitGroups(List<String> playing, List<String> waiting, List<String> finished) throws Exception {
        // List.equals checks count and order, so the finished group given as (lost, won) fails if
        // the two are shown the other way round.
        BackEnd.await(() -> group(0).equals(playing) && group(1).equals(waiting) && group(2).equals(finished));
    }

    private void clickGame(int group, int child) {
        ExpandableListView list = games().getView().findViewById(R.id.list_games);
        // Packs group and child, then maps them to the flat position, which counts group headers
        // too. With group 0 expanded, child 1 of group 0 sits at flat position 2: header at 0,
        // child 0 at 1.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt indexes only the rows on screen, so the first visible position is subtracted
        // to reach the row view.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void longClickGame(int group, int child) {
        ExpandableListView list = games().getView().findViewById(R.id.list_games);
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        int position = list.getFlatListPosition(packed);
        // Calls the long-click listener directly with the packed position as its id argument.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()), position, packed);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void press(String tag, int button) {
        // Throws if the dialog is not showing, so a press on a missing dialog fails the test.
        dialog(tag).getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message(String tag) {
        // Null while the fragment exists but its Dialog is not yet created.
        if (dialog(tag).getDialog() == null) return null;
        return ((TextView) dialog(tag).getDialog().findViewById(R.id.invite_message)).getText().toString();
    }

    /** Whether one of the error dialogs on screen shows this message. */
    private boolean shown(String message) {
        // Every fragment is scanned because several dialogs may share the error_dialog tag, and
        // findFragmentByTag would return only one of them.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if ("error_dialog".equals(f.getTag()) && ((DialogFragment) f).getDialog() != null && message.equals(
                    ((TextView) ((DialogFragment) f).getDialog().findViewById(R.id.invite_message)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private String title(String tag) {
        return ((TextView) dialog(tag).getDialog().findViewById(R.id.header)).getText().toString();
    }

    private void post(String event, Object payload, String data) {
        // The event carries a name, a payload and a data string; draining the looper afterwards
        // runs any work the event queued there before the test reads dialogs.
        WrzEventBus.getEventBus().post(new MessageBus(event, payload, data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clearFinished() {
        ExpandableListView list = games().getView().findViewById(R.id.list_games);
        // Only rows on screen exist as views, so only their visible cancel_finished buttons are
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View clear = list.getChildAt(i).findViewById(R.id.cancel_finished);
            if (clear != null && clear.getVisibility() == View.VISIBLE) {
                clear.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String state(String gameUid) {
        // Reads the local row; throws if the game is no longer stored.
        return GameDao.getGameByUid(gameUid).state;
    }

    private void openHome() {
        // setup() takes the home through create, start and resume before it is used.
        ActivityController<WirzActivity> controller = Robolectric.buildActivity(WirzActivity.class).setup();
        opened.add(controller);
        home = controller.get();
    }

    @Test
    public void myGamesInThreeGroupsAndPullToRefresh() throws Exception {
        Player anna = Player.signUp("anna"), bruno = Player.signUp("bruno"), carla = Player.signUp("carla"), dario = Player.signUp("dario");
        String sent = anna.invite(bruno);
        // An invite sent by another player to the user, so it lands in the first group.
        String received = dario.invite(anna);
        String finished = anna.invite(carla);
        carla.edit(finished, "complete");

        anna.use();
        openHome();
        // Sent and still pending: waiting group. Received: first group. Completed: finished group.
        awaitGroups(List.of(received), List.of(sent), List.of(finished));

        bruno.edit(sent, "accepted");
        // Calls the pull-to-refresh handler directly; after the refresh, the game the opponent
        // accepted moves to the first group, ahead of the received invite.
        games().onRefresh();
        awaitGroups(List.of(sent, received), List.of(), List.of(finished));
    }

    @Test
    public void answerAnInvitationAcceptRefuseOrLater() throws Exception {
        Player anna = Player.signUp("anna"), bruno = Player.signUp("bruno"), carla = Player.signUp("carla");
        String game = anna.invite(bruno);
        String other = carla.invite(bruno);

        bruno.use();
        openHome();
        // The second invite is listed first, so child 1 of group 0 is the first player's invite.
        awaitGroups(List.of(other, game), List.of(), List.of());

        clickGame(0, 1);
        press("handle_invited", R.id.second_btn);          // later: nothing changes
        // The later button dismisses the dialog and removes its fragment.
        assertNull(dialog("handle_invited"));
        assertEquals("pending", state(game));

        clickGame(0, 1);
        press("handle_invited", R.id.third_btn);           // accept: editGame, then getGame
        BackEnd.await(() -> "accepted".equals(state(game)));
        // Once the invited player accepts, the game waits on the inviter and moves to the second
        // group.
        awaitGroups(List.of(other), List.of(game), List.of());

        clickGame(0, 0);
        press("handle_invited", R.id.first_btn);           // refuse
        BackEnd.await(() -> "refused".equals(state(other)));
        awaitGroups(List.of(), List.of(game), List.of());

        anna.use();
        openHome();
        // Switching the device user and opening a new home shows the same game from the inviter's
        // side, in the first group.
        awaitGroups(List.of(game), List.of(), List.of());   // accepted: anna plays round 1
    }

    @Test
    public void leaveAGameAndClearFinishedGames() throws Exception {
        Player anna = Player.signUp("anna"), bruno = Player.signUp("bruno"), carla = Player.signUp("carla"), dario = Player.signUp("dario");
        String playing = anna.invite(bruno);
        bruno.edit(playing, "accepted");
        String won = anna.invite(carla);
        carla.edit(won, "complete");
        String lost = anna.invite(dario);
        dario.edit(lost, "complete");

        anna.use();
        openHome();
        // The completed games are listed in this order, so child 0 of the finished group is the
        // one with the fourth player.
        awaitGroups(List.of(playing), List.of(), List.of(lost, won));

        longClickGame(0, 0);
        press("exit_dialog", R.id.third_btn);              // reject: the game is left on the server
        BackEnd.await(() -> "rejected".equals(state(playing)));
        // Checked both locally and on the server as the opponent sees it.
        assertEquals("rejected", bruno.serverState(playing));
        awaitGroups(List.of(), List.of(), List.of(lost, won));

        // Long-clicks the first finished game, the one with the fourth player.
        longClickGame(2, 0);
        press("leave_dialog", R.id.third_btn);             // one finished game off the list
        awaitGroups(List.of(), List.of(), List.of(won));

        clearFinished();
        press("cancel_dialog", R.id.third_btn);            // every finished, rejected, refused game
        awaitGroups(List.of(), List.of(), List.of());
        // Clearing marks games CANCELED locally, and the game left earlier is cleared as well.
        assertEquals("CANCELED", state(won));
        assertEquals("CANCELED", state(playing));
    }

    @Test
    public void longPressOnAGameNoLongerStoredIsIgnored() throws Exception {
        Player anna = Player.signUp("anna"), bruno = Player.signUp("bruno");
        String playing = anna.invite(bruno);
        bruno.edit(playing, "accepted");

        anna.use();
        openHome();
        awaitGroups(List.of(playing), List.of(), List.of());

        // Removes only the local row while the adapter still shows it, so the long click must open
        // no exit dialog.
        GameDao.cleanGame(GameDao.getGameByUid(playing));   // its row is still on screen
        longClickGame(0, 0);
        assertNull(dialog("exit_dialog"));
    }

    @Test
    public void rematchAFinishedGame() throws Exception {
        Player anna = Player.signUp("anna"), carla = Player.signUp("carla");
        String finished = anna.invite(carla);
        carla.edit(finished, "complete");

        anna.use();
        openHome();
        awaitGroups(List.of(), List.of(), List.of(finished));

        // Posting COMPLETED for the finished game opens the completed dialog directly, without
        // touching the list.
        post("COMPLETED", finished, "5");
        press("completed_dialog", R.id.third_btn);         // replay: GameManager.newGame
        // The rematch is the only game waiting on an opponent, so it is the sole child of the
        // second group.
        BackEnd.await(() -> group(1).size() == 1);
        String rematch = group(1).get(0);
        assertEquals("pending", state(rematch));
        assertEquals("pending", carla.serverState(rematch));
    }

    @Test
    public void anInvitedPlayerSeesTheInviterAndRematchesHim() throws Exception {
        Player anna = Player.signUp("anna"), bruno = Player.signUp("bruno"), carla = Player.signUp("carla");
        String invited = anna.invite(bruno);
        String finished = carla.invite(bruno);
        bruno.edit(finished, "complete");

        bruno.use();
        openHome();
        awaitGroups(List.of(invited), List.of(), List.of(finished));
        ExpandableListView list = games().getView().findViewById(R.id.list_games);
        // Building the first row with no view to reuse shows the inviter's name in name_g2.
        assertEquals(anna.name, ((TextView) adapter().getChildView(0, 0, false, null, list).findViewById(R.id.name_g2)).getText().toString());
        clickGame(0, 0);
        // The invitation dialog names the inviter in its message.
        assertEquals(anna.name, message("handle_invited"));
        press("handle_invited", R.id.second_btn);

        // Same event as in the rematch test, here with no data string.
        post("COMPLETED", finished, null);
        press("completed_dialog", R.id.third_btn);         // replay: to carla, who invited him
        BackEnd.await(() -> group(1).size() == 1);
        // Checked on the inviter's side of the server: the rematch reaches the player who sent the
        // finished game.
        assertEquals("pending", carla.serverState(group(1).get(0)));
    }

    @Test
    public void rematchRefusedWhileAGameIsOpen() throws Exception {
        Player anna = Player.signUp("anna"), carla = Player.signUp("carla"), dario = Player.signUp("dario");
        String withCarla = anna.invite(carla);
        carla.edit(withCarla, "complete");
        carla.invite(anna);                                 // 139: an invite is pending
        String withDario = anna.invite(dario);
        dario.edit(withDario, "complete");
        dario.edit(dario.invite(anna), "gaming");           // 137: a game is being played

        anna.use();
        openHome();
        // Waits only until both completed games are in the finished group; the other groups are
        // not checked.
        BackEnd.await(() -> group(2).size() == 2);

        post("COMPLETED", withCarla, null);
        press("completed_dialog", R.id.third_btn);
        // The screen's own message (a generic error dialog for the same answer may come first).
        String inviteExists = String.format(home.getString(R.string.error_invite_exists), carla.name);
        // The screen's message is looked for among all error dialogs, since a generic one may
        // share the tag.
        BackEnd.await(() -> shown(inviteExists));
        // Dismissed so the check that follows cannot match this dialog again.
        dialog("error_dialog").dismiss();

        post("COMPLETED", withDario, null);
        press("completed_dialog", R.id.third_btn);
        BackEnd.await(() -> shown(home.getString(R.string.game_gaming)));
    }

    @Test
    public void gameEventsOnTheBusShowTheirDialogs() throws Exception {
        Player anna = Player.signUp("anna"), bruno = Player.signUp("bruno");
        String game = anna.invite(bruno);
        bruno.edit(game, "accepted");
        WrzGameDTO dto = new WrzGameDTO();
        dto.setId(game);
        // A first round is created on the server; its uid becomes the data of the round events
        // below.
        String round = anna.firstRound(dto).getId();

        anna.use();
        openHome();
        // The home must have stored the round locally before round events refer to it.
        BackEnd.await(() -> RoundDao.getRoundByUid(round) != null);
        // The payload of the game events is the opponent as a user DTO.
        WrzUserDTO other = new WrzUserDTO();
        other.setId(bruno.uid);
        other.setUserName(bruno.name);

        post("INVITED", other, game);
        assertEquals(home.getString(R.string.action_question_accept), title("handle_invited"));
        press("handle_invited", R.id.second_btn);

        post("REJECTED", other, game);
        assertEquals(home.getString(R.string.game_rejected), title("handle_reject"));
        post("REFUSED", other, game);                      // closes the one before
        assertEquals(home.getString(R.string.game_refused).toUpperCase(), title("handle_refused"));
        // The refused dialog replaced the reject dialog, so no fragment with that tag is left.
        assertNull(dialog("handle_reject"));

        post("ROUND_COMPLETE_G1", other, round);
        // The round title is the format string filled with "1" and set in upper case.
        assertEquals(String.format(home.getString(R.string.action_round_completed), "1").toUpperCase(), title("g1_round_info"));
        post("ROUND_COMPLETE_G2", other, round);
        assertEquals(bruno.name, message("g2_round_info"));

        post("LEVEL", "esperto 3", null);
        // The level payload "esperto 3" shows at the end of the message as "ESPERTO3": upper case
        // with the space removed.
        assertTrue(message("new_level_dialog").endsWith("ESPERTO3"));
        press("new_level_dialog", R.id.first_btn);

        post("ACCEPTED", other, game);
        assertEquals(home.getString(R.string.game_accepted).toUpperCase(), title("handle_accept"));
        press("handle_accept", R.id.third_btn);            // start: the game's details
        // The start button opens the game's details, with the game uid in the "gameUid" extra.
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailGameActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(game, details.getStringExtra("gameUid"));
    }
}
