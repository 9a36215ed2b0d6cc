/*
 * Declares the mall module's endpoints as a Retrofit interface. Each method posts its argument as
 * a JSON body to a fixed path and returns an RxJava Observable of a BaseResponse envelope around
 * typed data. Nothing is sent until the Observable is subscribed, and each subscription sends its
 * own request, so subscribing twice calls the server twice. Many endpoints share one body type,
 * such as TenBillionIndexRequest, HdkGoodsListParam, FQBParm or CashCouponMyParam, and differ only
 * in path and response type. Data typed String reaches the caller unparsed, and data typed Any has
 * no model, so only the envelope's outcome is usable.
 */
package com.app.mall.http

import com.app.mall.entity.RollBroadcastEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.ShakeCouponEntity
import com.app.mall.entity.TenBillionIndexRequest
import com.app.mall.entity.TmallDetailCouponEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.LocalLifeLisDetialParam
import com.frame.common.constants.HttpConst
import com.app.mall.entity.CashCouponSortParam
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.entity.GroupGoodsListEntity
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.entity.CashCouponMyParam
import com.frame.common.entity.BannerListEntity
import com.frame.core.entity.TeamCopItemEntity
import com.app.mall.entity.CouponCentreParam
import com.app.mall.entity.TaoGiftParam
import com.frame.core.entity.MallTaoGiftConfigEntity
import com.app.mall.entity.LocalLifeElmResEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecParam
import com.frame.common.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeCateParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.JtkDataEntity
import com.app.mall.entity.JtkOtherEntity
import com.app.mall.entity.JtkActParam
import com.app.mall.entity.GoodsPlateEntity
import com.app.mall.entity.TenBillionRedEntity
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.entity.JtkShareConfigEntity
import com.app.mall.entity.HdkTenBillionPageEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.ThemeEntity
import com.app.mall.entity.ThemeActivityEntity
import com.app.mall.entity.HdkGoodsPageEntity
import com.app.mall.entity.HdkGoodsListParam
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.entity.CateTittleEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.FQBParm
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.KlGoodsListEntity
import com.frame.common.entity.KlGoodsListParams
import com.frame.common.entity.KlGoodsListResEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TaskParm
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.entity.GoodsListRenovation
import com.frame.core.entity.HomeGoodsAdListBean
import com.frame.core.entity.KitteCoinListParams
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.http.bean.BaseResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The mall module's server calls, reached through MallApp.getInstance().service. Each path is the
 * HttpConst constant named after the method; a method with no such constant ends its path in the
 * method name.
 */
interface MallApiService {

    /**
     * Answers one GoodsListRenovation object, not a list. Any RequestParams instance serves as the
     * body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_GOODS_LIST_RENOVATION)
    fun appGoodsListRenovation(@Body params: RequestParams?): Observable<BaseResponse<GoodsListRenovation>>

    /**
     * Home goods ads as an ArrayList of HomeGoodsAdListBean. The pop-up call below reads the same
     * row type from its own path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_HOME_GOODS_AD_LIST)
    fun appHomeGoodsAdList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<HomeGoodsAdListBean>>>

    /**
     * Same row type as appHomeGoodsAdList. Callers tell the two apart only by which method they
     * call.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_HOME_GOODS_AD_POP_LIST)
    fun appHomeGoodsAdPopList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<HomeGoodsAdListBean>>>

    /**
     * Sends a WphGoodsEntity.param and hands back the data as a raw String for the caller to
     * parse. selectGenByGoodsIdWithOauth shares this body and result type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_BY_GOODS_IDS_WITH_OAUTH)
    fun selectByGoodsIdsWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>

    /**
     * The collect state comes back as a String. insertGoodsCollectNew takes the same
     * MallCollectEntity.param, so one param object can first query and then insert.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_WHETHER_COLLECT)
    fun selectWhetherCollect(@Body params: MallCollectEntity.param?): Observable<BaseResponse<String>>

    /**
     * Same body type and String result as selectByGoodsIdsWithOauth, but on a different path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_GEN_BY_GOODS_ID_WITH_OAUTH)
    fun selectGenByGoodsIdWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>

    /**
     * Result typed Any, so no data model is read and callers can act only on the envelope.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.INSERT_GOODS_COLLECT_NEW)
    fun insertGoodsCollectNew(@Body params: MallCollectEntity.param?): Observable<BaseResponse<Any>>

    /**
     * Posts a TaskParm to the task counter path. The reply carries no typed data.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.TASK_SCAN_SHARE_TIMES_PLUS)
    fun updateTaskTimes(@Body params: TaskParm?): Observable<BaseResponse<Any>>

    /**
     * Categories as CateTittleEntity rows. getKlCateList and getKlTaskList read the same row type
     * from other paths.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KL_INDEX_CATE)
    fun getCateList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<CateTittleEntity>>>

    /**
     * Same CateTittleEntity rows as getCateList, from the APP_KL_INDEX_CATE_NORMAL path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KL_INDEX_CATE_NORMAL)
    fun getKlCateList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<CateTittleEntity>>>

    /**
     * The task list is also typed with the category row CateTittleEntity, not with a task type of
     * its own.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KL_INDEX_TASK_LIST)
    fun getKlTaskList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<CateTittleEntity>>>

    /**
     * Sends KlGoodsListParams and answers one KlGoodsListEntity. The three goods calls below share
     * this body type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KL_LINK_TRANSFORM)
    fun getKlLinkTransform(@Body params: KlGoodsListParams?): Observable<BaseResponse<KlGoodsListEntity>>

    /**
     * Answers a KlGoodsListResEntity wrapper, unlike getKlNormalGoodsList, which answers the rows
     * directly.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KL_INDEX_CATE_LIST)
    fun getKlGoodsList(@Body params: KlGoodsListParams?): Observable<BaseResponse<KlGoodsListResEntity>>

    /**
     * A bare List of KlGoodsListDataEntity. getKlGoodsInfo answers one item of this same type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KL_INDEX_CATE_NORMAL_LIST)
    fun getKlNormalGoodsList(@Body params: KlGoodsListParams?): Observable<BaseResponse<List<KlGoodsListDataEntity>>>

    /**
     * One KlGoodsListDataEntity looked up by the id in SingParmWithId.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KL_GOODS_INFO)
    fun getKlGoodsInfo(@Body params: SingParmWithId?): Observable<BaseResponse<KlGoodsListDataEntity>>

    /**
     * Reads the rules for the id in SingParmWithId into GoodsRulesEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_GOODS_RULES)
    fun appGoodsRules(@Body params: SingParmWithId?): Observable<BaseResponse<GoodsRulesEntity>>

    /**
     * Page settings by id, parsed into ShopUIEntity. getShopUI instead returns its store setting
     * as a raw String.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_APPPAGESETTING_BYId)
    fun selectAppPageSettingById(@Body params: SingParmWithId?): Observable<BaseResponse<ShopUIEntity>>

    /**
     * The data is itself a BaseResponse that holds the coupon list, so callers must unwrap two
     * envelopes to reach the TmallCouponListEntity rows.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.TMALL_COUPON_ACT_LIST)
    fun getTmallCouponActs(@Body params: RequestParams?): Observable<BaseResponse<BaseResponse<List<TmallCouponListEntity>>>>

    /**
     * Takes no parameter, so Retrofit posts an empty body. In the answer, couponlist is nullable.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getTmallDetailCouponList")
    fun getTmallDetailCouponList(): Observable<BaseResponse<TmallDetailCouponEntity>>

    /**
     * Sends any RequestParams and reads the configured goods sources as MainIndexGoodsConfigEntity
     * rows.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_APP_MAINDEX_GOODS_SRC)
    fun appMainIndexGoodsSrc(@Body params: RequestParams?): Observable<BaseResponse<List<MainIndexGoodsConfigEntity>>>

    /**
     * Another double envelope: the data is a BaseResponse around one PPJXGoodsEntity.
     * getBrandShopList sends the same param type but reads a plain list.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_BRAND_GOODS_LIST)
    fun getBrandGoodsList(@Body params: PPJXGoodsEntity.param?): Observable<BaseResponse<BaseResponse<PPJXGoodsEntity>>>

    /**
     * Answers the day's rounds together with the goods of the round named in param.roundTime. That
     * field takes a RoundsListEntity.ddqTime from an earlier answer.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_DTK_XSQG_GOODS_LIST)
    fun getDtkXsqgGoodsList(@Body params: XSQGDtkGoodsEntity.param?): Observable<BaseResponse<XSQGDtkGoodsEntity>>

    /**
     * Paged with RequestListParm and answered as a TotalEntity of DtkGoodsEntity.
     * selectTmjxGoodsData has the same shape on another path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_TMCS_GOODS_DATA)
    fun selectTmcsGoodsData(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * Same request and response shape as selectTmcsGoodsData.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_TMJX_GOODS_DATA)
    fun selectTmjxGoodsData(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * Same TotalEntity page of DtkGoodsEntity, but filtered with a DtkGoodsEntity.DtkGoodsParam
     * instead of a RequestListParm.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_JHS_GOODS_DATA)
    fun selectJhsGoodsData(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * This call and the three below each send FQBParm and read a TotalEntity page of
     * DtkGoodsEntity. getDtkRankingList uses the same body but reads a plain List.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_DTK_RANKING_CZM_LIST)
    fun getDtkRankingCzmList(@Body params: FQBParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * FQBParm in, TotalEntity of DtkGoodsEntity out, on the special-goods path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_DTK_SPECIAL_GOODS)
    fun getDtkSpecialGoodsList(@Body params: FQBParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * Same shape as getDtkRankingCzmList, on the GET_DTK_RANKING_ZSZ_LIST path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_DTK_RANKING_ZSZ_LIST)
    fun getDtkRankingZszList(@Body params: FQBParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * Same FQBParm request and TotalEntity page as the ranking calls above.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_HALF_DAY_PRICE)
    fun getHalfPriceList(@Body params: FQBParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * Gift goods as a List of MallTaoGiftEntity. appTaoGiftPassTime and getTaoGiftPurchaseList use
     * the same model.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_TAO_GOODS_LIST_OPEN)
    fun appTaoGiftList(@Body params: RequestParams?): Observable<BaseResponse<List<MallTaoGiftEntity>>>

    /**
     * Group goods rows, typed with the frame.core class GroupGoodsListEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_OPEN_LIST)
    fun appHomeGroupList(@Body params: RequestParams?): Observable<BaseResponse<List<GroupGoodsListEntity>>>

    /**
     * Answers one MallTaoGiftEntity rather than a list.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_GIFT_PASS_TIME)
    fun appTaoGiftPassTime(@Body params: RequestParams?): Observable<BaseResponse<MallTaoGiftEntity>>

    /**
     * Answers a ShakeCouponEntity. Its position list is nullable in the model, while
     * waitReceivedCouponsList starts out as an empty list.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/appShakeCouponPage")
    fun appShakeCouponPage(@Body params: RequestParams?): Observable<BaseResponse<ShakeCouponEntity>>

    /**
     * The data is one RollBroadcastEntity, not a list, even though the method is named
     * getThemeList.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_ROLL_BROAD_CAST)
    fun getThemeList(@Body params: RequestParams?): Observable<BaseResponse<RollBroadcastEntity>>

    /**
     * Sends TenBillionIndexRequest, whose pageSize defaults to 20, and reads a plain List.
     * getTenBillionGoodsList reads a TotalEntity page instead.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TEN_BILLION_GOODS_LIST_INDEX2)
    fun getTenBillionGoodsListIndex2(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<List<TenBillionListEntity>>>

    /**
     * Paged by KitteCoinListParams and answered as a TotalEntity of KittehListEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KITTEH_COIN_LIST)
    fun getKittenCoinList(@Body params: KitteCoinListParams?): Observable<BaseResponse<TotalEntity<KittehListEntity>>>

    /**
     * Answers a MutableList of SearchKeyEntity, so the caller can reorder or drop hints in place.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_APP_SEARCH_HASHTAGSLIST)
    fun appsearchQueeList(@Body params: RequestParams?): Observable<BaseResponse<MutableList<SearchKeyEntity>>>

    /**
     * The constant ends in an underscore and is distinct from APP_LOCAL_LIFT_SEC_KILL_LIST used by
     * getLocalLifeSecSkillList. This call sends a LocalLifeLisDetialParam and gets a raw String.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFT_SEC_KILL_LIST_)
    fun appLocalLifeSecSkillLists(@Body params: LocalLifeLisDetialParam?): Observable<BaseResponse<String>>

    /**
     * Store settings come back as a raw String for the caller to parse, unlike
     * selectAppPageSettingById, which yields a typed ShopUIEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_APP_STORE_SETTING)
    fun getShopUI(@Body params: ShopUIEntity.param?): Observable<BaseResponse<String>>

    /**
     * One KinKongCateEntity per page, with that page's icons nested in kongKimChildList.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_HOME_KIN_KONG_LIST)
    fun getKinKongList(@Body params: RequestParams?): Observable<BaseResponse<List<KinKongCateEntity>>>

    /**
     * A List of JRZDMGoodsEntity, requested with any RequestParams body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_JRZDM_GOODS_LIST)
    fun getJrzdmGoodsList(@Body params: RequestParams?): Observable<BaseResponse<List<JRZDMGoodsEntity>>>

    /**
     * Sends HdkGoodsListParam and reads a plain List of HdkGoodsEntityNew. The answer has no
     * min_id cursor, unlike getHdkGoodsListPage.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_JXDJ_BY_GOODS_LIST)
    fun getJxdjbyGoodsList(@Body params: HdkGoodsListParam?): Observable<BaseResponse<List<HdkGoodsEntityNew>>>

    /**
     * Brand rows typed as DtkGoodsEntity. getBrandShopList posts to this same GET_BRAND_LIST path
     * with another body and row type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_BRAND_LIST)
    fun getBrandList(@Body params: RequestParams?): Observable<BaseResponse<List<DtkGoodsEntity>>>

    /**
     * Same request and row type as getJxdjbyGoodsList, on its own path. No cursor comes back.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_HDK_GOODS_LIST)
    fun getHdkGoodsList(@Body params: HdkGoodsListParam?): Observable<BaseResponse<List<HdkGoodsEntityNew>>>

    /**
     * The paged form. HdkGoodsPageEntity returns the next min_id, to be sent back as
     * HdkGoodsListParam.min_id: an answer with min_id "2" leads to a request with min_id "2".
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_HDK_ITEMLIST)
    fun getHdkGoodsListPage(@Body params: HdkGoodsListParam?): Observable<BaseResponse<HdkGoodsPageEntity>>

    /**
     * Sends FQBParm like the ranking calls, but the answer is a bare List rather than a
     * TotalEntity page.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_DTK_RANKING_LIST)
    fun getDtkRankingList(@Body params: FQBParm?): Observable<BaseResponse<List<DtkGoodsEntity>>>

    /**
     * Category goods as a bare List of DtkGoodsEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_DTK_CATEGORY_DERAIL_APP_LIST)
    fun getDtkCategoryList(@Body params: RequestParams?): Observable<BaseResponse<List<DtkGoodsEntity>>>

    /**
     * Answers the banner and share texts of the theme named in param.themeId.
     * selectLocalityGoodsList takes the same param class.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_THEME_ACTIVITY)
    fun selectThemeActivity(@Body params: ThemeActivityEntity.param?): Observable<BaseResponse<ThemeActivityEntity>>

    /**
     * Same param class as selectThemeActivity. Pages come as a TotalEntity of ThemeEntity, the
     * type RollBroadcastEntity also uses for its themes.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_LOCALITY_GOODS_LIST)
    fun selectLocalityGoodsList(@Body params: ThemeActivityEntity.param?): Observable<BaseResponse<TotalEntity<ThemeEntity>>>

    /**
     * HdkGoodsListParam in, rows of DtkHdkGoodsEntityWithShopUI out.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_HDK_GETHISTORYLOWPRICE)
    fun getHistoryLowPrice(@Body params: HdkGoodsListParam?): Observable<BaseResponse<List<DtkHdkGoodsEntityWithShopUI>>>

    /**
     * One goods detail per DtkGoodsDetailEntity.param. appDtkPriceHistory and
     * selectHdkGoodsDetails take the same param type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_DTK_GOODS_DETAILS)
    fun selectDtkGoodsDetails(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<DtkGoodsDetailEntity>>

    /**
     * Answers a single DtkGoodsEntity. It uses the DtkGoodsParam body shared with the list and
     * suggestion calls.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_DTK_PRIVILEGE_LINK)
    fun selectDtkPrivilegeLink(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    /**
     * Same DtkGoodsParam body, answered as a List of DtkGoodsEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_DTK_CNXH_GOODS_LIST)
    fun getDtkCnxhGoodsList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<List<DtkGoodsEntity>>>

    /**
     * The price history of the goods named in DtkGoodsDetailEntity.param, as one
     * DtkPriceHistoryBean.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_DTK_PRICE_HISTORY)
    fun appDtkPriceHistory(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<DtkPriceHistoryBean>>

    /**
     * Same param type as selectDtkGoodsDetails, but the answer is parsed as HdkGoodsEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_HDK_GOODS_DETAILS)
    fun selectHdkGoodsDetails(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<HdkGoodsEntity>>

    /**
     * selectPddGoodsDetail and selectPddOutUrl share PddGoodsEntity.param and the PddGoodsEntity
     * result, so one param object can drive both calls.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_PDD_GOODS_DETAIL)
    fun selectPddGoodsDetail(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * Same body and result type as selectPddGoodsDetail, on the out-url path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_PDD_OUT_URL)
    fun selectPddOutUrl(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * SnGoodsEntity.param in, one SnGoodsEntity out.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.COMMODITY_DETAIL_QUERY)
    fun commodityDetailQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<SnGoodsEntity>>

    /**
     * Pages through HdkTenBillionPageEntity. Its min_id is an Int starting at 1, while
     * HdkGoodsListParam.min_id is a String, so a returned 2 must be sent as "2".
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.HDK_TEN_BILLION_LIST)
    fun getHdkTenBillionList(@Body params: HdkGoodsListParam?): Observable<BaseResponse<HdkTenBillionPageEntity>>

    /**
     * Share texts as JtkShareConfigEntity, the same model that getJtkShareParm answers.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.HDK_TEN_BILLION_ACT_SHARE_PARM)
    fun getTenBillionShareParm(@Body params: RequestParams?): Observable<BaseResponse<JtkShareConfigEntity>>

    /**
     * A TenBillionIndexRequest answered by a plain List of TenBillionListEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TEN_BILLION_GOODS_ACTIVITY_HIS)
    fun getTenBillionActivityHis(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<List<TenBillionListEntity>>>

    /**
     * Answers one TenBillionActivityEntity, not a list, for the same request body as the
     * ten-billion goods calls.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TEN_BILLION_GOODS_ACTIVITY)
    fun getTenBillionActivity(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<TenBillionActivityEntity>>

    /**
     * The only ten-billion goods call answered as a TotalEntity page. The Index2, history and
     * category calls read bare lists.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TEN_BILLION_GOODS_LIST)
    fun getTenBillionGoodsList(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<TotalEntity<TenBillionListEntity>>>

    /**
     * A bare List of TenBillionListEntity, sent with the same TenBillionIndexRequest body as the
     * calls above.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TEN_BILLION_GOODS_CATE_LIST)
    fun getTenBillionGoodsCateList(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<List<TenBillionListEntity>>>

    /**
     * Answers the red packet as TenBillionRedEntity. resetTenBillionActivityRed sends the same
     * body type and gets no typed data back.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TEN_BILLION_GOODS_ACTIVITY_RED)
    fun getTenBillionActivityRed(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<TenBillionRedEntity>>

    /**
     * Typed Any, so only the envelope tells the caller whether the reset went through.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_TEN_BILLION_GOODS_ACTIVITY_RED_RESET)
    fun resetTenBillionActivityRed(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<Any>>

    /**
     * GoodsPlateEntity.param pages from pageIndex 1 with pageSize 20 by default. The answer
     * carries goods, banner, listStyle and share texts in one object.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_GOODS_PLATE)
    fun selectGoodsPlate(@Body params: GoodsPlateEntity.param?): Observable<BaseResponse<GoodsPlateEntity>>

    /**
     * The JTK share config, the same JtkShareConfigEntity model as getTenBillionShareParm.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_SHARE_PARM)
    fun getJtkShareParm(@Body params: RequestParams?): Observable<BaseResponse<JtkShareConfigEntity>>

    /**
     * JtkActParam in, one JtkOtherEntity out: either a web link or webAppInfo for a mini program.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_SHARE_PARM_OTHER)
    fun getJtkOther(@Body params: JtkActParam?): Observable<BaseResponse<JtkOtherEntity>>

    /**
     * The seven calls from here through getJtkDiDiAct all send JtkActParam and read JtkDataEntity.
     * Only the path differs.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_ELECTRICITY_ACT)
    fun getJtkElectricityAct(@Body params: JtkActParam?): Observable<BaseResponse<JtkDataEntity>>

    /**
     * Same JtkActParam to JtkDataEntity shape, on the JTK_SELECT_CINEMAACT path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_SELECT_CINEMAACT)
    fun getJtkCinemaAct(@Body params: JtkActParam?): Observable<BaseResponse<JtkDataEntity>>

    /**
     * Same shape, on the JTK_SELECT_KFCACT path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_SELECT_KFCACT)
    fun getJtkKfcAct(@Body params: JtkActParam?): Observable<BaseResponse<JtkDataEntity>>

    /**
     * Same shape, on the JTK_SELECT_MCDANALDACT path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_SELECT_MCDANALDACT)
    fun getJtkMcdanaldAct(@Body params: JtkActParam?): Observable<BaseResponse<JtkDataEntity>>

    /**
     * Same shape, on the JTK_SELECT_RECHARGEMOBILE path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_SELECT_RECHARGEMOBILE)
    fun getJtkRechargeMobile(@Body params: JtkActParam?): Observable<BaseResponse<JtkDataEntity>>

    /**
     * Same shape, on the JTK_SELECT_GDACT path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_SELECT_GDACT)
    fun getJtkGdAct(@Body params: JtkActParam?): Observable<BaseResponse<JtkDataEntity>>

    /**
     * Same shape. For this call the DiDi activity kind goes in JtkActParam.dataType.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.JTK_SELECT_DIDIACT)
    fun getJtkDiDiAct(@Body params: JtkActParam?): Observable<BaseResponse<JtkDataEntity>>

    /**
     * Banner entries as an ArrayList of LocalLifeEntity. getLocalLifeCapsule answers the same
     * type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFT_BANNER)
    fun getLocalLifeBanner(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<LocalLifeEntity>>>

    /**
     * Navigation pages, each a LocalLifeNavEntity holding its own list of LocalLifeEntity icons.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFT_NAV)
    fun getLocalLifeNav(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<LocalLifeNavEntity>>>

    /**
     * Capsule entries, of the same LocalLifeEntity type as the banner.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFT_CAPSULE)
    fun getLocalLifeCapsule(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<LocalLifeEntity>>>

    /**
     * LocalLifeCateParam.cityName selects the city, and the rows come back as
     * LocalLifeNearbyEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFE_CATE)
    fun getLocalLifeCate(@Body params: LocalLifeCateParam?): Observable<BaseResponse<ArrayList<LocalLifeNearbyEntity>>>

    /**
     * LocalLifeSecParam carries the city, the place and showId. This call answers LocalLifeEntity
     * rows.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFT_SEC_KILL_INFO)
    fun getLocalLifeSecSkillCate(@Body params: LocalLifeSecParam?): Observable<BaseResponse<ArrayList<LocalLifeEntity>>>

    /**
     * Rounds come back as LocalLifeSecDataEntity. A round's showId goes back in
     * LocalLifeSecParam.showId to pick that round.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFT_SEC_KILL_LIST)
    fun getLocalLifeSecSkillList(@Body params: LocalLifeSecParam?): Observable<BaseResponse<ArrayList<LocalLifeSecDataEntity>>>

    /**
     * Goods for a LocalLifeListParam, as LocalLifeSecEntity rows, the type
     * LocalLifeSecResEntity.records also holds.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFT_GOODS)
    fun getLocalLifeGoods(@Body params: LocalLifeListParam?): Observable<BaseResponse<ArrayList<LocalLifeSecEntity>>>

    /**
     * The store list arrives wrapped in LocalLifeElmResEntity rather than as a bare list.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_ELM_PROMOTION_STORE_LIST)
    fun getElmStoreList(@Body params: LocalLifeListParam?): Observable<BaseResponse<LocalLifeElmResEntity>>

    /**
     * Store detail rows as LocalLifeSecEntity, requested with LocalLifeLisDetialParam like
     * appLocalLifeSecSkillLists.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_ELM_PROMOTION_STORE_DETAIL)
    fun getElmStoreDetail(@Body params: LocalLifeLisDetialParam?): Observable<BaseResponse<ArrayList<LocalLifeSecEntity>>>

    /**
     * The category list from SELECT_TB_CATEGORY_LIST, read into HdkGoodsEntity rows.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_TB_CATEGORY_LIST)
    fun getHdkCategoryList(@Body params: RequestParams?): Observable<BaseResponse<List<HdkGoodsEntity>>>

    /**
     * Shares GET_BRAND_LIST with getBrandList. This variant sends PPJXGoodsEntity.param and parses
     * the rows as PPJXGoodsEntity, so the two calls read one path into different models.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_BRAND_LIST)
    fun getBrandShopList(@Body params: PPJXGoodsEntity.param?): Observable<BaseResponse<List<PPJXGoodsEntity>>>

    /**
     * One MallTaoGiftConfigEntity, requested with any RequestParams body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_TAO_TAO_GIFT_CONFIG)
    fun getTaoGiftConfig(@Body params: RequestParams?): Observable<BaseResponse<MallTaoGiftConfigEntity>>

    /**
     * TaoGiftParam.pageIndex picks the page of the purchase history. Rows are MallTaoGiftEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_TAO_GOODS_PURCHASE_LIST)
    fun getTaoGiftPurchaseList(@Body params: TaoGiftParam?): Observable<BaseResponse<List<MallTaoGiftEntity>>>

    /**
     * TaoGiftParam.id names the goods. The reply is typed Any, so success can only be read from
     * the envelope.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.USER_TAO_GOODS_PURCHASE)
    fun taoGiftPurchase(@Body params: TaoGiftParam?): Observable<BaseResponse<Any>>

    /**
     * CouponCentreParam.pageSize defaults to 20, while pageIndex and couponType choose the page
     * and the kind. Rows come back as TeamCopItemEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_APP_COUPON_GET_CENTRELISTPAGE)
    fun getCouponCentreList(@Body params: CouponCentreParam?): Observable<BaseResponse<List<TeamCopItemEntity>>>

    /**
     * Coupon-page ads as BannerListEntity rows.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.CASH_COP_ADS)
    fun getCashCouponAds(@Body params: RequestParams?): Observable<BaseResponse<List<BannerListEntity>>>

    /**
     * Takes a coupon using the same CouponCentreParam class, here with couponId set. Typed Any.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GET_CENTRE_COUPON_USER)
    fun getCentreCoupon(@Body params: CouponCentreParam?): Observable<BaseResponse<Any>>

    /**
     * The user's coupons as UserCopItemEntity rows, the row type every coupon list below also
     * uses.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_APP_COUPON_USER_PAGE)
    fun getMyCouponList(@Body params: CashCouponMyParam?): Observable<BaseResponse<List<UserCopItemEntity>>>

    /**
     * Counts per tab and per record list in CashCouponNumEntity. Every count is a nullable Int.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.CREATE_CASH_MY_NUM)
    fun getMyCouponNum(@Body params: RequestParams?): Observable<BaseResponse<CashCouponNumEntity>>

    /**
     * Coupon rows as UserCopItemEntity, requested with any RequestParams body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_COUPON_LAST_SOURCE)
    fun getCouponLastSource(@Body params: RequestParams?): Observable<BaseResponse<List<UserCopItemEntity>>>

    /**
     * Answers an ArrayList of UserCopItemEntity for the sort list.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_CASH_SORT_LIST)
    fun getCashSortList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<UserCopItemEntity>>>

    /**
     * Sends the full order in CashCouponSortParam.ids, comma separated: ids "7,3,5" puts coupon 7
     * first. The reply is typed Any.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_CASH_SORT_INSERT)
    fun insertCashSort(@Body params: CashCouponSortParam?): Observable<BaseResponse<Any>>

    /**
     * Sends a single id in CashCouponSortParam.id. The ids field is not used here.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_CASH_SORT_DELETE)
    fun deleteCashSort(@Body params: CashCouponSortParam?): Observable<BaseResponse<Any>>

    /**
     * Used coupons, with CashCouponMyParam paging and UserCopItemEntity rows.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_USER_USED_COP_LIST)
    fun getUsedCouponList(@Body params: CashCouponMyParam?): Observable<BaseResponse<List<UserCopItemEntity>>>

    /**
     * Expired coupons, with the same param and row type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_USER_EXPIRT_COP_LIST)
    fun getExpiredCouponList(@Body params: CashCouponMyParam?): Observable<BaseResponse<List<UserCopItemEntity>>>

    /**
     * The bought-coupon record. Its count is CashCouponNumEntity.buyNum.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.CREATE_CASH_COP_BUY_LIST)
    fun getCouponBuyRecordList(@Body params: CashCouponMyParam?): Observable<BaseResponse<List<UserCopItemEntity>>>

    /**
     * The sold-coupon record. Its count is CashCouponNumEntity.sellNum.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.CREATE_CASH_COP_SELL_LIST)
    fun getCouponSellRecordList(@Body params: CashCouponMyParam?): Observable<BaseResponse<List<UserCopItemEntity>>>

    /** Goods of a browse-goods task (app.mall.task.presenter.TaskBrowGoodsPresenter). */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.TASK_GOODS_LISYT)
    fun selectTaskGoodsList(@Body params: TaskParm?): Observable<BaseResponse<app.mall.task.entity.GoodsPlateEntity>>

    /** The Douyin goods detail (DYGoodsDetPresenterImpl); body {"product_id": id}. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.DY_GOODS_DET)
    fun getDYGoodsDet(@Body params: Map<String, String>): Observable<BaseResponse<com.frame.common.entity.DYGoodsDetEntityNew>>

    /** Douyin live rooms, page by page (DYLiveListPresenterImpl). */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.DY_LIVE_LIST_NEW)
    fun getDYLiveList(@Body params: com.app.mall.entity.DYLiveListParam?): Observable<BaseResponse<TotalEntity<com.frame.core.entity.DYLiveOrginalEntity>>>

    /** The search screen (ShopGoodsListPresenter): history words, their delete, suggestions, ads, hot rank. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_HISTORY_SEARCH_WORD_LIST)
    fun selectHistorySearchWordList(@Body params: RequestParams?): Observable<BaseResponse<List<com.app.mall.entity.SearchSuggestionEntity>>>

    /**
     * Deletes history search words. Typed Any, so only the envelope is checked.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.DELETE_SEARCH_WORD)
    fun deleteSearchWord(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * Suggestions take a DtkGoodsEntity.DtkGoodsParam and come back as SearchSuggestionEntity, the
     * same type as the history words.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_DTK_SEARCH_SUGGESTION)
    fun selectDtkSearchSuggestion(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<List<com.app.mall.entity.SearchSuggestionEntity>>>

    /**
     * Search-page ads as com.frame.common.entity.AdEntity rows.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_APP_SELECT_SLIDE_SHOWLIST)
    fun selectSearchSlideshowList(@Body params: RequestParams?): Observable<BaseResponse<List<com.frame.common.entity.AdEntity>>>

    /**
     * Hot-rank rows as SearchRankEntity, each with a keyword, a nullable Int sort and a hot value
     * held as a String.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.SELECT_DTK_TOP)
    fun selectDtkTop(@Body params: RequestParams?): Observable<BaseResponse<List<com.app.mall.entity.SearchRankEntity>>>

    /** The cities of the local-life pages (ChooseCityPresenter). */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_LOCAL_LIFE_CITY_LIST)
    fun selectCityList(@Body params: RequestParams?): Observable<BaseResponse<List<com.frame.common.entity.ContactBean>>>
}
