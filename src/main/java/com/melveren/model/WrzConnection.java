/*
 * An ActiveAndroid row per sign-in connection. Public fields map one-to-one to columns, and Model
 * handles persistence.
 */
package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A social-network or e-mail connection of the user, one row per connectionUserId.
 */
@Table(name = "WrzConnection")
public class WrzConnection extends Model {

    @Column(name = "uid")
    public String uid;

    @Column(name = "accessToken")
    public String accessToken;

    /**
     * accessExpires is kept as text, so any time comparison must parse it first.
     */
    @Column(name = "accessExpires")
    public String accessExpires;

    @Column(name = "prettyUrl")
    public String prettyUrl;

    @Column(name = "connectionProvider")
    public String connectionProvider;

    @Column(name = "connectionUserId")
    public String connectionUserId;

    @Column(name = "connectionUsername")
    public String connectionUsername;
}
