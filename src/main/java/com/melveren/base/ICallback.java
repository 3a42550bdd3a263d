package com.melveren.base;

/**
 * Callback interface communication between components
 */
public interface ICallback {

    /**
     * Object returned from callback operation
     *
     * @param object true, false, string, etc.
     */
    void onSuccess(Object object);

    /**
     * Failure callback operation
     *
     * @param object true, false, string, etc.
     */
    void onError(Object object);

}
