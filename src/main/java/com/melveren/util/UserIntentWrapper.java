package com.melveren.util;

import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.List;

/**
 * Carries a list of users between screens as Gson JSON in an intent extra.
 */
public class UserIntentWrapper {

    private List<WrzUserDTO> users;

    public UserIntentWrapper(List<WrzUserDTO> users) {
        this.users = users;
    }

    public List<WrzUserDTO> getUsers() {
        return users;
    }
}
