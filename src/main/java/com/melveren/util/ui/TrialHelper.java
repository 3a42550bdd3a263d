/*
 * Tracks a limited number of games with a play counter and a lock end time kept in
 * GamePreferenceUtils, where -1 means no end time is set. The allowance is
 * GAME_REMAINING_START_VALUE, plus EXTRA_GAMES once the current user has unlocked extra games.
 */
package com.melveren.util.ui;

import android.content.Context;

import com.melveren.App;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzUser;
import com.melveren.util.prefs.GamePreferenceUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrialHelper {

  public static void addGameAttempts(Context context) {
    GamePreferenceUtils.getInstance(context).addGamePlayed();
    // Clearing the end time lets the next applyTime start a fresh window.
    GamePreferenceUtils.getInstance(context).setLockedTime(-1);
  }

  public static void applyTime(Context context) {
    long end = GamePreferenceUtils.getInstance(context).getLockedTime();
    // Sets an end time only when none exists, so repeated calls don't push it later; the window is
    // counted from the current UTC time.
    if (end == -1) {
      long unlockedTime = App.MILLISECONDS_TO_STOP;
      if (UserDao.getMe().extraGamesUnlocked) {
        unlockedTime = App.MILLISECONDS_TO_STOP_AFTER_UNLOCK;
      }
      long now = DateTime.now(DateTimeZone.UTC).getMillis();
      end = now + unlockedTime;
      GamePreferenceUtils.getInstance(context).setLockedTime(end);
    }
  }

  public static void reset(Context context) {
    GamePreferenceUtils.getInstance(context).setLockedTime(-1);
    GamePreferenceUtils.getInstance(context).setGamePlayed(0);
  }

  public static boolean areThereAvailableGames(Context context) {
    return GamePreferenceUtils.getInstance(context).getGamePlayed() < getTotalAvailableGames();
  }

  private static int getTotalAvailableGames() {
    int total = App.GAME_REMAINING_START_VALUE;
    WrzUser user = UserDao.getMe();
    if (user != null && user.extraGamesUnlocked) {
      total += App.EXTRA_GAMES;
    }
    return total;
  }
}
