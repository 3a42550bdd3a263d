/*
 * Stores a chat message as a Realm row that is also mapped by Firebase and passed between
 * components through Parceler. Fields marked @Exclude stay local. The static helpers mostly come
 * in pairs: the Realm variant runs the query on a Realm the caller already holds and returns live
 * managed results, and the Context variant opens a Realm from RealmChatManager, copies the results
 * out with copyFromRealm so they stay readable after the Realm is closed, and closes it in
 * finally. Writes go through executeTransactionAsync, and their callbacks complete a Task: true on
 * commit, or a wrapping Exception on error. Write paths fill date from timestamp before storing.
 */
package com.melveren.chat.persistence;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.melveren.chat.manager.RealmChatManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_melveren_chat_persistence_MessageRealmProxyInterface;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelFactory;

/**
 * This is a Parcel object, before passing an instance of this object to an {@link android.os.Bundle}, {@link Intent}
 * or {@link android.app.Activity} result, please pass it through {@link Parcels#wrap(Object)} and then unwrap it correspondingly when
 * reading back in the target component.
 */
@IgnoreExtraProperties
@Parcel
@RealmClass
public class Message extends RealmObject implements com_melveren_chat_persistence_MessageRealmProxyInterface {
    /**
     * Values for status; getUnsyncMessages, findMessagesBeforeTimestamp and inverseSync filter on
     * SYNCED and PROGRESS.
     */
    public static final int SYNCED = 1;
    public static final int PROGRESS = 0;
    public static final int ERROR = -1;
    public static final int DELETED = 2;

    public static final String KEY_BODY = "body";
    public static final String KEY_STATUS = "status";
    public static final String KEY_STARRED = "starred";
    public static final String KEY_READ = "read";
    public static final String KEY_DOWNLOAD_PROGRESS = "downloadProgress";
    public static final String KEY_UPLOAD_PROGRESS = "uploadProgress";

    /**
     * Values meant for serviceType.
     */
    public static final int SERVICE_TYPE_DATE = 0;
    public static final int SERVICE_TYPE_COMMUNICATION = 1;

    /**
     * Primary key: copyToRealmOrUpdate uses it to pick between insert and replace, and add passes
     * it to createObject.
     */
    @Index
    @PrimaryKey
    String id;

    long timestamp;
    String body;
    String created;
    String modified;

    @Exclude
    boolean isMine;
    @Exclude
    boolean isImage;

    String pictureUrl;

    @Exclude
    int status;

    String participantId;
    String participant;
    @Exclude
    String conversationId;

    @Exclude
    boolean read;
    @Exclude
    float uploadProgress;

    Attachment attachment;

    /**
     * getIsService combines this flag with serviceTimestamp.
     */
    boolean isService;
    int serviceType;
    long serviceTimestamp;
    boolean isPrivate;

    @Exclude
    boolean starred;

    @Exclude
    Date date;
    @Exclude
    Date day;

    /**
     * Realm and Parceler both build instances through this constructor; read and isPrivate start
     * false.
     */
    public Message() {
        read = false;
        isPrivate = false;
    }

    /**
     * Message$$Parcelable.read calls this to get the empty instance it then fills.
     */
    @ParcelFactory
    public static Message create() {
        return new Message();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public boolean getIsMine() {
        return isMine;
    }

    public void setIsMine(boolean mine) {
        isMine = mine;
    }

    public boolean getIsImage() {
        return isImage;
    }

    public void setIsImage(boolean image) {
        isImage = image;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    /**
     * Counts as a service message when the stored flag is set or serviceTimestamp is positive; for
     * example isService false with serviceTimestamp 5 returns true. getServiceMessages queries
     * only the stored isService column, so such a message is not found there.
     */
    public boolean getIsService() {
        if (isService){
            return true;
        } else if (serviceTimestamp > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    @Exclude
    public float getUploadProgress() {
        return uploadProgress;
    }

    @Exclude
    public void setUploadProgress(float uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public long getServiceTimestamp() {
        return serviceTimestamp;
    }

    public void setServiceTimestamp(long serviceTimestamp) {
        this.serviceTimestamp = serviceTimestamp;
    }

    @Exclude
    public boolean getStarred() {
        return starred;
    }
    @Exclude
    public Date getDay() {
        return day;
    }
    @Exclude
    public void setDay(Date day) {
        this.day = day;
    }
    @Exclude
    public Date getDate() {
        return date;
    }
    @Exclude
    public void setDate(Date date) {
        this.date = date;
    }

    @Exclude
    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    /**
     * Compares timestamp, uploadProgress, status, the two flags, id, conversationId, pictureUrl
     * and, in part, body; calls equals on this instance's id and conversationId, so both must be
     * set here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        if (timestamp != message.timestamp) return false;
        if (uploadProgress != message.uploadProgress) return false;
        if (status != message.status) return false;
        if (isMine != message.isMine) return false;
        if (isImage != message.isImage) return false;
        if (!id.equals(message.id)) return false;
        if (!conversationId.equals(message.conversationId)) return false;
        // Body counts only when both sides are non-empty: "hi" against "" or null still matches if
        // every other field does, while "hi" against "yo" does not.
        if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(message.body) && !body.equals(message.body)) return false;
        return pictureUrl != null ? pictureUrl.equals(message.pictureUrl) : message.pictureUrl == null;

    }

    /**
     * body is left out, which keeps messages that equals treats as matching despite an empty body
     * on the same hash.
     */
    @Override
    public int hashCode() {
        int result;
        // Objects.hash needs API 19. Older devices combine the same fields by hand. That
        // branch dereferences id and conversationId, so both must be non-null there.
        if (Build.VERSION.SDK_INT >= 19) {
            result = Objects.hash(id, timestamp, pictureUrl, status,
                    conversationId, isMine, isImage, uploadProgress);
        } else  {
            result = id.hashCode();
            result = 31 * result + conversationId.hashCode();
            result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
            // Adds the float's bits in the usual 31-multiply way, then XORs with the same bits
            // rotated by 16, mixing high and low halves.
            result = (31 * result + Float.floatToIntBits(uploadProgress))
                    ^ (Float.floatToIntBits(uploadProgress) >>> 16 | Float.floatToIntBits(uploadProgress) << 16);
            result = 31 * result + (pictureUrl != null ? pictureUrl.hashCode() : 0);
            result = 31 * result + status;
            result = 31 * result + (isMine ? 1 : 0);
            result = 31 * result + (isImage ? 1 : 0);
        }

        return result;
    }

    /**
     * Returns a detached copy of the newest message in the conversation, or null when it has none.
     */
    public static Message getLatestMessage(Context context, String conversationId) {
        Message result = null;
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            Message message = getLatestMessage(realm, conversationId);
            if (message != null) {
                // The managed object becomes unusable once the Realm closes in finally, so a plain
                // copy is returned instead.
                result = realm.copyFromRealm(message);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return result;
    }

    /**
     * Sorts the conversation's messages by timestamp, newest first, and takes the first; returns
     * null when the conversation has no messages. The returned object is managed and valid only
     * while realm stays open.
     */
    public static Message getLatestMessage(Realm realm, String conversationId) {
        RealmResults<Message> results = realm.where(Message.class)
                .equalTo("conversationId", conversationId)
                .sort("timestamp", Sort.DESCENDING)
                .findAll();

        if (!results.isEmpty()) {
            return results.first();
        } else {
            return null;
        }

    }

    public static List<Message> getUnsyncMessages(Context context) {
        List<Message> result = null;
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            List<Message> messages = getUnsyncMessages(realm);
            if (messages != null) {
                result = realm.copyFromRealm(messages);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return result;
    }

    /**
     * not() negates only the equalTo after it, so this finds messages with no attachment whose
     * status is anything but SYNCED (PROGRESS, ERROR, DELETED or another value), oldest first.
     */
    public static List<Message> getUnsyncMessages(Realm realm) {
        return realm.where(Message.class)
                .isNull("attachment")
                .not()
                .equalTo("status", SYNCED)
                .sort("timestamp", Sort.ASCENDING)
                .findAll();
    }

    public static List<Message> findMessagesBeforeTimestamp(Context context, String conversationId, Long timestamp){
        List<Message> result = null;
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            List<Message> messages = findMessagesBeforeTimestamp(realm, conversationId, timestamp);
            if (messages != null) {
                result = realm.copyFromRealm(messages);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return result;
    }

    /**
     * Finds the caller's own synced messages in the conversation that are still unread and not
     * newer than timestamp; the bound is inclusive and the result is unsorted.
     */
    public static List<Message> findMessagesBeforeTimestamp(Realm realm, String conversationId, Long timestamp){
        return realm.where(Message.class)
                .equalTo("status", SYNCED)
                .equalTo("conversationId", conversationId)
                .equalTo("read", false)
                .equalTo("isMine", true)
                .lessThanOrEqualTo("timestamp", timestamp)
                .findAll();
    }

    /**
     * Since id is the primary key, at most one row matches; findFirst returns null when none does.
     */
    public static Message getMessage(Realm realm, String id){
        return realm.where(Message.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static Message getMessage(Context context, String id){
        Message result = null;
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            Message message = getMessage(realm, id);
            if (message != null) {
                result = realm.copyFromRealm(message);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return result;
    }

    public static List<Message> getServiceMessages(Context context, String conversationId){
        List<Message> result = null;
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            List<Message> messages = getServiceMessages(realm, conversationId);
            if (messages != null) {
                result = realm.copyFromRealm(messages);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return result;
    }

    public static List<Message> getServiceMessages(Realm realm, String conversationId){
        return realm.where(Message.class)
                .equalTo("conversationId", conversationId)
                .equalTo("isService", true)
                .findAll();
    }

    /**
     * Flips the stored flag instead of setting it, so two calls leave it unchanged. An unknown id
     * changes nothing but still counts as a commit for successTransaction.
     */
    public static void setStarred(Context context,
                                  String messageId,
                                  Realm.Transaction.OnSuccess successTransaction,
                                  Realm.Transaction.OnError errorTransaction) {
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Message message = getMessage(realm, messageId);
                    if (message != null) {
                        message.setStarred(!message.getStarred());
                    }
                }
            }, successTransaction, errorTransaction);
        } finally {
            // The transaction works on the Realm passed into execute, not on this one, so this
            // instance is closed right after the work is scheduled.
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * The Task resolves to true after commit even if no message has messageId, since a missing row
     * is skipped.
     */
    public static Task<Boolean> setMessageStatus(Context context, final String messageId, final int status) {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Message message = getMessage(realm, messageId);
                    if (message != null) {
                        message.setStatus(status);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    source.setResult(true);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    // TaskCompletionSource takes an Exception, so the Throwable is wrapped.
                    source.setException(new Exception(error));
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return source.getTask();
    }

    /**
     * Stores the given message, inserting it or replacing the stored row with the same id.
     */
    public static Task<Boolean> edit(Context context, final Message message) {
        // Sets date on the caller's object before it is copied, treating timestamp as epoch
        // milliseconds; a timestamp of 0 becomes the epoch start.
        message.setDate(new DateTime(message.getTimestamp()).toDate());
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(message);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    source.setResult(true);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    source.setException(new Exception(error));
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return source.getTask();
    }

    /**
     * Removes the stored message with messageId inside an async transaction and reports the
     * outcome through the Task.
     */
    public static Task<Boolean> delete(Context context, final String messageId) {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Message message = getMessage(realm, messageId);
                    message.deleteFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    source.setResult(true);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    source.setException(new Exception(error));
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return source.getTask();
    }

    /**
     * Builds the row in place: createObject makes a new row under messageId, so, unlike
     * addMessage, this does not replace an existing message.
     */
    @SuppressWarnings("unused")
    public static Task<Boolean> add(Context context,
                                    final String messageId,
                                    final String conversationId,
                                    final String participantId,
                                    final String participantName,
                                    final String messageText,
                                    final boolean isMine,
                                    final boolean isImage,
                                    final int messageStatus,
                                    final long messageTimestamp,
                                    final boolean isPrivate,
                                    final Attachment attachment) {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Message message = realm.createObject(Message.class, messageId);
                    message.setConversationId(conversationId);
                    message.setParticipantId(participantId);
                    message.setParticipant(participantName);
                    message.setBody(messageText);
                    message.setIsMine(isMine);
                    message.setIsImage(isImage);
                    message.setStatus(messageStatus);
                    message.setTimestamp(messageTimestamp);
                    message.setIsPrivate(isPrivate);
                    message.setDate(new DateTime(messageTimestamp).toDate());
                    if (attachment != null) {
                        // The attachment is copied into Realm first so the message links to the
                        // stored copy rather than the caller's object.
                        Attachment realmObj = realm.copyToRealm(attachment);
                        message.setBody(messageText);
                        message.setAttachment(realmObj);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    source.setResult(true);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    source.setException(new Exception(error));
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return source.getTask();
    }

    /**
     * Same flow as edit: date comes from timestamp, then the message is inserted or replaces the
     * row with its id.
     */
    public static Task<Boolean> addMessage(Context context, final Message message) {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        message.setDate(new DateTime(message.getTimestamp()).toDate());
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(message);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    source.setResult(true);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    source.setException(new Exception(error));
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return source.getTask();
    }

    /**
     * Synchronous version for callers already inside a transaction on realm, since
     * copyToRealmOrUpdate writes there directly.
     */
    public static void addMessage(Realm realm, final Message message) {
        message.setDate(new DateTime(message.getTimestamp()).toDate());
        realm.copyToRealmOrUpdate(message);
    }

    /**
     * Deletes local messages of the conversation that are absent from messageIdList, keeping every
     * message still in PROGRESS. With ids {a, b} and local a (SYNCED), c (SYNCED), d (PROGRESS),
     * only c is deleted; an empty list deletes every non-PROGRESS message in the conversation.
     */
    public static Task<Boolean> inverseSync(Context context,
                                            final String[] messageIdList,
                                            final String conversationId) {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Realm realm = RealmChatManager.getInstance(context).getRealm();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Message> messages;
                    // A non-empty list adds the id filter; an empty one takes the separate query
                    // with no id condition.
                    if (messageIdList.length != 0) {
                        messages = realm.where(Message.class)
                                .equalTo("conversationId", conversationId)
                                .and()
                                .not().in("id", messageIdList)
                                .and()
                                .not().equalTo("status", Message.PROGRESS)
                                .findAll();
                    } else {
                        messages = realm.where(Message.class)
                                .equalTo("conversationId", conversationId)
                                .and()
                                .not().equalTo("status", Message.PROGRESS)
                                .findAll();
                    }
                    if (messages != null && !messages.isEmpty()) {
                        messages.deleteAllFromRealm();
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    source.setResult(true);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    source.setException(new Exception(error));
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return source.getTask();
    }

    /**
     * Looks each message up by id inside the transaction, so the list may hold unmanaged copies.
     * Every listed message still stored is marked read.
     */
    public static Task<Boolean> setReadToMessages(Context context, final List<Message> messageList) {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        final Realm realm = RealmChatManager.getInstance(context).getRealm();
        try{
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (Message message : messageList) {
                        Message object = getMessage(realm, message.getId());
                        if (object != null) {
                            object.setRead(true);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    source.setResult(true);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    source.setException(new Exception(error));
                }
            });
        }finally {
            if (realm != null) {
                realm.close();
            }
        }
        return source.getTask();
    }

    /**
     * These realmGet$ accessors read the fields directly; Message$$Parcelable reads every field
     * through them.
     */
    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public boolean realmGet$starred() {
        return starred;
    }

    @Override
    public int realmGet$serviceType() {
        return serviceType;
    }

    @Override
    public long realmGet$serviceTimestamp() {
        return serviceTimestamp;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public String realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public String realmGet$pictureUrl() {
        return pictureUrl;
    }

    @Override
    public float realmGet$uploadProgress() {
        return uploadProgress;
    }

    @Override
    public boolean realmGet$isPrivate() {
        return isPrivate;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$participant() {
        return participant;
    }

    @Override
    public String realmGet$participantId() {
        return participantId;
    }

    @Override
    public boolean realmGet$isImage() {
        return isImage;
    }

    @Override
    public Attachment realmGet$attachment() {
        return attachment;
    }

    @Override
    public String realmGet$modified() {
        return modified;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isMine() {
        return isMine;
    }

    @Override
    public Date realmGet$day() {
        return day;
    }

    @Override
    public boolean realmGet$isService() {
        return isService;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    /**
     * These realmSet$ mutators assign the fields directly; Message$$Parcelable.read fills a new
     * message through them, including isService, which has no plain setter.
     */
    @Override
    public void realmSet$attachment(Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$created(String created) {
        this.created = created;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$day(Date day) {
        this.day = day;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isImage(boolean isImage) {
        this.isImage = isImage;
    }

    @Override
    public void realmSet$isMine(boolean isMine) {
        this.isMine = isMine;
    }

    @Override
    public void realmSet$isPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public void realmSet$isService(boolean isService) {
        this.isService = isService;
    }

    @Override
    public void realmSet$modified(String modified) {
        this.modified = modified;
    }

    @Override
    public void realmSet$participant(String participant) {
        this.participant = participant;
    }

    @Override
    public void realmSet$participantId(String participantId) {
        this.participantId = participantId;
    }

    @Override
    public void realmSet$pictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public void realmSet$read(boolean read) {
        this.read = read;
    }

    @Override
    public void realmSet$serviceTimestamp(long serviceTimestamp) {
        this.serviceTimestamp = serviceTimestamp;
    }

    @Override
    public void realmSet$serviceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public void realmSet$starred(boolean starred) {
        this.starred = starred;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$uploadProgress(float uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
