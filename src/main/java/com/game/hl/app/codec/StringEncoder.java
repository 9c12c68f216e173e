package com.game.hl.app.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * First step of the signed request encoding (SignedHttpClient): the query string "k=v&...&sign=x"
 * as Base64 of its UTF-8 bytes, on one line.
 */
public final class StringEncoder {

    public String encode(String text) {
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
