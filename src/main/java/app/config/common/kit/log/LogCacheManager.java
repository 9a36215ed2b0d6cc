package app.config.common.kit.log;

import app.core.feature.share.window.FloatWindow;

/** The floating windows by the tags they are shown under (FloatWindow): MainActivity removes them when it goes. */
public final class LogCacheManager {
    private LogCacheManager() {}

    public static void remove(String tag) {
        FloatWindow.remove(tag);
    }

    public static void clear() {
        FloatWindow.clear();
    }
}
