// Stand-in for Fresco's PipelineDraweeController (Fresco not usable here: native decoders); decodes its request's image from the URI.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PipelineDraweeController {
    private final ImageRequest imageRequest;

    PipelineDraweeController(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }

    public ImageRequest getImageRequest() {
        return imageRequest;
    }

    /** Whether the image comes over the network, so is loaded off the main thread. */
    public boolean isRemote() {
        String scheme = imageRequest.getSourceUri().getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * Decodes the image; with resize options it is subsampled by a power of two while both sides
     * stay at least the requested size. Null when the URI cannot be read or decoded.
     */
    public Bitmap decode(Context context) {
        Uri uri = imageRequest.getSourceUri();
        ResizeOptions resize = imageRequest.getResizeOptions();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (resize != null && resize.width > 0 && resize.height > 0) {
                options.inJustDecodeBounds = true;
                try (InputStream in = open(context, uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                int sample = 1;
                while (options.outWidth / (sample * 2) >= resize.width && options.outHeight / (sample * 2) >= resize.height) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            try (InputStream in = open(context, uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private InputStream open(Context context, Uri uri) throws IOException {
        if (isRemote()) return new URL(uri.toString()).openStream();
        return context.getContentResolver().openInputStream(uri);
    }
}
