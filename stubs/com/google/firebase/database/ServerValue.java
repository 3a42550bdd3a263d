// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// a placeholder the in-memory database replaces with its clock's time in milliseconds on write.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
