/*
 * Collects shared string constants in nested holder classes grouped by use: text fragments,
 * preference keys, placeholder tags, language codes, notification values, and intent action and
 * extra names. Nothing is computed here, and callers compare against or pass these strings, so
 * editing a value changes every key or tag that is matched against it.
 */
package com.melveren.util;

public class Codes {
    public static class Text{
        public static final String NONETEXT="";
        public static final String COMMA=",";
        /**
         * The percent-encoded form of a comma, for text placed in a URL, unlike COMMA.
         */
        public static final String HTMLCOMMA="%2C";
        public static final String SPACE=" ";
        public static final String MINUS="-";
        /**
         * Ends with a space so that a name can be appended directly.
         */
        public static final String CONVERSATIONWITH="Chat with ";
        public static final String CONVERSATIONGROUPCHAT="Group Chat";
        public static final String NOTMESSAGES="...";
        public static final String HASHTAG_START = "#";
    }

    /**
     * Key names under which user preferences are stored and read back.
     */
    public static class SharedPref{
        public static final String NAME = "name";
        public static final String SURNAME = "surname";
        public static final String PROPERTY_REG_ID = "registration_id";
        public static final String PROPERTY_EMAIL = "email";
        public static final String PROPERTY_USERNAME = "username";
        public static final String PROPERTY_PASSWORD = "password";
    }

    public static class Generic{
        public static final String DUMMY_GAMING="dummy_gaming";
        public static final String DUMMY_PENDING="dummy_pending";
        public static final String DUMMY_COMPLETE="dummy_complete";
    }

    public static class Language{
        public static final String ITA="ita";
        public static final String EN="en";
    }

    /**
     * TYPE is lower-case, while the other values are upper-case words equal to their constant
     * names. The G1 and G2 variants are separate strings.
     */
    public static class Notification{
        public static final String TYPE="type";
        public static final String INVITING="INVITING";
        public static final String INVITED="INVITED";
        public static final String REFUSED="REFUSED";
        public static final String REJECTED="REJECTED";
        public static final String ACCEPTED="ACCEPTED";
        public static final String COMPLETED="COMPLETED";
        public static final String ROUND_COMPLETE_G1="ROUND_COMPLETE_G1";
        public static final String ROUND_COMPLETE_G2="ROUND_COMPLETE_G2";
        public static final String ROUND_GAMING_G1="ROUND_GAMING_G1";
        public static final String ROUND_GAMING_G2="ROUND_GAMING_G2";
        public static final String LEVEL = "LEVEL";
    }

    /**
     * Each value equals its constant's name, so the strings are distinct and can be compared
     * directly.
     */
    public static class NotificationHelp {
        public static final String FIRST="FIRST";
        public static final String SECOND="SECOND";
        public static final String THIRD="THIRD";
        public static final String FOURTH="FOURTH";
        public static final String FIFTH="FIFTH";
        public static final String TUTORIAL_1 = "TUTORIAL_1";
        public static final String TUTORIAL_2 = "TUTORIAL_2";
        public static final String TUTORIAL_3 = "TUTORIAL_3";
    }

    /**
     * Each value equals its constant name.
     */
    public static class IntentActions {
        public static final String REGAIN = "REGAIN";
        public static final String INVITABLE = "INVITABLE";
        public static final String REVENGE = "REVENGE";
        public static final String DETAILS = "DETAILS";
        public static final String OUTCOME = "OUTCOME";
        public static final String REENTRY = "REENTRY";
    }

    /**
     * Extra keys are spelled differently from their constant names, for example TRAINING is
     * "trainingGame", so both sender and receiver must use the constant.
     */
    public static class IntentExtras {
        public static final String TRAINING="trainingGame";
        public static final String TRAINING_2="training_2";
        public static final String TRAINING_TOTAL="training_total";
        public static final String WORDCODE="wordCode";
        public static final String REVENGEUID="revengeUid";
        public static final String GAMEUID="gameUid";
        public static final String ROUNDUID="roundUid";
        public static final String ROUND_NUM="roundNum";
        public static final String OFFLINE="offline";
        public static final String ARCADE="arcade";
        public static final String ARCADE_2="arcade_2";
        public static final String TIMER="timer";
    }
}
