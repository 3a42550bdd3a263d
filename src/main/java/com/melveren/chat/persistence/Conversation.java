package com.melveren.chat.persistence;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.manager.RealmChatManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.HashMap;
import java.util.List;

/**
 * A chat conversation, as stored on Firebase under conversations/{id} and kept in "chat.realm"
 * with the latest message and the current user's unread count.
 */
@RealmClass
public class Conversation extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;
    private String description;
    private String picture;
    private int type;
    private String ownerId;
    private long created;
    private long modified;
    /**
     * Kept on Firebase only; Realm stores the members as Participant rows.
     */
    @Ignore
    private HashMap<String, ConversationMember> members;
    private long lastUpdate;
    private int unreadMessages;
    private boolean leaved;
    private boolean deleted;
    private String latestMessageId;
    private String latestmessage;
    private String latestParticipantId;
    private Long latesttimestamp;
    private String extra;
    private String extraId;
    private String extraName;
    /**
     * -1 means no background of its own: ChatActivity uses the configured chat background.
     */
    private int customBackground = -1;

    /**
     * No-argument constructor needed by Realm and by Firebase when they create instances.
     */
    public Conversation() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public HashMap<String, ConversationMember> getMembers() {
        return members;
    }

    public void setMembers(HashMap<String, ConversationMember> members) {
        this.members = members;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public void setLeaved(boolean leaved) {
        this.leaved = leaved;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getLatestmessage() {
        return latestmessage;
    }

    public String getLatestParticipantId() {
        return latestParticipantId;
    }

    public Long getLatesttimestamp() {
        return latesttimestamp;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getExtraName() {
        return extraName;
    }

    public int getCustomBackground() {
        return customBackground;
    }

    /**
     * Detached copy of the stored conversation, or null when there is none.
     */
    public static Conversation getConversation(Context context, String id) {
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            Conversation conversation = realm.where(Conversation.class).equalTo("id", id).findFirst();
            return conversation != null ? realm.copyFromRealm(conversation) : null;
        }
    }

    /**
     * Firebase uid of the other participant: the current user is not stored as a participant.
     * Null when the conversation has no participant yet.
     */
    public static String getParticipantId(Context context, String conversationId) {
        List<Participant> participants = Participant.getParticipantsInConversation(context, conversationId);
        return participants.isEmpty() ? null : participants.get(0).getFirebaseId();
    }

    /**
     * The private conversation of the two users, whose id generateConversationId derives from
     * their uids, or null when it is not stored.
     */
    public static Conversation getExistingConversation(Context context, String myFirebaseUid, String participantFirebaseUid) {
        return getConversation(context, ConversationManager.generateConversationId(myFirebaseUid, participantFirebaseUid));
    }

    /**
     * Makes the stored message the conversation's latest one. The text is "sender: body", which
     * ConversationRealmAdapter shows, cutting the sender for the user's own messages.
     */
    public static Task<Boolean> updateConversationWithMessage(Context context, String conversationId, String messageId) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(r -> {
                Conversation conversation = r.where(Conversation.class).equalTo("id", conversationId).findFirst();
                Message message = Message.getMessage(r, messageId);
                if (conversation != null && message != null) {
                    conversation.latestMessageId = message.getId();
                    conversation.latestmessage = message.getParticipant() + ": " + message.getBody();
                    conversation.latestParticipantId = message.getParticipantId();
                    conversation.latesttimestamp = message.getTimestamp();
                }
            }, () -> source.setResult(true), error -> source.setException(new Exception(error)));
        }
        return source.getTask();
    }

    /**
     * The user has read the conversation up to now: no unread messages are left.
     */
    public static Task<Boolean> updateLastRead(Context context, String conversationId) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(r -> {
                Conversation conversation = r.where(Conversation.class).equalTo("id", conversationId).findFirst();
                if (conversation != null) conversation.unreadMessages = 0;
            }, () -> source.setResult(true), error -> source.setException(new Exception(error)));
        }
        return source.getTask();
    }
}
