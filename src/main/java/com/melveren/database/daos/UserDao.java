/*
 * Keeps the local user table: getMe reads it as the current user, and createOrUpdate fills it from
 * incoming data matched by uid.
 */
package com.melveren.database.daos;

import com.activeandroid.query.Select;
import com.melveren.model.WrzUser;

import java.util.List;

/**
 * Dao of the user table.
 */
public class UserDao {

    /***
     * Retrieve the user informations
     *
     * @return user's info
     */
    public static WrzUser getMe() {
        // All user rows are loaded and the first is taken, with no ordering in the query. An empty
        // table yields null, which GameDao.getStateOfGameByRoundState treats as having no user.
        List<WrzUser> myUser = new Select().from(WrzUser.class).execute();
        if (myUser.isEmpty()) {
            return null;
        } else {
            return myUser.get(0);
        }
    }

    /***
     * Create or update
     *
     * @param user
     * @return always true
     */
    public static boolean createOrUpdate(final WrzUser user) {
        WrzUser tempUser = new Select().from(WrzUser.class).where("uid = ?", user.uid).executeSingle();
        // if not exists: create
        if (tempUser == null) {
            // For an unknown uid, the passed object itself is saved and becomes the stored row.
            tempUser =user;
            tempUser.save();

        } else {

            // update
            tempUser.uid = user.uid;
            // Each listed field, including password and accessToken, is overwritten with the
            // incoming value, null included; fields not listed keep their stored values.
            tempUser.firstName = user.firstName;
            tempUser.lastName = user.lastName;
            tempUser.fullName = user.fullName;
            tempUser.email = user.email;
            tempUser.password = user.password;
            tempUser.gender = user.gender;
            tempUser.birthday = user.birthday;
            tempUser.accessToken = user.accessToken;
            tempUser.username = user.username;
            tempUser.regId = user.regId;
            tempUser.pictureLink = user.pictureLink;
            tempUser.rankingPos = user.rankingPos;
            tempUser.role = user.role;
            tempUser.score = user.score;
            tempUser.skill = user.skill;
            tempUser.balance = user.balance;
            tempUser.rangeStart = user.rangeStart;
            tempUser.rangeEnd = user.rangeEnd;
            tempUser.nextRange = user.nextRange;
            tempUser.statsUnlocked = user.statsUnlocked;
            tempUser.extraGamesUnlocked = user.extraGamesUnlocked;
            tempUser.save();

        }

        return true;
    }


}
