/*
 * Stores a user profile as one ActiveAndroid row, with each public field bound to the column its
 * annotation names. Strings and boxed Integers stay null until set, while the two primitive
 * boolean flags start as false, so a new or partly filled row reads as having both unlocked
 * features off.
 */
package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The local user (UserDao.getMe takes the first row) and its profile as the server sends it.
 */
@Table(name = "WrzUser")
public class WrzUser extends Model {

    @Column(name = "uid")
    public String uid;

    @Column(name = "firstName")
    public String firstName;

    @Column(name = "lastName")
    public String lastName;

    @Column(name = "fullName")
    public String fullName;

    @Column(name = "email")
    public String email;

    @Column(name = "password")
    public String password;

    @Column(name = "gender")
    public String gender;

    @Column(name = "birthday")
    public String birthday;

    @Column(name = "accessToken")
    public String accessToken;

    @Column(name = "username")
    public String username;

    @Column(name = "regId")
    public String regId;

    @Column(name = "pictureLink")
    public String pictureLink;

    @Column(name = "description")
    public String description;

    /**
     * Boxed, so a missing value stays null and can be told apart from zero; unboxing it without a
     * check throws.
     */
    @Column(name = "rankingPos")
    public Integer rankingPos;

    @Column(name = "role")
    public Integer role;

    @Column(name = "score")
    public Integer score;

    @Column(name = "skill")
    public String skill;

    @Column(name = "balance")
    public Integer balance;

    @Column(name = "rangeStart")
    public Integer rangeStart;

    @Column(name = "rangeEnd")
    public Integer rangeEnd;

    @Column(name = "nextRange")
    public Integer nextRange;

    /**
     * A primitive, so it can never be null; a row whose column was never written loads as false.
     */
    @Column(name = "statsUnlocked")
    public boolean statsUnlocked;

    @Column(name = "extraGamesUnlocked")
    public boolean extraGamesUnlocked;

    /** JSON of the bonus configuration (RangeHelper.fillBonus). */
    @Column(name = "descriptionRange")
    public String descriptionRange;

    /** JSON of the combo configuration (RangeHelper.fillCombos). */
    @Column(name = "accessExpire")
    public String accessExpire;
}
