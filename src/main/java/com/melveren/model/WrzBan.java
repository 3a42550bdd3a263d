/*
 * An ActiveAndroid row keeping a snapshot of a banned user's profile. Each public field maps to
 * the column of the same name, and Model supplies saving, loading and the row id.
 */
package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A user banned by the local user.
 */
@Table(name = "WrzBan")
public class WrzBan extends Model {

    @Column(name = "uid")
    public String uid;

    @Column(name = "firstName")
    public String firstName;

    @Column(name = "lastName")
    public String lastName;

    @Column(name = "username")
    public String username;

    @Column(name = "fullName")
    public String fullName;

    @Column(name = "email")
    public String email;

    /**
     * rankingPos is an Integer column here, while WrzUserDTO carries it as a string, so copying
     * across needs a parse.
     */
    @Column(name = "rankingPos")
    public Integer rankingPos;

    @Column(name = "pictureLink")
    public String pictureLink;

    @Column(name = "skill")
    public String skill;

    @Column(name = "score")
    public Integer score;

    @Column(name = "description")
    public String description;

    @Column(name = "range")
    public String range;
}
