/*
 * Common parent of the chat operation interfaces, exposing the RecyclerView they work on.
 */
package com.melveren.chat.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface IChatBaseOperations {

    RecyclerView getRecyclerView();
}
