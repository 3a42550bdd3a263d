/*
 * Holds one attachment record keyed by a string id, with a type string and optional location,
 * contact, music, audio, video, image and preview fields, stored in Realm, mapped by Firebase and
 * sent through Parcels. Every public getter and setter passes through a realmGet$ or realmSet$
 * method, which for a plain instance reads or writes the field itself. Static helpers look a
 * record up by id in Realm, either live or as a detached copy, then raise its ping counter in an
 * async transaction or set the URL field that matches its type in a blocking one. Other helpers
 * turn a type string into an emoji prefix and convert Bitmaps to and from Base64 PNG text.
 */
package com.melveren.chat.persistence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.melveren.chat.manager.RealmChatManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_melveren_chat_persistence_AttachmentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.ByteArrayOutputStream;

import org.parceler.Parcel;
import org.parceler.ParcelFactory;

@IgnoreExtraProperties
@RealmClass
@Parcel
public class Attachment extends RealmObject implements com_melveren_chat_persistence_AttachmentRealmProxyInterface {

    /**
     * Type strings matched against getType by EMOJI(String) and setAttachmentUrlSync; MESSAGE has
     * no emoji and no URL case.
     */
    public static final String POKE = "poke";
    public static final String SUPERPOKE = "superpoke";
    public static final String CONTACT = "contact";
    public static final String LOCATION = "location";
    public static final String MUSIC = "music";
    public static final String AUDIO = "audio";
    public static final String PHOTO = "photo";
    public static final String MEDIA = "media";
    public static final String VIDEO = "video";
    public static final String MESSAGE = "message";

    /**
     * Each emoji string is built from a code point by EMOJI(int); E_PHOTO and E_MEDIA use the same
     * code point, so photo and media attachments show the same prefix.
     */
    public static final String E_POKE = EMOJI(0x01F4F3);
    public static final String E_SUPERPOKE = EMOJI(0x01F600);
    public static final String E_CONTACT = EMOJI(0x01F464);
    public static final String E_LOCATION = EMOJI(0x01F4CD);
    public static final String E_MUSIC = EMOJI(0x01F3B5);
    public static final String E_AUDIO = EMOJI(0x01F3A4);
    public static final String E_PHOTO = EMOJI(0x01F4F7);
    public static final String E_MEDIA = EMOJI(0x01F4F7);
    public static final String E_VIDEO = EMOJI(0x01F4F9);


    /**
     * Primary key; getAttachment queries the column by the literal name "id", so renaming this
     * field breaks that query.
     */
    @PrimaryKey
    String id;
    String type;
    String poke;
    Double locationLatitude;
    Double locationLongitude;
    String locationName;
    String locationAddress;
    String contactName;
    String contactPhone;
    String contactPhoto;
    String musicArtist;
    String musicTrack;
    String musicCover;
    String musicAlbum;
    String audioUrl;
    String videoUrl;
    String imageUrl;
    int audioDuration;
    String preview;

    @Exclude
    int ping;


    /**
     * A Realm proxy subclass must bind its object context while it is being constructed; a plain
     * Attachment skips this step.
     */
    public Attachment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Used by Attachment$$Parcelable.read to make the empty instance it fills in.
     */
    @ParcelFactory
    public static Attachment create() {
        return new Attachment();
    }


    /**
     * Accessors go through realmGet$/realmSet$ rather than the field, so a subclass overriding
     * those methods controls where values are read and stored.
     */
    public String getId() {
        return realmGet$id();
    }
    public void setId(String id) {
        realmSet$id(id);
    }
    public String getType() {
        return realmGet$type();
    }
    public void setType(String type) {
        realmSet$type(type);
    }
    public String getPoke() {
        return realmGet$poke();
    }
    public void setPoke(String poke) {
        realmSet$poke(poke);
    }
    public Double getLocationLatitude() {
        return realmGet$locationLatitude();
    }
    public void setLocationLatitude(Double locationLatitude) {
        realmSet$locationLatitude(locationLatitude);
    }
    public Double getLocationLongitude() {
        return realmGet$locationLongitude();
    }
    public void setLocationLongitude(Double locationLongitude) {
        realmSet$locationLongitude(locationLongitude);
    }
    public String getLocationName() {
        return realmGet$locationName();
    }
    public void setLocationName(String locationName) {
        realmSet$locationName(locationName);
    }
    public String getLocationAddress() {
        return realmGet$locationAddress();
    }
    public void setLocationAddress(String locationAddress) {
        realmSet$locationAddress(locationAddress);
    }
    public String getContactName() {
        return realmGet$contactName();
    }
    public void setContactName(String contactName) {
        realmSet$contactName(contactName);
    }
    public String getContactPhone() {
        return realmGet$contactPhone();
    }
    public void setContactPhone(String contactPhone) {
        realmSet$contactPhone(contactPhone);
    }
    public String getContactPhoto() {
        return realmGet$contactPhoto();
    }
    public void setContactPhoto(String contactPhoto) {
        realmSet$contactPhoto(contactPhoto);
    }
    public String getMusicArtist() {
        return realmGet$musicArtist();
    }
    public void setMusicArtist(String musicArtist) {
        realmSet$musicArtist(musicArtist);
    }
    public String getMusicTrack() {
        return realmGet$musicTrack();
    }
    public void setMusicTrack(String musicTrack) {
        realmSet$musicTrack(musicTrack);
    }
    public String getMusicCover() {
        return realmGet$musicCover();
    }
    public void setMusicCover(String musicCover) {
        realmSet$musicCover(musicCover);
    }
    public String getAudioUrl() {
        return realmGet$audioUrl();
    }
    public void setAudioUrl(String audioUrl) {
        realmSet$audioUrl(audioUrl);
    }
    public String getImageUrl() {
        return realmGet$imageUrl();
    }
    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }
    public String getVideoUrl() {
        return realmGet$videoUrl();
    }
    public void setVideoUrl(String videoUrl) {
        realmSet$videoUrl(videoUrl);
    }
    public String getMusicAlbum() {
        return realmGet$musicAlbum();
    }
    public void setMusicAlbum(String musicAlbum) {
        realmSet$musicAlbum(musicAlbum);
    }
    public int getAudioDuration() {
        return realmGet$audioDuration();
    }
    public void setAudioDuration(int audioDuration) {
        realmSet$audioDuration(audioDuration);
    }

    @Exclude
    public int getPing() {
        return realmGet$ping();
    }
    @Exclude
    public void setPing(int ping) {
        realmSet$ping(ping);
    }

    public String getPreview() {
        return realmGet$preview();
    }

    public void setPreview(String preview) {
        realmSet$preview(preview);
    }

    /**
     * The Bitmap is compressed to PNG, which is lossless, so the quality value of 100 has no
     * effect. The bytes are then encoded with Base64.DEFAULT, which breaks long output into lines.
     */
    public static String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static Bitmap convertBase64ToBitmap(String encodedImage) throws IllegalArgumentException {
        // Everything up to and including the first comma is dropped, which strips a data-URI
        // header such as "data:image/png;base64,". With no comma, indexOf gives -1 and the whole
        // string is decoded. Bad Base64 throws IllegalArgumentException, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] decodedByte = Base64.decode(encodedImage.substring(encodedImage.indexOf(",") + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    public static String EMOJI(int unicode) {
        // Code points above 0xFFFF become a two-char surrogate pair, so each emoji constant here
        // has length 2.
        return new String(Character.toChars(unicode));
    }

    /**
     * Returns the emoji for a known type plus a trailing space, ready to put before preview text.
     * MESSAGE and any unknown type give "". type must not be null, because switching on a null
     * String throws NullPointerException.
     */
    public static String EMOJI(String type) {
        switch (type) {
            case POKE : return E_POKE + " ";
            case SUPERPOKE : return E_SUPERPOKE + " ";
            case CONTACT : return E_CONTACT + " ";
            case LOCATION : return E_LOCATION + " ";
            case MUSIC : return E_MUSIC + " ";
            case AUDIO : return E_AUDIO + " ";
            case PHOTO : return E_PHOTO + " ";
            case MEDIA : return E_MEDIA + " ";
            case VIDEO : return E_VIDEO + " ";
        }
        return "";
    }


    /**
     * Returns the live object tied to this Realm, or null when no record has that id; it is only
     * usable while that Realm stays open.
     */
    public static Attachment getAttachment(Realm realm, String id) {
        return realm.where(Attachment.class).equalTo("id", id).findFirst();
    }

    /**
     * try-with-resources closes the Realm on exit, so a found record is returned as a
     * copyFromRealm detached copy that stays readable afterwards. A missing id returns null.
     */
    public static Attachment getAttachment(Context context, String id) {
        Attachment attachment = null;
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            attachment = getAttachment(realm, id);
            if (attachment != null) {
                return realm.copyFromRealm(attachment);
            }
        }
        return attachment;
    }

    /**
     * The increment runs later in an async transaction using its own Realm, passed in as
     * transaction. The returned Task completes with true only when the success callback fires, or
     * fails with the wrapped error, so callers must wait on it before relying on the new count.
     */
    public static Task<Boolean> ping(Context context, String id) {
        TaskCompletionSource<Boolean> cs = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransactionAsync(transaction -> {
                Attachment attachment = getAttachment(transaction, id);
                int ping = attachment.getPing();
                ping++;
                attachment.setPing(ping);
            }, () -> {
                cs.setResult(true);
            }, (Throwable e) -> {
                cs.setException(new Exception(e));
            });
        }
        return cs.getTask();
    }

    /**
     * executeTransaction blocks until commit, so the Task is already complete when returned. It
     * completes with true even when no record matches or the type has no URL case and nothing
     * changes. An exception inside the transaction is thrown to the caller instead of failing the
     * Task.
     */
    public static Task<Boolean> setAttachmentUrlSync(Context context, String id, String absoluteUrl) {
        TaskCompletionSource<Boolean> cs = new TaskCompletionSource<>();
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            realm.executeTransaction(transaction -> {
                Attachment attachment = getAttachment(transaction, id);
                if (attachment != null) {
                    switch (attachment.getType()) {
                        // MEDIA and PHOTO both store into imageUrl, VIDEO into videoUrl and AUDIO
                        // into audioUrl; any other type leaves every field as it was.
                        case MEDIA :
                            attachment.setImageUrl(absoluteUrl);
                            break;
                        case VIDEO :
                            attachment.setVideoUrl(absoluteUrl);
                            break;
                        case PHOTO :
                            attachment.setImageUrl(absoluteUrl);
                            break;
                        case AUDIO :
                            attachment.setAudioUrl(absoluteUrl);
                            break;
                    }
                }
            });
        }
        cs.setResult(true);
        return cs.getTask();
    }

    /**
     * These realmGet$/realmSet$ methods implement the Realm proxy interface over the plain fields,
     * so for an instance made with new they are the only storage; a proxy subclass can override
     * them.
     */
    @Override
    public int realmGet$audioDuration() {
        return audioDuration;
    }

    @Override
    public String realmGet$audioUrl() {
        return audioUrl;
    }

    @Override
    public String realmGet$contactName() {
        return contactName;
    }

    @Override
    public String realmGet$contactPhone() {
        return contactPhone;
    }

    @Override
    public String realmGet$contactPhoto() {
        return contactPhoto;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$locationAddress() {
        return locationAddress;
    }

    @Override
    public Double realmGet$locationLatitude() {
        return locationLatitude;
    }

    @Override
    public Double realmGet$locationLongitude() {
        return locationLongitude;
    }

    @Override
    public String realmGet$locationName() {
        return locationName;
    }

    @Override
    public String realmGet$musicAlbum() {
        return musicAlbum;
    }

    @Override
    public String realmGet$musicArtist() {
        return musicArtist;
    }

    @Override
    public String realmGet$musicCover() {
        return musicCover;
    }

    @Override
    public String realmGet$musicTrack() {
        return musicTrack;
    }

    /**
     * Backs getPing and the counter that ping() raises by one per call.
     */
    @Override
    public int realmGet$ping() {
        return ping;
    }

    @Override
    public String realmGet$poke() {
        return poke;
    }

    @Override
    public String realmGet$preview() {
        return preview;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$videoUrl() {
        return videoUrl;
    }

    @Override
    public void realmSet$audioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    @Override
    public void realmSet$audioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public void realmSet$contactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void realmSet$contactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    @Override
    public void realmSet$contactPhoto(String contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$locationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    @Override
    public void realmSet$locationLatitude(Double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    @Override
    public void realmSet$locationLongitude(Double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    @Override
    public void realmSet$locationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public void realmSet$musicAlbum(String musicAlbum) {
        this.musicAlbum = musicAlbum;
    }

    @Override
    public void realmSet$musicArtist(String musicArtist) {
        this.musicArtist = musicArtist;
    }

    @Override
    public void realmSet$musicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    @Override
    public void realmSet$musicTrack(String musicTrack) {
        this.musicTrack = musicTrack;
    }

    @Override
    public void realmSet$ping(int ping) {
        this.ping = ping;
    }

    @Override
    public void realmSet$poke(String poke) {
        this.poke = poke;
    }

    @Override
    public void realmSet$preview(String preview) {
        this.preview = preview;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$videoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
