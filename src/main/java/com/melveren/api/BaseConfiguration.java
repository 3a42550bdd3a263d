package com.melveren.api;

import android.content.Context;
import android.text.TextUtils;

import com.melveren.R;

import retrofit.RestAdapter;

/**
 * Settings BaseClient reads to build its adapters. The back end's address is a setting, never a
 * fixed host: the system property "wirz.api.endpoint" when set, otherwise the api_endpoint string
 * resource (res/values/config.xml).
 */
public class BaseConfiguration {

    public static final String ENDPOINT_PROPERTY = "wirz.api.endpoint";

    private final String endpoint;

    public BaseConfiguration(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Reads the endpoint setting once; later changes to the property need a new configuration.
     */
    public static BaseConfiguration fromSettings(Context context) {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (TextUtils.isEmpty(endpoint)) {
            endpoint = context.getString(R.string.api_endpoint);
        }
        return new BaseConfiguration(endpoint);
    }

    public String apiEndpoint() {
        return endpoint;
    }

    /**
     * The same server answers the authentication paths, so the base is the endpoint itself.
     */
    public String getApiBase() {
        return endpoint;
    }

    public String getContentType() {
        return "application/json";
    }

    public RestAdapter.LogLevel getLogLevel() {
        return RestAdapter.LogLevel.BASIC;
    }
}
