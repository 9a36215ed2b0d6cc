package app.goods.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.frame.common.entity.PddUserListEntity;
import com.frame.common.entity.PddVideoListEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MallStringHelper;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.common.utils.ad.TTAdManagerHolder;
import com.frame.core.entity.KitteCoinListInsertParams;
import com.frame.core.entity.RequestListParm;
import com.frame.core.entity.RequestParams;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.AppComUtils;
import com.frame.core.utils.ConstUrlHelper;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.zxing.encode.CodeCreator;

import app.base.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.Locale;

/**
 * Builds shareable goods images by rendering a layout off-screen into a Bitmap, and wraps a few
 * list and coin requests.
 */
public class ShareImageHelper extends BasePresenter {

    public static ShareImageHelper instance;
    public static long lastClickTime;

    public String cacheDir = "";

    /**
     * The result is delivered asynchronously to mConsumer once the goods image (and, for DY, the
     * code image) has loaded. Call this on the main thread, since it inflates and lays out views.
     */
    public void createDetailImage(final Activity activity,
                                  final boolean needSave,
                                  final String goodsId,
                                  final String goodsName,
                                  final String nowPrice,
                                  final String beforePrice,
                                  final String couponDes,
                                  String qrcode,
                                  final String photoPath,
                                  final MoneyCaltHelper.Platfroms mPlatForm,
                                  final Consumer<Bitmap> mConsumer,
                                  final Consumer<Throwable> errConsumer) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        // The view is inflated with no parent, so it is measured and laid out by hand below
        // instead of by a window.
        @SuppressLint("InflateParams") final View view = mInflater.inflate(com.frame.common.R.layout.layout_item_image_detail_2, null);
        WindowManager manager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Gives the freshly inflated view screen-sized bounds before the first measure. It is laid
        // out again at its measured size just below.
        view.layout(0, 0, width, height);
        // 绘制具体大小
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        TextView tvTitle = view.findViewById(com.frame.common.R.id.tvTitle);
        tvTitle.setText(MallStringHelper.Companion.createStringWithIcon(activity, goodsName, mPlatForm));
        TextView tvPrice = view.findViewById(com.frame.common.R.id.tvPrice);
        tvPrice.setText(nowPrice);
        if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(mPlatForm.getPlatName())) {
            TextView tvDes2 = view.findViewById(com.frame.common.R.id.tvDes2);
            tvDes2.setText("第一步:保存图片到本地;\n第二步:打开抖音扫一扫功能（功能在抖音搜索框上），扫描图片进行领券下单");
            TextView tv1 = view.findViewById(com.frame.common.R.id.tv1);
            tv1.setText("打开抖音扫一扫抖音码");
        } else {
            TextView tvDes2 = view.findViewById(com.frame.common.R.id.tvDes2);
            tvDes2.setText("第一步:复制商品口令/链接;\n第二步:打开" + mPlatForm.getNameStr() + "平台领券下单。");
        }
        TextView tvOriginalPrice = view.findViewById(com.frame.common.R.id.tvOriginalPrice);
        tvOriginalPrice.setText(String.format("¥%s", beforePrice));
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvCoupon = view.findViewById(com.frame.common.R.id.tvCoupon);
        View viewLine = view.findViewById(com.frame.common.R.id.viewCoupon);
        // A null, empty or non-numeric couponDes fails to parse and leaves 0, so the coupon row is
        // hidden. For example, "5" shows "券 | 5元", while "0", "-1" or "abc" hide the row.
        double double_price = 0;
        try {
            double_price = Double.parseDouble(couponDes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(couponDes) || double_price <= 0) {
            tvCoupon.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            // WPH never shows the coupon row, even with a positive coupon value.
            if (MoneyCaltHelper.Platfroms.WPH.getPlatName().equals(mPlatForm.getPlatName())) {
                tvCoupon.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                tvCoupon.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                if (MoneyCaltHelper.Platfroms.WPH.getPlatName().equals(mPlatForm.getPlatName())) {
                    tvCoupon.setText(String.format(Locale.getDefault(), "折 | %s折", couponDes));
                } else {
                    tvCoupon.setText(String.format(Locale.getDefault(), "券 | %s元", couponDes));
                }
            }
        }
        String imgPath = LocalStringUtils.converGoodsImagePath(photoPath);
        final ImageView imgDesc1 = view.findViewById(com.frame.common.R.id.imgDesc1);
        // For DY the qrcode value is loaded as an image through GlideImageUtil, and
        // ImageLoadConsumer does the capture. Every other platform encodes the qrcode text into a
        // 400×400 QR bitmap here.
        if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(mPlatForm.getPlatName())) {
            GlideImageUtil.loadFitCenterImageCallback(activity, qrcode,
                    (ImageView) view.findViewById(com.frame.common.R.id.imgQCode),
                    new ImageLoadConsumer(activity, imgPath, imgDesc1, view,
                            widthSpec, heightSpec, errConsumer, mConsumer));
        } else {
            // Each call creates a new 400×400 QR bitmap from the qrcode text.
            Bitmap bitmap = CodeCreator.createQRCode(qrcode, 400, 400, null);
            ((ImageView) view.findViewById(com.frame.common.R.id.imgQCode)).setImageBitmap(bitmap);
            RequestOptions options = new RequestOptions().optionalFitCenter()
                    .placeholder(com.frame.common.R.mipmap.ic_empty)
                    .error(com.frame.common.R.mipmap.ic_empty);
            // Only the ready callback is handled, so a failed load reaches neither consumer. The
            // bitmap is captured only after the goods image is in place, and it is measured again
            // because that image changes the view's height.
            Glide.with(activity).asBitmap().load(imgPath).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imgDesc1.setImageBitmap(resource);
                    view.measure(widthSpec, heightSpec);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    // A zero width or height cannot back a Bitmap, so that case goes to
                    // errConsumer instead.
                    if (width > 0 && height > 0) {
                        // RGB_565 has no alpha and uses two bytes per pixel, so a 1080×1800
                        // capture takes about 3.9 MB.
                        Bitmap screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);// 重新根据控件大小创建Bitmap
                        Canvas canvas = new Canvas(screenBitmap);
                        // Fills with white first, because RGB_565 cannot be transparent and any
                        // part the view leaves undrawn would otherwise stay black.
                        canvas.drawColor(Color.WHITE);
                        // The view must be laid out again at the new measured size before drawing,
                        // or it draws with the bounds from before the image arrived.
                        view.layout(0, 0, width, height);
                        // 把控件绘制在Canvas
                        view.draw(canvas);
                        // Exceptions thrown by either consumer are printed and kept inside the
                        // Glide callback.
                        try {
                            mConsumer.accept(screenBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            errConsumer.accept(new Exception("图片加载异常"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }





    public void insertKittenCoin(String goodsId,
                                 final Consumer<Boolean> mConsumer,
                                 final Consumer<String> errConsumer) {
        KitteCoinListInsertParams params = new KitteCoinListInsertParams("1", goodsId);
        // subscribeOn(io) with no observeOn, so mConsumer and errConsumer run on a background
        // thread and must not touch views directly.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .getKittenCoinInsert(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        // A non-ok response passes the server message to errConsumer. A transport
                        // error passes the Throwable's message, which can be null.
                        if (objectBaseResponse.isOk()) {
                            mConsumer.accept(true);
                        } else {
                            errConsumer.accept(objectBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errConsumer.accept(throwable.getMessage());
                    }
                });
    }


    /**
     * Same flow as createDetailImage but uses layout_item_image_detail_3, which adds the app name,
     * the platform name, a registration QR code and the platform logo.
     */
    public void createDetailImageWithQrCode(final Activity activity,
                                            final boolean needSave,
                                            final String goodsId,
                                            final String goodsName,
                                            final String nowPrice,
                                            final String beforePrice,
                                            final String couponDes,
                                            String qrcode,
                                            final String photoPath,
                                            final MoneyCaltHelper.Platfroms mPlatForm,
                                            final Consumer<Bitmap> mConsumer,
                                            final Consumer<Throwable> errConsumer) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") final View view = mInflater.inflate(com.frame.common.R.layout.layout_item_image_detail_3, null);
        WindowManager manager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        view.layout(0, 0, width, height);
        // 绘制具体大小
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        TextView tvTitle = view.findViewById(com.frame.common.R.id.tvTitle);
        // The title is set as plain text here, while createDetailImage adds the platform icon to
        // it.
        tvTitle.setText(goodsName);
        TextView tvPrice = view.findViewById(com.frame.common.R.id.tvPrice);
        tvPrice.setText(nowPrice);

        TextView tvName = view.findViewById(com.frame.common.R.id.tvName);
        tvName.setText(TTAdManagerHolder.getAppName(activity));
        TextView tvPlatName = view.findViewById(com.frame.common.R.id.tvPlatName);
        tvPlatName.setText(mPlatForm.getNameStr());

        if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(mPlatForm.getPlatName())) {
            TextView tvDes2 = view.findViewById(com.frame.common.R.id.tvDes2);
            tvDes2.setText("第一步:保存图片到本地;\n第二步:打开抖音扫一扫功能（功能在抖音搜索框上），扫描图片进行领券下单");
            TextView tv1 = view.findViewById(com.frame.common.R.id.tv1);
            tv1.setText("打开抖音扫一扫抖音码");
        } else {
            TextView tvDes2 = view.findViewById(com.frame.common.R.id.tvDes2);
            tvDes2.setText("第一步:复制商品口令/链接;\n第二步:打开" + mPlatForm.getNameStr() + "平台领券下单。");
        }
        TextView tvOriginalPrice = view.findViewById(com.frame.common.R.id.tvOriginalPrice);
        // beforePrice is shown as given behind "¥" and struck through, with no number check.
        tvOriginalPrice.setText(String.format("¥%s", beforePrice));
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvCoupon = view.findViewById(com.frame.common.R.id.tvCoupon);
        View viewLine = view.findViewById(com.frame.common.R.id.viewCoupon);
        double double_price = 0;
        try {
            double_price = Double.parseDouble(couponDes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(couponDes) || double_price <= 0) {
            tvCoupon.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            if (MoneyCaltHelper.Platfroms.WPH.getPlatName().equals(mPlatForm.getPlatName())) {
                tvCoupon.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                tvCoupon.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                // The coupon always uses the "元" form here, and WPH is already filtered out above.
                tvCoupon.setText(String.format(Locale.getDefault(), "券 | %s元", couponDes));

            }
        }
        String imgPath = LocalStringUtils.converGoodsImagePath(photoPath);
        // Besides the goods QR in imgQCode, this layout carries a second QR in imgQCode2 built
        // from the register H5 address, plus the platform icon.
        final ImageView imgDesc1 = view.findViewById(com.frame.common.R.id.imgDesc1);
        Bitmap bitmap = CodeCreator.createQRCode(ConstUrlHelper.INSTANCE.getRegisterH5(), 400, 400, null);
        ((ImageView) view.findViewById(com.frame.common.R.id.imgQCode2)).setImageBitmap(bitmap);
        ((ImageView) view.findViewById(com.frame.common.R.id.ivLogo3)).setImageResource(mPlatForm.getIconSrc());
        if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(mPlatForm.getPlatName())) {
            GlideImageUtil.loadFitCenterImageCallback(activity, qrcode,
                    (ImageView) view.findViewById(com.frame.common.R.id.imgQCode),
                    new DelayedImageLoader(activity, imgPath, imgDesc1, view,
                            widthSpec, heightSpec, errConsumer, mConsumer));
        } else {
            Bitmap bitmap1 = CodeCreator.createQRCode(qrcode, 400, 400, null);
            ((ImageView) view.findViewById(com.frame.common.R.id.imgQCode)).setImageBitmap(bitmap1);
            RequestOptions options = new RequestOptions().optionalFitCenter()
                    .placeholder(com.frame.common.R.mipmap.ic_empty)
                    .error(com.frame.common.R.mipmap.ic_empty);
            Glide.with(activity).asBitmap().load(imgPath).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imgDesc1.setImageBitmap(resource);
                    view.measure(widthSpec, heightSpec);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    if (width > 0 && height > 0) {
                        Bitmap screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);// 重新根据控件大小创建Bitmap
                        Canvas canvas = new Canvas(screenBitmap);
                        canvas.drawColor(Color.WHITE);
                        view.layout(0, 0, width, height);
                        // 把控件绘制在Canvas
                        view.draw(canvas);
                        try {
                            mConsumer.accept(screenBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            errConsumer.accept(new Exception("图片加载异常"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * Requests the PDD people count with an empty RequestParams.
     */
    public void fetchPddPeopleNum(Consumer<PddUserListEntity> callback) {
        // The callback runs on an io thread and gets null both on a non-ok response and on any
        // error. An ok response with null data also passes null.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appPddListPeopleNum(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<PddUserListEntity>>() {
                    @Override
                    public void accept(BaseResponse<PddUserListEntity> pddListEntityBaseResponse) throws Exception {
                        if (pddListEntityBaseResponse.isOk()) {
                            callback.accept(pddListEntityBaseResponse.getData());
                        } else {
                            callback.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.accept(null);
                    }
                });
    }

    public void createShareImage(Activity activity,
                                 final boolean needSave,
                                 final String goodsId,
                                 final String goodsName,
                                 final String nowPrice,
                                 final String beforePrice,
                                 final String couponDes,
                                 String qrcode,
                                 final String photoPath,
                                 final MoneyCaltHelper.Platfroms mPlatForm,
                                 final Consumer<Bitmap> mConsumer,
                                 final Consumer<Throwable> errConsumer) {
        // Picks the share layout from the list share type. Type 1 goes to createDetailImage, type
        // 2 goes to createDetailImageWithQrCode, and any other value goes to
        // createGoodsDetailImage.
        if (1 == AppComUtils.INSTANCE.getListShareType()) {
            createDetailImage(activity,
                    needSave, goodsId, goodsName, nowPrice, beforePrice,
                    couponDes, qrcode, photoPath, mPlatForm, mConsumer, errConsumer);
        } else if (2 == AppComUtils.INSTANCE.getListShareType()) {
            createDetailImageWithQrCode(activity,
                    needSave, goodsId, goodsName, nowPrice, beforePrice,
                    couponDes, qrcode, photoPath, mPlatForm, mConsumer, errConsumer);
        } else {
            createGoodsDetailImage(activity,
                    needSave, goodsId, goodsName, nowPrice, beforePrice,
                    couponDes, qrcode, photoPath, mPlatForm, mConsumer, errConsumer);
        }
    }


    /**
     * Requests the PDD video list with a default RequestListParm.
     */
    public void fetchPddVideoList(Consumer<PddVideoListEntity> callback) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appPddList(new RequestListParm())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<PddVideoListEntity>>() {
                    @Override
                    public void accept(BaseResponse<PddVideoListEntity> pddVideoListEntityBaseResponse) throws Exception {
                        // Null data counts as failure here too, so a non-null value always means
                        // an ok response with data.
                        if (pddVideoListEntityBaseResponse.isOk() && pddVideoListEntityBaseResponse.getData() != null) {
                            callback.accept(pddVideoListEntityBaseResponse.getData());
                        } else {
                            callback.accept(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.accept(null);
                    }
                });
    }
}
