package com.melveren.commons.v1.resources;

import com.melveren.commons.v1.base.WrzBaseDTO;

import java.util.List;

/**
 * Numeric-looking values such as number, scoreFrom and scoreTo are strings, so they compare as
 * text: "10" sorts before "9". Parse them before doing arithmetic or ordering.
 */
public class WrzRoundDTO extends WrzBaseDTO {

    private String uid;
    private String status;
    private String word;
    private String number;
    private String numberWordFrom;
    private String numberWordTo;
    private String scoreFrom;
    private String scoreTo;
    private String training;
    private String fromWords;
    private String toWords;
    /**
     * words is a list while fromWords and toWords are single strings; nothing here keeps them
     * consistent.
     */
    private List<String> words;
    private String dl;
    private String tl;
    private String tp;
    /**
     * Colours are "#rrggbb" hex strings and are not validated. Field initializers run at
     * construction, so when input omits a property a bean deserializer leaves these defaults,
     * while an explicit null replaces them.
     */
    private String dlColor = "#d01716";
    // emerland
    private String tlColor = "#0a7e07";
    // soft blue
    private String tpColor = "#455ede";
    /**
     * Multipliers default to 2, 3 and 3. The setters accept null, so a value read back needs a
     * null check before unboxing.
     */
    private Integer dlMultiplier = 2;
    private Integer tlMultiplier = 3;
    private Integer tpMultiplier = 3;

    /**
     * Back reference to the game. Together with WrzGameDTO.wrzRounds it can form a cycle, which
     * recursive serialization never finishes.
     */
    private WrzGameDTO wrzGame;

    private WrzStatisticDTO statistic;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getScoreFrom() {
        return scoreFrom;
    }

    public void setScoreFrom(String scoreFrom) {
        this.scoreFrom = scoreFrom;
    }

    public String getScoreTo() {
        return scoreTo;
    }

    public void setScoreTo(String scoreTo) {
        this.scoreTo = scoreTo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public WrzGameDTO getWrzGame() {
        return wrzGame;
    }

    public void setWrzGame(WrzGameDTO game) {
        this.wrzGame = game;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * @return the number
     */
    public String getNumber() {
        return number;
    }

    /**
     * @param number the number to set
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @return the numberWordFrom
     */
    public String getNumberWordFrom() {
        return numberWordFrom;
    }

    /**
     * @param numberWordFrom the numberWordFrom to set
     */
    public void setNumberWordFrom(String numberWordFrom) {
        this.numberWordFrom = numberWordFrom;
    }

    /**
     * @return the numberWordTo
     */
    public String getNumberWordTo() {
        return numberWordTo;
    }

    /**
     * @param numberWordTo the numberWordTo to set
     */
    public void setNumberWordTo(String numberWordTo) {
        this.numberWordTo = numberWordTo;
    }

    /**
     * @return the training
     */
    public String getTraining() {
        return training;
    }

    /**
     * @param training the training to set
     */
    public void setTraining(String training) {
        this.training = training;
    }

    /**
     * @return the fromWords
     */
    public String getFromWords() {
        return fromWords;
    }

    /**
     * @param fromWords the fromWords to set
     */
    public void setFromWords(String fromWords) {
        this.fromWords = fromWords;
    }

    /**
     * @return the toWords
     */
    public String getToWords() {
        return toWords;
    }

    /**
     * @param toWords the toWords to set
     */
    public void setToWords(String toWords) {
        this.toWords = toWords;
    }

    /**
     * @return the words
     */
    public List<String> getWords() {
        return words;
    }

    /**
     * @param words the words to set
     */
    public void setWords(List<String> words) {
        this.words = words;
    }

    /**
     * @return the statistic
     */
    public WrzStatisticDTO getStatistic() {
        return statistic;
    }

    /**
     * @param statistic the statistic to set
     */
    public void setStatistic(WrzStatisticDTO statistic) {
        this.statistic = statistic;
    }

    /**
     * @return the dl
     */
    public String getDl() {
        return dl;
    }

    /**
     * @param dl the dl to set
     */
    public void setDl(String dl) {
        this.dl = dl;
    }

    /**
     * @return the tl
     */
    public String getTl() {
        return tl;
    }

    /**
     * @param tl the tl to set
     */
    public void setTl(String tl) {
        this.tl = tl;
    }

    /**
     * @return the tp
     */
    public String getTp() {
        return tp;
    }

    /**
     * @param tp the tp to set
     */
    public void setTp(String tp) {
        this.tp = tp;
    }

    /**
     * @return the dlColor
     */
    public String getDlColor() {
        return dlColor;
    }

    /**
     * @param dlColor the dlColor to set
     */
    public void setDlColor(String dlColor) {
        this.dlColor = dlColor;
    }

    /**
     * @return the tlColor
     */
    public String getTlColor() {
        return tlColor;
    }

    /**
     * @param tlColor the tlColor to set
     */
    public void setTlColor(String tlColor) {
        this.tlColor = tlColor;
    }

    /**
     * @return the tpColor
     */
    public String getTpColor() {
        return tpColor;
    }

    /**
     * @param tpColor the tpColor to set
     */
    public void setTpColor(String tpColor) {
        this.tpColor = tpColor;
    }

    /**
     * @return the dlMultiplier
     */
    public Integer getDlMultiplier() {
        return dlMultiplier;
    }

    /**
     * @param dlMultiplier the dlMultiplier to set
     */
    public void setDlMultiplier(Integer dlMultiplier) {
        this.dlMultiplier = dlMultiplier;
    }

    /**
     * @return the tlMultiplier
     */
    public Integer getTlMultiplier() {
        return tlMultiplier;
    }

    /**
     * @param tlMultiplier the tlMultiplier to set
     */
    public void setTlMultiplier(Integer tlMultiplier) {
        this.tlMultiplier = tlMultiplier;
    }

    /**
     * @return the tpMultiplier
     */
    public Integer getTpMultiplier() {
        return tpMultiplier;
    }

    /**
     * @param tpMultiplier the tpMultiplier to set
     */
    public void setTpMultiplier(Integer tpMultiplier) {
        this.tpMultiplier = tpMultiplier;
    }

}
