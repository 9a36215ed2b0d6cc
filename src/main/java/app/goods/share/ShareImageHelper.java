/*
 * Builds share posters off screen from inflated layouts, saves them as image files, turns goods
 * and shops into platform promotion links and opens the platform apps. It also mixes server ads
 * into paged goods lists and wraps many single server requests whose outcome goes to
 * caller-supplied RxJava Consumers. One instance is shared through getInstance, and its cacheDir,
 * set in the constructor, is where poster and image files are written. The jump and link chains
 * are RxJava flatMap stages that pass the goods or shop along and share the instance field
 * authStatus: each chain resets it to 0, an authorization stage can set it, and a later stage
 * reads it to decide whether to stop with an error. The static lastClickTime spaces out
 * jumpToGoods, jumpToShop and startGoodsConversion, while fetchGoodsUrl uses its own
 * lastConvertTime. adCache keeps the last ad list per ad position so that later pages can reuse it
 * without another request.
 */
package app.goods.share;

import android.content.Context;
import com.frame.common.entity.AdEntity;
import com.frame.common.entity.DYGoodsListEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.entity.LoginRequestParams;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.RedpacQualiEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.TaskEntity;
import com.frame.common.entity.TotalEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.DYGoodsListParm;
import com.frame.core.entity.RequestParams;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SDCardPaths;
import com.frame.core.utils.SPUtils;
import com.luck.picture.lib.compress.Luban;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import app.base.BasePresenter;
import app.config2.HostConfig;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;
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
import com.frame.common.utils.AppPermissionForShare;
import com.frame.common.utils.MallStringHelper;
import com.frame.common.utils.OnCheckCallBack;
import com.frame.common.utils.MoneyCaltHelper.Platfroms;
import com.frame.common.utils.ad.TTAdManagerHolder;
import com.frame.common.widget.MoneyTextview;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.KitteCoinDetailParams;
import com.frame.core.entity.KitteCoinMyDetailParams;
import com.frame.core.entity.KittehListEntity;
import com.frame.core.entity.MarqueeConfigBean;
import com.frame.core.entity.MarqueeConfigParams;
import com.frame.core.entity.UserInfo;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.ShapeUtils;
import com.frame.core.zxing.encode.CodeCreator;
import com.google.gson.Gson;
import app.dialog.PddAuthDialog;
import android.annotation.SuppressLint;
import com.frame.common.entity.PddUserListEntity;
import com.frame.common.entity.PddVideoListEntity;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.entity.KitteCoinListInsertParams;
import com.frame.core.entity.RequestListParm;
import com.frame.core.utils.AppComUtils;
import com.frame.core.utils.ConstUrlHelper;
import android.os.Build;
import androidx.core.content.FileProvider;
import com.frame.common.constants.KeyConstant;
import com.frame.core.entity.DyChainData;
import com.frame.core.entity.Goods;
import com.frame.core.utils.FileComUtils;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import androidx.annotation.NonNull;
import com.frame.common.entity.AppWidgetDataResEntity;
import com.frame.common.entity.AppWidgetListEntity;
import com.frame.common.entity.EleSharePt5Entity;
import com.frame.common.entity.EleSharePt5ListEntity;
import com.frame.common.entity.MallCollectEntity;
import com.frame.common.entity.UserInfoParams;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.EleParmWithId;
import com.frame.core.entity.SingParmWithId;
import com.frame.core.utils.LogUtils;
import app.config.download.AdRequestConfig;
import app.config.download.DownloadCallback;
import com.frame.common.entity.AppLowpriceParm;
import com.frame.common.entity.CashCouponNumParams;
import com.frame.common.entity.MealCouponUserParams;
import com.frame.common.entity.ReceiveTaskCoinEntity;
import com.frame.common.entity.RedpacEntity;
import com.frame.common.entity.SelectTaskListRequestParams;
import com.frame.common.entity.UpdateTaskJoinRequestParams;
import com.frame.common.entity.UserCopItemEntity;
import com.frame.common.entity.UserCopItemPltEntity;
import com.frame.common.entity.UserMealEntity;
import com.frame.common.entity.UserMealResEntity;
import com.frame.common.entity.UserMealResultEntity;
import com.frame.common.entity.WxCustomerServiceEntity;
import com.frame.common.worker.AppUserCouponWorker;
import com.frame.core.entity.UmPushConfigParams;
import com.frame.common.widget.GoodsChainLoadingDialog;
import com.frame.core.entity.Shop;
import com.frame.core.utils.ToastUtil;
import java.io.UnsupportedEncodingException;
import java.util.Objects;
import com.frame.common.entity.AdTaskInsertParams;
import com.frame.common.entity.UserVOppoParm;
import android.graphics.drawable.Drawable;
import com.frame.common.entity.AppPlatParms;
import com.frame.common.entity.LoginInfo;
import com.frame.common.entity.TrackingPointRequestEntity;
import com.frame.common.entity.TrackingRequestEntity;
import com.frame.common.entity.TrackingUpdateRequestEntity;
import com.frame.common.entity.UserVivoParm;
import com.frame.common.widget.AddInviteCodeDialog;
import com.frame.core.entity.ShopUIEntity;
import com.frame.core.utils.BuildConfigParmsHelper;
import com.frame.core.utils.DeviceUtils;
import java.security.NoSuchAlgorithmException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.common.entity.AddInviteCodeParm;
import com.frame.core.entity.NoticeEntity;
import com.frame.core.entity.ToActivityEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * Presenter that renders the share poster and wraps several one-off requests. The network calls
 * subscribe on io without observeOn, so their callbacks are not switched to the main thread, and
 * unlike resolveDyChain they are not passed to addDispoable.
 */
/**
 * Helper for share images, invite-code checks, ad insertion into goods lists and tracking reports.
 * Network callbacks here run on different threads per method, noted at each subscribe.
 */
// Login, invite-code and authorization checks, the ad cache model,
// cash-coupon navigation and page-setting loading.
public class ShareImageHelper extends BasePresenter {
    /**
     * Holds the shared helper. It stays null until the first getInstance call and is never cleared
     * by the methods here, so instance fields such as adCache, authStatus and adRequestConfig are
     * shared by every caller that goes through getInstance.
     */
    public static ShareImageHelper instance;
    public static long savedTime;
    /**
     * Upload token for the Qiniu storage calls in uploadImages. That method clears it, stores the
     * token from an ok response, and reads it for every file put. The token therefore travels
     * through this static field rather than down the Rx chain.
     */
    public static String qiNiuToken;
    /**
     * The download task currently running for downloadImages. Each finished or failed download
     * replaces it with a new task for the next URL, so after a batch it holds the last task that
     * was started.
     */
    public AdRequestConfig adRequestConfig;
    /**
     * An entry is written only when a request returns a non-empty ad list and the goods list that
     * came with it is non-empty. A later write for the same position replaces the earlier entry,
     * and nothing here removes entries.
     */
    public Map<Integer, AdCache> adCache = new HashMap<>();
    public int count = 0;
    /**
     * Directory prefix for saved posters and downloaded images, read once in the constructor. File
     * names are appended directly to it, as in cacheDir + millis + ".png"; no separator is added
     * by this code.
     */
    public String cacheDir = "";
    public long lastTime = 0L;
    /**
     * Set only after a call passes its 3000 ms guard, so refused calls do not push the window
     * further out.
     */
    public static long lastClickTime;
    public static String cachedPageJson;
    public static String cachedText;
    /**
     * The TAOBAO check stages write 1 when the server says the user is not authorized. The record
     * stages of jumpToGoods, jumpToShop and startGoodsConversion end their chain with an error
     * when they read 2. The record stage of fetchGoodsUrl does the same when it reads 1.
     */
    public int authStatus = 0;// 0 正常跳转 1 需要备案  2 拼多多跳转提示备案
    public long lastActionTime = 0L;
    /**
     * fetchGoodsUrl checks this 3000 ms window only after its invite step. The path that shows the
     * invite dialog therefore does not touch the window, and the nested call made once a code
     * exists is the call that sets it.
     */
    public long lastConvertTime = 0L;

    /**
     * Only getInstance calls this. It reads the application's file path once through BaseApp, so
     * BaseApp.getInstance must already return the application before the first getInstance call.
     */
    private ShareImageHelper() {
        cacheDir = SDCardPaths.getAbsFilePath(BaseApp.getInstance());
    }

    /**
     * Creates the helper on the first call and returns the stored one afterwards. Every method
     * depends on fields of this single object, such as adCache and authStatus, so separate screens
     * do not get separate state.
     */
    public static ShareImageHelper getInstance() {
        if (instance == null) {
            synchronized (ShareImageHelper.class) {
                instance = new ShareImageHelper();
            }
        }
        return instance;
    }

    /**
     * Wraps each goods item in a GoodsEntityWithAd. Before the item at index i it inserts a
     * wrapper for every ad whose position equals offset + i and whose added flag is still false.
     * For offset 20 and an ad at position 22, the output is data[0], data[1], the ad, data[2] and
     * so on. An ad is flagged as added when it is inserted, so the same AdEntity objects passed
     * again are skipped. Null or empty data gives an empty list, and ads positioned before offset
     * or at offset + data.size() or beyond are left out.
     */
    private <T> List<GoodsEntityWithAd<T>> mixAdsByOffset(int offset, List<AdEntity> ads, List<T> data) {
        List<GoodsEntityWithAd<T>> tempList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                GoodsEntityWithAd<T> goodsEntityWithAd = new GoodsEntityWithAd<>();
                if (ads != null && ads.size() > 0) {
                    for (AdEntity adEntity : ads) {
                        // Every unused ad with a matching position goes in ahead of the current
                        // item. Two ads with the same position are both inserted, in the order of
                        // the ads list.
                        if (i + offset == adEntity.getPosition() && !adEntity.isAdd()) {
                            GoodsEntityWithAd<T> ad = new GoodsEntityWithAd<>();
                            ad.setAdEntity(adEntity);
                            adEntity.setAdd(true);//标记已添加 不能重复添加广告
                            tempList.add(ad);
                        }
                    }
                }
                // The goods item always follows the ads placed for its position. Each input item
                // therefore appears exactly once in the output, in its original order.
                goodsEntityWithAd.setGoodsData(data.get(i));
                tempList.add(goodsEntityWithAd);
            }
        }
        return tempList;
    }

    /**
     * Same merge as mixAdsByOffset, with the offset computed as pageIndex * pageSize. The product
     * is used as given, so the caller decides whether pages count from 0 or from 1.
     */
    private <T> List<GoodsEntityWithAd<T>> mixAdsByPage(int pageIndex, int pageSize, List<AdEntity> ads, List<T> data) {
        List<GoodsEntityWithAd<T>> tempList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                GoodsEntityWithAd<T> goodsEntityWithAd = new GoodsEntityWithAd<>();
                if (ads != null && ads.size() > 0) {
                    for (AdEntity adEntity : ads) {
                        // Example: pageIndex 1, pageSize 20 and i 4 give overall position 24, so
                        // an unused ad whose position is 24 is placed just before data[4].
                        if (pageIndex * pageSize + i == adEntity.getPosition() && !adEntity.isAdd()) {
                            GoodsEntityWithAd<T> ad = new GoodsEntityWithAd<>();
                            ad.setAdEntity(adEntity);
                            adEntity.setAdd(true);//标记已添加 不能重复添加广告
                            tempList.add(ad);
                        }
                    }
                }
                goodsEntityWithAd.setGoodsData(data.get(i));
                tempList.add(goodsEntityWithAd);
            }
        }
        return tempList;
    }

    /**
     * Builds a display summary of a task from its subtasks whose status is 1. It finds the lowest
     * and highest reward among them and counts those the user finished (userStatus 1). It then
     * fills the gold text, totals and status in one of three ways: for newqdrw, for scrw, or for
     * any other code. Image, description and name are copied, and the next-time text and status
     * are fixed values. Example: valid rewards 30, 10 and 50 give min 10 and max 50.
     */
    private TaskEntity buildTaskSummary(TaskEntity taskEntity, String TaskParentType) {
        TaskEntity newTask = new TaskEntity();
        newTask.setTaskImg(taskEntity.getTaskImg());
        newTask.setTaskDesc(taskEntity.getTaskDesc());
        newTask.setTaskName(taskEntity.getTaskName());
        newTask.setNextTaskTime("已结束");
        newTask.setStatus(1);
        List<TaskEntity.SubTaskEntity> tasks = taskEntity.getList();
        // Defaults used when the subtask list is null or empty: total 1, none completed, task
        // status 1 and gold text "0".
        int viewTotalTime = 1;
        int completeTimes = 0;
        int taskStatus = 1;
        String goldNum = "0";
        List<TaskEntity.SubTaskEntity> validTasks = new ArrayList<>();
        if (!CollectionUtils.isEmpty(tasks)) {
            // -1 means no valid subtask has been seen yet. The first valid reward sets both
            // values, and later rewards can only widen the range.
            int min = -1, max = -1;
            for (int i = 0; i < tasks.size(); i++) {
                TaskEntity.SubTaskEntity subTask = tasks.get(i);
                // Only subtasks with status 1 count toward rewards, completions and totals. All
                // others are skipped entirely.
                if (subTask.getStatus() == 1) {
                    int value = subTask.getReward();
                    if (min == -1)
                        min = value;
                    if (max == -1)
                        max = value;
                    if (min > value)
                        min = value;
                    if (max < value)
                        max = value;
                    validTasks.add(subTask);
                    if (subTask.getUserStatus() == 1) {
                        completeTimes += 1;
                    }
                    // Each valid subtask overwrites this, so the last valid one in list order sets
                    // the total unless the scrw branch below replaces it.
                    viewTotalTime = subTask.getTimes();
                    // For scrw the task status keeps its default of 1. Other codes take the
                    // userStatus of the last valid subtask, and the newqdrw branch then overrides
                    // that value.
                    if (!"scrw".equals(taskEntity.getTaskCode()))
                        taskStatus = subTask.getUserStatus();
                }
            }
            // Sign-in tasks sort the whole subtask list by weight, highest first. Min and max were
            // taken in the loop above, so the new order does not change the range.
            if ("newqdrw".equals(taskEntity.getTaskCode())) {
                Collections.sort(tasks, new Comparator<TaskEntity.SubTaskEntity>() {
                    @Override
                    public int compare(TaskEntity.SubTaskEntity o1, TaskEntity.SubTaskEntity o2) {
                        // The subtraction gives descending order: when o1 has the larger weight
                        // the result is negative, so o1 sorts first.
                        return o2.getWeight() - o1.getWeight();
                    }
                });
                // Always shown as a range, even when min equals max. With rewards 20 and 80 the
                // text is the converted 20, a tilde, then the converted 80.
                goldNum = LocalStringUtils.moneyFenToyuan(min + "") + "~" + LocalStringUtils.moneyFenToyuan(max + "");
                // One finished sign-in subtask is enough for status 1; none gives status 2.
                if (completeTimes > 0)
                    taskStatus = 1;
                else
                    taskStatus = 2;
            } else if ("scrw".equals(taskEntity.getTaskCode())) {
                // scrw counts valid subtasks instead: three subtasks with status 1 out of five
                // give a total of 3.
                viewTotalTime = validTasks.size();
            } else {
                // A single reward value and both ends of a range go through moneyFenToyuan.
                if (min == max)
                    goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(min));
                else
                    goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(min)) + "~" + LocalStringUtils.moneyFenToyuan(String.valueOf(max));
            }
        }
        newTask.setGoldNum(goldNum);
        newTask.setTotalTimes(viewTotalTime);
        newTask.setTaskCode(taskEntity.getTaskCode());
        newTask.setCompleteTimes(completeTimes);
        newTask.setTaskStatus(taskStatus);
        newTask.setList(taskEntity.getList());
        newTask.setTaskParentType(TaskParentType);
        return newTask;
    }

    /**
     * Picks the subtask code sent with a join request. For newqdrw it is the first subtask's code,
     * so that task's list must not be empty. For any other task it is the first subtask whose
     * userStatus is 2, or an empty string when none matches.
     */
    private String findActiveSubTaskCode(TaskEntity originTask) {
        if ("newqdrw".equals(originTask.getTaskCode())) {
            return originTask.getList().get(0).getTaskCode();
        }
        List<TaskEntity.SubTaskEntity> subTasks = originTask.getList();
        for (TaskEntity.SubTaskEntity subTask : subTasks) {
            if (subTask.getUserStatus() == 2) {
                return subTask.getTaskCode();
            }
        }
        return "";
    }

    //有商品时回调平台编号 否则回调0
    private void checkDouyinGoods(Consumer<Integer> consumer, String dyKeyWord) {
        // Checks for any DY goods under the keyword using a one-item page. A non-empty result
        // reports 6. A non-ok response, missing data, an empty list and a request error all report
        // 0, so the consumer receives one number in every outcome.
        DYGoodsListParm dyGoodsListParm = new DYGoodsListParm();
        dyGoodsListParm.setPageIndex(1);
        dyGoodsListParm.setPageSize(1);
        dyGoodsListParm.setCateId("0");
        dyGoodsListParm.setMinId(1);
        dyGoodsListParm.setBack("1");
        dyGoodsListParm.setKeyword(dyKeyWord);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .getDYGoodsList(dyGoodsListParm)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<TotalEntity<DYGoodsListEntity>>>() {
                               @Override
                               public void accept(BaseResponse<TotalEntity<DYGoodsListEntity>> dyGoodsListEntityBaseResponse) throws Exception {
                                   if (dyGoodsListEntityBaseResponse.isOk()) {
                                       if (dyGoodsListEntityBaseResponse.getData() != null) {
                                           List<DYGoodsListEntity> dyGoodsListEntityList = dyGoodsListEntityBaseResponse.getData().getData();
                                           if (dyGoodsListEntityList != null && dyGoodsListEntityList.size() > 0) {
                                               consumer.accept(6);
                                           } else {
                                               consumer.accept(0);
                                           }
                                       } else {
                                           consumer.accept(0);
                                       }
                                   } else {
                                       consumer.accept(0);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                consumer.accept(0);
                            }
                        });
    }

    /**
     * Same check against the JD list endpoint: page 1 of size 1 for the keyword. Any returned item
     * reports 3, and every other outcome reports 0.
     */
    private void checkJdGoods(Consumer<Integer> consumer, String jdKeyWord) {
        JdGoodsEntity.param param = new JdGoodsEntity.param();
        param.setPageIndex("1");
        param.setPageSize("1");
        param.setKeyword(jdKeyWord);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .selectJdGoodsListPage(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<TotalEntity<JdGoodsEntity>>>() {
                               @Override
                               public void accept(BaseResponse<TotalEntity<JdGoodsEntity>> jdGoodsEntityBaseResponse) throws Exception {
                                   if (jdGoodsEntityBaseResponse.isOk()) {
                                       if (jdGoodsEntityBaseResponse.getData() != null) {
                                           List<JdGoodsEntity> result = jdGoodsEntityBaseResponse.getData().getData();
                                           if (result != null && result.size() > 0) {
                                               consumer.accept(3);
                                           } else {
                                               consumer.accept(0);
                                           }
                                       } else {
                                           consumer.accept(0);
                                       }
                                   } else {
                                       consumer.accept(0);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                consumer.accept(0);
                            }
                        });
    }

    /**
     * Checks the PDD search with sort type 0 and an empty list id. A hit needs more than a
     * non-empty list: the first item must be non-null and have both a goods name and a goods sign
     * before 2 is reported. Otherwise 0 is reported.
     */
    private void checkPddGoods(Consumer<Integer> consumer, String pddKeyWord) {
        PddGoodsEntity.param param = new PddGoodsEntity.param();
        param.setSort_type("0");
        param.setList_id("");
        param.setPageIndex("1");
        param.setPageSize("1");
        param.setKeyword(pddKeyWord);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .selectPddGoodsListPage(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                               @Override
                               public void accept(BaseResponse<PddGoodsEntity> pddGoodsEntityBaseResponse) throws Exception {
                                   if (pddGoodsEntityBaseResponse.isOk()) {
                                       if (pddGoodsEntityBaseResponse.getData() != null && pddGoodsEntityBaseResponse.getData().getGoods_search_response() != null) {
                                           List<PddGoodsEntity> result = pddGoodsEntityBaseResponse.getData().getGoods_search_response().getGoods_list();
                                           //判断数据是否为空
                                           if (result != null && result.size() > 0) {
                                               PddGoodsEntity pddGoodsEntity = result.get(0);
                                               if (pddGoodsEntity != null && !LocalStringUtils.isEmpty(pddGoodsEntity.getGoods_name()) && !LocalStringUtils.isEmpty(pddGoodsEntity.getGoods_sign())) {
                                                   consumer.accept(2);
                                               } else {
                                                   consumer.accept(0);
                                               }
                                           } else {
                                               consumer.accept(0);
                                           }
                                       } else {
                                           consumer.accept(0);
                                       }
                                   } else {
                                       consumer.accept(0);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                consumer.accept(0);
                            }
                        });
    }

    /**
     * Checks the SN commodity search with page 1, size 1 and sort type 1. A non-empty
     * querySearchcommodity list reports 5; anything else reports 0.
     */
    private void checkSuningGoods(Consumer<Integer> consumer, String snKeyWord) {
        SnGoodsEntity.param param = new SnGoodsEntity.param();
        param.setPageIndex("1");
        param.setPageSize("1");
        param.setSortType("1");
        param.setKeyword(snKeyWord);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .searchCommodityQuery(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<SnGoodsEntity>>() {
                               @Override
                               public void accept(BaseResponse<SnGoodsEntity> snGoodsListEntityBaseResponse) throws Exception {
                                   if (snGoodsListEntityBaseResponse.isOk()) {
                                       if (snGoodsListEntityBaseResponse.getData() != null) {
                                           List<SnGoodsEntity> result = snGoodsListEntityBaseResponse.getData().getQuerySearchcommodity();
                                           if (result != null && result.size() > 0) {
                                               consumer.accept(5);
                                           } else {
                                               consumer.accept(0);
                                           }
                                       } else {
                                           consumer.accept(0);
                                       }
                                   } else {
                                       consumer.accept(0);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                consumer.accept(0);
                            }
                        });
    }

    /**
     * Checks the DTK search with scene id 2 and an empty sort. Unlike the other checks it reads
     * getList from the page and puts every condition into one test. A non-empty list reports 1 and
     * anything else reports 0. checkPlatformTask sends TAOBAO keywords here.
     */
    private void checkDtkGoods(Consumer<Integer> consumer, String dtkKeyWord) {
        DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
        param.setBizSceneId("2");
        param.setPageId("1");
        param.setSort("");
        param.setPageSize("1");
        param.setKeyWords(dtkKeyWord);
        RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .selectDtkSearchGoods(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<TotalEntity<DtkGoodsEntity>>>() {
                               @Override
                               public void accept(BaseResponse<TotalEntity<DtkGoodsEntity>> baseResponse) throws Exception {
                                   if (baseResponse.isOk() && baseResponse.getData() != null && baseResponse.getData().getList() != null && baseResponse.getData().getList().size() > 0) {
                                       consumer.accept(1);
                                   } else {
                                       consumer.accept(0);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                consumer.accept(0);
                            }
                        });
    }

    /**
     * First step of the red-packet count. An ok response with a non-null count hands that count to
     * checkRedPackTotal, which reports the final sum. A failed or empty response reports 0 and
     * skips the second request.
     */
    private void queryRedPackTimes(Consumer<Integer> consumer) {
        RetrofitUtil
                .getInstance()
                .createApi(CommonServerApi.class)
                .getOrderRedPackTimes(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Integer>>() {
                               @Override
                               public void accept(BaseResponse<Integer> baseResponse) throws Exception {
                                   if (baseResponse.isOk() && baseResponse.getData() != null) {
                                       checkRedPackTotal(baseResponse.getData(), consumer);
                                   } else {
                                       consumer.accept(0);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                consumer.accept(0);
                            }
                        });

    }

    /**
     * Adds the extra times from the qualification list to the base count. Example: base 2 plus
     * entries with times 1 and 3 reports 6. An empty list, a non-ok response or a request error
     * reports just the base, so a failure at this step keeps the count already known.
     */
    private void checkRedPackTotal(int total, Consumer<Integer> consumer) {
        RetrofitUtil
                .getInstance()
                .createApi(CommonServerApi.class)
                .checkOrderRedPackTimes(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<List<RedpacQualiEntity>>>() {
                               @Override
                               public void accept(BaseResponse<List<RedpacQualiEntity>> listBaseResponse) throws Exception {
                                   if (listBaseResponse.isOk() && listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                                       int extraTotal = 0;
                                       for (int i = 0; i < listBaseResponse.getData().size(); i++) {
                                           extraTotal += listBaseResponse.getData().get(i).getTimes();
                                       }
                                       consumer.accept(total + extraTotal);
                                   } else {
                                       consumer.accept(total);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                consumer.accept(total);
                            }
                        });
    }

    /**
     * Checks the WPH goods query with page 1 and size 1. A non-empty goodsInfoList reports 4;
     * anything else reports 0.
     */
    private void checkWphGoods(Consumer<Integer> consumer, String wphKeyWord) {
        WphGoodsEntity.param param = new WphGoodsEntity.param();
        param.setPage("1");
        param.setPageSize("1");
        param.setKeyword(wphKeyWord);
        RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .queryWithOauth(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<WphGoodsEntity>>() {
                               @Override
                               public void accept(BaseResponse<WphGoodsEntity> baseResponse) throws Exception {
                                   if (baseResponse.isOk()) {
                                       if (baseResponse.getData() != null) {
                                           List<WphGoodsEntity> lists = baseResponse.getData().getGoodsInfoList();
                                           if (lists != null && lists.size() > 0) {
                                               consumer.accept(4);
                                           } else {
                                               consumer.accept(0);
                                           }
                                       } else {
                                           consumer.accept(0);
                                       }
                                   } else {
                                       consumer.accept(0);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                consumer.accept(0);
                            }
                        });
    }

    //缓存广告后按已加载数量插入广告
    private void onAdListLoadedByOffset(final List dataOriginal, final int adPosition, final List dataList, final int loadedSize,
                                        final Consumer result, BaseResponse response) throws Exception {
        // Handles an ad response for offset-based merging. Raw types are used, so the response
        // data must be a List of AdEntity. With ads and goods, the ads are cached under adPosition
        // with the current time and then merged. With ads but no goods, nothing is added. With no
        // ads, the goods are wrapped without ads. The filled dataList reaches result in every
        // branch.
        if (response.isOk() && response.getData() != null && ((List) response.getData()).size() > 0) {
            if (dataOriginal != null && dataOriginal.size() > 0) {
                AdCache adCache = new AdCache();
                adCache.setAdEntities((List) response.getData());
                adCache.setAdType(adPosition);
                adCache.setLatestAdMils(System.currentTimeMillis());
                // Replaces any earlier entry for this position, so the newest ad list wins even if
                // the previous one still held ads that had not been placed.
                this.adCache.put(adPosition, adCache);
                dataList.addAll(mixAdsByOffset(loadedSize, (List) response.getData(), dataOriginal));
            }
        } else {
            // An empty ad list still goes through mixAdsByOffset, which then only wraps each goods
            // item. This branch leaves the cache untouched.
            dataList.addAll(mixAdsByOffset(loadedSize, new ArrayList<>(), dataOriginal));
        }
        result.accept(dataList);
    }

    //缓存广告后按页码插入广告
    private void onAdListLoadedByPage(final List dataOriginal, final int adPosition, final List dataList, final int page,
                                      final int pageSize, final Consumer result, BaseResponse response) throws Exception {
        // Page-based twin of onAdListLoadedByOffset. Only the merge call differs: it uses page and
        // pageSize instead of a loaded count.
        if (response.isOk() && response.getData() != null && ((List) response.getData()).size() > 0) {
            if (dataOriginal != null && dataOriginal.size() > 0) {
                AdCache adCache = new AdCache();
                adCache.setAdEntities((List) response.getData());
                adCache.setAdType(adPosition);
                adCache.setLatestAdMils(System.currentTimeMillis());
                this.adCache.put(adPosition, adCache);
                dataList.addAll(mixAdsByPage(page, pageSize, (List) response.getData(), dataOriginal));
            }
        } else {
            dataList.addAll(mixAdsByPage(page, pageSize, new ArrayList<>(), dataOriginal));
        }
        result.accept(dataList);
    }

    //压缩图片后上传七牛云 全部成功后回调以逗号拼接的地址
    public static void uploadImages(Context context, List<String> paths, Consumer<String> onResult, Consumer<Throwable> onError) {
        // Clearing first means a token from an earlier upload is never used. The field is filled
        // again only from this call's token response.
        qiNiuToken = "";
        // Runs on io and delivers onResult and onError on the main thread. The chain has three
        // steps: fetch a token, compress all paths with Luban, then upload every compressed file
        // and emit one comma-joined string of addresses.
        RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .getQiNiuToken(new LoginRequestParams())
                .flatMap(new Function<BaseResponse<String>, ObservableSource<List<File>>>() {
                    @Override
                    public ObservableSource<List<File>> apply(BaseResponse<String> response) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<List<File>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                                // A non-ok token response stops the chain with its server message.
                                // Compression starts only after the token has been stored.
                                if (response.isOk()) {
                                    qiNiuToken = response.getData();
                                    // Luban's get() compresses synchronously here, on the chain's
                                    // io thread, and returns all compressed files in one list.
                                    emitter.onNext(Luban.with(context).load(paths).get());
                                } else {
                                    emitter.onError(new Throwable(response.getMessage()));
                                }
                            }
                        });
                    }
                })
                .flatMap(new Function<List<File>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(List<File> files) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                // One UploadManager, built with the upload config from HostConfig,
                                // serves the whole batch.
                                UploadManager manager = new UploadManager(HostConfig.getUploadConfig());
                                // Collects the finished addresses. Completions append to it as
                                // they arrive, so the joined order follows completion order, not
                                // the order of paths.
                                StringBuffer buffer = new StringBuffer();
                                //[0]总数 [1]已完成数
                                int[] counts = {files.size(), 0};
                                int index = 0;
                                for (File file : files) {
                                    // Each upload's key is "Android" plus the current time in
                                    // milliseconds plus "_" and the file's index plus ".png".
                                    manager.put(file, "Android" + System.currentTimeMillis() + "_" + (index++) + ".png", qiNiuToken,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                                    // Counts every completion, whether it failed or not,
                                                    // before the result is checked.
                                                    counts[1]++;
                                                    if (info.isOK()) {
                                                        // The value stored under QI_NIU_YUN_TOKEN is put in
                                                        // front of each upload key, so each entry is that
                                                        // stored prefix followed by the key.
                                                        String prefix = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
                                                        buffer.append(prefix).append(key).append(",");
                                                        if (counts[0] == counts[1]) {
                                                            // Emits only when the completion count reaches the
                                                            // file count and this completion was ok. With three
                                                            // files, the result is the three prefixed keys
                                                            // joined by commas, with the trailing comma cut off.
                                                            emitter.onNext(buffer.substring(0, buffer.length() - 1));
                                                        }
                                                    } else if (!emitter.isDisposed()) {
                                                        // The first failed upload ends the chain with the
                                                        // upload error text. The isDisposed check skips
                                                        // signalling an emitter the subscriber has already
                                                        // left.
                                                        emitter.onError(new Throwable(info.error));
                                                    }
                                                }
                                            }, null);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }

    /**
     * 检查App授权
     */
    private void checkAuthorization(final Activity activity, final boolean isNeedCache, final boolean isTbAuth, final boolean isPddAuth, final Consumer<Boolean> consumer, final Consumer<Throwable> error) {
        // Private path used by checkLoginAndInvite once login and invite code are settled. Stage
        // one decides whether TAOBAO authorization holds, then TbAuthCheckMapper receives that
        // answer. The last stage turns a false into a PDD record request and an error when
        // isPddAuth is set, and the outcome reaches consumer or error on the main thread. This
        // Handler belongs to the calling thread, which needs a Looper, and is given to
        // TbAuthCheckMapper.
        final Handler handler = new Handler();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // With isTbAuth false the check is skipped and true is emitted, so the later
                // stages still run.
                if(isTbAuth) {
                    // With isNeedCache, a stored user already marked as authorized answers true
                    // without a request. A stored false still falls through to the server check.
                    if (isNeedCache) {
                        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                        if (userInfo != null && userInfo.isTbAuthorize()) {
                            emitter.onNext(true);
                            return;
                        }
                    }
                    // An ok response emits true and a non-ok response emits false rather than
                    // failing. Only a request error fails the whole chain.
                    RetrofitUtil.getInstance().createApi(CommonServerApi.class).checkTbAuthorize(new DtkGoodsDetailEntity.param()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                        @Override
                        public void accept(BaseResponse<DtkGoodsDetailEntity> baseResponse) throws Exception {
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
        }).flatMap(new TbAuthCheckMapper(this, isPddAuth, isNeedCache, handler, activity))
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean isPddAuthorize) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                        if(isPddAuth){
                            // Only a false value with isPddAuth set goes to the record request. A
                            // true value, or isPddAuth unset, passes true on.
                            if(!isPddAuthorize){
                                RetrofitUtil.getInstance().createApi(CommonServerApi.class).addPddGenerateRecords(new PddGoodsEntity.param()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<PddGoodsEntity>>() {
                                    @Override
                                    public void accept(BaseResponse<PddGoodsEntity> pddGoodsEntityBaseResponse) throws Exception {
                                        if(pddGoodsEntityBaseResponse.isOk()){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new PddAuthDialog.Builder(activity).setGoodsEntity(pddGoodsEntityBaseResponse.getData()).build().show();
                                                }
                                            });
                                        }
                                        // Reached after every response to the record request, ok
                                        // or not, so this path always ends in an error. When the
                                        // response is ok, the dialog is first posted to the UI
                                        // thread, because this callback runs on an io thread.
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
        // Fetches the goods-detail ad capsules. An ok response passes its data, which may be null,
        // to success, and a non-ok response also goes to success, with null. Only a request error
        // uses the error consumer, and it too receives null, so both consumers must accept null.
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
        // Fetches the marquee text config for lampType.
        MarqueeConfigParams paramsBean = new MarqueeConfigParams();
        paramsBean.setLampType(lampType);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appMarqueeList(paramsBean).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<Object>>() {
            @Override
            public void accept(BaseResponse<Object> response) throws Exception {
                if(response.isOk()){
                    // The data arrives as a plain Object, so Gson writes it back to JSON and it is
                    // parsed into MarqueeConfigBean. A non-ok response or a request error passes
                    // the message to error instead.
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
        // Builds the DY share poster off screen. It measures the view to the screen width and
        // fills title, price, app name and invite code. It loads the DY code image, then after one
        // second hands the view to createShareImage, which loads the goods image, draws the view
        // into a bitmap and saves it. The Uri of the saved file reaches success, and load or save
        // failures reach error.
        int deviceWidth, deviceHeight;
        final View desView = LayoutInflater.from(activity).inflate(R.layout.layout_dy_goods_share_image, null);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        deviceWidth = outMetrics.widthPixels;
        deviceHeight = outMetrics.heightPixels;
        // A first layout at full screen size gives the detached view a frame before it is
        // measured.
        desView.layout(0, 0, deviceWidth, deviceHeight);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(deviceHeight, View.MeasureSpec.AT_MOST);
        // Width is fixed at the screen width and height may grow up to the screen height. The same
        // two specs are reused when the view is measured again after the goods image loads.
        desView.measure(widthSpec, heightSpec);
        desView.layout(0, 0, desView.getMeasuredWidth(),
                desView.getMeasuredHeight());
        TextView textView = desView.findViewById(R.id.tvTitle);
        textView.setText(String.format("       %s", desc));
        TextView tvPrice = desView.findViewById(R.id.tvPrice);
        tvPrice.setText(finalPrice);
        TextView tvAppName = desView.findViewById(R.id.tvAppName);
        tvAppName.setText(TTAdManagerHolder.getAppName(BaseApp.getInstance()));

        // Reads the invite code from the stored user, so a stored user must exist. An empty
        // invitation falls back to the userInvitation field.
        String  inviteCode =  BaseInfo.getInstance().getUserInfo().getInvitation();
        if(TextUtils.isEmpty(inviteCode)){
            inviteCode =  BaseInfo.getInstance().getUserInfo().getUserInvitation();
        }
        TextView tvInviteCode = desView.findViewById(R.id.tv_invite_code);
        tvInviteCode.setText("邀请码："+inviteCode);

        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(goodsImgeUrl);
        final ImageView bottomImageView = desView.findViewById(R.id.imgDesc1);
        TextView tvRemain = desView.findViewById(R.id.tvRemain);
        // The same view as tvPrice above, looked up again with its MoneyTextview type for the
        // colour change.
        MoneyTextview tvPri = desView.findViewById(R.id.tvPrice);
        // Text colours and the invite-code background change only when ShapeUtils reports that a
        // change is needed.
        if(ShapeUtils.INSTANCE.isNeedChange()) {
            ShapeUtils.INSTANCE.changeTvColor(tvRemain,1);
            ShapeUtils.INSTANCE.changeTvColor(tvPri,1);
            ShapeUtils.INSTANCE.changeViewBacRadis(desView.findViewById(R.id.tv_invite_code), 0, 22, 22, 22);
        }
        // The DY code image is loaded into the poster view here. The view is drawn later, in
        // createShareImage, after the delay below.
        GlideImageUtil.loadCenterCropImage(activity,code,desView.findViewById(R.id.iv_dy_code_v));
        final String finalConvertPath = converGoodsImagePath;
        // The Handler posts to the calling thread's looper, so createShareImage and its Glide
        // request start there one second later. Whatever has been loaded into the view by then is
        // what the poster shows.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               createShareImage(desView, activity, bottomImageView, widthSpec, heightSpec, finalConvertPath, isNeedSaveAlbum,success,error);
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
        // Fetches the detail for id through getKittenCoinListDetail. An ok response passes its
        // data to success, a non-ok response passes null to success, and a request error passes
        // null to error.
        KitteCoinDetailParams param = new KitteCoinDetailParams(id);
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

        // Builds a poster bitmap without saving it. The default branch of createShareImage calls
        // this with goodsId as channel, goodsName as desc, nowPrice as finalPrice, beforePrice as
        // originalPrice, couponDes as couponPrice, qrcode as couponUrl and photoPath as
        // goodsImgeUrl. For DY the couponUrl is loaded as an image into the code slot; for other
        // platforms it is encoded as a QR code. The bitmap reaches success once the goods image
        // has loaded.
        int deviceWidth, deviceHeight;
        final View desView = LayoutInflater.from(activity).inflate(R.layout.layout_item_image_detail, null);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        deviceWidth = outMetrics.widthPixels;
        deviceHeight = outMetrics.heightPixels;
        desView.layout(0, 0, deviceWidth, deviceHeight);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(deviceHeight, View.MeasureSpec.AT_MOST);
        // Measured and laid out before any text is set. The real size is measured again after the
        // goods image arrives, because text and image both change the height.
        desView.measure(widthSpec, heightSpec);

        desView.layout(0, 0, desView.getMeasuredWidth(),
                desView.getMeasuredHeight());

        TextView textView = desView.findViewById(R.id.tvTitle);
        // The title comes from MallStringHelper, built from desc and the platform.
        textView.setText(MallStringHelper.Companion.createStringWithIcon(activity,desc,platfroms));
        TextView tvPrice = desView.findViewById(R.id.tvPrice);
        tvPrice.setText(finalPrice);
        // Platforms are compared by getPlatName, so the DY step text is chosen only when the names
        // match exactly.
        if(Platfroms.DY.getPlatName().equals(platfroms.getPlatName())){
            TextView tvDes2 = desView.findViewById(R.id.tvDes2);
            tvDes2.setText("第一步:保存图片到本地;第二步:打开抖音扫一扫功能（功能在抖音搜索框上），扫描图片进行领券下单");
        }else {
            TextView tvDes2 = desView.findViewById(R.id.tvDes2);
            tvDes2.setText("第一步:复制商品口令/链接;第二步:打开" + platfroms.getNameStr() + "平台领券下单。");
        }
        TextView tvOrignialPrice = desView.findViewById(R.id.tvOriginalPrice);
        tvOrignialPrice.setText(String.format("¥%s", originalPrice));
        tvOrignialPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvCoupon = desView.findViewById(R.id.tvCoupon);
        View viewCoupon = desView.findViewById(R.id.viewCoupon);

        // A value that is not a number, null included, leaves 0.0 and hides the coupon row.
        // Example: "5" shows the coupon text with 5, while "0", "-1" or "abc" hide it. WPH hides
        // the row whatever the value is.
        double couponPriceD = 0.0;
        try {
            couponPriceD = Double.parseDouble(couponPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(couponPrice) || couponPriceD <= 0 || Platfroms.WPH.getPlatName().equals(platfroms.getPlatName())) {
            tvCoupon.setVisibility(View.GONE);
            viewCoupon.setVisibility(View.GONE);
        } else {
            tvCoupon.setVisibility(View.VISIBLE);
            viewCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText(String.format(Locale.getDefault(), "券 | %s元", couponPrice));
        }
        // Side length in pixels of the generated QR bitmap.
        int qrcodeWH = 400;
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(goodsImgeUrl);
        final ImageView bottomImageView = desView.findViewById(R.id.imgDesc1);
        // For DY, couponUrl is an image address loaded into imgQCode. DelayedImageLoadConsumer is
        // given the goods image path, target view, measure specs and both callbacks.
        if(Platfroms.DY.getPlatName().equals(platfroms.getPlatName())){
            ImageView imgQCode = desView.findViewById(R.id.imgQCode);
            GlideImageUtil.loadFitCenterImageCallback(activity, couponUrl, imgQCode, new DelayedImageLoadConsumer(this, activity, converGoodsImagePath, bottomImageView, desView, widthSpec, heightSpec, error, success));
        }else{
            // Other platforms encode couponUrl into a 400 by 400 QR bitmap before the goods image
            // is requested, so the code is already in place when the view is drawn.
            Bitmap qrBitmap = CodeCreator.createQRCode(couponUrl, qrcodeWH, qrcodeWH, null);
            ImageView imgQCode = desView.findViewById(R.id.imgQCode);
            imgQCode.setImageBitmap(qrBitmap);
            RequestOptions options = new RequestOptions()
                    .optionalFitCenter()
                    .placeholder(R.mipmap.ic_empty)
                    .error(R.mipmap.ic_empty);
            // Placeholder and error drawables are both ic_empty. onLoadFailed still reports an
            // error, so a failed goods image never produces a poster.
            Glide.with(activity).asBitmap().load(converGoodsImagePath)
                    .apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    try {
                        error.accept(new Exception("图片加载异常"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The goods image goes in first, then the view is measured again with the same
                    // specs, because the image changes the view's height.
                    bottomImageView.setImageBitmap(resource);
                    desView.measure(widthSpec, heightSpec);
                    int newWidth2 = desView.getMeasuredWidth();
                    int newHeight2 = desView.getMeasuredHeight();

                    // createBitmap rejects a zero width or height, so that case reports an error
                    // instead.
                    if (newWidth2 > 0 && newHeight2 > 0) {
                        // RGB_565 has no alpha channel, so the canvas is painted white first and
                        // the view is drawn over it.
                        Bitmap returnedBitmap = Bitmap.createBitmap(newWidth2, newHeight2, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(returnedBitmap);
                        canvas.drawColor(Color.WHITE);
                        // The view is laid out again at the new measured size so that draw uses
                        // the size the bitmap was made for.
                        desView.layout(0, 0, newWidth2, newHeight2);
                        desView.draw(canvas);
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
        // Fetches the entry for id and shareId through getKittenCoinListMyDetail. An ok response
        // passes data to success, a non-ok response passes null to success, and a request error
        // passes null to error.
        KitteCoinMyDetailParams param = new KitteCoinMyDetailParams(id, shareId);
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

    /**
     * Second poster style, from layout_item_image_detail_2, which createShareImage picks when the
     * list share type is 1. It differs from createGoodsDetailImage in its step texts, which
     * contain a line break, in the extra tv1 text for DY, and in handing DY to ImageLoadConsumer.
     * Like the others it returns an unsaved bitmap through mConsumer.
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
        // Inflated with a null parent, because the view is only drawn into a bitmap and is never
        // attached to a window.
        @SuppressLint("InflateParams") final View view = mInflater.inflate(com.frame.common.R.layout.layout_item_image_detail_2, null);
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
        // Same coupon rule as the other posters: an empty value, a value that is not a number, or
        // a value not above zero hides the coupon row.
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
            // WPH hides the coupon row even when the value is positive.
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
        // For DY, the qrcode value is loaded as an image into imgQCode through ImageLoadConsumer,
        // which is also given the goods image path, target view, specs and both callbacks.
        if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(mPlatForm.getPlatName())) {
            GlideImageUtil.loadFitCenterImageCallback(activity, qrcode,
                    (ImageView) view.findViewById(com.frame.common.R.id.imgQCode),
                    new ImageLoadConsumer(this, activity, imgPath, imgDesc1, view,
                            widthSpec, heightSpec, errConsumer, mConsumer));
        } else {
            // Other platforms encode qrcode as a 400 by 400 QR code and put it in place before the
            // goods image is requested.
            Bitmap bitmap = CodeCreator.createQRCode(qrcode, 400, 400, null);
            ((ImageView) view.findViewById(com.frame.common.R.id.imgQCode)).setImageBitmap(bitmap);
            RequestOptions options = new RequestOptions().optionalFitCenter()
                    .placeholder(com.frame.common.R.mipmap.ic_empty)
                    .error(com.frame.common.R.mipmap.ic_empty);
            // A failed load reaches errConsumer. The bitmap is captured only after the goods image
            // is in place, and it is measured again because that image changes the view's height.
            Glide.with(activity).asBitmap().load(imgPath).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    try {
                        errConsumer.accept(new Exception("图片加载异常"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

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
     * Adds goodsId to the coin list, with "1" as the first argument. An ok response passes true. A
     * non-ok response or request error passes a message string to errConsumer, so mConsumer never
     * receives false.
     */
    public void insertKittenCoin(String goodsId,
                                 final Consumer<Boolean> mConsumer,
                                 final Consumer<String> errConsumer) {
        KitteCoinListInsertParams params = new KitteCoinListInsertParams("1", goodsId);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .getKittenCoinInsert(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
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
     * Third poster style, from layout_item_image_detail_3, which createShareImage picks when the
     * list share type is 2. Besides the fields of createDetailImage it shows the app name, the
     * platform name and logo, and a second QR code built from the URL returned by getRegisterH5.
     * The title is plain goodsName, without the platform icon text.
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
                tvCoupon.setText(String.format(Locale.getDefault(), "券 | %s元", couponDes));

            }
        }
        String imgPath = LocalStringUtils.converGoodsImagePath(photoPath);
        final ImageView imgDesc1 = view.findViewById(com.frame.common.R.id.imgDesc1);
        // The second code encodes the getRegisterH5 URL, which is the same for every goods, and
        // goes into imgQCode2. imgQCode receives the goods code below.
        Bitmap bitmap = CodeCreator.createQRCode(ConstUrlHelper.INSTANCE.getRegisterH5(), 400, 400, null);
        ((ImageView) view.findViewById(com.frame.common.R.id.imgQCode2)).setImageBitmap(bitmap);
        ((ImageView) view.findViewById(com.frame.common.R.id.ivLogo3)).setImageResource(mPlatForm.getIconSrc());
        // DY loads qrcode as an image through DelayedImageLoader. Other platforms encode it as a
        // QR code and then load the goods image directly.
        if (MoneyCaltHelper.Platfroms.DY.getPlatName().equals(mPlatForm.getPlatName())) {
            GlideImageUtil.loadFitCenterImageCallback(activity, qrcode,
                    (ImageView) view.findViewById(com.frame.common.R.id.imgQCode),
                    new DelayedImageLoader(this, activity, imgPath, imgDesc1, view,
                            widthSpec, heightSpec, errConsumer, mConsumer));
        } else {
            Bitmap qrBitmap = CodeCreator.createQRCode(qrcode, 400, 400, null);
            ((ImageView) view.findViewById(com.frame.common.R.id.imgQCode)).setImageBitmap(qrBitmap);
            RequestOptions options = new RequestOptions().optionalFitCenter()
                    .placeholder(com.frame.common.R.mipmap.ic_empty)
                    .error(com.frame.common.R.mipmap.ic_empty);
            Glide.with(activity).asBitmap().load(imgPath).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    try {
                        errConsumer.accept(new Exception("图片加载异常"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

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
     * Fetches PDD people-number data. An ok response passes its data, which may be null, and every
     * other outcome passes null.
     */
    public void fetchPddPeopleNum(Consumer<PddUserListEntity> callback) {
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

    /**
     * Picks the poster style from the AppComUtils list share type: 1 uses createDetailImage, 2
     * uses createDetailImageWithQrCode, and any other value uses createGoodsDetailImage. All three
     * deliver an unsaved bitmap through mConsumer, and errors go to errConsumer.
     */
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
        if (1 == AppComUtils.INSTANCE.getListShareType()) {
            createDetailImage(activity,
                    needSave, goodsId, goodsName, nowPrice, beforePrice,
                    couponDes, qrcode, photoPath, mPlatForm, mConsumer, errConsumer);
        } else if (2 == AppComUtils.INSTANCE.getListShareType()) {
            createDetailImageWithQrCode(activity,
                    needSave, goodsId, goodsName, nowPrice, beforePrice,
                    couponDes, qrcode, photoPath, mPlatForm, mConsumer, errConsumer);
        } else {
            // createGoodsDetailImage takes a channel string in third place, so goodsId fills it
            // and every later argument keeps its position.
            createGoodsDetailImage(activity,
                    needSave, goodsId, goodsName, nowPrice, beforePrice,
                    couponDes, qrcode, photoPath, mPlatForm, mConsumer, errConsumer);
        }
    }

    /**
     * Fetches the PDD video list. Only an ok response with non-null data passes data; everything
     * else passes null.
     */
    public void fetchPddVideoList(Consumer<PddVideoListEntity> callback) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appPddList(new RequestListParm())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<PddVideoListEntity>>() {
                    @Override
                    public void accept(BaseResponse<PddVideoListEntity> pddVideoListEntityBaseResponse) throws Exception {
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

    /**
     * 生成商品详情图片并保存到 cacheDir，结果以 Uri 回调
     */
    public void saveGoodsDetailImage(Activity context, boolean isSave,
                                     String imgType, String title, String price, String oldPrice,
                                     String quanPrice, String shareUrl, String mainPath,
                                     MoneyCaltHelper.Platfroms platfrom,
                                     final Consumer<Uri> onSuccess, final Consumer<Throwable> onError) {

        // Same layout and fields as createGoodsDetailImage, with three differences. shareUrl is
        // always encoded as a QR code, DY included. WPH keeps its coupon row. The drawn bitmap is
        // written as a PNG and its Uri is passed to onSuccess.
        View viewBody = LayoutInflater.from(context).inflate(R.layout.layout_item_image_detail, null);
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
        try {
            coupon = Double.parseDouble(quanPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: quanPrice "10" shows the coupon row with 10, while "0" or "" hides it. No
        // platform exception applies in this method.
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

        // shareUrl is encoded for every platform, so a DY share from this method carries a
        // generated QR code rather than a loaded code image.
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
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        try {
                            onError.accept(new Throwable("加载失败"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Glide calls this on the main thread, so drawing and writing the PNG both
                    // happen there. It runs only on a successful load; a failed load reaches
                    // onError through onLoadFailed.
                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imgDetail.setImageBitmap(resource);

                        viewBody.measure(widthMeasureSpec, heightMeasureSpec);

                        int measuredWidth = viewBody.getMeasuredWidth();
                        int measuredHeight = viewBody.getMeasuredHeight();


                        if (measuredWidth > 0 && measuredHeight > 0) {
                            // The bitmap is sized to the re-measured view, and white is painted
                            // first because RGB_565 has no alpha.
                            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565);

                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawColor(Color.WHITE);

                            viewBody.layout(0, 0, measuredWidth, measuredHeight);
                            viewBody.draw(canvas);

                            try {
                                // The file name is the current time in ms plus .png, appended to
                                // cacheDir.
                                File file = new File(cacheDir + System.currentTimeMillis() + ".png");
                                if (!file.exists()) {
                                    // mkdir creates only the last directory level, so the parent
                                    // of cacheDir must already exist for createNewFile to succeed.
                                    // Otherwise the exception goes to onError.
                                    file.getParentFile().mkdir();
                                    file.createNewFile();
                                }

                                // The stream is closed in finally, so a failed compress still
                                // releases the file before the exception reaches the catch below.
                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                } finally {
                                    fos.close();
                                }

                                Uri fileUri;
                                // From API 24 the file is shared through FileProvider with the
                                // authority applicationId + ".fileprovider", which must match a
                                // provider the app declares. Older versions use a plain file Uri.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    fileUri = FileProvider.getUriForFile(
                                            context,
                                            KeyConstant.Companion.getAnsApplicationId() + ".fileprovider",
                                            new File(file.getAbsolutePath()));
                                } else {
                                    fileUri = Uri.fromFile(new File(file.getAbsolutePath()));
                                }

                                // isSave only decides whether FileComUtils.notifySystemLoadBitmap
                                // is told about the file. The file is written either way.
                                if (isSave) {
                                    FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(file.getAbsolutePath()));
                                }

                                // A failure anywhere in this try, including one thrown by
                                // onSuccess itself, reaches onError with the exception.
                                onSuccess.accept(fileUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    onError.accept(e);
                                } catch (Exception callbackError) {
                                    callbackError.printStackTrace();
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

        // The weak reference is read once, and the Activity is used only by the DY branch, which
        // passes it to openDyChain. Every branch calls equals on pltType, so pltType must be
        // non-null. TAOBAO, DTK and HDK share the DTK privilege-link request, JD, PDD, WPH, SN and
        // DY each call their own service, and KL needs no request. A request error goes to
        // onError, except in the DY branch.
        Activity context = ac.get();
        if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.TAOBAO.getName())
                || goods.getPltType().equals(MoneyCaltHelper.Platfroms.DTK.getName())
                || goods.getPltType().equals(MoneyCaltHelper.Platfroms.HDK.getName())) {
            DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
            param.setGoodsId(goods.getGoodsId());
            param.setBizSceneId("1");
            param.setBizSceneId("1");
            param.setPromotionType("1");
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .selectDtkPrivilegeLink(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<DtkGoodsEntity>>() {
                        @Override
                        public void accept(BaseResponse<DtkGoodsEntity> response) throws Exception {
                            if (response.isOk() && response.getData() != null) {

                                // The shared link falls back in order: coupon click URL, then
                                // short URL, then item URL. Example: no coupon URL but a short URL
                                // gives the short URL. The tpwd always goes to jsonData, even when
                                // every URL is empty.
                                String outUrl = response.getData().getCouponClickUrl();
                                if (TextUtils.isEmpty(outUrl)) {
                                    outUrl = response.getData().getShortUrl();
                                }
                                if (TextUtils.isEmpty(outUrl)) {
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
                            // Success needs a non-empty clickURL inside the nested response.
                            // clickURL goes to jsonData and shortURL to goodsUrl.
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
            // The goods id is sent as goods_sign_list. The first generated promotion entry
            // supplies mobile_url for jsonData and mobile_short_url for goodsUrl.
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
                                // The data is a JSON string parsed into WphGoodsEntity. url goes
                                // to jsonData and noEvokeUrl to goodsUrl, and a parse result of
                                // null counts as no link.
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
            // An id without a dash sends the request with no merchant or commodity code set.
            SnGoodsEntity.param param = new SnGoodsEntity.param();
            String goodsId = goods.getGoodsId();
            // 商品 id 形如 "商品编码-商户编码"
            if (goodsId.contains("-")) {
                // For example, "a-b-c" gives commodity code a and merchant code b. Parts after the
                // second are dropped.
                param.setMertCode(goodsId.split("-")[1]);
                param.setCommCode(goodsId.split("-")[0]);
            }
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
                                    // Both fields receive the same wapExtendUrl after URL decoding
                                    // as UTF-8.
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
            // Type 2 with false resolves the chain without opening the DY app. wap_url, share_link
            // and qr_code fill jsonData, goodsUrl and adCode.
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
                    // Unlike the other branches, a DY error reports onSuccess(null) rather than
                    // onError.
                    onSuccess.accept(null);
                }
            });
        } else if (goods.getPltType().equals(MoneyCaltHelper.Platfroms.KL.getName())) {
            // KL needs no request: a non-empty shareComis is used for both jsonData and goodsUrl.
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
     * PNG-saving form of the layout_item_image_detail_2 style, with line-broken step texts and the
     * tv1 text for DY. shareUrl is always encoded as a QR code and WPH keeps its coupon row. The
     * save and Uri steps match saveGoodsDetailImage.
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
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        try {
                            // A failed goods image reports an Exception here, whereas
                            // saveGoodsDetailImage reports a Throwable with a different message.
                            onError.accept(new Exception("图片加载异常"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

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
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                } finally {
                                    fos.close();
                                }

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
                                } catch (Exception callbackError) {
                                    callbackError.printStackTrace();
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
    * A non-ok response, null data and a request error all give FALSE, so the callback always
    * receives a non-null Boolean.
    */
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
         public void accept(Throwable throwable) throws Exception {
            callback.accept(Boolean.FALSE);
         }
      });
   }

   // Renders the share poster offscreen and saves it as a PNG.
   public void saveShareImage(Activity activity, boolean notifySystem, String platType, String title, String finalPrice, String oldPrice, String couponPrice, String goodsUrl, String photoPath, MoneyCaltHelper.Platfroms platfroms, final Consumer<Uri> onSuccess, final Consumer<Throwable> onError) {
      // Uses layout_item_image_detail_3 with the fields of createDetailImageWithQrCode: app name,
      // platform name and logo, plain title, the goods code and the second code from
      // getRegisterH5. goodsUrl is always encoded as a QR code, DY included, and WPH keeps its
      // coupon row.
      View view = LayoutInflater.from(activity).inflate(com.frame.common.R.layout.layout_item_image_detail_3, null);
      WindowManager windowManager = activity.getWindowManager();
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      view.layout(0, 0, width, height);
      int widthSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE);
      view.measure(widthSpec, heightSpec);
      view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      ((TextView)view.findViewById(com.frame.common.R.id.tvTitle)).setText(title);
      ((TextView)view.findViewById(com.frame.common.R.id.tvPrice)).setText(finalPrice);
      ((TextView)view.findViewById(com.frame.common.R.id.tvName)).setText(TTAdManagerHolder.getAppName(activity));
      ((TextView)view.findViewById(com.frame.common.R.id.tvPlatName)).setText(platfroms.getNameStr());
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
      // Left unassigned until the try. The catch sets it to 0.0, so the check below always has a
      // value.
      double couponPricex;

      try {
         couponPricex = Double.parseDouble(couponPrice);
      } catch (Exception e) {
         e.printStackTrace();
         couponPricex = 0.0;
      }

      // The coupon row shows only when the text is non-empty and the parsed value is above zero.
      // Example: "2.5" shows it, while "0" and "abc" hide it.
      if (!TextUtils.isEmpty(couponPrice) && !(couponPricex <= 0.0)) {
         tvCoupon.setVisibility(0);
         viewCoupon.setVisibility(0);
         tvCoupon.setText(String.format(Locale.getDefault(), "\u5238 | %s\u5143", couponPrice));
      } else {
         tvCoupon.setVisibility(8);
         viewCoupon.setVisibility(8);
      }

      String url = LocalStringUtils.converGoodsImagePath(photoPath);
      ImageView imgGoods = (ImageView)view.findViewById(com.frame.common.R.id.imgDesc1);
      Bitmap qcode = CodeCreator.createQRCode(goodsUrl, 400, 400, null);
      // Two QR bitmaps: the goods code from goodsUrl, and a second code from the URL returned by
      // getRegisterH5.
      Bitmap codeHint = CodeCreator.createQRCode(ConstUrlHelper.INSTANCE.getRegisterH5(), 400, 400, null);
      ((ImageView)view.findViewById(com.frame.common.R.id.imgQCode)).setImageBitmap(qcode);
      ((ImageView)view.findViewById(com.frame.common.R.id.imgQCode2)).setImageBitmap(codeHint);
      ((ImageView)view.findViewById(com.frame.common.R.id.ivLogo3)).setImageResource(platfroms.getIconSrc());
      RequestOptions options = new RequestOptions().optionalFitCenter().placeholder(com.frame.common.R.mipmap.ic_empty).error(com.frame.common.R.mipmap.ic_empty);
      Glide.with(activity).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
         @Override
         public void onLoadFailed(@Nullable Drawable errorDrawable) {
            try {
               onError.accept(new Exception("图片加载异常"));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            imgGoods.setImageBitmap(resource);
            view.measure(widthSpec, heightSpec);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // A positive measured size saves the poster and returns. A zero size falls through to
            // the error report after this block.
            if (width > 0 && height > 0) {
               Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
               Canvas canvas = new Canvas(bitmap);
               canvas.drawColor(-1);
               view.layout(0, 0, width, height);
               view.draw(canvas);

               try {
                  // The file name is the current time in ms plus .png under cacheDir. The parent
                  // directory is created one level deep when the file is new.
                  File path = new File(ShareImageHelper.this.cacheDir + System.currentTimeMillis() + ".png");
                  if (!path.exists()) {
                     path.getParentFile().mkdir();
                     path.createNewFile();
                  }

                  FileOutputStream fos = new FileOutputStream(path);
                  try {
                     bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                     fos.flush();
                  } finally {
                     fos.close();
                  }
                  // Content Uri from FileProvider on API 24 and later, and a file Uri before that,
                  // as in saveGoodsDetailImage.
                  Uri selImageUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, KeyConstant.Companion.getAnsApplicationId() + ".fileprovider", new File(path.getAbsolutePath())) : Uri.fromFile(new File(path.getAbsolutePath()));
                  if (notifySystem) {
                     FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(path.getAbsolutePath()));
                  }

                  onSuccess.accept(selImageUri);
               } catch (Exception e) {
                  e.printStackTrace();

                  try {
                     onError.accept(e);
                  } catch (Exception callbackError) {
                     callbackError.printStackTrace();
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
    * Reports TRUE at once for an empty userId, without a request. Otherwise the response decides
    * TRUE or FALSE, and a request error gives FALSE.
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
      // Downloads one URL at a time: the callback starts the next download when the previous one
      // ends, whether it succeeded or failed. Only successful paths are collected, so with three
      // URLs where the second fails, onSuccess gets two paths. A null or empty list gives an empty
      // list at once.
      if (urlList != null && urlList.size() > 0) {
         // Index of the URL being downloaded. It is an array so the anonymous callback can change
         // it.
         int[] index = {0};
         // One generated name per URL: the time in ms when that download starts, plus .png.
         String[] name = new String[urlList.size()];
         List<String> files = new ArrayList<>();
         this.adRequestConfig = new AdRequestConfig(new DownloadCallback() {
            @Override
            public void onSuccess(String localFileUrl) {
               super.onSuccess(localFileUrl);
               // Each saved file is added to the list and passed to notifySystemLoadBitmap as soon
               // as it arrives.
               files.add(localFileUrl);
               FileComUtils.notifySystemLoadBitmap(BaseApp.getInstance().getApplicationContext(), new File(localFileUrl));
               // Both outcomes advance the index, so the batch always reaches the end and
               // onSuccess is called once, after the last URL.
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
                  // A new AdRequestConfig is built for each URL and given this same callback, so
                  // the next result comes back here.
                  ShareImageHelper.this.adRequestConfig = new AdRequestConfig(this, BaseApp.getInstance().getApplicationContext());
                  name[index[0]] = System.currentTimeMillis() + ".png";
                  ShareImageHelper.this.adRequestConfig.execute(new String[]{urlList.get(index[0]), name[index[0]]});
               }
            }

            @Override
            public void onFailed() {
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
         // The first download starts here; the rest are chained from the callback.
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

   /**
    * Loads the coupon dialog configs. Each returned entry has its item type, status, skip type and
    * content overwritten with fixed values before the list is passed on. An empty list, a non-ok
    * response or a request error gives an empty list, never null.
    */
   public void loadCouponDialogs(Consumer<List<AppDialogConfigEntity>> callback) {
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectAppUserCouponDialogList(new RequestParams()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<List<AppDialogConfigEntity>>>() {
         @Override
         public void accept(BaseResponse<List<AppDialogConfigEntity>> baseResponse) throws Exception {
            if (baseResponse.isOk() && baseResponse.getData() != null && baseResponse.getData().size() > 0) {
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
         public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            LogUtils.d("dbg---", throwable.getMessage() + "--");
            callback.accept(new ArrayList<>());
         }
      });
   }

   /**
    * Thin entry to resolveDyChain with an empty openId. The type and the needOpenDY flag pass
    * straight through.
    */
   public void openDyChain(Activity activity, String chainUrl, int type, boolean needOpenDY, Consumer<DyChainData> result, Consumer<Throwable> error) {
      resolveDyChain(activity, chainUrl, "", type, needOpenDY, result, error);
   }

   /**
    * The user id is sent only when a user is stored. An ok response with data passes
    * getPageRedList; any other outcome passes an empty list.
    */
   public void loadEleShareConfig(Consumer<ArrayList<EleSharePt5ListEntity>> callback) {
      SingParmWithId separm = new SingParmWithId();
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
         public void accept(Throwable throwable) throws Exception {
            callback.accept(new ArrayList<>());
         }
      });
   }

   public void resolveDyChain(Activity activity, String chainUrl, String openId, int type, boolean needPlatform, Consumer<DyChainData> result, Consumer<Throwable> error) {
      // An empty chainUrl fails at once on the calling thread, without a request.
      if (!LocalStringUtils.isEmpty(chainUrl)) {
         // The URL goes through KeywordLinkMapper and then DyChainMapper on io, and the result is
         // delivered on the main thread.
         addDispoable(Observable.just(chainUrl).flatMap(new KeywordLinkMapper(this, activity)).flatMap(new DyChainMapper(this, type, chainUrl, openId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DyChainData>() {
            @Override
            public void accept(DyChainData resultEntity) throws Exception {
               result.accept(resultEntity);
               // The DY app is opened only after result has run, and only when needPlatform is set
               // and the result carries a non-empty deep link.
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
         try {
            error.accept(new Throwable("\u8f6c\u94fe\u5931\u8d25"));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Sends the page-red id, adding the user id only when a user is stored. An ok response gives
    * TRUE; anything else gives FALSE.
    */
   public void addEleShareConfig(String id, Consumer<Boolean> callback) {
      EleParmWithId param = new EleParmWithId();
      param.setElmHFivePageRedId(id);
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
         public void accept(Throwable throwable) throws Exception {
            callback.accept(Boolean.FALSE);
         }
      });
   }

   /**
    * Loads page 1 of collected goods for module type 1, with the page size the caller gives. Any
    * failure yields an empty list.
    */
   public void loadCollectList(Consumer<List<MallCollectEntity>> callback, String size) {
      MallCollectEntity.param par = new MallCollectEntity.param();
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
         public void accept(Throwable throwable) throws Exception {
            callback.accept(new ArrayList<>());
         }
      });
   }

   /**
    * An ok response passes the widget data. A non-ok response or request error passes a message
    * string to onError instead.
    */
   public void updateAppWidgetData(Consumer<AppWidgetDataResEntity> onSuccess, Consumer<String> onError) {
      RequestParams par = new RequestParams();
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).updateDateAppWidgetList(par).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<AppWidgetDataResEntity>>() {
         @Override
         public void accept(BaseResponse<AppWidgetDataResEntity> it) throws Exception {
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

   /**
    * Loads page 1 of size 2 for module type 2, filtered by merchant type. Failures yield an empty
    * list.
    */
   public void loadMerchantCollects(String type, Consumer<List<MallCollectEntity>> callback) {
      MallCollectEntity.param par = new MallCollectEntity.param();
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
         public void accept(Throwable throwable) throws Exception {
            callback.accept(new ArrayList<>());
         }
      });
   }

   /**
    * An ok response passes the widget list, which may be null. A non-ok response or request error
    * passes a message string to onError.
    */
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

   /**
    * An ok response passes its Boolean data as is, which may be null. A non-ok response or request
    * error passes FALSE.
    */
   public void updateUserFollow(Consumer<Boolean> callback) {
      RetrofitUtil.getInstance().createApi(CommonServerApi.class).updateUserGz(new RequestParams()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<Boolean>>() {
         @Override
         public void accept(BaseResponse<Boolean> baseResponse) throws Exception {
            if (baseResponse.isOk()) {
               callback.accept(baseResponse.getData());
            } else {
               callback.accept(Boolean.FALSE);
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable throwable) throws Exception {
            callback.accept(Boolean.FALSE);
         }
      });
   }

    /**
     * Fetches the user's cash coupons and decides whether to start AppUserCouponWorker. For each
     * platform in the order TAOBAO, JD, PDD, SN, WPH, DY, KL it reads the stored coupon for that
     * platform. The first stored entry with a non-empty couponMoney that differs from the first
     * fetched coupon's couponMoney starts the worker. Every non-empty result reaches callback; an
     * empty list, no stored user, a non-ok response or a request error gives null.
     */
    @SuppressLint("CheckResult")
    public void queryCashCouponNum(CashCouponNumParams marqueeConfigParams, final Consumer<ArrayList<UserCopItemEntity>> callback) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).cashCouponNum(marqueeConfigParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        if (response.isOk()) {
                            // The data arrives as a plain Object, so it is serialised with Gson
                            // and parsed into a list of UserCopItemEntity.
                            ArrayList<UserCopItemEntity> cpis = GsonUtils.jsonToArrayList(new Gson().toJson(response.getData()),UserCopItemEntity.class);
                            if(cpis!=null && cpis.size()>0 && BaseInfo.getInstance()!=null && BaseInfo.getInstance().getUserInfo()!=null){
                                // The stored key is the user id, a dash, and the platform's
                                // getName value.
                                String tbs = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.TAOBAO.getName(), "");
                                UserCopItemEntity entity = GsonUtils.parseJSON(tbs, UserCopItemEntity.class);
                                // Example: stored couponMoney 5 against fetched 8 differs, so the
                                // worker starts and the later platforms are not read. A missing
                                // stored entry, or one with empty money, moves on to the next
                                // platform.
                                if(entity!=null && !LocalStringUtils.isEmpty(entity.getCouponMoney()) && !entity.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                    AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                    callback.accept(cpis);
                                }else{
                                    String jd = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.JD.getName(), "");
                                    UserCopItemEntity jdEntity = GsonUtils.parseJSON(jd, UserCopItemEntity.class);
                                    if(jdEntity!=null && !LocalStringUtils.isEmpty(jdEntity.getCouponMoney()) && !jdEntity.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                        AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                        callback.accept(cpis);
                                    }else{
                                        String pdd = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.PDD.getName(), "");
                                        UserCopItemEntity pddEntity = GsonUtils.parseJSON(pdd, UserCopItemEntity.class);
                                        if(pddEntity!=null && !LocalStringUtils.isEmpty(pddEntity.getCouponMoney()) && !pddEntity.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                            AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                            callback.accept(cpis);
                                        }else{
                                            String sn = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.SN.getName(), "");
                                            UserCopItemEntity snEntity = GsonUtils.parseJSON(sn, UserCopItemEntity.class);
                                            if(snEntity!=null && !LocalStringUtils.isEmpty(snEntity.getCouponMoney()) && !snEntity.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                                AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                                callback.accept(cpis);
                                            }else{
                                                String wph = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.WPH.getName(), "");
                                                UserCopItemEntity wphEntity = GsonUtils.parseJSON(wph, UserCopItemEntity.class);
                                                if(wphEntity!=null && !LocalStringUtils.isEmpty(wphEntity.getCouponMoney()) && !wphEntity.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                                    AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                                    callback.accept(cpis);
                                                }else{
                                                    String dy = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.DY.getName(), "");
                                                    UserCopItemEntity dyEntity = GsonUtils.parseJSON(dy, UserCopItemEntity.class);
                                                    if(dyEntity!=null && !LocalStringUtils.isEmpty(dyEntity.getCouponMoney()) && !dyEntity.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                                        AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                                        callback.accept(cpis);
                                                    }else{
                                                        String kl = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.KL.getName(), "");
                                                        UserCopItemEntity klEntity = GsonUtils.parseJSON(kl, UserCopItemEntity.class);
                                                        if(klEntity!=null && !LocalStringUtils.isEmpty(klEntity.getCouponMoney()) && !klEntity.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                                            AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                                            callback.accept(cpis);
                                                        }else{
                                                            // No stored platform differs, so the list is passed
                                                            // on without starting the worker.
                                                            callback.accept(cpis);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }else{
                                callback.accept(null);
                            }
                        }else{
                            callback.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        callback.accept(null);
                    }
                });
    }

    /**
     * An ok response stores the user in BaseInfo before calling back, so later reads of the stored
     * user see the new data. A non-ok response passes null, and a request error goes to onError.
     */
    public void loadUserInfo(final Consumer<UserInfo> callback, final Consumer<Throwable> onError) {
        UserInfo.Parm parm = new UserInfo.Parm();
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appSelectUser(parm)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserInfo> response) throws Exception {
                        if (response.isOk()) {
                            BaseInfo.getInstance().setUserInfo(response.getData());
                            callback.accept(response.getData());
                        }else{
                            callback.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable);
                    }
                });
    }

    /**
     * Passes data only when the response is ok with data and a user is stored in BaseInfo;
     * otherwise passes null.
     */
    @SuppressLint("CheckResult")
    public void loadUserCouponListPlt(final Consumer<UserCopItemPltEntity> callback) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserCouponListPlt(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserCopItemPltEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserCopItemPltEntity> response) throws Exception {
                        if (response.isOk() && response.getData()!=null) {
                            if(BaseInfo.getInstance()!=null && BaseInfo.getInstance().getUserInfo()!=null){
                                callback.accept(response.getData());
                            }else{
                                callback.accept(null);
                            }
                        }else{
                            callback.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        callback.accept(null);
                    }
                });
    }

    /**
     * An ok response passes the user, which may be null. A non-ok response passes null, and a
     * request error goes to onError.
     */
    public void loadUserById(String userId,final Consumer<UserInfo> callback, final Consumer<Throwable> onError) {
        UserInfoParams params = new UserInfoParams();
        params.setUserId(userId);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appSelectUserById(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserInfo> response) throws Exception {
                        if (response.isOk()) {
                            callback.accept(response.getData());
                        }else{
                            callback.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable);
                    }
                });
    }

    /**
     * An ok response passes the meal info. A non-ok response or request error passes a message to
     * onError.
     */
    @SuppressLint("CheckResult")
    public void loadMealInfo(String type,final Consumer<UserMealResEntity> callback, final Consumer<String> onError) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectMealInfo(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserMealResEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserMealResEntity> response) throws Exception {
                        if (response.isOk()) {
                            callback.accept(response.getData());
                        }else{
                            onError.accept(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    /**
     * Passes the whole response to callback without checking isOk, so the caller has to read its
     * code. Only a request error uses onError.
     */
    @SuppressLint("CheckResult")
    public void requestMealCouponForUser(String userId,String remark,final Consumer<BaseResponse<UserMealEntity>> callback, final Consumer<String> onError) {
        MealCouponUserParams params = new MealCouponUserParams();
        params.setInviteUserId(userId);
        params.setRemark(remark);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectMealCouponUser(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserMealEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserMealEntity> response) throws Exception {
                        callback.accept(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    /**
     * Checks meal coupon eligibility for the province, city and type. Ok with type 2 continues to
     * requestMealCouponForUser with the same callbacks. Ok with any other type gets a response
     * carrying only code and message. Code 4400016 gets a response whose data shows the returned
     * addresses, or a fixed notice when there is no data. Every other code goes to onError with
     * its message.
     */
    @SuppressLint("CheckResult")
    public void checkMealCouponState(String type, String province, String city, String userId,String remark, final Consumer<BaseResponse<UserMealEntity>> callback, final Consumer<String> onError) {
        MealCouponUserParams params = new MealCouponUserParams();
        params.setProvince(province);
        params.setCity(city);
        params.setType(type);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectMealCouponUserState(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserMealResultEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserMealResultEntity> response) throws Exception {
                        if (response.isOk()){
                            // userId and remark are used only in this branch.
                            if("2".equals(type)){
                                requestMealCouponForUser(userId,remark,callback,onError);
                            }else{
                                BaseResponse<UserMealEntity> mealResponse = new BaseResponse<>();
                                mealResponse.setCode(response.getCode());
                                mealResponse.setMessage(response.getMessage());
                                callback.accept(mealResponse);
                            }
                        }else if("4400016".equals(response.getCode())){
                            BaseResponse<UserMealEntity> mealResponse = new BaseResponse<>();
                            mealResponse.setCode(response.getCode());
                            mealResponse.setMessage(response.getMessage());
                            if(response.getData()!=null){
                                UserMealEntity entity = new UserMealEntity();
                                entity.setShowStr(response.getData().getAddresses());
                                mealResponse.setData(entity);
                            }else{
                                UserMealEntity entity = new UserMealEntity();
                                entity.setShowStr("很抱歉，您所在地区暂无领取资格，点击查看活动地区");
                                mealResponse.setData(entity);
                            }
                            callback.accept(mealResponse);
                        } else{
                            onError.accept(response.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    public void loadGoodsDetailMeal(String status, String img, final Consumer<UserMealEntity> callback, final Consumer<String> onError) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserMealInfo(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserMealEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserMealEntity> response) throws Exception {
                        if (response.isOk()) {
                            UserMealEntity entity = response.getData();
                            // The status and image passed in are written onto the fetched entity
                            // before it reaches callback, so the result carries the goods-detail
                            // values from the earlier state call.
                            entity.setGoodsDetailImg(img);
                            entity.setGoodsDetailStatus(status);
                            callback.accept(response.getData());
                        }else{
                            onError.accept(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    /**
     * Two requests in sequence. The state response supplies goodsDetailStatus and goodsDetailImg,
     * then loadGoodsDetailMeal fetches the meal info and puts them on it. A failure of the state
     * call passes an empty string to onError.
     */
    @SuppressLint("CheckResult")
    public void loadUserMealState(final Consumer<UserMealEntity> callback, final Consumer<String> onError) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserMealState(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserMealEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserMealEntity> response) throws Exception {
                        if (response.isOk() ) {
                            loadGoodsDetailMeal(response.getData().getGoodsDetailStatus(),response.getData().getGoodsDetailImg(),callback,onError);
                        }else{
                            onError.accept("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept("");
                    }
                });
    }

    /**
     * Routes a keyword check by platform name and reports a platform number when goods exist:
     * TAOBAO 1 through checkDtkGoods, PDD 2, JD 3, WPH 4, SN 5, DY 6. Any other name reports 0 at
     * once, and 0 also means no goods were found or the request failed.
     */
    public void checkPlatformTask(String platName,String content,Consumer<Integer> result) {
        if(MoneyCaltHelper.Platfroms.TAOBAO.getName().equals(platName)){
            checkDtkGoods(result,content);
        }else if(MoneyCaltHelper.Platfroms.PDD.getName().equals(platName)){
            checkPddGoods(result,content);
        }else if(MoneyCaltHelper.Platfroms.JD.getName().equals(platName)){
            checkJdGoods(result,content);
        }else if(MoneyCaltHelper.Platfroms.WPH.getName().equals(platName)){
            checkWphGoods(result,content);
        }else if(MoneyCaltHelper.Platfroms.SN.getName().equals(platName)){
            checkSuningGoods(result,content);
        }else if(MoneyCaltHelper.Platfroms.DY.getName().equals(platName)){
            checkDouyinGoods(result,content);
        }else{
            try {
                result.accept(0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * -1 means there is no order red-packet task: a non-ok response, missing data, an empty id or
     * a request error. With a task, queryRedPackTimes reports a count of 0 or more, so callers can
     * tell "no task" apart from "no times".
     */
    public void checkOrderRedpacTask(final Consumer<Integer> callback){
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectOrderRedpacTask(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<RedpacEntity>>() {
                    @Override
                    public void accept(BaseResponse<RedpacEntity> response) throws Exception {
                        if(response.isOk() && response.getData()!=null && !LocalStringUtils.isEmpty(response.getData().getId())) {
                            queryRedPackTimes(callback);
                        }else{
                            callback.accept(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        callback.accept(-1);
                    }
                });
    }

    /**
     * Always calls back with the same taskEntity. Total sign days are set only on an ok response,
     * so a failure returns the entity unchanged.
     */
    public void loadTaskState(TaskEntity taskEntity,final Consumer<TaskEntity> callback){
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectTaskState(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        if(response.isOk() ) {
                            taskEntity.setAppTotalSignDays(response.getData());
                            callback.accept(taskEntity);
                        }else{
                            callback.accept(taskEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        callback.accept(taskEntity);
                    }
                });
    }

    /**
     * Loads the type-1 task list and builds a summary, with parent type 1, from the first task
     * whose code is newqdrw. It then asks loadTaskState for the sign days. An empty list, a non-ok
     * response or a request error passes null.
     */
    public void loadNewUserTask(final Consumer<TaskEntity> callback){
        SelectTaskListRequestParams params = new SelectTaskListRequestParams();
        params.setTaskType("1");
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectTaskList(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<List<TaskEntity>>>() {
                    @Override
                    public void accept(BaseResponse<List<TaskEntity>> response) throws Exception {
                        if(response.isOk() && response.getData()!=null && response.getData().size()>0) {
                            List<TaskEntity> tasks = response.getData();
                            TaskEntity signTask = null;
                            for(int i = 0;i <tasks.size();i++){
                                if("newqdrw".equals(tasks.get(i).getTaskCode())){
                                    signTask = buildTaskSummary(tasks.get(i),"1");
                                    break;
                                }
                            }
                            loadTaskState(signTask,callback);
                        }else{
                            callback.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        callback.accept(null);
                    }
                });
    }

    public void joinSignTask(TaskEntity taskEntity, final Consumer<String> callback){
        UpdateTaskJoinRequestParams taskJoinRequestParams = new UpdateTaskJoinRequestParams();
        taskJoinRequestParams.setTaskType("1");
        taskJoinRequestParams.setTaskCode(taskEntity.getTaskCode());
        // The subtask code comes from findActiveSubTaskCode, so the rules of that method decide
        // which subtask is joined.
        taskJoinRequestParams.setTaskDetailCode(findActiveSubTaskCode(taskEntity));
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).updateTaskJoin(taskJoinRequestParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<ReceiveTaskCoinEntity>>() {
                    @Override
                    public void accept(BaseResponse<ReceiveTaskCoinEntity> response) throws Exception {
                        if(response.isOk() ) {
                            // Reward type 2 formats the reward with moneyWOP into the fragment
                            // message. Any other type formats it with moneyFenToyuanWOP into the
                            // coin message. A non-ok response or request error passes null.
                            if(response.getData().getRewardType()==2){
                                callback.accept(String.format(Locale.getDefault(),"签到成功,碎片+%s",LocalStringUtils.moneyWOP(String.valueOf(response.getData().getReward()))));
                            }else{
                                callback.accept(String.format(Locale.getDefault(),"签到成功,喵币+%s",LocalStringUtils.moneyFenToyuanWOP(String.valueOf(response.getData().getReward()))));
                            }
                        }else{
                            callback.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        callback.accept(null);
                    }
                });
    }

    /**
     * An ok response passes the punish text. Any failure passes an empty string to onError.
     */
    public void loadTbPunish(final Consumer<String> callback,final Consumer<String> onError){
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserTbPunish(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        if(response.isOk() ) {
                                callback.accept(response.getData());
                        }else{
                            onError.accept("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept("");
                    }
                });
    }

    /**
     * Sends the type and passes the service entry on an ok response. Any failure passes an empty
     * string to onError.
     */
    public void loadWxCustomerService(String type,final Consumer<WxCustomerServiceEntity> callback,final Consumer<String> onError){
        AppLowpriceParm param = new AppLowpriceParm();
        param.setType(type);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserWxCustomerService(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<WxCustomerServiceEntity>>() {
                    @Override
                    public void accept(BaseResponse<WxCustomerServiceEntity> response) throws Exception {
                        if(response.isOk() ) {
                            callback.accept(response.getData());
                        }else{
                            onError.accept("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept("");
                    }
                });
    }

    /**
     * Goods jump with bizSceneId 1 and promotionType 1. These values reach only the TAOBAO branch
     * of jumpToGoods.
     */
    public void checkGoodsDefault(Activity activity, Goods goods, Consumer<Boolean> onresult, Consumer<Throwable> onError) {
        jumpToGoods(activity,goods,"1","1",onresult,onError);
    }

    /**
     * Uploads the push token with useOs 3. Both callbacks receive the server message on a
     * response, and a request error passes its message to onError.
     */
    public void uploadPushToken(String token,final Consumer<String> callback,final Consumer<String> onError){
        UmPushConfigParams param = new UmPushConfigParams();
        param.setToken(token);
        param.setUseOs("3");
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appUmPushToken(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        if(response.isOk() ) {
                            callback.accept(response.getMessage());
                        }else{
                            onError.accept(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    //开启跳转链路
    public void jumpToGoods(final Activity activity, final Goods goodses, final String bizSceneId, final String promotionType, final Consumer<Boolean> onresult, final Consumer<Throwable> onError) {
        // Opens the goods in its platform app after the authorization and record checks and a
        // fresh promotion link. A call within 3000 ms of the last accepted jump returns at once,
        // with neither callback. The outcome arrives on the main thread: true when the app is
        // opened, or an error whose message is shown as a toast before onError.
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            //3秒内点击无效
            return;
        }
        // Reset before each run, so a value left by an earlier chain cannot stop this one.
        authStatus = 0;
        lastClickTime = System.currentTimeMillis();
        final String pltType = goodses.getPltType();

        // Posts to the calling thread's looper. The dialog show and the delayed app openings run
        // there.
        final Handler handler = new Handler();
        final GoodsChainLoadingDialog loadingDialog = new GoodsChainLoadingDialog(activity);
        Platfroms goodsPlat;
        // An unknown platform falls back to TAOBAO only for the dialog's look. The conversion
        // stage parses the type again without this fallback.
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
                        // Compares against the literal TAOBAO, case-sensitive, while the dialog
                        // above upper-cases the type first.
                        if (!pltType.equals("TAOBAO")) {
                            //不是淘宝平台，直接放行
                            emitter.onNext(data);
                            return;
                        }

                        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                        // A stored authorized user skips the request. Otherwise a non-ok answer
                        // only sets authStatus to 1 and still passes the goods on, leaving the
                        // decision to the next stages; a request error stops the chain.
                        if (userInfo == null || !userInfo.isTbAuthorize()) {
                            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                    .checkTbAuthorize(new DtkGoodsDetailEntity.param())
                                    .subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                                        @Override
                                        public void accept(BaseResponse<DtkGoodsDetailEntity> dtkGoodsDetailEntityBaseResponse) throws Exception {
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
                        // A value of 2 stops the chain here. The record request runs, its dialog
                        // is shown when the response is ok, and the chain ends with an error
                        // either way.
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
                        Consumer<Throwable> consumer = new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                emitter.onError(throwable);
                            }
                        };
                        // Parsed without the try used at the top. If parsePlatform throws,
                        // Observable.create turns the exception into an error for this chain.
                        Platfroms goodsPlat = MoneyCaltHelper.parsePlatform(pltType.toUpperCase());
                        // This subscribe runs on an io thread, so the dialog is shown through the
                        // handler's thread.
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
                                dtkParam.setIsTrolley("1");
                                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                        .selectDtkPrivilegeLink(dtkParam)
                                        .subscribe(new Consumer<BaseResponse<DtkGoodsEntity>>() {
                                            @Override
                                            public void accept(BaseResponse<DtkGoodsEntity> dtkGoodsEntityBaseResponse) throws Exception {
                                                if (dtkGoodsEntityBaseResponse.isOk()) {
                                                    // Link fallback order: coupon click URL, then short
                                                    // URL, then item URL. If all are empty the chain
                                                    // ends with an error.
                                                    String url = dtkGoodsEntityBaseResponse.getData().getCouponClickUrl();
                                                    if (TextUtils.isEmpty(url)) {
                                                        url = dtkGoodsEntityBaseResponse.getData().getShortUrl();
                                                    }
                                                    if (TextUtils.isEmpty(url)) {
                                                        url = dtkGoodsEntityBaseResponse.getData().getItemUrl();
                                                    }
                                                    if (TextUtils.isEmpty(url)) {
                                                        emitter.onError(new Throwable("转链异常"));
                                                        return;
                                                    }
                                                    final String finalUrl = url;
                                                    // The app opens 2000 ms later on the handler's
                                                    // thread. true is emitted just before goToTaoBao,
                                                    // and an error that goToTaoBao reports afterwards is
                                                    // passed to emitter.onError.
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
                                                                public void accept(String errorMessage) throws Exception {
                                                                    emitter.onError(new Throwable(errorMessage));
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
                                // Without a materialId, the goods URL is the material for the
                                // first try.
                                jdParam.setMaterialId(TextUtils.isEmpty(materialId) ? data.getGoodsUrl() : materialId);
                                jdParam.setTrolley("1");
                                jdParam.setCouponUrl(data.getCouponUrl());
                                final Observable<BaseResponse<BaseResponse<JdGoodsEntity>>> observable = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                        .selectJdOutUrl(jdParam);
                                // count[1] counts ok responses. The first one without a click URL
                                // retries once with the goods URL, and a second one without it
                                // ends with an error.
                                final int[] count = {0, 0};
                                observable.subscribe(new Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>>() {
                                    @Override
                                    public void accept(final BaseResponse<BaseResponse<JdGoodsEntity>> jdRespond) throws Exception {
                                        if (jdRespond.isOk()) {
                                            count[1]++;
                                            final BaseResponse<JdGoodsEntity> respondData = jdRespond.getData();
                                            if (respondData == null || respondData.getData() == null || TextUtils.isEmpty(respondData.getData().getClickURL())) {
                                                if (count[1] == 2) {
                                                    //用商品链接重试后仍无链接，报错
                                                    emitter.onError(new Throwable("转链失败"));
                                                    return;
                                                }
                                                JdGoodsEntity.param dtkParam = new JdGoodsEntity.param();
                                                dtkParam.setMaterialId(data.getGoodsUrl());
                                                // The retry subscribes this same observer, so its
                                                // response is checked by this method again with the
                                                // count already raised.
                                                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                                        .selectJdOutUrl(dtkParam)
                                                        .subscribe(this, consumer);
                                            } else {
                                                // The JD app opens after 2000 ms with the click URL,
                                                // and true is emitted after that.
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
                                                    // A missing response wrapper or an empty URL list
                                                    // ends with an error. Otherwise the first generated
                                                    // entry supplies the schema and mobile URLs after a
                                                    // 2000 ms delay.
                                                    PddGoodsEntity goods_promotion_url_generate_response = pddBaseRespond.getData().getGoods_promotion_url_generate_response();
                                                    if (goods_promotion_url_generate_response == null || goods_promotion_url_generate_response.getGoods_promotion_url_list() == null
                                                            || goods_promotion_url_generate_response.getGoods_promotion_url_list().isEmpty()) {
                                                        emitter.onError(new Throwable("转链异常，请稍候再试"));
                                                        return;
                                                    }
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
                                wphParam.setGoodsIds(data.getGoodsId());
                                wphParam.setIsTrolley("1");
                                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                        .selectGenByGoodsIdWithOauth(wphParam)
                                        .subscribe(new Consumer<BaseResponse<String>>() {
                                            @Override
                                            public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                                                if (stringBaseResponse.isOk()) {
                                                    Gson gson = new Gson();
                                                    // The data is a JSON string. Its deeplink and long
                                                    // URL open the app after 2000 ms, and a null parse
                                                    // result ends with an error.
                                                    final WphGoodsEntity entity = gson.fromJson(stringBaseResponse.getData(), WphGoodsEntity.class);
                                                    if (entity == null) {
                                                        emitter.onError(new Throwable("转链异常，请稍候再试"));
                                                        return;
                                                    }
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
                                // Ids of the form commodity-merchant are split at dashes: part 0
                                // is the commodity code and part 1 the merchant code.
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
                                                    if (entity == null) {
                                                        emitter.onError(new Throwable("转链异常，请稍候再试"));
                                                        return;
                                                    }
                                                    // SN waits 1500 ms instead of 2000, emits true, then
                                                    // opens with the wapExtendUrl decoded as UTF-8. A
                                                    // decoding error is only printed.
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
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
                                // Platforms other than these five end with an error.
                                emitter.onError(new Throwable("转链异常，请稍候再试"));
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
                        // The dialog closes on both outcomes; here it closes before onresult runs.
                        loadingDialog.dismiss();
                        onresult.accept(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShortToast(activity, throwable.getMessage());
                        loadingDialog.dismiss();
                        onError.accept(throwable);
                    }
                });
    }

    /**
     * Opens a shop through the same kind of chain as jumpToGoods, without a loading dialog. A call
     * within 3000 ms of the last accepted jump is refused through onError with a message instead
     * of silently, and the guard time is not updated.
     */
    public void jumpToShop(final Activity activity, final Shop shop, final Consumer<Boolean> onresult, final Consumer<Throwable> onError) {
        //判断是否频繁点击
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            try {
                onError.accept(new Throwable("您点太快了"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        lastClickTime = System.currentTimeMillis();
        final String pltType = shop.getPltType();

        final Handler handler = new Handler();
        authStatus = 0;

        Observable.just(shop).flatMap(new Function<Shop, ObservableSource<Shop>>() {
            @Override
            public ObservableSource<Shop> apply(Shop data) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Shop>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Shop> emitter) throws Exception {
                        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                        // The TAOBAO check runs only for TAOBAO shops whose stored user is missing
                        // or not authorized. A non-ok answer sets authStatus to 1 and still passes
                        // the shop on.
                        if ("TAOBAO".equals(pltType) && (userInfo == null || !userInfo.isTbAuthorize())) {
                            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                    .checkTbAuthorize(new DtkGoodsDetailEntity.param())
                                    .subscribe(new Consumer<BaseResponse<DtkGoodsDetailEntity>>() {
                                        @Override
                                        public void accept(BaseResponse<DtkGoodsDetailEntity> dtkGoodsDetailEntityBaseResponse) throws Exception {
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
                                // A value of 2 runs the record request, shows its dialog when the
                                // response is ok, and ends the chain with an error either way.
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
                        // onError. Any other error shows its message and reaches onError.
                        // ShopChainMapper also receives onError directly.
                        if (!Objects.equals(shop.getShopId(), throwable.getMessage())) {
                            ToastUtil.showShortToast(activity, throwable.getMessage());
                            onError.accept(throwable);
                        }
                    }
                });
    }

    /**
     * Goods conversion with the same guard and stage order as jumpToGoods. The TAOBAO and record
     * stages go through TaobaoAuthFlow and PddAuthFlow, and the link step goes through
     * PromotionLinkMapper, which receives isRemind, the dialog and the handler. A call refused by
     * the guard returns silently.
     */
    @SuppressLint("CheckResult")
    public void startGoodsConversion(Activity activity, Goods goods, boolean isRemind, Consumer<Boolean> onResult, Consumer<Throwable> onError) {
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            return;
        }
        authStatus = 0;
        lastClickTime = System.currentTimeMillis();
        String pltType = goods.getPltType();

        Handler mHandler = new Handler();

        GoodsChainLoadingDialog dialog = new GoodsChainLoadingDialog(activity);
        MoneyCaltHelper.Platfroms platfroms;
        try {
            platfroms = MoneyCaltHelper.parsePlatform(pltType.toUpperCase());
        } catch (Exception e) {
            platfroms = MoneyCaltHelper.Platfroms.TAOBAO;
        }
        // An unparsable type falls back to TAOBAO only for the dialog.
        dialog.setGoodsPlat(platfroms, null);

        Observable.just(goods)
                // 1获取淘宝的授权账户
                .flatMap(new Function<Goods, ObservableSource<Goods>>() {
                    @Override
                    public ObservableSource<Goods> apply(Goods goods) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Goods>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<Goods> emitter) throws Exception {
                                if (!pltType.equals("TAOBAO")) {
                                    // 直接跳下一个节点
                                    emitter.onNext(goods);
                                } else {
                                    UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                                    if (userInfo != null && userInfo.isTbAuthorize()) {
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
                                if (authStatus == 2) {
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
                // 5获取链接
                .flatMap(new PromotionLinkMapper(this, pltType, mHandler, dialog, isRemind, activity, goods))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) throws Exception {
                        // The dialog closes before onResult on success, and after the toast on
                        // failure.
                        dialog.dismiss();
                        onResult.accept(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
            // Only a true answer continues. A false answer ends here, and requireInviteCode has
            // already shown its toast for a cancelled dialog.
            requireInviteCode(activity, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean inviteCodeOk) throws Exception {
                    if (inviteCodeOk) {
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
            // Same invite gate as handleShopWithCode, continuing with checkGoodsDefault on a true
            // answer.
            requireInviteCode(activity, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean inviteCodeOk) throws Exception {
                    if (inviteCodeOk) {
                        checkGoodsDefault(activity, goods, onResult, onError);
                    }
                }
            });
        } else {
            checkGoodsDefault(activity, goods, onResult, onError);
        }

    }

    /**
     * Shows the platform loading dialog for 1500 ms, then closes it and reports true. The delay
     * runs on the calling thread's looper.
     */
    public void showLoadingThen(Activity mOwnerActivity, MoneyCaltHelper.Platfroms goodsPlatfrom, Consumer<Boolean> onResult) {

        GoodsChainLoadingDialog dialog = new GoodsChainLoadingDialog(mOwnerActivity);
        dialog.setGoodsPlat(goodsPlatfrom, null);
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
     * Fetches the link without the invite-code step.
     */
    public void getGoodsShortUrl(Activity activity, Goods goods, Consumer<String> onResult, Consumer<Throwable> onError) {
        fetchGoodsUrl(false, activity, goods, onResult, onError);
    }

    /**
     * Same as showLoadingThen, but the tips text is passed to the dialog.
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
            requireInviteCode(activity, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean inviteCodeOk) throws Exception {
                    if (inviteCodeOk) {
                        // A true answer re-enters with needCode false; the return below keeps the
                        // rest of this call from running now.
                        fetchGoodsUrl(false, activity, goods, onResult, onError);
                    }
                }
            });
            return;
        }

        Handler mHandler = new Handler();
        // A call within 3000 ms of the last started conversion on this instance returns without
        // calling either callback, and leaves authStatus untouched.
        if (System.currentTimeMillis() - lastConvertTime < 3000) {
            return;
        }
        authStatus = 0;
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
                                MoneyCaltHelper.Platfroms platfroms = MoneyCaltHelper.parsePlatform(goods.getPltType());
                                // The server check is needed only for the TAOBAO, DTK and HDK
                                // types, and is skipped when the stored user is already
                                // authorized.
                                boolean isNeedCheck = platfroms == MoneyCaltHelper.Platfroms.TAOBAO
                                        || platfroms == MoneyCaltHelper.Platfroms.DTK
                                        || platfroms == MoneyCaltHelper.Platfroms.HDK;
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
                                // This record stage reads authStatus 1, the value the check above
                                // writes when the TAOBAO server answer is not ok.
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
                                // parsePlatform receives pltType as read at the start, not
                                // upper-cased.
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
                                                            // isTaoBaoLink picks the short URL; otherwise the
                                                            // long tpwd is emitted. An empty pick ends with an
                                                            // error.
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
                                        if (TextUtils.isEmpty(materialId)) {
                                            materialId = goods.getGoodsUrl();
                                        }
                                        param.setMaterialId(materialId);
                                        param.setCouponUrl(goods.getCouponUrl());
                                        Observable<BaseResponse<BaseResponse<JdGoodsEntity>>> observable = RetrofitUtil
                                                .getInstance()
                                                .createApi(CommonServerApi.class)
                                                .selectJdOutUrl(param);
                                        // Same single retry as in jumpToGoods: count[1] counts ok
                                        // responses, a first empty click URL retries with the
                                        // goods URL, and a second one fails.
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
                                                            // A missing response wrapper or a missing or empty URL
                                                            // list becomes an error instead of a failed lookup.
                                                            if (goods_promotion_url_generate_response == null || goods_promotion_url_generate_response.getGoods_promotion_url_list() == null
                                                                    || goods_promotion_url_generate_response.getGoods_promotion_url_list().isEmpty()) {
                                                                emitter.onError(new Throwable("转链异常，请稍候再试"));
                                                                return;
                                                            }
                                                            PddGoodsEntity p_goods = response.getData()
                                                                    .getGoods_promotion_url_generate_response()
                                                                    .getGoods_promotion_url_list()
                                                                    .get(0);
                                                            // Emits the mobile_url of the first generated entry.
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
                                        param.setGoodsIds(goods.getGoodsId());
                                        RetrofitUtil.getInstance()
                                                .createApi(CommonServerApi.class)
                                                .selectGenByGoodsIdWithOauth(param)
                                                .subscribe(new Consumer<BaseResponse<String>>() {
                                                    @Override
                                                    public void accept(BaseResponse<String> response) throws Exception {
                                                        if (response.isOk()) {
                                                            Gson gson = new Gson();
                                                            // Emits the url field of the parsed WphGoodsEntity.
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
                                        // Ids of the form commodity-merchant are split as in
                                        // jumpToGoods; an id without a dash sends no codes.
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
                                                            // Emits wapExtendUrl decoded as UTF-8.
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
                    public void accept(String link) throws Exception {
                        onResult.accept(link);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
        // Reports the oppo data with ret. An ok response passes true and a non-ok response false.
        // A request error, or an exception while setting up the request, passes its message to
        // onError.
        try {
            UserVOppoParm param = new UserVOppoParm();
            param.setOppoData(data);
            param.setRet(ret);

            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                    .userOppoData(param)
                    .subscribeOn(Schedulers.io())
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
        // Only non-empty arguments are set, so an empty one keeps the entity's default. An ok
        // response passes true; anything else passes a message to onError.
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

        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .updateTaskAdInsert(adTaskInsertParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {

                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        if (response.isOk()) {
                            onResult.accept(true);
                        } else {
                            onError.accept(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    /**
     * Passes false at once when isToLogin returns false. A user counts as having an invite code
     * when partnerType is 1 or userLead is non-empty; this rule must stay equal to the one in
     * hasInviteCode. Otherwise the dialog asks for a code and its answer is passed on.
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
        // Once isToLogin returns true a stored user is expected, because curUser is read without a
        // null check.
        final UserInfo curUser = BaseInfo.getInstance().getUserInfo();
        if (curUser.getPartnerType() == 1 || !TextUtils.isEmpty(curUser.getUserLead())) {
            try {
                result.accept(true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // The dialog is built and shown on the UI thread, whichever thread called this method.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AddInviteCodeDialog(activity).setDataResultListener(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean codeAdded) throws Exception {
                            if (codeAdded) {
                                result.accept(true);
                            } else {
                                // A cancelled dialog reports false and also shows a toast.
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
     * Loads url as a bitmap with Glide into a SimpleTarget. Success passes the bitmap, a load
     * failure passes a Throwable to onError, and exceptions from either callback are printed.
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
        // Example: a/b/c.png gives the name c.png, and a URL without a slash gives the current
        // time in ms.
        final String fileName = url.contains("/") ? url.substring(url.lastIndexOf("/") + 1) : curTimeStr;
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    File file = new File(cacheDir + fileName);
                    // An existing file with that name is not rewritten; its Uri is returned as it
                    // is. A new file is written as JPEG whatever its extension.
                    if (!file.exists()) {
                        file.getParentFile().mkdir();
                        file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        // Always a plain file Uri here, with no FileProvider step on any API
                        // level.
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

    /**
     * Reports a vivo conversion. ACTIVATION sets user type 0, REGISTER sets 1, and other types
     * leave it unset. IMEI goes to muid and OAID to anroidid when present.
     */
    public void reportUserVivo(String actType, final Consumer<Boolean> onResult, final Consumer<String> onError) {

        try {
            UserVivoParm userVivoEntity = new UserVivoParm();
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
            // Only when both IMEI and OAID are empty is the action marked OTHER, with actType as
            // the custom value.
            if (LocalStringUtils.isEmpty(DeviceUtils.getPhoneIMEI(BaseApp.getInstance()))
                    && LocalStringUtils.isEmpty(DeviceUtils.getDeviceOaid())) {
                userVivoEntity.setUserAction("OTHER");
                userVivoEntity.setCvCustom(actType);
            }
            userVivoEntity.setCvType(actType);
            final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
            Observable<BaseResponse<Object>> response = api.userVivo(userVivoEntity);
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
     * Reports an app conversion with client IP, IMEI, OAID and user agent, each only when
     * non-empty, plus actType and the current time in ms as a string.
     */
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
            appInfoEntity.setConv_time(String.valueOf(System.currentTimeMillis()));
            final CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
            Observable<BaseResponse<Object>> response = api.submitAppInfo(appInfoEntity);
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
        // Fire-and-forget report: the outcome is only logged under the ticketHistory tag, and
        // nothing is returned to the caller.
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
        // Same as recordTicketHistory, with the subsidy field added.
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
        // The entity is built first, but the request is sent only when checkUserLogin(null, false)
        // reports a logged-in user; otherwise the method returns quietly.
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
        // Same login gate as updateTicketHistory; no request is made for a logged-out user.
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
        // The invite code is the first-in-app channel code stored in SPUtils, defaulting to the
        // build's current channel code.
        String from_channel = (String) SPUtils.get("FIRST_IN_APP_IS_CHANNELCODE", BuildConfigParmsHelper.INSTANCE.getCurChannelCode());
        trackingPointRequestEntity.setInviteCode(from_channel);
        trackingPointRequestEntity.setType(type);
        try {
            // A NoSuchAlgorithmException from getDeviceId is printed and idfa is left unset; the
            // report still goes out.
            trackingPointRequestEntity.setIdfa(DeviceUtils.getDeviceId(BaseApp.getInstance().getApplicationContext()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // 新用户：1-是，2-不是
        if (!(boolean) SPUtils.get("FIRST_IN_APP_IS_LOGIN", false)) {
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
        // From the second page on, a cached non-empty ad list for this position is merged at once
        // on the calling thread and the method returns. Page 0, or no cache, requests the ads, and
        // that result reaches result on the main thread.
        if (page > 0) {
            Map<Integer, AdCache> cacheMap = adCache;
            if (cacheMap != null && cacheMap.containsKey(adPosition)) {
                AdCache cache = adCache.get(adPosition);
                if (cache != null && cache.getAdEntities() != null && cache.getAdEntities().size() > 0) {
                    // Cached ads already marked as added are skipped by mixAdsByPage, so only ads
                    // not yet placed can appear on this page.
                    List<GoodsEntityWithAd<T>> list = mixAdsByPage(page, pageSize, cache.getAdEntities(), dataOriginal);
                    try {
                        result.accept(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        // Created before the request and filled either by onAdListLoadedByPage or by the error
        // handler.
        List<GoodsEntityWithAd<T>> list = new ArrayList<>();
        ShopUIEntity.AdListParm parm = new ShopUIEntity.AdListParm();
        parm.setType(adPosition);
        // A request error wraps every goods item without ads and passes that list, leaving the
        // cache as it was.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectAdListByType(parm)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAdListLoadedByPage(dataOriginal, adPosition, list, page, pageSize, result, response),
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
     * 按已加载数量给商品列表插入广告，已有加载数据且有缓存时直接使用缓存的广告
     */
    public <T> void loadGoodsWithAdByLoadedSize(int adPosition, int loadedSize, List<T> dataOriginal,
                                                Consumer<List<GoodsEntityWithAd<T>>> result) {
        // Offset-based version. A loaded size above 0 with a cached non-empty list merges from the
        // cache with loadedSize as offset; a loaded size of 0 always makes a request.
        if (loadedSize > 0) {
            Map<Integer, AdCache> cacheMap = adCache;
            if (cacheMap != null && cacheMap.containsKey(adPosition)) {
                AdCache cache = adCache.get(adPosition);
                if (cache != null && cache.getAdEntities() != null && cache.getAdEntities().size() > 0) {
                    List<GoodsEntityWithAd<T>> list = mixAdsByOffset(loadedSize, cache.getAdEntities(), dataOriginal);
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
                .subscribe(response -> onAdListLoadedByOffset(dataOriginal, adPosition, list, loadedSize, result, response),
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
    public void hasInviteCode(Consumer<Boolean> inviteCodeResult) {
        // Answers from stored data only, with no dialog: false when not logged in, or when
        // partnerType is not 1 and userLead is empty, and true otherwise. Exceptions from the
        // consumer are printed.
        if (!LoginInfo.getInstance().isLogin()) {
            try {
                inviteCodeResult.accept(false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        UserInfo curUser = BaseInfo.getInstance().getUserInfo();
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

    /**
     * Checks with the stored user allowed and always with the invite step, by calling
     * checkAuthorizationWithCache with needCheckLocaCache true.
     */
    public void checkAuthorization(Activity activity, boolean needTB, boolean needPdd, Consumer<Boolean> result,
                                   Consumer<Throwable> onError) {
        checkAuthorizationWithCache(activity, true, needTB, needPdd, result, onError);
    }

    /**
     * 加载图片到视图中，并把整个视图绘制成图片保存到文件
     */
    public void createShareImage(View shareView, Activity activity, ImageView imageView, int widthMeasureSpec,
                                 int heightMeasureSpec, String url, boolean isNotifySystemLoad,
                                 final Consumer<Uri> onSaveFileSuccess, Consumer<Throwable> onError) {
        // Loads url into imageView, draws shareView into an ARGB_8888 bitmap on white, and saves
        // it as JPEG under cacheDir with the time in ms as name. Unlike the PNG savers it always
        // returns a file Uri, even on API 24 and later. A load failure, a zero measured size or a
        // save error reaches onError.
        RequestOptions options = new RequestOptions().optionalFitCenter();
        int emptyRes = com.frame.common.R.mipmap.ic_empty;
        RequestOptions placeholderOptions = options.placeholder(emptyRes).error(emptyRes);
        Glide.with(activity).asBitmap().load(url).apply(placeholderOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                try {
                    onError.accept(new Exception("图片加载异常"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                shareView.measure(widthMeasureSpec, heightMeasureSpec);
                int measuredWidth = shareView.getMeasuredWidth();
                int measuredHeight = shareView.getMeasuredHeight();
                if (measuredWidth > 0 && measuredHeight > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // 白色背景
                    canvas.drawColor(-1);
                    shareView.layout(0, 0, measuredWidth, measuredHeight);
                    shareView.draw(canvas);
                    try {
                        File file = new File(cacheDir + System.currentTimeMillis() + ".jpg");
                        if (!file.exists()) {
                            file.getParentFile().mkdir();
                            file.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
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
        // The third argument to checkLoginAndInvite is fixed at true for every caller of this
        // method.
        checkLoginAndInvite(activity, needCheckLocaCache, true, needTB, needPdd, result, onError);
    }

    /**
     * The same check reported through a callback: onSuccess when authorized, onError otherwise.
     * A failed check also tells checkParam.
     */
    public void checkAuthorizationWithCache(Activity activity, boolean needCheckLocaCache, boolean needTB,
                                            boolean needPdd, OnCheckCallBack callBack,
                                            AppPermissionForShare.OnCheckParam checkParam) {
        // Authorized calls onSuccess with null, null and 0, and not authorized calls onError with
        // a null message. A thrown error first tells checkParam, then calls onError with the
        // error's message.
        checkAuthorizationWithCache(activity, needCheckLocaCache, needTB, needPdd, authorized -> {
            if (authorized) {
                callBack.onSuccess(null, null, 0);
            } else {
                callBack.onError(null, null, 0);
            }
        }, throwable -> {
            checkParam.onCheckParamFail();
            callBack.onError(throwable.getMessage(), null, 0);
        });
    }

    /**
     * Wraps each item without ads; null or empty input gives an empty list.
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

    /**
     * With needInvite, a logged-out user gets onError and the Activity is finished. A logged-in
     * user without an invite code, meaning partnerType not 1 and empty userLead, either has the
     * build's static code added on the server or is shown AddInviteCodeDialog. Once a code exists,
     * the private checkAuthorization runs with useCache, needTB and needPDD. Without needInvite it
     * runs at once.
     */
    public void checkLoginAndInvite(Activity activity, boolean useCache, boolean needInvite, boolean needTB,
                                    boolean needPDD, Consumer<Boolean> result, Consumer<Throwable> onError) {
        if (needInvite) {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            if (!LoginInfo.getInstance().isLogin()) {
                try {
                    onError.accept(new Throwable("您未登录"));
                    // finish runs after onError inside the same try, so an exception from onError
                    // skips it.
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (userInfo.getPartnerType() != 1 && TextUtils.isEmpty(userInfo.getUserLead())) {
                    // With a static invite code configured, the code is added without asking the
                    // user. An ok response continues to checkAuthorization, and any failure
                    // reports an add-invite-code error.
                    if (BuildConfigParmsHelper.INSTANCE.getInviteCodeConfig().isStaticInviteCode()) {
                        AddInviteCodeParm parm = new AddInviteCodeParm();
                        parm.setInvitation(BuildConfigParmsHelper.INSTANCE.getInviteCodeConfig().getInviteCode());
                        // The response is delivered on the main thread, so authorization and
                        // onError run there.
                        RetrofitUtil.getInstance().createApi(CommonServerApi.class).addUserLead(parm)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseResponse<Object>>() {
                                    @Override
                                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                                        if (objectBaseResponse.isOk()) {
                                            checkAuthorization(activity, useCache, needTB, needPDD, result, onError);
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
                    // The dialog's answer decides: a code added continues to the check, and a
                    // cancel reports an error.
                    AddInviteCodeDialog dialog = new AddInviteCodeDialog(activity);
                    dialog.setDataResultListener(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean codeAdded) throws Exception {
                            if (codeAdded) {
                                checkAuthorization(activity, useCache, needTB, needPDD, result, onError);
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

    /**
     * Type 1 opens the cash coupon center with current 2. Types 2 to 5 open the trace record page
     * with id equal to type minus 2, so type 4 gives id 2. Any other type opens the main activity.
     */
    public void navigateCashCoupon(int type) {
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

    /**
     * Checks only the stored invite data, then runs checkAuthorizeThen. Without a code, onError
     * receives a Throwable with no message.
     */
    public void checkInviteThenAuthorize(Activity activity, boolean useCache, boolean needTB,
                                         boolean needPDD, Consumer<Boolean> result, Consumer<Throwable> onError) {
        hasInviteCode(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasCode) throws Exception {
                if (hasCode) {
                    //可以继续下一步授权
                    checkAuthorizeThen(useCache, needTB, needPDD, result, onError);
                } else {
                    onError.accept(new Throwable());
                }
            }
        });
    }

    /**
     * Marks the notices read in the background without waiting, then opens entity right away. An
     * empty noticeIds skips the mark step, and the request's result is ignored.
     */
    public void readNoticeAndOpen(Activity activity, String noticeIds, ToActivityEntity entity) {
        if (!LocalStringUtils.isEmpty(noticeIds)) {
            NoticeEntity.param noticeParam = new NoticeEntity.param();
            noticeParam.setNoticeIds(noticeIds);
            noticeParam.setEnabled("1");
            RetrofitUtil.getInstance().createApi(CommonServerApi.class).saveNoticeRead(noticeParam)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                    }, throwable -> {
                    });
        }
        ToActivityUtils.INSTANCE.toActivity(activity, entity, false);
    }

    /**
     * Loads the second-page setting by id. jsonStr is parsed as a JSON array whose elements are
     * strings, each holding one component's JSON. If any component has type HeadCategoryBar, the
     * data's secondType becomes 2 and the scan stops. The data then goes to onResult and jsonStr
     * is cached. A non-ok response, null data or an empty jsonStr passes the message to onError.
     */
    public void loadSecondPageSetting(String secondType, Consumer<ShopUIEntity> onResult, Consumer<String> onError) {
        SingParmWithId param = new SingParmWithId();
        param.setId(secondType);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectAppPageSettingById(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<ShopUIEntity>>() {
                    @Override
                    public void accept(BaseResponse<ShopUIEntity> response) throws Exception {
                        if (response.isOk() && response.getData() != null &&
                                !LocalStringUtils.isEmpty(response.getData().getJsonStr())) {
                            JsonArray array = (JsonArray) new JsonParser().parse(response.getData().getJsonStr());
                            boolean isSecond = false;
                            for (int i = 0; i < array.size(); ++i) {
                                ShopUIEntity shopUIEntity = new ShopUIEntity();
                                try {
                                    // A failed parse is printed, and the finally block still runs,
                                    // checking whatever shopUIEntity holds at that point.
                                    shopUIEntity = GsonUtils.parseJSON(array.get(i).getAsString(), ShopUIEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Example: with some other type first and HeadCategoryBar
                                    // second, the second element sets secondType 2 and the loop
                                    // ends.
                                    if (shopUIEntity != null && !LocalStringUtils.isEmpty(shopUIEntity.getType())
                                            && shopUIEntity.getType().equals("HeadCategoryBar")) {
                                        response.getData().setSecondType("2");
                                        isSecond = true;
                                    }
                                }
                                if (isSecond) {
                                    break;
                                }
                            }
                            // onResult runs before the cache write, so an exception from the
                            // callback skips the cache. Gson.toJson on a string stores it as a
                            // quoted, escaped JSON string literal.
                            onResult.accept(response.getData());
                            //缓存一下
                            AppComUtils.INSTANCE.setJsonSecondPage(new Gson().toJson(response.getData().getJsonStr()));
                        } else {
                            onError.accept(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    /**
     * Authorization check without the invite step, Activity or handler. The TAOBAO answer comes
     * from the stored user when useCache allows it and the user is authorized; otherwise it comes
     * from the server, where non-ok means false and a request error fails the chain.
     * PddAuthCheckMapper then receives that answer with needPDD and useCache, and the outcome
     * reaches result or onError on the main thread.
     */
    public void checkAuthorizeThen(boolean useCache, boolean needTB,
                                   boolean needPDD, Consumer<Boolean> result, Consumer<Throwable> onError) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (needTB) {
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
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appDrawCashAd(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        if (objectBaseResponse.isOk()) {
                            // The Object data is serialised and parsed into a list. A non-ok
                            // response passes null to onResult, and a request error passes null to
                            // onError.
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

    /**
     * Holds the ads fetched for one ad position, together with the time they were fetched.
     * adCache keys each entry by the same adPosition that is stored in adType.
     */
    public class AdCache {
        /**
         * The ads as the server returned them. The mixAds methods set their added flags, so a
         * cached list also records which ads have already been placed.
         */
        public List<AdEntity> adEntities;
        public int adType;
        /**
         * Fetch time from System.currentTimeMillis, set by the onAdListLoaded methods.
         */
        public long latestAdMils = 0L;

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

        /**
         * Sets all three fields at once. The loaders above use the empty constructor and the
         * setters instead.
         */
        public AdCache(long latestAdMils, int adType, List<AdEntity> adEntities) {
            this.latestAdMils = latestAdMils;
            this.adType = adType;
            this.adEntities = adEntities;
        }
    }
}
