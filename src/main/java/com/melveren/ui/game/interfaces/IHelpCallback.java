package com.melveren.ui.game.interfaces;

/**
 * The game screen, told when the help dialog closes so it can read the help settings again.
 */
public interface IHelpCallback {

    void readHelpSharedPrefs();
}
