package com.melveren.commons.v1.resources;

import com.melveren.commons.v1.base.WrzBaseDTO;

import java.util.List;

/**
 * Boxed Integer and Boolean fields stay null until set, so callers must null-check them before
 * unboxing. The level labels and the level numbers are set independently, and nothing here keeps
 * them consistent.
 */
public class WrzGameDTO extends WrzBaseDTO {

    private String uid;
    private String language;
    private String status;
    private String winnerUid;
    private String looserUid;
    private String g1;
    private String g2;
    private String g2Name;
    private String g2PictureLink;
    private Boolean facebook;
    private String visible;
    private Integer level_g1;
    private Integer level_g2;
    private String level_g1_label;
    private String level_g2_label;
    private Boolean rejectFromEmitter;
    private Integer score_winner;
    private Integer score_looser;

    /**
     * Underscored accessors keep the underscore in the property name, so getScore_winner maps to
     * "score_winner".
     */
    public Integer getScore_winner() {
        return score_winner;
    }

    public void setScore_winner(Integer score_winner) {
        this.score_winner = score_winner;
    }

    public Integer getScore_looser() {
        return score_looser;
    }

    public void setScore_looser(Integer score_looser) {
        this.score_looser = score_looser;
    }

    /**
     * Each WrzRoundDTO can point back to a game through wrzGame. If a round in this list points to
     * this game, the graph is cyclic, and recursive bean serialization loops until the stack
     * overflows. Leave that back reference unset before serializing.
     */
    private List<WrzRoundDTO> wrzRounds;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<WrzRoundDTO> getWrzRounds() {
        return wrzRounds;
    }

    public void setWrzRounds(List<WrzRoundDTO> rounds) {
        this.wrzRounds = rounds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the g2
     */
    public String getG2() {
        return g2;
    }

    /**
     * @param g2 the g2 to set
     */
    public void setG2(String g2) {
        this.g2 = g2;
    }

    /**
     * @return the g2Name
     */
    public String getG2Name() {
        return g2Name;
    }

    /**
     * @param g2Name the g2Name to set
     */
    public void setG2Name(String g2Name) {
        this.g2Name = g2Name;
    }

    /**
     * @return the g2PictureLink
     */
    public String getG2PictureLink() {
        return g2PictureLink;
    }

    /**
     * @param g2PictureLink the g2PictureLink to set
     */
    public void setG2PictureLink(String g2PictureLink) {
        this.g2PictureLink = g2PictureLink;
    }

    /**
     * @return the winnerUid
     */
    public String getWinnerUid() {
        return winnerUid;
    }

    /**
     * @param wirzUid the winnerUid to set
     */
    public void setWinnerUid(String wirzUid) {
        this.winnerUid = wirzUid;
    }

    /**
     * @return the g1
     */
    public String getG1() {
        return g1;
    }

    /**
     * @param g1 the g1 to set
     */
    public void setG1(String g1) {
        this.g1 = g1;
    }

    /**
     * @return the visible
     */
    public String getVisible() {
        // visible is a string, not a flag, and its values are not checked here.
        return visible;
    }

    /**
     * @param visible the visible to set
     */
    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * @return the level_g1
     */
    public Integer getLevel_g1() {
        return level_g1;
    }

    /**
     * @param level_g1 the level_g1 to set
     */
    public void setLevel_g1(Integer level_g1) {
        this.level_g1 = level_g1;
    }

    /**
     * @return the level_g2
     */
    public Integer getLevel_g2() {
        return level_g2;
    }

    /**
     * @param level_g2 the level_g2 to set
     */
    public void setLevel_g2(Integer level_g2) {
        this.level_g2 = level_g2;
    }

    /**
     * @return the looserUid
     */
    public String getLooserUid() {
        return looserUid;
    }

    /**
     * @param looserUid the looserUid to set
     */
    public void setLooserUid(String looserUid) {
        this.looserUid = looserUid;
    }

    /**
     * @return the level_g1_label
     */
    public String getLevel_g1_label() {
        return level_g1_label;
    }

    /**
     * @param level_g1_label the level_g1_label to set
     */
    public void setLevel_g1_label(String level_g1_label) {
        this.level_g1_label = level_g1_label;
    }

    /**
     * @return the level_g2_label
     */
    public String getLevel_g2_label() {
        return level_g2_label;
    }

    /**
     * @param level_g2_label the level_g2_label to set
     */
    public void setLevel_g2_label(String level_g2_label) {
        this.level_g2_label = level_g2_label;
    }

    /**
     * @return the rejectFromEmitter
     */
    public Boolean getRejectFromEmitter() {
        return rejectFromEmitter;
    }

    /**
     * @param rejectFromEmitter the rejectFromEmitter to set
     */
    public void setRejectFromEmitter(Boolean rejectFromEmitter) {
        this.rejectFromEmitter = rejectFromEmitter;
    }

    /**
     * A Boolean wrapper is read through get-, not is-, so the property name stays "facebook". For
     * a primitive boolean, bean tools expect is-.
     */
    public Boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }



}
