package com.frame.core.utils;

import android.util.Base64;

/**
 * Base64 text to bytes and back; text that is not Base64 decodes to no bytes.
 */
public class Base64Utils {

    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
