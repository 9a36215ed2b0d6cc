package com.app.mall.ui.adapter

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.constants.CommonPagePath
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.AppRouter
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.VerticalTextview
import com.google.gson.Gson

class MallAdapter(data: MutableList<ShopUIEntity>?) :
    BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    private var hdkGoodsEntityList: List<HdkGoodsEntity>? = null
    private var advertiEntityList: List<AdvertiEntity>? = null

     /**
      * Binds the rolling broadcast row: the left image, the rounded background and padding, and
      * the vertical text carousel built from advertiEntityList.
      */
     private fun getRollingBroadcast(helper: BaseViewHolder?, item: ShopUIEntity) {
        // 获取左侧ImageView对象
         val screenWidth =  DisplayUtils.dp2px(mContext,87)
         val flLeft = helper?.getView<ImageView>(R.id.imgLeft)

         // 按配置的图片宽高比例设置ImageView的宽度和高度，未配置时使用默认值
         val newWidth =
             if (item.box?.imgWidth.isNullOrEmpty()) DisplayUtils.dp2px(mContext, 87).toDouble() else item.box?.imgWidth!!.toDouble()
         val newHeight =
             if (item.box?.imgHeight.isNullOrEmpty()) DisplayUtils.dp2px(
                 mContext,
                 44
             ).toDouble() else item.box?.imgHeight!!.toDouble()
         // Keeps the configured aspect ratio at a fixed 87dp width. With the defaults (87dp ×
         // 44dp) the height is 44dp. With imgWidth 200 and imgHeight 100 the height is half of
         // 87dp in px.
         var rHeight= newHeight.times(screenWidth).div(newWidth).toInt()
         // 获取ImageView的布局参数
         val layoutParams = flLeft?.layoutParams
         // The width is always the 87dp value. Only the height follows the configured image size.
         layoutParams?.width = screenWidth
         layoutParams?.height = rHeight
         // 应用新的布局参数
         flLeft?.layoutParams = layoutParams
         GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, helper?.getView<ImageView>(R.id.imgLeft))
        var flAllBg=helper?.getView<LinearLayout>(R.id.flAllBg)
         val bgLeft = GradientDrawable()
         bgLeft.cornerRadius =
             DisplayUtils.dp2px(mContext, 6).toFloat()
         bgLeft.setColor(
             ShapeUtil.parseBackground(
                 item.box!!.background
             )
         )
         flAllBg?.background = bgLeft
         // An empty padding means 0dp. Otherwise it is parsed as a whole number of dp and applied
         // to all four sides.
         val padding = if (item.box?.padding.isNullOrEmpty()) 0 else item.box?.padding?.toInt()!!
        flAllBg?.setPadding(DisplayUtils.dp2px(mContext, padding),DisplayUtils.dp2px(mContext, padding),DisplayUtils.dp2px(mContext, padding),DisplayUtils.dp2px(mContext, padding))

         val tv1 = helper?.getView<VerticalTextview>(R.id.index_msg_title)//获取控件
        var titleList: MutableList<String> = ArrayList()
        if (advertiEntityList.isNullOrEmpty().not()){
            advertiEntityList!!.forEach {
                if (TextUtils.isEmpty(it.content)){
                    // An entry with no content falls back to the name parsed from goodsSource, or
                    // to an empty string. This keeps one title per advert, in list order.
                    titleList.add(GsonUtils.parseJSON(it.goodsSource,ToActivityEntity::class.java).name?:"")
                }else{
                    titleList.add(it.content)
                }
            }
        }
        // box, fontSize and padding must be non-null here, or the !! calls throw during binding.
        tv1?.h(item.box!!.fontSize?.toFloat()!!, item.box!!.padding?.toInt()!!,
            ShapeUtil.parseColor(item.box!!.color))
        tv1?.g()
        tv1?.setTextList(titleList)//设置要轮播的list
        tv1?.setTextStillTime(3000)//设置停留时长间隔
        tv1?.setAnimTime(300)//设置进入和退出的时间间隔
        tv1?.i()//开始轮播
        tv1?.setOnItemClickListener(object : VerticalTextview.c_2{
            override fun onItemClick(position: Int) {
                var gson: Gson = Gson()
                var advertiEntity=advertiEntityList!![0];
                var resultEntity = gson.fromJson(
                    advertiEntity.goodsSource,
                    ToActivityEntity::class.java
                )
                if (resultEntity != null) {
                    // The order source is recorded before the navigation call.
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.getStr30())
                    ToActivityUtils.toActivity(mContext as Activity, resultEntity)
                }
            }
        })
    }
    /**
     * Binds the shake-coupon row. It builds a fresh horizontal adapter on every bind, and both
     * tvMore and ivGroup open the same coupon page.
     */
    private fun getShakeCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        // 获取RecyclerView
        var rvList = helper?.getView<RecyclerView>(R.id.rvList)
        var tvMore = helper?.getView<TextView>(R.id.tvMore)
        var ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        var rightText = helper?.getView<LinearLayout>(R.id.rightText)
        var flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        val layoutParams = flAllBg?.layoutParams
        // Both branches are needed because view holders are reused. An empty or null list shrinks
        // the section to 1px, and a later non-empty bind must restore wrap_content.
        if (hdkGoodsEntityList == null || hdkGoodsEntityList!!.isEmpty()) {

            // 设置视图高度为1
            layoutParams?.height = 1
        } else {
            // 设置视图高度为Wrap content
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // 应用修改后的layoutParams
        flAllBg?.layoutParams = layoutParams
        var mallShakeCouponAdapter = MallShakeCouponAdapter(hdkGoodsEntityList)
        rvList?.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvList?.adapter = mallShakeCouponAdapter
        tvMore?.setOnClickListener {
            AppRouter.newInstance()
                .to(CommonPagePath.TO_SAHKE_COUPON_PATH)
                .launch()
        }

        tvMore.apply {
            // Recolours the text and arrow only when ShapeUtils.isNeedChange() is true.
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeTvColor(this, 1)
                ShapeUtils.changeTvColorDrawable(
                    this,
                    R.mipmap.icon_mall_samll_next_red,
                    1
                )
            }
        }

        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.mall_icon_dou_quan_bac)
        ivGroup?.setOnClickListener {
            AppRouter.newInstance()
                .to(CommonPagePath.TO_SAHKE_COUPON_PATH)
                .launch()
        }
        // position indexes hdkGoodsEntityList, the list this adapter was built from.
        mallShakeCouponAdapter.setOnItemClickListener { adapter, view, position ->
            ToActivityUtils?.toActivityHDKGoodsDetail(mContext,hdkGoodsEntityList!![position].itemId,false)
        }

    }



}
