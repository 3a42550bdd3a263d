package com.melveren.ui.game.interfaces;

/**
 * The screen hosting the games list.
 */
public interface IGameCallback {

    void prepareDetailsActivity(String gameUid);

    void showError(String title, String message);

    void onChallengerClicked(String userUid);

    void goToProfile();
}
