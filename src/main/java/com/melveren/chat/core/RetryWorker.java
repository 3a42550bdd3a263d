/*
 * Background WorkManager job that resends each message returned by Message.getUnsyncMessages,
 * making one ConversationManager.resendMessage call per message. The resend tasks are joined with
 * Tasks.whenAll, but the worker returns success as soon as they are started, so the result never
 * reflects whether any resend failed.
 */
package com.melveren.chat.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.persistence.Message;

import java.util.ArrayList;
import java.util.List;

public class RetryWorker extends Worker {

    /**
     * Keys for passing a conversation id or message id in the worker's input Data.
     */
    public final static String EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID";
    public final static String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

    public RetryWorker(        @NonNull  Context context,
                               @NonNull  WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Data inputData = getInputData();
        return work();
    }

    private ListenableWorker.Result work() {
        final ConversationManager conversationManager = new ConversationManager();
        final List<Task<?>> tasks = new ArrayList<>();
        for (Message message : Message.getUnsyncMessages(getApplicationContext())) {
            tasks.add(conversationManager.resendMessage(getApplicationContext(), message.getId()));
        }
        // The completion listener does nothing, and the worker does not block on the combined
        // task.
        Tasks.whenAll(tasks).addOnCompleteListener(task -> {
        });
        return ListenableWorker.Result.success(new Data.Builder().build());
    }
}
