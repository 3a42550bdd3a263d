/*
 * Declares getter and setter pairs for eight fields, every one typed String, including howmany and
 * value_ita, which the other word-parameter interfaces hold as numbers.
 */
package io.realm;

/**
 * Field accessors of com.melveren.model.en.Wordparametersen that a Realm proxy overrides.
 */
public interface com_melveren_model_en_WordparametersenRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$howmany();
    public void realmSet$howmany(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    /**
     * Holds both ita and eng forms of value and id, where the other word-parameter interfaces
     * carry only the ita ones.
     */
    public String realmGet$value_ita();
    public void realmSet$value_ita(String value);
    public String realmGet$value_eng();
    public void realmSet$value_eng(String value);
    public String realmGet$letter();
    public void realmSet$letter(String value);
    public String realmGet$id_eng();
    public void realmSet$id_eng(String value);
    public String realmGet$id_ita();
    public void realmSet$id_ita(String value);
}
