/*
 * Holds one process-wide set of chat settings: feature switches, colors, layout and drawable
 * resource ids, keys and ids for outside services, and the view classes or instances the chat
 * screens plug in. getInstance creates the object on first use, and later calls hand back that
 * same object until setInstance replaces it, so a value set anywhere is seen by every reader.
 * Nothing is validated or copied on the way in: each setter stores what it is given, and each
 * getter returns the stored field.
 */
package com.melveren.chat.configurations;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.melveren.chat.R;
import com.melveren.chat.util.views.AbstractChatActionBar;
import com.melveren.chat.util.views.AbstractOverScrollView;

public class ChatConfiguration {
    /**
     * The shared object; null until the first getInstance call, and null again after
     * setInstance(null).
     */
    private static ChatConfiguration instance;
    private boolean debuggable;
    private int schemaVersion;
    /**
     * Presence, read, typing and action-mode switches all start enabled, so a host only has to
     * turn off what it does not want.
     */
    private boolean enablePresence = true;
    private boolean enableRead = true;
    private boolean enableTyping = true;
    private boolean enableActionMode = true;
    private String keyStoreAlias;
    private int colorPrimary;
    private int colorSecondary;
    private int colorAccent;
    private int colorPrivate;
    private Drawable up;
    /**
     * Starts at -1 rather than 0, unlike backgroundResource; conversationPlaceholder uses the same
     * starting value.
     */
    private int rootBackgroundResource = -1;
    private int backgroundResource;
    private String mapsApiKey;
    private String firebaseBaseUrl;
    /**
     * Both sound ids start at 0 and stay there unless their setters are called.
     */
    private int superpokeSound = 0;
    private int pokeSound = 0;
    private String fcmKey;
    private String applicationName;
    private String osAppId;
    private String osRestKey;
    private String templateId;

    /**
     * Has no default: it stays null, neither DARK nor LIGHT, until setIconStyle is called.
     */
    private ChatStyle iconStyle;

    /**
     * The conversation row and chat toolbar layouts default to the module's own resources, so a
     * host sets these only to swap in its own layout.
     */
    private int conversationLayout = R.layout.row_conversation;
    private int conversationRootColor;
    /**
     * Starts as a color resource id, not a packed color value.
     */
    private int conversationUnreadColor = R.color.white;
    private boolean conversationEmptyTextVisible = true;
    private int conversationPlaceholder = -1;

    private int chatToolbarLayout = R.layout.toolbar_chat;

    /**
     * The action bar and the over-scroll view are each kept twice, once as a class and once as an
     * already built instance, with separate accessors; setting one does not fill in the other.
     */
    private Class<? extends AbstractChatActionBar> chatActionBarClass;
    private AbstractChatActionBar chatActionBar;
    private Class<? extends AbstractOverScrollView> chatOverScrollView;
    private AbstractOverScrollView chatOverScroll;
    /**
     * Declared as a raw Class, so the setter accepts any class and this file checks nothing about
     * it.
     */
    private Class chatMessageViewClass;

    /**
     * Stays null until setContactsActivity is called.
     */
    private Class contactsActivity = null;
    /**
     * Starts as an empty Bundle rather than null, but setContactsBundleActivity can still replace
     * it with null.
     */
    private Bundle contactsBundleActivity = new Bundle();
    private String fileProviderAuthority;
    private String chatPoke;

    private int participantPlaceholderRes;

    /**
     * Private, so the only object this class builds is the one getInstance makes.
     */
    private ChatConfiguration() {
    }

    public AbstractOverScrollView getChatOverScroll() {
        return chatOverScroll;
    }

    public void setChatOverScroll(AbstractOverScrollView chatOverScroll) {
        this.chatOverScroll = chatOverScroll;
    }

    /**
     * The first call builds an object with the default field values, and later calls return it.
     * After setInstance(null), the next call builds a fresh default object, so every value set
     * before is dropped.
     */
    public static ChatConfiguration getInstance() {
        if (instance == null) {
            instance = new ChatConfiguration();
        }
        return instance;
    }

    /**
     * Replaces the shared object outright. Because the constructor is private, the argument can
     * only be null or an object that getInstance returned earlier.
     */
    public static void setInstance(ChatConfiguration instance) {
        ChatConfiguration.instance = instance;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    public void setSchemaVersion(int schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public String getKeyStoreAlias() {
        return keyStoreAlias;
    }

    public void setKeyStoreAlias(String keyStoreAlias) {
        this.keyStoreAlias = keyStoreAlias;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public void setColorPrimary(int colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public int getColorSecondary() {
        return colorSecondary;
    }

    public void setColorSecondary(int colorSecondary) {
        this.colorSecondary = colorSecondary;
    }

    public int getColorAccent() {
        return colorAccent;
    }

    public void setColorAccent(int colorAccent) {
        this.colorAccent = colorAccent;
    }

    /**
     * The up drawable is held as a Drawable object, not as a resource id like the backgrounds.
     */
    public Drawable getUp() {
        return up;
    }

    public int getConversationLayout() {
        return conversationLayout;
    }

    public void setConversationLayout(int conversationLayout) {
        this.conversationLayout = conversationLayout;
    }

    public int getConversationUnreadColor() {
        return conversationUnreadColor;
    }

    public void setConversationUnreadColor(int conversationUnreadColor) {
        this.conversationUnreadColor = conversationUnreadColor;
    }

    public void setUp(Drawable up) {
        this.up = up;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public String getMapsApiKey() {
        return mapsApiKey;
    }

    public void setMapsApiKey(String mapsApiKey) {
        this.mapsApiKey = mapsApiKey;
    }

    public String getFcmKey() {
        return fcmKey;
    }

    public void setFcmKey(String fcmKey) {
        this.fcmKey = fcmKey;
    }

    public String getOsAppId() {
        return osAppId;
    }

    public void setOsAppId(String osAppId) {
        this.osAppId = osAppId;
    }

    public String getOsRestKey() {
        return osRestKey;
    }

    public void setOsRestKey(String osRestKey) {
        this.osRestKey = osRestKey;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public ChatStyle getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(ChatStyle iconStyle) {
        this.iconStyle = iconStyle;
    }

    public int getConversationRootColor() {
        return conversationRootColor;
    }

    public int getChatToolbarLayout() {
        return chatToolbarLayout;
    }

    public void setChatToolbarLayout(int chatToolbarLayout) {
        this.chatToolbarLayout = chatToolbarLayout;
    }

    public void setConversationRootColor(int conversationRootColor) {
        this.conversationRootColor = conversationRootColor;
    }

    public boolean isConversationEmptyTextVisible() {
        return conversationEmptyTextVisible;
    }

    public void setConversationEmptyTextVisible(boolean conversationEmptyTextVisible) {
        this.conversationEmptyTextVisible = conversationEmptyTextVisible;
    }

    public int getConversationPlaceholder() {
        return conversationPlaceholder;
    }

    public void setConversationPlaceholder(int conversationPlaceholder) {
        this.conversationPlaceholder = conversationPlaceholder;
    }

    /**
     * Returns a raw Class, so callers lose the AbstractChatActionBar bound that the setter
     * enforces.
     */
    public Class getChatActionBarClass() {
        return chatActionBarClass;
    }

    public void setChatActionBarClass(Class<? extends AbstractChatActionBar> chatActionBarClass) {
        this.chatActionBarClass = chatActionBarClass;
    }

    public AbstractChatActionBar getChatActionBar() {
        return chatActionBar;
    }

    public void setChatActionBar(AbstractChatActionBar chatActionBar) {
        this.chatActionBar = chatActionBar;
    }

    public Class<? extends AbstractOverScrollView> getChatOverScrollView() {
        return chatOverScrollView;
    }

    public void setChatOverScrollView(Class<? extends AbstractOverScrollView> chatOverScrollView) {
        this.chatOverScrollView = chatOverScrollView;
    }

    public Class getChatMessageViewClass() {
        return chatMessageViewClass;
    }

    public void setChatMessageViewClass(Class chatMessageViewClass) {
        this.chatMessageViewClass = chatMessageViewClass;
    }

    public Class getContactsActivity() {
        return contactsActivity;
    }

    public void setContactsActivity(Class contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    /**
     * Returns the stored Bundle itself, so extras a caller puts into it are seen by every later
     * reader.
     */
    public Bundle getContactsBundleActivity() {
        return contactsBundleActivity;
    }

    public void setContactsBundleActivity(Bundle contactsBundleActivity) {
        this.contactsBundleActivity = contactsBundleActivity;
    }

    public void setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public void setChatPoke(String chatPoke) {
        this.chatPoke = chatPoke;
    }

    public String getChatPoke() {
        return chatPoke;
    }

    public int getRootBackgroundResource() {
        return rootBackgroundResource;
    }

    public void setRootBackgroundResource(int rootBackgroundResource) {
        this.rootBackgroundResource = rootBackgroundResource;
    }

    public int getColorPrivate() {
        return colorPrivate;
    }

    public void setColorPrivate(int colorPrivate) {
        this.colorPrivate = colorPrivate;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public boolean isEnableTyping() {
        return enableTyping;
    }

    public void setEnableTyping(boolean enableTyping) {
        this.enableTyping = enableTyping;
    }

    public boolean isEnableActionMode() {
        return enableActionMode;
    }

    public void setEnableActionMode(boolean enableActionMode) {
        this.enableActionMode = enableActionMode;
    }

    public int getSuperpokeSound() {
        return superpokeSound;
    }

    public void setSuperpokeSound(int superpokeSound) {
        this.superpokeSound = superpokeSound;
    }

    public int getPokeSound() {
        return pokeSound;
    }

    public void setPokeSound(int pokeSound) {
        this.pokeSound = pokeSound;
    }

    public void setParticipantPlaceholderRes(int participantPlaceholderRes) {
        this.participantPlaceholderRes = participantPlaceholderRes;
    }

    public int getParticipantPlaceholderRes() {
        return participantPlaceholderRes;
    }

    public String getFirebaseBaseUrl() {
        return firebaseBaseUrl;
    }

    public void setFirebaseBaseUrl(String firebaseBaseUrl) {
        this.firebaseBaseUrl = firebaseBaseUrl;
    }

    public boolean isEnablePresence() {
        return enablePresence;
    }

    public void setEnablePresence(boolean enablePresence) {
        this.enablePresence = enablePresence;
    }

    public boolean isEnableRead() {
        return enableRead;
    }

    public void setEnableRead(boolean enableRead) {
        this.enableRead = enableRead;
    }

    /**
     * Theme choices for iconStyle.
     */
    public enum ChatStyle {
        DARK,
        LIGHT
    }
}
