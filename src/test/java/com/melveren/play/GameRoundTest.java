/*
 * Robolectric tests that play round 1 of a new challenge in GameActivity against a test back end
 * started once for the class. playFirstRound creates the challenge and its first round, stores the
 * round, and launches GameActivity with the word code, a 90-second timer and the uids. It then
 * marks the help screen as seen and resumes the activity so the board starts. Words are entered
 * through key events, and the main looper is advanced by hand, so the round end at 90 s runs only
 * when a test idles past it. The tests check the score, the refusals, the stored round, the result
 * screen, the statistics tab and the music.
 */
package com.melveren.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melveren.App;
import com.melveren.GameActivity;
import com.melveren.R;
import com.melveren.chat.ChatTest;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.model.WrzRound;
import com.melveren.testing.BackEnd;
import com.melveren.testing.Player;
import com.melveren.ui.help.HelpGameActivity;
import com.melveren.ui.outcome.RoundOutcomeActivity;
import com.melveren.ui.profile.ProfileJobsTest;
import com.melveren.ui.statistic.model.StatisticModel;
import com.melveren.util.DtoEntityAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** A challenge round in GameActivity: the words it takes and refuses, the score, the end and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

    /** One dictionary word for each code the back end hands out. */
    static final Map<String, String> WORDS = new HashMap<>();

    static {
        // Each code is the first and last letter of its word, so "ce" maps to cantare.
        WORDS.put("ce", "cantare");
        WORDS.put("ca", "casa");
        WORDS.put("pe", "parlare");
        WORDS.put("pa", "pasta");
        WORDS.put("se", "sapere");
        WORDS.put("me", "mangiare");
        WORDS.put("te", "tornare");
        WORDS.put("ae", "amare");
    }

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    @Before
    public void sounds() {
        Player.sounds();
    }

    /** Types the word and submits it; a refused word is then deleted key by key. */
    static void type(GameActivity game, String word) {
        // Deletion comes before typing and clears up to 30 letters left in the field by an earlier
        // refused word.
        for (int i = 0; i < 30; i++) {
            game.onKeyDown(KeyEvent.KEYCODE_DEL, null);
        }
        for (char c : word.toCharArray()) {
            // Key codes A to Z are consecutive, so only lowercase a to z map to the right key.
            game.onKeyDown(KeyEvent.KEYCODE_A + (c - 'a'), null);
            // Work posted for each letter runs before the next key arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        game.onKeyDown(KeyEvent.KEYCODE_ENTER, null);
    }

    static String score(GameActivity game) {
        // The round's running score is read as the text of word_status.
        return ((TextView) game.findViewById(R.id.word_status)).getText().toString();
    }

    private WrzRoundDTO dto;
    private GameActivity game;

    /** Round 1 of a new challenge, open in GameActivity past the help screen (first play), its board started. */
    private void playFirstRound(Player me, String opponent) throws Exception {
        String gameUid = me.challenge(Player.signUp(opponent));
        // Round 1 is requested from the back end for the game just created.
        dto = me.firstRound(DtoEntityAdapter.createGameDTOFromGame(GameDao.getGameByUid(gameUid)));
        // The round is stored locally before launch, so GameActivity can find it by roundUid.
        RoundDao.createOrUpdate(DtoEntityAdapter.createRoundFromDTO(dto), gameUid);

        Intent intent = new Intent(App.getContext(), GameActivity.class)
                .putExtra("wordCode", dto.getWord()).putExtra("timer", "90")
                .putExtra("gameUid", gameUid).putExtra("roundUid", dto.getId()).putExtra("trainingGame", false);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
        // first play: the help screen comes first and the round waits for it
        Intent help = shadowOf(game).getNextStartedActivity();
        assertEquals(HelpGameActivity.class.getName(), help.getComponent().getClassName());
        // commit writes synchronously, so the pause and resume that follow see the help screen as
        // consumed and start the board.
        PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean("helpGameConsumed", true).commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void validWordScoresOthersAreRefusedAndTheEndOpensTheResult() throws Exception {
        playFirstRound(Player.signIn("gina"), "piero");
        String code = dto.getWord();
        String word = WORDS.get(code);

        type(game, word);
        String afterOne = score(game);
        // One valid word must raise the score above zero.
        assertTrue(Integer.parseInt(afterOne) > 0);

        type(game, word);                                   // repeated
        // The code's letters with "qq" between them form a string with the right ends that is not
        // in the dictionary.
        type(game, code.charAt(0) + "qq" + code.charAt(1)); // not in the dictionary
        assertEquals(afterOne, score(game));
        // The first letter is changed to z, or to b when the code already starts with z, so the
        // word no longer matches the code.
        char wrong = code.charAt(0) == 'z' ? 'b' : 'z';
        type(game, wrong + word.substring(1));              // wrong first letter: help dialog
        assertEquals(afterOne, score(game));
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("help_dialog"));

        // 92 s passes the 90-second timer, so the round ends and saves its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(92));

        WrzRound round = RoundDao.getRoundByUid(dto.getId());
        assertEquals("complete_g1", round.state);
        assertEquals(word, round.wordFrom);
        // The stored score equals the score shown after the one accepted word.
        assertEquals(Integer.valueOf(Integer.parseInt(afterOne)), round.scoreFrom);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(RoundOutcomeActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(dto.getId(), result.getStringExtra("roundUid"));
    }

    @Test
    public void afterAPlayedRoundTheStatisticsTabShowsTheWordAndTheTimeItTook() throws Exception {
        playFirstRound(Player.signIn("ugo"), "rita");
        // Three seconds pass before the word is entered, so it is timestamped later than the
        // board's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        type(game, WORDS.get(dto.getWord()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(92));

        // The result screen sends the round with its timestamps: the board's start, then the word.
        Robolectric.buildActivity(RoundOutcomeActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        BackEnd.await(() -> RoundDao.getRoundByUid(dto.getId()).synced);
        String[] times = RoundDao.getRoundByUid(dto.getId()).absoluteTimeFrom.split(";");
        // The time the word took is the second timestamp minus the first, in the units stored.
        String took = String.valueOf(Long.parseLong(times[1]) - Long.parseLong(times[0]));

        // The home syncs the statistics; its tab shows the rows on screen.
        ListView list = ProfileJobsTest.home(2).findViewById(R.id.listView);
        // Waits until the tab has 9 rows and row 8 already holds the synced time.
        BackEnd.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9
                && took.equals(((StatisticModel) list.getAdapter().getItem(8)).value));
        // Row 6 counts the words played, which is one here.
        View words = row(list, 6);
        assertEquals("1", ((TextView) words.findViewById(R.id.statitic_value)).getText().toString());
        assertTrue(ChatTest.onScreen(words));
        assertEquals(took, ((TextView) row(list, 8).findViewById(R.id.statitic_value)).getText().toString());
    }

    @Test
    public void withSoundOnTheMusicPlaysAgainAfterTheHelpScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putBoolean("sound", true).commit();
        playFirstRound(Player.signIn("lia"), "ivo");

        // The private player field is read through reflection to check that the music is playing.
        Field music = GameActivity.class.getDeclaredField("mMediaPlayerMusic");
        music.setAccessible(true);
        assertTrue(((MediaPlayer) music.get(game)).isPlaying());
    }

    private static View row(ListView list, int position) throws InterruptedException {
        // setSelection scrolls the row into view, and the await lets the layout run. Children are
        // indexed from the first visible position, because the ListView only holds views for
        // visible rows.
        list.setSelection(position);
        BackEnd.await(() -> true);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
