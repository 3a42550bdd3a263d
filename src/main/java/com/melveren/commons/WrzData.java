/*
 * Groups constants shared across the program into nested holder classes: numeric result codes,
 * HTTP status codes, text values for statuses, roles, providers, languages and notification types,
 * payload key names, mail template tokens and settings, game score ranges, points and distance
 * factors. Nothing here holds state or logic; callers compare incoming values against these fields
 * or write them into requests and records. Several groups reuse the same text, so a string alone
 * does not tell which group a value came from.
 */
package com.melveren.commons;

public class WrzData {

    /**
     * At 86,400 seconds a day, 120 days is 10,368,000 seconds.
     */
    public static final int DEFAULT_TOKEN_EXPIRES_DAYS = 120;

    /**
     * Result codes start at 100 for success, so zero is not a success code; the error codes run
     * without gaps from 101 to 131, and 910 stands apart from that run.
     */
    public static class WrzError{

        public static final int IS_OK = 100;
        public static final int EXPIRED_TOKEN = 101;
        public static final int INVALID_TOKEN = 102;
        public static final int INVALID_CODE = 103;
        public static final int INVALID_DEVICE_UID = 104;
        public static final int INVALID_ACCOUNT_UID = 105;
        public static final int INVALID_DEVICE_TYPE = 106;
        public static final int INVALID_REQUEST = 107;   //qualcosa non va nella request
        public static final int INVALID_PCODE = 108;
        public static final int INVALID_EVENT_UID = 109;
        public static final int INVALID_LOCATION = 110;
        public static final int PERMISSION_DENIED = 111;
        public static final int INVALID_INVITE = 112;
        public static final int MISSING_MAIL_INVITE = 113;
        public static final int INVALID_MAIL_INVITE = 114;
        public static final int INTERNAL_ERROR = 115;
        public static final int DUPLICATE_JOIN = 116;
        public static final int INVALID_FB_FRIENDS = 117;
        public static final int CONFLICT_FRIENDSHIP = 118;
        public static final int INVALID_DEVICE_TOKEN = 119;
        public static final int INVALID_CONNECTION_ID = 120;
        public static final int DUPLICATE_INVITE = 121;
        public static final int NEEDS_REAUTH = 122;
        public static final int INVALID_PROVIDER = 123;
        public static final int INVALID_ROOM = 124;
        public static final int INVALID_STATUS_ROOM = 125;
        public static final int ROOM_EXISTS = 126;
        public static final int NO_STATUS = 127;
        public static final int USER_JOIN = 128;
        public static final int USER_NOT_JOIN = 129;
        public static final int FB_NOT_AUTHORIZED = 130;
        public static final int DEVICE_AUTHORIZED = 131;
        public static final int ROUND_INCOMPLETE_STATUS = 910;

    }

    /**
     * Standard HTTP status codes for a bad request and an internal server error.
     */
    public static class Response {

        public static final int BADREQUEST = 400;
        public static final int INTERNALSERVERERROR = 500;
    }

    public static final String BETA = "-beta";

    /**
     * These eight values match NotifyRound's constants character for character, so a round status
     * and a round notification type cannot be told apart by text alone.
     */
    public static class RoundStatus {
        public static final String PENDING_G1 = "pending_g1";
        public static final String PENDING_G2 = "pending_g2";
        public static final String GAMING_G1 = "gaming_g1";
        public static final String GAMING_G2 = "gaming_g2";
        public static final String COMPLETE_G1 = "complete_g1";
        public static final String COMPLETE_G2 = "complete_g2";
        public static final String DELETE_G1 = "delete_g1";
        public static final String DELETE_G2 = "delete_g2";
    }

    public static class ImageSize {
        public static final String SMALL = "small";
        public static final String MEDIUM = "medium";
        public static final String LARGE = "large";
    }

    public static class PlayerLevel {
        public static final String ALLIEVO = "allievo";
        public static final String MAESTRO = "maestro";
        public static final String CHIARISSIMO = "chiarissimo";
    }

    /**
     * ITA is three letters and EN two, so the code length is not fixed.
     */
    public static class Lang {
        public static final String ITA = "ita";
        public static final String EN = "en";
    }

    /**
     * Letter counts kept as digit strings, not ints, so they are compared with other Strings
     * through equals.
     */
    public static class NumberLetter {
        public static final String TWO_LETTERS = "2";
        public static final String THREE_LETTERS = "3";
    }

    /**
     * Booleans kept as lowercase text; Boolean.parseBoolean turns either value back into the
     * matching boolean.
     */
    public static class TFString {
        public static final String TRUE = "true";
        public static final String FALSE = "false";
    }

    /**
     * Declared without static, like several groups below; their fields still read as
     * WrzData.ConnectionProvider.FACEBOOK because compile-time constants are allowed in inner
     * classes, but creating an instance would need an enclosing WrzData object.
     */
    public class ConnectionProvider {
        public static final String FACEBOOK = "facebook";
        public static final String TWITTER = "twitter";
        public static final String GOOGLE = "google";
        public static final String EMAIL = "email";
        public static final String INSTAGRAM = "instagram";
        public static final String YOUTUBE = "youtube";
        public static final String SKYPE = "skype";
        public static final String UCHILL = "uchill";
    }

    public class RawDataTypes {
        public static final String CSV = "csv";
        public static final String TSV = "tsv";
        public static final String EXCEL = "excel";
    }

    /**
     * Placeholder tokens, each a name wrapped in double underscores, that a text replacement can
     * search for.
     */
    public class MailTemplate {
        public static final String FIRSTNAME = "__FIRSTNAME__";
        public static final String LASTNAME = "__LASTNAME__";
        public static final String EVENTNAME = "__EVENTNAME__";
        public static final String EVENTDATASTART = "__EVENTDATASTART__";
        public static final String EVENTADDRESS = "__EVENTADDRESS__";
        public static final String EVENTLINK = "__EVENTLINK__";
        public static final String LINKMAPS = "__LINKMAPS__";
    }

    /**
     * Connection settings kept as text, with the port as a String rather than an int.
     */
    public class MailConfig {
        public static final String HOST = "smtp.gmail.com";
        public static final String PORT = "465";
        public static final String NAME = "Mailer";
        public static final String EMAIL = "noreply@mailer.example";
        public static final String PASSWORD = "YOUR_MAIL_PASSWORD";
    }

    public class OperationCodes {
        public static final String MAKE_3_WORD_ITA = "make_3_word_ita";
        public static final String MAKE_2_WORD_ITA = "make_2_word_ita";
        public static final String SANITIZE_USER_BADGE = "sanitize_user_badge";
    }

    /**
     * Role codes start at zero for the default role, and PREMIUM is the only other value.
     */
    public class RoleDescription {
        public static final int DEFAULT = 0;
        public static final int PREMIUM = 1;
    }

    public class ActionTypes {
        public static final String POST = "post";
        public static final String CHECKIN = "checkin";
        public static final String PHOTO = "photo";
    }

    public class AccountRoles {
        public static final String ADMIN = "admin";
        public static final String CUSTOMER = "customer";
        public static final String USER = "user";
    }

    public class AccountStatus {
        public static final String SUSPENDED = "suspended";
        public static final String ACTIVATED = "activated";
        public static final String BANNED = "banned";
    }

    /**
     * UserStatus, AccountStatus and DeviceStatus share words: banned appears in the first two,
     * disabled and enabled in UserStatus and DeviceStatus, so the group must be known to read a
     * stored value.
     */
    public static class UserStatus {
        public static final String DISABLED = "disabled";
        public static final String ENABLED = "enabled";
        public static final String BANNED = "banned";

        public UserStatus() {
        }
    }

    public static class DeviceStatus {
        public static final String DISABLED = "disabled";
        public static final String ENABLED = "enabled";
        public static final String ADDED = "added";
        public static final String SUSPENDED = "suspended";
    }

    /**
     * Key names for a notification payload; several constant names differ from their text, for
     * example REFUSER_USER_UID is written as refuser_uid, so keys should be looked up through
     * these fields rather than rebuilt from the names.
     */
    public static class NotifyPayloadIdentifier {
        public static final String TYPE = "type";
        public static final String NOTIFICATION_USER_UID = "notification_user_uid";
        public static final String ROUND_ACTION_USER_UID = "round_action_user_uid";
        public static final String REFUSER_USER_UID = "refuser_uid";
        public static final String LOOSER_USER_UID = "looser_uid";
        public static final String WINNER_USER_UID = "winner_uid";
        public static final String REJECTOR_USER_UID = "rejector_uid";
        public static final String ROUND_UID = "round_uid";
        public static final String GAME_UID = "game_uid";
        public static final String GAME_G1_uid = "game_G1_uid";
        public static final String GAME_G2_uid = "game_G2_uid";
        public static final String NEW_LEVEL = "new_level";
        public static final String NEW_BADGE = "new_badge";
        public static final String NEW_BADGE_LABEL = "new_badge_label";
        public static final String NEW_LEVEL_LABEL = "new_level_label";
        public static final String SCORE = "score";

        /**
         * Same text as RoundStatus.PENDING_G2 and NotifyRound.NOTIFY_PENDING_G2.
         */
        public static final String NOTIFY_PENDING_G2 = "pending_g2";

    }

    public static class GameStatus {
        public static final String PENDING = "pending";
        public static final String ACCEPTED = "accepted";
        public static final String GAMING = "gaming";
        public static final String COMPLETE = "complete";
        public static final String REJECTED = "rejected";
        public static final String REFUSED = "refused";
    }

    /**
     * Three ranges that do not overlap: advanced 1 to 99, medium 101 to 989, basic 1001 to 6017;
     * the values 100 and 990 to 1000 fall within none of these bound pairs.
     */
    public static class GameThreshold {
        public static final int MIN_BASIC = 1001;
        public static final int MIN_MEDIUM = 101;
        public static final int MIN_ADVANCED = 1;
        public static final int MAX_BASIC = 6017;
        public static final int MAX_MEDIUM = 989;
        public static final int MAX_ADVANCED = 99;
    }

    /**
     * Unlike GameThreshold, these ranges overlap: 500 lies within all three, and 40,000 is the top
     * of both level 1 and level 3, so one value may satisfy more than one level.
     */
    public static class GameThresholdLevel {
        public static final int LEVEL_1_MIN = 50;
        public static final int LEVEL_1_MAX = 40000;

        public static final int LEVEL_2_MIN = 4;
        public static final int LEVEL_2_MAX = 900;

        public static final int LEVEL_3_MIN = 4;
        public static final int LEVEL_3_MAX = 40000;

    }

    /**
     * Contiguous ranges: 1 to 99, 100 to 299 and 300 to 3798, so each value from 1 to 3798 falls
     * in exactly one band.
     */
    public static class Game3Threshold {
        public static final int MIN_BASIC = 300;
        public static final int MIN_MEDIUM = 100;
        public static final int MIN_ADVANCED = 1;
        public static final int MAX_BASIC = 3798;
        public static final int MAX_MEDIUM = 299;
        public static final int MAX_ADVANCED = 99;
    }

    /**
     * Each value starts with its own constant's letter followed by a space; the set covers 21
     * letters and has no constants for J, K, W, X or Y.
     */
    public static class GameLevel {
        public static final String A = "A lbatros";
        public static final String B = "B oa";
        public static final String C = "C aimano";
        public static final String D = "D elfino";
        public static final String E = "E lefante";
        public static final String F = "F ossa";
        public static final String G = "G erbillo";
        public static final String H = "H alibut";
        public static final String I = "I mpala";
        public static final String L = "L emming";
        public static final String M = "M muflone";
        public static final String N = "N umbat";
        public static final String O = "O kapi";
        public static final String P = "P ika";
        public static final String Q = "Q uetzal";
        public static final String R = "R emora";
        public static final String S = "S tarna";
        public static final String T = "T rigone";
        public static final String U = "U pupa";
        public static final String V = "V igogna";
        public static final String Z = "Z ibetto";

    }

    /**
     * The first six values equal the six GameStatus values; the last four have no GameStatus
     * counterpart.
     */
    public static class NotifyGame {
        public static final String NOTIFY_PENDING = "pending";
        public static final String NOTIFY_ACCEPTED = "accepted";
        public static final String NOTIFY_GAMING = "gaming";
        public static final String NOTIFY_COMPLETE = "complete";
        public static final String NOTIFY_REJECTED = "rejected";
        public static final String NOTIFY_REFUSED = "refused";
        public static final String NOTIFY_INVITE = "invite";
        public static final String NOTIFY_RANDOM = "random";
        public static final String NOTIFY_LEVEL = "level";
        public static final String NOTIFY_BADGE = "badge";

    }

    public static class NotifyRound {

        public static final String NOTIFY_PENDING_G1 = "pending_g1";
        public static final String NOTIFY_PENDING_G2 = "pending_g2";
        public static final String NOTIFY_GAMING_G1 = "gaming_g1";
        public static final String NOTIFY_GAMING_G2 = "gaming_g2";
        public static final String NOTIFY_COMPLETE_G1 = "complete_g1";
        public static final String NOTIFY_COMPLETE_G2 = "complete_g2";
        public static final String NOTIFY_DELETE_G1 = "delete_g1";
        public static final String NOTIFY_DELETE_G2 = "delete_g2";
    }

    /**
     * PENDING shares its text with GameStatus.PENDING and NotifyGame.NOTIFY_PENDING.
     */
    public static class Notify {
        public static final String CONSUMED = "consumed";
        public static final String PENDING ="pending";
    }

    /**
     * SENT and ERROR have the same text as InviteStatus.SENT and InviteStatus.ERROR, while the
     * waiting states differ: wait here, waiting there.
     */
    public static class ActionStatus {
        public static final String DONE = "done";
        public static final String SENT = "sent";
        public static final String WAIT = "wait";
        public static final String ERROR = "error";
    }

    public static class DeviceOs {
        public static final String ANDROID = "android";
        public static final String APPLE = "apple";
    }

    public static class InviteStatus {
        public static final String SENT = "sent";
        public static final String WAITING = "waiting";
        public static final String ERROR ="error";
    }

    /**
     * Points per outcome: a draw or a rejection is worth 15, more than a win at 10; for example
     * two wins and a draw total 10 + 10 + 15 = 35.
     */
    public class Scores{
        public static final int POINTS_WIN = 10;
        public static final int POINTS_LOSE = 5;
        public static final int POINTS_DRAW = 15;
        public static final int POINTS_REJECTED = 15;
    }

    /**
     * These equal the Earth's mean radius in miles and kilometres, so multiplying a central angle
     * in radians by one of them gives a distance in that unit; as boxed Integers they must be
     * compared with equals, not ==, against other Integer objects.
     */
    public static class DistanceValues{
        public static final Integer MILES = 3959;
        public static final Integer KM = 6371;
    }


}
