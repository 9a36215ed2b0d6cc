// Stand-in for the Tillusory beauty-camera SDK (cn.tillusory.sdk), which no registry serves. Plain stand-in for a device SDK with a licence: it renders nothing, and its licence check always refuses.
package cn.tillusory.sdk;

import android.content.Context;

/** The SDK's entry: it holds the app context it was started with. */
public class TiSDK {
    /** The licence status the SDK reports when a key is refused ("invalid certificate"). */
    public static final int LICENCE_REFUSED = -102;
    private static final TiSDK INSTANCE = new TiSDK();
    private Context context;

    public static TiSDK getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK with this key. The key is never accepted here: the answer is always LICENCE_REFUSED. */
    public static int init(Context context, String key) {
        INSTANCE.context = context.getApplicationContext();
        return LICENCE_REFUSED;
    }

    /** The app context the SDK was started with, or null before init. */
    public Context c() {
        return context;
    }
}
