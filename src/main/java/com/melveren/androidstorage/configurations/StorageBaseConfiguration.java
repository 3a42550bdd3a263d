/*
 * Serves as the shared entry point for storage settings: a lazily created singleton holding the
 * per-provider configurations, the notification icon overrides and the application id. The
 * provider configurations start null and hold only the objects passed to their setters. The
 * application id feeds the notification channel id used by the upload service and the notification
 * helper.
 */
package com.melveren.androidstorage.configurations;

import com.melveren.androidarsenal.utils.Foreground;

public class StorageBaseConfiguration {

    private static StorageBaseConfiguration instance;
    /**
     * Static, so setForeground on any instance replaces the value that the static getForeground
     * returns.
     */
    private static Foreground foreground;
    private GCSBaseConfiguration gcsConfiguration;
    private S3BaseConfiguration s3Configuration;
    private FirebaseBaseConfiguration firebaseBaseConfiguration;
    /**
     * The icon fields use -1 as unset; the notification code uses an override only when it is
     * greater than zero, so -1 or 0 falls back to the library's drawables.
     */
    private int iconFailUpload = -1;
    private int iconProgressUpload = -1;
    private int iconEndUpload = -1;
    /**
     * Should be set before any notification is posted, because it is joined with .channel to form
     * the channel id.
     */
    private String applicationId;

    public static StorageBaseConfiguration getInstance() {
        if (instance == null)
            instance = new StorageBaseConfiguration();
        return instance;
    }

    private StorageBaseConfiguration() {
    }

    public GCSBaseConfiguration getGcsConfiguration() {
        return gcsConfiguration;
    }

    public void setGcsConfiguration(GCSBaseConfiguration gcsConfiguration) {
        this.gcsConfiguration = gcsConfiguration;
    }

    public S3BaseConfiguration getS3Configuration() {
        return s3Configuration;
    }

    public void setS3Configuration(S3BaseConfiguration s3BaseConfiguration) {
        this.s3Configuration = s3BaseConfiguration;
    }

    public FirebaseBaseConfiguration getFirebaseBaseConfiguration() {
        return firebaseBaseConfiguration;
    }

    public void setFirebaseBaseConfiguration(FirebaseBaseConfiguration firebaseBaseConfiguration) {
        this.firebaseBaseConfiguration = firebaseBaseConfiguration;
    }

    public int getIconFailUpload() {
        return iconFailUpload;
    }

    public void setIconFailUpload(int iconFailUpload) {
        this.iconFailUpload = iconFailUpload;
    }

    public int getIconProgressUpload() {
        return iconProgressUpload;
    }

    public void setIconProgressUpload(int iconProgressUpload) {
        this.iconProgressUpload = iconProgressUpload;
    }

    public int getIconEndUpload() {
        return iconEndUpload;
    }

    public void setIconEndUpload(int iconEndUpload) {
        this.iconEndUpload = iconEndUpload;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setForeground(Foreground foreground) {
        this.foreground = foreground;
    }

    public static Foreground getForeground(){
        return foreground;
    }
}
