/*
 * Builds requests for the auth endpoints from plain arguments and passes them, with the caller's
 * DeferredObject, to the shared AuthClient singleton, which settles the deferred when the call
 * completes.
 */
package com.melveren.api.auth;

import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class AuthManager {

    private AuthClient authClient;


    public AuthManager() {
        authClient = AuthClient.getInstance();
    }

    public void  logout(DeferredObject deferred, final boolean inBackground,  String tokenId){
        HashMap<String,String> params = new HashMap<>();
        authClient.logout(inBackground, tokenId, deferred, params);
    }

    public  void auth(DeferredObject deferred, final boolean inBackground, String email, String pwd){
        HashMap<String,String> params = new HashMap<>();

        // The email is sent as both email and user name, so the server receives the same value in
        // both fields.
        WrzUserDTO wrzUserDto =  new WrzUserDTO();
        wrzUserDto.setEmail(email);
        wrzUserDto.setUserName(email);
        wrzUserDto.setPassword(pwd);

        authClient.auth(inBackground, deferred, wrzUserDto, params);

    }
}
