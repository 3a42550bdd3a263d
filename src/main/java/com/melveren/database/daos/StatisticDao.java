/*
 * Reads and writes the statistics table. getStatistic returns a single row, and createOrUpdate
 * merges incoming values into the row with the same uid, or saves the object as a new row.
 */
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
        // There is no where clause, so this returns whichever row the query yields first, or null
        // on an empty table. With several rows stored, the choice is not tied to any uid.
        return new Select().from(WrzStatistic.class).limit(1).executeSingle();
    }

    /***
     * Create or update
     *
     * @param statistic
     * @return always true
     */
    public static boolean createOrUpdate(final WrzStatistic statistic) {
        // The uid lookup decides between insert and update; a null result means the passed object
        // itself is saved as the new row.
        WrzStatistic tempStatistic = new Select().from(WrzStatistic.class).where("uid = ?", statistic.uid).executeSingle();
        // if not exists: create
        if (tempStatistic == null) {
            tempStatistic =statistic;
            tempStatistic.save();

        } else {

            // update
            tempStatistic.uid = statistic.uid;
            // Each counter and time is overwritten, not added to, so after the save these fields
            // equal the incoming values. Fields not listed keep what was stored.
            tempStatistic.level = statistic.level;
            tempStatistic.gameTot = statistic.gameTot;
            tempStatistic.gameWin = statistic.gameWin;
            tempStatistic.gameLose = statistic.gameLose;
            tempStatistic.gameDrawn = statistic.gameDrawn;
            tempStatistic.gameRefused = statistic.gameRefused;
            tempStatistic.maxSequenceWinGame = statistic.maxSequenceWinGame;
            tempStatistic.wordFindIta = statistic.wordFindIta;
            tempStatistic.wordFindItaInGame = statistic.wordFindItaInGame;
            tempStatistic.wordFindEn = statistic.wordFindEn;
            tempStatistic.wordFindEnInGame = statistic.wordFindEnInGame;
            tempStatistic.maxScoreGameIta = statistic.maxScoreGameIta;
            tempStatistic.maxScoreGameEn = statistic.maxScoreGameEn;
            tempStatistic.wordItaBestTime = statistic.wordItaBestTime;
            tempStatistic.wordEnBestTime = statistic.wordEnBestTime;
            tempStatistic.wordItaMediaTime = statistic.wordItaMediaTime;
            tempStatistic.wordEnMediaTime = statistic.wordEnMediaTime;
            tempStatistic.maxWordLenghtIta = statistic.maxWordLenghtIta;
            tempStatistic.maxWordLenghtEn = statistic.maxWordLenghtEn;

            tempStatistic.itaBestTime = statistic.itaBestTime;
            tempStatistic.enBestTime = statistic.enBestTime;
            tempStatistic.itaMediaTime = statistic.itaMediaTime;
            tempStatistic.enMediaTime = statistic.enMediaTime;
            tempStatistic.itaWorseTime = statistic.itaWorseTime;
            tempStatistic.enWorseTime = statistic.enWorseTime;

            tempStatistic.save();

        }

        // Both branches end here, so true carries no information about which path ran.
        return true;
    }


}
