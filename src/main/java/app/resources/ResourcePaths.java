/*
 * Builds absolute paths for the local resource folders, all under a "tillusory" directory inside
 * the app's private files directory. getRootPath gives the base path, and each other getter
 * appends one folder name to it with File.separator. The enableLog switch here is also read by
 * Logger.
 */
package app.resources;

import android.content.Context;

import java.io.File;

/**
 * 本地资源路径工具
 *
 */
public class ResourcePaths {

    // 日志开关
    public static boolean enableLog = true;
    public static String logPrefix = "";


    /**
     * 读取本地所有资源文件根目录
     */
    public static String getRootPath(Context applicationContext) {
        // The files directory is taken from the application context, so any Context passed in
        // gives the same path.
        File filesDir = applicationContext.getApplicationContext().getFilesDir();
        // Returns null when the files directory is unavailable; otherwise "<filesDir>/tillusory",
        // for example "<filesDir>" + "/" + "tillusory" on Android.
        return filesDir != null ? filesDir.getAbsolutePath() + File.separator + "tillusory" : null;
    }

    /**
     * 本地美颜根目录
     */
    public static String getBeautyPath(Context applicationContext) {
        // Each child getter adds exactly one segment to the root, so here the result is
        // "<filesDir>/tillusory/beauty", which ResourceCopier uses as the copy target.
        return getRootPath(applicationContext) + File.separator + "beauty";
    }

    /**
     * 本地贴纸根目录
     */
    public static String getStickerPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "sticker";
    }

    /**
     * 本地模型列表
     */
    public static String getModelPath(Context applicationContext) {
        // The model folder is one of the two that ResourceCopier fills before copyAllResources
        // returns.
        return getRootPath(applicationContext) + File.separator + "model";
    }

    /**
     * 本地趣味礼物列表
     */
    public static String getGiftPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "gift";
    }

    /**
     * 本地互动列表
     */
    public static String getInteractionPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "interaction";
    }

    /**
     * 本地面具列表
     */
    public static String getMaskPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "mask";
    }

    /**
     * 本地滤镜列表
     */
    public static String getFilterPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "filter";
    }

    /**
     * 本地绿幕列表
     */
    public static String getGreenScreenPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "greenscreen";
    }

    /**
     * 本地水印列表
     */
    public static String getWatermarkPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "watermark";
    }

    /**
     * 本地美妆列表
     */
    public static String getMakeupPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "makeup";
    }

    /**
     * 本地人像列表
     */
    public static String getPortraitPath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "portrait";
    }

    /**
     * 本地手势列表
     */
    public static String getGesturePath(Context applicationContext) {
        return getRootPath(applicationContext) + File.separator + "gesture";
    }

    /**
     * 本地 ultra_beauty 列表
     */
    public static String getUltraBeautyPath(Context applicationContext) {
        // The folder name keeps its underscore and matches the asset folder name "ultra_beauty"
        // that ResourceCopier copies from.
        return getRootPath(applicationContext) + File.separator + "ultra_beauty";
    }
}
