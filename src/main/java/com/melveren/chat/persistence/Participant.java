/*
 * Realm entity for one chat participant, also carrying profile fields that Firebase can map, plus
 * static lookups. The lookups that take a Realm return managed objects or live results tied to
 * that Realm, so the caller must keep it open while using them. The variants that take a Context
 * open a Realm from RealmChatManager in try-with-resources and run the same query. They return
 * detached copies that stay usable after the Realm closes at the end of the block.
 */
package com.melveren.chat.persistence;

import android.content.Context;

import com.google.firebase.database.IgnoreExtraProperties;
import com.melveren.chat.manager.RealmChatManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * Chat participant entity
 */
@IgnoreExtraProperties
@RealmClass
public class Participant extends RealmObject {

    /**
     * Primary key, so Realm allows only one row per id; going by the lookup below, that means one
     * row per conversation and username pair.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String status;
    private String token;
    private String username;
    /**
     * Boxed types here and below let a field stay null when the source data lacks it, instead of
     * defaulting to zero or false.
     */
    private Integer role;
    private String pictureUrl;
    private String playerId;
    private String alias;
    private String firebaseId;
    private String phone;
    private String firstName;
    private String lastName;
    private String userId;
    /**
     * Matched exactly by getParticipantsInConversation, so it must hold the same conversation
     * identifier that is passed there.
     */
    private String conversationId;
    private Long time;
    private Long lastaccess;
    private Boolean online;

    /**
     * Realm needs a public no-argument constructor to create instances, and Firebase object
     * mapping relies on one as well.
     */
    public Participant(){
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getLastaccess() {
        return lastaccess;
    }

    public void setLastaccess(Long lastaccess) {
        this.lastaccess = lastaccess;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    /**
     * Despite the name, this matches only the primary key, so the caller passes the full composite
     * id. findFirst yields null on no match; otherwise it returns a managed object that is valid
     * only while the realm is open.
     */
    public static Participant getParticipantInConversation(Realm realm, String id){
        return realm.where(Participant.class).equalTo("id", id).findFirst();
    }

    public static Participant getParticipantInConversation(Context context, String conversationId, String username){
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            // participant ids are composed as "[conversationId][username]"
            Participant participant = getParticipantInConversation(realm, "[" + conversationId + "][" + username + "]");
            // The Realm closes when the try block ends, so a match is copied out first; for
            // conversation c1 and user bob the key searched is [c1][bob], and a miss returns null
            // unchanged.
            if (participant != null)
                participant = realm.copyFromRealm(participant);
            return participant;
        }
    }

    /**
     * Returns live results that follow later changes to the rows, valid only while the given realm
     * stays open.
     */
    public static RealmResults<Participant> getParticipantsInConversation(Realm realm, String conversationUUID){
        return realm.where(Participant.class).equalTo("conversationId", conversationUUID).findAll();
    }

    public static List<Participant> getParticipantsInConversation(Context context, String conversationUUID){
        try (Realm realm = RealmChatManager.getInstance(context).getRealm()) {
            List<Participant> participants = getParticipantsInConversation(realm, conversationUUID);
            // copyFromRealm detaches every row into a plain list so the data survives the Realm
            // closing; later database changes are not reflected in that list.
            if (participants != null)
                participants = realm.copyFromRealm(participants);
            return participants;
        }
    }

}
