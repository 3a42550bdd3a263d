package com.melveren.database.daos;

import com.activeandroid.query.Select;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;

import java.util.List;

/**
 * Dao of the round table.
 */
public class RoundDao {

    /***
     * Retrieve the round informations using his uid
     *
     * @param uid
     * @return round's info
     */
    public static WrzRound getRoundByUid(String uid) {
        return new Select().from(WrzRound.class).where("uid = ?", uid).executeSingle();
    }

    /***
     * Retrieve the rounds of a game, ordered by number
     *
     * @param uid uid of the game
     * @return rounds of the game
     */
    public static List<WrzRound> getRoundsOfGame(String uid) {
        // getStateOfGameByRoundState depends on this ascending order to treat the last element as
        // the current round.
        return new Select().from(WrzRound.class).where("gameUid = ?", uid).orderBy("number ASC").execute();
    }

    /***
     * Create or update
     *
     * @param round
     * @param gameUid
     * @return true if the round has been saved
     */
    public static boolean createOrUpdate(final WrzRound round, String gameUid) {

        WrzRound tempRound = new Select().from(WrzRound.class).where("uid = ?", round.uid).executeSingle();

        // does not exist
        if (tempRound == null) {

            // A fresh row is filled in instead of saving the passed object. New rounds start as
            // synced.
            tempRound = new WrzRound();
            tempRound.synced = true;

            // exists but not synced
        } else if(tempRound.game != null &&
                !tempRound.synced) {

            // A linked round with local changes not yet synced is never overwritten by incoming
            // data. false means nothing was saved.
            return false;
            // exists but with equal fields
        } else if(tempRound.game != null &&
                    tempRound.equals(round)) {

            // Relies on WrzRound.equals. An identical linked round is left as is.
            return false;
        }

        // set the values
        tempRound.uid = round.uid;
        // The game uid comes from the parameter, not from the incoming round.
        tempRound.gameUid = gameUid;

        tempRound.state = round.state;
        tempRound.word = round.word;
        tempRound.number = round.number;
        tempRound.modified = round.modified;

        tempRound.combinations = round.combinations;

        tempRound.scoreFrom = round.scoreFrom;
        tempRound.scoreTo = round.scoreTo;
        tempRound.numberWordFrom = round.numberWordFrom;
        tempRound.numberWordTo = round.numberWordTo;

        tempRound.created = round.created;
        tempRound.wordFrom = round.wordFrom;
        tempRound.wordTo = round.wordTo;
        tempRound.DL = round.DL;
        tempRound.DL_color = round.DL_color;
        tempRound.DL_multiplier = round.DL_multiplier;
        tempRound.TL = round.TL;
        tempRound.TL_color = round.TL_color;
        tempRound.TL_multiplier = round.TL_multiplier;
        tempRound.TP = round.TP;
        tempRound.TP_color = round.TP_color;
        tempRound.TP_multiplier = round.TP_multiplier;

        // The game link is set only when the game row exists. While game stays null, the two
        // checks above are skipped and every call overwrites the row.
        WrzGame actualGame = new Select().from(WrzGame.class).where("uid = ?", gameUid).executeSingle();
        if(actualGame != null)
            tempRound.game = actualGame;

        // update
        tempRound.save();

        return true;

    }


}
