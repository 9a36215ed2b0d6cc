// Stand-in for PictureSelector 2.x (com.luck.picture.lib). The served versions (io.github.lucksiege 2.7.3 and later) have another Luban API (get() gives LocalMedia, not files), so the members the app calls are written here: a pick through the system picker, the picked items of its result, and image compression.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** The request code a picker result comes back under. */
    public static final int CHOOSE_REQUEST = 188;
}
