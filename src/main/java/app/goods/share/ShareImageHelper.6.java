package app.goods.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import com.frame.common.entity.AppLowpriceParm;
import com.frame.common.entity.CashCouponNumParams;
import com.frame.common.entity.MealCouponUserParams;
import com.frame.common.entity.ReceiveTaskCoinEntity;
import com.frame.common.entity.RedpacEntity;
import com.frame.common.entity.SelectTaskListRequestParams;
import com.frame.common.entity.TaskEntity;
import com.frame.common.entity.UpdateTaskJoinRequestParams;
import com.frame.common.entity.UserCopItemEntity;
import com.frame.common.entity.UserCopItemPltEntity;
import com.frame.common.entity.UserInfoParams;
import com.frame.common.entity.UserMealEntity;
import com.frame.common.entity.UserMealResEntity;
import com.frame.common.entity.UserMealResultEntity;
import com.frame.common.entity.WxCustomerServiceEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.common.worker.AppUserCouponWorker;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.RequestParams;
import com.frame.core.entity.UmPushConfigParams;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;

import app.base.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Network helper whose methods each fire one request on the io scheduler and report through
 * Consumer callbacks. None of them adds observeOn, so every callback runs on an io thread, and a
 * caller that touches views must switch to the main thread itself.
 */
public class ShareImageHelper extends BasePresenter {

    public static long lastClickTime;
    public static ShareImageHelper instance;
    public Map<Integer, AdCache> adCache = new HashMap<>();
    public static String cachedPageJson;
    /**
     * Checks the current coupon amount against the amounts stored for each platform. The
     * Disposable from subscribe is dropped, so the request cannot be cancelled and its callback
     * can fire after the caller has gone.
     */
    @SuppressLint("CheckResult")
    public void queryCashCouponNum(CashCouponNumParams marqueeConfigParams, final Consumer<ArrayList<UserCopItemEntity>> callback) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).cashCouponNum(marqueeConfigParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> r) throws Exception {
                        if (r.isOk()) {
                            // Only the first element is used for comparison below. An empty or
                            // unparsable list takes the null path.
                            ArrayList<UserCopItemEntity> cpis = GsonUtils.jsonToArrayList(new Gson().toJson(r.getData()),UserCopItemEntity.class);
                            // A logged-in user is required because the stored amounts are keyed by
                            // user id. Without one, the caller gets null even though the server
                            // answered.
                            if(cpis!=null && cpis.size()>0 && BaseInfo.getInstance()!=null && BaseInfo.getInstance().getUserInfo()!=null){
                                // The key is userId + "-" + platform name, so user "42" reads
                                // "42-" followed by the TAOBAO name. A missing entry yields "",
                                // which is assumed to parse to null and fall through to the next
                                // platform.
                                String tbs = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.TAOBAO.getName(), "");
                                UserCopItemEntity entity = GsonUtils.parseJSON(tbs, UserCopItemEntity.class);
                                // Platforms are checked in a fixed order: TAOBAO, JD, PDD, SN,
                                // WPH, DY, KL. The first one whose stored non-empty amount differs
                                // from cpis.get(0) starts the worker with true, and the later
                                // platforms are not checked. Every branch hands the same list to
                                // the callback; the only thing a match changes is starting the
                                // worker.
                                if(entity!=null && !LocalStringUtils.isEmpty(entity.getCouponMoney()) && !entity.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                    AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                    callback.accept(cpis);
                                }else{
                                    String jd = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.JD.getName(), "");
                                    UserCopItemEntity entity1 = GsonUtils.parseJSON(jd, UserCopItemEntity.class);
                                    if(entity1!=null && !LocalStringUtils.isEmpty(entity1.getCouponMoney()) && !entity1.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                        AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                        callback.accept(cpis);
                                    }else{
                                        String pdd = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.PDD.getName(), "");
                                        UserCopItemEntity entity2 = GsonUtils.parseJSON(pdd, UserCopItemEntity.class);
                                        if(entity2!=null && !LocalStringUtils.isEmpty(entity2.getCouponMoney()) && !entity2.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                            AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                            callback.accept(cpis);
                                        }else{
                                            String sn = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.SN.getName(), "");
                                            UserCopItemEntity entity3 = GsonUtils.parseJSON(sn, UserCopItemEntity.class);
                                            if(entity3!=null && !LocalStringUtils.isEmpty(entity3.getCouponMoney()) && !entity3.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                                AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                                callback.accept(cpis);
                                            }else{
                                                String wph = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.WPH.getName(), "");
                                                UserCopItemEntity entity4 = GsonUtils.parseJSON(wph, UserCopItemEntity.class);
                                                if(entity4!=null && !LocalStringUtils.isEmpty(entity4.getCouponMoney()) && !entity4.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                                    AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                                    callback.accept(cpis);
                                                }else{
                                                    String dy = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.DY.getName(), "");
                                                    UserCopItemEntity entity5 = GsonUtils.parseJSON(dy, UserCopItemEntity.class);
                                                    if(entity5!=null && !LocalStringUtils.isEmpty(entity5.getCouponMoney()) && !entity5.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                                        AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                                        callback.accept(cpis);
                                                    }else{
                                                        String kl = (String) SPUtils.get(BaseInfo.getInstance().getUserInfo().getUserId() + "-" + MoneyCaltHelper.Platfroms.KL.getName(), "");
                                                        UserCopItemEntity entity6 = GsonUtils.parseJSON(kl, UserCopItemEntity.class);
                                                        if(entity6!=null && !LocalStringUtils.isEmpty(entity6.getCouponMoney()) && !entity6.getCouponMoney().equals(cpis.get(0).getCouponMoney())){
                                                            AppUserCouponWorker.Companion.startAppUpgradeWorker(BaseApp.getInstance(),true);
                                                            callback.accept(cpis);
                                                        }else{
                                                            // No stored amount differs, or none is stored, so
                                                            // the list is delivered without starting the worker.
                                                            callback.accept(cpis);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }else{
                                // Null means "nothing to show" and covers an empty list, no user,
                                // a failed response and a transport error alike.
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
     * A non-ok response reaches callback with null. onError sees only thrown errors, such as
     * network failures.
     */
    public void loadUserInfo(final Consumer<UserInfo> callback, final Consumer<Throwable> onError) {
        UserInfo.Parm parm = new UserInfo.Parm();
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appSelectUser(parm)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserInfo> r) throws Exception {
                        if (r.isOk()) {
                            // Replaces the global user info on every ok response, even when the
                            // data is null, before the caller is told.
                            BaseInfo.getInstance().setUserInfo(r.getData());
                            callback.accept(r.getData());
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
     * Result is null unless the server returned data and a user is logged in.
     */
    @SuppressLint("CheckResult")
    public void loadUserCouponListPlt(final Consumer<UserCopItemPltEntity> callback) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserCouponListPlt(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserCopItemPltEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserCopItemPltEntity> r) throws Exception {
                        if (r.isOk() && r.getData()!=null) {
                            if(BaseInfo.getInstance()!=null && BaseInfo.getInstance().getUserInfo()!=null){
                                callback.accept(r.getData());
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
     * Unlike loadUserInfo, this leaves BaseInfo untouched, so looking up another user never
     * replaces the current one.
     */
    public void loadUserById(String userId,final Consumer<UserInfo> callback, final Consumer<Throwable> onError) {
        UserInfoParams params = new UserInfoParams();
        params.setUserId(userId);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appSelectUserById(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserInfo> r) throws Exception {
                        if (r.isOk()) {
                            callback.accept(r.getData());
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

    @SuppressLint("CheckResult")
    public void loadMealInfo(String type,final Consumer<UserMealResEntity> callback, final Consumer<String> onError) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectMealInfo(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserMealResEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserMealResEntity> r) throws Exception {
                        if (r.isOk()) {
                            callback.accept(r.getData());
                        }else{
                            onError.accept(r.getMessage());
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
     * The whole response is passed on without checking isOk, so the caller must inspect its code.
     * onError receives only transport failures.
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
                    public void accept(BaseResponse<UserMealEntity> r) throws Exception {
                        callback.accept(r);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }

    /**
     * Type "2" chains into requestMealCouponForUser after an ok state check; userId and remark are
     * used only on that path. For other types, the caller gets just the code and message, with no
     * data.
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
                    public void accept(BaseResponse<UserMealResultEntity> r) throws Exception {
                        if (r.isOk()){
                            // The literal is compared on the left, so a null type takes the else
                            // branch instead of throwing.
                            if("2".equals(type)){
                                requestMealCouponForUser(userId,remark,callback,onError);
                            }else{
                                BaseResponse<UserMealEntity> rs = new BaseResponse<>();
                                rs.setCode(r.getCode());
                                rs.setMessage(r.getMessage());
                                callback.accept(rs);
                            }
                        }else if("4400016".equals(r.getCode())){
                            BaseResponse<UserMealEntity> rs = new BaseResponse<>();
                            rs.setCode(r.getCode());
                            rs.setMessage(r.getMessage());
                            if(r.getData()!=null){
                                UserMealEntity entity = new UserMealEntity();
                                entity.setShowStr(r.getData().getAddresses());
                                rs.setData(entity);
                            }else{
                                UserMealEntity entity = new UserMealEntity();
                                entity.setShowStr("很抱歉，您所在地区暂无领取资格，点击查看活动地区");
                                rs.setData(entity);
                            }
                            callback.accept(rs);
                        } else{
                            // Any other failure reaches onError with the server message, which may
                            // be null.
                            onError.accept(r.getMessage());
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
     * Stamps the status and image passed in onto the freshly loaded entity, so the result carries
     * both pieces of data.
     */
    public void loadGoodsDetailMeal(String status, String img, final Consumer<UserMealEntity> callback, final Consumer<String> onError) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserMealInfo(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserMealEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserMealEntity> r) throws Exception {
                        if (r.isOk()) {
                            UserMealEntity entity = r.getData();
                            // Mutates the response object itself; the entity passed to callback is
                            // this same instance.
                            entity.setGoodsDetailImg(img);
                            entity.setGoodsDetailStatus(status);
                            callback.accept(r.getData());
                        }else{
                            onError.accept(r.getMessage());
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
     * Two requests in sequence. The state response supplies the goods-detail status and image,
     * then loadGoodsDetailMeal fetches the meal info and attaches them.
     */
    @SuppressLint("CheckResult")
    public void loadUserMealState(final Consumer<UserMealEntity> callback, final Consumer<String> onError) {
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserMealState(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UserMealEntity>>() {
                    @Override
                    public void accept(BaseResponse<UserMealEntity> r) throws Exception {
                        if (r.isOk() ) {
                            loadGoodsDetailMeal(r.getData().getGoodsDetailStatus(),r.getData().getGoodsDetailImg(),callback,onError);
                        }else{
                            // Failures here pass an empty string, so callers cannot tell a server
                            // refusal from a network error.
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
     * Dispatches on platform name. KL and any unknown name fall to the else branch, which answers
     * 0 at once on the calling thread rather than asynchronously.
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
            // Consumer.accept declares Exception; anything it throws here is printed and
            // swallowed.
            try {
                result.accept(0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * -1 means no redpack task: a non-ok response, missing data, an empty id or a transport error.
     * Only a task with a non-empty id goes on to requestRedPackTimes.
     */
    public void checkOrderRedpacTask(final Consumer<Integer> callback){
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectOrderRedpacTask(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<RedpacEntity>>() {
                    @Override
                    public void accept(BaseResponse<RedpacEntity> r) throws Exception {
                        if(r.isOk() && r.getData()!=null && !LocalStringUtils.isEmpty(r.getData().getId())) {
                            ShareImageHelper.requestRedPackTimes(ShareImageHelper.this, callback);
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
     * The task passed in always comes back, whether the request succeeds or fails. Sign days are
     * set only when the response is ok.
     */
    public void loadTaskState(TaskEntity taskEntity,final Consumer<TaskEntity> callback){
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectTaskState(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> r) throws Exception {
                        if(r.isOk() ) {
                            taskEntity.setAppTotalSignDays(r.getData());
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
     * Task type "1" must match the type used by joinSignTask.
     */
    public void loadNewUserTask(final Consumer<TaskEntity> callback){
        SelectTaskListRequestParams params = new SelectTaskListRequestParams();
        params.setTaskType("1");
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectTaskList(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<List<TaskEntity>>>() {
                    @Override
                    public void accept(BaseResponse<List<TaskEntity>> r) throws Exception {
                        if(r.isOk() && r.getData()!=null && r.getData().size()>0) {
                            List<TaskEntity> tasks = r.getData();
                            TaskEntity signTask = null;
                            for(int i = 0;i <tasks.size();i++){
                                // Only the first task with this code is summarized. If none
                                // matches, signTask stays null and is still passed to
                                // loadTaskState.
                                if("newqdrw".equals(tasks.get(i).getTaskCode())){
                                    signTask = ShareImageHelper.summarizeTask(ShareImageHelper.this,tasks.get(i),"1");
                                    break;
                                }
                            }
                            loadTaskState(signTask,callback);
                        }else{
                            // Null covers an empty list, a failed response and a transport error.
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
     * Builds the join request from the task code and the sub-task chosen by findActiveSubTaskCode;
     * task type "1" pairs with loadNewUserTask.
     */
    public void joinSignTask(TaskEntity taskEntity, final Consumer<String> callback){
        UpdateTaskJoinRequestParams taskJoinRequestParams = new UpdateTaskJoinRequestParams();
        taskJoinRequestParams.setTaskType("1");
        taskJoinRequestParams.setTaskCode(taskEntity.getTaskCode());
        taskJoinRequestParams.setTaskDetailCode(findActiveSubTaskCode(taskEntity));
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).updateTaskJoin(taskJoinRequestParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<ReceiveTaskCoinEntity>>() {
                    @Override
                    public void accept(BaseResponse<ReceiveTaskCoinEntity> r) throws Exception {
                        if(r.isOk() ) {
                            // rewardType 2 formats the reward through moneyWOP, and every other
                            // type goes through moneyFenToyuanWOP. The same raw number can
                            // therefore print differently depending on type.
                            if(r.getData().getRewardType()==2){
                                callback.accept(String.format(Locale.getDefault(),"签到成功,碎片+%s",LocalStringUtils.moneyWOP(String.valueOf(r.getData().getReward()))));
                            }else{
                                callback.accept(String.format(Locale.getDefault(),"签到成功,喵币+%s",LocalStringUtils.moneyFenToyuanWOP(String.valueOf(r.getData().getReward()))));
                            }
                        }else{
                            // Null signals failure, so callers should treat a non-null value as
                            // the success text.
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
     * Both failure paths pass "", so onError carries no detail.
     */
    public void loadTbPunish(final Consumer<String> callback,final Consumer<String> onError){
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserTbPunish(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> r) throws Exception {
                        if(r.isOk() ) {
                                callback.accept(r.getData());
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
     * Errors collapse to "", as in loadTbPunish. On an ok response, the data may still be null.
     */
    public void loadWxCustomerService(String type,final Consumer<WxCustomerServiceEntity> callback,final Consumer<String> onError){
        AppLowpriceParm param = new AppLowpriceParm();
        param.setType(type);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectUserWxCustomerService(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<WxCustomerServiceEntity>>() {
                    @Override
                    public void accept(BaseResponse<WxCustomerServiceEntity> r) throws Exception {
                        if(r.isOk() ) {
                            callback.accept(r.getData());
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
     * Always passes "1" for both flag arguments of jumpToGoods.
     */
    public void checkGoodsDefault(Activity activity, Goods goods, Consumer<Boolean> onresult, Consumer<Throwable> onError) {
        jumpToGoods(activity,goods,"1","1",onresult,onError);
    }


    /**
     * useOs is fixed to "3" for every upload. On success callback gets the server message; on
     * failure onError gets the server message or the throwable's message, either of which may be
     * null.
     */
    public void uploadPushToken(String token,final Consumer<String> callback,final Consumer<String> onError){
        UmPushConfigParams param = new UmPushConfigParams();
        param.setToken(token);
        param.setUseOs("3");
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appUmPushToken(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> r) throws Exception {
                        if(r.isOk() ) {
                            callback.accept(r.getMessage());
                        }else{
                            onError.accept(r.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        onError.accept(throwable.getMessage());
                    }
                });
    }
}
