/*
 * Declares the Retrofit endpoints for users, all under /users. Every method except getSyncUser is
 * asynchronous: it returns void and reports the outcome through its Callback, either with the
 * decoded body on success or with a RetrofitError on failure. Each call except addUser sends the
 * token as the Authorization header, and every call forwards its option map entries as query
 * parameters. Path segments take the userId as given, so callers can pass "me".
 */
package com.melveren.api.user;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzBadgeDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.commons.v1.resources.WrzWrapperDTO;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface IRestUser {

    /**
     * getUsers, getRandomUsers and getRandomUsersWithoutGames all hit the same GET /users. Only
     * the query options differ, and here the body is decoded as a list.
     */
    @GET("/users")
    void getUsers(@Header("Authorization") String authId,
                  @QueryMap Map<String, String> options,
                  Callback<List<WrzUserDTO>> response);

    /**
     * Synchronous variant: it blocks the calling thread until the response is decoded and throws
     * RetrofitError on failure instead of using a callback.
     */
    @GET("/users/{userId}")
    WrzUserDTO getSyncUser(@Header("Authorization") String authId,
                           @Path("userId") String userId,
                           @QueryMap Map<String, String> options) throws RetrofitError;

    @GET("/users/{userId}")
    void getUser(@Header("Authorization") String authId,
                 @Path("userId") String userId,
                 @QueryMap Map<String, String> options,
                 Callback<WrzUserDTO> response);

    @PUT("/users/{userId}")
    void editUser(@Header("Authorization") String authId,
                  @Path("userId") String userId,
                  @Body WrzUserDTO user,
                  @QueryMap Map<String, String> options,
                  Callback<WrzResponseDTO> response);

    @PUT("/users/{userId}/online")
    void editUserOnline(@Header("Authorization") String authId,
                        @Path("userId") String userId,
                        @Body WrzUserDTO user,
                        @QueryMap Map<String, String> options,
                        Callback<WrzResponseDTO> response);

    /**
     * This is the only call without an Authorization header, so creating a user needs no token.
     */
    @POST("/users")
    void addUser(@QueryMap Map<String, String> options,
                 @Body WrzUserDTO user,
                 Callback<WrzResponseDTO> response);

    @GET("/users/{userId}/banned")
    void getUsersBanned(@Header("Authorization") String authId,
                        @Path("userId") String userId,
                        @QueryMap Map<String, String> options,
                        Callback<List<WrzUserDTO>> response);

    /**
     * The user to ban travels in the POST body rather than in the path.
     */
    @POST("/users/ban")
    void banUser(@Header("Authorization") String authId,
                 @QueryMap Map<String, String> options,
                 @Body WrzUserDTO user,
                 Callback<WrzResponseDTO> response);

    /**
     * Unbanning names the user in the path and sends no body.
     */
    @DELETE("/users/{userId}/ban")
    void unbanUser(@Header("Authorization") String authId,
                   @Path("userId") String userId,
                   @QueryMap Map<String, String> options,
                   Callback<WrzResponseDTO> response);

    /**
     * Same path as getUsers, but the body is decoded as a WrzWrapperDTO rather than a list.
     */
    @GET("/users")
    void getRandomUsers(@Header("Authorization") String authId,
                        @QueryMap Map<String, String> options,
                        Callback<WrzWrapperDTO> response);

    @GET("/users")
    void getRandomUsersWithoutGames(@Header("Authorization") String authId,
                                    @QueryMap Map<String, String> options,
                                    Callback<List<WrzUserDTO>> response);

    @GET("/users/{userId}/badges")
    void getUsersBadges(@Header("Authorization") String authId,
                        @Path("userId") String userId,
                        @QueryMap Map<String, String> options,
                        Callback<List<WrzBadgeDTO>> response);

    @GET("/users/{userId}/unlock")
    void getUserUnlock(@Header("Authorization") String authId,
                       @Path("userId") String userId,
                       @QueryMap Map<String, String> options,
                       Callback<WrzResponseDTO> response);

}
