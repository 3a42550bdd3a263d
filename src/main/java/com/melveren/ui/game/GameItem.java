package com.melveren.ui.game;

import android.graphics.drawable.Drawable;

/**
 * Row model of one game in GamesAdapter. GameFragment fills every field from a WrzGame on the
 * loader thread, so binding a row reads no table.
 */
public class GameItem {
    public String uid;
    public String name;
    public String challengerUid;
    public String challengerPictureLink;

    /**
     * Countdown text ("-12 hr"), its color and visibility.
     */
    public String eta;
    public int etaColor;
    public int etaVisibility;

    /**
     * Uppercased first letter of the challenger's skill and its visibility.
     */
    public String profileSkill;
    public int profileSkillVisibility;

    public String when;
    public String state;
    public String gameState;

    /**
     * Status text and its color; -1 as color means none was chosen.
     */
    public String statusGame;
    public int stateColor;

    /**
     * Tinted face icon of a finished game, null for the other states.
     */
    public Drawable stateDrawable;

    public boolean iAmEmitter;
    public boolean blinking;

    public GameItem() {
    }
}
