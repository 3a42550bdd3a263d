/*
 * Drives DetailGameActivity against BackEnd with one signed-in player whose game has a single
 * round saved locally and frozen, so every click on the game state resumes that round and passes
 * through the trial check. The setup rebuilds that state before each test and clears the game
 * preferences, which hold the played count and the lock end the assertions read. Each test first
 * calls details(), which returns only once the activity has loaded its rounds. It then clicks and,
 * on a refusal, calls attempts() to run the delayed dialog and fetch it by tag. The static intent
 * and the preferences field are the state that setup and the helpers share.
 */
package com.melveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzFreeze;
import com.melveren.testing.BackEnd;
import com.melveren.testing.Player;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.prefs.GamePreferenceUtils;
import com.melveren.util.ui.CustomDialog;

import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The trial limit as DetailGameActivity applies it through TrialHelper before a round: a frozen
 * round resumed from the game's details counts a game; once the allowed games are played the
 * round is refused and the no-attempts dialog offers OK, premium and the unlock request.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialLimitTest {

    /**
     * Preferences singleton that holds the played count and the lock end time; the tests read it
     * and also set it directly to start from a given state.
     */
    private GamePreferenceUtils game;
    /**
     * Static so the static details() helper can build the activity from it; it is rebuilt for each
     * test's new game.
     */
    private static Intent details;

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    @Before
    public void frozenRound() throws Exception {
        Player.clicks();
        Player me = Player.signIn("p");
        // The premium test expects the no-account billing error under this false binding.
        Player.bindPlayBilling(false);
        // A game and its first round on the back end, the round left frozen on the device.
        String gameUid = me.challenge(Player.signUp("o"));
        WrzRoundDTO round = me.firstRound(DtoEntityAdapter.createGameDTOFromGame(GameDao.getGameByUid(gameUid)));
        RoundDao.createOrUpdate(DtoEntityAdapter.createRoundFromDTO(round), gameUid);
        WrzFreeze freeze = new WrzFreeze();
        freeze.gameUid = gameUid;
        freeze.roundUid = round.getId();
        freeze.save();
        details = new Intent(App.getContext(), DetailGameActivity.class).setAction("DETAILS").putExtra("gameUid", gameUid);
        game = GamePreferenceUtils.getInstance(App.getContext());
        // Resets the count and the lock, so each test starts from zero games played whatever the
        // previous test left behind.
        game.clear();
    }

    @Test
    public void roundsAreAllowedUntilTheTrialGamesArePlayedThenLockedForTheWindow() throws Exception {
        DetailGameActivity activity = details();
        // Each click resumes the frozen round and adds one to the played count, so after the k-th
        // click getGamePlayed() must be k, up to the allowed number of games.
        for (int played = 1; played <= App.GAME_REMAINING_START_VALUE; played++) {
            activity.findViewById(R.id.state_of_game).performClick();
            BackEnd.await(() -> true);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click, and the later null check sees only what the refused
            // click started.
            assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(played, game.getGamePlayed());
        }

        long before = System.currentTimeMillis();
        // The lock's end and the shown time read the same instant: exactly the whole window is left.
        DateTimeUtils.setCurrentMillisFixed(before);
        CustomDialog dialog;
        try {
            activity.findViewById(R.id.state_of_game).performClick();
            dialog = attempts(activity);
        } finally {
            // Restores the real clock even if the dialog never appears, so later tests do not run
            // with a frozen time.
            DateTimeUtils.setCurrentMillisSystem();
        }

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The lock must end one whole window after the refused click; the five-second margin
        // covers the time between reading before and the click.
        assertTrue(Math.abs(game.getLockedTime() - before - App.MILLISECONDS_TO_STOP) < 5_000);
        // Integer minutes of the window: if MILLISECONDS_TO_STOP were 1,800,000 the message would
        // have to contain " 30 mins".
        assertTrue(button(dialog, R.id.invite_message).getText().toString().contains(" " + App.MILLISECONDS_TO_STOP / 60_000 + " mins"));
        assertEquals(activity.getString(R.string.action_help_premium), button(dialog, R.id.second_btn).getText().toString());
        assertEquals(activity.getString(R.string.action_unlock_request), button(dialog, R.id.third_btn).getText().toString());

        dialog.dismissNow();
        // A lock end one millisecond in the past counts as expired, so the next click is allowed
        // again and the count restarts at 1, not at the limit plus one.
        game.setLockedTime(System.currentTimeMillis() - 1);
        activity.findViewById(R.id.state_of_game).performClick();
        BackEnd.await(() -> true);
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, game.getGamePlayed());
    }

    @Test
    public void premiumFromTheNoAttemptsDialogAnsweredUnpaidKeepsTheLimit() throws Exception {
        // Starting at the limit means the very first click is refused, with no rounds played here.
        game.setGamePlayed(App.GAME_REMAINING_START_VALUE);
        DetailGameActivity activity = details();
        activity.findViewById(R.id.state_of_game).performClick();

        button(attempts(activity), R.id.second_btn).performClick();

        BackEnd.await(() -> activity.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);
        CustomDialog error = (CustomDialog) activity.getSupportFragmentManager().findFragmentByTag("error_dialog");
        assertEquals(activity.getString(R.string.error_billing_no_account), button(error, R.id.invite_message).getText().toString());
        // Role 0 after the failed purchase means the user was not upgraded.
        assertEquals(0, (int) UserDao.getMe().role);
    }

    @Test
    public void unlockRequestSharesTheUnlockLink() throws Exception {
        game.setGamePlayed(App.GAME_REMAINING_START_VALUE);
        DetailGameActivity activity = details();
        activity.findViewById(R.id.state_of_game).performClick();

        button(attempts(activity), R.id.third_btn).performClick();

        // One-slot array so the await condition can store the intent it polled, since a lambda
        // cannot assign a local.
        Intent[] shared = new Intent[1];
        BackEnd.await(() -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The share intent may arrive wrapped in a chooser whose EXTRA_INTENT carries it, or as
        // itself; both shapes are accepted.
        Intent share = shared[0].hasExtra(Intent.EXTRA_INTENT) ? shared[0].getParcelableExtra(Intent.EXTRA_INTENT) : shared[0];
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/unlock?tokenGames="));
    }

    private static DetailGameActivity details() throws Exception {
        // setup() takes the activity through create, start and resume, which starts its rounds
        // loading.
        DetailGameActivity activity = Robolectric.buildActivity(DetailGameActivity.class, details).setup().get();
        Field rounds = DetailGameActivity.class.getDeclaredField("rounds");
        rounds.setAccessible(true);
        // Waits for the private rounds list to be non-empty, so no click is made before the rounds
        // are loaded.
        BackEnd.await(() -> {
            try {
                return !((List<?>) rounds.get(activity)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return activity;
    }

    private static CustomDialog attempts(DetailGameActivity activity) throws Exception {
        // The activity shows the dialog 150 ms after the refused round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        BackEnd.await(() -> activity.getSupportFragmentManager().findFragmentByTag("attempts") != null);
        return (CustomDialog) activity.getSupportFragmentManager().findFragmentByTag("attempts");
    }

    private static TextView button(CustomDialog dialog, int id) {
        // The ids live in the dialog's own window, not in the activity's layout.
        return dialog.getDialog().findViewById(id);
    }
}
