package com.melveren.ui.game;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;

import com.melveren.R;
import com.melveren.WirzActivity;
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
}
