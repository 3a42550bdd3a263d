/*
 * Turns plain arguments into query maps or a WrzConnectionDTO body and hands them, with the
 * caller's DeferredObject, to the shared ConnectionClient.
 */
package com.melveren.api.connection;

import com.melveren.commons.v1.resources.WrzConnectionDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class ConnectionManager {

    private ConnectionClient connectionClient;

    public ConnectionManager() {
        connectionClient = ConnectionClient.getInstance();
    }

    public void getConnection(DeferredObject deferred, final boolean inBackground, String connectionId, String provider, String accessToken){
        HashMap<String,String> params = new HashMap<>();
        // Both values travel in the URL query string, not in a header or body, because
        // getConnection's endpoint takes only a path id and this map.
        params.put("provider",provider);
        params.put("accessToken",accessToken);
        connectionClient.getConnection(inBackground, deferred, connectionId, params);
    }

    public void addConnection( DeferredObject deferred, final boolean inBackground, String tokenId, String connectionUserId, String connectionProvider,String accessToken){
        HashMap<String,String> params = new HashMap<>();
        // When adding a connection, the same kind of credentials go in the JSON body instead, and
        // params stays empty.
        WrzConnectionDTO wrzConnectionDTO = new WrzConnectionDTO();

        wrzConnectionDTO.setConnectionProvider(connectionProvider);
        wrzConnectionDTO.setConnectionUserId(connectionUserId);
        wrzConnectionDTO.setAccessToken(accessToken);

        connectionClient.addConnection(inBackground, deferred, tokenId, wrzConnectionDTO, params);
    }

    public void getInvitableUsers( DeferredObject deferred, final boolean inBackground, String tokenId, String connections){
        HashMap<String,String> params = new HashMap<>();
        // The connections string is passed through unchanged as a single connectionIds query
        // value; no splitting or joining happens here.
        params.put("connectionIds", connections);
        connectionClient.getInvitableUsers(inBackground, deferred, tokenId, params);
    }
}
