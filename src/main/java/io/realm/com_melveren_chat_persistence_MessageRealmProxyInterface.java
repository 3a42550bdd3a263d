/*
 * Declares a realmGet$ and realmSet$ pair for each of twenty-two message fields, mostly flags, ids
 * and text as boolean, String and numeric types. The getters follow no sorted order while the
 * setters are alphabetical, so a field's two methods are best matched by name rather than by
 * position.
 */
package io.realm;

import java.util.Date;

/**
 * Field accessors of com.melveren.chat.persistence.Message that a Realm proxy overrides.
 */
public interface com_melveren_chat_persistence_MessageRealmProxyInterface {
    /**
     * Time appears in several types: date and day as Date, created and modified as String,
     * timestamp and serviceTimestamp as long.
     */
    public Date realmGet$date();
    public boolean realmGet$starred();
    public int realmGet$serviceType();
    public long realmGet$serviceTimestamp();
    public boolean realmGet$read();
    public String realmGet$created();
    public String realmGet$conversationId();
    public String realmGet$pictureUrl();
    public float realmGet$uploadProgress();
    public boolean realmGet$isPrivate();
    public String realmGet$body();
    public String realmGet$participant();
    public String realmGet$participantId();
    public boolean realmGet$isImage();
    /**
     * The only field typed by another model class; its own accessors are declared in the
     * Attachment interface.
     */
    public com.melveren.chat.persistence.Attachment realmGet$attachment();
    public String realmGet$modified();
    public String realmGet$id();
    public boolean realmGet$isMine();
    public Date realmGet$day();
    public boolean realmGet$isService();
    public long realmGet$timestamp();
    public int realmGet$status();
    /**
     * From here the setters are alphabetical, unlike the getters above.
     */
    public void realmSet$attachment(com.melveren.chat.persistence.Attachment attachment);
    public void realmSet$body(String body);
    public void realmSet$conversationId(String conversationId);
    public void realmSet$created(String created);
    public void realmSet$date(Date date);
    public void realmSet$day(Date day);
    public void realmSet$id(String id);
    public void realmSet$isImage(boolean isImage);
    public void realmSet$isMine(boolean isMine);
    public void realmSet$isPrivate(boolean isPrivate);
    public void realmSet$isService(boolean isService);
    public void realmSet$modified(String modified);
    public void realmSet$participant(String participant);
    public void realmSet$participantId(String participantId);
    public void realmSet$pictureUrl(String pictureUrl);
    public void realmSet$read(boolean read);
    public void realmSet$serviceTimestamp(long serviceTimestamp);
    public void realmSet$serviceType(int serviceType);
    public void realmSet$starred(boolean starred);
    public void realmSet$status(int status);
    public void realmSet$timestamp(long timestamp);
    public void realmSet$uploadProgress(float uploadProgress);
}
