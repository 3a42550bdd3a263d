/*
 * Drives TrialHelper against the shared game preferences and a stored current user whose
 * extraGamesUnlocked flag changes the outcome. With extras locked, GAME_REMAINING_START_VALUE
 * attempts use up the allowance, applyTime sets a lock end one window ahead and keeps it on a
 * repeat call, and reset restores availability.
 */
package com.melveren.util.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melveren.App;
import com.melveren.model.WrzUser;
import com.melveren.util.prefs.GamePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trial limit as TrialHelper decides it for DetailGameActivity: games counted up to App's
 * allowance, then a lock window from App's constants, longer allowance once extra games are
 * unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialHelperTest {

    /**
     * TrialHelper uses the same preferences, so the test reads the lock end and sets the played
     * count directly.
     */
    private final GamePreferenceUtils game = GamePreferenceUtils.getInstance(App.getContext());

    @Test
    public void gamesAreAllowedUntilTheAllowanceIsPlayedThenLockedForTheWindow() {
        me(false);
        // Each check comes before its attempt: on the last pass, played equals allowance minus one
        // and a game is still allowed; after the loop, played equals the allowance and games are
        // blocked.
        for (int i = 0; i < App.GAME_REMAINING_START_VALUE; i++) {
            assertTrue(TrialHelper.areThereAvailableGames(App.getContext()));
            TrialHelper.addGameAttempts(App.getContext());
        }
        assertFalse(TrialHelper.areThereAvailableGames(App.getContext()));

        long before = System.currentTimeMillis();
        TrialHelper.applyTime(App.getContext());
        long end = game.getLockedTime();
        // The end must lie between the two clock reads plus the window, because applyTime reads
        // the clock between them.
        assertTrue(end >= before + App.MILLISECONDS_TO_STOP && end <= System.currentTimeMillis() + App.MILLISECONDS_TO_STOP);
        // A second call leaves the first end unchanged, so repeated calls do not extend the lock.
        TrialHelper.applyTime(App.getContext());
        assertTrue(game.getLockedTime() == end);

        TrialHelper.reset(App.getContext());
        assertTrue(TrialHelper.areThereAvailableGames(App.getContext()));
    }

    @Test
    public void unlockedExtraGamesRaiseTheAllowanceAndShortenTheWindow() {
        me(true);
        // Playing exactly the base allowance still leaves a game once extras are unlocked; the
        // block starts at the base allowance plus EXTRA_GAMES.
        game.setGamePlayed(App.GAME_REMAINING_START_VALUE);
        assertTrue(TrialHelper.areThereAvailableGames(App.getContext()));
        game.setGamePlayed(App.GAME_REMAINING_START_VALUE + App.EXTRA_GAMES);
        assertFalse(TrialHelper.areThereAvailableGames(App.getContext()));

        long before = System.currentTimeMillis();
        TrialHelper.applyTime(App.getContext());
        // Only an upper bound is checked: the end stays below the earlier clock read plus the
        // shorter window plus one second.
        assertTrue(game.getLockedTime() - before < App.MILLISECONDS_TO_STOP_AFTER_UNLOCK + 1_000);
    }

    private static void me(boolean extraGamesUnlocked) {
        WrzUser me = new WrzUser();
        me.uid = "u1";
        me.role = 0;
        me.extraGamesUnlocked = extraGamesUnlocked;
        me.save();
    }
}
