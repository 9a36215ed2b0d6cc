package app.common.lib.track.event;

import app.core.feature.share.window.FloatWindow;

/**
 * What a tap on the floating window ends (OpenWindowClickListener): each window tracked by its tag is taken off the
 * screen, and flush takes off any left, as MainActivity does with them when it goes.
 */
public final class ClickTracker {
    private ClickTracker() {}

    public static void track(String tag) {
        FloatWindow.remove(tag);
    }

    public static void flush() {
        FloatWindow.clear();
    }
}
