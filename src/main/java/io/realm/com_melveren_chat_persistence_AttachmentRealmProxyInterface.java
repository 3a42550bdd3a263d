/*
 * Declares one getter and one setter, named realmGet$ or realmSet$ plus the field name, for each
 * of twenty attachment fields. Within each pair both methods share one type, and the getters and
 * setters each run in alphabetical order by field.
 */
package io.realm;

/**
 * Field accessors of com.melveren.chat.persistence.Attachment that a Realm proxy overrides.
 */
public interface com_melveren_chat_persistence_AttachmentRealmProxyInterface {
    public int realmGet$audioDuration();
    public String realmGet$audioUrl();
    public String realmGet$contactName();
    public String realmGet$contactPhone();
    public String realmGet$contactPhoto();
    public String realmGet$id();
    public String realmGet$imageUrl();
    public String realmGet$locationAddress();
    /**
     * Latitude and longitude are boxed Double, so they can hold null, unlike the primitive int
     * fields audioDuration and ping, which always carry a number.
     */
    public Double realmGet$locationLatitude();
    public Double realmGet$locationLongitude();
    public String realmGet$locationName();
    public String realmGet$musicAlbum();
    public String realmGet$musicArtist();
    public String realmGet$musicCover();
    public String realmGet$musicTrack();
    public int realmGet$ping();
    public String realmGet$poke();
    public String realmGet$preview();
    public String realmGet$type();
    public String realmGet$videoUrl();
    /**
     * The setters repeat the getter order above, so a new field takes one line in each block with
     * matching types.
     */
    public void realmSet$audioDuration(int audioDuration);
    public void realmSet$audioUrl(String audioUrl);
    public void realmSet$contactName(String contactName);
    public void realmSet$contactPhone(String contactPhone);
    public void realmSet$contactPhoto(String contactPhoto);
    public void realmSet$id(String id);
    public void realmSet$imageUrl(String imageUrl);
    public void realmSet$locationAddress(String locationAddress);
    public void realmSet$locationLatitude(Double locationLatitude);
    public void realmSet$locationLongitude(Double locationLongitude);
    public void realmSet$locationName(String locationName);
    public void realmSet$musicAlbum(String musicAlbum);
    public void realmSet$musicArtist(String musicArtist);
    public void realmSet$musicCover(String musicCover);
    public void realmSet$musicTrack(String musicTrack);
    public void realmSet$ping(int ping);
    public void realmSet$poke(String poke);
    public void realmSet$preview(String preview);
    public void realmSet$type(String type);
    public void realmSet$videoUrl(String videoUrl);
}
