/*
 * Collects the fields of a storage transfer request through chained setters and copies them into a
 * new StorageObject on build. Each builder starts from aStorageObject, and each with-method stores
 * one value and returns the same builder. The but method clones the current values into an
 * independent builder, so several similar requests can share one base.
 */
package com.melveren.androidstorage.bean;

import android.content.Intent;
import android.net.Uri;

public class StorageObjectBuilder {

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
    /**
     * Defaults to true, while every other field keeps its Java default (null, 0 or false) until a
     * setter runs.
     */
    public boolean isSync = true;
    public Intent intent;

    /**
     * Private, so instances come only from aStorageObject.
     */
    private StorageObjectBuilder() {
    }

    public static StorageObjectBuilder aStorageObject() {
        return new StorageObjectBuilder();
    }

    public StorageObjectBuilder withProviderClass(String providerClass) {
        this.providerClass = providerClass;
        return this;
    }

    public StorageObjectBuilder withUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public StorageObjectBuilder withPath(String path) {
        this.path = path;
        return this;
    }

    public StorageObjectBuilder withEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public StorageObjectBuilder withJobTag(String jobTag) {
        this.jobTag = jobTag;
        return this;
    }

    public StorageObjectBuilder withBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public StorageObjectBuilder withType(String type) {
        this.type = type;
        return this;
    }

    public StorageObjectBuilder withObjectKey(String objectKey) {
        this.objectKey = objectKey;
        return this;
    }

    public StorageObjectBuilder withNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public StorageObjectBuilder isSync(boolean isSync) {
        this.isSync = isSync;
        return this;
    }

    public StorageObjectBuilder withNotification(boolean pushNotification) {
        this.withNotification = pushNotification;
        return this;
    }

    public StorageObjectBuilder withIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * Builds a new builder carrying every current field value, so later setters on either builder
     * leave the other untouched; the Uri and Intent objects themselves are shared references, not
     * copies.
     */
    public StorageObjectBuilder but() {
        return aStorageObject().withProviderClass(providerClass).withUri(uri).withJobTag(jobTag).withPath(path).withType(type).withBucket(bucket).withEndpoint(endpoint).withObjectKey(objectKey).withNotificationId(notificationId).withNotification(withNotification).isSync(isSync).withIntent(intent);
    }

    /**
     * Each call creates a fresh StorageObject from the current fields, so the builder can be
     * changed and built again without affecting objects already returned.
     */
    public StorageObject build() {
        StorageObject storageObject = new StorageObject();
        storageObject.setProviderClass(providerClass);
        storageObject.setPath(path);
        storageObject.setUri(uri);
        storageObject.setType(type);
        storageObject.setBucket(bucket);
        storageObject.setJobTag(jobTag);
        storageObject.setEndpoint(endpoint);
        storageObject.setObjectKey(objectKey);
        storageObject.setNotificationId(notificationId);
        storageObject.setWithNotification(withNotification);
        storageObject.setIsSync(isSync);
        storageObject.setIntent(intent);
        return storageObject;
    }
}
