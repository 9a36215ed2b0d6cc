/*
 * Backs the order-list screen: it loads order pages, drives the paid order-expand flow, and sends
 * the user out to other shopping apps or mini programs for an order's goods. Each request goes
 * through startTask, which takes a success Consumer and an error Consumer, and reports back
 * through the attached view, so every callback tolerates mView being null after detachView. Page
 * loads with type "1" may first fetch a config and cache it in AppComUtils.data, so the list can
 * carry recommend-slot ads. After a purchase, getBuyOrderById polls through a main-looper Handler,
 * and the counter and order id it needs are kept on the instance between attempts. Each jump to an
 * outside app records a source, noticeList or myOrders, in AppOrderFromUtils just before leaving.
 */
package com.app.mine.presenter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.goods.share.ShareImageHelper
import com.app.mine.MineApp
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.WithdrawEntity
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.AdEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.JtkDataEntityInCom
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.common.entity.OrderExpandParams
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.CommonMsgDialog
import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.common.widget.MarqueeTextView
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.entity.MarqueeConfigBean
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import com.google.gson.JsonSyntaxException

/**
 * The deprecation warnings suppressed here come from APIs used in the class body. The view is only
 * written by attachView and detachView, and results reach it through the nullable mView.
 */
@Suppress("DEPRECATION")
class MyOrderListPresenter : BasePresenter(), MyOrderListContract.Presenter {

    /**
     * Every callback uses a safe call on this field, so a response that arrives after detachView
     * changes nothing on screen.
     */
    private var mView: MyOrderListContract.View? = null
    /**
     * Clears the view before the base class detaches, so callbacks that finish later become no-ops
     * for the UI.
     */
    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * Only stores the view. super.attachView is not called here, unlike detachView, which does
     * call its super.
     */
    override fun attachView(view: MyOrderListContract.View?) {
        this.mView = view
    }

    /**
     * Counts failed or empty polls in getBuyOrderById. It is reset to 0 when the fifth one is
     * reached.
     */
    var number = 0
    /**
     * The order id of the latest getBuyOrderById call, which the handler reads back when a retry
     * fires.
     */
    var id: String? = null
    /**
     * Runs on the main looper, so a delayed retry posted from any callback re-enters
     * getBuyOrderById on the UI thread. It reacts only to message 983, and only while id is
     * non-empty.
     */
    private val myHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Message 983 is the one getBuyOrderById posts with a 1000 ms delay. A null or
                // empty id drops the retry silently.
                983 -> if (!id.isNullOrEmpty()) {
                    getBuyOrderById(id)
                }
            }
        }
    }

    /**
     * Loads one page of orders for the view. With type "1" it goes through getOrderList, which can
     * mix in ads. Any other type calls selectOtherGoodsOrderAppPage directly, with fixed pages of
     * 10. isExpand and isMeal are accepted but are not put into any request here.
     */
    override fun getList(
        page: Int,
        keyWord: String?,
        pltType: String?,
        tag: String?,
        startDate: String?,
        endDate: String?,
        status: String?,
        type: String,
        isExpand: String,
        isMeal: String,
    ) {
        // Loading starts here and is hidden only inside the request callbacks, including the ones
        // in getOrderList.
        mView?.showLoading(true)
        // The config cached in AppComUtils.data is reused when present. Otherwise it is fetched
        // first, but it is not stored back here.
        if (type == "1") {
            if (AppComUtils.data != null) {
                getOrderList(
                    AppComUtils.data,
                    page,
                    keyWord,
                    pltType,
                    tag,
                    startDate,
                    endDate,
                    status,
                    type,
                    isExpand,
                    isMeal,
                )
            } else {
                // Whatever the config request returns, the list is still loaded. On success the
                // config is passed along; on a failed response or an error it is null, so that
                // page gets no ads.
                startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppUserOrderSet(
                    RequestParams()),
                    Consumer { response: BaseResponse<OrderExpandConfigEntity> ->
                        if (response.isOk) {
                            getOrderList(
                                response.data,
                                page,
                                keyWord,
                                pltType,
                                tag,
                                startDate,
                                endDate,
                                status,
                                type,
                                isExpand,
                                isMeal,
                            )
                        } else {
                            getOrderList(
                                null,
                                page,
                                keyWord,
                                pltType,
                                tag,
                                startDate,
                                endDate,
                                status,
                                type,
                                isExpand,
                                isMeal,
                            )
                        }
                    },
                    Consumer {
                        getOrderList(
                            null,
                            page,
                            keyWord,
                            pltType,
                            tag,
                            startDate,
                            endDate,
                            status,
                            type,
                            isExpand,
                            isMeal,
                        )
                    }
                )
            }
        } else {
            // Builds the same filter as getOrderList, but it is sent to a different endpoint and
            // the rows are never mixed with ads.
            val param = OrderEntity.param()
            param.pageIndex = page.toString()
            param.pageSize = "10"
            param.orderSn = keyWord
            // The UI status maps to server fields: "2" sets orderStatus "1" and isValid "1", "3"
            // sets orderStatus "3", and "4" sets status "4". Any other value, including null,
            // leaves all three unset, so orders are not filtered by status.
            if ("2" == status) {
                param.orderStatus = "1"
                param.isValid = "1"
            }
            if ("3" == status) {
                param.orderStatus = "3"
            }
            if ("4" == status) {
                param.status = "4"
            }
            param.pltType = pltType
            param.tag = tag
            param.createTimeBegin = startDate
            param.createTimeEnd = endDate
            // If the response is not OK, loading is hidden but the view gets neither a list nor a
            // message.
            startTask(
                MineApp.getInstance().service.selectOtherGoodsOrderAppPage(param),
                Consumer { response: BaseResponse<TotalEntity<OrderEntity>> ->
                    mView?.hideLoading()
                    // Each order is wrapped in a GoodsEntityWithAd with goodsData set, the same
                    // row shape getOrderList uses. A null list gives the view an empty list.
                    if (response.isOk) {
                        val list: ArrayList<GoodsEntityWithAd<OrderEntity>> = ArrayList()
                        response.data.list?.forEach {
                            val item = GoodsEntityWithAd<OrderEntity>()
                            item.goodsData = it
                            list.add(item)
                        }
                        mView?.doList(list)
                    }
                },
                Consumer { throwable: Throwable ->
                    mView?.hideLoading()
                    mView?.showToast(throwable.message)
                }
            )
        }
    }

    /**
     * Loads one page from selectGoodsOrderAppPage and places ad rows among the orders at the slots
     * given by configEntity.recommendList. Each order also gets configEntity attached, so its row
     * can read the expand settings.
     */
    fun getOrderList(
        configEntity: OrderExpandConfigEntity?,
        page: Int,
        keyWord: String?,
        pltType: String?,
        tag: String?,
        startDate: String?,
        endDate: String?,
        status: String?,
        type: String,
        isExpand: String,
        isMeal: String,
    ) {
        // The status mapping and page size of 10 match the other branch of getList. The value 10
        // is also the page size assumed by the slot arithmetic below.
        val param = OrderEntity.param()
        param.pageIndex = page.toString()
        if ("2" == status) {
            param.orderStatus = "1"
            param.isValid = "1"
        }
        if ("3" == status) {
            param.orderStatus = "3"
        }
        if ("4" == status) {
            param.status = "4"
        }
        param.tag = tag
        param.createTimeBegin = startDate
        param.createTimeEnd = endDate
        param.pageSize = "10"
        param.orderSn = keyWord
        param.pltType = pltType
        startTask(
            MineApp.getInstance().service.selectGoodsOrderAppPage(param),
            Consumer { response: BaseResponse<TotalEntity<OrderEntity>> ->
                mView?.hideLoading()
                // The list is built even when response.data is null or the response is not OK. In
                // that case it stays empty or goes unused, because only OK responses reach doList.
                val list: java.util.ArrayList<GoodsEntityWithAd<OrderEntity>> = java.util.ArrayList()
                val gdList = response.data?.list
                // Ad rows go before the order at the same index, so they push later orders down by
                // one row each.
                gdList?.forEachIndexed { index, item ->
                    // 在推荐位对应的位置插入广告
                    if (configEntity != null && configEntity.recommendList != null) {
                        configEntity.recommendList?.forEach {
                            // A recommend sort is an absolute position across pages, turned into
                            // an index within this page. For example, sort 13 on page 2 gives 13 -
                            // 10 = 3, so the ad lands just before the fourth order of that page. A
                            // sort that maps past the last order on the page is never shown.
                            if (index == it.sort - (page - 1) * 10) {
                                // Only entries whose status is 2 become ad rows. Two entries with
                                // the same sort both insert an ad, in list order.
                                if (2 == it.status) {
                                    val ad = GoodsEntityWithAd<OrderEntity>()
                                    val entity = AdEntity()
                                    entity.picPath = it.icon
                                    entity.skipPlat = it.url
                                    ad.adOrderEntity = entity
                                    list.add(ad)
                                }
                            }
                        }
                    }
                    // The order row itself has goodsData set and adOrderEntity left unset, and
                    // that is how it is told apart from ad rows.
                    val orderRow = GoodsEntityWithAd<OrderEntity>()
                    item.configEntity = configEntity
                    orderRow.goodsData = item
                    list.add(orderRow)
                }
                // hideLoading has already run, so a failed response just ends the spinner with no
                // toast.
                if (response.isOk) {
                    mView?.doList(list)
                }
            },
            Consumer { throwable: Throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }

    /**
     * Fetches the withdraw rules and passes the data to doWithdraw. A failed response shows the
     * server message as a toast, and an error shows the throwable's message.
     */
    override fun selectExtractCashRule() {
        val param = WithdrawEntity.param()
        startTask(
            MineApp.getInstance().service.selectExtractCashRule(param),
            Consumer { response ->
                if (response.isOk) {
                    mView?.doWithdraw(response.data)
                } else {
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable: Throwable ->
                mView?.showToast(throwable.message)
            }
        )
    }


    /**
     * This is the shared error sink for the app-jump flows. An error that has no message text
     * shows no dialog at all.
     */
    fun showErrorDialog(context: Context?, msg: String?) {
        // Returning early on an empty message means some failures leave the user with no feedback.
        if (context == null || msg.isNullOrEmpty()) return
        CommonMsgDialog(
            context, DisplayUtils.getScreenWidth(context)
        ).fillDatas(
            6, msg, "温馨提示", "确定", "取消", null
        ).show()
    }

    /**
     * Opens the goods for materialId through the PDD path in ShareImageHelper. The steps are a
     * login check, then an authorization check, then checkGoodsDefault. The order source is
     * recorded only after checkGoodsDefault reports success.
     */
    fun getToThirdApp(activity: Activity, materialId: String, isFromMessage: Boolean) {
        if (!checkUserLogin(activity, true)) {
            return
        }
        // Loading is shown only after authorization succeeds, so the authorization error branch
        // does not need to hide it. A failure whose message equals the exact text tested below
        // becomes a toast; any other failure becomes a dialog.
        ShareImageHelper.getInstance().checkAuthorization(activity, false, true,
            Consumer { authorized ->
                if (authorized) {
                    mView?.showLoading()
                    // The Goods object is built with the createItem extension below. The Boolean
                    // that checkGoodsDefault passes in is not read, so any success callback
                    // records the source and hides loading.
                    ShareImageHelper.getInstance().checkGoodsDefault(activity,
                        Goods().createItem(MoneyCaltHelper.Platfroms.PDD.name, materialId), Consumer { aBoolean ->
                            AppOrderFromUtils.setOrderFromSourceData(
                                if (isFromMessage) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                            mView?.hideLoading()
                        }, Consumer { throwable ->
                            showErrorDialog(activity, throwable.message)
                            mView?.hideLoading()
                        });
                }
            }, Consumer { throwable ->
                if ("请拼多多备案" == throwable.message) {
                    mView?.showToast(throwable.message);
                } else {
                    showErrorDialog(activity, throwable.message);
                }
            });
    }

    /**
     * Looks up the JD goods by goodsId to find a coupon link, then hands off to jdGoodInfo. The
     * couponUrl and isJx arguments are not read in this method; the coupon and the jx flag come
     * from the lookup instead.
     */
    fun getToThirdApp(
        context: Activity,
        materialId: String?,
        goodsId: String?,
        couponUrl: String?,
        isJx: Boolean?,
        isFromMessage: Boolean?,
    ) {
        // isToLogin returns false when the user has to log in first, and then nothing is
        // requested.
        if (!LoginInfo.getInstance().isToLogin(context)) {
            return
        }
        mView?.showLoading()
        val param = JdGoodsEntity.param()
        param.skuIds = goodsId
        startTask(MineApp.getInstance().service.selectJdGoodsListPage(param),
            Consumer { response: BaseResponse<TotalEntity<JdGoodsEntity>> ->
                if (response.isOk && !response.data.data.isNullOrEmpty()) {
                    // Only the first goods entry in the page is used.
                    mView?.hideLoading()
                    val entity = response.data.data[0]
                    // 优先使用标记为最优的优惠券
                    val couponIndex = if (entity?.couponInfo?.couponList.isNullOrEmpty()) {
                        0
                    } else {
                        // indexOfFirst gives -1 when no coupon is marked best, and coerceAtLeast
                        // turns that into 0, so the first coupon is used. For example, with isBest
                        // values ["0","1"] the index is 1; with ["0","0"] it is 0.
                        entity?.couponInfo?.couponList?.indexOfFirst { "1" == it.isBest }?.coerceAtLeast(0) ?: 0
                    }
                    // An empty coupon list sends an empty link, so selectJdOutUrl is then asked to
                    // convert without a coupon.
                    val couponLink = if (entity?.couponInfo?.couponList.isNullOrEmpty()) {
                        ""
                    } else {
                        entity?.couponInfo?.couponList?.get(couponIndex)?.link.toString()
                    }
                    // The goods counts as jx only when the first jxFlags value is "1".
                    jdGoodInfo(context, materialId, couponLink, "1" == entity.jxFlags?.get(0), isFromMessage)
                } else {
                    mView?.hideLoading()
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable: Throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }

    /**
     * Reports the order-expand config to the view, and reports null when the response fails or
     * errors. Only the success path hides loading.
     */
    fun getOrderSet() {
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppOrderExpandConfig(
            RequestParams()),
            Consumer { response: BaseResponse<OrderExpandConfigEntity> ->
                mView?.hideLoading()
                // A failed response passes null rather than keeping an earlier config, so the view
                // has to handle a null config.
                if (response.isOk) {
                    mView?.getOrderExpandConfig(response.data)
                } else {
                    mView?.getOrderExpandConfig(null)
                }
            },
            Consumer {
                mView?.getOrderExpandConfig(null)
            }
        )
    }

    /**
     * Refreshes the user's order set into the shared AppComUtils.data cache, which getList reuses,
     * and then always calls getOrderSet. Because of this, the view's config callback fires even
     * when this request fails.
     */
    fun getOrderExpandConfig() {
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppUserOrderSet(
            RequestParams()),
            Consumer { response: BaseResponse<OrderExpandConfigEntity> ->
                if (response.isOk) {
                    // This is the only place in this class that fills AppComUtils.data.
                    AppComUtils.data = response.data
                    getOrderSet()
                } else {
                    getOrderSet()
                }
            },
            Consumer {
                getOrderSet()
            }
        )
    }

    /**
     * No login or authorization check is made here. Once requireInviteCode answers, KlAppConsumer
     * records the source and opens the goods with the user's invitation code.
     */
    fun goKlApp(activity: Activity, materialId: String, isFromMessage: Boolean) {
        ShareImageHelper.getInstance()
            .requireInviteCode(activity, KlAppConsumer(isFromMessage, activity, materialId))
    }

    /**
     * Runs the WPH jump once the login check passes and the cached authorization check reports
     * true. An authorization that is false does nothing, with no message.
     */
    fun getToWphThirdApp(activity: Activity, materialId: String, isFromMessage: Boolean) {
        if (!checkUserLogin(activity, true)) {
            return
        }
        // The three Boolean flags are passed to ShareImageHelper as they are. The flag pattern
        // used here also appears in jdGoodInfo and getToSnThirdApp.
        ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true, false, false,
            Consumer { authorized ->
                if (authorized) {
                    toWphApp(activity, materialId, isFromMessage)
                }
            }, Consumer { throwable -> showErrorDialog(activity, throwable.message) })
    }

    /**
     * Asks selectGenByGoodsIdWithOauth for the goods' links while a platform loading dialog is
     * shown. The success path goes through WphAppConsumer and WphAppRunnable, which hold the
     * dialog and dismiss it 1500 ms later.
     */
    private fun toWphApp(activity: Activity, materialId: String, isFromMessage: Boolean) {
        mView?.showLoading()
        val param = WphGoodsEntity.param()
        param.goodsId = materialId
        val loadingDialog = GoodsChainLoadingDialog(activity)
        loadingDialog.setGoodsPlat(MoneyCaltHelper.Platfroms.WPH)
        loadingDialog.show()
        // A new main-looper Handler is made for each call so the delayed runnable can run on the
        // UI thread. It is separate from myHandler and its message 983.
        val handler = Handler(Looper.getMainLooper())
        startTask(MineApp.getInstance().service.selectGenByGoodsIdWithOauth(param),
            WphAppConsumer(
                this, handler, loadingDialog, isFromMessage,
                activity
            ),
            Consumer { throwable: Throwable ->
                loadingDialog.dismiss()
                mView?.hideLoading()
                showErrorDialog(activity, throwable.message)
            })
    }

    //淘宝三方包
    fun getOpenThirdApp(
        activity: Activity,
        goodsIds: String?,
        bizSceneId: String,
        promotionType: String,
        isFromMessage: Boolean,
    ) {
        if (!checkUserLogin(activity, true)) {
            return
        }
        // The Boolean passed to this callback is not read, so jumpToGoods runs whenever the cached
        // check reports success through this Consumer.
        ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true, true, false,
            Consumer<Boolean> {
                // The Goods carries only the TAOBAO platform and the goods id. The result of
                // jumpToGoods arrives through the two inner Consumers.
                val item = Goods()
                item.pltType = (MoneyCaltHelper.Platfroms.TAOBAO.name)
                item.goodsId = (goodsIds)
                ShareImageHelper.getInstance().jumpToGoods(activity, item, bizSceneId,
                    promotionType, OpenThirdAppSuccess(isFromMessage), OpenThirdAppError(activity))
            }, Consumer { throwable ->
                if ("请淘宝授权" == throwable.message) {
                    mView?.showToast(throwable.message);
                } else {
                    showErrorDialog(activity, throwable.message);
                }
            });
    }

    /**
     * Opens the JD goods once the cached authorization check reports true. An authorization error
     * shows a toast, not the error dialog, and false does nothing.
     */
    fun jdGoodInfo(context: Activity, materialId: String?, couponUrl: String?, isJx: Boolean, isFromMessage: Boolean?) {
        ShareImageHelper.getInstance().checkAuthorizationWithCache(context, true, false, false,
            Consumer { authorized ->
                if (authorized) {
                    toApp(context, materialId, couponUrl, isJx, isFromMessage);
                }
            }, Consumer { throwable ->
                mView?.showToast(throwable.message);
            });
    }

    /**
     * Converts materialId and couponUrl to an outside link with selectJdOutUrl, then opens either
     * the JX mini program or the JD app. If the first result has no clickURL, it retries once with
     * materialId only.
     */
    fun toApp(context: Activity, materialId: String?, couponUrl: String?, isJx: Boolean?, isFromMessage: Boolean?) {
        if (!LoginInfo.getInstance().isToLogin(context)) {  //是否登录 如果没有登录 拉去登录
            return
        }
        val param = JdGoodsEntity.param()
        param.materialId = materialId
        param.couponUrl = couponUrl
        var loadingDialog: GoodsChainLoadingDialog? = null
        // For jx goods no loading dialog exists, so every later dismiss is guarded by a null
        // check.
        if (isJx != true) {
            loadingDialog = GoodsChainLoadingDialog(context)
            loadingDialog.setGoodsPlat(MoneyCaltHelper.Platfroms.JD)
            loadingDialog.show()
        }
        // A main-looper handler is used for the 1500 ms delay before leaving. During that delay
        // the loading dialog stays on screen.
        val handler = Handler(Looper.getMainLooper())
        startTask(MineApp.getInstance().service.selectJdOutUrl(param), Consumer { response: BaseResponse<BaseResponse<JdGoodsEntity>>? ->
            if (response!!.isOk) {
                val data = response.data?.data
                // A usable link needs a non-empty clickURL. The check is made against the nested
                // data, not just the outer response.
                if (response.data?.data != null && !TextUtils.isEmpty(data?.clickURL)) {
                    AppOrderFromUtils.setOrderFromSourceData(
                        if (isFromMessage == true) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                    // The jx path opens at once, with no delay. It uses shortURL when that is
                    // non-empty and falls back to clickURL.
                    if (isJx == true) {
                        ToActivityUtils.goToJXMinProgressApp(context,
                            (if (TextUtils.isEmpty(data?.shortURL)) data?.clickURL else data?.shortURL).toString())
                    } else {
                        // The source is recorded before the delay, so it is already set even if
                        // the activity goes away before the jump.
                        handler.postDelayed(Runnable {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss()
                            }
                            ToActivityUtils.goToJDApp(context, data?.clickURL ?: "")
                        }, 1500L)
                    }
                } else {//未取到链接时只按商品id重新转链
                    // A fresh param is built so the retry carries no couponUrl.
                    val param = JdGoodsEntity.param()
                    param.materialId = materialId
                    startTask(MineApp.getInstance().service.selectJdOutUrl(param), Consumer { response ->
                        handler.postDelayed(Runnable {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss()
                            }
                            // The dialog is dismissed 1500 ms after the retry answers, whatever
                            // the result. When the retry response is not OK, nothing else is
                            // shown.
                            if (response.isOk) {
                                val data = response.data?.data
                                if (response.data?.data != null && !TextUtils.isEmpty(data?.clickURL)) {
                                    AppOrderFromUtils.setOrderFromSourceData(
                                        if (isFromMessage == true) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                                    if (isJx == true) {
                                        ToActivityUtils.goToJXMinProgressApp(context, (if (TextUtils.isEmpty(data?.shortURL)) data?.clickURL
                                        else data?.shortURL).toString())
                                    } else {
                                        ToActivityUtils.goToJDApp(context, data?.clickURL ?: "")
                                    }
                                } else {
                                    // The message here comes from the inner response. A null or
                                    // empty one shows no dialog.
                                    showErrorDialog(context, response.data?.message)
                                }
                            }
                        }, 1500L)
                    }, Consumer { throwable ->
                        if (loadingDialog != null) {
                            loadingDialog.dismiss()
                        }
                        showErrorDialog(context, throwable.message)
                        mView?.hideLoading()
                    })
                }
            } else {
                // A failed first response shows the server message and closes the dialog, but it
                // does not call hideLoading.
                showErrorDialog(context, response.message)
                if (loadingDialog != null) {
                    loadingDialog.dismiss()
                }
            }
        }, Consumer { throwable: Throwable ->
            showErrorDialog(context, throwable.message)
            if (loadingDialog != null) {
                loadingDialog.dismiss()
            }
            mView?.hideLoading()
        })
    }

    /**
     * Shows or hides the marquee for type from the config that fetchMarqueeConfig returns. Both
     * callbacks run on the activity's UI thread, and a null activity means nothing changes.
     */
    fun getMarqueeDatas(
        mActivity: Activity?,
        mqvView: MarqueeTextView?,
        type: String?,
        tvHint: TextView?,
    ) {
        // The stored config is a list of lampType values, each followed by a comma. A value that
        // is missing or is not a String becomes null and hides nothing.
        val shopConfig = SPUtils.get("SHOP_MARQUE_CONFIG", "") as? String
        ShareImageHelper.getInstance()
            .fetchMarqueeConfig(
                type,
                Consumer { data: MarqueeConfigBean? ->
                    mActivity?.runOnUiThread(Runnable {
                        // This check hides a marquee whose lampType appears in the stored list.
                        // For example, a stored "3,7," with lampType 7 matches "7," and hides it.
                        // Otherwise the marquee shows only when status is 1 and content is
                        // non-empty.
                        if (!shopConfig.isNullOrEmpty()
                            && data != null && shopConfig.contains("${data.lampType},")
                        ) {
                            mqvView?.visibility = View.GONE
                        } else if (data == null || data.status != 1 || TextUtils.isEmpty(data.content)) {
                            mqvView?.visibility = View.GONE
                        } else {
                            mqvView?.visibility = View.VISIBLE
                            mqvView?.setData(data)
                        }
                    })
                },
                Consumer { msg: String? ->
                    mActivity?.runOnUiThread(Runnable {
                        mqvView?.visibility = View.GONE
                        // The error text is shown through the application context, not the
                        // activity.
                        ToastUtil.showShortToast(BaseApp.getInstance()
                            .applicationContext, msg)
                    })
                })
    }

    /**
     * Shows loading, then waits for requireInviteCode. HuaOrderConsumer, HuaOrderSuccess and
     * HuaOrderError carry the flow from there and hide loading.
     */
    fun huaOrder(activity: FragmentActivity) {
        mView?.showLoading()
        ShareImageHelper.getInstance()
            .requireInviteCode(activity, HuaOrderConsumer(this, activity))
    }

    /**
     * A member extension that sets the platform and goods id on the receiver and returns that same
     * object, so a Goods can be built in one expression.
     */
    fun Goods.createItem(pltType: String, goodsId: String): Goods {
        this.pltType = pltType
        this.goodsId = goodsId
        return this
    }

    /**
     * Same shape as getToWphThirdApp: a login check, then the cached authorization check, then
     * toSnApp only when it reports true.
     */
    fun getToSnThirdApp(activity: Activity, goodsId: String, isFromMessage: Boolean) {
        if (!checkUserLogin(activity, true)) {
            return
        }
        ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true, false, false,
            Consumer { authorized ->
                if (authorized) {
                    toSnApp(activity, goodsId, isFromMessage)
                }
            }, Consumer { throwable -> showErrorDialog(activity, throwable.message) })
    }

    /**
     * Opens the goods through checkGoodsDefault with the SN platform. No loading is shown, so
     * neither callback hides it.
     */
    private fun toSnApp(activity: Activity, goodsIds: String?, isFromMessage: Boolean) {
        val shareImageHelper = ShareImageHelper.getInstance()
        val item = Goods()
        item.goodsId = goodsIds
        item.pltType = MoneyCaltHelper.Platfroms.SN.name
        // The success Boolean is not read, and any success callback records the source.
        shareImageHelper.checkGoodsDefault(
            activity, item,
            Consumer<Boolean> {
                AppOrderFromUtils.setOrderFromSourceData(
                    if (isFromMessage) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
            },
            Consumer { throwable -> showErrorDialog(activity, throwable.message) }
        )
    }

    /**
     * Reports the remaining expand count as a string. A null value, a failed response or an error
     * all report "0", and only the two response paths hide loading.
     */
    fun getOrderExpandTimes() {
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppOrderExpandTimes(
            RequestParams()),
            Consumer { response: BaseResponse<String> ->
                mView?.hideLoading()
                if (response.isOk) {
                    mView?.getOrderExpandTimes(response.data ?: "0")
                } else {
                    mView?.getOrderExpandTimes("0")
                }
            },
            Consumer { mView?.getOrderExpandTimes("0") }
        )
    }

    /**
     * Spends one expand use on order id. The result goes to onPayParms with payType 0, which keeps
     * it apart from the paid calls made by createBuyOrder.
     */
    fun insertExpandOrderUseTimes(id: String?) {
        mView?.showLoading()
        val param: OrderExpandParams = OrderExpandParams()
        param.orderId = id
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppOrderExpandUse(param),
            Consumer { response: BaseResponse<OrderExpandConfigEntity> ->
                mView?.hideLoading()
                if (response.isOk) {
                    mView?.onPayParms(response.data, 0)
                } else {
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable: Throwable ->
                throwable.printStackTrace()
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }

    /**
     * Creates a paid expand order. For payType 3 the psd value is added to the request through
     * randomAndEnPsdParm, and the local account balance is lowered once the server accepts.
     */
    fun createBuyOrder(id: String?, payType: Int, psd: String) {
        mView?.showLoading()
        val param: OrderExpandParams = OrderExpandParams()
        param.payType = payType
        // Only payType 3 sends psd. For other pay types it is ignored.
        if (payType == 3) {
            param.randomAndEnPsdParm(psd)
        }
        param.orderId = id
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppOrderExpandOrder(param),
            Consumer { response: BaseResponse<OrderExpandConfigEntity> ->
                mView?.hideLoading()
                if (response.isOk) {
                    // The local user is updated before the view is told, so the view reads the
                    // reduced account when it refreshes. If there is no user info, this step is
                    // skipped.
                    if (payType == 3) {
                        val user = BaseInfo.getInstance()?.userInfo
                        if (user != null) {
                            val balance: Double = LocalStringUtils.moneyFenToyuan(user.account)?.toDoubleOrNull()
                                ?: 0.0
                            // The account is rebuilt by taking the converted balance, subtracting
                            // the converted sale amount, multiplying by 100 and rounding. For example, if
                            // they convert to 10.0 and 2.5, the stored account becomes "750".
                            // Any value that does not parse counts as 0.0. This happens only after
                            // the server accepts a payType 3 order.
                            user.account = Math.round(100 * (balance - (LocalStringUtils.moneyFenToyuan(AppComUtils.saleMoneys)
                                ?.toDoubleOrNull() ?: 0.0))).toString() + ""
                            BaseInfo.getInstance().setUserInfo(user)
                        }
                    }
                    // onPayParms is passed payType, so the view can tell which payment flow
                    // finished.
                    mView?.onPayParms(response.data, payType)
                } else {
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable: Throwable ->
                throwable.printStackTrace()
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }

    // 数据为空或失败时每秒重试，第5次后提示
    fun getBuyOrderById(id: String?) {
        // The id is stored before the request so the handler retry can call this method again with
        // it.
        this.id = id
        mView?.showLoading()
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val params = OrderExpandParams()
        params.orderId = id
        startTask(api.selectAppUserCouponById(params), Consumer { response ->
            if (response.isOk) {
                // Only a non-empty result ends polling and is passed on through
                // getOrderExpandTimes.
                if (!response.data.isNullOrEmpty()) {
                    mView?.hideLoading()
                    mView?.getOrderExpandTimes(response.data)
                } else {
                    mView?.hideLoading()
                    // For a run that started at 0, each empty or failed poll adds 1. The first
                    // four schedule another try 1000 ms later, and the fifth resets number to 0
                    // and shows the toast, so up to five requests are made about a second apart.
                    number++
                    if (number == 5) {
                        number = 0
                        mView?.showToast("数据可能会延迟，请稍后刷新查看！")
                    } else {
                        myHandler.sendEmptyMessageDelayed(983, 1000)
                    }
                }
            } else {
                number++
                mView?.hideLoading()
                // A failed response follows the same count as an empty one and shares the counter
                // with it.
                if (number == 5) {
                    number = 0
                    mView?.showToast("数据可能会延迟，请稍后刷新查看！")
                } else {
                    myHandler.sendEmptyMessageDelayed(983, 1000)
                }
            }
        }, Consumer { throwable ->
            throwable.printStackTrace()
            // A thrown error also shares the counter, but on the fifth one it shows a different
            // message.
            number++
            mView?.hideLoading()
            if (number == 5) {
                number = 0
                mView?.showToast("请刷新列表查看")
            } else {
                myHandler.sendEmptyMessageDelayed(983, 1000)
            }
        })
    }

    /**
     * Asks getOneSixEightEightLink for a URL for itemUrl and opens it with goToTaoBao, recording
     * the source first. A missing URL, or a failure with no message, shows the fixed fallback text
     * instead.
     */
    fun gotoOsee(requireActivity: FragmentActivity, itemUrl: String?, isFromMessage: Boolean) {
        val param = SuperChainEntity.param()
        param.adsId = itemUrl
        mView?.showLoading()
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).getOneSixEightEightLink(param),
            Consumer { response: BaseResponse<SuperChainEntity> ->
                mView?.hideLoading()
                // A failed response shows its own message when there is one, and the fallback text
                // otherwise.
                if (response.isOk) {
                    val data = response.data?.data
                    if (!TextUtils.isEmpty(data?.url)) {
                        AppOrderFromUtils.setOrderFromSourceData(
                            if (isFromMessage) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                        // Empty lambdas are passed for both callbacks, so the result of the jump
                        // is not reported back.
                        ToActivityUtils.goToTaoBao(requireActivity, data?.url, {}, {})
                    } else {
                        showErrorDialog(requireActivity, "推广活动不存在")
                    }
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        showErrorDialog(requireActivity, response.message)
                    } else {
                        showErrorDialog(requireActivity, "推广活动不存在")
                    }
                }
            },
            Consumer { throwable: Throwable ->
                mView?.hideLoading()
                showErrorDialog(requireActivity, throwable.message)
            }
        )
    }

    //淘宝打开成功
    private inner class OpenThirdAppSuccess(private val isFromMessage: Boolean) : Consumer<Boolean?> {
        /**
         * The Boolean is not read. Any success records the source and hides the loading that the
         * caller or ShareImageHelper may have shown.
         */
        override fun accept(aBoolean: Boolean?) {
            AppOrderFromUtils.setOrderFromSourceData(
                if (isFromMessage) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
            mView?.hideLoading()
        }
    }

    //淘宝打开失败
    private inner class OpenThirdAppError(private val activity: Activity) : Consumer<Throwable> {
        /**
         * Shows the error dialog, which stays silent when the message is empty, and hides loading.
         */
        override fun accept(throwable: Throwable) {
            showErrorDialog(activity, throwable.message)
            mView?.hideLoading()
        }
    }


    /**
     * Declared without inner, so it has no access to mView and shows or hides no loading. The
     * Boolean it receives is not read.
     */
    private class KlAppConsumer(private val isFromMessage: Boolean, private val activity: Activity, private val materialId: String) :
        Consumer<Boolean> {
        override fun accept(isOk: Boolean) {
            AppOrderFromUtils.setOrderFromSourceData(
                if (isFromMessage) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
            // The invitation code may be null when there is no user info, and it is passed on as
            // it is.
            ToActivityUtils.goToKaoLa(activity, materialId, com.frame.core.entity.BaseInfo.getInstance().userInfo?.invitation)
        }
    }


    //滑单
    private inner class HuaOrderConsumer(private val myOrderListPresenter: MyOrderListPresenter, private val activity: FragmentActivity) :
        Consumer<Boolean> {
        /**
         * Runs after requireInviteCode answers, whatever Boolean it passes.
         */
        override fun accept(isOk: Boolean) {
            val param = OrderEntity.param()
            // The user's invite code is sent once requireInviteCode has answered. The result
            // goes to HuaOrderSuccess or HuaOrderError.
            param.inviteCode = com.frame.core.entity.BaseInfo.getInstance().userInfo?.invitation
            startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).promoteUserUserTrans(param),
                HuaOrderSuccess(activity), HuaOrderError(activity))
        }
    }

    /**
     * On success it hides loading and opens the mini program at wx_miniprogram_path with
     * CommonHttpConst.weiXinAppID. A failed response hides loading and shows the server message.
     */
    private inner class HuaOrderSuccess(private val activity: FragmentActivity) : Consumer<BaseResponse<JtkDataEntityInCom>> {
        override fun accept(response: BaseResponse<JtkDataEntityInCom>) {
            if (response.isOk) {
                mView?.hideLoading()
                val scanData = response.data
                // A null data gives a null path. The 10 is passed to WxHelper unchanged.
                WxHelper.getInstance().openWxMIniProgram(activity, 10, scanData?.wx_miniprogram_path,
                    CommonHttpConst.weiXinAppID)
            } else {
                mView?.hideLoading()
                showErrorDialog(activity, response.message)
            }
        }
    }

    /**
     * Handles the error path of the promoteUserUserTrans request started in HuaOrderConsumer.
     */
    private inner class HuaOrderError(private val activity: FragmentActivity) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
            mView?.hideLoading()
            showErrorDialog(activity, throwable.message)
        }
    }

    //唯品会
    private inner class WphAppConsumer(
        private val mPresenter: MyOrderListPresenter,
        private val handler: Handler,
        private val loadingDialog: GoodsChainLoadingDialog,
        private val isGo: Boolean,
        private val activity: Activity,
    ) : Consumer<BaseResponse<String>> {
        /**
         * Only an OK response schedules the runnable, which delays the jump by 1500 ms while the
         * dialog stays up. A failure closes the dialog and hides loading right away.
         */
        override fun accept(baseResponse: BaseResponse<String>) {
            if (baseResponse.isOk) {
                // The whole response is handed to the runnable, which parses its data string later
                // on the main thread.
                handler.postDelayed(
                    WphAppRunnable(
                        loadingDialog, isGo, activity, baseResponse
                    ), 1500
                )
            } else {
                loadingDialog.dismiss()
                mView?.hideLoading()
                showErrorDialog(activity, baseResponse.message)
            }
        }
    }

    /**
     * Runs after the delay. It always closes the dialog, records the source and opens the deeplink
     * and long URL parsed from the response. isGo holds the isFromMessage value from toWphApp.
     */
    private inner class WphAppRunnable internal constructor(
        private val loadingDialog: GoodsChainLoadingDialog,
        private val isGo: Boolean,
        private val activity: Activity,
        private val baseResponse: BaseResponse<String>,
    ) : Runnable {
        /**
         * baseResponse.isOk has already been checked by WphAppConsumer, so the outer branch here
         * always passes.
         */
        override fun run() {
            loadingDialog.dismiss()
            if (baseResponse.isOk) {
                try {
                    AppOrderFromUtils.setOrderFromSourceData(
                        if (isGo) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                    // data is a JSON string, not an object. Only a JsonSyntaxException is caught,
                    // and it becomes an error dialog.
                    val entity: WphGoodsEntity? = Gson().fromJson(baseResponse.data, WphGoodsEntity::class.java)
                    // A null parse result skips the jump, but loading is still hidden and the
                    // source has already been recorded.
                    if (entity != null) {
                        ToActivityUtils.goToWPH(activity, entity.deeplinkUrl, entity.longUrl)
                    }
                    mView?.hideLoading()
                } catch (e: JsonSyntaxException) {
                    showErrorDialog(activity, e.message)
                    mView?.hideLoading()
                }
            }
        }

    }

    /**
     * Declared without inner, so it only closes the dialog and records the source. Any jump is
     * left to openDyChain itself.
     */
    private class DyAppConsumer(
        private val isFromMessage: Boolean,
        private val loadingDialog: GoodsChainLoadingDialog,
    ) : Consumer<com.frame.core.entity.DyChainData> {
        /**
         * The DyChainData value is not read here.
         */
        override fun accept(data: com.frame.core.entity.DyChainData) {
            loadingDialog.dismiss()
            AppOrderFromUtils.setOrderFromSourceData(
                if (isFromMessage) AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
        }
    }

    /**
     * Opens the DY goods after a login check, showing a platform loading dialog that either
     * consumer closes. updateTicketHistory runs before the dialog and the chain request.
     */
    fun openDyApp(context: Activity, productId: String?, isFromMessage: Boolean) {
        if (!LoginInfo.getInstance().isToLogin(context)) {
            return
        }
        ShareImageHelper.getInstance().updateTicketHistory("1", "")
        val loadingDialog = GoodsChainLoadingDialog(context)
        loadingDialog.setGoodsPlat(MoneyCaltHelper.Platfroms.DY)
        loadingDialog.show()
        // productId, 2 and true are passed to openDyChain unchanged. Errors close the dialog and
        // show the message, and mView loading is never used on this path.
        ShareImageHelper.getInstance().openDyChain(context, productId, 2, true,
            DyAppConsumer(isFromMessage, loadingDialog),
            Consumer { throwable ->
                loadingDialog.dismiss()
                showErrorDialog(context, throwable.message)
                throwable.printStackTrace()
            })
    }


}
