/*
 * Keeps per-attachment transfer state in a Realm table keyed by attachment id, with a second
 * lookup by download id for download callbacks. The static helpers each open a Realm from
 * RealmChatManager and run a write that finds or creates the row, resets or sets the progress
 * fields and status, and report the outcome through a Play services Task. Most writers also add
 * one to the ping counter of the Attachment row with the same id, so change listeners on that row
 * fire. Readers that take a Context return a detached copy, so the result stays usable after the
 * Realm closes. Helpers whose transaction runs on the calling thread complete the Task inside it;
 * the async ones complete it from Realm's success or error callback.
 */
package com.melveren.chat.persistence;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.IgnoreExtraProperties;
import com.melveren.chat.manager.AttachmentManager;
import com.melveren.chat.manager.RealmChatManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.File;

@RealmClass
@IgnoreExtraProperties
public class AttachmentData extends RealmObject {

    /**
     * Values stored in status. Callers may also pass their own status value to addSync,
     * updateProgress, updateErrorSync and setAttachmentDataStatus, so the field is not limited to
     * these constants.
     */
    public static final int NONE = 0;
    public static final int QUEUED = 100;
    public static final int COMPLETED = 200;
    public static final int D_PROGRESS = 201;
    public static final int U_PROGRESS = 301;
    public static final int QUEUE_ERROR = 403;
    public static final int ERROR = 500;
    @PrimaryKey
    String attachmentId;
    long attachmentTotalBytes;
    /**
     * Bytes received so far. updateProgress derives it from the percent and the total rather than
     * taking a byte count.
     */
    long attachmentDownloadProgressBytes;
    String attachmentLocalUrl;
    /**
     * Byte array written by updatePreview and updatePreviewSync, separate from previewImage, which
     * is decoded from base64 in addAttachmentData.
     */
    byte[] attachmentImage;
    /**
     * Second lookup key used by updateProgress, updateError and updateCompleted. It is not a
     * primary key, so a query on it returns the first matching row if several share a value.
     */
    int attachmentDownloadId;
    long attachmentDownloadEtaProgress;
    int attachmentDownloadPercentProgress;
    int status;
    long attachmentDownloadSpeedProgress;
    /**
     * Filled only when addAttachmentData receives a non-empty base64 string; otherwise any earlier
     * value is kept.
     */
    byte[] previewImage;

    /**
     * Defaults for objects built with new: -1 in the download id, total, progress-byte and ETA
     * fields, and 0 in the percent and speed fields, with status NONE.
     */
    public AttachmentData() {
        this.attachmentDownloadId = -1;
        this.attachmentTotalBytes = -1;
        this.attachmentDownloadProgressBytes = -1;
        this.attachmentDownloadEtaProgress = -1;
        this.attachmentDownloadPercentProgress = 0;
        this.attachmentDownloadSpeedProgress = 0;
        this.status = NONE;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public int getAttachmentDownloadId() {
        return attachmentDownloadId;
    }

    public void setAttachmentDownloadId(int attachmentDownloadId) {
        this.attachmentDownloadId = attachmentDownloadId;
    }

    public byte[] getAttachmentImage() {
        return attachmentImage;
    }

    public void setAttachmentImage(byte[] attachmentImage) {
        this.attachmentImage = attachmentImage;
    }

    public long getAttachmentTotalBytes() {
        return attachmentTotalBytes;
    }

    public void setAttachmentTotalBytes(long attachmentTotalBytes) {
        this.attachmentTotalBytes = attachmentTotalBytes;
    }

    public long getAttachmentDownloadProgressBytes() {
        return attachmentDownloadProgressBytes;
    }

    public void setAttachmentDownloadProgressBytes(long attachmentDownloadProgressBytes) {
        this.attachmentDownloadProgressBytes = attachmentDownloadProgressBytes;
    }

    public String getAttachmentLocalUrl() {
        return attachmentLocalUrl;
    }

    public void setAttachmentLocalUrl(String attachmentLocalUrl) {
        this.attachmentLocalUrl = attachmentLocalUrl;
    }

    public long getAttachmentDownloadEtaProgress() {
        return attachmentDownloadEtaProgress;
    }

    public void setAttachmentDownloadEtaProgress(long attachmentDownloadEtaProgress) {
        this.attachmentDownloadEtaProgress = attachmentDownloadEtaProgress;
    }

    public int getAttachmentDownloadPercentProgress() {
        return attachmentDownloadPercentProgress;
    }

    public void setAttachmentDownloadPercentProgress(int attachmentDownloadPercentProgress) {
        this.attachmentDownloadPercentProgress = attachmentDownloadPercentProgress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAttachmentDownloadSpeedProgress() {
        return attachmentDownloadSpeedProgress;
    }

    public void setAttachmentDownloadSpeedProgress(long attachmentDownloadSpeedProgress) {
        this.attachmentDownloadSpeedProgress = attachmentDownloadSpeedProgress;
    }

    public byte[] getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(byte[] previewImage) {
        this.previewImage = previewImage;
    }

    /**
     * Returns a managed object tied to the given Realm, or null if no row has this id. It is valid
     * only while that Realm stays open, and writes to it need an open transaction.
     */
    public static AttachmentData getAttachmentData(Realm realm, String attachmentId) {
        return realm.where(AttachmentData.class).equalTo("attachmentId", attachmentId).findFirst();
    }

    /**
     * The Realm closes when the try block ends, which makes managed objects unusable, so a found
     * row is copied out with copyFromRealm first. Returns null when no row matches.
     */
    public static AttachmentData getAttachmentData(Context context, String attachmentId) {
        AttachmentData cUser = null;
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            cUser = getAttachmentData(realm, attachmentId);
            if (cUser != null) {
                cUser = realm.copyFromRealm(cUser);
            }
        }
        return cUser;
    }

    /**
     * Same as the id lookup but on the download id, returning the first match or null.
     */
    public static AttachmentData getAttachmentDataByDownloadId(Realm realm, int attachmentDownloadId) {
        return realm.where(AttachmentData.class).equalTo("attachmentDownloadId", attachmentDownloadId).findFirst();
    }

    /**
     * Detached-copy variant of the download-id lookup, following the same close-then-copy order as
     * the id version above.
     */
    public static AttachmentData getAttachmentDataByDownloadId(Context context, int attachmentDownloadId) {
        AttachmentData cUser = null;
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            cUser = getAttachmentDataByDownloadId(realm, attachmentDownloadId);
            if (cUser != null) {
                cUser = realm.copyFromRealm(cUser);
            }
        }
        return cUser;
    }

    /**
     * Records a locally held file for an attachment: local path set, byte, ETA and speed counters
     * zeroed, percent at 100, and status U_PROGRESS. Runs on Realm's background writer; the Task
     * succeeds or fails from the transaction's callbacks, so callers must wait on the Task before
     * reading the row.
     */
    public static Task<Boolean> addAttachmentData(Context context, String attachmentId, String attachmentLocalUrl, String previewImageBase64) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                AttachmentData addAttachmentData = AttachmentData.getAttachmentData(realm1, attachmentId);
                if (addAttachmentData == null) {
                    addAttachmentData = realm1.createObject(AttachmentData.class, attachmentId);
                }
                addAttachmentData.setAttachmentLocalUrl(attachmentLocalUrl);
                addAttachmentData.setAttachmentDownloadProgressBytes(0);
                addAttachmentData.setAttachmentDownloadEtaProgress(0);
                addAttachmentData.setAttachmentDownloadPercentProgress(100);
                addAttachmentData.setAttachmentDownloadSpeedProgress(0);
                addAttachmentData.setStatus(AttachmentData.U_PROGRESS);
                // An empty or null preview string leaves previewImage untouched instead of
                // clearing it.
                if (!TextUtils.isEmpty(previewImageBase64)) {
                    addAttachmentData.setPreviewImage(AttachmentManager.getBytesFromBase64(previewImageBase64));
                }
            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Same field updates as the Context overload, but run directly on the caller's Realm.
     * createObject requires the caller to already be inside a write transaction, and nothing is
     * committed here.
     */
    public static void addAttachmentData(Realm realm, String attachmentId, String attachmentLocalUrl, String previewImageBase64) {
        AttachmentData addAttachmentData = AttachmentData.getAttachmentData(realm, attachmentId);
        if (addAttachmentData == null) {
            addAttachmentData = realm.createObject(AttachmentData.class, attachmentId);
        }
        addAttachmentData.setAttachmentLocalUrl(attachmentLocalUrl);
        addAttachmentData.setAttachmentDownloadProgressBytes(0);
        addAttachmentData.setAttachmentDownloadEtaProgress(0);
        addAttachmentData.setAttachmentDownloadPercentProgress(100);
        addAttachmentData.setAttachmentDownloadSpeedProgress(0);
        addAttachmentData.setStatus(AttachmentData.U_PROGRESS);
        if (!TextUtils.isEmpty(previewImageBase64)) {
            addAttachmentData.setPreviewImage(AttachmentManager.getBytesFromBase64(previewImageBase64));
        }
    }

    /**
     * Starts tracking a download: binds downloadId to the row, zeroes the progress counters
     * including the percent, stores totalBytes and the caller's status. executeTransaction runs on
     * the calling thread, so the Task is already complete when this returns. If the transaction
     * throws, Realm cancels it and rethrows to the caller instead of failing the Task.
     */
    public static Task<Boolean> addSync(Context context, String attachmentId, int downloadId, long totalBytes, int status) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransaction(realm1 -> {
                AttachmentData addData = AttachmentData.getAttachmentData(realm1, attachmentId);
                if (addData == null) {
                    addData = realm1.createObject(AttachmentData.class, attachmentId);
                }
                addData.setAttachmentDownloadId(downloadId);
                addData.setAttachmentDownloadProgressBytes(0);
                addData.setAttachmentDownloadEtaProgress(0);
                addData.setAttachmentDownloadPercentProgress(0);
                addData.setAttachmentDownloadSpeedProgress(0);
                addData.setAttachmentTotalBytes(totalBytes);
                addData.setStatus(status);
                // setResult runs before the commit at the end of the lambda, so the Task reports
                // success while the write is still pending.
                taskCompletionSource.setResult(true);
            });
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Applies a download progress report to the row bound to downloadId. If no row has that id,
     * nothing is written and the Task still succeeds.
     */
    public static Task<Boolean> updateProgress(Context context, int downloadId, int progress, long totalBytes, long timeRemaining, long downloadedBytesPerSecond, int status) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                // Dividing by 100.0 keeps the math in floating point; with integer division any
                // progress under 100 would give 0. Example: progress 40 and totalBytes 2,000,000
                // give 0.4 × 2,000,000 = 800,000.0, stored as 800000 after the long cast.
                // totalBytes itself is not stored here; addSync sets it.
                double totalRead = (progress / 100.0) * totalBytes;
                AttachmentData attachmentData = AttachmentData.getAttachmentDataByDownloadId(realm1, downloadId);
                if (attachmentData != null) {
                    attachmentData.setAttachmentDownloadProgressBytes((long) totalRead);
                    attachmentData.setAttachmentDownloadEtaProgress(timeRemaining);
                    attachmentData.setAttachmentDownloadPercentProgress(progress);
                    attachmentData.setAttachmentDownloadSpeedProgress(downloadedBytesPerSecond);
                    attachmentData.setStatus(status);
                    // Assumes an Attachment row exists with the same id; the ping increment is
                    // what notifies listeners on that Attachment.
                    Attachment attachment = Attachment.getAttachment(realm1, attachmentData.getAttachmentId());
                    attachment.setPing(attachment.getPing() + 1);
                }
            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Records a failure by attachment id, creating the row if needed. Only progress bytes and
     * total bytes are zeroed and status set; the local path, download id, percent, ETA and speed
     * keep their values.
     */
    public static Task<Boolean> updateErrorSync(Context context, String attachmentId, int status) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransaction(realm1 -> {
                AttachmentData addData = AttachmentData.getAttachmentData(realm1, attachmentId);
                if (addData == null) {
                    addData = realm1.createObject(AttachmentData.class, attachmentId);
                }
                addData.setAttachmentDownloadProgressBytes(0);
                addData.setAttachmentTotalBytes(0);
                addData.setStatus(status);
                taskCompletionSource.setResult(true);
            });
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Clears the row bound to downloadId and marks it ERROR. The download id is set to 0, so later
     * lookups with the old id no longer find this row. A missing row means no write and a
     * successful Task.
     */
    public static Task<Boolean> updateError(Context context, int downloadId) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                AttachmentData attachmentData = AttachmentData.getAttachmentDataByDownloadId(realm1, downloadId);
                if (attachmentData != null) {
                    attachmentData.setAttachmentLocalUrl("");
                    attachmentData.setAttachmentDownloadId(0);
                    attachmentData.setAttachmentDownloadProgressBytes(0);
                    attachmentData.setAttachmentDownloadEtaProgress(0);
                    attachmentData.setAttachmentDownloadPercentProgress(0);
                    attachmentData.setAttachmentDownloadSpeedProgress(0);
                    attachmentData.setAttachmentTotalBytes(0);
                    attachmentData.setStatus(AttachmentData.ERROR);
                    Attachment attachment = Attachment.getAttachment(realm1, attachmentData.getAttachmentId());
                    attachment.setPing(attachment.getPing() + 1);
                }
            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Marks the download bound to downloadedId as COMPLETED with the final local path. Percent
     * goes to 100 while progress bytes, ETA and speed are zeroed. The total is left as addSync
     * stored it.
     */
    public static Task<Boolean> updateCompleted(Context context, int downloadedId, String attachmentLocalUrl) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                AttachmentData attachmentData = AttachmentData.getAttachmentDataByDownloadId(realm1, downloadedId);
                if (attachmentData != null) {
                    attachmentData.setAttachmentLocalUrl(attachmentLocalUrl);
                    attachmentData.setAttachmentDownloadProgressBytes(0);
                    attachmentData.setAttachmentDownloadEtaProgress(0);
                    attachmentData.setAttachmentDownloadPercentProgress(100);
                    attachmentData.setAttachmentDownloadSpeedProgress(0);
                    attachmentData.setStatus(AttachmentData.COMPLETED);
                    Attachment attachment = Attachment.getAttachment(realm1, attachmentData.getAttachmentId());
                    attachment.setPing(attachment.getPing() + 1);
                }
            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Find-or-create by attachment id, then store the image bytes. All other fields keep their
     * values or, on a new row, their defaults.
     */
    public static Task<Boolean> updatePreview(Context context, String attachmentID, byte[] attachmentImage) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                AttachmentData addData = AttachmentData.getAttachmentData(realm1, attachmentID);
                if (addData == null) {
                    addData = realm1.createObject(AttachmentData.class, attachmentID);
                }
                addData.setAttachmentImage(attachmentImage);
            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Runs on the calling thread. When a row exists, the image is set on that managed row and
     * committed. When none exists, it is set on an object built with new, which is not passed to
     * Realm here.
     */
    public static Task<Boolean> updatePreviewSync(Context context, String attachmentID, byte[] attachmentImage) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransaction(realm1 -> {
                AttachmentData addData = AttachmentData.getAttachmentData(realm1, attachmentID);
                if (addData == null) {
                    addData = new AttachmentData();
                    addData.setAttachmentId(attachmentID);
                }
                addData.setAttachmentImage(attachmentImage);
                taskCompletionSource.setResult(true);
            });
        }
        return taskCompletionSource.getTask();
    }

    /**
     * addData is only checked for null; none of its fields are read. When it is non-null, the row
     * for attachmentID is fetched inside the transaction and updated with the total, 100 percent,
     * local path and COMPLETED. When it is null, the same setters run on an object built with new
     * instead. The Attachment ping is bumped in both cases.
     */
    public static Task<Boolean> updateExistingSuccess(Context context, String attachmentID, AttachmentData addData, long totalBytes, String attachmentLocalUrl) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                AttachmentData provisionalData = new AttachmentData();
                provisionalData.setAttachmentId(attachmentID);
                if (addData != null) {
                    provisionalData = AttachmentData.getAttachmentData(realm1, attachmentID);
                }
                provisionalData.setAttachmentTotalBytes(totalBytes);
                provisionalData.setAttachmentDownloadPercentProgress(100);
                provisionalData.setAttachmentLocalUrl(attachmentLocalUrl);
                provisionalData.setStatus(AttachmentData.COMPLETED);
                Attachment attachment = Attachment.getAttachment(realm1, attachmentID);
                attachment.setPing(attachment.getPing() + 1);
            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Sets only the status of an existing row and pings its Attachment. When no row exists,
     * nothing is created or pinged, and the Task still succeeds.
     */
    public static Task<Boolean> setAttachmentDataStatus(Context context, String attachmentId, int attachmentStatus) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                AttachmentData attachmentData = AttachmentData.getAttachmentData(realm1, attachmentId);
                if (attachmentData != null) {
                    attachmentData.setStatus(attachmentStatus);
                    Attachment attachment = Attachment.getAttachment(realm1, attachmentId);
                    attachment.setPing(attachment.getPing() + 1);
                }
            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Resolves to false only when the message's attachment has a recorded local path and no file
     * exists at that path. In that case the Attachment ping is bumped; status and path are not
     * changed. No row or an empty path resolves to true.
     */
    public static Task<Boolean> setErrorIfFileNotExists(Context context, String messageId) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransaction(realm1 -> {
                // These lookups use the outer realm rather than realm1. Both refer to the same
                // Realm instance on this thread, and the ping write happens inside the open
                // transaction.
                Message message = Message.getMessage(realm, messageId);
                Attachment attachment = Attachment.getAttachment(realm, message.getAttachment().getId());
                AttachmentData attachmentData = AttachmentData.getAttachmentData(realm, message.getAttachment().getId());
                if (attachmentData == null || TextUtils.isEmpty(attachmentData.getAttachmentLocalUrl())) {
                    taskCompletionSource.setResult(true);
                } else if (!new File(attachmentData.getAttachmentLocalUrl()).exists()) {
                    attachment.setPing(attachment.getPing() + 1);
                    taskCompletionSource.setResult(false);
                } else {
                    taskCompletionSource.setResult(true);
                }
            });
        }

        return taskCompletionSource.getTask();
    }

}
