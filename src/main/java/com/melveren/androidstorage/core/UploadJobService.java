/*
 * Runs one scheduled upload job. The job extras carry an object key, which is used to load the
 * matching UploadItem row and rebuild a StorageObject from it, including any follow-up Intent.
 * doJob starts the provider upload and blocks an AsyncTask background thread until a listener
 * callback resolves a deferred latch; only then does onPostExecute call jobFinished. While the
 * upload runs, callbacks write progress, status and link back to the same row, update the
 * notification and send StorageManager events. onStopJob cancels the task and asks for a retry
 * unless the row already holds the finished status.
 */
package com.melveren.androidstorage.core;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.melveren.androidarsenal.android.intent.BundleJSONConverter;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.androidstorage.bean.StorageObject;
import com.melveren.androidstorage.bean.StorageObjectBuilder;
import com.melveren.androidstorage.configurations.StorageBaseConfiguration;
import com.melveren.androidstorage.interfaces.IStorageProgressListener;
import com.melveren.androidstorage.manager.StorageManager;
import com.melveren.androidstorage.persistence.UploadItem;

import org.jdeferred.impl.DeferredObject;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UploadJobService extends JobService {
    private StorageBaseConfiguration storageBaseConfiguration;

    /**
     * Passed as the receiver permission to sendBroadcast in onFail, so only receivers holding this
     * permission get the failure result.
     */
    public static final String HANDLE_UPLOAD = "com.melveren.androidstorage.HANDLE_UPLOAD";
    public static final String ACTION_UPLOAD_RESULT = "ACTION_UPLOAD_RESULT";
    public static final String EXTRA_UPLOAD_RESULT = "EXTRA_UPLOAD_RESULT";
    public static final String EXTRA_UPLOAD_PATH = "EXTRA_UPLOAD_PATH";
    public static final String EXTRA_STORAGE_OBJECT = "EXTRA_STORAGE_OBJECT";
    public static final String EXTRA_STORAGE_OBJECT_ID = "EXTRA_STORAGE_OBJECT_ID";
    public static final String EXTRA_UPLOAD_IDENTIFIER = "EXTRA_UPLOAD_IDENTIFIER";
    /**
     * Kept so onStopJob can cancel the running task; it is replaced on each onStartJob.
     */
    private AsyncTask mBackgroundTask;

    @Override

    public void onCreate() {
        super.onCreate();

    }

    /**
     * Returning true tells the dispatcher that work continues on another thread; the job counts as
     * running until jobFinished is called in onPostExecute.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // Do the task in background and call jobFinished(...) when you are done

        mBackgroundTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // With null extras nothing is uploaded, but onPostExecute still finishes the job.
                Bundle extras = jobParameters.getExtras();
                if (extras != null) {
                    String id = extras.getString(EXTRA_STORAGE_OBJECT_ID);


                    // executeSingle yields the first row whose object_key equals the id, or null
                    // when none matches.
                    UploadItem uploadItem = new Select().from(UploadItem.class)
                            .where("object_key =?", id)
                            .executeSingle();

                    StorageObject storageObject = createFromUploadItem(uploadItem);

                    // doJob does not return until the upload reports finish or fail, or the wait
                    // is interrupted, so onPostExecute marks the job done only after that.
                    doJob(uploadItem, storageObject);

                    Timber.i("onStartJob id (" + id + ")");
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // needsReschedule is false even after a failed upload; a retry is requested only
                // through onStopJob's return value.
                jobFinished(jobParameters, false);
                Timber.i("onPostExecuteJob");
            }
        };

        mBackgroundTask.execute();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // cancel(true) interrupts the background thread, which breaks doJob out of waitSafely with
        // an InterruptedException.
        if (mBackgroundTask != null) mBackgroundTask.cancel(true);
        Timber.i("onStopJob");
        Bundle extras = params.getExtras();
        if (extras != null) {
            String id = extras.getString(EXTRA_STORAGE_OBJECT_ID);

            UploadItem uploadItem = new Select().from(UploadItem.class)
                    .where("object_key =?", id)
                    .executeSingle();

            // Status 1 is written only by onFinish. Returning false tells the dispatcher not to
            // retry; any other status (0, 2 or -1) returns true so the job is rescheduled.
            if (uploadItem.status == 1)
                return false;
            else
                return true;
        }


        return false;
    }


    /**
     * Picks the provider for the object, starts the upload and then blocks on the deferred latch.
     * The latch is resolved exactly once, by onFinish, onFail or the catch block, whichever comes
     * first.
     */
    private void doJob(UploadItem uploadItem, final StorageObject storageObject) {
        StorageManager storageManager = StorageManager.pickProvider(this, storageObject);
        final NotificationBuilder notificationBuilder = new NotificationBuilder(this, uploadItem.notificationId);

        // An empty bucket falls back to the provider's default, so the upload and the stored link
        // use the same bucket.
        if (TextUtils.isEmpty(storageObject.bucket))
            storageObject.bucket = storageManager.getBucket();


        // The deferred only serves as a one-shot latch. The isResolved checks keep a second
        // callback from resolving it again.
        final DeferredObject<java.lang.Void, Exception, java.lang.Void> lock = new DeferredObject<>();

        try {
            storageManager.upload(storageObject.path, storageObject.bucket, storageObject.objectKey, new IStorageProgressListener() {
                @Override
                public void onStart() {
                    StorageManager.sendStartEvent(storageObject);
                }

                @Override
                public void onProgress(double progress, long bytesTransferred) {
                    Timber.i("(" + storageObject.objectKey + ") Progress upload "  + progress);
                    // Re-reads the row on each progress event instead of using doJob's uploadItem,
                    // so every save starts from the latest stored state. A deleted row is skipped.
                    UploadItem uploadItem = new Select().from(UploadItem.class)
                            .where("object_key =?", storageObject.objectKey)
                            .executeSingle();
                    if (uploadItem != null) {
                        uploadItem.progress = progress;
                        uploadItem.modified = DateTimeUtils.getStringFromDateTime(new DateTime());
                        // Status 2 marks an upload in flight; onStopJob treats it as unfinished
                        // and asks for a retry.
                        uploadItem.status = 2;
                        uploadItem.save();
                    }
                    if (storageObject.withNotification)
                        notificationBuilder.notificationProgress(storageObject.name, (int) progress, bytesTransferred, storageObject.length);
                    StorageManager.sendProgressEvent(storageObject, (int) progress);
                }

                @Override
                public void onFinish(String link) {
                    Timber.i("(" + storageObject.objectKey + ") Finish upload " + storageObject.getObjectKey());
                    // The latch is released before the row is updated, so doJob's wait can end
                    // before the rest of this callback has run when callbacks arrive on another
                    // thread.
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

                    if (storageObject.withNotification)
                        notificationBuilder.notificationFinish(storageObject.name);

                    if (storageObject.getIntent() != null) {

                        // The real link replaces the predicted EXTRA_IMAGE_PATH written when the
                        // row was created, and is added under EXTRA_UPLOAD_PATH too.
                        storageObject.getIntent().putExtra(EXTRA_UPLOAD_PATH, link);
                        storageObject.getIntent().putExtra("EXTRA_IMAGE_PATH", link);

                        try {
                            // The extras JSON is built before save. If conversion throws
                            // JSONException, nothing is saved and endTransaction closes the
                            // transaction without marking it successful.
                            ActiveAndroid.beginTransaction();
                            uploadItem.extras = BundleJSONConverter.convertToJSON(storageObject.getIntent().getExtras()).toString();
                            uploadItem.save();
                            ActiveAndroid.setTransactionSuccessful();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }

                        // With a follow-up intent, the finished object is handed to postTask;
                        // without one, a finish event carries the link instead.
                        StorageManager.postTask(UploadJobService.this, storageObject);
                    } else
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
                    if (storageObject.withNotification)
                        notificationBuilder.notificationFail(storageObject.name);

                    // The failure broadcast carries result false and the notification id as the
                    // identifier, so a listener can tell which upload failed.
                    Intent intent = new IntentBuilder().context(UploadJobService.this)
                            .action(ACTION_UPLOAD_RESULT)
                            .extra(EXTRA_UPLOAD_RESULT, false)
                            .extra(EXTRA_UPLOAD_IDENTIFIER, storageObject.notificationId)
                            .build();

                    sendBroadcast(intent, HANDLE_UPLOAD);
                    StorageManager.sendFailEvent(storageObject, status, message);
                }
            });
        } catch (Exception e) {
            // The upload call threw before any callback, so the lock is released here to keep the
            // wait from hanging. The row is marked failed and a fail event is sent on this path.
            e.printStackTrace();
            if (!lock.isResolved())
                lock.resolve(null);
            uploadItem.modified = DateTimeUtils.getStringFromDateTime(new DateTime());
            uploadItem.status = -1;
            uploadItem.save();
            if (storageObject.withNotification)
                notificationBuilder.notificationFail(storageObject.name);
            StorageManager.sendFailEvent(storageObject, -1, e.getMessage());
        }


        try {
            // Blocks the calling background thread until the latch resolves; an interrupt from
            // onStopJob is only logged and doJob returns.
            lock.promise().waitSafely();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds a StorageObject from a stored row. An Intent is recreated only when the row names a
     * target class; the class type string picks an activity, service, receiver or
     * firebase-jobservice target, and any other type leaves the builder without one. A
     * ClassNotFoundException or JSONException leaves the intent null, so onFinish then sends a
     * finish event instead of calling postTask.
     */
    private StorageObject createFromUploadItem(final UploadItem uploadItem) {
        Intent intent = null;
        if (uploadItem.intentClass != null)
            try {
                IntentBuilder builder = new IntentBuilder();

                if (uploadItem.action != null)
                    builder.action(uploadItem.action);
                builder.context(this);

                Class classObj = Class.forName(uploadItem.intentClass);

                if (BundleJSONConverter.getClassTypeFromClassName(uploadItem.intentClass).equals("activity"))
                    builder.activity(classObj);
                else if (BundleJSONConverter.getClassTypeFromClassName(uploadItem.intentClass).equals("service"))
                    builder.service(classObj);
                else if (BundleJSONConverter.getClassTypeFromClassName(uploadItem.intentClass).equals("receiver"))
                    builder.receiver(classObj);
                else if (BundleJSONConverter.getClassTypeFromClassName(uploadItem.intentClass).equals("firebase-jobservice"))
                    builder.jobservice(classObj);


                if (uploadItem.extras != null)
                    builder.extras(BundleJSONConverter.convertToBundle(new JSONObject(uploadItem.extras)));

                intent = builder.build();
            } catch (ClassNotFoundException | JSONException e) {
                e.printStackTrace();
            }

        return StorageObjectBuilder.aStorageObject()
                .withType(uploadItem.type)
                .withProviderClass(uploadItem.provider)
                .withPath(uploadItem.path)
                .withObjectKey(uploadItem.objectKey)
                .withBucket(uploadItem.bucket)
                .withNotification(uploadItem.withNotification)
                .withNotificationId(uploadItem.notificationId)
                .withIntent(intent)
                .build();
    }
}
