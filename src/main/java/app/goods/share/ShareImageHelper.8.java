package app.goods.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import app.base.BasePresenter;
import app.dialog.PddAuthDialog;
import com.frame.common.entity.AdTaskInsertParams;
import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.UserVOppoParm;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.common.widget.GoodsChainLoadingDialog;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.Shop;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ToastUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ShareImageHelper extends BasePresenter {
    public static ShareImageHelper instance;

    /**
     * This is static, so the 3-second guard in startGoodsConversion applies across all instances.
     * lastConvertTime is kept per instance.
     */
    public static long lastClickTime;
    public static String cachedPageJson;

    public Map<Integer, AdCache> adCache = new HashMap<>();
    /**
     * This is written by step 1 and read by step 4 of the same chain. Two conversions running on
     * one instance at the same time share it.
     */
    public int authStatus = 0;// 0 正常跳转 1 需要备案  2 拼多多跳转提示备案
    public long lastConvertTime = 0L;


    @SuppressLint("CheckResult")
    public void startGoodsConversion(Activity activity, Goods goods, boolean isRemind, Consumer<Boolean> onResult, Consumer<Throwable> onError) {
        // A call within 3000 ms of the last accepted start returns silently, and neither callback
        // fires. The timestamp is only updated once a call gets past this check.
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            return;
        }
        // This is reset before each run so that a status left by a previous run cannot route this
        // one.
        authStatus = 0;
        lastClickTime = System.currentTimeMillis();
        String pltType = goods.getPltType();

        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so this method must be called from a Looper thread such as the main thread.
        Handler mHandler = new Handler();

        GoodsChainLoadingDialog dialog = new GoodsChainLoadingDialog(activity);
        MoneyCaltHelper.Platfroms platfroms;
        // This only picks the dialog's platform icon. Any parse failure, including a null pltType,
        // falls back to TAOBAO for the dialog. The chain below still uses the raw pltType.
        try {
            platfroms = MoneyCaltHelper.parsePlatform(pltType.toUpperCase());
        } catch (Exception e) {
            platfroms = MoneyCaltHelper.Platfroms.TAOBAO;
        }
        dialog.setGoodsPlat(platfroms, null);

        Observable.just(goods)
                // 1获取淘宝的授权账户
                .flatMap(new Function<Goods, ObservableSource<Goods>>() {
                    @Override
                    public ObservableSource<Goods> apply(Goods goods) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Goods>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<Goods> emitter) throws Exception {
                                // The comparison is exact and case-sensitive, unlike the
                                // upper-cased parse above. Only "TAOBAO" goes through the
                                // authorization check here.
                                if (!pltType.equals("TAOBAO")) {
                                    // 直接跳下一个节点
                                    emitter.onNext(goods);
                                } else {
                                    UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                                    if (userInfo != null && userInfo.isTbAuthorize()) {
                                        emitter.onNext(goods);
                                    } else {
                                        DtkGoodsDetailEntity.param param = new DtkGoodsDetailEntity.param();
                                        // This inner request has no scheduler of its own. The
                                        // emitter is driven from its callbacks, so the chain waits
                                        // until it answers.
                                        RetrofitUtil.getInstance()
                                                .createApi(CommonServerApi.class)
                                                .checkTbAuthorize(param)
                                                .subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                                                    @Override
                                                    public void accept(BaseResponse<DtkGoodsDetailEntity> response) throws Exception {
                                                        // A failed check does not stop the chain; it only
                                                        // sets authStatus to 1 for later steps. A network
                                                        // error, by contrast, ends the chain through
                                                        // onError.
                                                        if (!response.isOk()) {
                                                            authStatus = 1;
                                                        }
                                                        // 直接跳下一个节点
                                                        emitter.onNext(goods);
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        emitter.onError(throwable);
                                                    }
                                                });
                                    }
                                }
                            }
                        });
                    }
                })
                // 2如果是淘宝 需要获取授权 否则直接跳下一级
                .flatMap(new TaobaoAuthFlow(this, mHandler, activity))
                // 3拼多多备案
                .flatMap(new PddAuthFlow(this, pltType, goods))
                // 4备案
                .flatMap(new Function<Goods, ObservableSource<Goods>>() {
                    @Override
                    public ObservableSource<Goods> apply(Goods goods) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Goods>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<Goods> emitter) throws Exception {
                                // Only status 2 sends the PDD record request; every other value
                                // passes the goods straight on. authStatus is instance state, so
                                // this step reads whatever the earlier steps of this same run left
                                // in it.
                                if (authStatus == 2) {
                                    PddGoodsEntity.param param = new PddGoodsEntity.param();
                                    RetrofitUtil.getInstance()
                                            .createApi(CommonServerApi.class)
                                            .addPddGenerateRecords(param)
                                            .subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                                                @Override
                                                public void accept(BaseResponse<PddGoodsEntity> response) throws Exception {
                                                    if (response.isOk()) {
                                                        // The response callback is not pinned to the main
                                                        // thread, so the dialog is built and shown through
                                                        // runOnUiThread.
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                new PddAuthDialog.Builder(activity)
                                                                        .setGoodsEntity(response.getData())
                                                                        .build()
                                                                        .show();
                                                            }
                                                        });
                                                    }
                                                    // This runs whether or not the record request
                                                    // succeeded, so this branch never reaches step 5.
                                                    // The final error handler toasts the message and
                                                    // dismisses the loading dialog, while the record
                                                    // dialog above stays on screen.
                                                    emitter.onError(new Throwable("请拼多多备案"));
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    emitter.onError(throwable);
                                                }
                                            });
                                } else {
                                    // 直接跳下一个节点
                                    emitter.onNext(goods);
                                }
                            }
                        });
                    }
                })
                // 5获取链接
                .flatMap(new PromotionLinkMapper(this, pltType, mHandler, dialog, isRemind, activity, goods))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) throws Exception {
                        // The dialog is dismissed before the callback, so the caller can show its
                        // own UI.
                        dialog.dismiss();
                        onResult.accept(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Each error message is shown to the user here, so callers need not toast
                        // it again.
                        ToastUtil.showShortToast(activity, throwable.getMessage());
                        dialog.dismiss();
                        onError.accept(throwable);
                    }
                });


    }


    // 对店铺操作前先判断权限 权限ok才继续执行
    @SuppressLint("CheckResult")
    public void handleShopWithCode(Boolean needCode, Activity activity, Shop shop, Consumer<Boolean> onResult, Consumer<Throwable> onError) {
        // 先判断是否需要修改邀请码 再判断是否有修改邀请码
        if (needCode) {
            // If the invite-code check reports false, neither onResult nor onError is called.
            requireInviteCode(activity, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        jumpToShop(activity, shop, onResult, onError);
                    }
                }
            });
        } else {
            jumpToShop(activity, shop, onResult, onError);
        }
    }

    // 商品操作需要先判断是否有权限的
    @SuppressLint("CheckResult")
    public void handleGoodsWithCode(Boolean needCode, Activity activity, Goods goods, Consumer<Boolean> onResult, Consumer<Throwable> onError) {
        // 先判断是否需要修改邀请码 再判断是否有修改邀请码
        if (needCode) {
            // If the invite-code check reports false, neither onResult nor onError is called.
            requireInviteCode(activity, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        checkGoodsDefault(activity, goods, onResult, onError);
                    }
                }
            });
        } else {
            checkGoodsDefault(activity, goods, onResult, onError);
        }

    }


    /**
     * Shows the platform loading dialog for a fixed 1500 ms, then reports true. An exception
     * thrown by the callback is only printed.
     */
    public void showLoadingThen(Activity mOwnerActivity, MoneyCaltHelper.Platfroms goodsPlatfrom, Consumer<Boolean> onResult) {

        GoodsChainLoadingDialog dialog = new GoodsChainLoadingDialog(mOwnerActivity);
        dialog.setGoodsPlat(goodsPlatfrom, null);
        dialog.show();
        // The Handler posts on the calling thread's Looper, so this must be called from a Looper
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                try {
                    onResult.accept(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    /**
     * This always skips the invite-code check.
     */
    public void getGoodsShortUrl(Activity activity, Goods goods, Consumer<String> onResult, Consumer<Throwable> onError) {
        fetchGoodsUrl(false, activity, goods, onResult, onError);
    }


    /**
     * This works the same as showLoadingThen but passes tips to the dialog.
     */
    public void showLoadingWithTips(Activity mOwnerActivity, MoneyCaltHelper.Platfroms goodsPlatfrom, String tips, Consumer<Boolean> onResult) {

        GoodsChainLoadingDialog dialog = new GoodsChainLoadingDialog(mOwnerActivity);
        dialog.setGoodsPlat(goodsPlatfrom, tips);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                try {
                    onResult.accept(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }


    /**
     * 根据商品条件生成链接
     */
    @SuppressLint("CheckResult")
    public void fetchGoodsUrl(boolean needCode, Activity activity, Goods goods, Consumer<String> onResult, Consumer<Throwable> onError) {

        // 先判断是否需要修改邀请码 再判断是否有修改邀请码
        if (needCode) {
            // Once the invite-code check passes, this re-enters with needCode false, so the check
            // runs only once. The return keeps the chain from also starting now. If the check
            // reports false, no callback fires.
            requireInviteCode(activity, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        fetchGoodsUrl(false, activity, goods, onResult, onError);
                    }
                }
            });
            return;
        }

        Handler mHandler = new Handler();
        authStatus = 0;
        // A call within 3000 ms of the last started conversion on this instance returns without
        // calling either callback. authStatus has already been cleared by this point even when the
        // call is throttled.
        if (System.currentTimeMillis() - lastConvertTime < 3000) {
            return;
        }
        lastConvertTime = System.currentTimeMillis();
        String pltType = goods.getPltType();

        Observable.just(goods)
                // 1获取淘宝的授权账户
                .flatMap(new Function<Goods, ObservableSource<Goods>>() {
                    @Override
                    public ObservableSource<Goods> apply(Goods goods) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Goods>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<Goods> emitter) throws Exception {
                                UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                                // Unlike startGoodsConversion, this parses pltType without
                                // upper-casing. TAOBAO, DTK and HDK all need the authorization
                                // check.
                                MoneyCaltHelper.Platfroms platfroms = MoneyCaltHelper.parsePlatform(goods.getPltType());
                                boolean isNeedCheck = platfroms == MoneyCaltHelper.Platfroms.TAOBAO
                                        || platfroms == MoneyCaltHelper.Platfroms.DTK
                                        || platfroms == MoneyCaltHelper.Platfroms.HDK;
                                // The network check is skipped when the platform does not need it
                                // or the cached user is already authorized.
                                if (!isNeedCheck || (userInfo != null && userInfo.isTbAuthorize())) {
                                    emitter.onNext(goods);
                                } else {
                                    DtkGoodsDetailEntity.param param = new DtkGoodsDetailEntity.param();
                                    RetrofitUtil.getInstance()
                                            .createApi(CommonServerApi.class)
                                            .checkTbAuthorize(param)
                                            .subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                                                @Override
                                                public void accept(BaseResponse<DtkGoodsDetailEntity> response) throws Exception {
                                                    if (!response.isOk()) {
                                                        authStatus = 1;
                                                    }
                                                    // 直接跳下一个节点
                                                    emitter.onNext(goods);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    emitter.onError(throwable);
                                                }
                                            });
                                }
                            }
                        });
                    }
                })
                // 2如果是淘宝 需要获取授权 否则直接跳下一级
                .flatMap(new VeAuthMapper(this, mHandler, activity))
                // 3拼多多备案
                .flatMap(new PddAuthMapper(this, pltType, goods))
                // 4备案
                .flatMap(new Function<Goods, ObservableSource<Goods>>() {
                    @Override
                    public ObservableSource<Goods> apply(Goods goods) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Goods>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<Goods> emitter) throws Exception {
                                // In this chain, status 1 (the failed authorization check from
                                // step 1) leads to the PDD record request. startGoodsConversion
                                // tests 2 at this step instead. Either way, taking this branch
                                // always ends the chain with an error.
                                if (authStatus == 1) {
                                    PddGoodsEntity.param param = new PddGoodsEntity.param();
                                    RetrofitUtil.getInstance()
                                            .createApi(CommonServerApi.class)
                                            .addPddGenerateRecords(param)
                                            .subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                                                @Override
                                                public void accept(BaseResponse<PddGoodsEntity> response) throws Exception {
                                                    if (response.isOk()) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                new PddAuthDialog.Builder(activity)
                                                                        .setGoodsEntity(response.getData())
                                                                        .build()
                                                                        .show();
                                                            }
                                                        });
                                                    }
                                                    emitter.onError(new Throwable("请拼多多备案"));
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    emitter.onError(throwable);
                                                }
                                            });
                                } else {
                                    // 直接跳下一个节点
                                    emitter.onNext(goods);
                                }
                            }
                        });
                    }
                })
                .flatMap(new Function<Goods, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Goods goods) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {


                                Consumer<Throwable> throwable = new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        emitter.onError(throwable);
                                    }
                                };
                                // Only TAOBAO, JD, PDD, WPH and SN are handled. Any other parsed
                                // platform, such as DTK or HDK after passing step 1, emits nothing
                                // and never completes, so neither onResult nor onError is called.
                                MoneyCaltHelper.Platfroms platfroms = MoneyCaltHelper.parsePlatform(pltType);
                                switch (platfroms) {
                                    case TAOBAO: {
                                        // 大淘客
                                        DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
                                        param.setGoodsId(goods.getGoodsId());
                                        param.setBizSceneId("1");
                                        param.setPromotionType("1");
                                        // 再转链已备案
                                        RetrofitUtil.getInstance()
                                                .createApi(CommonServerApi.class)
                                                .selectDtkPrivilegeLink(param)
                                                .subscribe(new Consumer<BaseResponse<DtkGoodsEntity>>() {
                                                    @Override
                                                    public void accept(BaseResponse<DtkGoodsEntity> response) throws Exception {
                                                        if (response.isOk()) {
                                                            String url = "";
                                                            // Links flagged as TaoBao links take the short URL;
                                                            // all others take the long tpwd. An empty result
                                                            // becomes an error instead of an empty link.
                                                            if (goods.isTaoBaoLink()) {
                                                                url = response.getData().getShortUrl();
                                                            } else {
                                                                url = response.getData().getLongTpwd();
                                                            }
                                                            if (!TextUtils.isEmpty(url)) {
                                                                emitter.onNext(url);
                                                            } else {
                                                                emitter.onError(new Throwable("淘宝转链异常,请重试"));
                                                            }
                                                        } else {
                                                            emitter.onError(new Throwable(response.getMessage()));
                                                        }
                                                    }
                                                }, throwable);
                                        break;
                                    }
                                    case JD: {
                                        JdGoodsEntity.param param = new JdGoodsEntity.param();
                                        String materialId = goods.getMaterialId();
                                        // The goods URL is used as the material id when no
                                        // material id is present.
                                        if (TextUtils.isEmpty(materialId)) {
                                            materialId = goods.getGoodsUrl();
                                        }
                                        param.setMaterialId(materialId);
                                        param.setCouponUrl(goods.getCouponUrl());
                                        Observable<BaseResponse<BaseResponse<JdGoodsEntity>>> observable = RetrofitUtil
                                                .getInstance()
                                                .createApi(CommonServerApi.class)
                                                .selectJdOutUrl(param);
                                        // One-element counters are used because the anonymous
                                        // consumer cannot reassign a captured local. count[1]
                                        // counts successful responses. If the first one has no
                                        // click URL, one retry goes out with the goods URL as
                                        // material id and no coupon URL. The retry subscribes this
                                        // same consumer, so both calls share the counter. Example:
                                        // first empty reply gives count 1, which is below 2, so it
                                        // retries; a second empty reply gives count 2 and emits
                                        // "转链失败".
                                        final int[] count = {0, 0};
                                        observable
                                                .subscribe(new Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>>() {
                                                    @Override
                                                    public void accept(BaseResponse<BaseResponse<JdGoodsEntity>> jdRespond) throws Exception {
                                                        if (jdRespond.isOk()) {
                                                            count[1] = count[1] + 1;
                                                            BaseResponse<JdGoodsEntity> data = jdRespond.getData();
                                                            if (data != null
                                                                    && data.getData() != null
                                                                    && !TextUtils.isEmpty(data.getData().getClickURL())) {
                                                                emitter.onNext(data.getData().getClickURL());
                                                            } else if (count[1] < 2) {
                                                                JdGoodsEntity.param param = new JdGoodsEntity.param();
                                                                param.setMaterialId(goods.getGoodsUrl());
                                                                RetrofitUtil.getInstance()
                                                                        .createApi(CommonServerApi.class)
                                                                        .selectJdOutUrl(param).subscribe(this, throwable);
                                                            } else {
                                                                emitter.onError(new Throwable("转链失败"));
                                                            }
                                                        } else {
                                                            emitter.onError(new Throwable(jdRespond.getMessage()));
                                                        }
                                                    }
                                                }, throwable);

                                        break;
                                    }
                                    case PDD: {
                                        // 再转链已备案
                                        PddGoodsEntity.param param = new PddGoodsEntity.param();
                                        param.setGoods_sign_list(goods.getGoodsId());
                                        RetrofitUtil.getInstance()
                                                .createApi(CommonServerApi.class)
                                                .selectPddOutUrl(param)
                                                .subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                                                    @Override
                                                    public void accept(BaseResponse<PddGoodsEntity> response) throws Exception {
                                                        if (response.isOk()) {
                                                            PddGoodsEntity goods_promotion_url_generate_response = response.getData().getGoods_promotion_url_generate_response();
                                                            // A missing response wrapper or URL list becomes an
                                                            // error instead of a null dereference.
                                                            if (goods_promotion_url_generate_response == null || goods_promotion_url_generate_response.getGoods_promotion_url_list() == null) {
                                                                emitter.onError(new Throwable("转链异常，请稍候再试"));
                                                                return;
                                                            }
                                                            // Only the first generated promotion URL is used.
                                                            PddGoodsEntity p_goods = response.getData()
                                                                    .getGoods_promotion_url_generate_response()
                                                                    .getGoods_promotion_url_list()
                                                                    .get(0);
                                                            emitter.onNext(p_goods.getMobile_url());
                                                        } else {
                                                            emitter.onError(new Throwable(response.getMessage()));
                                                        }
                                                    }
                                                }, throwable);
                                        break;
                                    }
                                    case WPH: {
                                        // 再转链已备案
                                        WphGoodsEntity.param param = new WphGoodsEntity.param();
                                        param.setGoodsId(goods.getGoodsId());
                                        // The same id fills both the single-id field and the
                                        // id-list field.
                                        param.setGoodsIds(goods.getGoodsId());
                                        RetrofitUtil.getInstance()
                                                .createApi(CommonServerApi.class)
                                                .selectGenByGoodsIdWithOauth(param)
                                                .subscribe(new Consumer<BaseResponse<String>>() {
                                                    @Override
                                                    public void accept(BaseResponse<String> response) throws Exception {
                                                        if (response.isOk()) {
                                                            Gson gson = new Gson();
                                                            // The payload is a JSON string, parsed here into the
                                                            // entity.
                                                            WphGoodsEntity p_goods = gson.fromJson(response.getData(), WphGoodsEntity.class);
                                                            emitter.onNext(p_goods.getUrl());
                                                        } else {
                                                            emitter.onError(new Throwable(response.getMessage()));
                                                        }
                                                    }
                                                }, throwable);
                                        break;
                                    }

                                    case SN: {
                                        // 再转链已备案
                                        SnGoodsEntity.param param = new SnGoodsEntity.param();
                                        String goodsId = goods.getGoodsId();
                                        // The goods id is split as commodity-merchant; for
                                        // example, "123-456" gives commCode "123" and mertCode
                                        // "456". Without a dash, neither field is set and the
                                        // request goes out without them.
                                        if (goodsId.contains("-")) {
                                            param.setMertCode(goodsId.split("-")[1]);
                                            param.setCommCode(goodsId.split("-")[0]);
                                        }
                                        RetrofitUtil.getInstance()
                                                .createApi(CommonServerApi.class)
                                                .storepromotionurlQuery(param)
                                                .subscribe(new Consumer<BaseResponse<String>>() {
                                                    @Override
                                                    public void accept(BaseResponse<String> response) throws Exception {
                                                        if (response.isOk()) {
                                                            Gson gson = new Gson();
                                                            SnGoodsEntity p_goods = gson.fromJson(response.getData(), SnGoodsEntity.class);
                                                            // The wap extend URL arrives percent-encoded and is
                                                            // decoded as UTF-8 before it is emitted.
                                                            emitter.onNext(URLDecoder.decode(p_goods.getWapExtendUrl(), "UTF-8"));
                                                        } else {
                                                            emitter.onError(new Throwable(response.getMessage()));
                                                        }
                                                    }
                                                }, throwable);
                                        break;
                                    }

                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onResult.accept(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure is toasted with its message before onError runs, including
                        // the fixed PDD record message.
                        ToastUtil.showShortToast(activity, throwable.getMessage());
                        onError.accept(throwable);
                    }
                });

    }

    /**
     * 上报oppo数据
     */
    @SuppressLint("CheckResult")
    public void reportOppoData(String data, String ret, Consumer<Boolean> onResult, Consumer<String> onError) {
        // Errors thrown while building or subscribing are passed to onError as a message. An
        // exception thrown by onError itself is only printed.
        try {
            UserVOppoParm param = new UserVOppoParm();
            param.setOppoData(data);
            param.setRet(ret);

            // There is no observeOn, so the callbacks are not moved to the main thread.
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                    .userOppoData(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                            // A non-ok response reports false through onResult, not onError.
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
        } catch (Exception e) {
            e.printStackTrace();
            try {
                onError.accept(e.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 上报广告任务数据
     */
    @SuppressLint("CheckResult")
    public void saveAdTask(String advertisingType,
                           String commission, String reward, Consumer<Boolean> onResult, Consumer<String> onError) {
        // Empty arguments are left unset instead of being sent as empty strings.
        AdTaskInsertParams adTaskInsertParams = new AdTaskInsertParams();
        if (!LocalStringUtils.isEmpty(advertisingType)) {
            adTaskInsertParams.setAdvertisingType(advertisingType);
        }
        if (!LocalStringUtils.isEmpty(commission)) {
            adTaskInsertParams.setCommission(commission);
        }
        if (!LocalStringUtils.isEmpty(reward)) {
            adTaskInsertParams.setReward(reward);
        }

        // There is no observeOn, so the callbacks are not moved to the main thread.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .updateTaskAdInsert(adTaskInsertParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {

                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        // Unlike reportOppoData, a non-ok response goes to onError with the server
                        // message.
                        if (response.isOk()) {
                            onResult.accept(true);
                        } else {
                            onError.accept(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        onError.accept(t.getMessage());
                    }
                });
    }
}
