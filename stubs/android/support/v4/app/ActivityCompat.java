// Stand-in for the old support library class that ARouter 1.5.2 (api and compiler) still names: hands on to AndroidX.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Shim (no Jetifier under Maven): arouter-api 1.5.2 calls these support-v4 statics to start activities. */
public final class ActivityCompat {
    private ActivityCompat() {}
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
