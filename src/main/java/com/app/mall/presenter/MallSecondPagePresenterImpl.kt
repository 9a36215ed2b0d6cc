/*
 * Loads a server-side page configuration by id and turns its JSON array of modules into an ordered
 * list of typed rows for the attached view. Page-level modules, such as the background, floating
 * button and category bar, go to their own view callbacks instead. After the rows are delivered,
 * the same pass can start follow-up requests: brand goods, one brand at a time, and coupon goods.
 * Separate requests fetch tab settings and bottom goods sources, and two animations slide a bottom
 * bar sideways, guarded by shared flags. Every result reaches the screen through mView, so
 * attachView must run before any request, or the results are dropped.
 */
package com.app.mall.presenter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.LinearLayout
import app.base.BasePresenter
import com.app.mall.MallApp
import com.app.mall.R
import com.app.mall.contract.MallSecondPageContract
import com.app.mall.entity.KinKongCateEntity
import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.base.BaseApp
import com.frame.core.entity.RequestParams
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import io.reactivex.functions.Consumer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MallSecondPagePresenterImpl : BasePresenter(),
    MallSecondPageContract.MallSecondPagePresenter {

    /**
     * The view that receives every result. All calls go through ?. so a null view makes responses
     * do nothing instead of throwing.
     */
    private var mView: MallSecondPageContract.MallSecondPageView? = null

    override fun attachView(view: MallSecondPageContract.MallSecondPageView?) {
        mView = view
    }

    /**
     * Shows loading, then requests the page setting whose id is pageCode. A null data object skips
     * parsing but still hides loading. A failed response or a thrown error hides loading and
     * toasts the message.
     */
    override fun fetchConfigData(pageCode: String?) {
        mView?.showLoading()
        startTask(
            MallApp.instance.service.selectAppPageSettingById(
                SingParmWithId().apply {
                    id = pageCode
                }
            ), Consumer {
                if (it.isOk()) {

                    // The serialized response is stored in the shared AppComUtils.jsonSecondPage
                    // before parsing, so that copy is updated even when the data later yields no
                    // rows.
                    AppComUtils.jsonSecondPage = Gson().toJson(it.data)

                    val respond = it.data

                    if (respond != null) {
                        dealwithData(respond)
                    }

                    mView?.hideLoading()
                } else {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            }
        )
    }


    /**
     * Asks only whether the page contains a HeadCategoryBar module, and shows no loading. It
     * answers through doSecondCateData: true at the first such module, false when the last element
     * passes with no match, and false for a failed response or an error. Example: modules
     * [CarouselPictures, HeadCategoryBar, ImageAd] give true at index 1 and the loop stops, so
     * index 2 is never read.
     */
    override fun fetchConfigDataType(pageCode: String?) {


        startTask(
            MallApp.instance.service.selectAppPageSettingById(
                SingParmWithId().apply {
                    id = pageCode
                }
            ), Consumer {
                if (it.isOk()) {
                    // Like fetchConfigData, this stores the serialized response in
                    // AppComUtils.jsonSecondPage before anything is checked.
                    AppComUtils.jsonSecondPage = Gson().toJson(it.data)
                    // Set once a HeadCategoryBar is seen, so the loop can break right after
                    // reporting true.
                    var issedcond=false
                    var asJsonArray: JsonArray? = null
                    // A jsonStr that fails to parse or is not a JSON array leaves asJsonArray null
                    // and leads to noData below.
                    try {
                        val parser = JsonParser()
                        val el = parser.parse(it.data.jsonStr)
                        asJsonArray = el.asJsonArray
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (asJsonArray != null && asJsonArray.size() > 0) {
                        for (i in 0 until asJsonArray.size()) {
                            var pInfo = ShopUIEntity()
                            // When Gson throws, the catch reports false if this was the last
                            // element and then continues. The finally block still runs first,
                            // checking the type of the default-constructed pInfo.
                            try {
                                pInfo = Gson().fromJson(asJsonArray[i], ShopUIEntity::class.java)
                            } catch (e: Exception) {
                                if (i == asJsonArray.size() - 1) {
                                    mView?.doSecondCateData(false)
                                }
                                continue
                            } finally {
                                //二级导航栏
                                if (pInfo.type == "HeadCategoryBar") {
                                    mView?.doSecondCateData(true)
                                    issedcond=true
                                }
                            }
                            // Breaking here sends doSecondCateData(true) once and keeps the
                            // last-element check below from also sending false.
                            if(issedcond){
                                break
                            }
                            // Reached only while no HeadCategoryBar has been found, so false is
                            // reported once, at the last element.
                            if(i==asJsonArray.size()-1){
                                mView?.doSecondCateData(false)
                            }
                        }
                    } else {
                        // An empty or unparsable array sends noData and no doSecondCateData at
                        // all.
                        mView?.noData()
                    }

                } else {
                    mView?.doSecondCateData(false)
                }
            }, Consumer {
                mView?.doSecondCateData(false)
            }
        )
    }

    /**
     * Runs on the main looper. A message with what 1234 and a ShopUIEntity payload is parsed with
     * dealwithData on the main thread, then loading is hidden. Any other payload only hides
     * loading. Returning true marks every message as handled.
     */
    private val handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                1234 -> {
                    val payload: Any? = msg.obj
                    if (payload is ShopUIEntity) {
                        dealwithData(payload)
                    }
                    mView?.hideLoading()
                }
            }
            return true
        }

    })

    /**
     * Guard for setImageToRight. It stays true from the start of the rightward slide until it
     * ends, so calls during those 400 ms are ignored.
     */
    var isEnd: Boolean = false
    /**
     * The same guard for setImageToLeft. The two flags are independent of each other.
     */
    var isEnd2: Boolean = false
    /**
     * Becomes true when the bar finishes sliding right and false when it finishes sliding back
     * left. getToRight returns it.
     */
    var isRight: Boolean = false
    /**
     * Public counter, reset to 0 whenever either slide ends.
     */
    var distance: Int = 0
    /**
     * Parses respond.jsonStr as a JSON array and walks it in order. Each element is converted to a
     * ShopUIEntity and matched on its type string. Known row types get an itemType and spanSize
     * 1000 and are appended to listNew in array order; unknown types are skipped. The finished
     * list goes to onConfigData, followed by the brand and coupon requests when those modules
     * occurred.
     */
    private fun dealwithData(respond: ShopUIEntity) {
        // These flags record whether a usable Brand module or a TMallCoupon module was seen. Each
        // matching follow-up request then runs once after the loop, not once per module.
        var isBrand = false
        var isTmall = false

        // Holds the non-empty box.url.android values of Brand modules, in array order.
        // queryBrandShopDatas requests goods for them one by one.
        val brandIds = arrayListOf<String>()
        // Holds the last ProductList module seen; a later one overwrites an earlier one.
        var tmallNeedItemView: ShopUIEntity? = null
        val listNew = ArrayList<ShopUIEntity>()

        var asJsonArray: JsonArray? = null
        try {
            val parser = JsonParser()
            val el = parser.parse(respond.jsonStr)
            asJsonArray = el.asJsonArray
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (asJsonArray != null && asJsonArray.size() > 0) {
            for (i in 0 until asJsonArray.size()) {
                // If Gson throws, this default instance is kept, so the catch block below matches
                // types against a fresh object.
                var pInfo = ShopUIEntity()
                try {
                    pInfo = Gson().fromJson(asJsonArray[i], ShopUIEntity::class.java)
                } catch (e: Exception) {
                    // Any callback or row produced here carries only default values, not data from
                    // the element that failed to convert.
                    if (pInfo.type == "background") {
                        mView?.doBackGround(pInfo)
                    }
                    //悬浮按钮
                    if (pInfo.type == "FloatingButton") {
                        mView?.doFloatingButton(pInfo)
                    }
                    //二级菜单
                    if (pInfo.type == "HeadCategoryBar") {
                        mView?.doSecondCateList(pInfo)
                    }


                    //轮播图
                    if (pInfo.type == "CarouselPictures") {
                        pInfo.itemType = 1
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //滚动公告
                    if (pInfo.type == "RollingBroadcast") {
                        pInfo.itemType = 2
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }

                    //滑动导航
                    if (pInfo.type == "SwipeNavigation") {
                        pInfo.itemType = 3
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //摇一摇优惠券
                    if (pInfo.type == "ShakeCoupon") {
                        pInfo.itemType = 5
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //限时秒杀
                    if (pInfo.type == "SpikeModule") {
                        pInfo.itemType = 6
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }

                    //图片广告
                    if (pInfo.type == "ImageAd") {
                        if (!pInfo.list.isNullOrEmpty()) {
                            pInfo.itemType = 7
                            pInfo.spanSize = 1000
                            listNew.add(pInfo)
                        }
                    }
                    //胶囊图
                    if (pInfo.type == "CapsuleDiagram") {
                        pInfo.itemType = 8
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //导航菜单
                    if (pInfo.type == "NavigationMenu") {
                        pInfo.itemType = 9
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //普通文本
                    if (pInfo.type == "NormalText") {
                        pInfo.itemType = 10
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //富文本
                    if (pInfo.type == "RichText") {
                        pInfo.itemType = 11
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }


                    if (pInfo.type == "H5Control" && "H5" == pInfo.box?.controlType) {
                        pInfo.itemType = 33
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "OfficialAccount" == pInfo.h5Type) {//公众号
                        pInfo.itemType = 36
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "BTcoupon" == pInfo.h5Type) {
                        pInfo.itemType = 37
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "NewWelfare" == pInfo.h5Type) {//新人福利
                        pInfo.itemType = 38
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "PDDVideo" == pInfo.h5Type) {//拼多多视频
                        pInfo.itemType = 39
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "OrderRedPacket" == pInfo.h5Type) {//下单红包
                        pInfo.itemType = 40
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "ELM" == pInfo.h5Type) { //饿了么配置
                        pInfo.itemType = 34
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "MT" == pInfo.h5Type) {    //美团配置
                        pInfo.itemType = 35
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "TaskEveryDay"==pInfo.h5Type){//每日任务
                        pInfo.itemType = 41
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "FootPrint"==pInfo.h5Type){//我的足迹
                        pInfo.itemType = 42
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "Collect"==pInfo.h5Type){//我的收藏
                        pInfo.itemType = 43
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    } else if (pInfo.type == "H5Control" && "CollectAndFootPrint"==pInfo.h5Type){//我的收藏和足迹
                        pInfo.itemType = 44
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }

                    //辅助空白块
                    if (pInfo.type == "AuxiliaryBlank") {
                        pInfo.itemType = 12
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //购物一起来模块
                    if (pInfo.type == "ShoppingTogether") {
                        pInfo.itemType = 14
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //方形导航菜单
                    if (pInfo.type == "SquareNavigationMenu") {
                        if (!pInfo.list.isNullOrEmpty()) {
                            if (pInfo.list!!.size > 1) {
                                pInfo.itemType = 29
                                pInfo.spanSize = 1000
                                listNew.add(pInfo)

                                mView?.addSquareMenuView(pInfo)
                            }

                            pInfo.list!!.forEachIndexed { index, ele ->
                                ele.listItemToShopUI().apply {
                                    itemType = 28
                                    pInfo.spanSize = 1000
                                    parentPosition = index
                                }.let {
                                    listNew.add(it)
                                }
                            }

                        }
                    }
                    //品牌馆推荐
                    if (pInfo.type == "Brand") {
                        pInfo.itemType = 27
                        pInfo.spanSize = 1000

                        val cids = pInfo.box?.url?.android ?: ""
                        if (!TextUtils.isEmpty(cids)) {
                            brandIds.add(pInfo.box?.url?.android ?: "")
                            listNew.add(pInfo)
                            isBrand = true
                        }
                    }
                    //礼金
                    if (pInfo.type == "GiftMoney") {
                        pInfo.itemType = 15
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //新人教程
                    if (pInfo.type == "NoviceCourse") {
                        pInfo.itemType = 18
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                    //小图标菜单
                    if (pInfo.type == "KingKong") {
                        val jsonInfo = SPUtils.get("SHOP_UI_KING_KONG_INFO", "") as String
                        val listSmall = GsonUtils.jsonToArrayList(
                            jsonInfo,
                            KinKongCateEntity::class.java
                        )
                        if (!listSmall.isNullOrEmpty()) {
                            pInfo.itemType = 19
                            pInfo.spanSize = 1000
                            listNew.add(pInfo)
                        }
                    }
                    //胶囊图轮播图
                    if (pInfo.type == "CapsuleDiagramSwiper") {
                        pInfo.itemType = 26
                        pInfo.spanSize = 1000
                        pInfo.positionItem = i
                        listNew.add(pInfo)
                    }
                    //左右上下切换
                    if (pInfo.type == "VerticalRotation") {
                        pInfo.itemType = 25
                        pInfo.spanSize = 1000
                        pInfo.positionItem = i
                        listNew.add(pInfo)
                    }
                    //天猫优惠券
                    if (pInfo.type == "TMallCoupon") {
                        pInfo.itemType = 31
                        pInfo.spanSize = 1000
                        pInfo.positionItem = i
                        listNew.add(pInfo)

                        isTmall = true
                    }
                    //商品列表
                    if (pInfo.type == "ProductList") {
                        pInfo.itemType = 32
                        pInfo.spanSize = 1000
                        pInfo.positionItem = i

                        tmallNeedItemView = pInfo
                    }
                    continue
                }
                // Page-level modules call the view at once and are never added to listNew, so they
                // take no row.
                if (pInfo.type == "background") {
                    mView?.doBackGround(pInfo)
                }
                //悬浮按钮
                if (pInfo.type == "FloatingButton") {
                    mView?.doFloatingButton(pInfo)
                }
                //二级菜单
                if (pInfo.type == "HeadCategoryBar") {
                    mView?.doSecondCateList(pInfo)
                }


                //轮播图
                if (pInfo.type == "CarouselPictures") {
                    // Each row module gets a fixed itemType, which the view uses to pick a layout,
                    // plus spanSize 1000.
                    pInfo.itemType = 1
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //滚动公告
                if (pInfo.type == "RollingBroadcast") {
                    pInfo.itemType = 2
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }

                //滑动导航
                if (pInfo.type == "SwipeNavigation") {
                    pInfo.itemType = 3
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //摇一摇优惠券
                if (pInfo.type == "ShakeCoupon") {
                    pInfo.itemType = 5
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //限时秒杀
                if (pInfo.type == "SpikeModule") {
                    pInfo.itemType = 6
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }

                //图片广告
                if (pInfo.type == "ImageAd") {
                    // An ImageAd with a null or empty list adds no row.
                    if (!pInfo.list.isNullOrEmpty()) {
                        pInfo.itemType = 7
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                }
                //胶囊图
                if (pInfo.type == "CapsuleDiagram") {
                    pInfo.itemType = 8
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //导航菜单
                if (pInfo.type == "NavigationMenu") {
                    pInfo.itemType = 9
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //普通文本
                if (pInfo.type == "NormalText") {
                    pInfo.itemType = 10
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //富文本
                if (pInfo.type == "RichText") {
                    pInfo.itemType = 11
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }


                // The chain checks box.controlType "H5" first, so a module with that controlType
                // becomes itemType 33 whatever its h5Type. Otherwise the first matching h5Type
                // picks a value from 34 to 44; for example, h5Type "MT" gives 35. An H5Control
                // matching none of these adds no row.
                if (pInfo.type == "H5Control" && "H5" == pInfo.box?.controlType) {
                    pInfo.itemType = 33
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "OfficialAccount" == pInfo.h5Type) {//公众号
                    pInfo.itemType = 36
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "BTcoupon" == pInfo.h5Type) {
                    pInfo.itemType = 37
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "NewWelfare" == pInfo.h5Type) {//新人福利
                    pInfo.itemType = 38
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "PDDVideo" == pInfo.h5Type) {//拼多多视频
                    pInfo.itemType = 39
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "OrderRedPacket" == pInfo.h5Type) {//下单红包
                    pInfo.itemType = 40
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "ELM" == pInfo.h5Type) { //饿了么配置
                    pInfo.itemType = 34
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "MT" == pInfo.h5Type) {    //美团配置
                    pInfo.itemType = 35
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "TaskEveryDay"==pInfo.h5Type){//每日任务
                    pInfo.itemType = 41
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "FootPrint"==pInfo.h5Type){//我的足迹
                    pInfo.itemType = 42
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "Collect"==pInfo.h5Type){//我的收藏
                    pInfo.itemType = 43
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                } else if (pInfo.type == "H5Control" && "CollectAndFootPrint"==pInfo.h5Type){//我的收藏和足迹
                    pInfo.itemType = 44
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }

                //辅助空白块
                if (pInfo.type == "AuxiliaryBlank") {
                    pInfo.itemType = 12
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //购物一起来模块
                if (pInfo.type == "ShoppingTogether") {
                    pInfo.itemType = 14
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //方形导航菜单
                if (pInfo.type == "SquareNavigationMenu") {
                    // A SquareNavigationMenu with entries adds a parent row (itemType 29, also
                    // passed to addSquareMenuView) only when it has more than one entry. It then
                    // adds one itemType 28 row per entry. Example: three entries give four rows;
                    // one entry gives a single row.
                    if (!pInfo.list.isNullOrEmpty()) {
                        if (pInfo.list!!.size > 1) {
                            pInfo.itemType = 29
                            pInfo.spanSize = 1000
                            listNew.add(pInfo)

                            mView?.addSquareMenuView(pInfo)
                        }

                        // Each entry becomes its own ShopUIEntity through listItemToShopUI. Its
                        // parentPosition is set to the entry's index in pInfo.list.
                        pInfo.list!!.forEachIndexed { index, ele ->
                            ele.listItemToShopUI().apply {
                                itemType = 28
                                pInfo.spanSize = 1000
                                parentPosition = index
                            }.let {
                                listNew.add(it)
                            }
                        }

                    }
                }
                //品牌馆推荐
                if (pInfo.type == "Brand") {
                    pInfo.itemType = 27
                    pInfo.spanSize = 1000

                    // A Brand row needs a non-empty box.url.android. That value is queued in
                    // brandIds and is also the condition for adding the row and setting isBrand. A
                    // Brand without it adds nothing.
                    val cids = pInfo.box?.url?.android ?: ""
                    if (!TextUtils.isEmpty(cids)) {
                        brandIds.add(pInfo.box?.url?.android ?: "")
                        listNew.add(pInfo)
                        isBrand = true
                    }
                }
                //礼金
                if (pInfo.type == "GiftMoney") {
                    pInfo.itemType = 15
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //新人教程
                if (pInfo.type == "NoviceCourse") {
                    pInfo.itemType = 18
                    pInfo.spanSize = 1000
                    listNew.add(pInfo)
                }
                //小图标菜单
                if (pInfo.type == "KingKong") {
                    // The KingKong row depends on a locally stored string under
                    // SHOP_UI_KING_KONG_INFO. The row is added only when that string parses to a
                    // non-empty KinKongCateEntity list, so the server config alone cannot show it.
                    val jsonInfo = SPUtils.get("SHOP_UI_KING_KONG_INFO", "") as String
                    val listSmall = GsonUtils.jsonToArrayList(
                        jsonInfo,
                        KinKongCateEntity::class.java
                    )
                    if (!listSmall.isNullOrEmpty()) {
                        pInfo.itemType = 19
                        pInfo.spanSize = 1000
                        listNew.add(pInfo)
                    }
                }
                //胶囊图轮播图
                if (pInfo.type == "CapsuleDiagramSwiper") {
                    pInfo.itemType = 26
                    pInfo.spanSize = 1000
                    // positionItem records i, the index in the JSON array. It can differ from the
                    // row's index in listNew when earlier modules added no rows or several.
                    pInfo.positionItem = i
                    listNew.add(pInfo)
                }
                //左右上下切换
                if (pInfo.type == "VerticalRotation") {
                    pInfo.itemType = 25
                    pInfo.spanSize = 1000
                    pInfo.positionItem = i
                    listNew.add(pInfo)
                }
                //天猫优惠券
                if (pInfo.type == "TMallCoupon") {
                    pInfo.itemType = 31
                    pInfo.spanSize = 1000
                    pInfo.positionItem = i
                    listNew.add(pInfo)

                    // isTmall triggers one getTmallCouponData call after the list is delivered,
                    // however many TMallCoupon modules there are.
                    isTmall = true
                }
                //商品列表
                if (pInfo.type == "ProductList") {
                    // ProductList is not added to listNew here; it is held back and appended after
                    // the loop.
                    pInfo.itemType = 32
                    pInfo.spanSize = 1000
                    pInfo.positionItem = i

                    tmallNeedItemView = pInfo
                }
            }
            // The held ProductList always becomes the last row, whatever its position in the
            // array, and only if its list is non-empty. Example: [ProductList, CarouselPictures]
            // yields the carousel row first, then the product list row.
            if (tmallNeedItemView!=null && !tmallNeedItemView.list.isNullOrEmpty()){
                listNew.add(tmallNeedItemView)
            }
            // name falls back to "" when null. shareTitle and shareImg pass through unchanged.
            mView?.onConfigData(
                respond.name ?: "",
                respond.shareTitle, respond.shareImg,
                listNew
            )

            if (isBrand) {
                // Starts the brand chain at index 0. The completion consumer does nothing, so
                // goods reach the view only through doBrandGoods, once per brand.
                queryBrandShopDatas(brandIds, 0, Consumer<Boolean> { })
            }

            if (isTmall) {
                getTmallCouponData(isTmall)
            }
        } else {
            // Reached when jsonStr is empty, not an array or unparsable. onConfigData is not
            // called in that case.
            mView?.noData()
        }
    }

    //获取天猫优惠券
    private fun getTmallCouponData(isTmall:Boolean) {
        if (!isTmall){
            return
        }
        // The view receives one doTmallCouponGoods call per request: the inner data list when it
        // is non-empty, and otherwise an empty list, including on error.
        startTask(
            MallApp.instance.service.getTmallCouponActs(RequestParams()),Consumer {
                if (!it.data.data.isNullOrEmpty()){
                    mView?.doTmallCouponGoods(it.data.data)
                }else
                    mView?.doTmallCouponGoods(arrayListOf())
            },Consumer {
                it.printStackTrace()
                mView?.doTmallCouponGoods(arrayListOf())
            }
        )
    }

    /**
     * The thread pool is created on first access through lazy. Calling shutdown in stopHandler
     * lets running tasks finish but refuses new ones.
     */
    private val newcaached: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    override fun stopHandler() {
        // Removes queued 1234 messages, so no pending payload is parsed after this call.
        handler.removeMessages(1234)
        try {
            newcaached.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the bottom goods sources and always answers through doBottomGoodsSrc, with
     * produceGoodsType as a string. A failed response or an error sends an empty list. Loading is
     * hidden only when a response arrives, not on error.
     */
    override fun getBottomGoodsDataSrc(produceGoodsType: Int) {
        startTask(
            MallApp.instance.service.appMainIndexGoodsSrc(RequestParams()),Consumer {
                mView?.hideLoading()
                if (it.isOk()){
                    mView?.doBottomGoodsSrc(it.data,produceGoodsType.toString())
                }else{
                    mView?.doBottomGoodsSrc(arrayListOf(),produceGoodsType.toString())
                }
            },Consumer {

                mView?.doBottomGoodsSrc(arrayListOf(),produceGoodsType.toString())

                // A null message shows no toast. Otherwise the toast is suppressed when the
                // message occurs inside the un_login string; an empty message is contained in any
                // string, so it is never shown either.
                val msg = it.message
                if (msg != null) {
                    val unLogin = BaseApp.instance.applicationContext.getString(R.string.un_login)
                    if (!unLogin.contains(msg)) {
                        mView?.showToast(msg)
                    }
                }
            }
        )
    }


    /**
     * Requests goods for one brand id per call and recurses with index + 1 from both callbacks.
     * Requests therefore run strictly one after another, and a failure does not stop the chain.
     * Once index passes lastIndex, the consumer gets true. Example: ids ["a","b"] request a, then
     * b, then index 2 > lastIndex 1 ends the chain. An empty list ends at once, because lastIndex
     * is -1.
     */
    fun queryBrandShopDatas(
        shopIds: List<String>,
        index: Int,
        consumer: Consumer<Boolean>
    ) {
        if (index > shopIds.lastIndex) {
            consumer.accept(true)
            return
        }
        startTask(
            MallApp.instance.service.getBrandGoodsList(
                PPJXGoodsEntity.param().apply {
                    min_id = "0"
                    pageSize = "10"
                    brandcat = shopIds[index]
                }
            ), Consumer {
                mView?.hideLoading()
                // A non-ok response sends nothing to the view for that brand, but the chain still
                // moves on.
                if (it.isOk()) {
                    mView?.doBrandGoods(it.data.data)
                }
                queryBrandShopDatas(shopIds, index + 1, consumer)
            }, Consumer {
                mView?.showToast(it.message)
                queryBrandShopDatas(shopIds, index + 1, consumer)
            }
        )
    }

    /**
     * Loads tab settings through CommonServerApi rather than the module service; a null id is sent
     * as "". The response data is parsed as a JSON list of AppTabConfigEntity, and entries with
     * status "2" are dropped. Example: statuses ["1","2","0"] give two tabs. A null parse result,
     * a failed response or an error all yield an empty list.
     */
    override fun requestTabs(id: String?) {
        startTask(
            RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .selectAppCustomPageTab(
                    ShopUIEntity.taskListParm().apply {
                        this.id = id ?: ""
                    }
                ),
            Consumer {
                if (it.isOk()) {
                    var list = GsonUtils.jsonToArrayList(it.data, AppTabConfigEntity::class.java)

                    val newList = ArrayList<AppTabConfigEntity>().apply {
                        list?.forEach { ele ->
                            if (ele.status != "2") {
                                add(ele)
                            }
                        }
                    }
                    mView?.onTabConfig(newList)
                } else {
                    mView?.onTabConfig(arrayListOf())
                }
            }, Consumer {
                it.printStackTrace()
                mView?.onTabConfig(arrayListOf())
            }
        )
    }

    override fun getToRight(): Boolean {
        return isRight
    }

    /**
     * Slides llBottom from two thirds of its width back to 0 over 400 ms. Example: width 300
     * animates translationX from 200 to 0. A null llBottom gives a range of 0 to 0.
     */
    override fun setImageToLeft(llBottom: LinearLayout?) {
        if (isEnd2) return
        isEnd2 = true
        val animator = ObjectAnimator.ofFloat(
            llBottom, "translationX", (llBottom?.width?.toFloat() ?: 0f) - (llBottom?.width?.toFloat()
                ?: 0f) / 3, 0f
        )
        animator?.duration = 400
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // When the slide ends, clearing isEnd2 lets the next call start a slide. Full alpha
            // and isRight false mark the bar as back in place.
            override fun onAnimationEnd(animation: Animator) {
                isEnd2 = false
                isRight = false
                distance = 0
                llBottom?.alpha = 1f
                animation?.removeAllListeners()
                animation?.cancel()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator?.start()
    }

    /**
     * The mirror of setImageToLeft: translationX goes from 0 to width minus width/3, so a
     * 300-pixel bar ends at 200 after 400 ms.
     */
    override fun setImageToRight(llBottom: LinearLayout?) {
        if (isEnd) return
        isEnd = true
        val animator = ObjectAnimator.ofFloat(
            llBottom, "translationX", 0f, (llBottom?.width?.toFloat() ?: 0f) - (llBottom?.width?.toFloat()
                ?: 0f) / 3
        )
        animator?.duration = 400
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // When the slide ends, clearing isEnd re-enables this method. isRight becomes true and
            // the bar is dimmed to half alpha until it slides back.
            override fun onAnimationEnd(animation: Animator) {
                isEnd = false
                isRight = true
                distance = 0
                llBottom?.alpha = 0.5f
                animation?.removeAllListeners()
                animation?.cancel()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator?.start()
    }

}

/**
 * One entry of a square-navigation menu as its own row (itemType 28, MallSecondPageAdapter.showSquareNavData): the
 * card reads the entry's corner angle, gradient colours, type, title picture, title and its icons.
 */
private fun ShopUIEntity.ListEntity.listItemToShopUI(): ShopUIEntity {
    // Inside apply, this refers to the new ShopUIEntity, so the source entry is kept in entry for
    // the copies. Only these seven fields are copied; all others keep the ShopUIEntity defaults.
    val entry = this
    return ShopUIEntity().apply {
        deg = entry.deg
        background = entry.background
        background1 = entry.background1
        type = entry.type
        img = entry.img
        title = entry.title
        data = entry.data
    }
}
