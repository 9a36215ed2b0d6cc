/*
 * Binds a mall home page made of mixed ShopUIEntity sections into one RecyclerView. Each item type
 * gets a layout in init, and convert sends every item to a private binder chosen by itemType. Data
 * that arrives apart from the page list, such as flash-sale rounds, shake coupons, group goods,
 * gift lists, kin kong categories, Tmall coupons and brand or horizontal goods maps, is kept in
 * fields. Each public setter stores its data and then refreshes the rows of its item type, so a
 * binder renders whatever field state exists when it runs. Most taps first record an order source
 * through AppOrderFromUtils and then go to the OnSuccessClickListener; while no listener is set,
 * those taps do nothing.
 */
package com.app.mall.ui.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.ui.adapter.ImageBannerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import java.util.ArrayList
import java.util.HashMap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import app.dialog.MessageDialog
import com.frame.common.widget.CutDownTimeView
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.widget.CenterLayoutManager
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.app.mall.MallFragment
import com.app.mall.ui.widget.ItemCouponCenterView
import com.app.mall.ui.widget.ItemFollowAccountView
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.getAnsNewWebUrl
import com.frame.common.widget.PartWebViewFragment
import com.frame.core.common.RxBus
import com.frame.core.event.BannerChangeEvent
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ShapeUtil
import com.google.gson.Gson
import app.config.common.helper.MallBgColorHelper
import app.ui.util.DpUtil
import com.app.mall.ui.widget.ItemNewUserFuliView
import com.app.mall.ui.widget.ItemPddVideoView
import com.app.mall.ui.widget.ItemUserCollecFootertView
import com.app.mall.ui.widget.ItemUserCollectView
import com.app.mall.ui.widget.ItemUserElmRedView
import com.app.mall.ui.widget.ItemUserFooterView
import com.app.mall.ui.widget.ItemUserMtRedView
import com.app.mall.ui.widget.ItemUserOrderRedView
import com.app.mall.ui.widget.ItemUserTaskRedView
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.utils.AppComUtils
import com.frame.core.widget.htmltext.HtmlTextView
import java.lang.ref.WeakReference
import android.app.Activity
import android.text.TextUtils
import com.frame.common.constants.CommonPagePath
import com.frame.common.utils.ToActivityUtils
import com.frame.core.router.AppRouter
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.VerticalTextview
import com.app.mall.entity.XSQGDtkGoodsEntity.RoundsListEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.ui.adapter.TMallCouponMainAdapter
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.utils.ToastUtil
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import com.app.mall.entity.TenBillionResEntity
import com.frame.common.utils.getHdkNewBean
import com.frame.core.utils.ColorUtils
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat



/**
 * Takes the section list handed to the base multi-type adapter and an optional lifecycle owner.
 * Every banner in this adapter registers that owner through addBannerLifecycleObserver.
 */
class MallAdapter(data: MutableList<ShopUIEntity>?, private val owner: LifecycleOwner?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(
    data
) {

    /**
     * Callback for navigation out of the page. setRoundsTime is only called from the countdown
     * grid in getCountdownEvent, with the tapped entry's time, which may be null. setToActivity
     * receives every ToActivityEntity target from banners, menus, texts, ads and title images.
     */
    interface OnSuccessClickListener {
        fun setRoundsTime(time: String?)

        fun setToActivity(entity: ToActivityEntity)
    }

    /**
     * Set through setHashCode. getBannerView compares it with MallFragment.curMallFragmentHashCode
     * before following banner colours, and it is sent inside each BannerChangeEvent so receivers
     * can tell which adapter posted the colour.
     */
    private var hashCode:Int = 0

    /**
     * Registers one layout per item type. Types 13 and 9 share mall_item_mall_navigation_menu but
     * are bound differently in convert: 13 goes through the countdown path (getCountdownEvent) and
     * 9 through getNavigationMenu.
     */
    init {
        addItemType(1, R.layout.mall_item_mall_banner)
        addItemType(2, R.layout.mall_item_mall_rolling_broadcast)
        addItemType(3, R.layout.mall_item_mall_swipe_navigation)
        addItemType(30, R.layout.mall_item_mall_horizontal_product)
        addItemType(5, R.layout.mall_item_mall_shake_coupon)
        addItemType(6, R.layout.mall_item_mall_spike_module)
        addItemType(13, R.layout.mall_item_mall_navigation_menu)
        addItemType(7, R.layout.mall_item_mall_single_rv_list)
        addItemType(8, R.layout.mall_item_mall_capsule_diagram)
        addItemType(17, R.layout.mall_item_mall_dtk_shop)
        addItemType(16, R.layout.mall_item_mall_jhs_shop)
        addItemType(20, R.layout.mall_item_mall_add_single)
        addItemType(9, R.layout.mall_item_mall_navigation_menu)
        addItemType(10, R.layout.mall_item_mall_normal_text)
        addItemType(11, R.layout.mall_item_mall_rich_text)
        addItemType(12, R.layout.mall_item_mall_auxiliary_blank)
        addItemType(14,R.layout.mall_item_group_index_list)
        addItemType(15,R.layout.mall_item_tao_gift_list)
        addItemType(18,R.layout.mall_item_xin_shou)
        addItemType(19, R.layout.mall_item_kong_kin)
        addItemType(23, R.layout.mall_item_ten_billion_layout)
        addItemType(24, R.layout.mall_item_kittleh_index_list)
        addItemType(25, R.layout.mall_item_carousel_ad)
        addItemType(26, R.layout.mall_item_capsule_diagram_swiper)
        addItemType(27, R.layout.layout_brand_item)
        addItemType(31, R.layout.layout_tmall_coupon_item)
        addItemType(33, R.layout.layout_tmall_control_h5_item)
        addItemType(36, R.layout.layout_tmall_control_gz_account_item)
        addItemType(37, R.layout.layout_tmall_control_coupon_center_item)
        addItemType(38, R.layout.layout_tmall_control_new_user_item)
        addItemType(39, R.layout.layout_tmall_control_pdd_video_item)
        addItemType(40, R.layout.layout_tmall_control_order_red_item)

        addItemType(34, R.layout.layout_tmall_control_ele_item)
        addItemType(35, R.layout.layout_tmall_control_mt_item)

        addItemType(41, R.layout.layout_tmall_control_task_item)
        addItemType(42, R.layout.layout_tmall_control_footer_item)

        addItemType(43, R.layout.layout_tmall_control_collect_item)
        addItemType(44, R.layout.layout_tmall_control_collect_footer_item)
    }

    lateinit var valueAnimator:ValueAnimator
    lateinit var valueAnimator2:ObjectAnimator
    lateinit var valueAnimator3:ObjectAnimator
    private var childFragmentManager: FragmentManager? = null
    private var background: String? = null
    /**
     * Header entity for the gift row, written by setTaoGitList. Its serviceTime and pastTime drive
     * the countdown in doGiftMoney, and an empty pastTime hides that countdown.
     */
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null
    /**
     * Hour, minute and second written by setSpikeModuleTime and shown zero-padded on both
     * countdown rows of the spike module.
     */
    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0
    /**
     * Stored by setkinKongList. getH5Control needs it to host the embedded web fragment, so H5
     * rows bound before that call skip initFragment.
     */
    private var fragment: BaseFragment<*>? = null
    /**
     * Flash-sale data set by setSpikeModule. While it is null, getSpikeModule returns before
     * touching any view.
     */
    private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity? = null
    /**
     * Shake-coupon goods from setShakeCoupon. getShakeCoupon reads this field, not the bound item,
     * both for the list and for item-click lookups by position.
     */
    private var hdkGoodsEntityList: List<HdkGoodsEntity>? = null
    var hdkGoodsEntityList2: List<HdkGoodsEntity>? = null
    /**
     * Horizontal goods lists keyed by a section's box.url.android value. setHorizGoodsMap replaces
     * all entries, while setGoodsList adds or overwrites a single key.
     */
    private val horizGoodsMap = HashMap<String, List<GoodsEntityWithAd<DtkGoodsEntity>>>()
    private var advertiEntityList: List<AdvertiEntity>? = null
    private var groupEntityList: List<GroupGoodsListEntity>? = null
    /**
     * Mutable copy made by setTaoGitList. doGiftMoney inserts a header placeholder at index 0 and
     * trims the list, so the field changes across binds.
     */
    private var taoGiftList: MutableList<MallTaoGiftEntity>? = null
    var kinKongList: List<KinKongCateEntity>? = null
    private var kittehList: List<KittehListEntity>? = null
    private var tmallCouponListEntity: List<TmallCouponListEntity>? = null
    /**
     * Adapter position of the countdown row (type 13), written on every bind of that type.
     * notifyTimesDown uses it to find which row to recompute and refresh.
     */
    private var countDownPosition = 0 //记录当前的倒计事件的position
    private var isPlay = true
    private var runnable: Runnable? = null
    private var onSuccessClickListener: OnSuccessClickListener? = null
    /**
     * Brand goods lists keyed by a section's box.url.android value. updataBrandGoods fills one key
     * at a time, while setBrandGoodsMap swaps in a whole map.
     */
    private var brandGoodsMap = HashMap<String, List<PPJXGoodsEntity>>() // 品牌好货
    /**
     * Starts at -1 and is fixed on the first showAds bind from that row's position parity. All
     * later ad rows use it to decide which side gets the wide margin.
     */
    private var current = -1  //目前的状态
    /**
     * Both group adapters are created once and reused on every bind of the group row. The selected
     * adapter gets fresh data through setNewData each time.
     */
    private val groupAdapter by lazy { GroupMallAdapter() }
    private val groupAdapter2 by lazy { GroupMallAdapter2() }
    /**
     * Written by a spike goods tap from the tapped goods' status, then read back as goodsStatus
     * when building the detail bean.
     */
    private var status: Int = 0

    /**
     * 秒杀时间列表的选中位置
     */
    var mSelectedPosition = 0

    /**
     * Needs a non-empty item.list, because the first entry supplies both the sizing image and the
     * starting background colour, and get(0) on an empty list throws. The banner is set up in one
     * of three paths depending on whether that image exists and loads.
     */
    private fun capsuleDiagramSwiper(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tvBanner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val ivBac = helper?.getView<ImageView>(R.id.ivBac)

        val layoutParams = tvBanner?.layoutParams
        // Full screen width in pixels. It becomes the banner width in every sizing path below.
        val screenSize = ScreenUtil(mContext).getScreenSize("width")
        val entity = item.list?.get(0)
        val bannerImg = entity?.img
        if (!bannerImg.isNullOrEmpty()) {
            // Loads the first entry's image into ivBac at fit width and waits for its decoded
            // size, so the banner can match the image height.
            GlideImageUtil.loadFitWidthImageWithCallback(mContext, bannerImg, 0, ivBac, object :
                GlideImageUtil.ImageLoadCallback {
                // The banner takes the loaded image's reported height, so its aspect follows the
                // background picture.
                override fun onImageLoadSuccess(width: Int, height: Int) {
                    layoutParams?.width = screenSize
                    layoutParams?.height = height
                    tvBanner?.let {
                        it.layoutParams = layoutParams
                        item.list?.let { bannerList ->
                            it.addBannerLifecycleObserver(owner)
                                ?.setAdapter(ImageBannerAdapter(mContext, bannerList))
                                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                                ?.setIndicator(RectangleIndicator(mContext), true)
                        }
                    }
                }

                // If loading fails, the fallback height keeps the 750:160 shape. For example, a
                // 1080 px screen gives 1080 * 160 / 750 = 230 px, using integer division.
                override fun onImageLoadFailed() {
                    val height = screenSize * 160 / 750
                    layoutParams?.width = screenSize
                    layoutParams?.height = height
                    tvBanner?.let {
                        it.layoutParams = layoutParams
                        item.list?.let { bannerList ->
                            it.addBannerLifecycleObserver(owner)
                                ?.setAdapter(ImageBannerAdapter(mContext, bannerList))
                                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                                ?.setIndicator(RectangleIndicator(mContext), true)
                        }
                    }
                }
            })
        } else {
            // without a background image the banner keeps a 750:160 width-to-height ratio
            val height = screenSize * 160 / 750
            layoutParams?.width = screenSize
            layoutParams?.height = height
            tvBanner?.let {
                it.layoutParams = layoutParams
                item.list?.let { bannerList ->
                    it.addBannerLifecycleObserver(owner)
                        ?.setAdapter(ImageBannerAdapter(mContext, bannerList))
                        ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                        ?.setIndicator(RectangleIndicator(mContext), true)
                }
            }
        }
        // The click position indexes item.list directly, so the banner's page order must match
        // that list.
        tvBanner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
            override fun OnBannerClick(bannerEntity: ShopUIEntity.ListEntity?, position: Int) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeCapsuleBanner)
                item.list?.get(position)?.url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }
            }

        })
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        // The capsule list starts with the first banner entry's background colour. Null or empty
        // becomes white, and a malformed colour string makes Color.parseColor throw.
        val backgroundColor = item.list?.get(0)
        var bc = if (backgroundColor?.background.isNullOrEmpty()
        ) "#ffffff" else backgroundColor?.background
        rvList?.setBackgroundColor(Color.parseColor(bc))
        rvList?.layoutManager = LinearLayoutManager(mContext)
        // The capsule grid under the banner always gets a new MallCapsuleAdapter, filled from
        // item.data, not from item.list.
        val adapter = MallCapsuleAdapter(true)
        rvList?.adapter = adapter
        adapter.setNewData(item.data)
        // Each bind adds one more page listener to the banner view, because this call appends to
        // the banner's listeners rather than replacing them.
        tvBanner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the list background in step with the selected page, with the same white
            // fallback used at bind time.
            override fun onPageSelected(position: Int) {
                val pageBackground = item.list?.get(position)?.background
                bc = if (pageBackground.isNullOrEmpty()) "#ffffff" else pageBackground
                rvList?.setBackgroundColor(Color.parseColor(bc))
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    /**
     * Binds a rounded banner from item.list plus two fixed images from imgBox and imgBox1. Banner
     * taps are tagged homeVerticalBanner, while both fixed-image taps are tagged
     * homeCapsuleBanner. A tap forwards only when its entry carries a url.
     */
    private fun carouselAdData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val ivTopAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivTopAd)
        val ivBottomAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivBottomAd)


        item.list?.let { list ->
            banner?.let {
                it.addBannerLifecycleObserver(owner)?.setAdapter(ImageBannerAdapter(mContext, list))
                    ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), true)
            }
        }
        banner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
            override fun OnBannerClick(bannerEntity: ShopUIEntity.ListEntity?, position: Int) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeVerticalBanner)
                item.list?.get(position)?.url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }
            }
        })
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox?.img, ivTopAd)
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox1?.img, ivBottomAd)
        ivTopAd?.setOnClickListener {
            item.imgBox?.url?.let { url ->
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeCapsuleBanner)
                onSuccessClickListener?.setToActivity(url)
            }
        }
        ivBottomAd?.setOnClickListener {
            item.imgBox1?.url?.let { url ->
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeCapsuleBanner)
                onSuccessClickListener?.setToActivity(url)
            }
        }
    }

    /**
     * Binds the gift row. It combines the shared taoGiftList and mallTaoGiftEntitys fields with
     * the item's box text and image.
     */
    private fun doGiftMoney(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, item.box?.text)
        // The placeholder uses status -99 as its marker. The any check below stops a rebind from
        // inserting it a second time.
        val entity = MallTaoGiftEntity()
        entity.img = item.box?.img
        entity.status = -99
        val isAnyMallTaoGiftEntity = taoGiftList?.any{ it.status == -99 }


        // `!= true` treats a null list the same as "no placeholder yet". Calling add on a null
        // list is a safe call that does nothing.
        if (isAnyMallTaoGiftEntity != true) {
            taoGiftList?.add(0, entity)
        }
        val mLlCountDown = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val cutDown = helper?.getView<CutDownTimeView>(R.id.cutDown)

        // The countdown view is shown only while the header entity has a pastTime. Otherwise it
        // stays hidden and the block below is skipped.
        cutDown?.visibility = if(mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        val time = mallTaoGiftEntitys?.pastTime
        if (! time.isNullOrEmpty()) {
            // Both timestamps go through a date string and back to milliseconds before
            // subtracting.
            val time1 =DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.serviceTime))
            val endTime = DateUtils.convert2long (DateUtils.timestampToDateString(mallTaoGiftEntitys?.pastTime))
            // Seconds left from server time until pastTime. For example, a difference of 3 600 000
            // ms gives 3600 s.
            val mCountDown = (endTime - time1) / 1000
            // A negative span means pastTime is already earlier than server time, so the countdown
            // is stopped instead of started.
            if (mCountDown >= 0) {
                cutDown?.startCutDown(if (mCountDown < 0) 0L else mCountDown, 1)
                val mCountDown2 = (endTime - DateUtils.getNowMillTime()) / 1000
                if (mCountDown2 >= 0) {
                    cutDown?.visibility = View.VISIBLE
                } else {
                    cutDown?.startCutDown(if (mCountDown2 >= 0) mCountDown2 else 0L, 1)
                }
            } else {
                cutDown?.stopCutDown()
            }
        }

        mLlCountDown?.setFastClickInterceptListener {
        }
        // Keeps at most 11 entries: the placeholder plus ten gifts. The field becomes a sub-list
        // view of the previous list.
        val size = taoGiftList?.size ?: 0
        if(size>11){
            taoGiftList = taoGiftList?.subList(0,11)
        }
        val rvGift = helper?.getView<RecyclerView>(R.id.rvGift)
        rvGift?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // A new GiftItemAdapter is built on every bind from the current field, so its data
        // includes the placeholder.
        val mGiftItemAdapter = GiftItemAdapter(taoGiftList)
        rvGift?.adapter = mGiftItemAdapter
        mGiftItemAdapter.setOnItemClickListener { _, _, _ ->
        }
    }


    /**
     * Binds the group-buy row from groupEntityList, which setGroupList supplies. box.showType
     * selects both the layout and the item cap.
     */
    private fun doGroupData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        helper?.getView<ConstraintLayout>(R.id.llGroup)
        helper?.getView<TextView>(R.id.tvLookMore)
        // When ShapeUtils reports a group theme change, the "more" text and its arrow are
        // recoloured.
        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(tvMore, 1)
            ShapeUtils.changeTvColorDrawable(tvMore, R.mipmap.icon_mall_samll_next_red, 1)
        }
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.icon_mall_group_bac)
        // showType "2" gives a one-column grid and "3" a two-column grid. Any other value,
        // including null, gives a horizontal list.
        if ("2" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext , 1)
        } else if ("3" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext , 2)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(mContext , RecyclerView.HORIZONTAL ,  false)
        }
        // showType "2" uses groupAdapter2. Every other type shares groupAdapter.
        val adapter2 = if("2" == item.box?.showType) groupAdapter2 else groupAdapter
        rvGroup?.adapter = adapter2

        // Caps the shown items: "2" keeps 3, "1" keeps 10 and every other type keeps 6 ("3"
        // included). The cap rewrites the field, so later binds see the trimmed list until
        // setGroupList supplies a new one.
        if ("2" == item.box?.showType && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList = groupEntityList?.subList(0 , 3)
        }else if ("1" == item.box?.showType) {
            if ((groupEntityList?.size ?: 0) > 10) groupEntityList = groupEntityList?.subList(0 , 10)
        }else if ((groupEntityList?.size ?: 0) > 6) {
            groupEntityList = groupEntityList?.subList(0 , 6)
        }
        adapter2.setNewData(groupEntityList)

        tvMore?.setOnClickListener {
        }
        ivGroup?.setOnClickListener {
        }
        // Fast repeat taps are dropped. Goods with status 3 open a notice dialog and stop there.
        // Any other goods open the group detail route with the id as a string.
        adapter2.setOnItemClickListener { adapter, _, pos ->
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            val entity = adapter.getItem(pos) as? GroupGoodsListEntity
            if (entity != null && entity.status == 3) {
                val dialog = MessageDialog.MessageDialogBuilder(mContext)
                    .setTitle2("温馨提示")
                    .setContent2(mContext?.getString(R.string.agreement_part1))
                    .setSureText("确定")
                    .setShowCancel(false).build()
                dialog.show()
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/group/GroupGoodsDetailActivity").withString("goodsId", entity?.id.toString()).navigation()
        }
    }
    /**
     * Binds the kin kong section: a title row and a paged banner, both fed from kinKongList, which
     * setkinKongList sets. A single sliding dot tracks the pager.
     */
    private fun doKongKin(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvListTitle = helper?.getView<RecyclerView>(R.id.rvListTitle)
        val mKingKongPager = helper?.getView<Banner<KinKongCateEntity, KingKongBannerAdapter>>(R.id.mKingKongPager)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val llDotParams = llDot?.getLayoutParams()
        // The dot track is 12 dp wide for a single category and 24 dp otherwise, so the 12 dp dot
        // only has room to slide when there is more than one page.
        if (kinKongList != null && kinKongList!!.size == 1) {
            llDotParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            llDotParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = llDotParams
        llDot?.removeAllViews()
        // The selected dot is 12 x 4 dp. With more than one category and a non-empty colour on the
        // first entry, it takes that colour. Otherwise it takes the theme shape or the default red
        // drawable.
        val selectParams = LinearLayout.LayoutParams(-2, -2)
        selectParams.width = DisplayUtils.dp2px(mContext, 12)
        selectParams.height = DisplayUtils.dp2px(mContext, 4)
        val selectedDot = View(
            mContext
        )
        if (kinKongList != null && kinKongList!!.size > 1 && !LocalStringUtils.isEmpty(kinKongList!![0].colour)) {
            ShapeUtils.changeViewBackground(selectedDot, 4, 3, kinKongList!![0].colour)
        } else {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(selectedDot, 4, 3)
            } else {
                selectedDot.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.mall_shape_fc0338_3_fill
                )
            }
        }
        selectedDot.layoutParams = selectParams
        llDot?.addView(selectedDot)
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        if (llGroup != null) {
            // Section background from box.background. Null or empty becomes white.
            val backgroundColor = if (item.box?.background.isNullOrEmpty()) "#ffffff" else item.box?.background
            llGroup.setBackgroundColor(Color.parseColor(backgroundColor))
        }
        // Five or fewer entries fit on one grid row, one span per entry, with a null or empty list
        // giving one span. More entries scroll horizontally.
        val gridLayoutManager: LinearLayoutManager = if ((kinKongList?.size ?: 0) <= 5) GridLayoutManager(mContext, (kinKongList?.size ?: 1).coerceAtLeast(1)) else CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvListTitle?.layoutManager = gridLayoutManager
        // The title adapter's flag follows the same five-or-fewer test as the layout manager
        // above, so grid and adapter stay matched.
        val mAdapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvListTitle?.adapter = mAdapter
        mAdapter.setNewData(kinKongList)
        //分页器容器
        if (kinKongList != null && kinKongList!!.isNotEmpty()) {
            // The pager height comes from the first category alone: its child count (up to 5, up
            // to 10, or more), its style and its headline.
            val entity = kinKongList!![0]
            val childSize = entity.kongKimChildList?.size ?: 0
            if (childSize <= 5) {
                val layoutParams = mKingKongPager?.getLayoutParams()
                // Worked cases for up to five children: style 1 with headline 1 gives 115 dp, and
                // style 1 with another headline gives 105 dp. Any other style gives 70 dp without
                // headline 1 and 85 dp with it. The two groups below follow the same order of
                // cases.
                layoutParams?.height = if (entity.style == 1 && entity.headline == 1) (DisplayUtils.dp2px(
                    mContext,
                    115
                )) else if (entity.style == 1 && entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    105
                )) else if (entity.style == 1 || entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    70
                )) else (DisplayUtils.dp2px(mContext, 85))
                mKingKongPager?.requestLayout()
            } else if (childSize <= 10) {
                val layoutParams = mKingKongPager?.getLayoutParams()
                layoutParams?.height = if (entity.style == 1 && entity.headline == 1) (DisplayUtils.dp2px(
                    mContext,
                    195
                )) else if (entity.style == 1 && entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    180
                )) else if (entity.style == 1 || entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    155
                )) else (DisplayUtils.dp2px(mContext, 170))
                mKingKongPager?.requestLayout()
            } else {
                val layoutParams = mKingKongPager?.getLayoutParams()
                layoutParams?.height = if (entity.style == 1 && entity.headline == 1) (DisplayUtils.dp2px(
                    mContext,
                    275
                )) else if (entity.style == 1 && entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    260
                )) else if (entity.style == 1 || entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    235
                )) else (DisplayUtils.dp2px(mContext, 250))
                mKingKongPager?.requestLayout()
            }
            if (kinKongList != null) {
                // Gallery spacing of 12 with a rounded 6 dp corner. The indicator is attached but
                // hidden (false), because the custom dot replaces it.
                mKingKongPager?.addBannerLifecycleObserver(owner)?.setAdapter(
                    KingKongBannerAdapter(
                        mContext,
                        kinKongList
                    )
                )
                    ?.setBannerGalleryEffect(0, 0, 12)
                    ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), false)
            }
        }
        // A tap on a title moves the pager to the same index, so titles and pages must share
        // order.
        mAdapter.setOnItemClickListener { _, _, position ->
            mKingKongPager?.setCurrentItem(position)
        }
        // Holds the dot's last offset, computed from the pager's scroll position.
        var ref = 0f
        mKingKongPager?.addOnPageChangeListener(object : OnPageChangeListener {
            // Example: with a 36 px wide dot at position 1 and offset 0.5, the dot moves to 1.5 *
            // 36 = 54 px.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 选中点随翻页滑动
                ref = (position + positionOffset) * selectedDot.width
                selectedDot.translationX = ref
            }

            override fun onPageSelected(position: Int) {
                // Marks the page's title as selected (a full refresh of the title list), then
                // scrolls the selected title into view.
                mAdapter.setCurrentSelect(position)
                rvListTitle?.let { gridLayoutManager.smoothScrollToPosition(it, RecyclerView.State(), position) }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    /**
     * Binds the main banner, sizes it from the screen width, and paints the background behind it
     * according to box.showType.
     */
    private fun getBannerView(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        var bannerLayoutParams: ViewGroup.LayoutParams? = banner?.layoutParams
        val screenWidth = ScreenUtil(mContext).getScreenSize("width")
        // Width is the screen minus 24 dp, and height keeps a 351:94 ratio. For example, 1008 px
        // wide gives 1008 * 94 / 351 = 269 px after integer division.
        val bannerWidth = screenWidth - DpUtil.dpToPx(mContext ,24F)
        val bannerHeight = bannerWidth * 94 / 351
        bannerLayoutParams?.width = bannerWidth
        bannerLayoutParams?.height = bannerHeight
        banner?.layoutParams = bannerLayoutParams

        val flBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        // showType "1" paints a solid colour, "2" a gradient from box.background to white, and "3"
        // (below) a gradient that follows the current banner page. Any other value leaves the
        // background as the layout set it.
        if (entity.box?.showType == "1") {
            val startColor: String? = entity.box?.background
            flBg?.setBackgroundColor(ShapeUtil.parseBackground(startColor))
        }
        if (entity.box?.showType == "2") {
            val startColor: String? = entity.box?.background
            val endColor = "#FFFFFF"
            val colors = intArrayOf(ShapeUtil.parseBackground(startColor), ShapeUtil.parseBackground(endColor))
            val gd: GradientDrawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
            flBg?.background = gd
        }

        entity.list?.let {
            banner?.addBannerLifecycleObserver(owner)// 添加生命周期观察者
                ?.setAdapter(ImageBannerAdapter(mContext,it))// 设置数据适配器
                ?.setBannerGalleryEffect(0,0,12) // 设置画廊模式
                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                ?.setIndicator(RectangleIndicator(mContext),true)
        }
        // 判断 bannerview是否与背景同时变化保持同步
        if (entity.box?.showType == "3") {
            // For showType "3", the starting colour is the first page's background. An empty list
            // falls back to a fixed red.
            val startColor: String? = if (entity.list?.isNotEmpty() == true) {
                entity.list?.get(0)?.background
            } else {
                "#FC0338"
            }
            val endColor = "#FFFFFF"
            val colors = intArrayOf(ShapeUtil.parseBackground(startColor), ShapeUtil.parseBackground(endColor))
            val gd: GradientDrawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
            flBg?.background = gd
            // The colour is also stored in MallBgColorHelper and posted as RxBus event 23 together
            // with this adapter's hashCode, so views outside the row can match it.
            MallBgColorHelper.getInstance().setColor(startColor)
            RxBus.getInstance().post(RxBusEvent(23, BannerChangeEvent(hashCode,startColor ?: "")))

        }
        // Taps index entity.list by page. They forward only when that page has a url, and are
        // tagged homeBanner.
        banner?.setOnBannerListener { _, position ->
            val url: ToActivityEntity? = entity.list?.get(position)?.url

            if (url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeBanner)
                onSuccessClickListener?.setToActivity(url)
            }
        }
        banner?.addOnPageChangeListener(object : OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // 跟随轮播背景色
                if (entity.box?.showType == "3") {
                    // Only the adapter whose stored hashCode matches
                    // MallFragment.curMallFragmentHashCode updates the shared colour helper and
                    // posts the event.
                    if (hashCode == MallFragment.curMallFragmentHashCode) {
                        // Guards against a page index beyond the list. When the guard fails, the
                        // last colour stays.
                        if ((entity.list?.size ?: 0) > position) {
                            val startColor: String? = entity.list?.get(position)?.background
                            val endColor = "#FFFFFF"
                            val colors = intArrayOf(
                                ShapeUtil.parseBackground(startColor), ShapeUtil.parseBackground(
                                    endColor
                                )
                            )
                            val gd: GradientDrawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
                            flBg?.background = gd
                            MallBgColorHelper.getInstance().setColor(startColor)
                            RxBus.getInstance().post(RxBusEvent(23, BannerChangeEvent(hashCode,startColor ?: "")))
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * box must be non-null and box.number must parse as an Int. That number sets both the grid
     * column count and the adapter argument; for example "4" gives four columns.
     */
    private fun getCapsuleDiagram(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))
        val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = CapsuleDiagramAdapter(item.list, item.box?.number!!.toInt())
        recyclerView?.layoutManager = GridLayoutManager(mContext, item.box?.number!!.toInt())
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter2, _, position ->
            val data: ShopUIEntity.ListEntity? = adapter2.data[position] as ShopUIEntity.ListEntity?
            data?.url?.let {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeCapsule)
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    /**
     * helper and box must be non-null. showType "1" gives one column and any other value two.
     */
    private fun getCountdownEvent(helper: BaseViewHolder?, item: ShopUIEntity) {
        val recyclerView = helper!!.getView<RecyclerView>(R.id.rvList)

        recyclerView.layoutManager =
            GridLayoutManager(mContext, if ("1" == item.box!!.showType) 1 else 2)
        val list: ArrayList<ShopUIEntity.CountDownEntity> = ArrayList()
        // goodsInfo1 is always listed when present. goodsInfo2 joins only if it has a non-empty
        // time, so the grid holds one or two cells.
        item.goodsInfo1?.let { list.add(it) }
        // 如果 goodsInfo2 不存在就不显示了
        item.goodsInfo2?.let { if (it.time != null && it.time!!.isNotEmpty()) list.add(item.goodsInfo2!!) }
        val adapter = MallCountDownGoodsItemAdapter(list)
        adapter.setOnItemClickListener { _, _, position ->
            val time: String? = adapter.data[position].time
            val url: ToActivityEntity? = adapter.data[position].url
            // setRoundsTime is called on every tap, even when the time is null. Navigation follows
            // only when the entry has a url.
            onSuccessClickListener?.setRoundsTime(time)
            if (url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeDyCoupon)
                onSuccessClickListener?.setToActivity(url)
            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * Returns at once without a holder. The follow-account view gets equal start and end margins
     * from box.margin in dp and is then filled from the whole item.
     */
    private fun getH5AccountControl(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Margins apply only when the view's params are RecyclerView.LayoutParams. A missing or
        // non-numeric margin uses 12, so "8" gives 8 dp and "abc" gives 12 dp.
        val llContainer = helper?.getView<ItemFollowAccountView>(R.id.llContainer) ?: return
        (llContainer.layoutParams as? RecyclerView.LayoutParams)?.let { lp ->
            lp.marginStart = DisplayUtils.dp2px(mContext,
                item.box?.margin?.toIntOrNull() ?: 12
            )
            lp.marginEnd = DisplayUtils.dp2px(mContext,
                item.box?.margin?.toIntOrNull() ?: 12
            )
            llContainer.layoutParams = lp
        }
        llContainer.setData(item)
    }

    /**
     * Binds an embedded web fragment. This only happens when the item's url asks for a token and
     * the user is logged in; otherwise the view is left as it was.
     */
    private fun getH5Control(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rlWebLayout = helper?.getView<PartWebViewFragment>(R.id.rlWebLayout) ?: return
        if (item.url?.token == true && LoginInfo.getInstance().isLogin) {
            // The item records its layout position before the fragment is initialised. The same
            // position is passed to initFragment below.
            item.setNeedChangeItemData(helper.layoutPosition)
            (rlWebLayout.layoutParams as? RecyclerView.LayoutParams)?.let { lp ->
                lp.marginStart = DisplayUtils.dp2px(mContext,
                    item.box?.margin?.toIntOrNull() ?: 12
                )
                lp.marginEnd = DisplayUtils.dp2px(mContext,
                    item.box?.margin?.toIntOrNull() ?: 12
                )
                rlWebLayout.layoutParams = lp
            }
            // Needs the fragment stored by setkinKongList. The item is serialised to JSON and
            // passed along with the built web URL and the holder position.
            fragment?.let { f ->
                rlWebLayout.initFragment(
                    item.url?.android?.getAnsNewWebUrl(item.url?.token?:false,item.url?.isSplice?:false,mContext),
                    f,
                    mContext as? FragmentActivity,
                    Gson().toJson(item),
                    helper.layoutPosition
                )
            }
        }
    }

    /**
     * Same margin rule as getH5AccountControl, applied to the coupon-centre view, which is then
     * filled from the whole item.
     */
    private fun getH5CouponCenter(helper: BaseViewHolder?, item: ShopUIEntity) {
        (helper?.getView<ItemCouponCenterView>(R.id.llContainer))?.let {
            (it.layoutParams as? RecyclerView.LayoutParams)?.let { lp ->
                lp.marginStart = DisplayUtils.dp2px(mContext,
                    item.box?.margin?.toIntOrNull() ?: 12
                )
                lp.marginEnd = DisplayUtils.dp2px(mContext,
                    item.box?.margin?.toIntOrNull() ?: 12
                )
                it.layoutParams = lp
            }
            it.setData(item)
        }
    }
    /**
     * Binds a blank spacer. box.height in dp sets its height, and box.margin becomes equal left
     * and right padding.
     */
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, item: ShopUIEntity) {
        val view = helper?.getView<View>(R.id.view)
        val bg = helper?.getView<FrameLayout>(R.id.flAllBg)
        view?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        // An empty or null height gives 0 dp. A non-numeric value makes toInt throw.
        val height = if (!item.box?.height.isNullOrEmpty()) {
            item.box?.height!!.toInt()
        } else {
            0
        }
        val layoutParams = view?.layoutParams
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = DisplayUtils.dp2px(mContext, height)
        // The FrameLayout gets the params object read from the inner view, after its width is set
        // to match_parent and its height to the converted dp.
        bg?.layoutParams = layoutParams
        val margin = if (!item.box?.margin.isNullOrEmpty()) {
            item.box?.margin?.toInt() ?: 0
        } else {
            0
        }
        // The margin is turned to text and parsed again by ShapeUtil.parsePadding before the dp
        // conversion, giving the same value on the left and right sides.
        bg?.setPadding(DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())),0,DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())),0)
    }


    /**
     * Pattern shared with the H5 binders below: if the container's params are
     * RecyclerView.LayoutParams, set start and end margins from box.margin (12 dp if missing or
     * non-numeric), then pass the whole item to the view's setData.
     */
    private fun getH5NewUser(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemNewUserFuliView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Applies the shared margin rule to ItemUserCollectView, then fills it from the item.
     */
    private fun getH5OrderCollect(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserCollectView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Applies the shared margin rule to ItemUserCollecFootertView, then fills it from the item.
     */
    private fun getH5OrderCollectFooter(helper: BaseViewHolder?, item: ShopUIEntity) {

        val llcontainer = helper?.getView<ItemUserCollecFootertView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Applies the shared margin rule to ItemUserElmRedView, then fills it from the item.
     */
    private fun getH5OrderElm(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserElmRedView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Applies the shared margin rule to ItemUserFooterView, then fills it from the item.
     */
    private fun getH5OrderFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserFooterView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Applies the shared margin rule to ItemUserMtRedView, then fills it from the item.
     */
    private fun getH5OrderMt(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserMtRedView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Applies the shared margin rule to ItemUserOrderRedView, then fills it from the item.
     */
    private fun getH5OrderRedPacket(helper: BaseViewHolder?, item: ShopUIEntity) {

        val llcontainer = helper?.getView<ItemUserOrderRedView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Applies the shared margin rule to ItemUserTaskRedView, then fills it from the item.
     */
    private fun getH5OrderTask(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserTaskRedView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Applies the shared margin rule to ItemPddVideoView, then fills it from the item.
     */
    private fun getH5PddVideo(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemPddVideoView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * Replaces every horizontal-goods entry with those of the given map and redraws all rows.
     * Entries are copied into the field map, while the lists inside them are shared with the
     * caller.
     */
    fun setHorizGoodsMap(map: HashMap<String, MutableList<GoodsEntityWithAd<DtkGoodsEntity>>>) {
        this.horizGoodsMap.clear()
        this.horizGoodsMap.putAll(map)
        notifyDataSetChanged()
    }


    /**
     * 富文本
     */
    private fun getRichText(helper: BaseViewHolder?, item: ShopUIEntity) {
        // The link handler sets the url's name to the item name, then forwards the same box.url
        // object, so that object is changed in place.
        helper?.getView<HtmlTextView>(R.id.tv_content)?.onHtmlClickListener = {
            val toActivityEntity = item.box?.url
            if (toActivityEntity != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeRichText)
                onSuccessClickListener?.let { listener ->
                    toActivityEntity.name = item.name
                    listener.setToActivity(toActivityEntity)
                }
            }
        }
        helper?.getView<HtmlTextView>(R.id.tv_content)
            ?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        helper?.getView<HtmlTextView>(R.id.tv_content)?.setHtmlText(item.box?.content)
        // Padding is box.padding in dp on all four sides. "10" gives 10 dp, while empty or null
        // gives 0.
        helper?.getView<HtmlTextView>(R.id.tv_content)?.setPadding(
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
        )
    }

    /**
     * 普通文本
     */
    private fun getNormalText(helper: BaseViewHolder?, item: ShopUIEntity) {
        // box and fontSize must be non-null here. fontSize goes to the single-argument
        // setTextSize, which Android reads as sp.
        helper?.getView<TextView>(R.id.tv_content)?.setBackgroundColor(ShapeUtil.parseBackground(item.box!!.background))
        helper?.getView<TextView>(R.id.tv_content)?.setTextSize(item.box!!.fontSize?.toFloat()!!)
        helper?.getView<TextView>(R.id.tv_content)?.setTextColor(ShapeUtil.parseBackground(item.box!!.color))
        helper?.getView<TextView>(R.id.tv_content)?.gravity = ShapeUtil.setGravity(item.box!!.align)
        helper?.getView<TextView>(R.id.tv_content)?.text =
            item.box?.text
        helper?.getView<TextView>(R.id.tv_content)?.setPadding(
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
        )
        // The order source is recorded on every tap. Navigation happens only when box.url is set.
        helper?.getView<TextView>(R.id.tv_content)?.setOnClickListener {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homePlainText)
            val url = item.box?.url
            if (url != null) {
                onSuccessClickListener?.setToActivity(url)
            }
        }
    }


    /**
     * 轮播图
     */
    private fun getBanner(helper: BaseViewHolder?, item: ShopUIEntity) {
    }



    /**
     * 多宫格导航 + 九宫格
     */
    private fun getMultiNavigation(helper: BaseViewHolder?, item: ShopUIEntity) {
        // box must be non-null. Column count is box.columnCount when box.type is 5, and 3
        // otherwise.
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background)) //背景
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val linearLayoutManager =
            GridLayoutManager(mContext, if (item.box?.type == 5) item.box!!.columnCount else 3) //一行几列
        val multiNavigationAdapter = MultiNavigationAdapter(item.list)
        rvList?.layoutManager = linearLayoutManager
        rvList?.adapter = multiNavigationAdapter
        // Forwards only when both the tapped entry's url and the section's box.url are set. Before
        // forwarding, the entry's text is copied into the url's name.
        multiNavigationAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as ShopUIEntity.ListEntity
            val url = entity.url
            if (url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeNavMenu)
                if (item.box?.url != null) {
                    url.name = entity.text
                    onSuccessClickListener?.setToActivity(url)
                }
            }
        }
    }

    /**
     * 导航菜单
     */
    private fun getNavigationMenu(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Fixed five-column grid. On tap, the entry's text is copied into its url's name before
        // forwarding.
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val navigationMenuAdapter = NavigationMenuAdapter(item.list)
        val linearLayoutManager = GridLayoutManager(mContext, 5)
        rvList?.layoutManager = linearLayoutManager
        rvList?.adapter = navigationMenuAdapter
        navigationMenuAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as ShopUIEntity.ListEntity?
            val url = entity?.url
            if (url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeNavMenu)
                onSuccessClickListener?.let { listener ->
                    url.name = entity.text
                    listener.setToActivity(url)
                }
            }
        }
    }

    /**
     * 图片广告
     */
    private fun getImageAd(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Lays out image ads on a 1000-span grid, so each cell's width is a fraction of 1000 given
        // by ImageAdSpanSizeLookup.
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box?.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val imageAdapter = ImageAdAdapter(item.list)
        rvList?.adapter = imageAdapter
        // 1000 spans allow exact quarter and half widths, and near-exact thirds (333).
        val layoutManager = GridLayoutManager(mContext, 1000)
        layoutManager.spanSizeLookup = ImageAdSpanSizeLookup(item)
        rvList?.layoutManager = layoutManager
        // Forwards the tapped entry's url tagged homeImageAd. Entries without a url are ignored.
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as ShopUIEntity.ListEntity?
            val url = entity?.url
            if (url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeImageAd)
                onSuccessClickListener?.setToActivity(url)
            }
        }
    }

    /**
     * 横向商品列表
     */
    private fun getHorizontalProductList(helper: BaseViewHolder?, item: ShopUIEntity) {

        // Binds a horizontal or vertical goods list. The list is looked up in horizGoodsMap by the
        // section's url key and hidden when no goods exist.
        val flAllBg =  helper?.getView<FrameLayout>(R.id.flAllBg)
        val llBg = helper?.getView<View>(R.id.ll_bg)
        val ivTitle = helper?.getView<ImageView>(R.id.iv_horz_goods_title)
        llBg?.let {
            // Rounded 6 dp background in box.background.
            llBg.background = ShapeUtil.createRadiusShape(DpUtil.dp2px(6f),item.box?.background)
        }
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        // showType "1" builds a horizontal double-row adapter; inside this branch the layout
        // argument always resolves to mall_item_horizon_goods. Any other showType picks a vertical
        // list adapter by AppComUtils.listHType: 1, 2 and 3 choose their variants, and anything
        // else the default.
        val adapter =
            if (item.box?.showType == "1") HorizontalProductAdapter(
                null,
                if (item.box?.showType == "1") R.layout.mall_item_horizon_goods else R.layout.mall_item_horizon_goods2,
                isDouble = item.box?.showType == "1"
            )
            else
                when(AppComUtils.listHType){
                    1->ComGoodsListH2ItemAdAdapter<DtkGoodsEntity>(1)
                    2->ComGoodsListH3ItemAdAdapter<DtkGoodsEntity>(1)
                    3->ComGoodsListIH4temAdAdapter<DtkGoodsEntity>(1)
                    else->ComGoodsListHItemAdAdapter<DtkGoodsEntity>(1)
                }

        rvList?.layoutManager = if (item.box?.showType == "1") LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false) else LinearLayoutManager(mContext)
        rvList?.adapter = adapter
        // An empty map gives an empty list. A missing key gives null. Either way, the check below
        // collapses the row.
        val lis = if (horizGoodsMap.isNotEmpty()) horizGoodsMap[item.box?.url?.android ?: ""] else ArrayList<GoodsEntityWithAd<DtkGoodsEntity>>()
        val rvListLp: ViewGroup.LayoutParams? = flAllBg?.layoutParams
        // With no goods the whole container is set to 0 height. With goods, the title image is
        // loaded at a 24 dp size and the container wraps its content.
        if (lis.isNullOrEmpty()) {
            rvListLp?.height = 0
        } else {
            GlideImageUtil.loadFitWidthImage(
                mContext,
                item.box?.img,
                DpUtil.dp2px( 24f),
                helper?.getView<ImageView>(R.id.iv_horz_goods_title)
            )
            rvListLp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        flAllBg?.layoutParams = rvListLp
        // Both images are hidden first and shown again only when goods exist, so a recycled holder
        // does not keep stale images.
        helper?.setVisible(R.id.iv_horiz_goods_bg, false)
        helper?.setVisible(R.id.iv_horz_goods_title, false)
        if (lis != null && lis.isNotEmpty()) {
            helper?.setVisible(R.id.iv_horiz_goods_bg, true)
            helper?.setVisible(R.id.iv_horz_goods_title, true)
            // Shows at most ten goods. For example, 14 entries show the first 10.
            if (lis.size>10)  adapter.setNewData(lis.subList(0,10)) else adapter.setNewData(lis)
            if (item.box?.showType == "1") GlideImageUtil.loadCenterCropImage(
                mContext,
                item.box?.backgroundImage,
                helper?.getView(R.id.iv_horiz_goods_bg) as ImageView?
            )
        }
        // Opens a Taobao goods detail with the goods id and its serialised dtk bean. The lambda's
        // item shadows the section item.
        adapter.setOnItemClickListener { adapter, _, position ->
            val goodsEntity = adapter.data[position] as? GoodsEntityWithAd<DtkGoodsEntity>
            val item = goodsEntity?.goodsData
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeHorizontalGoodsList)
            MallRouterManager.routerToGoodsDetail(
                WeakReference(mContext),
                AppSkipGoodsDetailBean().apply {
                    this.goodsIds = item?.goodsId
                    this.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    json = Gson().toJson(item?.getDtkNewBean())
                }
            )
        }



        ivTitle?.setOnClickListener(HorizontalTitleClickListener(item))

        // When ShapeUtils reports a theme change, the "more" control is recoloured and its arrow
        // swapped.
        if(ShapeUtils.isNeedChange()){
            ShapeUtils.changeTvColor(helper?.getView(R.id.iv_goods_more),1)
            ShapeUtils.changeTvColorDrawable(helper?.getView(R.id.iv_goods_more),R.mipmap.ic_arrow_next_app_theme,1)

        }
        helper?.getView<View>(R.id.iv_goods_more)?.setOnClickListener(HorizontalMoreClickListener(item))
    }

    /**
     * Opens the coupon goods list with a fixed toolbar title and the section's coupId as text,
     * after tagging the source as homeHorizontalGoodsList.
     */
    private inner class HorizontalMoreClickListener  constructor(var item: ShopUIEntity) : View.OnClickListener {

        override fun onClick(v: View) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeHorizontalGoodsList)
            MallRouterManager.routerToGoodsQuan(mContext, AppSkipGoodsDetailBean().apply {
                toolbarTitle = "八折"
                coupId = item.box?.coupId.toString()})
        }
    }

    /**
     * Forwards the section's box.url tagged homePlainText. It does nothing when no url is set.
     */
    private inner class HorizontalTitleClickListener internal constructor(private val item: ShopUIEntity) : View.OnClickListener {
        override fun onClick(v: View) {
            if (item.box?.url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homePlainText)
                if (item.box?.url != null) {
                    onSuccessClickListener?.setToActivity(item.box?.url!!)
                }
            }
        }

    }

    /**
     * Fixed span pattern for the 1000-span image-ad grid. Positions up to 19 follow the table, and
     * later positions use item.span.
     */
    private class ImageAdSpanSizeLookup(private val item: ShopUIEntity) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Worked rows: positions 0 and 1 take 333 each (666 of 1000). Position 2 needs 500 and
            // doesn't fit, so it wraps. Positions 2 and 3 fill a row (500 + 500), and 4 to 7 fill
            // one (4 * 250).
            return if (position == 4 || position == 5 || position == 6 || position == 7 || position == 10 || position == 11 || position == 12 || position == 13 || position == 16 || position == 17 || position == 18 || position == 19
            ) {
                1000 / 4
            } else if (position == 0 || position == 1) {
                1000 / 3
            } else if (position == 2 || position == 3 || position == 8 || position == 9 || position == 14 || position == 15
            ) {
                1000 / 2
            } else {
                // item.span must be non-zero for positions past 19, or the integer division
                // throws.
                1000 / item.span
            }
        }
    }


     /**
      * Binds the scrolling notice row: a left image, a rounded background, and a vertically
      * rotating text list built from advertiEntityList, which setRollingBroadcast supplies.
      */
     private fun getRollingBroadcast(helper: BaseViewHolder?, item: ShopUIEntity) {
        // 获取左侧ImageView对象
         val screenWidth =  DisplayUtils.dp2px(mContext,87)
         // The left image is always 87 dp wide. Its height scales by the configured
         // height-to-width ratio.
         val flLeft = helper?.getView<ImageView>(R.id.imgLeft)

         // 按配置的图片宽高比例设置ImageView的宽度和高度，未配置时使用默认值
         val newWidth =
             if (item.box?.imgWidth.isNullOrEmpty()) DisplayUtils.dp2px(mContext, 87).toDouble() else item.box?.imgWidth!!.toDouble()
         val newHeight =
             if (item.box?.imgHeight.isNullOrEmpty()) DisplayUtils.dp2px(
                 mContext,
                 44
             ).toDouble() else item.box?.imgHeight!!.toDouble()
         // Example: imgWidth 174 and imgHeight 88 with a 261 px width give 88 * 261 / 174 = 132
         // px. With neither configured, the ratio cancels and the height is 44 dp in px.
         var rHeight= newHeight.times(screenWidth).div(newWidth).toInt()
         // 获取ImageView的布局参数
         val layoutParams = flLeft?.layoutParams
         layoutParams?.width = screenWidth
         layoutParams?.height = rHeight
         // 应用新的布局参数
         flLeft?.layoutParams = layoutParams
         GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, helper?.getView<ImageView>(R.id.imgLeft))
        var flAllBg=helper?.getView<LinearLayout>(R.id.flAllBg)
         // Rounded 6 dp background; box must be non-null here.
         val bgLeft = GradientDrawable()
         bgLeft.cornerRadius =
             DisplayUtils.dp2px(mContext, 6).toFloat()
         bgLeft.setColor(
             ShapeUtil.parseBackground(
                 item.box!!.background
             )
         )
         flAllBg?.background = bgLeft
         // Empty padding gives 0, and a non-numeric value makes toInt throw. The same value is
         // applied on all four sides.
         val padding = if (item.box?.padding.isNullOrEmpty()) 0 else item.box?.padding?.toInt()!!
        flAllBg?.setPadding(DisplayUtils.dp2px(mContext, padding),DisplayUtils.dp2px(mContext, padding),DisplayUtils.dp2px(mContext, padding),DisplayUtils.dp2px(mContext, padding))

         val tv1 = helper?.getView<VerticalTextview>(R.id.index_msg_title)//获取控件
        // Each notice uses its content when non-empty. Otherwise it uses the name parsed from its
        // goodsSource JSON, and "" when that name is null.
        var titleList: MutableList<String> = ArrayList()
        if (advertiEntityList.isNullOrEmpty().not()){
            advertiEntityList!!.forEach {
                if (TextUtils.isEmpty(it.content)){
                    titleList.add(GsonUtils.parseJSON(it.goodsSource,ToActivityEntity::class.java).name?:"")
                }else{
                    titleList.add(it.content ?: "")
                }
            }
        }
        // box and fontSize must be non-null here, or the !! calls throw during binding; padding
        // reuses the value parsed above.
        tv1?.setText(item.box!!.fontSize?.toFloat()!!, padding,
            ShapeUtil.parseColor(item.box!!.color))
        // Scrolling is stopped before the list is replaced and then restarted, so a rebind starts
        // from the new titles. Each title stays 3000 ms and animates in and out in 300 ms.
        tv1?.stopAutoScroll()
        tv1?.setTextList(titleList)//设置要轮播的list
        tv1?.setTextStillTime(3000)//设置停留时长间隔
        tv1?.setAnimTime(300)//设置进入和退出的时间间隔
        tv1?.startAutoScroll()//开始轮播
        tv1?.setOnItemClickListener(object : VerticalTextview.OnItemClickListener{
            override fun onItemClick(position: Int) {
                var gson: Gson = Gson()
                // The scrolling position indexes advertiEntityList directly. goodsSource is parsed
                // with Gson, and navigation needs the context to be an Activity.
                var advertiEntity=advertiEntityList!![position];
                var resultEntity = gson.fromJson(
                    advertiEntity.goodsSource,
                    ToActivityEntity::class.java
                )
                // A null parse result, for example from empty source text, skips navigation.
                if (resultEntity != null) {
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeScrollNotice)
                    ToActivityUtils.toActivity(mContext as Activity, resultEntity)
                }
            }
        })
    }
    /**
     * Binds the shake-coupon row from the hdkGoodsEntityList field, not from the item. The
     * container collapses when there are no goods.
     */
    private fun getShakeCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        // 获取RecyclerView
        var rvList = helper?.getView<RecyclerView>(R.id.rvList)
        var tvMore = helper?.getView<TextView>(R.id.tvMore)
        var ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        var rightText = helper?.getView<LinearLayout>(R.id.rightText)
        var flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        val layoutParams = flAllBg?.layoutParams
        // With no goods the container is set to 1 px high. With goods it wraps its content.
        if (hdkGoodsEntityList == null || hdkGoodsEntityList!!.isEmpty()) {

            // 设置视图高度为1
            layoutParams?.height = 1
        } else {
            // 设置视图高度为Wrap content
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // 应用修改后的layoutParams
        flAllBg?.layoutParams = layoutParams
        var mallShakeCouponAdapter = MallShakeCouponAdapter(hdkGoodsEntityList?.toMutableList())
        rvList?.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvList?.adapter = mallShakeCouponAdapter
        // Both the "more" text and the title image open CommonPagePath.TO_SAHKE_COUPON_PATH.
        tvMore?.setOnClickListener {
            AppRouter.newInstance()
                .to(CommonPagePath.TO_SAHKE_COUPON_PATH)
                .launch()
        }

        tvMore.apply {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeTvColor(this, 1)
                ShapeUtils.changeTvColorDrawable(
                    this,
                    R.mipmap.icon_mall_samll_next_red,
                    1
                )
            }
        }

        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.mall_icon_dou_quan_bac)
        ivGroup?.setOnClickListener {
            AppRouter.newInstance()
                .to(CommonPagePath.TO_SAHKE_COUPON_PATH)
                .launch()
        }
        // Looks the tapped goods up in the field by position and opens its HDK detail with the
        // goods' itemId.
        mallShakeCouponAdapter.setOnItemClickListener { adapter, view, position ->
            ToActivityUtils?.toActivityHDKGoodsDetail(mContext,hdkGoodsEntityList!![position].itemId,false)
        }

    }



    // 秒杀布局
    private fun getSpikeModule(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Nothing to bind until the flash-sale data has arrived.
        val xsqgDtkGoodsEntity = xsqgDtkGoodsEntity ?: return
        // The "more" button gets SpikeModuleMoreClick at the end of this method.
        val tvMore = helper?.getView<TextView>(R.id.tv_more)
        // setGone shows the view when the flag is true. ll_1 is shown for showType "2" and ll_2
        // for the others, whose countdown is cutDown2. A null box throws here.
        helper?.setGone(R.id.ll_1, item.box!!.showType == "2")
        helper?.setGone(R.id.ll_2, item.box!!.showType != "2")
        var cutDown1 = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        var cutDown2 = helper?.getView<CutDownTimeView>(R.id.cutDown2)

        // When ShapeUtils reports a theme change, ll_2 gets 6 dp rounding on its top two corners
        // only.
        if (ShapeUtils.isNeedChange()) {
            val ll2 = helper?.getView<View>(R.id.ll_2)
            ShapeUtils.changeViewBacRadis(ll2, 6, 6, 0, 0)
        }

        // With no rounds, the method returns before binding time lists, countdown texts or goods.
        val roundsList: List<RoundsListEntity>? = xsqgDtkGoodsEntity.roundsList
        if (roundsList.isNullOrEmpty()) return
        // The countdown targets the round after the first ongoing one (status 1). Example:
        // statuses [0, 1, 2] give index 1, so it counts to rounds[2].ddqTime. With no ongoing
        // round the index is -1, so rounds[0] is used. If the ongoing round is the last one, no
        // countdown is started.
        val hrsIndex = xsqgDtkGoodsEntity.roundsList?.indexOfFirst { t -> t.status == 1 }
        if (hrsIndex != null && hrsIndex < (xsqgDtkGoodsEntity?.roundsList!!.size - 1)) {
            val entity = roundsList[hrsIndex + 1]
            val ddqTime = entity.ddqTime
            val millTime = DateUtils.getMillTime(ddqTime)
            val nowMillTime = DateUtils.getNowMillTime()
            if (item.box!!.showType == "2") {
                // Seconds left until that round starts, clamped at 0 so a past time does not count
                // negative.
                cutDown1?.startCutDown(((millTime - nowMillTime) / 1000).coerceAtLeast(0L))
            } else {
                cutDown2?.startCutDown(((millTime - nowMillTime) / 1000).coerceAtLeast(0L))
            }
        }
        //第一个样式
        val rcyTimes1 = helper?.getView<RecyclerView>(R.id.rcy_times_goods_time)
        //设置第一个样式的布局
        rcyTimes1?.layoutManager = GridLayoutManager(mContext, 5)
        // Style-one time list: a five-column grid that starts selected at mSelectedPosition.
        val spikeTimesAdapter = SpikeTimesAdapter()
        spikeTimesAdapter.selectedPosition = mSelectedPosition

        // Taps on a round with status 2 only show a toast. Tapping the current selection does
        // nothing. Any other tap moves the selection and redraws just the old and new cells with
        // an empty payload. The choice stays inside this adapter and does not update
        // mSelectedPosition.
        spikeTimesAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as RoundsListEntity
            if (entity.status == 2) {
                ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                return@setOnItemClickListener
            }

            val currentSelectPosition = spikeTimesAdapter.selectedPosition

            if (position == currentSelectPosition) return@setOnItemClickListener
            spikeTimesAdapter.selectedPosition = position

            val positions = ArrayList<Int>()
            positions.add(currentSelectPosition)
            positions.add(position)
            for (pos in positions) {
                adapter.notifyItemChanged(pos, "")
            }
        }
        //样式一的数据
        val mLists = xsqgDtkGoodsEntity.roundsList
        // Shows a window of five rounds around the ongoing one.
        val lists = ArrayList<RoundsListEntity>()
        if (!mLists.isNullOrEmpty()) {
            //数据多余5个时
            if (mLists.size > 5) {
                // 未找到进行中的场次时从第一个开始
                val indexLast = mLists.indexOfFirst { t -> t.status == 1 }.coerceAtLeast(0)
                // Example with eight rounds: ongoing index 4 gives 4 + 3 = 7 ≤ 8, so rounds 2 to 6
                // are shown. Index 6 gives 9 > 8, so the last five (3 to 7) are shown. An index of
                // 2 or less shows the first five.
                if (indexLast > 2) {
                    if ((indexLast + 3) <= mLists.size) {
                        lists.addAll(mLists.subList(indexLast - 2, indexLast + 3))
                    } else {
                        lists.addAll(mLists.subList(mLists.size - 5, mLists.size))
                    }
                } else {
                    lists.addAll(mLists.subList(0, 5))
                }
            } else {
                lists.addAll(mLists)
            }
        }
        spikeTimesAdapter.setNewData(lists)
        rcyTimes1?.adapter = spikeTimesAdapter

        //第二个样式
        val rcyTimes2 = helper?.getView<RecyclerView>(R.id.rcy_times_goods_time_1)
        //设置第二个样式的布局
        rcyTimes2?.layoutManager = GridLayoutManager(mContext, 3)
        // Style-two time list: a three-column grid with the same selection and tap rules as style
        // one.
        val spikeTimes2Adapter = SpikeTimes2Adapter()
        spikeTimes2Adapter.selectedPosition = mSelectedPosition

        spikeTimes2Adapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as RoundsListEntity
            if (entity.status == 2) {
                ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                return@setOnItemClickListener
            }

            val currentSelectPosition = spikeTimes2Adapter.selectedPosition

            if (position == currentSelectPosition) return@setOnItemClickListener
            spikeTimes2Adapter.selectedPosition = position

            val positions = ArrayList<Int>()
            positions.add(currentSelectPosition)
            positions.add(position)
            for (pos in positions) {
                adapter.notifyItemChanged(pos, "")
            }
        }
        //样式二的数据
        val mLists2 = xsqgDtkGoodsEntity.roundsList
        // Shows a window of three rounds that starts at the ongoing one.
        val lists2 = ArrayList<RoundsListEntity>()
        if (!mLists2.isNullOrEmpty()) {
            //数据多余3个时
            if (mLists2.size > 3) {
                // 未找到进行中的场次时从第一个开始
                val index = mLists2.indexOfFirst { t -> t.status == 1 }.coerceAtLeast(0)

                // Example with six rounds: index 2 gives rounds 2 to 4. Index 4 gives 7 ≥ 6, so
                // the last three (3 to 5) are shown.
                if ((index + 3) >= mLists2.size) {
                    lists2.addAll(mLists2.subList(mLists2.size - 3, mLists2.size))
                } else {
                    lists2.addAll(mLists2.subList(index, index + 3))
                }
            } else {
                lists2.addAll(mLists2)
            }
        }
        spikeTimes2Adapter.setNewData(lists2)
        rcyTimes2?.adapter = spikeTimes2Adapter

        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(tvMore, 1)
        }
        // Pads single digits with a leading zero, so 5 becomes "05" and 12 stays "12". Both
        // countdown rows show the same values.
        helper?.setText(R.id.tv_hour1, if (spikeModuleHour > 9) "$spikeModuleHour" else "0$spikeModuleHour")
        helper?.setText(R.id.tv_min1, if (spikeModuleMin > 9) "$spikeModuleMin" else "0$spikeModuleMin")
        helper?.setText(R.id.tv_sec1, if (spikeModuleSec > 9) "$spikeModuleSec" else "0$spikeModuleSec")
        helper?.setText(R.id.tv_hour2, if (spikeModuleHour > 9) "$spikeModuleHour" else "0$spikeModuleHour")
        helper?.setText(R.id.tv_min2, if (spikeModuleMin > 9) "$spikeModuleMin" else "0$spikeModuleMin")
        helper?.setText(R.id.tv_sec2, if (spikeModuleSec > 9) "$spikeModuleSec" else "0$spikeModuleSec")
        // goodsList must be non-null. Up to ten goods are copied, and each one's status is
        // overwritten with the parent's status before display.
        val goodsSize = xsqgDtkGoodsEntity.goodsList!!.size
        val lastSize = if (goodsSize > 10) 10 else xsqgDtkGoodsEntity.goodsList!!.size
        val goodsLists = ArrayList<DtkGoodsEntity>()
        for (index in 0 until lastSize) {
            val dtkGoodsEntity = xsqgDtkGoodsEntity.goodsList!![index]
            dtkGoodsEntity.status = xsqgDtkGoodsEntity.status
            goodsLists.add(dtkGoodsEntity)
        }
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val rvAdapter = SpikeModuleAdapter(goodsLists)
        rvList?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvList?.adapter = rvAdapter
        // The tapped goods' status (1 when missing) is stored in the adapter's status field.
        // Status 2 shows a toast only. Otherwise the Taobao detail opens with that status as
        // goodsStatus.
        rvAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.getItem(position)
            val dtkGoodsEntity = entity as? DtkGoodsEntity
            status = dtkGoodsEntity?.status ?: 1
            if (status == 2) {
                ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                return@setOnItemClickListener
            }
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeSeckill)
            val dataList = adapter.data as List<DtkGoodsEntity>
            val goods = dataList?.get(position)
            MallRouterManager
                .routerToGoodsDetail(
                    WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                        goodsIds = goods?.goodsId
                        goodsStatus = this@MallAdapter.status
                        pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        json = Gson().toJson(goods?.getDtkNewBean())
                    }
                )
        }
        tvMore?.setOnClickListener(SpikeModuleMoreClick)
    }

    /**
     * Builds a paged swipe menu. Entries are paired into two-item cells, and cells are grouped
     * five per page.
     */
    private fun getSwipeNavigation(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box?.background))
        val bannerMenuView =
            helper?.getView<Banner<ShopMenuBannerEntity, SwipeBannerAdapter>>(
                R.id.bannerMenu
            )
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val bannerItems: ArrayList<ShopBannerEntity> = ArrayList()
        val menuBannerEntity = ArrayList<ShopMenuBannerEntity>()
        // Number of pairs, rounded up. For example, seven entries give 3 + 1 = 4 pairs, and the
        // last pair's second entry is null.
        val size = (entity.list?.size ?: 0) / 2 + (entity.list?.size ?: 0) % 2
        for (index in 0 until size) {
            val bannerItem = ShopBannerEntity()
            bannerItem.entity = entity.list?.get(index * 2)
            if (index * 2 + 1 < entity.list!!.size) {
                bannerItem.entity1 = entity.list?.get(index * 2 + 1)
            } else {
                bannerItem.entity1 = null
            }
            bannerItems.add(bannerItem)
        }

        // Number of pages, rounded up. For example, 12 pairs give three pages holding 5, 5 and 2
        // pairs, and 4 pairs give one page.
        val bannerIndexSize = if (bannerItems.size % 5 == 0) {
            bannerItems.size / 5
        } else {
            bannerItems.size / 5 + 1
        }
        for (index in 0 until bannerIndexSize) {
            if ((index + 1) * 5 <= bannerItems.size) {
                val menuBanner =
                    ShopMenuBannerEntity().apply { lists = bannerItems.subList(index * 5, (index + 1) * 5) }
                menuBannerEntity.add(menuBanner)
            } else {
                val menuBanner =
                    ShopMenuBannerEntity().apply { lists = bannerItems.subList(index * 5, bannerItems.size) }
                menuBannerEntity.add(menuBanner)
            }
        }

        // The dot track is 12 dp for a single page and 24 dp otherwise, leaving room for the 12 x
        // 4 dp dot to slide.
        val dotContainerParams = llDot?.layoutParams
        if (menuBannerEntity.size == 1) {
            dotContainerParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            dotContainerParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = dotContainerParams
        llDot?.removeAllViews()
        val bannerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bannerParams.width = DisplayUtils.dp2px(mContext, 12)
        bannerParams.height = DisplayUtils.dp2px(mContext, 4)
        val bannerView: View = View(mContext)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(bannerView, 4, 3)
        } else {
            bannerView.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
        }
        bannerView.layoutParams = bannerParams
        llDot?.addView(bannerView)

        // Gallery spacing of 12 and 6 dp rounding. The built-in indicator is hidden because the
        // custom dot replaces it.
        bannerMenuView?.addBannerLifecycleObserver(owner)
            ?.setAdapter(SwipeBannerAdapter(mContext, menuBannerEntity, "1"))
            ?.setBannerGalleryEffect(0, 0, 12)
            ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
            ?.setIndicator(RectangleIndicator(mContext), false)
        var llBarParentWidth = 0f
        // The page listener receives this adapter, the page list, the dot view and a starting
        // width of 0f.
        bannerMenuView?.addOnPageChangeListener(
            SwipeNavigationPageChangeListener(
                this@MallAdapter,
                menuBannerEntity,
                bannerView,
                llBarParentWidth
            )
        )
    }

    /**
     * Binds up to five Tmall coupons from tmallCouponListEntity into a six-span grid. The span
     * lookup is told the shown count.
     */
    private fun getTmallCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvDataCoupon = helper?.getView<RecyclerView>(R.id.rv_data_coupon)
        // Caps the shown count at five. For example, 8 coupons show the first 5, and null or empty
        // shows 0.
        val tmallSize = if (tmallCouponListEntity.isNullOrEmpty()) 0 else {
            if (tmallCouponListEntity!!.size <= 5) tmallCouponListEntity!!.size else 5
        }
        val couponAdapter = TMallCouponMainAdapter(true)
        rvDataCoupon?.adapter = couponAdapter
        val gridLayoutManager = GridLayoutManager(mContext, 6)
        gridLayoutManager.spanSizeLookup = TmallCouponSpanSizeLookup(tmallSize)
        rvDataCoupon?.layoutManager = gridLayoutManager
        // Empty data still sets an empty list, so a recycled holder drops old coupons.
        if (tmallCouponListEntity.isNullOrEmpty()) {
            couponAdapter.setNewData(ArrayList())
        } else {
            //获取相对于模块需要展示的数据
            couponAdapter.setNewData(tmallCouponListEntity?.subList(0, tmallSize))
        }

        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_more), 1)
        }
        helper?.getView<View>(R.id.tv_more)?.setOnClickListener(TmallCouponMoreClick)
    }


    /**
     * Without a goodsId, opens an HDK detail by itemid. With one, opens a Taobao detail carrying
     * that id and the serialised dtk bean.
     */
    private fun itemClick(dataEntity: DtkHdkGoodsEntityWithShopUI) {
        if (dataEntity.goodsId.isNullOrEmpty()) {
            MallRouterManager
                .routerToGoodsDetail(
                    WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                        goodsIds = dataEntity.itemid
                        pltType = MoneyCaltHelper.Platfroms.HDK.name
                    }
                )
        } else {
            MallRouterManager
                .routerToGoodsDetail(
                    WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                        goodsIds = dataEntity.goodsId
                        pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        json = Gson().toJson(dataEntity.getDtkNewBean())
                    }
                )
        }
    }

    /**
     * Opens the fixed "/app/notice" route. An empty launcherClass on the section url only blocks
     * the navigation; its value is not passed on.
     */
    class BrandMoreClickListener (private val data: ShopUIEntity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val url= data.box?.url?.launcherClass
            if (TextUtils.isEmpty(url)) return
            ARouter.getInstance().build("/app/notice").navigation()
        }
    }

    /**
     * 广告
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showAds(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds an ad cell in a two-column flow. Margins alternate by position parity, so one side
        // of each pair is 12 dp and the other 5 dp.
        helper?.let {
            val clRoot : View? = helper.getView(R.id.csy_ad_root)
            // The first bound ad fixes current from its parity. For example, if the first ad is at
            // position 3, current becomes 1. From then on odd positions get 12 dp on the left and
            // even positions 12 dp on the right.
            if(current<0){
                current= if(it.layoutPosition%2==0) 0 else 1
            }
            val layoutParams = clRoot?.layoutParams as? RecyclerView.LayoutParams
            if(current==0) {
                if (it.layoutPosition % 2 == 0) {
                    layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                } else {
                    layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                }
            }else{
                if (it.layoutPosition % 2 == 0) {
                    layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                } else {
                    layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                }
            }
            clRoot?.layoutParams = layoutParams
            clRoot?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Navigates only when skipPlat is neither empty nor "{}"; the text is parsed
                    // into a ToActivityEntity and forwarded.
                    if(!TextUtils.isEmpty(item.skipPlat) && item.skipPlat!="{}"){
                        onSuccessClickListener?.setToActivity(GsonUtils.parseJSON(item.skipPlat,ToActivityEntity::class.java))
                    }
                }

            })
            // Passes half the screen width plus 17 dp to the image loader as the size for the ad
            // picture.
            val imageHeight=ScreenUtil(mContext).getScreenSize("width")/2+DisplayUtils.dp2px(mContext,17)
            GlideImageUtil.loadFitWidthImage(mContext, item.adPicUrl,imageHeight, helper.getView(R.id.img))
        }
    }

    /**
     * kitteh数据
     */
    private fun kittehData(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds the Kitteh coin row from kittehList, which setKittehCoinList supplies. The row
        // collapses to 1 px when there is no data.
        val llGroup : ConstraintLayout? = helper?.getView(R.id.llGroup)
        val tvMore : TextView? = helper?.getView(R.id.tvMore)
        val ivGroup : ImageView? = helper?.getView(R.id.ivGroup)
        val rvGroup : RecyclerView? = helper?.getView(R.id.rvGroup)
        val layoutParams: ViewGroup.LayoutParams? = llGroup?.layoutParams
        if (kittehList.isNullOrEmpty()){
            layoutParams?.height=1
        }else{
            layoutParams?.height=ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (ShapeUtils.isNeedChange()){
            ShapeUtils.changeTvColor(tvMore, 1)
            ShapeUtils.changeTvColorDrawable(tvMore, R.mipmap.icon_mall_samll_next_red, 1)
        }
        llGroup?.layoutParams =layoutParams
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.icon_kitteh_bac)
        val  kittehAdapter = MallKittehListAdapter()
        rvGroup?.layoutManager = LinearLayoutManager(mContext)
        rvGroup?.adapter = kittehAdapter
        kittehAdapter.setNewData(kittehList)
        // A list item, the "more" text and the title image all lead to the same coin index page.
        // Each passes only after LoginInfo.isToLogin returns true.
        kittehAdapter.setOnItemClickListener { _, _, _ ->
            if (!LoginInfo.getInstance().isToLogin(mContext)) {
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
        }
        tvMore?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
        }
        ivGroup?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
        }
    }

    /**
     * Binds a brand section from brandGoodsMap, looked up by the section's url key. Without goods
     * the layout collapses to 0 height.
     */
    private fun showBrandItem(helper: BaseViewHolder?, item: ShopUIEntity) {
        val ivPpjxGood: ImageView? = helper?.getView(R.id.iv_brand_pic)
        GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, ivPpjxGood)
        val clBrand: ConstraintLayout? = helper?.getView(R.id.clLayout)
        // The shop background starts hidden on every bind. It is shown again below only when goods
        // exist and a backgroundImage is configured.
        helper?.setGone(R.id.iv_shop_bg,false)

        // An empty map gives an empty list and a missing key gives null. Both collapse the
        // section.
        val goodsList = if (brandGoodsMap.isNullOrEmpty().not()) {
            val url = item.box?.url?.android ?: ""
            brandGoodsMap[url]
        } else {
            arrayListOf()
        }
        val params = clBrand?.layoutParams
        if (goodsList.isNullOrEmpty()) {
            params?.height = 0
        } else {
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        clBrand?.layoutParams = params

        helper?.getView<TextView>(R.id.tv_brand_name)?.apply {
            text = item.box?.text
            setTextColor(ColorUtils.parseStringColor(item.box?.color))
        }

        helper?.getView<TextView>(R.id.tv_brand_sub_name)?.apply {
            text = item.box?.text1
            setTextColor(ColorUtils.parseStringColor(item.box?.color1))
        }

        /*更多按钮*/
        if (ShapeUtils.isNeedChange()){
            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.iv_brand_more), 1)
            ShapeUtils.changeTvColorDrawable(helper?.getView<TextView>(R.id.iv_brand_more), R.mipmap.ic_arrow_next_app_theme, 1)
        }

        helper?.setOnClickListener(R.id.iv_brand_more, BrandMoreClickListener(item))
        val rvBrandProductRv = helper?.getView<RecyclerView>(R.id.rv_brand_goods)

        rvBrandProductRv?.apply {

            layoutManager = GridLayoutManager(mContext, 3)
            // The goods grid repeats the map lookup with the same key, so it always shows what
            // decided the section height.
            val dataList = brandGoodsMap[item.box?.url?.android ?: ""]
            val ppjxShopAdapter = PPJXShopChildrenAdapter(dataList).apply {
                // Opens an HDK detail with the goods' itemid and serialised hdk bean, tagged
                // homeBrand.
                setOnItemClickListener { _, _, position ->
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeBrand)
                    val ppjxEntity = data[position] as PPJXGoodsEntity?
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(mContext),
                        AppSkipGoodsDetailBean().apply {
                            goodsIds = ppjxEntity?.itemid
                            pltType = MoneyCaltHelper.Platfroms.HDK.name
                            json = Gson().toJson(ppjxEntity?.getHdkNewBean())
                        })
                }
            }
            adapter = ppjxShopAdapter

            if(!dataList.isNullOrEmpty()) {
                if (!item.box?.backgroundImage.isNullOrEmpty()) {
                    helper?.setGone(R.id.iv_shop_bg,true)
                    GlideImageUtil.loadCenterCropImage(mContext, item.box?.backgroundImage, helper?.getView<ImageView>(R.id.iv_shop_bg))
                }
            }




        }


    }

    /**
     * Binds the ten-billion section. item.datas is split into pages of four entries, shown in a
     * banner, and the row collapses to 1 px when datas is empty.
     */
    private fun tenBillion(helper: BaseViewHolder?, item: ShopUIEntity) {
        val mTenBillion = helper?.getView<Banner<TenBillionResEntity, TenBillionBannerAdapter>>(R.id.mTenBillion)
        val clLayout : ConstraintLayout? = helper?.getView(R.id.clLayout)
        val ivMore: ImageView? = helper?.getView(R.id.iv_more)
        val params = clLayout?.layoutParams
        if (item.datas.isNullOrEmpty()){
            params?.height=1
        }else{
            params?.height=ViewGroup.LayoutParams.WRAP_CONTENT
        }
        clLayout?.layoutParams = params
        val tvContent : TextView? = helper?.getView(R.id.tvContent)
        val ivImage : ImageView? = helper?.getView(R.id.iv_image)
        val ivContent : ImageView? = helper?.getView(R.id.ivContent)
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivImage,R.mipmap.icon_ten_billion_bac2)
        GlideImageUtil.loadFitHeightImageWithCallback(mContext, item.box?.img1, ivContent, null)

        tvContent?.text=item.box?.text
        // A configured colour tints the arrow image and the text. Color.parseColor throws on a
        // malformed value.
        if (item.box?.color.isNullOrEmpty().not()) {
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_next)
            val colorStateList = ColorStateList.valueOf(Color.parseColor(item.box?.color))
            ivMore?.setImageDrawable(tintDrawable(drawable, colorStateList))
            tvContent?.setTextColor(Color.parseColor(item.box?.color))
        }

        // Banner height is a quarter of the screen width minus 68 dp, plus 55 dp. At density 3 on
        // a 1080 px screen: (1080 - 204) / 4 = 219, plus 165, gives 384 px.
        val bannerH = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(68)) / 4
        val bannerParams = mTenBillion?.layoutParams
        bannerParams?.height = bannerH + DisplayUtils.dpToPx(55)
        mTenBillion?.layoutParams = bannerParams
        val tempList = ArrayList<TenBillionResEntity>()
        var resEntity: TenBillionResEntity? = null
        // Groups entries four per page. Example with five entries: indexes 0 to 3 fill the first
        // page; at index 4 that page is stored and a new one starts; index 4 is also last, so the
        // second page is stored. The result is pages of [0 to 3] and [4].
        item.datas?.forEachIndexed { index, tenBillionListEntity ->
            val lastIndex = item.datas?.size?.minus(1) ?: 0

            if (index % 4 == 0 && index != 0) {
                if (resEntity != null) {
                    tempList.add(resEntity!!)
                }
                resEntity = TenBillionResEntity()
                resEntity?.apply {
                    if (list == null) {
                        list = ArrayList()
                    }
                    list?.add(tenBillionListEntity)
                }
                if (index == lastIndex) {
                    tempList.add(resEntity!!)
                }

            } else {
                if (resEntity == null) {
                    resEntity = TenBillionResEntity()
                }

                resEntity?.apply {
                    if (list == null) {
                        list = ArrayList()
                    }
                    list?.add(tenBillionListEntity)
                }
                if (index == lastIndex) {
                    tempList.add(resEntity!!)
                }

            }
        }


        // The banner adapter also gets the section url id, the same id the row tap passes to the
        // list page.
        val kingKongAdapter = TenBillionBannerAdapter(
            mContext, tempList,
            item.box?.url?.id,
        )

        mTenBillion?.addBannerLifecycleObserver(owner)
            ?.setAdapter(kingKongAdapter)
            ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
            ?.setIndicator(RectangleIndicator(mContext), false)
        // Tapping the row needs a logged-in user, then opens the ten-billion list with the section
        // url id.
        clLayout?.setFastClickInterceptListener {
            if(!LoginInfo.getInstance().isToLogin(mContext)) return@setFastClickInterceptListener
            ARouter.getInstance().build("/mall/TenBillionListActivity")
                .withString("id", item.box?.url?.id)
                .navigation()
         }
    }

    /**
     * 倒计时动态刷新UI
     */
    fun notifyTimesDown() {
        // Recomputes the remaining time for the countdown row's goods and redraws only that row.
        // countDownPosition starts at 0 and must be a valid index into data.
        if (countDownPosition < 0) return

        val item = data[countDownPosition]
        val goodsInfo1 = item.goodsInfo1
        goodsInfo1?.let {
            val downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)
            it.downArr = downArr
        }
        item.goodsInfo1 = goodsInfo1
        // goodsInfo2 is refreshed only when its time is non-empty, matching which entries
        // getCountdownEvent shows.
        if (item.goodsInfo2 != null) item.goodsInfo2?.let {
            if (it.time != null && it.time.length > 0) {
                val downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)
                it.downArr = downArr
                item.goodsInfo2 = it
            }
        }
        notifyItemChanged(countDownPosition)
    }

    /**
     * 品牌好货
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setBrandGoodsMap(brandGoodsMap: HashMap<String, List<PPJXGoodsEntity>>) {
        // Replaces the whole map without redrawing, unlike updataBrandGoods. The new values appear
        // on the next bind of a brand row.
        this.brandGoodsMap = brandGoodsMap
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setGoodsList(horizGoodsSrcId: String, list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        // Stores one keyed list, then redraws every horizontal goods row (type 30). Each row picks
        // its own key on rebind.
        horizGoodsMap[horizGoodsSrcId] = list
        data.forEachIndexed { index, shopUIEntity ->
            if (getItemViewType(index) == 30)
                notifyItemChanged(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setGroupList(datas: List<GroupGoodsListEntity>?) {
        // Stores the group list and redraws only the first group row (type 14).
        this.groupEntityList = datas
        val groupIndex = data.indexOfFirst { it.itemType == 14 }
        notifyItemChanged(groupIndex)
    }

    /**
     * Must be called for the banner colour-following in getBannerView to match
     * MallFragment.curMallFragmentHashCode.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setHashCode(hashCode: Int) {
        this.hashCode = hashCode
    }

    /**
     * Stores the Kitteh list and redraws only the first Kitteh row (type 24).
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setKittehCoinList(list: List<KittehListEntity>?) {
        this.kittehList = list
        val kittehIndex = data.indexOfFirst { it.itemType == 24 }
        notifyItemChanged(kittehIndex)
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    /**
     * Stores the notices and redraws only the first scrolling-notice row (type 2).
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setRollingBroadcast(list: List<AdvertiEntity>) {
        this.advertiEntityList = list
        val rollingIndex = data.indexOfFirst { it.itemType == 2 }
        notifyItemChanged(rollingIndex)
    }

    fun setRunnable(runnable: Runnable?) {
        this.runnable = runnable
    }

    /**
     * A null colour keeps the previous background value. Either way the whole list redraws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelect(color: String?) {
        if (color != null) {
            background = color
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShakeCoupon(
        list: List<HdkGoodsEntity>?,
        list2: List<HdkGoodsEntity>?,
    ) {
        // Both lists are stored, but only the first one feeds the shake-coupon row. Only the first
        // row of type 5 is redrawn.
        hdkGoodsEntityList = list
        hdkGoodsEntityList2 = list2
        val shakeCouponIndex = data.indexOfFirst { it.itemType == 5 }
        notifyItemChanged(shakeCouponIndex)
    }

    /**
     * 限时秒杀
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSpikeModule(bean: XSQGDtkGoodsEntity) {
        // Stores the flash-sale data and redraws the first row of type 6, which ends
        // getSpikeModule's early return.
        xsqgDtkGoodsEntity = bean
        val spikeModuleIndex = data.indexOfFirst { it.itemType == 6 }
        notifyItemChanged(spikeModuleIndex)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSpikeModuleTime(hour: Int, mine: Int, sec: Int) {
        spikeModuleHour = hour
        spikeModuleMin = mine
        spikeModuleSec = sec
        // The time is stored even when no spike row exists; the redraw happens only when one is
        // found.
        val spikeModuleIndex = data.indexOfFirst { it.itemType == 6 }
        if (spikeModuleIndex != -1) {
            val spikeModuleIndex = data.indexOfFirst { it.itemType == 6 }
            notifyItemChanged(spikeModuleIndex)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTaoGitList(
        mallTaoGiftEntity: MallTaoGiftEntity?,
        goodsList: List<MallTaoGiftEntity>?,
    ) {
        // A null goods list keeps the previous gift list. A non-null one is copied into a mutable
        // list so doGiftMoney can insert its placeholder.
        if (goodsList != null) {
            this.taoGiftList = goodsList?.toMutableList()

        }
        mallTaoGiftEntitys = mallTaoGiftEntity
        val taoGiftIndex = data.indexOfFirst { it.itemType == 15 }
        notifyItemChanged(taoGiftIndex)
    }

    /**
     * Stores the coupons and redraws only the first Tmall coupon row (type 31).
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTmallCouponDatas(list: List<TmallCouponListEntity>?) {
        tmallCouponListEntity = list
        val tmallCouponIndex = data.indexOfFirst { it.itemType == 31 }
        notifyItemChanged(tmallCouponIndex)
    }

    /**
     * 首页九宫格
     */
    @SuppressLint("NotifyDataSetChanged")
    public fun setkinKongList(
        goodsList: List<KinKongCateEntity>?,
        childFragmentManager: FragmentManager,
        fragments: BaseFragment<*>,
    ) {
        // Also stores the fragment and fragment manager. The fragment is what lets H5 rows start
        // their web fragment, but only the first kin kong row (type 19) is redrawn here.
        this.kinKongList = goodsList
        this.fragment = fragments
        this.childFragmentManager = childFragmentManager
        val kinKongIndex = data.indexOfFirst { it.itemType == 19 }
        notifyItemChanged(kinKongIndex)
    }

    fun tintDrawable(drawable: Drawable?, colors: ColorStateList?): Drawable? {
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource. A null drawable returns null.
        var wrappedDrawable = drawable?.mutate()?.let {
            DrawableCompat.wrap(
                it
            )
        }
        if (wrappedDrawable != null) {
            DrawableCompat.setTintList(wrappedDrawable, colors)
        }
        return wrappedDrawable
    }

    fun updataBrandGoods(dataShop: PPJXGoodsEntity?) {
        // 默认只显示3个商品
        val list = dataShop?.items?.let {
            // Example: five items keep the first three, and no items store an empty list.
            when {
                it.isEmpty() -> arrayListOf()
                it.size > 3 -> it.subList(0, 3)
                else -> it
            }
        } ?: arrayListOf()
        // Items are stored under the goods' id, or under "" when it has none. Every brand row
        // (type 27) is then redrawn.
        brandGoodsMap[dataShop?.id ?: ""] = list
        data.forEachIndexed { index, shopUIEntity ->
            if (shopUIEntity.itemType == 27)
                notifyItemChanged(index)
        }
    }

    /**
     * 主Adapter
     */
    public override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Dispatches on itemType. A type with no branch here gets no binding beyond its inflated
        // layout.
        when (item.itemType) {
            1 -> {
                getBannerView(helper, item)
            }
            2 -> {
                getRollingBroadcast(helper, item)
            }
            3 -> {
                getSwipeNavigation(helper, item)
            }
            5 -> {
                getShakeCoupon(helper, item)
            }
            6 -> {
                getSpikeModule(helper, item)
            }
            7 -> {
                getImageAd(helper, item)
            }
            8 -> {
                getCapsuleDiagram(helper, item)
            }
            9 -> {
                getNavigationMenu(helper, item)
            }
            10 -> {
                getNormalText(helper, item)
            }
            11 -> {
                getRichText(helper, item)
            }
            12 -> {
                getAuxiliaryBlank(helper, item)
            }
            13 -> {
                // A holder without a position gives -1, and notifyTimesDown then returns early.
                countDownPosition = helper?.adapterPosition ?: -1
                val goodsInfo1 = item.goodsInfo1
                // Remaining times are computed before binding, so the countdown cells show current
                // values on the first draw.
                goodsInfo1?.let {
                    val downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)
                    it.downArr = downArr
                }
                item.goodsInfo1 = goodsInfo1

                if (item.goodsInfo2 != null) item.goodsInfo2?.let {
                    if (it.time != null && it.time.length > 0) {
                        val downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)
                        it.downArr = downArr
                        item.goodsInfo2 = it
                    }
                }
                getCountdownEvent(helper, item)
            }
            14 -> {
                doGroupData(helper, item)
            }
            15 -> {
                doGiftMoney(helper, item)
            }
            19 -> {
                doKongKin(helper, item)
            }
            23 -> {
                tenBillion(helper, item)
            }
            //Kitteh币
            24 -> {
                kittehData(helper, item)
            }
            25 -> {
                carouselAdData(helper, item)
            }
            26 -> {
                capsuleDiagramSwiper(helper, item)
            }
            27 -> {
                showBrandItem(helper, item)
            }
            30 -> {
                getHorizontalProductList(helper, item)
            }
            31 -> {
                getTmallCoupon(helper, item)
            }
            33 -> {
                getH5Control(helper, item)
            }
            34 -> {
                getH5OrderElm(helper, item)
            }
            35 -> {
                getH5OrderMt(helper, item)
            }
            36 -> {
                getH5AccountControl(helper, item)
            }
            37 -> {
                getH5CouponCenter(helper, item)
            }
            38 -> {
                getH5NewUser(helper, item)
            }
            39 -> {
                getH5PddVideo(helper, item)
            }
            40 -> {
                getH5OrderRedPacket(helper, item)
            }
            41 -> {
                getH5OrderTask(helper, item)
            }
            42 -> {
                getH5OrderFooter(helper, item)
            }

            43 -> {
                getH5OrderCollect(helper, item)
            }

            44 -> {
                getH5OrderCollectFooter(helper, item)
            }

        }
    }

    /**
     * Returns true for every item type except 17 and 21.
     */
    public override fun isFixedViewType(type: Int): Boolean {
        return type != 17 && type != 21
    }

}
