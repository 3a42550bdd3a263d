/*
 * Holds one shared Firebase bucket name in an instance created on the first getInstance call; the
 * bucket stays null until setBucket is called.
 */
package com.melveren.androidstorage.configurations;

public class FirebaseBaseConfiguration {
    private static FirebaseBaseConfiguration instance;
    private String bucket;

    public static FirebaseBaseConfiguration getInstance() {
        if (instance == null)
            instance = new FirebaseBaseConfiguration();
        return instance;
    }
    private FirebaseBaseConfiguration(){}

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

}
