package app.page.track;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** The video a page plays (the shared GSYVideoManager player), paused and resumed with the page and ended with it. */
public final class PageTracker {
    private PageTracker() {}

    public static void pauseTrack() {
        GSYVideoManager.onPause();
    }

    public static void resumeTrack() {
        GSYVideoManager.onResume();
    }

    public static void stopTrack() {
        GSYVideoManager.releaseAllVideos();
    }
}
