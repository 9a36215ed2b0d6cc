/*
 * Shows the user's collected goods as a paged list with pull-to-refresh and load-more, lets the
 * user tick entries and delete the ticked ones, and opens a detail or share screen chosen by each
 * entry's merchantType. Loads go out through refresh or loadData to the presenter, whose answer
 * comes back through doList into doSuc(rows, totalPageCount), which replaces or extends entityList
 * and hands it to the adapter. refrshUI then recounts the ticked entries, rebuilds ids and sets
 * the select-all icons and tvNum. entityList is the shared state read and written by the tick
 * toggle, both select-all buttons, RxBus event 29 and the delete button. mPageIndex and mAskedPage
 * together decide whether an answer is treated as a first page or as a later page.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyCollectContract
import com.app.mine.presenter.MyCollectPresenter
import com.app.mine.ui.dialog.ShareMyCollectionDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getDyNewBean
import com.frame.common.utils.getHdkNewBean
import com.frame.common.utils.getJdNewBean
import com.frame.common.utils.getKlNewBean
import com.frame.common.utils.getPddNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils
import app.ui.DefaultLoadMoreView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mine_fragment_my_shop_collect_list.*
import java.lang.ref.WeakReference

/**
 * Acts as the view of MyCollectContract: MyCollectPresenter comes from createPresenter, and the
 * presenter's answers arrive through doList and the two doSuc overloads. Until the presenter
 * exists, mPresenter is null and refresh does nothing.
 */
class MyShopCollectFragment : BaseFragment<MyCollectPresenter>(), MyCollectContract.View {

    /**
     * The adapter class is picked once, on first use, from AppComUtils.listHType: 1 gives H2,
     * 2 gives H3, 3 gives H4, and any other value gives the plain H adapter. Changing the setting
     * later does not swap the adapter for this fragment.
     */
    private val mAdapter: BaseQuickAdapter<MallCollectEntity?, BaseViewHolder> by lazy {
        when (AppComUtils.listHType) {
            1 -> {
                ComGoodsListH2ItemAdapter()
            }
            2 -> {
                ComGoodsListH3ItemAdapter()
            }
            3 -> {
                ComGoodsListH4ItemAdapter()
            }
            else -> {
                ComGoodsListHItemAdapter()
            }
        }
    }
    /**
     * Holds the next page number to request. refresh sets it to 1, a first-page answer sets it to
     * 2, and a later page that gets appended adds one. For example, page 1 answered gives 2, and
     * then an appended page 2 gives 3.
     */
    private var mPageIndex = 1
    // The page the last load asked for: each answer while it is 1 is a first page, however many hooks asked it.
    private var mAskedPage = 1

    /**
     * Holds the ids of the ticked entries joined by commas, rebuilt from scratch by every refrshUI
     * call. With entries 5 and 9 ticked it reads "5,9", and with none ticked it is empty.
     */
    private var ids = ""//删除的id

    /**
     * Backs the adapter. setNewData is always given this same list object, so the tick state of
     * each entry lives on the MallCollectEntity items held here.
     */
    private var entityList: MutableList<MallCollectEntity?> = ArrayList()

    private fun initRecyclerView() {
        // Pulling down reloads page 1 through refresh, which clears the list when the answer
        // arrives.
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })

        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mAdapter
        // Load-more calls loadData with whatever mPageIndex doSuc left behind, so the page it asks
        // for is the one after the last page that was appended.
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, rvList)
        // Keeps BaseQuickAdapter from offering load-more while the loaded rows do not fill the
        // RecyclerView.
        mAdapter.disableLoadMoreIfNotFullPage()
        // The empty view is tappable, so an empty or failed list can be retried with a page-1
        // reload.
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener {
            refresh()
        }
        mAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val resId = view?.id
                // Tapping the check icon flips isCheck on the entityList entry at the same
                // position. This works because the adapter holds entityList itself. The list is
                // then pushed back to the adapter, and refrshUI recounts the ticked entries and
                // ids.
                if (resId == R.id.iv_check) {
                    //点击逻辑
                    entityList[position]?.isCheck = !entityList[position]?.isCheck!!
                    mAdapter.setNewData(entityList)
                    refrshUI()
                } else {
                    when (resId) {
                        R.id.imgShare -> {
                            // The share button branches on merchantType. A null entry, or a type
                            // with no branch here (DOUQUAN included), does nothing.
                            val data = adapter?.data?.get(position) as MallCollectEntity?
                            if (data != null) {
                                when (data.merchantType) {
                                    "TAOBAO" -> {
                                        // For TAOBAO, it navigates only from inside the
                                        // checkLoginAndInvite callback, and only when that
                                        // callback passes true. While ReviewUtils.isInReview() is
                                        // true it opens the examine detail page instead of the
                                        // share page. The empty second lambda ignores the other
                                        // outcome.
                                        ShareImageHelper.getInstance().checkLoginAndInvite(
                                            activity, true, true,
                                            true, false, { needBind ->
                                                if (needBind!!) {
                                                    if (ReviewUtils.isInReview()) {
                                                        ARouter.getInstance()
                                                            .build("/mall/GoodsExamineGoodsDetailActivity")
                                                            .withString("id", data.goodsId)
                                                            .navigation()
                                                    } else {
                                                        ARouter.getInstance()
                                                            .build("/mall/DtkShopGoodsDetailShareActivity")
                                                            .withString("id", data.goodsId)
                                                            .navigation()
                                                    }
                                                }
                                            }, { }
                                        )
                                    }
                                    "JD" -> {
                                        ARouter.getInstance()
                                            .build("/mall/JDShopGoodsDetailShareActivity")
                                            .withString("id", data.goodsId).navigation()
                                    }
                                    "PDD" -> {
                                        // For PDD, this is the same flow as TAOBAO but with the
                                        // last two flags to checkLoginAndInvite swapped (false,
                                        // true), and it goes to the PDD examine or share pages.
                                        ShareImageHelper.getInstance().checkLoginAndInvite(
                                            activity, true, true,
                                            false, true, { needBind ->
                                                if (needBind!!) {
                                                    if (ReviewUtils.isInReview()) {
                                                        ARouter.getInstance()
                                                            .build("/mall/GoodsExaminePddGoodsDetailActivity")
                                                            .withString("id", data.goodsId)
                                                            .navigation()
                                                    } else {
                                                        ARouter.getInstance()
                                                            .build("/mall/PDDShopGoodsDetailShareActivity")
                                                            .withString("id", data.goodsId)
                                                            .navigation()
                                                    }
                                                }
                                            }, { }
                                        )
                                    }
                                    "WPH" -> {
                                        ARouter.getInstance()
                                            .build("/mall/WPHShopGoodsDetailShareActivity")
                                            .withString("id", data.goodsId).navigation()
                                    }
                                    "HDK" -> {
                                        // For HDK, the flow and flags match TAOBAO, with
                                        // HDK-specific examine and share routes.
                                        ShareImageHelper.getInstance().checkLoginAndInvite(
                                            activity, true, true,
                                            true, false, { needBind ->
                                                if (needBind!!) {
                                                    if (ReviewUtils.isInReview()) {
                                                        ARouter.getInstance()
                                                            .build("/mall/GoodsExamineHdkGoodsDetailActivity")
                                                            .withString("id", data.goodsId)
                                                            .navigation()
                                                    } else {
                                                        ARouter.getInstance()
                                                            .build("/mall/HdkShopGoodsDetailComShareActivity")
                                                            .withString("id", data.goodsId)
                                                            .navigation()
                                                    }
                                                }
                                            }, { }
                                        )
                                    }
                                    "DY" -> {
                                        // For DY, sharing has no share page route. It opens the
                                        // goods detail through MallRouterManager, passing the
                                        // platform's platName and the JSON of getDyNewBean.
                                        MallRouterManager.routerToGoodsDetail(
                                            WeakReference(
                                                requireContext()
                                            ), AppSkipGoodsDetailBean().also {
                                                it.goodsIds = data.goodsId
                                                it.pltType = MoneyCaltHelper.Platfroms.DY.platName
                                                it.json = Gson().toJson(data.getDyNewBean())
                                            })
                                    }
                                    "SN" -> {
                                        // For SN, the route needs two codes, read from the
                                        // SnGoodsEntity parsed out of dataOne: commodityCode
                                        // becomes "id" and supplierCode becomes "id1". The safe
                                        // calls pass null extras when parsing yields nothing.
                                        val info = Gson().fromJson(
                                            data.dataOne,
                                            SnGoodsEntity::class.java
                                        )
                                        ARouter.getInstance()
                                            .build("/mall/SNShopGoodsDetailShareActivity")
                                            .withString("id", info?.commodityInfo?.commodityCode)
                                            .withString("id1", info?.commodityInfo?.supplierCode)
                                            .navigation()
                                    }
                                    "KL" -> {
                                        ARouter.getInstance()
                                            .build("/mall/KlGoodsDetailShareActivity")
                                            .withString("id", data.goodsId)
                                            .navigation()
                                    }
                                }
                            }
                        }

                    }
                }
            }
        // Tapping anywhere else on a row opens the entry through itemClick.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            itemClick(adapter, position)
        }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
        // Runs the first page-1 load once the list is wired. It is skipped when the presenter is
        // not yet created.
        refresh()
    }

    //内容点击
    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, position: Int) {
        // Reads the entry from the adapter's data at the tapped position, which is the same list
        // as entityList.
        val data = baseQuickAdapter?.data?.get(position) as MallCollectEntity?
        if (!TextUtils.isEmpty("")) {
            ShareMyCollectionDialog(context!!).fillDatas(
                "",
                ""
            )
                .subcribResult({ extraText ->
                    sendDQShopMessage("", data!!, extraText!!, "")
                }).show()
        } else {
            // A null entry does nothing. Most branches build an AppSkipGoodsDetailBean with
            // goodsIds, pltType and a platform-specific JSON and pass it to MallRouterManager.
            // PDD, JD, TAOBAO, HDK, SN and WPH set pltType from the enum name, while DY and KL use
            // platName.
            data?.apply {
                when (merchantType) {
                    "PDD" -> {
                        MallRouterManager.routerToGoodsDetail(
                            WeakReference(requireContext()),
                            AppSkipGoodsDetailBean().also {
                                it.goodsIds = goodsId
                                it.pltType = MoneyCaltHelper.Platfroms.PDD.name
                                it.json = GsonUtils.toJSON(data.getPddNewBean())
                            })
                    }
                    "JD" -> {
                        MallRouterManager.routerToGoodsDetail(
                            WeakReference(requireContext()),
                            AppSkipGoodsDetailBean().also {
                                it.goodsIds = goodsId
                                it.pltType = MoneyCaltHelper.Platfroms.JD.name
                                it.json = Gson().toJson(data.getJdNewBean())
                            })
                    }
                    "TAOBAO" -> {
                        // In review mode, TAOBAO and HDK entries skip MallRouterManager and open
                        // their examine detail pages with the goods id.
                        if (ReviewUtils.isInReview()) {
                            ARouter.getInstance()
                                .build("/mall/GoodsExamineGoodsDetailActivity")
                                .withString("id", goodsId)
                                .navigation()
                        } else {
                            MallRouterManager.routerToGoodsDetail(
                                WeakReference(requireContext()),
                                AppSkipGoodsDetailBean().also {
                                    it.goodsIds = goodsId
                                    it.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                                    it.json = Gson().toJson(data.getDtkNewBean())
                                })
                        }
                    }
                    "HDK" -> {
                        if (ReviewUtils.isInReview()) {
                            ARouter.getInstance()
                                .build("/mall/GoodsExamineHdkGoodsDetailActivity")
                                .withString("id", goodsId)
                                .navigation()
                        } else {
                            MallRouterManager.routerToGoodsDetail(
                                WeakReference(mContext),
                                AppSkipGoodsDetailBean().also {
                                    it.goodsIds = goodsId
                                    it.pltType = MoneyCaltHelper.Platfroms.HDK.name
                                    it.json = Gson().toJson(data.getHdkNewBean())
                                })
                        }
                    }
                    "DOUQUAN" -> {
                        // Only item taps handle DOUQUAN. The stored dataOne is parsed into an
                        // HdkGoodsEntity and handed over whole as the serializable "bean".
                        val info =
                            Gson().fromJson(data.dataOne, HdkGoodsEntity::class.java)
                        ARouter.getInstance()
                            .build("/mall/HdkShopGoodsDetailComActivity")
                            .withSerializable("bean", info)
                            .navigation()
                    }

                    "DY" -> {
                        MallRouterManager.routerToGoodsDetail(
                            WeakReference(requireContext()),
                            AppSkipGoodsDetailBean().also {
                                it.goodsIds = goodsId
                                it.pltType = MoneyCaltHelper.Platfroms.DY.platName
                                it.json = Gson().toJson(data.getDyNewBean())
                            })
                    }
                    "KL" -> {
                        MallRouterManager.routerToGoodsDetail(
                            WeakReference(mContext),
                            AppSkipGoodsDetailBean().also {
                                it.goodsIds = goodsId
                                it.pltType = MoneyCaltHelper.Platfroms.KL.platName
                                it.json = GsonUtils.toJSON(data.getKlNewBean())
                            })
                    }
                    "SN" -> {
                        // SN is identified by commodityCodes and supplierCodes taken from the
                        // parsed dataOne, rather than by goodsIds.
                        val info =
                            Gson().fromJson(data.dataOne, SnGoodsEntity::class.java)
                        MallRouterManager.routerToGoodsDetail(
                            WeakReference(requireContext()),
                            AppSkipGoodsDetailBean().also {
                                it.commodityCodes = info?.commodityInfo?.commodityCode
                                it.supplierCodes = info?.commodityInfo?.supplierCode
                                it.pltType = MoneyCaltHelper.Platfroms.SN.name
                                it.json = GsonUtils.toJSON(data.getSnNewBean())
                            })
                    }
                    "WPH" -> {
                        MallRouterManager.routerToGoodsDetail(
                            WeakReference(requireContext()),
                            AppSkipGoodsDetailBean().also {
                                it.goodsIds = goodsId
                                it.pltType = MoneyCaltHelper.Platfroms.WPH.name
                                it.json = GsonUtils.toJSON(data.getWphNewBean())
                            })
                    }
                }
            }

        }
    }

    private fun sendDQShopMessage(
        account: String,
        data: MallCollectEntity,
        extraText: String,
        conversationType: String
    ) {
        // Each branch parses dataOne into the platform's goods entity and turns its
        // needed-parameter object into JSON. Platforms without a branch fall back to the raw
        // dataOne string.
        when (MoneyCaltHelper.parsePlatform(data.merchantType)) {
            MoneyCaltHelper.Platfroms.TAOBAO -> {
                val info =
                    GsonUtils.parseJSON(data.dataOne, DtkGoodsDetailEntity::class.java)
                Gson().toJson(info?.buidNeededParm())
            }
            MoneyCaltHelper.Platfroms.SN -> {
                val info = GsonUtils.parseJSON(data.dataOne, SnGoodsEntity::class.java)
                Gson().toJson(info?.buidNeededParm())
            }
            MoneyCaltHelper.Platfroms.WPH -> {
                val info = GsonUtils.parseJSON(data.dataOne, WphGoodsEntity::class.java)
                Gson().toJson(info?.buildNeedParm())
            }
            MoneyCaltHelper.Platfroms.PDD -> {
                val info = GsonUtils.parseJSON(data.dataOne, PddGoodsEntity::class.java)
                Gson().toJson(info?.buildNeedParm())
            }
            MoneyCaltHelper.Platfroms.JD -> {
                val info = GsonUtils.parseJSON(data.dataOne, JdGoodsEntity::class.java)
                Gson().toJson(info?.buildNeedParm())
            }
            else -> {
                data.dataOne
            }
        }


    }

    /**
     * Stops any pull-to-refresh spinner, then records the page in mAskedPage before asking for it,
     * so that doSuc can tell a first-page answer from a later one. For example, refresh gives
     * mAskedPage 1, and a load-more after one page gives 2.
     */
    private fun loadData() {
        swipeLayout?.finishRefresh()
        mAskedPage = mPageIndex
        mPresenter?.getList(mPageIndex)
    }

    private fun onClickListener() {
        // Tapping imgAllCheck unticks every entry. refrshUI then resets the icons from the real
        // count, so the visibility set just above is only what remains on an empty list.
        imgAllCheck.setOnClickListener {
            imgNotAllCheck.visibility = setGone(true)
            imgAllCheck.visibility = setGone(false)
            if (entityList.isNotEmpty()) {
                for (i in entityList.indices) {
                    entityList[i]?.isCheck = false
                }
                refrshUI()
                mAdapter.setNewData(entityList)
            }
        }

        // Tapping imgNotAllCheck ticks every entry. refrshUI then rebuilds ids so that a following
        // delete covers them all.
        imgNotAllCheck.setOnClickListener {
            imgAllCheck.visibility = setGone(true)
            imgNotAllCheck.visibility = setGone(false)
            if (entityList.isNotEmpty()) {
                for (i in entityList.indices) {
                    entityList[i]?.isCheck = true
                }
                refrshUI()
                mAdapter.setNewData(entityList)
            }
        }

        // Asks for deletion only when refrshUI last found at least one ticked entry. The request
        // sends the comma-joined ids in one call.
        tvDel.setOnClickListener {
            if (ids.isNotEmpty()) {
                mPresenter?.deleteGoodsCollect(ids)
            }
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_my_shop_collect_list


    /**
     * Resume, becoming visible and being unhidden each reload page 1. Several of them can fire
     * close together; each of their answers replaces the list.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        refresh()
    }

    /**
     * initRecyclerView must run first, since it sets the adapter and starts the first load. The
     * colour change applies to imgAllCheck and tvNum only when ShapeUtils.isNeedChatChange() says
     * so.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        if (ShapeUtils.isNeedChatChange()) {
            ShapeUtils.changeIvColor(requireView().findViewById(R.id.imgAllCheck), 1)
            ShapeUtils.changeTvColor(requireView().findViewById(R.id.tvNum), 1)
        }
        onClickListener()
    }


    /**
     * Resetting mPageIndex to 1 makes loadData set mAskedPage to 1, so the answer replaces the
     * list instead of extending it.
     */
    private fun refresh() {
        if (mPresenter == null) return
        mPageIndex = 1
        loadData()
    }


    /**
     * Becoming visible to the user reloads page 1.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (this.userVisibleHint) {
            refresh()
        }
    }


    /**
     * Being shown again after a hide reloads page 1.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refresh()
        }
    }


    override fun createPresenter(): MyCollectPresenter {
        return MyCollectPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Listens on RxBus on the main thread until ON_DESTROY, reacting only to code 29, whose
        // data is read as a Boolean. true tells the adapter to show its check controls and shows
        // llAllCheck. false hides them, unticks every entry and resets the select-all icons.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<ObservableSubscribeProxy<RxBusEvent<*>>>(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(event: RxBusEvent<*>) {
                    if (event.getCode() == 29) {
                        val isChecked = event.getData() as Boolean
                        if (isChecked) {
                            // The adapter is matched by class to reach isAllCheck. An adapter of
                            // any other class skips the call but still has llAllCheck toggled.
                            when (mAdapter) {
                                is ComGoodsListHItemAdapter<*> -> {
                                    (mAdapter as ComGoodsListHItemAdapter<*>).isAllCheck(true)
                                }
                                is ComGoodsListH2ItemAdapter<*> -> {
                                    (mAdapter as ComGoodsListH2ItemAdapter<*>).isAllCheck(true)
                                }
                                is ComGoodsListH3ItemAdapter<*> -> {
                                    (mAdapter as ComGoodsListH3ItemAdapter<*>).isAllCheck(true)
                                }
                                is ComGoodsListH4ItemAdapter<*> -> {
                                    (mAdapter as ComGoodsListH4ItemAdapter<*>).isAllCheck(true)
                                }
                            }
                            llAllCheck.visibility = setGone(true)
                        } else {
                            when (mAdapter) {
                                is ComGoodsListHItemAdapter<*> -> {
                                    (mAdapter as ComGoodsListHItemAdapter<*>).isAllCheck(false)
                                }
                                is ComGoodsListH2ItemAdapter<*> -> {
                                    (mAdapter as ComGoodsListH2ItemAdapter<*>).isAllCheck(false)
                                }
                                is ComGoodsListH3ItemAdapter<*> -> {
                                    (mAdapter as ComGoodsListH3ItemAdapter<*>).isAllCheck(false)
                                }
                                is ComGoodsListH4ItemAdapter<*> -> {
                                    (mAdapter as ComGoodsListH4ItemAdapter<*>).isAllCheck(false)
                                }
                            }
                            llAllCheck.visibility = setGone(false)
                            imgNotAllCheck.visibility = setGone(true)
                            imgAllCheck.visibility = setGone(false)
                            if (entityList.isNotEmpty()) {
                                for (i in entityList.indices) {
                                    entityList[i]?.isCheck = false
                                }
                                refrshUI()
                                mAdapter.setNewData(entityList)
                            }
                        }
                    }
                }
            })
    }


    override fun doList(list: MutableList<MallCollectEntity>?) {
        // A null list throws NullPointerException. A list of any size, including empty, goes on to
        // doSuc.
        var record = list ?: throw NullPointerException()
        val count = record.size
        if (mPageIndex == 1) {
            rvList?.scrollToPosition(0)
        }
        // The second argument is the current page when fewer than 10 rows came back, and two past
        // it otherwise. For example, page 1 with 7 rows passes 1, and page 2 with 10 rows passes
        // 4.
        doSuc(record, if (count < 10) mPageIndex else mPageIndex + 2)
    }

    /**
     * Reloads page 1 and resets the select-all icons and the ticked count to 0. The count is
     * recomputed by refrshUI once the reload answers.
     */
    override fun doSuc() {
        refresh()
        imgNotAllCheck.visibility = setGone(true)
        imgAllCheck.visibility = setGone(false)
        tvNum.text = "0"
    }


    /**
     * Branches on mAskedPage, the page that was asked for, rather than mPageIndex, which a later
     * refresh may already have reset.
     */
    fun doSuc(rows: List<MallCollectEntity?>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // A first-page answer replaces the whole list and sets the next page to 2. When the rows
        // are fewer than AppComUtils.pageSize2, load-more is ended at once, for example 12 rows
        // against any larger pageSize2. An empty answer leaves load-more as it was.
        if (mAskedPage == 1) {
            mPageIndex = 2
            entityList.clear()
            entityList.addAll(rows)
            mAdapter.setNewData(entityList)
            if (entityList.size > 0) {
                if (entityList.size < AppComUtils.pageSize2) {
                    mAdapter.loadMoreEnd(false)
                }
            }

        } else {
            // A later-page answer with totalPageCount 0 is handled like a first page: the list is
            // replaced, not extended.
            if (totalPageCount == 0) {
                entityList.clear()
                entityList.addAll(rows)
                mAdapter.setNewData(entityList)
                if (entityList.size > 0) {
                    if (entityList.size < AppComUtils.pageSize2) {
                        mAdapter.loadMoreEnd(false)
                    }
                }
            } else {
                // A later page is appended, and mPageIndex advanced, only when it holds more rows
                // than AppComUtils.pageSize. Otherwise the rows are not added and load-more is
                // ended.
                if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                    mPageIndex++
                    entityList.addAll(rows)
                    mAdapter.setNewData(entityList)
                } else {
                    mAdapter.loadMoreEnd(false)
                }
            }

        }
        // Recounts ticks after every answer. Newly loaded entries keep whatever isCheck they
        // arrived with.
        refrshUI()
    }

    /**
     * Counts the ticked entries and joins their ids in list order. For example, entries with ids
     * 4, 7 and 9 where 4 and 9 are ticked give num 2, ids "4,9" and tvNum "2".
     */
    private fun refrshUI() {
        var num = 0
        ids = ""
        for (i in entityList.indices) {
            // An entry whose isCheck is null makes the !! throw, so every loaded entry is expected
            // to carry a value.
            if (entityList[i]?.isCheck!!) {
                num++
                ids = if (ids.isNotEmpty()) {
                    "$ids,${entityList[i]?.id}"
                } else {
                    "${entityList[i]?.id}"
                }
            }
        }
        // imgAllCheck gets setGone(true) only when every entry is ticked. An empty list also
        // matches, because 0 equals 0.
        if (num == entityList.size) {
            imgAllCheck.visibility = setGone(true)
            imgNotAllCheck.visibility = setGone(false)
        } else {
            imgAllCheck.visibility = setGone(false)
            imgNotAllCheck.visibility = setGone(true)
        }
        tvNum.text = "$num"
    }
}
