/*
 * Gives access to a Realm instance, with clear-all and refresh operations.
 */
package com.melveren.chat.interfaces;

import io.realm.Realm;

public interface IRealm {

    Realm getRealm();

    void clearAll();

    void refresh();
}
