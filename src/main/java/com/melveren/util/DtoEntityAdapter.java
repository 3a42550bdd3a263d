/*
 * Converts between server DTOs and local entity objects for users, connections, games, rounds and
 * statistics, field by field. Most copies are guarded, so a null source field leaves the target's
 * default in place, but some user fields and flags are always assigned. Several DTOs carry numbers
 * as strings, and these are parsed or formatted during conversion. createRoundDTOFromRound also
 * reads the round's game back from the local database through GameDao before nesting a reduced
 * game DTO.
 */
package com.melveren.util;

import android.text.TextUtils;

import com.melveren.commons.v1.resources.WrzConnectionDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.commons.v1.resources.WrzStatisticDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.model.WrzConnection;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzStatistic;
import com.melveren.model.WrzUser;

import java.util.ArrayList;
import java.util.List;

public class DtoEntityAdapter {

    /**
     * Builds a user DTO and attaches at most one connection. Social login needs token, connection
     * user id, expiry and provider all non-null, while email login needs email and password with
     * token, user id and expiry all null. One branch needs a token and the other forbids it, so
     * both never run, and when neither matches the connections stay unset.
     */
    public static WrzUserDTO createUserDTOFromEntity(WrzUser wrzUser, String accessToken, String ConnectionUserId,
                                                     String accessExpires, String connectionProvider, String email, String password) {

        WrzUserDTO user = new WrzUserDTO ();
        WrzConnectionDTO conn= new WrzConnectionDTO();
        List<WrzConnectionDTO>connList=new ArrayList<>();
        if(accessToken!=null && ConnectionUserId!=null && accessExpires!=null && connectionProvider!=null){
            conn.setAccessToken(accessToken);
            conn.setConnectionProvider(connectionProvider);
            conn.setConnectionUserId(ConnectionUserId);
            conn.setAccessExpires(accessExpires);
            connList.add(conn);
            user.setConnections(connList);
        }
        // The email connection stores the password in the access-token slot and the email as the
        // connection user id, with a fixed literal expiry and a freshly generated id.
        if(email!=null && password!=null && accessToken==null && ConnectionUserId==null && accessExpires==null){
            conn.setAccessToken(password);
            conn.setConnectionProvider("email");
            conn.setConnectionUserId(email);
            conn.setAccessExpires("Fri Dec 26 11:00:00 CET 2080");
            connList.add(conn);
            // The id is set after the add and still takes effect, because the list holds the same
            // object.
            conn.setId(TokenUtils.generateUid());
            user.setConnections(connList);
        }

        // wrzUser must not be null, and each null field leaves the matching DTO field unset.
        if (wrzUser.uid != null) user.setId(wrzUser.uid);
        if(wrzUser.firstName!=null) user.setFirstName(wrzUser.firstName);
        if(wrzUser.lastName!=null) user.setLastName(wrzUser.lastName);
        if(wrzUser.username!=null) user.setUserName(wrzUser.username);
        if(wrzUser.fullName!=null) user.setFullName(wrzUser.fullName);
        if(wrzUser.regId!=null) user.setRegId(wrzUser.regId);
        if(wrzUser.email!=null) user.setEmail(wrzUser.email);
        if(wrzUser.password!=null) user.setPassword(wrzUser.password);
        if(wrzUser.username!=null) user.setUserName(wrzUser.username);
        if(wrzUser.pictureLink!=null) user.setPictureLink(wrzUser.pictureLink);
        // Sent as decimal text, so rankingPos 12 becomes "12".
        if(wrzUser.rankingPos!=null) user.setRankingPos(Integer.toString(wrzUser.rankingPos));


        return user;
    }

    /**
     * Copies the guarded fields only when they are non-null, then assigns range, skill, score,
     * role and balance unconditionally, nulls included.
     */
    public static WrzUser createUserFromDTO (WrzUserDTO userDTO) {
        WrzUser user = new WrzUser ();
        if (userDTO.getId() != null) user.uid = userDTO.getId();
        if (userDTO.getFirstName() != null) user.firstName = userDTO.getFirstName();
        if (userDTO.getLastName() != null) user.lastName = userDTO.getLastName();
        if (userDTO.getUserName() != null) user.username = userDTO.getUserName();
        if (userDTO.getFullName() != null) user.fullName = userDTO.getFullName();
        if (userDTO.getEmail() != null) user.email = userDTO.getEmail();
        if (userDTO.getGender() != null) user.gender = userDTO.getGender();
        // isEmpty covers both null and "". Any other text must be a valid integer, or
        // Integer.valueOf throws NumberFormatException; for example, "7" gives 7.
        if (!TextUtils.isEmpty(userDTO.getRankingPos())) user.rankingPos = Integer.valueOf(userDTO.getRankingPos());
        if (userDTO.getPictureLink() != null) user.pictureLink = userDTO.getPictureLink();
        user.nextRange=userDTO.getNextRange();
        user.rangeStart=userDTO.getRangeStart();
        user.rangeEnd=userDTO.getRangeEnd();
        user.skill=userDTO.getSkill();
        user.score=userDTO.getScore();
        user.role=userDTO.getRole();
        user.balance=userDTO.getBalance();
        // A missing unlock flag becomes false rather than null.
        user.statsUnlocked=userDTO.getUnlockedStats()==null?false:userDTO.getUnlockedStats();
        user.extraGamesUnlocked=userDTO.getUnlockedGames()==null?false:userDTO.getUnlockedGames();

        return user;
    }

    /**
     * Produces one entity per DTO in input order, and the input list must be non-null.
     */
    public static ArrayList<WrzUser> createMultipleUserFromMultipleUserDTO(List<WrzUserDTO> wrzUserDTO) {
        ArrayList<WrzUser> result = new ArrayList<>();
        for (WrzUserDTO dto : wrzUserDTO) result.add (createUserFromDTO (dto));
        return result;
    }

    /**
     * Copies only the provider, connection user id and id, so access token and expiry are not kept
     * on the entity. getConnections must return a non-null list.
     */
    public static ArrayList<WrzConnection>extractConnectionFromDTO (WrzUserDTO userDTO) {
        ArrayList<WrzConnection> conn = new ArrayList<>();
        for (WrzConnectionDTO connection : userDTO.getConnections()) {
            WrzConnection currConn = new WrzConnection();
            currConn.connectionProvider = connection.getConnectionProvider();
            currConn.connectionUserId = connection.getConnectionUserId();
            currConn.uid = connection.getId();
            conn.add(currConn);
        }
        return conn;
    }

    /**
     * Prefers uid and falls back to id. For example, uid null with id "g7" gives entity.uid "g7",
     * and with both null, uid stays at its default.
     */
    public static WrzGame createGameFromDTO(WrzGameDTO gameDTO) {
        WrzGame entity = new WrzGame();
        if (gameDTO.getUid() != null) entity.uid = gameDTO.getUid();
        else if (gameDTO.getId() != null) entity.uid = gameDTO.getId();

        if (gameDTO.getLanguage() != null) entity.language = gameDTO.getLanguage();
        if (gameDTO.getStatus() != null) entity.state = gameDTO.getStatus();
        // G1 maps to the emitter and G2 to the challenger, and only the challenger's name and
        // picture link are copied.
        if (gameDTO.getG1() != null) entity.emitterUid = gameDTO.getG1();
        if (gameDTO.getG2() != null) entity.challengerUid = gameDTO.getG2();
        if (gameDTO.getG2Name() != null) entity.challengerName = gameDTO.getG2Name();
        if (gameDTO.getG2PictureLink() != null) entity.challengerPictureLink = gameDTO.getG2PictureLink();
        if (gameDTO.getCreated() != null) entity.created = gameDTO.getCreated();
        if (gameDTO.getLooserUid() != null) entity.looserUid = gameDTO.getLooserUid();
        if (gameDTO.getWinnerUid() != null) entity.winnerUid = gameDTO.getWinnerUid();
        if (gameDTO.getLevel_g1() != null) entity.emitterLevel = gameDTO.getLevel_g1();
        if (gameDTO.getLevel_g2() != null) entity.challengerLevel = gameDTO.getLevel_g2();
        if (gameDTO.getLevel_g1_label() != null) entity.emitterSkill = gameDTO.getLevel_g1_label();
        if (gameDTO.getLevel_g2_label() != null) entity.challengerSkill = gameDTO.getLevel_g2_label();
        if (gameDTO.getRejectFromEmitter() != null) entity.rejectedByEmitter = gameDTO.getRejectFromEmitter();
        // Winner and loser scores are copied only when present.
        if(gameDTO.getScore_winner()!=null) entity.scoreWinner = gameDTO.getScore_winner();
        if(gameDTO.getScore_looser()!=null) entity.scoreLooser = gameDTO.getScore_looser();
        return entity;
    }

    /**
     * Accepts null and then returns an empty DTO. Otherwise it copies only uid, status and
     * language, so the nested game sent with a round carries no players or scores.
     */
    public static WrzGameDTO createGameDTOFromGame(WrzGame wrzGame) {
        WrzGameDTO game= new WrzGameDTO();
        if(wrzGame!=null && wrzGame.uid!=null) game.setUid(wrzGame.uid);
        if(wrzGame!=null && wrzGame.state!=null) game.setStatus(wrzGame.state);
        if(wrzGame!=null && wrzGame.language!=null) game.setLanguage(wrzGame.language);

        return game;
    }

    public static WrzRound createRoundFromDTO(WrzRoundDTO wrzRoundDTO) {
        WrzRound round=new WrzRound();

        if(wrzRoundDTO.getId()!=null) round.uid = wrzRoundDTO.getId();
        if(wrzRoundDTO.getStatus()!=null) round.state=wrzRoundDTO.getStatus();
        // Numeric fields arrive as strings, and each non-null one must parse as an integer, or
        // Integer.valueOf throws NumberFormatException.
        if(wrzRoundDTO.getNumber()!=null) round.number=Integer.valueOf(wrzRoundDTO.getNumber());
        if(wrzRoundDTO.getWord()!=null) round.word=wrzRoundDTO.getWord();
        // The game uid comes from the nested game DTO's id and is set only when both the nested
        // game and its id exist.
        if(wrzRoundDTO.getWrzGame()!=null && wrzRoundDTO.getWrzGame().getId()!=null) round.gameUid=wrzRoundDTO.getWrzGame().getId();
        if(wrzRoundDTO.getNumberWordFrom()!=null) round.numberWordFrom=Integer.valueOf(wrzRoundDTO.getNumberWordFrom());
        if(wrzRoundDTO.getNumberWordTo()!=null) round.numberWordTo=Integer.valueOf(wrzRoundDTO.getNumberWordTo());
        if(wrzRoundDTO.getScoreFrom()!=null) round.scoreFrom=Integer.valueOf(wrzRoundDTO.getScoreFrom());
        if(wrzRoundDTO.getScoreTo()!=null) round.scoreTo=Integer.valueOf(wrzRoundDTO.getScoreTo());
        if(wrzRoundDTO.getFromWords()!=null) round.wordFrom=wrzRoundDTO.getFromWords();
        if(wrzRoundDTO.getToWords()!=null) round.wordTo=wrzRoundDTO.getToWords();
        if(wrzRoundDTO.getModified()!=null) round.modified=wrzRoundDTO.getModified();
        if(wrzRoundDTO.getDl()!=null) round.DL = wrzRoundDTO.getDl();
        if(wrzRoundDTO.getDlColor()!=null) round.DL_color = wrzRoundDTO.getDlColor();
        if(wrzRoundDTO.getTl()!=null) round.TL = wrzRoundDTO.getTl();
        if(wrzRoundDTO.getTlColor()!=null) round.TL_color = wrzRoundDTO.getTlColor();
        if(wrzRoundDTO.getTp()!=null) round.TP = wrzRoundDTO.getTp();
        if(wrzRoundDTO.getTpColor()!=null) round.TP_color = wrzRoundDTO.getTpColor();

        return round;
    }

    /**
     * Converts back from a round for a subset of fields: numbers are turned into strings, while
     * word counts, found words and bonus fields are not copied.
     */
    public static WrzRoundDTO createRoundDTOFromRound(WrzRound round) {
        WrzRoundDTO wrzRoundDTO = new WrzRoundDTO();

        // Both id and uid are taken from round.uid.
        if(round.getId()!=null) wrzRoundDTO.setId(round.uid);
        if(round.uid!=null) wrzRoundDTO.setUid(round.uid);
        if(round.state!=null) wrzRoundDTO.setStatus(round.state);
        if(round.word!=null) wrzRoundDTO.setWord(round.word);
        if(round.number!=null) wrzRoundDTO.setNumber(String.valueOf(round.number));
        if(round.scoreFrom!=null) wrzRoundDTO.setScoreFrom(String.valueOf(round.scoreFrom));
        if(round.scoreTo!=null) wrzRoundDTO.setScoreTo(String.valueOf(round.scoreTo));
        if(round.gameUid!=null) {
            // Looks the game up locally, and whatever is returned, including null, becomes a
            // reduced game DTO through createGameDTOFromGame.
            WrzGame game=GameDao.getGameByUid(round.gameUid);
            wrzRoundDTO.setWrzGame(createGameDTOFromGame(game));
        }

        return wrzRoundDTO;
    }

    /**
     * Copies each non-null counter and time. DTO names such as WordItaBestTime map to shorter
     * entity names such as itaBestTime, and the Italian and English fields come in matching pairs.
     */
    public static WrzStatistic createStatisticFromDTO(WrzStatisticDTO dto) {
        WrzStatistic entity = new WrzStatistic();
        if(dto.getId() !=null) entity.uid = dto.getId();
        if(dto.getLevel()!=null) entity.level = dto.getLevel();
        if(dto.getGameLose()!=null) entity.gameLose = dto.getGameLose();
        if(dto.getGameWin()!=null) entity.gameWin = dto.getGameWin();
        if(dto.getGameTot()!=null) entity.gameTot = dto.getGameTot();
        if(dto.getGameDrawn()!=null) entity.gameDrawn = dto.getGameDrawn();
        if(dto.getWordFindIta()!=null) entity.wordFindIta = dto.getWordFindIta();
        if(dto.getWordFindItaInGame()!=null) entity.wordFindItaInGame = dto.getWordFindItaInGame();
        if(dto.getWordItaBestTime()!=null) entity.itaBestTime = dto.getWordItaBestTime();
        if(dto.getWordItaMediaTime()!=null) entity.itaMediaTime = dto.getWordItaMediaTime();
        if(dto.getWordItaWorseTime()!=null) entity.itaWorseTime = dto.getWordItaWorseTime();
        if(dto.getMaxSequenceWinGame()!=null) entity.maxSequenceWinGame = dto.getMaxSequenceWinGame();
        if(dto.getMaxScoreGameIta()!=null) entity.maxScoreGameIta = dto.getMaxScoreGameIta();
        if(dto.getMaxWordLenghtIta()!=null) entity.maxWordLenghtIta = dto.getMaxWordLenghtIta();
        if(dto.getWordFindEn()!=null) entity.wordFindEn = dto.getWordFindEn();
        if(dto.getWordFindEnInGame()!=null) entity.wordFindEnInGame = dto.getWordFindEnInGame();
        if(dto.getWordEnBestTime()!=null) entity.enBestTime = dto.getWordEnBestTime();
        if(dto.getWordEnMediaTime()!=null) entity.enMediaTime = dto.getWordEnMediaTime();
        if(dto.getWordEnWorseTime()!=null) entity.enWorseTime = dto.getWordEnWorseTime();
        if(dto.getMaxSequenceWinGame()!=null) entity.maxSequenceWinGame = dto.getMaxSequenceWinGame();
        if(dto.getMaxScoreGameEn()!=null) entity.maxScoreGameEn = dto.getMaxScoreGameEn();
        if(dto.getMaxWordLenghtEn()!=null) entity.maxWordLenghtEn = dto.getMaxWordLenghtEn();
        return entity;
    }

}
