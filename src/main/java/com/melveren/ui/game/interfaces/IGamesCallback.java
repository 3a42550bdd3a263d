package com.melveren.ui.game.interfaces;

/**
 * What the games list rows ask of the games fragment.
 */
public interface IGamesCallback {

    void onChallengerClicked(String userUid);

    void clearAll();
}
