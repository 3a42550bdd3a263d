package com.melveren.ui.game.interfaces;

/**
 * Marks a screen that can host the app's dialogs.
 */
public interface IDialogCallback {
}
