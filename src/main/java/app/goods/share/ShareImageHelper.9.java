package app.goods.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.frame.common.entity.AdEntity;
import com.frame.common.entity.AppPlatParms;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.LoginInfo;
import com.frame.common.entity.TrackingPointRequestEntity;
import com.frame.common.entity.TrackingRequestEntity;
import com.frame.common.entity.TrackingUpdateRequestEntity;
import com.frame.common.entity.UserVivoParm;
import com.frame.common.http.CommonServerApi;
import com.frame.common.widget.AddInviteCodeDialog;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.ShopUIEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.BuildConfigParmsHelper;
import com.frame.core.utils.DeviceUtils;
import com.frame.core.utils.FileComUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.SPUtils;
import com.frame.core.utils.ToastUtil;

import app.base.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for share images, invite-code checks, ad insertion into goods lists and tracking reports.
 * Network callbacks here run on different threads per method, noted at each subscribe.
 */
public class ShareImageHelper extends BasePresenter {
    /**
     * 分页广告的缓存
     */
    public class AdCache {
        /**
         * AdCache is an inner, non-static class, so creating one needs an enclosing helper:
         * helper.new AdCache(...).
         */
        public List<AdEntity> adEntities;//广告列表
        public int adType;//广告的类型
        public long latestAdMils = 0;

        public AdCache() {
        }

        public List<AdEntity> getAdEntities() {
            return adEntities;
        }

        public int getAdType() {
            return adType;
        }

        public long getLatestAdMils() {
            return latestAdMils;
        }

        public void setAdEntities(List<AdEntity> adEntityList) {
            adEntities = adEntityList;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setLatestAdMils(long latestAdMils) {
            this.latestAdMils = latestAdMils;
        }

        public AdCache(long latestAdMils, int adTypes, List<AdEntity> adEntities) {
            this.latestAdMils = latestAdMils;
            this.adType = adTypes;
            this.adEntities = adEntities;
        }
    }

    /**
     * Keyed by ad position, the same value sent as the type to selectAdListByType. An entry is
     * only used when its ad list is non-empty.
     */
    public Map<Integer, AdCache> adCache = new HashMap<>();//分页广告的缓存
    public String cacheDir = "";//缓存的文件夹
    public long lastConvertTime = 0;


    /**
     * Passes false at once when isToLogin returns false. A user counts as having an invite code
     * when partnerType is 1 or userLead is non-empty; this rule must stay equal to the one in
     * checkInviteCode. Otherwise the dialog asks for a code and its answer is passed on.
     * Exceptions thrown by result are printed, not rethrown.
     */
    public void requireInviteCode(Activity activity, Consumer<Boolean> result) {
        if (!LoginInfo.getInstance().isToLogin(activity)) {
            try {
                result.accept(false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        final UserInfo curUser = BaseInfo.getInstance().getUserInfo();
        if (curUser.getPartnerType() == 1 || !TextUtils.isEmpty(curUser.getUserLead())) {
            try {
                result.accept(true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // The dialog is created through runOnUiThread, so this method may be called from any
            // thread. In this branch result runs on the main thread; in the other branches it runs
            // on the caller's thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AddInviteCodeDialog(activity).setDataResultListener(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                result.accept(true);
                            } else {
                                result.accept(false);
                                ToastUtil.showShortToast(activity, "您取消了添加邀请码");
                            }
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Glide binds the request to the activity's lifecycle, so after the activity is destroyed
     * neither callback is guaranteed to run. Exceptions thrown by the callbacks are printed and
     * swallowed.
     */
    public void loadBitmap(Activity activity, String url, final Consumer<Bitmap> onSuccess, Consumer<Throwable> onError) {
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    if (resource != null) {
                        onSuccess.accept(resource);
                    } else {
                        onError.accept(new Throwable("加载失败"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                try {
                    onError.accept(new Throwable("加载失败"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void saveImageToFile(Activity activity, String url, boolean isNotifySystemLoad,
                                 final Consumer<Uri> onSaveFileSuccess, Consumer<Throwable> onError) {
        long curTime = System.currentTimeMillis();
        String curTimeStr = "" + curTime;
        final String fileName = url.contains("/") ? url.substring(url.lastIndexOf("/") + 1) : curTimeStr;
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    // cacheDir is joined by plain concatenation, so it must end with a path
                    // separator: "/x/cache/" + "a.jpg" works, "/x/cache" + "a.jpg" becomes
                    // "/x/cachea.jpg".
                    File file = new File(cacheDir + fileName);
                    // An existing file is never rewritten; its URI is returned as it is, so a
                    // changed image behind the same file name is not picked up.
                    if (!file.exists()) {
                        // mkdir() creates only the last directory level. The parent of cacheDir
                        // must already exist, otherwise the write throws and onError is called.
                        file.getParentFile().mkdir();
                        file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // Quality 100 is the top of the 0–100 JPEG range. Transparency in the
                        // source is lost in this format.
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
                        if (isNotifySystemLoad) {
                            FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(file.getAbsolutePath()));
                        }
                        onSaveFileSuccess.accept(uri);
                    } else {
                        Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
                        if (isNotifySystemLoad) {
                            FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(file.getAbsolutePath()));
                        }
                        onSaveFileSuccess.accept(uri);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    try {
                        onError.accept(exception);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                try {
                    onError.accept(new Throwable("加载失败"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void reportUserVivo(String actType, final Consumer<Boolean> onResult, final Consumer<String> onError) {

        try {
            UserVivoParm userVivoEntity = new UserVivoParm();
            // userType is "0" for ACTIVATION and "1" for REGISTER; any other actType leaves it
            // unset.
            if ("ACTIVATION".equals(actType)) {
                userVivoEntity.setUserType("0");
            }
            if ("REGISTER".equals(actType)) {
                userVivoEntity.setUserType("1");
            }
            if (!LocalStringUtils.isEmpty(DeviceUtils.getPhoneIMEI(BaseApp.getInstance()))) {
                userVivoEntity.setMuid(DeviceUtils.getPhoneIMEI(BaseApp.getInstance()));
            }
            if (!LocalStringUtils.isEmpty(DeviceUtils.getDeviceOaid())) {
                userVivoEntity.setAnroidid(DeviceUtils.getDeviceOaid());
            }
            // With neither IMEI nor OAID available, the action is sent as "OTHER" and actType is
            // repeated in cvCustom.
            if (LocalStringUtils.isEmpty(DeviceUtils.getPhoneIMEI(BaseApp.getInstance()))
                    && LocalStringUtils.isEmpty(DeviceUtils.getDeviceOaid())) {
                userVivoEntity.setUserAction("OTHER");
                userVivoEntity.setCvCustom(actType);
            }
            userVivoEntity.setCvType(actType);
            final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
            Observable<BaseResponse<Object>> response = api.userVivo(userVivoEntity);
            // There is no observeOn, so onResult and onError run on an RxJava IO thread, not the
            // main thread. If onResult throws, RxJava passes that exception to the error consumer,
            // so onError can follow onResult.
            response.subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                            if (objectBaseResponse.isOk()) {
                                onResult.accept(true);
                            } else {
                                onResult.accept(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError.accept(throwable.getMessage());
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                // Synchronous failures while building the request also reach onError, as the
                // exception's message, which can be null.
                onError.accept(exception.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void reportAppInfo(String actType, final Consumer<Boolean> onResult, final Consumer<String> onError) {

        try {
            AppPlatParms appInfoEntity = new AppPlatParms();
            if (!LocalStringUtils.isEmpty(DeviceUtils.getClientIp(BaseApp.getInstance()))) {
                appInfoEntity.setClient_ip(DeviceUtils.getClientIp(BaseApp.getInstance()));
            }
            if (!LocalStringUtils.isEmpty(DeviceUtils.getPhoneIMEI(BaseApp.getInstance()))) {
                appInfoEntity.setImei(DeviceUtils.getPhoneIMEI(BaseApp.getInstance()));
            }
            if (!LocalStringUtils.isEmpty(DeviceUtils.getDeviceOaid())) {
                appInfoEntity.setOaid(DeviceUtils.getDeviceOaid());
            }
            if (!LocalStringUtils.isEmpty(DeviceUtils.getAndroidUa())) {
                appInfoEntity.setUa(DeviceUtils.getAndroidUa());
            }
            appInfoEntity.setConv_type(actType);
            // Milliseconds since the epoch, sent as a decimal string.
            appInfoEntity.setConv_time(String.valueOf(System.currentTimeMillis()));
            final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
            Observable<BaseResponse<Object>> response = api.submitAppInfo(appInfoEntity);
            // Same threading as reportUserVivo: callbacks run on an IO thread, and an exception
            // from onResult is routed to onError.
            response.subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                            if (objectBaseResponse.isOk()) {
                                onResult.accept(true);
                            } else {
                                onResult.accept(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError.accept(throwable.getMessage());
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                onError.accept(exception.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 上报线上领券历史
     * pltType 平台类型
     */
    public void recordTicketHistory(String content, String goodsId, String money,
                                    String pltType, String resultType) {
        // Fire-and-forget with no login check and no callback; the outcome is only logged under
        // "ticketHistory".
        TrackingRequestEntity selectTicketHistory = new TrackingRequestEntity();
        selectTicketHistory.setContent(content);
        selectTicketHistory.setGoodsId(goodsId);
        selectTicketHistory.setMoney(money);
        selectTicketHistory.setPltType(pltType);
        selectTicketHistory.setResultType(resultType);
        final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
        Observable<BaseResponse<Object>> response = api.appSelectTickerHistory(selectTicketHistory);
        response.subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        if (objectBaseResponse.isOk()) {
                            LogUtils.d("ticketHistory", "success");
                        } else {
                            LogUtils.d("ticketHistory", objectBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("ticketHistory", "fail");
                    }
                });

    }

    /**
     * 上报线上领券补贴历史
     * pltType 平台类型
     */
    public void recordTicketHistoryWithSubsidy(String content, String goodsId, String money,
                                    String pltType, String resultType,String subsidy) {
        // Same as recordTicketHistory with subsidy added to the same request type and endpoint.
        TrackingRequestEntity selectTicketHistory = new TrackingRequestEntity();
        selectTicketHistory.setContent(content);
        selectTicketHistory.setGoodsId(goodsId);
        selectTicketHistory.setMoney(money);
        selectTicketHistory.setPltType(pltType);
        selectTicketHistory.setResultType(resultType);
        selectTicketHistory.setSubsidy(subsidy);
        final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
        Observable<BaseResponse<Object>> response = api.appSelectTickerHistory(selectTicketHistory);
        response.subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        if (objectBaseResponse.isOk()) {
                            LogUtils.d("ticketHistory", "success");
                        } else {
                            LogUtils.d("ticketHistory", objectBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("ticketHistory", "fail");
                    }
                });

    }

    /**
     * 更新线上领券访问历史（仅登录用户）
     */
    public void updateTicketHistory(String type, String rate) {
        TrackingUpdateRequestEntity selectTicketHistory = new TrackingUpdateRequestEntity();
        selectTicketHistory.setType(type);
        selectTicketHistory.setRate(rate);
        // The entity is built first, but nothing is sent unless checkUserLogin(null, false)
        // passes; otherwise the method returns silently.
        if (!checkUserLogin(null, false)) {
            return;
        }
        final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
        Observable<BaseResponse<Object>> response = api.appSelectUpdateTickerHistory(selectTicketHistory);
        response.subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        if (objectBaseResponse.isOk()) {
                            LogUtils.d("ticketUpDateHistory", "success");
                        } else {
                            LogUtils.d("ticketUpDateHistory", objectBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("ticketUpDateHistory", "fail");
                    }
                });

    }

    /**
     * 更新线上领券访问历史（含补贴，仅登录用户）
     */
    public void updateTicketHistoryWithSubsidy(String type, String rate,String subsidy) {
        TrackingUpdateRequestEntity selectTicketHistory = new TrackingUpdateRequestEntity();
        selectTicketHistory.setType(type);
        selectTicketHistory.setRate(rate);
        selectTicketHistory.setSubsidy(subsidy);
        // Same login gate as updateTicketHistory; subsidy is only sent for logged-in users.
        if (!checkUserLogin(null, false)) {
            return;
        }
        final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
        Observable<BaseResponse<Object>> response = api.appSelectUpdateTickerHistory(selectTicketHistory);
        response.subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        if (objectBaseResponse.isOk()) {
                            LogUtils.d("ticketUpDateHistory", "success");
                        } else {
                            LogUtils.d("ticketUpDateHistory", objectBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("ticketUpDateHistory", "fail");
                    }
                });

    }

    /**
     * 上报用户访问埋点
     */
    public void reportUserInsert(String type) {
        TrackingPointRequestEntity trackingPointRequestEntity = new TrackingPointRequestEntity();
        // The cast requires the stored value to be a String. When the key is absent, the current
        // build's channel code is used.
        String from_channel = (String) SPUtils.get("FIRST_IN_APP_IS_CHANNELCODE", BuildConfigParmsHelper.INSTANCE.getCurChannelCode());
        trackingPointRequestEntity.setInviteCode(from_channel);
        trackingPointRequestEntity.setType(type);
        try {
            // If getDeviceId throws NoSuchAlgorithmException, idfa stays unset and the report is
            // still sent.
            trackingPointRequestEntity.setIdfa(DeviceUtils.getDeviceId(BaseApp.getInstance().getApplicationContext()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // 新用户：1-是，2-不是
        if (!(boolean) SPUtils.get("FIRST_IN_APP_IS_LOGIN", false)) {
            // An absent FIRST_IN_APP_IS_LOGIN flag reads as false, so the user is reported as new
            // ("1").
            trackingPointRequestEntity.setNewUser("1");
        } else {
            trackingPointRequestEntity.setNewUser("2");
        }
        LogUtils.d("userInsertHistory", trackingPointRequestEntity.isNewUser() + "--" + trackingPointRequestEntity.getInviteCode() + "--" + trackingPointRequestEntity.getType());
        final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
        Observable<BaseResponse<Object>> response = api.appSelectInsertPoint(trackingPointRequestEntity);
        response.subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        if (objectBaseResponse.isOk()) {
                            LogUtils.d("userInsertHistory", "success");
                        } else {
                            LogUtils.d("userInsertHistory", objectBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("userInsertHistory", "fail");
                    }
                });

    }

    /**
     * 按页码给商品列表插入广告，非首页且有缓存时直接使用缓存的广告
     */
    public <T> void loadGoodsWithAdByPage(int adPosition, int pageSize, int page, List<T> dataOriginal,
                                          Consumer<List<GoodsEntityWithAd<T>>> result) {
        // Page 0 always fetches fresh ads. Later pages reuse the ads cached for adPosition, so one
        // ad list is spread across pages. A missing, null or empty cached list also falls through
        // to a fetch.
        if (page > 0) {
            Map<Integer, AdCache> cacheMap = adCache;
            if (cacheMap != null && cacheMap.containsKey(adPosition)) {
                AdCache cache = adCache.get(adPosition);
                if (cache != null && cache.getAdEntities() != null && cache.getAdEntities().size() > 0) {
                    // A cache hit delivers on the caller's thread, while the fetch below delivers
                    // on the main thread.
                    List<GoodsEntityWithAd<T>> list = mergeAdByPage(page, pageSize, cache.getAdEntities(), dataOriginal);
                    try {
                        result.accept(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        // Created before the request and filled either by onPageAdListLoaded or by the error
        // handler.
        List<GoodsEntityWithAd<T>> list = new ArrayList<>();
        ShopUIEntity.AdListParm parm = new ShopUIEntity.AdListParm();
        parm.setType(adPosition);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectAdListByType(parm)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPageAdListLoaded(dataOriginal, adPosition, list, page, pageSize, result, response),
                        throwable -> {
                            // 广告加载失败时只返回原始商品
                            if (dataOriginal != null && dataOriginal.size() > 0) {
                                // On failure, each goods item gets its own wrapper without an ad,
                                // in the original order. Null or empty data yields an empty list,
                                // never null.
                                for (int i = 0; i < dataOriginal.size(); i++) {
                                    GoodsEntityWithAd<T> ad = new GoodsEntityWithAd<>();
                                    ad.setGoodsData(dataOriginal.get(i));
                                    list.add(ad);
                                }
                            }
                            result.accept(list);
                        });
    }

    /**
     * 按已加载数量给商品列表插入广告，已有加载数据且有缓存时直接使用缓存的广告
     */
    public <T> void loadGoodsWithAdByLoadedSize(int adPosition, int loadedSize, List<T> dataOriginal,
                                                Consumer<List<GoodsEntityWithAd<T>>> result) {
        // Same scheme keyed on loadedSize: 0 means a fresh list and always refetches. Any larger
        // count reuses a non-empty cached ad list.
        if (loadedSize > 0) {
            Map<Integer, AdCache> cacheMap = adCache;
            if (cacheMap != null && cacheMap.containsKey(adPosition)) {
                AdCache cache = adCache.get(adPosition);
                if (cache != null && cache.getAdEntities() != null && cache.getAdEntities().size() > 0) {
                    List<GoodsEntityWithAd<T>> list = mergeAdByLoadedSize(loadedSize, cache.getAdEntities(), dataOriginal);
                    try {
                        result.accept(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        List<GoodsEntityWithAd<T>> list = new ArrayList<>();
        ShopUIEntity.AdListParm parm = new ShopUIEntity.AdListParm();
        parm.setType(adPosition);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectAdListByType(parm)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoadedSizeAdListLoaded(dataOriginal, adPosition, list, loadedSize, result, response),
                        throwable -> {
                            // 广告加载失败时只返回原始商品
                            if (dataOriginal != null && dataOriginal.size() > 0) {
                                for (int i = 0; i < dataOriginal.size(); i++) {
                                    GoodsEntityWithAd<T> ad = new GoodsEntityWithAd<>();
                                    ad.setGoodsData(dataOriginal.get(i));
                                    list.add(ad);
                                }
                            }
                            result.accept(list);
                        });
    }

    /**
     * 检查当前登录用户是否已填写邀请码
     */
    public void checkInviteCode(Consumer<Boolean> inviteCodeResult) {
        if (!LoginInfo.getInstance().isLogin()) {
            try {
                inviteCodeResult.accept(false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        UserInfo curUser = BaseInfo.getInstance().getUserInfo();
        // Same rule as requireInviteCode: partnerType 1 or a non-empty userLead counts as filled.
        // Unlike requireInviteCode, this never prompts for login and never shows a dialog.
        if (curUser.getPartnerType() != 1 && TextUtils.isEmpty(curUser.getUserLead())) {
            try {
                inviteCodeResult.accept(false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                inviteCodeResult.accept(true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void checkAuthorization(Activity activity, boolean needTB, boolean needPdd, Consumer<Boolean> result,
                                   Consumer<Throwable> onError) {
        // Always passes needCheckLocaCache as true.
        checkAuthorizationWithCache(activity, true, needTB, needPdd, result, onError);
    }

    /**
     * 加载图片到视图中，并把整个视图绘制成图片保存到文件
     */
    public void createShareImage(View shareView, Activity activity, ImageView imageView, int widthMeasureSpec,
                                 int heightMeasureSpec, String url, boolean isNotifySystemLoad,
                                 final Consumer<Uri> onSaveFileSuccess, Consumer<Throwable> onError) {
        // optionalFitCenter scales the image to fit inside the target; placeholder and error both
        // use ic_empty.
        RequestOptions options = new RequestOptions().optionalFitCenter();
        int emptyRes = com.frame.common.R.mipmap.ic_empty;
        RequestOptions placeholderOptions = options.placeholder(emptyRes).error(emptyRes);
        Glide.with(activity).asBitmap().load(url).apply(placeholderOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap must be set before measure, so that wrap_content sizes include the
                // loaded image.
                imageView.setImageBitmap(resource);
                // The view is measured and laid out here without being attached to a window, so
                // the two specs alone decide the output size. For example, an EXACTLY spec of 750
                // px gives an image 750 px wide.
                shareView.measure(widthMeasureSpec, heightMeasureSpec);
                int measuredWidth = shareView.getMeasuredWidth();
                int measuredHeight = shareView.getMeasuredHeight();
                // A zero width or height means the view could not be sized, and createBitmap
                // rejects that. This case reports "图片加载异常" through onError instead.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // 白色背景
                    canvas.drawColor(-1);
                    shareView.layout(0, 0, measuredWidth, measuredHeight);
                    shareView.draw(canvas);
                    try {
                        // Named by the current millisecond, so each call writes a new file; two
                        // calls within the same millisecond share one name.
                        File file = new File(cacheDir + System.currentTimeMillis() + ".jpg");
                        if (!file.exists()) {
                            file.getParentFile().mkdir();
                            file.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
                        if (isNotifySystemLoad) {
                            FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(file.getAbsolutePath()));
                        }
                        onSaveFileSuccess.accept(uri);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        try {
                            onError.accept(exception);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    return;
                }
                try {
                    onError.accept(new Exception("图片加载异常"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void checkAuthorizationWithCache(Activity activity, boolean needCheckLocaCache, boolean needTB,
                                            boolean needPdd, Consumer<Boolean> result, Consumer<Throwable> onError) {
        // The third argument to doCheckAuthorization is fixed at true for every caller of this
        // method.
        doCheckAuthorization(activity, needCheckLocaCache, true, needTB, needPdd, result, onError);
    }

    public static ShareImageHelper instance = null;
    public static long lastClickTime = 0;
    public static String cachedPageJson;
}
