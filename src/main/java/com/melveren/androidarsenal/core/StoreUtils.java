package com.melveren.androidarsenal.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Files shared with other apps through the app's FileProvider, whose authority is
 * "<package name>.fileprovider".
 */
public class StoreUtils {

    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    public static class Path {
        /**
         * The app's cache folder: Android points java.io.tmpdir there when it starts the app.
         */
        public static final File CACHE_PATH = new File(System.getProperty("java.io.tmpdir"));
    }

    /**
     * A content uri for the file fileName in folder (the folder is created). Null when the
     * FileProvider cannot serve it.
     */
    public static Uri getUriForFile(Context context, File folder, String fileName) {
        folder.mkdirs();
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, new File(folder, fileName));
        } catch (IllegalArgumentException e) {
            Timber.e(e, "No uri for %s", fileName);
            return null;
        }
    }

    /**
     * The file named as the uri's last segment, in folder.
     */
    public static File convertUriToFile(Uri uri, File folder) {
        return new File(folder, uri.getLastPathSegment());
    }

    /**
     * Decodes the image the uri points to; null when it cannot be read.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Timber.e(e, "Cannot read %s", uri);
            return null;
        }
    }
}
