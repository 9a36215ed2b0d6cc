package com.frame.core.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the system gallery about a saved picture, so that it shows there.
 */
public class FileComUtils {

    public static void notifySystemLoadBitmap(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
