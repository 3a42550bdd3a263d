// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served):
// a download from the stand-in's storage into a local file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    @Override
    TaskSnapshot snapshot(long bytesTransferred, long totalBytes) {
        return new TaskSnapshot(bytesTransferred, totalBytes);
    }
}
