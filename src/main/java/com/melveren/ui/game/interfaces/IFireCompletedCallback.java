/*
 * Lets the finished-game dialog report a revenge against an opponent, its dismissal and a games
 * refresh.
 */
package com.melveren.ui.game.interfaces;

import com.melveren.commons.v1.resources.WrzUserDTO;

/**
 * Answers of the finished-game dialog.
 */
public interface IFireCompletedCallback {

    void onRevenge(WrzUserDTO opponent);

    void onConcreteDialogDismiss();

    void onUpdateGames();
}
