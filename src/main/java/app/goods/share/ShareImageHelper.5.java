package app.goods.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.frame.common.constants.KeyConstant;
import com.frame.common.entity.AppWidgetDataResEntity;
import com.frame.common.entity.AppWidgetListEntity;
import com.frame.common.entity.EleSharePt5Entity;
import com.frame.common.entity.EleSharePt5ListEntity;
import com.frame.common.entity.MallCollectEntity;
import com.frame.common.entity.TotalEntity;
import com.frame.common.entity.UserInfoParams;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.utils.ad.TTAdManagerHolder;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.DyChainData;
import com.frame.core.entity.EleParmWithId;
import com.frame.core.entity.RequestParams;
import com.frame.core.entity.SingParmWithId;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.ConstUrlHelper;
import com.frame.core.utils.FileComUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.LogUtils;
import com.frame.core.zxing.encode.CodeCreator;

import app.base.BasePresenter;
import app.config.download.AdRequestConfig;
import app.config.download.DownloadCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter that renders the share poster and wraps several one-off requests. The network calls
 * subscribe on io without observeOn, so their callbacks are not switched to the main thread, and
 * unlike resolveDyChain they are not passed to addDispose.
 */
public class ShareImageHelper extends BasePresenter {
   public static ShareImageHelper instance;
   public static long lastClickTime;
   public static String cachedPageJson;
   public AdRequestConfig adRequestConfig;
   public Map<Integer, AdCache> adCache = new HashMap<>();
   /**
    * Joined to the file name without a separator, so it must end with one and be set before
    * saveShareImage runs.
    */
   public String cacheDir = "";

   public void checkUserFuli(Consumer<Boolean> callback) {
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).appUserFuli(new RequestParams()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<Boolean>>() {
         @Override
         public void accept(BaseResponse<Boolean> baseResponse) throws Exception {
            if (baseResponse.isOk() && baseResponse.getData() != null) {
               callback.accept(baseResponse.getData());
            } else {
               callback.accept(Boolean.FALSE);
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable t) throws Exception {
            callback.accept(Boolean.FALSE);
         }
      });
   }

   // Renders the share poster offscreen and saves it as a PNG.
   public void saveShareImage(Activity activity, boolean notifySystem, String platType, String title, String finalPrice, String oldPrice, String couponPrice, String goodsUrl, String photoPath, MoneyCaltHelper.Platfroms platfroms, final Consumer<Uri> onSuccess, final Consumer<Throwable> onError) {
      // Inflated without a parent, so the view is never attached to a window and has to be
      // measured, laid out and drawn by hand.
      View view = LayoutInflater.from(activity).inflate(com.frame.common.R.layout.layout_item_image_detail_3, null);
      WindowManager windowManager = activity.getWindowManager();
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      // Gives the detached view screen-sized bounds before the first measure. The measured layout
      // that follows replaces them.
      view.layout(0, 0, width, height);
      // 1073741824 is MeasureSpec.EXACTLY, which pins the width to the screen. Integer.MIN_VALUE
      // is AT_MOST, so the height grows with the content but is capped at the screen height.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE);
      view.measure(widthSpec, heightSpec);
      view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      ((TextView)view.findViewById(com.frame.common.R.id.tvTitle)).setText(title);
      ((TextView)view.findViewById(com.frame.common.R.id.tvPrice)).setText(finalPrice);
      ((TextView)view.findViewById(com.frame.common.R.id.tvName)).setText(TTAdManagerHolder.getAppName(activity));
      ((TextView)view.findViewById(com.frame.common.R.id.tvPlatName)).setText(platfroms.getNameStr());
      // DY is matched by platName. It gets scan-code instructions plus an extra caption, and every
      // other platform gets the copy-link text.
      if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(platfroms.getPlatName())) {
         ((TextView)view.findViewById(com.frame.common.R.id.tvDes2)).setText("\u7b2c\u4e00\u6b65:\u4fdd\u5b58\u56fe\u7247\u5230\u672c\u5730;\n\u7b2c\u4e8c\u6b65:\u6253\u5f00\u6296\u97f3\u626b\u4e00\u626b\u529f\u80fd\uff08\u529f\u80fd\u5728\u6296\u97f3\u641c\u7d22\u6846\u4e0a\uff09\uff0c\u626b\u63cf\u56fe\u7247\u8fdb\u884c\u9886\u5238\u4e0b\u5355");
         ((TextView)view.findViewById(com.frame.common.R.id.tv1)).setText("\u6253\u5f00\u6296\u97f3\u626b\u4e00\u626b\u6296\u97f3\u7801");
      } else {
         ((TextView)view.findViewById(com.frame.common.R.id.tvDes2)).setText("\u7b2c\u4e00\u6b65:\u590d\u5236\u5546\u54c1\u53e3\u4ee4/\u94fe\u63a5;\n\u7b2c\u4e8c\u6b65:\u6253\u5f00" + platfroms.getNameStr() + "\u5e73\u53f0\u9886\u5238\u4e0b\u5355\u3002");
      }

      ((TextView)view.findViewById(com.frame.common.R.id.tvOriginalPrice)).setText(String.format("\u00a5%s", oldPrice));
      ((TextView)view.findViewById(com.frame.common.R.id.tvOriginalPrice)).getPaint().setFlags(16);
      TextView tvCoupon = (TextView)view.findViewById(com.frame.common.R.id.tvCoupon);
      View viewCoupon = view.findViewById(com.frame.common.R.id.viewCoupon);
      double couponPricex;

      // Null, empty or non-numeric input throws here and is treated as a 0 coupon.
      try {
         couponPricex = Double.parseDouble(couponPrice);
      } catch (Exception e) {
         e.printStackTrace();
         couponPricex = 0.0;
      }

      // The badge shows only for a positive value. "0" or "abc" hides it. The text uses the raw
      // string, so "5.50" is shown as "5.50" and not as the parsed double.
      if (!TextUtils.isEmpty(couponPrice) && !(couponPricex <= 0.0)) {
         // 0 is View.VISIBLE and 8 is View.GONE, so a hidden coupon takes no space in the poster.
         tvCoupon.setVisibility(0);
         viewCoupon.setVisibility(0);
         tvCoupon.setText(String.format(Locale.getDefault(), "\u5238 | %s\u5143", couponPrice));
      } else {
         tvCoupon.setVisibility(8);
         viewCoupon.setVisibility(8);
      }

      String url = LocalStringUtils.converGoodsImagePath(photoPath);
      ImageView imgGoods = (ImageView)view.findViewById(com.frame.common.R.id.imgDesc1);
      // Both QR codes are 400x400 px: one for the goods link and one for the registration page.
      Bitmap qcode = CodeCreator.createQRCode(goodsUrl, 400, 400, null);
      Bitmap codeHint = CodeCreator.createQRCode(ConstUrlHelper.INSTANCE.getRegisterH5(), 400, 400, null);
      ((ImageView)view.findViewById(com.frame.common.R.id.imgQCode)).setImageBitmap(qcode);
      ((ImageView)view.findViewById(com.frame.common.R.id.imgQCode2)).setImageBitmap(codeHint);
      ((ImageView)view.findViewById(com.frame.common.R.id.ivLogo3)).setImageResource(platfroms.getIconSrc());
      RequestOptions options = new RequestOptions().optionalFitCenter().placeholder(com.frame.common.R.mipmap.ic_empty).error(com.frame.common.R.mipmap.ic_empty);
      // The poster is drawn and saved only once the goods image arrives, because the final size
      // depends on it.
      Glide.with(activity).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
         @Override
         public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            imgGoods.setImageBitmap(resource);
            // Measured again with the same specs because the loaded image changes the content
            // height. The width stays the screen width.
            view.measure(widthSpec, heightSpec);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // A zero size leaves nothing to draw, so this case falls through to onError with a
            // fixed message.
            if (width > 0 && height > 0) {
               // RGB_565 has no alpha channel and a new bitmap starts black. drawColor(-1)
               // (0xFFFFFFFF) fills it white first, so transparent parts of the layout come out
               // white.
               Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
               Canvas canvas = new Canvas(bitmap);
               canvas.drawColor(-1);
               view.layout(0, 0, width, height);
               view.draw(canvas);

               try {
                  // The timestamp name gives each save its own file in cacheDir.
                  File path = new File(ShareImageHelper.this.cacheDir + System.currentTimeMillis() + ".png");
                  if (!path.exists()) {
                     // mkdir creates only the immediate parent, not missing ancestors.
                     path.getParentFile().mkdir();
                     path.createNewFile();
                  }

                  FileOutputStream fos = new FileOutputStream(path);
                  bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                  fos.flush();
                  fos.close();
                  Uri selImageUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, KeyConstant.Companion.getAnsApplicationId() + ".fileprovider", new File(path.getAbsolutePath())) : Uri.fromFile(new File(path.getAbsolutePath()));
                  // When set, the saved file is also announced to the system so it shows up in the
                  // gallery.
                  if (notifySystem) {
                     FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(path.getAbsolutePath()));
                  }

                  onSuccess.accept(selImageUri);
               } catch (Exception e) {
                  e.printStackTrace();

                  try {
                     onError.accept(e);
                  } catch (Exception e2) {
                     e2.printStackTrace();
                  }
               }
               return;
            }

            try {
               onError.accept(new Exception("\u56fe\u7247\u52a0\u8f7d\u5f02\u5e38"));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }

   /**
    * An empty userId succeeds at once without a request. A server rejection or network error
    * reports false.
    */
   public void addSubOrder(String userId, Consumer<Boolean> callback) {
      UserInfoParams par = new UserInfoParams();
      if (LocalStringUtils.isEmpty(userId)) {
         try {
            callback.accept(Boolean.TRUE);
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;
      }

      par.setId(userId);
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).appSubOrderAdd(par).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<Object>>() {
         @Override
         public void accept(BaseResponse<Object> it) throws Exception {
            if (it.isOk()) {
               callback.accept(Boolean.TRUE);
            } else {
               callback.accept(Boolean.FALSE);
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable it) throws Exception {
            callback.accept(Boolean.FALSE);
         }
      });
   }

   // Downloads the images one after another and hands back the local paths once all are done.
   public void downloadImages(List<String> urlList, Consumer<List<String>> onSuccess) {
      // A null or empty list skips downloading and returns an empty list right away.
      if (urlList != null && urlList.size() > 0) {
         // Held in one-element arrays because the anonymous callback can only capture effectively
         // final locals.
         int[] index = {0};
         String[] name = new String[urlList.size()];
         List<String> files = new ArrayList<>();
         // Downloads run strictly one after another. Each completion, success or failure, starts
         // the next index, and onSuccess fires once the count reaches urlList.size().
         this.adRequestConfig = new AdRequestConfig(new DownloadCallback() {
            @Override
            public void onSuccess(String localFileUrl) {
               super.onSuccess(localFileUrl);
               // Only successful downloads are collected. With 3 urls and one failure, the result
               // holds 2 paths, in download order.
               files.add(localFileUrl);
               FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(localFileUrl));
               index[0]++;
               if (index[0] >= urlList.size()) {
                  if (onSuccess != null) {
                     try {
                        onSuccess.accept(files);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               } else {
                  // Here "this" is the callback itself, so every following download reuses the
                  // same counters and result list.
                  ShareImageHelper.this.adRequestConfig = new AdRequestConfig(this, BaseApp.getInstance().getApplicationContext());
                  name[index[0]] = System.currentTimeMillis() + ".png";
                  ShareImageHelper.this.adRequestConfig.execute(new String[]{urlList.get(index[0]), name[index[0]]});
               }
            }

            @Override
            public void onFailed() {
               // A failure still advances the index, so one bad url never stalls the chain.
               index[0]++;
               if (index[0] >= urlList.size()) {
                  if (onSuccess != null) {
                     try {
                        onSuccess.accept(files);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               } else {
                  ShareImageHelper.this.adRequestConfig = new AdRequestConfig(this, BaseApp.getInstance().getApplicationContext());
                  name[index[0]] = System.currentTimeMillis() + ".png";
                  ShareImageHelper.this.adRequestConfig.execute(new String[]{urlList.get(index[0]), name[index[0]]});
               }
            }
         }, BaseApp.getInstance().getApplicationContext());
         name[index[0]] = System.currentTimeMillis() + ".png";
         this.adRequestConfig.execute(new String[]{urlList.get(index[0]), name[index[0]]});
         return;
      }

      if (onSuccess != null) {
         try {
            onSuccess.accept(new ArrayList<>());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public void loadCouponDialogs(Consumer<List<AppDialogConfigEntity>> callback) {
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectAppUserCouponDialogList(new RequestParams()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<List<AppDialogConfigEntity>>>() {
         @Override
         public void accept(BaseResponse<List<AppDialogConfigEntity>> baseResponse) throws Exception {
            // An empty list is handled like a failure, and the callback gets an empty list.
            if (baseResponse.isOk() && baseResponse.getData() != null && baseResponse.getData().size() > 0) {
               // Every returned dialog is overwritten with fixed type, status and skip values and
               // an empty content before it is handed on.
               for (int a = 0; a < baseResponse.getData().size(); a++) {
                  baseResponse.getData().get(a).setItemTypes(1);
                  baseResponse.getData().get(a).setStatus(1);
                  baseResponse.getData().get(a).setSkipType("3585");
                  baseResponse.getData().get(a).setContent("");
               }

               callback.accept(baseResponse.getData());
            } else {
               LogUtils.d("dbg---", baseResponse.getMessage() + "--");
               callback.accept(new ArrayList<>());
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable t) throws Exception {
            t.printStackTrace();
            LogUtils.d("dbg---", t.getMessage() + "--");
            callback.accept(new ArrayList<>());
         }
      });
   }

   public void openDyChain(Activity activity, String chainUrl, int type, boolean needOpenDY, Consumer<DyChainData> result, Consumer<Throwable> error) {
      // Always resolves with an empty openId. needOpenDY becomes needPlatform.
      resolveDyChain(activity, chainUrl, "", type, needOpenDY, result, error);
   }

   public void loadEleShareConfig(Consumer<ArrayList<EleSharePt5ListEntity>> callback) {
      SingParmWithId separm = new SingParmWithId();
      // The userId is sent only when a user is logged in.
      if (BaseInfo.getInstance().getUserInfo() != null) {
         separm.setUserId(BaseInfo.getInstance().getUserInfo().getUserId());
      }

      RetrofitUtil.getInstance().createApi(CommonServerApi.class).appSelectEleShareConfig(separm).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<EleSharePt5Entity>>() {
         @Override
         public void accept(BaseResponse<EleSharePt5Entity> baseResponse) throws Exception {
            if (baseResponse.isOk() && baseResponse.getData() != null) {
               callback.accept(baseResponse.getData().getPageRedList());
            } else {
               callback.accept(new ArrayList<>());
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable t) throws Exception {
            callback.accept(new ArrayList<>());
         }
      });
   }

   public void resolveDyChain(Activity activity, String chainUrl, String openId, int type, boolean needPlatform, Consumer<DyChainData> result, Consumer<Throwable> error) {
      if (!LocalStringUtils.isEmpty(chainUrl)) {
         // The link first goes through KeywordLinkMapper and then DyChainMapper off the main
         // thread. The result is delivered on the main thread.
         addDispose(Observable.just(chainUrl).flatMap(new KeywordLinkMapper(this, activity)).flatMap(new DyChainMapper(this, type, chainUrl, openId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DyChainData>() {
            @Override
            public void accept(DyChainData resultEntity) throws Exception {
               // The result callback always runs before any jump, which happens only when
               // needPlatform is set and a deep link is present.
               result.accept(resultEntity);
               if (needPlatform && resultEntity != null && !LocalStringUtils.isEmpty(resultEntity.getDeep_link())) {
                  ToActivityUtils.INSTANCE.goToDY(activity, resultEntity.getDeep_link());
               }
            }
         }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable it) throws Exception {
               error.accept(it);
            }
         }));
      } else {
         // An empty chainUrl fails synchronously with a fixed message and makes no request.
         try {
            error.accept(new Throwable("\u8f6c\u94fe\u5931\u8d25"));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public void addEleShareConfig(String id, Consumer<Boolean> callback) {
      EleParmWithId param = new EleParmWithId();
      param.setElmHFivePageRedId(id);
      // The userId is set only for a logged-in user. Otherwise only the page id is sent.
      if (BaseInfo.getInstance().getUserInfo() != null) {
         param.setUserId(BaseInfo.getInstance().getUserInfo().getUserId());
      }

      RetrofitUtil.getInstance().createApi(CommonServerApi.class).appSelectEleShareConfigAdd(param).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<Object>>() {
         @Override
         public void accept(BaseResponse<Object> baseResponse) throws Exception {
            if (baseResponse.isOk()) {
               callback.accept(Boolean.TRUE);
            } else {
               callback.accept(Boolean.FALSE);
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable t) throws Exception {
            callback.accept(Boolean.FALSE);
         }
      });
   }

   public void loadCollectList(Consumer<List<MallCollectEntity>> callback, String size) {
      MallCollectEntity.param par = new MallCollectEntity.param();
      // Always the first page of module type "1". The page size is passed through as given.
      par.setPageIndex("1");
      par.setPageSize(size);
      par.setModuleType("1");
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectGoodsCollectList(par).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<TotalEntity<MallCollectEntity>>>() {
         @Override
         public void accept(BaseResponse<TotalEntity<MallCollectEntity>> baseResponse) throws Exception {
            if (baseResponse.isOk() && baseResponse.getData() != null) {
               callback.accept(baseResponse.getData().getList());
            } else {
               callback.accept(new ArrayList<>());
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable t) throws Exception {
            callback.accept(new ArrayList<>());
         }
      });
   }

   public void updateAppWidgetData(Consumer<AppWidgetDataResEntity> onSuccess, Consumer<String> onError) {
      RequestParams par = new RequestParams();
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).updateDateAppWidgetList(par).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<AppWidgetDataResEntity>>() {
         @Override
         public void accept(BaseResponse<AppWidgetDataResEntity> it) throws Exception {
            if (it.isOk()) {
               // On success the data is passed on as is, with no null check.
               onSuccess.accept(it.getData());
            } else {
               onError.accept(it.getMessage());
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable it) throws Exception {
            // getMessage() can be null, so onError may receive null.
            onError.accept(it.getMessage());
         }
      });
   }

   public void loadMerchantCollects(String type, Consumer<List<MallCollectEntity>> callback) {
      MallCollectEntity.param par = new MallCollectEntity.param();
      // Fixed to the first two items of module type "2", filtered by merchant type.
      par.setPageIndex("1");
      par.setPageSize("2");
      par.setModuleType("2");
      par.setMerchantType(type);
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectGoodsCollectList(par).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<TotalEntity<MallCollectEntity>>>() {
         @Override
         public void accept(BaseResponse<TotalEntity<MallCollectEntity>> baseResponse) throws Exception {
            if (baseResponse.isOk() && baseResponse.getData() != null) {
               callback.accept(baseResponse.getData().getList());
            } else {
               callback.accept(new ArrayList<>());
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable t) throws Exception {
            callback.accept(new ArrayList<>());
         }
      });
   }

   public void loadAppWidgets(Consumer<ArrayList<AppWidgetListEntity>> onSuccess, Consumer<String> onError) {
      RequestParams par = new RequestParams();
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).updateAppWidgetList(par).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<ArrayList<AppWidgetListEntity>>>() {
         @Override
         public void accept(BaseResponse<ArrayList<AppWidgetListEntity>> it) throws Exception {
            if (it.isOk()) {
               onSuccess.accept(it.getData());
            } else {
               onError.accept(it.getMessage());
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable it) throws Exception {
            onError.accept(it.getMessage());
         }
      });
   }

   public void updateUserFollow(Consumer<Boolean> callback) {
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).updateUserGz(new RequestParams()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<Boolean>>() {
         @Override
         public void accept(BaseResponse<Boolean> baseResponse) throws Exception {
            if (baseResponse.isOk()) {
               // Unlike checkUserFuli, a successful response passes getData() straight through, so
               // the callback can receive null.
               callback.accept(baseResponse.getData());
            } else {
               callback.accept(Boolean.FALSE);
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable t) throws Exception {
            callback.accept(Boolean.FALSE);
         }
      });
   }
}
