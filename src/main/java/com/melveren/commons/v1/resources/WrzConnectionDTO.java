/*
 * Holds a connection record: provider, user id and username strings, a prettyUrl, an access token
 * with its expiry, and a linked WrzUserDTO. It inherits id, created and modified from WrzBaseDTO.
 */
package com.melveren.commons.v1.resources;

import com.melveren.commons.v1.base.WrzBaseDTO;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XmlRootElement lets JAXB marshal this class as a top-level XML element, named from the class
 * name by default.
 */
@XmlRootElement
public class WrzConnectionDTO extends WrzBaseDTO {

    private String connectionUserId;
    private String connectionProvider;
    private String connectionUsername;
    private String prettyUrl;
    private String accessToken;
    /**
     * The expiry is kept as a string, so comparing it with the current time is left to callers.
     */
    private String accessExpires;
    
    /**
     * The setter stores the reference it is given, and serializing this object nests the whole
     * user object.
     */
    private WrzUserDTO user;

    public String getConnectionUserId() {
        return connectionUserId;
    }

    public void setConnectionUserId(String connectionUserId) {
        this.connectionUserId = connectionUserId;
    }

    public String getConnectionProvider() {
        return connectionProvider;
    }

    public void setConnectionProvider(String connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    public String getConnectionUsername() {
        return connectionUsername;
    }

    public void setConnectionUsername(String connectionUsername) {
        this.connectionUsername = connectionUsername;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(String accessExpires) {
        this.accessExpires = accessExpires;
    }
    
    public WrzUserDTO getUser() {
        return user;
    }

    public void setUser(WrzUserDTO user) {
        this.user = user;
    }

    public String getPrettyUrl() {
        return prettyUrl;
    }

    public void setPrettyUrl(String prettyUrl) {
        this.prettyUrl = prettyUrl;
    }

}
