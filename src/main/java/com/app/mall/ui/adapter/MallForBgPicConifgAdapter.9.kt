package com.app.mall.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DateUtils

class MallForBgPicConifgAdapter(data: List<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    private val groupAdapter: GroupMallAdapter by lazy { GroupMallAdapter() }

    private val groupAdapter2: GroupMallAdapter2 by lazy { GroupMallAdapter2() }

    //保存读秒的位置
    private var countDownPosition = -1

    private var brandGoodsMap: HashMap<String, List<PPJXGoodsEntity>> = hashMapOf()

    fun updataBrandGoods(dataShop: PPJXGoodsEntity?) {
        var goods = dataShop?.items ?: arrayListOf()
        if (goods.isEmpty()) {
            goods = arrayListOf()
        } else if (goods.size > 3) {
            goods = goods.subList(0, 3)
        }
        // A null entity or a null id is stored under the empty-string key, and a later call with
        // the same id replaces the earlier list.
        brandGoodsMap[dataShop?.id ?: ""] = goods
        // Every type-27 row is redrawn because the map is keyed by brand id, not by row position,
        // so any brand row may read the new list.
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
                // Stays -1 when there is no holder.
                countDownPosition = helper?.adapterPosition ?: -1
                item.goodsInfo1 = item.goodsInfo1?.apply {
                    // The countdown is recomputed from the current time on every bind, so a
                    // rebound row shows the time still left.
                    downArr = DateUtils.countDownTime(System.currentTimeMillis(), time)
                }

                item.goodsInfo2?.let {
                    // goodsInfo2 is only recomputed when its time is non-empty, whereas a non-null
                    // goodsInfo1 is always recomputed.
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
     * True for every type except 17 and 21.
     */
    public override fun isFixedViewType(type: Int): Boolean {
        return type != 17 && type != 21
    }

    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)
        fun setRoundsTime(time: String?)
    }

}
