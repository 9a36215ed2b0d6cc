package com.app.mall.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.TenBillionResEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class MallForBgPicConifgAdapter(data: List<ShopUIEntity>?, val owner: LifecycleOwner?) :
        BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {
    private var onSuccessClickListener: OnSuccessClickListener? = null

    var runnable: Runnable? = null

    var brandGoodsMap = HashMap<String, List<PPJXGoodsEntity>>()

    private var background: String? = null

    private val horizGoodsMap = HashMap<String, List<GoodsEntityWithAd<DtkGoodsEntity>>>()

    private var groupEntityList: List<GroupGoodsListEntity>? = null

    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)

        fun setRoundsTime(time: String?)
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    /**
     * Fills the row for the banner of paged entries, its header image, title and colours, and the
     * tap that opens the full list.
     */
    private fun tenBillion(helper: BaseViewHolder?, item: ShopUIEntity) {
        val banner = helper?.getView<Banner>(R.id.mTenBillion)
        val clayout = helper?.getView<ConstraintLayout>(R.id.clLayout)
        val ivMore = helper?.getView<ImageView>(R.id.iv_more)
        val params = clayout?.layoutParams
        if (item.datas.isNullOrEmpty()) {
            // An empty data list collapses the row to one pixel rather than removing it from the
            // adapter, so positions of the other rows stay the same.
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
        // Only an empty or null colour is skipped here; parseColor still throws
        // IllegalArgumentException on a string it cannot read.
        if (item.box?.color.isNullOrEmpty().not()) {
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_next)
            val list = ColorStateList.valueOf(Color.parseColor(item.box?.color))
            val drawableColor = tintDrawable(drawable, list)
            ivMore?.setImageDrawable(drawableColor)
            tvTitle?.setTextColor(Color.parseColor(item.box?.color))
        }

        val p = banner?.layoutParams
        // Each cell is a quarter of the screen width minus 68dp of margins, and the banner adds
        // 55dp for the text. For a 1080px screen at 3x density: (1080 - 204) / 4 = 219px wide, 219
        // + 165 = 384px tall.
        val width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(68)) / 4
        p?.height = width + DisplayUtils.dpToPx(55)

        banner?.layoutParams = p
        // Group the entries into pages of four for the banner
        val list1 = arrayListOf<TenBillionResEntity>()
        var bean: TenBillionResEntity? = null
        // Every fourth index after the first closes the current page and starts a new one; the
        // last index always flushes the open page. For 6 entries this gives pages of 4 and 2; for
        // 4 entries, one page of 4.
        item.datas?.forEachIndexed { index, it ->
            if (index % 4 == 0 && index != 0) {
                bean?.let {
                    list1.add(it)
                }
                bean = TenBillionResEntity().apply {
                    if (this.list == null) {
                        this.list = arrayListOf()
                    }
                    this.list?.add(it)
                }
                if (index == item.datas?.size?.minus(1)) {
                    bean?.let {
                        list1.add(it)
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
                        list1.add(it)
                    }
                }
            }
        }
        banner?.addBannerLifecycleObserver(owner)
                ?.setAdapter(
                        KingKongBannerAdapter(
                                mContext,
                                list1,
                                item.box?.url?.id
                        )
                )
                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                ?.setIndicator(RectangleIndicator(mContext), false)

        clayout?.setFastClickInterceptListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setFastClickInterceptListener
            ARouter.getInstance().build("/mall/TenBillionListActivity")
                    .withString("id", item.box?.url?.id)
                    .navigation()
        }
    }


    /**
     * Recomputes the countdown values for the row at countDownPosition and redraws only that row.
     * A negative position means no countdown row is set, so nothing happens.
     */
    fun notifyTimesDown() {
        if (countDownPosition < 0)
            return
        val shopUIEntity = data[countDownPosition]

        shopUIEntity.goodsInfo1?.let {
            it.downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)

        }
        shopUIEntity.goodsInfo1 = shopUIEntity.goodsInfo1
        // The second countdown is only recomputed when it has a time string; the first is
        // recomputed whenever it exists.
        if (shopUIEntity.goodsInfo2?.time.isNullOrEmpty().not()) {
            shopUIEntity.goodsInfo2?.let {
                it.downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)
            }
            shopUIEntity.goodsInfo2 = shopUIEntity.goodsInfo2
        }
        notifyItemChanged(countDownPosition)
    }

    /**
     * Lists are kept per source id, and every row of type 30 is redrawn, because more than one
     * such row can be on screen at the same time.
     */
    fun setGoodsList(horizGoodsSrcId: String, list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        horizGoodsMap[horizGoodsSrcId] = list
        data.forEachIndexed { index, it ->
            if (getItemViewType(index) == 30) {
                notifyItemChanged(index)
            }
        }
    }

    fun setGroupList(datas: List<GroupGoodsListEntity>?) {
        groupEntityList = datas
        val position = data.indexOfFirst { it.itemType == 14 }
        notifyItemChanged(position)
    }

    /**
     * A null colour keeps the previous background, but the whole list is still redrawn.
     */
    fun setSelect(color: String?) {
        if (color != null) {
            background = color
        }
        notifyDataSetChanged()
    }

    private var hdkGoodsEntityList: MutableList<HdkGoodsEntity>? = null
    private var hdkGoodsEntityList2: MutableList<HdkGoodsEntity>? = null
    fun setShakeCoupon(list: MutableList<HdkGoodsEntity>?, list2: MutableList<HdkGoodsEntity>?) {
        this.hdkGoodsEntityList = list
        hdkGoodsEntityList2 = list2

        val position = data.indexOfFirst { it.itemType == 5 }
        notifyItemChanged(position)
    }

    private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity? = null
    fun setSpikeModule(bean: XSQGDtkGoodsEntity) {
        this.xsqgDtkGoodsEntity = bean
        val position = data.indexOfFirst { it.itemType == 6 }
        notifyItemChanged(position)
    }

    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0
    /**
     * Stores the remaining time and redraws only the first row of type 6, and only when such a row
     * exists.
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

    private var taoGiftList: List<MallTaoGiftEntity>? = null
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null

    /**
     * A null goods list keeps the earlier one, while the single entity is always replaced, even by
     * null.
     */
    fun setTaoGitList(mallTaoGiftEntity: MallTaoGiftEntity?, goodsList: List<MallTaoGiftEntity>?) {
        goodsList?.let {
            taoGiftList = it
        }
        mallTaoGiftEntitys = mallTaoGiftEntity
        val position = data.indexOfFirst { it.itemType == 15 }
        notifyItemChanged(position)
    }

    private var kinKongList: List<KinKongCateEntity>? = null
    private var childFragmentManager: FragmentManager? = null
    private var fragment: BaseFragment<*>? = null

    /**
     * The fragment manager and fragment are held along with the list until the first row of type
     * 19 is redrawn.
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

    private var advertiEntityList: List<AdvertiEntity>? = null
    fun setRollingBroadcast(list: List<AdvertiEntity>) {
        advertiEntityList = list
        val position = data.indexOfFirst { it.itemType == 2 }
        notifyItemChanged(position)
    }


    private var kittehList: List<KittehListEntity>? = null
    fun setKittehCoinList(list: List<KittehListEntity>?) {
        kittehList = list
        val position = data.indexOfFirst { it.itemType == 24 }
        notifyItemChanged(position)
    }

    private var hashCode = 0

    fun setHashCode(hashCode: Int) {
        this.hashCode = hashCode
    }

    /**
     * Mutating first gives this drawable its own state, so the tint does not spread to other
     * drawables loaded from the same resource. Returns null when the input is null.
     */
    fun tintDrawable(drawable: Drawable?, colors: ColorStateList?): Drawable? {
        var wrappedDrawable = drawable?.mutate()
        wrappedDrawable = if (wrappedDrawable != null) DrawableCompat.wrap(wrappedDrawable) else null
        if (wrappedDrawable != null) {
            DrawableCompat.setTintList(wrappedDrawable, colors)
        }
        return wrappedDrawable
    }


    private var tmallCouponListEntity: MutableList<TmallCouponListEntity>? = null


    fun setTmallCouponDatas(list: MutableList<TmallCouponListEntity>?) {
        tmallCouponListEntity = list
        val position = data.indexOfFirst { it.itemType == 31 }
        notifyItemChanged(position)
    }

    private var countDownPosition = -1
}
