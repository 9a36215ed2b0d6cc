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
import app.config.ad.AdRequestConfig;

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

public class ShareImageHelper extends BasePresenter {

    public static ShareImageHelper instance;
    public static long savedTime;
    public static String qiNiuToken;
    public AdRequestConfig adRequestConfig;
    /**
     * Keyed by ad position. An entry is replaced whenever a fetch returns ads for a non-empty
     * goods batch.
     */
    public Map<Integer, AdCache> adCacheMap = new HashMap<>();
    public int count = 0;
    public String absFilePath = "";
    public long lastTime = 0L;

    /**
     * The absolute file path is resolved once, when the instance is created.
     */
    private ShareImageHelper() {
        absFilePath = SDCardPaths.getAbsFilePath(BaseApp.getInstance());
    }

    public static ShareImageHelper getInstance() {
        if (instance == null) {
            synchronized (ShareImageHelper.class) {
                instance = new ShareImageHelper();
            }
        }
        return instance;
    }

    /**
     * Builds one list of goods entries with ad entries interleaved, where offset is the number of
     * items shown before this batch. Null or empty data gives an empty list and marks no ads.
     */
    private <T> List<GoodsEntityWithAd<T>> mixAdsByOffset(int offset, List<AdEntity> ads, List<T> data) {
        List<GoodsEntityWithAd<T>> tempList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                GoodsEntityWithAd<T> goodsEntityWithAd = new GoodsEntityWithAd<>();
                if (ads != null && ads.size() > 0) {
                    for (AdEntity a : ads) {
                        // An ad goes in just before the item whose absolute index (i + offset)
                        // equals the ad's position. For example, with offset 20 and ad position
                        // 23, the ad lands before data[3]. Marking it added stops the same
                        // AdEntity from being inserted again when it is mixed into a later batch.
                        // Ads whose position falls outside this batch stay unmarked for later
                        // batches.
                        if (i + offset == a.getPosition() && !a.isAdd()) {
                            GoodsEntityWithAd<T> ad = new GoodsEntityWithAd<>();
                            ad.setAdEntity(a);
                            a.setAdd(true);//标记已添加 不能重复添加广告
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

    private <T> List<GoodsEntityWithAd<T>> mixAdsByPage(int pageIndex, int pageSize, List<AdEntity> ads, List<T> data) {
        List<GoodsEntityWithAd<T>> tempList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                GoodsEntityWithAd<T> goodsEntityWithAd = new GoodsEntityWithAd<>();
                if (ads != null && ads.size() > 0) {
                    for (AdEntity a : ads) {
                        // This follows the same rule as mixAdsByOffset, but the batch starts at
                        // pageIndex * pageSize. For example, with pageIndex 2, pageSize 10 and ad
                        // position 25, the ad lands before data[5]. The caller's page numbering
                        // must match the way ad positions are counted.
                        if (pageIndex * pageSize + i == a.getPosition() && !a.isAdd()) {
                            GoodsEntityWithAd<T> ad = new GoodsEntityWithAd<>();
                            ad.setAdEntity(a);
                            a.setAdd(true);//标记已添加 不能重复添加广告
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
     * Folds a task's subtasks into one summary entry, counting only subtasks with status 1. With
     * no subtasks, the summary shows gold "0", total 1, completed 0 and task status 1.
     */
    private TaskEntity buildTaskSummary(TaskEntity taskEntity, String TaskParentType) {
        TaskEntity newTask = new TaskEntity();
        newTask.setTaskImg(taskEntity.getTaskImg());
        newTask.setTaskDesc(taskEntity.getTaskDesc());
        newTask.setTaskName(taskEntity.getTaskName());
        newTask.setNextTaskTime("已结束");
        newTask.setStatus(1);
        List<TaskEntity.SubTaskEntity> tasks = taskEntity.getList();
        int viewTotalTime = 1;
        int completeTimes = 0;
        int taskStatus = 1;
        String goldNum = "0";
        List<TaskEntity.SubTaskEntity> validTasks = new ArrayList<>();
        if (!CollectionUtils.isEmpty(tasks)) {
            // -1 means no valid reward has been seen yet. If no subtask has status 1, both values
            // stay -1.
            int min = -1, max = -1;
            for (int i = 0; i < tasks.size(); i++) {
                TaskEntity.SubTaskEntity subTask = tasks.get(i);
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
                    // The total times and, except for "scrw", the task status are overwritten on
                    // each valid subtask, so the last valid one in list order wins.
                    viewTotalTime = subTask.getTimes();
                    if (!"scrw".equals(taskEntity.getTaskCode()))
                        taskStatus = subTask.getUserStatus();
                }
            }
            if ("newqdrw".equals(taskEntity.getTaskCode())) {
                // Sorts the list returned by getList() in place, by weight from highest to lowest.
                // findActiveSubTaskCode takes the first entry of a "newqdrw" task's list, so this
                // order decides which subtask code it returns.
                Collections.sort(tasks, new Comparator<TaskEntity.SubTaskEntity>() {
                    @Override
                    public int compare(TaskEntity.SubTaskEntity o1, TaskEntity.SubTaskEntity o2) {
                        return o2.getWeight() - o1.getWeight();
                    }
                });
                // Both ends of the range are converted from fen to yuan separately and joined with
                // "~".
                goldNum = LocalStringUtils.moneyFenToyuan(min + "") + "~" + LocalStringUtils.moneyFenToyuan(max + "");
                // For this code, the status depends only on whether any valid subtask was
                // completed: 1 if at least one was, otherwise 2. This replaces the value set in
                // the loop.
                if (completeTimes > 0)
                    taskStatus = 1;
                else
                    taskStatus = 2;
            } else if ("scrw".equals(taskEntity.getTaskCode())) {
                // For "scrw", the total is the number of valid subtasks. The status stays 1
                // because the loop never overwrites it for this code.
                viewTotalTime = validTasks.size();
            } else {
                // A single reward value goes through moneyFenToyuan, while a range is formatted
                // from the raw integer values.
                if (min == max)
                    goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(min));
                else
                    goldNum = String.format(Locale.getDefault(), "%d~%d", min, max);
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
     * Returns the subtask code to act on next. For "newqdrw" this is the first entry, so the list
     * must be non-empty, and its order comes from the sort in buildTaskSummary if that ran first.
     * Otherwise it is the first subtask with user status 2, or "" when there is none.
     */
    private String findActiveSubTaskCode(TaskEntity originTask) {
        if ("newqdrw".equals(originTask.getTaskCode())) {
            return originTask.getList().get(0).getTaskCode();
        }
        List<TaskEntity.SubTaskEntity> subTasks = originTask.getList();
        for (TaskEntity.SubTaskEntity t : subTasks) {
            if (t.getUserStatus() == 2) {
                return t.getTaskCode();
            }
        }
        return "";
    }

    //有商品时回调平台编号 否则回调0
    private void checkDouyinGoods(Consumer<Integer> consumer, String dyKeyWord) {
        // The page size is 1 because only whether a match exists matters. The consumer gets 6 for
        // a hit and 0 for an empty result, a failed response or a network error. It runs on an io
        // thread, since there is no observeOn, so callers must switch threads before touching
        // views.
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
     * Reports 3 when the keyword finds any goods, otherwise 0. Like checkDouyinGoods, it uses a
     * one-row page, calls back on an io thread and folds every failure into 0.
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
     * Reports 2, otherwise 0. A hit also needs the first item to have a non-empty goods name and
     * goods sign. A result without them counts as no goods.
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
     * Reports 5 when the search returns any goods, otherwise 0, with the callback on an io thread.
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
     * Reports 1 when the search list is non-empty, otherwise 0. The checks are folded into one
     * condition but follow the same rules as the other platform checks.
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
     * Works out the total red-packet times in two steps: this call gives the base count, then
     * checkRedPackTotal adds the extra times. If this first call fails or has no data, the result
     * is 0 and the second call is skipped.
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
     * Adds the times of every qualification entry to total. For example, total 2 with entries of 1
     * and 3 times gives 6. An empty list, a failed response or an error still reports total, so a
     * failure here never drops the result below the base count.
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
     * Reports 4 when the search returns any goods info, otherwise 0, with the callback on an io
     * thread.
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
        // Ads are cached under adPosition only when both the ads and the goods are non-empty. The
        // cache holds the same AdEntity objects that mixAdsByOffset marks as added. If ads arrive
        // but the goods are empty, nothing is appended, yet result still receives dataList.
        if (response.isOk() && response.getData() != null && ((List) response.getData()).size() > 0) {
            if (dataOriginal != null && dataOriginal.size() > 0) {
                AdCache adCache = new AdCache();
                adCache.setAdEntities((List) response.getData());
                adCache.setAdType(adPosition);
                adCache.setLatestAdMils(System.currentTimeMillis());
                adCacheMap.put(adPosition, adCache);
                dataList.addAll(mixAdsByOffset(loadedSize, (List) response.getData(), dataOriginal));
            }
        } else {
            // With no ads, the goods are still appended in order, without ad entries.
            dataList.addAll(mixAdsByOffset(loadedSize, new ArrayList<>(), dataOriginal));
        }
        // result always gets the caller's own dataList, with this batch appended.
        result.accept(dataList);
    }

    //缓存广告后按页码插入广告
    private void onAdListLoadedByPage(final List dataOriginal, final int adPosition, final List dataList, final int page,
                                      final int pageSize, final Consumer result, BaseResponse response) throws Exception {
        // The caching rules match onAdListLoadedByOffset, with positions counted from page *
        // pageSize.
        if (response.isOk() && response.getData() != null && ((List) response.getData()).size() > 0) {
            if (dataOriginal != null && dataOriginal.size() > 0) {
                AdCache adCache = new AdCache();
                adCache.setAdEntities((List) response.getData());
                adCache.setAdType(adPosition);
                adCache.setLatestAdMils(System.currentTimeMillis());
                adCacheMap.put(adPosition, adCache);
                dataList.addAll(mixAdsByPage(page, pageSize, (List) response.getData(), dataOriginal));
            }
        } else {
            dataList.addAll(mixAdsByPage(page, pageSize, new ArrayList<>(), dataOriginal));
        }
        result.accept(dataList);
    }

    //压缩图片后上传七牛云 全部成功后回调以逗号拼接的地址
    public static void uploadImages(Context context, List<String> paths, Consumer<String> onResult, Consumer<Throwable> onError) {
        // The token is static and shared. It is cleared here and set again once the token request
        // succeeds, before any upload reads it.
        qiNiuToken = "";
        // The chain fetches a token, compresses the images, uploads them, and then delivers the
        // result or error on the main thread.
        RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .getQiNiuToken(new LoginRequestParams())
                .flatMap(new Function<BaseResponse<String>, ObservableSource<List<File>>>() {
                    @Override
                    public ObservableSource<List<File>> apply(BaseResponse<String> response) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<List<File>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                                if (response.isOk()) {
                                    qiNiuToken = response.getData();
                                    // Compression starts only after the token call succeeds. A
                                    // failed token response skips it and ends the chain through
                                    // onError with the server message.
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
                                UploadManager manager = new UploadManager();
                                StringBuffer buffer = new StringBuffer();
                                //[0]总数 [1]已完成数
                                int[] counts = {files.size(), 0};
                                for (File file : files) {
                                    // Each upload's key is "Android" plus the current time in
                                    // milliseconds plus ".png".
                                    manager.put(file, "Android" + System.currentTimeMillis() + ".png", qiNiuToken,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                                    // Every completion is counted, whether it succeeded
                                                    // or not. The count is compared with the total only
                                                    // on the success path.
                                                    counts[1]++;
                                                    if (info.isOK()) {
                                                        // The prefix is read from preferences under
                                                        // "QI_NIU_YUN_TOKEN" for each uploaded file and
                                                        // placed before that file's key.
                                                        String prefix = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
                                                        buffer.append(prefix).append(key).append(",");
                                                        if (counts[0] == counts[1]) {
                                                            // Drops the trailing comma. For example, prefix "p/"
                                                            // with keys "a.png" and "b.png" gives
                                                            // "p/a.png,p/b.png". The order follows the order in
                                                            // which uploads complete, not the order of paths.
                                                            emitter.onNext(buffer.substring(0, buffer.length() - 1));
                                                        }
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
     * Holds the ads fetched for one ad position, together with the time they were fetched.
     * adCacheMap keys each entry by the same adPosition that is stored in adType.
     */
    public class AdCache {
        public List<AdEntity> adEntities;
        public int adType;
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

        public AdCache(long latestAdMils, int adType, List<AdEntity> adEntities) {
            this.latestAdMils = latestAdMils;
            this.adType = adType;
            this.adEntities = adEntities;
        }
    }

}
