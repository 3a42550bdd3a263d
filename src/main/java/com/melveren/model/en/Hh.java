/*
 * A Realm object with a required id and a required content. Access goes through
 * realmGet$/realmSet$, so an instance managed by Realm reads and writes its row, while a detached
 * one uses the fields.
 */
package com.melveren.model.en;

import io.realm.RealmObject;
import io.realm.annotations.Required;
import io.realm.com_melveren_model_en_HhRealmProxyInterface;

public class Hh extends RealmObject implements com_melveren_model_en_HhRealmProxyInterface {
    @Required
    private String id;
    @Required
    private String content;

    public Hh() {
        super();
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getContent() {
        return realmGet$content();
    }

    /**
     * On a managed object, this write must happen inside a Realm transaction, and null is
     * rejected.
     */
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
