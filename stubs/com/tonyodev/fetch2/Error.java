// Stand-in for Fetch2's Error (JitPack only); why a download or an enqueue failed.
package com.tonyodev.fetch2;

public enum Error {
    NONE,
    /** The download failed; getThrowable() tells the last such failure's cause. */
    UNKNOWN,
    /** A finished download with the same URL and file is still kept. */
    REQUEST_WITH_ID_ALREADY_EXIST;

    private volatile Throwable throwable;

    public Throwable getThrowable() {
        return throwable;
    }

    Error withThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }
}
