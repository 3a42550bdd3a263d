/*
 * Robolectric tests that reach screens through clicks, as a signed-in player would, against a test
 * back end. The screens are game details starting or reopening a round or going offline, the round
 * result syncing a round, training and arcade from InviteActivity, and the chat opened from the
 * details. Before each test, game preferences are cleared and a fresh player signs in.
 * BackEnd.await then polls until the expected stored change, dialog or started activity appears.
 */
package com.melveren.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.melveren.App;
import com.melveren.DetailGameActivity;
import com.melveren.GameActivity;
import com.melveren.R;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.chat.ui.ChatActivity;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzBan;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;
import com.melveren.start.SignInTest;
import com.melveren.testing.BackEnd;
import com.melveren.testing.Player;
import com.melveren.ui.arcade.ArcadeGameActivity;
import com.melveren.ui.invite.InviteActivity;
import com.melveren.ui.outcome.RoundOutcomeActivity;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.prefs.GamePreferenceUtils;
import com.melveren.util.ui.CustomDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Game details, the round result, training and arcade, reached as a player reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    private Player me;

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    @Before
    public void signedIn() throws Exception {
        Player.sounds();
        Player.clicks();
        // The played-game counter starts from zero, so a single started round reads as 1.
        GamePreferenceUtils.getInstance(App.getContext()).clear();
        me = Player.signIn("u");
    }

    /**
     * Advances the main looper by simulated time, so delayed work posted by the screens runs.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private DetailGameActivity details(String gameUid) {
        // The details screen is opened with the DETAILS action and the game's uid.
        Intent intent = new Intent(App.getContext(), DetailGameActivity.class).setAction("DETAILS").putExtra("gameUid", gameUid);
        return Robolectric.buildActivity(DetailGameActivity.class, intent).setup().get();
    }

    @Test
    public void detailsStartTheFirstRoundOnTheBackEnd() throws Exception {
        String gameUid = me.challenge(Player.signUp("u"));
        // The screen refreshes the game from the back end as it opens, and the player taps once
        // that answer is in (it brings back the skill label cleared here): an answer arriving after
        // the round's would set the game back from "gaming".
        WrzGame stored = GameDao.getGameByUid(gameUid);
        stored.challengerSkill = null;
        stored.save();
        DetailGameActivity activity = details(gameUid);
        BackEnd.await(() -> GameDao.getGameByUid(gameUid).challengerSkill != null);
        activity.findViewById(R.id.state_of_game).performClick();
        BackEnd.await(() -> RoundDao.getRoundsOfGame(gameUid).size() == 1);
        // 2250 ms of main-looper time passes before the started activity is read.
        idle(2250);

        WrzRound round = RoundDao.getRoundsOfGame(gameUid).get(0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(round.uid, play.getStringExtra("roundUid"));
        assertEquals(round.word, play.getStringExtra("wordCode"));
        assertEquals("gaming", GameDao.getGameByUid(gameUid).state);
        // Starting the round increments the played-game counter once.
        assertEquals(1, GamePreferenceUtils.getInstance(App.getContext()).getGamePlayed());
    }

    @Test
    public void detailsAnswered910ReopenTheUnfinishedRound() throws Exception {
        String gameUid = me.challenge(Player.signUp("u"));
        WrzRoundDTO first = me.firstRound(DtoEntityAdapter.createGameDTOFromGame(GameDao.getGameByUid(gameUid)));
        // Round 1 is stored locally in its initial pending state.
        RoundDao.createOrUpdate(DtoEntityAdapter.createRoundFromDTO(first), gameUid);
        DetailGameActivity activity = details(gameUid);
        BackEnd.await(() -> true);

        // round 1 still pending: the next round is asked for, the back end answers 910
        activity.findViewById(R.id.state_of_game).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the polling lambda keep the intent it dequeued.
        BackEnd.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(GameActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(first.getId(), started[0].getStringExtra("roundUid"));
        // The reopened round is the stored one, and no second round was added.
        assertEquals(1, RoundDao.getRoundsOfGame(gameUid).size());
    }

    @Test
    public void detailsOfflineShowTheMessageAndStartNothing() throws Exception {
        String gameUid = me.challenge(Player.signUp("u"));
        DetailGameActivity activity = details(gameUid);
        BackEnd.await(() -> true);
        // A null active network makes the screen behave as if there is no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.findViewById(R.id.state_of_game).performClick();
        BackEnd.await(() -> true);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("internet_dialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Offline, neither a round nor a launch is created.
        assertTrue(RoundDao.getRoundsOfGame(gameUid).isEmpty());
    }

    @Test
    public void resultShowsBothPlayersSyncsTheRoundAndTheMissedWords() throws Exception {
        String gameUid = me.challenge(Player.signUp("u"));
        WrzRoundDTO dto = me.firstRound(DtoEntityAdapter.createGameDTOFromGame(GameDao.getGameByUid(gameUid)));
        WrzRound round = DtoEntityAdapter.createRoundFromDTO(dto);
        round.state = "complete_g1";
        round.wordFrom = GameRoundTest.WORDS.get(dto.getWord());
        round.numberWordFrom = 1;
        round.scoreFrom = 12;
        // The round is stored as complete but unsent, so opening the result screen should send it,
        // and the await below waits for that.
        round.synced = false;
        RoundDao.createOrUpdate(round, gameUid);

        Intent intent = new Intent(App.getContext(), RoundOutcomeActivity.class).setAction("OUTCOME")
                .putExtra("gameUid", gameUid).putExtra("roundUid", dto.getId());
        RoundOutcomeActivity activity = Robolectric.buildActivity(RoundOutcomeActivity.class, intent).setup().get();
        BackEnd.await(() -> RoundDao.getRoundByUid(dto.getId()).synced);

        // g1 shows the stored 12 points, and g2 shows 0 because no opponent score is stored.
        assertEquals("12 PT", text(activity, R.id.g1_total));
        assertEquals("0 PT", text(activity, R.id.g2_total));
        assertEquals(UserDao.getMe().username, text(activity, R.id.name_g1));
        assertEquals(GameDao.getGameByUid(gameUid).challengerName, text(activity, R.id.name_g2));
        // The first entry of the played-words list is the word stored for this side.
        assertEquals(round.wordFrom, ((android.widget.ListView) activity.findViewById(R.id.from_words)).getAdapter().getItem(0));
        assertTrue(Integer.parseInt(text(activity, R.id.word_potential)) > 0);
    }

    @Test
    public void resultBeforeTheOpponentHasPlayedShowsHisScoreAsZero() throws Exception {
        String gameUid = me.challenge(Player.signUp("u"));
        WrzRoundDTO dto = me.firstRound(DtoEntityAdapter.createGameDTOFromGame(GameDao.getGameByUid(gameUid)));
        WrzRound round = DtoEntityAdapter.createRoundFromDTO(dto);
        round.state = "complete_g1";
        round.scoreFrom = 12;
        // With no opponent score stored, and no sync awaited, the screen still reads 0 PT for g2.
        round.scoreTo = null;
        RoundDao.createOrUpdate(round, gameUid);

        Intent intent = new Intent(App.getContext(), RoundOutcomeActivity.class).setAction("OUTCOME")
                .putExtra("gameUid", gameUid).putExtra("roundUid", dto.getId());
        RoundOutcomeActivity activity = Robolectric.buildActivity(RoundOutcomeActivity.class, intent).setup().get();

        assertEquals("12 PT", text(activity, R.id.g1_total));
        assertEquals("0 PT", text(activity, R.id.g2_total));
    }

    @Test
    public void trainingWithTwoWordsOpensAGameInTrainingMode() throws Exception {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // ll4 opens the training dialog, and its second button picks the two-word mode.
        invite.findViewById(R.id.ll4).performClick();
        BackEnd.await(() -> invite.getSupportFragmentManager().findFragmentByTag("handle_training") != null);
        CustomDialog dialog = (CustomDialog) invite.getSupportFragmentManager().findFragmentByTag("handle_training");
        dialog.getDialog().findViewById(R.id.second_btn).performClick();

        Intent[] started = new Intent[1];
        BackEnd.await(() -> (started[0] = shadowOf(invite).getNextStartedActivity()) != null);
        assertEquals(GameActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("trainingGame", false));
        // Both the training flag and the two-word flag are set on the GameActivity intent.
        assertTrue(started[0].getBooleanExtra("training_2", false));

        GameActivity game = Robolectric.buildActivity(GameActivity.class, started[0]).setup().get();
        idle(300);
        // After 300 ms the training game is still running rather than closing itself.
        assertFalse(game.isFinishing());
    }

    @Test
    public void arcadeIsForRoleOneUsersOnly() throws Exception {
        InviteActivity refused = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // For the default role the arcade entry is hidden, and a click on it starts nothing.
        assertEquals(View.GONE, refused.findViewById(R.id.ll5).getVisibility());
        refused.findViewById(R.id.ll5).performClick();
        assertNull(shadowOf(refused).getNextStartedActivity());

        WrzUser user = UserDao.getMe();
        // The role is saved on the stored user before a new InviteActivity is built, so the new
        // screen reads role 1.
        user.role = 1;
        user.save();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.ll5).performClick();
        Intent arcade = shadowOf(invite).getNextStartedActivity();
        assertEquals(ArcadeGameActivity.class.getName(), arcade.getComponent().getClassName());

        ArcadeGameActivity table = Robolectric.buildActivity(ArcadeGameActivity.class, arcade).setup().get();
        // The arcade table starts GameActivity in arcade mode as player 1, with a word code.
        table.findViewById(R.id.state_of_game).performClick();
        Intent round = shadowOf(table).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), round.getComponent().getClassName());
        assertTrue(round.getBooleanExtra("arcade", false));
        assertTrue(round.getBooleanExtra("player1", false));
        assertNotNull(round.getStringExtra("wordCode"));
    }

    /**
     * Returns the text of the TextView with the given id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theChatWithTheChallengerOpensFromTheDetailsUnlessHeIsBannedOrHasNoChat() throws Exception {
        Player opponent = Player.signUp("u");
        String gameUid = me.challenge(opponent);
        // His own sign-in put him in the chat.
        Task<Void> joined = new FirebaseChatManager().addParticipantToDatabase(opponent.uid, opponent.uid,
                opponent.name, opponent.name, null, null, null, null);
        BackEnd.await(joined::isComplete);
        DetailGameActivity activity = details(gameUid);
        // The icon is only clicked after the refreshed game carries his Firebase uid.
        BackEnd.await(() -> opponent.uid.equals(GameDao.getGameByUid(gameUid).challengerFirebaseUid));

        Player.clicks();
        activity.findViewById(R.id.icon).performClick();
        Intent[] started = new Intent[1];
        BackEnd.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), started[0].getComponent().getClassName());

        // The ban is stored locally after the chat opened once, so the same icon now shows the ban
        // warning instead.
        WrzBan ban = new WrzBan();
        ban.uid = opponent.uid;
        ban.save();
        Player.clicks();
        activity.findViewById(R.id.icon).performClick();
        BackEnd.await(() -> SignInTest.dialogMessage(activity, "error_dialog") != null);
        assertEquals(activity.getString(R.string.ban_warning_chat), SignInTest.dialogMessage(activity, "error_dialog"));

        // A challenger who never joined the chat.
        DetailGameActivity other = details(me.challenge(Player.signUp("u")));
        BackEnd.await(() -> true);
        Player.clicks();
        other.findViewById(R.id.icon).performClick();
        BackEnd.await(() -> SignInTest.dialogMessage(other, "error_dialog") != null);
        // A challenger without a chat gets a "Chat not available" message, and no activity is
        // started.
        assertTrue(SignInTest.dialogMessage(other, "error_dialog").startsWith("Chat not available"));
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
