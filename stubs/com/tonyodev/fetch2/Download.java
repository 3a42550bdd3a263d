// Stand-in for Fetch2's Download (JitPack only); an enqueued request and its state.
package com.tonyodev.fetch2;

public class Download {
    final Request request;
    volatile Status status = Status.QUEUED;
    volatile Error error = Error.NONE;
    volatile long downloaded;
    volatile long total = -1;
    /** Failed for want of network, so worth retrying when it comes back. */
    volatile boolean networkFailure;

    Download(Request request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public String getTag() {
        return request.tag;
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    /** Bytes in all, -1 while unknown. */
    public long getTotal() {
        return total;
    }

    /** Percent done, -1 while the total is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}
