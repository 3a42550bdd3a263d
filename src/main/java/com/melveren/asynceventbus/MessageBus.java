/*
 * Plain holder for one message: a string identifier, an arbitrary payload object and two extra
 * strings. Each constructor fills a longer prefix of those fields, and the setters can change any
 * field later.
 */
package com.melveren.asynceventbus;

public class MessageBus {

    /**
     * Package-private, like every field here, so classes in the same package can read and write it
     * without the accessors.
     */
    String identifier;

    Object payload;

    String additionaData;

    String meta;

    /**
     * Leaves all four fields null until the setters assign them.
     */
    public MessageBus() {
    }

    public MessageBus(String identifier) {
        this.identifier = identifier;
    }

    public MessageBus(String identifier, Object payload) {
        this.identifier = identifier;
        this.payload = payload;
    }

    public MessageBus(String identifier, Object payload, String additionaData) {
        this.identifier = identifier;
        this.payload = payload;
        this.additionaData = additionaData;
    }

    /**
     * The only constructor that sets meta; the shorter ones leave it null.
     */
    public MessageBus(String identifier, Object payload, String additionaData, String meta) {
        this.identifier = identifier;
        this.payload = payload;
        this.additionaData = additionaData;
        this.meta = meta;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public String getAdditionaData() {
        return additionaData;
    }

    public void setAdditionaData(String additionaData) {
        this.additionaData = additionaData;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }
}
