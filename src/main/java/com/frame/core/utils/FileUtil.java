package com.frame.core.utils;

import android.graphics.Bitmap;

import com.frame.core.base.BaseApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes pictures and bytes to files.
 */
public class FileUtil {

    /** Saves the bitmap as a PNG in the app's picture folder; null when it cannot be written. */
    public static File saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(SDCardPaths.getAbsFilePath(BaseApp.getInstance()) + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveFile(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
