package com.melveren.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.android.vending.billing.InAppBillingService;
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
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzGameManager;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;

import org.jdeferred.impl.DeferredObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * A player on the back-end stand-in, signed up and in through the app's own managers (each name
 * is made unique from the given prefix). use() and signIn make it the device's player as the
 * sign-in screen leaves it; the other calls act as the app's screens call the back end.
 */
public final class Player {

    private static final AtomicInteger COUNT = new AtomicInteger();

    public final String uid;
    public final String name;
    public final String token;

    private Player(String uid, String name, String token) {
        this.uid = uid;
        this.name = name;
        this.token = token;
    }

    /** Resolves the call and hands back its result (fails the test on a rejected call). */
    @SuppressWarnings("unchecked")
    public static <T> T await(Consumer<DeferredObject> call) throws Exception {
        DeferredObject deferred = new DeferredObject();
        call.accept(deferred);
        BackEnd.await(() -> !deferred.isPending());
        Object[] out = new Object[1];
        deferred.done(r -> out[0] = r).fail(e -> out[0] = e);
        if (deferred.isRejected()) {
            throw new AssertionError("call failed: " + out[0]);
        }
        return (T) out[0];
    }

    /** Signs a new user up and in on the server only. */
    public static Player signUp(String prefix) throws Exception {
        String name = prefix + COUNT.incrementAndGet() + "_" + (System.nanoTime() % 100000);
        WrzUserDTO dto = new WrzUserDTO();
        dto.setUserName(name);
        dto.setEmail(name + "@example.org");
        dto.setPassword("secret");
        await(d -> new UserManager().createUser(d, BaseRestAdapter.FOREGROUND, dto));
        WrzUserDTO me = await(d -> new AuthManager().auth(d, BaseRestAdapter.FOREGROUND, dto.getEmail(), "secret"));
        return new Player(me.getId(), name, me.getAccessToken());
    }

    /**
     * Signs a new user up and in on the device, as the sign-in screen leaves it, and runs the app's
     * whole user sync (user row, status conf for the bonus tables, games, statistics, badges).
     */
    public static Player signIn(String prefix) throws Exception {
        Player player = signUp(prefix);
        storeToken(player.token);
        new WrzUserManager().fetchAndSyncUser(player.token);
        BackEnd.await(() -> UserDao.getMe() != null);
        return player;
    }

    /**
     * Makes this the device's player: the token in prefs, the user row as the app's user fetch
     * stores it (the previous player's rows are gone, as on a fresh install).
     */
    public Player use() throws Exception {
        for (Class<? extends Model> type : Arrays.asList(WrzGame.class, WrzRound.class, WrzUser.class)) {
            for (Object row : new Select().from(type).execute()) {
                ((Model) row).delete();
            }
        }
        storeToken(token);
        new WrzUserManager().fetchOnlyUser(token);
        BackEnd.await(() -> UserDao.getMe() != null);
        return this;
    }

    private static void storeToken(String token) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit()
                .putString("wirzAccessToken", token).commit();
    }

    public String bearer() {
        return "Bearer " + token;
    }

    /** Invites the other player as the app does (GameManager.newGame); answers the game id. */
    public String invite(Player other) throws Exception {
        return newGame(other, "pending");
    }

    /** A challenge accepted from the start, stored on the device by the app's game sync; its uid. */
    public String challenge(Player other) throws Exception {
        String gameUid = newGame(other, "accepted");
        new WrzGameManager().syncGames(token);
        BackEnd.await(() -> GameDao.getGameByUid(gameUid) != null);
        return gameUid;
    }

    private String newGame(Player other, String state) throws Exception {
        WrzResponseDTO created = await(d -> new GameManager().newGame(d, BaseRestAdapter.FOREGROUND, bearer(), other.uid, state, "ita"));
        return created.getId();
    }

    /** Sets a game's state as the app does (GameManager.editGame). */
    public void edit(String gameUid, String state) throws Exception {
        await(d -> new GameManager().editGame(d, BaseRestAdapter.FOREGROUND, bearer(), gameUid, state, "ita"));
    }

    /** Opens round 1 of a game as DetailGameActivity asks for it (RoundManager.newRound). */
    public WrzRoundDTO firstRound(WrzGameDTO game) throws Exception {
        return await(d -> new RoundManager().newRound(d, BaseRestAdapter.BACKGROUND, bearer(), "0", "0", "1", null, game));
    }

    /** The game's state on the server, read as the app reads it (GameManager.getGame). */
    public String serverState(String gameUid) throws Exception {
        WrzGameDTO game = await(d -> new GameManager().getGame(d, BaseRestAdapter.FOREGROUND, bearer(), gameUid));
        return game.getStatus();
    }

    /** Play billing reachable: the billing stand-in's binder registered for the library's bind intent. */
    public static void bindPlayBilling(boolean paid) {
        InAppBillingService.setPaid(paid);
        Intent bind = new Intent(InAppBillingService.BIND_ACTION).setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.buildService(InAppBillingService.class, bind).create().get().onBind(bind));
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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
