/*
 * Holds one Realm record of eight strings: an id, a content, a howmany count, paired value and id
 * fields with _ita and _eng suffixes, and a letter. Every public getter and setter forwards to the
 * matching realmGet$ or realmSet$ accessor. On an unmanaged instance these accessors use the
 * private fields; on a managed one Realm's proxy overrides them so that data comes from the
 * database. The class is also Serializable, so an unmanaged instance's field values can be passed
 * through Java serialization.
 */
package com.melveren.model.en;

import io.realm.RealmObject;
import io.realm.annotations.Required;
import io.realm.com_melveren_model_en_WordparametersenRealmProxyInterface;

import java.io.Serializable;

public class Wordparametersen extends RealmObject implements Serializable, com_melveren_model_en_WordparametersenRealmProxyInterface{
    @Required
    private String id;

    /**
     * The count is stored as a String and not as a number, so a caller that needs arithmetic has
     * to parse it.
     */
    @Required
    private String howmany;
    @Required
    private String content;

    @Required
    private String value_ita;
    @Required
    private String value_eng;

    @Required
    private String letter;

    @Required
    private String id_eng;

    @Required
    private String id_ita;

    /**
     * Realm uses this public no-argument constructor to create instances.
     */
    public Wordparametersen() {
        super();
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    /**
     * The setters take any string; nothing here checks the format or keeps the _ita and _eng pairs
     * consistent with each other.
     */
    public void setId_ita(String id_ita) {
        realmSet$id_ita(id_ita);
    }

    public void setId_eng(String id_eng) {
        realmSet$id_eng(id_eng);
    }

    public void setLetter(String letter) {
        realmSet$letter(letter);
    }

    public String getId_ita() {
        return realmGet$id_ita();
    }

    public String getId_eng() {
        return realmGet$id_eng();
    }

    public String getLetter() {
        return realmGet$letter();
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getHowmany() {
        return realmGet$howmany();
    }

    public void setHowmany(String howmany) {
        realmSet$howmany(howmany);
    }

    public String getValue_eng() {
        return realmGet$value_eng();
    }

    public void setValue_eng(String value_eng) {
        realmSet$value_eng(value_eng);
    }

    public String getValue_ita() {
        return realmGet$value_ita();
    }

    public void setValue_ita(String value_ita) {
        realmSet$value_ita(value_ita);
    }

    /**
     * These overrides only read and write the fields. Because the proxy replaces them on managed
     * instances, the public methods above call them instead of using the fields, so managed
     * objects return stored values.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$howmany() {
        return howmany;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$value_ita() {
        return value_ita;
    }

    @Override
    public String realmGet$value_eng() {
        return value_eng;
    }

    @Override
    public String realmGet$letter() {
        return letter;
    }

    @Override
    public String realmGet$id_eng() {
        return id_eng;
    }

    @Override
    public String realmGet$id_ita() {
        return id_ita;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public void realmSet$howmany(String value) {
        howmany = value;
    }

    @Override
    public void realmSet$content(String value) {
        content = value;
    }

    @Override
    public void realmSet$value_ita(String value) {
        value_ita = value;
    }

    @Override
    public void realmSet$value_eng(String value) {
        value_eng = value;
    }

    @Override
    public void realmSet$letter(String value) {
        letter = value;
    }

    @Override
    public void realmSet$id_eng(String value) {
        id_eng = value;
    }

    @Override
    public void realmSet$id_ita(String value) {
        id_ita = value;
    }
}
