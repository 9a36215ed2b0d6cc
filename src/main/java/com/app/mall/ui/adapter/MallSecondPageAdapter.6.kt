package com.app.mall.ui.adapter

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.app.mall.ui.widget.ItemPddVideoView
import com.app.mall.ui.widget.ItemUserTaskRedView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.VerticalTextview
import com.frame.core.widget.htmltext.HtmlTextView
import com.google.gson.Gson

/**
 * Renders configured page blocks. Each block's box carries its style as strings that are parsed at
 * bind time.
 */
class MallSecondPageAdapter(data: List<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {
    private var advertiEntityList: List<AdvertiEntity>? = null

    /**
     * h5跳转监听
     */
    var onSuccessClickListener: OnSuccessClickListener? = null

    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)
    }

    /**
     * 处理h5区域任务奖励
     */
    private fun getH5OrderTask(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemUserTaskRedView = helper?.getView<ItemUserTaskRedView>(R.id.llContainer)
        itemUserTaskRedView?.apply {
            val layoutParams = itemUserTaskRedView.layoutParams
            // Margins are applied only when the view sits directly in a RecyclerView; other params
            // types keep their margins.
            if (layoutParams is RecyclerView.LayoutParams && layoutParams != null) {
                // box.margin is read as dp and falls back to 12 when it is missing or not an
                // integer. For example, "8" gives 8dp and "abc" gives 12dp.
                layoutParams?.marginStart =
                    DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams?.marginEnd =
                    DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                // Reassigning the params makes the new margins take effect on a recycled view.
                itemUserTaskRedView.layoutParams = layoutParams
            }
            itemUserTaskRedView.setData(item)
        }
    }

    /**
     * 处理h5拼多多配置区域
     */
    private fun getH5PddVideo(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemUserTaskRedView = helper?.getView<ItemPddVideoView>(R.id.llContainer)
        itemUserTaskRedView?.apply {
            val layoutParams = itemUserTaskRedView.layoutParams
            if (layoutParams is RecyclerView.LayoutParams && layoutParams != null) {
                layoutParams?.marginStart =
                    DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams?.marginEnd =
                    DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                itemUserTaskRedView.layoutParams = layoutParams
            }
            itemUserTaskRedView.setData(item)
        }
    }

    /**
     * 处理单图单链接
     */
    private fun getImageAd(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box?.background))
        val recycler = helper?.getView<RecyclerView>(R.id.rvList)
        // Each bind installs a fresh adapter and layout manager, so a recycled row never keeps old
        // images.
        val adapter = ImageAdAdapter(item.list)
        recycler?.adapter = adapter
        val layoutManager = GridLayoutManager(mContext, 1000)
        // 1000 份宽度在各图片之间分配
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Each image gets an equal share of the 1000 spans, so all images sit in one row.
                // For example, 3 images get 333 spans each and 1 span stays empty. A null list
                // gives one full-width span.
                return 1000 / (item.list?.size ?: 1)
            }
        }
        recycler?.layoutManager = layoutManager
        adapter.setOnItemClickListener { adapter, view, i ->
            val item = adapter.data[i] as ShopUIEntity.ListEntity?
            item?.apply {
                val url = item.url
                // Only items with a url dispatch. With no listener set, the click does nothing.
                url?.let { onSuccessClickListener?.setToActivity(url) }
            }
        }
    }

    /**
     * 处理导航菜单
     */
    private fun getNavigationMenu(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Unlike the image block, this requires a non-null box.
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))
        val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = NavigationMenuAdapter(item.list)
        // Five columns; a sixth item starts a new row.
        val gridLayoutManager = GridLayoutManager(mContext, 5)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.get(position) as ShopUIEntity.ListEntity?
            item?.apply {
                val url = url
                url?.let {
                    onSuccessClickListener?.let { listener ->
                        url.name = text
                        listener.setToActivity(it)
                    }
                }
            }
        }
    }

    /**
     * 普通文本类型
     */
    private fun getNormalText(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tv_content = helper?.getView<TextView>(R.id.tv_content)
        tv_content?.setBackgroundColor(ShapeUtil.parseBackground(item.box!!.background))
        // box and fontSize must be non-null, and fontSize must be numeric. The value is taken as
        // sp.
        tv_content?.textSize = item.box!!.fontSize!!.toFloat()
        tv_content?.setTextColor(ShapeUtil.parseBackground(item.box!!.color))
        tv_content?.gravity = ShapeUtil.setGravity(item.box!!.align)
        tv_content?.text = item.box?.text
        // An empty padding means 0. Otherwise it must be an integer string, applied as dp to all
        // four sides.
        val padding = if (!item.box?.padding.isNullOrEmpty()) {
            item.box?.padding!!.toInt()
        } else 0
        tv_content?.setPadding(
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding)
        )
        tv_content?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                item.box?.url?.let { onSuccessClickListener?.setToActivity(it) }
            }
        })
    }

    /**
     * 富文本字符串
     */
    private fun getRichText(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tv_content = helper?.getView<HtmlTextView>(R.id.tv_content)
        tv_content?.onHtmlClickListener = {
            item.box?.let {
                it.url?.let {
                    onSuccessClickListener?.let { listener ->
                        it.name = item.name
                        listener.setToActivity(it)
                    }
                }
            }
        }
        tv_content?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        tv_content?.setHtmlText(item.box?.content)

        val padding = if (!item.box?.padding.isNullOrEmpty()) {
            item.box?.padding!!.toInt()
        } else 0
        tv_content?.setPadding(
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding)
        )
    }

    /**
     * 滚动广播
     */
    private fun getRollingBroadcast(helper: BaseViewHolder?, entity: ShopUIEntity) {
        var widthH = DisplayUtils.dp2px(mContext, 87)
        val img_left = helper?.getView<ImageView>(R.id.imgLeft)
        val bannerWidth: Double =
            if (entity.box?.imgWidth.isNullOrEmpty()) DisplayUtils.dp2px(
                mContext,
                87
            ).toDouble() else entity.box?.imgWidth!!.toDouble()
        val bannerHeight =
            if (entity.box?.imgHeight.isNullOrEmpty()) DisplayUtils.dp2px(
                mContext,
                44
            )
                .toDouble() else entity.box?.imgHeight!!.toDouble()

        // Keeps the configured aspect ratio at a fixed 87dp width. For example, imgWidth 200 and
        // imgHeight 100 give a height of half of 87dp. Without config, the ratio falls back to
        // 44:87.
        val newHeight = bannerHeight * widthH / bannerWidth
        val params = img_left?.layoutParams
        params?.width = widthH
        params?.height = newHeight.toInt()
        img_left?.layoutParams = params

        GlideImageUtil.loadCenterCropImage(
            mContext,
            entity.box?.img,
            helper?.getView<ImageView>(R.id.imgLeft)
        )
        val rlRoot = helper?.getView<LinearLayout>(R.id.flAllBg)
        val bg = GradientDrawable().apply {
            // 6dp rounded corners, filled with the block's background colour.
            cornerRadius = DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, 6).toFloat()
            setColor(ShapeUtil.parseBackground(entity.box!!.background))
        }

        rlRoot?.background = bg
        val padding = if (!entity.box?.padding.isNullOrEmpty()) {
            entity.box?.padding!!.toInt()
        } else 0
        rlRoot?.setPadding(
            DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, padding),
            DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, padding),
            DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, padding),
            DisplayUtils.dp2px(this@MallSecondPageAdapter.mContext, padding)
        )
        val v_title = helper?.getView<VerticalTextview>(R.id.index_msg_title)
        val titles = java.util.ArrayList<String>()
        // One title is added per advert, in list order. A null or empty list leaves the broadcast
        // with no titles.
        if (!advertiEntityList.isNullOrEmpty()) {
            advertiEntityList!!.forEach {
                if (TextUtils.isEmpty(it.content)) {
                    // Entries without content show the name parsed from goodsSource, or an empty
                    // string if parsing yields null.
                    val toActivityEntity =
                        GsonUtils.parseJSON(it!!.goodsSource, ToActivityEntity::class.java)
                    val name = toActivityEntity?.name ?: "";
                    titles.add(name)
                } else {
                    titles.add(it.content)
                }
            }
        }
        // fontSize and padding must both be set here. Unlike the root padding above, a null
        // padding is not defaulted to 0.
        v_title?.h(entity.box!!.fontSize!!.toFloat(),entity.box!!.padding!!.toInt(), ShapeUtil.parseColor(entity.box!!.color))
        //设置一组数据
        v_title?.setTextList(titles)
        //设置停留时长间隔
        v_title?.setTextStillTime(3000)
        //设置动画时间
        v_title?.setAnimTime(300)
        v_title?.i()
        //点击条目跳转
        v_title?.setOnItemClickListener(object :VerticalTextview.c_2 {
            override fun onItemClick(position: Int) {
                val toActivityEntity = Gson().fromJson(
                    advertiEntityList!!.get(0).goodsSource,
                    ToActivityEntity::class.java
                )
                if (toActivityEntity != null) {

                    // The cast requires the adapter to be built with an Activity context; any
                    // other context throws ClassCastException.
                    toActivityEntity?.let { ToActivityUtils.toActivity((mContext as Activity), it) }
                }
            }
        });

    }
}
