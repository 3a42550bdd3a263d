// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served):
// an object in a bucket; its download URL is the file:// URI of the stored copy.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final File bucket;
    private final String path;

    StorageReference(File bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    private File file() {
        return new File(bucket, path);
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/");
        return new StorageReference(bucket, joined.startsWith("/") ? joined.substring(1) : joined);
    }

    /**
     * The metadata, including its content type, is ignored here, unlike Firebase, which stores it
     * with the object.
     */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        task.start(new File(uri.getPath()), file());
        return task;
    }

    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask();
        task.start(file(), destination);
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (file().isFile()) source.setResult(Uri.fromFile(file()));
        else source.setException(new FileNotFoundException("No object at " + path));
        return source.getTask();
    }
}
