package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.entity.TenBillionResEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.frame.core.utils.setFastClickInterceptListener
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

import java.lang.ref.WeakReference

class MallAdapter(data: List<ShopUIEntity>?, val owner: LifecycleOwner?) :
    BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    var brandGoodsMap = HashMap<String, List<PPJXGoodsEntity>>()
        private set

    var runnable: Runnable? = null
        private set

    private var kittehList: List<KittehListEntity>? = null

    private var onSuccessClickListener: OnSuccessClickListener? = null
    fun setOnSuccessClickListener(listener: OnSuccessClickListener) {
        onSuccessClickListener = listener
    }

    interface OnSuccessClickListener {
        fun setToActivity(entity : ToActivityEntity)
        fun setRoundsTime(time: String?)
    }

    private class BrandMoreClickListener (private val data: ShopUIEntity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val url= data.box?.url?.launcherClass
            // Nothing happens when launcherClass is null or empty. Its value does not change the
            // route.
            if (TextUtils.isEmpty(url)) return
            ARouter.getInstance().build("/app/notice").navigation()
        }
    }

    /**
     * 广告
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showAds(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.let {
            val clRoot : View? = helper.getView(R.id.csy_ad_root)
            // The first ad bound fixes current from the parity of its own position. current is
            // never reset here, so every later ad is laid out relative to that first one.
            if(current<0){
                current= if(it.layoutPosition%2==0) 0 else 1
            }
            val layoutParams = clRoot?.layoutParams as? RecyclerView.LayoutParams
            // An ad whose parity matches the first one gets the 12dp margin on the left, and the
            // other parity gets it on the right.
            if(current==0) {
                if (it.layoutPosition % 2 == 0) {
                    layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                } else {
                    layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                }
            }else{
                if (it.layoutPosition % 2 == 0) {
                    layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                } else {
                    layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                }
            }
            clRoot?.layoutParams = layoutParams
            clRoot?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // An empty string or an empty JSON object means the ad has no target, so the
                    // click is ignored. A null listener also makes the click do nothing.
                    if(!TextUtils.isEmpty(item.skipPlat) && item.skipPlat!="{}"){
                        onSuccessClickListener?.setToActivity(GsonUtils.parseJSON(item.skipPlat,ToActivityEntity::class.java))
                    }
                }

            })
            // Height is half the screen width plus 17dp, e.g. 540 + 51 = 591px on a 1080px screen
            // at density 3.
            val imageHeight=ScreenUtil(mContext).getScreenSize("width")/2+DisplayUtils.dp2px(mContext,17)
            GlideImageUtil.loadFitWidthImage(mContext, item.adPicUrl,imageHeight, helper.getView(R.id.img))
        }
    }

    private var current: Int =-1  //目前的状态

    /**
     * kitteh数据
     */
    private fun kittehData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llGroup : ConstraintLayout? = helper?.getView(R.id.llGroup)
        val tvMore : TextView? = helper?.getView(R.id.tvMore)
        val ivGroup : ImageView? = helper?.getView(R.id.ivGroup)
        val rvGroup : RecyclerView? = helper?.getView(R.id.rvGroup)
        val layoutParams: ViewGroup.LayoutParams? = llGroup?.layoutParams
        // With no kitteh entries the block collapses to 1px.
        if (kittehList.isNullOrEmpty()){
            layoutParams?.height=1
        }else{
            layoutParams?.height=ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (ShapeUtils.isNeedChange()){
            ShapeUtils.changeTvColor(tvMore, 1)
            ShapeUtils.changeTvColorDrawable(tvMore, R.mipmap.icon_mall_samll_next_red, 1)
        }
        llGroup?.layoutParams =layoutParams
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.icon_kitteh_bac)
        // A new child adapter is created on every bind and filled from the shared kittehList, not
        // from item.
        val  kittehAdapter = MallKittehListAdapter()
        rvGroup?.layoutManager = LinearLayoutManager(mContext)
        rvGroup?.adapter = kittehAdapter
        kittehAdapter.setNewData(kittehList)
        // isToLogin returning false stops the navigation. The same check guards tvMore and
        // ivGroup.
        kittehAdapter.setOnItemClickListener { _, _, _ ->
            if (!LoginInfo.getInstance().isToLogin(mContext)) {
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
        }
        tvMore?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
        }
        ivGroup?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
        }
    }

    private fun showBrandItem(helper: BaseViewHolder?, item: ShopUIEntity) {
        val ivPpjxGood: ImageView? = helper?.getView(R.id.iv_brand_pic)
        GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, ivPpjxGood)
        val clBrand: ConstraintLayout? = helper?.getView(R.id.clLayout)
        // Hidden on every bind so a recycled holder does not keep a background from an earlier
        // item. It is shown again only when goods and a background image both exist.
        helper?.setGone(R.id.iv_shop_bg,false)

        // Goods are looked up by box.url.android, with a null key treated as an empty string.
        val goodsList = if (brandGoodsMap.isNullOrEmpty().not()) {
            val url = item.box?.url?.android ?: ""
            brandGoodsMap[url]
        } else {
            arrayListOf()
        }
        val params = clBrand?.layoutParams
        // A brand with no goods collapses the block to zero height.
        if (goodsList.isNullOrEmpty()) {
            params?.height = 0
        } else {
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        clBrand?.layoutParams = params

        helper?.getView<TextView>(R.id.tv_brand_name)?.apply {
            text = item.box?.text
            setTextColor(ColorUtils.parseStringColor(item.box?.color))
        }

        helper?.getView<TextView>(R.id.tv_brand_sub_name)?.apply {
            text = item.box?.text1
            setTextColor(ColorUtils.parseStringColor(item.box?.color1))
        }

        /*更多按钮*/
        if (ShapeUtils.isNeedChange()){
            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.iv_brand_more), 1)
            ShapeUtils.changeTvColorDrawable(helper?.getView<TextView>(R.id.iv_brand_more), R.mipmap.ic_arrow_next_app_theme, 1)
        }

        helper?.setOnClickListener(R.id.iv_brand_more, BrandMoreClickListener(item))
        val rvBrandProductRv = helper?.getView<RecyclerView>(R.id.rv_brand_goods)

        rvBrandProductRv?.apply {

            layoutManager = GridLayoutManager(mContext, 3)
            val dataList = brandGoodsMap[item.box?.url?.android ?: ""]
            val ppjxShopAdapter = PPJXShopChildrenAdapter(dataList).apply {
                setOnItemClickListener { _, _, position ->
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str9)
                    // data is this child adapter's list, so position indexes into the dataList
                    // passed in.
                    val ppjxEntity = data[position] as PPJXGoodsEntity?
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(mContext),
                        AppSkipGoodsDetailBean().apply {
                            goodsIds = ppjxEntity?.itemid
                            pltType = MoneyCaltHelper.Platfroms.HDK.name
                            json = Gson().toJson(ppjxEntity?.getHdkNewBean())
                        })
                }
            }
            adapter = ppjxShopAdapter

            if(!dataList.isNullOrEmpty()) {
                if (!item.box?.backgroundImage.isNullOrEmpty()) {
                    helper?.setGone(R.id.iv_shop_bg,true)
                    GlideImageUtil.loadCenterCropImage(mContext, item.box?.backgroundImage, helper?.getView<ImageView>(R.id.iv_shop_bg))
                }
            }




        }


    }

    private fun tenBillion(helper: BaseViewHolder?, item: ShopUIEntity) {
        val mTenBillion = helper?.getView<Banner<*, *>>(R.id.mTenBillion)
        val clLayout : ConstraintLayout? = helper?.getView(R.id.clLayout)
        val ivMore: ImageView? = helper?.getView(R.id.iv_more)
        val params = clLayout?.layoutParams
        // With no data the block collapses to 1px.
        if (item.datas.isNullOrEmpty()){
            params?.height=1
        }else{
            params?.height=ViewGroup.LayoutParams.WRAP_CONTENT
        }
        clLayout?.layoutParams = params
        val tvContent : TextView? = helper?.getView(R.id.tvContent)
        val ivImage : ImageView? = helper?.getView(R.id.iv_image)
        val ivContent : ImageView? = helper?.getView(R.id.ivContent)
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivImage,R.mipmap.icon_ten_billion_bac2)
        GlideImageUtil.loadFitHeightImageWithCallback(mContext, item.box?.img1, ivContent, null)

        tvContent?.text=item.box?.text
        // Only an empty color is skipped. A non-empty value that Color.parseColor cannot read
        // throws IllegalArgumentException.
        if (item.box?.color.isNullOrEmpty().not()) {
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_next)
            val colorStateList = ColorStateList.valueOf(Color.parseColor(item.box?.color))
            ivMore?.setImageDrawable(tintDrawable(drawable, colorStateList))
            tvContent?.setTextColor(Color.parseColor(item.box?.color))
        }

        // Each page shows four cells across the screen width minus 68dp, and the banner adds 55dp
        // on top. For example, 1080px wide at density 3 gives (1080 - 204) / 4 = 219px, so the
        // banner is 219 + 165 = 384px tall.
        val bannerH = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(68)) / 4
        val bannerParams = mTenBillion?.layoutParams
        bannerParams?.height = bannerH + DisplayUtils.dpToPx(55)
        mTenBillion?.layoutParams = bannerParams
        val tempList = ArrayList<TenBillionResEntity>()
        var resEntity: TenBillionResEntity? = null
        // Packs datas into banner pages of four. A new page starts at every index divisible by 4
        // except 0, and the open page is added on the last index. Ten items give pages of 4, 4 and
        // 2. Empty or null datas leave tempList empty.
        item.datas?.forEachIndexed { index, tenBillionListEntity ->
            val lastIndex = item.datas?.size?.minus(1) ?: 0

            // Closes the previous page before this item opens the next one.
            if (index % 4 == 0 && index != 0) {
                if (resEntity != null) {
                    tempList.add(resEntity!!)
                }
                resEntity = TenBillionResEntity()
                resEntity?.apply {
                    if (list == null) {
                        list = ArrayList()
                    }
                    list?.add(tenBillionListEntity)
                }
                // Without this, the final page, which here holds only this item, would be dropped.
                if (index == lastIndex) {
                    tempList.add(resEntity!!)
                }

            } else {
                if (resEntity == null) {
                    resEntity = TenBillionResEntity()
                }

                resEntity?.apply {
                    if (list == null) {
                        list = ArrayList()
                    }
                    list?.add(tenBillionListEntity)
                }
                // Also covers a single-item list, where index 0 is the last index.
                if (index == lastIndex) {
                    tempList.add(resEntity!!)
                }

            }
        }


        val kingKongAdapter = KingKongBannerAdapter(
            mContext, tempList,
            item.box?.url?.id,
        )

        mTenBillion?.addBannerLifecycleObserver(owner)
            ?.setAdapter(kingKongAdapter)
            ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
            ?.setIndicator(RectangleIndicator(mContext), false)
        // The full list opens only after the login check passes, with box.url.id sent as "id".
        clLayout?.setFastClickInterceptListener {
            if(!LoginInfo.getInstance().isToLogin(mContext)) return@setFastClickInterceptListener
            ARouter.getInstance().build("/mall/TenBillionListActivity")
                .withString("id", item.box?.url?.id)
                .navigation()
         }
    }

}
