package com.melveren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Keeps images (shared pictures, cached avatars) as PNG files in folders of the app's cache dir.
 */
public class StoreUtils {

    public static final String CACHE_IMAGES_DIR = "images";

    private Context context;

    public StoreUtils(Context context) {
        this.context = context;
    }

    /**
     * The file uri of fileName in the given cache folder; the folder is made when missing.
     */
    public Uri getUriFromDir(String fileName, String dir) {
        File folder = new File(context.getCacheDir(), dir);
        folder.mkdirs();
        return Uri.fromFile(new File(folder, fileName));
    }

    /**
     * Writes the bitmap as PNG to the file named by the uri's last segment in the given cache
     * folder, replacing any earlier file, so "share_img.png" and a uri from getUriFromDir both work.
     */
    public void saveBitmapInUri(Bitmap bitmap, Uri uri, String dir) {
        File file = new File(getUriFromDir(uri.getLastPathSegment(), dir).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Timber.e(e, "Could not save %s", file);
        }
    }

    /**
     * The bitmap stored at a file uri, or null when there is none.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        if (uri == null || uri.getPath() == null || !new File(uri.getPath()).exists()) return null;
        return BitmapFactory.decodeFile(uri.getPath());
    }
}
