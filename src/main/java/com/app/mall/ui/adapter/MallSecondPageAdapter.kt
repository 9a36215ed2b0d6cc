/*
 * Binds each row of a mall page: the init block maps integer item types to layouts, and convert
 * sends each ShopUIEntity to a private bind method chosen by its type. Some rows draw only on
 * their own entity; others read data the host pushes in later through the set and update methods,
 * most of which store it in a field and rebind the matching row. Clicks become ToActivityEntity
 * targets for onSuccessClickListener or go straight to ARouter or MallRouterManager. The type 32
 * pager row needs setChildFragmentManager or setkinKongList, and setRv, called first, since it
 * builds child fragments and sizes itself from what they store.
 */
package com.app.mall.ui.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.ui.adapter.ImageBannerAdapter
import com.frame.common.widget.manager.PagingScrollHelper
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.MessageDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.widget.CutDownTimeView
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.ShapeUtils
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.util.DpUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.CenterLayoutManager
import kotlin.jvm.internal.Ref
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.getContainerBackColor
import com.frame.common.widget.showCommonAppHListTabs
import com.frame.common.widget.showCommonAppListTabs
import java.lang.ref.WeakReference
import androidx.fragment.app.FragmentActivity
import com.app.mall.ui.widget.ItemCouponCenterView
import com.app.mall.ui.widget.ItemFollowAccountView
import com.app.mall.ui.widget.ItemNewUserFuliView
import com.app.mall.ui.widget.ItemUserCollecFootertView
import com.app.mall.ui.widget.ItemUserCollectView
import com.app.mall.ui.widget.ItemUserElmRedView
import com.app.mall.ui.widget.ItemUserFooterView
import com.app.mall.ui.widget.ItemUserMtRedView
import com.app.mall.ui.widget.ItemUserOrderRedView
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.getAnsNewWebUrl
import com.frame.common.widget.PartWebViewFragment
import com.google.gson.Gson
import android.app.Activity
import com.app.mall.ui.widget.ItemPddVideoView
import com.app.mall.ui.widget.ItemUserTaskRedView
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.VerticalTextview
import com.frame.core.widget.htmltext.HtmlTextView
import com.app.mall.ui.fragment.Dtk1ShopGoodsListFragment
import com.app.mall.ui.fragment.FQBShopGoodsListAllFragment
import com.app.mall.ui.fragment.JHSShopGoodsListFragment
import com.app.mall.ui.fragment.JdShopGoodsListFragment
import com.app.mall.ui.fragment.MallChildrenShopGoodsFragment
import com.app.mall.ui.fragment.PddShopGoodsListFragment
import com.app.mall.ui.fragment.TMCSShopGoodsListFragment
import com.app.mall.ui.fragment.TMJXShopGoodsListFragment
import com.app.mall.ui.fragment.WphShopGoodsListFragment
import com.frame.common.ui.fragment.DYGoodsListFragment
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.utils.LogUtils
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.getDtkNewBean
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.utils.ToastUtil
import android.view.ViewGroup
import com.frame.common.entity.ActiveTimeGoodsEntity
import com.frame.common.ui.adapter.TMallCouponMainAdapter
import com.frame.common.utils.SpacingDecoration
import com.frame.common.utils.getHdkNewBean
import com.frame.core.utils.ColorUtils
import android.view.LayoutInflater



/**
 * owner is passed to each banner's addBannerLifecycleObserver and to some router calls. Bind state
 * lives in adapter-wide fields rather than per row, so values such as current, mFragments,
 * countDownPosition and the pushed data lists are shared by every row that reads them and survive
 * rebinds.
 */
class MallSecondPageAdapter(data: MutableList<ShopUIEntity>?, val owner: LifecycleOwner?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    /**
     * Host fragment for the embedded web row; stays null until setChildFragmentManager or
     * setkinKongList runs, and while it is null getH5Control skips initFragment.
     */
    private var fragment: BaseFragment<*>?= null
    var hashCode = 0
    /**
     * Set by setRv; when true the type 32 tab area takes the outer list's full measured height,
     * otherwise 72dp less.
     */
    private var isChild = false
    /**
     * Receives the navigation target of most banner, image and text clicks; while it is null those
     * clicks do nothing.
     */
    internal var onSuccessClickListener: OnSuccessClickListener? = null
    private var squnavTitleConsumer: Consumer<Int>? = null
    /**
     * Called with the tab index tapped in the square nav title row (type 29).
     */
    private var squnavConsumer: Consumer<Int>? = null
    private var valueAnimator: ValueAnimator? = null
    private var valueAnimator2: ObjectAnimator? = null
    private var valueAnimator3: ObjectAnimator? = null
    /**
     * Used to remove the previous child fragments and to back the FmPagerAdapter of the type 32
     * row; getSecondBottomData dereferences it with !!, so it must be set before that row binds.
     */
    private var childFragmentManager: FragmentManager? = null
    /**
     * Outer list whose measured height sizes the tab area; until it has been measured (height 0)
     * the area keeps its layout height.
     */
    private var mRvList: RecyclerView? = null
    /**
     * Countdown source for the gift row; when null or its pastTime is empty, doGiftMoney hides the
     * countdown and stops before binding the list.
     */
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null
    /**
     * Hour, minute and second shown in both spike timer layouts, written by setSpikeModuleTime and
     * zero-padded to two digits on bind.
     */
    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0
    /**
     * Title line of the last bound square nav row, read by squareViewYPosition for its on-screen
     * y.
     */
    var v_square_line: View? = null
    /**
     * Written on each bind of a type 32 row, so it always holds the newest pager.
     */
    private var vp_goods_container: ViewPager? = null
    private var background: String? = null
    /**
     * Flash-sale data set by setSpikeModule; getSpikeModule binds nothing while it is null.
     */
    private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity? = null
    /**
     * Shake coupon goods; a null or empty list shrinks that row to 1px tall.
     */
    private var hdkGoodsEntityList: List<HdkGoodsEntity>? = null
    var hdkGoodsEntityList2: List<HdkGoodsEntity>? = null
    private var dtkGoodsEntityList: List<DtkGoodsEntity> = ArrayList()
    /**
     * Goods appended by setGoodsList, cleared first on a refresh.
     */
    private var bottomGoodsEntityList: MutableList<DtkGoodsEntity> = ArrayList()
    /**
     * Rolling broadcast entries; the scrolling titles are built one per entry in order, so title n
     * and click target n are both entry n.
     */
    private var advertiEntityList: List<AdvertiEntity>? = null
    /**
     * Group goods for type 14. doGroupData reassigns it to a trimmed subList, so the shorter list
     * stays until setGroupList supplies a new one.
     */
    private var groupEntityList: List<GroupGoodsListEntity>? = null
    /**
     * Gift goods from setTaoGitList; doGiftMoney inserts one placeholder with status -99 at its
     * head and trims it to 11 entries.
     */
    private var taoGiftList: MutableList<MallTaoGiftEntity>? = null
    /**
     * Categories for the type 19 row; their count picks the title layout and the dot track width.
     */
    var kinKongList: List<KinKongCateEntity>? = null
    /**
     * Adapter position of the last bound type 13 row, or -1 when bound without a holder;
     * notifyTimesDown refreshes only this row.
     */
    private var countDownPosition = 0
    /**
     * Adapter position of the last bound type 1 banner, rebound by updateBannerState.
     */
    private var bannerPosition = 0
    private var isPlay = true
    /**
     * Coupons for type 31; at most the first five are shown.
     */
    private var tmallCouponListEntity: List<TmallCouponListEntity>? = null

    /**
     * Registers a layout for each item type; a type is only filled in if convert has a branch for
     * it. Types 9 and 13 share one layout, which convert binds as a navigation menu for 9 and as
     * the countdown goods grid for 13, both through its rvList.
     */
    init {
        //商城首页轮播图
        addItemType(1, R.layout.mall_item_mall_banner)
        //商城首页滚动播报
        addItemType(2, R.layout.mall_item_mall_rolling_broadcast)
        //商城首页Tab切换
        addItemType(3, R.layout.mall_item_mall_swipe_navigation)
        //爱逛街
        addItemType(30, R.layout.mall_item_mall_horizontal_product)
        //摇一摇优惠券
        addItemType(5, R.layout.mall_item_mall_shake_coupon)
        //商城首页秒杀专区
        addItemType(6, R.layout.mall_item_mall_spike_module)
        //商城首页导航菜单
        addItemType(13, R.layout.mall_item_mall_navigation_menu)
        //今日疯抢、自由选购 [猜你喜欢] [爲你推薦] [產品競品]
        addItemType(7, R.layout.mall_item_mall_single_rv_list)
        //猜你喜欢胶囊图
        addItemType(8, R.layout.mall_item_mall_capsule_diagram)

        //精选好店
        addItemType(17, R.layout.mall_item_mall_dtk_shop)
        //精选好店
        addItemType(16, R.layout.mall_item_mall_jhs_shop)
        //顶部宣传位一
        addItemType(20, R.layout.mall_item_mall_add_single)
        //顶部宣传位二
        addItemType(21, R.layout.mall_item_mall_add_double)
        //底部宣传位一
        addItemType(9, R.layout.mall_item_mall_navigation_menu)

        //文本位一
        addItemType(10, R.layout.mall_item_mall_normal_text)

        //富文本
        addItemType(11, R.layout.mall_item_mall_rich_text)
        //辅助空白
        addItemType(12, R.layout.mall_item_mall_auxiliary_blank)

        //猜你喜欢
        addItemType(14, R.layout.mall_item_group_index_list)

        //淘礼金列表
        addItemType(15, R.layout.mall_item_tao_gift_list)

        //新手专区
        addItemType(18, R.layout.mall_item_xin_shou)

        //金刚区入口
        addItemType(19, R.layout.mall_item_kong_kin)

        //全网1元
        addItemType(29, R.layout.mall_item_square_nav_menu)
        //全网专区
        addItemType(28, R.layout.layout_square_nav_card)
        //品牌mall
        addItemType(27, R.layout.layout_brand_item)

        //轮播广告位
        addItemType(25, R.layout.mall_item_carousel_ad)
        //胶囊图轮播图
        addItemType(26, R.layout.mall_item_capsule_diagram_swiper)
        //天猫惠购领券
        addItemType(31, R.layout.layout_tmall_coupon_item)
        //网页动态数据
        addItemType(32, R.layout.layout_second_bottom_data)

        //网页动态数据  h5 位
        addItemType(33, R.layout.layout_tmall_control_h5_item)

        //网页动态数据  公众号
        addItemType(36, R.layout.layout_tmall_control_gz_account_item)

        //网页动态数据  领券中心
        addItemType(37, R.layout.layout_tmall_control_coupon_center_item)

        //网页动态数据  新人
        addItemType(38, R.layout.layout_tmall_control_new_user_item)

        //网页动态数据  拼多多视频
        addItemType(39, R.layout.layout_tmall_control_pdd_video_item)

        //网页动态数据  订单红包
        addItemType(40, R.layout.layout_tmall_control_order_red_item)



        //网页动态数据  饿了么
        addItemType(34, R.layout.layout_tmall_control_ele_item)

        //网页动态数据  买药
        addItemType(35, R.layout.layout_tmall_control_mt_item)

        //网页动态数据  任务
        addItemType(41, R.layout.layout_tmall_control_task_item)

        //网页动态数据  免费领取
        addItemType(42, R.layout.layout_tmall_control_footer_item)

        //网页动态数据  收藏
        addItemType(43, R.layout.layout_tmall_control_collect_item)

        //网页动态数据  领取收藏
        addItemType(44, R.layout.layout_tmall_control_collect_footer_item)


    }

    /**
     * Tab configs of the type 32 row, cleared and rebuilt from item.list on each bind of that row.
     */
    val dataGoodsList = ArrayList<MainIndexGoodsConfigEntity>()
    /**
     * Child fragments behind the type 32 pager, one per tab; the previous set is removed from
     * childFragmentManager before a rebuild.
     */
    private var mFragments = arrayListOf<Fragment>()
    /**
     * Brand goods lists keyed by brand id: updataBrandGoods stores under dataShop.id and
     * showBrandItem looks up box.url.android, so the two keys must match for goods to appear.
     */
    var map = HashMap<String, List<PPJXGoodsEntity>>()
    /**
     * List style read once when the adapter is built; 1, 2 and any other value give the three
     * layouts of the single-column goods row.
     */
    private val type = AppComUtils.listHType
    /**
     * Column state for two-column rows: -1 until the first type 17, 20 or 21 row binds, then 0
     * when that row's position is even and 1 when odd. It is not reset afterwards, so later rows
     * are laid out relative to that first one.
     */
    private var current: Int = -1
    /**
     * Group adapters are created once and reused on every bind of the group row; groupAdapter2
     * serves showType "2" and groupAdapter every other showType.
     */
    private val groupAdapter by lazy { GroupMallAdapter() }
    private val groupAdapter2 by lazy { GroupMallAdapter2() }
    val scrollHelper = PagingScrollHelper()
    /**
     * Status of the last clicked spike goods, read straight after it is set; 2 means not yet
     * started.
     */
    private var status = 0
    /**
     * Selected round shared by both spike time grids; clicks store it and the next bind passes it
     * to both adapters.
     */
    private var mSelectedPosition = 0

    /**
     * Binds type 26, a banner above a capsule list. When the first entry has no img, the banner is
     * sized to a 750:160 ratio of the screen width and filled at once; otherwise that img loads
     * into ivBac and the banner is sized and filled only in the load callback. Banner clicks read
     * item.list by position at tap time.
     */
    private fun capsuleDiagramSwiper(helper: BaseViewHolder?, item: ShopUIEntity) {
        val bannerView = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val ivBac = helper?.getView<ImageView>(R.id.ivBac)
        val layoutParams = bannerView?.layoutParams
        // Screen width in pixels; every height below is derived from it.
        val screenSize = ScreenUtil(mContext).getScreenSize("width")
        val list: MutableList<ShopUIEntity.ListEntity>? = item.list
        // The first entry supplies both the backdrop image and the initial list background; a null
        // list leaves both unset.
        val listEntity: ShopUIEntity.ListEntity? = list?.get(0)
        val imgUrl: String? = listEntity?.img
        if (imgUrl.isNullOrEmpty()) {
            // Fallback height: on a 1080px wide screen, 1080 * 160 / 750 = 230px.
            val height = screenSize * 160 / 750
            layoutParams?.width = screenSize
            layoutParams?.height = height
            bannerView?.layoutParams = layoutParams
            list?.let {
                bannerView?.apply { addBannerLifecycleObserver(owner)?.setAdapter(ImageBannerAdapter(mContext, list))?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())?.setIndicator(RectangleIndicator(mContext), true) }
            }

            bannerView?.apply {
              setOnBannerListener(object :OnBannerListener<ShopUIEntity.ListEntity>{
                    override fun OnBannerClick(entity: ShopUIEntity.ListEntity?, position: Int) {
                        item.list?.get(position)?.url?.let { onSuccessClickListener?.setToActivity(it) }
                    }
                })
            }
        }else{
            // The click listener is set up front because the banner adapter is only attached
            // later, inside the image callback.
            bannerView?.setOnBannerListener(OnBannerListener<ShopUIEntity.ListEntity> { _, position ->
                item.list?.get(position)?.url?.let { onSuccessClickListener?.setToActivity(it) }
            })
            GlideImageUtil.loadFitWidthImageWithCallback(mContext, imgUrl, 0, ivBac, object :GlideImageUtil.OnImageCallBack{
                // On a failed load the banner still shows, using the same 750:160 fallback as the
                // no-image case.
                override fun onFailed() {
                    val height = screenSize * 160 / 750
                    layoutParams?.width = screenSize
                    layoutParams?.height = height
                    bannerView?.layoutParams = layoutParams
                    item.list?.let {
                        bannerView?.apply {
                            addBannerLifecycleObserver(owner)?.setAdapter(ImageBannerAdapter(mContext, it))
                                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                                ?.setIndicator(RectangleIndicator(mContext), true)
                        }
                    }
                }

                override fun onSuccess(drawable: Drawable?, url: String?) {
                    // Height follows the loaded image's aspect ratio: a 750 x 320 image on a
                    // 1080px screen gives 1080 * 0.4267 = 460px.
                    val scale: Float = if (drawable != null) {
                        drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
                    }else{
                        // Without a drawable the banner falls back to a square, as tall as it is
                        // wide.
                        1f
                    }
                    layoutParams?.width = screenSize
                    layoutParams?.height = (screenSize * scale).toInt()
                    bannerView?.layoutParams = layoutParams
                    item.list?.let {
                        bannerView?.apply {
                            addBannerLifecycleObserver(owner)?.setAdapter(ImageBannerAdapter(mContext, it))
                                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                                ?.setIndicator(RectangleIndicator(mContext), true)
                        }
                    }
                }
            })
        }

        val rvList = helper?.getView<RecyclerView>(R.id.rvList)

        // Color.parseColor throws on text it cannot read, so any background here must be a valid
        // colour string; an empty one falls back to white.
        val background = listEntity?.background
        var color: String = if (background.isNullOrEmpty()) "#ffffff" else background
        rvList?.setBackgroundColor(Color.parseColor(color))
        rvList?.layoutManager = LinearLayoutManager(mContext)
        // The capsule list shows item.data, not item.list, in a vertical layout.
        val adapter: BaseQuickAdapter<ShopUIEntity.SquarNavMenuEntityItemEntity, BaseViewHolder> = MallCapsuleAdapter()
        rvList?.adapter = adapter
        adapter.setNewData(item.data)

        //切换轮播页时同步列表背景色
        bannerView?.addOnPageChangeListener(object :OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the list background in step with the selected banner page; getOrNull makes a
            // page with no matching entry, or one without a background, fall back to white.
            override fun onPageSelected(position: Int) {
                val pageBackground = item.list?.getOrNull(position)?.background
                color = if (pageBackground.isNullOrEmpty()) "#ffffff" else pageBackground
                rvList?.setBackgroundColor(Color.parseColor(color))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    /**
     * Binds type 25: a rounded banner from item.list plus two fixed images from imgBox and
     * imgBox1. Every click looks its url up when tapped, so a missing url simply does nothing.
     */
    private fun carouselAdData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val bannerView = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val ivTopAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivTopAd)
        val ivBottomAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivBottomAd)
        item.list?.let {
            bannerView?.apply { addBannerLifecycleObserver(owner)?.setAdapter(ImageBannerAdapter(mContext, it))?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())?.setIndicator(RectangleIndicator(mContext), true) }
        }
        bannerView?.apply {
            setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
                override fun OnBannerClick(entity: ShopUIEntity.ListEntity?, position: Int) {
                    val url = item.list?.get(position)?.url
                    url?.let {
                        onSuccessClickListener?.setToActivity(it)
                    }
                }
            })
        }

        // Both side images load centre-cropped; their click targets come from the same box
        // entries.
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox?.img, ivTopAd)
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox1?.img, ivBottomAd)

        ivTopAd?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val url = item.imgBox?.url
                url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }
            }
        })

        ivBottomAd?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val url = item.imgBox1?.url
                url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }
            }
        })
    }

    /**
     * Receiver for navigation targets produced by clicks in this adapter; installed through
     * setOnSuccessClickListener.
     */
    interface OnSuccessClickListener{
        fun setToActivity(entity: ToActivityEntity)
    }


    /**
     * Binds type 15, the gift list with its countdown. A placeholder entry holding box.img is put
     * at the head of taoGiftList, then the countdown is computed from mallTaoGiftEntitys. Without
     * that entity or its pastTime the method returns after hiding the countdown, so neither the
     * llGroup click nor the gift list is bound in that case.
     */
    private fun doGiftMoney(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, item.box?.text)
        val mallGiftEntity = MallTaoGiftEntity()
        mallGiftEntity.img = item.box?.img
        mallGiftEntity.status = -99
        // Only one placeholder entry (status -99) is kept at the head of the list
        val list = taoGiftList?.filter { it.status == -99 }
        // On a rebind the filter finds the earlier placeholder, so the insert runs once per list
        // given to setTaoGitList.
        if (list.isNullOrEmpty()) {
            taoGiftList?.add(0, mallGiftEntity)
        }
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val cutDown = helper?.getView<CutDownTimeView>(R.id.cutDown)
        cutDown?.visibility = if (mallTaoGiftEntitys == null || mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (mallTaoGiftEntitys == null || mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) {
            return
        }
        // Both ends pass through timestampToDateString and back through convert2long, so this gap
        // is between the server time and the expiry, not the device clock.
        val startTime: Long =
            DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.serviceTime))
        val endTime: Long =
            DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.pastTime))
        //两个时间之间相差的秒数
        val isBettwen = (endTime - startTime) / 1000
        // A gap of zero or more starts the countdown from that many seconds, ticking by 1; a
        // negative gap stops it. Example: an expiry 90 minutes after server time starts it at
        // 5400.
        if (isBettwen >= 0) {
            cutDown?.startCutDown(if (isBettwen < 0) 0 else isBettwen, 1)
            // Second check against the device clock: while the expiry is still ahead the countdown
            // stays visible, and once it has passed the countdown restarts from 0.
            val downTime: Long = (endTime - DateUtils.getNowMillTime()) / 1000
            if (downTime >= 0) {
                cutDown?.visibility = View.VISIBLE
            } else {
                cutDown?.startCutDown(if (downTime >= 0) downTime else 0, 1)
            }
        } else {
            cutDown?.stopCutDown()
        }
        // Tapping the group header opens the login route.
        llGroup?.setOnClickListener {
            ARouter.getInstance().build(RouterPath.SETTING_LOGIN_PAGE).navigation()
        }
        // Caps the list at 11 entries, placeholder included, so at most 10 real gifts show.
        if ((taoGiftList?.size ?: 0) > 11) {
            taoGiftList = taoGiftList?.subList(0, 11)
        }
        val rvGift = helper?.getView<RecyclerView>(R.id.rvGift)
        rvGift?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val adapter = GiftItemAdapter(taoGiftList)
        rvGift?.adapter = adapter
        // Only MallTaoGiftEntity items open goods detail, passing their id as goodsId.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (null != item && item is MallTaoGiftEntity) {
                ARouter.getInstance().build(RouterPath.MALL_GOOD_DETAIL_ACTIVITY)
                    .withString("goodsId", item.id).navigation()
            }
        }

    }



    //拼团

    private fun doGroupData(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 14, the group goods row, laid out by box.showType: "1" scrolls horizontally
        // with tvLookMore shown and up to 10 goods; "2" is a one-column grid through groupAdapter2
        // with up to 3; "3" is a two-column grid with up to 6; anything else scrolls horizontally
        // with up to 6.
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val tvLookMore = helper?.getView<TextView>(R.id.tvLookMore)
        GlideImageUtil.loadCenterCropImages(
            mContext,
            item.box?.img,
            ivGroup,
            R.mipmap.icon_mall_group_bac
        )
        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(tvMore, 1)
            ShapeUtils.changeTvColorDrawable(tvMore, R.mipmap.icon_mall_samll_next_red, 1)
        }
        // tvMore shows only when showType is not "1" and there are group goods.
        tvMore?.visibility = if ("1" == item.box?.showType) View.GONE else if (groupEntityList.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvLookMore?.visibility = if ("1" == item.box?.showType) View.VISIBLE else View.GONE
        if ("2" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 1)
        } else if ("3" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 2)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        val adapter = if ("2" == item.box?.showType) groupAdapter2 else groupAdapter
        rvGroup?.adapter = adapter
        // Example: 8 goods with showType "2" become 3; with "1", 12 goods become 10; with "3", 8
        // become 6.
        if (item.box?.showType == "2" && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList = groupEntityList?.subList(0, 3)
        } else if (item.box?.showType == "1" && (groupEntityList?.size ?: 0) > 10) {
            groupEntityList = groupEntityList?.subList(0, 10)
        } else if (item.box?.showType != "1" && (groupEntityList?.size ?: 0) > 6) {
            groupEntityList = groupEntityList?.subList(0, 6)
        }
        adapter.setNewData(groupEntityList)
        tvMore?.setOnClickListener {
            ARouter.getInstance().build(RouterPath.GROUP_LIST_ACTIVITY).navigation()
        }
        ivGroup?.setOnClickListener {
            ARouter.getInstance().build(RouterPath.GROUP_LIST_ACTIVITY).navigation()
        }
        // Fast double taps are ignored; goods with status 3 show a notice dialog instead of
        // opening detail.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            val item = adapter.getItem(position)
            val entity = if (item is GroupGoodsListEntity) item else null
            if (entity != null && entity.status == 3) {
                MessageDialog.MessageDialogBuilder(mContext)
                    .setTitle2("温馨提示")
                    .setContent2(mContext?.getString(R.string.agreement_part1))
                    .setSureText("确定")
                    .setShowCancel(false)
                    .build()
                    .show()
            } else {
                ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                    .withString("goodsId", entity?.id.toString()).navigation()
            }
        }

    }







    /**
     * Binds type 1, the top banner. Its width is the screen less 24dp and its height keeps a
     * 351:94 ratio; a 1080px screen at 3x density gives 1008 x 269px. box.showType picks the
     * backdrop: "1" a solid box.background, "2" a gradient from box.background to white, "3" a
     * gradient from the first banner entry's background to white, or from #FC0338 when the list is
     * empty.
     */
    private fun getBannerView(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val params = banner?.layoutParams
        val width: Int = ScreenUtil(mContext).getScreenSize("width") - DpUtil.dp2px(mContext, 24f)
        val height: Int = width * 94 / 351
        params?.width = width
        params?.height = height
        banner?.layoutParams = params
        val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        if (entity?.box?.showType == "1") {
//            单色 1
            flAllBg?.setBackgroundColor(ShapeUtil.parseBackground(entity.box?.background))
        }
        if (entity?.box?.showType == "2") {
//            渐变 2
            val colors = intArrayOf(
                ShapeUtil.parseBackground(entity.box?.background),
                ShapeUtil.parseBackground("#FFFFFF")
            )
            val drawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
            flAllBg?.background = drawable
        }
        if (entity?.list != null) {
            if (banner != null) {
                // The banner is filled only when the entity has a list.
                banner.addBannerLifecycleObserver(owner)
                    ?.setAdapter(
                        ImageBannerAdapter(
                            mContext,
                            entity.list as MutableList<ShopUIEntity.ListEntity>
                        )
                    )
                    ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), true)
            }
        }
        if (entity?.box?.showType == "3") {
//            图片取色 3
            var colors = if (entity.list.isNullOrEmpty()) {
                intArrayOf(
                    ShapeUtil.parseBackground("#FC0338"),
                    ShapeUtil.parseBackground("#FFFFFF")
                )

            } else {
                intArrayOf(
                    ShapeUtil.parseBackground(entity.list?.get(0)?.background),
                    ShapeUtil.parseBackground("#FFFFFF")
                )
            }
            val drawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
            flAllBg?.background = drawable
        }
        // Clicks read entity.list by position and pass its url on.
        banner?.setOnBannerListener(OnBannerListener<ShopUIEntity.ListEntity> { _, position ->
            entity.list?.get(position)?.url?.let {
                onSuccessClickListener?.setToActivity(
                    it
                )
            }
        })
    }

    /**
     * 辅助空白
     */
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 12, a blank spacer: box.background colours it, box.height sets its height in
        // dp (0 when empty) and box.margin sets left and right padding in dp. The LayoutParams
        // read from the inner view are sized and then assigned to flAllBg. Both numbers go through
        // toInt, so they must be plain integer text.
        val view = helper?.getView<View>(R.id.view)
        val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        view?.setBackgroundColor(
            ShapeUtil.parseBackground(item?.box?.background)
        )
        val height = if (item?.box?.height.isNullOrEmpty()) 0 else item?.box?.height?.toInt()!!
        val params = view?.layoutParams
        params?.width = LinearLayout.LayoutParams.MATCH_PARENT
        params?.height = DisplayUtils.dp2px(
            mContext,
            height
        )
        flAllBg?.layoutParams = params
        val padding =
            if (item?.box?.margin.isNullOrEmpty()) 0 else item?.box?.margin?.toInt()?:0
        flAllBg?.setPadding(
            DisplayUtils.dp2px(
                mContext,
                ShapeUtil.parsePadding(padding.toString())
            ),
            0,
            DisplayUtils.dp2px(
                mContext,
                ShapeUtil.parsePadding(padding.toString())
            ),
            0
        )
    }

    /**
     * Binds type 19, the category pager with its title strip. A single 12 x 4dp dot sits in llDot,
     * a track 12dp wide for one category and 24dp otherwise, and slides as pages scroll. Up to 5
     * categories share the width in a grid, one column each; more scroll horizontally. The pager
     * height comes from the first category's child count and its style and headline flags.
     */
    private fun doKongKin(helper: BaseViewHolder?, item: ShopUIEntity) {
        val linearLayoutManager: LinearLayoutManager
        val rvListTitle = helper?.getView<RecyclerView>(R.id.rvListTitle)
        val mKingKongPager = helper?.getView<Banner<KinKongCateEntity, KingKongBannerAdapter>>(R.id.mKingKongPager)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val params = llDot?.getLayoutParams()
        if (kinKongList != null && kinKongList?.size == 1) {
            params?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            params?.width = DisplayUtils.dp2px(mContext, 24);
        }
        llDot?.setLayoutParams(params)
        llDot?.removeAllViews()
        val dotParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dotParams?.width  = DisplayUtils.dp2px(mContext,12)
        dotParams?.height = DisplayUtils.dp2px(mContext,4)
        val view = View(mContext)
        // With more than one category the dot takes the first category's colour when set;
        // otherwise, and for a single category, it uses the theme colour or the default drawable.
        if (kinKongList != null && kinKongList?.size!! > 1) {
            if (!LocalStringUtils.isEmpty(kinKongList!![0]?.colour)) {
                ShapeUtils.changeViewBackground(view, 4, 3, kinKongList!![0]?.colour)
            } else {
                if (ShapeUtils.isNeedChange()) {
                    ShapeUtils.changeViewBackground(view, 4, 3)
                } else {
                    view.background = ContextCompat.getDrawable(
                        mContext,
                        R.drawable.mall_shape_fc0338_3_fill
                    )
                }
            }
        } else {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(view, 4, 3)
            } else {
                view.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.mall_shape_fc0338_3_fill
                )
            }
        }
        view.layoutParams = dotParams
        llDot?.addView(view)
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        //设置背景色
        llGroup?.setBackgroundColor(Color.parseColor(if (item?.box?.background.isNullOrEmpty()) "#ffffff" else item.box?.background))
        linearLayoutManager = if ((kinKongList?.size ?: 0) <= 5) {
            GridLayoutManager(mContext, (kinKongList?.size ?: 1).coerceAtLeast(1))
        } else {
            CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        }
        rvListTitle?.layoutManager = linearLayoutManager
        // The adapter is told whether the count is at most 5, matching the grid layout chosen
        // above.
        val kinKongAdapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvListTitle?.adapter = kinKongAdapter
        kinKongAdapter.setNewData(kinKongList)
        var kongKimChildList: KinKongCateEntity? = null
        if (kinKongList?.isNotEmpty() == true) {
            kongKimChildList = kinKongList?.get(0)
            // Pager heights by the first category's child count, in dp: up to 5 children gives 120
            // with style 1 and headline 1, 110 with style 1 alone, 90 with headline 1 alone and 75
            // with neither.
            if ((kongKimChildList?.kongKimChildList?.size ?: 0) <= 5) {
                val layoutParams = mKingKongPager?.layoutParams
                layoutParams?.height =
                    if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                        mContext,
                        120
                    ) else {
                        if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline != 1) DisplayUtils.dp2px(
                            mContext,
                            110
                        ) else {
                            if (kongKimChildList != null && kongKimChildList?.style == 1) DisplayUtils.dp2px(
                                mContext,
                                75
                            ) else {
                                if (kongKimChildList != null && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                                    mContext,
                                    90
                                ) else {
                                    DisplayUtils.dp2px(
                                        mContext,
                                        75
                                    )
                                }
                            }

                        }

                    }

                // requestLayout applies the new height to the already attached pager.
                mKingKongPager?.requestLayout()
            } else if ((kongKimChildList?.kongKimChildList?.size ?: 0) <= 10) {
                val layoutParams = mKingKongPager?.layoutParams
                layoutParams?.height =
                    if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                        mContext,
                        200
                    ) else {
                        if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline != 1) DisplayUtils.dp2px(
                            mContext,
                            185
                        ) else {
                            if (kongKimChildList != null && kongKimChildList?.style == 1) DisplayUtils.dp2px(
                                mContext,
                                160
                            ) else {
                                if (kongKimChildList != null && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                                    mContext,
                                    175
                                ) else {
                                    DisplayUtils.dp2px(
                                        mContext,
                                        160
                                    )
                                }
                            }

                        }

                    }

                mKingKongPager?.requestLayout()
            } else {
                // More than 10 children: 280, 265, 255 and 240 for the same four cases.
                val layoutParams = mKingKongPager?.layoutParams
                layoutParams?.height =
                    if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                        mContext,
                        280
                    ) else {
                        if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline != 1) DisplayUtils.dp2px(
                            mContext,
                            265
                        ) else {
                            if (kongKimChildList != null && kongKimChildList?.style == 1) DisplayUtils.dp2px(
                                mContext,
                                240
                            ) else {
                                if (kongKimChildList != null && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                                    mContext,
                                    255
                                ) else {
                                    DisplayUtils.dp2px(
                                        mContext,
                                        240
                                    )
                                }
                            }

                        }

                    }

                mKingKongPager?.requestLayout()
            }
            if (kinKongList != null && mKingKongPager != null) {
                // The RectangleIndicator is set with false, so it is not placed inside the banner;
                // the dot in llDot is what tracks paging.
                mKingKongPager?.addBannerLifecycleObserver(owner)
                    ?.setAdapter(KingKongBannerAdapter(mContext, kinKongList))
                    ?.setBannerGalleryEffect(0, 0, 12)
                    ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), false)
            }

        }
        // 点击分类切换到对应的页
        kinKongAdapter.setOnItemClickListener { _, _, position ->
            mKingKongPager?.setCurrentItem(position)
            // Keeps the title strip's highlight on the tapped category.
            kinKongAdapter.setIndexPage(position)
        }
        // The offset is held in a FloatRef so the listener object can update it.
        val scrolled = Ref.FloatRef()
        scrolled.element = 0F
        mKingKongPager?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 指示条随翻页移动
                val count = kinKongList?.size ?: 0
                if (count > 1) {
                    // Maps progress across pages onto the 12dp of travel left in the 24dp track:
                    // with 3 categories, position 0 at offset 0.5 gives 0.5 / 2 * 12 = 3dp, and
                    // the last page gives the full 12dp.
                    scrolled.element =
                        (position + positionOffset) / (count - 1) * DisplayUtils.dp2px(mContext, 12)
                    view.translationX = scrolled.element
                }
            }

            override fun onPageSelected(position: Int) {
                kinKongAdapter.setIndexPage(position)
                // The title strip scrolls only when the selected title is not fully visible, so
                // titles already on screen do not jump.
                val leftIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val rightIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                if (position < leftIndex || position > rightIndex) {
                    rvListTitle?.smoothScrollToPosition(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }



    // Column (0 = even positions on the left) chosen by the first double-list item bound


    /**
     * 一列
     */
    private fun getBottomGoodsSingleList(helper: BaseViewHolder?, tooEntity: ShopUIEntity) {
        // Binds type 16, one goods card per row, only for DtkHdkGoodsEntityWithShopUI entities;
        // other entities leave the view as it was. Prices come from MoneyCaltHelper for
        // Platfroms.TAOBAO, and the list style in type picks which money, coupon, tag and
        // description views show.
        if (tooEntity is DtkHdkGoodsEntityWithShopUI && helper != null) {
            val item = tooEntity as DtkHdkGoodsEntityWithShopUI
            GlideImageUtil.loadCenterCropImage(mContext, item.shopLogo, helper.getView<ImageView>(R.id.imgShopLogo))
            val img = helper.getView<ImageView>(R.id.img)
            val llItemLayout = helper.getView<LinearLayout>(R.id.llItemLayout)
            var layoutParams = img?.layoutParams
            // Style 2 uses a 138dp image, the others 120dp.
            if (type == 2) {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 138)
                layoutParams?.height = DisplayUtils.dp2px(mContext, 138)
            } else {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 120)
                layoutParams?.height = DisplayUtils.dp2px(mContext, 120)
            }
            img?.setLayoutParams(layoutParams)
            helper.setText(R.id.tvShopName, item.shopName)
            // itemtitle wins over title, and mainPic over marketingMainPic, when set.
            var title: String? = tooEntity.title
            if (!TextUtils.isEmpty(item.itemtitle)) {
                title = item.itemtitle
            }
            var pic = item.mainPic
            if (TextUtils.isEmpty(pic)) {
                pic = item.marketingMainPic
            }
            GlideImageUtil.loadCenterCropImage(mContext, pic, helper.getView<ImageView>(R.id.img))
            // A full-width space and two spaces indent the first line of the title.
            helper.setText(R.id.tvTitle, "　  $title")
            helper.setText(R.id.tvPrice, item.actualPrice)
            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
            helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
            val tvCurrentPrice = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            val userFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, tooEntity)
            tvCurrentPrice.setMoney(userFee.goodsSalePrice)
            tvCurrentPrice.setMoneyType(userFee.priceSaleType)
            val tvMakeMoney = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            tvMakeMoney.updateBackground(userFee.priceSaleType, userFee.goodsSalePrice)
            val userFeeText = MoneyCaltHelper.getDtkShopShareMoney(item)
            tvMakeMoney.setMoney(userFeeText)
            val quanTextView = helper.getView<com.frame.common.widget.QuanTextView>(R.id.tv_couponmoney)
            quanTextView.setTicketMoney(item.couponPrice)
            helper.getView<View>(R.id.lly_root).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    itemClick(tooEntity)
                }
            })
            // Strikes through the original price.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            helper.setText(R.id.tvSale, "已售" + item.monthSales)
            tvMakeMoney?.setMoney(userFeeText)
            val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
            val llContainer2 = helper.getView<WarpLinearLayout>(R.id.llContainer2)
            val tvDes = helper.getView<TextView>(R.id.tvDes)
            val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)
            val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
            val quanTextView_bt = helper.getView<com.frame.common.widget.QuanTextView>(R.id.tv_couponmoney_bt)
            val tvCard = helper.getView<TextView>(R.id.tvCard)
            val tvYuna = helper.getView<TextView>(R.id.tvYuna)
            val ivNext = helper.getView<ImageView>(R.id.ivNext)
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(llMallMoney, 12, 2)
                ShapeUtils.changeTvColor(tvCard, 1)
                ShapeUtils.changeTvColor(tvMallMoney, 1)
                ShapeUtils.changeTvColor(tvYuna, 1)
                ShapeUtils.changeIvColor(ivNext, 1)
                ShapeUtils.changeTvColorDrawable(tvCard, R.mipmap.icon_mall_cart_com, 0)
            }
            quanTextView_bt?.setTicketMoney(userFeeText)
            tvMallMoney?.setText(userFeeText)
            llContainer2?.setVisibility(View.GONE)
            llContainer2?.setBackgroundColor(getContainerBackColor())
            // Recycled holders keep earlier tag views, so both containers are emptied before new
            // tags are added.
            llContainer?.removeAllViews()
            llContainer2?.removeAllViews()
            val layoutParams_new: LinearLayout.LayoutParams?
            when (type) {
                // Each branch first sets visibility on every view it owns, so a recycled holder
                // carries nothing over from another style. Style 1 shows the bottom coupon and
                // adds tags through listHstyle; style 2 shows the mall money strip; other styles
                // show the commission. Tag and description views appear only when their
                // AppComUtils flags ask for them.
                1 -> {
                    layoutParams_new = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    layoutParams_new?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size7)
                    tvMakeMoney?.setVisibility(View.GONE)
                    quanTextView_bt?.setVisibility(View.VISIBLE)
                    llMallMoney?.setVisibility(View.GONE)
                    tvDes?.setVisibility(View.GONE)
                    llContainer?.setVisibility(View.GONE)
                    if (AppComUtils.listStyleShowTab) {
                        listHstyle(tooEntity.specialText, layoutParams_new, llContainer)
                    }
                    if (AppComUtils.listStyleShowDesc) {
                        listHguide(tooEntity.guildText, layoutParams_new, tvDes)
                    }
                    llItemLayout?.layoutParams = layoutParams_new
                }
                2 -> {
                    layoutParams_new = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    layoutParams_new?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size2)
                    tvMakeMoney?.setVisibility(View.GONE)
                    llMallMoney?.setVisibility(View.VISIBLE)
                    llContainer?.setVisibility(View.GONE)
                    quanTextView_bt?.setVisibility(View.INVISIBLE)
                    tvDes?.setVisibility(View.GONE)
                    // listStyleShow2HTopTab 0 fills llContainer and 1 fills llContainer2; any
                    // other value adds no tags.
                    if (AppComUtils.listStyleShow2HTopTab == 0) {
                        showCommonAppHListTabs(tooEntity.specialText, llContainer, layoutParams_new, WeakReference<Context>(mContext), 1)
                    }
                    if (AppComUtils.listStyle2ShowDesc) {
                        listHguide(tooEntity.guildText, layoutParams_new, tvDes)
                    }
                    llItemLayout?.layoutParams = layoutParams_new
                    if (AppComUtils.listStyleShow2HTopTab == 1) {
                        showCommonAppListTabs(tooEntity.specialText, llContainer2, WeakReference<Context>(mContext))
                    }
                }
                else -> {
                    layoutParams_new = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    layoutParams_new?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size8)
                    llMallMoney?.setVisibility(View.GONE)
                    quanTextView_bt?.setVisibility(View.INVISIBLE)
                    tvMakeMoney?.setVisibility(View.VISIBLE)
                    llContainer?.setVisibility(View.GONE)
                    tvDes?.setVisibility(View.GONE)
                    // Same placement rule, driven by listStyleShowHopTab.
                    if (AppComUtils.listStyleShowHopTab == 0) {
                        showCommonAppHListTabs(tooEntity.specialText, llContainer, layoutParams_new, WeakReference<Context>(mContext), 1)
                    }
                    if (AppComUtils.listStyle3ShowDesc) {
                        listHguide(tooEntity.guildText, layoutParams_new, tvDes)
                    }
                    llItemLayout?.layoutParams = layoutParams_new
                    if (AppComUtils.listStyleShowHopTab == 1) {
                        showCommonAppListTabs(tooEntity.specialText, llContainer2, WeakReference<Context>(mContext))
                    }
                }
            }
        }
    }

    /**
     * Binds type 17, a two-column goods card. The first such row fixes current by its layout
     * position; after that, with current 0 even positions take the left column (12dp left, 5dp
     * right margin) and odd the right (5dp, 12dp), and current 1 swaps them. Example: if the first
     * card is at position 5, current is 1, so position 5 sits left and position 6 right.
     */
    private fun getBottomGoodsDoubleList(helper: BaseViewHolder?, tooEntity: ShopUIEntity) {
        if (tooEntity is DtkHdkGoodsEntityWithShopUI && helper != null) {
            val item = tooEntity
            val lly_root = helper.getView<ConstraintLayout>(R.id.lly_root)
            if (current < 0) {
                current = if (helper.getLayoutPosition() % 2 == 0) 0 else 1
            }
            var params = lly_root?.layoutParams as? RecyclerView.LayoutParams
            if (current == 0) {
                if (helper.getLayoutPosition() % 2 == 0) {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                } else {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                }
            } else {
                if (helper.getLayoutPosition() % 2 == 0) {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                } else {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                }
            }
            lly_root?.layoutParams = params

            val tvMakeMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            // mainPic wins over marketingMainPic, and itemtitle over title, when set.
            var pic = item.mainPic
            if (TextUtils.isEmpty(pic)) {
                pic = item.marketingMainPic
            }
            var title: String? = item.itemtitle
            if (TextUtils.isEmpty(title)) {
                title = tooEntity.title
            }
            GlideImageUtil.loadCenterCropImage(mContext, pic, helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, title)
            helper.setText(R.id.tvShopName, item.shopName)
            val ShareOrderEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, tooEntity)
            tvMakeMoney?.setMoney(ShareOrderEntity.goodsSalePrice)
            tvMakeMoney?.setMoneyType(ShareOrderEntity.priceSaleType)
            val tv_commission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            tv_commission.updateBackground(ShareOrderEntity.priceSaleType, ShareOrderEntity.goodsSalePrice)
            helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            helper.setText(R.id.tvSale, "已售" + item.monthSales)
            val couponNum = item.couponTotalNum
            val couponPrice = item.couponPrice
            val couponValue = couponPrice?.toDoubleOrNull()
            // The coupon shows only with a coupon count and a price above zero; unparsable text
            // counts as 0. Example: count "100" with price "5" shows it, while price "0" or "abc"
            // hides it.
            if (TextUtils.isEmpty(couponNum) || (if (couponValue == null) 0.0 else couponValue) <= 0.0) {
                helper.setGone(R.id.tv_couponmoney, false)
            } else {
                helper.setGone(R.id.tv_couponmoney, true)
                val tv_couponmoney = helper.getView<com.frame.common.widget.QuanTextView>(R.id.tv_couponmoney)
                tv_couponmoney.setTicketMoney(item.couponPrice)
            }
            var shareMoney = ""
            shareMoney = MoneyCaltHelper.getDtkShopShareMoney(item)
            tv_commission.setMoney(shareMoney)
            // The whole card opens goods detail through itemClick.
            helper.getView<View>(R.id.lly_root).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    itemClick(item)
                }
            })
        }
    }

    /**
     * Binds type 8, a grid of capsule images whose column count is box.number, which the adapter
     * also receives. box and box.number are dereferenced with !!, and number must be integer text.
     */
    private fun getCapsuleDiagram(
        helper: BaseViewHolder?,
        tooEntity: ShopUIEntity
    ) {

        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(tooEntity.box!!.background))
        val rcv_nav = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = CapsuleDiagramAdapter(tooEntity.list, tooEntity.box!!.number!!.toInt())
        val gridLayoutManager = GridLayoutManager(mContext, tooEntity.box!!.number!!.toInt())
        rcv_nav?.setLayoutManager(gridLayoutManager)
        rcv_nav?.setAdapter(adapter)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Clicks pass the tapped entry's url to onSuccessClickListener when present.
                val itemEntity = adapter.data.get(position) as ShopUIEntity.ListEntity?
                if (itemEntity != null) {
                    val url = itemEntity.url
                    if (url != null) {
                        onSuccessClickListener?.setToActivity(url)
                    }
                }
            }
        })
    }

    /**
     * Binds type 13, the countdown goods grid: one column when box.showType is "1", two otherwise.
     * convert has already filled each goods' downArr from the current time before this runs.
     */
    private fun getCountdownEvent(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvList = helper!!.getView<RecyclerView>(R.id.rvList)
        rvList.layoutManager = GridLayoutManager(
            mContext, if ("1" == item.box!!.showType) 1 else 2
        )
        val countDownList: MutableList<ShopUIEntity.CountDownEntity> = ArrayList()
        if (item.goodsInfo1 != null) {
            countDownList.add(item.goodsInfo1!!)
        }

        // the second goods is only shown when it has a countdown time
        if (item.goodsInfo2 != null) {
            if (item.goodsInfo2!!.time != null && item.goodsInfo2!!.time!!.isNotEmpty()) {
                countDownList.add(item.goodsInfo2!!)
            }
        }

        // Item clicks go to CountdownItemClickListener, which receives the inner adapter, this
        // adapter and the holder.
        val mallCountDownGoodsItemAdapter = MallCountDownGoodsItemAdapter(countDownList)
        mallCountDownGoodsItemAdapter.setOnItemClickListener(
            CountdownItemClickListener(
                mallCountDownGoodsItemAdapter,
                this,
                helper
            )
        )
        rvList.adapter = mallCountDownGoodsItemAdapter
    }

    /**
     * Binds type 36: applies box.margin in dp to both horizontal margins, 12 when missing or not a
     * number, then hands the whole entity to the view. The margin is set only when the view's
     * params are RecyclerView.LayoutParams, which holds when it is the row's root.
     */
    private fun getH5AccountControl(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemFollowAccountView: ItemFollowAccountView? = helper?.getView(R.id.llContainer)
        if (itemFollowAccountView != null) {
            val rvProductLayoutParams =
                itemFollowAccountView.layoutParams as? RecyclerView.LayoutParams
            if (rvProductLayoutParams != null) {
                rvProductLayoutParams.marginStart =
                    DisplayUtils.dp2px(
                        mContext,
                        item.box?.margin?.toIntOrNull() ?: 12
                    )
                rvProductLayoutParams.marginEnd =
                    DisplayUtils.dp2px(
                        mContext,
                        item.box?.margin?.toIntOrNull() ?: 12
                    )
                itemFollowAccountView.layoutParams = rvProductLayoutParams
            }
            itemFollowAccountView.setData(item)
        }
    }

    /**
     * Binds type 33, an embedded web view, only when the url needs a token and a user is logged
     * in; otherwise nothing is changed. It records the row position in item.needChangeItemData,
     * applies the usual box.margin rule, and starts the web fragment with a URL from
     * getAnsNewWebUrl, the host fragment, the context as a FragmentActivity (null if it is not
     * one), the entity as JSON and the row position.
     */
    private fun getH5Control(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rlWebLayout: PartWebViewFragment? = helper?.getView<PartWebViewFragment>(R.id.rlWebLayout)
        rlWebLayout?.let {
            if (item.url?.token == true) {
                if (LoginInfo.getInstance().isLogin) {
                    item.needChangeItemData = helper!!.layoutPosition
                    val rvProductLayoutParams =
                        it.layoutParams as? RecyclerView.LayoutParams
                    if (rvProductLayoutParams != null) {
                        rvProductLayoutParams.marginStart = DisplayUtils.dp2px(
                            mContext,
                            item.box?.margin?.toIntOrNull() ?: 12
                        )
                        rvProductLayoutParams.marginEnd = DisplayUtils.dp2px(
                            mContext,
                            item.box?.margin?.toIntOrNull() ?: 12
                        )
                        it.layoutParams = rvProductLayoutParams
                    }
                    // Needs the host fragment stored by setChildFragmentManager or setkinKongList;
                    // without it the web fragment is not started.
                    val fragment = this.fragment
                    if (fragment != null) {
                        it.initFragment(
                            item.url?.android?.getAnsNewWebUrl(
                                item.url?.token ?: false,
                                item.url?.isSplice ?: false,
                                mContext
                            ), fragment, mContext as? FragmentActivity, Gson().toJson(item),
                            helper!!.layoutPosition
                        )
                    }
                }
            }
        }
    }

    /**
     * Binds type 37 with the same margin rule as getH5AccountControl, then passes the entity to
     * the coupon centre view.
     */
    private fun getH5CouponCenter(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemCouponCenterView: ItemCouponCenterView? =
            helper?.getView(R.id.llContainer)
        if (itemCouponCenterView != null) {
            val rvProductLayoutParams =
                itemCouponCenterView.layoutParams as? RecyclerView.LayoutParams
            if (rvProductLayoutParams != null) {
                rvProductLayoutParams.marginStart =
                    DisplayUtils.dp2px(
                        mContext,
                        item.box?.margin?.toIntOrNull() ?: 12
                    )
                rvProductLayoutParams.marginEnd =
                    DisplayUtils.dp2px(
                        mContext,
                        item.box?.margin?.toIntOrNull() ?: 12
                    )
                itemCouponCenterView.layoutParams = rvProductLayoutParams
            }
            itemCouponCenterView.setData(item)
        }
    }

    /**
     * Binds type 38; returns at once when there is no holder, otherwise applies the margin rule
     * and passes the entity on.
     */
    private fun getH5NewUser(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemNewUserFuliView: ItemNewUserFuliView = helper?.getView(R.id.llContainer) ?: return
        val itemNewUserFuliParams =
            itemNewUserFuliView.layoutParams as? RecyclerView.LayoutParams
        if (itemNewUserFuliParams != null) {
            itemNewUserFuliParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemNewUserFuliParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemNewUserFuliView.layoutParams = itemNewUserFuliParams
        }
        itemNewUserFuliView.setData(item)
    }

    /**
     * Binds type 43 with the same early return and margin rule.
     */
    private fun getH5OrderCollect(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemUserCollectView: ItemUserCollectView = helper?.getView(R.id.llContainer) ?: return
        val itemUserCollectParams =
            itemUserCollectView.layoutParams as? RecyclerView.LayoutParams
        if (itemUserCollectParams != null) {
            itemUserCollectParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserCollectParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserCollectView.layoutParams = itemUserCollectParams
        }
        itemUserCollectView.setData(item)
    }

    /**
     * Binds type 44 with the same early return and margin rule.
     */
    private fun getH5OrderCollectFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemUserCollectFooterView: ItemUserCollecFootertView =
            helper?.getView(R.id.llContainer) ?: return
        val itemUserCollectFooterParams =
            itemUserCollectFooterView.layoutParams as? RecyclerView.LayoutParams
        if (itemUserCollectFooterParams != null) {
            itemUserCollectFooterParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserCollectFooterParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserCollectFooterView.layoutParams = itemUserCollectFooterParams
        }
        itemUserCollectFooterView.setData(item)
    }

    /**
     * Binds type 34 with the same early return and margin rule.
     */
    private fun getH5OrderElm(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemUserElmRedView: ItemUserElmRedView = helper?.getView(R.id.llContainer) ?: return
        val itemElmRedParams =
            itemUserElmRedView.layoutParams as? RecyclerView.LayoutParams
        if (itemElmRedParams != null) {
            itemElmRedParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemElmRedParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserElmRedView.layoutParams = itemElmRedParams
        }
        itemUserElmRedView.setData(item)
    }

    /**
     * Binds type 42 with the same early return and margin rule.
     */
    private fun getH5OrderFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemUserFooterView: ItemUserFooterView = helper?.getView(R.id.llContainer) ?: return
        val itemFooterParams =
            itemUserFooterView.layoutParams as? RecyclerView.LayoutParams
        if (itemFooterParams != null) {
            itemFooterParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemFooterParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserFooterView.layoutParams = itemFooterParams
        }
        itemUserFooterView.setData(item)
    }

    /**
     * Binds type 35 with the same early return and margin rule.
     */
    private fun getH5OrderMt(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemUserMtRedView: ItemUserMtRedView = helper?.getView(R.id.llContainer) ?: return
        val itemMtRedParams =
            itemUserMtRedView.layoutParams as? RecyclerView.LayoutParams
        if (itemMtRedParams != null) {
            itemMtRedParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemMtRedParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserMtRedView.layoutParams = itemMtRedParams
        }
        itemUserMtRedView.setData(item)
    }

    /**
     * Binds type 40 with the same early return and margin rule.
     */
    private fun getH5OrderRedPacket(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemUserOrderRedView: ItemUserOrderRedView = helper?.getView(R.id.llContainer) ?: return
        val itemRedParams =
            itemUserOrderRedView.layoutParams as? RecyclerView.LayoutParams
        if (itemRedParams != null) {
            itemRedParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemRedParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserOrderRedView.layoutParams = itemRedParams
        }
        itemUserOrderRedView.setData(item)
    }

    /**
     * h5跳转监听
     */


    /**
     * 处理h5区域任务奖励
     */
    private fun getH5OrderTask(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 41; a missing holder or view skips everything, otherwise the margin rule
        // applies and the entity is passed on.
        val itemUserTaskRedView = helper?.getView<ItemUserTaskRedView>(R.id.llContainer)
        itemUserTaskRedView?.apply {
            val layoutParams = itemUserTaskRedView.layoutParams
            if (layoutParams is RecyclerView.LayoutParams && layoutParams != null) {
                layoutParams?.marginStart =
                    DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams?.marginEnd =
                    DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                itemUserTaskRedView.layoutParams = layoutParams
            }
            itemUserTaskRedView.setData(item)
        }
    }

    /**
     * 处理h5拼多多配置区域
     */
    private fun getH5PddVideo(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 39 the same way as the task row, into an ItemPddVideoView.
        val itemUserTaskRedView = helper?.getView<ItemPddVideoView>(R.id.llContainer)
        itemUserTaskRedView?.apply {
            val layoutParams = itemUserTaskRedView.layoutParams
            if (layoutParams is RecyclerView.LayoutParams && layoutParams != null) {
                layoutParams?.marginStart =
                    DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams?.marginEnd =
                    DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                itemUserTaskRedView.layoutParams = layoutParams
            }
            itemUserTaskRedView.setData(item)
        }
    }

    /**
     * 处理单图单链接
     */
    private fun getImageAd(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 7, a row of images sharing one line. The grid has 1000 spans and each image
        // takes 1000 divided by the image count, so 3 images take 333 each (999 in all) and 7 take
        // 142 each (994), all on one row.
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box?.background))
        val recycler = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = ImageAdAdapter(item.list)
        recycler?.adapter = adapter
        val layoutManager = GridLayoutManager(mContext, 1000)
        // 1000 份宽度在各图片之间分配
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1000 / (item.list?.size ?: 1)
            }
        }
        recycler?.layoutManager = layoutManager
        // Clicks pass the tapped entry's url on.
        adapter.setOnItemClickListener { adapter, view, i ->
            val item = adapter.data[i] as ShopUIEntity.ListEntity?
            item?.apply {
                val url = item.url
                url?.let { onSuccessClickListener?.setToActivity(url) }
            }
        }
    }

    /**
     * 处理导航菜单
     */
    private fun getNavigationMenu(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 9, a five-column icon menu on the box.background colour; box must be
        // non-null.
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))
        val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = NavigationMenuAdapter(item.list)
        val gridLayoutManager = GridLayoutManager(mContext, 5)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.get(position) as ShopUIEntity.ListEntity?
            item?.apply {
                val url = url
                url?.let {
                    // Before passing the url on, the tapped entry's text is written into url.name,
                    // changing the entity's own url object.
                    onSuccessClickListener?.let { listener ->
                        url.name = text
                        listener.setToActivity(it)
                    }
                }
            }
        }
    }

    /**
     * 普通文本类型
     */
    private fun getNormalText(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 10, a plain text block. background, fontSize, color and align come from box,
        // which must be non-null along with fontSize; the TextView takes fontSize in sp, and
        // padding is one dp value on all four sides, 0 when empty.
        val tv_content = helper?.getView<TextView>(R.id.tv_content)
        tv_content?.setBackgroundColor(ShapeUtil.parseBackground(item.box!!.background))
        tv_content?.textSize = item.box!!.fontSize!!.toFloat()
        tv_content?.setTextColor(ShapeUtil.parseBackground(item.box!!.color))
        tv_content?.gravity = ShapeUtil.setGravity(item.box!!.align)
        tv_content?.text = item.box?.text
        val padding = if (!item.box?.padding.isNullOrEmpty()) {
            item.box?.padding!!.toInt()
        } else 0
        tv_content?.setPadding(
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding)
        )
        // A tap passes box.url on when it is set.
        tv_content?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                item.box?.url?.let { onSuccessClickListener?.setToActivity(it) }
            }
        })
    }

    /**
     * 富文本字符串
     */
    private fun getRichText(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 11, an HTML text block; link taps pass box.url on, named after the entity's
        // name.
        val tv_content = helper?.getView<HtmlTextView>(R.id.tv_content)
        tv_content?.onHtmlClickListener = {
            item.box?.let {
                it.url?.let {
                    onSuccessClickListener?.let { listener ->
                        it.name = item.name
                        listener.setToActivity(it)
                    }
                }
            }
        }
        tv_content?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        tv_content?.setHtmlText(item.box?.content)

        // Same uniform dp padding as the plain text block.
        val padding = if (!item.box?.padding.isNullOrEmpty()) {
            item.box?.padding!!.toInt()
        } else 0
        tv_content?.setPadding(
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding)
        )
    }

    /**
     * 滚动广播
     */
    private fun getRollingBroadcast(helper: BaseViewHolder?, entity: ShopUIEntity) {
        // Binds type 2, the rolling broadcast. The left image is fixed at 87dp wide and its height
        // keeps the box.imgWidth to imgHeight ratio, falling back to 87dp by 44dp. Example: on a
        // 3x screen with imgWidth 174 and imgHeight 88, 88 * 261 / 174 = 132px.
        var widthH = DisplayUtils.dp2px(mContext, 87)
        val img_left = helper?.getView<ImageView>(R.id.imgLeft)
        val bannerWidth: Double =
            if (entity.box?.imgWidth.isNullOrEmpty()) DisplayUtils.dp2px(
                mContext,
                87
            ).toDouble() else entity.box?.imgWidth!!.toDouble()
        val bannerHeight =
            if (entity.box?.imgHeight.isNullOrEmpty()) DisplayUtils.dp2px(
                mContext,
                44
            )
                .toDouble() else entity.box?.imgHeight!!.toDouble()

        val newHeight = bannerHeight * widthH / bannerWidth
        val params = img_left?.layoutParams
        params?.width = widthH
        params?.height = newHeight.toInt()
        img_left?.layoutParams = params

        GlideImageUtil.loadCenterCropImage(
            mContext,
            entity.box?.img,
            helper?.getView<ImageView>(R.id.imgLeft)
        )
        val rlRoot = helper?.getView<LinearLayout>(R.id.flAllBg)
        // Rounded 6dp background in box.background, with box.padding in dp on every side.
        val bg = GradientDrawable().apply {
            cornerRadius = DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, 6).toFloat()
            setColor(ShapeUtil.parseBackground(entity.box!!.background))
        }

        rlRoot?.background = bg
        val padding = if (!entity.box?.padding.isNullOrEmpty()) {
            entity.box?.padding!!.toInt()
        } else 0
        rlRoot?.setPadding(
            DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, padding),
            DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, padding),
            DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, padding),
            DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, padding)
        )
        val v_title = helper?.getView<VerticalTextview>(R.id.index_msg_title)
        val titles = java.util.ArrayList<String>()
        // One title per entry in list order: its content, or when that is empty the name parsed
        // from goodsSource, or an empty string.
        if (!advertiEntityList.isNullOrEmpty()) {
            advertiEntityList!!.forEach {
                if (TextUtils.isEmpty(it.content)) {
                    val toActivityEntity =
                        GsonUtils.parseJSON(it!!.goodsSource, ToActivityEntity::class.java)
                    val name = toActivityEntity?.name ?: "";
                    titles.add(name)
                } else {
                    titles.add(it.content)
                }
            }
        }
        // fontSize must be set here. padding reuses the root padding above, which defaults to 0.
        v_title?.setText(entity.box!!.fontSize!!.toFloat(),padding, ShapeUtil.parseColor(entity.box!!.color))
        //设置一组数据
        v_title?.setTextList(titles)
        //设置停留时长间隔
        v_title?.setTextStillTime(3000)
        //设置动画时间
        v_title?.setAnimTime(300)
        v_title?.startAutoScroll()
        //点击条目跳转
        v_title?.setOnItemClickListener(object :VerticalTextview.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The clicked position indexes advertiEntityList directly, which lines up because
                // titles were built one per entry; the context must be an Activity for the cast
                // below.
                val toActivityEntity = Gson().fromJson(
                    advertiEntityList!!.get(position).goodsSource,
                    ToActivityEntity::class.java
                )
                if (toActivityEntity != null) {

                    toActivityEntity?.let { ToActivityUtils.toActivity((mContext as Activity), it) }
                }
            }
        });

    }
    /**
     * Binds type 32, a tab strip over a pager of goods list fragments. It records the row position
     * in item.position, sizes the tab area from mRvList, removes the previous child fragments,
     * rebuilds one tab config and one fragment per list entry, and installs a new FmPagerAdapter.
     * showType "2" keeps only the first entry and hides the tabs.
     */
    private fun getSecondBottomData(helper: BaseViewHolder?, item: ShopUIEntity) {
        item.position = helper?.layoutPosition ?:-1
        var listEntities: MutableList<ShopUIEntity.ListEntity>? = if (item?.list.isNullOrEmpty())  ArrayList() else  item.list
        helper?.let {
            val rvTabs = helper.getView<RecyclerView>(R.id.rvTabs)
            val llTabLayout = helper.getView<LinearLayout>(R.id.llTabLayout)
            val mallChildGoodsSrcAdapter = MallChildGoodsSrcAdapter()
            val viewTabPager = helper.getView<ViewPager>(R.id.viewTabPager)
            vp_goods_container = viewTabPager
            var layoutManager: CenterLayoutManager? = null
            var gridLayoutManager: GridLayoutManager? = null
            LogUtils.e("zlt----5", "-----------${mRvList?.measuredHeight}")
            // Until the outer list has been measured its height is 0 and the area keeps its layout
            // height. Example: a 2000px list gives 2000px when isChild, otherwise 2000px less
            // 72dp.
            if ((mRvList?.measuredHeight?:0) > 0) {
                val lp = llTabLayout?.layoutParams
                if (isChild) {
                    lp?.height = mRvList?.measuredHeight?:DisplayUtils.getScreenHeight(mContext)
                } else {
                    lp?.height = (mRvList?.measuredHeight?: DisplayUtils.getScreenHeight(mContext)) - DisplayUtils.dp2px(mContext,72)
                }
                if (lp != null) {
                    llTabLayout.layoutParams = lp
                }
            }
            // Tabs show only when showType is not "2" and there is more than one entry.
            if (item.box?.showType != "2"&& (listEntities?.size?:1) > 1) {
                rvTabs.visibility = View.VISIBLE
            } else {
                rvTabs.visibility = View.GONE
            }
            // commitNow removes the old fragments synchronously, before the new adapter adds
            // fragments to the same manager.
            if (mFragments.isNotEmpty()) {
                val transaction = childFragmentManager?.beginTransaction()
                for (fragment in mFragments) {
                    transaction?.remove(fragment)
                }
                transaction?.commitNow()
            }
            dataGoodsList.clear()
            if (item.box?.showType == "2") {
                val goodsConfigEntity = MainIndexGoodsConfigEntity()
                // The title falls back to url.name when title is empty, and secondTitle falls back
                // the same way from title1.
                var name = if (listEntities?.getOrNull(0)?.title.isNullOrEmpty()) listEntities?.getOrNull(0)?.url?.name?:""   else listEntities?.getOrNull(0)?.title?:""
                goodsConfigEntity.title = name
                goodsConfigEntity.secondTitle = if (listEntities?.getOrNull(0)?.title1.isNullOrEmpty()) listEntities?.getOrNull(0)?.url?.name  else listEntities?.getOrNull(0)?.title1
                goodsConfigEntity.androidIds = listEntities?.getOrNull(0)?.url?.android
                dataGoodsList?.add(goodsConfigEntity)
            } else {
                listEntities?.forEach { entity ->
                    val goodsConfigEntity = MainIndexGoodsConfigEntity()
                    goodsConfigEntity.title = if (entity.title.isNullOrEmpty()) entity?.url?.name?:""   else entity?.title?:""
                    goodsConfigEntity.secondTitle = if (entity.title1.isNullOrEmpty()) entity?.url?.name  else entity.title1
                    goodsConfigEntity.androidIds = entity?.url?.android
                    dataGoodsList?.add(goodsConfigEntity)

                }
            }
            // Up to 4 tabs share the width in a grid, one column each and at least one; more
            // scroll horizontally. The tab adapter is told which through setIsLimit.
            if (dataGoodsList.size <= 4) {
                gridLayoutManager = GridLayoutManager(mContext, dataGoodsList.size.coerceAtLeast(1))
                rvTabs.layoutManager = gridLayoutManager
            } else {
                layoutManager = CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                rvTabs.layoutManager = layoutManager
            }
            rvTabs.adapter = mallChildGoodsSrcAdapter
            //点击
            mallChildGoodsSrcAdapter.setOnItemClickListener(SecondTabClickListener(layoutManager,rvTabs,gridLayoutManager,mallChildGoodsSrcAdapter,viewTabPager))

            //列表
            mallChildGoodsSrcAdapter?.setIsLimit(dataGoodsList.size<=4 )
            mallChildGoodsSrcAdapter.setNewData(dataGoodsList)
            mFragments.clear()

            val showType = item?.box?.showType ?: "1"

            // androidIds picks the fragment class for each tab; ids 5, 6, 7 and 8 all use
            // Dtk1ShopGoodsListFragment with the codes shown, and unknown ids get
            // MallChildrenShopGoodsFragment, flagged as first for index 0.
            dataGoodsList.forEachIndexed { index, entity ->
                val frantms = when (entity.androidIds) {
                    "1" -> TMCSShopGoodsListFragment.newInstance(showType, true)
                    "9" -> JdShopGoodsListFragment.newInstanceForMainIndex(false,showType == "1",true)
                    "10" -> WphShopGoodsListFragment.newInstance("xsgy", "",showType == "1",true)
                    "11" -> PddShopGoodsListFragment.newInstanceForMainIndex(false,showType == "1",true)
                    "4" -> FQBShopGoodsListAllFragment.newInstance(showType, true)
                    "12" -> DYGoodsListFragment.createNew("0",false,"",showType == "1",true)
                    "5" -> Dtk1ShopGoodsListFragment.newInstance("3", showType,true)
                    "7" -> Dtk1ShopGoodsListFragment.newInstance("7", showType,true)
                    "6" -> Dtk1ShopGoodsListFragment.newInstance("8", showType,true)
                    "3" -> JHSShopGoodsListFragment.newInstance(showType,true)
                    "8" -> Dtk1ShopGoodsListFragment.newInstance("7", showType,true)
                    "2" -> TMJXShopGoodsListFragment.newInstance(showType,true)
                    else -> MallChildrenShopGoodsFragment.newInstance(1, index == 0 ,showType=="16",true)
                }
                mFragments.add(frantms)

            }
            //切换
            (viewTabPager.getTag(R.id.viewTabPager) as? ViewPager.OnPageChangeListener)?.let { viewTabPager.removeOnPageChangeListener(it) }
            // The previous page listener is kept in the pager's tag and removed just above before
            // this one is added, so rebinding does not stack listeners.
            val pageChangeListener = PageChangeListener(rvTabs,layoutManager,gridLayoutManager,mallChildGoodsSrcAdapter,this,item,listEntities)
            viewTabPager.setTag(R.id.viewTabPager, pageChangeListener)
            viewTabPager.addOnPageChangeListener(pageChangeListener)
            // childFragmentManager must be set by now; it is dereferenced with !!.
            viewTabPager?.adapter = FmPagerAdapter(mFragments, childFragmentManager!!)
            // Every rebind starts on the first tab.
            viewTabPager.currentItem = 0
            // Keeps every tab's fragment alive rather than recreating pages as the user swipes.
            viewTabPager?.offscreenPageLimit = mFragments.size
        }
    }

    /**
     * Binds type 5, the shake coupon strip: a horizontal list over a mutable copy of
     * hdkGoodsEntityList. With no goods the whole block is 1px tall; otherwise it wraps its
     * content.
     */
    private fun getShakeCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val mbRules = helper?.getView<FrameLayout>(R.id.flAllBg)
        val lp = mbRules?.layoutParams
        if (hdkGoodsEntityList.isNullOrEmpty()) {
            lp?.height = 1
        } else {
            lp?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }

        mbRules?.layoutParams = lp
        //摇一摇优惠券
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val rightText = helper?.getView<LinearLayout>(R.id.rightText)
        val mallInvRecommendAdapter = MallShakeCouponAdapter(hdkGoodsEntityList?.toMutableList())
        rvList?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvList?.adapter = mallInvRecommendAdapter
        // The more text, the icon and the items use shared listener objects; the item listener
        // receives this adapter.
        tvMore?.setOnClickListener(ShakeCouponClickListener)

        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(tvMore,1)
            ShapeUtils.changeTvColorDrawable(
                tvMore,
                R.mipmap.icon_mall_samll_next_red, 1
            )
        }

        ivGroup?.setOnClickListener(ShakeCouponIconClickListener)
        mallInvRecommendAdapter.setOnItemClickListener(
            ShakeCouponItemClickListener(
                this
            )
        )
    }

    /**
     * Binds type 6, the flash-sale module, from xsqgDtkGoodsEntity. box.showType "2" shows ll_1
     * and counts down on cutDown1; other values show ll_2 and use cutDown2. A 5-round and a
     * 3-round time grid are both filled, along with up to 10 goods. Nothing after the visibility
     * and theme steps runs when there are no rounds.
     */
    private fun getSpikeModule(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Nothing to bind until the flash-sale data has arrived.
        val xsqgDtkGoodsEntity = xsqgDtkGoodsEntity ?: return
        helper?.setGone(R.id.ll_1, item.box!!.showType == "2")
        helper?.setGone(R.id.ll_2, item.box!!.showType != "2")
        val cutDown1View = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        val cutDown2View = helper?.getView<CutDownTimeView>(R.id.cutDown2)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBacRadis(helper?.getView<View>(R.id.ll_2), 6, 6, 0, 0)
        }
        val roundsListEntities = xsqgDtkGoodsEntity.roundsList
        if (roundsListEntities == null || roundsListEntities.isEmpty()) {
            return
        }
        //设置时间
        val firstIndex = roundsListEntities.indexOfFirst { it.status == 1 }
        // firstIndex is the round with status 1; when none has it, indexOfFirst gives -1 and the
        // target is round 0. The countdown runs to the next round's ddqTime against the device
        // clock, clamped at 0; when the running round is the last one no countdown starts.
        if (firstIndex < (roundsListEntities.size - 1)) {
            // count down to the round after the running one
            val str = roundsListEntities.get(firstIndex + 1)?.ddqTime
            val startMillSec = DateUtils.getMillTime(str)
            val endMillSec = DateUtils.getNowMillTime()
            if (item.box!!.showType == "2") {
                val seconds = (startMillSec - endMillSec) / 1000
                cutDown1View?.startCutDown(if (seconds >= 0L) seconds else 0L)
            } else {
                val seconds = (startMillSec - endMillSec) / 1000
                cutDown2View?.startCutDown(if (seconds < 0L) 0L else seconds)
            }
        }
        helper?.let {
            val rcyTimes = it.getView<RecyclerView>(R.id.rcy_times_goods_time)
            rcyTimes?.let {
                it.layoutManager =
                    GridLayoutManager(mContext, 5)
                val spikeTimesAdapter = SpikeTimesAdapter()
                spikeTimesAdapter.selectedPosition = mSelectedPosition
                spikeTimesAdapter.setOnItemClickListener { adapter, _, position ->
                    mSelectedPosition = position
                }
                val listData = mutableListOf<XSQGDtkGoodsEntity.RoundsListEntity>()
                // The 5-slot window keeps the running round near the middle: with 8 rounds,
                // running round 4 shows rounds 2 to 6, round 1 shows 0 to 4, and round 6 shows the
                // last five, 3 to 7. With 5 or fewer rounds all show.
                if (roundsListEntities.size > 5) {
                    var index =
                        roundsListEntities.indexOfFirst { roundsListEntity -> roundsListEntity.status == 1 }
                    index = if (index < 0) {
                        0
                    } else {
                        index
                    }
                    if (index <= 2) {
                        listData.addAll(roundsListEntities.subList(0, 5))
                    } else if (index + 3 <= roundsListEntities.size) {
                        listData.addAll(roundsListEntities.subList(index - 2, index + 3))
                    } else {
                        listData.addAll(
                            roundsListEntities.subList(
                                roundsListEntities.size - 5,
                                roundsListEntities.size
                            )
                        )
                    }
                } else {
                    listData.addAll(roundsListEntities)
                }
                spikeTimesAdapter.setNewData(listData)
                it.adapter = spikeTimesAdapter
            }
        }

        helper?.let {
            val rcyTimes = it.getView<RecyclerView>(R.id.rcy_times_goods_time_1)
            rcyTimes?.let {
                it.layoutManager =
                    GridLayoutManager(mContext, 3)
                val spikeTimesAdapter = SpikeTimes2Adapter()
                spikeTimesAdapter.selectedPosition = mSelectedPosition
                spikeTimesAdapter.setOnItemClickListener { adapter, view, position ->
                    mSelectedPosition = position
                }
                val listData = mutableListOf<XSQGDtkGoodsEntity.RoundsListEntity>()
                // The 3-slot window starts at the running round: with 6 rounds, round 2 shows 2 to
                // 4, while round 4 shows the last three, 3 to 5.
                if (roundsListEntities.size > 3) {
                    var index =
                        roundsListEntities.indexOfFirst { roundsListEntity -> roundsListEntity.status == 1 }
                    index = if (index < 0) {
                        0
                    } else {
                        index
                    }
                    if (index < roundsListEntities.size - 3) {
                        listData.addAll(roundsListEntities.subList(index, index + 3))
                    } else {
                        listData.addAll(
                            roundsListEntities.subList(
                                roundsListEntities.size - 3,
                                roundsListEntities.size
                            )
                        )
                    }
                } else {
                    listData.addAll(roundsListEntities)
                }
                spikeTimesAdapter.setNewData(listData)
                it.adapter = spikeTimesAdapter
            }
        }


        val tvSeeMore = helper?.getView<TextView>(R.id.tv_more)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(tvSeeMore, 1)
        }
        // Pads to two digits: 7 becomes "07", 12 stays "12".
        helper?.setText(
            R.id.tv_hour1,
            if (spikeModuleHour > 9) spikeModuleHour.toString() else "0$spikeModuleHour"
        )
        helper?.setText(
            R.id.tv_min1,
            if (spikeModuleMin > 9) spikeModuleMin.toString() else "0$spikeModuleMin"
        )
        helper?.setText(
            R.id.tv_sec1,
            if (spikeModuleSec > 9) spikeModuleSec.toString() else "0$spikeModuleSec"
        )
        helper?.setText(
            R.id.tv_hour2,
            if (spikeModuleHour > 9) spikeModuleHour.toString() else "0$spikeModuleHour"
        )
        helper?.setText(
            R.id.tv_min2,
            if (spikeModuleMin > 9) spikeModuleMin.toString() else "0$spikeModuleMin"
        )
        helper?.setText(
            R.id.tv_sec2,
            if (spikeModuleSec > 9) spikeModuleSec.toString() else "0$spikeModuleSec"
        )


        var listGoods: MutableList<DtkGoodsEntity> = ArrayList()
        // goodsList must be non-null; at most the first 10 goods are shown, each stamped with the
        // entity's status.
        val len: Int = xsqgDtkGoodsEntity.goodsList!!.size
        var size = len
        if (len > 10) {
            size = 10 //判断一次性返回的数据是否大于10条
        }
        val rv = helper?.getView<RecyclerView>(R.id.rvList)
        for (i in 0 until size) {
            val goodsEntity: DtkGoodsEntity = xsqgDtkGoodsEntity.goodsList!!.get(i)
            goodsEntity.status = xsqgDtkGoodsEntity.status //赋值商品状态
            listGoods.add(goodsEntity)
        }
        val adapter = SpikeModuleAdapter(listGoods)
        rv?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv?.adapter = adapter
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                status = (adapter.getItem(position) as? DtkGoodsEntity)?.status ?: 1
                if (status == 2) {
                    //2. 商品还未开始
                    ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                } else {
                    // Any other status opens goods detail on Platfroms.TAOBAO, passing the status
                    // and the goods as getDtkNewBean JSON.
                    val bean: DtkGoodsEntity? =
                        adapter.data[position] as DtkGoodsEntity?
                    val contextRef = WeakReference(mContext)
                    val skipBean = AppSkipGoodsDetailBean()
                    skipBean.setGoodsIds(bean?.goodsId)
                    skipBean.setGoodsStatus(status)
                    skipBean.setPltType(MoneyCaltHelper.Platfroms.TAOBAO.name)
                    skipBean.setJson(Gson().toJson(bean?.getDtkNewBean()))
                    MallRouterManager.routerToGoodsDetail(contextRef, skipBean) //商品详情
                }
            }
        // The more link opens the rush page with the clicked view's context.
        tvSeeMore?.setOnClickListener { v ->
            MallRouterManager.routerToPointMallRush(WeakReference(v.context))
        }
    }

    /**
     * Binds type 3, a swipeable icon menu. Entries are paired into two-entry cells, cells are
     * grouped five to a page, and a 12 x 4dp dot slides along a track 12dp wide for one page or
     * 24dp for more.
     */
    private fun getSwipeNavigation(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(
            R.id.ll_bg,
            ShapeUtil.parseBackground(entity.box?.background)
        )
        val banner = helper?.getView<Banner<ShopMenuBannerEntity, SwipeBannerAdapter>>(R.id.bannerMenu)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val data = mutableListOf<ShopBannerEntity>()
        val listData = mutableListOf<ShopMenuBannerEntity>()
        val len = (entity.list?.size ?: 0) / 2
        // Cells = ceil(count / 2): 13 entries make 6 + 1 = 7 cells, the last with entity1 null.
        val size = len + (entity.list?.size ?: 0) % 2
        for (i in 0 until size) {
            val shopBannerEntity = ShopBannerEntity()
            shopBannerEntity.entity = entity.list?.get(i * 2)
            if (i * 2 + 1 < entity.list!!.size) {
                shopBannerEntity.entity1 = entity.list?.get(i * 2 + 1)
            } else {
                shopBannerEntity.entity1 = null
            }
            data.add(shopBannerEntity)
        }
        // Pages = ceil(cells / 5): 7 cells make 2 pages, of 5 and 2 cells.
        val pageCount = if (data.size % 5 == 0) data.size / 5 else data.size / 5 + 1
        for (i in 0 until pageCount) {
            val pageEnd = if ((i + 1) * 5 > data.size) {
                data.size
            } else {
                (i + 1) * 5
            }
            val bean = ShopMenuBannerEntity()
            bean.lists = data.subList(i * 5, pageEnd)
            listData.add(bean)
        }

        val layoutParams = llDot?.layoutParams
        if (listData.size == 1) {
            layoutParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            layoutParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = layoutParams
        llDot?.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.width = DisplayUtils.dp2px(mContext, 12)
        params.height = DisplayUtils.dp2px(mContext, 4)
        val view = View(mContext)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(view, 4, 3)
        } else {
            view.background =
                ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
        }
        view.layoutParams = params
        llDot?.addView(view)
        banner?.addBannerLifecycleObserver(owner)
            ?.setAdapter(SwipeBannerAdapter(mContext, listData))
            ?.setBannerGalleryEffect(0, 0, 12)
            ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
            ?.setIndicator(RectangleIndicator(mContext), false)
        var mDx = 0f // 记录当前滑动的偏移量
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // With one page or none the dot stays put, which also avoids dividing by zero
                // below.
                if (listData.size <= 1) {
                    return
                }
                // slide the dot across the indicator track
                mDx = (position + positionOffset) / (listData.size - 1)
                // Example with 2 pages: position 0 at offset 0.5 gives mDx 0.5, moving the dot
                // 6dp; page 1 moves it the full 12dp.
                view.translationX = mDx * DisplayUtils.dp2px(mContext, 12)
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

        })

    }


    /**
     * Binds type 31, a coupon grid showing up to five coupons across 6 spans per row.
     */
    private fun getTmallCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvDataCoupon = helper?.getView<RecyclerView>(R.id.rv_data_coupon)
        var size = 0
        if (tmallCouponListEntity.isNullOrEmpty()) {
            size = 0
        } else {
            if (tmallCouponListEntity!!.size <= 5) {
                size = tmallCouponListEntity!!.size
            } else {
                size = 5
            }
        }
        val tmallCouponMainAdapter = TMallCouponMainAdapter()
        rvDataCoupon?.adapter = tmallCouponMainAdapter
        val gridLayoutManager = GridLayoutManager(mContext, 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                //五张时前两张各占半行，其余各占三分之一
                return if (size == 5) {
                    if (position < 2) 3 else 2
                } else if (size > 0) {
                    6 / size
                } else {
                    6
                }
            }
        }
        rvDataCoupon?.layoutManager = gridLayoutManager

        // subList(0, size) keeps at most the first five.
        val data = if (tmallCouponListEntity.isNullOrEmpty()) {
            mutableListOf<TmallCouponListEntity>()
        } else {
            tmallCouponListEntity?.subList(0, size)
        }
        tmallCouponMainAdapter.setNewData(data)

        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()){
            val moreStyle = 1
            shapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_more), moreStyle)
        }
        //获取优惠券点击
        helper?.getView<View>(R.id.tv_more)?.setOnClickListener { }
    }

    /**
     * 点击跳转商品详情
     */
    private fun itemClick(dataEntity: DtkHdkGoodsEntityWithShopUI?) {
        //点击团
        if (dataEntity?.goodsId.isNullOrEmpty()) {
            // Without a goodsId the goods open on Platfroms.HDK by itemid, using getHdkNewBean;
            // with one they open on Platfroms.TAOBAO by goodsId, using getDtkNewBean.
            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply{
                goodsIds = dataEntity?.itemid
                pltType = MoneyCaltHelper.Platfroms.HDK.name
                json = Gson().toJson(dataEntity?.getHdkNewBean())
            })
        } else {
            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply{
                goodsIds = dataEntity?.goodsId
                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                json = Gson().toJson(dataEntity?.getDtkNewBean())
            })
        }
    }

    /**
     * 推荐值
     */
    private fun listHguide(
        guildText: String?,
        params: LinearLayout.LayoutParams?,
        tvDes: TextView?
    ) {
        // Only shows and fills tvDes, with a size3 top margin; empty text leaves the view as the
        // caller set it, and each caller sets it GONE first.
        if (!guildText.isNullOrEmpty()) {
            params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size3)
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = guildText
        }
    }

    /**
     * 标签
     */
    private fun listHstyle(any: Any?, params: LinearLayout.LayoutParams?, llContainer: WarpLinearLayout?) {
        // Accepts only a MutableList; a non-empty one shows the container with a size3 top margin,
        // and its first two entries that are non-empty strings become tag views from getView.
        if (any is MutableList<*>) {
            if((any as? MutableList<*>)?.isEmpty()?.not() == true){
                params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size3)
                llContainer?.visibility = View.VISIBLE
            }
            (any as? MutableList<*>)?.forEachIndexed { index, value ->
                if (index < 2) {//显示两个
                    val specialText = value as? String?
                    if (!specialText.isNullOrEmpty()) {
                        llContainer?.addView(getView(specialText))
                    }
                }
            }

        }
    }


    /**
     * 广告展示
     */
    private fun showAds(helper: BaseViewHolder?, item: ShopUIEntity?) {
        // Binds types 20 and 21, one ad image in the two-column layout. It shares current with the
        // two-column goods rows and sets the same margins: when current is 0, even positions sit
        // left (12dp left, 5dp right) and odd ones right; 1 swaps them. The image loads fit to
        // half the screen width plus 17dp.
        helper ?: return

        val shopAdCs = helper?.getView<View>(R.id.csy_ad_root)
        //记录首个广告所在列
        if (current < 0) {
            // (position + 1) % 2 == 0 means an odd position, so a first ad at position 3 gives
            // current 1.
            current = if (helper?.layoutPosition?.plus(1)?.rem(2) == 0) 1 else 0
        }

        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()){
            val colorStyle = 4
            val colorStyle2 = 6
            shapeUtils.changeViewBackground(helper?.getView(R.id.tvQuan2), colorStyle, colorStyle2)
        }

        val layoutParams = shopAdCs?.layoutParams as? RecyclerView.LayoutParams
        if (current == 0) {
            if (helper?.layoutPosition?.plus(1)?.rem(2) == 0) {
                layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 12)
            } else {
                layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 5)
            }
        } else {
            if (helper?.layoutPosition?.plus(1)?.rem(2) == 0) {
                layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 5)
            } else {
                layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 12)
            }
        }
        shopAdCs?.layoutParams = layoutParams
        val luckImage = helper?.getView<ImageView>(R.id.img)
        // Target width for the fit-width load: on a 1080px, 3x screen, 540 + 51 = 591px.
        val size = (ScreenUtil(mContext).getScreenSize("width") / 2) + DisplayUtils.dp2px(mContext, 17)
        GlideImageUtil.loadFitWidthImage(
            mContext,
            item?.adPicUrl,
            size,
            luckImage
        )
    }

    /**
     * 品牌团
     */
    private fun showBrandItem(helper: BaseViewHolder?, item: ShopUIEntity?) {
        // Binds type 27, a brand card. Its goods come from map under box.url.android; with none
        // the clLayout block collapses to height 0. The backdrop image shows only when
        // box.backgroundImage is non-empty, and the two text colours come from box.color and
        // box.color1.
        val ivBrandPic = helper?.getView<ImageView>(R.id.iv_brand_pic)
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.box?.img,
            ivBrandPic
        )
        //动态控制背景图
        helper?.getView<ImageView>(R.id.iv_shop_bg)?.let {
            it.visibility = View.GONE
            if (item?.box?.backgroundImage != null && !TextUtils.isEmpty(item?.box?.backgroundImage)) {
                it.visibility = View.VISIBLE
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    item?.box?.backgroundImage,
                    DpUtil.dp2px(24f),
                    helper?.getView<ImageView>(R.id.iv_shop_bg)
                )
            }
        }
        //根据是否有品牌动态控制view高度
        val userProfile = helper?.getView<ConstraintLayout>(R.id.clLayout)
        // An empty map means no brand goods have arrived yet, which also collapses the block.
        val datas = if (map.isNotEmpty()) {
            map[item?.box?.url?.android ?: ""]
        } else {
            mutableListOf<PPJXGoodsEntity>()
        }
        val layoutParams = userProfile?.layoutParams
        if (datas.isNullOrEmpty()) {
            layoutParams?.height = 0
        } else {
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        userProfile?.layoutParams = layoutParams
        //品牌名称
        helper?.getView<TextView?>(R.id.tv_brand_name)?.let {
            it.text = item?.box?.text
            it.setTextColor(ColorUtils.parseStringColor(item?.box?.color))
        }
        //品牌 子活动文字
        helper?.getView<TextView?>(R.id.tv_brand_sub_name)?.let {
            it.text = item?.box?.text1
            it.setTextColor(ColorUtils.parseStringColor(item?.box?.color1))
        }

        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()){
            val moreStyle = 1
            shapeUtils.changeTvColor(helper?.getView<TextView>(R.id.iv_brand_more), moreStyle)
            shapeUtils.changeTvColorDrawable(helper?.getView<TextView>(R.id.iv_brand_more), R.mipmap.ic_arrow_next_app_theme, moreStyle)
        }
        //更多
        helper?.setOnClickListener(R.id.iv_brand_more) { view ->
            MallRouterManager.routerTOLinkPageWithLogin(
                owner = null, weakReference = WeakReference(view.context),
                data = AppSkipGoodsDetailBean().apply {
                    // The more button opens box.url.android through the login-aware link route.
                    url = item?.box?.url?.android
                }
            )
        }
        //品牌团商品列表
        helper?.getView<RecyclerView>(R.id.rv_brand_goods)?.let {
            // Goods show three to a row; updataBrandGoods keeps at most three, so they fill one
            // row.
            it.layoutManager = GridLayoutManager(mContext, 3)
            val dataList =
                map[item?.box?.url?.android ?: ""]
            val adapter =
                PPJXShopChildrenAdapter(dataList)
            adapter.onItemClickListener =
                object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val itemModel = adapter.data[position] as PPJXGoodsEntity?
                        //点击团
                        MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply{
                            // Goods clicks open detail on Platfroms.HDK by itemid.
                            goodsIds = itemModel?.itemid
                            pltType = MoneyCaltHelper.Platfroms.HDK.name
                            json = Gson().toJson(itemModel?.getHdkNewBean())
                        })

                    }
                }
            it.adapter = adapter
        }
    }

    /**
     * 方格导航数据展示
     */
    private fun showSquareNavData(holder: BaseViewHolder?, dataItem: ShopUIEntity?) {
        // Binds type 28, a square nav card with a gradient from background to background1 at angle
        // deg and 10dp corners. type "2" shows the title as an image; anything else shows it as
        // text in color, which must be a valid colour string for Color.parseColor.
        val linearLayout = holder?.getView<LinearLayout>(R.id.lly_card_bg)
        linearLayout?.background =
            ShapeUtil.createGradientShape(
                DpUtil.dp2px(10f), dataItem?.deg, dataItem?.background, dataItem?.background1, "#00000000"
            )
        val ivtitle = holder?.getView<ImageView>(R.id.iv_snv_title)
        holder?.setGone(R.id.tv_snv_title, false)
        holder?.setGone(R.id.iv_snv_title, false)
        if ("2" == dataItem?.type) {
            holder?.setGone(R.id.iv_snv_title, true)
            GlideImageUtil.loadFitCenterImage(mContext, dataItem?.img, ivtitle)
        } else {
            holder?.setGone(R.id.tv_snv_title, true)
            holder?.getView<TextView>(R.id.tv_snv_title)?.let {
                it.setTextColor(Color.parseColor(dataItem?.color))
                it.text = dataItem?.title
            }
        }
        val rvData = holder?.getView<RecyclerView>(R.id.rv_snv_data_container)
        rvData?.layoutManager = GridLayoutManager(mContext, 4)
        rvData?.let {
            //添加间距效果
            if (it.itemDecorationCount == 0) {
                // The decoration is added only when none exists, because a recycled RecyclerView
                // keeps its decorations and each extra one would widen the gaps.
                it.addItemDecoration(SpacingDecoration(DpUtil.dp2px(8f), DpUtil.dp2px(8f), false))
            }
        }
        rvData?.adapter =
            SquareNavItemAdapter(dataItem?.data).apply {
                onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // Clicks open the link page with the goods' sk_type, url, appId and id,
                        // marking dataSourceType "2".
                        val item =  adapter.data[position] as? ActiveTimeGoodsEntity
                        MallRouterManager.routerTOLinkPageWithLogin(
                            owner = owner ,weakReference = WeakReference(this@MallSecondPageAdapter.mContext),
                            data = AppSkipGoodsDetailBean().apply {
                                type = item?.sk_type
                                url = item?.url
                                appId = item?.appId ?: ""
                                sourceYmId = item?.id ?: ""
                                dataSourceType = "2"
                            }
                        )
                    }
                }
            }
    }

    /**
     * 方格导航装饰
     */
    private fun showSquareNavMenuTitle(helper: BaseViewHolder?, item: ShopUIEntity?) {
        // With fewer than 5 tabs they share the width in a one-row grid with one column per tab.
        // From 5 on they scroll horizontally. A null or empty list counts as 1.
        var layoutManger = if ((item?.list?.size ?: 1) < 5) {
            GridLayoutManager(mContext, (item?.list?.size ?: 1).coerceAtLeast(1))
        } else {
            CenterLayoutManager(mContext, LinearLayout.HORIZONTAL, false)
        }
        // The strip uses box.background with 10dp corners, and its first tab starts selected in
        // activeColor with the rest in color.
        val parentSQM = helper?.getView<RecyclerView>(R.id.rv_parent_sqnavmenu)
        parentSQM?.background = ShapeUtil.createRadiusShape(DpUtil.dp2px(10f), item?.box?.background, "#00000000")
        // Stored for squareViewYPosition; each bind of this row replaces it.
        v_square_line = helper?.getView(R.id.v_line_square)
        parentSQM?.layoutManager = layoutManger
        parentSQM?.adapter = SquaNavTitleAdapter(item?.list)?.apply {
            this.setSelect(0, item?.box?.activeColor, item?.box?.color)
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Tab taps only report the index to squnavConsumer; the selection is not
                    // changed here.
                    squnavConsumer?.accept(position)
                }
            }
        }
    }

    /**
     * Returns null until a type 32 row has bound.
     */
    fun getCurrentViewPage(): ViewPager? {
        return vp_goods_container
    }













    /**
     * Screen y of the square nav line, or 10000 when no such row has bound yet.
     */
    val squareViewYPosition: Int
        get() {
            if (v_square_line != null) {
                val location = intArrayOf(-1, -1)
                v_square_line!!.getLocationOnScreen(location)
                return location[1]
            }
            return 10000
        }



    /**
     * The base adapter gives fixed types the full span of a grid or staggered layout, so every
     * type except 17 and 21 fills a whole row, while those two take one column each.
     */
    public override fun isFixedViewType(type: Int): Boolean {
        return type != 17 && type != 21
    }


    /**
     * Inflates one tag view for listHstyle, with every "undefined" removed from the text; a null
     * string shows nothing.
     */
    fun getView(str: String?): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_tv_cate, null)
        view.findViewById<TextView>(R.id.tvName)?.text = str?.replace("undefined", "")
        return view
    }


    /**
     * 倒计时模块, 刷新列表某元素
     */
    fun notifyTimesDown() {
        // Refreshes downArr for the goods in the row at countDownPosition and rebinds it; does
        // nothing while that position is -1. goodsInfo2 is refreshed only when it has a time.
        if (countDownPosition < 0) {
            return
        }
        // countDownPosition must still fall within data.
        val item = data[countDownPosition]
        item.goodsInfo1 = item.goodsInfo1?.apply {
            this.downArr = DateUtils.countDownTime(System.currentTimeMillis(), this.time)
        }

        if (!item.goodsInfo2?.time.isNullOrEmpty()) {
            item.goodsInfo2 = item.goodsInfo2?.apply {
                this.downArr = DateUtils.countDownTime(System.currentTimeMillis(), this.time)
            }

        }

        this.notifyItemChanged(countDownPosition)
    }

    /**
     * Stores the manager and host fragment used by the pager and web rows; nothing is rebound
     * here.
     */
    fun setChildFragmentManager(childFragmentManager: FragmentManager, fragment: BaseFragment<*>) {
        this.childFragmentManager = childFragmentManager
        this.fragment = fragment
    }


    /**
     * A refresh clears the stored goods first; otherwise the list is appended.
     */
    fun setGoodsList(list: List<DtkGoodsEntity>, isFefresh: Boolean) {
        if (isFefresh) {
            bottomGoodsEntityList.clear()
        }
        bottomGoodsEntityList.addAll(list)
    }

    /**
     * Stores the group goods and rebinds the first type 14 row.
     */
    fun setGroupList(datas: List<GroupGoodsListEntity>?) {
        groupEntityList = datas
        var position = -1
        for (i in data.indices) {
            if (getItem(i)!!.getItemType() == 14) {
                position = i
                break
            }
        }
        notifyItemChanged(position)
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    /**
     * Stores the broadcast entries and rebinds the first type 2 row.
     */
    fun setRollingBroadcast(list: List<AdvertiEntity>) {
        advertiEntityList = list
        var position = -1
        for (i in data.indices) {
            if (getItem(i)!!.getItemType() == 2) {
                position = i
                break
            }
        }
        notifyItemChanged(position)
    }


    /**
     * Stores the outer list and the child-page flag, both read the next time a type 32 row binds.
     */
    fun setRv(mRvList: RecyclerView?, isChild: Boolean) {
        this.isChild = isChild
        this.mRvList = mRvList
    }

    /**
     * A non-null colour replaces background; every row is rebound either way.
     */
    fun setSelect(color: String?) {
        if (color != null)
            background = color
        notifyDataSetChanged()
    }

    /**
     * Stores both lists and rebinds the first type 5 row; only the first list feeds the strip.
     */
    fun setShakeCoupon(list: List<HdkGoodsEntity>?, list2: List<HdkGoodsEntity>?) {
        hdkGoodsEntityList = list
        hdkGoodsEntityList2 = list2

        var position = -1
        for (i in data.indices) {
            if (getItem(i)!!.getItemType() == 5) {
                position = i
                break
            }
        }
        notifyItemChanged(position)
    }

    /**
     * Stores the flash-sale data and rebinds the first type 6 row.
     */
    fun setSpikeModule(bean: XSQGDtkGoodsEntity) {
        xsqgDtkGoodsEntity = bean

        var position = -1
        for (i in data.indices) {
            if (getItem(i)!!.getItemType() == 6) {
                position = i
                break
            }
        }
        notifyItemChanged(position)
    }


    /**
     * Stores the timer digits and rebinds the first type 6 row, only when one exists.
     */
    fun setSpikeModuleTime(hour: Int, mine: Int, sec: Int) {
        spikeModuleHour = hour
        spikeModuleMin = mine
        spikeModuleSec = sec
        var position = -1
        for (i in data.indices) {
            if (getItem(i)!!.getItemType() == 6) {
                position = i
                break
            }
        }
        if (position != -1) {
            notifyItemChanged(position)

        }
    }

    /**
     * Sets the receiver for square nav tab taps.
     */
    fun setSqunavConsumer(consumer: Consumer<Int>) {
        squnavConsumer = consumer

    }

    fun setSqunavTitleConsumer(consumer: Consumer<Int>) {
        squnavTitleConsumer = consumer
    }

    /**
     * Stores the countdown entity and rebinds the first type 15 row.
     */
    fun setTaoGitEntity(mallTaoGiftEntity: MallTaoGiftEntity?) {
        mallTaoGiftEntitys = mallTaoGiftEntity
        var position = -1
        for (i in data.indices) {
            if (getItem(i)!!.getItemType() == 15) {
                position = i
                break
            }
        }
        notifyItemChanged(position)
    }

    /**
     * Keeps a mutable copy so doGiftMoney can insert its placeholder; it does not rebind, so the
     * list shows from the next bind of the gift row.
     */
    fun setTaoGitList(goodsList: List<MallTaoGiftEntity>?) {
        taoGiftList = goodsList?.toMutableList()
    }

    /**
     * Stores the coupons and rebinds the first type 31 row.
     */
    fun setTmallCouponDatas(list: List<TmallCouponListEntity>?) {
        tmallCouponListEntity = list
        var position = -1
        for (i in data.indices) {
            if (getItem(i)!!.getItemType() == 31) {
                position = i
                break
            }
        }
        notifyItemChanged(position)
    }

    /**
     * Stores the categories together with the manager and host fragment; nothing is rebound here.
     */
    fun setkinKongList(goodsList: List<KinKongCateEntity>?, childFragmentManager: FragmentManager, fragment: BaseFragment<*>) {
        kinKongList = goodsList
        this.childFragmentManager = childFragmentManager
        this.fragment = fragment
    }

    /**
     * Normalises the brand's goods to at most three, stores them under the brand id (an empty
     * string when dataShop is null) and rebinds every type 27 row, since each row picks its own
     * list from map. Example: five items keep the first three; null or empty items store an empty
     * list.
     */
    fun updataBrandGoods(dataShop: PPJXGoodsEntity?) {
        var goodsList = dataShop?.items
        when {
            goodsList == null -> {
                goodsList = ArrayList()
            }
            goodsList.isEmpty() -> {
                goodsList = ArrayList()
            }
            goodsList.size > 3 -> {
                goodsList = goodsList.subList(0, 3)
            }
        }
        map[dataShop?.id ?: ""] = goodsList!!


        data.forEachIndexed { index, shopUiBean ->
            if (shopUiBean.itemType == 27) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Stores the play flag and rebinds the banner row recorded at bannerPosition.
     */
    fun updateBannerState(isPlay: Boolean) {
        this.isPlay = isPlay
        this.notifyItemChanged(bannerPosition)
    }



    // 按条目类型分发到对应的绘制方法
    public override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Types 1 and 13 also record their position before binding, for updateBannerState and
        // notifyTimesDown.
        when (item.itemType) {
            1 -> {
                // helper is dereferenced with !! for the banner row.
                bannerPosition = helper!!.adapterPosition
                getBannerView(helper, item)
            }
            2 -> getRollingBroadcast(helper, item)
            3 -> getSwipeNavigation(helper, item)
            5 -> getShakeCoupon(helper, item)
            6 -> getSpikeModule(helper, item)
            7 -> getImageAd(helper, item)
            8 -> getCapsuleDiagram(helper, item)
            9 -> getNavigationMenu(helper, item)
            10 -> getNormalText(helper, item)
            11 -> getRichText(helper, item)
            12 -> getAuxiliaryBlank(helper, item)
            13 -> {
                countDownPosition = helper?.adapterPosition ?: -1
                val goodsInfo1 = item.goodsInfo1
                var downArr: List<String>? = null
                if (goodsInfo1 != null) {
                    // downArr is the countdown from now to goodsInfo1.time; goodsInfo2 gets one
                    // only when its time is set, matching which goods getCountdownEvent shows.
                    downArr = DateUtils.countDownTime(System.currentTimeMillis(), goodsInfo1.time)
                    goodsInfo1.downArr = downArr
                }

                item.goodsInfo1 = goodsInfo1

                if (!item.goodsInfo2?.time.isNullOrEmpty()) {
                    val goodsInfo2 = item.goodsInfo2
                    var downArr: List<String>? = null
                    if (goodsInfo2 != null) {
                        downArr = DateUtils.countDownTime(System.currentTimeMillis(), goodsInfo2.time)
                        goodsInfo2.downArr = downArr
                    }

                    item.goodsInfo2 = goodsInfo2
                }
                getCountdownEvent(helper, item)

            }
            14 -> doGroupData(helper, item)
            15 -> {
                doGiftMoney(helper, item)
            }
            16 -> getBottomGoodsSingleList(helper, item)
            17 -> getBottomGoodsDoubleList(helper, item)
            19 -> {
                doKongKin(helper, item)
            }
            20 -> {
                showAds(helper, item)
            }
            21 -> {
                showAds(helper, item)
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
            28 -> {
                showSquareNavData(helper, item)
            }
            29 -> {
                showSquareNavMenuTitle(helper, item)
            }
            30 ->{
                getHorizontalProductList(helper, item)
            }
            31 ->{
                getTmallCoupon(helper, item)
            }
            32 -> getSecondBottomData(helper, item)
            33 -> getH5Control(helper, item)
            34 -> getH5OrderElm(helper, item)
            35 -> getH5OrderMt(helper, item)
            36 -> getH5AccountControl(helper, item)
            37 -> getH5CouponCenter(helper, item)
            38 -> getH5NewUser(helper, item)
            39 -> getH5PddVideo(helper, item)
            40 -> getH5OrderRedPacket(helper, item)
            41 -> getH5OrderTask(helper, item)
            42 -> getH5OrderFooter(helper, item)
            43 -> getH5OrderCollect(helper, item)
            44 -> getH5OrderCollectFooter(helper, item)

        }
    }

    private fun getHorizontalProductList(helper: BaseViewHolder?, entity: ShopUIEntity) {}


}
