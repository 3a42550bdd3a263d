/*
 * An ActiveAndroid row per in-app purchase, keeping the store's raw and signed JSON next to its
 * parsed id, date and value. Two flags track progress: synced and consumed.
 */
package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * An in-app purchase, kept until the server has it (synced) and, if consumable, until consumed.
 */
@Table(name = "WrzPurchase")
public class WrzPurchase extends Model {

    @Column(name = "pid")
    public String pid;

    @Column(name = "identifier")
    public String identifier;

    @Column(name = "transactionId")
    public String transactionId;

    @Column(name = "purchaseDate")
    public Date purchaseDate;

    /**
     * value is a double here, while the product list holds it as an int, so copying across widens
     * it.
     */
    @Column(name = "value")
    public double value;

    @Column(name = "jsonPurchase")
    public String jsonPurchase;

    @Column(name = "signedJsonPurchase")
    public String signedJsonPurchase;

    /**
     * synced, consumed and consumable are primitive booleans that start false on a new row.
     */
    @Column(name = "synced")
    public boolean synced;

    @Column(name = "consumed")
    public boolean consumed;

    @Column(name = "consumable")
    public boolean consumable;
}
