/*
 * Declares a Realm object class with id and content string columns, both @Required. Every public
 * accessor forwards to its realmGet$/realmSet$ counterpart so that Realm's proxy can intercept
 * access on managed instances.
 */
package com.melveren.model.es;

import io.realm.RealmObject;
import io.realm.annotations.Required;
import io.realm.com_melveren_model_es_es_rRealmProxyInterface;

/**
 * Word table of the Spanish dictionary for words starting with "r" (content is the word).
 */
public class es_r extends RealmObject implements com_melveren_model_es_es_rRealmProxyInterface {
    @Required
    private String id;
    @Required
    private String content;

    public es_r() {
        super();
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Writing through realmSet$id lets a managed proxy persist the change. On a managed object,
     * this must run inside a Realm write transaction.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String value) {
        content = value;
    }
}
