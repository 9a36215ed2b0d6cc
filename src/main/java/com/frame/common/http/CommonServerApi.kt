/*
 * Declares the app's HTTP endpoints as one Retrofit service interface, covering users, goods
 * lists, promotion links, tasks, ads, coupons, dialogs and tracking. Retrofit generates the
 * implementation. Each method posts a single @Body object, serialized by the configured converter,
 * to a fixed absolute path with the same JSON Content-Type header. Each method returns an RxJava
 * Observable whose item is the reply decoded into BaseResponse, wrapping the declared payload
 * type. Nothing here holds state, so callers handle call order, threading and unwrapping of
 * BaseResponse. Several paths are bound to more than one method, so one endpoint can be sent
 * different request classes or decoded into different payload types.
 */
package com.frame.common.http

import com.frame.common.entity.AdEntity
import com.frame.common.entity.AdTaskInsertParams
import com.frame.common.entity.AddInviteCodeParm
import com.frame.common.entity.AppLowpriceParm
import com.frame.common.entity.AppPlatParms
import com.frame.common.entity.AppWidgetDataResEntity
import com.frame.common.entity.AppWidgetListEntity
import com.frame.common.entity.AppWidgetVideoEntity
import com.frame.common.entity.AppWidgetVideoParams
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.CutPriceComparisonParams
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.FQBParm
import com.frame.common.entity.GoodsDetailAdBean
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.JtkDataEntityInCom
import com.frame.common.entity.KlGoodsListEntity
import com.frame.common.entity.KlGoodsListParams
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.MealCouponUserParams
import com.frame.common.entity.MealParm
import com.frame.common.entity.MealPayEntity
import com.frame.common.entity.MineOrderExpandHisDataEntity
import com.frame.common.entity.MineOrderExpandHisEntity
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.common.entity.OrderExpandParams
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.PddUserListEntity
import com.frame.common.entity.PddVideoListEntity
import com.frame.common.entity.PlatEntity
import com.frame.common.entity.ReceiveTaskCoinEntity
import com.frame.common.entity.RedpacEntity
import com.frame.common.entity.RedpacQualiEntity
import com.frame.common.entity.RegistrationUserEntity
import com.frame.common.entity.SearchClipbordParm
import com.frame.common.entity.SearchClipbordResultEntity
import com.frame.common.entity.SelectTaskListRequestParams
import com.frame.common.entity.ShopSuperChainEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.TBRecogGoodsEntity
import com.frame.common.entity.TaskAdParams
import com.frame.common.entity.TaskEntity
import com.frame.common.entity.TaskGoldChipEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.entity.TrackingPointRequestEntity
import com.frame.common.entity.TrackingRequestEntity
import com.frame.common.entity.TrackingUpdateRequestEntity
import com.frame.common.entity.UpdateTaskJoinRequestParams
import com.frame.common.entity.UserCopItemPltEntity
import com.frame.common.entity.UserDYParm
import com.frame.common.entity.UserInfoParams
import com.frame.common.entity.UserMealEntity
import com.frame.common.entity.UserMealResEntity
import com.frame.common.entity.UserMealResultEntity
import com.frame.common.entity.UserVOppoParm
import com.frame.common.entity.UserVivoParm
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.entity.WxCustomerServiceEntity
import com.frame.core.entity.AppDialogConfigEntity
import com.frame.core.entity.AppDialogConfigParm
import com.frame.core.entity.DYCatageEntity
import com.frame.core.entity.DYChainUrlParm
import com.frame.core.entity.DYGoodsListParm
import com.frame.core.entity.DiyActShareEntity
import com.frame.core.entity.DyChainGoodsResultEntity
import com.frame.core.entity.DyChainResultEntity
import com.frame.core.entity.DyNewGoodsListResEntity
import com.frame.core.entity.EleParmWithId
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.entity.KitteCoinDetailParams
import com.frame.core.entity.KitteCoinListInsertParams
import com.frame.core.entity.KitteCoinMyDetailParams
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MarqueeConfigParams
import com.frame.core.entity.NoticeEntity
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RuleTipEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.UmPushConfigParams
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CommonServerApi {

    /**
     * Retrofit applies this header only to the method it annotates. A method added without it is
     * sent with the content type of the RequestBody that the body converter produces.
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * SuperChainEntity.param is the request class shared by most of the link methods in this
     * interface. Changing its fields changes the JSON body of every method that takes it, not only
     * this one.
     */
    @POST("/user/app/home/suning/bacthCustomLinkQuery")
    fun superSuNingUrlChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This method and appSelectUser both decode a UserInfo payload. This one posts UserInfoParams
     * under /user/app/open, while appSelectUser posts UserInfo.Parm under /user/app/home. A field
     * added to one request class is not sent by the other.
     */
    @POST("/user/app/open/user/selectUserByUserId")
    fun appSelectUserById(@Body params: UserInfoParams?): Observable<BaseResponse<UserInfo>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The payload is declared as a List, so the data in the reply is expected to be a JSON array
     * of GridListEntity entries rather than a single object.
     */
    @POST("/user/app/open/slid/appSelectNavigationList")
    fun appSelectNavigationList(@Body params: GridListEntity.param?): Observable<BaseResponse<List<GridListEntity>>>

    //广告位
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The request class is nested in BannerListEntity, the same class whose list comes back, so
     * the request and response shapes for this endpoint are kept together.
     */
    @POST("/user/app/open/slid/selectSlideshowList")
    fun selectSlideshowList(@Body params: BannerListEntity.param?): Observable<BaseResponse<List<BannerListEntity>>>

    /**
     * The request class is nested in ShopUIEntity from the core entity package, but the reply is
     * decoded into AdEntity items from the common package.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/recommend/selectRecommendList")
    fun selectAdListByType(@Body params: ShopUIEntity.AdListParm?): Observable<BaseResponse<List<AdEntity>>>


    //热销好货
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This method and selectJdCategoryDerailAppList both take JdGoodsEntity.param but wrap the
     * result differently. Here the items come inside TotalEntity, while the next method returns a
     * bare List.
     */
    @POST("/user/app/open/goods/selectJdGoodsListPage")
    fun selectJdGoodsListPage(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<TotalEntity<JdGoodsEntity>>>

    //热销好货
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/goods/selectJdCategoryDerailAppList")
    fun selectJdCategoryDerailAppList(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<List<JdGoodsEntity>>>

    //京东商品联盟链接拼接
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * selectJdOutUrl is declared twice on the same path, and the two are told apart only by
     * parameter type. Passing SuperChainEntity.param calls this overload and yields
     * SuperChainEntity; passing JdGoodsEntity.param calls the one below.
     */
    @POST("/user/app/home/goods/selectJdOutUrl")
    fun selectJdOutUrl(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    //京东商品联盟链接拼接
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This overload expects the payload to be another BaseResponse, so callers go through two
     * envelopes to reach JdGoodsEntity. The path is written out separately on each overload, so
     * editing one moves only that overload to a new endpoint.
     */
    @POST("/user/app/home/goods/selectJdOutUrl")
    fun selectJdOutUrl(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<BaseResponse<JdGoodsEntity>>>

    //app用户信息更新
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/user/appSelectUser")
    fun appSelectUser(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /**
     * This method posts TrackingPointRequestEntity, the same request class appSelectInsertPoint
     * sends to the burying-point endpoint, but decodes the reply as RegistrationUserEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/user/selectUserToInvitation")
    fun selectUserByInvitation(@Body parm: TrackingPointRequestEntity?): Observable<BaseResponse<RegistrationUserEntity>>

    /**
     * The payload is typed Any, so its shape is not checked at compile time. What a caller
     * receives in it depends on how the converter maps untyped JSON.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/inserUserDeviceToken")
    fun appUmPushToken(@Body params: UmPushConfigParams?): Observable<BaseResponse<Any>>

    /**
     * UserInfoParams is also the body of appSelectUserById, so a field added to that class is sent
     * to both endpoints.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/subsidyOrder/addSubsidyOrder")
    fun appSubOrderAdd(@Body params: UserInfoParams?): Observable<BaseResponse<Any>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The collected goods arrive wrapped in TotalEntity, the same wrapper used by the other paged
     * list calls in this interface.
     */
    @POST("/user/app/home/goodsCollect/selectGoodsCollectList")
    fun selectGoodsCollectList(@Body params: MallCollectEntity.param?): Observable<BaseResponse<TotalEntity<MallCollectEntity>>>

    //拼多多推广位 每日免单
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * getFreeOrder, getDayRedPack, getChannel, getChannelTwo and getChannelThree all post
     * PddGoodsEntity.param and decode a single PddGoodsEntity. They differ only by path, so the
     * method a caller picks decides which endpoint is hit.
     */
    @POST("/user/app/home/goods/getFreeOrder")
    fun getFreeOrder(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/getDayRedPack")
    fun getDayRedPack(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    //拼多多推广位 多多进宝
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The getChannelThree path is also bound to superTurnPddActChain2 further down. That method
     * reaches this endpoint with SuperChainEntity.param and decodes SuperChainEntity instead.
     */
    @POST("/user/app/home/goods/getChannelThree")
    fun getChannelThree(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    //拼多多推广位 基础频道
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/goods/getChannel")
    fun getChannel(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The body is the generic RequestListParm, which the order-expand record pages below also use.
     * The reply is one PddVideoListEntity rather than a List.
     */
    @POST("/user/app/open/goods/selectPddVideoGoodsList")
    fun appPddList(@Body params: RequestListParm?): Observable<BaseResponse<PddVideoListEntity>>



    //拼多多推广位 疯狂百亿补贴
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/goods/getChannelTwo")
    fun getChannelTwo(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This path sits under /authority/ like selectPddOauthMemberAuthority, yet it decodes a
     * PddGoodsEntity, while that method yields a Boolean.
     */
    @POST("/user/app/home/authority/addPddGenerateRecords")
    fun addPddGenerateRecords(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    //拼多多根据标签tabid获取商品信息
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This method returns a List of PddGoodsEntity, whereas selectPddGoodsListPage, with the same
     * request class, returns one PddGoodsEntity. Callers choose by the payload shape they need.
     */
    @POST("/user/app/open/goods/selectPddCategoryDerailAppList")
    fun selectPddCategoryDerailAppList(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<List<PddGoodsEntity>>>

    //拼多多根据标签tabid获取商品信息
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/goods/selectPddGoodsListPage")
    fun selectPddGoodsListPage(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectPddOutUrl")
    fun selectPddOutUrl(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The payload is a Boolean, not an entity, so callers read the answer straight from
     * BaseResponse.
     */
    @POST("/user/app/home/authority/selectPddOauthMemberAuthority")
    fun selectPddOauthMemberAuthority(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<Boolean>>

    //淘宝授权
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This method and checkTbAuthorize both take DtkGoodsDetailEntity.param. This one yields only
     * a String payload, while checkTbAuthorize decodes a full DtkGoodsDetailEntity.
     */
    @POST("/user/app/home/selectVeAuthorizeUrl")
    fun selectVeAuthorizeUrl(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<String>>
    //淘宝授权验证
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/goods/checkTbAuthorize")
    fun checkTbAuthorize(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<DtkGoodsDetailEntity >>


    //公告置为已读
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The notice request class is nested in NoticeEntity, and the reply is decoded into that same
     * class.
     */
    @POST("/user/app/home/notice/saveNoticeRead")
    fun saveNoticeRead(@Body params: NoticeEntity.param?): Observable<BaseResponse<NoticeEntity>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * Unlike the other PddGoodsEntity.param calls, which mostly sit under /user/app/home, this
     * path is under /user/app/open.
     */
    @POST("/user/app/open/goods/getRankList")
    fun getRankList(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This path starts with /user/open without the /app segment that most other paths carry. The
     * payload comes back as a plain String.
     */
    @POST("/user/open/qiniu/getQiNiuToken")
    fun getQiNiuToken(@Body params: LoginRequestParams?): Observable<BaseResponse<String>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The WphGoodsEntity.param methods differ in payload. This one returns a List, vipGoodsList
     * and selectGenByGoodsIdWithOauth return String, and queryWithOauth returns one
     * WphGoodsEntity.
     */
    @POST("/user/app/open/vop/appSelectWphClassifyList")
    fun appSelectWphClassifyList(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<List<WphGoodsEntity>>>

    /**
     * The payload is decoded as a String, not as goods entities, so any structure inside it is
     * left to the caller.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/vop/vipGoodsList")
    fun vipGoodsList(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/vop/selectGenByGoodsIdWithOauth")
    fun selectGenByGoodsIdWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>

    //唯品会授权结果
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/vop/queryWithOauth")
    fun queryWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<WphGoodsEntity>>

    /**
     * Unlike the WphGoodsEntity.param calls around it, this one takes the shared
     * SuperChainEntity.param and yields SuperChainEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/vop/selectByVIPUrl")
    fun superVipUrlChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This is the only method with a nullable Observable return type, so Kotlin callers must use a
     * safe call or a null check before subscribing.
     */
    @POST("/user/app/open/iosDyPathResponse")
    fun userDY(@Body params: UserDYParm?): Observable<BaseResponse<Any>>?

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * userVivo, userOppoData and submitAppInfo each have their own request class and an Any
     * payload. All three paths sit under /user/app/open.
     */
    @POST("/user/app/open/iosVivoPathResponse")
    fun userVivo(@Body params: UserVivoParm?): Observable<BaseResponse<Any>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/sendOppoRequestData")
    fun userOppoData(@Body params: UserVOppoParm?): Observable<BaseResponse<Any>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * Despite its name, submitAppInfo posts AppPlatParms to the sendXimiRequestData path.
     */
    @POST("/user/app/open/sendXimiRequestData")
    fun submitAppInfo(@Body params: AppPlatParms?): Observable<BaseResponse<Any>>

    //查询微信公众号和微信客服的配置
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * AppLowpriceParm is also the body of appselectAppRegulation, so changing its fields affects
     * both requests.
     */
    @POST("/user/app/home/waiter/selectWxWaiterUrl")
    fun selectUserWxCustomerService(@Body params: AppLowpriceParm?): Observable<BaseResponse<WxCustomerServiceEntity>>

    //电商-京东商品站内转链
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/goods/selectJdShopLink")
    fun selectJdShopChainUrl(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * superTurnEleChain posts RequestParams to selectTBActivityInfo. selectDtkActivityLink and
     * selectDtkActivityLinkToSuperChain use the different path selectTBActivityInfoTwo.
     */
    @POST("/user/app/home/goods/selectTBActivityInfo")
    fun superTurnEleChain(@Body params: RequestParams?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * Like the other link methods, this one takes SuperChainEntity.param, but its path is the
     * shop-convert-code endpoint rather than a goods link.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectDtkShopConvertCode")
    fun superTBShopChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * superTurnMeituanChain and superTurnMeituanVegetablesChain return a String payload.
     * superTurnMeituanOptions, on the path between them, returns SuperChainEntity, so callers
     * handle the two kinds of result differently.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/mt/generateLink")
    fun superTurnMeituanChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<String>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/mt/selectMeiTuanOptimization")
    fun superTurnMeituanOptions(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/mt/selectMeiTuanVegetables")
    fun superTurnMeituanVegetablesChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<String>>

    /**
     * superTurnPddActChain and superTurnPddActChain2 have identical request and payload types but
     * post to different paths, so the method name alone chooses the endpoint.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectPddResourceUrlGen")
    fun superTurnPddActChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/getChannelThree")
    fun superTurnPddActChain2(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * getPinActRules is bound to this same path with the same request and payload types, so the
     * two methods send identical requests. Editing the path of one leaves the other unchanged.
     */
    @POST("/user/app/home/parameter/changeShortUrl")
    fun appChangeShortUrl(@Body params: ChangeShortLinkParam?): Observable<BaseResponse<Any>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The answer comes back as a Boolean payload, not an entity.
     */
    @POST("/user/app/home/control/selectShowMealNewUserDay")
    fun appUserFuli(@Body params: RequestParams?): Observable<BaseResponse<Boolean>>

    //电商-商品使用规则弹框
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * SingParmWithId is the body of appGoodsRules, getTBPicScan, selectAppPageSettingById,
     * getDiaActShareParm, appSelectEleShareConfig and jtkGetDiDiActs. A change to that class
     * alters all six requests.
     */
    @POST("/user/app/open/slid/selectTwoPageBasicsSetting")
    fun appGoodsRules(@Body params: SingParmWithId?): Observable<BaseResponse<GoodsRulesEntity>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The payload is typed Any, so no marquee structure is enforced at compile time.
     */
    @POST("/user/app/open/horse/selectHorseRaceLamp")
    fun appMarqueeList(@Body params: MarqueeConfigParams?): Observable<BaseResponse<Any>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/user/addUserLead")
    fun addUserLead(@Body params: AddInviteCodeParm?): Observable<BaseResponse<Any>>

    /**
     * The body is the generic RequestParams and the reply is decoded into PddUserListEntity. This
     * call is independent of appPddList, which has its own path and request class.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/control/selectVideoNumberOfPeople")
    fun appPddListPeopleNum(@Body params: RequestParams?): Observable<BaseResponse<PddUserListEntity>>


    /**
     * 淘口令通用搜索结果
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * SearchClipbordParm is also the body of appSelectHWBrands. SearchClipbordResultEntity is also
     * the element type returned by appCutPriceComparison.
     */
    @POST("/user/app/open/goods/selectSearchUrl")
    fun appSearchClipbordGoods(@Body params: SearchClipbordParm?): Observable<BaseResponse<SearchClipbordResultEntity>>

    /**
     * The reply is a List of TBRecogGoodsEntity, so the data is expected to be a JSON array.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectWbItemSearchImg")
    fun getTBPicScan(@Body params: SingParmWithId?): Observable<BaseResponse<List<TBRecogGoodsEntity>>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This call reuses the search request class but returns only a String payload.
     */
    @POST("/user/app/home/hw/selectHWBrand")
    fun appSelectHWBrands(@Body params: SearchClipbordParm?): Observable<BaseResponse<String>>

    //打点接口
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * Like getQiNiuToken, this path starts with /user/open without /app. Its request class also
     * serves selectUserByInvitation.
     */
    @POST("/user/open/buryingPoint/insertBuryingPoint")
    fun appSelectInsertPoint(@Body params: TrackingPointRequestEntity?): Observable<BaseResponse<Any>>

    /**
     * The insert and update coupon-query calls take different request classes,
     * TrackingRequestEntity and TrackingUpdateRequestEntity, and both decode an Any payload.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/buryingPoint/insertQueryCoupon")
    fun appSelectTickerHistory(@Body params: TrackingRequestEntity?): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/buryingPoint/updateQueryCoupon")
    fun appSelectUpdateTickerHistory(@Body params: TrackingUpdateRequestEntity?): Observable<BaseResponse<Any>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The reply is a List of SearchClipbordResultEntity, the same element type that
     * appSearchClipbordGoods returns singly.
     */
    @POST("/user/app/open/goods/selectCutPriceComparison")
    fun appCutPriceComparison(@Body params: CutPriceComparisonParams?): Observable<BaseResponse<List<SearchClipbordResultEntity>>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * Unlike most methods here, the body parameter is non-null, so Kotlin callers cannot pass
     * null.
     */
    @POST("/user/app/home/center/selectNewExtractSlideshowList")
    fun appDrawCashAd(@Body params: RequestParams): Observable<BaseResponse<Any>>

    //本地生活胶囊1.0
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The capsule methods here and on the next path take the same non-null GoodsDetailAdParams and
     * decode an ArrayList of GoodsDetailAdBean. They differ only by path.
     */
    @POST("/user/app/open/center/selectPltTypeSlideshowList")
    fun appLocalLifeCapsule(@Body params: GoodsDetailAdParams): Observable<BaseResponse<ArrayList<GoodsDetailAdBean>>>

    //本地生活胶囊2.0
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/center/selectNewPltTypeSlideshowList")
    fun appLocalLifeCapsuleNew(@Body params: GoodsDetailAdParams): Observable<BaseResponse<ArrayList<GoodsDetailAdBean>>>

    //查询用户制定的tab (交互接口)
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The page settings come back as a String payload rather than a typed entity, so parsing its
     * contents is left to the caller.
     */
    @POST("/user/app/open/appSetting/selectAppPageSettingJsonData")
    fun selectAppCustomPageTab(@Body params: ShopUIEntity.taskListParm?): Observable<BaseResponse<String>>

    //根据包固定信息获取tab id 获取配置页面数据
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * Unlike selectAppCustomPageTab, this call decodes the settings into a typed ShopUIEntity.
     */
    @POST("/user/app/open/appSetting/selectAppPageSettingById")
    fun selectAppPageSettingById(@Body params: SingParmWithId?): Observable<BaseResponse<ShopUIEntity>>

    //根据包名获取弹框列表
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * AppDialogConfigParm is also the body of addUpdateDialogTimes. The AppDialogConfigEntity list
     * type is also returned by selectAppUserCouponDialogList.
     */
    @POST("/user/app/open/pop/selectAppList")
    fun selectAppDialogList(@Body params: AppDialogConfigParm?): Observable<BaseResponse<List<AppDialogConfigEntity>>>

    //根据包名获取 自定义活动配置信息
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/custom/selectAPPCustomSubjectActivity")
    fun getDiaActShareParm(@Body params: SingParmWithId?): Observable<BaseResponse<DiyActShareEntity>>

    /**
     * appSelectEleShareConfig reads a configuration with SingParmWithId.
     * appSelectEleShareConfigAdd posts EleParmWithId to an insert path and ignores the payload
     * type with Any.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/elm/selectAPPElmHFivePage")
    fun appSelectEleShareConfig(@Body params: SingParmWithId?): Observable<BaseResponse<EleSharePt5Entity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/elm/insertElmHFivePageRedRecord")
    fun appSelectEleShareConfigAdd(@Body params: EleParmWithId?): Observable<BaseResponse<Any>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The SnGoodsEntity.param methods differ in payload. This one and the two recommend queries
     * return String, commodityCategoryQuery returns a List, and searchCommodityQuery returns one
     * SnGoodsEntity.
     */
    @POST("/user/app/home/suning/storepromotionurlQuery")
    fun storepromotionurlQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<String>>

    //苏宁分类信息
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The category list path sits under /user/app/open, while storepromotionurlQuery above is
     * under /user/app/home.
     */
    @POST("/user/app/open/suning/appSelectSnClassifyList")
    fun commodityCategoryQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<List<SnGoodsEntity>>>

    //苏宁定向推荐sku
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/suning/inverstmentCommodityQuery")
    fun inverstmentCommodityQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<String>>

    //苏宁定向推荐sku
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/suning/selectRecommendCommodityQuery")
    fun selectRecommendCommodityQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<String>>


    //搜索苏宁定向sku
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/open/suning/searchCommodityQuery")
    fun searchCommodityQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<SnGoodsEntity>>


    //查询用户的惠泽双全任务
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/task/selectTaskList")
    fun selectTaskList(@Body params: SelectTaskListRequestParams?): Observable<BaseResponse<List<TaskEntity>>>

    //查询用户绝对时间段内的活动任务
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/welfare/selectWelfareOtherSetting")
    fun selectUserMealState(@Body params: RequestParams?): Observable<BaseResponse<UserMealEntity>>

    //查询用户绝对时间段内的活动任务是否完成
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/meal/selectUserMealInfo")
    fun selectUserMealInfo(@Body params: RequestParams?): Observable<BaseResponse<UserMealEntity>>

    /**
     * This purchase call takes its own MealParm body and decodes MealPayEntity. The meal query
     * calls nearby instead take RequestParams or MealCouponUserParams.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/meal/insertMealOrder")
    fun userMealBuy(@Body params: MealParm?): Observable<BaseResponse<MealPayEntity>>

    //领取任务奖励
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/task/updateTaskJoin")
    fun updateTaskJoin(@Body params: UpdateTaskJoinRequestParams?): Observable<BaseResponse<ReceiveTaskCoinEntity>>

    //查询 如果用户参与了某个任务 之后 用户当前 任务完成的状态
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/task/selectUserActiveByUserId")
    fun selectTaskState(@Body params: RequestParams?): Observable<BaseResponse<String>>


    /**
     * getDYCataHdkList and getDYCataList take the same request and payload types, TotalEntity of
     * DYCatageEntity, and differ only by path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/dy/selectHDKDyHotCategoryList")
    fun getDYCataHdkList(@Body params: RequestParams?): Observable<BaseResponse<TotalEntity<DYCatageEntity>>>


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/dy/selectHDKCategoryList")
    fun getDYCataList(@Body params: RequestParams?): Observable<BaseResponse<TotalEntity<DYCatageEntity>>>

    /**
     * DYGoodsListParm is also the body of getDYGoodsRankList, which decodes DYGoodsRankListEntity
     * instead of DYGoodsListEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/dy/selectHDKDouYinItemList")
    fun getDYGoodsList(@Body params: DYGoodsListParm?): Observable<BaseResponse<TotalEntity<DYGoodsListEntity>>>

    /**
     * Despite the method name, the body is DYChainUrlParm, the request class also used by
     * dyUrlChain and dyUrlChainForHDK.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/dy/selectHDKDouYinLiveItems")
    fun dyGoodsListParm(@Body params: DYChainUrlParm?): Observable<BaseResponse<DyNewGoodsListResEntity>>

    //抖音生成抖音分享链接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/dy/selectHDKDouYinLiveLink")
    fun dyUrlChain(@Body params: DYChainUrlParm?): Observable<BaseResponse<DyChainResultEntity>>

    //抖音商品列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/dy/selectDYRankitemList")
    fun getDYGoodsRankList(@Body params: DYGoodsListParm?): Observable<BaseResponse<TotalEntity<DYGoodsRankListEntity>>>


    /**
     * dyUrlChainForHDK shares its request class with dyUrlChain but decodes
     * DyChainGoodsResultEntity rather than DyChainResultEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/dy/selectHDKDouYinItemLink")
    fun dyUrlChainForHDK(@Body params: DYChainUrlParm?): Observable<BaseResponse<DyChainGoodsResultEntity>>


    //查询抖音小店地址
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This call takes SuperChainEntity.DyRequstData, not the shared SuperChainEntity.param, though
     * it decodes the same SuperChainEntity payload.
     */
    @POST("/user/app/home/dy/getDYActiveOutUrl")
    fun selectDyShopChainUrl(@Body params: SuperChainEntity.DyRequstData?): Observable<BaseResponse<SuperChainEntity>>

    //查询惠杯额用户账号信息
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * All ExtraH5Parm calls post under /user/app/home/thr. Most return String payloads, while
     * extraStartPay decodes PayPmsEntity.
     */
    @POST("/user/app/home/thr/selectAPPUserInfo")
    fun extraUserInfo(@Body params: ExtraH5Parm?): Observable<BaseResponse<String>>

    //对惠杯额待处理参数进行签名
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/thr/disposeData")
    fun extraSingParms(@Body params: ExtraH5Parm?): Observable<BaseResponse<String>>

    //发起惠杯额购买
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * extraH5PayOrder is bound to this same payThrH5Order path with the same body. It decodes the
     * payload as Any instead of PayPmsEntity.
     */
    @POST("/user/app/home/thr/payThrH5Order")
    fun extraStartPay(@Body params: ExtraH5Parm?): Observable<BaseResponse<PayPmsEntity>>

    //查询惠杯额购买返回是否成功
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/thr/selectAPPThrH5GoodsOrderList")
    fun extraH5PayResult(@Body params: ExtraH5Parm?): Observable<BaseResponse<String>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This shares its path and request class with extraStartPay. Only the declared payload type
     * differs, so one endpoint serves both.
     */
    @POST("/user/app/home/thr/payThrH5Order")
    fun extraH5PayOrder(@Body params: ExtraH5Parm?): Observable<BaseResponse<Any>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This is one more SuperChainEntity.param link call, placed under /home/user rather than
     * /home/goods.
     */
    @POST("/user/app/home/user/superTurnTheChain")
    fun superTurnTheChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    //订单返利扩展
    //配置信息
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The order-expand config, order insert and use-times calls all decode
     * OrderExpandConfigEntity. The config call takes RequestParams, while the other two take
     * OrderExpandParams.
     */
    @POST("/user/app/home/expand/selectExpandOrderSettingEntityByAppCode")
    fun selectAppOrderExpandConfig(@Body params: RequestParams?): Observable<BaseResponse<OrderExpandConfigEntity>>

    //提交订单
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/expand/insertExpandOrder")
    fun selectAppOrderExpandOrder(@Body params: OrderExpandParams?): Observable<BaseResponse<OrderExpandConfigEntity>>

    //提交订单ID 提交myId查询可用时间
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * This call posts OrderExpandParams like the order insert call but returns only a String
     * payload.
     */
    @POST("/user/app/home/expand/selectExpandSettleMoneyByOrderId")
    fun selectAppUserCouponById(@Body params: OrderExpandParams?): Observable<BaseResponse<String>>

    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/expand/insertExpandOrderUseTimes")
    fun selectAppOrderExpandUse(@Body params: OrderExpandParams?): Observable<BaseResponse<OrderExpandConfigEntity>>


    //提交myId查询用户可用的订单返利时长
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The user's remaining expand time comes back as a String payload, not a number, so converting
     * it is left to the caller.
     */
    @POST("/user/app/home/expand/selectUserExpandTimes")
    fun selectAppOrderExpandTimes(@Body params: RequestParams?): Observable<BaseResponse<String>>

    //查询用户的返利役务
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * selectAppOrderExpandList and selectAppOrderExpandInvite take the same RequestListParm body
     * and decode the same MineOrderExpandHisDataEntity, differing only by path.
     */
    @POST("/user/app/home/expand/selectExpandTimesChangeRecordPage")
    fun selectAppOrderExpandList(@Body params: RequestListParm?): Observable<BaseResponse<MineOrderExpandHisDataEntity>>

    //查询用户的返利邀请记录
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/expand/selectExpandInviteRecordPage")
    fun selectAppOrderExpandInvite(@Body params: RequestListParm?): Observable<BaseResponse<MineOrderExpandHisDataEntity>>


    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/couponTask/selectNoUseCouponUserToPltType")
    fun selectUserCouponListPlt(@Body params: RequestParams?): Observable<BaseResponse<UserCopItemPltEntity>>

    /**
     * This path is under /open/couponTask, while selectUserCouponListPlt above is under
     * /home/couponTask. Both take RequestParams.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/couponTask/selectPlatformList")
    fun selectPlatformList(@Body params: RequestParams?): Observable<BaseResponse<List<PlatEntity>>>

    //获取活动信息
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/meal/selectMealInfo")
    fun selectMealInfo(@Body params: RequestParams?): Observable<BaseResponse<UserMealResEntity>>


    //获取是否助力成功的状态
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * selectMealCouponUserState and selectMealCouponUser share MealCouponUserParams. The check
     * call decodes UserMealResultEntity and the insert call decodes UserMealEntity.
     */
    @POST("/user/app/home/meal/checkUserShareMealCouponUser")
    fun selectMealCouponUserState(@Body params: MealCouponUserParams?): Observable<BaseResponse<UserMealResultEntity>>

    //用户助力活动
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/meal/insertShareMealCouponUser")
    fun selectMealCouponUser(@Body params: MealCouponUserParams?): Observable<BaseResponse<UserMealEntity>>

    //查询金币转让市场
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * getKittenCoinListDetail and getKittenCoinListMyDetail use different request classes,
     * KitteCoinDetailParams and KitteCoinMyDetailParams, but decode the same KittehListEntity.
     */
    @POST("/user/app/home/goldMarket/selectGoldSharingById")
    fun getKittenCoinListDetail(@Body params: KitteCoinDetailParams?): Observable<BaseResponse<KittehListEntity>>

    //查询金币转让市场
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    @POST("/user/app/home/goldMarket/selectGoldSharingDetailByIdAndIssue")
    fun getKittenCoinListMyDetail(@Body params: KitteCoinMyDetailParams?): Observable<BaseResponse<KittehListEntity>>

    //金币转让市场
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The insert call returns an Any payload, so only the BaseResponse envelope carries a typed
     * outcome.
     */
    @POST("/user/app/home/goldMarket/insertGoldIssueUser")
    fun getKittenCoinInsert(@Body params: KitteCoinListInsertParams?): Observable<BaseResponse<Any>>

    //电商-推广内容
    @Headers(
        "Content-Type: application/json;charset=UTF-8"
    )
    /**
     * The payload is declared as another BaseResponse wrapping TotalEntity of ThemeEntity, so
     * callers unwrap two envelopes and then the page wrapper to reach the items.
     */
    @POST("/user/app/open/plate/appSelectGoodsPlate")
    fun appSelectGoodsPlate(@Body params: ThemeEntity.param?): Observable<BaseResponse<BaseResponse<TotalEntity<ThemeEntity>>>>


    //查询用户的任务头图
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pangolin/selectAPPAdvertisingPangolinList")
    fun updateTaskAdConfig(@Body params: TaskAdParams?): Observable<BaseResponse<ArrayList<TaskGoldChipEntity>>>

    //保存激励视频入库记录
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pangolin/insertRecord")
    fun updateTaskAdInsert(@Body params: AdTaskInsertParams?): Observable<BaseResponse<Any>>


    /**
     * CashCouponNumParams is sent only by this method, and the payload is typed Any.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCanUseCouponUser")
    fun cashCouponNum(@Body params: CashCouponNumParams?): Observable<BaseResponse<Any>>

    //查询 已购订单红包次数
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/orderTask/selectUserOrderRedPackTimes")
    fun getOrderRedPackTimes(@Body params: RequestParams?): Observable<BaseResponse<Int>>

    //查询 已购订单红包次数是否达标
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/orderTask/selectOrderRedPackTimes")
    fun checkOrderRedPackTimes(@Body params: RequestParams?): Observable<BaseResponse<List<RedpacQualiEntity>>>

    /**
     * The order red-packet calls here and above all take RequestParams but decode different
     * payloads: Int, a List of RedpacQualiEntity, and RedpacEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/orderTask/selectOrderTaskOpen")
    fun selectOrderRedpacTask(@Body params: RequestParams?): Observable<BaseResponse<RedpacEntity>>

    /**
     * Although the method is named as an update, it posts to a select path and decodes a Boolean
     * payload.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/weixin/selectUserHasGzh")
    fun updateUserGz(@Body params: RequestParams?): Observable<BaseResponse<Boolean>>

    /**
     * 滴滴
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/jtk/selectDiDiAct")
    fun jtkGetDiDiActs(@Body params: SingParmWithId?): Observable<BaseResponse<JtkDataEntityInCom>>

    /**
     * 花小猪: the mini program path of the promotion, for the user's invite code
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/jtk/promoteUserUserTrans")
    fun promoteUserUserTrans(@Body params: RequestParams?): Observable<BaseResponse<JtkDataEntityInCom>>

    /**
     * HDK各平台商品抓取
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectHDKItemList")
    fun selectHDKItemList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkHdkGoodsEntityWithShopUI>>

    /**
     * This method is bound to the same selectHDKItemList path and request class as the method
     * above it. It decodes the payload as DtkGoodsEntity rather than DtkHdkGoodsEntityWithShopUI.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectHDKItemList")
    fun selectHDKItemListForCatagry(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    /**
     * The history low-price reply is wrapped in TotalEntity. The DtkGoodsEntity.DtkGoodsParam body
     * is the one shared by most goods methods below.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getHistoryLowPrice")
    fun selectHdkHistoryLowPrice(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkHdkGoodsEntityWithShopUI>>>


    /**
     * The method name and path name differ, but the body and payload types match
     * selectDtkPrivilegeLink.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectTBOptimusMaterial")
    fun getDtkCnxhGoodsList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    //DTK高效转链 查询商品转链结果
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectDtkPrivilegeLink")
    fun selectDtkPrivilegeLink(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    //查询商店链接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectShopConvertUrl")
    fun shopSuperChain(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<ShopSuperChainEntity>>

    /**
     * This call reuses AppDialogConfigParm from selectAppDialogList but posts under /home/pop and
     * ignores the payload with Any.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pop/addPopTimes")
    fun addUpdateDialogTimes(@Body params: AppDialogConfigParm?): Observable<BaseResponse<Any>>


    /**
     * getDuomaiCustom and getOneSixEightEightLink share request and payload types and differ only
     * by path under /home/dm.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/dm/selectDmQtLink")
    fun getDuomaiCustom(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/dm/selectOneSixEightEightLink")
    fun getOneSixEightEightLink(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>


    /**
     * The regulation calls decode RuleTipEntity. The Pdd and Tb variants take RequestParams, while
     * appselectAppRegulation takes AppLowpriceParm.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/protocol/appSelectPddRegulation")
    fun appselectPddRegulation(@Body params: RequestParams?): Observable<BaseResponse<RuleTipEntity>>

    //淘宝权益协议
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/protocol/appSelectTbRegulation")
    fun appselectTbRegulation(@Body params: RequestParams?): Observable<BaseResponse<RuleTipEntity>>

    //查询权益协议
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/protocol/selectAppRegulation")
    fun appselectAppRegulation(@Body params: AppLowpriceParm?): Observable<BaseResponse<RuleTipEntity>>

    /**
     * Unlike the RuleTipEntity calls above it under the same protocol prefix, this one returns a
     * String payload.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/protocol/selectAppTbPunish")
    fun selectUserTbPunish(@Body params: RequestParams?): Observable<BaseResponse<String>>

    /**
     * selectDtkGoodsListPageForMainList posts to this same path with the same body, but decodes
     * items as DtkHdkGoodsEntityWithShopUI instead of DtkGoodsEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkGoodsListPage")
    fun selectDtkGoodsListPage(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * This shares its path and request with selectDtkGoodsListPage. Only the element type inside
     * TotalEntity differs.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkGoodsListPage")
    fun selectDtkGoodsListPageForMainList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkHdkGoodsEntityWithShopUI>>>

    /**
     * The search call uses its own path but returns the same TotalEntity of DtkGoodsEntity as
     * selectDtkGoodsListPage.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkListSuperGoods")
    fun selectDtkSearchGoods(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * selectDtkActivityLink and selectDtkActivityLinkToSuperChain post the same body to
     * selectTBActivityInfoTwo. They decode it as DtkGoodsEntity and as SuperChainEntity
     * respectively.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectTBActivityInfoTwo")
    fun selectDtkActivityLink(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectTBActivityInfoTwo")
    fun selectDtkActivityLinkToSuperChain(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * FQBParm is sent only by this method, and the ranking arrives as a bare List rather than
     * inside TotalEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getDtkRankingList")
    fun getDtkRankingList(@Body params: FQBParm?): Observable<BaseResponse<List<DtkGoodsEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/parameter/changeShortUrl")
    fun getPinActRules(@Body params: ChangeShortLinkParam?): Observable<BaseResponse<Any>>

    /**
     * getKlLinkTransform and getKlLinkTransforms share the queryShareLink path and
     * KlGoodsListParams body. The first decodes KlGoodsListEntity and the second decodes
     * SuperChainEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/kl/queryShareLink")
    fun getKlLinkTransform(@Body params: KlGoodsListParams?): Observable<BaseResponse<KlGoodsListEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/kl/queryShareLink")
    fun getKlLinkTransforms(@Body params: KlGoodsListParams?): Observable<BaseResponse<SuperChainEntity>>

    //根据包名和类型过去自定义弹框信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponUserIsPopList")
    fun selectAppUserCouponDialogList(@Body params: RequestParams?): Observable<BaseResponse<List<AppDialogConfigEntity>>>

    /**
     * The order banner call returns an ArrayList of MineOrderExpandHisEntity.
     * selectAppUserOrderSet returns OrderExpandConfigEntity, the same type the order-expand config
     * calls above decode.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/center/selectExpandSlideshowList")
    fun selectAppUserOrderBanner(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<MineOrderExpandHisEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/orderSetting/selectOrderSetting")
    fun selectAppUserOrderSet(@Body params: RequestParams?): Observable<BaseResponse<OrderExpandConfigEntity>>

    /**
     * selectUserVideoList takes its own AppWidgetVideoParams. The other two helper calls below
     * take the generic RequestParams.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/helper/selectVideoHelperList")
    fun selectUserVideoList(@Body params: AppWidgetVideoParams?): Observable<BaseResponse<List<AppWidgetVideoEntity>>>

    /**
     * Although named as updates, updateAppWidgetList and updateDateAppWidgetList post to select
     * paths. They decode an ArrayList of AppWidgetListEntity and one AppWidgetDataResEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/helper/selectSaveMoneyHelperList")
    fun updateAppWidgetList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<AppWidgetListEntity>>>

    /**
     * The calendar helper call returns one AppWidgetDataResEntity rather than a list.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/helper/selectCalendarQuery")
    fun updateDateAppWidgetList(@Body params: RequestParams?): Observable<BaseResponse<AppWidgetDataResEntity>>


}
