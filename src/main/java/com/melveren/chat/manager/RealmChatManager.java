/*
 * Opens the chat's local Realm database, a file named chat.realm that is encrypted with a key from
 * RealmEncryptionHelper and limited to the five chat model classes. A single lazily created
 * instance builds the configuration once. getRealm then hands out Realm instances from that
 * configuration, and clearAll empties every chat table in one transaction.
 */
package com.melveren.chat.manager;

import android.content.Context;

import com.github.tntkhang.realmencryptionhelper.RealmEncryptionHelper;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.interfaces.IRealm;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.persistence.Migration;
import com.melveren.chat.persistence.Participant;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmMigrationNeededException;

import timber.log.Timber;

public class RealmChatManager implements IRealm {
    private static RealmChatManager instance;
    private   ChatConfiguration chatConfiguration;
    private        RealmConfiguration   realmConfig;

    private RealmChatManager(Context context) {
        this.chatConfiguration = ChatConfiguration.getInstance();
        init(context);
    }

    /**
     * library = true makes this a library module, so this Realm's schema holds only these five
     * classes.
     */
    @RealmModule( classes = {Message.class, Conversation.class, Participant.class, Attachment.class, AttachmentData.class},library = true)
    private class RealmChatModule {}

    public static RealmChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new RealmChatManager(context);
        }
        return instance;

    }


    private void init(Context context) {
        RealmEncryptionHelper encryptionHelper = RealmEncryptionHelper.initHelper(context, ChatConfiguration.getInstance().getFileProviderAuthority());

        realmConfig =
                new RealmConfiguration.Builder()
                        .name("chat.realm")
                        .migration(new Migration())
                        .encryptionKey(encryptionHelper.getEncryptKey())
                        .schemaVersion(chatConfiguration.getSchemaVersion())
                        .modules(new RealmChatModule())
                        .build();

            try {
                // Opening once at startup makes Realm check the schema and run Migration when the
                // schema version has changed; the instance is closed straight away.
                Realm.getInstance(realmConfig).close();
            } catch (RealmMigrationNeededException e){
                Timber.e("NEED MIGRATIONS");
            }


    }

    @Override
    public Realm getRealm() {
        // Each call returns a reference-counted Realm that the caller must close, as clearAll does
        // with try-with-resources.
        return Realm.getInstance(realmConfig);

    }

    @Override
    public void refresh() {
    }


    @Override
    public void clearAll() {
        // All five deletes run inside one transaction, so they are applied together or not at all.
        try (Realm realm = getRealm()) {
            realm.executeTransaction(r -> {
                r.delete(Conversation.class);
                r.delete(Message.class);
                r.delete(Participant.class);
                r.delete(Attachment.class);
                r.delete(AttachmentData.class);
            });
        }
    }


}
