/*
 * Holds game-session and tuning values in the private shared-preferences file game_prefs, separate
 * from the device file. getInstance keeps one instance built from the first Context it receives.
 * Every setter writes through one shared editor and commits at once, and getters fall back to
 * per-key defaults when nothing is stored. Those defaults let callers read tuning values before
 * anything has written them: 13 and 0.3f for the two word thresholds and 90 for each round
 * duration.
 */
package com.melveren.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePreferenceUtils {
    public static final String KEY_PREFS_WORD_VALUE_MAX_LEMMA   =   "max_length_word_threshold_value";
    public static final String KEY_PREFS_WORD_LENGTH_MAX_LEMMA  =   "max_length_word_threshold_penalty";
    public static final String KEY_PREFS_WORD_CODE              =   "word_code";
    public static final String KEY_PREFS_GAME_UID               =   "game_uid";
    public static final String KEY_PREFS_LOCKED_TIME            =   "locked_time";
    public static final String KEY_PREFS_START_TIME             =   "start_time";
    public static final String KEY_PREFS_PLAYED                 =   "game_played";
    public static final String KEY_PREFS_REMAINING              =   "game_remaining";
    public static final String KEY_PREFS_ROUND_UID              =   "round_uid";
    public static final String KEY_PREFS_TRAINING               =   "training";
    public static final String KEY_PREFS_TRAINING_2             =   "training2";
    public static final String KEY_PREFS_ARCADE_2               =   "arcade2";
    public static final String KEY_PREFS_ARCADE                 =   "arcade";
    public static final String KEY_PREFS_PLAYER_1               =   "player1";

    public static final String KEY_ROUND1_DURATION              =   "KEY_ROUND1_DURATION";
    public static final String KEY_ROUND2_DURATION              =   "KEY_ROUND2_DURATION";
    public static final String KEY_ROUND3_DURATION              =   "KEY_ROUND3_DURATION";

    public static final String GAME_SHARED_PREFS                =   "game_prefs";

    private static GamePreferenceUtils instance =   null;
    private SharedPreferences _sharedPrefs;
    private SharedPreferences.Editor _prefsEditor;

    public static GamePreferenceUtils getInstance(Context c) {
        if (instance == null) {
            instance = new GamePreferenceUtils(c);
        }
        return instance;
    }

    private GamePreferenceUtils(Context c) {
        _sharedPrefs    =   c.getSharedPreferences(GAME_SHARED_PREFS, Context.MODE_PRIVATE);
        _prefsEditor    =   _sharedPrefs.edit();
        _prefsEditor.apply();
    }

    /**
     * Wipes every game key, so the next reads return the defaults: -1 for the start and locked
     * times, a null word code, empty game and round uids, 0 games played and false for every flag.
     */
    public void clear() {
        _prefsEditor.clear();
        _prefsEditor.commit();
    }

    /**
     * Boxes the stored long into a Long, with -1 when the start time was never set or was cleared;
     * getLockedTime uses the same -1 default but returns a primitive long.
     */
    public Long getStartTime() { return _sharedPrefs.getLong(KEY_PREFS_START_TIME, -1); }

    public void setStartTime(long startTime) {
        _prefsEditor.putLong(KEY_PREFS_START_TIME, startTime);
        _prefsEditor.commit();
    }

    public String getWordCode() {
        return _sharedPrefs.getString(KEY_PREFS_WORD_CODE, null);
    }

    public void setWordCode(String wordCode) {
        _prefsEditor.putString(KEY_PREFS_WORD_CODE, wordCode);
        _prefsEditor.commit();
    }

    /**
     * Returns an empty string, not null, when unset, so callers can use string methods on the
     * result without a null check; getRoundUid follows the same rule, while getWordCode returns
     * null.
     */
    public String getGameUid() {
        return _sharedPrefs.getString(KEY_PREFS_GAME_UID, "");
    }

    public void setGameUid(String gameCode) {
        _prefsEditor.putString(KEY_PREFS_GAME_UID, gameCode);
        _prefsEditor.commit();
    }

    public long getLockedTime() {
        return _sharedPrefs.getLong(KEY_PREFS_LOCKED_TIME, -1);
    }

    public void setLockedTime(long startTime) {
        _prefsEditor.putLong(KEY_PREFS_LOCKED_TIME, startTime);
        _prefsEditor.commit();
    }

    /**
     * Stored under max_length_word_threshold_penalty and defaults to 13 when absent; the float
     * companion below uses max_length_word_threshold_value with default 0.3f.
     */
    public int getWordLengthMaxLemma() { return _sharedPrefs.getInt(KEY_PREFS_WORD_LENGTH_MAX_LEMMA, 13); }

    public void setWordLengthMaxLemma(int wordLengthMaxLemma) {
        _prefsEditor.putInt(KEY_PREFS_WORD_LENGTH_MAX_LEMMA, wordLengthMaxLemma);
        _prefsEditor.commit();
    }

    public float getWordValueMaxLemma() { return _sharedPrefs.getFloat(KEY_PREFS_WORD_VALUE_MAX_LEMMA, 0.3f); }

    public void setWordValueMaxLemma(float wordValueMaxLemma) {
        _prefsEditor.putFloat(KEY_PREFS_WORD_VALUE_MAX_LEMMA, wordValueMaxLemma);
        _prefsEditor.commit();
    }

    /**
     * Each of the three round durations has its own key and defaults to 90 on its own, so setting
     * one round leaves the others at their stored or default value.
     */
    public int getRound1Duration() {
        return _sharedPrefs.getInt(KEY_ROUND1_DURATION, 90);
    }

    public void setRound1Duration(int round1Duration) {
        _prefsEditor.putInt(KEY_ROUND1_DURATION, round1Duration);
        _prefsEditor.commit();
    }

    public int getRound2Duration() {
        return _sharedPrefs.getInt(KEY_ROUND2_DURATION, 90);
    }

    public void setRound2Duration(int round2Duration) {
        _prefsEditor.putInt(KEY_ROUND2_DURATION, round2Duration);
        _prefsEditor.commit();
    }

    public int getRound3Duration() {
        return _sharedPrefs.getInt(KEY_ROUND3_DURATION, 90);
    }

    public void setRound3Duration(int round3Duration) {
        _prefsEditor.putInt(KEY_ROUND3_DURATION, round3Duration);
        _prefsEditor.commit();
    }

    public int getGamePlayed(){
        return _sharedPrefs.getInt(KEY_PREFS_PLAYED, 0 );
    }

    /**
     * Reads the counter, then writes it back plus one: with 4 stored it writes 5, and with nothing
     * stored it starts from the default 0 and writes 1.
     */
    public void addGamePlayed(){
        int gamePlayed = getGamePlayed();
        _prefsEditor.putInt(KEY_PREFS_PLAYED, gamePlayed+1);
        _prefsEditor.commit();
    }

    /**
     * Overwrites the counter directly, for example to reset it to 0 without clearing the other
     * game keys.
     */
    public void setGamePlayed(int gamePlayed){
        _prefsEditor.putInt(KEY_PREFS_PLAYED, gamePlayed );
        _prefsEditor.commit();
    }

    public String getRoundUid() {
        return _sharedPrefs.getString(KEY_PREFS_ROUND_UID, "");
    }

    public void setRoundUid(String roundUid) {
        _prefsEditor.putString(KEY_PREFS_ROUND_UID, roundUid);
        _prefsEditor.commit();
    }

    /**
     * Each of the five boolean flags has its own key and defaults to false; the Boolean setters
     * unbox their argument, so null throws NullPointerException.
     */
    public Boolean isTraining() {
        return _sharedPrefs.getBoolean(KEY_PREFS_TRAINING, false);
    }

    public void setTraining(Boolean training) {
        _prefsEditor.putBoolean(KEY_PREFS_TRAINING, training);
        _prefsEditor.commit();
    }
    public Boolean isTraining2() {
        return _sharedPrefs.getBoolean(KEY_PREFS_TRAINING_2, false);
    }

    public void setTraining2(Boolean training2) {
        _prefsEditor.putBoolean(KEY_PREFS_TRAINING_2, training2);
        _prefsEditor.commit();
    }

    public Boolean isArcade2() {
        return _sharedPrefs.getBoolean(KEY_PREFS_ARCADE_2, false);
    }

    public void setArcade2(Boolean arcade2) {
        _prefsEditor.putBoolean(KEY_PREFS_ARCADE_2, arcade2);
        _prefsEditor.commit();
    }

    public Boolean isArcade() {
        return _sharedPrefs.getBoolean(KEY_PREFS_ARCADE, false);
    }

    public void setArcade(Boolean arcade) {
        _prefsEditor.putBoolean(KEY_PREFS_ARCADE, arcade);
        _prefsEditor.commit();
    }

    public Boolean isPlayer1() {
        return _sharedPrefs.getBoolean(KEY_PREFS_PLAYER_1, false);
    }

    public void setPlayer1(Boolean player1) {
        _prefsEditor.putBoolean(KEY_PREFS_PLAYER_1, player1);
        _prefsEditor.commit();
    }
}
