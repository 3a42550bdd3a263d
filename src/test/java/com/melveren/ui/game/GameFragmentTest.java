package com.melveren.ui.game;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;

import com.melveren.R;
import com.melveren.WirzActivity;
import com.melveren.database.daos.GameDao;
import com.melveren.testing.BackEnd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The games list on the home screen, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    private WirzActivity home;

    private GameFragment games() {
        return (GameFragment) home.getSupportFragmentManager().findFragmentById(R.id.wirz_container);
    }

    private GamesAdapter adapter() {
        ExpandableListView list = games().getView().findViewById(R.id.list_games);
        return (GamesAdapter) list.getExpandableListAdapter();
    }

    private List<String> group(int position) {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < adapter().getChildrenCount(position); i++) {
            uids.add(adapter().getChild(position, i).uid);
        }
        return uids;
    }

    private void awaitGroups(List<String> playing, List<String> waiting, List<String> finished) throws Exception {
        BackEnd.await(() -> group(0).equals(playing) && group(1).equals(waiting) && group(2).equals(finished));
    }

    private void clickGame(int group, int child) {
        ExpandableListView list = games().getView().findViewById(R.id.list_games);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void longClickGame(int group, int child) {
        ExpandableListView list = games().getView().findViewById(R.id.list_games);
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        int position = list.getFlatListPosition(packed);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()), position, packed);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void press(String tag, int button) {
        dialog(tag).getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String state(String gameUid) {
        return GameDao.getGameByUid(gameUid).state;
    }

    private void openHome() {
        home = Robolectric.buildActivity(WirzActivity.class).setup().get();
    }

    @Test
    public void myGamesInThreeGroupsAndPullToRefresh() throws Exception {
        Player anna = Player.signUp("anna"), bruno = Player.signUp("bruno"), carla = Player.signUp("carla"), dario = Player.signUp("dario");
        String sent = anna.invite(bruno);
        String received = dario.invite(anna);
        String finished = anna.invite(carla);
        carla.edit(finished, "complete");

        anna.use();
        openHome();
        awaitGroups(List.of(received), List.of(sent), List.of(finished));

        bruno.edit(sent, "accepted");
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
        awaitGroups(List.of(other, game), List.of(), List.of());

        clickGame(0, 1);
        press("handle_invited", R.id.second_btn);          // later: nothing changes
        assertNull(dialog("handle_invited"));
        assertEquals("pending", state(game));

        clickGame(0, 1);
        press("handle_invited", R.id.third_btn);           // accept: editGame, then getGame
        BackEnd.await(() -> "accepted".equals(state(game)));
        awaitGroups(List.of(other), List.of(game), List.of());

        clickGame(0, 0);
        press("handle_invited", R.id.first_btn);           // refuse
        BackEnd.await(() -> "refused".equals(state(other)));
        awaitGroups(List.of(), List.of(game), List.of());

        anna.use();
        openHome();
        awaitGroups(List.of(game), List.of(), List.of());   // accepted: anna plays round 1
    }
}
