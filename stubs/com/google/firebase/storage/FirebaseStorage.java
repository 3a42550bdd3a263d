// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served):
// buckets are folders under the app's files dir (files/firebase-storage/<bucket>/<path>).
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final Application app;

    private FirebaseStorage(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseStorage(app);
        return instance;
    }

    /** url names bucket and path, e.g. gs://bucket/path/to/object. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getAuthority() == null) throw new IllegalArgumentException("No bucket in " + url);
        File bucket = new File(new File(app.getFilesDir(), "firebase-storage"), uri.getAuthority());
        return new StorageReference(bucket, uri.getPath() == null ? "" : uri.getPath());
    }

    // Transfers here are local copies that are never retried, so the retry windows change nothing.
    public void setMaxDownloadRetryTimeMillis(long millis) {
    }

    public void setMaxOperationRetryTimeMillis(long millis) {
    }

    public void setMaxUploadRetryTimeMillis(long millis) {
    }
}
