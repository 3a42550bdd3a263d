package com.melveren.ui.game;

import android.preference.PreferenceManager;

import com.activeandroid.query.Select;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.auth.AuthManager;
import com.melveren.api.game.GameManager;
import com.melveren.api.user.UserManager;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;
import com.melveren.testing.BackEnd;

import org.jdeferred.impl.DeferredObject;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A player on the back-end stand-in, signed up and in through the app's own managers. use() makes
 * it the device's player: the token in prefs as SignInActivity stores it, the user row as the
 * app's sync stores it (the previous player's rows are gone, as on a fresh install).
 */
final class Player {

    private static final AtomicInteger COUNT = new AtomicInteger();

    final String uid;
    final String name;
    final String token;

    private Player(String uid, String name, String token) {
        this.uid = uid;
        this.name = name;
        this.token = token;
    }

    static Player signUp(String prefix) throws Exception {
        String name = prefix + COUNT.incrementAndGet() + "_" + (System.nanoTime() % 100000);
        WrzUserDTO dto = new WrzUserDTO();
        dto.setUserName(name);
        dto.setEmail(name + "@example.org");
        dto.setPassword("secret");
        new UserManager().createUser(settle(new DeferredObject()), BaseRestAdapter.FOREGROUND, dto);
        waitFor();
        DeferredObject auth = new DeferredObject();
        new AuthManager().auth(settle(auth), BaseRestAdapter.FOREGROUND, dto.getEmail(), "secret");
        WrzUserDTO me = (WrzUserDTO) waitFor();
        return new Player(me.getId(), name, me.getAccessToken());
    }

    Player use() throws Exception {
        for (Class<? extends com.activeandroid.Model> type : java.util.Arrays.asList(WrzGame.class, WrzRound.class, WrzUser.class)) {
            for (Object row : new Select().from(type).execute()) {
                ((com.activeandroid.Model) row).delete();
            }
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("wirzAccessToken", token).commit();
        new WrzUserManager().fetchOnlyUser(token);
        BackEnd.await(() -> UserDao.getMe() != null);
        return this;
    }

    String bearer() {
        return "Bearer " + token;
    }

    /** Invites the other player as the app does (GameManager.newGame); answers the game id. */
    String invite(Player other) throws Exception {
        new GameManager().newGame(settle(new DeferredObject()), BaseRestAdapter.FOREGROUND, bearer(), other.uid, "pending", "ita");
        return ((WrzResponseDTO) waitFor()).getId();
    }

    /** Sets a game's state as the app does (GameManager.editGame). */
    void edit(String gameUid, String state) throws Exception {
        new GameManager().editGame(settle(new DeferredObject()), BaseRestAdapter.FOREGROUND, bearer(), gameUid, state, "ita");
        waitFor();
    }

    /** Opens round 1 of a game as the app does (RoundManager.newRound); answers the round id. */
    String round(String gameUid) throws Exception {
        com.melveren.commons.v1.resources.WrzGameDTO game = new com.melveren.commons.v1.resources.WrzGameDTO();
        game.setId(gameUid);
        new com.melveren.api.round.RoundManager().newRound(settle(new DeferredObject()), BaseRestAdapter.FOREGROUND, bearer(), "0", "0", "1", "false", game);
        return ((com.melveren.commons.v1.resources.WrzRoundDTO) waitFor()).getId();
    }

    /** The game's state on the server, read as the app reads it (GameManager.getGame). */
    String serverState(String gameUid) throws Exception {
        new GameManager().getGame(settle(new DeferredObject()), BaseRestAdapter.FOREGROUND, bearer(), gameUid);
        return ((com.melveren.commons.v1.resources.WrzGameDTO) waitFor()).getStatus();
    }

    private static final AtomicReference<Object[]> RESULT = new AtomicReference<>();

    private static DeferredObject settle(DeferredObject deferred) {
        RESULT.set(null);
        deferred.promise().done(r -> RESULT.set(new Object[]{true, r})).fail(r -> RESULT.set(new Object[]{false, r}));
        return deferred;
    }

    private static Object waitFor() throws Exception {
        BackEnd.await(() -> RESULT.get() != null);
        Object[] result = RESULT.get();
        if (!(Boolean) result[0]) {
            throw new AssertionError("request failed: " + result[1]);
        }
        return result[1];
    }
}
