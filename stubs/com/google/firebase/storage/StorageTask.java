// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served):
// a transfer as a play-services Task, with progress listeners. The copy runs on the main Looper
// in chunks: progress listeners hear after each chunk, then the Task completes.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class StorageTask<R> extends Task<R> {
    private static final int CHUNK = 64 * 1024;

    private final TaskCompletionSource<R> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super R>> progressListeners = new ArrayList<>();

    /** The snapshot this task reports, after bytesTransferred of totalBytes. */
    abstract R snapshot(long bytesTransferred, long totalBytes);

    /** Copies from to to, starting once the caller has added its listeners. */
    void start(File from, File to) {
        // Firebase transfers on a background thread, but this stub copies the whole file in one
        // main-thread message, which blocks the main Looper until the copy ends.
        new Handler(Looper.getMainLooper()).post(() -> {
            long total = from.length();
            long done = 0;
            to.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    R progress = snapshot(done, total);
                    for (OnProgressListener<? super R> l : new ArrayList<>(progressListeners)) l.onProgress(progress);
                }
            } catch (Exception e) {
                // The Task fails with the raw I/O exception here rather than a StorageException.
                source.setException(e);
                return;
            }
            source.setResult(snapshot(done, total));
        });
    }

    public StorageTask<R> addOnProgressListener(OnProgressListener<? super R> listener) {
        // Listeners are only heard during the copy, so a listener added after the posted copy has
        // run gets no progress call.
        progressListeners.add(listener);
        return this;
    }

    /**
     * The listener is dropped, unlike Firebase, which keeps it; these transfers never pause, so it
     * would never be called.
     */
    public StorageTask<R> addOnPausedListener(OnPausedListener<? super R> listener) {
        return this;
    }

    // ---- Task, answered by the completion source's task ----

    @Override
    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return source.getTask().isCanceled();
    }

    @Override
    public R getResult() {
        return source.getTask().getResult();
    }

    @Override
    public <X extends Throwable> R getResult(Class<X> exceptionType) throws X {
        return source.getTask().getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return source.getTask().getException();
    }

    @Override
    public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(Activity activity, OnSuccessListener<? super R> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(Executor executor, OnSuccessListener<? super R> listener) {
        source.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(Executor executor, OnFailureListener listener) {
        source.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnCompleteListener(OnCompleteListener<R> listener) {
        source.getTask().addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnCompleteListener(Activity activity, OnCompleteListener<R> listener) {
        source.getTask().addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnCompleteListener(Executor executor, OnCompleteListener<R> listener) {
        source.getTask().addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnCanceledListener(OnCanceledListener listener) {
        source.getTask().addOnCanceledListener(listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        source.getTask().addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        source.getTask().addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public <C> Task<C> continueWith(Continuation<R, C> continuation) {
        return source.getTask().continueWith(continuation);
    }

    @Override
    public <C> Task<C> continueWith(Executor executor, Continuation<R, C> continuation) {
        return source.getTask().continueWith(executor, continuation);
    }

    @Override
    public <C> Task<C> continueWithTask(Continuation<R, Task<C>> continuation) {
        return source.getTask().continueWithTask(continuation);
    }

    @Override
    public <C> Task<C> continueWithTask(Executor executor, Continuation<R, Task<C>> continuation) {
        return source.getTask().continueWithTask(executor, continuation);
    }

    @Override
    public <C> Task<C> onSuccessTask(SuccessContinuation<R, C> continuation) {
        return source.getTask().onSuccessTask(continuation);
    }

    @Override
    public <C> Task<C> onSuccessTask(Executor executor, SuccessContinuation<R, C> continuation) {
        return source.getTask().onSuccessTask(executor, continuation);
    }
}
