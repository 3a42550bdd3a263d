package com.melveren.androidarsenal.core;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class SecureUtils {

    private final Context context;

    public SecureUtils(Context context) {
        this.context = context;
    }

    public static class SHA1 {

        /**
         * 40 lowercase hex digits of the SHA-1 of text (ISO-8859-1 bytes), as the app's SHA1.
         */
        public static String makeHash(String text) {
            try {
                return com.melveren.commons.utils.SHA1.makeHash(text);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                // Every Java platform has SHA-1 and ISO-8859-1.
                throw new IllegalStateException(e);
            }
        }
    }
}
