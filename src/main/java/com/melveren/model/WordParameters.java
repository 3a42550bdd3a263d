/*
 * A Realm object for one Italian word combination. As in the other Realm models, the getters and
 * setters route through realmGet$/realmSet$ so that Realm's managed proxy can serve them from the
 * database. The fields are used directly only on unmanaged copies.
 */
package com.melveren.model;

import io.realm.RealmObject;
import io.realm.annotations.Required;
import io.realm.com_melveren_model_WordParametersRealmProxyInterface;

/**
 * Italian word combination: a word (id_ita), its value, a middle letter and how many dictionary
 * words it yields. WordParametersDao picks rows by value_ita and by groups of howmany.
 */
public class WordParameters extends RealmObject implements com_melveren_model_WordParametersRealmProxyInterface {
    @Required
    private String id_ita;
    /**
     * value_ita and howmany are primitive int: they can never be null and read 0 on a row where
     * they were never set, so a 0 cannot be told apart from a missing value.
     */
    private int value_ita;
    @Required
    private String letter;
    private int howmany;

    public WordParameters() {
        super();
    }

    public String getId_ita() {
        return realmGet$id_ita();
    }

    public void setId_ita(String id_ita) {
        realmSet$id_ita(id_ita);
    }

    public int getValue_ita() {
        return realmGet$value_ita();
    }

    public void setValue_ita(int value_ita) {
        realmSet$value_ita(value_ita);
    }

    public String getLetter() {
        return realmGet$letter();
    }

    public void setLetter(String letter) {
        realmSet$letter(letter);
    }

    public int getHowmany() {
        return realmGet$howmany();
    }

    public void setHowmany(int howmany) {
        realmSet$howmany(howmany);
    }

    @Override
    public String realmGet$id_ita() {
        return id_ita;
    }

    @Override
    public void realmSet$id_ita(String value) {
        id_ita = value;
    }

    @Override
    public int realmGet$value_ita() {
        return value_ita;
    }

    @Override
    public void realmSet$value_ita(int value) {
        value_ita = value;
    }

    @Override
    public String realmGet$letter() {
        return letter;
    }

    @Override
    public void realmSet$letter(String value) {
        letter = value;
    }

    @Override
    public int realmGet$howmany() {
        return howmany;
    }

    @Override
    public void realmSet$howmany(int value) {
        howmany = value;
    }
}
