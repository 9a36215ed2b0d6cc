package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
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
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DateUtils

/**
 * Home mall list with one row per module, chosen by itemType. Each setter stores that module's
 * data in a field and then refreshes only the first row of the matching type.
 */
class MallAdapter(data: List<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity? = null
    private var hdkGoodsEntityList: List<HdkGoodsEntity>? = null
    var hdkGoodsEntityList2: List<HdkGoodsEntity>? = null
    private val horizGoodsMap = hashMapOf<String, List<GoodsEntityWithAd<DtkGoodsEntity>>>()
    private var advertiEntityList: List<AdvertiEntity>? = null
    private var groupEntityList: List<GroupGoodsListEntity>? = null
    private var taoGiftList: List<MallTaoGiftEntity>? = null
    var kinKongList: List<KinKongCateEntity>? = null
    private var kittehList: List<KittehListEntity>? = null
    private var background: String? = null
    private var onSuccessClickListener: OnSuccessClickListener? = null
    private var hashCode = 0
    private var runnable: Runnable? = null
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null
    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0
    private var fragment: BaseFragment<*>? = null
    private var tmallCouponListEntity: List<TmallCouponListEntity>? = null
    private lateinit var brandGoodsMap: HashMap<String, List<PPJXGoodsEntity>> // 品牌好货
    private var childFragmentManager: FragmentManager? = null
    /**
     * Only one countdown row is tracked. If several type 13 rows are bound, the last one bound
     * wins.
     */
    private var countDownPosition = 0 //记录当前的倒计事件的position

    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)
        fun setRoundsTime(time: String?)
    }

    /**
     * 倒计时动态刷新UI
     */
    fun notifyTimesDown() {
        // A type 13 bind stores -1 when the holder had no adapter position. The refresh is skipped
        // then.
        if (countDownPosition < 0) return

        // downArr is recomputed from the current time on every tick. Until this row is rebound,
        // the row only holds the value from its last bind.
        val item = data[countDownPosition]
        val goodsInfo1 = item.goodsInfo1
        goodsInfo1?.let {
            val downArr = DateUtils.countDownTime(System.currentTimeMillis(), it.time)
            it.downArr = downArr
        }
        item.goodsInfo1 = goodsInfo1
        // goodsInfo2 is only updated when its time is non-empty. goodsInfo1 is recomputed whatever
        // its time holds.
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
        // Must be called before updataBrandGoods. Otherwise the lateinit map throws
        // UninitializedPropertyAccessException.
        this.brandGoodsMap = brandGoodsMap
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setGoodsList(horizGoodsSrcId: String, list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        // All type 30 rows read this one map, so every one of them is refreshed, not just the row
        // for this source id.
        horizGoodsMap[horizGoodsSrcId] = list
        data.forEachIndexed { index, shopUIEntity ->
            if (getItemViewType(index) == 30)
                notifyItemChanged(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setGroupList(datas: List<GroupGoodsListEntity>?) {
        this.groupEntityList = datas
        val groupIndex = data.indexOfFirst { it.itemType == 14 }
        notifyItemChanged(groupIndex)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHashCode(hashCode: Int) {
        this.hashCode = hashCode
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setKittehCoinList(list: List<KittehListEntity>?) {
        this.kittehList = list
        val kittehIndex = data.indexOfFirst { it.itemType == 24 }
        notifyItemChanged(kittehIndex)
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setRollingBroadcast(list: List<AdvertiEntity>) {
        this.advertiEntityList = list
        val rollingIndex = data.indexOfFirst { it.itemType == 2 }
        notifyItemChanged(rollingIndex)
    }

    fun setRunnable(runnable: Runnable?) {
        this.runnable = runnable
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelect(color: String?) {
        if (color != null) {
            background = color
        }
        // A null color keeps the previous background, but the full refresh still happens.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShakeCoupon(
        list: List<HdkGoodsEntity>?,
        list2: List<HdkGoodsEntity>?,
    ) {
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
        xsqgDtkGoodsEntity = bean
        val spikeModuleIndex = data.indexOfFirst { it.itemType == 6 }
        notifyItemChanged(spikeModuleIndex)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSpikeModuleTime(hour: Int, mine: Int, sec: Int) {
        spikeModuleHour = hour
        spikeModuleMin = mine
        spikeModuleSec = sec
        val spikeModuleIndex = data.indexOfFirst { it.itemType == 6 }
        // indexOfFirst yields -1 when no type 6 row exists. The notify only happens otherwise.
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
        // A null goodsList keeps the earlier list. mallTaoGiftEntitys is always replaced, even
        // with null.
        if (goodsList != null) {
            this.taoGiftList = goodsList

        }
        mallTaoGiftEntitys = mallTaoGiftEntity
        val taoGiftIndex = data.indexOfFirst { it.itemType == 15 }
        notifyItemChanged(taoGiftIndex)
    }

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
        this.kinKongList = goodsList
        this.fragment = fragments
        this.childFragmentManager = childFragmentManager
        val kinKongIndex = data.indexOfFirst { it.itemType == 19 }
        notifyItemChanged(kinKongIndex)
    }

    fun tintDrawable(drawable: Drawable?, colors: ColorStateList?): Drawable? {
        // mutate() keeps the tint from spreading to other drawables that share the same constant
        // state. Null input returns null.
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
            when {
                it.isEmpty() -> arrayListOf()
                it.size > 3 -> it.subList(0, 3)
                else -> it
            }
        } ?: arrayListOf()
        // A null entity or id still writes an entry, under the fallback key.
        brandGoodsMap[dataShop?.id ?: ""] = list
        // Every type 27 row is refreshed, because each one may read any key of brandGoodsMap.
        data.forEachIndexed { index, shopUIEntity ->
            if (shopUIEntity.itemType == 27)
                notifyItemChanged(index)
        }
    }

    /**
     * 主Adapter
     */
    public override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {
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
                // Records this row so notifyTimesDown can refresh it on each tick.
                countDownPosition = helper?.adapterPosition ?: -1
                val goodsInfo1 = item.goodsInfo1
                goodsInfo1?.let {
                    // Fills downArr before getCountdownEvent, which binds from the freshly
                    // computed values.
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
     * Created on first use and reused across binds, so rebinding a row does not build a new
     * adapter.
     */
    private val groupAdapter by lazy { GroupMallAdapter() }

    private val groupAdapter2 by lazy { GroupMallAdapter2() }

    public override fun isFixedViewType(type: Int): Boolean {
        // Types 17 and 21 are the only ones not treated as fixed. The base adapter gives fixed
        // types the full span in grid layouts.
        return type != 17 && type != 21
    }

}
