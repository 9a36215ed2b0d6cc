package app.goods.share;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.common.entity.AdEntity;
import com.frame.common.entity.AddInviteCodeParm;
import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.GoodsDetailAdBean;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.LoginInfo;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.AddInviteCodeDialog;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.NoticeEntity;
import com.frame.core.entity.RequestParams;
import com.frame.core.entity.ShopUIEntity;
import com.frame.core.entity.SingParmWithId;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.AppComUtils;
import com.frame.core.utils.BuildConfigParmsHelper;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LocalStringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import app.base.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Login, invite-code and authorization checks, the ad cache model,
// cash-coupon navigation and page-setting loading.
public class ShareImageHelper extends BasePresenter {
    public static ShareImageHelper instance;
    public static long lastClickTime;
    public static String cachedPageJson;

    public Map<Integer, AdCache> adCache = new HashMap<>();

    public String cacheDir = "";

    /**
     * An inner, non-static class, so every AdCache holds a reference to its ShareImageHelper.
     * latestAdMils starts at 0 until set.
     */
    public class AdCache {
        public long latestAdMils = 0L;
        public int adType;
        public List<AdEntity> adEntities;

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

        public void setAdEntities(List<AdEntity> adEntities) {
            this.adEntities = adEntities;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setLatestAdMils(long latestAdMils) {
            this.latestAdMils = latestAdMils;
        }

        public AdCache(long latestAdMils, int adType, List<AdEntity> adEntities) {
            this.latestAdMils = latestAdMils;
            this.adType = adType;
            this.adEntities = adEntities;
        }
    }

    /**
     * Always returns a new list, empty when the input is null or empty, with one wrapper per item
     * in input order; only the goods data is set on each wrapper.
     */
    public <T> List<GoodsEntityWithAd<T>> wrapWithAd(List<T> dataOriginal) {
        List<GoodsEntityWithAd<T>> list = new ArrayList<>();
        if (dataOriginal != null && !dataOriginal.isEmpty()) {
            for (T t : dataOriginal) {
                GoodsEntityWithAd<T> entity = new GoodsEntityWithAd<>();
                entity.setGoodsData(t);
                list.add(entity);
            }
        }
        return list;
    }

    public void checkLoginAndInvite(Activity activity, boolean useCache, boolean needInvite, boolean needTB,
                                    boolean needPDD, Consumer<Boolean> result, Consumer<Throwable> onError) {
        if (needInvite) {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            // A logged-out user gets onError and the activity is closed. Any exception from either
            // call is only printed.
            if (!LoginInfo.getInstance().isLogin()) {
                try {
                    onError.accept(new Throwable("您未登录"));
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Partner type 1, or a user who already has a lead, skips the invite step and goes
                // straight to authorization.
                if (userInfo.getPartnerType() != 1 && TextUtils.isEmpty(userInfo.getUserLead())) {
                    // With a static invite code configured, the code is posted silently instead of
                    // asking the user. The return below keeps the dialog from also showing.
                    if (BuildConfigParmsHelper.INSTANCE.getInviteCodeConfig().isStaticInviteCode()) {
                        AddInviteCodeParm parm = new AddInviteCodeParm();
                        parm.setInvitation(BuildConfigParmsHelper.INSTANCE.getInviteCodeConfig().getInviteCode());
                        // The response arrives on the io thread, so requestFeedAds and onError are
                        // called from there.
                        RetrofitUtil.getInstance().createApi(CommonServerApi.class).addUserLead(parm)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<BaseResponse<Object>>() {
                                    @Override
                                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                                        if (objectBaseResponse.isOk()) {
                                            requestFeedAds(ShareImageHelper.this, activity, useCache, needTB, needPDD, result, onError);
                                        } else {
                                            onError.accept(new Throwable("添加邀请码失败"));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        onError.accept(new Throwable("添加邀请码失败"));
                                    }
                                });
                        return;
                    }
                    AddInviteCodeDialog dialog = new AddInviteCodeDialog(activity);
                    dialog.setDataResultListener(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                requestFeedAds(ShareImageHelper.this, activity, useCache, needTB, needPDD, result, onError);
                            } else {
                                //您取消了添加邀请码，失败回调
                                onError.accept(new Throwable("您取消了添加邀请码"));
                            }
                        }
                    }).show();
                } else {
                    checkAuthorization(activity, useCache, needTB, needPDD, result, onError);
                }
            }
        } else {
            checkAuthorization(activity, useCache, needTB, needPDD, result, onError);
        }
    }

    public void navigateCashCoupon(int type) {
        // Types 2 to 5 open the trace record page with id equal to type minus 2. For example, type
        // 4 gives id 2. Type 1 opens the coupon center with current 2, and any other value falls
        // back to the main activity.
        switch (type) {
            case 1:
                ARouter.getInstance().build("/mall/CashCouponCenterActivity").withInt("current", 2).navigation();
                break;
            case 2:
                ARouter.getInstance().build("/mall/CashCouponTraceRecordActivity").withInt("id", 0).navigation();
                break;
            case 3:
                ARouter.getInstance().build("/mall/CashCouponTraceRecordActivity").withInt("id", 1).navigation();
                break;
            case 4:
                ARouter.getInstance().build("/mall/CashCouponTraceRecordActivity").withInt("id", 2).navigation();
                break;
            case 5:
                ARouter.getInstance().build("/mall/CashCouponTraceRecordActivity").withInt("id", 3).navigation();
                break;
            default:
                ARouter.getInstance().build("/app/MainActivity").navigation();
                break;
        }
    }

    public void checkInviteThenAuthorize(Activity activity, boolean useCache, boolean needTB,
                                         boolean needPDD, Consumer<Boolean> result, Consumer<Throwable> onError) {
        // Only a true answer continues to authorization. Otherwise onError receives a Throwable
        // with no message.
        hasInviteCode(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    //可以继续下一步授权
                    checkAuthorizeThen(useCache, needTB, needPDD, result, onError);
                } else {
                    onError.accept(new Throwable());
                }
            }
        });
    }

    public void readNoticeAndOpen(Activity a, String noticeIds, ToActivityEntity entity) {
        // With no notice ids, no request is sent, but navigation still happens.
        if (!LocalStringUtils.isEmpty(noticeIds)) {
            NoticeEntity.param p = new NoticeEntity.param();
            p.setNoticeIds(noticeIds);
            p.setEnabled("1");
            // The mark-read request is fire-and-forget. Its result and errors are ignored, and
            // navigation below does not wait for it.
            RetrofitUtil.getInstance().createApi(CommonServerApi.class).saveNoticeRead(p)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                    }, throwable -> {
                    });
        }
        ToActivityUtils.INSTANCE.toActivity(a, entity, false);
    }

    public void loadSecondPageSetting(String secondType, Consumer<ShopUIEntity> onResult, Consumer<String> onError) {
        SingParmWithId param = new SingParmWithId();
        param.setId(secondType);
        // Nothing here switches to the main thread, so onResult and onError run on the io thread.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectAppPageSettingById(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<ShopUIEntity>>() {
                    @Override
                    public void accept(BaseResponse<ShopUIEntity> objectBaseResponse) throws Exception {
                        if (objectBaseResponse.isOk() && objectBaseResponse.getData() != null &&
                                !LocalStringUtils.isEmpty(objectBaseResponse.getData().getJsonStr())) {
                            // jsonStr must be a top-level JSON array whose elements are themselves
                            // JSON strings, since each element is read with getAsString and parsed
                            // again.
                            JsonArray array = (JsonArray) new JsonParser().parse(objectBaseResponse.getData().getJsonStr());
                            boolean isSecond = false;
                            for (int i = 0; i < array.size(); ++i) {
                                ShopUIEntity shopUIEntity = new ShopUIEntity();
                                // If an element fails to parse, the empty entity created above is
                                // kept, so the finally check sees no type and moves on.
                                try {
                                    shopUIEntity = GsonUtils.parseJSON(array.get(i).getAsString(), ShopUIEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Only the first HeadCategoryBar entry matters: it marks the
                                    // data with secondType "2" and stops the scan. Without one,
                                    // secondType is left as the server sent it.
                                    if (shopUIEntity != null && !LocalStringUtils.isEmpty(shopUIEntity.getType())
                                            && shopUIEntity.getType().equals("HeadCategoryBar")) {
                                        objectBaseResponse.getData().setSecondType("2");
                                        isSecond = true;
                                    }
                                }
                                if (isSecond) {
                                    break;
                                }
                            }
                            // The cache write happens after onResult returns. It stores jsonStr
                            // passed through Gson again, so it is saved as a quoted JSON string,
                            // not the raw array.
                            onResult.accept(objectBaseResponse.getData());
                            //缓存一下
                            AppComUtils.INSTANCE.setJsonSecondPage(new Gson().toJson(objectBaseResponse.getData().getJsonStr()));
                        } else {
                            onError.accept(objectBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    public void checkAuthorizeThen(boolean useCache, boolean needTB,
                                   boolean needPDD, Consumer<Boolean> result, Consumer<Throwable> onError) {
        // The emitter never completes. It emits exactly one value per subscription: the cached TB
        // flag, the server answer, or true when TB is not needed.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (needTB) {
                    // With useCache, a stored TB authorization skips the network check. A missing
                    // or unauthorized cached user still falls through to the server.
                    if (useCache) {
                        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                        if (userInfo != null) {
                            if (userInfo.isTbAuthorize()) {
                                emitter.onNext(true);
                                return;
                            }
                        }
                    }
                    RetrofitUtil.getInstance().createApi(CommonServerApi.class).checkTbAuthorize(new DtkGoodsDetailEntity.param())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                                @Override
                                public void accept(BaseResponse<DtkGoodsDetailEntity> dtkGoodsDetailEntityBaseResponse) throws Exception {
                                    // A non-ok server response is reported as false, not as an
                                    // error; only a failed request reaches onError.
                                    if (dtkGoodsDetailEntityBaseResponse.isOk()) {
                                        emitter.onNext(true);
                                    } else {
                                        emitter.onNext(false);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    emitter.onError(throwable);
                                }
                            });
                } else {
                    emitter.onNext(true);
                }
            }
        }).flatMap(new PddAuthCheckMapper(this, needPDD, useCache))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean needAuthorize) throws Exception {
                        result.accept(needAuthorize);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError.accept(throwable);
                    }
                });
    }

    //获取提领现金广告位
    public void loadDrawCashAd(Consumer<ArrayList<GoodsDetailAdBean>> onResult, final Consumer<ArrayList<GoodsDetailAdBean>> onError) {
        // Callbacks run on the io thread; there is no observeOn here.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appDrawCashAd(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        // Both callbacks may receive null: onResult on a non-ok response, onError
                        // on a failed request. The data is re-serialized with Gson so it can be
                        // read as a GoodsDetailAdBean list whatever type it arrived as.
                        if (objectBaseResponse.isOk()) {
                            ArrayList<GoodsDetailAdBean> adBeans = GsonUtils.jsonToArrayList(new Gson().toJson(objectBaseResponse.getData()), GoodsDetailAdBean.class);
                            onResult.accept(adBeans);
                        } else {
                            onResult.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError.accept(null);
                    }
                });
    }

}
