package com.frame.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks that the app is signed with the release certificate (its SHA-1 fingerprint).
 * The release certificate's fingerprint is not part of these sources, so no signature passes.
 */
public class SignatureValidator {

    /** SHA-1 of the release signing certificate (upper-case hex with colons); not known here. */
    private static final String RELEASE_SHA1 = null;

    private final Context context;

    private SignatureValidator(Context context) {
        this.context = context;
    }

    public static SignatureValidator getInstance(Context context) {
        return new SignatureValidator(context);
    }

    public boolean checkSHA1() {
        String sha1 = getSigningSha1();
        return sha1 != null && sha1.equals(RELEASE_SHA1);
    }

    @SuppressWarnings("deprecation")
    private String getSigningSha1() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X:", b));
            }
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            return null;
        }
    }
}
