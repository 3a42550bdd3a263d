/*
 * Builds password-reset requests and hands them to the ForgotClient singleton, which sends them
 * asynchronously and settles the caller's deferred with the response DTO or the RetrofitError.
 */
package com.melveren.api.forgot;

import com.melveren.commons.v1.resources.WrzForgotDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class ForgotManager {

    private ForgotClient forgotClient;

    public ForgotManager() {
        this.forgotClient = ForgotClient.getInstance();
    }

    public void forgot(DeferredObject deferred, boolean foreground, String email) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The email travels as a query parameter of GET /forgot.
        params.put("email", email);
        this.forgotClient.getForgot(foreground, deferred, params);
    }

    public void reset(DeferredObject deferred, boolean foreground, String password, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        WrzForgotDTO wrzForgotDTO = new WrzForgotDTO();
        // The reset token is sent as the DTO's id, in a POST body with no query parameters.
        wrzForgotDTO.setId(token);
        wrzForgotDTO.setPassword(password);
        this.forgotClient.putForgot(foreground, deferred, wrzForgotDTO, params);
    }
}
