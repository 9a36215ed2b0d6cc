/*
 * Drives a configurable mall home page: it reads the stored page configuration, turns each known
 * config entry into a row for the view, and then loads each row's data. getList walks
 * ShopConfigHelper.shopConfigList once, marks each accepted entry with an itemType and a spanSize,
 * and records which data loads are needed. It hands the rows to the view through doList and then
 * runs those loads one after another as a chain of Observables. Every result reaches the view
 * through mView, which detachView sets to null, so later answers are dropped. The bottom goods
 * list pages through pageIndex and minId, while the slide animations and the per-second timers
 * keep their own flags and disposables in fields.
 */
package com.app.mall.presenter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.TextUtils
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle

import com.app.mall.MallApp
import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.TenBillionIndexRequest
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.FQBParm
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.utils.ShopConfigHelper
import com.frame.core.base.BaseApp
import com.frame.core.entity.KitteCoinListParams
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.goods.share.ShareImageHelper
import app.goods.request.GoodsRequestHelper

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * mDataSourceType is passed to GoodsRequestHelper.requestDtkGoodsList for every bottom goods page
 * and can be changed later through setMDataSourceType.
 */
class MallChildren1Presenter(internal var mDataSourceType: Int = 1, private var taskId: String) : BaseAppPresenter(),
    MallChildren1Contract.Presenter {

    /**
     * Set by attachView and cleared by detachView; every call to the view goes through mView?. so
     * nothing happens while it is null.
     */
    internal var mView: MallChildren1Contract.View? = null
    /**
     * Layout code of the bottom goods list: a ProductList entry sets it to 16, 17 or 22 from
     * box.showType, and only 16 makes getBottomGoodsDataSrc request the goods page with needShowAd
     * true.
     */
    internal var produceGoodsType = 16
    /**
     * Disposable of the countDown timer; countDown disposes it before starting a new one, and
     * detachView disposes it too.
     */
    private var mdDisposable: Disposable? = null
    /**
     * True after setImageToRight finishes and false after setImageToLeft finishes.
     */
    internal var isRight = false
    /**
     * Guard flags for the two slide animations: each is raised when its animation starts and
     * lowered in its end listener, so a second call in the same direction is ignored while one is
     * running.
     */
    private var isEnd = false
    private var isEnd2 = false
    /**
     * Reset to 0 at the end of each slide animation and otherwise changed only through
     * setDistance.
     */
    private var distance = 0
    /**
     * Page cursor for getDtkGoodsListPage: both values are read into each request and reset to 1
     * and "1" by refresh, and only setPageIndex and setMinId move them on.
     */
    internal var pageIndex = 1
    internal var minId = "1"
    private var needCountDown = false
    /**
     * Disposable of the startDownCount ticker, replaced on each call.
     */
    private var mCountDisposable: Disposable? = null

    override fun attachView(view: MallChildren1Contract.View?) {
        mView = view
    }

    /**
     * Reads the KingKong category JSON saved under SHOP_UI_KING_KONG_INFO and then builds the
     * page; getList comes last because it hands the rows to the view and starts every data load.
     */
    override fun init(mActivity: Activity) {
        //1.获取金刚数据
        val jinGangInfo = SPUtils.get("SHOP_UI_KING_KONG_INFO", "") as String
        getKingKong(jinGangInfo)

        //2.获取所有数据 并 顺序初始化
        getList()
    }

    /**
     * 倒计时
     */
    private fun countDown(time: Long) {
        // A repeated call replaces the running timer instead of adding a second one.
        mdDisposable?.dispose()
        // Emits time, time - 1, … down to 0, one value per second starting at once: interval
        // counts 0, 1, 2, … and take(time + 1) stops after the value 0. The subscription ends at
        // ON_DESTROY of mLifecycleOwner.
        mdDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .map { aLong -> time - aLong }
            .take(time + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                // Splits the remaining seconds: for 3725, hour = 1, minute = 125 / 60 = 2 and
                // second = 3725 % 60 = 5.
                val hour = if (it >= 3600) (it / 3600).toInt() else 0
                val minute = if ((it % 3600) >= 60) ((it % 3600) / 60).toInt() else 0
                val second = (it % 60).toInt()
                mView?.setCountTime(hour, minute, second)
            }
    }

    /**
     * Passes the parsed list to the view as it is; getList checks the same parse for null or empty
     * before it adds a KingKong row.
     */
    private fun getKingKong(json: String) {
        val jinGangEntityList = GsonUtils.jsonToArrayList(json, KinKongCateEntity::class.java)
        mView?.kinKongList(jinGangEntityList)
    }

    /**
     * Builds the page rows and then loads their data. Each config entry is compared with every
     * type, and the types are distinct strings, so an entry matches at most one branch. background
     * and FloatingButton entries go straight to the view, a ProductList entry only selects the
     * bottom list layout, and the other matched entries become rows in config order.
     */
    private fun getList() {
        // The flags and id lists filled in by the loop decide which steps of the load chain below
        // make a request.
        var needSpikeData = false
        var needShakeCoupon = false
        var needTaoGift = false
        var needGroupList = false
        var needRollBrocast = false
        var needBrandDatas = false
        var needHorizonDatas = false
        var needTMallCoupon = false
        var shopBrands = ArrayList<String>()
        var horziGoodsSrcs = ArrayList<String>()
        val list = ArrayList<ShopUIEntity>()
        var kingKongEnType: ShopUIEntity? = null
        // A missing config list gives an empty page: doList still receives an empty list and null,
        // and the chain still runs its bottom goods step.
        val configList = ShopConfigHelper.shopConfigList ?: ArrayList()
        val size = configList.size
        for (i in 0 until size) {
            // If reading the entry throws, the type checks in finally run on this empty
            // ShopUIEntity instead.
            var result = ShopUIEntity()
            try {
                result = configList[i]
            } catch (e: Exception) {
                // 取不到时沿用空的ShopUIEntity
            } finally {
                if (result.type == "background") {
                    mView?.doBackGround(result)
                } //背景
                if (result.type == "FloatingButton") {
                    mView?.doFloatingButton(result)
                } //浮标
                if (result.type == "CarouselPictures") {
                    result.itemType = 1
                    result.spanSize = 1000
                    list.add(result)
                } //轮播图
                if (result.type == "RollingBroadcast") {
                    result.itemType = 2
                    result.spanSize = 1000
                    list.add(result)
                    needRollBrocast = true
                } //滚动消息
                if (result.type == "SwipeNavigation") {
                    result.itemType = 3
                    result.spanSize = 1000
                    list.add(result)
                } //快捷导航

                if (result.type == "ShakeCoupon") {
                    result.itemType = 5
                    result.spanSize = 1000
                    list.add(result)
                    needShakeCoupon = true
                } //摇一摇
                if (result.type == "SpikeModule") {
                    result.itemType = 6
                    result.spanSize = 1000
                    list.add(result)
                    needSpikeData = true
                } //秒杀
                // An ImageAd whose list is null or empty is left out of the page.
                if (result.type == "ImageAd" && !result.list.isNullOrEmpty()) {
                    result.itemType = 7
                    result.spanSize = 1000
                    list.add(result)
                } //广告图
                if (result.type == "CapsuleDiagram") {
                    result.itemType = 8
                    result.spanSize = 1000
                    list.add(result)
                } //胶囊图(大图)
                if (result.type == "NavigationMenu") {
                    result.itemType = 9
                    result.spanSize = 1000
                    list.add(result)
                } //金刚区
                if (result.type == "NormalText") {
                    result.itemType = 10
                    result.spanSize = 1000
                    list.add(result)
                } //常规文字
                if (result.type == "RichText") {
                    result.itemType = 11
                    result.spanSize = 1000
                    list.add(result)
                } //富文本文字
                if (result.type == "AuxiliaryBlank") {
                    result.itemType = 12
                    result.spanSize = 1000
                    list.add(result)
                } //辅助空白

                if (result.type == "CountdownEvent") {
                    needCountDown = true
                    result.itemType = 13
                    result.spanSize = 1000
                    list.add(result)
                } //CountdownEvent
                // In H5Control rows, a box.controlType of H5 takes priority over h5Type; otherwise
                // h5Type picks the itemType, and an H5Control that matches none of these branches
                // is not added.
                if (result.type == "H5Control" && result.box?.controlType == "H5") {
                    result.itemType = 33
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "OfficialAccount") {
                    result.itemType = 36
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "BTcoupon") {
                    result.itemType = 37
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "NewWelfare") {
                    result.itemType = 38
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "PDDVideo") {
                    result.itemType = 39
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "OrderRedPacket") {
                    result.itemType = 40
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "ELM") {
                    result.itemType = 34
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "MT") {
                    result.itemType = 35
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "TaskEveryDay") {
                    result.itemType = 41
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "FootPrint") {
                    result.itemType = 42
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "Collect") {
                    result.itemType = 43
                    result.spanSize = 1000
                    list.add(result)
                } else if (result.type == "H5Control" && result.h5Type == "CollectAndFootPrint") {
                    result.itemType = 44
                    result.spanSize = 1000
                    list.add(result)
                }
                if (result.type == "ProductList") {
                    // showType "2" gives 17, "1" gives 16 and any other value, null included,
                    // gives 22. The entry is not added as a row but is passed to doList
                    // separately, and if there are several ProductList entries the last one wins.
                    produceGoodsType = if (result.box?.showType == "2") 17 else if (result.box?.showType == "1") 16 else 22
                    AppComUtils.produceGoodsType = result.box?.showType
                    kingKongEnType = result
                } //商品列表

                if (result.type == "HorizontalDTKList") {
                    result.itemType = 30
                    result.spanSize = 1000
                    list.add(result)
                    // An entry without a url keeps its place in the id list as an empty string,
                    // which queryHorizonDatas sends to its default source.
                    horziGoodsSrcs.add(result.box?.url?.android ?: "")
                    needHorizonDatas = true
                } //水平商品的UI

                if (result.type == "ShoppingTogether") {
                    result.itemType = 14
                    result.spanSize = 1000
                    list.add(result)
                    needGroupList = true
                } //新增拼团UI

                if (result.type == "GiftMoney") {
                    result.itemType = 15
                    result.spanSize = 1000
                    list.add(result)
                    needTaoGift = true
                }

                if (result.type == "Brand") {
                    result.itemType = 27
                    result.spanSize = 1000
                    // Brand entries without an android url are dropped entirely, so shopBrands
                    // only ever holds non-empty ids.
                    if (!TextUtils.isEmpty(result.box?.url?.android ?: "")) {
                        list.add(result)
                        shopBrands.add(result.box?.url?.android ?: "")
                        needBrandDatas = true
                    }
                }

                //新增新手课程
                if (result.type == "NoviceCourse") {
                    result.itemType = 18
                    result.spanSize = 1000
                    list.add(result)
                }

                //新增金刚区结点
                if (result.type == "KingKong") {
                    // The KingKong JSON is read again here; when it parses to null or to no items,
                    // continue moves on to the next config entry, so no KingKong row is added.
                    val jinGangInfoStr = SPUtils.get("SHOP_UI_KING_KONG_INFO", "") as String
                    val jinGangEntityList = GsonUtils.jsonToArrayList(jinGangInfoStr, KinKongCateEntity::class.java)
                    if (jinGangEntityList == null || jinGangEntityList.isEmpty()) continue//不显示
                    result.itemType = 19
                    result.spanSize = 1000
                    list.add(result)
                }

                if (result.type == "TBBT") {
                    result.itemType = 23
                    result.spanSize = 1000
                    // positionItem stores the entry's index in the config list, not its index
                    // among the rows, because skipped entries are not counted in list.
                    result.positionItem = i
                    list.add(result)
                    // The ten-billion request starts at once from inside the loop, outside the
                    // sequential chain below.
                    val id = result.box?.url?.id.toString()
                    getTenBillion(id)
                }

                if (result.type == "MeowCoinTreasure") {
                    result.itemType = 24
                    result.spanSize = 1000
                    result.positionItem = i
                    list.add(result)
                    // Also started from inside the loop: the first page with sort type 1.
                    getKittenCoinList(1, 1)
                }

                if (result.type == "CapsuleDiagramSwiper") {
                    result.itemType = 26
                    result.spanSize = 1000
                    result.positionItem = i
                    list.add(result)
                }

                if (result.type == "VerticalRotation") {
                    result.itemType = 25
                    result.spanSize = 1000
                    result.positionItem = i
                    list.add(result)
                }

                if (result.type == "TMallCoupon") {
                    result.itemType = 31
                    result.spanSize = 1000
                    result.positionItem = i
                    list.add(result)
                    needTMallCoupon = true
                }
            }
        }

        // The rows, plus the ProductList entry or null when there is none, reach the view before
        // any row data has loaded.
        mView?.doList(
            list,
            kingKongEnType
        )

        // Each flatMap subscribes to its step only after the previous step emits, so the loads run
        // one at a time in this order. The steps emit true whether they were skipped, answered or
        // failed, so one failure does not stop the later steps; a second emission from a step
        // would run every later step again. Both subscribe callbacks are empty because results
        // reach the view from inside the steps.
        val dispose =
            Observable.just("queryData").flatMap { getSpikeModule(needSpikeData) }.flatMap { getShakeCoupon(needShakeCoupon) }
                .flatMap {
                    getTaoGiftList(
                        needTaoGift
                    )
                }
                .flatMap {
                    selectRollBroadcast(
                        needRollBrocast
                    )
                }
                .flatMap { getGroupList(needGroupList) }.flatMap {
                    getHorizonGoodsData(
                        needHorizonDatas,
                        horziGoodsSrcs
                    )
                }
                .flatMap { getBottomGoodsDataSrc(produceGoodsType) }.flatMap { getBrandGoods(needBrandDatas, shopBrands) }
                .flatMap { getTmallCouponData(needTMallCoupon) }.subscribe({ }, {})
        addDispoable(dispose)
    }

    /**
     * The view always gets a list once the flag is set: the answer's couponlist (or an empty list
     * when it is null) if the request is ok, and an empty list on a non-ok answer or an error.
     */
    private fun getTmallCouponData(needTmallData: Boolean): ObservableSource<out Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (!needTmallData) {
                emitter.onNext(true)
                return@create
            }

            startTask(MallApp.getInstance().service.getTmallDetailCouponList(), {
                if (it.isOk) {
                    val list = it.data.couponlist ?: ArrayList()
                    mView?.doTmallCouponGoods(list)
                } else {
                    mView?.doTmallCouponGoods(ArrayList())
                }
                emitter.onNext(true)
            }, {
                mView?.doTmallCouponGoods(ArrayList())
                emitter.onNext(true)
            })
        }
    }

    /**
     * Loads brand goods for each shop id in order through queryBrandShopDatas and emits only after
     * the last id has been handled.
     */
    private fun getBrandGoods(needBrandDatas: Boolean, shopIds: List<String>): ObservableSource<out Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (!needBrandDatas) {
                emitter.onNext(true)
                return@create
            }

            queryBrandShopDatas(shopIds, 0, Consumer {
                emitter.onNext(true)
            })
        }
    }


    /**
     * Emits at once when no horizontal list is configured; otherwise queryHorizonDatas walks the
     * ids and emits when it is done.
     */
    private fun getHorizonGoodsData(
        needHorizonDatas: Boolean,
        goodsSrcId: List<String>
    ): ObservableSource<out Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (!needHorizonDatas) {
                emitter.onNext(true)
                return@create
            }

            if (goodsSrcId.isEmpty()) {
                emitter.onNext(true)
                return@create
            }

            queryHorizonDatas(goodsSrcId, 0, emitter)

        }
    }

    /**
     * Requests one horizontal list per id and starts the next only after the current answer or
     * error, so the view gets doHorizonDtkList once per id, in config order. Example: ids ["3",
     * ""] load source "3" first, then the default source for the empty id, and then emit true.
     */
    private fun queryHorizonDatas(goodsSrcIds: List<String>, index: Int, emitter: ObservableEmitter<Boolean>) {
        if (index > goodsSrcIds.lastIndex) {
            emitter.onNext(true)
            return
        }

        val goodsSrcId = goodsSrcIds[index]
        // The shared params default to page "1" with 10 items. Cases "4" and "5" switch to page
        // "0" and set rankType and cid, cases "6" to "8" use the defaults, and cases "1" to "3"
        // build their own params.
        val param = FQBParm()
        param.pageSize = "10"
        param.pageId = "1"

        val requestObs = when (goodsSrcId) {
            "1" -> {
                MallApp.getInstance().service.selectTmcsGoodsData(RequestListParm().apply {
                    pageId = 1
                })
            }
            "2" -> {
                MallApp.getInstance().service.selectTmjxGoodsData(RequestListParm().apply {
                    pageId = 1
                })
            }
            "3" -> {//聚划算
                MallApp.getInstance().service.selectJhsGoodsData(DtkGoodsEntity.DtkGoodsParam().apply {
                    pageId = "1"
                    pageSize = "10"
                })
            }
            "4" -> {
                param.rankType = "2"
                param.cid = ""
                param.pageId = "0"
                param.pageSize = "10"
                GoodsRequestHelper.getDtkRankingList(param)
            }
            "5" -> {
                param.rankType = ""
                param.cid = ""
                param.pageId = "0"
                param.pageSize = "10"
                MallApp.getInstance().service.getDtkRankingCzmList(param)
            }
            "6" -> {
                MallApp.getInstance().service.getDtkSpecialGoodsList(param)
            }
            "7" -> {
                MallApp.getInstance().service.getDtkRankingZszList(param)
            }
            "8" -> {
                MallApp.getInstance().service.getHalfPriceList(param)
            }
            else -> {
                MallApp.getInstance().service.getHalfPriceList(param)
            }
        }

        startTask(requestObs, {
            if (it.isOk) {
                // Uses data.list when it has items, falls back to data.lists, and passes the
                // chosen list through wrapWithAd before the view sees it.
                val dtkGoodsEntities = ShareImageHelper.getInstance().wrapWithAd(
                    if (!it.data.list.isNullOrEmpty()) it.data.list else it.data.lists
                )
                mView?.apply {
                    doHorizonDtkList(goodsSrcId, dtkGoodsEntities)
                }
            } else {
                mView?.doHorizonDtkList(goodsSrcId, ArrayList())
            }
            // Recursing from the callbacks keeps the requests strictly one at a time; an error
            // only prints the stack trace and then moves on.
            queryHorizonDatas(goodsSrcIds, index + 1, emitter)
        }, {
            it.printStackTrace()
            queryHorizonDatas(goodsSrcIds, index + 1, emitter)
        })
    }

    private fun getBottomGoodsDataSrc(produceGoodsType: Int): Observable<Boolean> {
        return Observable.create<Boolean> {
            // The goods page request is only started; the chain goes on once the bottom tab
            // sources have answered, and the consumers emit on every path.
            getDtkGoodsListPage(produceGoodsType == 16)
            // One outer object is built from this presenter and produceGoodsType and is shared by
            // the success and error consumers, which both receive the emitter.
            val outer = BottomGoodsDataSrcOuter(this, produceGoodsType)
            startTask(MallApp.getInstance().service.appMainIndexGoodsSrc(RequestParams()),
                BottomGoodsDataSrcConsumer<Any>(outer, it), BottomGoodsDataSrcErrorConsumer<Any>(outer, it))
        }
    }

    /**
     * A non-ok answer leaves the view untouched; errors go to GroupListErrorConsumer together with
     * the same emitter.
     */
    private fun getGroupList(needGetData: Boolean): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (!needGetData) {
                emitter.onNext(true)
                return@create
            }

            startTask(MallApp.getInstance().service.appHomeGroupList(RequestParams()), {
                if (it.isOk) {
                    mView?.groupList(it.data)
                }
                emitter.onNext(true)
            }, GroupListErrorConsumer<Any>(GroupListOuter(this), emitter))
        }
    }

    /**
     * Only an ok answer reaches taoGiftListData; errors and non-ok answers just let the chain go
     * on.
     */
    private fun getTaoGiftList(needGetData: Boolean): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (!needGetData) {
                emitter.onNext(true)
                return@create
            }
            startTask(MallApp.getInstance().service.appTaoGiftList(RequestParams()), {
                if (it.isOk) {
                    mView?.taoGiftListData(it.data)
                }
                emitter.onNext(true)
            }, {
                emitter.onNext(true)
            })
        }
    }

    /**
     * Shows loading for the request and hides it on both answer and error. An empty
     * waitReceivedCouponsList is passed as null, together with data.position.
     */
    private fun getShakeCoupon(needGetData: Boolean): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (!needGetData) {
                emitter.onNext(true)
                return@create
            }
            mView?.showLoading()
            startTask(MallApp.getInstance().service.appShakeCouponPage(RequestParams()), {
                mView?.hideLoading()
                if (it.isOk) {
                    val data = it.data
                    val euList = data.waitReceivedCouponsList
                    mView?.doShakeCoupon(if (euList.isNotEmpty()) euList else null, data.position)
                }
                emitter.onNext(true)
            }, {
                mView?.hideLoading()
                emitter.onNext(true)
            })
        }
    }

    /**
     * On an ok answer, rolling2 (or an empty list when it is null), the themes' goods list and
     * rolling1 are merged by parseRollBrocaseDatas; on other answers the broadcast row gets
     * nothing.
     */
    private fun selectRollBroadcast(needRollBrocast: Boolean): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (!needRollBrocast) {
                emitter.onNext(true)
                return@create
            }
            mView?.showLoading()
            startTask(MallApp.getInstance().service.getThemeList(RequestParams()), {
                mView?.hideLoading()
                if (it.isOk) {
                    val data = it.data
                    val goodsItemList = data.getsGoodsList()
                    parseRollBrocaseDatas(data.rolling2 ?: ArrayList(), goodsItemList, data.rolling1)
                }
                emitter.onNext(true)
            }, {
                mView?.hideLoading()
                emitter.onNext(true)
            })
        }
    }

    /**
     * Fetches brand goods for shopIds[index], moves to the next index after the answer or error,
     * and calls consumer.accept(true) once after the last id. Example: two ids give two requests
     * in order and then one accept; an empty list accepts at once.
     */
    fun queryBrandShopDatas(shopIds: List<String>, index: Int, consumer: Consumer<Boolean>) {
        if (index > shopIds.lastIndex) {
            consumer.accept(true)
            return
        }
        val param = PPJXGoodsEntity.param()
        param.min_id = "0"
        param.pageSize = "10"
        param.brandcat = shopIds[index]
        startTask(MallApp.getInstance().service.getBrandGoodsList(param), {
            mView?.hideLoading()
            if (it.isOk) {
                val data = it.data
                mView?.doBrandGoods(data?.data)
            }
            queryBrandShopDatas(shopIds, index + 1, consumer)
        }, {
            // A failed request shows its message and still goes on to the next id.
            mView?.showToast(it.message)
            queryBrandShopDatas(shopIds, index + 1, consumer)
        })
    }

    override fun onResume() {

    }


    /**
     * Builds the broadcast lines. Each theme without goods gives one line from the first non-empty
     * value among goodsName, title, itemtitle, skuName and commodityInfo.commodityName, falling
     * back to rolling1's content. The first theme that has goods gives one line per goods name and
     * ends the scan, so later themes are ignored. Every line copies goodsSource from advEntity.
     */
    private fun parseRollBrocaseDatas(
        list: List<AdvertiEntity>,
        goodsItemList: List<ThemeEntity>?,
        advEntity: AdvertiEntity
    ) {
        // With no themes the view is not called at all, even when list has items.
        if (goodsItemList == null || goodsItemList.isEmpty()) return
        val themeEntries = ArrayList<AdvertiEntity>()
        for (i in goodsItemList.indices) {
            val theme = goodsItemList[i]
            if (theme.goods_list == null || theme.goods_list.size <= 0) {
                val advertiEntity = AdvertiEntity()
                advertiEntity.goodsSource = advEntity.goodsSource
                advertiEntity.content = if (!TextUtils.isEmpty(theme.goodsName)) {
                    theme.goodsName
                } else if (!TextUtils.isEmpty(theme.title)) {
                    theme.title
                } else if (!TextUtils.isEmpty(theme.itemtitle)) {
                    theme.itemtitle
                } else if (!TextUtils.isEmpty(theme.skuName)) {
                    theme.skuName
                } else if (theme.commodityInfo != null) {
                    theme.commodityInfo.commodityName
                } else {
                    advEntity.content
                }
                themeEntries.add(advertiEntity)
                continue
            }
            for (goods in theme.goods_list) {
                val advertiEntity = AdvertiEntity()
                advertiEntity.goodsSource = advEntity.goodsSource
                advertiEntity.content = goods.goods_name
                themeEntries.add(advertiEntity)
            }
            break
        }
        val mergeList = ArrayList<AdvertiEntity>()
        //merge list
        if (!(themeEntries.isEmpty() || list.isEmpty())) {
            var longerList: MutableList<AdvertiEntity> = ArrayList<AdvertiEntity>()
            var repeatedList: MutableList<AdvertiEntity> = ArrayList<AdvertiEntity>()
            // The longer list goes into longerList and the shorter one is repeated into repeatedList, then the
            // two are interleaved one to one. With themeEntries of 5 and list of 2, count = 5 / 2 = 2,
            // and 0..2 adds 3 copies (6 items ≥ 5). The merge then yields 10 entries, themeEntries[i]
            // alternating with repeatedList[i].
            val maxCount = Math.max(themeEntries.size, list.size)
            if (themeEntries.size > list.size) {
                longerList.addAll(themeEntries)
                val count = maxCount / list.size
                // The range is inclusive, so (count + 1) copies are added, which always makes
                // repeatedList at least as long as longerList and keeps repeatedList[i] in range.
                for (i in 0..count) {
                    repeatedList.addAll(list)
                }
            } else {
                longerList.addAll(list)
                val count = maxCount / themeEntries.size
                for (i in 0..count) {
                    repeatedList.addAll(themeEntries)
                }
            }

            for (i in 0 until longerList.size) {
                mergeList.add(longerList[i])
                mergeList.add(repeatedList[i])
            }
        } else if (!themeEntries.isEmpty()) {
            mergeList.addAll(themeEntries)
        }

        mView?.doRollingBroadcast(mergeList)
    }

    /**
     * Every path calls getTenBillionList with the activity id, passing null data on a non-ok
     * answer or an error, so the view can match the answer to its TBBT row.
     */
    private fun getTenBillion(activityId: String) {
        val request=TenBillionIndexRequest()
        request.subsidyActivityId=activityId.toString()
        startTask(MallApp.getInstance().service.getTenBillionGoodsListIndex2(request), {
            if(it.isOk){
                val tenbillionGoods=it.data
                mView?.getTenBillionList(tenbillionGoods,activityId.toString())
            }else{
                mView?.getTenBillionList(null,activityId.toString())
            }
        }, {
            mView?.getTenBillionList(null,activityId.toString())
        })
    }

    /**
     * 获取喵币超市列表
     */
    fun getKittenCoinList(sortType: Int, pageIndex : Int){
        // The page size is fixed at 3 here, and a non-ok answer or an error reports null to the
        // view.
        val params = KitteCoinListParams(sortType)
        params.pageIndex = pageIndex
        params.pageSize = 3
        startTask(MallApp.getInstance().service.getKittenCoinList(params), {
            if (it.isOk){
                val data = it.data
                mView?.getKittehCoinList(data?.list)
            } else {
                mView?.getKittehCoinList(null)
            }
        },{
            mView?.getKittehCoinList(null)
        })
    }


    /**
     * Requests one page of 20 goods from the current pageIndex and minId using mDataSourceType.
     * Every answer hides loading, and a non-ok answer or an error gives the view an empty list.
     */
    override fun getDtkGoodsListPage(needShowAd: Boolean) {
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.pageSize = "20"
        param.back = "20"
        param.minId = minId
        param.pageId = pageIndex.toString()

        val dispose = GoodsRequestHelper.requestDtkGoodsList(param, mDataSourceType, Consumer {
            mView?.apply {
                hideLoading()
                if (it.isOk) {
                    val data = it.data
                    doDtkList(ShareImageHelper.getInstance().wrapWithAd(data.list))
                } else {
                    doDtkList(ArrayList())
                }
            }
        }, Consumer {
            mView?.apply {
                hideLoading()
                doDtkList(ArrayList())
                it.message?.let {
                    // No toast is shown when the message is found within the un_login text; any
                    // other message is shown.
                    if (BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it)) {
                        //什么也不做
                    } else {
                        showToast(it)
                    }
                }
            }
        })

        addDispoable(dispose)
    }


    /**
     * 秒杀模块数据
     */
    fun getSpikeModule(time: String?) {
        // Shows loading and hands the answer's data to doSpikeModule; on error, as in
        // getDtkGoodsListPage, a message found within the un_login text is not shown.
        mView?.showLoading()
        val param = XSQGDtkGoodsEntity.param()
        param.roundTime = time

        startTask(MallApp.getInstance().service.getDtkXsqgGoodsList(param), {
            mView?.doSpikeModule(it.data)
            mView?.hideLoading()

        }, {
            mView?.hideLoading()
            it.message?.let {
                if (BaseApp.instance.applicationContext.getString(R.string.un_login)
                        .contains(it)
                ) {

                } else {
                    mView?.showToast(it)
                }
            }
        })
    }

    /**
     * 获取秒杀数据
     */
    fun getSpikeModule(needGetData: Boolean): Observable<Boolean> {
        // Starts the spike request with an empty round time and emits right away, so the next
        // chain step does not wait for the spike answer.
        return Observable.create<Boolean> { emitter ->
            if (!needGetData) {
                emitter.onNext(true)
                return@create
            }

            getSpikeModule("")
            emitter.onNext(true)
        }
    }

    /**
     * Passes goodsList back unchanged, together with the pass-time data on an ok answer and with
     * null otherwise.
     */
    fun getTaoGiftCutdown(goodsList: MutableList<MallTaoGiftEntity>?) {
        startTask(MallApp.getInstance().service.appTaoGiftPassTime(RequestParams()), {
            if (it.isOk) {
                mView?.taoGiftPassTimeData(it.data, goodsList)

            }else{
                mView?.taoGiftPassTimeData(null, goodsList)
            }

        }, {
            mView?.taoGiftPassTimeData(null, goodsList)
        })
    }

    /**
     * Hands entity back with the query list so the view knows which row the list belongs to; a
     * non-ok answer or an error gives an empty list.
     */
    fun getSearchQueeDatas(entity: ShopUIEntity) {
        startTask(MallApp.getInstance().service.appsearchQueeList(RequestParams()), {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doSearchQuery(entity, it.data)
            } else {
                mView?.doSearchQuery(entity, ArrayList())
            }
        }, {
            it.printStackTrace()
            mView?.doSearchQuery(entity, ArrayList())
        })
    }

    /**
     * Slides llBottom right by two thirds of its width over 400 ms: a width of 300 moves it from 0
     * to 300 - 100 = 200. The end listener clears isEnd, sets isRight, resets distance, sets alpha
     * to 0.5 and removes its own listeners.
     */
    fun setImageToRight(llBottom: LinearLayout) {
        if (!isEnd) {//没有正在执行动画
            isEnd = true
            val animator = ObjectAnimator.ofFloat(llBottom, "translationX", 0f, llBottom.width - llBottom.width / 3f)
            animator?.apply {
                duration = 400
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        setEnd(false)
                        setRight(true)
                        setDistance(0)
                        llBottom.alpha = 0.5f
                        animation?.apply {
                            removeAllListeners()
                            cancel()
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }
        }
    }

    /**
     * Reverse of setImageToRight, moving from two thirds of the width back to 0. It is guarded by
     * isEnd2, so each direction has its own guard, and at the end isRight becomes false and alpha
     * returns to 1.
     */
    fun setImageToLeft(llBottom: LinearLayout) {
        if (!isEnd2) {
            isEnd2 = true
            val animator = ObjectAnimator.ofFloat(llBottom, "translationX", llBottom.width - llBottom.width / 3f, 0f)
            animator?.apply {
                duration = 400
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        setEnd2(false)
                        setRight(false)
                        setDistance(0)
                        llBottom.alpha = 1f
                        animation?.apply {
                            removeAllListeners()
                            cancel()
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }
        }
    }


    fun setRight(right: Boolean) {
        isRight = right
    }

    fun setEnd(end: Boolean) {
        isEnd = end
    }

    fun setEnd2(end: Boolean) {
        isEnd2 = end
    }

    fun setDistance(distance: Int) {
        this.distance = distance
    }

    /**
     * Ticks once a second from the first moment and calls setCountTime() with no arguments; a
     * repeated call disposes the previous ticker first, and the ticker ends at ON_DESTROY.
     */
    override fun startDownCount() {
        mCountDisposable?.dispose()
        mCountDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                mView?.setCountTime()
            }
    }

    /**
     * Disposes the countDown timer and drops the view, so answers from requests still running only
     * reach mView? calls that do nothing.
     */
    override fun detachView() {
        super.detachView()
        mdDisposable?.dispose()
        mView = null
    }

    /**
     * Starts over from the first page before requesting the bottom goods list.
     */
    fun refresh(needShowAs: Boolean) {
        pageIndex = 1
        minId = "1"
        getDtkGoodsListPage(needShowAs)
    }

    fun getDistance(): Int {
        return distance
    }

    fun isRight(): Boolean {
        return isRight
    }


    fun isEnd(): Boolean {
        return isEnd
    }

    fun isEnd2(): Boolean {
        return isEnd2
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun getMinId(): String {
        return minId
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setMinId(minId: String) {
        this.minId = minId
    }

    fun getMDataSourceType(): Int {
        return mDataSourceType
    }

    fun setMDataSourceType(dSourceType: Int) {
        mDataSourceType = dSourceType
    }

}
