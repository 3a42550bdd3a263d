/*
 * Routes each Realm framework operation for the five chat model types (Conversation, Attachment,
 * AttachmentData, Participant, Message) to the per-type proxy class that does the real work. Each
 * method compares a class against the five model classes in the same fixed order and calls the
 * same-named static method on the matching proxy. A class matching none of them ends in the
 * exception built by getMissingProxyClassException. Methods that take an object rather than a
 * class first work out the model class from the instance, using the superclass when the instance
 * is a RealmObjectProxy. The two collection-based methods create one cache per call and pass it to
 * every proxy call they make.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator for the chat module: it holds no per-instance state, and every method is a class-keyed
 * dispatch to static methods on the five proxy classes. Adding a model type therefore means adding
 * it to MODEL_CLASSES, to the schema map and to every branch chain below, in matching order.
 */
@io.realm.annotations.RealmModule
class RealmChatModuleMediator extends RealmProxyMediator {

    /**
     * Read-only set of the exact model classes this mediator accepts, built once when the class
     * loads and shared by all instances.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 5 matches the five classes added below. Because this is a HashSet,
        // iterating the set does not follow the order of the add calls.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(5);
        modelClasses.add(com.melveren.chat.persistence.Conversation.class);
        modelClasses.add(com.melveren.chat.persistence.Attachment.class);
        modelClasses.add(com.melveren.chat.persistence.AttachmentData.class);
        modelClasses.add(com.melveren.chat.persistence.Participant.class);
        modelClasses.add(com.melveren.chat.persistence.Message.class);
        // Wrapping once here means getModelClasses hands out the same view every time, and any add
        // or remove through it throws UnsupportedOperationException instead of changing the
        // mediator's class list.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(5);
        infoMap.put(com.melveren.chat.persistence.Conversation.class, io.realm.com_melveren_chat_persistence_ConversationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.chat.persistence.Attachment.class, io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.chat.persistence.AttachmentData.class, io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.chat.persistence.Participant.class, io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.chat.persistence.Message.class, io.realm.com_melveren_chat_persistence_MessageRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base-class check runs before any comparison, so its outcome decides whether the
        // branch chain is reached at all.
        checkClass(clazz);

        // Comparison uses equals, not assignability, so only the exact model class matches. A
        // proxy subclass or any other subtype passed as clazz falls through to the exception
        // branch.
        if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
            return io.realm.com_melveren_chat_persistence_ConversationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
            return io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
            return io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
            return io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
            // Each proxy builds its own ColumnInfo subtype from the shared schemaInfo.
            // copyOrUpdate later casts the result of getColumnInfo back to these subtypes, so the
            // pairing of class and proxy must stay consistent here.
            return io.realm.com_melveren_chat_persistence_MessageRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class outside the five models, provided checkClass let it through.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
            return "Conversation";
        } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
            return "Attachment";
        } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
            return "AttachmentData";
        } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
            return "Participant";
        } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
            return "Message";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once, then filled and emptied around the proxy
        // construction below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The realm, row, column info, default-value flag and excluded fields are stored
            // before any proxy is constructed. They are therefore in place for the whole
            // constructor call, which takes no arguments and has no other way to receive them
            // here.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The check sits inside the try, so if it throws, the finally block still clears the
            // context that was set just before.
            checkClass(clazz);

            if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
                // A new, empty proxy is created for each call; clazz.cast only changes the static
                // type to E.
                return clazz.cast(new io.realm.com_melveren_chat_persistence_ConversationRealmProxy());
            } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
                return clazz.cast(new io.realm.com_melveren_chat_persistence_AttachmentRealmProxy());
            } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
                return clazz.cast(new io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy());
            } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
                return clazz.cast(new io.realm.com_melveren_chat_persistence_ParticipantRealmProxy());
            } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
                return clazz.cast(new io.realm.com_melveren_chat_persistence_MessageRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally empties the context on every exit path: a normal return, a
            // failed check or the missing-proxy exception. Values from one call therefore never
            // remain for the next.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set, not a copy, so repeated calls return the identical
        // instance.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
            // The schema lookup returns a general ColumnInfo, which is cast to the proxy's own
            // subtype. That cast relies on createColumnInfo having produced this subtype for the
            // same class.
            return clazz.cast(io.realm.com_melveren_chat_persistence_ConversationRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_chat_persistence_ConversationRealmProxy.ConversationColumnInfo) realm.getSchema().getColumnInfo(com.melveren.chat.persistence.Conversation.class), (com.melveren.chat.persistence.Conversation) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.AttachmentColumnInfo) realm.getSchema().getColumnInfo(com.melveren.chat.persistence.Attachment.class), (com.melveren.chat.persistence.Attachment) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.AttachmentDataColumnInfo) realm.getSchema().getColumnInfo(com.melveren.chat.persistence.AttachmentData.class), (com.melveren.chat.persistence.AttachmentData) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.ParticipantColumnInfo) realm.getSchema().getColumnInfo(com.melveren.chat.persistence.Participant.class), (com.melveren.chat.persistence.Participant) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_MessageRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_chat_persistence_MessageRealmProxy.MessageColumnInfo) realm.getSchema().getColumnInfo(com.melveren.chat.persistence.Message.class), (com.melveren.chat.persistence.Message) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
            io.realm.com_melveren_chat_persistence_ConversationRealmProxy.insert(realm, (com.melveren.chat.persistence.Conversation) object, cache);
        } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
            io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.insert(realm, (com.melveren.chat.persistence.Attachment) object, cache);
        } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
            io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.insert(realm, (com.melveren.chat.persistence.AttachmentData) object, cache);
        } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
            io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.insert(realm, (com.melveren.chat.persistence.Participant) object, cache);
        } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
            io.realm.com_melveren_chat_persistence_MessageRealmProxy.insert(realm, (com.melveren.chat.persistence.Message) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared by both dispatch steps below. This ordering
        // matters: the first element is taken from it here, and the rest are consumed later by the
        // proxy.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache per call, sized to the collection, is handed to both the first-element insert
        // and the bulk insert of the rest.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: nothing is inserted and no exception is thrown.
        if (iterator.hasNext()) {
            RealmModel first = iterator.next();
            // This cast is correct because first is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((first instanceof RealmObjectProxy) ? first.getClass().getSuperclass() : first.getClass());

            // The proxy for the whole collection is chosen from the first element's class alone.
            // For example, with three Message objects, the first goes through the single-object
            // Message insert and the remaining two go through the iterator-based Message insert.
            if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
                io.realm.com_melveren_chat_persistence_ConversationRealmProxy.insert(realm, (com.melveren.chat.persistence.Conversation) first, cache);
            } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
                io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.insert(realm, (com.melveren.chat.persistence.Attachment) first, cache);
            } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
                io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.insert(realm, (com.melveren.chat.persistence.AttachmentData) first, cache);
            } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
                io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.insert(realm, (com.melveren.chat.persistence.Participant) first, cache);
            } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
                io.realm.com_melveren_chat_persistence_MessageRealmProxy.insert(realm, (com.melveren.chat.persistence.Message) first, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the bulk call sees only
            // the remaining ones and never inserts the first a second time. With a single-element
            // collection this step is skipped.
            if (iterator.hasNext()) {
                if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
                    io.realm.com_melveren_chat_persistence_ConversationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
                    io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
                    io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
                    io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
                    io.realm.com_melveren_chat_persistence_MessageRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
            io.realm.com_melveren_chat_persistence_ConversationRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.Conversation) obj, cache);
        } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
            io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.Attachment) obj, cache);
        } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
            io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.AttachmentData) obj, cache);
        } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
            io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.Participant) obj, cache);
        } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
            io.realm.com_melveren_chat_persistence_MessageRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.Message) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Mirrors the bulk insert: one shared iterator, one cache sized to the collection, and no
        // work for an empty collection.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            RealmModel first = iterator.next();
            // This cast is correct because first is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((first instanceof RealmObjectProxy) ? first.getClass().getSuperclass() : first.getClass());

            // The first element's class selects the proxy, and that element is written on its own
            // before the others.
            if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
                io.realm.com_melveren_chat_persistence_ConversationRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.Conversation) first, cache);
            } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
                io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.Attachment) first, cache);
            } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
                io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.AttachmentData) first, cache);
            } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
                io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.Participant) first, cache);
            } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
                io.realm.com_melveren_chat_persistence_MessageRealmProxy.insertOrUpdate(realm, (com.melveren.chat.persistence.Message) first, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only the elements after the first reach the iterator-based insertOrUpdate, and they
            // go to the same proxy type chosen above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
                    io.realm.com_melveren_chat_persistence_ConversationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
                    io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
                    io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
                    io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
                    io.realm.com_melveren_chat_persistence_MessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The check runs before parsing begins, so an invalid class is rejected before any proxy
        // reads the JSON.
        checkClass(clazz);

        if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_ConversationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_ConversationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_MessageRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is expected to be a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.melveren.chat.persistence.Conversation.class)) {
            // The current depth starts at 0 at this entry point, and maxDepth is passed through
            // unchanged for the proxy to compare against.
            return clazz.cast(io.realm.com_melveren_chat_persistence_ConversationRealmProxy.createDetachedCopy((com.melveren.chat.persistence.Conversation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.chat.persistence.Attachment.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_AttachmentRealmProxy.createDetachedCopy((com.melveren.chat.persistence.Attachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.chat.persistence.AttachmentData.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_AttachmentDataRealmProxy.createDetachedCopy((com.melveren.chat.persistence.AttachmentData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.chat.persistence.Participant.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_ParticipantRealmProxy.createDetachedCopy((com.melveren.chat.persistence.Participant) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.chat.persistence.Message.class)) {
            return clazz.cast(io.realm.com_melveren_chat_persistence_MessageRealmProxy.createDetachedCopy((com.melveren.chat.persistence.Message) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Returns a constant true without consulting any state.
        return true;
    }
}
