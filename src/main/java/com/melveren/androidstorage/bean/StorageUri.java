/*
 * Pairs a Uri with a toBeContinued flag in one public, mutable holder.
 */
package com.melveren.androidstorage.bean;

import android.net.Uri;

public class StorageUri {
    public Uri uri;
    public boolean toBeContinued;

    public StorageUri(Uri uri, boolean toBeContinued) {
        this.uri = uri;
        this.toBeContinued = toBeContinued;
    }
}
