package com.melveren.ui.invite;

import org.parceler.Parcel;

/**
 * What the search screen hands back to the invite screen: a result code (1 = invite done), a
 * message and the uid of the game opened.
 */
@Parcel
public class InviteReturnData {

    int code;
    String message;
    String gameUid;

    public static InviteReturnData create() {
        return new InviteReturnData();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }
}
