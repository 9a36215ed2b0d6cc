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
    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzRfKn5stkGrGXfzAnSkkWd93nkdMvPnZ3OOU/rcT968E3exmRcOdECrien0oiLqoWfVSuvlzCETYAG5KY25gq9z7kSAESpziDUQLkGnl1Z9XH6lHGgnsMaoI7f8z+Cy3vfXEVlt8Cc6dAQQkGg463o2BloBB7fC9ZdWYOp7ZAh+BcT3O09stpyJ4TDqceFsvecPC8fTeVKJ0D6prv5ttyasZsbcaQUzounnPN0uOnbBdQEUoJaxs7TqRiuT6IV36xpP5sAdBkoN78w1mnuYI62m83vobe8C9l2oOt8bBPG9kr48tyLU2Ttt6dIPTaBZdg3Ao4GctOEl+41OdncdyQQIDAQAB";

    public static String encrypt(String text) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(PUBLIC_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64Utils.encode(cipher.doFinal(text.getBytes("UTF-8")));
    }
}
