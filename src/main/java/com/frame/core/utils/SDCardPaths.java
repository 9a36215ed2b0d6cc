package com.frame.core.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public class SDCardPaths {

    /** The app's picture folder (external files when there are, else internal), ending in "/". */
    public static String getAbsFilePath(Context context) {
        File dir = context.getExternalFilesDir("pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }
}
