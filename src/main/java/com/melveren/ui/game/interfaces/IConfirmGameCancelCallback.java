package com.melveren.ui.game.interfaces;

/**
 * Answer of the cancel-game dialog: the deleted game (or its uid, or null) and the request type.
 */
public interface IConfirmGameCancelCallback {

    void onDeleteCallback(Object data, int requestType);
}
