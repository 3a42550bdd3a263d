/*
 * Finishes an attachment message as a scheduled job once its upload has a URL. It checks the job
 * extras and loads the stored message. It then runs a chain of tasks that stores the URL on the
 * attachment, marks its data COMPLETED, adds the message to Firebase, updates the conversation
 * with it and marks the message SYNCED. Each stage passes on an earlier exception unchanged, so
 * the first failure skips every later stage and goes straight to the completion listener.
 */
package com.melveren.chat.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.android.gms.tasks.Tasks;
import com.melveren.androidarsenal.utils.AppEvent;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Message;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class AttachmentUploadJobService extends JobService {

    /**
     * These keys carry the same strings as the keys in AttachmentUploadService, so one extras
     * bundle can be read by either class.
     */
    public static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_ALIAS = "EXTRA_ALIAS";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_PICTURE_URL = "EXTRA_PICTURE_URL";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Bundle bundle = params.getExtras();
        String url = bundle.getString("EXTRA_UPLOAD_PATH");
        Timber.i("onStartJob " + url);

        String messageId = bundle.getString(EXTRA_MESSAGE_ID);
        String senderId = bundle.getString(EXTRA_USER_ID);
        String senderAlias = bundle.getString(EXTRA_ALIAS);
        String senderName = bundle.getString(EXTRA_NAME);

        // A message id, the upload URL, a sender id and at least one of alias or name are
        // required; for example, an empty alias with a name set still passes.
        if (TextUtils.isEmpty(messageId) ||
                TextUtils.isEmpty(url) ||
                TextUtils.isEmpty(senderId) ||
                (TextUtils.isEmpty(senderAlias) && TextUtils.isEmpty(senderName))) {
            // False tells the dispatcher the job is already done, so a rejected bundle is not
            // retried.
            return false;
        }

        Message message = Message.getMessage(this, messageId);
        Attachment.setAttachmentUrlSync(this, message.getAttachment().getId(), url)
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }
                    // Here the attachment data is marked COMPLETED before the Firebase write,
                    // whereas AttachmentUploadService marks it as the last step.
                    return AttachmentData.setAttachmentDataStatus(this, message.getAttachment().getId(), AttachmentData.COMPLETED);
                }).continueWithTask(task -> {
            if (task.getException() != null) {
                return Tasks.forException(task.getException());
            }
            FirebaseChatManager firebaseChatManager = new FirebaseChatManager();
            return firebaseChatManager.addMessageToFirebase(this, message.getConversationId(), message.getId());
        }).continueWithTask(task -> {
            if (task.getException() != null) {
                return Tasks.forException(task.getException());
            }
            return Conversation.updateConversationWithMessage(this, message.getConversationId(), message.getId());
        }).continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }
                    return Message.setMessageStatus(this, message.getId(), Message.SYNCED);
                }
        ).addOnCompleteListener(task -> {
            // On failure a toast event is posted and the job is finished with a reschedule request.
            if (task.getException() != null) {
                EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                jobFinished(params, true);
                return;
            }
            jobFinished(params, false);
        });
        // True because the work goes on in the task chain; the job stays open until the completion
        // listener calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks for no reschedule when the dispatcher stops the job early.
        return false;
    }
}
