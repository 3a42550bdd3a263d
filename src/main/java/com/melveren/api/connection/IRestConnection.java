/*
 * Retrofit interface for the connection endpoints, each asynchronous, with its result delivered
 * through the trailing Callback. Two calls share the /connections path and differ by method: the
 * GET returns invitable users and the POST adds a connection.
 */
package com.melveren.api.connection;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzConnectionDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface IRestConnection {

    @GET("/connections")
    public void getInvitableUsers(
            @Header("Authorization") String tokenId,
            @QueryMap Map<String, String> options,
            Callback<List<WrzUserDTO>> cb);

    /**
     * The only method here without an Authorization header; connectionId is substituted into the
     * path, where Retrofit URL-encodes it.
     */
    @GET("/connections/{connectionId}")
    public void getConnection(
            @Path("connectionId") String connectionId,
            @QueryMap Map<String, String> options,
            Callback<WrzConnectionDTO> cb);

    @POST("/connections")
    public void addConnection(
            @Header("Authorization") String tokenId,
            @Body WrzConnectionDTO connection,
            @QueryMap Map<String, String> options,
            Callback<WrzResponseDTO> cb);
}
