/*
 * Keeps the local Realm store of conversations, participants and messages in step with Firebase,
 * and sends messages. Remote reads and writes go through a shared FirebaseChatManager, and the
 * results are written in async Realm transactions. Steps are chained as Google Play Tasks, and
 * each continuation passes an upstream exception straight through. Member sync starts one lookup
 * per member as a jdeferred promise and joins them before a single write. Sending stores the
 * message locally, pushes it, marks it synced, then queues a WorkManager RetryWorker.
 */
package com.melveren.chat.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.Gson;
import com.melveren.androidarsenal.exceptions.FirebaseDatabaseException;
import com.melveren.chat.core.RetryWorker;
import com.melveren.chat.interfaces.IFirebase;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.ConversationMember;
import com.melveren.chat.persistence.ConversationStream;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.persistence.Participant;
import com.melveren.chat.util.ChatPreferenceUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Holds no Realm handle between calls: each method opens one and closes it through
 * try-with-resources right after queuing its async transaction.
 */
public class ConversationManager {

    /**
     * Serves every remote conversation, participant, unread and typing call; it is created once in
     * the constructor and shared by all instance methods.
     */
    private FirebaseChatManager firebaseChatManager;

    public ConversationManager() {
        firebaseChatManager = new FirebaseChatManager();
    }

    /**
     * The conversation is created remotely, read back by uuid, and then stored locally. If
     * creation or the read fails, onError is called with null.
     */
    public void createNewConversation(final Context context, final String uuid, final String title, final String description,
                                      final String pictureUrl, final int type, final String firebaseuserId, final List<String> conversationMembers,
                                      final List<Participant> participants, final IFirebase iFirebase) {
        // The continuation returns a creation error unchanged, so getConversation runs only after
        // a successful create.
        firebaseChatManager.createConversation(context, uuid, title, description, pictureUrl, type, firebaseuserId, conversationMembers)
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }
                    return firebaseChatManager.getConversation(uuid);
                }).addOnCompleteListener(task -> {
            // On success the conversation read back from the server is saved with the given
            // participants; with a null iFirebase, a failure is not reported anywhere.
            if (task.isSuccessful()) {
                saveNewConversation(context, task.getResult(), firebaseuserId, participants, iFirebase);
            } else if (iFirebase != null) {
                iFirebase.onError(null);
            }
        });
    }

    /**
     * Reconciles local conversations with a snapshot whose children are keyed by conversation id
     * and hold ConversationStream values; the task resolves when the local transaction commits.
     */
    public Task<Boolean> syncConversations(final Context context, final String firebaseUserId, DataSnapshot dataSnapshot) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                // Sized from the child count so that each child fills one slot in iteration order.
                String[] ids = new String[(int)dataSnapshot.getChildrenCount()];
                int i = 0;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String id = snapshot.getKey();
                    ConversationStream conversationStream = snapshot.getValue(ConversationStream.class);
                    // Refreshes only when no local row has both this id and the same lastUpdate;
                    // for example, local lastUpdate 100 against a stream value of 120 gives a
                    // count of 0, so it refreshes.
                    if (realm1.where(Conversation.class).equalTo("id", id).equalTo("lastUpdate", conversationStream.getLastUpdated()).count() == 0) {
                        // The returned task is not chained, so the outer task can resolve before
                        // this refresh ends; limit 50 is non-zero, so fetchMessages does not call
                        // inverseSync.
                        updateConversation(context, id, conversationStream, firebaseUserId, 50);
                    }

                    ids[i] = id;
                    i++;
                }

                RealmResults<Conversation> conversations = null;
                // Local conversations whose id is absent from the snapshot are deleted; with zero
                // children the else branch selects every local conversation, so an empty snapshot
                // removes all of them.
                if (ids.length > 0) conversations = realm1.where(Conversation.class).not().in("id", ids).findAll();
                else conversations = realm1.where(Conversation.class).findAll();

                if (conversations != null && !conversations.isEmpty()) {
                    conversations.deleteAllFromRealm();
                }
            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Decides whether one incoming stream update calls for a full refresh through
     * updateConversation.
     */
    public void addOrUpdateConversation(final Context context, final String firebaseUserId, String id, ConversationStream conversationStream) {
        Conversation conversation = Conversation.getConversation(context, id);
        // A conversation missing locally, or never stamped (lastUpdate 0), is always refreshed.
        if (conversation == null || conversation.getLastUpdate() == 0) {
            updateConversation(context, id, conversationStream, firebaseUserId, 1000);
            return;
        }

        long conversationStreamLastUpdated = conversationStream.getLastUpdated();
        int conversationStreamUnreadCount = conversationStream.getUnreadCount();
        // Example: local lastUpdate 100 and unread 3, stream lastUpdated 100 and unread 0, gives
        // hasNewMessage false and hasReadSomeMessage true, so it still refreshes; when both values
        // match, nothing happens.
        boolean hasNewMessage = conversation.getLastUpdate() != 0 && conversation.getLastUpdate() != conversationStreamLastUpdated;
        boolean hasReadSomeMessage = conversation.getUnreadMessages() != conversationStreamUnreadCount;
        if (hasNewMessage || hasReadSomeMessage) {
            updateConversation(context, id, conversationStream, firebaseUserId, 1000);
        }
    }

    /**
     * Reads the conversation, then saveConversation applies the stream fields, syncs members and
     * fetches messages; an error from any step fails the returned task.
     */
    public Task<Boolean> updateConversation(final Context context, final String conversationId, final ConversationStream conversationStream, final String firebaseUserId, final int limit) {
        return firebaseChatManager.getConversation(conversationId)
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    return saveConversation(context, task.getResult(), conversationStream, firebaseUserId, limit);
                });
    }

    /**
     * Reads through getConversationBg and then only syncs members through syncMembersBg; the
     * stream's fields are not applied and no messages are fetched.
     */
    public Task<Boolean> updateConversationBg(final Context context, final String conversationId, final ConversationStream conversationStream, final String firebaseUserId, final int limit) {
        return firebaseChatManager.getConversationBg(conversationId)
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    return syncMembersBg(context, firebaseUserId, task.getResult(), task.getResult().getMembers());
                });
    }

    /**
     * Soft delete: the row stays with deleted set to true, and saveConversation clears the flag
     * when a stream arrives for it; an unknown id does nothing.
     */
    public void deleteConversation(Context context, String conversationId) {
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                Conversation conversation = realm1.where(Conversation.class).equalTo("id", conversationId).findFirst();
                if (conversation != null)
                    conversation.setDeleted(true);
            });
        }
    }

    /**
     * This method and the next two delegate straight to FirebaseChatManager and change no local
     * state.
     */
    public Task<Void> clearUnreadCount(final String conversationId, final String userId) {
        return firebaseChatManager.clearUnreadCount(conversationId, userId);
    }

    public Task<Void> updateLastRead(final String conversationId, final String userId) {
        return firebaseChatManager.setLastReadUpdated(conversationId, userId);
    }

    public Task<Void> updateTyping(final String conversationId, final String participantId, boolean isWriting) {
        return firebaseChatManager.setTyping(conversationId, participantId, isWriting);
    }

    /**
     * Reads remote messages from the latest stored timestamp onward, stores them, and resolves
     * after the local write, or after inverseSync when limit is 0.
     */
    public Task<Boolean> fetchMessages(final Context context, final String conversationId, final String currentUserId, final int limit) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        // Ordered by timestamp with at most the last 1000 children; the limit parameter does not
        // change the query size.
        Query query = FirebaseDatabase.getInstance().getReference().child("messages").child(conversationId).limitToLast(1000).orderByChild("timestamp");
        Message message = Message.getLatestMessage(context, conversationId);
        if(message != null) {
            // startAt is inclusive, so the latest stored message comes back again along with newer
            // ones.
            query = query.startAt(message.getTimestamp());
        }
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Filled inside the async transaction and read only in its success callback, after
                // every message has been written.
                String[] ids = new String[(int)dataSnapshot.getChildrenCount()];
                try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
                    realm.executeTransactionAsync(realm1 -> {
                        int i = 0;
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Message message = snapshot.getValue(Message.class);

                            // Service messages are stored as received. Others are marked SYNCED
                            // and treated as mine unless they name a different participant:
                            // participantId "u2" with currentUserId "u1" gives false, while an
                            // empty participantId gives true.
                            if (!message.getIsService()) {
                                message.setStatus(Message.SYNCED);
                                message.setIsMine(true);
                                if(!TextUtils.isEmpty(message.getParticipantId()) && !message.getParticipantId().equals(currentUserId)) {
                                    message.setIsMine(false);
                                }
                            }

                            ids[i] = message.getId();
                            i++;

                            Message.addMessage(realm1, message);
                            // Only audio, media, video and photo attachments get a local
                            // AttachmentData record, and only when none exists yet for that
                            // attachment id.
                            if(message.getAttachment() != null
                                    && (message.getAttachment().getType().equals("audio")
                                        || message.getAttachment().getType().equals("media")
                                        || message.getAttachment().getType().equals("video")
                                        || message.getAttachment().getType().equals("photo"))) {
                                if(AttachmentData.getAttachmentData(context, message.getAttachment().getId()) == null) {
                                    AttachmentData attachmentData = new AttachmentData();
                                    attachmentData.setAttachmentId(message.getAttachment().getId());
                                    attachmentData.setStatus(AttachmentData.ERROR);
                                    AttachmentData.addAttachmentData(realm1,
                                            message.getAttachment().getId(), null, null);
                                }
                            }
                        }
                    }, () -> {
                        // Only limit 0 passes the fetched ids to Message.inverseSync; the callers
                        // in this class pass 50 or 1000, so they resolve directly.
                        if (limit == 0) {
                            Message.inverseSync(context, ids, conversationId)
                                    .addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {
                                            taskCompletionSource.setResult(true);
                                        } else {
                                            taskCompletionSource.setException(task.getException());
                                        }
                                    });
                        } else {
                            taskCompletionSource.setResult(true);
                        }
                    }, error -> taskCompletionSource.setException(new Exception(error)));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read fails the task with the database error wrapped.
                taskCompletionSource.setException(new FirebaseDatabaseException(databaseError));
            }
        });

        return taskCompletionSource.getTask();
    }

    /**
     * Stores the new conversation and its other participants, then reports the conversation id
     * through iFirebase.
     */
    private void saveNewConversation(final Context context, final Conversation conversation, final String firebaseUserId, List<Participant> participants, final IFirebase iFirebase) {
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                for (Participant participant : participants) {
                    // The current user is never stored as a participant of their own conversation.
                    if (participant.getFirebaseId().equals(firebaseUserId)) continue;
                    realm1.copyToRealmOrUpdate(participant);
                    // Each other participant with a picture overwrites the conversation picture,
                    // so the last one in list order wins; the conversation is copied inside the
                    // loop, so it is written only when at least one other participant exists.
                    if (!TextUtils.isEmpty(participant.getPictureUrl())) conversation.setPicture(participant.getPictureUrl());
                    realm1.copyToRealmOrUpdate(conversation);
                }
            }, () -> {
                // Runs after the transaction commits; a transaction error is reported as
                // onError(null).
                if (iFirebase != null) iFirebase.onSuccess(conversation.getId());
            }, error -> {
                if (iFirebase != null) iFirebase.onError(null);
            });
        }
    }

    /**
     * Stream fields are applied to the in-memory conversation, which syncMembers copies into Realm
     * when it stores fetched participants; a null stream leaves the fetched values as they are.
     */
    private Task<Boolean> saveConversation(final Context context, Conversation conversation, final ConversationStream conversationStream, final String firebaseUserId, int limit) {
        if (conversationStream != null) {
            conversation.setLeaved(conversationStream.isLeaved());
            conversation.setUnreadMessages(conversationStream.getUnreadCount());
            conversation.setLastUpdate(conversationStream.getLastUpdated());
            // A stream arriving again undoes a soft delete made by deleteConversation.
            conversation.setDeleted(false);
        }

        return syncMembers(context, firebaseUserId, conversation, conversation.getMembers())
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    // Messages are fetched only after member sync has succeeded.
                    return fetchMessages(context, conversation.getId(), firebaseUserId, limit);
                });
    }

    /**
     * Follows the same flow as syncMembers, except that each participant lookup goes through the
     * getParticipantBg callable function.
     */
    private Task<Boolean> syncMembersBg(final Context context, final String firebaseUserId, final Conversation conversation, final HashMap<String, ConversationMember> members) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                // Deletes stored participants of this conversation whose firebaseId is no longer a
                // member key, leaving the current user alone: stored u1 (current), u2 and u3 with
                // members {u1, u2} deletes only u3.
                RealmResults<Participant> participantsNotMembers = Participant.getParticipantsInConversation(realm1, conversation.getId());
                if (participantsNotMembers != null) {
                    for (Participant participant : participantsNotMembers) {
                        if (participant.getFirebaseId().equals(firebaseUserId)) continue;
                        boolean exists = false;
                        for (String memberId : members.keySet()) {
                            if (participant.getFirebaseId().equals(memberId)) {
                                exists = true;
                                break;
                            }
                        }

                        if (!exists) {
                            if (!participant.isManaged()) participant = realm.copyToRealmOrUpdate(participant);
                            participant.deleteFromRealm();
                        }
                    }
                }
            }, () -> {
                // Runs after the removals commit; one deferred is started per member other than
                // the current user.
                List<Promise<Participant, Throwable, Void>> promises = new ArrayList<>();
                for (String uuid : members.keySet()) {
                    if (uuid.equals(firebaseUserId)) continue;
                    DeferredObject<Participant, Throwable, Void> deferred = new DeferredObject<>();
                    getParticipantDeferredBg(deferred, uuid, conversation.getId());
                    promises.add(deferred.promise());
                }

                final Promise[] pa = promises.toArray(new Promise[promises.size()]);
                // When the current user is the only member, there is nothing to fetch and the task
                // resolves at once.
                if (pa.length == 0) {
                    taskCompletionSource.setResult(true);
                    return;
                }
                // The joined promise gives resolved results only when every lookup succeeded; a
                // rejection leaves resolved null and fails the task.
                AlwaysCallback<MultipleResults, OneReject> callback = (state, resolved, rejected) -> {
                    if (resolved != null) {
                        try (Realm realm1 = RealmChatManager.getInstance(context).getRealm()) {
                            realm1.executeTransactionAsync(realm2 -> {
                                for (OneResult oneResult : resolved) {
                                    Participant participant = (Participant) oneResult.getResult();
                                    participant.setConversationId(conversation.getId());
                                    realm2.copyToRealmOrUpdate(participant);
                                    // A conversation without a picture takes the first resolved
                                    // participant's picture URL; the conversation is rewritten
                                    // after each participant.
                                    if (conversation.getPicture() == null) conversation.setPicture(participant.getPictureUrl());
                                    realm2.copyToRealmOrUpdate(conversation);
                                }
                            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
                        }
                    } else {
                        taskCompletionSource.setException(new Exception("boh"));
                    }
                };

                // The callback runs once all promises resolve or the first one rejects.
                new AndroidDeferredManager().when(pa).always(callback);
            });
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Prunes local participants who are no longer members, fetches the remaining members through
     * FirebaseChatManager, and stores them with the conversation; the task resolves after that
     * final write.
     */
    private Task<Boolean> syncMembers(final Context context, final String firebaseUserId, final Conversation conversation, final HashMap<String, ConversationMember> members) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                RealmResults<Participant> participantsNotMembers = Participant.getParticipantsInConversation(realm1, conversation.getId());
                if (participantsNotMembers != null) {
                    for (Participant participant : participantsNotMembers) {
                        // The current user's own row is kept even though they are also a member
                        // key.
                        if (participant.getFirebaseId().equals(firebaseUserId)) continue;
                        boolean exists = false;
                        for (String memberId : members.keySet()) {
                            if (participant.getFirebaseId().equals(memberId)) {
                                exists = true;
                                break;
                            }
                        }

                        if (!exists) {
                            if (!participant.isManaged()) participant = realm.copyToRealmOrUpdate(participant);
                            participant.deleteFromRealm();
                        }
                    }
                }
            }, () -> {
                List<Promise<Participant, Throwable, Void>> promiseList = new ArrayList<>();
                for (String uuid : members.keySet()) {
                    if (uuid.equals(firebaseUserId)) continue;
                    DeferredObject<Participant, Throwable, Void> deferred = new DeferredObject<>();
                    getParticipantDeferred(deferred, uuid, conversation.getId());
                    promiseList.add(deferred.promise());
                }

                final Promise[] pa = promiseList.toArray(new Promise[promiseList.size()]);
                // An empty promise array would give the join nothing to wait on, so this case
                // resolves directly.
                if (pa.length == 0) {
                    taskCompletionSource.setResult(true);
                    return;
                }
                AlwaysCallback<MultipleResults, OneReject> callback = (state, resolved, rejected) -> {
                    if (resolved != null) {
                        try (Realm realm1 = RealmChatManager.getInstance(context).getRealm()) {
                            realm1.executeTransactionAsync(realm2 -> {
                                for (OneResult oneResult : resolved) {
                                    Participant participant = (Participant) oneResult.getResult();
                                    participant.setConversationId(conversation.getId());
                                    realm2.copyToRealmOrUpdate(participant);
                                    if (conversation.getPicture() == null) conversation.setPicture(participant.getPictureUrl());
                                    realm2.copyToRealmOrUpdate(conversation);
                                }
                            }, () -> taskCompletionSource.setResult(true), error -> taskCompletionSource.setException(new Exception(error)));
                        }
                    } else {
                        // Any failed or missing participant fails the whole sync, so
                        // saveConversation skips fetchMessages.
                        taskCompletionSource.setException(new Exception("boh"));
                    }
                };

                new AndroidDeferredManager().when(pa).always(callback);
            });
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Turns a remote participant into a conversation-scoped row; a failed read or a null result
     * rejects, and that fails the member sync.
     */
    private void getParticipantDeferred(final DeferredObject<Participant, Throwable, Void> deferred, String uuid, String conversationId) {
        firebaseChatManager.getParticipant(uuid)
                .addOnCompleteListener(task -> {
                    if (task.getException() != null) {
                        deferred.reject(task.getException());
                        return;
                    }

                    Participant participant = task.getResult();
                    if (participant == null) {
                        deferred.reject(null);
                        return;
                    }

                    // The remote id moves to userId, and the row id combines conversation and
                    // member, so one user gets a separate row per conversation: conversation "c1"
                    // and uuid "u2" give "[c1][u2]".
                    participant.setUserId(participant.getId());
                    participant.setId("[" + conversationId + "][" + uuid + "]");
                    participant.setFirebaseId(uuid);
                    deferred.resolve(participant);
                });
    }

    private void getParticipantDeferredBg(final DeferredObject<Participant, Throwable, Void> deferred, String uuid, String conversationId) {
        // The callable receives the member uuid under the participantId key.
        HashMap data = new HashMap();
        data.put("participantId", uuid);
        FirebaseFunctions.getInstance()
                .getHttpsCallable("getParticipantBg")
                .call(data)
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        deferred.reject(task.getException());
                        return;
                    }

                    // The callable result is generic map data; serializing it to JSON and parsing
                    // it back maps fields onto Participant by name.
                    Gson gson = new Gson();
                    String str = gson.toJson(task.getResult().getData());
                    Participant participant = gson.fromJson(str, Participant.class);
                    // Same re-keying as getParticipantDeferred, so rows from either path share one
                    // id scheme.
                    participant.setUserId(participant.getId());
                    participant.setId("[" + conversationId + "][" + uuid + "]");
                    participant.setFirebaseId(uuid);
                    deferred.resolve(participant);
                });
    }

    /**
     * Builds a display title from the locally stored participants of the conversation.
     */
    public static String getConversationName(final Context context, Conversation conversation) {
        List<Participant> participants = Participant.getParticipantsInConversation(context, conversation.getId());
        // With no participants the title is a single space, not the stored name.
        if (participants.isEmpty()) return " ";
        String finalTitle = conversation.getName();
        // Only a lone participant replaces the conversation name. First "Ann" and last "Lee" with
        // no alias give "Ann Lee"; alias "Annie" gives "Annie"; a missing first or last name
        // without an alias keeps the stored name.
        if (participants.size() == 1) {
            Participant participant = participants.get(0);
            if (participant != null) {
                finalTitle = !TextUtils.isEmpty(participant.getFirstName()) && !TextUtils.isEmpty(participant.getLastName()) ? participant.getFirstName() + " " + participant.getLastName() : finalTitle;
                finalTitle = !TextUtils.isEmpty(participant.getAlias()) ? participant.getAlias() : finalTitle;
            }
        }

        return finalTitle;
    }

    /**
     * Gives the same id whichever side starts by putting the lexically smaller id first: ("bob",
     * "alice") and ("alice", "bob") both give "alice___bob".
     */
    public static String generateConversationId(String from, String to) {
        String conversationId = from + "___" + to;
        if (from.compareTo(to) > 0) conversationId = to + "___" + from;
        return conversationId;
    }

    /**
     * Each step runs only after the previous one succeeded; the first exception skips every later
     * step and fails the returned task.
     */
    public Task<Boolean> sendMessage(final Context context, Attachment attachment, final String uuid, final String text, final String conversationId, final String firebaseUserId, String alias, String fullName, boolean isPrivate) {
        // Text made only of whitespace is rejected before anything is stored.
        final String trimmedText = text.trim();
        if (TextUtils.isEmpty(trimmedText)) return Tasks.forException(new Exception("no text"));
        // The timestamp is shifted by the stored time delta, so it can differ from the raw device
        // clock.
        final long timestamp = getNowTimestamp(context);
        // Stored locally first with PROGRESS status. The sender name is the alias when it is
        // non-empty, otherwise the full name: alias "" and fullName "Ann Lee" give "Ann Lee".
        return Message.add(context, uuid, conversationId, firebaseUserId, TextUtils.isEmpty(alias) ? fullName : alias, trimmedText, true, false, Message.PROGRESS, timestamp, isPrivate, attachment)
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    return Conversation.updateConversationWithMessage(context, conversationId, uuid);
                })
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    // If this push fails, the local message keeps its PROGRESS status, because the
                    // SYNCED step is skipped.
                    return firebaseChatManager.addMessageToFirebase(context, conversationId, uuid);
                })
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    // The message is marked SYNCED only after the push has succeeded.
                    return Message.setMessageStatus(context, uuid, Message.SYNCED);
                })
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    // Retry work is queued only after a fully successful send.
                    return createRetryWork(conversationId, uuid);
                });

    }
    
    /**
     * Pushes an already stored message again; unlike sendMessage, the push comes before the
     * conversation update.
     */
    public Task<Boolean> resendMessage(final Context context, final String messageId) {
        final Message message = Message.getMessage(context, messageId);
        final String conversationId = message.getConversationId();
        return firebaseChatManager.addMessageToFirebase(context, conversationId, messageId)
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    return Conversation.updateConversationWithMessage(context, conversationId, messageId);
                })
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    return Message.setMessageStatus(context, messageId, Message.SYNCED);
                })
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }

                    return createRetryWork(conversationId, messageId);
                });
    }

    /**
     * Queues a one-time RetryWorker that carries both ids under the EXTRA_ keys and runs once the
     * network is connected.
     */
    private Task<Boolean> createRetryWork(String conversationId, String messageId) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        Data data = new Data.Builder()
                .putString("EXTRA_CONVERSATION_ID", conversationId)
                .putString("EXTRA_MESSAGE_ID", messageId)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Tagged with the conversation id, so work for one conversation can be looked up or
        // cancelled by tag.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RetryWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(conversationId)
                .build();

        // Unique work under a fixed name with REPLACE: each call replaces a request still pending
        // under that name, so at most one waits.
        WorkManager.getInstance().enqueueUniqueWork("Periodic retry work", ExistingWorkPolicy.REPLACE, request);
        // Resolves at once; it does not wait for the worker to run.
        taskCompletionSource.setResult(true);
        return taskCompletionSource.getTask();
    }

    /**
     * Runs RetryWorker every 15 minutes, WorkManager's minimum periodic interval, and only while
     * the device is connected and charging; REPLACE swaps any existing schedule under this name.
     */
    public static void createPeriodicRetryWork() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(true)
                .build();

        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RetryWorker.class, 15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance().enqueueUniquePeriodicWork("Periodic retry work", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /**
     * The delta is in whole seconds, as tick() stores it. For example, a delta of 2 adds 2000 ms
     * to the current UTC millis.
     */
    public static long getNowTimestamp(final Context context) {
        // Stored as a float, so fractions of a second count: 0.25 adds 250 ms and -1.5 subtracts
        // 1500 ms after the cast to long.
        float timeDelta = ChatPreferenceUtils.getInstance(context).getTimeDelta();
        return DateTime.now(DateTimeZone.UTC).getMillis() + (long)(timeDelta * 1000);
    }
}
