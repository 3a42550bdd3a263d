/*
 * Tests that UserDao keeps a single local user. The first createOrUpdate stores the user and getMe
 * returns it. A second call with the same uid rewrites that row field by field, nulls and unset
 * flags included, instead of inserting another row.
 */
package com.melveren.database.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.melveren.model.WrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local user: stored once, then updated in place by uid. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {


    private static WrzUser user(String uid, String username, Integer score) {
        WrzUser user = new WrzUser();
        user.uid = uid;
        user.username = username;
        user.score = score;
        return user;
    }

    @Test
    public void createThenUpdateTheSameUid() {
        // No user is stored yet, so getMe returns null.
        assertNull(UserDao.getMe());

        WrzUser first = user("u1", "anna", 10);
        first.email = "anna@example.org";
        first.extraGamesUnlocked = true;
        assertTrue(UserDao.createOrUpdate(first));
        WrzUser me = UserDao.getMe();
        assertEquals("u1", me.uid);
        assertEquals("anna", me.username);
        assertEquals(Integer.valueOf(10), me.score);
        assertTrue(me.extraGamesUnlocked);

        WrzUser second = user("u1", "anna_b", 25);
        assertTrue(UserDao.createOrUpdate(second));
        me = UserDao.getMe();
        // The saved object's id equals the stored row's id, so the second call wrote into the row
        // that the first call created.
        assertEquals(first.getId(), me.getId());          // same row, updated
        assertEquals("anna_b", me.username);
        assertEquals(Integer.valueOf(25), me.score);
        assertNull(me.email);                             // a null in the update overwrites
        // The flag set to true in the first call becomes false, because the second user never set
        // it.
        assertEquals(false, me.extraGamesUnlocked);
        // The row count is taken straight from ActiveAndroid, independent of UserDao.
        assertEquals(1, new Select().from(WrzUser.class).count());
    }
}
