package com.app.mall.ui.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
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

/**
 * Multi-type adapter for the mall page; each ShopUIEntity's item type picks one of the layouts
 * registered in init.
 */
class MallForBgPicConifgAdapter(data: List<ShopUIEntity>?, owner: LifecycleOwner?) :
	BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

	private val owner = owner
	private var runnable: Runnable? = null
	private var hashCode: Int = 0
	private var background: String = ""
	private var xsqgDtkGoodsEntity =
		XSQGDtkGoodsEntity()
	private var hdkGoodsEntityList = mutableListOf<HdkGoodsEntity>()
	private var hdkGoodsEntityList2 = mutableListOf<HdkGoodsEntity>()
	private val horizGoodsMap = hashMapOf<String, MutableList<GoodsEntityWithAd<DtkGoodsEntity>>?>()
	private var advertiEntityList: List<AdvertiEntity> = mutableListOf()
	private var groupEntityList = mutableListOf<GroupGoodsListEntity>()
	private var taoGiftList = mutableListOf<MallTaoGiftEntity>()
	private var kinKongList = mutableListOf<KinKongCateEntity>()
	private var kittehList = mutableListOf<KittehListEntity>()
	private var tmallCouponListEntity =
		mutableListOf<TmallCouponListEntity>()
	private var fragment: BaseFragment<*>? = null
	private var childFragmentManager: FragmentManager? = null
	private var mallTaoGiftEntitys: MallTaoGiftEntity? = null
	private var countDownPosition = -1
	private var valueAnimator: ValueAnimator? = null
	private var valueAnimator2: ObjectAnimator? = null
	private var valueAnimator3: ObjectAnimator? = null
	private var isPlay = true
	private var onSuccessClickListener: OnSuccessClickListener? = null
	private var spikeModuleHour = 0
	private var spikeModuleMin = 0
	private var spikeModuleSec = 0
	private var brandGoodsMap = hashMapOf<String, MutableList<PPJXGoodsEntity>>()
	private var current = -1


	/**
	 * The item type numbers must match the types carried by the ShopUIEntity data. Types 9 and 13
	 * share the same navigation menu layout.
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
		addItemType(14, R.layout.mall_item_group_index_list)
		addItemType(15, R.layout.mall_item_tao_gift_list)
		addItemType(18, R.layout.mall_item_xin_shou)
		addItemType(19, R.layout.mall_item_kong_kin)
		addItemType(
			23,
			R.layout.mall_item_ten_billion_layout
		)
		addItemType(24, R.layout.mall_item_kittleh_index_list)
		addItemType(25, R.layout.mall_item_carousel_ad)
		addItemType(26, R.layout.mall_item_capsule_diagram_swiper)
		addItemType(27, R.layout.layout_brand_item)
		addItemType(
			31,
			R.layout.layout_tmall_coupon_item
		)   //天猫优惠券
		addItemType(33, R.layout.layout_tmall_control_h5_item)   //天猫H5
		addItemType(
			36,
			R.layout.layout_tmall_control_gz_account_item
		)   //天猫黏贴公众号
		addItemType(
			37,
			R.layout.layout_tmall_control_coupon_center_item
		)   //领取优惠券中心
		addItemType(
			38,
			R.layout.layout_tmall_control_new_user_item
		)
		addItemType(
			39,
			R.layout.layout_tmall_control_pdd_video_item
		)
		addItemType(
			40,
			R.layout.layout_tmall_control_order_red_item
		)   //订单返红包
		addItemType(
			34,
			R.layout.layout_tmall_control_ele_item
		)
		addItemType(
			35,
			R.layout.layout_tmall_control_mt_item
		)
		addItemType(
			41,
			R.layout.layout_tmall_control_task_item
		)
		addItemType(
			42,
			R.layout.layout_tmall_control_footer_item
		)
		addItemType(
			43,
			R.layout.layout_tmall_control_collect_item
		)   //天猫收藏
		addItemType(
			44,
			R.layout.layout_tmall_control_collect_footer_item
		)   //天猫收藏底部
	}

	private val groupAdapter by lazy { MallGroupListAdapter() }
	private val groupAdapter2 by lazy { MallGroupListAdapter() }
	private var status = 1
	private var mSelectedPosition = -1

	private fun capsuleDiagramSwiper(helper: BaseViewHolder?, item: ShopUIEntity) {
		val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
		val imgBg = helper?.getView<ImageView>(R.id.ivBac)
		val layoutParams = banner?.layoutParams
		val width = ScreenUtil(mContext).getScreenSize("width")
		// Decides the banner height from the first entry only, so list needs at least one entry.
		// With no image, the banner uses a fixed 750:160 ratio. For example, a 1080 px wide screen
		// gives 1080 * 160 / 750 = 230 px (integer division).
		if (item.list?.get(0)?.img.isNullOrEmpty()) {
			val height = width * 160 / 750
			layoutParams?.width = width
			layoutParams?.height = height
			banner?.layoutParams = layoutParams
			item.list?.apply {
				banner?.addBannerLifecycleObserver(owner)?.setAdapter(
					ImageBannerAdapter(mContext, this))?.setBannerRound(
					DisplayUtils.dp2px(mContext, 6).toFloat()
				)?.setIndicator(RectangleIndicator(mContext), true)
			}
			banner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
				override fun OnBannerClick(entity: ShopUIEntity.ListEntity?, position: Int) {
					// Records the order source before navigating. The capsule swiper uses getStr16
					// and the carousel ad uses getStr17, so the two stay apart.
					AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.getStr16())
					// Looks the entry up by position in item.list, so the banner adapter must be
					// built from that same list.
					item.list?.get(position)?.url?.apply {
						onSuccessClickListener?.setToActivity(this)
					}
				}
			})
		} else {
			// The banner gets its adapter only after the background image has loaded, so its
			// height follows that image's aspect ratio.
			GlideImageUtil.loadFitWidthImageWithCallback(
				mContext, item.list?.get(0)?.img, 0, imgBg,
				object : GlideImageUtil.FitWidthImageCallback {
					override fun onResourceReady(
						resource: Drawable?,
						originalWidth: Int,
						originalHeight: Int
					) {
						// Height-to-width ratio of the loaded image, or 0.3 when no positive
						// height is reported. For example, a 750x300 image gives 0.4, and on a
						// 1080 px screen the banner becomes 432 px tall.
						val popStartHeight =
							if (originalHeight > 0) originalHeight * 1.0 / originalWidth else 0.3
						width?.let {
							val i = (it * popStartHeight).toInt()
							layoutParams?.width = it
							layoutParams?.height = i
							banner?.layoutParams = layoutParams
						}
						item.list?.apply {
							banner?.addBannerLifecycleObserver(owner)?.setAdapter(
								ImageBannerAdapter(mContext, this))?.setBannerRound(
								DisplayUtils.dp2px(mContext, 6).toFloat()
							)?.setIndicator(RectangleIndicator(mContext), true)
						}
						banner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
							override fun OnBannerClick(entity: ShopUIEntity.ListEntity?, position: Int) {
								AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.getStr16())
								item.list?.get(position)?.url?.apply {
									onSuccessClickListener?.setToActivity(this)
								}
							}
						})
					}
				})
		}
		val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
		val listEntity = item.list?.get(0)
		// Captured and reassigned by the page listener below, so it keeps the last non-empty
		// background seen. A page with an empty background keeps the previous page's colour,
		// starting from white. Color.parseColor throws IllegalArgumentException on a string it
		// cannot parse.
		var background = if (listEntity?.background.isNullOrEmpty()) {
			"#ffffff"
		} else {
			listEntity?.background
		}
		recyclerView?.setBackgroundColor(Color.parseColor(background))
		recyclerView?.layoutManager = LinearLayoutManager(mContext)
		val adapter = MallCapsuleAdapter(true)
		recyclerView?.adapter = adapter
		adapter.setNewData(item.data)
		banner?.addOnPageChangeListener(object  : OnPageChangeListener {
			override fun onPageScrolled(
				position: Int,
				positionOffset: Float,
				positionOffsetPixels: Int
			) {
				// onPageScrolled fires repeatedly during a drag with the left-hand page's
				// position, so the colour switches once that position changes, not at the end of
				// the swipe.
				if(item.list?.get(position)?.background?.isNotEmpty() == true){
					background = item.list?.get(position)?.background
				}
				recyclerView?.setBackgroundColor(Color.parseColor(background))
			}

			override fun onPageSelected(position: Int){

			}

			override fun onPageScrollStateChanged(state: Int){

			}

		})
	}

	private fun carouselAdData(helper: BaseViewHolder?, item: ShopUIEntity) {
		val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
		val ivTopAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivTopAd)
		val ivBottomAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivBottomAd)
		// With a null list, the banner is left without an adapter or indicator.
		item.list?.apply {
			banner?.addBannerLifecycleObserver(owner)?.setAdapter(
				ImageBannerAdapter(mContext, this))?.setBannerRound(
				DisplayUtils.dp2px(mContext, 6).toFloat()
			)?.setIndicator(RectangleIndicator(mContext), true)
		}
		banner?.setOnBannerListener(object :
			OnBannerListener<ShopUIEntity.ListEntity> {
			override fun OnBannerClick(entity: ShopUIEntity.ListEntity?, position: Int) {
				AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.getStr17())
				item.list?.get(position)?.url?.apply {
					onSuccessClickListener?.setToActivity(this)
				}
			}
		})
		// Top and bottom ads load from imgBox and imgBox1 independently; either may be null.
		GlideImageUtil.loadCenterCropImage(mContext, item.imgBox?.img, ivTopAd)
		GlideImageUtil.loadCenterCropImage(mContext, item.imgBox1?.img, ivBottomAd)
		// A tap does nothing unless imgBox carries a url. The order source is set only in that
		// case.
		ivTopAd?.setOnClickListener {
			item.imgBox?.url?.apply {
				AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.getStr17())
				onSuccessClickListener?.setToActivity(this)
			}
		}
		ivBottomAd?.setOnClickListener {
			item.imgBox1?.url?.apply {
				AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.getStr17())
				onSuccessClickListener?.setToActivity(this)
			}
		}
	}
	/**
	 * Host callback: setToActivity opens the target of a tapped entry, and setRoundsTime passes a
	 * time string back to the host.
	 */
	interface OnSuccessClickListener {
		fun setToActivity(entity: ToActivityEntity)
		fun setRoundsTime(time: String?)
	}
}
