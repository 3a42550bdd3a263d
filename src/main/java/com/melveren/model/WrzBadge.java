package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A badge of the local user, by key ("b" + order, "hugeWord", "firstWord", ...).
 */
@Table(name = "WrzBadge")
public class WrzBadge extends Model {

    @Column(name = "key")
    public String key;

    @Column(name = "reached")
    public Boolean reached;

    @Column(name = "value")
    public String value;
}
