/*
 * Reads and writes a chat data tree in Firebase Realtime Database. Its top-level nodes are
 * participants, participant-maps, conversations and messages, keyed by participant, conversation
 * and message ids. Most methods build a path from the key constants, perform one read or write,
 * and return the outcome as a Play services Task. Single-value listeners are turned into tasks
 * through TaskCompletionSource so that callers can chain them with continueWithTask.
 * participant-maps links an auth uid to a participant id: addIdsToParticipant writes that link and
 * getIdFromIds reads it. Presence and clock-skew measurement write server-generated timestamps
 * rather than device time.
 */
package com.melveren.chat.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.Gson;
import com.melveren.androidarsenal.exceptions.FirebaseDatabaseException;
import com.melveren.chat.interfaces.IFirebase;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.ConversationMember;
import com.melveren.chat.persistence.ConversationStream;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.persistence.Participant;
import com.melveren.chat.util.ChatPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Seconds;

import timber.log.Timber;

public class FirebaseChatManager {
    /**
     * Child key names used to build database paths; they must match the keys already stored in the
     * tree, since changing one moves where data is read and written.
     */
    public static final String PARTICIPANTS = "participants";
    public static final String PARTICIPANTS_NAME = "name";
    public static final String PARTICIPANTS_ALIAS = "alias";
    public static final String PARTICIPANTS_PICTURE_URL = "pictureUrl";
    public static final String PARTICIPANTS_MAPS = "participant-maps";
    public static final String PARTICIPANTS_MAPS_IDS = "ids";
    public static final String PARTICIPANTS_STATUS = "status";
    public static final String PARTICIPANTS_PLAYER_ID = "playerId";
    public static final String PARTICIPANTS_FIREBASE_TOKEN = "token";
    public static final String CONVERSATIONS = "conversations";
    public static final String CONVERSATIONS_LATESTMESSAGE = "latestmessage";
    public static final String CONVERSATIONS_LATESTTIMESTAMP = "latesttimestamp";
    public static final String CONVERSATIONS_MEMBERS = "members";
    public static final String CONVERSATIONS_LATEST_PARTICIPANT_ID = "latestParticipantId";
    public static final String CONVERSATIONS_LATESTMESSAGE_ID = "latestMessageId";
    public static final String MESSAGES = "messages";

    public FirebaseChatManager() {
    }

    /**
     * Marks userId online and arranges for it to be marked offline when the connection drops. This
     * only happens once the participant record has loaded and carries a non-empty token; otherwise
     * nothing is written.
     */
    public static void startPresence(final String userId) {
        final DatabaseReference currentUserRef = FirebaseDatabase.getInstance().getReference().child(PARTICIPANTS).child(userId);

        // ".info/connected" is a client-side Firebase node that becomes true each time the client
        // connects to the server and false when it disconnects.
        DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference().child(".info/connected");

        FirebaseChatManager firebaseManager = new FirebaseChatManager();

        firebaseManager.getParticipant(userId).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Participant participant = task.getResult();
                if (participant != null && !TextUtils.isEmpty(participant.getToken())) {
                    // The listener stays attached, so this block runs again on every reconnect.
                    // Re-registering the onDisconnect write each time is needed because the server
                    // discards it once it has fired.
                    connectedRef.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            Boolean connected = snapshot.getValue(Boolean.class);
                            if (connected != null && connected) {
                                HashMap<String, Object> update = new HashMap<>();
                                update.put("online", false);
                                // Registered before the online flag is set, so a connection that
                                // drops right afterwards still leaves online at false on the
                                // server.
                                currentUserRef.onDisconnect()
                                        .updateChildren(update);

                                HashMap<String, Object> statusMap = new HashMap<>();
                                statusMap.put("online", true);
                                // ServerValue.TIMESTAMP is replaced by the server with its own
                                // epoch milliseconds at write time.
                                statusMap.put("lastaccess", ServerValue.TIMESTAMP);
                                currentUserRef.updateChildren(statusMap);

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            Timber.e("DatabaseError:" + error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Measures how far the device clock is from the server clock and stores the difference in
     * whole seconds through ChatPreferenceUtils. It writes a server timestamp into the signed-in
     * user's participant node, reads the node back, and compares it with the local UTC time taken
     * before the write. For example, a local start of T and a stored server time of T plus 5
     * seconds give a delta of 5, while a device running 3 seconds ahead gives about -3. Fails at
     * once when no user is signed in.
     */
    public Task<Void> tick(Context context) {
        final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return Tasks.forException(new Exception("No logged user"));
        }

        DateTime startDt = DateTime.now(DateTimeZone.UTC);
        // Order matters: getParticipant runs only after updateUserTick has completed, so the read
        // sees the newly written time value; a failed write skips the read and fails the chain.
        updateUserTick().continueWithTask(task -> {
            if (task.getException() != null) {
                return Tasks.forException(task.getException());
            }
            return getParticipant(FirebaseAuth.getInstance().getCurrentUser().getUid());
        }).addOnCompleteListener(task -> {
            if (task.getException() != null) {
                taskCompletionSource.setException(task.getException());
                return;
            }
            // A round trip longer than 59 seconds would inflate the measured delta, so the whole
            // measurement is repeated and its outcome becomes the outcome of this task.
            if (Seconds.secondsBetween(startDt, DateTime.now(DateTimeZone.UTC)).getSeconds() > 59) {
                tick(context).addOnCompleteListener(retry -> {
                    if (retry.getException() != null) {
                        taskCompletionSource.setException(retry.getException());
                    } else {
                        taskCompletionSource.setResult(null);
                    }
                });
                return;
            }

            Participant participant = task.getResult();
            // Converted with the DateTime object constructor, which takes epoch milliseconds, and
            // compared against the local start time.
            DateTime dateTime = new DateTime(participant.getTime());

            Seconds seconds = Seconds.secondsBetween(startDt, dateTime);

            ChatPreferenceUtils.getInstance(context).setTimeDelta(seconds.getSeconds());

            taskCompletionSource.setResult(null);

        });
        return taskCompletionSource.getTask();

    }

    /**
     * Writes only the "time" child of the signed-in user's participant node; updateChildren
     * merges, so other fields are left untouched, and the server fills in its own clock value.
     */
    public Task<Void> updateUserTick() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("time", ServerValue.TIMESTAMP);
        DateTime dt = DateTime.now(DateTimeZone.UTC);
        return FirebaseDatabase.getInstance().getReference().child(PARTICIPANTS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(map);
    }

    /**
     * Estimates the current server time in milliseconds by adding the offset Firebase keeps at
     * ".info/serverTimeOffset" to the device clock. For example, a device clock of 1,000,000 and
     * an offset of -250 give 999,750. The value is read once rather than kept under a listener.
     */
    public Task<Double> getServerOffsetTimestamp() {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<Double>();
        FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                double offset = snapshot.getValue(Double.class);
                double estimatedServerTimeMs = System.currentTimeMillis() + offset;
                Timber.v(offset + " timestamp " + estimatedServerTimeMs);
                taskCompletionSource.setResult(estimatedServerTimeMs);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                taskCompletionSource.setException(new FirebaseDatabaseException(error));
            }
        });
        return taskCompletionSource.getTask();
    }

    /**
     * Get conversation data through the getConversationBg cloud function
     *
     * @param conversationId conversation id to retrieve
     */
    public Task<Conversation> getConversationBg(String conversationId) {
        // Sends the id to the callable function and resolves with its result; any failure of the
        // call, including an error raised by the function, is passed through unchanged.
        TaskCompletionSource<Conversation> taskCompletionSource = new TaskCompletionSource<>();
        Map<String, Object> data = new HashMap<>();
        data.put("conversationId", conversationId);

        FirebaseFunctions.getInstance()
                .getHttpsCallable("getConversationBg")
                .call(data)
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        taskCompletionSource.setException(task.getException());
                        return;
                    }
                    Gson gson = new Gson();
                    // The callable result arrives as plain maps and lists, so it is serialized to
                    // JSON and parsed back with Gson to fill the Conversation fields.
                    taskCompletionSource.setResult(gson.fromJson(gson.toJson(task.getResult().getData()), Conversation.class));
                });
        return taskCompletionSource.getTask();

    }

    /**
     * Get conversation data from the database
     *
     * @param conversationId conversation id to retrieve
     */
    public Task<Conversation> getConversation(String conversationId) {
        // Single read of conversations/{id}; a missing node resolves with null rather than
        // failing.
        TaskCompletionSource<Conversation> taskCompletionSource = new TaskCompletionSource<>();
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Conversation conversation = snapshot.getValue(Conversation.class);
                taskCompletionSource.setResult(conversation);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                taskCompletionSource.setException(new FirebaseDatabaseException(error));
            }
        };

        FirebaseDatabase.getInstance()
                .getReference()
                .child(CONVERSATIONS)
                .child(conversationId)
                .addListenerForSingleValueEvent(listener);
        return taskCompletionSource.getTask();
    }

    /**
     * Returns the raw snapshot of the user's conversations node, whose child keys are conversation
     * ids and whose values are whatever addParticipantToConversation or the update methods below
     * have written there.
     */
    public Task<DataSnapshot> getMyConversationsData(String userId) {
        TaskCompletionSource<DataSnapshot> taskCompletionSource = new TaskCompletionSource<>();

        FirebaseDatabase.getInstance()
                .getReference()
                .child(PARTICIPANTS)
                .child(userId)
                .child(CONVERSATIONS)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        taskCompletionSource.setResult(snapshot);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        taskCompletionSource.setException(new FirebaseDatabaseException(error));
                    }
                });
        return taskCompletionSource.getTask();

    }

    /**
     * Get the conversations list of user, with only conversation ids
     *
     * @param userId            id of user to retrieve
     * @param firebaseCallback callback
     */
    public Task<List<String>> getMyConversationsIds(String userId, final IFirebase firebaseCallback) {
        // Collects only the child keys, in the key order Firebase returns them in; an empty or
        // missing node yields an empty list.
        TaskCompletionSource<List<String>> taskCompletionSource = new TaskCompletionSource<>();

        FirebaseDatabase.getInstance()
                .getReference()
                .child(PARTICIPANTS)
                .child(userId)
                .child(CONVERSATIONS)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        List<String> ids = new ArrayList<>();
                        for (DataSnapshot child : snapshot.getChildren()) {
                            ids.add(child.getKey());
                        }
                        taskCompletionSource.setResult(ids);

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        taskCompletionSource.setException(new FirebaseDatabaseException(error));
                    }
                });
        return taskCompletionSource.getTask();
    }

    /**
     * For each member, first sets conversations/{conversationId}/members/{memberId} to true. Only
     * if that succeeds does it write a fresh stream record under the member's own participants
     * node. The latch is sized to the member count and counted down once per member whose second
     * write succeeds; the callback receives the conversation id when the count reaches zero. With
     * an empty list nothing is written and the callback is not called. All writes are
     * asynchronous, so this method returns before any of them finish.
     */
    public void addParticipantToConversation(Context context, String conversationId, List<String> memberIds, final IFirebase firebaseCallback) {
        final CountDownLatch countDownLatch = new CountDownLatch(memberIds.size());

        for (String memberId : memberIds) {

            FirebaseDatabase.getInstance()
                    .getReference()
                    .child(CONVERSATIONS)
                    .child(conversationId)
                    .child(CONVERSATIONS_MEMBERS)
                    .child(memberId)
                    .setValue(true).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    long timestamp = ConversationManager.getNowTimestamp(context);

                    // The fresh stream has an unread count of 0 and leaved set to false; its
                    // last-updated value comes from ConversationManager.getNowTimestamp.
                    ConversationStream conversationStream = new ConversationStream();
                    conversationStream.setLastUpdated(timestamp);
                    conversationStream.setLeaved(false);
                    conversationStream.setUnreadCount(0);

                    FirebaseDatabase.getInstance()
                            .getReference()
                            .child(PARTICIPANTS)
                            .child(memberId)
                            .child(CONVERSATIONS)
                            .child(conversationId)
                            .setValue(conversationStream).addOnCompleteListener(task1 -> {
                        if (task1.isSuccessful()) {
                            countDownLatch.countDown();
                            if (countDownLatch.getCount() == 0) {
                                if (firebaseCallback != null) {
                                    firebaseCallback.onSuccess(conversationId);
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Resolves participantId through participant-maps to the stored participant id, then stamps
     * conversationId with the current local date-time string under that participant's
     * conversations. An empty id fails straight away, and an unmapped id fails with the lookup's
     * "id null" error.
     */
    public Task<Void> updateParticipantConversation(String participantId, String conversationId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(conversationId, DateTime.now().toString());

        if (TextUtils.isEmpty(participantId)) {
            return Tasks.forException(new Exception("participantId null"));
        }

        return getIdFromIds(participantId).continueWithTask(task -> {
            if (task.getException() != null) {
                return Tasks.forException(task.getException());
            }
            return updateConversations(task.getResult(), map);
        });
    }

    /**
     * Merges map into participants/{extId}/conversations. Each key is a conversation id, and only
     * the listed keys are replaced while the others stay.
     */
    public Task<Void> updateConversations(String extId, HashMap<String, Object> map) {
        return FirebaseDatabase
                .getInstance()
                .getReference()
                .child(PARTICIPANTS)
                .child(extId)
                .child(CONVERSATIONS)
                .updateChildren(map);
    }

    /**
     * Merges map into conversations/{id}. As with any updateChildren call, keys may be
     * slash-separated paths, and fields not listed stay unchanged.
     */
    public Task<Void> updateConversation(String id, HashMap<String, Object> map) {
        return FirebaseDatabase.getInstance().getReference()
                .child(CONVERSATIONS).child(id)
                .updateChildren(map);
    }

    /**
     * Create a new conversation and setup its basic data on Firebase Database
     *
     * @param memberIds list of members to add in conversation
     * @return task completed when the conversation is written
     */
    public Task<Void> createConversation(Context context, String conversationId, String conversationName, String description, String picture, int type, String createdByUser, List<String> memberIds) {
        // One timestamp is used for created, modified and every member's lastMessageReadTimestamp,
        // so each member starts as having read up to the creation time.
        long timestamp = ConversationManager.getNowTimestamp(context);

        HashMap<String, ConversationMember> members = new HashMap<>();
        // The member map is keyed by participant id, so duplicate ids collapse into a single
        // entry.
        for (String memberId : memberIds) {
            ConversationMember conversationMember = new ConversationMember();
            conversationMember.setLastMessageReadTimestamp(timestamp);
            members.put(memberId, conversationMember);
        }

        Conversation conversation = new Conversation();
        conversation.setId(conversationId);
        conversation.setCreated(timestamp);
        conversation.setModified(timestamp);
        conversation.setMembers(members);
        conversation.setType(type);
        conversation.setOwnerId(createdByUser);

        // A null name, picture or description leaves that field at the Conversation default.
        if (conversationName != null) {
            conversation.setName(conversationName);
        }
        if (picture != null) {
            conversation.setPicture(picture);
        }

        if (description != null) {
            conversation.setDescription(description);
        }


        // setValue replaces the whole conversations/{conversationId} node, so calling this for an
        // existing id discards its current members and other children.
        return FirebaseDatabase.getInstance().getReference().child(CONVERSATIONS).child(conversationId).setValue(conversation);

    }

    /**
     * Publishes a message held in the local store. It is looked up by id, copied field by field
     * into a new Message stamped with the current time from ConversationManager.getNowTimestamp,
     * and written to messages/{conversationId}/{messageId}. Fails immediately when no local
     * message has that id.
     */
    public Task<Void> addMessageToFirebase(Context context, String conversationId, String messageId) {
        Message message = Message.getMessage(context, messageId);

        if (message == null) {
            return Tasks.forException(new Exception("no message into database"));
        }
        // The attachment is looked up by its id in the local store; a message without one is sent
        // with a null attachment.
        Attachment attachment = message.getAttachment() != null ? Attachment.getAttachment(context, message.getAttachment().getId()) : null;

        long timestamp = ConversationManager.getNowTimestamp(context);

        Message newMessage = Message.create();
        newMessage.setId(message.getId());
        newMessage.setBody(message.getBody());
        newMessage.setConversationId(conversationId);
        newMessage.setIsPrivate(message.getIsPrivate());
        newMessage.setParticipant(message.getParticipant());
        newMessage.setParticipantId(message.getParticipantId());
        newMessage.setTimestamp(timestamp);
        newMessage.setAttachment(attachment);

        return FirebaseDatabase.getInstance().getReference().child(MESSAGES).child(conversationId).child(message.getId()).setValue(newMessage);
    }

    /**
     * Creates the participant record only if none exists at participants/{participantId}. Then,
     * when uid is non-empty, it records the link from uid to participantId in participant-maps.
     * Any error stops the chain and fails the returned task.
     */
    public Task<Void> addParticipantToDatabase(String participantId, String uid, String username, String name, String firstName, String lastName, String pictureUrl, String phone) {
        return getParticipant(participantId)
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }
                    // An existing record is kept as it is and not updated from the arguments, yet
                    // the mapping step below still runs.
                    if (task.getResult() != null) {
                        return Tasks.forResult(null);
                    }
                    return addParticipantToFirebase(participantId, uid, username, name, firstName, lastName, pictureUrl, phone);
                })
                .continueWithTask(task -> {
                    if (task.getException() != null) {
                        return Tasks.forException(task.getException());
                    }
                    // Without a uid there is no mapping to write, so the chain ends successfully.
                    if (!TextUtils.isEmpty(uid)) {
                        return addIdsToParticipant(participantId, uid);
                    }
                    return Tasks.forResult(null);
                });
    }


    /**
     * Add a new participant to the chat database
     *
     * @param participantId   id of participant to add
     * @param uid             uid of participant to add
     * @param username        username of participant to add
     * @param name            name of participant to add
     * @param firstName       first name of participant to add
     * @param lastName        last name of participant to add
     * @param profileImageURI profile image of participant to add
     * @param phone           phone of participant to add
     */
    public Task<Void> addParticipantToFirebase(String participantId, String uid, String username, String name, String firstName, String lastName, String profileImageURI, String phone) {
        // Only non-empty arguments are set, and names are trimmed. setValue then replaces the
        // whole participant node, so fields already stored there, such as online, lastaccess, time
        // or conversations, are removed.
        Participant participant = new Participant();
        if (!TextUtils.isEmpty(uid)) {
            participant.setId(uid);
        }
        if (!TextUtils.isEmpty(username)) {
            participant.setUsername(username);
        }
        if (!TextUtils.isEmpty(name)) {
            participant.setName(name.trim());
        }
        if (!TextUtils.isEmpty(firstName)) {
            participant.setFirstName(firstName.trim());
        }
        if (!TextUtils.isEmpty(lastName)) {
            participant.setLastName(lastName.trim());
        }
        if (!TextUtils.isEmpty(profileImageURI)) {
            participant.setPictureUrl(profileImageURI);
        }
        if (!TextUtils.isEmpty(phone)) {
            participant.setPhone(phone);
        }

        return FirebaseDatabase.getInstance().getReference().child(PARTICIPANTS).child(participantId).setValue(participant);
    }

    /**
     * Writes participant-maps/{uid} = participantId, the entry getIdFromIds reads back; an empty
     * uid fails without writing.
     */
    public Task<Void> addIdsToParticipant(String participantId, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return Tasks.<Void>forException(new Exception("UID Empty"));
        }
        return FirebaseDatabase.getInstance().getReference().child(PARTICIPANTS_MAPS).child(uid).setValue(participantId);
    }

    /**
     * Like updateParticipantConversation, but writes directly under participantId with no
     * participant-maps lookup; the value is the device's local date-time string.
     */
    public Task<Void> updateMyParticipantConversation(String participantId, String conversationId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(conversationId, DateTime.now().toString());

        return FirebaseDatabase
                .getInstance()
                .getReference()
                .child(PARTICIPANTS)
                .child(participantId)
                .child(CONVERSATIONS)
                .updateChildren(map);
    }

    /**
     * Looks up participant-maps/{id} and resolves with the stored participant id. A missing entry
     * fails with "id null", so chained callers such as updateParticipantConversation stop instead
     * of writing.
     */
    public Task<String> getIdFromIds(String id) {
        final TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();

        FirebaseDatabase.getInstance().getReference()
                .child(PARTICIPANTS_MAPS)
                .child(id)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // The cast expects the stored value to be a string, which is how
                        // addIdsToParticipant writes it.
                        String participantId = (String) snapshot.getValue();
                        if (participantId == null) {
                            taskCompletionSource.setException(new Exception("id null"));
                        } else {
                            taskCompletionSource.setResult(participantId);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        taskCompletionSource.setException(new FirebaseDatabaseException(error));
                    }
                });

        return taskCompletionSource.getTask();
    }

    /**
     * Merges map into the participant node; keys not present in map are left unchanged.
     */
    public Task<Void> updateParticipant(String participantId, HashMap<String, Object> map) {
        return FirebaseDatabase
                .getInstance()
                .getReference()
                .child(PARTICIPANTS)
                .child(participantId)
                .updateChildren(map);
    }

    /**
     * Writes the same two fields as the presence update in startPresence, but once and on demand,
     * with the given online value and a server timestamp.
     */
    public Task<Void> updateParticipantHeartbeat(String participantId, boolean presence) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("online", presence);
        map.put("lastaccess", ServerValue.TIMESTAMP);

        return FirebaseDatabase
                .getInstance()
                .getReference()
                .child(PARTICIPANTS)
                .child(participantId)
                .updateChildren(map);
    }

    /**
     * Single read of participants/{id}. An empty or null id resolves at once with null without
     * touching the database, and a missing node also resolves with null. Callers such as
     * addParticipantToDatabase and startPresence therefore treat null as "no record".
     */
    public Task<Participant> getParticipant(String id) {

        final TaskCompletionSource<Participant> taskCompletionSource = new TaskCompletionSource<>();

        if (TextUtils.isEmpty(id)) {
            return Tasks.forResult(null);
        }

        FirebaseDatabase.getInstance().getReference().child(PARTICIPANTS).child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                Participant participant = snapshot.getValue(Participant.class);
                taskCompletionSource.setResult(participant);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                taskCompletionSource.setException(new FirebaseDatabaseException(error));
            }
        });

        return taskCompletionSource.getTask();
    }


    /**
     * Resolves with null when the message node does not exist, and with the deserialized Message
     * otherwise.
     */
    public Task<Message> getMessageFromConversation(String messageId, String conversationId) {
        final TaskCompletionSource<Message> taskCompletionSource = new TaskCompletionSource<Message>();
        FirebaseDatabase.getInstance()
                .getReference()
                .child(MESSAGES)
                .child(conversationId)
                .child(messageId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            Message message = snapshot.getValue(Message.class);
                            taskCompletionSource.setResult(message);
                        } else {
                            taskCompletionSource.setResult(null);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        taskCompletionSource.setException(new FirebaseDatabaseException(error));
                    }
                });
        return taskCompletionSource.getTask();

    }

    /**
     * Counts messages in the conversation whose timestamp is at or after lastTimestamp. startAt is
     * inclusive, so the message at lastTimestamp itself is matched and one is subtracted: four
     * matches give 3, one gives 0 and none gives 0. A lastTimestamp of 0 skips the query and
     * resolves with 0.
     */
    public Task<Integer> getUnreadMessages(Conversation conversation, Long lastTimestamp) {
        final TaskCompletionSource<Integer> taskCompletionSource = new TaskCompletionSource<Integer>();
        DatabaseReference messagesReference = FirebaseDatabase.getInstance()
                .getReference()
                .child(MESSAGES)
                .child(conversation.getId());
        if (lastTimestamp != 0) {
            messagesReference.orderByChild("timestamp").startAt(lastTimestamp).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // getChildrenCount returns a long, which is narrowed to int here.
                    int unreadCount = Long.valueOf(snapshot.getChildrenCount()).intValue();
                    if (unreadCount >= 1) {
                        unreadCount = unreadCount - 1;
                    }
                    taskCompletionSource.setResult(unreadCount);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    taskCompletionSource.setException(new FirebaseDatabaseException(error));
                }
            });
        } else {
            taskCompletionSource.setResult(0);
        }
        return taskCompletionSource.getTask();

    }

    /**
     * Stamps the member's entry under the conversation with the server time; createConversation
     * seeds this same field with the creation time.
     */
    public Task<Void> updateLastRead(String conversationId, String participantId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lastMessageReadTimestamp", ServerValue.TIMESTAMP);

        return FirebaseDatabase
                .getInstance()
                .getReference()
                .child(CONVERSATIONS)
                .child(conversationId)
                .child(CONVERSATIONS_MEMBERS)
                .child(participantId)
                .updateChildren(map);
    }

    /**
     * Sets lastUpdated to server time on the participant's own stream record for the conversation,
     * the same field addParticipantToConversation initializes.
     */
    public Task<Void> setLastReadUpdated(String conversationId, String participantId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lastUpdated", ServerValue.TIMESTAMP);

        return FirebaseDatabase
                .getInstance()
                .getReference()
                .child(PARTICIPANTS)
                .child(participantId)
                .child(CONVERSATIONS)
                .child(conversationId)
                .updateChildren(map);
    }

    /**
     * Merges only the typing flag into the member entry, leaving lastMessageReadTimestamp and
     * other member fields intact.
     */
    public Task<Void> setTyping(String conversationId, String participantId, boolean typing) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("typing", typing);

        return FirebaseDatabase
                .getInstance()
                .getReference()
                .child(CONVERSATIONS)
                .child(conversationId)
                .child(CONVERSATIONS_MEMBERS)
                .child(participantId)
                .updateChildren(map);
    }

    /**
     * Resets unreadCount on the given participant's stream record for this conversation; other
     * stream fields are untouched.
     */
    public Task<Void> clearUnreadCount(String conversationId, String messageParticipantId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("unreadCount", 0);

        return FirebaseDatabase.getInstance()
                .getReference()
                .child(PARTICIPANTS)
                .child(messageParticipantId)
                .child(CONVERSATIONS)
                .child(conversationId)
                .updateChildren(map);

    }
}
