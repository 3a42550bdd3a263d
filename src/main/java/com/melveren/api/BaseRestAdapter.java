/*
 * Named Boolean flags that callers pass to getAdapterInstance to choose the foreground or
 * background adapter.
 */
package com.melveren.api;

public class BaseRestAdapter {
    // Foreground
    public static final Boolean FOREGROUND = true;

    // Background
    public static final Boolean BACKGROUND = false;
}
