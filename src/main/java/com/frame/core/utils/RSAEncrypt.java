package com.frame.core.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of a text with the server's public key, given back as Base64.
 */
public class RSAEncrypt {

    /** The server's RSA public key (Base64 of its X.509 form). */
    private static final String PUBLIC_KEY = "YOUR_RSA_PUBLIC_KEY";

    public static String encrypt(String text) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(PUBLIC_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64Utils.encode(cipher.doFinal(text.getBytes("UTF-8")));
    }
}
