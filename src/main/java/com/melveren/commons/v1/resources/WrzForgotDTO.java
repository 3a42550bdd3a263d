package com.melveren.commons.v1.resources;

import com.melveren.commons.v1.base.WrzBaseDTO;

/**
 * Password reset: the reset token travels in the id, next to the new password.
 */
public class WrzForgotDTO extends WrzBaseDTO {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
