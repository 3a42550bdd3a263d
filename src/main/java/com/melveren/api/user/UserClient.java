package com.melveren.api.user;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzBadgeDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.commons.v1.resources.WrzWrapperDTO;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Process-wide client for user endpoints. Each async method settles the given DeferredObject once:
 * resolved with the parsed body, rejected with the RetrofitError. The DeferredObject is raw, so
 * the resolved value's type depends on which method was called.
 */
public class UserClient extends BaseClient {

    private static UserClient instance;

    private IRestUser restUser;

    /**
     * Lazily created singleton. All UserManager instances share it and the proxy held in restUser.
     */
    public static UserClient getInstance() {
        if (instance == null) {
            instance = new UserClient();
        }
        return instance;
    }

    private UserClient() {
    }

    /**
     * Initialize the retrofit client
     * @param config the client configuration
     * @param errorHandler the error handling to use
     * @param connectivityManager the Android connectivity manager
     */
    @Override
    public void init(BaseConfiguration config, ErrorHandler errorHandler, ConnectivityManager connectivityManager) {
        // Base setup first, since the next line reads the inherited foreground adapter.
        super.init(config, errorHandler, connectivityManager);
        restUser = restForegroundAdapter.create(IRestUser.class);
    }

    /**
     * Request for Users information
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param options other options
     */
    public void getUsers(boolean foreground, String token, final DeferredObject deferred, HashMap<String, String> options) {
        // Each request rebuilds the proxy from the adapter chosen by foreground. The proxy from
        // init is replaced, and the field holds whichever adapter the latest async call picked.
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        restUser.getUsers(token, options, new Callback<List<WrzUserDTO>>() {
            @Override
            public void success(List<WrzUserDTO> userResponse, Response response) {
                // A DeferredObject can be resolved or rejected only once, so callers must pass a
                // fresh one per request.
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // Any failure, network or HTTP, arrives here as a RetrofitError and rejects the
                // promise.
                deferred.reject(error);
            }
        });
    }

    /**
     * Request for a Random User information
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param options other options
     */
    public void getRandomUser(boolean foreground, String token, final DeferredObject deferred, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        restUser.getRandomUsers(token, options, new Callback<WrzWrapperDTO>() {
            @Override
            public void success(WrzWrapperDTO userResponse, Response response) {
                // Resolves with a WrzWrapperDTO, not a list, unlike the other user queries against
                // GET /users.
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Request for a Random User information, that is not playing a game
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param options other options
     */
    public void getRandomUserWithoutGames(boolean foreground, String token, final DeferredObject deferred, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        restUser.getRandomUsersWithoutGames(token, options, new Callback<List<WrzUserDTO>>() {
            @Override
            public void success(List<WrzUserDTO> userResponse, Response response) {
                // Resolves with a List of WrzUserDTO even though the endpoint is the same as
                // getRandomUser.
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Get a list of users that have been banned by the given user.
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param userId the user id for which to retrieve it
     * @param options other options
     */
    public void getUsersBanned(boolean foreground, String token, final DeferredObject deferred, String userId, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // userId fills the path segment, so "me" gives GET /users/me/banned. The result is a list
        // of users.
        restUser.getUsersBanned(token, userId, options, new Callback<List<WrzUserDTO>>() {
                    @Override
                    public void success(List<WrzUserDTO> userResponse, Response response) {
                        deferred.resolve(userResponse);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        deferred.reject(error);
                    }
                }
        );
    }

    /**
     * Create a new user on the server
     *
     * @param foreground true if it's a foreground call
     * @param deferred the promise that will be resolved
     * @param userDTO the user to create
     * @param options other options
     */
    public void addUser(boolean foreground, final DeferredObject deferred, WrzUserDTO userDTO, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // No token is sent here; the request carries only the options and the user body.
        restUser.addUser(options, userDTO, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO userResponse, Response response) {
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Edit a User on the server
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param userId the user id to edit
     * @param user the user data to apply
     * @param options other options
     */
    public void editUser(boolean foreground, String token, final DeferredObject deferred, String userId, WrzUserDTO user, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // PUT /users/{userId} with the DTO as body. Fields the caller left unset keep the DTO's
        // defaults.
        restUser.editUser(token, userId, user, options, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO userResponse, Response response) {
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Edit the current user online status
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param userId the user id to edit
     * @param userDTO the user data to send
     * @param options other options
     */
    public void editUserOnline(boolean foreground, String token, final DeferredObject deferred, String userId, WrzUserDTO userDTO, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // Targets /users/{userId}/online rather than the plain user resource.
        restUser.editUserOnline(token, userId, userDTO, options, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO userResponse, Response response) {
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Request for User information in a synchronous mode
     * This method blocks, so it should be used from a background task such as an AsyncTask
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param userId the user id for which to retrieve it
     * @param options other options
     */
    WrzUserDTO getSyncUser(boolean foreground, String token, String userId, HashMap<String, String> options) throws RetrofitError {
        // Runs on the calling thread and returns the parsed body. Failures are thrown as
        // RetrofitError rather than passed to a promise, so callers must catch it.
        IRestUser restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        return restUser.getSyncUser(token, userId, options);

    }

    /**
     * Request for User information
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param userId the user id for which to retrieve it
     * @param options other options
     */
    public void getUser(boolean foreground, String token, final DeferredObject deferred, String userId, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // userId is sent as a path segment exactly as given, so "me" gives GET /users/me.
        restUser.getUser(token, userId, options, new Callback<WrzUserDTO>() {
            @Override
            public void success(WrzUserDTO userResponse, Response response) {
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Ban an user
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param userDTO the user dto to ban
     * @param options other options
     */
    public void banUser(boolean foreground, String token, final DeferredObject deferred, WrzUserDTO userDTO, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // The user to ban goes in the body of POST /users/ban; no id is put in the path.
        restUser.banUser(token, options, userDTO, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO userResponse, Response response) {
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Unban an user
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param userId the user id to unban
     * @param options other options
     */
    public void unbanUser(boolean foreground, String token, final DeferredObject deferred, String userId, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // Unban uses DELETE on /users/{userId}/ban, so here the id travels in the path.
        restUser.unbanUser(token, userId, options, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO userResponse, Response response) {
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Request for an user's Badges
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param userId the user id for which to retrieve it
     * @param options other options
     */
    public void getUserBadges(boolean foreground, String token, final DeferredObject deferred, String userId, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // Resolves with a List of WrzBadgeDTO from GET /users/{userId}/badges.
        restUser.getUsersBadges(token, userId, options, new Callback<List<WrzBadgeDTO>>() {
            @Override
            public void success(List<WrzBadgeDTO> userResponse, Response response) {
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Request for an user's stats unlock
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param userId the user id for which to retrieve it
     * @param options other options
     */
    public void getUserUnlock(boolean foreground, String token, final DeferredObject deferred, String userId, HashMap<String, String> options) {
        restUser = super.getAdapterInstance(foreground).create(IRestUser.class);
        // Resolves with a WrzResponseDTO. Which unlock is asked for travels only in the options.
        restUser.getUserUnlock(token, userId, options, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO userResponse, Response response) {
                deferred.resolve(userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }
}
