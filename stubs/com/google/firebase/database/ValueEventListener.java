// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// receives the whole value at a location, first as it is, then on every change (main thread).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
