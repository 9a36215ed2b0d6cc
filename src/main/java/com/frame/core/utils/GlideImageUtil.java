/*
 * Loads pictures into ImageViews through Glide after turning a stored path into a loadable
 * address. In several loaders, an empty path or one containing the package-name marker or
 * getApplicatinId() becomes the qi_niu prefix plus BaseInfo's preview picture, a "/storage" path
 * loads as a local file, a path without "http" gets the qi_niu prefix, and anything else loads as
 * given. configOptions builds the shared scale, placeholder, error and cache options. Each load
 * method returns early for a destroyed or finishing Activity, and chained error() requests fall
 * back to other address forms. Several callback variants size the view from the decoded drawable
 * and report width and height.
 */
package com.frame.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.frame.core.R;
import com.frame.core.entity.BaseInfo;

import io.reactivex.functions.Consumer;

public class GlideImageUtil {

    /**
     * Turns a scale transformation into Glide's matching option by its type alone: a CenterCrop,
     * FitCenter, CenterInside or CircleCrop instance selects its own call, while null or any other
     * BitmapTransformation adds no scale option, and the instance itself is never applied.
     * defaultID is the placeholder shown while loading and errorID the drawable for a failed
     * request; 0 for both leaves the view without a resource image in those states.
     */
    private static RequestOptions configOptions(BitmapTransformation bitmapTransform, int defaultID, int errorID) {
        RequestOptions requestOptions = new RequestOptions();
        // With a null transform, as the fit-height, linear, round and guide loaders pass, no scale
        // option is set here and Glide's into(ImageView) picks one from the view's scaleType
        // instead.
        if (bitmapTransform != null) {
            //适应方式
            if (bitmapTransform instanceof CenterCrop) {
                requestOptions = requestOptions.centerCrop();
            }
            if (bitmapTransform instanceof FitCenter) {
                requestOptions = requestOptions.fitCenter();
            }
            if (bitmapTransform instanceof CenterInside) {
                requestOptions = requestOptions.centerInside();
            }
            if (bitmapTransform instanceof CircleCrop) {
                // The optional form skips resource types that have no circle-crop transformation
                // instead of failing the load.
                requestOptions = requestOptions.optionalCircleCrop();
            }
        }
        // RESOURCE keeps only the decoded, transformed result on disk, so a later request for the
        // same address with another scale type or size has to fetch the source again. Every caller
        // of configOptions gets this cache mode.
        requestOptions = requestOptions.placeholder(defaultID).error(errorID).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        return requestOptions;
    }

    /**
     * Center-crop with ic_empty as both placeholder and error image; a new instance is built on
     * each call, so a caller that changes it affects only its own request.
     */
    private static RequestOptions getDefaultOption() {
        return configOptions(new CenterCrop(),R.mipmap.ic_empty,R.mipmap.ic_empty);
    }

    /**
     * 统一对图片url进行处理
     *
     * @param url
     */
    public static String getNewImagePath(String url) {
        // Resolves a path to a single address string without starting any load; the starting "" is
        // always overwritten, since every branch below assigns newImgPath.
        String newImgPath = "";
        // The prefix is taken from AppComUtils when that value is non-empty, else from the
        // "QI_NIU_YUN_TOKEN" preference with "" as default; the trailing + "" turns whatever
        // SPUtils.get returns into a String. Every loader below repeats this same expression.
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        // templatePic is only ever used joined after qi_niu, as the fallback picture for paths
        // that are empty or that belong to the app itself.
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        String imgUrl;
        imgUrl = LocalStringUtils.converGoodsImagePath(url);
        if (LocalStringUtils.isEmpty(imgUrl)) {
            newImgPath = qi_niu + templatePic;
        } else {
            // This test runs before the "/storage" test, so a local file path that contains the
            // application id, such as one inside the app's own storage folder, still resolves to
            // the preview picture rather than to the file.
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                newImgPath = qi_niu + templatePic;
            } else {
                if (imgUrl.startsWith("/storage")) {
                    // A "/storage" path is returned in its converted form, without trim().
                    newImgPath = imgUrl;

                } else {
                    // contains, not startsWith: a path such as "img/httpd/a.jpg" counts as a full
                    // address and is returned unchanged.
                    if (!imgUrl.contains("http")) {
                        // Joins the raw url argument, not the converted imgUrl: for url "a/b.jpg"
                        // the result is qi_niu + "a/b.jpg" whatever converGoodsImagePath returned.
                        newImgPath = qi_niu + url;
                    } else {
                        newImgPath = imgUrl;
                    }
                }
            }
        }
        return newImgPath;
    }

    /**
     * banner图片加载
     *
     * @param context
     * @param url
     * @param loadImage
     */
    public static void loadBannerImages(Context context, String url, ImageView loadImage) {
        // Glide.with() rejects an Activity that is already destroyed, so the call stops here; a
        // non-Activity Context, such as the application context, skips this check entirely. Every
        // load method opens with this same guard.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // Forwards with ic_empty as placeholder and error image, so banners get the full path
        // resolution and fallback chain of loadCenterCropImages, which repeats the Activity check.
        loadCenterCropImages(context,url,loadImage,R.mipmap.ic_empty);
    }

    //毛玻璃作用
    public static void loadBlurImage(Context context, String url, ImageView imageView, int strong, int downSampling) {
        // The null-view check runs before the Activity check and before any settings are read.
        if (imageView==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // The converted photoPath only chooses the branch; the marker and "/storage" branches load
        // the raw url, while the "http" branch loads the trimmed converted path.
        String photoPath = LocalStringUtils.converGoodsImagePath(url);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        if (LocalStringUtils.isEmpty(photoPath)) {
            // bitmapTransform makes BlurTransformations, built from strong and downSampling, the
            // only transformation, so no scale option from configOptions takes part here; no
            // placeholder or error image is set on these requests either.
            Glide.with(context).load( qi_niu + templatePic)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformations(context,strong,downSampling)))
                    .into(imageView);
        } else {
            if (photoPath.contains("com.bribevex.tomato") || photoPath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                // Tries the raw url, then qi_niu + url, then the preview picture. The two fallback
                // requests carry no bitmapTransform, so a fallback picture appears without blur.
                Glide.with(context).load(url)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformations(context,strong,downSampling)))
                        .error(Glide.with(context).load(qi_niu + url).error(Glide.with(context).load(qi_niu + templatePic))).into(imageView);
            } else {
                if (photoPath.startsWith("/storage")) {
                    // A "/storage" file loads from the raw url and falls back straight to the
                    // preview picture, with no prefixed retry.
                    Glide.with(context).load(url)
                            .apply(RequestOptions.bitmapTransform(new BlurTransformations(context,strong,downSampling)))
                            .error(Glide.with(context).load(qi_niu + templatePic)).into(imageView);
                } else if (!photoPath.contains("http")) {
                    // A relative path is fetched only with the prefix; on failure the preview
                    // picture loads, unblurred like the other fallbacks.
                    Glide.with(context).load( qi_niu + url)
                            .apply(RequestOptions.bitmapTransform(new BlurTransformations(context,strong,downSampling)))
                            .error(Glide.with(context).load(qi_niu + templatePic)).into(imageView);
                } else {
                    // trim() drops surrounding whitespace that would otherwise be kept in the
                    // address handed to Glide.
                    Glide.with(context).load( photoPath.trim())
                            .apply(RequestOptions.bitmapTransform(new BlurTransformations(context,strong,downSampling)))
                            .error(Glide.with(context).load(qi_niu + templatePic)).into(imageView);
                }
            }
        }
    }

    /**
     * Center-crop loader with ic_empty as placeholder and error image; of the String center-crop
     * loaders it alone returns on a null view, and it does so before the Activity check.
     */
    public static void loadCenterCropImage(Context context, String photoPath, ImageView imageView) {
        if (imageView==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // photoUrl decides the branch, while the marker and "/storage" branches load the
        // unconverted photoPath and the "http" branch loads the converted photoUrl.
        String photoUrl = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions options = getDefaultOption();

        // An empty path goes straight to the preview picture with no error() request behind it; a
        // failure there leaves the ic_empty error image from the options.
        if (LocalStringUtils.isEmpty(photoUrl)) {
            Glide.with(context).load(qi_niu + defaultImg)
                    .apply(options).into(imageView);
        } else {

            if (photoUrl.contains("com.bribevex.tomato") ||
                    photoUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                // Three tries in order: photoPath as given, qi_niu + photoPath, then the preview
                // picture. Only the first carries the default options; the middle try has none of
                // its own and the last is set to center-crop alone, without placeholder or error
                // image.
                Glide.with(context).load(photoPath)
                        .apply(options).
                        error(Glide.with(context).load(qi_niu + photoPath)
                                .error(Glide.with(context).load(qi_niu + defaultImg)
                                        .apply(new RequestOptions().centerCrop())))
                        .into(imageView);

            } else {
                if (photoUrl.startsWith("/storage")) {
                    // A local file falls back directly to the preview picture, and that fallback
                    // request has no options applied.
                    Glide.with(context).load(photoPath)
                            .apply(options)
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);
                } else if (!photoUrl.contains("http")) {
                    // A relative path is loaded once with the qi_niu prefix, then the preview
                    // picture is tried.
                    Glide.with(context).load(qi_niu + photoPath)
                            .apply(options)
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);
                } else {
                    Glide.with(context).load(photoUrl.trim())
                            .apply(options)
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Same branches as loadCenterCropImage, but drawable serves as both placeholder and error
     * image and there is no null-view check, so imageView must be non-null when it reaches into().
     */
    public static void loadCenterCropImages(Context context, String photoPath, ImageView imageView,int drawable) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        //图片的链接用GoodsImagePath统一处理下,以处理本地或者远程的地址
        String photoUrl = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        // drawable takes the place of ic_empty for both the loading and the failed state of the
        // first request in each chain.
        RequestOptions options = configOptions(new CenterCrop(),drawable,drawable);

        if (LocalStringUtils.isEmpty(photoUrl)) {
            Glide.with(context).load( qi_niu + defaultImg)
                    .apply(options)
                    .into(imageView);

        } else {
            if (photoUrl.contains("com.bribevex.tomato") ||
                    photoUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                // Same three-step chain as loadCenterCropImage; the caller's drawable is set only
                // on the first request, and the two fallbacks carry none of it.
                Glide.with(context).load(photoPath)
                        .apply(options)
                        .error(Glide.with(context).load(qi_niu + photoPath)
                                .error(Glide.with(context).load(qi_niu + defaultImg)
                                        .apply(new RequestOptions().centerCrop())))
                        .into(imageView);

            } else {

                if (photoUrl.startsWith("/storage")) {

                    // A local path is loaded from the unconverted photoPath, with the preview
                    // picture as its only fallback.
                    Glide.with(context).load(photoPath)
                            .apply(options)
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);

                } else if (!photoUrl.contains("http")) {

                    // A relative path is joined to the prefix in its unconverted form, e.g. qi_niu
                    // + "a/b.jpg".
                    Glide.with(context).load( qi_niu + photoPath)
                            .apply(options)
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);
                } else {
                    Glide.with(context).load( photoUrl.trim())
                            .apply(options)
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Fit-center loader with a caller-chosen placeholder and error image and no "/storage" branch:
     * a local path has no "http", so a "/storage/x.jpg" path is first requested as qi_niu +
     * "/storage/x.jpg" and only then as given.
     */
    @SuppressLint("CheckResult")
    public static void loadFitCenterImage(Context context, String photoPath, ImageView imageView, int drawable) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // Unlike the center-crop loaders, every branch here loads the converted url and never the
        // raw photoPath.
        String url = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions options = configOptions(new FitCenter(),drawable,drawable);

        if (LocalStringUtils.isEmpty(url)) {
            Glide.with(context).load(qi_niu + defaultImg)
                    .apply(options)
                    .into(imageView);

        } else {
            if (url.contains("com.bribevex.tomato") || url.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                // A marker path is tried as given first, then with the prefix, then as the preview
                // picture; each level applies options, so all three share the same placeholder and
                // error image.
                Glide.with(context).load(url)
                        .error(Glide.with(context).load(qi_niu + url).apply(options)
                                .error(Glide.with(context).load(qi_niu + defaultImg).apply(options)))
                        .apply(options)
                        .into(imageView);
            } else {

                if (!url.contains("http")) {
                    // The reverse order of the marker branch: the prefixed address first, then the
                    // bare path, then the preview picture.
                    Glide.with(context).load(qi_niu + url)
                            .error(Glide.with(context).load(url).apply(options)
                                    .error(Glide.with(context).load(qi_niu + defaultImg).apply(options)))
                            .apply(options)
                            .into(imageView);
                } else {
                    // A full address gets no error() request; a failure shows only the drawable
                    // error image from options.
                    Glide.with(context).load(url).apply(options).into(imageView);
                }

            }
        }
    }


    //有回调
    public static void loadFitCenterImageCallback(Context context, String photoPath, ImageView imageView, Consumer<Boolean> success) {
        // Reports through success whether the first request loaded: accept(true) when a resource
        // is ready, accept(false) when it fails.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        // Clearing first cancels any load still bound to this view and releases what it showed, so
        // a recycled view does not keep an older picture while this one loads.
        Glide.with(context).clear(imageView);
        String url = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions options = configOptions(new FitCenter(),R.mipmap.ic_empty,R.mipmap.ic_empty);


        // The address is settled into one string before a single request is built. There is no
        // marker or "/storage" test here: a "/storage" path lacks "http" and so also gets qi_niu
        // prepended.
        if (LocalStringUtils.isEmpty(url)) {
            url = qi_niu + defaultImg;
        } else {
            if (!url.contains("http")) {
                url = qi_niu + url;
            }
        }
        // The listener belongs to the first request only; the preview-picture request from error()
        // loads without reporting, so success receives false even when that fallback then shows a
        // picture.
        Glide.with(context).load(url)
                .error(Glide.with(context).load(qi_niu + defaultImg).apply(options))
                .apply(options)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Consumer.accept is declared to throw Exception, so each call is wrapped;
                        // an exception from the consumer is printed and never reaches Glide.
                        try {
                            success.accept(false);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        // Returning false leaves Glide's own failure handling in place, so the
                        // error() request and error image still apply.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            success.accept(true);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // false lets Glide put the drawable into the view as usual; true would
                        // leave the view for the listener to fill.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Loads photoPath exactly as given, with no conversion, prefix or fallback chain; 0 for both
     * resource ids means neither a placeholder nor an error image is shown.
     */
    public static void loadFitCenterImageNoPlacer(Context context, String photoPath, ImageView imageView) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        RequestOptions options = configOptions(new FitCenter(), 0, 0);
        Glide.with(context).load(photoPath).apply(options).into(imageView);
    }

    /**
     * Fit-center loader that decodes at the picture's full pixel size instead of the view's, with
     * the same branches and fallback orders as loadFitCenterImage.
     */
    public static void loadFitCenterImageOverride(Context context, String photoPath, ImageView imageView) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        // Clears the view first, as the callback loader does, so an older picture is not left in
        // place during the load.
        Glide.with(context).clear(imageView);
        String url = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        // SIZE_ORIGINAL decodes at the source's own dimensions, and PREFER_RGB_565 uses 2 bytes
        // per pixel instead of ARGB_8888's 4 when the picture has no alpha: a 1000 x 2000 picture
        // then takes about 4,000,000 bytes rather than 8,000,000. Every request below, fallbacks
        // included, applies these options.
        RequestOptions options = configOptions(new FitCenter(),R.mipmap.ic_empty,R.mipmap.ic_empty)
                .override(Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565);

        if (LocalStringUtils.isEmpty(url)) {
            Glide.with(context).load( qi_niu + defaultImg)
                    .apply(options)
                    .into(imageView);

        } else {
            if (url.contains("com.bribevex.tomato") || url.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                // Marker path: as given, then prefixed, then the preview picture, each level
                // decoded full-size in RGB_565.
                Glide.with(context).load(url)
                        .error(Glide.with(context).load(qi_niu + url).apply(options)
                                .error(Glide.with(context).load(qi_niu + defaultImg).apply(options)))
                        .apply(options)
                        .into(imageView);
            } else {

                if (!url.contains("http")) {
                    // Relative path: the prefixed address first, then the bare path, then the
                    // preview picture.
                    Glide.with(context).load( qi_niu + url)
                            .error(Glide.with(context).load(url).apply(options)
                                    .error(Glide.with(context).load(qi_niu + defaultImg).apply(options)))
                            .apply(options)
                            .into(imageView);
                } else {
                    // A full address has no fallback request; a failure shows the ic_empty error
                    // image.
                    Glide.with(context).load(url).apply(options)
                            .into(imageView);
                }

            }
        }
    }

    /**
     * 适应图片居中显示
     */
    public static void loadFitCenterImages(Context context, String photoPath, ImageView imageView) {
        // Loads photoPath exactly as given, fit-centered, with ic_empty while loading and on
        // failure; no conversion or prefix is applied.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        RequestOptions options = configOptions(new FitCenter(), R.mipmap.ic_empty, R.mipmap.ic_empty);
        Glide.with(context).load(photoPath).apply(options).into(imageView);
    }


    /**
     * 图片的路径基本上在这里统一处理
     */
    @SuppressLint("CheckResult")
    public static void loadFitHeightImageWithCallback(Context context, String imgPath, ImageView targetImageView, Consumer<Integer[]> callback) {
        // Loads a picture, reports its intrinsic width and height through callback, and leaves
        // sizing of the view to its existing layout.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // Clearing first keeps a recycled view from showing its previous picture, and from
        // reporting its previous size, while this load runs.
        Glide.with(context).clear(targetImageView);
        String imgUrl = LocalStringUtils.converGoodsImagePath(imgPath);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic =  BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        // With a null transform no scale option is set, so Glide's into() picks one from the
        // view's scaleType; only placeholder, error image and cache mode come from configOptions.
        RequestOptions options = configOptions(null,R.mipmap.ic_empty,R.mipmap.ic_empty);
        // The error() request loads this preview picture when the resolved address fails; for an
        // empty or marker path the first request already uses this same address.
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            // A marker path is not tried at all; it is replaced by the preview picture straight
            // away.
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                // Only a path that is neither local nor a full address is prefixed, and the raw
                // imgPath is joined rather than the converted imgUrl: "a/b.jpg" becomes qiniu +
                // "a/b.jpg".
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + imgPath;
                }
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // A null callback is skipped; otherwise it receives the drawable's
                        // intrinsic size before the drawable is set on the view.
                        if (null!=callback){
                            Integer[] integers = {((Drawable)resource).getIntrinsicWidth(),((Drawable)resource).getIntrinsicHeight()};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // The drawable is set here and, because false is returned, Glide also puts
                        // it into the view; both end with the same drawable shown.
                        targetImageView.setImageDrawable((Drawable) resource);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Failure is not reported to callback; Glide goes on to the error()
                        // request and the ic_empty error image.
                        return false;
                    }
                })
                .into(targetImageView);
    }

    /**
     * 图片的路径基本上在这里统一处理
     *
     * @param reduseHeight  伸缩高度值
     */
    public static void loadFitImageHeightCallback(Context context, String imagePath, int reduseHeight, ImageView targetImageView, Consumer<Integer[]> callback) {
        // Fits a picture to a fixed height: the view's layout height becomes reduseHeight and its
        // width follows the picture's aspect ratio.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(imagePath);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        RequestOptions options = configOptions(new FitCenter(),R.mipmap.ic_empty,R.mipmap.ic_empty);
        // The preview picture is the one fallback request; its result is not seen by the listener
        // below, which watches only the first request.
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + imagePath;
                }
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            // On failure callback receives DisplayUtils.dp2px of 128 and 42, a
                            // fixed size that does not depend on the picture.
                            Integer[] integers = {DisplayUtils.dp2px(context, 128), DisplayUtils.dp2px(context, 42)};

                            // ic_empty is set by the listener before Glide runs the error()
                            // request; if that fallback succeeds, its picture replaces ic_empty.
                            targetImageView.setImageResource(R.mipmap.ic_empty);
                            callback.accept(integers);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        //减掉的就是高度
                        ViewGroup.LayoutParams params = targetImageView.getLayoutParams();
                        // Multiplying before dividing keeps integer division from losing the
                        // ratio: a 400 x 200 drawable with reduseHeight 100 gives 400 * 100 / 200
                        // = 200, so the view becomes 200 x 100.
                        params.width = width * reduseHeight / height;
                        params.height = reduseHeight;

                        // The params object is the view's own and has been changed in place;
                        // setLayoutParams requests a new layout so the new size takes effect.
                        targetImageView.setLayoutParams(params);
                        targetImageView.setImageDrawable(drawable);
                        // callback receives the fitted size, {200, 100} in the example above, not
                        // the intrinsic size.
                        if (null != callback) {
                            Integer[] integers = {params.width, params.height};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }
                }).into(targetImageView);
    }

    @SuppressLint("CheckResult")
    public static void loadFitImageOrWidthWithCallback(Context context, String imgPath, int reduseWidth, ImageView targetImageView, Consumer<Integer[]> callback) {
        // Fits a picture into at most getScreenSize("width") minus reduseWidth, never enlarging
        // it, with the height following the aspect ratio.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(imgPath);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions requestOption = configOptions(new FitCenter(), R.mipmap.ic_empty, R.mipmap.ic_empty);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + imgPath;
                }
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(requestOption)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            // Failure reports a fixed {200, 200} and shows ic_empty, regardless of
                            // the picture asked for.
                            Integer[] integers = {200, 200};
                            targetImageView.setImageResource(R.mipmap.ic_empty);
                            callback.accept(integers);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;

                        //图片原始宽高和设置的view的宽高来对比
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        ViewGroup.LayoutParams params = targetImageView.getLayoutParams();
                        // 动态调整显示伸缩后的宽高
                        int maxResizeWidth = new ScreenUtil(context).getScreenSize("width") - reduseWidth;
                        int resizeWidth = width < maxResizeWidth ? width : maxResizeWidth;
                        // With 1000 available, a 1200 x 600 picture becomes 1000 x (1000 * 600 /
                        // 1200) = 1000 x 500, while a 500 x 250 picture keeps 500 x 250 because
                        // narrower pictures are not enlarged.
                        int resizeHeight = (resizeWidth * height / width);
                        params.width = resizeWidth;
                        params.height = resizeHeight;
                        targetImageView.setLayoutParams(params);
                        targetImageView.setImageDrawable(drawable);
                        if (null != callback) {
                            Integer[] integers = {params.width, params.height};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }
                }).into(targetImageView);
    }

    /**
     * 宽度适应
     */
    public static void loadFitImageWidthCallback(Context context, String imagePath, int reduseHeight, ImageView targetImageView, Consumer<Integer[]> callback) {
        // Fits to a fixed width: the reduseHeight value is used as the view's width, and the
        // height follows the picture's aspect ratio.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(imagePath);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        RequestOptions options = configOptions(new FitCenter(),R.mipmap.ic_empty,R.mipmap.ic_empty);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + imagePath;
                }
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            // Same fixed failure size as loadFitImageHeightCallback: dp2px of 128
                            // and 42, with ic_empty shown.
                            Integer[] integers = {DisplayUtils.dp2px(context, 128), DisplayUtils.dp2px(context, 42)};

                            targetImageView.setImageResource(R.mipmap.ic_empty);
                            callback.accept(integers);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        ViewGroup.LayoutParams params = targetImageView.getLayoutParams();

                        params.width = reduseHeight;
                        // reduseHeight 300 with a 600 x 400 picture gives 400 * 300 / 600 = 200,
                        // so the view becomes 300 x 200; wider pictures are shrunk and narrower
                        // ones enlarged to that width.
                        params.height = height * reduseHeight / width;

                        targetImageView.setLayoutParams(params);
                        targetImageView.setImageDrawable(drawable);
                        if (null != callback) {
                            Integer[] integers = {params.width, params.height};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }
                }).into(targetImageView);
    }

    /**
     * 宽度固定方式加载
     *
     * @param wantWidth 最大宽度
     */
    @SuppressLint("CheckResult")
    public static void loadFitImageWidthWithCallback(Context context, String path, int wantWidth, ImageView targetView, Consumer<Integer[]> callback) {
        // Caps the width at wantWidth without enlarging narrower pictures, and scales the height
        // by the same ratio.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(path);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        RequestOptions options = configOptions(new FitCenter(),R.mipmap.ic_empty,R.mipmap.ic_empty);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + path;
                }
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            // Failure reports a fixed {200, 200} and shows ic_empty.
                            Integer[] integers = {200, 200};
                            targetView.setImageResource(R.mipmap.ic_empty);
                            callback.accept(integers);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;

                        //图片原始宽高和设置的view的宽高来对比
                        int width = drawable.getIntrinsicWidth();

                        int height = drawable.getIntrinsicHeight();
                        ViewGroup.LayoutParams params = targetView.getLayoutParams();
                        // wantWidth 300 with a 600 x 400 picture gives 300 x (300 * 400 / 600) =
                        // 300 x 200; a 200 x 100 picture stays 200 x 100.
                        int maxResizeWidth = wantWidth < width ? wantWidth : width;
                        // 动态调整显示伸缩后的宽高

                        LogUtils.e("glide---", wantWidth + "--" + path);
                        int resizeHeight = (maxResizeWidth * height / width);
                        params.width = maxResizeWidth;
                        params.height = resizeHeight;
                        targetView.setLayoutParams(params);
                        targetView.setImageDrawable(drawable);
                        if (null != callback) {
                            Integer[] integers = {params.width, params.height};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }

                }).into(targetView);
    }

    @SuppressLint("CheckResult")
    public static void loadFitMarqueeCenterImage(Context context, String photoPath, ImageView imageView, int drawable) {
        // Fit-center loader whose placeholder is the caller's drawable while the error image stays
        // ic_empty, with the same fallback orders as loadFitCenterImage.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        String url = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        // Placeholder and error image differ here: drawable while loading, ic_empty on failure.
        RequestOptions options = configOptions(new FitCenter(),drawable,R.mipmap.ic_empty);

        if (LocalStringUtils.isEmpty(url)) {
            // An empty path loads the literal string "empty" instead of the preview picture the
            // sibling loaders use; placeholder and error image come from options.
            Glide.with(context).load("empty")
                    .apply(options)
                    .into(imageView);

        } else {
            if (url.contains("com.bribevex.tomato") || url.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                // Marker path: as given, then prefixed, then the preview picture, each level with
                // these options.
                Glide.with(context).load(url)
                        .error(Glide.with(context).load(qi_niu + url).apply(options)
                                .error(Glide.with(context).load(qi_niu + defaultImg).apply(options)))
                        .apply(options)
                        .into(imageView);
            } else {

                if (!url.contains("http")) {
                    // Relative path: prefixed first, then as given, then the preview picture.
                    Glide.with(context).load(qi_niu + url)
                            .error(Glide.with(context).load(url).apply(options)
                                    .error(Glide.with(context).load(qi_niu + defaultImg).apply(options)))
                            .apply(options)
                            .into(imageView);
                } else {
                    Glide.with(context).load(url).apply(options).into(imageView);
                }

            }
        }
    }

    /** A callback of loadFitWidthImageWithCallback told of a failed load apart: the fitted size, else the failure. */
    public interface ImageLoadCallback extends Consumer<Integer[]> {
        /**
         * Receives the fitted width and height through the default accept on a successful load.
         */
        void onImageLoadSuccess(int width, int height);

        /**
         * Only loadFitWidthImageWithCallback calls this on failure; other loaders call accept with
         * their fixed failure size, which arrives through onImageLoadSuccess.
         */
        void onImageLoadFailed();

        /**
         * Routes any plain accept call to onImageLoadSuccess, so this type works with every loader
         * taking a Consumer<Integer[]>; size must hold at least two elements.
         */
        @Override
        default void accept(Integer[] size) {
            onImageLoadSuccess(size[0], size[1]);
        }
    }

    /** A callback of loadFitWidthImageWithCallback handed the loaded drawable and its address, else the failure. */
    public interface OnImageCallBack extends Consumer<Integer[]> {
        /**
         * Given the decoded drawable and String.valueOf of the request's model, the address that
         * loaded, by the success path of loadFitWidthImageWithCallback.
         */
        void onSuccess(Drawable drawable, String url);

        /**
         * Called on failure by loadFitWidthImageWithCallback only.
         */
        void onFailed();

        /**
         * Empty accept: size reports from any loader are dropped, so this type hears of a load
         * only through loadFitWidthImageWithCallback.
         */
        @Override
        default void accept(Integer[] size) {
        }
    }

    /**
     * 宽度为屏幕宽度减去reduseSize,高度按比例伸缩
     */
    @SuppressLint("CheckResult")
    public static void loadFitWidthImageWithCallback(Context context, String path, int reduseSize, ImageView targetView, int holder, Consumer<Integer[]> callback) {
        // Stretches the picture to getScreenSize("width") minus reduseSize, enlarging or shrinking
        // it, with the height by ratio; holder is both placeholder and error image.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(path);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        RequestOptions options = configOptions(new FitCenter(),holder,holder);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else if (!imgUrl.startsWith("/storage") && !imgUrl.startsWith("/data")) {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else if (!imgUrl.contains("http")) {
                // A relative path is joined in its raw form: "a/b.jpg" becomes qiniu + "a/b.jpg".
                imgUrl = qiniu + path;
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            Integer[] integers = {200, 200};
                            // ic_empty is set on failure whatever holder was passed; a successful
                            // error() fallback then replaces it.
                            targetView.setImageResource(R.mipmap.ic_empty);
                            // Failure goes to the callback's own failure method when it is an
                            // ImageLoadCallback or an OnImageCallBack; any other consumer receives
                            // {200, 200}.
                            if (callback instanceof ImageLoadCallback) {
                                ((ImageLoadCallback) callback).onImageLoadFailed();
                            } else if (callback instanceof OnImageCallBack) {
                                ((OnImageCallBack) callback).onFailed();
                            } else {
                                callback.accept(integers);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return false;
                    }


                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        ViewGroup.LayoutParams params = targetView.getLayoutParams();
                        // 动态调整显示伸缩后的宽高
                        int resizeWidth = new ScreenUtil(context).getScreenSize("width") - reduseSize;
                        // With getScreenSize("width") at 1080 and reduseSize 40 the width is 1040;
                        // an 800 x 400 picture gives 400 * 1040 / 800 = 520, so smaller pictures
                        // are enlarged, unlike loadFitImageOrWidthWithCallback.
                        int resizeHeight = (drawable.getIntrinsicHeight() * resizeWidth / drawable.getIntrinsicWidth());
                        params.width = resizeWidth;
                        params.height = resizeHeight;
                        targetView.setLayoutParams(params);
                        targetView.setImageDrawable(drawable);
                        if (null != callback) {
                            Integer[] integers = {resizeWidth, resizeHeight};
                            try {
                                // An OnImageCallBack gets onSuccess first and then its empty
                                // default accept, while an ImageLoadCallback receives the fitted
                                // size through accept.
                                if (callback instanceof OnImageCallBack) {
                                    ((OnImageCallBack) callback).onSuccess(drawable, String.valueOf(model));
                                }
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }


                }).into(targetView);
    }

    /**
     * 固定宽度显示,没有回调参数
     *
     * @param context
     * @param path
     * @param wantWidth
     * @param targetView
     */
    public static void loadFitWidthImage(Context context, String path, int wantWidth, ImageView targetView) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // The wantWidth value goes to the five-argument overload, which passes it on as
        // reduseSize, so it is subtracted from the screen width; holder becomes ic_empty.
        loadFitWidthImageWithCallback(context, path, wantWidth, targetView, null);
    }

    public static void loadFitWidthImage(Context context, String path, int reduseSize, ImageView targetView, int holder) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // Passes a null callback; the success path skips a null callback and still resizes the
        // view.
        loadFitWidthImageWithCallback(context, path, reduseSize, targetView, holder, null);
    }

    public static void loadFitWidthImageWithCallbackAndFail(Context context, String path, int reduseSize, ImageView targetView, int placer) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // Forwards with a null callback to the six-argument version.
        loadFitWidthImageWithCallbackAndFail(context, path, reduseSize, targetView, placer, null);
    }

    /**
     * 不带占位图,加载失败时显示横幅占位图
     */
    @SuppressLint("CheckResult")
    public static void loadFitWidthImageWithCallbackNoholder(Context context, String path, int reduseSize, ImageView targetView, Consumer<Integer[]> callback) {
        // Screen-width fit with no placeholder or error drawable; on failure the view shows
        // ic_banner_holder and callback receives dp2px of 280 and 60.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(path);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        // 0 for both resource ids leaves the view without a placeholder while loading.
        RequestOptions options = configOptions(new FitCenter(),0,0);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else if (!imgUrl.startsWith("/storage") && !imgUrl.startsWith("/data")) {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else if (!imgUrl.contains("http")) {
                imgUrl = qiniu + path;
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            Integer[] integers = {DisplayUtils.dp2px(context, 280), DisplayUtils.dp2px(context, 60)};
                            // The banner holder is set on the view before the error() request for
                            // the preview picture runs; if that fallback succeeds it replaces the
                            // holder.
                            targetView.setImageResource(R.mipmap.ic_banner_holder);
                            callback.accept(integers);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        ViewGroup.LayoutParams params = targetView.getLayoutParams();
                        // 动态调整显示伸缩后的宽高
                        int resizeWidth = new ScreenUtil(context).getScreenSize("width") - reduseSize;
                        // Same stretch rule as loadFitWidthImageWithCallback: e.g. 1040 px
                        // available and an 800 x 400 picture give a height of 520.
                        int resizeHeight = (drawable.getIntrinsicHeight() * resizeWidth / drawable.getIntrinsicWidth());
                        params.width = resizeWidth;
                        params.height = resizeHeight;
                        targetView.setLayoutParams(params);
                        targetView.setImageDrawable(drawable);
                        if (null != callback) {
                            Integer[] integers = {resizeWidth, resizeHeight};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }
                }).into(targetView);
    }

    /**
     * 按图片原始宽高显示
     */
    @SuppressLint("CheckResult")
    public static void loadFitWidthImageWithHeightCallback(Context context, String path, ImageView targetView, int holder, Consumer<Integer[]> callback) {
        // Sizes the view to the drawable's intrinsic width and height, e.g. 120 x 80 pixels for a
        // drawable whose intrinsic size is 120 x 80, and reports that size.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(path);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        RequestOptions options = configOptions(new FitCenter(),holder,holder);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else if (!imgUrl.startsWith("/storage") && !imgUrl.startsWith("/data")) {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else if (!imgUrl.contains("http")) {
                imgUrl = qiniu + path;
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            // Failure reports dp2px of 18 for both sides and shows ic_empty.
                            Integer[] integers = {DisplayUtils.dp2px(context, 18), DisplayUtils.dp2px(context, 18)};
                            targetView.setImageResource(R.mipmap.ic_empty);
                            callback.accept(integers);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        ViewGroup.LayoutParams params = targetView.getLayoutParams();
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        LogUtils.d("glide---", width + "---" + height);
                        // The view's layout size becomes the intrinsic size exactly, with no cap
                        // against the screen or parent.
                        params.width = width;
                        params.height = height;
                        targetView.setLayoutParams(params);
                        targetView.setImageDrawable(drawable);
                        if (null != callback) {
                            Integer[] integers = {width, height};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }
                }).into(targetView);
    }

    /**
     * 这种方式加载可以定制图片加载失败之后的占位图
     *
     * @param placerHolder 加载失败时的占位图(不大于0则使用默认图)
     */
    @SuppressLint("CheckResult")
    public static void loadFitWidthImageWithOverride(Context context, String path, int reduseSize, ImageView targetView, int placerHolder) {
        // Full-size RGB_565 decode, stretched to the screen width minus reduseSize, with no
        // callback; placerHolder decides the image shown when the first request fails.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(path);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        RequestOptions options = configOptions(new FitCenter(),R.mipmap.ic_empty,R.mipmap.ic_empty);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + path;
                }
            }
        }
        // The returned value is not kept, but these calls change the options object in place, so
        // the full-size decode and RGB_565 format still reach the request below.
        options
                .override(Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            // The caller's image is used only when placerHolder is positive; 0 or
                            // a negative id falls back to ic_empty. A successful error() fallback
                            // afterwards replaces either image.
                            if (placerHolder > 0) {
                                //加载占位图
                                targetView.getMeasuredWidth();
                                targetView.getMeasuredHeight();
                                targetView.setImageResource(placerHolder);
                            } else {
                                targetView.setImageResource(R.mipmap.ic_empty);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;

                        ViewGroup.LayoutParams params = targetView.getLayoutParams();
                        // 动态调整显示伸缩后的宽高
                        int resizeWidth = new ScreenUtil(context).getScreenSize("width") - reduseSize;
                        // Same stretch rule as the other screen-width loaders; the result sizes
                        // the view only, as nothing is reported.
                        int resizeHeight = (drawable.getIntrinsicHeight() * resizeWidth / drawable.getIntrinsicWidth());
                        params.width = resizeWidth;
                        params.height = resizeHeight;
                        targetView.setLayoutParams(params);
                        targetView.setImageDrawable(drawable);
                        return false;
                    }
                }).into(targetView);
    }

    /**
     * 没有占位图加载
     *
     * @param context
     * @param photoPath
     * @param imageView
     */
    @SuppressLint("CheckResult")
    public static void loadImage(Context context, String photoPath, ImageView imageView) {
        // No RequestOptions are applied anywhere in this method, so there is no placeholder, error
        // image, scale option or cache mode from configOptions, and the view's scaleType decides
        // scaling.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        // The null-view check runs after the Activity check here, the other way round from
        // loadCenterCropImage.
        if (imageView==null){
            return;
        }
        String photoUrl = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        if (LocalStringUtils.isEmpty(photoUrl)) {
            // An empty path loads the preview picture with no fallback behind it.
            Glide.with(context).load(qi_niu + defaultImg).into(imageView);
        } else {

            if (photoUrl.contains("com.bribevex.tomato") ||
                    photoUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                // Marker path: photoPath as given, then prefixed, then the preview picture, none
                // of them with options.
                Glide.with(context).load( photoPath)
                        .error(Glide.with(context).load(qi_niu + photoPath)
                                .error(Glide.with(context).load(qi_niu + defaultImg)))
                        .into(imageView);

            } else {

                if (photoUrl.startsWith("/storage")) {
                    // A local file falls back directly to the preview picture.
                    Glide.with(context).load(photoPath)
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);

                } else if (!photoUrl.contains("http")) {
                    Glide.with(context).load(qi_niu + photoPath)
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);
                } else {
                    Glide.with(context).load(photoUrl.trim())
                            .error(Glide.with(context).load(qi_niu + defaultImg))
                            .into(imageView);
                }
            }
        }
    }

    //LinearLayout里的图片,保持高度按比例调整宽度,并设置右边距
    @SuppressLint("CheckResult")
    public static void loadLinearFitHeightImageWithCallback(Context context, String path, int rightmar, ImageView img, Consumer<Integer[]> callback) {
        // Keeps the view's current layout height, derives its width from the picture's ratio and
        // sets a right margin, for an ImageView inside a LinearLayout.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        // Clearing first keeps a recycled view from showing its previous picture while this one
        // loads.
        Glide.with(context).clear(img);
        String imgUrl = LocalStringUtils.converGoodsImagePath(path);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        // With a null transform the view's scaleType decides scaling; only placeholder, error
        // image and cache mode come from configOptions.
        RequestOptions options = configOptions(null,R.mipmap.ic_empty,R.mipmap.ic_empty);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + path;
                }
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (null != callback) {
                            // callback receives the intrinsic size before the view is resized.
                            Integer[] integers = {((Drawable) resource).getIntrinsicWidth(), ((Drawable) resource).getIntrinsicHeight()};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        Drawable drawable = (Drawable) resource;
                        // The cast requires img's layout params to be LinearLayout.LayoutParams;
                        // any other type throws ClassCastException, which is not caught here.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                        int height = params.height;
                        // A fixed height of 120 px with a 300 x 200 picture gives 300 * 120 / 200
                        // = 180. params.height must already be a pixel size; MATCH_PARENT (-1) or
                        // WRAP_CONTENT (-2) would feed a negative value into the width.
                        params.width = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
                        params.height = height;
                        // rightmar is written as the right margin on each successful load,
                        // replacing any margin set in the layout.
                        params.rightMargin = rightmar;
                        img.setLayoutParams(params);
                        img.setImageDrawable(drawable);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Failure is not reported to callback; Glide goes on to the error()
                        // request and ic_empty.
                        return false;
                    }
                })
                .into(img);
    }


    @SuppressLint("CheckResult")
    public static void loadRoundImage(Context context, String photoPath, int radiusSize, ImageView imageView) {
        // Rounded-corner loader with ic_empty as placeholder and error image and the same fallback
        // orders as loadFitCenterImage.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String photoUrl = LocalStringUtils.converGoodsImagePath(photoPath);
        RequestOptions options = configOptions(null,R.mipmap.ic_empty,R.mipmap.ic_empty);
        // transforms() changes the options in place and makes RoundedCorners the only
        // transformation; its radius is in pixels, so radiusSize 30 rounds each corner by 30 px.
        options.transforms(new RoundedCorners(radiusSize));
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        if (LocalStringUtils.isEmpty(photoUrl)) {
            Glide.with(context).load( qi_niu + defaultImg).apply(options).into(imageView);

        } else {

            if (photoUrl.contains("com.bribevex.tomato") ||
                    photoUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                // Marker path: as given, then prefixed, then the preview picture, each level
                // rounded.
                Glide.with(context).load(photoUrl)
                        .error(Glide.with(context).load(qi_niu + photoUrl).apply(options)
                                .error(Glide.with(context).load( qi_niu + defaultImg).apply(options)))
                        .apply(options)
                        .into(imageView);

            } else {

                if (!photoUrl.contains("http")) {
                    // Relative path: prefixed first, then as given, then the preview picture, each
                    // level rounded.
                    Glide.with(context).load(qi_niu + photoUrl)
                            .error(Glide.with(context).load(photoUrl).apply(options)
                                    .error(Glide.with(context).load( qi_niu + defaultImg).apply(options)))
                            .apply(options)
                            .into(imageView);

                } else {

                    // A full address has no fallback request; failure shows ic_empty.
                    Glide.with(context).load(photoUrl)
                            .apply(options)
                            .into(imageView);
                }
            }
        }
    }

    /**
     * 引导图加载
     */
    @SuppressLint("CheckResult")
    public static void loadStartGuidImage(Context context, String path, ImageView targetImageView) {
        // The null-view check comes before the Activity check.
        if (targetImageView==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        // The path is used as passed, without converGoodsImagePath, unlike the other String
        // loaders.
        String imgUrl = path;

        // ic_guid_holder serves as both placeholder and error image, and no scale option is set,
        // so the view's scaleType decides.
        RequestOptions options = configOptions(null,R.mipmap.ic_guid_holder,R.mipmap.ic_guid_holder);
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                // A relative path becomes qiniu + path; "/storage" and full addresses are left as
                // they are.
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + path;
                }
            }
        }

        // A single request with no error() fallback; a failure shows ic_guid_holder.
        Glide.with(context).load(imgUrl).apply(options).into(targetImageView);
    }

    @SuppressLint("CheckResult")
    public static void loadUserHead(Context context, String photoPath, ImageView imageView) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // Forwards with empty id and userName strings to the five-argument loadUserHead.
        loadUserHead(context, photoPath, imageView, "", "");
    }

    @SuppressLint("CheckResult")
    public static void loadFitWidthImageWithCallbackAndFail(Context context, String path, int reduseSize, ImageView targetView, int placerHolder, Consumer<Integer[]> callback) {
        // Screen-width fit with ic_empty options that reports the intrinsic size on success and a
        // failure size derived from placerHolder.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String imgUrl = LocalStringUtils.converGoodsImagePath(path);
        String qiniu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String templatePic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        // Placeholder and error image are always ic_empty here; placerHolder is used only by the
        // listener.
        RequestOptions options = configOptions(new FitCenter(),R.mipmap.ic_empty,R.mipmap.ic_empty);
        String loadErrorUrl = qiniu + templatePic;
        if (LocalStringUtils.isEmpty(imgUrl)) {
            imgUrl = qiniu + templatePic;
        } else {
            if (imgUrl.contains("com.bribevex.tomato") || imgUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                imgUrl = qiniu + templatePic;
            } else {
                if (!imgUrl.startsWith("/storage") && !imgUrl.contains("http")) {
                    imgUrl = qiniu + path;
                }
            }
        }
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .error(Glide.with(context).load(loadErrorUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        try {
                            Integer[] integers = {200, 200};
                            // With a positive placerHolder, callback receives the view's measured
                            // size, which is 0 x 0 if it has not been measured yet; otherwise it
                            // gets {200, 200} with ic_empty shown.
                            if (placerHolder > 0) {
                                integers[0] = targetView.getMeasuredWidth();
                                integers[1] = targetView.getMeasuredHeight();
                                targetView.setImageResource(placerHolder);
                            } else {
                                integers[0] = 200;
                                integers[1] = 200;
                                targetView.setImageResource(R.mipmap.ic_empty);

                            }

                            callback.accept(integers);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // callback receives the intrinsic size before the view is resized, unlike
                        // loadFitWidthImageWithCallback, which reports the fitted size.
                        if (null != callback) {
                            Integer[] integers = {((Drawable) resource).getIntrinsicWidth(), ((Drawable) resource).getIntrinsicHeight()};
                            try {
                                callback.accept(integers);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                        Drawable drawable = (Drawable) resource;

                        ViewGroup.LayoutParams params = targetView.getLayoutParams();
                        // 动态调整显示伸缩后的宽高
                        int resizeWidth = new ScreenUtil(context).getScreenSize("width") - reduseSize;
                        // Same stretch rule as the other screen-width loaders: with 1040 px
                        // available, an 800 x 400 picture gets a height of 520.
                        int resizeHeight = (drawable.getIntrinsicHeight() * resizeWidth / drawable.getIntrinsicWidth());
                        params.width = resizeWidth;
                        params.height = resizeHeight;
                        targetView.setLayoutParams(params);
                        targetView.setImageDrawable(drawable);
                        return false;
                    }


                }).into(targetView);
    }

    /**
     * Center-crop avatar loader that falls back to the default head picture instead of the preview
     * picture.
     */
    public static void loadUserHead(Context context, String photoPath, ImageView imageView, String id, String userName) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        String photoUrl = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        // The fallback here is getDefaultHeadPic, not getPreviewPic.
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getDefaultHeadPic();
        RequestOptions options = getDefaultOption();

        if (LocalStringUtils.isEmpty(photoUrl)) {
            Glide.with(context).load(qi_niu + defaultImg)
                    .apply(options)
                    .into(imageView);
        } else {
            // There is no marker or "/storage" test: a local path lacks "http" and is therefore
            // prefixed with qi_niu before loading.
            if (!photoUrl.contains("http")) {
                Glide.with(context).load(qi_niu + photoUrl)
                        .error(Glide.with(context).load(qi_niu + defaultImg).apply(options))
                        .apply(options)
                        .into(imageView);
            } else {
                // A full address has no fallback request; failure shows ic_empty.
                Glide.with(context).load(photoUrl)
                        .apply(options)
                        .into(imageView);
            }

        }
    }

    public static void loadFitWidthImageWithCallback(Context context, String path, int wantWidth, ImageView targetView, Consumer<Integer[]> callback) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        // Forwards with ic_empty as holder to the six-argument screen-width loader.
        loadFitWidthImageWithCallback(context, path, wantWidth, targetView, R.mipmap.ic_empty, callback);
    }

    @SuppressLint("CheckResult")
    public static void loadCenterCropImage(Context context, String path,ImageView imageView, String teamId){
        // Same body as the five-argument loadUserHead: center-crop with the default head picture
        // as fallback.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        String photoUrl = LocalStringUtils.converGoodsImagePath(path);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        // Falls back to the default head picture rather than the preview picture.
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getDefaultHeadPic();

        RequestOptions options = getDefaultOption();

        if (LocalStringUtils.isEmpty(photoUrl)) {
            Glide.with(context).load(qi_niu + defaultImg)
                    .apply(options)
                    .into(imageView);
        } else {
            if (!photoUrl.contains("http")) {
                Glide.with(context).load(qi_niu + photoUrl)
                        .error(Glide.with(context).load(qi_niu + defaultImg).apply(options))
                        .apply(options)
                        .into(imageView);
            } else {
                Glide.with(context).load(photoUrl)
                        .apply(options)
                        .into(imageView);
            }

        }
    }

    /**
     * Fit-center loader with ic_empty in both states that clears the view before loading, with the
     * same fallback orders as the four-argument loadFitCenterImage.
     */
    public static void loadFitCenterImage(Context context, String photoPath, ImageView imageView) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        // Clearing first keeps a recycled view from showing an older picture during this load.
        Glide.with(context).clear(imageView);
        String url = LocalStringUtils.converGoodsImagePath(photoPath);
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();
        String defaultImg = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions options = configOptions(new FitCenter(),R.mipmap.ic_empty,R.mipmap.ic_empty);

        if (LocalStringUtils.isEmpty(url)) {
            Glide.with(context).load(qi_niu + defaultImg).apply(options).into(imageView);
        } else {
            if (url.contains("com.bribevex.tomato") || url.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
                Glide.with(context).load(url)
                        .error(Glide.with(context).load(qi_niu + url).apply(options)
                                .error(Glide.with(context).load(qi_niu + defaultImg).apply(options)))
                        .apply(options)
                        .into(imageView);
            } else {
                if (!url.contains("http")) {
                    Glide.with(context).load(qi_niu + url)
                            .error(Glide.with(context).load(url).apply(options)
                                    .error(Glide.with(context).load(qi_niu + defaultImg).apply(options)))
                            .apply(options)
                            .into(imageView);
                } else {
                    Glide.with(context).load(url).apply(options).into(imageView);
                }
            }
        }
    }

    public static void loadRoundImage(Context context, String photoPath, ImageView imageView) {
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        // Forwards with a corner radius of 30 px.
        loadRoundImage(context, photoPath, 30, imageView);
    }

    /**
     * 用来加载本地资源图片
     *
     * @param context
     * @param id
     * @param imageView
     */
    @SuppressLint("CheckResult")
    public static void loadCenterCropImage(Context context, int id, ImageView imageView) {
        // Loads a resource id through Glide so center-crop, the ic_empty placeholder and error
        // image, and the cache mode all apply.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        RequestOptions options = getDefaultOption();
        // No path resolution is needed; the id is Glide's model directly.
        Glide.with(context).load(id).apply(options).into(imageView);
    }


    /**
     * 用来加载Uri图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    @SuppressLint("CheckResult")
    public static void loadCenterCropImage(Context context, Uri uri, ImageView imageView) {
        // Loads a Uri through Glide with the default center-crop options, without any prefix or
        // fallback chain.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        RequestOptions options = getDefaultOption();
        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    @SuppressLint("CheckResult")
    public static void loadCenterCropImage(Context context, String photoPath, ImageView imageView, int drawable) {

        // Center-crop loader with the caller's drawable as placeholder and error image and no
        // marker, "/storage" or fallback-request handling.
        if (context instanceof Activity){
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }

        //图片的链接用GoodsImagePath统一处理下,以处理本地或者远程的地址
        String photoUrl = LocalStringUtils.converGoodsImagePath(photoPath);
        // Same prefix source as every other loader: AppComUtils first, then the "QI_NIU_YUN_TOKEN"
        // preference.
        String qi_niu = LocalStringUtils.isEmpty(AppComUtils.INSTANCE.getQiniu())?SPUtils.get("QI_NIU_YUN_TOKEN", "")+"":AppComUtils.INSTANCE.getQiniu();

        // An empty photoUrl is passed through unchanged, so what the view ends up showing is the
        // drawable set here as error image.
        RequestOptions options = configOptions(new CenterCrop(),drawable,drawable);

        // A relative path takes the picture host's prefix; the drawable shows while loading and on failure.
        Glide.with(context).load(LocalStringUtils.isEmpty(photoUrl) || photoUrl.contains("http") ? photoUrl : qi_niu + photoUrl).apply(options).into(imageView);
    }
}
