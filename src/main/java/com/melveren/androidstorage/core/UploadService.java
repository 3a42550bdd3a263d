/*
 * A started service that queues upload intents and runs them one at a time on its own
 * HandlerThread. Each intent carries a parceled StorageObject; a persisted UploadItem row is
 * created for its key when none exists, and the upload then blocks the handler thread until a
 * listener callback resolves a deferred latch. Callbacks update the row's progress, status and
 * link and send StorageManager events. The service holds a foreground notification while the app
 * is in the background and drops it in the foreground. It stops itself once the queue drains,
 * unless a newer start has arrived.
 */
package com.melveren.androidstorage.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.activeandroid.query.Select;
import com.melveren.androidarsenal.android.intent.BundleJSONConverter;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.androidarsenal.utils.Foreground;
import com.melveren.androidstorage.R;
import com.melveren.androidstorage.bean.StorageObject;
import com.melveren.androidstorage.configurations.StorageBaseConfiguration;
import com.melveren.androidstorage.interfaces.IStorageProgressListener;
import com.melveren.androidstorage.manager.StorageManager;
import com.melveren.androidstorage.persistence.UploadItem;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.jdeferred.impl.DeferredObject;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.parceler.Parcels;

import timber.log.Timber;

public class UploadService extends Service {
    public static final String EXTRA_UPLOAD_PATH = "EXTRA_UPLOAD_PATH";
    public static final String EXTRA_STORAGE_OBJECT = "EXTRA_STORAGE_OBJECT";
    /**
     * Filled on the main thread in onStartCommand and drained on the handler thread, which is why
     * a concurrent queue is used.
     */
    private ConcurrentLinkedQueue<Intent> intentQueue;
    private Handler handler;
    private Foreground.Listener foregroundListener;
    private Foreground foreground;
    /**
     * Written on the main thread and read on the handler thread. stopSelf(id) stops the service
     * only when id is still the latest start id, so a start arriving after the read keeps it
     * running.
     */
    private volatile int lastStartId;

    @Override
    public void onCreate() {
        super.onCreate();
        intentQueue = new ConcurrentLinkedQueue<>();
        foreground = StorageBaseConfiguration.getForeground();

        // One handler thread means uploads run strictly one after another, in queue order.
        HandlerThread handlerThread = new HandlerThread("[HandlerUploadThread]");
        handlerThread.start();
        handler = new UploadHandler(handlerThread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Can't bind to UploadService");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start call enters the foreground. The listener, registered once, then switches the
        // notification as the app changes visibility.
        setServiceForeground(true);
        if (foregroundListener == null) {
            foregroundListener = new AppForegroundListener();
            foreground.addListener(foregroundListener);
        }
        intentQueue.add(intent);
        lastStartId = startId;
        // A size of 1 means the queue was empty before this add, so one WHAT_CHECK message is
        // posted. While the handler is already draining, its loop picks up the new intent without
        // another message.
        if (intentQueue.size() == 1) {
            Message message = Message.obtain(handler);
            message.what = UploadHandler.WHAT_CHECK;
            message.sendToTarget();
        }

        // The system does not recreate the service after killing it, and the in-memory queue is
        // not kept.
        return START_NOT_STICKY;
    }

    /**
     * Runs on the handler thread for one queued intent and returns only after the upload ends or
     * the wait is interrupted.
     */
    protected void onHandleIntent(Intent intent) {
        StorageObject storageObject = Parcels.unwrap(intent.getExtras().getParcelable(EXTRA_STORAGE_OBJECT));

        StorageManager storageManager = StorageManager.pickProvider(this, storageObject);

        if (TextUtils.isEmpty(storageObject.bucket))
            storageObject.bucket = storageManager.getBucket();


        UploadItem uploadItem = new Select().from(UploadItem.class)
                .where("object_key =?", storageObject.objectKey)
                .executeSingle();

        // A row is created only when none exists for the key, so a repeated key reuses the
        // existing row and its stored intent data.
        if (uploadItem == null) {
            UploadItem newItem = new UploadItem();
            newItem.created = DateTimeUtils.getStringFromDateTime(new DateTime());
            newItem.modified = DateTimeUtils.getStringFromDateTime(new DateTime());
            newItem.provider = storageObject.providerClass;
            newItem.path = storageObject.path;
            newItem.withNotification = storageObject.withNotification;
            newItem.notificationId = storageObject.notificationId;
            newItem.objectKey = storageObject.objectKey;
            // Status 0 marks a queued upload that has not yet reported progress.
            newItem.status = 0;
            newItem.jobTag = storageObject.jobTag;
            newItem.type = storageObject.type;
            newItem.bucket = storageObject.bucket;
            if (storageObject.getIntent() != null) {

                // Intent.getExtras returns a copy, so the predicted link is put both into this
                // bundle, for the stored JSON, and onto the live intent.
                Bundle bundle = storageObject.getIntent().getExtras();
                if (bundle == null)
                    bundle = new Bundle();

                bundle.putString("EXTRA_IMAGE_PATH", storageManager.createLink(newItem.objectKey));
                storageObject.getIntent().putExtra("EXTRA_IMAGE_PATH", storageManager.createLink(newItem.objectKey));

                try {
                    String json = BundleJSONConverter.convertToJSON(bundle).toString();
                    // The intent needs an explicit component. The stored class name and type let
                    // UploadJobService rebuild the intent later.
                    String intentClass = storageObject.getIntent().getComponent().getClassName();
                    String intentClassType = BundleJSONConverter.getClassTypeFromClassName(storageObject.getIntent().getComponent().getClassName());

                    newItem.action = storageObject.getIntent().getAction();
                    newItem.extras = json;
                    newItem.intentClass = intentClass;
                    newItem.intentClassType = intentClassType;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            newItem.save();
        }

        final DeferredObject<java.lang.Void, Exception, java.lang.Void> lock = new DeferredObject<>();

        try {
            // These callbacks mirror UploadJobService's listener without the notification updates.
            storageManager.upload(storageObject.path, storageObject.bucket, storageObject.objectKey, new IStorageProgressListener() {
                @Override
                public void onStart() {
                    Timber.i("Start upload " + storageObject.getObjectKey());
                    StorageManager.sendStartEvent(storageObject);
                }

                @Override
                public void onProgress(double progress, long bytesTransferred) {
                    Timber.i("(" + storageObject.objectKey + ") Progress upload "  + progress);
                    UploadItem uploadItem = new Select().from(UploadItem.class)
                            .where("object_key =?", storageObject.objectKey)
                            .executeSingle();
                    if (uploadItem != null) {
                        uploadItem.progress = progress;
                        uploadItem.modified = DateTimeUtils.getStringFromDateTime(new DateTime());
                        uploadItem.status = 2;
                        uploadItem.save();
                    }
                    StorageManager.sendProgressEvent(storageObject, (int) progress);
                }

                @Override
                public void onFinish(String link) {
                    Timber.i("(" + storageObject.objectKey + ") Finish upload " + storageObject.getObjectKey());
                    if (!lock.isResolved())
                        lock.resolve(null);
                    UploadItem uploadItem = new Select().from(UploadItem.class)
                            .where("object_key =?", storageObject.objectKey)
                            .executeSingle();

                    if (uploadItem != null) {
                        uploadItem.progress = 100.0;
                        uploadItem.modified = DateTimeUtils.getStringFromDateTime(new DateTime());
                        uploadItem.status = 1;
                        uploadItem.link = link;
                        uploadItem.save();
                    }

                    // Only the live intent gets the real link here; the row's stored extras keep
                    // the createLink value written at creation.
                    if (storageObject.getIntent() != null) {
                        storageObject.getIntent().putExtra(EXTRA_UPLOAD_PATH, link);
                        storageObject.getIntent().putExtra("EXTRA_IMAGE_PATH", link);
                        StorageManager.postTask(UploadService.this, storageObject);
                    }else
                        StorageManager.sendFinishEvent(storageObject, link);

                }

                @Override
                public void onFail(int status, String message) {
                    Timber.e("(" + storageObject.objectKey + ") Error upload " + storageObject.getObjectKey());
                    if (!lock.isResolved())
                        lock.resolve(null);
                    UploadItem uploadItem = new Select().from(UploadItem.class)
                            .where("object_key =?", storageObject.objectKey)
                            .executeSingle();
                    if (uploadItem != null) {
                        uploadItem.modified = DateTimeUtils.getStringFromDateTime(new DateTime());
                        uploadItem.status = -1;
                        uploadItem.save();
                    }

                    StorageManager.sendFailEvent(storageObject, status, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (!lock.isResolved())
                lock.resolve(null);
            UploadItem failedItem = new Select().from(UploadItem.class)
                    .where("object_key =?", storageObject.objectKey)
                    .executeSingle();
            if (failedItem != null) {
                failedItem.modified = DateTimeUtils.getStringFromDateTime(new DateTime());
                failedItem.status = -1;
                failedItem.save();
            }
            StorageManager.sendFailEvent(storageObject, -1, e.getMessage());
        }


        try {
            // Blocks the handler thread, so the next queued intent waits until this upload reports
            // finish or fail.
            lock.promise().waitSafely();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Timber.i("Ended " + storageObject.objectKey + " with state");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Quitting the looper ends the HandlerThread; messages still pending are dropped.
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
            handler = null;
        }

        if (foregroundListener != null) {
            Foreground.get(getApplication()).removeListener(foregroundListener);
            foregroundListener = null;
        }

    }

    /**
     * Enters the foreground with the upload notification when true, and leaves it with the
     * notification removed when false. On Android O and later, the notification uses a channel
     * named after the application id with sound turned off.
     */
    private void setServiceForeground(boolean foreground) {
        if (foreground) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = StorageBaseConfiguration.getInstance().getApplicationId() + ".channel";
                String channelName = "Storage Transfer Service";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.setDescription(channelName);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new NotificationCompat.Builder(this, channelId);
            } else {
                builder = new NotificationCompat.Builder(this);
                builder.setVibrate(new long[]{0L});
            }

            // A fixed id makes repeated calls reuse the same notification.
            startForeground(226252, builder.setContentTitle("Uploading")
                    .setContentText("Your file is being uploaded")
                    .setSmallIcon(R.drawable.ic_upload_notification)
                    .build());
        } else {
            stopForeground(true);
        }
    }

    /**
     * While the app is visible the service leaves the foreground; when the app goes to the
     * background the notification returns.
     */
    private class AppForegroundListener implements Foreground.Listener {
        @Override
        public void onBecameForeground() {
            setServiceForeground(false);
        }

        @Override
        public void onBecameBackground() {
            setServiceForeground(true);
        }
    }

    private class UploadHandler extends Handler {

        /**
         * The only message this handler acts on; any other what value is ignored.
         */
        public static final int WHAT_CHECK = 123;

        UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WHAT_CHECK:
                    // Each onHandleIntent blocks until its upload ends, so this loop processes the
                    // queued intents one at a time.
                    while (!intentQueue.isEmpty()) {
                        onHandleIntent(intentQueue.poll());
                    }
                    // Once the queue is empty, the service stops itself unless a newer start
                    // arrived; onDestroy ends the thread.
                    int id = lastStartId;
                    if (intentQueue.isEmpty())
                        stopSelf(id);
                    break;
                default:
                    break;
            }
        }
    }
}
