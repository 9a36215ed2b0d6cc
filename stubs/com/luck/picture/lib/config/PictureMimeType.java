// Stand-in for PictureSelector 2.x (com.luck.picture.lib). The served versions (io.github.lucksiege 2.7.3 and later) have another Luban API (get() gives LocalMedia, not files), so the members the app calls are written here: a pick through the system picker, the picked items of its result, and image compression.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
