package com.app.mall.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DateUtils
import io.reactivex.functions.Consumer

class MallSecondPageAdapter : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder> {

    private var mRvList: RecyclerView? = null
    private var isChild = false

    private var childFragmentManager: FragmentManager? = null
    private var fragment: BaseFragment<*>? = null

    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0
    private var background: String? = null

    private var onSuccessClickListener: OnSuccessClickListener? = null

    private var squnavTitleConsumer: Consumer<Int>? = null
    private var squnavConsumer: Consumer<Int>? = null
    var v_square_line: View? = null

    private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity? = null
    private var hdkGoodsEntityList: List<HdkGoodsEntity>? = null
    var hdkGoodsEntityList2: List<HdkGoodsEntity>? = null
    private var bottomGoodsEntityList: MutableList<DtkGoodsEntity> = ArrayList()
    private var advertiEntityList: List<AdvertiEntity>? = null
    private var groupEntityList: List<GroupGoodsListEntity>? = null
    private var taoGiftList: List<MallTaoGiftEntity>? = null
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null
    var kinKongList: List<KinKongCateEntity>? = null

    private var countDownPosition = 0
    private var bannerPosition = 0
    private var isPlay = false

    private var tmallCouponListEntity: List<TmallCouponListEntity>? = null

    var map: HashMap<String, List<PPJXGoodsEntity>> = HashMap()

    private val groupAdapter by lazy {
        GroupMallAdapter()
    }

    private val groupAdapter2 by lazy {
        GroupMallAdapter2()
    }

    var hashCode = 0

    val squareViewYPosition: Int
        get() {
            if (v_square_line != null) {
                // getLocationOnScreen overwrites both slots, so the -1 start values are never
                // returned; index 1 is the top edge in screen pixels.
                val location = intArrayOf(-1, -1)
                v_square_line!!.getLocationOnScreen(location)
                return location[1]
            }
            // With no line view set, a fixed large value is returned instead of a screen position.
            return 10000
        }

    constructor() : super(ArrayList()) {}


    public override fun isFixedViewType(type: Int): Boolean {
        // Every type except 17 and 21 is reported as fixed, so in a grid or staggered layout only
        // these two rows can sit beside another item instead of spanning the full width.
        return type != 17 && type != 21
    }


    fun getView(str: String?): View {
        // Inflated without a parent, so the layout root's own size parameters are not applied
        // until the caller adds the view.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_tv_cate, null)
        // The literal text "undefined" is removed from the label, leaving the rest of the string.
        view.findViewById<TextView>(R.id.tvName)?.text = str?.replace("undefined", "")
        return view
    }


    /**
     * 倒计时模块, 刷新列表某元素
     */
    fun notifyTimesDown() {
        if (countDownPosition < 0) {
            return
        }
        // Only a type 13 bind sets countDownPosition, so this refreshes the countdown row; before
        // that bind it still points at row 0, and -1 (bound without a holder) turns the tick into
        // a no-op.
        val item = data[countDownPosition]
        item.goodsInfo1 = item.goodsInfo1?.apply {
            this.downArr = DateUtils.countDownTime(System.currentTimeMillis(), this.time)
        }

        // The second goods entry is recomputed only when it carries a time; the first is
        // recomputed whenever present.
        if (!item.goodsInfo2?.time.isNullOrEmpty()) {
            item.goodsInfo2 = item.goodsInfo2?.apply {
                this.downArr = DateUtils.countDownTime(System.currentTimeMillis(), this.time)
            }

        }

        this.notifyItemChanged(countDownPosition)
    }

    fun setChildFragmentManager(childFragmentManager: FragmentManager, fragment: BaseFragment<*>) {
        this.childFragmentManager = childFragmentManager
        this.fragment = fragment
    }


    /**
     * When not refreshing the new page is appended; no row is notified, so the caller must redraw
     * the goods list.
     */
    fun setGoodsList(list: List<DtkGoodsEntity>, isFefresh: Boolean) {
        if (isFefresh) {
            bottomGoodsEntityList.clear()
        }
        bottomGoodsEntityList.addAll(list)
    }

    fun setGroupList(datas: List<GroupGoodsListEntity>?) {
        groupEntityList = datas
        var position = -1
        // Only the first row of type 14 is refreshed; if none exists the position stays -1.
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


    fun setRv(mRvList: RecyclerView?, isChild: Boolean) {
        this.isChild = isChild
        this.mRvList = mRvList
    }

    /**
     * A null color keeps the previous background, yet every row is still rebound.
     */
    fun setSelect(color: String?) {
        if (color != null)
            background = color
        notifyDataSetChanged()
    }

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
        // Unlike the other setters, a missing spike row is skipped here, because this runs once
        // per timer tick.
        if (position != -1) {
            notifyItemChanged(position)

        }
    }

    fun setSqunavConsumer(consumer: Consumer<Int>) {
        squnavConsumer = consumer

    }

    fun setSqunavTitleConsumer(consumer: Consumer<Int>) {
        squnavTitleConsumer = consumer
    }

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
     * Stores the list without redrawing; it appears on the next bind of the gift row.
     */
    fun setTaoGitList(goodsList: List<MallTaoGiftEntity>?) {
        taoGiftList = goodsList
    }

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
     * Stores the list and the fragment owners without redrawing; the category row uses them on its
     * next bind.
     */
    fun setkinKongList(goodsList: List<KinKongCateEntity>?, childFragmentManager: FragmentManager, fragment: BaseFragment<*>) {
        kinKongList = goodsList
        this.childFragmentManager = childFragmentManager
        this.fragment = fragment
    }

    fun updataBrandGoods(dataShop: PPJXGoodsEntity?) {
        var goodsList = dataShop?.items
        when {
            goodsList == null -> {
                goodsList = ArrayList()
            }
            goodsList.isEmpty() -> {
                goodsList = ArrayList()
            }
            // The brand row shows at most three goods, e.g. five items become items 0 to 2;
            // subList is a view over the entity's own list.
            goodsList.size > 3 -> {
                goodsList = goodsList.subList(0, 3)
            }
        }
        // A null entity or id stores its goods under the empty key, so such brands overwrite one
        // another.
        map[dataShop?.id ?: ""] = goodsList!!


        // Every type 27 row is refreshed, since this adapter does not record which row belongs to
        // which brand id.
        data.forEachIndexed { index, shopUiBean ->
            if (shopUiBean.itemType == 27) {
                notifyItemChanged(index)
            }
        }
    }

    fun updateBannerState(isPlay: Boolean) {
        this.isPlay = isPlay
        this.notifyItemChanged(bannerPosition)
    }



    // 按条目类型分发到对应的绘制方法
    public override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {
        when (item.itemType) {
            1 -> {
                // Recorded on each banner bind so updateBannerState can refresh exactly this row
                // when playback toggles.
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
                // Countdown text is computed from the clock at bind time, and the row index is
                // kept so notifyTimesDown can redraw it on each tick.
                countDownPosition = helper?.adapterPosition ?: -1
                val goodsInfo1 = item.goodsInfo1
                var downArr: List<String>? = null
                if (goodsInfo1 != null) {
                    downArr = DateUtils.countDownTime(System.currentTimeMillis(), goodsInfo1.time)
                    goodsInfo1.downArr = downArr
                }

                item.goodsInfo1 = goodsInfo1

                if (!item.goodsInfo2?.time.isNullOrEmpty()) {
                    val goodsInfo21 = item.goodsInfo2
                    var downArr: List<String>? = null
                    if (goodsInfo21 != null) {
                        downArr = DateUtils.countDownTime(System.currentTimeMillis(), goodsInfo21.time)
                        goodsInfo21.downArr = downArr
                    }

                    item.goodsInfo2 = goodsInfo21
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

    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)
    }

}
