// Stand-in for Fetch2's Status (JitPack only); where a download is.
package com.tonyodev.fetch2;

public enum Status {
    QUEUED, DOWNLOADING, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED
}
