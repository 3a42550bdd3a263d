/*
 * Wraps a Message so it can travel in an Android Parcel, flattening every field into a fixed
 * sequence and rebuilding it on the other side. writeToParcel and CREATOR hand off to the static
 * write and read, and each passes in a fresh IdentityCollection that tracks instances seen during
 * that one pass. write puts an identity int first and, for an instance not seen before, every
 * field after it; the attachment goes through Attachment$$Parcelable with the same collection.
 * read consumes the values in exactly the same order, so any field added to, removed from or moved
 * in write must change in read too.
 */
package com.melveren.chat.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Message$$Parcelable
    implements Parcelable, ParcelWrapper<Message>
{

    /**
     * Android uses this to rebuild wrappers from a parcel; each createFromParcel starts a new
     * identity collection, so object references are matched only within that one parcel.
     */
    public static final Creator<Message$$Parcelable> CREATOR = new Creator<Message$$Parcelable>() {


        public Message$$Parcelable createFromParcel(Parcel parcel) {
            return new Message$$Parcelable(Message$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Message$$Parcelable[] newArray(int size) {
            return new Message$$Parcelable[size] ;
        }

    }
    ;
    private Message wrappedMessage;

    public Message$$Parcelable(Message message) {
        wrappedMessage = message;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(wrappedMessage, parcel, flags, new IdentityCollection());
    }

    public static void write(Message message, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means this same instance was already written in this pass, so only
        // its key goes out and read returns the earlier object; shared or looping references are
        // not written twice.
        int identity = identityCollection.getKey(message);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the key that read will later see first and use to register the rebuilt
            // message.
            parcel.writeInt(identityCollection.put(message));
            parcel.writeSerializable(message.realmGet$date());
            parcel.writeInt(message.realmGet$serviceType());
            parcel.writeLong(message.realmGet$serviceTimestamp());
            // Booleans travel as 1 or 0; read treats only 1 as true.
            parcel.writeInt(message.realmGet$read() ?1 : 0);
            parcel.writeString(message.realmGet$created());
            parcel.writeString(message.realmGet$conversationId());
            parcel.writeString(message.realmGet$pictureUrl());
            parcel.writeFloat(message.realmGet$uploadProgress());
            parcel.writeInt(message.realmGet$isPrivate() ?1 : 0);
            parcel.writeString(message.realmGet$body());
            parcel.writeString(message.realmGet$participant());
            parcel.writeString(message.realmGet$participantId());
            parcel.writeInt(message.realmGet$isImage() ?1 : 0);
            parcel.writeInt(message.realmGet$starred() ?1 : 0);
            // Sharing identityCollection lets an attachment that points back to this message be
            // written as a key instead of being written again.
            Attachment$$Parcelable.write(message.realmGet$attachment(), parcel, flags, identityCollection);
            parcel.writeString(message.realmGet$modified());
            parcel.writeString(message.realmGet$id());
            parcel.writeInt(message.realmGet$isMine() ?1 : 0);
            parcel.writeSerializable(message.realmGet$day());
            parcel.writeInt(message.realmGet$isService() ?1 : 0);
            parcel.writeLong(message.realmGet$timestamp());
            parcel.writeInt(message.realmGet$status());
        }
    }

    public Message getParcel() {
        return wrappedMessage;
    }

    public static Message read(Parcel parcel, IdentityCollection identityCollection) {
        Message result;
        // The identity comes first here as it does in write; reading any field before it would
        // shift every later value.
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key with no finished instance behind it means that object is still being
            // built, and returning it would hand out a half-read message, so reading stops here.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Message) identityCollection.get(identity);
        } else {
            // The empty message is registered before any field is read, so a nested reference back
            // to it, for example from the attachment, resolves to this same instance.
            int key = identityCollection.reserve();
            Message message = Message.create();
            identityCollection.put(key, message);
            message.realmSet$date((Date) parcel.readSerializable());
            message.realmSet$serviceType(parcel.readInt());
            message.realmSet$serviceTimestamp(parcel.readLong());
            message.realmSet$read(parcel.readInt() == 1);
            message.realmSet$created(parcel.readString());
            message.realmSet$conversationId(parcel.readString());
            message.realmSet$pictureUrl(parcel.readString());
            message.realmSet$uploadProgress(parcel.readFloat());
            message.realmSet$isPrivate(parcel.readInt() == 1);
            message.realmSet$body(parcel.readString());
            message.realmSet$participant(parcel.readString());
            message.realmSet$participantId(parcel.readString());
            message.realmSet$isImage(parcel.readInt() == 1);
            message.realmSet$starred(parcel.readInt() == 1);
            // Reads the nested attachment with the shared collection at the same position write
            // put it.
            message.realmSet$attachment(Attachment$$Parcelable.read(parcel, identityCollection));
            message.realmSet$modified(parcel.readString());
            message.realmSet$id(parcel.readString());
            message.realmSet$isMine(parcel.readInt() == 1);
            message.realmSet$day((Date) parcel.readSerializable());
            message.realmSet$isService(parcel.readInt() == 1);
            message.realmSet$timestamp(parcel.readLong());
            message.realmSet$status(parcel.readInt());
            // Also stores the message under the identity read from the parcel, which can differ
            // from the reserved key, so later back-references carrying that number find it.
            identityCollection.put(identity, message);
            result = message;
        }
        return result;
    }
}
