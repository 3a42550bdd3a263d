/*
 * Downloads message attachments through one shared Fetch instance and records their state in
 * AttachmentData. detectAttachment inspects a message and takes one of several paths. A contact
 * photo or music cover is decoded and stored as the preview. Audio is downloaded directly. Video
 * and image first store their base64 preview and start the download only after that succeeds.
 * prepareDownload restarts errored downloads, rechecks a recorded Fetch download, or downloads or
 * registers the file on disk. Fetch callbacks for progress, completion and error write back into
 * AttachmentData by Fetch download id.
 */
package com.melveren.chat.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2downloaders.OkHttpDownloader;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Message;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class AttachmentManager {

    public static String FILES_IMAGE_PROVIDER = "public_pictures";
    public static String FILES_AUDIO_PROVIDER = "public_music";
    public static String FILES_VIDEO_PROVIDER = "public_movies";

    /**
     * Each media type goes into a subfolder named after the configured application inside the
     * matching public directory, for example Music/<appName>; the static block below runs after
     * this initializer, so the field is already set there.
     */
    public static File FILES_AUDIO_DIR = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/" + ChatConfiguration.getInstance().getApplicationName());
    public static File FILES_IMAGE_DIR;
    public static File FILES_VIDEO_DIR;
    /**
     * Shared by every AttachmentManager; only the first constructor call builds it and registers
     * its listener.
     */
    private static Fetch mainFetch;

    static {
        FILES_AUDIO_DIR.mkdirs();

        FILES_IMAGE_DIR = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/" + ChatConfiguration.getInstance().getApplicationName());
        FILES_IMAGE_DIR.mkdirs();

        FILES_VIDEO_DIR = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES) + "/" + ChatConfiguration.getInstance().getApplicationName());
        FILES_VIDEO_DIR.mkdirs();
    }

    private Context context;

    public AttachmentManager(Context context) {
        this.context = context;
            // Allows at most five concurrent downloads, retries automatically when the network
            // returns, and uses OkHttp as the transport.
            if (mainFetch == null) {
                final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .build();

                final OkHttpDownloader okHttpClientAttachmentDownloader = new OkHttpDownloader(okHttpClient);
                mainFetch = new Fetch.Builder(context, "RealmChatManager")
                        .setDownloadConcurrentLimit(5)
                        .enableLogging(true)
                        .enableRetryOnNetworkGain(true)
                        .setDownloader(okHttpClientAttachmentDownloader)
                        .build();

                // Only completion, progress and error are acted on; every other Fetch event is
                // ignored.
                mainFetch.addListener(new FetchListener() {
                    @Override
                    public void onQueued(@NonNull Download download) {

                    }

                    @Override
                    public void onPaused(@NonNull Download download) {

                    }

                    @Override
                    public void onResumed(@NonNull Download download) {

                    }

                    @Override
                    public void onRemoved(@NonNull Download download) {

                    }

                    @Override
                    public void onDeleted(@NonNull Download download) {

                    }

                    @Override
                    public void onCancelled(@NonNull Download download) {

                    }

                    @Override
                    public void onCompleted(@NonNull Download download) {
                        handleOnCompleted(download);
                    }

                    @Override
                    public void onProgress(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                        handleOnProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
                    }

                    @Override
                    public void onError(@NonNull Download download) {
                        handleOnError(download);
                    }
                });
        }
    }


    /**
     * The task is true once the audio, video or image path reaches prepareDownload. It is false
     * when the message or attachment is missing, when no attachment field is set, or when storing
     * the preview fails. Fields are checked in a fixed order (contact photo, music cover, audio,
     * video, image) and only the first non-empty one is handled. For contact photo and music
     * cover, the updatePreview task is returned instead of the local one.
     */
    public Task<Boolean> detectAttachment(String messageId) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        // The Realm closes when this block ends, including on the early returns, so the listeners
        // below open their own.
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            Message managedMessage = Message.getMessage(realm, messageId);
            // An unmanaged copy stays readable inside the listeners after this Realm is closed.
            Message message = managedMessage != null ? realm.copyFromRealm(managedMessage) : null;
            if (message != null && message.getAttachment() != null) {
                String image = message.getAttachment().getImageUrl();
                String audio = message.getAttachment().getAudioUrl();
                String video = message.getAttachment().getVideoUrl();
                if (!TextUtils.isEmpty(message.getAttachment().getContactPhoto())) {
                    byte[] bytesImage = getBytesFromBase64(message.getAttachment().getContactPhoto());
                    return AttachmentData.updatePreview(context, message.getAttachment().getId(), bytesImage);
                } else if (!TextUtils.isEmpty(message.getAttachment().getMusicCover())) {
                    byte[] bytesImage = getBytesFromBase64(message.getAttachment().getMusicCover());
                    return AttachmentData.updatePreview(context, message.getAttachment().getId(), bytesImage);
                } else if (!TextUtils.isEmpty(audio)) {
                    // Audio has no preview step, so the task completes true immediately.
                    prepareDownload(realm, message, FILES_AUDIO_DIR, message.getAttachment().getAudioUrl());
                    taskCompletionSource.setResult(true);
                } else if (!TextUtils.isEmpty(video)) {
                    final byte[] previewBytesVideo = getBytesFromBase64(message.getAttachment().getPreview());
                    // The video is downloaded only after its preview is stored. If storing fails,
                    // the returned task completes with false.
                    AttachmentData.updatePreviewSync(context, message.getAttachment().getId(), previewBytesVideo).addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // The outer Realm may already be closed when this listener runs.
                            try (Realm callbackRealm = RealmChatManager.getInstance(context).getRealm()) {
                                prepareDownload(callbackRealm, message, FILES_VIDEO_DIR, message.getAttachment().getVideoUrl());
                            }
                            taskCompletionSource.setResult(true);
                        } else {
                            taskCompletionSource.setResult(false);
                        }
                    });
                } else if (!TextUtils.isEmpty(image)) {
                    final byte[] previewBytesImage = getBytesFromBase64(message.getAttachment().getPreview());
                    // Same preview-then-download order as the video branch, targeting the pictures
                    // directory.
                    AttachmentData.updatePreviewSync(context, message.getAttachment().getId(), previewBytesImage).addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            try (Realm callbackRealm = RealmChatManager.getInstance(context).getRealm()) {
                                prepareDownload(callbackRealm, message, FILES_IMAGE_DIR, message.getAttachment().getImageUrl());
                            }
                            taskCompletionSource.setResult(true);
                        } else {
                            taskCompletionSource.setResult(false);
                        }
                    });
                } else {
                    taskCompletionSource.setResult(false);
                }
            } else {
                taskCompletionSource.setResult(false);
            }
        }
        return taskCompletionSource.getTask();
    }

    /**
     * The file name is the last segment of the URL path, ignoring any query; for example, path
     * /media/a/clip.mp4 gives clip.mp4 in dir. A row in ERROR or QUEUE_ERROR is set back to
     * D_PROGRESS and downloaded again. A row without a preview image has its recorded Fetch
     * download rechecked. Otherwise the download runs.
     */
    private void prepareDownload(Realm realm, Message message, File dir, String url) {

        String fileName = Uri.parse(url).getPath();
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        final File file = new File(dir, fileName);
        AttachmentData attachmentData = AttachmentData.getAttachmentData(realm, message.getAttachment().getId());
        if (attachmentData != null && (attachmentData.getStatus() == AttachmentData.ERROR || attachmentData.getStatus() == AttachmentData.QUEUE_ERROR)) {
            // These calls clear failed and completed entries for all attachments from Fetch's
            // list; remove keeps the files on disk.
            mainFetch.removeAllWithStatus(Status.FAILED);
            mainFetch.removeAllWithStatus(Status.COMPLETED);
            // The download is enqueued only if the status write succeeds.
            AttachmentData.setAttachmentDataStatus(context, message.getAttachment().getId(), AttachmentData.D_PROGRESS).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    doDownload(url, file, message);
                }
            });
        } else if (attachmentData != null && attachmentData.getPreviewImage() == null) {
            mainFetch.getDownload(attachmentData.getAttachmentDownloadId(), download -> {
                handleExistingDownload(url, message, file, download);
            });
        } else {
            // Reached when no row exists, or when the row has a preview and no error status. A
            // missing or empty file is downloaded; otherwise the row is marked successful with the
            // file's size and path.
            if (!file.exists() || file.length() == 0) {
                doDownload(url, file, message);
            } else {
                AttachmentData.updateExistingSuccess(context, message.getAttachment().getId(), attachmentData, file.length(), file.getAbsolutePath());
            }
        }
    }

    /**
     * The tag is the target path, which handleOnCompleted passes on to updateCompleted. Every
     * request shares one group id, the hash of the application name. When the enqueue succeeds,
     * the Fetch id and total size are stored with status QUEUED.
     */
    private void doDownload(String url, File file, Message message) {
        final Request request = new Request(url, file.getAbsolutePath());
        request.setPriority(Priority.HIGH);
        request.setTag(file.getAbsolutePath());
        request.setGroupId(ChatConfiguration.getInstance().getApplicationName().hashCode());
        request.setNetworkType(NetworkType.ALL);
        mainFetch.enqueue(request, updatedRequest -> {
            // Download was successfully enqueued for download.
            AttachmentData.addSync(context, message.getAttachment().getId(), updatedRequest.getId(), updatedRequest.getTotal(), AttachmentData.QUEUED);
        }, error -> {
            enqueueError(url, message, file, error);
        });
    }

    /**
     * Re-encodes the decoded bitmap as PNG bytes; PNG is lossless, so Android ignores the quality
     * value 100.
     */
    public static byte[] getBytesFromBase64(String base64) {
        Bitmap bitmap = Attachment.convertBase64ToBitmap(base64);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Records progress, total, ETA and speed under the Fetch download id, keeping the status at
     * D_PROGRESS.
     */
    private void handleOnProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        Timber.d("[ " + download.getProgress() + "% ] -> " + download.getTag());
        AttachmentData.updateProgress(context, download.getId(), download.getProgress(), download.getTotal(), etaInMilliSeconds, downloadedBytesPerSecond, AttachmentData.D_PROGRESS);
    }

    private void handleOnCompleted(Download download) {
        Timber.d("[ COMPLETED ] -> " + download.getTag());
        AttachmentData.updateCompleted(context, download.getId(), download.getTag());
    }

    /**
     * Only UNKNOWN errors that carry a throwable are logged with a stack trace, but every error is
     * recorded.
     */
    private void handleOnError(Download download) {
        final Error error = download.getError();
        final Throwable throwable = error.getThrowable();
        if (error == Error.UNKNOWN && throwable != null) {
            Timber.e(throwable, "Throwable error");
        }
        AttachmentData.updateError(context, download.getId());
    }

    /**
     * A null download does nothing. Only CANCELLED or FAILED downloads are enqueued again; queued,
     * running, paused or completed ones are left alone.
     */
    private void handleExistingDownload(String url, Message message, File file, Download download) {
        if (download == null) return;
        switch (download.getStatus()) {
            case CANCELLED:
                doDownload(url, file, message);
                break;
            case FAILED:
                doDownload(url, file, message);
                break;
            default:
                break;
        }
    }

    /**
     * Every enqueue failure marks the attachment QUEUE_ERROR. Only REQUEST_WITH_ID_ALREADY_EXIST
     * also retries: failed downloads are deleted along with their files, completed entries are
     * removed from the list, and the clashing request is removed by rebuilding its Request from
     * the same url and path. The download is then enqueued again. Other errors wait until
     * prepareDownload sees QUEUE_ERROR.
     */
    private void enqueueError(String url, Message message, File file, Error error) {
        boolean setError;
        switch (error) {
            case REQUEST_WITH_ID_ALREADY_EXIST:
                setError = true;
                break;
            default:
                setError = false;
                break;
        }

        AttachmentData.updateErrorSync(context, message.getAttachment().getId(), AttachmentData.QUEUE_ERROR).addOnCompleteListener(task -> {
            // This listener does not check task.isSuccessful, so the retry runs even if the status
            // write failed.
            if (setError) {
                mainFetch.deleteAllWithStatus(Status.FAILED);
                mainFetch.removeAllWithStatus(Status.COMPLETED);
                mainFetch.remove(new Request(url, file.getAbsolutePath()).getId());
                doDownload(url, file, message);
            }
        });
    }
}
