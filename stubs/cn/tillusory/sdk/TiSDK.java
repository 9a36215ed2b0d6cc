// Stand-in for the Tillusory beauty-camera SDK (cn.tillusory.sdk), which no registry serves. Plain stand-in for a device SDK with a licence: it renders nothing, and nothing starts it, so no licence is ever accepted.
package cn.tillusory.sdk;

import android.content.Context;

/** The SDK's entry. */
public class TiSDK {
    private static final TiSDK INSTANCE = new TiSDK();

    public static TiSDK getInstance() {
        return INSTANCE;
    }

    /** The app context the SDK was started with under its licence: none, as it is never started. */
    public Context c() {
        return null;
    }
}
