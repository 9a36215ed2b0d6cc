package app.goods.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.frame.common.R;
import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.GoodsDetailAdBean;
import com.frame.common.entity.GoodsDetailAdParams;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MallStringHelper;
import com.frame.common.utils.MoneyCaltHelper.Platfroms;
import com.frame.common.utils.ad.TTAdManagerHolder;
import com.frame.common.widget.MoneyTextview;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.KitteCoinDetailParams;
import com.frame.core.entity.KitteCoinMyDetailParams;
import com.frame.core.entity.KittehListEntity;
import com.frame.core.entity.MarqueeConfigBean;
import com.frame.core.entity.MarqueeConfigParams;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ShapeUtils;
import com.frame.core.zxing.encode.CodeCreator;
import com.google.gson.Gson;

import app.base.BasePresenter;
import app.common.model.AdRequestConfig;
import app.dialog.PddAuthDialog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Locale;

public class ShareImageHelper extends BasePresenter {
    public static ShareImageHelper instance;
    public static long lastClickTime = 0;
    public AdRequestConfig adRequestConfig;
    public String cacheDir = "";
    /**
     * 检查App授权
     */
    private void checkAuthorization(final Activity activity, final boolean isNeedCache, final boolean isTbAuth, final boolean isPddAuth, final Consumer<Boolean> consumer, final Consumer<Throwable> error) {
        // The Handler binds to the calling thread's Looper, so this method must be called from a
        // Looper thread such as the main thread. It is created here, before the chain moves to the
        // io scheduler.
        final Handler handler = new Handler();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if(isTbAuth) {
                    // Only the Taobao check has a cache shortcut. A cached authorized user skips
                    // the network request, and otherwise the server decides.
                    if (isNeedCache) {
                        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                        if (userInfo != null && userInfo.isTbAuthorize()) {
                            emitter.onNext(true);
                            return;
                        }
                    }
                    RetrofitUtil.getInstance().createApi(CommonServerApi.class).checkTbAuthorize(new DtkGoodsDetailEntity.param()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                        @Override
                        public void accept(BaseResponse<DtkGoodsDetailEntity> baseResponse) throws Exception {
                            // A non-OK response means "not authorized" and emits false. Only a
                            // transport failure becomes an error.
                            if (baseResponse.isOk()) {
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
                }else {
                    emitter.onNext(true);
                }
            }
        }).flatMap(new PddAuthorizeFunction(this, isPddAuth, isNeedCache, handler, activity))
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean isPddAuthorize) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                        if(isPddAuth){
                            if(!isPddAuthorize){
                                RetrofitUtil.getInstance().createApi(CommonServerApi.class).addPddGenerateRecords(new PddGoodsEntity.param()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                                    @Override
                                    public void accept(BaseResponse<PddGoodsEntity> pddGoodsEntityBaseResponse) throws Exception {
                                        if(pddGoodsEntityBaseResponse.isOk()){
                                            // The response arrives on an io thread, so the dialog
                                            // has to be posted to the UI thread.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new PddAuthDialog.Builder(activity).setGoodsEntity(pddGoodsEntityBaseResponse.getData()).build().show();
                                                }
                                            });
                                        }
                                        // This fails even when the records request succeeds and
                                        // the dialog is shown, so an unfiled account always ends
                                        // in the error callback with this message, never in
                                        // consumer.
                                        emitter.onError(new Throwable("请拼多多备案"));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        emitter.onError(throwable);
                                    }
                                });
                            }else {
                                emitter.onNext(true);
                            }
                        }else{
                            emitter.onNext(true);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        consumer.accept(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        error.accept(throwable);
                    }
                });
    }
    /**
     * 拉取商品详情广告
     * @param paramsBean
     */
    public void fetchGoodsDetailAds(GoodsDetailAdParams paramsBean, final Consumer<ArrayList<GoodsDetailAdBean>> success, final Consumer<ArrayList<GoodsDetailAdBean>> error){
        // There is no observeOn here, so both callbacks run on an io thread. A non-OK response
        // passes null to success, and a failed request passes null to error.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appLocalLifeCapsuleNew(paramsBean).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<ArrayList<GoodsDetailAdBean>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<GoodsDetailAdBean>> arrayListBaseResponse) throws Exception {
                if(arrayListBaseResponse.isOk()){
                    ArrayList<GoodsDetailAdBean> adEntities = arrayListBaseResponse.getData();
                    success.accept(adEntities);
                }else{
                    success.accept(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                error.accept(null);
            }
        });
    }
    /**
     * 拉取滚动文案配置
     * @param lampType
     */
    public void fetchMarqueeConfig(String lampType, final Consumer<MarqueeConfigBean> success, final Consumer<String> error){
        MarqueeConfigParams paramsBean = new MarqueeConfigParams();
        paramsBean.setLampType(lampType);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appMarqueeList(paramsBean).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<Object>>() {
            @Override
            public void accept(BaseResponse<Object> response) throws Exception {
                if(response.isOk()){
                    // The data is typed as Object, so it is serialized back to JSON and parsed
                    // again as MarqueeConfigBean.
                    String string = new Gson().toJson(response.getData());
                    MarqueeConfigBean bean = GsonUtils.parseJSON(string, MarqueeConfigBean.class);
                    success.accept(bean);
                }else{
                    error.accept(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The throwable's message can be null.
                error.accept(throwable.getMessage());
            }
        });
    }
    /**
     * 创建抖音商品分享图片
     * @param activity
     * @param isNeedSaveAlbum
     * @param desc
     * @param finalPrice
     * @param code
     * @param goodsImgeUrl
     * @param success
     * @param error
     */
    public void createDyShareImage(final Activity activity, final boolean isNeedSaveAlbum, String desc, String finalPrice, String code, String goodsImgeUrl, final Consumer<Uri> success, final Consumer<Throwable> error){
        int deviceWidth, deviceHeight;
        // Inflated without a parent, so it is never attached to a window and is only drawn to an
        // image.
        final View desView = LayoutInflater.from(activity).inflate(R.layout.layout_dy_goods_share_image, null);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        deviceWidth = outMetrics.widthPixels;
        deviceHeight = outMetrics.heightPixels;
        // The view has no parent, so it is laid out by hand at screen width. Height is capped at
        // the screen height. measure must run before the final layout so the measured size is
        // valid.
        desView.layout(0, 0, deviceWidth, deviceHeight);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(deviceHeight, View.MeasureSpec.AT_MOST);
        desView.measure(widthSpec, heightSpec);
        desView.layout(0, 0, desView.getMeasuredWidth(),
                desView.getMeasuredHeight());
        TextView textView = desView.findViewById(R.id.tvTitle);
        // The leading spaces are part of the title text and indent its first line.
        textView.setText(String.format("       %s", desc));
        TextView tvPrice = desView.findViewById(R.id.tvPrice);
        tvPrice.setText(finalPrice);
        TextView tvAppName = desView.findViewById(R.id.tvAppName);
        tvAppName.setText(TTAdManagerHolder.getAppName(BaseApp.getInstance()));

        // Expects user info to be present. Falls back to the user invitation when the invitation
        // is empty.
        String  inviteCode =  BaseInfo.getInstance().getUserInfo().getInvitation();
        if(TextUtils.isEmpty(inviteCode)){
            inviteCode =  BaseInfo.getInstance().getUserInfo().getUserInvitation();
        }
        TextView tvInviteCode = desView.findViewById(R.id.tv_invite_code);
        tvInviteCode.setText("邀请码："+inviteCode);

        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(goodsImgeUrl);
        final ImageView bottomImageView = desView.findViewById(R.id.imgDesc1);
        TextView tvRemain = desView.findViewById(R.id.tvRemain);
        // This is the same tvPrice view, used here as a MoneyTextview for recoloring.
        MoneyTextview tvPri = desView.findViewById(R.id.tvPrice);
        if(ShapeUtils.INSTANCE.isNeedChange()) {
            ShapeUtils.INSTANCE.changeTvColor(tvRemain,1);
            ShapeUtils.INSTANCE.changeTvColor(tvPri,1);
            // Radii are 0, 22, 22, 22, so the first corner stays square.
            ShapeUtils.INSTANCE.changeViewBacRadis(desView.findViewById(R.id.tv_invite_code), 0, 22, 22, 22);
        }
        GlideImageUtil.loadCenterCropImage(activity,code,desView.findViewById(R.id.iv_dy_code_v));
        final String finalConvertPath = converGoodsImagePath;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               // The one-second delay gives the code image load above time to finish before the
               // view is drawn to an image. Nothing waits on that load itself.
               saveViewAsImage(desView, activity, bottomImageView, widthSpec, heightSpec, finalConvertPath, isNeedSaveAlbum,success,error);
            }
        },1000);
    }
    /**
     * 拉取招财猫详情
     * @param id
     * @param success
     * @param error
     */
    public void fetchKittenCoinDetail(String id, final Consumer<KittehListEntity> success, final Consumer<KittehListEntity> error){
        KitteCoinDetailParams param = new KitteCoinDetailParams(id);
        // Callbacks run on an io thread. A non-OK response gives success(null), and a failed
        // request gives error(null).
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).getKittenCoinListDetail(param).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<KittehListEntity>>() {
            @Override
            public void accept(BaseResponse<KittehListEntity> response) throws Exception {
                if(response.isOk()){
                    KittehListEntity data = response.getData();
                    success.accept(data);
                }else{
                    success.accept(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                error.accept(null);
            }
        });
    }
    /**
     * 生成分享图片
     * @param activity
     * @param isNeedSaveAlbum
     * @param desc
     * @param finalPrice
     * @param originalPrice
     * @param couponPrice
     * @param couponUrl
     * @param goodsImgeUrl
     * @param platfroms
     */
    public void createGoodsDetailImage(final Activity activity, final boolean isNeedSaveAlbum, String channel, String desc, String finalPrice, String originalPrice, String couponPrice, String couponUrl, String goodsImgeUrl, final Platfroms platfroms, final Consumer<Bitmap> success, final Consumer<Throwable> error){

        int deviceWidth, deviceHeight;
        // Inflated without a parent, so it is never attached to a window and is only drawn to a
        // bitmap.
        final View desView = LayoutInflater.from(activity).inflate(R.layout.layout_item_image_detail, null);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        deviceWidth = outMetrics.widthPixels;
        deviceHeight = outMetrics.heightPixels;
        desView.layout(0, 0, deviceWidth, deviceHeight);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(deviceHeight, View.MeasureSpec.AT_MOST);
        desView.measure(widthSpec, heightSpec);

        // A first layout so the views have bounds before text and images are set. Drawing
        // re-measures once the goods image arrives.
        desView.layout(0, 0, desView.getMeasuredWidth(),
                desView.getMeasuredHeight());

        TextView textView = desView.findViewById(R.id.tvTitle);
        textView.setText(MallStringHelper.Companion.createStringWithIcon(activity,desc,platfroms));
        TextView tvPrice = desView.findViewById(R.id.tvPrice);
        tvPrice.setText(finalPrice);
        // Platforms are matched by plat name, not by reference.
        if(Platfroms.DY.getPlatName().equals(platfroms.getPlatName())){
            TextView tvDes2 = desView.findViewById(R.id.tvDes2);
            tvDes2.setText("第一步:保存图片到本地;第二步:打开抖音扫一扫功能（功能在抖音搜索框上），扫描图片进行领券下单");
        }else {
            TextView tvDes2 = desView.findViewById(R.id.tvDes2);
            tvDes2.setText("第一步:复制商品口令/链接;第二步:打开" + platfroms.getNameStr() + "平台领券下单。");
        }
        TextView tvOrignialPrice = desView.findViewById(R.id.tvOriginalPrice);
        tvOrignialPrice.setText(String.format("¥%s", originalPrice));
        // setFlags replaces all existing paint flags with only the strike-through flag.
        tvOrignialPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvCoupon = desView.findViewById(R.id.tvCoupon);
        View viewCoupon = desView.findViewById(R.id.viewCoupon);

        // An empty or unparsable coupon price stays 0.0, and the coupon views are hidden.
        double couponPriceD = 0.0;
        try {
            couponPriceD = Double.parseDouble(couponPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WPH never shows a coupon, whatever the price.
        if (TextUtils.isEmpty(couponPrice) || couponPriceD <= 0 || Platfroms.WPH.getPlatName().equals(platfroms.getPlatName())) {
            tvCoupon.setVisibility(View.GONE);
            viewCoupon.setVisibility(View.GONE);
        } else {
            tvCoupon.setVisibility(View.VISIBLE);
            viewCoupon.setVisibility(View.VISIBLE);
            // The raw string is shown, not the parsed value, so "5.50" appears as written.
            tvCoupon.setText(String.format(Locale.getDefault(), "券 | %s元", couponPrice));
        }
        // Side length in pixels of the generated QR code.
        int qrcodeWH = 400;
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(goodsImgeUrl);
        final ImageView bottomImageView = desView.findViewById(R.id.imgDesc1);
        // For DY, couponUrl is loaded as an image, and the callback finishes the drawing. Other
        // platforms encode couponUrl into a QR code here.
        if(Platfroms.DY.getPlatName().equals(platfroms.getPlatName())){
            ImageView imgQCode = desView.findViewById(R.id.imgQCode);
            GlideImageUtil.loadFitCenterImageCallback(activity, couponUrl, imgQCode, new DelayedImageLoadConsumer(this, activity, converGoodsImagePath, bottomImageView, desView, widthSpec, heightSpec, error, success));
        }else{
            Bitmap gBitmap = CodeCreator.createQRCode(couponUrl, qrcodeWH, qrcodeWH, null);
            ImageView imgQCode = desView.findViewById(R.id.imgQCode);
            imgQCode.setImageBitmap(gBitmap);
            RequestOptions options = new RequestOptions()
                    .optionalFitCenter()
                    .placeholder(R.mipmap.ic_empty)
                    .error(R.mipmap.ic_empty);
            Glide.with(activity).asBitmap().load(converGoodsImagePath)
                    .apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bottomImageView.setImageBitmap(resource);
                    // The goods image can change the view's height, so the view is measured and
                    // laid out again before drawing. Width stays exact and height is capped at the
                    // screen height.
                    desView.measure(widthSpec, heightSpec);
                    int newWidth2 = desView.getMeasuredWidth();
                    int newHeight2 = desView.getMeasuredHeight();

                    // A zero width or height cannot be used to create a bitmap, so that case goes
                    // to error instead.
                    if (newWidth2 > 0 && newHeight2 > 0) {
                        // RGB_565 has no alpha channel, so the canvas is filled white first. At 2
                        // bytes per pixel, a 1080x1920 result takes about 4.1 MB.
                        Bitmap returnedBitmap = Bitmap.createBitmap(newWidth2, newHeight2, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(returnedBitmap);
                        canvas.drawColor(Color.WHITE);
                        desView.layout(0, 0, newWidth2, newHeight2);
                        desView.draw(canvas);
                        // Exceptions thrown by the callbacks are caught and printed, not passed
                        // back to the caller.
                        try {
                            success.accept(returnedBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            error.accept(new Exception("图片加载异常"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 拉取我的招财猫详情
     * @param id
     * @param shareId
     * @param success
     * @param error
     */
    public void fetchKittenCoinMyDetail(String id, String shareId, final Consumer<KittehListEntity> success, final Consumer<KittehListEntity> error){
        KitteCoinMyDetailParams param = new KitteCoinMyDetailParams(id, shareId);
        // Callbacks run on an io thread. A non-OK response gives success(null), and a failed
        // request gives error(null).
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).getKittenCoinListMyDetail(param).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<KittehListEntity>>() {
            @Override
            public void accept(BaseResponse<KittehListEntity> response) throws Exception {
                if(response.isOk()){
                    KittehListEntity data = response.getData();
                    success.accept(data);
                }else{
                    success.accept(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                error.accept(null);
            }
        });
    }
}
