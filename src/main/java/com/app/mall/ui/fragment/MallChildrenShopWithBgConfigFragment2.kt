/*
 * Shows a mall page as one RecyclerView whose MallForBgPicConifgAdapter renders the item list the
 * presenter delivers through the MallChildren1Contract.View callbacks, framed by a configured
 * background, a top search bar and a floating button. createPresenter builds the presenter from
 * the arguments, initView wires the list, adapter listeners and scroll listener and then calls
 * mPresenter.init, and later callbacks such as doList, getTenBillionList or setCountTime push data
 * into the adapter. Every visibility hook (hidden state, resume, pause, user visible hint) goes
 * through changeFragment, which acts only when the state really changes. Scrolling and RxBus code
 * 1303 slide the floating button right, and a MyRunnable posted 1 second later slides it back
 * left.
 */
package com.app.mall.ui.fragment

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.presenter.MallChildren1Presenter
import com.app.mall.ui.adapter.MallChildGoodsSrcAdapter
import com.app.mall.ui.adapter.MallForBgPicConifgAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.utils.ShopConfigHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.umEvent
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
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.VerticalTextview
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.ui.DefaultLoadMoreView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mall_fragment_shop_config_with_bg_config2.*

/**
 * 商城子页面
 */
class MallChildrenShopWithBgConfigFragment2 : BaseFragment<MallChildren1Presenter>(), MallChildren1Contract.View {

    // Set when RxBus code 1227 schedules a delayed getTaoGiftCutdown and cleared in
    // taoGiftPassTimeData, so further 1227 events that arrive before the answer schedule no second
    // request.
    var isQuest = false

    companion object {
        /**
         * Stores hashCode in the arguments under "hashCode"; initView reads it back (0 when
         * absent) and hands it to the adapter's setHashCode.
         */
        fun createChildFragment(hashCode: Int): MallChildrenShopWithBgConfigFragment2 {
            val fragment = MallChildrenShopWithBgConfigFragment2()
            val bundle = Bundle()
            bundle.putInt("hashCode", hashCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var current: Int = 0
    var runnable: Runnable? = null
    // Built when the fragment is constructed, before any view exists, with null data and the
    // fragment itself, and with DefaultLoadMoreView as its load-more footer.
    private var mAdapter = MallForBgPicConifgAdapter(null, this).apply {
        setLoadMoreView(DefaultLoadMoreView())
    }

    private var layoutManager: LinearLayoutManager? = null
    private val mGoodsSrcAdapter: MallChildGoodsSrcAdapter by lazy { MallChildGoodsSrcAdapter(null, 1) }
    private var offests = -1

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_shop_config_with_bg_config2


    override fun setCountTime() {}
    // Last state passed to changeFragment; null until the first call, so the first call always
    // acts, whether it is true or false.
    private var isShows: Boolean? = null
    // Resumes or pauses the web views embedded in type 33 items. Several hooks below can report
    // the same state one after another, so the early return on an unchanged value keeps event 1335
    // and each web view's onResume or onPause from running twice.
    private fun changeFragment(isShow: Boolean) {
        if (isShows == isShow) return
        isShows = isShow

        // Code 1335 is posted only on a change to shown, never on a change to hidden.
        if (isShows == true) {
            RxBus.getInstance().post(RxBusEvent<Any>(1335))
        }

        val list = mAdapter.data.filter {
            it.itemType == 33
        }

        if (list.isNotEmpty()) {
            list.forEachIndexed { index, item ->
                try {
                    // The view with id rlWebLayout at position item.needChangeItemData is treated
                    // as a PartWebViewFragment; when it is null or of another type, the as? cast
                    // yields null and the calls below are skipped.
                    val viewByPosition = mAdapter.getViewByPosition(mallFirseIndexList, item.needChangeItemData, R.id.rlWebLayout)
                    val delegate = viewByPosition as? PartWebViewFragment

                    if (isShow) {
                        delegate?.onResume()
                    } else {
                        delegate?.onPause()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Reads the hashCode argument (0 when missing), attaches a LinearLayoutManager and the
    // adapter, registers the adapter callbacks and the scroll listener, then starts loading
    // through mPresenter.init and applies the stored shop configs.
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments
        val hashCode = arguments?.getInt("hashCode") ?: 0
        layoutManager = LinearLayoutManager(mContext)
        mallFirseIndexList?.layoutManager = layoutManager
        mallFirseIndexList.visibility = setGone(true)
        mAdapter.setHashCode(hashCode)
        mallFirseIndexList.adapter = mAdapter

        mAdapter.setOnSuccessClickListener(object : MallForBgPicConifgAdapter.OnSuccessClickListener {
            override fun setToActivity(entity: ToActivityEntity) {
                ToActivityUtils.toActivity(mActivity, entity)
            }

            // Passes the round time chosen in the adapter straight to the presenter's
            // getSpikeModule.
            override fun setRoundsTime(time: String?) {
                mPresenter?.getSpikeModule(time)
            }
        })

        // Only a change larger than 1 from the last value counts, so with distance 100 a new value
        // of 101 is ignored while 102 counts. Each counted change slides the button right if it is
        // not already there and restarts the 1 second timer, so it slides back only after a quiet
        // second. distance is updated on every callback, so steps of 1 never move the button.
        mdsView?.setOnScrollListener {
            if (Math.abs(distance - it) > 1) {
                if (mPresenter?.isRight() != true) {
                    llBottom?.also { child ->
                        mPresenter?.setImageToRight(child)
                    }
                }
                llBottom?.removeCallbacks(myRunable)
                llBottom?.postDelayed(myRunable, 1000)
            }
            distance = it
        }
        mPresenter?.init(mActivity)
        showTonConfig()
    }


    // Last scroll value seen by the listener in initView; starts at 0.
    private var distance = 0

    // One shared instance, so removeCallbacks in the scroll listener and in RxBus code 1303
    // cancels the pending slide-back before a new one is posted.
    val myRunable: MyRunnable = MyRunnable(this)

    // Calls dealWith on the fragment it was built with; its mActivity property holds that
    // fragment.
    class MyRunnable(val mActivity: MallChildrenShopWithBgConfigFragment2) : Runnable {
        override fun run() {
            mActivity.dealWith()
        }

    }

    // Slides the floating button back left, only when the presenter reports it is on the right;
    // run by myRunable one second after the last counted scroll or 1303 event.
    fun dealWith() {
        if (mPresenter?.isRight() == true) {
            llBottom?.also {
                mPresenter?.setImageToLeft(it)
            }
        }
    }

    // Last non-empty list from kinKongList. The adapter receives it only inside doList, so a list
    // that arrives after doList reaches the adapter at the next doList.
    private var goodsList: List<KinKongCateEntity> = ArrayList()


    // A null boxUrlId also matches items whose box, url or id is null, because the safe-call chain
    // then yields null as well.
    override fun getTenBillionList(data: List<TenBillionListEntity>?, boxUrlId: String?) {
        mAdapter.data.forEachIndexed { i, any ->
            if (any.itemType == 23) {
                // Every type 23 item whose box url id equals boxUrlId is updated and redrawn, not just
                // the first match.
                if (any.box?.url?.id == boxUrlId) {
                    any.setDatas(data)
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
    }


    // Reads "data_for" (default 1) and "task_id" (default empty) from the arguments;
    // createChildFragment sets neither, so a fragment made only through it gets the defaults.
    override fun createPresenter(): MallChildren1Presenter {
        var vpPos: Int = arguments?.getInt("data_for", 1) ?: 1
        var paramsTaskTag: String = arguments?.getString("task_id") ?: ""

        return MallChildren1Presenter(vpPos, paramsTaskTag)
    }

    // A null or empty list keeps the previous goodsList.
    override fun kinKongList(goodsList: List<KinKongCateEntity>?) {
        if (!goodsList.isNullOrEmpty()) {
            this.goodsList = goodsList
        }
    }

    // An empty list or a missing list view leaves the current items untouched. The item view cache
    // is sized to the item count, the kin kong list and child fragment manager reach the adapter
    // before setNewData, and the list then scrolls back to the top.
    override fun doList(list: List<ShopUIEntity>?, entity: ShopUIEntity?) {
        if (list.isNullOrEmpty() || mallFirseIndexList == null) {
            return
        }
        mallFirseIndexList.setItemViewCacheSize(list.size)

        mAdapter.setkinKongList(goodsList, childFragmentManager, this)
        mAdapter.setNewData(list)
        mallFirseIndexList.smoothScrollToPosition(0)
    }

    override fun doRollingBroadcast(list: List<AdvertiEntity>) {
        mAdapter.setRollingBroadcast(list)
    }


    override fun groupList(data: List<GroupGoodsListEntity>?) {
        mAdapter.setGroupList(data)
    }

    // Collects every keyword's showSlogan, null ones included; with no slogans it returns and
    // leaves the single placeholder line and click listener from doTopSearch. Otherwise a tap on
    // line i searches data[i].keyword, so slogan i and keyword i share the same index.
    override fun doSearchQuery(entity: ShopUIEntity, data: List<SearchKeyEntity>?) {

        var ss = arrayListOf<String?>()
        if (!data.isNullOrEmpty()) {
            data.forEach {
                ss.add(it.showSlogan)
            }
        }
        if (ss.isEmpty()) {
            return
        }

        vt_scroll_search?.setTextList(ss)

        vt_scroll_search.setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
            override fun onItemClick(i: Int) {
                val toEntity = ToActivityEntity()

                toEntity.name = data?.get(i)?.keyword
                toEntity.color = entity.input?.color
                toEntity.skipPlate = data?.get(i)?.skipPlate
                RouterManager.Mall.routerToNewSearchGoodsByKeywords(toEntity)
                mActivity.umEvent("Event_Mall_Index_Search")
            }
        })
    }

    private var name = ""
    private var url = ""
    // Only type 1 opens the /mall/BaaChanWebViewActivity route, passing name and url as extras
    // "id" and "id1"; any other type does nothing.
    override fun doActivity(type: Int) {
        if (type == 1) {
            ARouter.getInstance()
                .build("/mall/BaaChanWebViewActivity")
                .withString("id", name)
                .withString("id1", url)
                .navigation()
        }
    }

    // Does nothing without the llBottom view. The click opens box.url only when box and its url
    // are both present; the image comes from box.img.
    override fun doFloatingButton(entity: ShopUIEntity) {
        llBottom?.let { bottom ->
            bottom.setOnClickListener {
                if (entity.box != null && entity.box?.url != null) {
                    ToActivityUtils.toActivity(activity!!, entity.box?.url!!)
                }
            }
            GlideImageUtil.loadCenterCropImage(mContext, entity.box?.img, img)
        }
    }

    // Builds the top search bar from the search config: optional background image, an input box
    // with a 6 dp rounded background and a 1 px border in the config's colors, optional left and
    // right buttons, and a one-line placeholder that opens the keyword search. It ends by asking
    // the presenter for rolling keywords; a non-empty result in doSearchQuery replaces the line
    // and its click listener.
    private fun doTopSearch(entity: ShopUIEntity) {
        lly_top_search.visibility = View.VISIBLE

        // INVISIBLE rather than GONE keeps the background's space in the layout when no image is
        // configured.
        if (!entity.box?.img.isNullOrEmpty()) {
            iv_top_search_bg.visibility = View.VISIBLE
            GlideImageUtil.loadImage(mContext, entity.box?.img, iv_top_search_bg)
        } else {
            iv_top_search_bg.visibility = View.INVISIBLE
        }

        imgTopSearchEdit.visibility = setGone(!entity.input?.img.isNullOrEmpty())
        GlideImageUtil.loadCenterCropImage(mContext, entity.input?.img, imgTopSearchEdit)
        val drawable = GradientDrawable()
        drawable.cornerRadius = DisplayUtils.dp2px(mActivity, 6).toFloat()
        drawable.setColor(ShapeUtil.parseBackground(entity.input?.background))
        drawable.setStroke(1, ShapeUtil.parseColor(entity.input?.borderColor))
        llTopSearchEdit.background = drawable
        // A top search config without leftButton or its show flag hides the button.
        imgTopSearchLeft.visibility = setGone(entity.leftButton?.show == true)
        GlideImageUtil.loadCenterCropImage(mContext, entity.leftButton?.img, imgTopSearchLeft)
        // Does nothing without a url; when isToLogin returns false the navigation is skipped.
        imgTopSearchLeft.setOnClickListener {
            val leftUrl = entity.leftButton?.url
            if (leftUrl != null) {
                val isToLogin = LoginInfo.getInstance().isToLogin(mActivity)
                if (!isToLogin) {
                    return@setOnClickListener
                }
                ToActivityUtils.toActivity(mActivity, leftUrl)
            }
        }
        // Stops any scrolling left from an earlier call before the text list is replaced.
        vt_scroll_search?.stopAutoScroll()
        vt_scroll_search?.setTextColor(ShapeUtil.parseColor(entity.input?.color))
        // Falls back to the default prompt when the placeholder is null or empty, so the list
        // always holds exactly one entry.
        var ss = arrayListOf(
                if (TextUtils.isEmpty(
                                entity.input?.placeholder
                        )
                ) "请输入搜索词"
                else entity.input?.placeholder
        )
        vt_scroll_search?.setTextList(ss)
        // Each line stays 5000 ms and the switch animation takes 300 ms.
        vt_scroll_search?.setTextStillTime(5000)
        vt_scroll_search.setAnimTime(300)
        vt_scroll_search.startAutoScroll()

        vt_scroll_search.setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
            override fun onItemClick(i: Int) {
                mActivity.umEvent("Event_Mall_Index_Search")
                val toEntity = ToActivityEntity()
                // ss[0] is the shown placeholder or default prompt, so tapping it searches for
                // that text.
                toEntity.name = ss[0]
                RouterManager.Mall.routerToNewSearchGoodsByKeywords(toEntity)
            }
        })

        // A top search config without rightButton or its show flag hides the button.
        imgTopSearchRight.visibility = setGone(entity.rightButton?.show == true)
        GlideImageUtil.loadCenterCropImage(
                mContext,
                entity.rightButton?.img,
                imgTopSearchRight
        )
        // Same url and login checks as the left button.
        imgTopSearchRight.setOnClickListener {
            val rightUrl = entity.rightButton?.url
            if (rightUrl != null) {
                val isToLogin = LoginInfo.getInstance().isToLogin(mActivity)
                if (!isToLogin) {
                    return@setOnClickListener
                }
                ToActivityUtils.toActivity(mActivity, rightUrl)
            }
        }
        mPresenter?.getSearchQueeDatas(entity)
    }


    // Applies the three configs ShopConfigHelper holds at call time; each missing one leaves its
    // view as laid out. Called once, from initView.
    private fun showTonConfig() {
        val shopBgConfig = ShopConfigHelper.shopBgConfig

        if (shopBgConfig != null) {
            GlideImageUtil.loadFitWidthImage(mContext, shopBgConfig.box?.img, 0, iv_mall_bg, 0)
        }

        val newGuidConfig = ShopConfigHelper.newGuidConfig

        // The tips bar is shown whenever the config exists; its click opens box.url only when
        // there is one.
        if (newGuidConfig != null) {
            lly_mall_top_tips.visibility = View.VISIBLE
            iv_mall_top_tips.setOnClickListener {
                newGuidConfig.box?.url?.let { toEntity ->
                    ToActivityUtils.toActivity(mActivity, toEntity)
                }
            }
        }

        val searchTopConfig = ShopConfigHelper.searchTopConfig

        if (searchTopConfig != null) {
            doTopSearch(searchTopConfig)
        }
    }


    // Forwards hour, minute and second straight to the adapter's spike module.
    override fun setCountTime(hour: Int, mine: Int, sec: Int) {
        mAdapter.setSpikeModuleTime(hour, mine, sec)
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
        mAdapter.updataBrandGoods(data)
    }


    // Each list is copied into a mutable list; a null list stays null.
    override fun doShakeCoupon(list: List<HdkGoodsEntity>?, list2: List<HdkGoodsEntity>?) {
        mAdapter.setShakeCoupon(list?.toMutableList(), list2?.toMutableList())
    }

    // Does not touch the adapter; the list only goes back to the presenter's getTaoGiftCutdown.
    // The adapter's tao gift list is set in taoGiftPassTimeData and on RxBus code 1229.
    override fun taoGiftListData(goodsList: List<MallTaoGiftEntity>?) {
        mPresenter?.getTaoGiftCutdown(goodsList?.toMutableList())
    }

    override fun getKittehCoinList(list: List<KittehListEntity>?) {
        mAdapter.setKittehCoinList(list)

    }


    // Not hidden counts as shown.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        changeFragment(!hidden)
    }

    // Besides marking the page shown, every resume asks the presenter again for the tao gift
    // countdown with no list and for the kitten coin list with arguments 1 and 1.
    override fun onResume() {
        super.onResume()
        changeFragment(true)
        mPresenter?.getTaoGiftCutdown(null)
        mPresenter?.getKittenCoinList(1, 1)
    }

    override fun onPause() {
        super.onPause()
        changeFragment(false)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        changeFragment(true)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        changeFragment(false)
    }


    // Clearing isQuest lets the next RxBus 1227 event schedule a new request.
    override fun taoGiftPassTimeData(taoGiftEntity: MallTaoGiftEntity?, goodsList: List<MallTaoGiftEntity>?) {
        mAdapter.setTaoGitList(taoGiftEntity, goodsList)
        isQuest = false
    }

    // Listens on RxBus on the main thread until ON_DESTROY; codes not matched below are ignored.
    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(event: RxBusEvent<*>) {
                        when (event.code) {
                            // Redraws all items when there are any; if the redraw throws, the page
                            // is loaded again through mPresenter.init.
                            101 -> {
                                val data = mAdapter.data
                                if (data.isNotEmpty()) {
                                    try {
                                        mAdapter.notifyDataSetChanged()
                                    } catch (e: Exception) {
                                        mPresenter?.init(requireActivity())
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // The same slide-right and 1 second slide-back as the scroll listener,
                            // without the distance check.
                            1303 -> {
                                if (mPresenter?.isRight() != true) {
                                    llBottom?.also {
                                        mPresenter?.setImageToRight(it)
                                    }
                                }
                                llBottom?.removeCallbacks(myRunable)
                                llBottom?.postDelayed(myRunable, 1000)
                            }
                            // event.data is the position to redraw; a missing or non-Int value
                            // becomes -1, and any exception from the adapter is only printed.
                            1332 -> {
                                val data = mAdapter.data
                                if (data.isNotEmpty()) {
                                    val position = event.data as? Int ?: -1
                                    try {
                                        mAdapter.notifyItemChanged(position)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // A payload that is not a MallTaoGiftEntity passes null as the entity;
                            // the goods list argument here is always null.
                            1229 -> {
                                var entity = event.data as? MallTaoGiftEntity
                                mAdapter.setTaoGitList(entity, null)
                            }
                            213 -> {
                                mPresenter?.init(mActivity)
                            }
                            // The first event sets isQuest and posts getTaoGiftCutdown(null) for 1
                            // second later; later events are dropped until taoGiftPassTimeData
                            // clears the flag. With no list view nothing is posted, yet the flag
                            // is still set.
                            1227 -> {
                                if (!isQuest) {
                                    isQuest = true
                                    mallFirseIndexList?.postDelayed({
                                        mPresenter?.getTaoGiftCutdown(null)
                                    }, 1000)
                                }
                            }
                        }
                    }
                })
    }

    override fun doDtkList(list: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        super.doDtkList(list)
    }

    // Hands the list to the adapter under horizGoodsSrcId.
    override fun doHorizonDtkList(horizGoodsSrcId: String, list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        mAdapter.setGoodsList(horizGoodsSrcId, list)
    }

    override fun doBottomGoodsSrc(list: List<MainIndexGoodsConfigEntity>?, string: String) {
        super.doBottomGoodsSrc(list, string)
    }


    override fun doSpikeModule(entity: XSQGDtkGoodsEntity) {
        mAdapter.setSpikeModule(entity)
    }

    // Calls the inherited handler first, then gives the adapter a mutable copy; null stays null.
    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>?) {
        super.doTmallCouponGoods(data)
        mAdapter.setTmallCouponDatas(data?.toMutableList())
    }

    // Both branches pass the current hint, so changeFragment receives it as it is.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            changeFragment(userVisibleHint)
        } else {
            changeFragment(userVisibleHint)
        }
    }

    // The adapter always receives box.background, even when it is null or empty. A non-empty value
    // colors ll_bg; otherwise ShapeUtils.changeViewBackground is used when isNeedChange is true,
    // else the app_color resource.
    override fun doBackGround(entity: ShopUIEntity) {
        mAdapter.setSelect(entity.box?.background)
        if (!entity.box?.background.isNullOrEmpty()) {
            ll_bg?.setBackgroundColor(ShapeUtil.parseColor(entity.box?.background))
        } else {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(ll_bg, 10, 0)
            } else {
                ll_bg?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.app_color))
            }
        }
    }
}
