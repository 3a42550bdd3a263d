/*
 * An ActiveAndroid row for one match: ids, name, picture and levels of both sides, the state
 * string, winner, loser and scores, and local flags. equals compares the fields the server sends,
 * so a fetched game can be matched against the stored one. hashCode uses uid alone. That stays
 * consistent with equals, because equal games always share a uid.
 */
package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Objects;

/**
 * A match between the emitter (g1) and the challenger (g2). state is "pending", "gaming",
 * "complete", "rejected", "refused" or "CANCELED".
 */
@Table(name = "WrzGame")
public class WrzGame extends Model {

    @Column(name = "uid")
    public String uid;

    @Column(name = "emitterUid")
    public String emitterUid;

    @Column(name = "challengerUid")
    public String challengerUid;

    @Column(name = "challengerName")
    public String challengerName;

    @Column(name = "challengerPictureLink")
    public String challengerPictureLink;

    @Column(name = "challengerFirebaseUid")
    public String challengerFirebaseUid;

    @Column(name = "state")
    public String state;

    @Column(name = "language")
    public String language;

    @Column(name = "winnerUid")
    public String winnerUid;

    @Column(name = "looserUid")
    public String looserUid;

    @Column(name = "notificationGroup")
    public Integer notificationGroup;

    @Column(name = "created")
    public String created;

    @Column(name = "emitterLevel")
    public Integer emitterLevel;

    @Column(name = "challengerLevel")
    public Integer challengerLevel;

    @Column(name = "emitterSkill")
    public String emitterSkill;

    @Column(name = "challengerSkill")
    public String challengerSkill;

    @Column(name = "rejectedByEmitter")
    public boolean rejectedByEmitter;

    @Column(name = "scoreWinner")
    public Integer scoreWinner;

    @Column(name = "scoreLooser")
    public Integer scoreLooser;

    /**
     * asked_revenge and archived are primitive booleans and start false on a new row.
     */
    @Column(name = "asked_revenge")
    public boolean asked_revenge;

    @Column(name = "archived")
    public boolean archived;

    /**
     * Same values in the fields the server sends (GameDao.createOrUpdate skips a game that did not
     * change).
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without a
        // NullPointerException.
        if (!(obj instanceof WrzGame)) {
            return false;
        }
        WrzGame other = (WrzGame) obj;
        // Objects.equals treats two nulls as equal and null versus a value as different; the
        // primitive rejectedByEmitter is autoboxed for the call. challengerFirebaseUid,
        // asked_revenge and archived are not compared, so two games that differ only in those are
        // equal.
        return Objects.equals(uid, other.uid) &&
                Objects.equals(emitterUid, other.emitterUid) &&
                Objects.equals(challengerUid, other.challengerUid) &&
                Objects.equals(challengerName, other.challengerName) &&
                Objects.equals(challengerPictureLink, other.challengerPictureLink) &&
                Objects.equals(state, other.state) &&
                Objects.equals(language, other.language) &&
                Objects.equals(winnerUid, other.winnerUid) &&
                Objects.equals(looserUid, other.looserUid) &&
                Objects.equals(notificationGroup, other.notificationGroup) &&
                Objects.equals(created, other.created) &&
                Objects.equals(emitterLevel, other.emitterLevel) &&
                Objects.equals(challengerLevel, other.challengerLevel) &&
                Objects.equals(emitterSkill, other.emitterSkill) &&
                Objects.equals(challengerSkill, other.challengerSkill) &&
                Objects.equals(rejectedByEmitter, other.rejectedByEmitter) &&
                Objects.equals(scoreWinner, other.scoreWinner) &&
                Objects.equals(scoreLooser, other.scoreLooser);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null uid, so all games without a uid share one hash
        // value.
        return Objects.hashCode(uid);
    }
}
