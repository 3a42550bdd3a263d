/*
 * Syncs game rounds both ways between the local ActiveAndroid store and the server, and judges
 * round state changes. syncRounds first pushes every local round flagged unsynced, one editRound
 * call each, and waits until all of those calls have settled. It then downloads all rounds and
 * writes them in a background transaction before notifying the callback and posting a UI event on
 * the main thread. syncRoundWithServer builds the upload DTO from the local round, picking emitter
 * or receiver fields by comparing the game's emitter with the local user. It also attaches the
 * user's statistic, with per-word data parsed from semicolon-separated strings.
 */
package com.melveren.datasource;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.round.RoundManager;
import com.melveren.base.ICallback;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.commons.v1.resources.WrzStatisticDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.database.daos.StatisticDao;
import com.melveren.database.daos.UserDao;
import com.melveren.event.UserEvent;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzStatistic;
import com.melveren.model.WrzUser;
import com.melveren.util.DtoEntityAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import needle.Needle;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import retrofit.RetrofitError;

public class WrzRoundManager {

    private RoundManager roundManager = new RoundManager();

    public WrzRoundManager() {
    }

    public void syncRounds(final String accessToken, final ICallback callback) {

        // First, proceed to sync all localpending rounds to server
        final DeferredObject<WrzResponseDTO,Object,Object> deferredSync = new DeferredObject<>();

        // deferredSync only ever resolves, including when some uploads fail, so the download
        // always follows once every push has been tried. Its chain has no fail branch.
        syncRoundsWithServer(accessToken, deferredSync);

        // If successful, get all rounds from server
        deferredSync.promise()
                .then(new DoneCallback<WrzResponseDTO>() {
                    @Override
                    public void onDone(WrzResponseDTO wrzResponseDTO) {
                        // This runs only after every pending upload has been attempted, so the
                        // fetched list already reflects the pushes that succeeded.
                        final DeferredObject<List<WrzRoundDTO>, Object, Object> roundsDeferred = new DeferredObject<>();

                        // Get rounds from server
                        roundManager.getRounds(roundsDeferred, BaseRestAdapter.FOREGROUND, String.format("Bearer %s", accessToken));

                        // if ok, save to database
                        roundsDeferred.promise()
                                .then(new DoneCallback<List<WrzRoundDTO>>() {
                                    @Override
                                    public void onDone(final List<WrzRoundDTO> wrzRoundDTOs) {
                                        // The callback and the UI event run on the main thread
                                        // once the background writes have finished.
                                        saveRounds(wrzRoundDTOs, new Runnable() {
                                            @Override
                                            public void run() {
                                                // If successful
                                                if (callback != null) {
                                                    // onSuccess fires even when some uploads failed or
                                                    // the save transaction was rolled back, because
                                                    // saveRounds queues onSaved from its finally block.
                                                    callback.onSuccess(null);
                                                }

                                                // announce game event change, to update UI
                                                EventBus.getDefault().post(new UserEvent(UserEvent.ACTION.UI,UserEvent.CATEGORY.OK));
                                            }
                                        });
                                    }
                                })
                                // if not ok call callback with error
                                .fail(new FailCallback<Object>() {
                                    // A failed download posts no UI event and leaves the local
                                    // rounds unchanged.
                                    @Override
                                    public void onFail(Object o) {
                                        if (callback != null) {
                                            callback.onError(null);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Save round locally
     *
     * @param roundsDTO
     */
    public void saveRounds(final List<WrzRoundDTO> roundsDTO) {
        // This public form has no completion hook, so its callers cannot tell when the writes end.
        saveRounds(roundsDTO, null);
    }

    /**
     * Same, then runs onSaved on the main thread once the writes have ended.
     */
    private void saveRounds(final List<WrzRoundDTO> roundsDTO, final Runnable onSaved) {
        // All rounds go into one transaction, and an exception rolls them all back. onSaved still
        // runs either way, because it is queued from finally after the transaction ends.
        Needle.onBackgroundThread()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        ActiveAndroid.beginTransaction();
                        try {
                            for (WrzRoundDTO wrzRoundDTO : roundsDTO) {

                                WrzRound round = DtoEntityAdapter.createRoundFromDTO(wrzRoundDTO);

                                RoundDao.createOrUpdate(round, round.gameUid);
                            }

                            ActiveAndroid.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            ActiveAndroid.endTransaction();
                            if (onSaved != null) {
                                Needle.onMainThread().execute(onSaved);
                            }
                        }
                    }
                });
    }

    /**
     * Splits a semicolon list into words: "a;b;c" gives [a, b, c] and "a" gives [a]. String.split
     * drops trailing empty parts, so "a;b;" gives [a, b] and ";" alone gives null. Null or empty
     * input also gives null rather than an empty list.
     */
    private List<String> extractInsertedWordsFromString(String rawWords) {

        List<String> words = new ArrayList<>();

        if(rawWords != null && !rawWords.isEmpty()) {
            if (rawWords.contains(";")) {
                Collections.addAll(words, rawWords.split(";"));
            } else {
                words.add(rawWords);
            }
        }

        return words.isEmpty() ? null : words;
    }

    /**
     * Parses like the word list, reading each part with Long.valueOf: "100;250" gives [100, 250].
     * An empty or non-numeric part, as in "1;;2", throws NumberFormatException, which this method
     * does not catch.
     */
    private List<Long> extractAbsoluteTimesFromString(String rawTimes) {

        List<Long> times = new ArrayList<>();

        if (rawTimes != null && !rawTimes.isEmpty()) {
            if(rawTimes.contains(";")) {
                for (String time : rawTimes.split(";")) {
                    times.add(Long.valueOf(time));
                }
            } else {
                times.add(Long.valueOf(rawTimes));
            }
        }

        return times.isEmpty() ? null : times;
    }

    /**
     * Scores stay as strings and are split like the words; null or empty input gives null.
     */
    private List<String> extractAbsoluteScoresFromString(String rawScores) {

        List<String> scores = new ArrayList<>();

        if(rawScores != null && !rawScores.isEmpty()) {
            if (rawScores.contains(";")) {
                Collections.addAll(scores, rawScores.split(";"));
            } else {
                scores.add(rawScores);
            }
        }

        return scores.isEmpty() ? null : scores;
    }

    /**
     * Resolves deferredObject with null exactly once. That happens at once when no round has
     * synced = false, or else after every per-round call has resolved or rejected. This method
     * never rejects it.
     */
    public void syncRoundsWithServer(final String accessToken, final DeferredObject deferredObject) {

        List<WrzRound> localRounds = new Select()
                .from(WrzRound.class)
                .where("synced = ?", false)
                .execute();

        if (localRounds.isEmpty()) {

            if (deferredObject != null) {
                deferredObject.resolve(null);
            }

            return;
        }

        List deferredList = new ArrayList(localRounds.size());

        // There is one count per pending round. Every round's promise counts down on success and
        // on failure, so the count reaches zero when the last call settles.
        final CountDownLatch countDownLatch = new CountDownLatch(localRounds.size());

        for (final WrzRound round : localRounds) {

            Deferred<WrzResponseDTO,RetrofitError,Object> wrzRoundDeferred = new DeferredObject<>();

            syncRoundWithServer(round.uid, String.format("Bearer %s", accessToken), wrzRoundDeferred, null);

            wrzRoundDeferred.promise()
                    .always(new AlwaysCallback<WrzResponseDTO, RetrofitError>() {
                        @Override
                        public void onAlways(Promise.State state, WrzResponseDTO resolved, RetrofitError rejected) {

                            // The count is lowered first so that the zero check below already
                            // treats this round as finished.
                            countDownLatch.countDown();

                            if (state.equals(Promise.State.RESOLVED)) {
                                round.synced = true;
                                round.save();
                            }

                            // Once every round has been tried, carry on with the sync
                            if (countDownLatch.getCount() == 0) {
                                if (deferredObject != null) {
                                    deferredObject.resolve(null);
                                }
                            }
                        }
                    });

            deferredList.add(wrzRoundDeferred);
        }
    }

    /**
     * Sends one local round to the server with editRound. On success it marks the round synced,
     * then notifies the callback and the deferred, either of which may be null. The round, its
     * game and the local user must all exist locally, since all three are read without checks.
     */
    public void syncRoundWithServer(final String roundUid, final String accessToken, final Deferred<WrzResponseDTO, RetrofitError, Object> wrzRoundDeferredObj, final ICallback callback) {

        final WrzRound round = RoundDao.getRoundByUid(roundUid);

        final WrzUser me = UserDao.getMe();

        final WrzGame game = GameDao.getGameByUid(round.gameUid);

        // The emitter owns the From side. For a receiver, every From field, including scoreFrom,
        // numberWordFrom and wordFrom, stays unset on the DTO.
        final boolean imEmitter = game.emitterUid.equals(me.uid);

        WrzRoundDTO wrzRoundDTO = new WrzRoundDTO();
        wrzRoundDTO.setId(round.uid);
        wrzRoundDTO.setNumber("" + round.number);
        wrzRoundDTO.setStatus(round.state);

        // Null and -1 both mean no value, so such fields stay unset. scoreTo, numberWordTo and
        // wordTo are sent by either player.
        if (imEmitter && round.scoreFrom != null && round.scoreFrom != -1) {
            wrzRoundDTO.setScoreFrom("" + round.scoreFrom);
        }

        if (round.scoreTo != null && round.scoreTo != -1) {
            wrzRoundDTO.setScoreTo("" + round.scoreTo);
        }

        if(round.numberWordTo != null && round.numberWordTo != -1) {
            wrzRoundDTO.setNumberWordTo("" + round.numberWordTo);
        }

        if(imEmitter && round.numberWordFrom != null && round.numberWordFrom != -1) {
            wrzRoundDTO.setNumberWordFrom("" + round.numberWordFrom);
        }

        if(imEmitter && round.wordFrom != null && !round.wordFrom.isEmpty()) {
            wrzRoundDTO.setFromWords(round.wordFrom);
        }

        if(round.wordTo != null && !round.wordTo.isEmpty()) {
            wrzRoundDTO.setToWords(round.wordTo);
        }

        // The nested game carries only its uid.
        WrzGameDTO wrzGameDTO = new WrzGameDTO();
        wrzGameDTO.setUid(round.gameUid);

        wrzRoundDTO.setWrzGame(wrzGameDTO);

        // The statistic uses the local player's own side: the From fields for the emitter and the
        // To fields otherwise.
        String rawWords = imEmitter ? round.wordFrom : round.wordTo;

        List<String> words = extractInsertedWordsFromString(rawWords);

        String rawTimes = imEmitter ? round.absoluteTimeFrom : round.absoluteTimeTo;

        List<Long> absoluteTimes = extractAbsoluteTimesFromString(rawTimes);

        String rawScores = imEmitter ? round.absoluteScoreFrom : round.absoluteScoreTo;

        List<String> absoluteScores = extractAbsoluteScoresFromString(rawScores);

        WrzStatisticDTO wrzStatisticDTO = new WrzStatisticDTO();

        WrzStatistic statistic = StatisticDao.getStatistic();

        // With no local statistic, the round is sent without one. Words, scores and timings are
        // added only when all three lists parse to something. Their lengths are not compared, so
        // for example 3 words with 2 times are sent as they are.
        if (statistic != null) {

            wrzStatisticDTO.setId(statistic.uid);

            if (words != null && absoluteTimes != null && absoluteScores != null) {

                List<String> times = new ArrayList<>();

                for (Long time : absoluteTimes) {
                    times.add(time != null ? time.toString() : null);
                }

                wrzStatisticDTO.setWords(words);
                wrzStatisticDTO.setScores(absoluteScores);
                wrzStatisticDTO.setTiming(times);
            }

            wrzRoundDTO.setStatistic(wrzStatisticDTO);
        }

        DeferredObject<WrzResponseDTO,Object,Object> deferred = new DeferredObject<>();

        // accessToken must already include the "Bearer " prefix here, which syncRoundsWithServer
        // adds; this call uses BACKGROUND, unlike the fetches.
        roundManager.editRound(deferred, BaseRestAdapter.BACKGROUND, accessToken, round.uid, wrzRoundDTO);

        deferred.promise()
                .then(result -> {
                    // Marking the round synced keeps it out of the next unsynced query in
                    // syncRoundsWithServer.
                    round.synced = true;
                    round.save();

                    if (callback != null) {
                        callback.onSuccess(result);
                    }

                    if (wrzRoundDeferredObj != null) {
                        wrzRoundDeferredObj.resolve(result);
                    }
                })
                .fail(result -> {
                    if (callback != null) {
                        callback.onError(null);
                    }

                    // Rejects with null, so the caller learns only that the upload failed.
                    if (wrzRoundDeferredObj != null) {
                        wrzRoundDeferredObj.reject(null);
                    }
                });
    }

    /**
     * Allowed moves are pending_g1 to gaming_g1 or complete_g1; pending_g2 to gaming_g2 or
     * complete_g2; gaming_g1 to complete_g1; gaming_g2 to complete_g2; and complete_g1 to
     * gaming_g2 or pending_g2. complete_g2 and any unknown state allow nothing. oldState must not
     * be null.
     */
    public static boolean inspectRoundTransition(String oldState, String newState) {

        // NEW GAME
        if(oldState.equals("pending_g1")) {

            //  gaming
            if(newState.equals("gaming_g1")) {
                return true;
            }

            // complete
            if(newState.equals("complete_g1")) {
                return true;
            }
        }

        else if(oldState.equals("pending_g2")) {

            //  gaming
            if(newState.equals("gaming_g2")) {
                return true;
            }

            // complete
            if(newState.equals("complete_g2")) {
                return true;
            }
        }

        // REPLAY
        else if(oldState.equals("gaming_g1")) {

            //  complete
            if(newState.equals("complete_g1")) {
                return true;
            }
        }

        if(oldState.equals("gaming_g2")) {

            //  complete
            if(newState.equals("complete_g2")) {
                return true;
            }
        }

        else if(oldState.equals("complete_g1")) {

            // gaming_g2 or pending_g2
            if(newState.equals("gaming_g2") || newState.equals("pending_g2")) {
                return true;
            }
        }

        else if(oldState.equals("complete_g2")) {

        }

        return false;
    }
}
