/*
 * Holds one player's profile, ranking and account state as a plain bean exchanged with the back
 * end: twenty-six fields, each read and written through a getter and setter that pass the value
 * through untouched. Identity and contact data, credentials and session token, ranking figures,
 * counters, unlock flags and the list of sign-in connections sit side by side. Nothing here checks
 * that they agree with one another.
 */
package com.melveren.commons.v1.resources;

import com.melveren.commons.v1.base.WrzBaseDTO;

import java.util.List;

/**
 * A player as the back end sends it. rankingPos travels as a decimal string; range is the
 * label of the player's range; score, range bounds, role and balance are numbers; the unlock flags
 * stay null when the back end leaves them out. accessToken is the session token given on sign-in.
 * connections carries the sign-in connection on sign-up, with keep and leave counters starting at 0.
 */
public class WrzUserDTO extends WrzBaseDTO {

    private String uid;
    private String firstName;
    private String lastName;
    private String userName;
    /**
     * fullName is stored independently of firstName and lastName, so setting those two leaves it
     * as it was.
     */
    private String fullName;
    private String email;
    private String password;
    private String regId;
    private String gender;
    private String description;
    private String pictureLink;
    private String accessToken;
    /**
     * rankingPos is text while score and the range bounds are Integer. Sorting by rankingPos
     * therefore compares strings, so "10" sorts before "9". Parse it with Integer.parseInt before
     * numeric use; that call throws NumberFormatException on a non-numeric value.
     */
    private String rankingPos;
    private String skill;
    private String range;
    /**
     * All numeric fields are Integer wrappers, so any of them may be null, and unboxing a null one
     * throws NullPointerException.
     */
    private Integer score;
    private Integer nextRange;
    private Integer rangeStart;
    private Integer rangeEnd;
    private Integer role;
    private Integer balance;
    /**
     * A fresh DTO holds null, not 0, for keep and leave, so any starting value must be set with
     * setKeep and setLeave.
     */
    private Integer keep;
    private Integer leave;
    /**
     * These Boolean wrappers have three states: true, false and null. Test them with
     * Boolean.TRUE.equals(...) rather than unboxing, which throws on null.
     */
    private Boolean unlockedStats;
    private Boolean unlockedGames;
    /**
     * connections may be null or empty. The setter keeps the caller's list reference, so edits to
     * that list after the call show here.
     */
    private List<WrzConnectionDTO> connections;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPictureLink() {
        return pictureLink;
    }

    public void setPictureLink(String pictureLink) {
        this.pictureLink = pictureLink;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRankingPos() {
        return rankingPos;
    }

    public void setRankingPos(String rankingPos) {
        this.rankingPos = rankingPos;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getNextRange() {
        return nextRange;
    }

    public void setNextRange(Integer nextRange) {
        this.nextRange = nextRange;
    }

    public Integer getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(Integer rangeStart) {
        this.rangeStart = rangeStart;
    }

    public Integer getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(Integer rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public Integer getKeep() {
        return keep;
    }

    public void setKeep(Integer keep) {
        this.keep = keep;
    }

    public Integer getLeave() {
        return leave;
    }

    public void setLeave(Integer leave) {
        this.leave = leave;
    }

    public Boolean getUnlockedStats() {
        return unlockedStats;
    }

    public void setUnlockedStats(Boolean unlockedStats) {
        this.unlockedStats = unlockedStats;
    }

    public Boolean getUnlockedGames() {
        return unlockedGames;
    }

    public void setUnlockedGames(Boolean unlockedGames) {
        this.unlockedGames = unlockedGames;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<WrzConnectionDTO> getConnections() {
        return connections;
    }

    public void setConnections(List<WrzConnectionDTO> connections) {
        this.connections = connections;
    }

}
