package com.frame.core.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the gallery to pick pictures; the compressed picks come back to the activity's
 * onActivityResult with request code PictureConfig.CHOOSE_REQUEST (188).
 */
public class PicturesSelectorUtil {

    public static void chooseMulctPhotos(Activity activity, int maxNum, boolean showCamera) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(showCamera)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
