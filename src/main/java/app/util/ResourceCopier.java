/*
 * Copies bundled asset folders into the local resource directories named by ResourcePaths.
 * copyAllResources copies model and beauty on the caller's thread, then starts one background
 * thread for the material folders, so those may still be incomplete when it returns.
 * copyFromAssets recurses: a path without a dot is treated as a directory, which is created and
 * listed. A path with a dot is copied as a file, unless a file already exists at the target.
 */
package app.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.resources.ResourcePaths;

public class ResourceCopier {
    /**
     * 拷贝sdk所需所有资源到存储空间
     *
     * @param appContext 上下文
     */
    public static void copyAllResources(Context appContext) {
        // Model and beauty are copied synchronously, so they exist on disk before this method
        // returns.
        copyFromAssets(appContext, "model", ResourcePaths.getModelPath(appContext));
        copyFromAssets(appContext, "beauty", ResourcePaths.getBeautyPath(appContext));

        // The remaining folders are copied one after another on a single new thread; nothing here
        // waits for it or reports when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 拷贝素材资源
                copyResource(appContext,"sticker", ResourcePaths.getStickerPath(appContext));
                copyResource(appContext,"gift", ResourcePaths.getGiftPath(appContext));
                copyResource(appContext,"interaction", ResourcePaths.getInteractionPath(appContext));
                copyResource(appContext,"mask", ResourcePaths.getMaskPath(appContext));
                copyResource(appContext,"filter", ResourcePaths.getFilterPath(appContext));
                copyResource(appContext,"greenscreen", ResourcePaths.getGreenScreenPath(appContext));
                copyResource(appContext,"watermark", ResourcePaths.getWatermarkPath(appContext));
                copyResource(appContext,"makeup", ResourcePaths.getMakeupPath(appContext));
                copyResource(appContext,"portrait", ResourcePaths.getPortraitPath(appContext));
                copyResource(appContext,"gesture",ResourcePaths.getGesturePath(appContext));
                copyResource(appContext,"ultra_beauty",ResourcePaths.getUltraBeautyPath(appContext));
            }
        }).start();
    }

    /**
     * 拷贝sdk所需的单个资源到存储空间
     *
     * @param context    上下文
     * @param assetPath  要拷贝的assets目录下的素材路径
     * @param targetPath 要存放的绝对路径
     */
    public static void copyResource(Context context, String assetPath, String targetPath) {
        // Public entry point for copying one asset path; it runs on the caller's thread.
        copyFromAssets(context, assetPath, targetPath);
    }

    private static void copyFromAssets(Context context, String from, String to) {
        // The whole relative path is checked, e.g. "sticker" counts as a directory and
        // "sticker/a.png" as a file.
        if (!from.contains(".")) {
            new File(to).mkdirs();
            // Starts empty so that a failed list still leaves the loop with nothing to do, and
            // only the empty target directory is created.
            String[] listFile = new String[0];
            try {
                listFile = context.getAssets().list(from);
            } catch (IOException e) {
                Logger.logDebug("TiResource", "getAssets().list failed" + e);
            }
            for (String s : listFile) {
                // Child paths are joined with "/", e.g. from "sticker" and entry "x" gives
                // "sticker/x" copied to "<to>/x".
                copyFromAssets(context, from + "/" + s, to + "/" + s);
            }
        } else {
            File file = new File(to);
            // An existing target is never overwritten, so repeated runs skip files copied earlier.
            if (file.exists()) {
                Logger.logInfo("TiResource", "copy file is exist,path:" + to);
                return;
            }
            Logger.logInfo("TiResource", "copy file to path,from:" + from + ",to:" + to);
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(context.getAssets().open(from));
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // Copies in 1024-byte chunks, writing only the bytes actually read, until read
                // returns -1 at end of stream.
                byte[] bytes = new byte[1024];
                int read;
                while ((read = bis.read(bytes)) != -1) {
                    bos.write(bytes, 0, read);
                }
                bos.flush();
            } catch (IOException e) {
                Logger.logDebug("TiResource", "close,e:" + e);
                // The partial file is removed, so the exists check above does not skip it on the
                // next run.
                file.delete();
            } finally {
                // Each stream is closed in its own try, so a failure closing the input still lets
                // the output be closed.
                try {
                    if (bis != null) bis.close();
                } catch (IOException e) {
                    Logger.logDebug("TiResource", "is close,e:" + e);
                }

                try {
                    if (bos != null) bos.close();
                } catch (IOException e) {
                    Logger.logDebug("TiResource", "fos close,e:" + e);
                }
            }
        }
    }
}
