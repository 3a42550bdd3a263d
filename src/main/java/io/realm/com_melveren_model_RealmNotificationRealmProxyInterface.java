package io.realm;

/**
 * Field accessors of com.melveren.model.RealmNotification that a Realm proxy overrides.
 */
public interface com_melveren_model_RealmNotificationRealmProxyInterface {
    public String realmGet$hash();
    public void realmSet$hash(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
}
