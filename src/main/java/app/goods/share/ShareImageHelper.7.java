package app.goods.share;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.common.utils.MoneyCaltHelper.Platfroms;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.GoodsChainLoadingDialog;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.Shop;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.ToastUtil;
import com.google.gson.Gson;

import app.base.BasePresenter;
import app.dialog.PddAuthDialog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

public class ShareImageHelper extends BasePresenter {

    public static ShareImageHelper instance;
    // 防止快速点击
    public static long lastClickTime;
    public static String cachedText;
    /**
     * Pipeline state shared with the mappers, which receive this instance. 0 is the start value
     * and 1 marks a failed Taobao authorization check. 2 makes the PDD record step stop the chain.
     * It is reset at the start of each jump, so a previous run cannot leak into the next.
     */
    public int authStatus = 0;
    public long lastActionTime = 0L;

    //开启跳转链路
    public void jumpToGoods(final Activity activity, final Goods goodses, final String bizSceneId, final String promotionType, final Consumer<Boolean> onresult, final Consumer<Throwable> onError) {
        // A blocked goods click returns silently and calls neither onresult nor onError, unlike
        // jumpToShop.
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            //3秒内点击无效
            return;
        }
        authStatus = 0;
        lastClickTime = System.currentTimeMillis();
        // pltType must be non-null: it is upper-cased and compared with equals below.
        final String pltType = goodses.getPltType();

        // Bound to the calling thread's Looper, so jumpToGoods must be called from a Looper
        // thread, normally the main one. The subscribe bodies run on the io scheduler and post UI
        // work through this handler.
        final Handler handler = new Handler();
        final GoodsChainLoadingDialog loadingDialog = new GoodsChainLoadingDialog(activity);
        Platfroms goodsPlat;
        // Only the loading dialog's look falls back to TAOBAO. The conversion step below parses
        // again without this fallback.
        try {
            goodsPlat = MoneyCaltHelper.parsePlatform(pltType.toUpperCase());
        } catch (Exception e) {
            goodsPlat = Platfroms.TAOBAO;
        }
        loadingDialog.setGoodsPlat(goodsPlat, null);

        //判断平台是否需要授权
        Observable.just(goodses).flatMap(new Function<Goods, ObservableSource<Goods>>() {
            @Override
            public ObservableSource<Goods> apply(Goods data) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Goods>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Goods> emitter) throws Exception {
                        // Exact, case-sensitive match on the raw pltType, while the platform
                        // switch uses the upper-cased value.
                        if (!pltType.equals("TAOBAO")) {
                            //不是淘宝平台，直接放行
                            emitter.onNext(data);
                            return;
                        }

                        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                        if (userInfo == null || !userInfo.isTbAuthorize()) {
                            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                    .checkTbAuthorize(new DtkGoodsDetailEntity.param())
                                    .subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                                        @Override
                                        public void accept(BaseResponse<DtkGoodsDetailEntity> dtkGoodsDetailEntityBaseResponse) throws Exception {
                                            // A failed check does not stop the chain. It only sets
                                            // authStatus to 1 for the following stages and passes
                                            // the goods on. A network error (below) does stop it.
                                            if (!dtkGoodsDetailEntityBaseResponse.isOk()) {
                                                authStatus = 1;
                                            }
                                            emitter.onNext(data);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            emitter.onError(throwable);
                                        }
                                    });
                        } else {
                            emitter.onNext(data);
                        }
                    }
                });
            }
        }).flatMap(new AuthorizeMapper(this, handler, activity)).flatMap(new GoodsAuthFlatMap(this, pltType, goodses)).flatMap(new Function<Goods, ObservableSource<Goods>>() {
            @Override
            public ObservableSource<Goods> apply(Goods data) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Goods>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Goods> emitter) throws Exception {
                        if (authStatus == 2) {
                            //拼多多备案获取
                            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                    .addPddGenerateRecords(new PddGoodsEntity.param())
                                    .subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                                        @Override
                                        public void accept(BaseResponse<PddGoodsEntity> pddGoodsEntityBaseResponse) throws Exception {
                                            if (pddGoodsEntityBaseResponse.isOk()) {
                                                // The response may arrive off the main thread, so
                                                // the dialog is shown through runOnUiThread.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //展示拼多多授权
                                                        PddAuthDialog.Builder builder = new PddAuthDialog.Builder(activity);
                                                        builder.setGoodsEntity(pddGoodsEntityBaseResponse.getData()).build().show();
                                                    }
                                                });
                                            }

                                            // This stage always ends in an error, even after the
                                            // record dialog is shown, so the link conversion never
                                            // runs in this attempt. The message is toasted and
                                            // handed to onError.
                                            emitter.onError(new Throwable("请拼多多备案"));
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            emitter.onError(throwable);
                                        }
                                    });
                        } else {
                            emitter.onNext(data);
                        }
                    }
                });
            }
        }).flatMap(new Function<Goods, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Goods data) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                        // Shared error forwarder for every platform request below.
                        Consumer<Throwable> consumer = new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                emitter.onError(throwable);
                            }
                        };
                        // Unlike the guarded parse used for the dialog, an unknown platform throws
                        // here. Observable.create turns that into onError, so the user sees the
                        // exception message.
                        Platfroms goodsPlat = MoneyCaltHelper.parsePlatform(pltType.toUpperCase());
                        // The dialog is shown on the handler's thread because this body runs on
                        // the io scheduler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.show();
                            }
                        });
                        switch (goodsPlat) {
                            case TAOBAO:
                                //获取大淘客自购转链
                                DtkGoodsEntity.DtkGoodsParam dtkParam = new DtkGoodsEntity.DtkGoodsParam();
                                dtkParam.setGoodsId(data.getGoodsId());
                                dtkParam.setBizSceneId(bizSceneId);
                                dtkParam.setPromotionType(promotionType);
                                // Every platform request below sends the trolley flag "1".
                                dtkParam.setIsTrolley("1");
                                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                        .selectDtkPrivilegeLink(dtkParam)
                                        .subscribe(new Consumer<BaseResponse<DtkGoodsEntity>>() {
                                            @Override
                                            public void accept(BaseResponse<DtkGoodsEntity> dtkGoodsEntityBaseResponse) throws Exception {
                                                if (dtkGoodsEntityBaseResponse.isOk()) {
                                                    // Falls back from coupon click URL to short URL to
                                                    // item URL. TextUtils.isEmpty then catches an empty
                                                    // or null result.
                                                    String url = dtkGoodsEntityBaseResponse.getData().getCouponClickUrl();
                                                    if (url.isEmpty()) {
                                                        url = dtkGoodsEntityBaseResponse.getData().getShortUrl();
                                                    }
                                                    if (url.isEmpty()) {
                                                        url = dtkGoodsEntityBaseResponse.getData().getItemUrl();
                                                    }
                                                    if (TextUtils.isEmpty(url)) {
                                                        emitter.onError(new Throwable("转链异常"));
                                                        return;
                                                    }
                                                    final String finalUrl = url;
                                                    // The loading dialog stays up for the 2 s delay and
                                                    // is dismissed only when the success value reaches
                                                    // the main thread.
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            //进行跳转
                                                            emitter.onNext(true);
                                                            ToActivityUtils.INSTANCE.goToTaoBao(activity, finalUrl, new Consumer<Boolean>() {
                                                                @Override
                                                                public void accept(Boolean aBoolean) throws Exception {
                                                                }
                                                            }, new Consumer<String>() {
                                                                @Override
                                                                public void accept(String s) throws Exception {
                                                                    emitter.onError(new Throwable(s));
                                                                }
                                                            });
                                                        }
                                                    }, 2000);
                                                } else {
                                                    emitter.onError(new Throwable(dtkGoodsEntityBaseResponse.getMessage()));
                                                }
                                            }
                                        }, consumer);
                                break;
                            case JD:
                                //获取京东转链
                                JdGoodsEntity.param jdParam = new JdGoodsEntity.param();
                                String materialId = data.getMaterialId();
                                // Material id is preferred, with the goods URL used when it is
                                // empty.
                                jdParam.setMaterialId(TextUtils.isEmpty(materialId) ? data.getGoodsUrl() : materialId);
                                jdParam.setTrolley("1");
                                jdParam.setCouponUrl(data.getCouponUrl());
                                final Observable<BaseResponse<BaseResponse<JdGoodsEntity>>> observable = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                        .selectJdOutUrl(jdParam);
                                // Array, so the anonymous consumer can change it. Only index 1 is
                                // used: it counts OK responses across the first request and the
                                // retry.
                                final int[] count = {0, 0};
                                observable.subscribe(new Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>>() {
                                    @Override
                                    public void accept(final BaseResponse<BaseResponse<JdGoodsEntity>> jdRespond) throws Exception {
                                        if (jdRespond.isOk()) {
                                            count[1]++;
                                            final BaseResponse<JdGoodsEntity> respondData = jdRespond.getData();
                                            if (respondData == null || respondData.getData() == null || TextUtils.isEmpty(respondData.getData().getClickURL())) {
                                                // First OK response without a click URL makes the
                                                // count 1 and retries with the goods URL. A second
                                                // one makes it 2 and fails with "转链失败".
                                                if (count[1] == 2) {
                                                    //用商品链接重试后仍无链接，报错
                                                    emitter.onError(new Throwable("转链失败"));
                                                    return;
                                                }
                                                // The retry sends only the material id, without the
                                                // trolley flag or coupon URL. Its failure is also
                                                // final, since a non-OK outer response goes straight
                                                // to onError.
                                                JdGoodsEntity.param dtkParam = new JdGoodsEntity.param();
                                                dtkParam.setMaterialId(data.getGoodsUrl());
                                                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                                        .selectJdOutUrl(dtkParam)
                                                        .subscribe(this, consumer);
                                            } else {
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToActivityUtils.INSTANCE.goToJDApp(activity, respondData.getData().getClickURL());
                                                        emitter.onNext(true);
                                                    }
                                                }, 2000);
                                            }
                                        } else {
                                            emitter.onError(new Throwable(jdRespond.getMessage()));
                                        }
                                    }
                                }, consumer);
                                break;
                            case PDD:

                                //获取拼多多转链
                                PddGoodsEntity.param pddParam = new PddGoodsEntity.param();
                                pddParam.setGoods_sign_list(data.getGoodsId());
                                pddParam.setIsTrolley("1");
                                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                        .selectPddOutUrl(pddParam)
                                        .subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                                            @Override
                                            public void accept(BaseResponse<PddGoodsEntity> pddBaseRespond) throws Exception {
                                                if (pddBaseRespond.isOk()) {
                                                    PddGoodsEntity goods_promotion_url_generate_response = pddBaseRespond.getData().getGoods_promotion_url_generate_response();
                                                    if (goods_promotion_url_generate_response == null || goods_promotion_url_generate_response.getGoods_promotion_url_list() == null) {
                                                        emitter.onError(new Throwable("转链异常，请稍候再试"));
                                                        return;
                                                    }
                                                    // Only the first generated promotion URL is used.
                                                    final PddGoodsEntity entity = goods_promotion_url_generate_response.getGoods_promotion_url_list().get(0);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToActivityUtils.INSTANCE.goToPdd(activity, entity.getSchema_url(), entity.getMobile_url(), "");
                                                            emitter.onNext(true);
                                                        }
                                                    }, 2000);
                                                } else {
                                                    emitter.onError(new Throwable(pddBaseRespond.getMessage()));
                                                }
                                            }
                                        }, consumer);
                                break;
                            case WPH:
                                //获取唯品会转链
                                WphGoodsEntity.param wphParam = new WphGoodsEntity.param();
                                wphParam.setGoodsId(data.getGoodsId());
                                // The same id is sent as both the single and the list parameter.
                                wphParam.setGoodsIds(data.getGoodsId());
                                wphParam.setIsTrolley("1");
                                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                        .selectGenByGoodsIdWithOauth(wphParam)
                                        .subscribe(new Consumer<BaseResponse<String>>() {
                                            @Override
                                            public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                                                if (stringBaseResponse.isOk()) {
                                                    Gson gson = new Gson();
                                                    // Data arrives as a JSON string and is parsed here.
                                                    final WphGoodsEntity entity = gson.fromJson(stringBaseResponse.getData(), WphGoodsEntity.class);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToActivityUtils.INSTANCE.goToWPH(activity, entity.getDeeplinkUrl(), entity.getLongUrl());
                                                            emitter.onNext(true);
                                                        }
                                                    }, 2000);
                                                } else {
                                                    emitter.onError(new Throwable(stringBaseResponse.getMessage()));
                                                }
                                            }
                                        }, consumer);
                                break;
                            case SN:
                                //苏宁转链
                                SnGoodsEntity.param swParam = new SnGoodsEntity.param();
                                String goodsId = data.getGoodsId();
                                // The id is read as "commCode-mertCode", e.g. "123-456" gives
                                // commCode 123 and mertCode 456. Without '-', neither code is set
                                // but the request is still sent.
                                if (goodsId.contains("-")) {
                                    swParam.setMertCode(goodsId.split("-")[1]);
                                    swParam.setCommCode(goodsId.split("-")[0]);
                                }
                                swParam.setIsTrolley("1");
                                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                        .storepromotionurlQuery(swParam)
                                        .subscribe(new Consumer<BaseResponse<String>>() {
                                            @Override
                                            public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                                                if (stringBaseResponse.isOk()) {
                                                    Gson gson = new Gson();
                                                    final SnGoodsEntity entity = gson.fromJson(stringBaseResponse.getData(), SnGoodsEntity.class);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Success is emitted before the jump, and this
                                                            // branch waits 1500 ms instead of 2000. A decode
                                                            // failure is only printed, so the caller still sees
                                                            // success.
                                                            emitter.onNext(true);
                                                            try {
                                                                ToActivityUtils.INSTANCE.goToSN(activity, "", URLDecoder.decode(entity.getWapExtendUrl(), "UTF-8"));
                                                            } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, 1500);
                                                } else {
                                                    emitter.onError(new Throwable(stringBaseResponse.getMessage()));
                                                }
                                            }
                                        }, consumer);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        loadingDialog.dismiss();
                        onresult.accept(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog is dismissed on every error path before onError runs.
                        ToastUtil.showShortToast(activity, throwable.getMessage());
                        loadingDialog.dismiss();
                        onError.accept(throwable);
                    }
                });
    }

    /**
     * Shop jumps share lastClickTime with goods jumps. They show no loading dialog, and onresult
     * receives whatever ShopChainMapper emits.
     */
    public void jumpToShop(final Activity activity, final Shop shop, final Consumer<Boolean> onresult, final Consumer<Throwable> onError) {
        //判断是否频繁点击
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            try {
                // Unlike jumpToGoods, a blocked click is reported through onError, without a
                // toast. An exception from onError is only printed.
                onError.accept(new Throwable("您点太快了"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        lastClickTime = System.currentTimeMillis();
        final String pltType = shop.getPltType();

        final Handler handler = new Handler();
        // Reset only after the click check, so a blocked click leaves a running chain's state
        // untouched.
        authStatus = 0;

        Observable.just(shop).flatMap(new Function<Shop, ObservableSource<Shop>>() {
            @Override
            public ObservableSource<Shop> apply(Shop data) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Shop>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Shop> emitter) throws Exception {
                        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                        // Null-safe comparison here, so a null pltType simply skips the Taobao
                        // check on this path.
                        if ("TAOBAO".equals(pltType) && (userInfo == null || !userInfo.isTbAuthorize())) {
                            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                    .checkTbAuthorize(new DtkGoodsDetailEntity.param())
                                    .subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                                        @Override
                                        public void accept(BaseResponse<DtkGoodsDetailEntity> dtkGoodsDetailEntityBaseResponse) throws Exception {
                                            // As in jumpToGoods, a failed check only sets
                                            // authStatus to 1 and lets the next stages decide.
                                            if (!dtkGoodsDetailEntityBaseResponse.isOk()) {
                                                authStatus = 1;
                                            }
                                            emitter.onNext(data);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            emitter.onError(throwable);
                                        }
                                    });
                        } else {
                            emitter.onNext(data);
                        }
                    }
                });
            }
        }).flatMap(new ShopVeAuthFlatMap(this, handler, activity))
                .flatMap(new ShopAuthFlatMap(this, pltType))
                .flatMap(new Function<Shop, ObservableSource<Shop>>() {
                    @Override
                    public ObservableSource<Shop> apply(Shop data) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Shop>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Shop> emitter) throws Exception {
                                if (authStatus == 2) {
                                    //拼多多备案获取
                                    RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                            .addPddGenerateRecords(new PddGoodsEntity.param())
                                            .subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                                                @Override
                                                public void accept(BaseResponse<PddGoodsEntity> pddGoodsEntityBaseResponse) throws Exception {
                                                    if (pddGoodsEntityBaseResponse.isOk()) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                //展示拼多多授权
                                                                PddAuthDialog.Builder builder = new PddAuthDialog.Builder(activity);
                                                                builder.setGoodsEntity(pddGoodsEntityBaseResponse.getData()).build().show();
                                                            }
                                                        });
                                                    }

                                                    // Always stops the shop chain, whether or not the
                                                    // record dialog could be shown.
                                                    emitter.onError(new Throwable("请拼多多备案"));
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    emitter.onError(throwable);
                                                }
                                            });
                                } else {
                                    emitter.onNext(data);
                                }
                            }
                        });
                    }
                })
                .flatMap(new ShopChainMapper(this, shop, pltType, activity, onError))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onresult.accept(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error whose message equals the shop id is dropped: no toast and no
                        // onError call. Objects.equals also matches two nulls, so a message-less
                        // error is dropped when the shop id is null.
                        if (!Objects.equals(shop.getShopId(), throwable.getMessage())) {
                            ToastUtil.showShortToast(activity, throwable.getMessage());
                            onError.accept(throwable);
                        }
                    }
                });
    }
}
