package com.melveren.commons.v1.resources;

/**
 * A random opponent together with the game already opened against them.
 */
public class WrzWrapperDTO {

    private WrzUserDTO user;
    private WrzGameDTO game;

    public WrzUserDTO getUser() {
        return user;
    }

    public void setUser(WrzUserDTO user) {
        this.user = user;
    }

    public WrzGameDTO getGame() {
        return game;
    }

    public void setGame(WrzGameDTO game) {
        this.game = game;
    }

}
