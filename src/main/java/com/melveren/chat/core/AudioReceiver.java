/*
 * Reacts to broadcasts carrying artist, album and track extras by saving the non-empty values as
 * the current track in ChatPreferenceUtils. If an artist or album is present, a background request
 * asks a Last.fm album.getinfo endpoint about the album. The first image sized "medium" in the
 * reply is loaded with Picasso on the main thread into a shared Target, which saves the bitmap as
 * a Base64 cover string. A downloading-cover flag is set while the request runs and cleared when
 * it ends.
 */
package com.melveren.chat.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melveren.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.melveren.chat.bean.audio.lastfm.Album;
import com.melveren.chat.bean.audio.lastfm.AlbumFM;
import com.melveren.chat.bean.audio.lastfm.Image;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.util.ChatPreferenceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import needle.Needle;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AudioReceiver extends BroadcastReceiver {

    public static final String LASTFM_PROPERTY = "wirz.lastfm.endpoint";

    private Context context;
    /**
     * Held in a field so it stays strongly referenced while Picasso loads, because Picasso keeps
     * only a weak reference to targets; it reads the context stored by the latest onReceive.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            String uriImage = Attachment.convertBitmapToBase64(bitmap);
            // An empty conversion result leaves the cover as onPrepareLoad cleared it.
            if (!TextUtils.isEmpty(uriImage)) {
                ChatPreferenceUtils.getInstance(context).setTrackCover(uriImage);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            ChatPreferenceUtils.getInstance(context).setTrackCover("");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            ChatPreferenceUtils.getInstance(context).setTrackCover("");
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored for analyzeAudio, the background task and the Target, which all read this field.
        this.context = context;
        analyzeAudio(intent);
    }

    /**
     * The lock covers only the preference writes and the URL building; the background task runs
     * after it is released.
     */
    private synchronized void analyzeAudio(Intent intent) {
        if (intent.getExtras() == null || intent.getExtras().isEmpty()) {
            return;
        }

        UUID id = UUID.randomUUID();
        String artist = intent.getStringExtra("artist");

        // Each value is stored only when non-empty, so a broadcast without an artist keeps the
        // artist saved earlier.
        if (!TextUtils.isEmpty(artist)) {
            ChatPreferenceUtils.getInstance(context).setTrackArtist(artist);
        }

        String album = intent.getStringExtra("album");

        if (!TextUtils.isEmpty(album)) {
            ChatPreferenceUtils.getInstance(context).setTrackAlbum(album);
        }

        String track = intent.getStringExtra("track");

        if (!TextUtils.isEmpty(track)) {
            ChatPreferenceUtils.getInstance(context).setTrackName(track);
        }

        // A track name alone is not used for a lookup; the request needs an artist or an album.
        if (TextUtils.isEmpty(artist) && TextUtils.isEmpty(album)) {
            return;
        }

        // A system property set under LASTFM_PROPERTY overrides the endpoint taken from the string
        // resource.
        StringBuilder url = new StringBuilder(System.getProperty(LASTFM_PROPERTY, context.getString(R.string.lastfm_endpoint)));
        url.append("?method=album.getinfo");
        url.append("&format=json");
        url.append("&autocorrect=1");
        url.append("&api_key=");
        url.append("YOUR_LASTFM_API_KEY");

        try {

            // URLEncoder turns spaces into '+', so the album "Back in Black" is sent as
            // album=Back+in+Black.
            if (!TextUtils.isEmpty(artist)) {
                url.append("&artist=" + URLEncoder.encode(artist, "UTF-8"));
            }

            if (!TextUtils.isEmpty(album)) {
                url.append("&album=" + URLEncoder.encode(album, "UTF-8"));
            }

        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this catch does not run in practice.
            e.printStackTrace();
        }

        Needle.onBackgroundThread().execute(() -> {
            ChatPreferenceUtils.getInstance(context).setDownloadingCover(true);
            // Clearing the cover first means a reply without a medium image leaves it empty.
            ChatPreferenceUtils.getInstance(context).setTrackCover("");

            OkHttpClient okHttpClient;
            okHttpClient = new OkHttpClient();

            final Request request = new Request.Builder()
                    .url(url.toString())
                    .build();

            try {
                String responseJSON = okHttpClient.newCall(request).execute().body().string();

                Gson gson = new Gson();
                AlbumFM albumFMresults = gson.fromJson(responseJSON, AlbumFM.class);

                if (albumFMresults != null) {
                    Album lastFmAlbum = albumFMresults.getAlbum();

                    if (lastFmAlbum != null) {

                        List<Image> listImages = lastFmAlbum.getImage();

                        for (Image img : listImages) {

                            // Only the first "medium" image is loaded; the break skips any later
                            // ones.
                            if (img.getSize().equals("medium")) {

                                String uri = img.getText();

                                // Picasso's into call has to be made on the main thread, so the
                                // load is handed back there.
                                Needle.onMainThread().execute(() -> Picasso.with(context)
                                        .load(uri)
                                        .into(target));

                                break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                ChatPreferenceUtils.getInstance(context).setTrackCover("");
            } finally {
                // An exception other than IOException, such as a JSON parse error, skips the
                // catch, but this finally still clears the flag.
                ChatPreferenceUtils.getInstance(context).setDownloadingCover(false);
            }
        });
    }
}
