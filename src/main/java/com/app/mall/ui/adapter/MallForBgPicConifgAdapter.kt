/*
 * Renders a configurable shop home page as a RecyclerView of mixed blocks. Each ShopUIEntity's
 * itemType picks a layout, registered in init, and a binder method, chosen in convert. A block's
 * content comes either from the entity itself (box, list, goodsInfo1/2, datas) or from data the
 * host pushes in later through the set… methods. Those setters store the data in fields and then
 * call notifyItemChanged on the matching row, so convert runs again and the binder reads the new
 * field. Most taps record an order source with AppOrderFromUtils and then pass a ToActivityEntity
 * to OnSuccessClickListener.setToActivity; some open screens through ARouter or MallRouterManager
 * instead. The host should call setOnSuccessClickListener and setkinKongList before the user taps,
 * because the H5 block and countdown taps need the listener and fragment those calls supply.
 */
package com.app.mall.ui.adapter

import io.reactivex.functions.Consumer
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
import com.app.mall.ui.adapter.MallAdapter.BrandMoreClickListener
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
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.widget.CutDownTimeView
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.widget.CenterLayoutManager
import app.dialog.MessageDialog
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ui.util.DpUtil
import com.app.mall.ui.widget.ItemCouponCenterView
import com.app.mall.ui.widget.ItemFollowAccountView
import com.app.mall.ui.widget.ItemNewUserFuliView
import com.app.mall.ui.widget.ItemUserCollectView
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.getAnsNewWebUrl
import com.frame.common.widget.PartWebViewFragment
import com.frame.core.utils.ShapeUtil
import com.google.gson.Gson
import com.app.mall.ui.widget.ItemPddVideoView
import com.app.mall.ui.widget.ItemUserCollecFootertView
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
import java.lang.ref.WeakReference
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.VerticalTextview
import com.frame.core.widget.htmltext.HtmlTextView
import android.content.Context
import com.frame.common.ui.adapter.TMallCouponMainAdapter
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.utils.ToastUtil
import android.content.res.ColorStateList
import androidx.core.graphics.drawable.DrawableCompat
import com.app.mall.entity.TenBillionResEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.utils.getHdkNewBean
import com.frame.core.utils.ColorUtils



/**
 * Takes the page's block list and a LifecycleOwner. Every Banner built by the binders registers
 * that owner with addBannerLifecycleObserver.
 */
class MallForBgPicConifgAdapter(data: List<ShopUIEntity>?, owner: LifecycleOwner?) :
	BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

	private val owner = owner
	private var runnable: Runnable? = null
	private var hashCode: Int = 0
	/**
	 * Colour string stored by setSelect. A null argument keeps the earlier value, and
	 * capsuleDiagramSwiper works with its own local variable of the same name instead.
	 */
	private var background: String? = null
	/**
	 * Spike-sale data from setSpikeModule. getSpikeModule stops early while this is null or its
	 * roundsList is empty, so the round rows and goods list stay unbound until data arrives.
	 */
	private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity? = null
	/**
	 * First coupon list from setShakeCoupon; getShakeCoupon builds its adapter from it and
	 * collapses the block while it is null or empty.
	 */
	private var hdkGoodsEntityList: MutableList<HdkGoodsEntity>? = null
	private var hdkGoodsEntityList2: MutableList<HdkGoodsEntity>? = null
	/**
	 * Horizontal goods lists keyed by the source id given to setGoodsList;
	 * getHorizontalProductList looks a list up with the block's box.url.android, so both sides
	 * must use the same string.
	 */
	private val horizGoodsMap = HashMap<String, List<GoodsEntityWithAd<DtkGoodsEntity>>>()
	/**
	 * Lines for the rolling broadcast, from setRollingBroadcast; a tap indexes back into this list
	 * with the position of the tapped text line.
	 */
	private var advertiEntityList: List<AdvertiEntity>? = null
	/**
	 * doGroupData reassigns this to a truncated subList on each bind, so the shorter list stays in
	 * place until setGroupList supplies a new one.
	 */
	private var groupEntityList: List<GroupGoodsListEntity>? = null
	/**
	 * Gift list from setTaoGitList. doGiftMoney changes it in place: it puts a status -99
	 * placeholder at the front once and cuts the list to 11 entries.
	 */
	private var taoGiftList: MutableList<MallTaoGiftEntity>? = null
	/**
	 * Categories from setkinKongList; doKongKin sizes the grid, the dot track and the banner from
	 * this list and from its first entry.
	 */
	internal var kinKongList: List<KinKongCateEntity>? = null
	private var kittehList: List<KittehListEntity>? = null
	/**
	 * Tmall coupons from setTmallCouponDatas; getTmallCoupon shows at most the first five.
	 */
	private var tmallCouponListEntity: MutableList<TmallCouponListEntity>? = null
	/**
	 * Host fragment stored by setkinKongList. getH5Control skips web setup without it, and
	 * countdown-goods taps are ignored while it is null.
	 */
	private var fragment: BaseFragment<*>? = null
	private var childFragmentManager: FragmentManager? = null
	/**
	 * Gift-block timing source from setTaoGitList; its serviceTime and pastTime drive the
	 * countdown in doGiftMoney.
	 */
	private var mallTaoGiftEntitys: MallTaoGiftEntity? = null
	/**
	 * Adapter position of the last bound type-13 countdown row, written in convert. At -1 (never
	 * bound), notifyTimesDown does nothing.
	 */
	private var countDownPosition = -1
	internal var valueAnimator: ValueAnimator? = null
	internal var valueAnimator2: ObjectAnimator? = null
	private var valueAnimator3: ObjectAnimator? = null
	private var isPlay = true
	private var onSuccessClickListener: OnSuccessClickListener? = null
	/**
	 * Clock values from setSpikeModuleTime, shown zero-padded in both spike layouts.
	 */
	private var spikeModuleHour = 0
	private var spikeModuleMin = 0
	private var spikeModuleSec = 0
	/**
	 * Up to three brand goods per entry. updataBrandGoods writes it keyed by the PPJXGoodsEntity
	 * id, and showBrandItem reads it with box.url.android, so those two values must match for
	 * goods to show.
	 */
	private var brandGoodsMap: HashMap<String, List<PPJXGoodsEntity>> = hashMapOf()
	private var current = -1


	/**
	 * Registers the layout for each itemType; convert dispatches on the same numbers. Types 9 and
	 * 13 share the navigation-menu layout, but 13 is bound as the countdown block. Types
	 * registered here with no branch in convert (for example 16, 17, 18 and 20) get their layout
	 * inflated and no data bound.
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

	/**
	 * Created lazily once and reused by every bind of the group block, so each setNewData replaces
	 * the contents of the same adapter instance.
	 */
	private val groupAdapter by lazy { GroupMallAdapter() }
	private val groupAdapter2 by lazy { GroupMallAdapter2() }
	/**
	 * Status of the last tapped spike item; a tapped item with no status counts as 1.
	 */
	private var status = 0
	/**
	 * Starting selection handed to both round-time adapters on each bind; taps change the
	 * adapter's selectedPosition but never write back here.
	 */
	var mSelectedPosition = 0

	/**
	 * Binds type 26, a banner of item.list images above a vertical list of item.data drawn by
	 * MallCapsuleAdapter. A non-null item.list must hold at least one entry, because its first
	 * element is read directly. The banner is sized one of two ways. If the first entry has no
	 * img, it gets a fixed 160:750 ratio right away. Otherwise the size is set only after that
	 * image loads into ivBac, and only then does the banner get its adapter.
	 */
	private fun capsuleDiagramSwiper(helper: BaseViewHolder?, item: ShopUIEntity) {
		val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
		val imgBg = helper?.getView<ImageView>(R.id.ivBac)
		val layoutParams = banner?.layoutParams
		val width = ScreenUtil(mContext).getScreenSize("width")
		if (item.list?.get(0)?.img.isNullOrEmpty()) {
			// Fixed ratio of screen width: for a 1080 px wide screen, 1080 * 160 / 750 = 230 px
			// after integer division.
			val height = width * 160 / 750
			layoutParams?.width = width
			layoutParams?.height = height
			banner?.layoutParams = layoutParams
			item.list?.apply {
				// Banner setup shared by both branches: image adapter over item.list, 6 dp rounded
				// corners, and a rectangle indicator.
				banner?.addBannerLifecycleObserver(owner)?.setAdapter(
					ImageBannerAdapter(mContext, this))?.setBannerRound(
					DisplayUtils.dp2px(mContext, 6).toFloat()
				)?.setIndicator(RectangleIndicator(mContext), true)
			}
			// The tapped position indexes item.list again; an entry without url ignores the tap,
			// and any tap first records homeCapsuleBanner as the order source.
			banner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
				override fun OnBannerClick(entity: ShopUIEntity.ListEntity?, position: Int) {
					AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeCapsuleBanner)
					item.list?.get(position)?.url?.apply {
						onSuccessClickListener?.setToActivity(this)
					}
				}
			})
		} else {
			// Runs asynchronously. Until Glide calls back, this banner has neither a size nor an
			// adapter, so nothing shows in it before the first image has loaded.
			GlideImageUtil.loadFitWidthImageWithCallback(
				mContext, item.list?.get(0)?.img, 0, imgBg,
				Consumer<Array<Int>> { sizes ->
						// The sizes reported are those the image was fitted to (full width), so their ratio is the image's.
						val originalWidth = sizes[0]
						val originalHeight = sizes[1]
						// Height-to-width ratio of the loaded image, falling back to 0.3 when the
						// reported height is not positive. For example, 1080×540 gives 0.5, so on
						// a 1080 px screen the banner becomes 540 px tall.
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
								AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeCapsuleBanner)
								item.list?.get(position)?.url?.apply {
									onSuccessClickListener?.setToActivity(this)
								}
							}
						})
				})
		}
		val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
		val listEntity = item.list?.get(0)
		// Starts from the first entry's colour, white when that is empty. It is a var because the
		// page listener below overwrites it, and the value must be a string Color.parseColor
		// accepts.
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
		// On each scroll callback, the list behind the banner takes the background of the entry at
		// the reported position. An entry without a colour keeps whatever colour was last applied.
		banner?.addOnPageChangeListener(object  : OnPageChangeListener {
			override fun onPageScrolled(
				position: Int,
				positionOffset: Float,
				positionOffsetPixels: Int
			) {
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

	/**
	 * Binds type 25: a banner plus two fixed images, imgBox on top and imgBox1 at the bottom. All
	 * three record homeVerticalBanner as the order source before passing on their url, and an
	 * image whose url is null ignores the tap.
	 */
	private fun carouselAdData(helper: BaseViewHolder?, item: ShopUIEntity) {
		val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
		val ivTopAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivTopAd)
		val ivBottomAd = helper?.getView<CustomRoundAngleImageView>(R.id.ivBottomAd)
		item.list?.apply {
			banner?.addBannerLifecycleObserver(owner)?.setAdapter(
				ImageBannerAdapter(mContext, this))?.setBannerRound(
				DisplayUtils.dp2px(mContext, 6).toFloat()
			)?.setIndicator(RectangleIndicator(mContext), true)
		}
		banner?.setOnBannerListener(object :
			OnBannerListener<ShopUIEntity.ListEntity> {
			override fun OnBannerClick(entity: ShopUIEntity.ListEntity?, position: Int) {
				AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeVerticalBanner)
				item.list?.get(position)?.url?.apply {
					onSuccessClickListener?.setToActivity(this)
				}
			}
		})
		GlideImageUtil.loadCenterCropImage(mContext, item.imgBox?.img, ivTopAd)
		GlideImageUtil.loadCenterCropImage(mContext, item.imgBox1?.img, ivBottomAd)
		ivTopAd?.setOnClickListener {
			item.imgBox?.url?.apply {
				AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeVerticalBanner)
				onSuccessClickListener?.setToActivity(this)
			}
		}
		ivBottomAd?.setOnClickListener {
			item.imgBox1?.url?.apply {
				AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeVerticalBanner)
				onSuccessClickListener?.setToActivity(this)
			}
		}
	}
	/**
	 * Host callback. Most block taps hand their ToActivityEntity to setToActivity instead of
	 * navigating themselves, so the host decides where each link leads.
	 */
	interface OnSuccessClickListener {
		fun setToActivity(entity: ToActivityEntity)
		fun setRoundsTime(time: String?)
	}




    /**
     * 礼金数据展示
     */
    private fun doGiftMoney(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, item.box?.text)

        // The placeholder carries only the block's box image and the marker status -99. The check
        // below looks for that marker, so rebinding does not insert a second placeholder. When
        // taoGiftList is still null, nothing is inserted.
        val mallTaoGiftEntity: MallTaoGiftEntity = MallTaoGiftEntity()
        mallTaoGiftEntity.img = item.box?.img
        mallTaoGiftEntity.status = -99

        //列表中没有status为-99的占位项时在首位插入
        val mallList: List<MallTaoGiftEntity>? =
            taoGiftList?.filter { it.status == -99 }
        if (mallList == null || mallList.isEmpty()) {
            taoGiftList?.add(0, mallTaoGiftEntity)
        }

        //处理礼金位置
        val llGroup: ConstraintLayout? = helper?.getView(R.id.llGroup)
        val cutDown: CutDownTimeView? = helper?.getView(R.id.cutDown)
        //没有结束时间不展示倒计时
        cutDown?.visibility = if (mallTaoGiftEntitys == null || mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (mallTaoGiftEntitys != null && !mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) {
            // Both timestamps are turned into date strings and back into milliseconds, and their
            // difference in seconds is the server-side time left. For example, service 10:00:00
            // and end 10:05:00 give diff = 300, so the countdown starts at 300 s.
            val serviceMillis: Long = DateUtils.convert2long(
                DateUtils.timestampToDateString(mallTaoGiftEntitys?.serviceTime)
            )
            val pastMillis: Long = DateUtils.convert2long(
                DateUtils.timestampToDateString(mallTaoGiftEntitys?.pastTime)
            )
            val diff: Long = (pastMillis - serviceMillis) / 1000

            //小于0停止倒计时
            if (diff < 0) {
                cutDown?.stopCutDown()
            } else {
                cutDown?.startCutDown(if (diff < 0) 0 else diff, 1)
                //结束时间已过则倒计时归零
                val endTime = (pastMillis - DateUtils.getNowMillTime()) / 1000
                // The second check uses the device clock instead of serviceTime. When the device
                // already shows a time past pastTime, the countdown is restarted at 0, even though
                // the server difference was positive.
                if (endTime < 0) {
                    cutDown?.startCutDown(if (endTime < 0) 0 else endTime, 1)
                } else {
                    cutDown?.visibility = View.VISIBLE
                }
            }
        }
        if (llGroup != null) {
            setFastClickInterceptListener(llGroup) { }
        }
        //最多展示11条
        if ((taoGiftList?.size ?: 0) > 11) {
            // For example, a placeholder plus 14 gifts is cut to the first 11 entries, which
            // leaves the placeholder and 10 gifts. The field now holds that shorter view.
            taoGiftList = taoGiftList?.subList(0, 11)
        }
        val rvGift: RecyclerView? = helper?.getView(R.id.rvGift)
        rvGift?.layoutManager = LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false)
        // A new adapter is built on each bind from the current list, so taoGiftList changes made
        // above show up right away.
        val giftItemAdapter = GiftItemAdapter(taoGiftList)
        rvGift?.adapter = giftItemAdapter
        giftItemAdapter.setOnItemClickListener { _, _, _ -> }
    }

    /**
     * 拼团拼单数据
     */
    private fun doGroupData(helper: BaseViewHolder?, item: ShopUIEntity) {
        // showType sets three things: the layout manager, the adapter and the cap on entries. "2"
        // gives one column with groupAdapter2 and at most 3 entries. "3" gives two columns and at
        // most 6. "1" gives a horizontal row with at most 10. Anything else gives a horizontal row
        // with at most 6.
        val rvGroup: RecyclerView? = helper?.getView(R.id.rvGroup)
        val ivGroup: ImageView? = helper?.getView(R.id.ivGroup)
        val tvMore: TextView? = helper?.getView(R.id.tvMore)
        val tvLookMoreParent: ConstraintLayout? = helper?.getView(R.id.llGroup)
        val tvLookMore: TextView? = helper?.getView(R.id.tvLookMore)
        GlideImageUtil.loadCenterCropImages(
            mContext,
            item.box?.img,
            ivGroup,
            R.mipmap.icon_mall_group_bac
        )

        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(tvMore, 1)
            ShapeUtils.changeTvColorDrawable(
                tvMore,
                R.mipmap.icon_mall_samll_next_red,
                1
            )
        }

        if ("2" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 1)
        } else if ("3" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 2)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false)
        }
        val groupAdapter: BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>
        if ("2" == item.box?.showType) {
            groupAdapter = groupAdapter2
            rvGroup?.adapter = groupAdapter
        } else {
            groupAdapter = this.groupAdapter
            rvGroup?.adapter = groupAdapter
        }
        // Each cut reassigns groupEntityList, so later binds start from the already shortened
        // list.
        if ("2" == item.box?.showType && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList = groupEntityList?.subList(0, 3)
        } else if ("1" == item.box?.showType) {
            if ((groupEntityList?.size ?: 0) > 10) groupEntityList = groupEntityList?.subList(0, 10)
        }else if ((groupEntityList?.size ?: 0) > 6) {
            groupEntityList = groupEntityList?.subList(0, 6)
        }
        groupAdapter.setNewData(groupEntityList)
        tvMore?.setOnClickListener { }
        ivGroup?.setOnClickListener { }
        groupAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Drops repeated fast taps. An entry with status 3 only shows a notice dialog and
                // goes no further; any other entry opens the group detail with the id as text, and
                // a null id is sent as the text "null".
                if (ClickUtils.isFastDoubleClick()) return
                val any = adapter.getItem(position)
                val groupGoodsListEntity = any as? GroupGoodsListEntity
                if (groupGoodsListEntity?.status == 3) {
                    MessageDialog.MessageDialogBuilder(
                        mContext
                    )
                        .setTitle2("温馨提示")
                        .setContent2(
                            mContext?.getString(R.string.agreement_part1)
                        )
                        .setSureText("确定")
                        .setShowCancel(false)
                        .build()
                        .show()
                    return
                }
                //到拼单详情
                ARouter.getInstance()
                    .build("/group/GroupGoodsDetailActivity")
                    .withString(
                        "goodsId", groupGoodsListEntity?.id.toString()
                    )
                    .navigation()
            }

        })

    }




    /**
     * 金刚位横幅数据
     */
    private fun doKongKin(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 19 from kinKongList, set by setkinKongList. It has a title row (rvListTitle),
        // a banner of category pages (mKingKongPager) and a single indicator dot inside llDot. The
        // dot track is 12 dp wide for one category and 24 dp otherwise.
        val rvItem: RecyclerView? = helper?.getView(R.id.rvListTitle)
        val banner: Banner<KinKongCateEntity, KingKongBannerAdapter>? = helper?.getView(R.id.mKingKongPager)
        val llDot: LinearLayout? = helper?.getView(R.id.llDot)
         val layoutParams: ViewGroup.LayoutParams? = llDot?.getLayoutParams()
            if (kinKongList!=null && kinKongList?.size==1) {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 12)
            } else {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 24)
            }

        llDot?.setLayoutParams(layoutParams)
        llDot?.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.width = DisplayUtils.dp2px(mContext, 12)
        params.height = DisplayUtils.dp2px(mContext, 4)
        val selectedView = View(mContext)
        // Dot colour order: the first category's colour when there is more than one category and
        // that colour is non-empty; otherwise the ShapeUtils theme colour when isNeedChange() is
        // set; otherwise the default drawable.
        if (kinKongList!=null && kinKongList!!.size > 1 && !LocalStringUtils.isEmpty(
                kinKongList!![0].colour
            )) {
            ShapeUtils.changeViewBackground(selectedView, 4, 3, kinKongList!![0].colour)
        } else if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(selectedView, 4, 3)
        } else {
            selectedView.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.mall_shape_fc0338_3_fill
            )
        }

        selectedView.layoutParams = params
        llDot?.addView(selectedView)
        // The block background is set only when box.background is non-empty; otherwise llGroup
        // keeps the colour from the layout.
        if (!TextUtils.isEmpty(item.box?.background)) {
            val llGroup: ViewGroup? = helper?.getView(R.id.llGroup)
            llGroup?.setBackgroundColor(Color.parseColor(
                if (item.box?.background?.isNullOrEmpty()!!) "#ffffff" else item.box?.background
            ))
        }
        // Up to 5 categories are laid out as a grid with one column per category; a null or empty
        // list uses one column. More than 5 switch to a horizontal layout via CenterLayoutManager.
        val layoutManager: RecyclerView.LayoutManager = if ((kinKongList?.size ?: 0) <= 5) {
            GridLayoutManager(mContext, if(kinKongList.isNullOrEmpty()) 1 else kinKongList!!.size)
        } else {
            CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        rvItem?.setLayoutManager(layoutManager)
        // The flag tells KinKongAdapter whether the grid layout (five or fewer categories) is in
        // use, so it matches the layout manager chosen above.
        val kinKongAdapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvItem?.setAdapter(kinKongAdapter)

        kinKongAdapter.setNewData(kinKongList)

        if (kinKongList!=null && kinKongList!!.isNotEmpty()) {
            // The banner height comes from the first category alone. Its child count picks one row
            // (5 or fewer), two rows (10 or fewer) or three rows. Within each row count, style ==
            // 1 and headline == 1 pick the height. For example, 7 children with style 1 and
            // headline 0 give 180 dp.
            val kinKongCateEntity = kinKongList!![0]
            //如果是一排 动态设置轮播图高度
            if ((kinKongCateEntity.kongKimChildList?.size ?: 0) <= 5) {
                if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 115)
                } else if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline != 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 105)
                } else if (kinKongCateEntity.style != 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 85)
                } else {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 70)
                }
                banner?.requestLayout()
            }
            //如果是两排 动态设置轮播图高度
            else if ((kinKongCateEntity.kongKimChildList?.size ?: 0) <= 10) {
                if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 195)
                } else if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline != 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 180)
                } else if (kinKongCateEntity.style != 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 170)
                } else {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 155)
                }
                banner?.requestLayout()
            } else {
                if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 275)
                } else if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline != 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 260)
                } else if (kinKongCateEntity.style != 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 250)
                } else {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 235)
                }
                banner?.requestLayout()
            }

            // The banner gets its adapter only when categories exist. With an empty list, it keeps
            // whatever it showed before.
            if (kinKongList != null) {
                banner?.addBannerLifecycleObserver(owner)?.setAdapter(
                    KingKongBannerAdapter(
                        mContext, kinKongList))?.setBannerGalleryEffect(
                    0,
                    0, 12
                )?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), false)
            }
        }
        // Title taps and banner pages share kinKongAdapter: the click listener writes dotPosition,
        // and the page listener calls setCurrentSelect.
        kinKongAdapter.setOnItemClickListener(KinKongItemClickListener(banner, kinKongAdapter))

        //滑动底部指示器同步
        var x = 0f

        // Keeps the title row's selection in step with the page the banner settles on.
        banner?.addOnPageChangeListener(KinKongPageChangeListener(
            kinKongAdapter, layoutManager, rvItem, selectedView, x, banner
        ))

    }

    /**
     * Banner page listener for the category block. Of its three callbacks, only onPageSelected
     * acts: it passes the page index to the title adapter's setCurrentSelect.
     */
    private inner class KinKongPageChangeListener(
        private val kinKongAdapter: KinKongAdapter,
        private val layoutManager: RecyclerView.LayoutManager,
        private val rvItem: RecyclerView?,
        private val selectedView: View,
        private var x: Float,
        private val banner: Banner<*, *>?
    ) : OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            kinKongAdapter.setCurrentSelect(position)
        }

        override fun onPageScrollStateChanged(state: Int) = Unit

    }

    /**
     * Handles taps on the category title row. It sets dotPosition and redraws all titles. The
     * banner moves only when the row has 1 to 4 titles and the first is tapped. For example,
     * tapping title 0 of 3 shows page 0, while tapping title 2 changes only the highlight.
     */
    private class KinKongItemClickListener(
        private val banner: Banner<*, *>?,
        private val kinKongAdapter: KinKongAdapter
    ) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            if (ClickUtils.isFastDoubleClick()) return
            kinKongAdapter.dotPosition = position
            kinKongAdapter.notifyDataSetChanged()
            // position is 0 whenever this line runs, so the banner is sent to its first page.
            if ((adapter.data.size in 1..4) && position == 0) {
                banner?.setCurrentItem(position)
            }
        }

    }



    /**
     * 辅助空白
     */
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 12, a blank spacer. box.height gives the height in dp (0 when empty), and
        // box.margin gives equal left and right padding. Both must be integer strings when
        // present, because toInt() throws on anything else.
        val view = helper?.getView<View>(R.id.view)
        val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        view?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        val height = if (!item.box?.height.isNullOrEmpty()) item.box!!.height!!.toInt() else 0
        val layout = view?.layoutParams
        layout?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layout?.height = DisplayUtils.dp2px(mContext, height)
        // The params object read from the inner view is given to the outer flAllBg, so the outer
        // frame takes the MATCH_PARENT width and the computed height.
        flAllBg?.layoutParams = layout
        val margin =
            if (!item.box?.margin.isNullOrEmpty() && item.box?.margin != null) item.box?.margin!!.toInt() else 0
        flAllBg?.setPadding(
            DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())),
            0,
            DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())),
            0
        )
    }

    /**
     * Binds type 1, the main banner: full screen width, gallery-style pages, 6 dp corners and a
     * rectangle indicator. Taps record homeBanner and pass on the entry's url; entries without url
     * ignore the tap.
     */
    private fun getBannerView(helper: BaseViewHolder?, item: ShopUIEntity) {
        val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val layout = banner?.layoutParams
        val mWidth = ScreenUtil(mContext).getScreenSize("width")
        // Height is 4/15 of the screen width less 24 dp. At 3x density on a 1080 px screen, 4 *
        // (1080 - 72) / 15 = 268 px after integer division.
        val height = 4 * (mWidth - DpUtil.toPx(mContext, 24f)) / 15
        layout?.width = mWidth
        layout?.height = height
        banner?.layoutParams = layout
        val list = item.list
        if (list != null && banner != null) {
            banner.addBannerLifecycleObserver(owner)
                ?.setAdapter(ImageBannerAdapter(mContext, list))
                ?.setBannerGalleryEffect(0, 0, 12)
                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                ?.setIndicator(RectangleIndicator(mContext), true)
        }
        banner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
            override fun OnBannerClick(data: ShopUIEntity.ListEntity?, position: Int) {
                if (item.list != null) {
                    if (item.list!![position]?.url != null) {
                        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeBanner)
                        onSuccessClickListener?.setToActivity(item.list!![position]!!.url!!)
                    }
                }
            }
        })
    }

    /**
     * 胶囊矩阵
     *
     */
    private fun getCapsuleDiagram(helper: BaseViewHolder?, item: ShopUIEntity) {
        // box and box.number are required here because they are read with !!. number must be an
        // integer string and serves both as the grid's column count and as the adapter argument;
        // for example, "4" lays the capsules out four across.
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))

        val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = CapsuleDiagramAdapter(item.list, item!!.box!!.number!!.toInt())
        val grid = GridLayoutManager(mContext, item.box!!.number!!.toInt())
        recyclerView?.layoutManager = grid
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                position: Int,
            ) {
                // The tapped entry is read back from the adapter's data. Entries without url do
                // nothing, and the rest record homeCapsule before being passed on.
                val item = adapter.data[position] as ShopUIEntity.ListEntity?
                if (item?.url != null) {
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeCapsule)
                    onSuccessClickListener?.setToActivity(item.url!!)
                }
            }
        })
    }


    /**
     * 倒计时特价活动
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getCountdownEvent(helper: BaseViewHolder?, item: ShopUIEntity) {
        //倒计时特价活动
        val rv = helper!!.getView<RecyclerView>(R.id.rvList)
        // showType "1" stacks the countdown goods in one column; any other value puts them two
        // across.
        var gridspan = 1
        if (item.box!!.showType.equals("1")) {
            gridspan = 1
        } else {
            gridspan = 2
        }
        rv.layoutManager = GridLayoutManager(mContext, gridspan)
        val list = ArrayList<ShopUIEntity.CountDownEntity>()
        // goodsInfo1 is listed whenever present. goodsInfo2 is listed only when its time is
        // non-empty, the same rule convert and notifyTimesDown use before computing its countdown.
        if (item.goodsInfo1 != null) {
            list.add(item.goodsInfo1!!)
        }
        if (item.goodsInfo2 != null && item.goodsInfo2!!.time!=null&& item.goodsInfo2!!.time!!.isNotEmpty() && item.goodsInfo2!!.time!!.length>0) {
            list.add(item.goodsInfo2!!)

        }
        val adapter = MallCountDownGoodsItemAdapter(list)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                position: Int,
            ) {
                val item = adapter.data[position] as ShopUIEntity.CountDownEntity?
                if (item?.sourceUrl != null && fragment!=null) {
                    // Runs only when the tapped entry has a sourceUrl and setkinKongList has
                    // already supplied a fragment; otherwise the tap is ignored.
                    onSuccessClickListener?.setToActivity(item.sourceUrl!!)
                }
            }
        })
        rv.adapter = adapter
    }






    /**
     * H5页面
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5Control(helper: BaseViewHolder?, item: ShopUIEntity) {
        val mWebView = helper?.getView<PartWebViewFragment>(R.id.rlWebLayout)
        // The web block binds only when the helper and view exist, url.token is true and the user
        // is logged in. In any other case the row keeps whatever it last showed.
        if (helper != null && mWebView != null && item.url?.token==true && LoginInfo.getInstance().isLogin){
            // Stores this row's position on the entity before the entity is serialised to JSON
            // below, so the web fragment receives the position along with the data.
            item.needChangeItemData = helper.layoutPosition
            val webViewParams = mWebView.layoutParams
            if(webViewParams is RecyclerView.LayoutParams){
                webViewParams.apply {
                    // Side margins come from box.margin in dp. A missing or non-numeric value
                    // gives 12 dp, and margins are applied only when the view has
                    // RecyclerView.LayoutParams.
                    marginStart = DisplayUtils.dp2px(mContext,
                        item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext,
                        item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }
                mWebView.layoutParams = webViewParams
            }
            val fragment = this.fragment
            if (fragment != null) {
                // The url from getAnsNewWebUrl is built from url.android plus the token and
                // isSplice flags, which default to false. The fragment also receives the host
                // fragment, the activity (null if the context is not a FragmentActivity), the
                // entity as JSON and the row position.
                mWebView.initFragment(item.url?.android?.getAnsNewWebUrl(item.url?.token?:false,item.url?.isSplice?:false,mContext),
                    fragment
                    ,mContext as? FragmentActivity
                    ,Gson().toJson(item),helper.layoutPosition)
            }
        }
    }


    /**
     * 聚合账户
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5AccountControl(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Sets side margins from box.margin, 12 dp when it is missing or non-numeric, and only
        // when the view sits in RecyclerView.LayoutParams; then hands the whole entity to the
        // view's setData. The next three binders follow the same steps for their own views.
        helper?.getView<ItemFollowAccountView>(R.id.llContainer)
            ?.apply {
                (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    marginStart = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }?.run {
                    layoutParams = this
                }
            }?.setData(item)
    }

    /**
     * 订单收藏
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5OrderCollect(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin and setData steps as getH5AccountControl, for the collect view.
        helper?.getView<ItemUserCollectView>(R.id.llContainer)
            ?.apply {
                (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    marginStart = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }?.run {
                    layoutParams = this
                }
            }?.setData(item)
    }

    /**
     * 优惠券中心
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5CouponCenter(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin and setData steps as getH5AccountControl, for the coupon-centre view.
        helper?.getView<ItemCouponCenterView>(R.id.llContainer)
            ?.apply {
                (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    marginStart = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }?.run {
                    layoutParams = this
                }
            }?.setData(item)
    }

    /**
     * 新人福利
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5NewUser(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin and setData steps as getH5AccountControl, for the new-user view.
        helper?.getView<ItemNewUserFuliView>(R.id.llContainer)
            ?.apply {
                (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    marginStart = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }?.run {
                    layoutParams = this
                }
            }?.setData(item)
    }


    /**
     * Binds type 30. With showType "1", goods go in a horizontal row through
     * HorizontalProductAdapter, with the row background image loaded. Any other showType gives a
     * vertical list whose ad adapter depends on AppComUtils.listHType. Goods come only from
     * horizGoodsMap, filled by setGoodsList.
     */
    private fun getHorizontalProductList(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val iv_horiz_goods_bg =  helper?.getView<FrameLayout>(R.id.flAllBg)
        val llBg = helper?.getView<View>(R.id.ll_bg)
        val ivTitle = helper?.getView<ImageView>(R.id.iv_horz_goods_title)
        llBg?.let {
            it.background= ShapeUtil.createRadiusShape(
                DpUtil.dp2px(6f),
                entity.box?.background
            )
        }
        val rvList =  helper?.getView<RecyclerView>(R.id.rvList)
        val adapter: BaseQuickAdapter<GoodsEntityWithAd<DtkGoodsEntity>, BaseViewHolder> = if (entity.box?.showType=="1"){
            HorizontalProductAdapter(null,if (entity.box?.showType=="1") R.layout.mall_item_horizon_goods else R.layout.mall_item_horizon_goods2,entity.box?.showType=="1")
        }else{
            //按列表样式选择适配器
            when(AppComUtils.listHType){
                // listHType 1, 2 and 3 pick the three alternative list adapters; every other value
                // uses ComGoodsListHItemAdAdapter.
                1->ComGoodsListH2ItemAdAdapter()
                2->ComGoodsListH3ItemAdAdapter()
                3->ComGoodsListIH4temAdAdapter()
                else ->ComGoodsListHItemAdAdapter()
            }
        }
        // Orientation follows the same showType test as the adapter choice, so the horizontal item
        // layout is always paired with a horizontal manager.
        rvList?.layoutManager=if (entity.box?.showType=="1") LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)else LinearLayoutManager(mContext)
        rvList?.adapter=adapter
        // An empty map gives an empty list, and a key not in the map gives null; both mean no
        // goods and collapse the block below.
        var list = if (horizGoodsMap.isNotEmpty()) {
            horizGoodsMap[entity.box?.url?.android?:""]
        } else {
            ArrayList<GoodsEntityWithAd<DtkGoodsEntity>>()
        }
        val params =  iv_horiz_goods_bg?.layoutParams
        // Without goods, the frame is 0 px tall. With goods, the title image is loaded fitted to
        // 24 dp and the frame wraps its content.
        if (null==list|| list.isEmpty()){
            params?.height=0
        }else{
            GlideImageUtil.loadFitWidthImage(mContext, entity.box?.img, DpUtil.dp2px(24f),ivTitle)
            params?.height=ViewGroup.LayoutParams.WRAP_CONTENT
        }
        iv_horiz_goods_bg?.layoutParams=params
        // Rows are reused, so both images are hidden first and shown again only when goods exist;
        // otherwise a recycled row could show another block's images.
        helper?.setVisible(R.id.iv_horiz_goods_bg,false)
        helper?.setVisible(R.id.iv_horz_goods_title,false)
        if (list?.isNotEmpty() == true){
            helper?.setVisible(R.id.iv_horiz_goods_bg,true)
            helper?.setVisible(R.id.iv_horz_goods_title,true)
            //最多显示10个商品
            if (list.size > 10) {
                // For example, 14 goods show the first 10.
                adapter.setNewData(list.subList(0, 10))
            } else {
                adapter.setNewData(list)
            }
            if (entity.box?.showType == "1") {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    entity.box?.backgroundImage,
                    helper?.getView<ImageView>(R.id.iv_horiz_goods_bg)
                )
            }
        }
        adapter.setOnItemClickListener { ada, view, position ->
            val data = ada!!.data
            // Every tap opens the goods detail as a Taobao-platform item, passing the goods id and
            // its getDtkNewBean() form as JSON, after recording homeHorizontalGoodsList.
            val goods = data[position] as GoodsEntityWithAd<DtkGoodsEntity>
            var item =goods.goodsData
            AppOrderFromUtils.setOrderFromSourceData(
                AppOrderFromUtils.homeHorizontalGoodsList
            )
            MallRouterManager.routerToGoodsDetail(
                WeakReference(mContext),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = item?.goodsId
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    json = Gson().toJson(item?.getDtkNewBean())
                }

            )
        }
        // The title picture links to box.url through HorizontalTitleClickListener; the "more"
        // label uses GoodsMoreClickListener with the same entity.
        ivTitle?.setOnClickListener(HorizontalTitleClickListener(entity))
        // The "more" label's text and arrow colour are changed only when ShapeUtils.isNeedChange()
        // is set.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(
                helper?.getView<TextView>(R.id.iv_goods_more),
                1
            )
            ShapeUtils.changeTvColorDrawable(
                helper?.getView<TextView>(R.id.iv_goods_more),
                R.mipmap.ic_arrow_next_app_theme,
                1
            )
        }
        helper?.getView<View>(R.id.iv_goods_more)?.setOnClickListener (GoodsMoreClickListener(entity))

    }
    /**
     * Sets side margins from box.margin (12 dp when missing or not a number, e.g. "8" gives 8 dp)
     * only for RecyclerView.LayoutParams, then passes the entity to setData. The five binders
     * below repeat this for their own views.
     */
    private fun getH5OrderCollectFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserCollecFootertView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }
    /**
     * Same margin and setData steps as getH5OrderCollectFooter, for the ItemUserElmRedView.
     */
    private fun getH5OrderElm(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserElmRedView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }
    /**
     * Same margin and setData steps as getH5OrderCollectFooter, for the footer view.
     */
    private fun getH5OrderFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserFooterView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }
    /**
     * Same margin and setData steps as getH5OrderCollectFooter, for the ItemUserMtRedView.
     */
    private fun getH5OrderMt(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserMtRedView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }
    /**
     * Same margin and setData steps as getH5OrderCollectFooter, for the order red-packet view.
     */
    private fun getH5OrderRedPacket(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserOrderRedView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }

    /**
     * Same margin and setData steps as getH5OrderCollectFooter, for the task view.
     */
    private fun getH5OrderTask(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserTaskRedView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }

    /**
     * Same margin and setData steps as getH5OrderCollectFooter, for the video view.
     */
    private fun getH5PddVideo(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemPddVideoView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }



   /**
    * Binds type 5 from hdkGoodsEntityList, set by setShakeCoupon. The block has three tap targets
    * with two destinations. tvMore and every coupon open RightsOfDakaCard with the
    * homeHorizontalGoodsList source, while the right-hand card image opens
    * vip_discounts_choose_vip with the pushMessageDialog source.
    */
   private fun getShakeCoupon(helper: BaseViewHolder?, entity: ShopUIEntity) {
      val rvList = helper?.getView<RecyclerView>(R.id.rvList)
      val tvMore = helper?.getView<TextView>(R.id.tvMore)
      val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
      val rightText = helper?.getView<LinearLayout>(R.id.rightText)
      val adapter = MallShakeCouponAdapter(hdkGoodsEntityList)
      val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
      val layoutParams = flAllBg?.layoutParams
      // collapse the block when there are no coupons
      if (hdkGoodsEntityList == null || hdkGoodsEntityList!!.isEmpty()) {
         // The empty block is kept 1 px tall rather than 0, while a non-empty one wraps its
         // content.
         layoutParams?.height = 1
      } else {
         layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
      }
      flAllBg?.layoutParams = layoutParams
      //.....布局
      rvList?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
      rvList?.adapter = adapter
      // The click's view context is cast to Activity, so this block expects to be shown inside an
      // Activity context.
      tvMore?.setOnClickListener { //...进入哒卡权益
         AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeHorizontalGoodsList)
         ToActivityUtils.toActivitySourceData(
                 it.context as Activity?,
                 ToActivityUtils.RightsOfDakaCard,
                 AppOrderFromUtils.homeHorizontalGoodsList
         )
      }
      val shapeUtils = ShapeUtils
      if (shapeUtils.isNeedChange()) {
         shapeUtils.changeTvColor(tvMore, 1) //进入哒卡权益
         shapeUtils.changeTvColorDrawable(tvMore, R.mipmap.icon_mall_samll_next_red, 1)
      }
      //.......右边卡券
      GlideImageUtil.loadCenterCropImages(
              mContext,
              entity.box?.img,
              ivGroup,
              R.mipmap.mall_icon_dou_quan_bac
      )
      ivGroup?.setOnClickListener { //...卡的点击哒事件
         AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.pushMessageDialog) //数据源
         ToActivityUtils.toActivitySourceData(it.context as Activity?, ToActivityUtils.vip_discounts_choose_vip, AppOrderFromUtils.pushMessageDialog) //数据源
      }
      // The coupon taps ignore which coupon was tapped; each goes to the same rights screen, and
      // the adapter's own context is cast to Activity.
      adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ -> //...哒卡权益的点击
         AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeHorizontalGoodsList)
         ToActivityUtils.toActivitySourceData(
                 mContext as Activity?,
                 ToActivityUtils.RightsOfDakaCard,
                 AppOrderFromUtils.homeHorizontalGoodsList
         )
      }
   }

   /**
    * Binds type 2. It sizes the left image, styles the frame and feeds the advertiEntityList lines
    * into the vertical scrolling text. The first three lines below set box.imgWidth and
    * box.imgHeight or their fallbacks for the left image.
    */
   private fun getRollingBroadcast(
     helper: BaseViewHolder?,
     entity: ShopUIEntity
   ) { //滚动播报
      // The image is always 87 dp wide. Its height keeps the configured aspect ratio, and when
      // both values are empty the ratio gives 44 dp.
      val width = DisplayUtils.dp2px(mContext, 87)
      val height = DisplayUtils.dp2px(mContext, 44).toDouble()
      val imgLeft = helper?.getView<ImageView>(R.id.imgLeft)
      val entityWidth = (if (entity.box?.imgWidth != null && !entity.box?.imgWidth!!.isEmpty()) {
         entity.box?.imgWidth?.toDouble()
      } else {
         DisplayUtils.dp2px(mContext, 87).toDouble()
      })!!
      val entityHeight =
         if (entity.box?.imgHeight != null && !entity.box?.imgHeight!!.isEmpty()) {
            entity.box?.imgHeight?.toDouble()
         } else {
            height
         }
      // Height = imgHeight * 87dp / imgWidth. At 3x density (87 dp = 261 px), imgWidth 174 and
      // imgHeight 88 give 88 * 261 / 174 = 132 px.
      val imgHeight = entityHeight!! * width / entityWidth
      val layoutParams = imgLeft?.layoutParams
      layoutParams?.width = width
      layoutParams?.height = imgHeight.toInt()
      imgLeft?.layoutParams = layoutParams
      GlideImageUtil.loadCenterCropImage(
              mContext,
              entity.box?.img, helper?.getView<ImageView>(R.id.imgLeft)

      )
      val flAllBg = helper?.getView<LinearLayout>(R.id.flAllBg)
      // Rounded 6 dp background in box.background; box must be present here because it is read
      // with !!.
      val drawable = GradientDrawable()
      drawable.cornerRadius = DisplayUtils.dp2px(mContext, 6).toFloat() //设置四个角的弧度
      drawable.setColor(
              ShapeUtil.parseBackground(
                      entity.box!!.background
              )
      ) //设置颜色
      flAllBg?.background = drawable //设置背景
      // Uniform padding in dp from box.padding, 0 when empty. A non-empty value must be an integer
      // string; the same number also goes to the text view below.
      val padding = if (entity.box?.padding != null && !entity.box?.padding!!.isEmpty()) {
         entity.box!!.padding?.toInt() ?: 0
      } else {
         0
      }
      flAllBg?.setPadding(
              DisplayUtils.dp2px(mContext, padding),
              DisplayUtils.dp2px(mContext, padding),
              DisplayUtils.dp2px(mContext, padding),
              DisplayUtils.dp2px(mContext, padding)
      )
      val index_msg_title = helper?.getView<VerticalTextview>(R.id.index_msg_title)
      val arrays: ArrayList<String?> = ArrayList()
      // One text line per advert, in list order. The line is the content when it is non-empty,
      // otherwise the name parsed from goodsSource JSON (empty text when that name is null).
      // Keeping the order means a tapped position maps back to the same advert.
      if (advertiEntityList != null && !advertiEntityList!!.isEmpty()) {
         for (i in advertiEntityList!!.indices) {
            if (TextUtils.isEmpty(advertiEntityList!![i].content)) {
               val entity = GsonUtils.parseJSON(
                       advertiEntityList!![i].goodsSource,
                       ToActivityEntity::class.java
               )
               arrays.add(entity.name ?: "")
            } else {
               arrays.add(advertiEntityList!![i].content)
            }
         }
      }

      // fontSize is dereferenced with !! here, so this block requires it; padding reuses the
      // value parsed above, which tolerates a missing value.
      index_msg_title?.setText(
      entity.box?.fontSize!!.toFloat(),
      padding,
              ShapeUtil.parseColor(entity.box!!.color)
              ) //设置文字
      // Scrolling is stopped before the list is swapped and restarted after the hold time (3000)
      // and animation time (300) are set.
      index_msg_title?.stopAutoScroll()
      index_msg_title?.setTextList(arrays)
      index_msg_title?.setTextStillTime(3000)
      //设置切换时间
      index_msg_title?.setAnimTime(300) //设置进入和退出的时间间隔
      index_msg_title?.startAutoScroll()
      // The tapped position indexes advertiEntityList, and its goodsSource JSON is parsed into a
      // ToActivityEntity. A null result does nothing, and the context is cast to Activity for
      // navigation.
      index_msg_title?.setOnItemClickListener(object : VerticalTextview.OnItemClickListener{
         override fun onItemClick(position: Int) {
            val gson = Gson()
            val entity = gson.fromJson<ToActivityEntity>(advertiEntityList!![position].goodsSource, ToActivityEntity::class.java)
            if (entity != null) {
               ToActivityUtils.toActivity(mContext as Activity, entity)
            }
         }
      })
   }

   /**
    * Binds type 11. It shows box.content as HTML on box.background, with uniform padding from
    * box.padding (0 when empty). Any HTML click opens box.url after copying the entity's name onto
    * it.
    */
   private fun getRichText(helper: BaseViewHolder?, entity: ShopUIEntity) {//富文本
      val tvContent = helper?.getView<HtmlTextView>(R.id.tv_content)
      // url.name is written just before the listener is called, so the host receives the block's
      // name with the link; no link and no listener mean the click does nothing.
      tvContent?.onHtmlClickListener = {
         val url = entity.box?.url
         if (url != null){
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeRichText)
            onSuccessClickListener?.let {
               url.name = entity.name
               it.setToActivity(url)
            }
         }
      }
      tvContent?.setBackgroundColor(ShapeUtil.parseBackground(entity.box?.background))//颜色
      tvContent?.setHtmlText(entity.box?.content)//内容
      val i = if (entity.box?.padding!=null && !entity.box?.padding!!.isEmpty()){
         entity.box!!.padding?.toInt() ?: 0
      }else{
         0
      }
      tvContent?.setPadding(DisplayUtils.dp2px(mContext,i),DisplayUtils.dp2px(mContext,i),DisplayUtils.dp2px(mContext,i),DisplayUtils.dp2px(mContext,i))
   }

   /**
    * Binds type 10, plain text. box and box.fontSize are required because they are read with !!.
    * Both the background and the text colour are parsed with parseBackground, and box.align picks
    * the gravity.
    */
   private fun getNormalText(helper: BaseViewHolder?, entity: ShopUIEntity){//普通文字
      val tvContent = helper?.getView<TextView>(R.id.tv_content)
      tvContent?.setBackgroundColor(ShapeUtil.parseBackground(entity.box!!.background))//颜色
      tvContent?.textSize = entity.box!!.fontSize?.toFloat()!!//字体大小
      tvContent?.setTextColor(ShapeUtil.parseBackground(entity.box!!.color))//字体颜色
      tvContent?.gravity = ShapeUtil.setGravity(entity.box!!.align)
      tvContent?.text = entity.box?.text
      val i = if (entity.box?.padding!=null && !entity.box?.padding!!.isEmpty()){
         entity.box!!.padding?.toInt() ?: 0
      }else{
         0
      }
      tvContent?.setPadding(DisplayUtils.dp2px(mContext,i),DisplayUtils.dp2px(mContext,i),DisplayUtils.dp2px(mContext,i),DisplayUtils.dp2px(mContext,i))
      // Every tap records homePlainText, even when box.url is null and nothing is opened.
      tvContent?.setOnClickListener {
         AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homePlainText)//数据源
         if (entity.box?.url!=null){
            onSuccessClickListener?.setToActivity(entity.box?.url!!)
         }
      }
   }

   /**
    * Binds type 9, a five-column grid of entity.list entries on box.background, where box is
    * required.
    */
   private fun getNavigationMenu(helper: BaseViewHolder?, entity: ShopUIEntity) {//导航菜单
      helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box!!.background))
      val rvList = helper?.getView<RecyclerView>(R.id.rvList)
      val adapter = NavigationMenuAdapter(entity.list)
      val manager = GridLayoutManager(mContext,5)
      rvList?.layoutManager = manager
      rvList?.adapter = adapter
      // The tapped entry's text is copied onto its url's name before the host receives it; entries
      // without url ignore the tap.
      adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
         override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
         ) {
            val url = (adapter.data[position] as ShopUIEntity.ListEntity?)?.url
            if (url != null) {
               AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeNavMenu)
               onSuccessClickListener?.let {
                  url.name = (adapter.data[position] as ShopUIEntity.ListEntity?)?.text
                  it.setToActivity(url)
               }
            }
         }
      }
   }

   private fun getImageAd(helper: BaseViewHolder?, entity: ShopUIEntity) {
      helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box?.background))
      val rvList = helper?.getView<RecyclerView>(R.id.rvList)
      val adapter = ImageAdAdapter(entity.list)
      rvList?.adapter = adapter
      // With 1000 spans shared equally, 3 images get 333 spans each (999 used), 4 get 250 each,
      // and a null or empty list gives one full-width span.
      val manager = GridLayoutManager(mContext, 1000)

      manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
         override fun getSpanSize(position: Int): Int {
            // each image takes an equal share of the 1000 spans
            return 1000 / maxOf(entity.list?.size ?: 1, 1)
         }
      }
      rvList?.layoutManager = manager
      // Tapped entries with a url record homeImageAd and are passed on; entries without url do
      // nothing.
      adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
         override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
         ) {
            val url = (adapter.data[position] as ShopUIEntity.ListEntity?)?.url
            if (url != null) {
               AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeImageAd)
               onSuccessClickListener?.setToActivity(url)
            }
         }
      }
   }


    /**
     * DTK秒杀
     */
    private fun getSpikeModule(
        helper: BaseViewHolder?,
        item: ShopUIEntity
    ) {
        // BaseViewHolder.setGone shows the view when the flag is true. So showType "2" shows ll_1
        // with cutDown1, and any other value shows ll_2 with cutDown2.
        helper?.setGone(R.id.ll_1, item.box!!.showType == "2")
        helper?.setGone(R.id.ll_2, item.box!!.showType != "2")

        val cutDown1 = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        val cutDown2 = helper?.getView<CutDownTimeView>(R.id.cutDown2)
        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()) {
            shapeUtils.changeViewBacRadis(helper?.getView<View?>(R.id.ll_2), 6, 6, 0, 0)
        }

        // A spike entity that was never set, or an empty round list, returns early, leaving the
        // round lists, clock texts and goods list unbound.
        if (xsqgDtkGoodsEntity?.roundsList.isNullOrEmpty()) {
            return
        }
        // Finds the first round with status 1 and counts down to the round after it, in seconds,
        // floored at 0. For example, a next round at 14:00 with the clock at 13:58:30 gives 90.
        // When no round has status 1, the index is -1 and the count runs to round 0. When the
        // status-1 round is the last one, no countdown is started.
        val index = xsqgDtkGoodsEntity?.roundsList?.
        indexOfFirst { it.status == 1 }
        if (index != null && index < xsqgDtkGoodsEntity?.roundsList?.size!! - 1) {
            //距离下一场的时间
            val ddqTime = xsqgDtkGoodsEntity?.roundsList?.get(index + 1)?.ddqTime
            val currentTime = DateUtils.getMillTime(ddqTime)
            val nowMillTime = DateUtils.getNowMillTime()
            if (item.box!!.showType == "2") {
                cutDown1?.startCutDown(if ((currentTime - nowMillTime) / 1000 < 0) 0 else (currentTime - nowMillTime) / 1000)
            } else {
                cutDown2?.startCutDown(if ((currentTime - nowMillTime) / 1000 < 0) 0 else (currentTime - nowMillTime) / 1000)
            }
        }


        // 每一行有几个选项
        helper?.getView<RecyclerView>(R.id.rcy_times_goods_time)?.apply {
            val mGridLayoutManager =
                GridLayoutManager(mContext, 5) //设置为一个5列的纵向网格布局
            layoutManager = mGridLayoutManager
            val mSpikeTimesAdapter = SpikeTimesAdapter()
            // The selection starts from mSelectedPosition. Taps update only the adapter's own
            // selectedPosition and do not reload the goods below.
            mSpikeTimesAdapter.selectedPosition = mSelectedPosition
            mSpikeTimesAdapter.setOnItemClickListener { _, _, position ->
                mSpikeTimesAdapter.selectedPosition = position
            }
            val mDatas = xsqgDtkGoodsEntity?.roundsList
            val newData: MutableList<XSQGDtkGoodsEntity.RoundsListEntity> = ArrayList()
            if (mDatas?.isNotEmpty() == true) {
                // Shows a five-round window with the current round in the middle where possible.
                // With 10 rounds and current index 6, rounds 4..8 show. With current 8 (8+3 > 10),
                // the last five, 5..9, show. Current 0..2, or no status-1 round, shows 0..4.
                if (mDatas.size > 5) {
                    var needShowIndex = 0
                    for (i in mDatas.indices) {
                        if (mDatas[i].status == 1) {
                            needShowIndex = i
                            break
                        }
                    }
                    if (needShowIndex > 2) {
                        if (needShowIndex + 3 <= mDatas.size) {
                            newData.addAll(mDatas.subList(needShowIndex - 2, needShowIndex + 3))
                        } else {
                            newData.addAll(
                                mDatas.subList(
                                    mDatas.size - 5,
                                    mDatas.size
                                )
                            )
                        }
                    } else {
                        newData.addAll(mDatas.subList(0, 5))
                    }
                } else {
                    newData.addAll(mDatas)
                }
            }
            mSpikeTimesAdapter.setNewData(newData)
            adapter = mSpikeTimesAdapter
        }

        helper?.getView<RecyclerView>(R.id.rcy_times_goods_time_1)?.apply {
            val mGridLayoutManager =
                GridLayoutManager(mContext, 3) //设置为一个3列的纵向网格布局
            layoutManager = mGridLayoutManager
            val mSpikeTimesAdapter = SpikeTimes2Adapter()
            mSpikeTimesAdapter.selectedPosition = mSelectedPosition
            mSpikeTimesAdapter.setOnItemClickListener { _, _, position ->
                mSpikeTimesAdapter.selectedPosition = position
            }
            val mDatas = xsqgDtkGoodsEntity?.roundsList
            val newData: MutableList<XSQGDtkGoodsEntity.RoundsListEntity> = ArrayList()
            if (mDatas?.isNotEmpty() == true) {
                // Shows three rounds starting at the current one. With 6 rounds and current index
                // 2, rounds 2..4 show. With current 4 (not below 6-3), the last three, 3..5, show.
                if (mDatas.size > 3) {
                    var needShowIndex = 0
                    for (i in mDatas.indices) {
                        if (mDatas[i].status == 1) {
                            needShowIndex = i
                            break
                        }
                    }
                    if (needShowIndex < mDatas.size - 3) {
                        newData.addAll(mDatas.subList(needShowIndex, needShowIndex + 3))
                    } else {
                        newData.addAll(
                            mDatas.subList(
                                mDatas.size - 3,
                                mDatas.size
                            )
                        )
                    }
                } else {
                    newData.addAll(mDatas)
                }
            }
            mSpikeTimesAdapter.setNewData(newData)
            adapter = mSpikeTimesAdapter
        }

        // After the theme colour for tv_more, both layouts get the clock texts from
        // setSpikeModuleTime, zero-padded to two digits: 7 becomes "07", and 12 stays "12".
        val tvMore = helper?.getView<TextView>(R.id.tv_more)
        if (shapeUtils.isNeedChange()) {
            shapeUtils.changeTvColor(tvMore, 1)
        }
        // 设置时间
        helper?.setText(
            R.id.tv_hour1,
            if (spikeModuleHour > 9) "" + spikeModuleHour else "0$spikeModuleHour"
        )
            ?.setText(R.id.tv_min1, if (spikeModuleMin > 9) "" + spikeModuleMin else "0$spikeModuleMin")
            ?.setText(R.id.tv_sec1, if (spikeModuleSec > 9) "" + spikeModuleSec else "0$spikeModuleSec")
            ?.setText(R.id.tv_hour2, if (spikeModuleHour > 9) "" + spikeModuleHour else "0$spikeModuleHour")
            ?.setText(R.id.tv_min2, if (spikeModuleMin > 9) "" + spikeModuleMin else "0$spikeModuleMin")
            ?.setText(R.id.tv_sec2, if (spikeModuleSec > 9) "" + spikeModuleSec else "0$spikeModuleSec")

        val data = ArrayList<DtkGoodsEntity>()
        // goodsList and the entity's status must be non-null here because both are read with !!.
        // At most the first 10 goods are shown, and each one is stamped with the entity's overall
        // status before binding.
        val goodsListSize = xsqgDtkGoodsEntity?.goodsList?.size!!
        val count = if (goodsListSize > 10) 10 else xsqgDtkGoodsEntity?.goodsList?.size!!
        for (i in 0 until count) {
            val goods = xsqgDtkGoodsEntity?.goodsList!![i]
            goods.status = xsqgDtkGoodsEntity?.status!!
            data.add(goods)
        }

        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val mAdapter = SpikeModuleAdapter(data)
        rvList?.layoutManager = LinearLayoutManager(
            mContext, LinearLayoutManager.HORIZONTAL,
            false
        )
        rvList?.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                val bean = adapter.getItem(i) as? DtkGoodsEntity
                // The field keeps the tapped item's status, 1 when absent. Status 2 shows a
                // not-started toast. Any other status opens the detail as a Taobao-platform item
                // and passes that status as goodsStatus.
                status = bean?.status ?: 1
                if (status == 2) {
                    ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                } else {
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeSeckill)
                    val goodsBean1 = adapter.data[i] as DtkGoodsEntity?
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference<Context>(mContext), AppSkipGoodsDetailBean().apply {
                            goodsIds = goodsBean1?.goodsId
                            goodsStatus = status
                            pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                            json = Gson().toJson(goodsBean1?.let { it.getDtkNewBean() })
                        })
                }
            }
        })

        tvMore?.setOnClickListener { }

    }

    /**
     * Binds type 3, a paged menu. Entries are paired (entity and entity1), and the pairs are
     * grouped five per banner page. The 12 dp dot slides along the llDot track as pages scroll.
     */
    private fun getSwipeNavigation(
        helper: BaseViewHolder?,
        entity: ShopUIEntity
    ) {
        helper?.setBackgroundColor(
            R.id.ll_bg,
            ShapeUtil.parseBackground(entity.box?.background)
        )
        val bannerMenu = helper?.getView<Banner<*, *>>(R.id.bannerMenu)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val listTemp = ArrayList<ShopBannerEntity>()
        val lists: MutableList<ShopMenuBannerEntity> = ArrayList()
        // Number of pairs, rounded up: 13 entries give 6 + 1 = 7 pairs, and the last pair has
        // entity1 = null.
        val size =
            (entity.list?.size ?: 0) / 2 + (entity.list?.size ?: 0) % 2
        for (i in 0 until size) {
            val pair = ShopBannerEntity()
            pair.entity = entity.list?.get(i * 2)
            // This loop runs only when the list is non-null, because a null list gives size 0, so
            // the !! here is never reached with null.
            if (i * 2 + 1 < entity.list?.size!!) {
                pair.entity1 = entity.list?.get(i * 2 + 1)
            } else {
                pair.entity1 = null
            }
            listTemp.add(pair)
        }
        // Number of pages, rounded up. For example, 7 pairs give 2 pages, holding pairs 0..4 and
        // 5..6.
        val num =
            if (listTemp.size % 5 == 0) listTemp.size / 5 else listTemp.size / 5 + 1
        for (j in 0 until num) {
            if ((j + 1) * 5 <= listTemp.size) {
                val page = ShopMenuBannerEntity()
                page.lists = listTemp.subList(j * 5, (j + 1) * 5)
                lists.add(page)
            } else {
                val page = ShopMenuBannerEntity()
                page.lists = listTemp.subList(j * 5, listTemp.size)
                lists.add(page)
            }
        }
        val layoutParams = llDot?.layoutParams
        // One page gives a 12 dp track, the dot's own width, so the dot cannot move. More pages
        // give a 24 dp track with 12 dp of travel.
        if (lists.size == 1) {
            layoutParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            layoutParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = layoutParams
        llDot?.removeAllViews()
        val layoutParams1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.width = DisplayUtils.dp2px(mContext, 12)
        layoutParams1.height = DisplayUtils.dp2px(mContext, 4)
        val view = View(mContext)
        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()) {
            shapeUtils.changeViewBackground(view, 4, 3)
        } else {
            val drawable1 = ContextCompat.getDrawable(
                mContext,
                R.drawable.mall_shape_fc0338_3_fill
            )
            view.background = drawable1
        }
        view.layoutParams = layoutParams1
        llDot?.addView(view)

        bannerMenu?.addBannerLifecycleObserver(owner) //添加生命周期观察者
            ?.setAdapter(SwipeBannerAdapter(mContext, lists, "1"))
            ?.setBannerGalleryEffect(0, 0, 12)
            ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
            ?.setIndicator(RectangleIndicator(mContext), false)

        var dotTranslation = 0f
        bannerMenu?.addOnPageChangeListener(object : OnPageChangeListener {
            // The dot's offset is 12 dp * (position + positionOffset) / (pages - 1), so it reaches
            // the track's end on the last page. For example, with 3 pages, halfway from page 1 to
            // 2 gives 12 * 1.5 / 2 = 9 dp.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (lists.size > 1) {
                    // 指示点随翻页在轨道内平移
                    dotTranslation =
                        DisplayUtils.dp2px(mContext, 12) * (position + positionOffset) / (lists.size - 1)
                    view.translationX = dotTranslation
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


    }

    /**
     * Binds type 31 with up to five coupons from tmallCouponListEntity on a 6-span grid. The
     * "more" label only gets the theme colour here, with an empty click handler.
     */
    private fun getTmallCoupon(
        helper: BaseViewHolder?,
        item: ShopUIEntity
    ) {
        val rvData = helper?.getView<RecyclerView>(R.id.rv_data_coupon)
        val size = if (tmallCouponListEntity?.isNotEmpty() == true) {
            if (tmallCouponListEntity!!.size > 5) {
                5
            } else {
                tmallCouponListEntity!!.size
            }
        } else {
            0
        }
        val mAdapter = TMallCouponMainAdapter(true)
        rvData?.adapter = mAdapter
        // Span split by coupon count. 5 coupons put two at 3 spans in the first row and three at 2
        // spans in the second. 4 coupons form a 2×2 grid. 1, 2 or 3 coupons share one row at 6, 3
        // or 2 spans each.
        val manager = GridLayoutManager(mContext, 6)
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    size == 5 -> if (position < 2) 3 else 2
                    size == 4 -> 3
                    size > 0 -> 6 / size
                    else -> 6
                }
            }
        })
        rvData?.layoutManager = manager

        if (tmallCouponListEntity?.isNotEmpty() == true) {
            // size was capped at 5 above, so the subList never runs past the list.
            mAdapter.setNewData(tmallCouponListEntity!!.subList(0, size))
        } else {
            mAdapter.setNewData(ArrayList())
        }

        val tvMore = helper?.getView<TextView>(R.id.tv_more)
        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()) {
            shapeUtils.changeTvColor(tvMore, 1)
        }

        val tvTip = helper?.getView<View>(R.id.tv_more)
        tvTip?.setOnClickListener { }
    }








    /**
     * Stores the host callback, replacing any earlier one; block taps that go through it do
     * nothing until this has been called.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    /**
     * Binds type 23. It collapses to 1 px when item.datas is empty, loads the block images and,
     * when box.color is set, tints the arrow and title with it. It then splits datas into banner
     * pages of four. box.color must be a colour Color.parseColor accepts.
     */
    private fun tenBillion(helper: BaseViewHolder?, item: ShopUIEntity) {
        val banner = helper?.getView<Banner<TenBillionResEntity, TenBillionBannerAdapter>>(R.id.mTenBillion)
        val clayout = helper?.getView<ConstraintLayout>(R.id.clLayout)
        val ivMore = helper?.getView<ImageView>(R.id.iv_more)
        val params = clayout?.layoutParams
        if (item.datas.isNullOrEmpty()) {
            params?.height = 1
        } else {
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        clayout?.layoutParams = params
        val tvTitle = helper?.getView<TextView>(R.id.tvContent)
        val ivImage = helper?.getView<ImageView>(R.id.iv_image)
        val ivContent = helper?.getView<ImageView>(R.id.ivContent)
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivImage, R.mipmap.icon_ten_billion_bac2)
        GlideImageUtil.loadFitHeightImageWithCallback(mContext, item.box?.img1, ivContent, null)
        tvTitle?.text = item.box?.text
        if (item.box?.color.isNullOrEmpty().not()) {
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_next)
            val list = ColorStateList.valueOf(Color.parseColor(item.box?.color))
            val drawableColor = tintDrawable(drawable, list)
            ivMore?.setImageDrawable(drawableColor)
            tvTitle?.setTextColor(Color.parseColor(item.box?.color))
        }

        val bannerParams = banner?.layoutParams
        // Banner height is one cell width plus 55 dp, where the cell width is (screen width - 68
        // dp) / 4. At 3x density on 1080 px, (1080 - 204) / 4 = 219, plus 165, gives 384 px.
        val width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(68)) / 4
        bannerParams?.height = width + DisplayUtils.dpToPx(55)

        banner?.layoutParams = bannerParams
        // Group the entries into pages of four for the banner
        val pages = arrayListOf<TenBillionResEntity>()
        var bean: TenBillionResEntity? = null
        // Every fourth index closes the current page and starts a new one, and the last index also
        // closes its page. For example, 10 entries give pages 0..3, 4..7 and 8..9, and a single
        // entry gives one page of one.
        item.datas?.forEachIndexed { index, it ->
            if (index % 4 == 0 && index != 0) {
                bean?.let {
                    pages.add(it)
                }
                bean = TenBillionResEntity().apply {
                    if (this.list == null) {
                        this.list = arrayListOf()
                    }
                    this.list?.add(it)
                }
                if (index == item.datas?.size?.minus(1)) {
                    bean?.let {
                        pages.add(it)
                    }
                }
            } else {
                if (null == bean) {
                    bean = TenBillionResEntity()
                }
                bean?.apply {
                    if (this.list == null) {
                        this.list = arrayListOf()
                    }
                    this.list?.add(it)
                }
                if (index == item.datas?.size?.minus(1)) {
                    bean?.let {
                        pages.add(it)
                    }
                }
            }
        }
        banner?.addBannerLifecycleObserver(owner)
                ?.setAdapter(
                        TenBillionBannerAdapter(
                                mContext,
                                pages,
                                item.box?.url?.id
                        )
                )
                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                ?.setIndicator(RectangleIndicator(mContext), false)

        // A tap on the block goes on only when isToLogin lets it through. It then opens the list
        // screen with box.url.id.
        clayout?.setFastClickInterceptListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setFastClickInterceptListener
            ARouter.getInstance().build("/mall/TenBillionListActivity")
                    .withString("id", item.box?.url?.id)
                    .navigation()
        }
    }


    /**
     * Recomputes downArr for both countdown goods from the current time, the second only when its
     * time is set, and rebinds just that row.
     */
    fun notifyTimesDown() {
        if (countDownPosition < 0)
            return
        // countDownPosition comes from the last bind of a type-13 row, so it must still be a valid
        // index into data.
        val shopUIEntity = data[countDownPosition]

        shopUIEntity.goodsInfo1?.let {
            it.downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)

        }
        shopUIEntity.goodsInfo1 = shopUIEntity.goodsInfo1
        if (shopUIEntity.goodsInfo2?.time.isNullOrEmpty().not()) {
            shopUIEntity.goodsInfo2?.let {
                it.downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)
            }
            shopUIEntity.goodsInfo2 = shopUIEntity.goodsInfo2
        }
        notifyItemChanged(countDownPosition)
    }

    /**
     * Stores the list under its source id and rebinds every type-30 row, since each row looks up
     * its own key in the map.
     */
    fun setGoodsList(horizGoodsSrcId: String, list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        horizGoodsMap[horizGoodsSrcId] = list
        data.forEachIndexed { index, it ->
            if (getItemViewType(index) == 30) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Replaces the group list and rebinds the first type-14 row; doGroupData shortens the new list
     * again when it binds.
     */
    fun setGroupList(datas: List<GroupGoodsListEntity>?) {
        groupEntityList = datas
        val position = data.indexOfFirst { it.itemType == 14 }
        notifyItemChanged(position)
    }

    /**
     * A null colour keeps the previous one, and the whole list is redrawn either way.
     */
    fun setSelect(color: String?) {
        if (color != null) {
            background = color
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces both coupon lists and rebinds the first type-5 row.
     */
    fun setShakeCoupon(list: MutableList<HdkGoodsEntity>?, list2: MutableList<HdkGoodsEntity>?) {
        this.hdkGoodsEntityList = list
        hdkGoodsEntityList2 = list2

        val position = data.indexOfFirst { it.itemType == 5 }
        notifyItemChanged(position)
    }

    /**
     * Replaces the spike data and rebinds the first type-6 row, which then rebuilds its rounds,
     * countdown and goods.
     */
    fun setSpikeModule(bean: XSQGDtkGoodsEntity) {
        this.xsqgDtkGoodsEntity = bean
        val position = data.indexOfFirst { it.itemType == 6 }
        notifyItemChanged(position)
    }

    /**
     * The clock values are always stored, but a row is rebound only when a type-6 block exists.
     */
    fun setSpikeModuleTime(hour: Int, mine: Int, sec: Int) {
        spikeModuleHour = hour
        spikeModuleMin = mine
        spikeModuleSec = sec
        val position = data.indexOfFirst { it.itemType == 6 }
        if (position != -1) {
            val position2 = data.indexOfFirst { it.itemType == 6 }
            notifyItemChanged(position2)
        }
    }


    /**
     * A null goodsList keeps the current list. Otherwise toMutableList copies it, so doGiftMoney's
     * placeholder insert and truncation leave the caller's list untouched.
     */
    fun setTaoGitList(mallTaoGiftEntity: MallTaoGiftEntity?, goodsList: List<MallTaoGiftEntity>?) {
        goodsList?.let {
            taoGiftList = it.toMutableList()
        }
        mallTaoGiftEntitys = mallTaoGiftEntity
        val position = data.indexOfFirst { it.itemType == 15 }
        notifyItemChanged(position)
    }


    /**
     * Besides the categories, this stores the fragment manager and host fragment that the H5 and
     * countdown blocks depend on, so it should run before those blocks are used.
     */
    fun setkinKongList(
            goodsList: List<KinKongCateEntity>?,
            childFragmentManager: FragmentManager,
            fragment: BaseFragment<*>
    ) {
        kinKongList = goodsList
        this.childFragmentManager = childFragmentManager
        this.fragment = fragment
        val position = data.indexOfFirst { it.itemType == 19 }
        notifyItemChanged(position)
    }

    /**
     * Replaces the broadcast lines and rebinds the first type-2 row, which restarts the scrolling
     * text with the new list.
     */
    fun setRollingBroadcast(list: List<AdvertiEntity>) {
        advertiEntityList = list
        val position = data.indexOfFirst { it.itemType == 2 }
        notifyItemChanged(position)
    }


    /**
     * Replaces the Kitteh list and rebinds the first type-24 row, which collapses when the list is
     * null or empty.
     */
    fun setKittehCoinList(list: List<KittehListEntity>?) {
        kittehList = list
        val position = data.indexOfFirst { it.itemType == 24 }
        notifyItemChanged(position)
    }


    /**
     * Stores the given value in the hashCode field; nothing else in this class changes it.
     */
    fun setHashCode(hashCode: Int) {
        this.hashCode = hashCode
    }

    fun tintDrawable(drawable: Drawable?, colors: ColorStateList?): Drawable? {
        // mutate() gives the drawable its own state, so tinting it does not recolour other users
        // of the same resource. A null drawable returns null, and a null colours value is passed
        // on to setTintList as it is.
        var wrappedDrawable = drawable?.mutate()
        wrappedDrawable = if (wrappedDrawable != null) DrawableCompat.wrap(wrappedDrawable) else null
        if (wrappedDrawable != null) {
            DrawableCompat.setTintList(wrappedDrawable, colors)
        }
        return wrappedDrawable
    }




    /**
     * Replaces the coupon list and rebinds the first type-31 row.
     */
    fun setTmallCouponDatas(list: MutableList<TmallCouponListEntity>?) {
        tmallCouponListEntity = list
        val position = data.indexOfFirst { it.itemType == 31 }
        notifyItemChanged(position)
    }




    //保存读秒的位置


    fun updataBrandGoods(dataShop: PPJXGoodsEntity?) {
        // Keeps at most the first three items, stored under the entry id (the empty string when
        // the entity is null). Every type-27 row is then rebound, because each reads its own key.
        var goods = dataShop?.items ?: arrayListOf()
        if (goods.isEmpty()) {
            goods = arrayListOf()
        } else if (goods.size > 3) {
            goods = goods.subList(0, 3)
        }
        brandGoodsMap[dataShop?.id ?: ""] = goods
        data.forEachIndexed { index, shopUIEntity ->
            if (shopUIEntity.itemType == 27) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * 绑定数据的回调
     */
    public override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Dispatches on itemType to the block binder; types with no branch leave the row
        // untouched.
        when (item.itemType) {
            1 -> getBannerView(helper, item)
            2 -> getRollingBroadcast(helper, item)
            3 -> getSwipeNavigation(helper, item)
            8 -> getCapsuleDiagram(helper, item)
            9 -> getNavigationMenu(helper, item)
            5 -> getShakeCoupon(helper, item)
            6 -> getSpikeModule(helper, item)
            7 -> getImageAd(helper, item)
            10 -> getNormalText(helper, item)
            11 -> getRichText(helper, item)
            13 -> {
                // Before binding the countdown block, this stores its position for notifyTimesDown
                // and computes both countdown arrays from the current time. goodsInfo2 gets its
                // array only when its time is non-empty.
                countDownPosition = helper?.adapterPosition ?: -1
                item.goodsInfo1 = item.goodsInfo1?.apply {
                    downArr = DateUtils.countDownTime(System.currentTimeMillis(), time)
                }

                item.goodsInfo2?.let {
                    if (!it.time.isNullOrEmpty()) {
                        item.goodsInfo2 = item.goodsInfo2?.apply {
                            downArr = DateUtils.countDownTime(System.currentTimeMillis(), time)
                        }
                    }
                }

                getCountdownEvent(helper, item)
            }
            12 -> getAuxiliaryBlank(helper, item)
            14 -> doGroupData(helper, item)
            15 -> doGiftMoney(helper, item)
            23 -> tenBillion(helper, item)
            24 -> kittehData(helper, item)
            25 -> carouselAdData(helper, item)             //轮播广告
            30 -> getHorizontalProductList(helper, item)
            26 -> capsuleDiagramSwiper(helper, item)//胶囊图轮播
            19 -> doKongKin(helper, item)
            27 -> showBrandItem(helper, item)             //品牌馆
            31 -> getTmallCoupon(helper, item)            //天猫
            37 -> getH5CouponCenter(helper, item)         //h5优惠券
            33 -> getH5Control(helper, item)
            35 -> getH5OrderMt(helper, item)                 //美团
            34 -> getH5OrderElm(helper, item)            //饿了么
            36 -> getH5AccountControl(helper, item)     //账号控制
            38 -> getH5NewUser(helper, item)       //新手
            39 -> getH5PddVideo(helper, item)         //video
            40 -> getH5OrderRedPacket(helper, item)  //多多红包
            41 -> getH5OrderTask(helper, item)         //多多任务
            42 -> getH5OrderFooter(helper, item)
            43 -> getH5OrderCollect(helper, item)      //收藏
            44 -> getH5OrderCollectFooter(helper, item)
            else -> {
            }
        }
    }

    /**
     * Reports every view type except 17 and 21 as fixed to the base adapter.
     */
    public override fun isFixedViewType(type: Int): Boolean {
        return type != 17 && type != 21
    }


    /**
     * Kitteh
     */
    private fun kittehData(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Binds type 24, which collapses to 1 px when kittehList is empty. A list tap, the "more"
        // text and the image all go through the same login check and then open the Kitteh coin
        // screen.
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val textView = helper?.getView<TextView>(R.id.tvMore)
        val iv = helper?.getView<ImageView>(R.id.ivGroup)
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)

        val layoutparams = llGroup?.layoutParams

        if (kittehList.isNullOrEmpty()) {

            layoutparams?.height = 1

        } else {

            layoutparams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        llGroup?.layoutParams = layoutparams

        GlideImageUtil.loadCenterCropImages(
            mContext,
            item.box?.img,
            iv,
            R.mipmap.icon_kitteh_bac
        )
        //换颜色
        val instance = ShapeUtils
        if (instance.isNeedChange()) {
            instance.changeTvColor(textView, 1)
            instance.changeTvColorDrawable(textView, R.mipmap.icon_mall_samll_next_red, 1)
        }

        val rAdapter = MallKittehListAdapter()
        rvGroup?.layoutManager = LinearLayoutManager(mContext)
        rvGroup?.adapter = rAdapter

        rAdapter.setNewData(kittehList)
        // The tapped position is ignored; every row leads to the same screen once isToLogin lets
        // it through.
        rAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (!LoginInfo.getInstance().isToLogin(mContext)) {
                    return
                }

                ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()

            }
        })

        textView?.setOnClickListener {

            if (!LoginInfo.getInstance().isToLogin(mContext)) {
                return@setOnClickListener
            }

            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()

        }

        iv?.setOnClickListener {

            if (!LoginInfo.getInstance().isToLogin(mContext)) {
                return@setOnClickListener
            }

            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()


        }

    }

    /**
     * 品牌好货
     */

    private fun showBrandItem(helper: BaseViewHolder?, item: ShopUIEntity) {
        //品牌logo
        val iv_brand_pic = helper?.getView<ImageView>(R.id.iv_brand_pic)
        // Binds type 27. Goods come from brandGoodsMap keyed by box.url.android and are shown
        // three across. The background image is shown only when goods exist and
        // box.backgroundImage is non-empty, and it is hidden first because rows are reused.
        GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, iv_brand_pic)

        //内容区域
        val cl_layout = helper?.getView<ConstraintLayout>(R.id.clLayout)


        //背景图
        helper?.setGone(R.id.iv_shop_bg, false)

        //通过获取本地的商品存储
        //因为item是图片，item的宽度可以是match_layout，但是高度是wrap_content要根据数据的有无来设置
        val isEmpty = brandGoodsMap?.isEmpty()
        // An empty map gives an empty list, and a key not in the map gives null; both collapse the
        // content area to 0 px.
        var listData: List<PPJXGoodsEntity>? = if (isEmpty == true) {
            mutableListOf()
        } else {
            brandGoodsMap?.get(item.box?.url?.android ?: "")
        }

        val listRoot = cl_layout?.layoutParams
        if (listData.isNullOrEmpty()) {
            listRoot?.height = 0
        } else {
            listRoot?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        cl_layout?.layoutParams = listRoot

        //标题和副标题
        var tv_brand_name: TextView? = helper?.getView<TextView>(R.id.tv_brand_name)
        tv_brand_name?.text = item.box?.text
        tv_brand_name?.setTextColor(ColorUtils.parseStringColor(item.box?.color))

        var tv_brand_sub_name: TextView? = helper?.getView<TextView>(R.id.tv_brand_sub_name)
        tv_brand_sub_name?.text = item.box?.text1
        tv_brand_sub_name?.setTextColor(ColorUtils.parseStringColor(item.box?.color1))

        //换颜色
        var instance = ShapeUtils
        if (instance.isNeedChange()) {
            instance.changeTvColor(helper?.getView<TextView>(R.id.iv_brand_more), 1)
            instance.changeTvColorDrawable(
                helper?.getView<TextView>(R.id.iv_brand_more),
                R.mipmap.ic_arrow_next_app_theme,
                1
            )
        }

        //更多
        helper?.setOnClickListener(R.id.iv_brand_more, BrandMoreClickListener(item))
        //商品列表
        var rv_brand_goods = helper?.getView<RecyclerView>(R.id.rv_brand_goods)
        if (rv_brand_goods != null) {
            rv_brand_goods.layoutManager = GridLayoutManager(mContext, 3)

            val goodslist = brandGoodsMap?.get(item.box?.url?.android ?: "")
            val brandGoodsAdapter = PPJXShopChildrenAdapter(goodslist)
            // A tapped goods item opens its detail as an HDK-platform item, passing itemid and its
            // getHdkNewBean() form as JSON, after recording homeBrand.
            brandGoodsAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter!!.data[position] as PPJXGoodsEntity?

                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeBrand)
                MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                    goodsIds = bean?.itemid
                    pltType = MoneyCaltHelper.Platfroms.HDK.name
                    json = Gson().toJson(bean?.getHdkNewBean())
                })

            }
            rv_brand_goods.adapter = brandGoodsAdapter

            //如果有背景图  取背景图
            if (!goodslist.isNullOrEmpty() && item.box?.backgroundImage != null && !TextUtils.isEmpty(
                    item.box?.backgroundImage
                )
            ) {
                //设置背景图
                helper?.setGone(R.id.iv_shop_bg, true)
                // Shown only on this branch; the earlier hide keeps a recycled row from keeping
                // another block's background.
                val iv_shop_bg = helper?.getView<ImageView>(R.id.iv_shop_bg)
                GlideImageUtil.loadCenterCropImage(mContext, item.box?.backgroundImage, iv_shop_bg)


            }
        }

    }

	/** Taps on a horizontal goods block's title picture open the block's link (box.url). */
	private inner class HorizontalTitleClickListener(private val item: ShopUIEntity) : View.OnClickListener {
		override fun onClick(v: View) {
			// A block without box.url ignores the tap. Otherwise homePlainText is recorded as the
			// order source, the same one getNormalText uses, before the host gets the link.
			val url = item.box?.url ?: return
			AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homePlainText)
			onSuccessClickListener?.setToActivity(url)
		}
	}
}
