/*
 * Runs the app's back-end managers against BackEnd, which is started once for the class. call()
 * hands a manager a DeferredObject and blocks until it is resolved or rejected, returning the
 * result or the error. Every test signs up fresh users through createUser and then auth, and uses
 * the access token from auth as a bearer header in later calls. Responses arrive as DTOs, go
 * through DtoEntityAdapter into entities, and are checked field by field. The static counter and a
 * time suffix keep usernames distinct, since all tests share one back end.
 */
package com.melveren.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melveren.api.auth.AuthManager;
import com.melveren.api.game.GameManager;
import com.melveren.api.ranking.RankingManager;
import com.melveren.api.round.RoundManager;
import com.melveren.api.user.UserManager;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;
import com.melveren.testing.BackEnd;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.TokenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.jdeferred.impl.DeferredObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import retrofit.RetrofitError;

/** The back-end jobs through the app's managers, as App initializes the clients, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackEndTest {

    /**
     * Counts sign-ups across all tests in the class and becomes part of each username.
     */
    private static int players;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    public static class Collector {
        /**
         * Synchronized so events added on the posting thread and read on the test thread are seen
         * consistently.
         */
        final List<ApiEvent> events = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onEvent(ApiEvent event) {
            events.add(event);
        }
    }

    /** Runs one manager call and returns what its deferred was resolved or rejected with. */
    private static Object call(Consumer<DeferredObject> request) throws InterruptedException {
        DeferredObject deferred = new DeferredObject();
        // One-slot array written by both the done and the fail callbacks, since a lambda cannot
        // assign a local; callers cast it to the type they expect.
        Object[] outcome = new Object[1];
        deferred.done(result -> outcome[0] = result).fail(error -> outcome[0] = error);
        request.accept(deferred);
        // Returns once the deferred is resolved or rejected; a rejection returns the error in
        // place of a result.
        BackEnd.await(() -> !deferred.isPending());
        return outcome[0];
    }

    /** Signs up as SignInActivity does (email connection), then authenticates: the user with its token. */
    private static WrzUserDTO signUp(String password) throws InterruptedException {
        WrzUser user = new WrzUser();
        // Third sign-up at a nanoTime ending in 1234 gives "player31234"; the email is derived
        // from it, which signUpThenAuthGivesAToken checks.
        user.username = "player" + (++players) + System.nanoTime() % 10000;
        user.email = user.username + "@example.org";
        user.password = password;
        WrzUserDTO dto = DtoEntityAdapter.createUserDTOFromEntity(user, null, null, null, null,
                TokenUtils.generateUid(), TokenUtils.generateUid());
        WrzResponseDTO created = (WrzResponseDTO) call(d -> new UserManager().createUser(d, BaseRestAdapter.BACKGROUND, dto));
        // The creation response must carry code 100 before auth is tried.
        assertEquals(Integer.valueOf(100), created.getCode());
        // auth returns the user DTO that carries the access token the later calls need.
        return (WrzUserDTO) call(d -> new AuthManager().auth(d, BaseRestAdapter.FOREGROUND, user.email, password));
    }

    private static String bearer(WrzUserDTO user) {
        return "Bearer " + user.getAccessToken();
    }

    private static WrzGame newGame(WrzUserDTO me, WrzUserDTO opponent) throws InterruptedException {
        // The creation response gives only the new game's id, so getGame fetches the full game
        // before it is converted.
        WrzResponseDTO created = (WrzResponseDTO) call(d -> new GameManager().newGame(d, BaseRestAdapter.FOREGROUND,
                bearer(me), opponent.getId(), "pending", "ita"));
        WrzGameDTO game = (WrzGameDTO) call(d -> new GameManager().getGame(d, BaseRestAdapter.FOREGROUND, bearer(me), created.getId()));
        return DtoEntityAdapter.createGameFromDTO(game);
    }

    @Test
    public void signUpThenAuthGivesAToken() throws Exception {
        WrzUserDTO me = signUp("secret1");

        assertNotNull(me.getAccessToken());
        assertNotNull(me.getId());
        assertTrue(me.getEmail().startsWith(me.getUserName()));
    }

    @Test
    public void wrongPasswordIsA412ThatShowsAsABadRequest() throws Exception {
        WrzUserDTO me = signUp("secret1");
        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try {
            RetrofitError error = (RetrofitError) call(d -> new AuthManager().auth(d, BaseRestAdapter.FOREGROUND, me.getEmail(), "wrong"));

            // The HTTP status is 400 while the body code is 412; the handler's event follows the
            // status and is a BAD_REQUEST.
            assertEquals(400, error.getResponse().getStatus());
            assertEquals(Integer.valueOf(412), ((WrzResponseDTO) error.getBodyAs(WrzResponseDTO.class)).getCode());
            ApiEvent badRequest = null;
            // Other events may also arrive, so the loop keeps the last BAD_REQUEST among them.
            for (ApiEvent event : collector.events) {
                if (event.getCategory() == ApiEvent.CATEGORY.BAD_REQUEST) badRequest = event;
            }
            assertNotNull(badRequest);
            assertEquals(ApiEvent.ACTION.NETWORK, badRequest.getAction());
        } finally {
            // Unregistered in finally so a failed assertion does not leave the collector receiving
            // events in later tests.
            EventBus.getDefault().unregister(collector);
        }
    }

    @Test
    public void getMeWithTheToken() throws Exception {
        WrzUserDTO me = signUp("secret1");

        WrzUserDTO fetched = (WrzUserDTO) call(d -> new UserManager().getMe(d, BaseRestAdapter.FOREGROUND, bearer(me)));
        WrzUser user = DtoEntityAdapter.createUserFromDTO(fetched);

        assertEquals(me.getId(), user.uid);
        assertEquals(me.getUserName(), user.username);
        // A new user reads back with score 0, nextRange 1000 and extra games locked.
        assertEquals(Integer.valueOf(0), user.score);
        assertEquals(Integer.valueOf(1000), user.nextRange);
        assertEquals(false, user.extraGamesUnlocked);
    }

    @Test
    public void createAGameAndFetchIt() throws Exception {
        WrzUserDTO me = signUp("secret1");
        WrzUserDTO opponent = signUp("secret2");

        WrzGame game = newGame(me, opponent);

        assertNotNull(game.uid);
        assertEquals("pending", game.state);
        assertEquals("ita", game.language);
        assertEquals(me.getId(), game.emitterUid);
        assertEquals(opponent.getId(), game.challengerUid);
        assertEquals(opponent.getUserName(), game.challengerName);
    }

    @Test
    public void postARoundAndReadItBack() throws Exception {
        WrzUserDTO me = signUp("secret1");
        WrzGame game = newGame(me, signUp("secret2"));
        RoundManager rounds = new RoundManager();

        WrzRoundDTO posted = (WrzRoundDTO) call(d -> rounds.newRound(d, BaseRestAdapter.BACKGROUND, bearer(me),
                "0", "0", "1", null, DtoEntityAdapter.createGameDTOFromGame(game)));
        WrzRoundDTO played = new WrzRoundDTO();
        played.setStatus("complete_g1");
        played.setScoreFrom("120");
        // The edit sends only status and scoreFrom; the string "120" reads back as the Integer 120
        // after conversion.
        call(d -> rounds.editRound(d, BaseRestAdapter.BACKGROUND, bearer(me), posted.getId(), played));
        WrzRound round = DtoEntityAdapter.createRoundFromDTO(
                (WrzRoundDTO) call(d -> rounds.getRound(d, BaseRestAdapter.FOREGROUND, bearer(me), posted.getId())));

        assertEquals(posted.getId(), round.uid);
        assertEquals(game.uid, round.gameUid);
        // The "1" passed to newRound is read back as round number 1.
        assertEquals(Integer.valueOf(1), round.number);
        assertEquals("complete_g1", round.state);
        assertEquals(Integer.valueOf(120), round.scoreFrom);
        assertEquals(2, round.word.length());
    }

    @Test
    public void rankingPutsHigherScoresFirst() throws Exception {
        WrzUserDTO low = signUp("secret1");
        WrzUserDTO high = signUp("secret2");
        WrzGame game = newGame(high, low);
        // Posting a round scored "300" for the higher player is what puts them above the other, as
        // the ranking assertion expects.
        call(d -> new RoundManager().newRound(d, BaseRestAdapter.BACKGROUND, bearer(high),
                "300", "10", "1", null, DtoEntityAdapter.createGameDTOFromGame(game)));

        @SuppressWarnings("unchecked")
        List<WrzUserDTO> ranking = (List<WrzUserDTO>) call(d -> new RankingManager().getRanking(d, BaseRestAdapter.FOREGROUND, bearer(low)));
        List<WrzUser> users = DtoEntityAdapter.createMultipleUserFromMultipleUserDTO(ranking);
        // -1 marks a user not found in the ranking.
        int highPos = -1, lowPos = -1;
        for (int i = 0; i < users.size(); i++) {
            if (high.getId().equals(users.get(i).uid)) highPos = i;
            if (low.getId().equals(users.get(i).uid)) lowPos = i;
        }

        // highPos >= 0 and highPos < lowPos together require both users to be present, with the
        // higher scorer first.
        assertTrue(highPos >= 0 && highPos < lowPos);
        assertEquals(Integer.valueOf(300), users.get(highPos).score);
        // rankingPos is 1-based, so index 0 in the list must report position 1.
        assertEquals(Integer.valueOf(highPos + 1), users.get(highPos).rankingPos);
    }
}
