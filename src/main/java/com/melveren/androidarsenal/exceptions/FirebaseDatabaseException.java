package com.melveren.androidarsenal.exceptions;

/**
 * A Firebase Realtime Database error (a DatabaseError) as an Exception, to fail a Task with. The
 * error is kept as given and its text becomes the message.
 */
public class FirebaseDatabaseException extends Exception {

    private final Object databaseError;

    public FirebaseDatabaseException(Object databaseError) {
        super(String.valueOf(databaseError));
        this.databaseError = databaseError;
    }

    public Object getDatabaseError() {
        return databaseError;
    }
}
