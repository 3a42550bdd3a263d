/*
 * Declares an empty class that does not extend StorageManager.
 */
package com.melveren.androidstorage.manager;

public class GCSManager {}
