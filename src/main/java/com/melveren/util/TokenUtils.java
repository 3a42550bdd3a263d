package com.melveren.util;

import java.util.UUID;

public class TokenUtils {

    /**
     * A new random uid, e.g. for a connection id or a local access token.
     */
    public static String generateUid() {
        return UUID.randomUUID().toString();
    }
}
