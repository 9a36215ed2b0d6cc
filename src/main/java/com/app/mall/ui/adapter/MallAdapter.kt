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

/**
 * Multi-type adapter for the mall page. The owner is handed to each banner through
 * addBannerLifecycleObserver, so banners follow that lifecycle.
 */
class MallAdapter(data: MutableList<ShopUIEntity>?, private val owner: LifecycleOwner?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(
    data
) {

    /**
     * Callbacks to the host. setToActivity receives the url entity of a clicked banner or image.
     */
    interface OnSuccessClickListener {
        fun setRoundsTime(time: String?)

        fun setToActivity(entity: ToActivityEntity)
    }

    private var hashCode:Int = 0

    /**
     * Each item type maps to one layout. Types 9 and 13 share mall_item_mall_navigation_menu.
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
    private lateinit var childFragmentManager: FragmentManager
    private var background = ""
    private lateinit var mallTaoGiftEntitys: MallTaoGiftEntity
    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0
    private lateinit var fragment: BaseFragment<*>
    private var xsqgDtkGoodsEntity = XSQGDtkGoodsEntity()
    private var hdkGoodsEntityList = mutableListOf<HdkGoodsEntity>()
    var hdkGoodsEntityList2 = mutableListOf<HdkGoodsEntity>()
    private val horizGoodsMap = HashMap<String, List<GoodsEntityWithAd<DtkGoodsEntity>>>()
    private var advertiEntityList: List<AdvertiEntity> = ArrayList()
    private var groupEntityList = mutableListOf<GroupGoodsListEntity>()
    private var taoGiftList = mutableListOf<MallTaoGiftEntity>()
    var kinKongList = mutableListOf<KinKongCateEntity>()
    private var kittehList = mutableListOf<KittehListEntity>()
    private var tmallCouponListEntity = mutableListOf<TmallCouponListEntity>()
    private var countDownPosition = -1
    private var isPlay = true
    private var runnable: Runnable? = null
    private var onSuccessClickListener: OnSuccessClickListener? = null
    private var brandGoodsMap = HashMap<String, List<PPJXGoodsEntity>>()
    private var current = -1
    private val groupAdapter by lazy { MallGroupAdapter() }
    private val groupAdapter2 by lazy { MallGroupAdapter() }
    private var status = 1
    private var mSelectedPosition = -1

    /**
     * Binds the capsule swiper item. It sizes a banner from the first entry's background image and
     * lists item.data below it. The list's background follows the banner's current page.
     */
    private fun capsuleDiagramSwiper(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tvBanner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val ivBac = helper?.getView<ImageView>(R.id.ivBac)

        val layoutParams = tvBanner?.layoutParams
        val screenSize = ScreenUtil(mContext).getScreenSize("width")
        // The first entry's img is used as the background image, so item.list must not be empty;
        // get(0) on an empty list throws.
        val entity = item.list?.get(0)
        val bannerImg = entity?.img
        if (!bannerImg.isNullOrEmpty()) {
            GlideImageUtil.loadFitWidthImageWithCallback(mContext, bannerImg, 0, ivBac, object :
                GlideImageUtil.ImageLoadCallback {
                // The banner is stretched to the full screen width and takes the height reported
                // by the loaded background image. Its adapter is only attached after the image
                // finishes loading.
                override fun onImageLoadSuccess(width: Int, height: Int) {
                    layoutParams?.width = screenSize
                    layoutParams?.height = height
                    tvBanner?.let {
                        it.layoutParams = layoutParams
                        item.list?.let { it1 ->
                            it.addBannerLifecycleObserver(owner)
                                ?.setAdapter(ImageBannerAdapter(mContext, it1))
                                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6))
                                ?.setIndicator(RectangleIndicator(mContext), true)
                        }
                    }
                }

                override fun onImageLoadFailed() {
                    // Fallback when the image fails to load uses the same 750:160 ratio as the
                    // branch without an image. Integer division truncates: a 1080 px screen gives
                    // 1080 * 160 / 750 = 230 px, not 230.4.
                    val height = screenSize * 160 / 750
                    layoutParams?.width = screenSize
                    layoutParams?.height = height
                    tvBanner?.let {
                        it.layoutParams = layoutParams
                        item.list?.let { it1 ->
                            it.addBannerLifecycleObserver(owner)
                                ?.setAdapter(ImageBannerAdapter(mContext, it1))
                                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6))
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
                item.list?.let { it1 ->
                    it.addBannerLifecycleObserver(owner)
                        ?.setAdapter(ImageBannerAdapter(mContext, it1))
                        ?.setBannerRound(DisplayUtils.dp2px(mContext, 6))
                        ?.setIndicator(RectangleIndicator(mContext), true)
                }
            }
            tvBanner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
                override fun OnBannerClick(bannerEntity: ShopUIEntity.ListEntity?, position: Int) {
                    // The order source is recorded before navigating, so it is already set when
                    // the target screen opens.
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str16)
                    // The position indexes item.list, the same list the banner adapter was built
                    // from, so the click resolves to the entry shown.
                    item.list?.get(position)?.url?.let {
                        onSuccessClickListener?.setToActivity(it)
                    }
                }

            })
        }
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        // The first entry's background is the starting colour of the list, matching the banner's
        // first page.
        val backgroundColor = item.list?.get(0)
        // A null or empty background falls back to white. Any other value must be a colour string
        // that Color.parseColor accepts, such as "#RRGGBB", or parsing throws.
        var bc = if (backgroundColor?.background.isNullOrEmpty()
        ) "#ffffff" else backgroundColor?.background
        rvList?.setBackgroundColor(Color.parseColor(bc))
        rvList?.layoutManager = LinearLayoutManager(mContext)
        // A new MallCapsuleAdapter is built on every bind, so the list never keeps rows from a
        // previously bound item.
        val adapter = MallCapsuleAdapter(true)
        rvList?.adapter = adapter
        adapter.setNewData(item.data)
        tvBanner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each time the banner changes page, the list behind it takes that page's background
            // colour, with the same white fallback.
            override fun onPageSelected(position: Int) {
                val pageBackground = item.list?.get(position)?.background
                bc = if (pageBackground.isNullOrEmpty()) "#ffffff" else pageBackground
                rvList?.setBackgroundColor(Color.parseColor(bc))
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    /**
     * Binds the carousel ad item. It shows a rounded banner of item.list with a top and a bottom
     * image from imgBox and imgBox1.
     */
    private fun carouselAdData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val ivTopAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivTopAd)
        val ivBottomAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivBottomAd)


        item.list?.let { list ->
            banner?.let {
                it.addBannerLifecycleObserver(owner)?.setAdapter(ImageBannerAdapter(mContext, list))
                    ?.setBannerRound(DisplayUtils.dp2px(mContext, 6))
                    ?.setIndicator(RectangleIndicator(mContext), true)
            }
        }
        banner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
            override fun OnBannerClick(bannerEntity: ShopUIEntity.ListEntity?, position: Int) {
                // Carousel banner clicks record str17, while the capsule swiper and the two side
                // images record str16.
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str17)
                item.list?.get(position)?.url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }
            }
        })
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox?.img, ivTopAd)
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox1?.img, ivBottomAd)
        // Clicks on an image whose url is null do nothing; the order source is only recorded when
        // there is a target.
        ivTopAd?.setOnClickListener {
            item.imgBox?.url?.let { url ->
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str16)
                onSuccessClickListener?.setToActivity(url)
            }
        }
        ivBottomAd?.setOnClickListener {
            item.imgBox1?.url?.let { url ->
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str16)
                onSuccessClickListener?.setToActivity(url)
            }
        }
    }
}
