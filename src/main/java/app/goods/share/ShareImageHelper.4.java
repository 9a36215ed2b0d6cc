package app.goods.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.frame.common.R;
import com.frame.common.constants.KeyConstant;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MallStringHelper;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.DyChainData;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.FileComUtils;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.zxing.encode.CodeCreator;

import app.ad.config.AdRequestConfig;
import app.base.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Locale;

public class ShareImageHelper extends BasePresenter {

    public static long lastClickTime;

    /**
     * File names are appended to this with no separator, so it must end with one.
     */
    public String cacheDir = "";

    public AdRequestConfig adRequestConfig;

    /**
     * 生成商品详情图片并保存到 cacheDir，结果以 Uri 回调
     */
    public void saveGoodsDetailImage(Activity context, boolean isSave,
                                     String imgType, String title, String price, String oldPrice,
                                     String quanPrice, String shareUrl, String mainPath,
                                     MoneyCaltHelper.Platfroms platfrom,
                                     final Consumer<Uri> onSuccess, final Consumer<Throwable> onError) {

        View viewBody = LayoutInflater.from(context).inflate(R.layout.layout_item_image_detail, null);
        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;

        // The inflated view is never attached to a window, so nothing else gives it bounds. It
        // gets screen-sized bounds before the first measure.
        viewBody.layout(0, 0, width, height);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // Width is fixed to the screen width, and height may be at most the screen height. For
        // example, on a 1080x2340 display the image is 1080 wide and up to 2340 tall.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);

        viewBody.measure(widthMeasureSpec, heightMeasureSpec);
        viewBody.layout(0, 0, viewBody.getMeasuredWidth(), viewBody.getMeasuredHeight());

        TextView tvTitle = viewBody.findViewById(R.id.tvTitle);

        tvTitle.setText(MallStringHelper.Companion.createStringWithIcon(context, title, platfrom));

        TextView tvPrice = viewBody.findViewById(R.id.tvPrice);
        tvPrice.setText(price);

        TextView tvDesc = viewBody.findViewById(R.id.tvDes2);

        if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(platfrom.getPlatName())) {
            tvDesc.setText("第一步:保存图片到本地;第二步:打开抖音扫一扫功能（功能在抖音搜索框上），扫描图片进行领券下单");
        } else {
            tvDesc.setText("第一步:复制商品口令/链接;第二步:打开" + platfrom.getNameStr() + "平台领券下单。");
        }

        TextView tvPriceOld = viewBody.findViewById(R.id.tvOriginalPrice);
        tvPriceOld.setText(String.format("¥%s", oldPrice));
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tvAddQuan = viewBody.findViewById(R.id.tvCoupon);

        View viewCoupon = viewBody.findViewById(R.id.viewCoupon);
        double coupon = 0;
        // A null or non-numeric quanPrice makes parseDouble throw, so coupon stays 0 and the
        // coupon views are hidden. For example, "5" shows "券 | 5元", while "0" or "abc" hides both
        // views.
        try {
            coupon = Double.parseDouble(quanPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(quanPrice) || coupon <= 0) {
            tvAddQuan.setVisibility(View.GONE);
            viewCoupon.setVisibility(View.GONE);
        } else {
            tvAddQuan.setVisibility(View.VISIBLE);
            viewCoupon.setVisibility(View.VISIBLE);
            tvAddQuan.setText(String.format(Locale.getDefault(), "券 | %s元", quanPrice));
        }

        String converMainPath = LocalStringUtils.converGoodsImagePath(mainPath);

        ImageView imgDetail = viewBody.findViewById(R.id.imgDesc1);

        // The QR code encodes shareUrl at 400x400 pixels. The ImageView's layout decides the size
        // it is drawn at.
        Bitmap qrCode = CodeCreator.createQRCode(shareUrl, 400, 400, null);
        ImageView imgQrCode = viewBody.findViewById(R.id.imgQCode);
        imgQrCode.setImageBitmap(qrCode);

        RequestOptions options = new RequestOptions()
                .optionalFitCenter()
                .placeholder(R.mipmap.ic_empty)
                .error(R.mipmap.ic_empty);

        Glide.with(context)
                .asBitmap()
                .load(converMainPath)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    // Glide calls this on the main thread, so drawing and writing the PNG both
                    // happen there. It runs only on a successful load. If the image fails, neither
                    // onSuccess nor onError is called.
                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imgDetail.setImageBitmap(resource);

                        // Measured again after the bitmap is set, because the loaded image can
                        // change the ImageView's size. The first measure ran before any image was
                        // in the view.
                        viewBody.measure(widthMeasureSpec, heightMeasureSpec);

                        int measuredWidth = viewBody.getMeasuredWidth();
                        int measuredHeight = viewBody.getMeasuredHeight();


                        if (measuredWidth > 0 && measuredHeight > 0) {
                            // RGB_565 has no alpha channel and uses 2 bytes per pixel. For
                            // example, 1080x2340 takes about 5 MB.
                            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565);

                            Canvas canvas = new Canvas(bitmap);
                            // Fills the bitmap white first, so areas the view leaves unpainted
                            // come out white instead of keeping the bitmap's initial pixels.
                            canvas.drawColor(Color.WHITE);

                            // draw() paints within the laid-out bounds, so the view is laid out to
                            // the new measured size first. Without this it would keep the bounds
                            // from the first layout.
                            viewBody.layout(0, 0, measuredWidth, measuredHeight);
                            viewBody.draw(canvas);

                            try {
                                // The name is the current time in milliseconds plus ".png". Two
                                // images made in the same millisecond get the same name, and the
                                // second overwrites the first.
                                File file = new File(cacheDir + System.currentTimeMillis() + ".png");
                                if (!file.exists()) {
                                    file.getParentFile().mkdir();
                                    file.createNewFile();
                                }

                                FileOutputStream fos = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                                fos.flush();
                                fos.close();

                                Uri fileUri;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    fileUri = FileProvider.getUriForFile(
                                            context,
                                            KeyConstant.Companion.getAnsApplicationId() + ".fileprovider",
                                            new File(file.getAbsolutePath()));
                                } else {
                                    fileUri = Uri.fromFile(new File(file.getAbsolutePath()));
                                }

                                // Only saved images are passed to notifySystemLoadBitmap.
                                // Share-only images are just left in cacheDir.
                                if (isSave) {
                                    FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(file.getAbsolutePath()));
                                }

                                onSuccess.accept(fileUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    onError.accept(e);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                onError.accept(new Exception("图片加载异常"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 按平台获取商品的推广链接，写入 goods 后回调；失败时回调 null
     */
    public void resolveShareUrl(WeakReference<Activity> ac, Goods goods, Consumer<Goods> onSuccess, Consumer<Throwable> onError) {

        Activity context = ac.get();
        // onSuccess(null) means the platform returned nothing usable. A pltType matching none of
        // the branches gets no callback at all.
        if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.TAOBAO.getName())
                || goods.getPltType().equals(MoneyCaltHelper.Platfroms.DTK.getName())
                || goods.getPltType().equals(MoneyCaltHelper.Platfroms.HDK.getName())) {
            DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
            param.setGoodsId(goods.getGoodsId());
            param.setBizSceneId("1");
            param.setBizSceneId("1");
            param.setPromotionType("1");
            // No observeOn is applied, so in every network branch both callbacks run on an io
            // thread. Callers must move to the main thread before touching views.
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .selectDtkPrivilegeLink(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<DtkGoodsEntity>>() {
                        @Override
                        public void accept(BaseResponse<DtkGoodsEntity> response) throws Exception {
                            if (response.isOk() && response.getData() != null) {

                                // The first non-empty of couponClickUrl, shortUrl and itemUrl
                                // becomes goodsUrl. tpwd is stored in jsonData.
                                String outUrl = response.getData().getCouponClickUrl();
                                if (outUrl.isEmpty()) {
                                    outUrl = response.getData().getShortUrl();
                                }
                                if (outUrl.isEmpty()) {
                                    outUrl = response.getData().getItemUrl();
                                }
                                goods.setJsonData(response.getData().getTpwd());
                                goods.setGoodsUrl(outUrl);
                                onSuccess.accept(goods);
                            } else {
                                onSuccess.accept(null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError.accept(throwable);
                        }
                    });

        } else if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.JD.getName())) {
            JdGoodsEntity.param param = new JdGoodsEntity.param();
            String materialId = goods.getMaterialId();
            // An empty materialId falls back to the goods id.
            param.setMaterialId(TextUtils.isEmpty(materialId) ? goods.getGoodsId() : materialId);
            param.setCouponUrl(goods.getCouponUrl());
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .selectJdOutUrl(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>>() {
                        @Override
                        public void accept(BaseResponse<BaseResponse<JdGoodsEntity>> response) throws Exception {
                            // Success requires a non-empty clickURL, which goes to jsonData.
                            // shortURL is stored without a check of its own.
                            if (response.isOk() && response.getData() != null && response.getData().getData() != null && !LocalStringUtils.isEmpty(response.getData().getData().getClickURL())) {
                                goods.setJsonData(response.getData().getData().getClickURL());
                                goods.setGoodsUrl(response.getData().getData().getShortURL());
                                onSuccess.accept(goods);
                            } else {
                                onSuccess.accept(null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError.accept(throwable);
                        }
                    });
        } else if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.PDD.getName())) {
            PddGoodsEntity.param param = new PddGoodsEntity.param();
            param.setGoods_sign_list(goods.getGoodsId());
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .selectPddOutUrl(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                        @Override
                        public void accept(BaseResponse<PddGoodsEntity> response) throws Exception {
                            if (response.isOk() && response.getData() != null && response.getData().getGoods_promotion_url_generate_response() != null && response.getData().getGoods_promotion_url_generate_response().getGoods_promotion_url_list() != null && response.getData().getGoods_promotion_url_generate_response().getGoods_promotion_url_list().size() > 0) {
                                // Only the first generated promotion entry is used.
                                PddGoodsEntity pdd = response.getData().getGoods_promotion_url_generate_response().getGoods_promotion_url_list().get(0);
                                goods.setJsonData(pdd.getMobile_url());
                                goods.setGoodsUrl(pdd.getMobile_short_url());
                                onSuccess.accept(goods);
                            } else {
                                onSuccess.accept(null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError.accept(throwable);
                        }
                    });
        } else if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.WPH.getName())) {
            WphGoodsEntity.param param = new WphGoodsEntity.param();
            param.setGoodsId(goods.getGoodsId());
            param.setGoodsIds(goods.getGoodsId());
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .selectGenByGoodsIdWithOauth(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<String>>() {
                        @Override
                        public void accept(BaseResponse<String> response) throws Exception {
                            if (response.isOk() && response.getData() != null) {
                                // The data field is a JSON string parsed here. A null parse result
                                // is reported as onSuccess(null).
                                WphGoodsEntity wph = GsonUtils.parseJSON(response.getData(), WphGoodsEntity.class);
                                if (wph != null) {
                                    goods.setJsonData(wph.getUrl());
                                    goods.setGoodsUrl(wph.getNoEvokeUrl());
                                    onSuccess.accept(goods);
                                } else {
                                    onSuccess.accept(null);
                                }
                            } else {
                                onSuccess.accept(null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError.accept(throwable);
                        }
                    });
        } else if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.SN.getName())) {
            SnGoodsEntity.param param = new SnGoodsEntity.param();
            String goodsId = goods.getGoodsId();
            // 商品 id 形如 "商户编码-商品编码"
            if (goodsId.contains("-")) {
                // For example, "a-b-c" gives merchant code a and commodity code b. Parts after the
                // second are dropped.
                param.setMertCode(goodsId.split("-")[0]);
                param.setCommCode(goodsId.split("-")[1]);
            }
            // An id without "-" leaves both codes unset, and the request is still sent.
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .storepromotionurlQuery(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<String>>() {
                        @Override
                        public void accept(BaseResponse<String> response) throws Exception {
                            if (response.isOk() && response.getData() != null) {
                                SnGoodsEntity wph = GsonUtils.parseJSON(response.getData(), SnGoodsEntity.class);
                                if (wph != null) {
                                    // Both fields get the same URL-decoded wapExtendUrl.
                                    goods.setJsonData(URLDecoder.decode(wph.getWapExtendUrl(), "UTF-8"));
                                    goods.setGoodsUrl(URLDecoder.decode(wph.getWapExtendUrl(), "UTF-8"));
                                    onSuccess.accept(goods);
                                } else {
                                    onSuccess.accept(null);
                                }
                            } else {
                                onSuccess.accept(null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError.accept(throwable);
                        }
                    });
        } else if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.DY.getName())) {
            // Unlike the other branches, a failure here is reported as onSuccess(null) and never
            // through onError. The QR code from the response is kept in adCode.
            getInstance().openDyChain(context, goods.getGoodsId(), 2, false, new Consumer<DyChainData>() {
                @Override
                public void accept(DyChainData dyChainData) throws Exception {
                    if (dyChainData != null) {
                        goods.setJsonData(dyChainData.getWap_url());
                        goods.setGoodsUrl(dyChainData.getShare_link());
                        goods.setAdCode(dyChainData.getQr_code());
                        onSuccess.accept(goods);
                    } else {
                        onSuccess.accept(null);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onSuccess.accept(null);
                }
            });
        } else if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.KL.getName())) {
            // No request is made here. shareComis is used for both links, and the callback runs on
            // the calling thread. An exception from onSuccess is only printed.
            try {
                if (!LocalStringUtils.isEmpty(goods.getShareComis())) {
                    goods.setJsonData(goods.getShareComis());
                    goods.setGoodsUrl(goods.getShareComis());
                    onSuccess.accept(goods);
                } else {
                    onSuccess.accept(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the image like saveGoodsDetailImage, but with layout_item_image_detail_2, a line
     * break between the two steps, and an extra tv1 hint for DY. The measure, draw, save and
     * callback rules are the same.
     */
    public void saveGoodsDetailImageV2(Activity context, boolean isSave,
                                       String imgType, String title, String price, String oldPrice,
                                       String quanPrice, String shareUrl, String mainPath,
                                       MoneyCaltHelper.Platfroms platfrom,
                                       final Consumer<Uri> onSuccess, final Consumer<Throwable> onError) {

        View viewBody = LayoutInflater.from(context).inflate(R.layout.layout_item_image_detail_2, null);
        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;

        viewBody.layout(0, 0, width, height);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);

        viewBody.measure(widthMeasureSpec, heightMeasureSpec);
        viewBody.layout(0, 0, viewBody.getMeasuredWidth(), viewBody.getMeasuredHeight());

        TextView tvTitle = viewBody.findViewById(R.id.tvTitle);

        tvTitle.setText(MallStringHelper.Companion.createStringWithIcon(context, title, platfrom));

        TextView tvPrice = viewBody.findViewById(R.id.tvPrice);
        tvPrice.setText(price);

        TextView tvDesc = viewBody.findViewById(R.id.tvDes2);

        if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(platfrom.getPlatName())) {
            tvDesc.setText("第一步:保存图片到本地;\n第二步:打开抖音扫一扫功能（功能在抖音搜索框上），扫描图片进行领券下单");

            TextView tv1 = viewBody.findViewById(R.id.tv1);
            tv1.setText("打开抖音扫一扫抖音码");
        } else {
            tvDesc.setText("第一步:复制商品口令/链接;\n第二步:打开" + platfrom.getNameStr() + "平台领券下单。");
        }

        TextView tvPriceOld = viewBody.findViewById(R.id.tvOriginalPrice);
        tvPriceOld.setText(String.format("¥%s", oldPrice));
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tvAddQuan = viewBody.findViewById(R.id.tvCoupon);

        View viewCoupon = viewBody.findViewById(R.id.viewCoupon);
        double coupon = 0;
        try {
            coupon = Double.parseDouble(quanPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(quanPrice) || coupon <= 0) {
            tvAddQuan.setVisibility(View.GONE);
            viewCoupon.setVisibility(View.GONE);
        } else {
            tvAddQuan.setVisibility(View.VISIBLE);
            viewCoupon.setVisibility(View.VISIBLE);
            tvAddQuan.setText(String.format(Locale.getDefault(), "券 | %s元", quanPrice));
        }

        String converMainPath = LocalStringUtils.converGoodsImagePath(mainPath);

        ImageView imgDetail = viewBody.findViewById(R.id.imgDesc1);

        Bitmap qrCode = CodeCreator.createQRCode(shareUrl, 400, 400, null);
        ImageView imgQrCode = viewBody.findViewById(R.id.imgQCode);
        imgQrCode.setImageBitmap(qrCode);

        RequestOptions options = new RequestOptions()
                .optionalFitCenter()
                .placeholder(R.mipmap.ic_empty)
                .error(R.mipmap.ic_empty);

        Glide.with(context)
                .asBitmap()
                .load(converMainPath)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imgDetail.setImageBitmap(resource);

                        viewBody.measure(widthMeasureSpec, heightMeasureSpec);

                        int measuredWidth = viewBody.getMeasuredWidth();
                        int measuredHeight = viewBody.getMeasuredHeight();


                        if (measuredWidth > 0 && measuredHeight > 0) {
                            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565);

                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawColor(Color.WHITE);

                            viewBody.layout(0, 0, measuredWidth, measuredHeight);
                            viewBody.draw(canvas);

                            try {
                                File file = new File(cacheDir + System.currentTimeMillis() + ".png");
                                if (!file.exists()) {
                                    file.getParentFile().mkdir();
                                    file.createNewFile();
                                }

                                FileOutputStream fos = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                                fos.flush();
                                fos.close();

                                Uri fileUri;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    fileUri = FileProvider.getUriForFile(
                                            context,
                                            KeyConstant.Companion.getAnsApplicationId() + ".fileprovider",
                                            new File(file.getAbsolutePath()));
                                } else {
                                    fileUri = Uri.fromFile(new File(file.getAbsolutePath()));
                                }

                                if (isSave) {
                                    FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(file.getAbsolutePath()));
                                }

                                onSuccess.accept(fileUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    onError.accept(e);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                onError.accept(new Exception("图片加载异常"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
