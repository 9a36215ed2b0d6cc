// Stand-in for the Tillusory beauty-camera SDK (cn.tillusory.sdk), which no registry serves. Plain stand-in for a device SDK with a licence: it renders nothing, and nothing starts it, so no licence is ever accepted.
package cn.tillusory.sdk.library;

/** The SDK's native library; here only its version is asked for. */
public class JniMethod {
    public static String version() {
        return "stand-in";
    }
}
