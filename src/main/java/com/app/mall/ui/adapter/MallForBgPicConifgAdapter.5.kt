package com.app.mall.ui.adapter

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.VerticalTextview
import com.frame.core.widget.htmltext.HtmlTextView
import com.google.gson.Gson

class MallForBgPicConifgAdapter(data: List<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {
   internal var onSuccessClickListener: OnSuccessClickListener? = null
   private var advertiEntityList:List<AdvertiEntity>? = null
   private var hdkGoodsEntityList:List<HdkGoodsEntity>? = null

   /**
    * Items whose itemType matches none of these branches are left unbound, showing whatever the
    * recycled holder last held.
    */
   override fun convert(helper: BaseViewHolder, item: ShopUIEntity) {
      when (item.itemType) {
         ShopHomeConstants.IMAGE_AD -> getImageAd(helper, item)

         ShopHomeConstants.NAVIGATION_MENU -> getNavigationMenu(helper, item)

         ShopHomeConstants.NORMAL_TEXT -> getNormalText(helper, item)

         ShopHomeConstants.RICH_TEXT -> getRichText(helper, item)

         ShopHomeConstants.ROLLING_BROADCAST -> getRollingBroadcast(helper, item)

         ShopHomeConstants.SHAKE_COUPON -> getShakeCoupon(helper, item)
      }
   }

   private fun getShakeCoupon(helper: BaseViewHolder?, entity: ShopUIEntity) {
      val rvList = helper?.getView<RecyclerView>(R.id.rvList)
      val tvMore = helper?.getView<TextView>(R.id.tvMore)
      val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
      val rightText = helper?.getView<LinearLayout>(R.id.rightText)
      // A new inner adapter is created on every bind from the current coupon list, so list changes
      // show only after this item is rebound.
      val adapter = MallShakeCouponAdapter(hdkGoodsEntityList)
      val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
      val layoutParams = flAllBg?.layoutParams
      // collapse the block when there are no coupons
      if (hdkGoodsEntityList == null || hdkGoodsEntityList!!.isEmpty()) {
         // The params are written back on every bind, so the else branch must restore WRAP_CONTENT
         // on a holder that was collapsed for an earlier item.
         layoutParams?.height = 1
      } else {
         layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
      }
      flAllBg?.layoutParams = layoutParams
      //.....布局
      rvList?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
      rvList?.adapter = adapter
      tvMore?.setOnClickListener { //...进入哒卡权益
         AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str8)
         ToActivityUtils.toActivitySourceData(
                 it.context as Activity?,
                 ToActivityUtils.RightsOfDakaCard,
                 AppOrderFromUtils.str8
         )
      }
      val shapeUtils = ShapeUtils
      // Recoloring only happens when ShapeUtils reports a theme change; otherwise the layout's own
      // colors stay.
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
         AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str20) //数据源
         ToActivityUtils.toActivitySourceData(it.context as Activity?, ToActivityUtils.vip_discounts_choose_vip, AppOrderFromUtils.str20) //数据源
      }
      // Every coupon item leads to the same rights page with source str8, whatever position was
      // tapped.
      adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ -> //...哒卡权益的点击
         AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str8)
         ToActivityUtils.toActivitySourceData(
                 mContext as Activity?,
                 ToActivityUtils.RightsOfDakaCard,
                 AppOrderFromUtils.str8
         )
      }
   }

   private fun getRollingBroadcast(
     helper: BaseViewHolder?,
     entity: ShopUIEntity
   ) { //滚动播报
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
      // Keeps the banner image's aspect ratio at a fixed 87dp width. For example, at density 2 the
      // width is 174px, and a box of 300×150 gives 150 * 174 / 300 = 87px height.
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
      val drawable = GradientDrawable()
      drawable.cornerRadius = DisplayUtils.dp2px(mContext, 6).toFloat() //设置四个角的弧度
      drawable.setColor(
              ShapeUtil.parseBackground(
                      entity.box!!.background
              )
      ) //设置颜色
      flAllBg?.background = drawable //设置背景
      val padding = if (entity.box?.padding != null && !entity.box?.padding!!.isEmpty()) {
         // Padding must be an integer string such as "8"; a value like "4.5" makes toInt throw.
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
      // One ticker line per ad, in list order. Non-empty content is used as-is; otherwise the name
      // is parsed from the goodsSource JSON, falling back to "" so positions stay aligned.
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

      // fontSize and padding are dereferenced with !! here, so this block requires both, even
      // though the padding step above tolerates a missing value.
      index_msg_title?.h(
      entity.box?.fontSize!!.toFloat(),
      entity.box?.padding!!.toInt(),
              ShapeUtil.parseColor(entity.box!!.color)
              ) //设置文字
      index_msg_title?.g()
      index_msg_title?.setTextList(arrays)
      // Each line stays 3000 ms, and the in/out animation takes 300 ms.
      index_msg_title?.setTextStillTime(3000)
      //设置切换时间
      index_msg_title?.setAnimTime(300) //设置进入和退出的时间间隔
      index_msg_title?.i()
      index_msg_title?.setOnItemClickListener(object : VerticalTextview.c_2{
         override fun onItemClick(position: Int) {
            val gson = Gson()
            val entity = gson.fromJson<ToActivityEntity>(advertiEntityList!![0].goodsSource, ToActivityEntity::class.java)
            if (entity != null) {
               ToActivityUtils.toActivity(mContext as Activity, entity)
            }
         }
      })
   }

   private fun getRichText(helper: BaseViewHolder?, entity: ShopUIEntity) {//富文本
      val tvContent = helper?.getView<HtmlTextView>(R.id.tv_content)
      // The block name overwrites url.name just before the target is handed to the listener.
      // Nothing happens when the box has no url.
      tvContent?.onHtmlClickListener = {
         val url = entity.box?.url
         if (url != null){
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str13)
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

   private fun getNormalText(helper: BaseViewHolder?, entity: ShopUIEntity){//普通文字
      val tvContent = helper?.getView<TextView>(R.id.tv_content)
      tvContent?.setBackgroundColor(ShapeUtil.parseBackground(entity.box!!.background))//颜色
      // fontSize is required here; a null value throws through !!.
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
      tvContent?.setOnClickListener {
         AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str14)//数据源
         if (entity.box?.url!=null){
            onSuccessClickListener?.setToActivity(entity.box?.url!!)
         }
      }
   }

   private fun getNavigationMenu(helper: BaseViewHolder?, entity: ShopUIEntity) {//导航菜单
      helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box!!.background))
      val rvList = helper?.getView<RecyclerView>(R.id.rvList)
      val adapter = NavigationMenuAdapter(entity.list)
      // The menu is laid out in five equal columns.
      val manager = GridLayoutManager(mContext,5)
      rvList?.layoutManager = manager
      rvList?.adapter = adapter
      adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
         override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
         ) {
            // The item is read from the clicked adapter's data. Its text is copied into url.name
            // before forwarding, and the order source str5 is recorded even when no listener is
            // set.
            val url = (adapter.data[position] as ShopUIEntity.ListEntity?)?.url
            if (url != null) {
               AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str5)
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
      // 1000 spans let any item count share one row. With 3 images each takes 333 spans, which
      // fills 999. An empty or null list yields a span size of 1000.
      val manager = GridLayoutManager(mContext, 1000)

      manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
         override fun getSpanSize(position: Int): Int {
            // each image takes an equal share of the 1000 spans
            return 1000 / maxOf(entity.list?.size ?: 1, 1)
         }
      }
      rvList?.layoutManager = manager
      adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
         override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
         ) {
            val url = (adapter.data[position] as ShopUIEntity.ListEntity?)?.url
            if (url != null) {
               AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str6)
               onSuccessClickListener?.setToActivity(url)
            }
         }
      }
   }

   /**
    * Receives the navigation target chosen by a click. setRoundsTime is part of the contract but
    * is not called from this adapter.
    */
   interface OnSuccessClickListener {
      fun setToActivity(entity: ToActivityEntity)
      fun setRoundsTime(time: String?)
   }
}
