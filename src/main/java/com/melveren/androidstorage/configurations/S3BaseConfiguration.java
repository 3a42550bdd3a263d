/*
 * Keeps one shared set of S3 settings, created on the first getInstance call with a default bucket
 * and region and an endpoint built from that region. Callers override values through setters, and
 * the access and secret keys start as null.
 */
package com.melveren.androidstorage.configurations;

public class S3BaseConfiguration {

    private static S3BaseConfiguration instance;
    private String awsAppAccessKey;
    private String awsAppSecretKey;
    private String bucket;
    private String region;
    private String endpoint;

    private S3BaseConfiguration() {
        awsAppAccessKey = null;
        awsAppSecretKey = null;
        bucket = "scx.temp";
        region = "eu-west-1";
        // The endpoint is computed once here from the default region, so a later setRegion alone
        // leaves the endpoint pointing at the default region until setEndpoint is also called.
        endpoint = "https://s3-" + region + ".amazonaws.com";
    }

    public static S3BaseConfiguration getInstance() {
        if (instance == null)
            instance = new S3BaseConfiguration();
        return instance;
    }

    public String getAwsAppAccessKey() {
        return awsAppAccessKey;
    }

    public void setAwsAppAccessKey(String AWS_APP_ACCESS_KEY) {
        this.awsAppAccessKey = AWS_APP_ACCESS_KEY;
    }

    public String getAwsAppSecretKey() {
        return awsAppSecretKey;
    }

    public void setAwsAppSecretKey(String AWS_APP_SECRET_KEY) {
        this.awsAppSecretKey = AWS_APP_SECRET_KEY;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
