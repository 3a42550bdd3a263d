// Stand-in for OreoTransferUtility (in no AWS release); passes uploads and cancels to the real TransferUtility.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;

public class OreoTransferUtility {
    private final TransferUtility transferUtility;

    private OreoTransferUtility(TransferUtility transferUtility) {
        this.transferUtility = transferUtility;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata) {
        return transferUtility.upload(bucket, key, file, metadata);
    }

    public boolean cancel(int id) {
        return transferUtility.cancel(id);
    }

    public static class Builder {
        private final TransferUtility.Builder builder = TransferUtility.builder();

        public Builder s3Client(AmazonS3 s3Client) {
            builder.s3Client(s3Client);
            return this;
        }

        public Builder context(Context context) {
            builder.context(context);
            return this;
        }

        public OreoTransferUtility build() {
            return new OreoTransferUtility(builder.build());
        }
    }
}
