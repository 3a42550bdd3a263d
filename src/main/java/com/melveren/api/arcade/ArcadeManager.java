/*
 * Thin front for the ArcadeClient singleton: it sends a request with an empty query map, and the
 * result arrives through the given DeferredObject.
 */
package com.melveren.api.arcade;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class ArcadeManager {

	private ArcadeClient arcadeClient;

	public ArcadeManager() {
		arcadeClient = ArcadeClient.getInstance();
	}

	public void getArcades(DeferredObject deferred,
	                       boolean foreground,
	                       String filter) {
		// A new empty map on each call, so no query parameters are added.
		HashMap<String, String> hashQueryParams = new HashMap<>();
		arcadeClient.getArcades(foreground,
		                        filter,
		                        deferred,
		                        hashQueryParams);
	}
}
