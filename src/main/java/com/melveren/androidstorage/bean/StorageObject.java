package com.melveren.androidstorage.bean;

import android.content.Intent;
import android.net.Uri;

import org.parceler.Parcel;

/**
 * One upload: where the file is (uri, path), where it goes (providerClass, bucket, endpoint,
 * objectKey), how it is reported (jobTag, type, notification) and the intent to fire when it is
 * done. Built by StorageObjectBuilder and sent to the upload services through Parcels.
 */
@Parcel
public class StorageObject {

    public Uri uri;
    public String bucket;
    public String path;
    public String type;
    public String jobTag;
    public String endpoint;
    public String objectKey;
    public int notificationId;
    public String providerClass;
    public boolean withNotification;
    public boolean isSync;
    public Intent intent;
    /**
     * Name shown in the upload notification and the file size in bytes.
     */
    public String name;
    public long length;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setJobTag(String jobTag) {
        this.jobTag = jobTag;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setProviderClass(String providerClass) {
        this.providerClass = providerClass;
    }

    public void setWithNotification(boolean withNotification) {
        this.withNotification = withNotification;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
