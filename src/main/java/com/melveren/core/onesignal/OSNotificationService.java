/*
 * Extends OneSignal's processing of each incoming push. It reads picture URLs, participant ids and
 * the conversation id from the payload. It drops the push when the sender has a WrzBan row, or
 * when the app is in focus and already showing that conversation. Otherwise it displays the push
 * with a round large icon taken from a cached or downloaded picture, or from a placeholder. In the
 * background it first waits for the conversation to update, then displays. download caches rounded
 * bitmaps under a SHA-1 of the URL, and getCircleBitmap masks a bitmap to an oval.
 */
package com.melveren.core.onesignal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.google.android.gms.tasks.Tasks;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.melveren.R;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.util.ChatPreferenceUtils;
import com.melveren.commons.utils.SHA1;
import com.melveren.model.WrzBan;
import com.melveren.socialapi.manager.FirebaseAuthManager;
import com.melveren.util.StoreUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class OSNotificationService extends NotificationExtenderService {

    /**
     * Returning true tells OneSignal the push is handled here, so every return path suppresses the
     * default notification; only the displayNotification calls below show one.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        String extraPicture = null;
        String participantPictureUrl = null;
        String participantFirebaseId = null;
        String participantUserId = null;
        String conversationId = null;
        String participantAlias = null;
        if (receivedResult.payload != null) {
            if (receivedResult.payload.additionalData != null) {
                JSONObject data = null;
                if (receivedResult.payload.additionalData != null) {
                    data = receivedResult.payload.additionalData;
                    try {

                        if (data.has("participantPictureUrl"))
                            participantPictureUrl = receivedResult.payload.additionalData.getString("participantPictureUrl");

                        if (data.has("extraPicture"))
                            extraPicture = receivedResult.payload.additionalData.getString("extraPicture");

                        if (data.has("participantFirebaseId"))
                            participantFirebaseId = receivedResult.payload.additionalData.getString("participantFirebaseId");

                        if (data.has("participantUserId"))
                            participantUserId = receivedResult.payload.additionalData.getString("participantUserId");

                        if (data.has("conversationId"))
                            conversationId = receivedResult.payload.additionalData.getString("conversationId");

                        if (data.has("participantAlias"))
                            participantAlias = receivedResult.payload.additionalData.getString("participantAlias");


                    } catch (JSONException exc) {
                    }
                }

            }
        }
        // The ban lookup runs only when the payload carried a user id. A match returns before
        // anything is shown.
        WrzBan ban = participantUserId == null ? null : new Select().from(WrzBan.class).where("uid = ?", participantUserId).executeSingle();
        if (ban != null) return true;

        // Only pushes that carry a conversation id reach the branch that can display a
        // notification.
        if (TextUtils.isEmpty(conversationId)) {
            String notiTitle = receivedResult.payload.title;
            String notiMessage = receivedResult.payload.body;
        } else {
            // Skip the notification when the conversation is already on screen
            String visibleConversation = ChatPreferenceUtils.getInstance(OSNotificationService.this).getVisibleConversation();
            // A push is suppressed only when the app is in focus and its visible conversation
            // equals this one. In the background it is always shown.
            if (receivedResult.isAppInFocus && !TextUtils.isEmpty(visibleConversation) && visibleConversation.equals(conversationId))
                return true;

            Bitmap icon = null;
            // The extra picture takes precedence over the participant picture. download returns
            // null on failure, and the extender then uses the placeholder instead.
            if (!TextUtils.isEmpty(extraPicture)) {
                icon = download(extraPicture);
            } else if (!TextUtils.isEmpty(participantPictureUrl)) {
                icon = download(participantPictureUrl);
            }
            final Bitmap finalIcon = icon;
            OverrideSettings overrideSettings = new OverrideSettings();
            // The extender runs when OneSignal builds the notification and sets both the large
            // icon and the small status-bar icon.
            overrideSettings.extender = builder -> {

                if (finalIcon != null) {
                    builder.setLargeIcon(finalIcon);
                } else {
                    builder.setLargeIcon(getCircleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_circolare)));
                }

                builder.setSmallIcon(R.drawable.notification_icon);

                return builder;

            };


            if (!receivedResult.isAppInFocus) {
                Timber.d("Push received in BG");
                String participantId = FirebaseAuthManager.getFirebaseUser().getUid();
                ConversationManager conversationManager = new ConversationManager();
                // For a conversation that is known locally, the update is awaited for at most 5
                // seconds; for an unknown one it is awaited with no time limit.
                try {
                    Conversation conversation = Conversation.getConversation(this, conversationId);
                    if (conversation != null)
                        Tasks.await(conversationManager.updateConversationBg(this, conversationId, null, participantId, 100), 5, TimeUnit.SECONDS);
                    else
                        Tasks.await(conversationManager.updateConversationBg(this, conversationId, null, participantId, 100));
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    e.printStackTrace();
                } finally {
                    // Because display runs in finally, the notification is shown even when the
                    // update fails, times out or is interrupted.
                    Timber.d("Display");
                    displayNotification(overrideSettings);
                }
            } else {
                displayNotification(overrideSettings);
            }

        }

        return true;
    }

    /**
     * Returns a round bitmap for url. The SHA-1 of the URL names the cache file, and a cached
     * image is returned as is. Otherwise the image is fetched, rounded, saved under that name and
     * returned. It returns the rounded placeholder when the response cannot be decoded, and null
     * when hashing, connecting or reading fails.
     */
    private Bitmap download(String url) {
        String fileName = null;
        try {
            fileName = SHA1.makeHash(url);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (fileName == null) return null;

        // Use the cached round image if present
        StoreUtils storeUtils = new StoreUtils(this);
        Uri uri = storeUtils.getUriFromDir(fileName, StoreUtils.CACHE_IMAGES_DIR);
        Bitmap b = storeUtils.getBitmapFromUri(uri);
        if (b != null) return b;

        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // Rounding happens before saving, so the cache holds round images and a cache hit
            // needs no further masking.
            if (bitmap != null) {
                Bitmap round = getCircleBitmap(bitmap);
                storeUtils.saveBitmapInUri(round, uri, StoreUtils.CACHE_IMAGES_DIR);
                return round;
            } else {
                return getCircleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_circolare));
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            // The stream and connection are released on every path, including the returns inside
            // the try.
            if (connection != null) connection.disconnect();
        }

    }

    /**
     * Masks the bitmap to an oval that fills its bounds. An opaque oval is drawn onto a
     * transparent canvas of the same size, then the source is drawn with SRC_IN so that only
     * pixels inside the oval keep it. A 200x100 input therefore yields a 200x100 ellipse, not a
     * circle. The input bitmap is recycled, so callers must not use it afterwards.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the oval's alpha matters; its color is replaced by the source pixels.
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return outputBitmap;
    }

}
