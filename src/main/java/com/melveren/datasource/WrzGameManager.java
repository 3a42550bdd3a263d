/*
 * Keeps the local game table in step with the server and derives game facts from local data.
 * syncGames fetches all games, stores them on a background thread, and then hands on to
 * WrzRoundManager to sync rounds; that round sync is what reports success to the callback. A
 * failed game fetch reports onError directly. getCurrentScoreOfGame totals a game's round scores
 * from the local user's side, and inspectGameTransition says whether a move between two game state
 * strings is allowed.
 */
package com.melveren.datasource;

import com.activeandroid.ActiveAndroid;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.game.GameManager;
import com.melveren.base.ICallback;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;
import com.melveren.util.DtoEntityAdapter;

import java.util.List;

import needle.Needle;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.impl.DeferredObject;

public class WrzGameManager {

    private GameManager gameManager = new GameManager();

    private WrzRoundManager wrzRoundManager = new WrzRoundManager();

    public WrzGameManager() {}

    public void syncGames(final String accessToken) {
        // This is the same sync with no callback, so the outcome shows only in the stored data.
        syncGames(accessToken,null);
    }

    public void syncGames(final String accessToken, final ICallback callback) {

        // Get all games on server
        final DeferredObject<List<WrzGameDTO>, Object, Object> gamesDeferred = new DeferredObject<>();

        gameManager.getGames(gamesDeferred, BaseRestAdapter.FOREGROUND, String.format("Bearer %s", accessToken));

        // if ok save game to database and proceed to fetch inline objects
        gamesDeferred.promise()
                .done(new DoneCallback<List<WrzGameDTO>>() {
                    // saveGames only schedules its writes on a background thread, so the round
                    // sync starts without waiting for the games to be stored.
                    @Override
                    public void onDone(List<WrzGameDTO> wrzGameDTOs) {

                        // Save basic info
                        saveGames(wrzGameDTOs);

                        // Get nested items
                        wrzRoundManager.syncRounds(accessToken, callback);
                    }
                })
                // if not ok call callback with error
                .fail(new FailCallback<Object>() {
                    @Override
                    public void onFail(Object o) {
                        if (callback != null) {
                            // Null is passed, so callers learn only that the game fetch failed,
                            // not why.
                            callback.onError(null);
                        }
                    }
                });
    }

    /**
     * Save game locally
     *
     * @param gamesDTO
     */
    public void saveGames(final List<WrzGameDTO> gamesDTO) {

        // All games are written in one background transaction, so any exception rolls back the
        // whole batch.
        Needle.onBackgroundThread()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        ActiveAndroid.beginTransaction();
                        try {
                            for (WrzGameDTO wrzGameDTO : gamesDTO) {

                                if (GameDao.getGameByUid(wrzGameDTO.getId()) == null) {

                                    GameDao.createOrUpdate(DtoEntityAdapter.createGameFromDTO(wrzGameDTO));

                                } else {
                                    GameDao.createOrUpdate(DtoEntityAdapter.createGameFromDTO(wrzGameDTO));
                                }
                            }

                            ActiveAndroid.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                });
    }

    /**
     * Returns the scores as decimal strings, with index 0 for the local user and index 1 for the
     * opponent. Rounds in any state other than complete_g1 or complete_g2 add nothing.
     */
    public static String[] getCurrentScoreOfGame(WrzGame game) {

        WrzUser me = UserDao.getMe();

        int scoreFrom = 0;
        int scoreTo = 0;

        // A complete_g1 round adds only the emitter's score, and only when the local user is the
        // emitter. A complete_g2 round adds both sides, swapped when the local user is the
        // receiver. For example, one complete_g2 round with scoreFrom 5 and scoreTo 3, seen by the
        // receiver, gives {"3", "5"}.
        for (WrzRound round : RoundDao.getRoundsOfGame(game.uid)) {

            if (round.state.equals("complete_g1")) {

                if (game.emitterUid.equals(me.uid)) {
                    scoreFrom += round.scoreFrom;
                }
            }

            if (round.state.equals("complete_g2")) {
                if (game.emitterUid.equals(me.uid)) {
                    scoreFrom += round.scoreFrom;
                    scoreTo += round.scoreTo;
                } else {
                    scoreFrom += round.scoreTo;
                    scoreTo += round.scoreFrom;
                }
            }
        }

        return new String[]{"" + scoreFrom, "" + scoreTo};
    }

    /**
     * Allowed moves are pending to accepted or refused; accepted to rejected or gaming; and gaming
     * to rejected, complete or gaming again. Refused and complete allow nothing. An unknown old
     * state maps to -1 and falls through to false, as does any unlisted new state; for example,
     * ("pending", "gaming") gives false. oldState must not be null, because switching on a null
     * String throws NullPointerException.
     */
    public static boolean inspectGameTransition(String oldState, String newState) {

        final int ST_PENDING = 0;
        final int ST_ACCEPTED = 1;
        final int ST_REFUSED = 2;
        final int ST_COMPLETED = 3;
        final int ST_GAMING = 4;

        int oldValue = -1;

        // old state
        switch (oldState) {

            case "pending":
                oldValue = ST_PENDING;
                break;

            case "accepted":
                oldValue = ST_ACCEPTED;
                break;

            case "refused":
                oldValue = ST_REFUSED;
                break;

            case "complete":
                oldValue = ST_COMPLETED;
                break;

            case "gaming":
                oldValue = ST_GAMING;
                break;

            default:
                oldValue = -1;
        }

        switch (oldValue) {

            case ST_PENDING:

                if (newState.equals("accepted") || newState.equals("refused")) {
                    return true;
                }

                break;

            case ST_ACCEPTED:

                if (newState.equals("rejected") || newState.equals("gaming")) {
                    return true;
                }

                break;

            case ST_REFUSED:
            case ST_COMPLETED:
                return false;

            case ST_GAMING:
                if (newState.equals("rejected") || newState.equals("complete") || newState.equals("gaming")) {
                    return true;
                }

                break;

        }

        return false;
    }
}
