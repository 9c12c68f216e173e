package com.game.hl.app.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Second step of the signed request encoding (SignedHttpClient): the Base64 text URL-encoded in
 * UTF-8, so it can stand as a URL path segment or a form value ("+", "/" and "=" escaped).
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
