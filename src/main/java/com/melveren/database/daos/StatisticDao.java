package com.melveren.database.daos;

import com.activeandroid.query.Select;
import com.melveren.model.WrzStatistic;

/**
 * Dao of the statistic table.
 */
public class StatisticDao {

    /***
     * Retrieve the statistic informations
     *
     * @return statistic's info
     */
    public static WrzStatistic getStatistic() {
        // Takes the first row only, so one statistic row is expected. Returns null when the table
        // is empty.
        return new Select().from(WrzStatistic.class).limit(1).executeSingle();
    }

    /***
     * Create or update
     *
     * @param statistic
     * @return always true
     */
    public static boolean createOrUpdate(final WrzStatistic statistic) {
        // Matched on uid. When nothing matches, the passed object itself is stored.
        WrzStatistic tempUser = new Select().from(WrzStatistic.class).where("uid = ?", statistic.uid).executeSingle();
        // if not exists: create
        if (tempUser == null) {
            tempUser =statistic;
            tempUser.save();

        } else {

            // update
            tempUser.uid = statistic.uid;
            // Every field is copied as is, so a null or zero in the incoming statistic replaces
            // the stored value.
            tempUser.level = statistic.level;
            tempUser.gameTot = statistic.gameTot;
            tempUser.gameWin = statistic.gameWin;
            tempUser.gameLose = statistic.gameLose;
            tempUser.gameDrawn = statistic.gameDrawn;
            tempUser.gameRefused = statistic.gameRefused;
            tempUser.maxSequenceWinGame = statistic.maxSequenceWinGame;
            tempUser.wordFindIta = statistic.wordFindIta;
            tempUser.wordFindItaInGame = statistic.wordFindItaInGame;
            tempUser.wordFindEn = statistic.wordFindEn;
            tempUser.wordFindEnInGame = statistic.wordFindEnInGame;
            tempUser.maxScoreGameIta = statistic.maxScoreGameIta;
            tempUser.maxScoreGameEn = statistic.maxScoreGameEn;
            tempUser.wordItaBestTime = statistic.wordItaBestTime;
            tempUser.wordEnBestTime = statistic.wordEnBestTime;
            tempUser.wordItaMediaTime = statistic.wordItaMediaTime;
            tempUser.wordEnMediaTime = statistic.wordEnMediaTime;
            tempUser.maxWordLenghtIta = statistic.maxWordLenghtIta;
            tempUser.maxWordLenghtEn = statistic.maxWordLenghtEn;

            tempUser.itaBestTime = statistic.itaBestTime;
            tempUser.enBestTime = statistic.enBestTime;
            tempUser.itaMediaTime = statistic.itaMediaTime;
            tempUser.enMediaTime = statistic.enMediaTime;
            tempUser.itaWorseTime = statistic.itaWorseTime;
            tempUser.enWorseTime = statistic.enWorseTime;

            tempUser.save();

        }

        // Every path returns true.
        return true;
    }


}
