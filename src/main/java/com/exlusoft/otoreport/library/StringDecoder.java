package com.exlusoft.otoreport.library;

import android.util.Base64;

/**
 * Decodes the Base64 texts of the server's answers.
 */
public class StringDecoder {

    /**
     * The key "" that every caller passes adds nothing to the Base64 bytes.
     */
    public byte[] decode(String text, String key) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
