package com.melveren.database.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rounds the game list reads its state from: order, and when the server may overwrite one. */
@RunWith(RobolectricTestRunner.class)
public class RoundDaoTest {

    @Before
    public void setUp() {
        WrzGame game = new WrzGame();
        game.uid = "g1";
        game.state = "gaming";
        game.emitterUid = "me";
        game.save();
    }

    private static WrzRound round(String uid, int number, String state) {
        WrzRound round = new WrzRound();
        round.uid = uid;
        round.number = number;
        round.state = state;
        round.modified = "12";
        return round;
    }

    @Test
    public void roundsOfAGameComeByNumberAndLinkTheGame() {
        assertTrue(RoundDao.createOrUpdate(round("r3", 3, "pending_g1"), "g1"));
        assertTrue(RoundDao.createOrUpdate(round("r1", 1, "complete_g2"), "g1"));
        assertTrue(RoundDao.createOrUpdate(round("r2", 2, "complete_g2"), "g1"));
        assertTrue(RoundDao.createOrUpdate(round("x1", 1, "pending_g1"), "other"));

        List<WrzRound> rounds = RoundDao.getRoundsOfGame("g1");
        assertEquals(3, rounds.size());
        assertEquals("r1", rounds.get(0).uid);
        assertEquals("r3", rounds.get(2).uid);          // the last one is the current round
        WrzRound r1 = RoundDao.getRoundByUid("r1");
        assertTrue(r1.synced);
        assertNull(r1.combinations);                    // the incoming round carries none
        assertEquals("g1", r1.game.uid);
        assertNull(RoundDao.getRoundByUid("x1").game);  // no stored game: no link
    }

    @Test
    public void serverDataDoesNotOverwriteUnsyncedOrUnchangedRounds() {
        RoundDao.createOrUpdate(round("r1", 1, "pending_g1"), "g1");

        // unchanged: nothing saved
        assertFalse(RoundDao.createOrUpdate(round("r1", 1, "pending_g1"), "g1"));

        // changed on the server: updated in place
        WrzRound gaming = round("r1", 1, "gaming_g1");
        gaming.modified = "abc";
        assertTrue(RoundDao.createOrUpdate(gaming, "g1"));
        WrzRound stored = RoundDao.getRoundByUid("r1");
        assertEquals("gaming_g1", stored.state);
        assertNull(stored.combinations);

        // played locally and not yet sent: the server's copy is ignored
        stored.state = "complete_g1";
        stored.synced = false;
        stored.save();
        assertFalse(RoundDao.createOrUpdate(round("r1", 1, "gaming_g1"), "g1"));
        assertEquals("complete_g1", RoundDao.getRoundByUid("r1").state);
        assertEquals(1, RoundDao.getRoundsOfGame("g1").size());
    }
}
