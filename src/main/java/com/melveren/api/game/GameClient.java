package com.melveren.api.game;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Client for the /games endpoints. Every call sends the access token as the Authorization header.
 * The async calls settle the caller's deferred, while getSyncGames returns its result directly.
 */
public class GameClient extends BaseClient {

    private static GameClient instance = null;
    /**
     * Rebuilt on every async request from the adapter chosen by foreground, so the service set in
     * init only lasts until the first async call.
     */
    private IRestGame restGame;

    /**
     * Creates the shared instance on first use. GameManager and every other caller get the same
     * object.
     */
    public static GameClient getInstance() {
        if (instance == null) {
            instance = new GameClient();
        }
        return instance;
    }

    private GameClient() {
    }

    /**
     * We need to override the function in order to init our api with the correct properties of our application. Always
     * call the init of super and then init the client. If you want to know how the init works, then you can check the
     * super class.
     *
     * @param configuration
     *            The configuration from the application.
     * @param errorHandler
     *            The errorhandler to catch all api errors at one place.
     * @param connectivityManager
     *            The manaager object to check the connectivity of the device.
     */
    @Override
    public void init(BaseConfiguration configuration, ErrorHandler errorHandler, ConnectivityManager connectivityManager) {
        // Call super.

        super.init(configuration, errorHandler, connectivityManager);

        // Init the Client.

        this.restGame = this.restForegroundAdapter.create(IRestGame.class);
    }

    /**
     * POSTs the DTO to /games. Resolves the deferred with the server's WrzResponseDTO or rejects
     * it with the RetrofitError.
     */
    public void newGame(boolean foreground, String accessToken, final DeferredObject deferred, WrzGameDTO wrzGameDTO, HashMap<String, String> params) {
        // Get the correct adapter.

        this.restGame = super.getAdapterInstance(foreground).create(IRestGame.class);

        // Now send the call async and when the callback of the success function gets called, then deliver the result to
        // the caller.

        this.restGame.newGame(accessToken, wrzGameDTO, params, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO wrzResponseDTO, Response response) {
                deferred.resolve(wrzResponseDTO);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                deferred.reject(retrofitError);
            }
        });
    }

    /**
     * PUTs the DTO to /games/{gameId}. GameManager routes both edits and deletes through here and
     * only changes which DTO fields it sets.
     */
    public void editGame(boolean foreground, String accessToken, final DeferredObject deferred, String gameId, WrzGameDTO wrzGameDTO, HashMap<String, String> params) {
        // Get the correct adapter.

        this.restGame = super.getAdapterInstance(foreground).create(IRestGame.class);

        // Now send the call async and when the callback of the success function gets called, then deliver the result to
        // the caller.

        this.restGame.editGame(accessToken, gameId, wrzGameDTO, params, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO wrzResponseDTO, Response response) {
                deferred.resolve(wrzResponseDTO);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                deferred.reject(retrofitError);
            }
        });
    }

    /**
     * This method calls the backend sync. So the calling thread will be blocked till we got a result or an error.
     *
     * If the call to the restServer fails for some reason with an RetrofitError, the method throws the error to the
     * caller.
     *
     * @param foreground
     *            If the call should be executed in foreground or background.
     * @param accessToken
     *            The accesstoken of the user, to authorize the call.
     * @param params
     *            Any params for the call.
     * @return Returns the list of games.
     * @throws RetrofitError
     *             Returns an organized error object with various information.
     */
    public List<WrzGameDTO> getSyncGames(boolean foreground, String accessToken, HashMap<String, String> params) throws RetrofitError {
        // Get the correct adapter.

        IRestGame syncRestGame = super.getAdapterInstance(foreground).create(IRestGame.class);

        // Now send the call sync, so this call will block the calling thread.

        return syncRestGame.getSyncGames(accessToken, params);
    }

    /**
     * Same request as getSyncGames but without blocking. The deferred receives the list instead of
     * a return value.
     */
    public void getGames(boolean foreground, String accessToken, final DeferredObject deferred, HashMap<String, String> params) {
        // Get the correct adapter.

        this.restGame = super.getAdapterInstance(foreground).create(IRestGame.class);

        // Now send the call async and when the callback of the success function gets called, then deliver the result to
        // the caller.

        this.restGame.getGames(accessToken, params, new Callback<List<WrzGameDTO>>() {
            // Whatever list the server returns resolves the deferred, so an empty list still
            // counts as success.
            @Override
            public void success(List<WrzGameDTO> games, Response response) {
                deferred.resolve(games);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                deferred.reject(retrofitError);
            }
        });
    }

    /**
     * gameId fills the {gameId} path segment. The deferred resolves with a WrzGameDTO, not a
     * WrzResponseDTO, so callers get a different result type here than from newGame or editGame.
     */
    public void getGame(boolean foreground, String accessToken, final DeferredObject deferred, final String gameId, HashMap<String, String> params) {
        // Get the correct adapter.

        this.restGame = super.getAdapterInstance(foreground).create(IRestGame.class);

        // Now send the call async and when the callback of the success function gets called, then deliver the result to
        // the caller.

        this.restGame.getGame(accessToken, gameId, params, new Callback<WrzGameDTO>() {
            @Override
            public void success(WrzGameDTO wrzGameDTO, Response response) {
                deferred.resolve(wrzGameDTO);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                deferred.reject(retrofitError);
            }
        });
    }
}
