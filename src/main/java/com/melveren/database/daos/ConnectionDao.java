package com.melveren.database.daos;

import com.activeandroid.query.Select;
import com.melveren.model.WrzConnection;

/**
 * Dao of the connection (social network) table.
 */
public class ConnectionDao {

    /***
     * Create or update
     *
     * @param connection
     * @return always true
     */
    public static boolean createOrUpdate(final WrzConnection connection) {
        // Matched on connectionUserId rather than uid, so one stored row is kept per
        // social-network user id. executeSingle gives null when nothing matches.
        WrzConnection tempConnection = new Select().from(WrzConnection.class).where("connectionUserId = ?", connection.connectionUserId).executeSingle();
        // if not exists: create
        if (tempConnection == null) {
            tempConnection = connection;
            tempConnection.save();

        } else {

            // update
            tempConnection.uid = connection.uid;
            tempConnection.accessToken = connection.accessToken;
            tempConnection.accessExpires = connection.accessExpires;
            tempConnection.prettyUrl = connection.prettyUrl;
            tempConnection.connectionProvider = connection.connectionProvider;
            tempConnection.connectionUserId = connection.connectionUserId;
            tempConnection.connectionUsername = connection.connectionUsername;
            tempConnection.save();

            // In the update branch the stored row is saved first, then the passed object is saved
            // as well when it is already a stored row.
            if (connection.getId() != null) {
                connection.save();
            }
        }

        // Every path returns true.
        return true;
    }

}
