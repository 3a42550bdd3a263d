package com.melveren.androidstorage.configurations;

/**
 * Settings of the Google Cloud Storage provider; none is read.
 */
public class GCSBaseConfiguration {
}
