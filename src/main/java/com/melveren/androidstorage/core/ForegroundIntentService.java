/*
 * Runs a started service's work off the main thread. onStartCommand enqueues each intent and wakes
 * a handler on a worker thread, which passes every intent in arrival order to the subclass's
 * onHandleIntent. The main thread writes the queue and lastStartId, and the worker thread drains
 * the queue and reads the id to decide when to stop. Subclasses call setServiceForeground to show
 * or remove a fixed foreground notice while they work.
 */
package com.melveren.androidstorage.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.melveren.androidstorage.R;
import com.melveren.androidstorage.configurations.StorageBaseConfiguration;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queues start intents and runs them one at a time on a background HandlerThread. When the queue
 * is empty it stops the service unless a newer start arrived; onDestroy quits that thread.
 */
public abstract class ForegroundIntentService extends Service {

    /**
     * Concurrent because the main thread adds intents while the worker thread polls them.
     */
    private ConcurrentLinkedQueue<Intent> intentQueue;
    private Handler handler;
    /**
     * Volatile so the worker thread sees the newest start id written on the main thread.
     */
    private volatile int lastStartId;

    public ForegroundIntentService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intentQueue = new ConcurrentLinkedQueue<>();

        HandlerThread thread = new HandlerThread("[ForegroundIntentService]");
        thread.start();
        handler = new ForegroundHandler(thread.getLooper());
    }

    private class ForegroundHandler extends Handler {
        public static final int WHAT_CHECK = 193;

        ForegroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drains every queued intent, including ones added while earlier ones run. A start
            // that arrives after the drain posts its own check, which the looper still handles.
            if (msg.what == WHAT_CHECK) {
                while (!intentQueue.isEmpty()) {
                    onHandleIntent(intentQueue.poll());
                }
                // stopSelf with an id stops the service only if that id is still the newest start,
                // so a start that lands after this read keeps the service alive.
                int id = lastStartId;
                if (intentQueue.isEmpty())
                    stopSelf(id);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Can't bind to UploadService");
    }

    protected abstract void onHandleIntent(@Nullable Intent intent);

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.getLooper().quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.intentQueue.add(intent);
        lastStartId = startId;
        // Only the add that takes the queue from empty to one posts a check. If a drain is already
        // pending, for example a second start while the first intent still waits, that pending
        // drain picks up the new intent too.
        if (intentQueue.size() == 1) {
            Message msg = Message.obtain(handler);
            msg.what = ForegroundHandler.WHAT_CHECK;
            msg.sendToTarget();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // work still queued then is not redelivered.
        return START_NOT_STICKY;
    }

    protected void setServiceForeground(boolean isInForeground) {
        if (isInForeground) {
            NotificationCompat.Builder b;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The same id NotificationBuilder uses, so the foreground notice and the upload
                // notices share one channel id.
                String CHANNEL_ID = StorageBaseConfiguration.getInstance().getApplicationId() + ".channel";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "Storage Transfer Service",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.setDescription("Storage Transfer Service");
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                b = new NotificationCompat.Builder(this, CHANNEL_ID);
            } else {
                b = new NotificationCompat.Builder(this);
                b.setVibrate(new long[]{0});
            }
            startForeground(26259, b
                    .setContentTitle("Uploading...")
                    .setContentText("Your file is being uploaded")
                    .setSmallIcon(R.drawable.ic_upload_notification)
                    .build());
        } else {
            stopForeground(true);
        }
    }
}
