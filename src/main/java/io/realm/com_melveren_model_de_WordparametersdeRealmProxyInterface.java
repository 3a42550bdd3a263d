/*
 * Declares the same four fields as the WordParameters accessors, but value_ita and howmany are
 * boxed Long here, so they may hold null.
 */
package io.realm;

/**
 * Field accessors of com.melveren.model.de.Wordparametersde that a Realm proxy overrides.
 */
public interface com_melveren_model_de_WordparametersdeRealmProxyInterface {
    public String realmGet$id_ita();
    public void realmSet$id_ita(String value);
    public Long realmGet$value_ita();
    public void realmSet$value_ita(Long value);
    public String realmGet$letter();
    public void realmSet$letter(String value);
    public Long realmGet$howmany();
    public void realmSet$howmany(Long value);
}
