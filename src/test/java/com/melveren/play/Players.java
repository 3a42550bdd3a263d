package com.melveren.play;

import android.preference.PreferenceManager;

import com.melveren.App;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.auth.AuthManager;
import com.melveren.api.game.GameManager;
import com.melveren.api.round.RoundManager;
import com.melveren.api.user.UserManager;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzUserManager;
import com.melveren.testing.BackEnd;

import org.jdeferred.impl.DeferredObject;

/**
 * Players for the play tests, made the way the app makes them: sign-up and sign-in against the
 * back-end stand-in, then the app's own user sync (user row, status conf for the bonus tables).
 */
public final class Players {

    private Players() {
    }

    /** Resolves the call and hands back its result (fails the test on a rejected call). */
    @SuppressWarnings("unchecked")
    public static <T> T await(java.util.function.Consumer<DeferredObject> call) throws Exception {
        DeferredObject deferred = new DeferredObject();
        call.accept(deferred);
        BackEnd.await(() -> !deferred.isPending());
        Object[] out = new Object[1];
        deferred.done(r -> out[0] = r).fail(e -> {
            throw new AssertionError("call failed: " + e);
        });
        return (T) out[0];
    }

    /** Signs a new user up and in on the server: its id and token. */
    public static WrzUserDTO signUp(String name) throws Exception {
        WrzUserDTO user = new WrzUserDTO();
        user.setUserName(name);
        user.setEmail(name + "@example.org");
        user.setPassword("secret");
        await(d -> new UserManager().createUser(d, true, user));
        return await(d -> new AuthManager().auth(d, true, name + "@example.org", "secret"));
    }

    /** Signs a new user up and in on the device, as the sign-in screen leaves it. */
    public static String signIn(String name) throws Exception {
        String token = signUp(name).getAccessToken();
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit()
                .putString("wirzAccessToken", token).commit();
        new WrzUserManager().fetchAndSyncUser(token);
        BackEnd.await(() -> UserDao.getMe() != null);
        return token;
    }

    /** A challenge from the signed-in user to the named user, stored on the device; its uid. */
    public static String challenge(String token, String opponentId) throws Exception {
        WrzResponseDTO created = await(d -> new GameManager().newGame(d, true, "Bearer " + token, opponentId, "accepted", "ita"));
        String gameUid = created.getId();
        new com.melveren.datasource.WrzGameManager().syncGames(token);
        BackEnd.await(() -> com.melveren.database.daos.GameDao.getGameByUid(gameUid) != null);
        return gameUid;
    }

    /** Round 1 of the game, asked for as DetailGameActivity asks for it. */
    public static WrzRoundDTO firstRound(String token, WrzGameDTO game) throws Exception {
        return await(d -> new RoundManager().newRound(d, BaseRestAdapter.BACKGROUND, "Bearer " + token, "0", "0", "1", null, game));
    }

    /**
     * Butter Knife's click debounce is one static flag, set again by a post on the main looper; a
     * test that ends before that post runs (Robolectric drops the queue) leaves later @OnClick dead.
     */
    public static void clicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Robolectric plays no media: every sound in res/raw is a one-second clip to it. */
    public static void sounds() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
