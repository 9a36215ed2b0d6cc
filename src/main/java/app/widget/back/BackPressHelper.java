package app.widget.back;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** Lets the shared video player take a back press first: a video shown full screen leaves full screen. */
public final class BackPressHelper {
    private BackPressHelper() {}

    /** True when the back press was used so; the screen then stays. */
    public static boolean handleBackPressed(Activity activity) {
        return GSYVideoManager.backFromWindowFull(activity);
    }
}
