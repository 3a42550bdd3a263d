/*
 * Converts users, games and rounds between Gson-parsed server JSON and local model objects through
 * DtoEntityAdapter and back. It checks which fields survive each direction, how string numbers
 * become Integers and return as strings, and how sign-up arguments become a user connection. The
 * round test saves its game before converting and saves the round only near the end, because the
 * adapter's output there depends on which rows are stored.
 */
package com.melveren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.melveren.commons.v1.resources.WrzConnectionDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server DTOs (as the back end sends them) to local entities and back. */
@RunWith(RobolectricTestRunner.class)
public class DtoEntityAdapterTest {

    /**
     * One Gson serves every test; JSON keys must match the DTO's serialized names, or Gson leaves
     * those fields at their defaults without raising an error.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void userFromDtoAndBackWithItsSignUpConnection() {
        // rankingPos arrives as the string "7" and score as the number 40, and both become
        // Integers; unlockedGames is true yet statsUnlocked stays false, so statsUnlocked is not
        // read from that key.
        WrzUserDTO dto = GSON.fromJson("{\"id\":\"u1\",\"userName\":\"anna\",\"email\":\"anna@example.org\","
                + "\"rankingPos\":\"7\",\"score\":40,\"nextRange\":1000,\"unlockedGames\":true}", WrzUserDTO.class);

        WrzUser user = DtoEntityAdapter.createUserFromDTO(dto);
        assertEquals("u1", user.uid);
        assertEquals("anna", user.username);
        assertEquals(Integer.valueOf(7), user.rankingPos);
        assertEquals(Integer.valueOf(40), user.score);
        assertFalse(user.statsUnlocked);                      // missing flag: locked

        // The incoming JSON carries no password, so one is set on the entity to check that
        // createUserDTOFromEntity copies it up.
        user.password = "pw";
        // e-mail sign-up: the last two arguments become an "email" connection
        WrzUserDTO back = DtoEntityAdapter.createUserDTOFromEntity(user, null, null, null, null, "c1", "tok");
        // The Integer 7 goes back as the string "7", the reverse of the parse above.
        assertEquals("u1", back.getId());
        assertEquals("7", back.getRankingPos());
        assertEquals("pw", back.getPassword());
        // With only the e-mail pair filled, the first connection holds those two values and has an
        // id, unlike the social connection below; the test checks only that the id is non-null.
        WrzConnectionDTO conn = back.getConnections().get(0);
        assertEquals("email", conn.getConnectionProvider());
        assertEquals("c1", conn.getConnectionUserId());
        assertEquals("tok", conn.getAccessToken());
        assertNotNull(conn.getId());

        // social sign-up: token, user id, expiry and provider, no id of its own
        conn = DtoEntityAdapter.createUserDTOFromEntity(user, "fbtok", "fb1", "Ciaone", "facebook", null, null)
                .getConnections().get(0);
        // The expiry string "Ciaone" is passed through unchecked; only the provider, the user id
        // and the missing id are asserted.
        assertEquals("facebook", conn.getConnectionProvider());
        assertEquals("fb1", conn.getConnectionUserId());
        assertNull(conn.getId());
    }

    @Test
    public void gameFromDtoAndBack() {
        // Keys mix camelCase and snake_case (g2Name, level_g2, score_winner); g1 maps to the
        // emitter and g2 to the challenger.
        WrzGameDTO dto = GSON.fromJson("{\"id\":\"g7\",\"status\":\"pending\",\"language\":\"ita\",\"g1\":\"u1\","
                + "\"g2\":\"u2\",\"g2Name\":\"bob\",\"level_g2\":2,\"level_g2_label\":\"Apprendista\","
                + "\"score_winner\":300}", WrzGameDTO.class);

        WrzGame game = DtoEntityAdapter.createGameFromDTO(dto);
        assertEquals("g7", game.uid);                         // no uid: the id
        assertEquals("pending", game.state);
        assertEquals("u1", game.emitterUid);
        assertEquals("u2", game.challengerUid);
        assertEquals("bob", game.challengerName);
        assertEquals(Integer.valueOf(2), game.challengerLevel);
        assertEquals("Apprendista", game.challengerSkill);
        assertEquals(Integer.valueOf(300), game.scoreWinner);

        WrzGameDTO back = DtoEntityAdapter.createGameDTOFromGame(game);
        assertEquals("g7", back.getUid());
        assertEquals("pending", back.getStatus());
        // The entity's language is never asserted, yet it comes back as "ita", so
        // createGameFromDTO keeps it.
        assertEquals("ita", back.getLanguage());
        assertNull(back.getG1());                             // only uid, status and language go up
        // A null game gives a DTO with a null uid rather than an exception.
        assertNull(DtoEntityAdapter.createGameDTOFromGame(null).getUid());
    }

    @Test
    public void roundFromDtoAndBackLinksItsStoredGame() {
        // The game is stored first because the round JSON names it only by id "g7", while the DTO
        // built back from the round reports status "gaming", which appears only in this stored
        // row.
        WrzGame game = new WrzGame();
        game.uid = "g7";
        game.state = "gaming";
        game.save();
        // number, scoreFrom and numberWordFrom arrive as strings and become Integers; no DL colour
        // is sent, so the colour comes from the DTO's default.
        WrzRoundDTO dto = GSON.fromJson("{\"id\":\"r1\",\"status\":\"complete_g1\",\"number\":\"2\",\"word\":\"ao\","
                + "\"scoreFrom\":\"120\",\"numberWordFrom\":\"5\",\"dl\":\"e\",\"wrzGame\":{\"id\":\"g7\"}}", WrzRoundDTO.class);

        WrzRound round = DtoEntityAdapter.createRoundFromDTO(dto);
        assertEquals("r1", round.uid);
        assertEquals("g7", round.gameUid);
        assertEquals(Integer.valueOf(2), round.number);
        assertEquals(Integer.valueOf(120), round.scoreFrom);
        assertEquals(Integer.valueOf(5), round.numberWordFrom);
        assertEquals("e", round.DL);
        assertEquals("#d01716", round.DL_color);              // the DTO's default colour

        WrzRoundDTO back = DtoEntityAdapter.createRoundDTOFromRound(round);
        assertNull(back.getId());                             // not stored yet: no id
        assertEquals("r1", back.getUid());
        assertEquals("2", back.getNumber());
        assertEquals("120", back.getScoreFrom());
        assertEquals("g7", back.getWrzGame().getUid());
        assertEquals("gaming", back.getWrzGame().getStatus());

        // Once the round is stored, the DTO's id changes from null to "r1", its uid, so that field
        // depends on the round being saved.
        round.save();
        assertEquals("r1", DtoEntityAdapter.createRoundDTOFromRound(round).getId());
    }
}
