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

/**
 * Multi-type list adapter in which each row's layout is picked by the ShopUIEntity item type
 * registered in init. The owner, which may be null, is handed to every banner so the banner
 * follows that lifecycle.
 */
class MallSecondPageAdapter(data: MutableList<ShopUIEntity>?, val owner: LifecycleOwner?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    private var fragment: BaseFragment<*>?= null
    private var hashCode = 0
    private var isChild = false
    private var onSuccessClickListener: OnSuccessClickListener? = null
    private var squnavTitleConsumer: Consumer<Int>? = null
    private var squnavConsumer: Consumer<Int>? = null
    private var valueAnimator: ValueAnimator? = null
    private var valueAnimator2: ObjectAnimator? = null
    private var valueAnimator3: ObjectAnimator? = null
    private var childFragmentManager: FragmentManager? = null
    private var mRvList: RecyclerView? = null
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null
    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0
    var v_square_line: View? = null
    private var vp_goods_container: ViewPager? = null
    private var background = ""
    private var xsqgDtkGoodsEntity = XSQGDtkGoodsEntity()
    private var hdkGoodsEntityList: MutableList<HdkGoodsEntity> = ArrayList()
    private var hdkGoodsEntityList2: MutableList<HdkGoodsEntity> = ArrayList()
    private var dtkGoodsEntityList: List<DtkGoodsEntity> = ArrayList()
    private var bottomGoodsEntityList: MutableList<DtkGoodsEntity> = ArrayList()
    private var advertiEntityList: List<AdvertiEntity> = ArrayList()
    private var groupEntityList: MutableList<GroupGoodsListEntity> = ArrayList()
    private var taoGiftList: MutableList<MallTaoGiftEntity> = ArrayList()
    private var kinKongList = mutableListOf<KinKongCateEntity>()
    private var countDownPosition = -1
    private var bannerPosition = -1
    private var isPlay = true
    private var tmallCouponListEntity: MutableList<TmallCouponListEntity> = ArrayList()

    /**
     * Each number must equal the itemType carried by a ShopUIEntity row. Types 9 and 13 share one
     * layout, so they differ only in how the row is bound.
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

    val dataGoodsList = ArrayList<MainIndexGoodsConfigEntity>()
    private var mFragments = arrayListOf<Fragment>()
    var map = HashMap<String, List<PPJXGoodsEntity>>()
    private val type = AppComUtils.getListHType()
    private var current: Int = -1
    private val groupAdapter by lazy { MallGroupGoodsAdapter() }
    private val groupAdapter2 by lazy { MallGroupGoodsAdapter() }
    val scrollHelper = PagingScrollHelper()
    private var status = 1
    private var mSelectedPosition = -1

    /**
     * Binds a banner over a backdrop image, plus a list whose background follows the current
     * banner page. The first entry of item.list supplies the backdrop image and the starting list
     * colour, so a non-null list needs at least one entry.
     */
    private fun capsuleDiagramSwiper(helper: BaseViewHolder?, item: ShopUIEntity) {
        val bannerView = helper?.getView<Banner>(R.id.banner)
        val ivBac = helper?.getView<ImageView>(R.id.ivBac)
        val layoutParams = bannerView?.layoutParams
        val screenSize = ScreenUtil(mContext).getScreenSize("width")
        val list: MutableList<ShopUIEntity.ListEntity>? = item.list
        val listEntity: ShopUIEntity.ListEntity? = list?.get(0)
        val imgUrl: String? = listEntity?.img
        // With no backdrop image the banner keeps a fixed 750:160 ratio of the screen width. For
        // example, 1080 px wide gives 1080 * 160 / 750 = 230 px, since integer division drops the
        // fraction.
        if (imgUrl.isNullOrEmpty()) {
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
                        // The entry is looked up by position in item.list rather than taken from
                        // the callback argument, so item.list must stay in the order the banner
                        // shows it.
                        item.list?.get(position)?.url?.let { onSuccessClickListener?.setToActivity(it) }
                    }
                })
            }
        }else{
            // The banner is sized and filled only once the backdrop load finishes. On failure it
            // falls back to the same 750:160 ratio as the no-image path.
            GlideImageUtil.loadFitWidthImageWithCallback(mContext, imgUrl, 0, ivBac, object :GlideImageUtil.OnImageCallBack{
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
                    // The banner takes the backdrop's aspect ratio at full screen width. A 750 x
                    // 400 image on a 1080 px screen gives 1080 * 0.533 = 576 px. With no drawable
                    // the banner becomes square.
                    val scale: Float = if (drawable != null) {
                        drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
                    }else{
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

        val background = listEntity?.background
        // Color.parseColor throws IllegalArgumentException on text it cannot read, so background
        // must be a colour string such as "#RRGGBB" or "#AARRGGBB". Null or empty means white.
        var color: String = if (background.isNullOrEmpty()) "#ffffff" else background
        rvList?.setBackgroundColor(Color.parseColor(color))
        rvList?.layoutManager = LinearLayoutManager(mContext)
        val adapter: BaseQuickAdapter<ShopUIEntity.SquarNavMenuEntityItemEntity, BaseViewHolder> = MallCapsuleAdapter()
        rvList?.adapter = adapter
        adapter.setNewData(item.data)

        //切换轮播页时同步列表背景色
        bannerView?.addOnPageChangeListener(object :OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // getOrNull keeps an out-of-range page from throwing. Such a page, like one with
                // no background, turns the list white.
                val pageBackground = item.list?.getOrNull(position)?.background
                color = if (pageBackground.isNullOrEmpty()) "#ffffff" else pageBackground
                rvList?.setBackgroundColor(Color.parseColor(color))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    /**
     * Binds a carousel banner with two fixed ad images, imgBox on top and imgBox1 below. The
     * banner is filled only when item.list is non-null.
     */
    private fun carouselAdData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val bannerView = helper?.getView<Banner>(R.id.banner)
        val ivTopAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivTopAd)
        val ivBottomAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivBottomAd)
        item.list?.let {
            bannerView?.apply { addBannerLifecycleObserver(owner)?.setAdapter(ImageBannerAdapter(mContext, it))?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())?.setIndicator(RectangleIndicator(mContext), true) }
        }
        bannerView?.apply {
            setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
                override fun OnBannerClick(entity: ShopUIEntity.ListEntity?, position: Int) {
                    // The entry is looked up by position in item.list rather than from the
                    // callback argument. A missing url makes the tap do nothing.
                    val s = item.list?.get(position)?.url
                    s?.let {
                        onSuccessClickListener?.setToActivity(it)
                    }
                }
            })
        }

        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox?.img, ivTopAd)
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox1?.img, ivBottomAd)

        // A tap does nothing when the box or its url is null, or when no listener is set.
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
     * Receives the navigation target of a tapped banner entry or ad image. Every tap in this
     * adapter goes through it.
     */
    interface OnSuccessClickListener{
        fun setToActivity(entity: ToActivityEntity)
    }

}
