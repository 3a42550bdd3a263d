// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served):
// told when a transfer is paused; the stand-in's transfers never pause.
package com.google.firebase.storage;

public interface OnPausedListener<T> {
    void onPaused(T snapshot);
}
