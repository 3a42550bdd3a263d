package com.melveren.api.game;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * The IRestGame interface is the interface description for the retrofit framework. With the help of that interface
 * the restadapter can create us the service to call the rest backend. The restadapter generates an implementation of our
 * interface and we can call the methods on that interface to get data from the rest backend.
 */
public interface IRestGame {

    /**
     * A non-void return type with no Callback makes Retrofit run this call synchronously on the
     * calling thread.
     */
    @GET("/games")
    public List<WrzGameDTO> getSyncGames(@Header("Authorization") String authorization, @QueryMap Map<String, String> params) throws RetrofitError;

    @GET("/games")
    public void getGames(@Header("Authorization") String authorization, @QueryMap Map<String, String> params, Callback<List<WrzGameDTO>> games);

    /**
     * gameId replaces the {gameId} segment and is URL-encoded before it goes into the path.
     */
    @GET("/games/{gameId}")
    public void getGame(@Header("Authorization") String authorization, @Path("gameId") String gameId, @QueryMap Map<String, String> params, Callback<WrzGameDTO> wrzGameDTO);

    /**
     * The token is sent verbatim as the Authorization header, so any scheme prefix must already be
     * part of accessToken.
     */
    @POST("/games")
    public void newGame(@Header("Authorization") String authorization, @Body WrzGameDTO wrzGameDTO, @QueryMap Map<String, String> params, Callback<WrzResponseDTO> auth);

    /**
     * The whole DTO becomes the request body. GameManager uses this call for both edits and
     * deletes.
     */
    @PUT("/games/{gameId}")
    public void editGame(@Header("Authorization") String authorization, @Path("gameId") String gameId, @Body WrzGameDTO game, @QueryMap Map<String, String> params, Callback<WrzResponseDTO> auth);
}
