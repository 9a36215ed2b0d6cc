// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Plain stand-in for a video engine: it keeps the shared player state the app asks about (playing, paused) and plays no media.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

/** The one video player the app shares between screens: a screen pauses it when it goes away and resumes it after. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private boolean playing;
    private boolean paused;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Leaves full screen if the player is in it; true means the back press was used for that. No player here enters it. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void onPause() {
        if (INSTANCE.playing) {
            INSTANCE.playing = false;
            INSTANCE.paused = true;
        }
    }

    public static void onResume() {
        if (INSTANCE.paused) {
            INSTANCE.paused = false;
            INSTANCE.playing = true;
        }
    }

    public static void releaseAllVideos() {
        INSTANCE.playing = false;
        INSTANCE.paused = false;
    }
}
