/*
 * Carries one player's statistics between the app and the back end as a plain bean of twenty-three
 * fields. Each getter returns the stored value and each setter stores its argument unchanged, with
 * no checks, defaults or derived values. Game counters, the Italian word figures (Ita suffix) and
 * the English word figures (En suffix) sit in parallel groups with the same shape. The three lists
 * for a round's found words travel together.
 */
package com.melveren.commons.v1.resources;

import com.melveren.commons.v1.base.WrzBaseDTO;

import java.util.List;

/**
 * The player's statistics. Counters are numbers and times are milliseconds; fields the back
 * end leaves out stay null. words, scores and timing go up with a round: the words found, their
 * scores and the times they were found at, as strings in the same order.
 */
public class WrzStatisticDTO extends WrzBaseDTO {

    /**
     * Scalar figures are Integer or Long wrappers, never primitives. Unboxing a null one into int
     * or long throws NullPointerException, so readers must null-check first.
     */
    private Integer level;
    /**
     * gameTot is not computed from gameWin, gameLose and gameDrawn here. Whatever value is set is
     * kept, whether or not the parts add up to it.
     */
    private Integer gameTot;
    private Integer gameWin;
    private Integer gameLose;
    private Integer gameDrawn;
    private Integer maxSequenceWinGame;
    private Integer wordFindIta;
    private Integer wordFindItaInGame;
    /**
     * The three Italian times are Long, so millisecond values beyond int range fit. Best, media
     * and worse are each stored as given, and no ordering between them is enforced.
     */
    private Long wordItaBestTime;
    private Long wordItaMediaTime;
    private Long wordItaWorseTime;
    private Integer maxScoreGameIta;
    private Integer maxWordLenghtIta;
    private Integer wordFindEn;
    private Integer wordFindEnInGame;
    /**
     * The English block mirrors the Italian one field for field. Adding a figure to one language
     * without the other breaks that symmetry for code that reads both the same way.
     */
    private Long wordEnBestTime;
    private Long wordEnMediaTime;
    private Long wordEnWorseTime;
    private Integer maxScoreGameEn;
    private Integer maxWordLenghtEn;
    /**
     * The three lists are index-aligned: entry i of words, scores and timing describes the same
     * word, so they must keep the same length and order. Numbers in them are text and must be
     * parsed by the reader; for example words ["casa", "mare"], scores ["12", "9"], timing
     * ["3400", "8100"].
     */
    private List<String> words;
    private List<String> scores;
    private List<String> timing;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getGameTot() {
        return gameTot;
    }

    public void setGameTot(Integer gameTot) {
        this.gameTot = gameTot;
    }

    public Integer getGameWin() {
        return gameWin;
    }

    public void setGameWin(Integer gameWin) {
        this.gameWin = gameWin;
    }

    public Integer getGameLose() {
        return gameLose;
    }

    public void setGameLose(Integer gameLose) {
        this.gameLose = gameLose;
    }

    public Integer getGameDrawn() {
        return gameDrawn;
    }

    public void setGameDrawn(Integer gameDrawn) {
        this.gameDrawn = gameDrawn;
    }

    public Integer getMaxSequenceWinGame() {
        return maxSequenceWinGame;
    }

    public void setMaxSequenceWinGame(Integer maxSequenceWinGame) {
        this.maxSequenceWinGame = maxSequenceWinGame;
    }

    public Integer getWordFindIta() {
        return wordFindIta;
    }

    public void setWordFindIta(Integer wordFindIta) {
        this.wordFindIta = wordFindIta;
    }

    public Integer getWordFindItaInGame() {
        return wordFindItaInGame;
    }

    public void setWordFindItaInGame(Integer wordFindItaInGame) {
        this.wordFindItaInGame = wordFindItaInGame;
    }

    public Long getWordItaBestTime() {
        return wordItaBestTime;
    }

    public void setWordItaBestTime(Long wordItaBestTime) {
        this.wordItaBestTime = wordItaBestTime;
    }

    public Long getWordItaMediaTime() {
        return wordItaMediaTime;
    }

    public void setWordItaMediaTime(Long wordItaMediaTime) {
        this.wordItaMediaTime = wordItaMediaTime;
    }

    public Long getWordItaWorseTime() {
        return wordItaWorseTime;
    }

    public void setWordItaWorseTime(Long wordItaWorseTime) {
        this.wordItaWorseTime = wordItaWorseTime;
    }

    public Integer getMaxScoreGameIta() {
        return maxScoreGameIta;
    }

    public void setMaxScoreGameIta(Integer maxScoreGameIta) {
        this.maxScoreGameIta = maxScoreGameIta;
    }

    public Integer getMaxWordLenghtIta() {
        return maxWordLenghtIta;
    }

    public void setMaxWordLenghtIta(Integer maxWordLenghtIta) {
        this.maxWordLenghtIta = maxWordLenghtIta;
    }

    public Integer getWordFindEn() {
        return wordFindEn;
    }

    public void setWordFindEn(Integer wordFindEn) {
        this.wordFindEn = wordFindEn;
    }

    public Integer getWordFindEnInGame() {
        return wordFindEnInGame;
    }

    public void setWordFindEnInGame(Integer wordFindEnInGame) {
        this.wordFindEnInGame = wordFindEnInGame;
    }

    public Long getWordEnBestTime() {
        return wordEnBestTime;
    }

    public void setWordEnBestTime(Long wordEnBestTime) {
        this.wordEnBestTime = wordEnBestTime;
    }

    public Long getWordEnMediaTime() {
        return wordEnMediaTime;
    }

    public void setWordEnMediaTime(Long wordEnMediaTime) {
        this.wordEnMediaTime = wordEnMediaTime;
    }

    public Long getWordEnWorseTime() {
        return wordEnWorseTime;
    }

    public void setWordEnWorseTime(Long wordEnWorseTime) {
        this.wordEnWorseTime = wordEnWorseTime;
    }

    public Integer getMaxScoreGameEn() {
        return maxScoreGameEn;
    }

    public void setMaxScoreGameEn(Integer maxScoreGameEn) {
        this.maxScoreGameEn = maxScoreGameEn;
    }

    public Integer getMaxWordLenghtEn() {
        return maxWordLenghtEn;
    }

    public void setMaxWordLenghtEn(Integer maxWordLenghtEn) {
        this.maxWordLenghtEn = maxWordLenghtEn;
    }

    /**
     * Returns the held list itself, so editing the result edits this DTO; it is null when never
     * set.
     */
    public List<String> getWords() {
        return words;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * this DTO. The same holds for setScores and setTiming.
     */
    public void setWords(List<String> words) {
        this.words = words;
    }

    public List<String> getScores() {
        return scores;
    }

    public void setScores(List<String> scores) {
        this.scores = scores;
    }

    public List<String> getTiming() {
        return timing;
    }

    public void setTiming(List<String> timing) {
        this.timing = timing;
    }

}
