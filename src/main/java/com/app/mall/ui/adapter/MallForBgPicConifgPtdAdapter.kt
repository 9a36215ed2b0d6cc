/*
 * Binds the mall home's configured modules into one RecyclerView, one layout per ShopUIEntity.Type
 * registered in the constructor. convert picks a binder by itemType; most types go through
 * showBox, which reads the picture, text and link of item.box, while ads, kitteh and brand modules
 * have their own binders. Taps leave the adapter through onSuccessClickListener, set by the host,
 * or through the goods-detail and ARouter routes. Brand goods come from brandGoodsMap, and the
 * left or right side of each ad depends on current, which is fixed by the first ad that is bound.
 */
package com.app.mall.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.AllGoodsEntity as AllGoodsData
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI as PTDPindexsEntity
import com.frame.common.entity.PddGoodsEntity as PinduoduoGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getHdkNewBean
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ColorUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtils
import com.google.gson.Gson
import java.lang.ref.WeakReference

class MallForBgPicConifgPtdAdapter : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder> {

    //拼多多栏目数据
    private var ptdGoodsData: PinduoduoGoodsEntity? = null

    //秒抢
    private var secondGoodsData: AllGoodsData? = null
    private lateinit var goodList: List<PTDPindexsEntity>
    /**
     * Starts at -1 and is set once, by the first ad bound, from the parity of its layout position;
     * it then stays fixed, so later ads keep the same left and right pattern however the list
     * scrolls.
     */
    private var current = -1
    private var isShowingSecond = false
    /**
     * Keyed by a brand box's url.android; a brand with no entry passes null to its goods adapter.
     */
    private var brandGoodsMap: HashMap<String, List<PPJXGoodsEntity>> = HashMap()
    /**
     * Optional; while it is null, taps on ads and box modules do nothing.
     */
    var onSuccessClickListener: OnSuccessClickListener? = null

    /**
     * The adapter starts with no data; every type that convert handles is given its layout here
     * before any item is bound.
     */
    constructor() : super(null) {
        addItemType(ShopUIEntity.Type.PTD_NINEGOODS, R.layout.item_ptd_index_ninegoods)
        addItemType(ShopUIEntity.Type.PIC_TEXT, R.layout.item_picornumtext_layout)
        addItemType(ShopUIEntity.Type.BG_PIC, R.layout.item_bg_layout)
        addItemType(ShopUIEntity.Type.TITLE, R.layout.item_title_layout)
        addItemType(ShopUIEntity.Type.PTD_GOODS, R.layout.item_ptd_index_goods)
        addItemType(ShopUIEntity.Type.SHOW_GROUP, R.layout.item_mall_group_goods)
        addItemType(ShopUIEntity.Type.KIT_ACT, R.layout.item_mall_kitteh_layout)
        addItemType(
            ShopUIEntity.Type.MULTI_ROWS_GOODS,
            R.layout.item_mall_activity_goods_card_recycleview_layout
        )
        addItemType(ShopUIEntity.Type.POP, R.layout.layout_pop_home_mall)
        addItemType(ShopUIEntity.Type.AD, R.layout.item_mall_home_ad_layout)
        addItemType(ShopUIEntity.Type.BRAND, R.layout.item_mall_brand_goods)
    }

    /**
     * Implemented by the host screen; setToActivity gets the parsed or configured link of the
     * tapped module.
     */
    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)
        fun setRoundsTime(time: String?)
    }

    /**
     * An item whose type has no branch here is left as it was inflated, with no binding and no
     * click.
     */
    override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {
        when (item.itemType) {
            ShopUIEntity.Type.SHOW_GROUP -> {
                showGroupView(helper, item)
            }
            ShopUIEntity.Type.KIT_ACT -> {
                kittehData(helper, item)
            }
            ShopUIEntity.Type.MULTI_ROWS_GOODS -> {
                showActiveSkin(helper, item)
            }
            ShopUIEntity.Type.PTD_NINEGOODS -> {
                showGoodsRecyleView(helper, item)
            }
            ShopUIEntity.Type.TITLE -> {
                showTitleView(helper, item)
            }
            ShopUIEntity.Type.PIC_TEXT -> {
                //图文
                showPictureItem(helper, item)
            }
            ShopUIEntity.Type.BG_PIC -> {
                //背景图
                showBgPic(helper, item)
            }
            ShopUIEntity.Type.PTD_GOODS -> {
                showPtdGoods(helper, item)
            }
            ShopUIEntity.Type.AD -> {
                showAds(helper, item)
            }
            ShopUIEntity.Type.BRAND -> {
                showBrandItem(helper, item)
            }
            ShopUIEntity.Type.POP -> {
                //点金术contaier
                showDJS(helper, item)
            }
        }
    }

    /**
     * 跳转
     *
     * @param dataEntity
     */
    private fun itemClick(dataEntity: DtkHdkGoodsEntityWithShopUI) {
        // Without a goodsId the goods counts as HDK: it is routed by itemid, with its HDK bean as
        // the JSON. Otherwise it is routed as Taobao by goodsId, with the whole entity serialised.
        if (dataEntity.goodsId.isNullOrEmpty()) {
            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                goodsIds = dataEntity.itemid
                pltType = MoneyCaltHelper.Platfroms.HDK.name
                json = Gson().toJson(dataEntity.getHdkNewBean())
            })
        } else {
            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                goodsIds = dataEntity.goodsId
                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                json = Gson().toJson(dataEntity)
            })
        }

    }


    /**
     * 广告
     */
    private fun showAds(helper: BaseViewHolder?, item: ShopUIEntity) {

        if (helper != null) {
            val csy_ad_root: View? = helper.getView<View>(R.id.csy_ad_root)

            // Example: if the first ad bound is at position 5, current becomes 1, so every odd
            // position gets a 12dp left margin and every even position a 12dp right margin.
            if (current < 0) {
                current = if (helper.layoutPosition % 2 == 0) 0 else 1
            }

            // The margins are set only if the root's params are RecyclerView.LayoutParams;
            // otherwise params is null and each margin line is skipped.
            var params = csy_ad_root?.layoutParams as? RecyclerView.LayoutParams

            // Outer edges get 12dp and the gap between the two columns gets 5dp, so a pair of ads
            // splits the row with their inner margins adding up to 10dp.
            if (current == 0) {
                //0 左右
                if (helper.layoutPosition % 2 == 0) {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                } else {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                }
            } else {
                //1 右左

                if (helper.layoutPosition % 2 == 0) {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                } else {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 5)

                }
            }

            csy_ad_root?.layoutParams = params

            csy_ad_root?.setOnClickListener {
                // An empty skipPlat, or the JSON "{}", means the ad has no target, so nothing is
                // parsed and the tap does nothing.
                if (!TextUtils.isEmpty(item.skipPlat) && "{}" != item.skipPlat) {
                    onSuccessClickListener?.setToActivity(
                        GsonUtils.parseJSON(
                            item.skipPlat,
                            ToActivityEntity::class.java
                        )
                    )
                }

            }

            var img = helper.getView<ImageView>(R.id.img)
            // The width passed to the loader is half the screen width plus 17dp, which equals the
            // 12dp and 5dp margins added together.
            GlideImageUtil.loadFitWidthImage(
                mContext,
                item.adPicUrl,
                ScreenUtil(mContext).getScreenSize("width") / 2 + DisplayUtils.dp2px(mContext, 17),
                img
            )
        }


    }


    /** 拼团商品 */
    private fun showGroupView(helper: BaseViewHolder?, item: ShopUIEntity) = showBox(helper, item)

    /** 多行商品卡片 */
    private fun showActiveSkin(helper: BaseViewHolder?, item: ShopUIEntity) = showBox(helper, item)

    /** 九宫格商品 */
    private fun showGoodsRecyleView(helper: BaseViewHolder?, item: ShopUIEntity) = showBox(helper, item)

    private fun showTitleView(helper: BaseViewHolder?, item: ShopUIEntity) = showBox(helper, item)

    private fun showPictureItem(helper: BaseViewHolder?, item: ShopUIEntity) = showBox(helper, item)

    private fun showBgPic(helper: BaseViewHolder?, item: ShopUIEntity) = showBox(helper, item)

    private fun showPtdGoods(helper: BaseViewHolder?, item: ShopUIEntity) = showBox(helper, item)

    private fun showDJS(helper: BaseViewHolder?, item: ShopUIEntity) = showBox(helper, item)

    /** A module as its box gives it: picture (img, else backgroundImage) and text; a tap opens box.url. */
    private fun showBox(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Nothing is bound without a holder, so the picture, title and click all stay as they
        // were.
        helper ?: return
        // The module's img takes precedence; backgroundImage is used only when img is null.
        GlideImageUtil.loadCenterCropImage(mContext, item.box?.img ?: item.box?.backgroundImage, helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tvTitle, item.box?.text)
        // The title view shows only when the box has text; an empty or null text hides it.
        helper.setGone(R.id.tvTitle, !item.box?.text.isNullOrEmpty())
        // The link is read at tap time, and a box without a url ignores the tap.
        helper.itemView.setOnClickListener { item.box?.url?.let { onSuccessClickListener?.setToActivity(it) } }
    }

    /** Kitteh: the module's picture; it and "more" open the kitteh-coin page once logged in. */
    private fun kittehData(helper: BaseViewHolder?, item: ShopUIEntity) {
        // The mipmap is the fallback picture when box.img cannot be shown.
        GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, helper?.getView<ImageView>(R.id.ivGroup), R.mipmap.icon_kitteh_bac)
        val open = View.OnClickListener {
            // The route opens only when isToLogin returns true for the current context.
            if (LoginInfo.getInstance().isToLogin(mContext)) ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
        }
        // "More" and the picture share one listener, so both taps behave the same way.
        helper?.getView<TextView>(R.id.tvMore)?.setOnClickListener(open)
        helper?.getView<ImageView>(R.id.ivGroup)?.setOnClickListener(open)
    }

    /** 品牌好货: logo, names, and the brand's goods (brandGoodsMap by box.url.android) three a row; a tap opens the HDK detail. */
    private fun showBrandItem(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper ?: return
        GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, helper.getView<ImageView>(R.id.iv_brand_pic))
        helper.setText(R.id.tv_brand_name, item.box?.text)
        helper.setText(R.id.tv_brand_sub_name, item.box?.text1)
        // A box with no url.android looks up the empty key.
        val goods = PPJXShopChildrenAdapter(brandGoodsMap[item.box?.url?.android ?: ""])
        // The tapped goods is read back from the child adapter's data by its position and always
        // routed as an HDK goods with its HDK bean.
        goods.setOnItemClickListener { adapter, _, position ->
            val bean = adapter!!.data[position] as PPJXGoodsEntity?
            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                goodsIds = bean?.itemid
                pltType = MoneyCaltHelper.Platfroms.HDK.name
                json = Gson().toJson(bean?.getHdkNewBean())
            })
        }
        val list = helper.getView<RecyclerView>(R.id.rv_brand_goods)
        // A new three-column grid and a new child adapter are set on every bind, so a recycled row
        // never keeps the previous brand's goods.
        list.layoutManager = GridLayoutManager(mContext, 3)
        list.adapter = goods
    }
}
