/*
 * Declares the mine module's Retrofit endpoints as RxJava Observables: every method is a JSON POST
 * whose body is the given params object and whose reply is parsed into BaseResponse with a typed
 * data payload. Presenters reach the implementation through MineApp's service and pass each
 * Observable to startTask with a result and an error consumer. Retrofit runs the request only when
 * that Observable is subscribed. Paged endpoints wrap rows in TotalEntity, and endpoints typed Any
 * or Void leave data unmapped, so callers judge them by status and message. A null params argument
 * fails the request, since Retrofit does not accept a null @Body.
 */
package com.app.mine.http

import com.app.mine.entity.AliPayBindParm
import com.app.mine.entity.CatFoodParams
import com.app.mine.entity.CoinRecordEntity
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.EarningsEntity
import com.app.mine.entity.ExamineOrderListResEntity
import com.app.mine.entity.ExchangeGoldParm
import com.app.mine.entity.ExchargeConfigEntity
import com.app.mine.entity.ExchargeParam
import com.app.mine.entity.FeedBackDetailParm
import com.app.mine.entity.FeedBackListEntity
import com.app.mine.entity.FeedBackListResEntity
import com.app.mine.entity.FeedBackParm
import com.app.mine.entity.FensEntity
import com.app.mine.entity.InviteNumEntity
import com.app.mine.entity.InviteRecordEntity
import com.app.mine.entity.InviteRecordResponse
import com.app.mine.entity.InviteRewardResponse
import com.app.mine.entity.InviteUserEntity
import com.app.mine.entity.KittehCoinCashEntity
import com.app.mine.entity.LoginResponseParams
import com.app.mine.entity.MyIncomeEntity
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.PersonDecorateBean
import com.app.mine.entity.OrderReceiverRecordParm
import com.app.mine.entity.OrderRedEnlopRecordEntity
import com.app.mine.entity.RedpacListEntity
import com.app.mine.entity.RewardRecordEntity
import com.app.mine.entity.SelectTeamExplainEntity
import com.app.mine.entity.SubOrderEntity
import com.app.mine.entity.TaskNotyStatusEntity
import com.app.mine.entity.TaskRankEntity
import com.app.mine.entity.TaskRankOpenEntity
import com.app.mine.entity.UserMsgSettingEntity
import com.app.mine.entity.UserWithdrawTypeBean
import com.app.mine.entity.WithdrawEntity
import com.frame.common.constants.HttpConst
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.common.entity.CollectEntity
import com.frame.common.entity.ExamineInsertParams
import com.frame.common.entity.InviteLachineRecordEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.OrderDescEntity
import com.frame.common.entity.ReceiveTaskCoinEntity
import com.frame.common.entity.SelectTaskListRequestParams
import com.frame.common.entity.TaskAdParams
import com.frame.common.entity.TaskEntity
import com.frame.common.entity.TaskGoldChipEntity
import com.frame.common.entity.TaskParm
import com.frame.common.entity.TaskPopEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.entity.UpdateTaskJoinRequestParams
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.entity.NoticeEntity
import com.frame.core.entity.PasswordParms
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RequestParmWithRecord
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.UpdateEntity
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Endpoints of the mine module. Each path is the HttpConst constant that matches the method name.
 */
interface MineApiService {

    /**
     * Returns the profile as UserInfo; the same UserInfo.Parm body also feeds both update calls
     * and the WeChat update below.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_SELECT_USER)
    fun appSelectUser(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /**
     * Update data is typed Any, so this reply carries no typed profile and success is read from
     * the response status.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_SELECT_USER_UPDATE)
    fun appSelectUserUpdate(@Body params: UserInfo.Parm?): Observable<BaseResponse<Any>>

    /**
     * Same body and reply shape as appSelectUserUpdate, posted to a separate path constant.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_SELECT_USER_UPDATE_NEW)
    fun appSelectUserNewUpdate(@Body params: UserInfo.Parm?): Observable<BaseResponse<Any>>

    /**
     * Unlike the two plain updates, the WeChat update returns a UserInfo in data.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_UPDATE_WEI_XIN)
    fun appUpdateWeixin(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /**
     * Logout posts RequestParmWithRecord and leaves data untyped.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.LOGOUT)
    fun logout(@Body params: RequestParmWithRecord?): Observable<BaseResponse<Any>>

    /**
     * BindAliPayPresenter reads data.img and data.uuid from this reply when the server answers
     * with a captcha code, so one LoginResponseParams type serves both the token and the captcha
     * fields.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_VERIFY_CODE)
    fun sendSms(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /**
     * The image and uuid from this reply go to the view, and the uuid returns with the typed
     * captcha code on the next sendSms.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.CAPTCHA_IMAGE)
    fun captchaImage(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /**
     * The one-key mobile login config and binding calls reuse the login request and response
     * types.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.ALI_YUN_MOBILE_APP_CONFIG)
    fun aliyunMobileLoginConfig(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.ALI_YUN_MOBILE_BINDING)
    fun aliyunMobileBinding(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /**
     * Posts code, alipay and realName; BindAliPayPresenter checks that all three are non-empty
     * before it calls this.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.BINDING_ALI_PAY)
    fun bindingAlipay(@Body params: AliPayBindParm?): Observable<BaseResponse<Any>>

    /**
     * The upload token comes back as a bare String in data.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_QI_NIU_TOKEN)
    fun getQiNiuToken(@Body params: LoginRequestParams?): Observable<BaseResponse<String>>

    /**
     * The UpdateEntity.param body returns one UpdateEntity describing the newest version.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_NEWEST)
    fun selectNewest(@Body params: UpdateEntity.param?): Observable<BaseResponse<UpdateEntity>>

    /**
     * Reads the notification switches; updateUserMsgSetting below posts the whole
     * UserMsgSettingEntity back and receives one, so the body and the reply share a type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_MSG_SETTING)
    fun getUserMsgSetting(@Body params: RequestParams?): Observable<BaseResponse<UserMsgSettingEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.UPDATE_USER_MSG_SETTING)
    fun updateUserMsgSetting(@Body params: UserMsgSettingEntity?): Observable<BaseResponse<UserMsgSettingEntity>>

    /**
     * All notice calls post NoticeEntity.param; the list call pages through TotalEntity, while the
     * clean and read calls return a single NoticeEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_ENTITY_BY_PUBLISH_TIME)
    fun selectEntityByPublishTime(@Body params: NoticeEntity.param?): Observable<BaseResponse<NoticeEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_SELECT_NOTICE_LIST_PAGE)
    fun appSelectNoticeListPage(@Body params: NoticeEntity.param?): Observable<BaseResponse<TotalEntity<NoticeEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_MESSAGE_CLEAN)
    fun updateMessageClean(@Body params: NoticeEntity.param?): Observable<BaseResponse<NoticeEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SAVE_BATCH_NOTICE_READ)
    fun saveBatchNoticeRead(@Body params: NoticeEntity.param?): Observable<BaseResponse<NoticeEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SAVE_NOTICE_READ)
    fun saveNoticeRead(@Body params: NoticeEntity.param?): Observable<BaseResponse<NoticeEntity>>

    /**
     * Goods collect list and delete share MallCollectEntity.param; the CollectEntity pair below
     * follows the same list-then-delete shape.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_GOODS_COLLECT_LIST)
    fun selectGoodsCollectList(@Body params: MallCollectEntity.param?): Observable<BaseResponse<TotalEntity<MallCollectEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.DELETE_GOODS_COLLECT)
    fun deleteGoodsCollect(@Body params: MallCollectEntity.param?): Observable<BaseResponse<MallCollectEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_LIST_PAGE)
    fun selectListPage(@Body params: CollectEntity.param?): Observable<BaseResponse<TotalEntity<CollectEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.DELETE_USER_COLLECT)
    fun deleteUserCollect(@Body params: CollectEntity.param?): Observable<BaseResponse<CollectEntity>>

    /**
     * The three order page calls share OrderEntity.param and a TotalEntity<OrderEntity> reply and
     * differ only in path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_GOODS_ORDER_APP_PAGE)
    fun selectGoodsOrderAppPage(@Body params: OrderEntity.param?): Observable<BaseResponse<TotalEntity<OrderEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_OTHER_GOODS_ORDER_APP_PAGE)
    fun selectOtherGoodsOrderAppPage(@Body params: OrderEntity.param?): Observable<BaseResponse<TotalEntity<OrderEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_NO_USER_GOODS_ORDER_PAGE)
    fun selectNoUserGoodsOrderPage(@Body params: OrderEntity.param?): Observable<BaseResponse<TotalEntity<OrderEntity>>>

    /**
     * Posts the same body as the order pages but returns one OrderEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.BIND_GOODS_ORDER_APP)
    fun bindGoodsOrderApp(@Body params: OrderEntity.param?): Observable<BaseResponse<OrderEntity>>

    /**
     * Posts ExamineInsertParams and returns an ExamineOrderListResEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_INSERT_ORDER)
    fun appInsertOrder(@Body params: ExamineInsertParams?): Observable<BaseResponse<ExamineOrderListResEntity>>

    /**
     * Takes the generic RequestListParm and returns SubOrderEntity directly rather than a
     * TotalEntity page.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_SUB_ORDER_LIST)
    fun selectSubOrderList(@Body params: RequestListParm?): Observable<BaseResponse<SubOrderEntity>>

    /**
     * Order description rows come back as a plain List with no total.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.ORDER_DESC)
    fun getMyOrderDesc(@Body params: RequestParams?): Observable<BaseResponse<List<OrderDescEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_JD_GOODS_LIST_PAGE)
    fun selectJdGoodsListPage(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<TotalEntity<JdGoodsEntity>>>

    /**
     * Data is itself a BaseResponse wrapping a JdGoodsEntity, so callers unwrap two levels to
     * reach the goods.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_JD_OUT_URL)
    fun selectJdOutUrl(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<BaseResponse<JdGoodsEntity>>>

    /**
     * Returns a String in data for the goods given in WphGoodsEntity.param.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_GEN_BY_GOODS_ID_WITH_OAUTH)
    fun selectGenByGoodsIdWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>

    /**
     * The cash rule and the withdrawal insert both post WithdrawEntity.param; the rule comes back
     * as WithdrawEntity, while the insert's data is untyped.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_EXTRACT_CASH_RULE)
    fun selectExtractCashRule(@Body params: WithdrawEntity.param?): Observable<BaseResponse<WithdrawEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.INSERT_EXTRACT_CASH)
    fun insertExtractCash(@Body params: WithdrawEntity.param?): Observable<BaseResponse<Any>>

    /**
     * Withdrawal history pages reuse WithdrawEntity as the row type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_SELECT_EXTRACT_CASH_LIST)
    fun appSelectExtractCashList(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<WithdrawEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_DRAW_CASH_AD)
    fun selectNewExtractSlideshowList(@Body params: BannerListEntity.param?): Observable<BaseResponse<List<BannerListEntity>>>

    /**
     * The path here is a string literal rather than an HttpConst constant; data holds all payout
     * accounts in one UserWithdrawTypeBean.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/cash/selectUserWithdrawTypeList")
    fun selectUserWithdrawTypeList(@Body params: RequestParams?): Observable<BaseResponse<UserWithdrawTypeBean>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_APP_GOLD_SHARE_CASH_SHOW)
    fun selectAppGoldSharingCashShow(@Body params: RequestParams?): Observable<BaseResponse<KittehCoinCashEntity>>

    /**
     * Cash message rows come back as a plain List.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_CASH_MESSAGE_LIST)
    fun selectExtractCashMessageList(@Body params: RequestParams?): Observable<BaseResponse<List<CashMessageEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_USER_COMISSION_STATIC)
    fun selectUserComissionStatic(@Body params: ComissionStaticEntity.param?): Observable<BaseResponse<ComissionStaticEntity>>

    /**
     * Current and last-period income share EarningsEntity.param and the MyIncomeEntity reply.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_USER_SUB_COMMISSION_STATIC)
    fun selectUserSubCommissionStatic(@Body params: EarningsEntity.param?): Observable<BaseResponse<MyIncomeEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_LAST_MONEY_USER_SUB_COMMISSIONSTATIC)
    fun selectLastMonthUserSubCommissionStatic(@Body params: EarningsEntity.param?): Observable<BaseResponse<MyIncomeEntity>>

    /**
     * Fans list and fans summary both post FensEntity.param and both return a FensEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_FANS_LIST)
    fun selectFansList(@Body params: FensEntity.param?): Observable<BaseResponse<FensEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_FANS)
    fun selectFans(@Body params: FensEntity.param?): Observable<BaseResponse<FensEntity>>

    /**
     * The reply type declares no properties of its own, and its param adds nothing beyond
     * RequestParams.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_TEAM_EXPLAIN)
    fun selectTeamExplain(@Body params: SelectTeamExplainEntity.param?): Observable<BaseResponse<SelectTeamExplainEntity>>

    /**
     * Pages through finished invite tasks as InviteLachineRecordEntity rows.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.LACHINE_LIST)
    fun selectFinishLachineTaskListPage(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<InviteLachineRecordEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_INVITE_RECORD)
    fun getInviteRecord(@Body params: InviteRecordEntity.Params?): Observable<BaseResponse<InviteRecordResponse>>

    /**
     * Pairs RewardRecordEntity.Params (page 1, size 10 by default) with InviteRewardResponse; with
     * a total of 25 and a size of 10, pages 1 to 3 cover every row.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_REWARD_RECORD)
    fun getRewardRecord(@Body params: RewardRecordEntity.Params?): Observable<BaseResponse<InviteRewardResponse>>

    /**
     * Invite count and reward sum both post a TaskEntity and return InviteNumEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_INVITE_RECORD_NUM)
    fun getInviteRecordNum(@Body params: TaskEntity?): Observable<BaseResponse<InviteNumEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_REWARD_RECORD_SUM)
    fun getRewardRecordSum(@Body params: TaskEntity?): Observable<BaseResponse<InviteNumEntity>>

    /**
     * Rank open and invite finished return the same TaskRankOpenEntity type, though this one posts
     * a RequestListParm and the next a TaskEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_INVITE_NEW_RANK_OPEN)
    fun getInviteNewRankOpen(@Body params: RequestListParm?): Observable<BaseResponse<TaskRankOpenEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_INVITE_FINISHED)
    fun getInviteFinished(@Body params: TaskEntity?): Observable<BaseResponse<TaskRankOpenEntity>>

    /**
     * Rank rows come back as a plain List.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_INVITE_NEW_RANK)
    fun getInviteNewTaskRank(@Body params: TaskEntity?): Observable<BaseResponse<List<TaskRankEntity>>>

    /**
     * The order is chosen by OrderReceiverRecordParm's id; getOrderRedPack at the end posts the
     * same body type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_ORDER_REDPACK_RECORD)
    fun getOrderRedPackRecord(@Body params: OrderReceiverRecordParm?): Observable<BaseResponse<List<OrderRedEnlopRecordEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.MINE_FEED_BACK_LIST)
    fun questionList(@Body params: RequestListParm?): Observable<BaseResponse<FeedBackListResEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.MINE_FEED_BACK_LIST_DETAIL)
    fun questionListDetail(@Body params: FeedBackDetailParm?): Observable<BaseResponse<FeedBackListEntity>>

    /**
     * Data is typed Void, which has no instances, so only the status and message of this reply are
     * usable.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.QUESTION_INSERTQUESTION)
    fun questionInsert(@Body params: FeedBackParm?): Observable<BaseResponse<Void>>

    /**
     * Task rows come back as a plain List of TaskEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_TASK_LIST)
    fun selectTaskList(@Body params: SelectTaskListRequestParams?): Observable<BaseResponse<List<TaskEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_TASK_STATE)
    fun selectTaskState(@Body params: RequestParams?): Observable<BaseResponse<String>>

    /**
     * Joining a task returns the coin reward as a ReceiveTaskCoinEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.UPDATE_TASK_JOIN)
    fun updateTaskJoin(@Body params: UpdateTaskJoinRequestParams?): Observable<BaseResponse<ReceiveTaskCoinEntity>>

    /**
     * Posts TaskParm to raise a task's times count; the reply is a String.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.TASK_SCAN_SHARE_TIMES_PLUS)
    fun updateTaskTimes(@Body params: TaskParm?): Observable<BaseResponse<String>>

    /**
     * The reward, basic config and gold chip calls post plain RequestParams and each returns one
     * TaskGoldChipEntity; the ad config call returns an ArrayList of them.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_USER_REWARD)
    fun updateTaskUsetReward(@Body params: RequestParams?): Observable<BaseResponse<TaskGoldChipEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_AD_CONFIG)
    fun updateTaskAdConfig(@Body params: TaskAdParams?): Observable<BaseResponse<ArrayList<TaskGoldChipEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_BASIC_CONFIG)
    fun updateTaskBasicConfig(@Body params: RequestParams?): Observable<BaseResponse<TaskGoldChipEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_GOLD_CHIP)
    fun updateTaskGoldChip(@Body params: RequestParams?): Observable<BaseResponse<TaskGoldChipEntity>>

    /**
     * Icon rows use the nested TaskEntity.SubTaskEntity type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_ICON_LIST)
    fun updateTaskIconList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<TaskEntity.SubTaskEntity>>>

    /**
     * Pendant and pop lists both return TaskPopEntity rows but take different bodies.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.MINE_TASK_PENDANT_LIST)
    fun updateTaskPendantList(@Body params: SelectTaskListRequestParams?): Observable<BaseResponse<List<TaskPopEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_POP_LIST)
    fun updateTaskNewPopList(@Body params: CatFoodParams?): Observable<BaseResponse<List<TaskPopEntity>>>

    /**
     * Both gold finish calls post UpdateTaskJoinRequestParams with untyped data and differ only by
     * path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_GOLD_FINISH)
    fun updateTaskGold(@Body params: UpdateTaskJoinRequestParams?): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_GOLD_FINISH_NO_GET)
    fun updateTaskGoldUnGet(@Body params: UpdateTaskJoinRequestParams?): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_GET_TASK_PIECE)
    fun taskGetPiece(@Body params: RequestParams?): Observable<BaseResponse<String>>

    /**
     * The piece call above returns a String, while this countdown call returns a Long in data.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_GET_PIECE_DOWN_TIME)
    fun taskGetPieceDownTime(@Body params: RequestParams?): Observable<BaseResponse<Long>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_FEED_CAT)
    fun taskFeedCat(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * The food task list, config and sign calls post CatFoodParams; the finish call posts
     * UpdateTaskJoinRequestParams like the gold finish calls.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASH_CAT_FOOT_LIST)
    fun selectFoodTaskList(@Body params: CatFoodParams?): Observable<BaseResponse<List<TaskEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_CAT_FOOT_FINISH)
    fun updateFoodTaskFinish(@Body params: UpdateTaskJoinRequestParams?): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASH_CAT_FOOT_CONFIG)
    fun selectFoodActive(@Body params: CatFoodParams?): Observable<BaseResponse<TaskGoldChipEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_CAT_FOOD_SIGN)
    fun updateFoodActive(@Body params: CatFoodParams?): Observable<BaseResponse<Any>>

    /**
     * Posts ExchangeGoldParm; data is untyped.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_COIN_EXCHANGE)
    fun selectGoldExchange(@Body params: ExchangeGoldParm?): Observable<BaseResponse<Any>>

    /**
     * Chip and gold record pages share RequestListParm and TotalEntity<CoinRecordEntity> rows,
     * differing only by path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_COIN_RECORD)
    fun selectAppUserGoldChipChangeRecordPage(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<CoinRecordEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GOLD_LIST)
    fun selectAppUserGoldRecordPage(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<CoinRecordEntity>>>

    /**
     * Reads signInSwitch into TaskNotyStatusEntity; the toggle below posts a SingParmWithId and
     * returns untyped data with no switch value in it.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_SELECT_USER_SIGN_STATUS)
    fun appSignStaus(@Body params: RequestParams?): Observable<BaseResponse<TaskNotyStatusEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TASK_SIGNIN_SWITCH)
    fun toggleTaskSignStaus(@Body params: SingParmWithId?): Observable<BaseResponse<Any>>

    /**
     * buyCoin and exchargCoin share ExchargeParam; buyCoin returns a String in data, exchargCoin
     * leaves it untyped.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.BANANCE_CHARGE_COIN)
    fun buyCoin(@Body params: ExchargeParam?): Observable<BaseResponse<String>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_EXCHARGE_COIN)
    fun exchargCoin(@Body params: ExchargeParam?): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_EXCHARGE_CONFIG)
    fun getExchargeConfig(@Body params: RequestParams?): Observable<BaseResponse<ExchargeConfigEntity>>

    /**
     * Returns an InviteUserEntity with status and firstMoney.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.PARTNER_REPORT_DETAIL)
    fun getPartnerReportListDetail(@Body params: RequestParams?): Observable<BaseResponse<InviteUserEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_EXCHANGE_GOODS_LIST)
    fun selectedExchangeGoodsList(@Body params: RequestListParm?): Observable<BaseResponse<Any>>

    /**
     * The mine tab's tools grid entries come back as a List of PersonDecorateBean.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.MINE_TASK_PERSON_TOOLS_LIST)
    fun selectIPersonalCenterList(@Body params: RequestParams?): Observable<BaseResponse<List<PersonDecorateBean>>>

    /**
     * Sends only RequestParams; data is untyped.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.CLOSE_AN_ACCOUNT)
    fun closeAnAccount(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * Mobile binding reuses the login request and response types.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.BINDING_MOBILE)
    fun bindingMobile(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SET_PAY_PASSWORD)
    fun setPayPassword(@Body params: PasswordParms?): Observable<BaseResponse<Any>>

    /**
     * Red-pack page data is one RedpacListEntity, not a TotalEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_ORDER_REDPACK_LIST)
    fun selectAppOrderRedPackListPage(@Body params: RequestListParm?): Observable<BaseResponse<RedpacListEntity>>

    /**
     * The available count comes back as a bare Int.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_ENABLE_REDPACK_NUM)
    fun selectUserOrderRedPackTimes(@Body params: RequestParams?): Observable<BaseResponse<Int>>

    /**
     * Claims by OrderReceiverRecordParm id; data is untyped.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_ORDER_REDPACK)
    fun getOrderRedPack(@Body params: OrderReceiverRecordParm?): Observable<BaseResponse<Any>>
}
