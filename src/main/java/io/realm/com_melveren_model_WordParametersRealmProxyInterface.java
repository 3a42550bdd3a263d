/*
 * Declares getter and setter pairs for four fields: id_ita and letter as String, value_ita and
 * howmany as primitive int.
 */
package io.realm;

/**
 * Field accessors of com.melveren.model.WordParameters that a Realm proxy overrides.
 */
public interface com_melveren_model_WordParametersRealmProxyInterface {
    public String realmGet$id_ita();
    public void realmSet$id_ita(String value);
    public int realmGet$value_ita();
    public void realmSet$value_ita(int value);
    public String realmGet$letter();
    public void realmSet$letter(String value);
    public int realmGet$howmany();
    public void realmSet$howmany(int value);
}
