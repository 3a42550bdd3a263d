/*
 * Callback that receives the id of an object just added.
 */
package com.melveren.chat.interfaces;

public interface OnRealmObjectAdded {

    void onObjectAdded(String id);
}
