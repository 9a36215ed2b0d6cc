package com.frame.core.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) encryption of data with a text key, given back as Base64.
 */
public class AesCoder {

    public static String encode(byte[] data, String key) {
        try {
            byte[] keyBytes = java.util.Arrays.copyOf(key.getBytes("UTF-8"), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64Utils.encode(cipher.doFinal(data));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
