package com.melveren.ui.game.interfaces;

/**
 * A screen that can show an error dialog.
 */
public interface IDialogCallback {

    void showError(String title, String message);
}
