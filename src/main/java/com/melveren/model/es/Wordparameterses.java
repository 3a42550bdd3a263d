package com.melveren.model.es;

import io.realm.RealmObject;
import io.realm.annotations.Required;

/**
 * Spanish word combination; howmany is text, summed by WordParametersDao after Integer.valueOf.
 * Its accessors use the fields directly: a realmGet$/realmSet$ interface named after it would
 * fall under the build's exclusion of the generated WordparametersesRealmProxy.
 */
public class Wordparameterses extends RealmObject {
    @Required
    private String id_ita;
    private Long value_ita;
    @Required
    private String letter;
    @Required
    private String howmany;

    public Wordparameterses() {
        super();
    }

    public String getId_ita() {
        return id_ita;
    }

    public void setId_ita(String id_ita) {
        this.id_ita = id_ita;
    }

    public Long getValue_ita() {
        return value_ita;
    }

    public void setValue_ita(Long value_ita) {
        this.value_ita = value_ita;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getHowmany() {
        return howmany;
    }

    public void setHowmany(String howmany) {
        this.howmany = howmany;
    }
}
