/*
 * Declares a Realm model with four fields: two required strings, id_ita and letter, and two
 * nullable Long values, value_ita and howmany. Each public getter and setter delegates to
 * realmGet$ or realmSet$, so a managed Realm proxy can redirect access to stored data, while an
 * unmanaged instance uses the fields directly.
 */
package com.melveren.model.de;

import io.realm.RealmObject;
import io.realm.annotations.Required;
import io.realm.com_melveren_model_de_WordparametersdeRealmProxyInterface;

/**
 * German word combination, queried by WordParametersDao on value_ita and howmany.
 */
public class Wordparametersde extends RealmObject implements com_melveren_model_de_WordparametersdeRealmProxyInterface {
    @Required
    private String id_ita;
    private Long value_ita;
    @Required
    private String letter;
    /**
     * Like value_ita this is a nullable Long, so any sum over many rows must skip or default null
     * entries.
     */
    private Long howmany;

    public Wordparametersde() {
        super();
    }

    public String getId_ita() {
        return realmGet$id_ita();
    }

    public void setId_ita(String id_ita) {
        realmSet$id_ita(id_ita);
    }

    public Long getValue_ita() {
        return realmGet$value_ita();
    }

    public void setValue_ita(Long value_ita) {
        realmSet$value_ita(value_ita);
    }

    public String getLetter() {
        return realmGet$letter();
    }

    public void setLetter(String letter) {
        realmSet$letter(letter);
    }

    public Long getHowmany() {
        return realmGet$howmany();
    }

    public void setHowmany(Long howmany) {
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
    public Long realmGet$value_ita() {
        return value_ita;
    }

    @Override
    public void realmSet$value_ita(Long value) {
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
    public Long realmGet$howmany() {
        return howmany;
    }

    @Override
    public void realmSet$howmany(Long value) {
        howmany = value;
    }
}
