/*
 * Runs as an intent service that turns an uploaded attachment into a synced chat message. Each
 * intent's extras name the message, the upload URL and the sender. After validation, a task chain
 * stores the URL on the attachment, adds the message to Firebase, marks it SYNCED, updates its
 * conversation and marks the attachment data COMPLETED. A retry intent runs the same chain but
 * first asks Firebase whether the message is already there. While the service lives, an
 * app-foreground listener moves it in and out of foreground mode, and onDestroy unregisters that
 * listener.
 */
package com.melveren.chat.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.Tasks;
import com.melveren.androidarsenal.utils.AppEvent;
import com.melveren.androidarsenal.utils.Foreground;
import com.melveren.androidstorage.core.ForegroundIntentService;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Message;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class AttachmentUploadService extends ForegroundIntentService {

    public static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_IS_RETRY = "EXTRA_IS_RETRY";
    public static final String EXTRA_ALIAS = "EXTRA_ALIAS";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_PICTURE_URL = "EXTRA_PICTURE_URL";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    /**
     * The foreground tracker and the Firebase manager are created once in onCreate and reused for
     * every intent.
     */
    private Foreground foreground;
    private FirebaseChatManager firebaseChatManager;
    /**
     * Registered on the first intent and removed in onDestroy; the null check keeps it from being
     * added twice.
     */
    private Foreground.Listener foregroundListener;

    @Override
    public void onCreate() {
        super.onCreate();
        foreground = Foreground.get(getApplication());
        firebaseChatManager = new FirebaseChatManager();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The listener only reacts to changes, so the current state is checked here for the case
        // where the app is already in the background.
        if (foreground.isBackground()) {
            super.setServiceForeground(true);
        }
        if (foregroundListener == null) {
            foregroundListener = new AppForegroundListener();
            foreground.addListener(foregroundListener);
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String url = bundle.getString("EXTRA_UPLOAD_PATH");
        Timber.i("OnHandleIntent " + url);

        // A missing flag reads as false, so a plain intent takes the first-attempt path.
        boolean isRetry = bundle.getBoolean(EXTRA_IS_RETRY, false);

        String messageId = bundle.getString(EXTRA_MESSAGE_ID);
        String senderId = bundle.getString(EXTRA_USER_ID);
        String senderAlias = bundle.getString(EXTRA_ALIAS);
        String senderName = bundle.getString(EXTRA_NAME);

        // This is the same check as in the job service: message id, URL, sender id, and at least
        // one of alias or name.
        if (TextUtils.isEmpty(messageId) ||
                TextUtils.isEmpty(url) ||
                TextUtils.isEmpty(senderId) ||
                (TextUtils.isEmpty(senderAlias) && TextUtils.isEmpty(senderName))) {
            return;
        }

        Message message = Message.getMessage(this, messageId);
        // The chains run asynchronously, so onHandleIntent returns before they finish; with no
        // executor given, their continuations and listeners run on the main thread.
        if (!isRetry) {
            Attachment.setAttachmentUrlSync(this, message.getAttachment().getId(), url)
                    .continueWithTask(task -> {
                        if (task.getException() != null) {
                            return Tasks.forException(task.getException());
                        }
                        return firebaseChatManager.addMessageToFirebase(this, message.getConversationId(), message.getId());
                    }).continueWithTask(task -> {
                if (task.getException() != null) {
                    return Tasks.forException(task.getException());
                }
                return Message.setMessageStatus(this, message.getId(), Message.SYNCED);
            }).continueWithTask(task -> {
                if (task.getException() != null) {
                    return Tasks.forException(task.getException());
                }
                return Conversation.updateConversationWithMessage(this, message.getConversationId(), message.getId());
            }).continueWithTask(task -> {
                if (task.getException() != null) {
                    return Tasks.forException(task.getException());
                }
                return AttachmentData.setAttachmentDataStatus(this, message.getAttachment().getId(), AttachmentData.COMPLETED);
            }).addOnCompleteListener(task -> {
                // A failure only posts a toast event; this service does not reschedule the work
                // itself.
                if (task.getException() != null) {
                    EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                }
            });
        } else {
            //retry method. Avoid inserting the message twice on firebase. The new upload's URL
            // is stored first, as on a first attempt: an earlier failed upload left none.
            Attachment.setAttachmentUrlSync(this, message.getAttachment().getId(), url)
                    .continueWithTask(task -> {
                        if (task.getException() != null) {
                            return Tasks.forException(task.getException());
                        }
                        return firebaseChatManager.getMessageFromConversation(message.getId(), message.getConversationId());
                    })
                    .continueWithTask(task -> {
                        if (task.getException() != null) {
                            return Tasks.forException(task.getException());
                        }

                        // A non-null result means the message already exists in that conversation
                        // on Firebase. The add is then skipped, and an empty success result
                        // carries the chain on to the SYNCED step.
                        if (task.getResult() != null) {
                            return Tasks.forResult(null);
                        }

                        return firebaseChatManager.addMessageToFirebase(this, message.getConversationId(), message.getId());
                    }).continueWithTask(task -> {
                        if (task.getException() != null) {
                            return Tasks.forException(task.getException());
                        }
                        return Message.setMessageStatus(this, message.getId(), Message.SYNCED);
                    }
            ).continueWithTask(task -> {
                if (task.getException() != null) {
                    return Tasks.forException(task.getException());
                }
                return Conversation.updateConversationWithMessage(this, message.getConversationId(), message.getId());
            }).continueWithTask(task -> {
                if (task.getException() != null) {
                    return Tasks.forException(task.getException());
                }
                return AttachmentData.setAttachmentDataStatus(this, message.getAttachment().getId(), AttachmentData.COMPLETED);
            }).addOnCompleteListener(task -> {
                if (task.getException() != null) {
                    EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (foregroundListener != null) {
            // Unregistering stops later foreground changes from calling into a destroyed service.
            Foreground.get(getApplication()).removeListener(foregroundListener);
            foregroundListener = null;
        }
        super.onDestroy();
    }

    /**
     * Takes the service out of foreground mode when the app becomes visible and puts it back when
     * the app goes to the background; the qualified super call reaches ForegroundIntentService's
     * method from this inner class.
     */
    private class AppForegroundListener implements Foreground.Listener {
        @Override
        public void onBecameForeground() {
            AttachmentUploadService.super.setServiceForeground(false);
        }

        @Override
        public void onBecameBackground() {
            AttachmentUploadService.super.setServiceForeground(true);
        }
    }
}
