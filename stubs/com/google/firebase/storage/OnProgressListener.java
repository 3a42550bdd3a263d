// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served):
// told how far a transfer has got (main thread).
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
