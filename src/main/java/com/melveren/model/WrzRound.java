/*
 * An ActiveAndroid row for one round of a game. It points to its match both by the gameUid text
 * and by the game column, which ActiveAndroid stores as a reference to a WrzGame row. Scores, word
 * counts, combos, words, times and per-word scores come in From/To pairs, plus three groups each
 * made of a string, a color string and an integer multiplier. equals compares server-sent fields,
 * and hashCode uses uid alone, which is consistent because equal rounds share a uid.
 */
package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Objects;

/**
 * A round of a game. state is "pending_g1", "pending_g2", "gaming_g1", "gaming_g2", "complete_g1"
 * or "complete_g2"; the From fields belong to the emitter, the To fields to the challenger.
 */
@Table(name = "WrzRound")
public class WrzRound extends Model {

    @Column(name = "uid")
    public String uid;

    @Column(name = "gameUid")
    public String gameUid;

    /**
     * gameUid and game are set separately, and nothing here keeps them pointing at the same match.
     */
    @Column(name = "game")
    public WrzGame game;

    @Column(name = "state")
    public String state;

    @Column(name = "word")
    public String word;

    @Column(name = "number")
    public Integer number;

    @Column(name = "modified")
    public String modified;

    @Column(name = "combinations")
    public Integer combinations;

    @Column(name = "scoreFrom")
    public Integer scoreFrom;

    @Column(name = "scoreTo")
    public Integer scoreTo;

    @Column(name = "numberWordFrom")
    public Integer numberWordFrom;

    @Column(name = "numberWordTo")
    public Integer numberWordTo;

    @Column(name = "comboFrom")
    public Integer comboFrom;

    @Column(name = "comboTo")
    public Integer comboTo;

    @Column(name = "created")
    public String created;

    @Column(name = "wordFrom")
    public String wordFrom;

    @Column(name = "wordTo")
    public String wordTo;

    /**
     * The absolute time and score fields are strings, so any numbers in them have to be parsed by
     * the reader.
     */
    @Column(name = "absoluteTimeFrom")
    public String absoluteTimeFrom;

    @Column(name = "absoluteTimeTo")
    public String absoluteTimeTo;

    @Column(name = "absoluteScoreFrom")
    public String absoluteScoreFrom;

    @Column(name = "absoluteScoreTo")
    public String absoluteScoreTo;

    @Column(name = "DL")
    public String DL;

    @Column(name = "DL_color")
    public String DL_color;

    @Column(name = "DL_multiplier")
    public Integer DL_multiplier;

    @Column(name = "TL")
    public String TL;

    @Column(name = "TL_color")
    public String TL_color;

    @Column(name = "TL_multiplier")
    public Integer TL_multiplier;

    @Column(name = "TP")
    public String TP;

    @Column(name = "TP_color")
    public String TP_color;

    @Column(name = "TP_multiplier")
    public Integer TP_multiplier;

    /** false while the local result is not yet sent to the server. */
    @Column(name = "synced")
    public boolean synced;

    /**
     * Same values in the fields the server sends (RoundDao.createOrUpdate leaves an identical round
     * as is).
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof WrzRound)) {
            return false;
        }
        WrzRound other = (WrzRound) obj;
        // gameUid, game, combinations, comboFrom, comboTo, the four absolute fields and synced are
        // not compared. Rounds that differ only there compare equal; for example, a stored round
        // with synced false equals a fresh copy of the same server data.
        return Objects.equals(uid, other.uid) &&
                Objects.equals(state, other.state) &&
                Objects.equals(word, other.word) &&
                Objects.equals(number, other.number) &&
                Objects.equals(modified, other.modified) &&
                Objects.equals(scoreFrom, other.scoreFrom) &&
                Objects.equals(scoreTo, other.scoreTo) &&
                Objects.equals(numberWordFrom, other.numberWordFrom) &&
                Objects.equals(numberWordTo, other.numberWordTo) &&
                Objects.equals(created, other.created) &&
                Objects.equals(wordFrom, other.wordFrom) &&
                Objects.equals(wordTo, other.wordTo) &&
                Objects.equals(DL, other.DL) &&
                Objects.equals(DL_color, other.DL_color) &&
                Objects.equals(DL_multiplier, other.DL_multiplier) &&
                Objects.equals(TL, other.TL) &&
                Objects.equals(TL_color, other.TL_color) &&
                Objects.equals(TL_multiplier, other.TL_multiplier) &&
                Objects.equals(TP, other.TP) &&
                Objects.equals(TP_color, other.TP_color) &&
                Objects.equals(TP_multiplier, other.TP_multiplier);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null uid, so all rounds without a uid share one hash
        // value.
        return Objects.hashCode(uid);
    }
}
