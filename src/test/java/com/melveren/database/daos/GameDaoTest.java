/*
 * Tests of GameDao: how getStateOfGameByRoundState turns a game and its stored rounds into a
 * GameStateHelper (canFire, roundNumber, weight and the state text) from the side of local user
 * "me". They also check that createOrUpdate leaves a CANCELED game untouched. setUp stores "me",
 * and the game helper stores a game with "me" on one side and "other" on the other. That helper
 * also stores numbered rounds through RoundDao, and the last round is the current one. Expected
 * texts are read from resources, so the tests follow wording changes.
 */
package com.melveren.database.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melveren.R;
import com.melveren.model.WrzFreeze;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Whose turn a game is, as the game list reads it from the current round's state. */
@RunWith(RobolectricTestRunner.class)
public class GameDaoTest {

    private Context context;
    /**
     * Counter behind the uids g1, g2 and so on, which keeps every game within one test distinct.
     */
    private int games;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        WrzUser me = new WrzUser();
        me.uid = "me";
        UserDao.createOrUpdate(me);
    }

    /** A game started by the emitter, with rounds 1..n in the given states; the last is current. */
    private WrzGame game(String emitter, String state, String... roundStates) {
        WrzGame game = new WrzGame();
        game.uid = "g" + (++games);
        game.state = state;
        game.emitterUid = emitter;
        // Whichever side the emitter is not becomes the challenger, so "me" is always one of the
        // two players.
        game.challengerUid = emitter.equals("me") ? "other" : "me";
        GameDao.createOrUpdate(game);
        for (int i = 0; i < roundStates.length; i++) {
            WrzRound round = new WrzRound();
            round.uid = game.uid + "r" + (i + 1);
            round.number = i + 1;
            round.state = roundStates[i];
            // Rounds get uids such as g1r1 and g1r2, and numbers starting at 1.
            RoundDao.createOrUpdate(round, game.uid);
        }
        return game;
    }

    private GameDao.GameStateHelper stateOf(String emitter, String... roundStates) {
        return GameDao.getStateOfGameByRoundState(game(emitter, "gaming", roundStates));
    }

    private String play(int round) {
        // The expected "play" text is action_play_round formatted with the round number as a
        // string.
        return context.getString(R.string.action_play_round, String.valueOf(round));
    }

    /**
     * A waiting state means no move, weight 0 and the given resource text.
     */
    private void assertWaits(GameDao.GameStateHelper helper, int text) {
        assertFalse(helper.canFire);
        assertEquals(0, helper.weight);
        assertEquals(context.getString(text), helper.state);
    }

    @Test
    public void pendingRoundIsTheTurnOfItsSide() {
        // With round 1 in pending_g1 and "me" as emitter, "me" may play round 1 with weight 1.
        // When "other" emitted, "me" waits for the challenger.
        GameDao.GameStateHelper mine = stateOf("me", "pending_g1");
        assertTrue(mine.canFire);
        assertEquals(1, mine.roundNumber);
        assertEquals(1, mine.weight);
        assertEquals(play(1), mine.state);
        assertWaits(stateOf("other", "pending_g1"), R.string.game_wait_challenger);

        // In pending_g2 of round 2 the roles swap: the emitter waits, and the challenger may play
        // round 2.
        assertWaits(stateOf("me", "complete_g2", "pending_g2"), R.string.game_wait_challenger);
        GameDao.GameStateHelper challenger = stateOf("other", "complete_g2", "pending_g2");
        assertTrue(challenger.canFire);
        assertEquals(2, challenger.roundNumber);
        assertEquals(play(2), challenger.state);
    }

    @Test
    public void completedRoundPassesTheTurn() {
        // After complete_g1 the emitter waits, while the challenger gets the play-round-1 text.
        assertWaits(stateOf("me", "complete_g1"), R.string.game_wait_challenger);
        assertEquals(play(1), stateOf("other", "complete_g1").state);

        // both played round 1: the emitter opens round 2, the challenger waits
        GameDao.GameStateHelper next = stateOf("me", "complete_g2");
        assertTrue(next.canFire);
        assertEquals(2, next.roundNumber);
        assertEquals(play(2), next.state);
        assertWaits(stateOf("other", "complete_g2"), R.string.game_wait_challenger);
    }

    @Test
    public void unsentRoundWaitsForSync() {
        WrzGame game = game("me", "gaming", "complete_g1");
        // The round is marked unsent directly on the stored row, after it was created synced.
        WrzRound round = RoundDao.getRoundByUid(game.uid + "r1");
        round.synced = false;
        round.save();

        GameDao.GameStateHelper helper = GameDao.getStateOfGameByRoundState(game);
        assertFalse(helper.canFire);
        // The expected text is game_wait_sync followed by a comma.
        assertEquals(context.getString(R.string.game_wait_sync) + ",", helper.state);
    }

    @Test
    public void roundBeingPlayedWaitsUnlessIFrozeIt() {
        // A gaming_g1 current round makes either side wait with action_wait_round.
        assertWaits(stateOf("me", "complete_g2", "gaming_g1"), R.string.action_wait_round);
        assertWaits(stateOf("other", "gaming_g2"), R.string.action_wait_round);

        WrzGame game = game("me", "gaming", "complete_g2", "gaming_g1");
        // A freeze record naming round r2 of this game turns the same layout into a move for "me":
        // round 2, weight 2 and game_continue.
        WrzFreeze freeze = new WrzFreeze();
        freeze.gameUid = game.uid;
        freeze.roundUid = game.uid + "r2";
        freeze.save();
        GameDao.GameStateHelper helper = GameDao.getStateOfGameByRoundState(game);
        assertTrue(helper.canFire);
        assertEquals(2, helper.roundNumber);
        assertEquals(2, helper.weight);
        assertEquals(context.getString(R.string.game_continue), helper.state);
    }

    @Test
    public void gamesWithoutAPlayableRound() {
        // A game in state "complete" cannot fire and has an empty state text.
        GameDao.GameStateHelper complete = GameDao.getStateOfGameByRoundState(game("me", "complete", "complete_g2"));
        assertFalse(complete.canFire);
        assertEquals("", complete.state);
        // Four completed rounds and a fifth one in pending_g1 still leave the emitter waiting for
        // the challenger.
        assertWaits(GameDao.getStateOfGameByRoundState(game("me", "gaming",
                "complete_g2", "complete_g2", "complete_g2", "pending_g1")), R.string.game_wait_challenger);
        // An accepted game with no rounds reads as game_error.
        assertWaits(GameDao.getStateOfGameByRoundState(game("me", "accepted")), R.string.game_error);
    }

    /**
     * A bare game carrying only uid and state, passed to createOrUpdate like an update.
     */
    private static WrzGame update(String uid, String state) {
        WrzGame game = new WrzGame();
        game.uid = uid;
        game.state = state;
        return game;
    }

    @Test
    public void canceledGameIsNeverOverwritten() {
        String uid = game("me", "pending").uid;
        // A normal state is overwritten by the update.
        GameDao.createOrUpdate(update(uid, "accepted"));
        assertEquals("accepted", GameDao.getGameByUid(uid).state);

        WrzGame canceled = GameDao.getGameByUid(uid);
        // The CANCELED state is saved directly on the stored row, so the next update is tested
        // against it.
        canceled.state = "CANCELED";
        canceled.save();
        GameDao.createOrUpdate(update(uid, "gaming"));
        assertEquals("CANCELED", GameDao.getGameByUid(uid).state);
        // The refused update added no second game row.
        assertEquals(1, GameDao.getAllGames().size());
    }
}
