/*
 * Reads and writes the game table and works out, from a game's latest round, what the stored user
 * can do with it. createOrUpdate merges an incoming game into the stored row with the same uid. It
 * leaves canceled or unchanged games alone. getStateOfGameByRoundState reads the user from
 * UserDao.getMe, the ordered rounds from RoundDao.getRoundsOfGame and any freeze row of the
 * current round. From these it fills a GameStateHelper with a resource text, a playable flag, the
 * round to open and a weight.
 */
package com.melveren.database.daos;

import com.activeandroid.query.Select;
import com.melveren.App;
import com.melveren.R;
import com.melveren.model.WrzFreeze;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;

import java.util.List;

/**
 * Dao of the game table.
 */
public class GameDao {

    /***
     * Retrieve games
     *
     * @return games
     */
    public static List<WrzGame> getAllGames() {
        return new Select().from(WrzGame.class).execute();
    }

    /***
     * Retrieve game
     *
     * @param uid
     * @return game
     */
    public static WrzGame getGameByUid(String uid) {
        // executeSingle yields the first matching row, or null when no game has this uid.
        return new Select().from(WrzGame.class).where("uid = ?", uid).executeSingle();
    }

    /***
     * Retrieve games with the given state
     *
     * @param state
     * @return games
     */
    public static List<WrzGame> getGameByState(String state) {
        // Unlike getGameByUid, this returns every game whose state column equals the given text
        // exactly.
        return new Select().from(WrzGame.class).where("state = ?", state).execute();
    }

    /***
     * Delete the stored game
     *
     * @param game
     * @return always true
     */
    public static boolean cleanGame(WrzGame game) {
        // A stored game with this uid must exist, since delete is called straight on the lookup
        // result; the row deleted is the stored one, found by uid, not the passed object.
        GameDao.getGameByUid(game.uid).delete();
        return true;
    }

    /***
     * Retrieve game based on notification group; usefull to have the progressive number
     *
     * @return game
     */
    public static WrzGame getGameWithMaxNotificationGroupId() {
        // Sorting notificationGroup descending and keeping one row gives the game with the highest
        // group number, or null on an empty table.
        return new Select().from(WrzGame.class).orderBy("notificationGroup DESC").limit(1).executeSingle();
    }

    /***
     * Create or update
     *
     * @param game
     * @return always true
     */
    public static boolean createOrUpdate(final WrzGame game) {
        // A new uid saves the passed object itself as the row; a known uid keeps the stored row
        // and overwrites its fields, so its id stays the same.
        WrzGame tempGame = new Select().from(WrzGame.class).where("uid = ?", game.uid).executeSingle();
        // if not exists: create
        if (tempGame == null) {
            tempGame = game;
            tempGame.save();

        } else {

            // A stored game already in state CANCELED is never changed by incoming data, yet the
            // method still reports true.
            if(tempGame.state != null && tempGame.state.equals("CANCELED")){
                return true;
            }

            // nothing changed
            if(tempGame.equals(game)){
                // WrzGame.equals decides whether a save is skipped; the result is true either way,
                // so callers cannot tell a skip from a write.
                return true;
            }

            // update
            tempGame.uid = game.uid;
            // Fields not copied below, such as challengerFirebaseUid, keep their stored values
            // unless the check after this block replaces it.
            tempGame.emitterUid = game.emitterUid;
            tempGame.challengerUid = game.challengerUid;
            tempGame.challengerName = game.challengerName;
            tempGame.challengerPictureLink = game.challengerPictureLink;

            tempGame.state = game.state;
            tempGame.language = game.language;
            tempGame.winnerUid = game.winnerUid;
            tempGame.looserUid = game.looserUid;
            tempGame.notificationGroup = game.notificationGroup;
            tempGame.created = game.created;
            tempGame.emitterLevel = game.emitterLevel;
            tempGame.challengerLevel = game.challengerLevel;
            tempGame.emitterSkill = game.emitterSkill;
            tempGame.challengerSkill = game.challengerSkill;
            tempGame.rejectedByEmitter = game.rejectedByEmitter;
            tempGame.scoreWinner = game.scoreWinner;
            tempGame.scoreLooser = game.scoreLooser;

            // game.state must not be null here, since equals is called on it. The match is
            // case-sensitive: CANCELED in upper case, refused and rejected in lower case. For
            // example, an incoming "refused" sets challengerFirebaseUid to "none" before the save.
            if(game.state.equals("CANCELED") ||
                    game.state.equals("refused") ||
                    game.state.equals("rejected")) {
                tempGame.challengerFirebaseUid = "none";
            }

            // update
            tempGame.save();
        }

        return true;
    }


    /***
     * Retrieve the actual state of the game
     *
     * @param game
     * @return the state helper describing what the user can do on the game
     */
    public static GameStateHelper getStateOfGameByRoundState(WrzGame game) {

        // The helper starts as not playable, with an empty state, round -1 and weight 0. Callers
        // get exactly this when no user is stored or the round state is not recognised.
        GameStateHelper helper = new GameStateHelper();
        WrzUser user = UserDao.getMe();
        if (user==null) {
            return helper;
        }

        // game.state must not be null, as equals is called on it. A complete game returns with
        // canFire false and an empty state text, before any round is read.
        if (game.state.equals("complete")) {
            helper.canFire = false;
            helper.weight = 0;
            return helper;
        }

        // Rounds come sorted by number ascending, so the current round is the last element.
        List<WrzRound> rounds = RoundDao.getRoundsOfGame(game.uid);

        // the last round is the actual one
        WrzRound actualRound = null;
        // Only one, two or three rounds pick a current round, always the last one. With zero or
        // four or more rounds, a gaming game returns the waiting text. Any other game state leaves
        // actualRound null, and the error branch below runs; a null list does the same.
        if(rounds != null)
            if(rounds.size() == 1) {
                actualRound = rounds.get(0);
            }else if(rounds.size() == 2) {
                actualRound = rounds.get(1);

        } else if(rounds.size() == 3) {
                actualRound = rounds.get(2);

            } else {
                // no usable round while gaming: wait for the challenger
                if(game.state != null && game.state.equals("gaming")) {
                    helper.canFire = false;
                    helper.state = App.getContext().getString(R.string.game_wait_challenger);
                    helper.weight = 0;
                    return helper;
                }
            }

        // something is wrong with the state
        if(actualRound == null ||
            actualRound.state == null) {
            // Reached when no round was picked or the picked round has no state. Returning here
            // also keeps the String switch below from getting null.
            helper.canFire = false;
            helper.state = App.getContext().getString(R.string.game_error);
            helper.weight = 0;
            return helper;
        }

        // you froze the round
        WrzFreeze myFreeze = new Select().from(WrzFreeze.class).where("round_uid = ?", actualRound.uid).executeSingle();
        // Any freeze row tied to the round's uid makes the round playable with weight 2, the
        // highest weight this method sets. The query does not filter by user, and this check runs
        // before the round state is read.
        if(myFreeze != null) {
            helper.canFire = true;
            helper.roundNumber = actualRound.number;
            helper.state = App.getContext().getString(R.string.game_continue);
            helper.weight = 2;
            return helper;
        }

        // filter status
        int state = -1;
        // Maps the round state text to 0 through 5; for example "gaming_g2" becomes 3. Any other
        // text leaves -1, which reaches the default branch.
        switch (actualRound.state) {
            case "pending_g1": state = 0; break;
            case "pending_g2": state = 1; break;
            case "gaming_g1": state = 2; break;
            case "gaming_g2": state = 3; break;
            case "complete_g1": state = 4; break;
            case "complete_g2": state = 5; break;
        }

        switch (state) {

            // pending_g1
            case 0:
                // The emitter is found by comparing the game's emitterUid with the stored user's
                // uid. Anyone else, or any game with a null emitterUid, takes the challenger path.
                // The round number is formatted into the play text: round 2 fills in "2".
                if(game.emitterUid != null && game.emitterUid.equals(user.uid)){
                    // i am the emitter of the game
                    helper.canFire = true;
                    helper.roundNumber = actualRound.number;
                    helper.state = String.format(App.getContext().getString(R.string.action_play_round), actualRound.number + "");
                    helper.weight = 1;
                    return helper;

                } else {
                    helper.canFire = false;

                    helper.state = App.getContext().getString(R.string.game_wait_challenger);
                    helper.weight = 0;
                    return helper;
                }
            // pending_g2
            case 1:
                if(game.emitterUid != null && game.emitterUid.equals(user.uid)){
                    // i am the emitter of the game
                    helper.canFire = false;
                    helper.state = App.getContext().getString(R.string.game_wait_challenger);
                    helper.weight = 0;
                    return helper;

                } else {
                    // i am the challenger of the game
                    helper.canFire = true;
                    helper.roundNumber = actualRound.number;
                    helper.state = String.format(App.getContext().getString(R.string.action_play_round), actualRound.number + "");
                    helper.weight = 1;
                    return helper;
                }
            // gaming_g1
            case 2:
                // This branch writes only isGaming, so canFire keeps the helper's default of
                // false.
                helper.isGaming = false;
                helper.state = App.getContext().getString(R.string.action_wait_round);
                helper.weight = 0;
                return helper;
            // gaming_g2
            case 3:
                helper.canFire = false;
                helper.state = App.getContext().getString(R.string.action_wait_round);
                helper.weight = 0;
                return helper;
            // complete_g1
            case 4:
                if(game.emitterUid != null && game.emitterUid.equals(user.uid)){
                    // i am the emitter of the round
                    helper.canFire = false;
                    helper.state = App.getContext().getString(R.string.game_wait_challenger);
                    helper.weight = 0;

                    // If the emitter's completed round is not yet synced, the sync text plus a
                    // trailing comma replaces the waiting text; the weight stays 0.
                    if(!actualRound.synced){
                        helper.state = App.getContext().getString(R.string.game_wait_sync) + ",";
                        helper.weight = 0;
                    }

                    return helper;

                } else {
                    // i am the challenger of the round
                    helper.canFire = true;
                    helper.roundNumber = actualRound.number;
                    helper.state = String.format(App.getContext().getString(R.string.action_play_round), actualRound.number + "");
                    helper.weight = 1;
                    return helper;
                }
            // complete_g2
            case 5:
                if(game.emitterUid != null && game.emitterUid.equals(user.uid)){
                    // i am the emitter of the round
                    helper.canFire = true;
                    // Points to the next round, e.g. round 2 complete gives round 3. weight is
                    // 1, as for any playable round.
                    helper.roundNumber = actualRound.number + 1;
                    helper.state = String.format(App.getContext().getString(R.string.action_play_round), (actualRound.number + 1) + "");
                    helper.weight = 1;
                    return helper;

                } else {
                    // i am the challenger of the round
                    helper.state = App.getContext().getString(R.string.game_wait_challenger);
                    helper.weight = 0;

                    // canFire keeps its default false on this path. An unsynced round swaps the
                    // waiting text for the sync text followed by ".,".
                    if(!actualRound.synced){
                        helper.state = App.getContext().getString(R.string.game_wait_sync) + ".,";
                        helper.weight = 0;
                    }
                    return helper;
                }
            // Only state -1 lands here, i.e. a round state text outside the six known values; the
            // helper is returned with its defaults.
            default:
                return helper;

        }
    }

    /**
     * Result holder filled by getStateOfGameByRoundState. state is a display text from resources,
     * and roundNumber is the round to open, -1 when none. canFire says whether the user can play,
     * and weight is 2 for a frozen round, 1 for a playable one and 0 otherwise.
     */
    public static class GameStateHelper {
        public String state = "";
        public int roundNumber = -1;
        public boolean canFire = false;
        public boolean isGaming = false;
        public int weight = 0;
    }

}
