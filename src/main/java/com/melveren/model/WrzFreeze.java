/*
 * An ActiveAndroid row holding enough of a round in progress to rebuild it: identifiers, mode
 * flags, score and combo, and the entered words and their times and scores as strings.
 */
package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A round left in the middle (GameActivity), to be continued later.
 */
@Table(name = "WrzFreeze")
public class WrzFreeze extends Model {

    @Column(name = "uid")
    public String uid;

    @Column(name = "game_uid")
    public String gameUid;

    @Column(name = "round_uid")
    public String roundUid;

    @Column(name = "wordCode")
    public String wordCode;

    /**
     * The primitive boolean and int columns read false and 0 on a new row rather than null, so an
     * unset flag looks the same as false.
     */
    @Column(name = "player1")
    public boolean player1;

    @Column(name = "arcade")
    public boolean arcade;

    @Column(name = "arcade2")
    public boolean arcade2;

    @Column(name = "training")
    public boolean training;

    @Column(name = "training2")
    public boolean training2;

    @Column(name = "score")
    public int score;

    @Column(name = "combo")
    public int combo;

    @Column(name = "insertedWords")
    public String insertedWords;

    @Column(name = "absoluteTime")
    public String absoluteTime;

    @Column(name = "absoluteScore")
    public String absoluteScore;

    /**
     * startTime and startTimeStr are separate columns, and nothing here keeps them in step, so
     * both must be written together.
     */
    @Column(name = "startTime")
    public Long startTime;

    @Column(name = "startTimeStr")
    public String startTimeStr;
}
