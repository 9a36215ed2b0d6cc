/*
 * Shows a configurable shop home page as a single RecyclerView, filled by MallChildren1Presenter
 * through the MallChildren1Contract.View callbacks. doList installs the list of ShopUIEntity
 * modules into MallAdapter, and the other callbacks fill or refresh individual modules inside it.
 * The lifecycle and visibility hooks all feed changeFragment, which resumes or pauses the views of
 * web items of type 33 once for each real change of visibility. Scrolling and RxBus event 1303
 * move the floating button in llBottom to the right, and the shared MyRunnable moves it back one
 * second after the last trigger. Other RxBus codes refresh the list, reload it or request the tao
 * gift countdown.
 */
package com.app.mall.ui.fragment

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.presenter.MallChildren1Presenter
import com.app.mall.ui.adapter.MallAdapter
import com.app.mall.ui.adapter.MallChildGoodsSrcAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.PartWebViewFragment
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.ui.DefaultLoadMoreView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_fragment_shop_config2.view.*

class MallChildrenShopConfigFragment2 : BaseFragment<MallChildren1Presenter>(), MallChildren1Contract.View {
    // Created with no data, so doList's setNewData supplies the first items; changeFragment treats
    // every item as a ShopUIEntity.
    private var mAdapter: MallAdapter = MallAdapter(null, this).apply {
        setLoadMoreView(DefaultLoadMoreView())
    }
    private var name = ""
    private var url = ""
    // Set by event 1227 and cleared only in taoGiftPassTimeData, so at most one delayed countdown
    // request is queued until its result comes back.
    var isQuest = false
    var runnable: Runnable? = null
    // The dy of the previous onScrolled call, used to skip scroll callbacks whose dy hardly
    // changes.
    private var distance: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    private var current = 0
    private var offests = -1
    // Starts null so the first changeFragment call, with either true or false, is never skipped by
    // the equality check.
    private var isShows: Boolean? = null
    private var isNeedAction: Boolean = false
    // Filled by kinKongList and handed to the adapter only in doList, so a list that arrives after
    // doList reaches the adapter only on the next doList.
    private var goodsList: MutableList<KinKongCateEntity> = ArrayList()
    private val mGoodsSrcAdapter: MallChildGoodsSrcAdapter by lazy { MallChildGoodsSrcAdapter() }
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_shop_config2
    }

    override fun setCountTime() {
    }

    // Forwards the spike countdown to the adapter, which owns the spike module's display.
    override fun setCountTime(hour: Int, mine: Int, sec: Int) {
        mAdapter.setSpikeModuleTime(hour, mine, sec)
    }

    companion object {
        /**
         * Only "hashCode" is stored, so createPresenter falls back to its defaults for fragments
         * built here.
         */
        fun createChildFragment(hashCode: Int): MallChildrenShopConfigFragment2 {
            val childtFragment = MallChildrenShopConfigFragment2()
            val args = Bundle()
            args.putInt("hashCode", hashCode)
            childtFragment.arguments = args
            return childtFragment
        }
    }

    override fun createPresenter(): MallChildren1Presenter {
        // With no "data_for" or "task_id" arguments, the presenter gets 1 and an empty task id.
        var current = arguments?.getInt("data_for", 1) ?: 1
        var taskId = arguments?.getString("task_id") ?: ""
        return MallChildren1Presenter(current, taskId)
    }

    // One shared instance, so removeCallbacks can cancel the pending post before a new one is
    // queued.
    val myRunable = MyRunnable(this)

    /**
     * Resumes or pauses the embedded web views when the fragment's visibility changes.
     */
    private fun changeFragment(isShow: Boolean) {
        // Several hooks below may report the same visibility in a row, and this check turns the
        // repeats into no-ops.
        if (isShows == isShow) {
            return
        }
        isShows = isShow
        if (isShow) {
            // Event 1335 is posted only on a change to visible, never on a change to hidden.
            RxBus.getInstance().post(RxBusEvent<Any>(1335))
        }
        val data = mAdapter.data
        val findAllyList = mutableListOf<Any>()
        for (datum in data) {
            // Collects the items of type 33, whose item views are then cast to
            // PartWebViewFragment.
            val itemType = (datum as ShopUIEntity).itemType
            if (itemType == 33) {
                findAllyList.add(datum)
            }
        }
        if (findAllyList.isNotEmpty()) {
            for (ndex in findAllyList.indices) {
                try {
                    // needChangeItemData is used as the adapter position. A failure for one item
                    // is printed and the loop goes on to the next one.
                    var viewByPosition = mAdapter.getViewByPosition(requireView().mallFirseIndexList, (findAllyList[ndex] as ShopUIEntity).needChangeItemData, R.id.rlWebLayout)
                    val fragment = viewByPosition as? PartWebViewFragment
                    if (isShow) {
                        fragment?.onResume()
                    } else {
                        fragment?.onPause()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        changeFragment(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        changeFragment(!hidden)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        changeFragment(false)
    }

    override fun onPause() {
        super.onPause()
        changeFragment(false)
    }

    override fun onResume() {
        super.onResume()
        changeFragment(true)
        // Each resume also asks for the tao gift countdown with no list and reloads the kitten
        // coin list with arguments 1 and 1.
        mPresenter?.getTaoGiftCutdown(null)
        mPresenter?.getKittenCoinList(1, 1)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // After the super call, userVisibleHint equals isVisibleToUser.
        changeFragment(userVisibleHint)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // 0 when the fragment has no arguments; the adapter receives it before it is attached.
        var hashCode = arguments?.getInt("hashCode") ?: 0
        layoutManager = LinearLayoutManager(mContext)
        requireView().mallFirseIndexList?.layoutManager = layoutManager
        requireView().mallFirseIndexList?.visibility = setGone(true)
        mAdapter.setHashCode(hashCode)
        requireView().mallFirseIndexList.adapter = mAdapter
        requireView().mallFirseIndexList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, a previous dy of 5 and a new dy of 5 do nothing, while a new dy of
                // 8 gives 3, which is more than 1, so the button is moved.
                if (Math.abs(distance - dy) > 1) {
                    if (mPresenter?.isRight() != true) {
                        val layout = requireView().findViewById<LinearLayout>(R.id.llBottom)
                        if (layout != null) {
                            mPresenter?.setImageToRight(layout)
                        }
                    }

                    // Cancelling before posting debounces the move: the button slides back left
                    // 1000 ms after the last qualifying scroll.
                    requireView().llBottom?.removeCallbacks(myRunable)
                    requireView().llBottom?.postDelayed(myRunable, 1000)

                }
                distance = dy
            }
        })
        // Choosing a spike round asks the presenter for that round's goods. Other adapter actions
        // navigate through ToActivityUtils.
        mAdapter.setOnSuccessClickListener(object : MallAdapter.OnSuccessClickListener {
            override fun setRoundsTime(time: String?) {
                mPresenter?.getSpikeModule(time)
            }

            override fun setToActivity(entity: ToActivityEntity) {
                ToActivityUtils.toActivity(mActivity, entity)
            }

        })
        // Starts the presenter's loading, which later calls doList and the other View callbacks.
        mPresenter?.init(mActivity)
    }

    // Run by MyRunnable; it moves the button left only when the presenter reports it is on the
    // right, and does nothing if the view is gone.
    fun dealWith() {
        if (mPresenter?.isRight() == true) {
            val layout = view?.findViewById<LinearLayout>(R.id.llBottom)
            if (layout != null) {
                mPresenter?.setImageToLeft(layout)
            }
        }
    }

    class MyRunnable(val mActivity: MallChildrenShopConfigFragment2) : Runnable {
        override fun run() {
            mActivity.dealWith()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Observed on the main thread and disposed at ON_DESTROY, so the handlers may touch views
        // while the fragment is alive.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(Consumer { data ->
            when (data.code) {
                // Full redraw; if the redraw throws, the page is reloaded through init instead.
                101 -> {
                    if (mAdapter.data.isNotEmpty()) {
                        try {
                            mAdapter.notifyDataSetChanged()
                        } catch (ex: Exception) {
                            mPresenter?.init(requireActivity())
                            ex.printStackTrace()
                        }
                    }

                }
                213 -> {
                    mPresenter?.init(mActivity)
                }
                // Delays the countdown request by 1000 ms and needs a view to post to. Repeats are
                // dropped while isQuest is set.
                1227 -> {
                    if (!isQuest && view != null) {
                        isQuest = true
                        view?.mallFirseIndexList?.postDelayed(Runnable { mPresenter?.getTaoGiftCutdown(null) }, 1000)
                    }
                }
                // Updates only the gift entity, passing a null list to the adapter.
                1229 -> {
                    val taoGiftEntity: MallTaoGiftEntity? = (data.data as? MallTaoGiftEntity)
                    mAdapter.setTaoGitList(taoGiftEntity, null)
                }
                // Same move-right-then-debounce step as the scroll listener, triggered from
                // elsewhere in the app.
                1303 -> {
                    if (mPresenter?.isRight() != true) {
                        val layout = view?.findViewById<LinearLayout>(R.id.llBottom)
                        if (layout != null) {
                            mPresenter?.setImageToRight(layout)
                        }
                    }

                    view?.llBottom?.removeCallbacks(myRunable)
                    view?.llBottom?.postDelayed(myRunable, 1000)

                }
                1332 -> {
                    val adapterData = mAdapter.data
                    if (adapterData.isNotEmpty()) {
                        // The event payload is the adapter position; a non-Int payload becomes -1.
                        // Errors from the notify call are printed and ignored.
                        var index = (data.data as? Int) ?: -1
                        try {
                            mAdapter.notifyItemChanged(index)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    override fun doList(list: List<ShopUIEntity>?, goodEntity: ShopUIEntity?) {
        // A null or empty list leaves the current content untouched.
        if (list?.isNotEmpty() != true) {
            return
        }
        if (requireView().mallFirseIndexList == null) {
            return
        }
        // Sets the cache size to the module count, so up to that many item views stay cached
        // instead of being rebound.
        requireView().mallFirseIndexList.setItemViewCacheSize(list.size)
        // Passes the cached kinKong list and childFragmentManager before the data is set, so the
        // adapter has them when it binds.
        mAdapter.setkinKongList(goodsList, childFragmentManager, this)
        mAdapter.setNewData(list)
        requireView().mallFirseIndexList.smoothScrollToPosition(0)
        // Only the first NoviceCourse module, if any, is posted as event 124.
        val newUserAction = list.filter {
            it.type == "NoviceCourse"
        }
        var newUserJobEntity = if (newUserAction.isEmpty()) null else newUserAction[0];
        if (newUserJobEntity != null) {
            RxBus.getInstance().post(RxBusEvent(124, newUserJobEntity))
        }
    }

    override fun groupList(data: List<GroupGoodsListEntity>?) {
        mAdapter.setGroupList(data)
    }

    // The presenter works out the countdown from this list and returns it through
    // taoGiftPassTimeData.
    override fun taoGiftListData(goodsList: List<MallTaoGiftEntity>?) {
        mPresenter?.getTaoGiftCutdown(goodsList?.toMutableList())
    }

    override fun taoGiftPassTimeData(taoGiftEntity: MallTaoGiftEntity?, goodsList: List<MallTaoGiftEntity>?) {
        mAdapter.setTaoGitList(taoGiftEntity, goodsList)
        // Clearing the flag lets the next 1227 event queue another request.
        isQuest = false
    }

    override fun doDtkList(list: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        super.doDtkList(list)

    }

    override fun doHorizonDtkList(horizGoodsSrcId: String, list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        mAdapter.setGoodsList(horizGoodsSrcId, list)

    }

    override fun doBottomGoodsSrc(list: List<MainIndexGoodsConfigEntity>?, horizGoodsSrcId: String) {
        super.doBottomGoodsSrc(list, horizGoodsSrcId)

    }

    override fun doSearchQuery(entity: ShopUIEntity, list: List<SearchKeyEntity>?) {
        super.doSearchQuery(entity, list)
    }

    // Type 1 opens the web route with name and url as "id" and "id1"; any other type does nothing.
    override fun doActivity(type: Int) {
        if (type == 1) {
            ARouter.getInstance().build("/mall/BaaChanWebViewActivity").withString("id", name).withString("id1", url).navigation()
        }
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
        mAdapter.updataBrandGoods(data)
    }

    override fun doRollingBroadcast(list: List<AdvertiEntity>) {
        mAdapter.setRollingBroadcast(list)
    }

    override fun doSpikeModule(entity: XSQGDtkGoodsEntity) {
        mAdapter.setSpikeModule(entity)
    }

    override fun getTenBillionList(data: List<TenBillionListEntity>?, position: String?) {
        val adapterData = mAdapter.data
        // Every item of type 23 whose box url id equals position gets the data and is redrawn on
        // its own, so more than one item can match.
        for ((i, datum) in adapterData.withIndex()) {
            if (datum.itemType == 23) {
                if (datum.box?.url?.id == position) {
                    datum.datas = data
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    override fun doShakeCoupon(list: List<HdkGoodsEntity>?, list2: List<HdkGoodsEntity>?) {
        mAdapter.setShakeCoupon(list, list2)
    }

    override fun doFloatingButton(shopEntity: ShopUIEntity) {
        val layout = requireView().findViewById<LinearLayout>(R.id.llBottom)
        if (layout != null) {
            // A tap navigates only when the box and its url are present. The order source is set
            // to homeFloatButton first so that the navigation can be attributed to it.
            layout.setOnClickListener {
                if (shopEntity.box != null && shopEntity.box!!.url != null) {
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeFloatButton)
                    ToActivityUtils.toActivity(activity!!, shopEntity.box!!.url!!)
                }
            }
            GlideImageUtil.loadCenterCropImage(mContext, shopEntity.box?.img, requireView().findViewById<ImageView>(R.id.img))
        }

    }

    override fun doBackGround(entity: ShopUIEntity) {
        // The same background value sets the adapter's selection and the color of ll_bg.
        mAdapter.setSelect(entity.box?.background)
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_bg)
        if (layout != null) {
            layout.setBackgroundColor(ShapeUtil.parseColor(entity.box?.background ?: null))
        }
    }

    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>?) {
        super.doTmallCouponGoods(data)
        mAdapter.setTmallCouponDatas(data?.toMutableList())

    }

    override fun getKittehCoinList(dtkHdkList: List<KittehListEntity>?) {
        mAdapter.setKittehCoinList(dtkHdkList)
    }

    override fun kinKongList(goodsList: List<KinKongCateEntity>?) {//金刚区
        // A null or empty result keeps the earlier list. Otherwise a mutable copy replaces it.
        if (goodsList?.isNotEmpty() == true) {
            this.goodsList = (goodsList?.toMutableList() ?: mutableListOf())
        }
    }

}
