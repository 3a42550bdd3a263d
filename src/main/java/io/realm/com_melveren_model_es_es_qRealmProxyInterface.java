package io.realm;

/**
 * Field accessors of com.melveren.model.es.es_q that a Realm proxy overrides.
 */
public interface com_melveren_model_es_es_qRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
}
