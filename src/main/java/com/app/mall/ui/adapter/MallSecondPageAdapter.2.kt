package com.app.mall.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.CutDownTimeView
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils

// This excerpt is one section of the adapter class, covering the gift strip and the group
// goods section: it fills their views, sets their visibility and click handling, and
// chooses the layout and data for the group list.
// Used here, declared in other parts:
//   private fun getGroupAdapter(): GroupMallAdapter
//   private fun getGroupAdapter2(): GroupMallAdapter2
class MallSecondPageAdapter : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder> {

    private fun doGiftMoney(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, item.box?.text)
        val mallGiftEntity = MallTaoGiftEntity()
        mallGiftEntity.img = item.box?.img
        // Status -99 marks a placeholder entry built from the box image, not a real gift; it is
        // inserted at index 0 only if no -99 entry is already in the list, so rebinding adds no
        // duplicates.
        mallGiftEntity.status = -99
        // Only one placeholder entry (status -99) is kept at the head of the list
        val list = taoGiftList?.filter { it.status == -99 }
        if (list.isNullOrEmpty()) {
            taoGiftList?.add(0, mallGiftEntity)
        }
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val cutDown = helper?.getView<CutDownTimeView>(R.id.cutDown)
        // With no gift data or no pastTime the countdown is hidden and the method returns here, so
        // the click handler and the gift list below are only set up when a pastTime exists.
        cutDown?.visibility = if (mallTaoGiftEntitys == null || mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (mallTaoGiftEntitys == null || mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) {
            return
        }
        val startTime: Long =
            DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.serviceTime))
        val endTime: Long =
            DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.pastTime))
        //两个时间之间相差的秒数
        val isBettwen = (endTime - startTime) / 1000
        // Seconds between serviceTime and pastTime, e.g. a 90,000 ms gap gives 90; a negative gap
        // stops the countdown instead.
        if (isBettwen >= 0) {
            cutDown?.startCutDown(if (isBettwen < 0) 0 else isBettwen, 1)
            // This second gap uses the device clock rather than serviceTime; when it is already
            // negative the countdown is restarted from 0.
            val downTime: Long = (endTime - DateUtils.getNowMillTime()) / 1000
            if (downTime >= 0) {
                cutDown?.visibility = View.VISIBLE
            } else {
                cutDown?.startCutDown(if (downTime >= 0) downTime else 0, 1)
            }
        } else {
            cutDown?.stopCutDown()
        }
        llGroup?.setOnClickListener {
            ARouter.getInstance().build(RouterPath.SETTING_LOGIN_PAGE).navigation()
        }
        // Caps the strip at 11 entries, placeholder included; the field is replaced by the shorter
        // list, so every later bind sees the trimmed list.
        if ((taoGiftList?.size ?: 0) > 11) {
            taoGiftList = taoGiftList?.subList(0, 11)
        }
        val rvGift = helper?.getView<RecyclerView>(R.id.rvGift)
        rvGift?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val adapter = GiftItemAdapter(taoGiftList)
        rvGift?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (null != item && item is MallTaoGiftEntity) {
                ARouter.getInstance().build(RouterPath.MALL_GOOD_DETAIL_ACTIVITY)
                    .withString("goodsId", item.id).navigation()
            }
        }

    }


    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null

    //拼团
    private var groupEntityList: MutableList<GroupGoodsListEntity>? = null
    private var taoGiftList: MutableList<MallTaoGiftEntity>? = null

    private fun doGroupData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val tvLookMore = helper?.getView<TextView>(R.id.tvLookMore)
        GlideImageUtil.loadCenterCropImages(
            mContext,
            item.box?.img,
            ivGroup,
            R.mipmap.icon_mall_group_bac
        )
        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(tvMore, 1)
            ShapeUtils.changeTvColorDrawable(tvMore, R.mipmap.icon_mall_samll_next_red, 1)
        }
        // showType "1" shows tvLookMore in place of tvMore; any other type shows tvMore only when
        // there are group items.
        tvMore?.visibility = if ("1" == item.box?.showType) View.GONE else if (groupEntityList.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvLookMore?.visibility = if ("1" == item.box?.showType) View.VISIBLE else View.GONE
        // showType "2" is a single-column grid, "3" a two-column grid, anything else a horizontal
        // row; only "2" uses the second adapter.
        if ("2" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 1)
        } else if ("3" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 2)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        val adapter = if ("2" == item.box?.showType) getGroupAdapter2() else getGroupAdapter()
        rvGroup?.adapter = adapter
        // Caps are 3 items for "2", 10 for "1" and 6 otherwise. The field itself is trimmed, so it
        // never grows back on later binds.
        if (item.box?.showType == "2" && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList = groupEntityList?.subList(0, 3)
        } else if (item.box?.showType == "1" && (groupEntityList?.size ?: 0) > 10) {
            groupEntityList = groupEntityList?.subList(0, 10)
        } else if ((groupEntityList?.size ?: 0) > 6) {
            groupEntityList = groupEntityList?.subList(0, 6)
        }
        adapter.setNewData(groupEntityList)
        tvMore?.setOnClickListener {
            ARouter.getInstance().build(RouterPath.GROUP_LIST_ACTIVITY).navigation()
        }
        ivGroup?.setOnClickListener {
            ARouter.getInstance().build(RouterPath.GROUP_LIST_ACTIVITY).navigation()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            val item = adapter.getItem(position)
            val entity = if (item is GroupGoodsListEntity) item else null
            // Items with status 3 show a notice dialog instead of opening the detail page.
            if (entity != null && entity.status == 3) {
                MessageDialog.MessageDialogBuilder(mContext)
                    .setTitle2("温馨提示")
                    .setContent2(mContext?.getString(R.string.agreement_part1))
                    .setSureText("确定")
                    .setShowCancel(false)
                    .build()
                    .show()
            } else {
                ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                    .withString("goodsId", entity?.id.toString()).navigation()
            }
        }

    }

}
