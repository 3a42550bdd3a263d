/*
 * Base data-transfer object holding an id and created and modified values as plain strings, plus a
 * nested table of integer status codes. The class-level JsonInclude setting makes Jackson leave
 * out any null property when serializing, and Jackson applies that setting to subclasses too.
 */
package com.melveren.commons.v1.base;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class WrzBaseDTO {

    /**
     * Codes is a non-static inner class, but its members are compile-time constants, so they are
     * used as WrzBaseDTO.Codes.NAME without an instance. The compiler inlines them into calling
     * code, so changing a value means recompiling every user.
     */
    public class Codes {
        /**
         * 100 signals success. The codes are not kept in numeric order, so search the whole list
         * for a value before adding a new code.
         */
        public static final int IS_OK = 100;
        public static final int USER_HAS_LEAVED_ROOM = 128;
        public static final int INVALID_ACCESS_TOKEN = 101;
        public static final int INVALID_REQUEST = 102;
        public static final int INVALID_PARAMETERS = 103;
        public static final int PERMISSION_DENIED = 104;
        public static final int INTERNAL_ERROR = 105;
        public static final int DUPLICATE_ITEM = 107;
        public static final int ITEM_NOT_FOUND = 108;
        public static final int USER_NOT_FOUND = 109;
        public static final int USERNAME_ALREADY_EXISTS = 110;
        public static final int FB_USER_NOT_FOUND = 111;
        public static final int INVALID_STREAM = 112;
        public static final int INVALID_RESOURCE_ID = 113;
        public static final int EXPIRED_TOKEN = 115;
        public static final int INVALID_ACCOUNT_UID = 116;
        public static final int NO_STATUS = 117;
        public static final int FB_NOT_AUTHORIZED = 118;
        public static final int INVALID_CONNECTION = 119;
        public static final int INVALID_OPERATION = 120;
        public static final int CONNECTION_ALREADY_EXISTS = 121;
        public static final int STATUS_NOT_FOUND = 122;
        public static final int UPLOAD_CHAT_FILE_FAILED = 130;
        public static final int NOTIFICATION_ALREADY_EXISTS = 132;
        /**
         * Lies outside the 1xx range used by most codes here.
         */
        public static final int ROUND_INCOMPLETE_STATUS = 910;
        public static final int INVALID_NOTIFICATION = 134;
        public static final int DB_UNAVAILABLE = 125;
        public static final int OPERATION_UNSUCCESSFULL = 126;
        public static final int USER_CONNECTION_ALREADY_EXISTS = 129;
        public static final int GAME_NON_YET_FINALIZED_GAMING = 137;
        public static final int ROOM_EXISTS = 127;
        public static final int GAME_NON_YET_FINALIZED_ACCEPTED = 138;
        public static final int GAME_NON_YET_FINALIZED_PENDING = 139;
        public static final int INVALID_RESERVATION = 133;
        public static final int RESERVATION_ALREADY_EXISTS = 131;
        public static final int NO_TRAIN_RETRIEVED = 135; 
        public static final int UNABLE_TO_FETCH_RANKING = 136;
        public static final int INVALID_CONNECTION_TOKEN = 106;
        public static final int PRECONDITION_FAILED = 412;
        public static final int DEVICE_ALREADY_REGISTERED = 123;
        /**
         * Shares the value 115 with EXPIRED_TOKEN, so a receiver of 115 cannot tell the two apart.
         */
        public static final int INVALID_TOKEN = 115;
        public static final int ROUND_TRANSITION_NOT_VALID = 141;
        public static final int GAME_TRANSITION_NOT_VALID = 140;
        public static final int NICKNAME_TOO_LONG = 142;
        public static final int HASHTAG_ALREADY_EXISTS = 124;
        public static final int NICKNAME_EXISTS = 143;
        public static final int EMAIL_EXISTS = 144;
    }

    private String id;
    /**
     * Stored as text; this class neither parses nor checks its format.
     */
    private String created;
    private String modified;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

}
