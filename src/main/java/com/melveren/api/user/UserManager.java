package com.melveren.api.user;

import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

import retrofit.RetrofitError;

/**
 * Builds query options and request bodies for UserClient. Every method uses the shared UserClient
 * and leaves the outcome to the passed DeferredObject, except getSyncMe, which returns it.
 */
public class UserManager {

    private UserClient userClient;

    public UserManager() {
        userClient = UserClient.getInstance();
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getSyncUser(boolean, String, String, java.util.HashMap)}
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @throws RetrofitError RetrofitError exception to be throw
     */
    public WrzUserDTO getSyncMe(boolean foreground, String token) throws RetrofitError {
        HashMap<String, String> options = new HashMap<>();
        // Blocks until the server answers GET /users/me. Call it off the main thread and expect
        // RetrofitError on any failure.
        return userClient.getSyncUser(foreground, token, "me", options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getUser(boolean, String, org.jdeferred.impl.DeferredObject, String, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     */
    public void getMe(final DeferredObject deferred, boolean foreground, String token) {
        HashMap<String, String> options = new HashMap<>();
        // "me" is sent literally as the path segment, giving GET /users/me with no query options.
        userClient.getUser(foreground, token, deferred, "me", options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getUser(boolean, String, org.jdeferred.impl.DeferredObject, String, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param userId the user id for which to retrieve it
     */
    public void getUser(final DeferredObject deferred, boolean foreground, String token, String userId) {
        HashMap<String, String> options = new HashMap<>();
        userClient.getUser(foreground, token, deferred, userId, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getUsers(boolean, String, org.jdeferred.impl.DeferredObject, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param filter the keyword used to get users
     */
    public void getUsers(final DeferredObject deferred, boolean foreground, String token, String filter) {
        HashMap<String, String> options = new HashMap<>();
        // filter is the only query option, so "ann" gives GET /users?filter=ann.
        options.put("filter", filter);
        userClient.getUsers(foreground, token, deferred, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getRandomUserWithoutGames(boolean, String, org.jdeferred.impl.DeferredObject, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     */
    public void getRandomUsersWithoutGames(final DeferredObject deferred, boolean foreground, String token) {
        HashMap<String, String> options = new HashMap<>();
        // This sends random=true&game=false and resolves with a list. getRandomUsers sends
        // game=true instead and resolves with a WrzWrapperDTO.
        options.put("random", "true");
        options.put("game", "false");
        userClient.getRandomUserWithoutGames(foreground, token, deferred, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getRandomUser(boolean, String, org.jdeferred.impl.DeferredObject, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     */
    public void getRandomUsers(final DeferredObject deferred, boolean foreground, String token) {
        HashMap<String, String> options = new HashMap<>();
        options.put("random", "true");
        // Same endpoint and random flag as above. Only game=true differs, and the result is a
        // WrzWrapperDTO.
        options.put("game", "true");
        userClient.getRandomUser(foreground, token, deferred, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#editUser(boolean, String, org.jdeferred.impl.DeferredObject, String, com.melveren.commons.v1.resources.WrzUserDTO, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param userId the user id to edit
     * @param imageURL the user picture link
     */
    public void editUserPicture(final DeferredObject deferred, boolean foreground, String token, String userId, String imageURL) {
        HashMap<String, String> options = new HashMap<>();
        // A fresh DTO with only the picture link set; the other fields keep the DTO's defaults in
        // the PUT body.
        WrzUserDTO user = new WrzUserDTO();
        user.setPictureLink(imageURL);
        userClient.editUser(foreground, token, deferred, userId, user, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#editUser(boolean, String, org.jdeferred.impl.DeferredObject, String, com.melveren.commons.v1.resources.WrzUserDTO, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param userId the user id to edit
     * @param userName the user name
     * @param email the email
     * @param description the user description
     * @param password the user new password
     */
    public void editUser(final DeferredObject deferred, boolean foreground, String token, String userId, String userName, String email, String description, String password) {
        HashMap<String, String> options = new HashMap<>();
        WrzUserDTO user = new WrzUserDTO();
        // Name, email and description are always set, even when null. Password is set only when
        // non-null, so a null leaves the DTO default.
        user.setUserName(userName);
        user.setEmail(email);
        user.setDescription(description);
        if (password != null) {
            user.setPassword(password);
        }
        userClient.editUser(foreground, token, deferred, userId, user, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#editUser(boolean, String, org.jdeferred.impl.DeferredObject, String, com.melveren.commons.v1.resources.WrzUserDTO, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param userId the user id to edit
     * @param regId the new device registration id
     */
    public void addDevice(final DeferredObject deferred, boolean foreground, String token, String userId, String regId) {
        HashMap<String, String> options = new HashMap<>();
        WrzUserDTO user = new WrzUserDTO();
        // Registering a device is an ordinary user edit whose body carries only regId.
        user.setRegId(regId);
        userClient.editUser(foreground, token, deferred, userId, user, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#addUser(boolean, org.jdeferred.impl.DeferredObject, com.melveren.commons.v1.resources.WrzUserDTO, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param userDTO the user object
     */
    public void createUser(final DeferredObject deferred, Boolean foreground, WrzUserDTO userDTO) {
        HashMap<String, String> options = new HashMap<>();
        // foreground is a Boolean unboxed by this call, so null throws NullPointerException before
        // any request. No token is sent.
        userClient.addUser(foreground, deferred, userDTO, options);

    }

    /**
     * Internal method that prepares the input for {@link UserClient#editUserOnline(boolean, String, org.jdeferred.impl.DeferredObject, String, com.melveren.commons.v1.resources.WrzUserDTO, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     */
    public void setOnline(final DeferredObject deferred, Boolean foreground, String token) {
        HashMap<String, String> options = new HashMap<>();
        WrzUserDTO user = new WrzUserDTO();
        user.setId("me");
        // "me" is used both as the body id and the path segment, giving PUT /users/me/online. A
        // null foreground throws NullPointerException when unboxed.
        userClient.editUserOnline(foreground, token, deferred, "me", user, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getUsersBanned(boolean, String, org.jdeferred.impl.DeferredObject, String, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     */
    public void getUsersBanned(final DeferredObject deferred, boolean foreground, String token) {
        HashMap<String, String> options = new HashMap<>();
        // Always lists bans for "me"; there is no parameter for another user.
        userClient.getUsersBanned(foreground, token, deferred, "me", options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getUserBadges(boolean, String, org.jdeferred.impl.DeferredObject, String, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     */
    public void getUserBadges(final DeferredObject deferred, boolean foreground, String token) {
        HashMap<String, String> options = new HashMap<>();
        // Always fetches badges for "me".
        userClient.getUserBadges(foreground, token, deferred, "me", options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#banUser(boolean, String, org.jdeferred.impl.DeferredObject, com.melveren.commons.v1.resources.WrzUserDTO, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param userId the user id to ban
     */
    public void banUser(final DeferredObject deferred, boolean foreground, String token, String userId) {
        HashMap<String, String> options = new HashMap<>();
        WrzUserDTO user = new WrzUserDTO();
        // Only the id is set on the body; the target is not in the path of POST /users/ban.
        user.setId(userId);
        userClient.banUser(foreground, token, deferred, user, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#unbanUser(boolean, String, org.jdeferred.impl.DeferredObject, String, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param userId the user id to unban
     */
    public void unBanUser(final DeferredObject deferred, Boolean foreground, String token, String userId) {
        HashMap<String, String> options = new HashMap<>();
        // A null foreground throws NullPointerException when unboxed here. The id goes to DELETE
        // /users/{userId}/ban.
        userClient.unbanUser(foreground, token, deferred, userId, options);
    }

    /**
     * Internal method that prepares the input for {@link UserClient#getUserUnlock(boolean, String, org.jdeferred.impl.DeferredObject, String, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param userId the user id for which to retrieve it
     * @param requested the stats unlock requested
     */
    public void requestStatsUnlock(final DeferredObject deferred, Boolean foreground, String token, String userId, String requested) {
        HashMap<String, String> options = new HashMap<>();
        // requested becomes the type query option, e.g. userId "42" gives GET
        // /users/42/unlock?type=<requested>. A null foreground throws NullPointerException on the
        // next line.
        options.put("type", requested);
        userClient.getUserUnlock(foreground, token, deferred, userId, options);
    }
}
