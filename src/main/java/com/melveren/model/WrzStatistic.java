/*
 * Maps one ActiveAndroid table row to public fields, each column annotation naming the column that
 * save and query calls read and write. Counters are boxed Integer and timings boxed Long, so a
 * column that was never written loads as null rather than zero, and callers doing arithmetic on
 * these values must check for null first. The user field links the row to a WrzUser record through
 * ActiveAndroid's model reference.
 */
package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The statistics of the local user (one row). StatisticFragment shows its fields by name.
 */
@Table(name = "WrzStatistic")
public class WrzStatistic extends Model {

    /**
     * A separate text column that nothing here ties to user, so each must be set on its own when a
     * row is built.
     */
    @Column(name = "uid")
    public String uid;

    /**
     * Stored as a reference to the WrzUser row, so that user needs to be saved first for the link
     * to point at a stored record.
     */
    @Column(name = "user")
    public WrzUser user;

    @Column(name = "level")
    public Integer level;

    @Column(name = "gameTot")
    public Integer gameTot;

    @Column(name = "gameWin")
    public Integer gameWin;

    @Column(name = "gameLose")
    public Integer gameLose;

    @Column(name = "gameDrawn")
    public Integer gameDrawn;

    @Column(name = "gameRefused")
    public Integer gameRefused;

    @Column(name = "maxSequenceWinGame")
    public Integer maxSequenceWinGame;

    @Column(name = "wordFindIta")
    public Integer wordFindIta;

    @Column(name = "wordFindItaInGame")
    public Integer wordFindItaInGame;

    @Column(name = "wordFindEn")
    public Integer wordFindEn;

    @Column(name = "wordFindEnInGame")
    public Integer wordFindEnInGame;

    @Column(name = "maxScoreGameIta")
    public Integer maxScoreGameIta;

    @Column(name = "maxScoreGameEn")
    public Integer maxScoreGameEn;

    @Column(name = "wordItaBestTime")
    public Long wordItaBestTime;

    @Column(name = "wordEnBestTime")
    public Long wordEnBestTime;

    @Column(name = "wordItaMediaTime")
    public Long wordItaMediaTime;

    @Column(name = "wordEnMediaTime")
    public Long wordEnMediaTime;

    @Column(name = "maxWordLenghtIta")
    public Integer maxWordLenghtIta;

    @Column(name = "maxWordLenghtEn")
    public Integer maxWordLenghtEn;

    @Column(name = "itaBestTime")
    public Long itaBestTime;

    @Column(name = "enBestTime")
    public Long enBestTime;

    @Column(name = "itaMediaTime")
    public Long itaMediaTime;

    @Column(name = "enMediaTime")
    public Long enMediaTime;

    @Column(name = "itaWorseTime")
    public Long itaWorseTime;

    @Column(name = "enWorseTime")
    public Long enWorseTime;
}
