package com.melveren.socialapi.persistence;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * An account of a social provider (facebook, google) the user signed in with, kept to sign in
 * again, to sign up with a chosen username and to add the connection to the game user.
 */
@Table(name = "SocialConnection")
public class SocialConnection extends Model {

    @Column(name = "connectionId")
    public String connectionid;

    @Column(name = "provider")
    public String provider;

    @Column(name = "accessToken")
    public String accesstoken;

    @Column(name = "firstName")
    public String firstName;

    @Column(name = "lastName")
    public String lastName;

    @Column(name = "email")
    public String email;

    @Column(name = "pictureUrl")
    public String pictureUrl;
}
