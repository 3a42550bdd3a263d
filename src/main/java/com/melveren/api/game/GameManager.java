/*
 * Turns game create, edit and read requests into WrzGameDTO bodies and parameter maps for the
 * GameClient singleton. Async methods hand the deferred to the client, whose callback resolves or
 * rejects it when the call returns; getSyncGames blocks and throws RetrofitError instead. Every
 * parameter map built here is empty, so only the header, path and body vary between calls.
 */
package com.melveren.api.game;

import com.melveren.commons.v1.resources.WrzGameDTO;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.impl.DeferredObject;

import retrofit.RetrofitError;

public class GameManager {

    private GameClient gameClient;

    public GameManager() {
        this.gameClient = GameClient.getInstance();
    }

    public void newGame(DeferredObject deferred, boolean isNetworkAvailable, String accessToken, String forSale, String isSold, String g2ShopId) {
        // Same request with isCard set to false.
        this.newGame(deferred, isNetworkAvailable, accessToken, forSale, isSold, g2ShopId, false);
    }

    /**
     * isNetworkAvailable is passed on as the client's foreground flag, which picks the adapter.
     */
    public void newGame(DeferredObject deferred, boolean isNetworkAvailable, String accessToken, String forSale, String isSold, String g2ShopId, boolean isCard) {
        HashMap<String, String> params = new HashMap<String, String>();

        WrzGameDTO wrzGameDTO = new WrzGameDTO();
        // The arguments map onto DTO fields with other names: forSale to G2, isSold to status,
        // g2ShopId to language, isCard to facebook.
        wrzGameDTO.setG2(forSale);
        wrzGameDTO.setStatus(isSold);
        wrzGameDTO.setLanguage(g2ShopId);
        wrzGameDTO.setFacebook(isCard);

        this.gameClient.newGame(isNetworkAvailable, accessToken, deferred, wrzGameDTO, params);
    }

    /**
     * Deletion goes out as an edit: a PUT to /games/{gameId} whose body sets only the visible
     * field, from gameName.
     */
    public void deleteGame(DeferredObject deferred, boolean isNetworkAvailable, String accessToken, String gameId, String gameName) {
        HashMap<String, String> params = new HashMap<String, String>();

        WrzGameDTO wrzGameDTO = new WrzGameDTO();
        wrzGameDTO.setVisible(gameName);

        this.gameClient.editGame(isNetworkAvailable, accessToken, deferred, gameId, wrzGameDTO, params);
    }

    public void editGame(DeferredObject deferred, boolean isNetworkAvailable, String accessToken, String gameId, String gameName, String gameDescription) {
        HashMap<String, String> params = new HashMap<String, String>();

        WrzGameDTO wrzGameDTO = new WrzGameDTO();
        // gameName fills status and gameDescription fills language in the PUT body.
        wrzGameDTO.setStatus(gameName);
        wrzGameDTO.setLanguage(gameDescription);

        this.gameClient.editGame(isNetworkAvailable, accessToken, deferred, gameId, wrzGameDTO, params);
    }

    /**
     * Runs on the calling thread and blocks it until the list or the error arrives.
     */
    public List<WrzGameDTO> getSyncGames(boolean foreground, String accesToken) throws RetrofitError {
        HashMap<String, String> params = new HashMap<String, String>();
        return this.gameClient.getSyncGames(foreground, accesToken, params);
    }

    public void getGames(DeferredObject deferred, boolean foreground, String accessToken) {
        HashMap<String, String> params = new HashMap<String, String>();
        this.gameClient.getGames(foreground, accessToken, deferred, params);
    }

    public void getGame(DeferredObject deferred, boolean foreground, String accessToken, String gameId) {
        HashMap<String, String> params = new HashMap<String, String>();
        this.gameClient.getGame(foreground, accessToken, deferred, gameId, params);
    }
}
