/*
 * Binds one order row in a list of orders: goods image and title, payment amount, order number,
 * status colour, settlement-time text, an optional tips bar and a small money table. The table is
 * built in `showGoodsItem` by refilling the order's own `list` (column labels) and `list2`
 * (values). It appends the values after the labels and hands the combined list to a nested adapter
 * on a grid whose span is half the list size, so labels form the first row and values the second.
 * Much of the visibility is driven by global flags on `AppComUtils`. The tips bar content is
 * picked from `configEntity` using the status code derived earlier in the same method.
 */
package com.app.mine.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import app.text.html.HtmlText
import com.app.mine.R
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.OrderMoneyEntity
import com.app.mine.ui.OrderDescHelperListActivityMine
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.OrderExpandConfigStepsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getAppSpannableStringBuilder
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.CashCouponTipsDialog
import com.frame.common.widget.CommonMsgDialog
import com.frame.core.base.BaseApp
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class OrderAdapter : BaseAdapterWithAd<OrderEntity>(R.layout.mine_item_order) {
    /**
     * Five table column labels; the index of each entry, not its text, selects the branch in the
     * `when` below. The item click handler later matches the texts at index 2 and 3 literally, so
     * renaming them changes that behaviour.
     */
    val orderStrList: ArrayList<String> by lazy {
        arrayListOf("预估返", "补贴券", "月卡增利", "佣金膨胀", "合计预估")
    }

    /**
     * Setting a new value rebinds every visible row through `notifyDataSetChanged`; the value
     * itself is not read in this adapter.
     */
    var type:Int=1
    set(value) {
        field=value
        notifyDataSetChanged()
    }
    /**
     * Runs each time an order row is bound. It rebuilds the money table from scratch, then sets
     * the tips bar, status, settlement time and buttons in that order. The tips step reads the
     * status code computed just before it.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: OrderEntity?) {
        val llPay = helper?.getView<LinearLayout>(R.id.llPayCus)
        val tvCus = helper?.getView<TextView>(R.id.tvCus)
        val tvExpandCus = helper?.getView<TextView>(R.id.tvExpandCus)
        // The tips bar (`llPayCus`) starts hidden on every bind, so a recycled view does not keep
        // the previous order's tips; it is shown again only when the order has config settings.
        llPay?.visibility = View.GONE
        val tvBuy = helper?.getView<TextView>(R.id.tvBuy)
        val orderRecycler = helper?.getView<RecyclerView>(R.id.rvOrderTab)
        item?.let {
            // The lists live on the entity and are reused across binds and as the nested adapter's
            // data. They are created when missing and cleared below, so rebinding the same order
            // does not append the labels a second time.
            if (item.list==null){
                item.list=ArrayList()
            }
            if (item.list2==null){
                item.list2=ArrayList()
            }
            helper?.setText(R.id.tv, AppComUtils.saleMoney.getAppSpannableStringBuilder(WeakReference<Context>(mContext), 12, true))
            item.list?.clear()
            item.list2?.clear()
            // Sum used for the total cell and for the pay-bar threshold check. For example,
            // couponMoney 100 with commission strings "250", "50" and "0" gives 100 + 250 + 50 + 0
            // = 400 before formatting.
            val estimatedTotal = item.couponMoney + LocalStringUtils.stringToInt(item.userOwnerCommission) + LocalStringUtils.stringToInt(item.mealCommission) + LocalStringUtils.stringToInt(item.expandSettleMoney)
            orderStrList.forEachIndexed { i, _ ->
                when (i) {
                    // Columns 0, 1 and 4 are always added, so `list2` is never empty after this
                    // loop and the table has at least three columns.
                    0 -> {
                        item.list?.add(OrderMoneyEntity().apply {
                            name = orderStrList[i]
                        })
                        item.list2?.add(OrderMoneyEntity()?.apply {
                            name = LocalStringUtils.moneyFenToyuanByFormat(item.userOwnerCommission)
                        })
                    }
                    1 -> {
                        item.list?.add(OrderMoneyEntity().apply {
                            name = orderStrList[i]
                        })
                        // The coupon value cell is tagged type 2. That tag shows the `tv_get`
                        // marker in the nested adapter and makes a tap on the cell open the coupon
                        // list.
                        item.list2?.add(OrderMoneyEntity()?.apply {
                            name = LocalStringUtils.moneyFenToyuanByFormat(item.couponMoney.toString())
                            type=2
                        })
                    }
                    2 -> {
                        // The column at index 2 appears when `mealCommission` parses to a number
                        // above zero, or when `isOrderMealEnd` is set. Otherwise it appears only
                        // if `itemOrderOpenState` was already true on this entity from an earlier
                        // bind. Label cells added here get type 1, which shows the `ivLogo` icon.
                        if ((item.mealCommission ?: 0).toString().toDoubleOrNull() != null && (item.mealCommission?.toDouble() ?: 0.0) > 0 ) {
                            item.itemOrderOpenState=true
                            item.list?.add(OrderMoneyEntity().apply {
                                name = orderStrList[i]
                                type=1
                            })
                            item.list2?.add(OrderMoneyEntity().apply {
                                name = LocalStringUtils.moneyFenToyuanByFormat(item.mealCommission.toString())
                            })
                        } else {
                            if (AppComUtils.isOrderMealEnd) {
                                item.itemOrderOpenState=true
                                item.list?.add(OrderMoneyEntity().apply {
                                    name = orderStrList[i]
                                    type=1
                                })
                                item.list2?.add(OrderMoneyEntity().apply {
                                    name = LocalStringUtils.moneyFenToyuanByFormat(item.mealCommission.toString())
                                })
                            } else {
                                // When the flag is false, no column is added and the flag stays
                                // false; once it has turned true it stays true on the entity, so
                                // later binds keep the column.
                                if (!item.itemOrderOpenState) {
                                    item.itemOrderOpenState=false
                                }else{
                                    item.itemOrderOpenState=true
                                    item.list?.add(OrderMoneyEntity().apply {
                                        name = orderStrList[i]
                                        type=1
                                    })
                                    item.list2?.add(OrderMoneyEntity().apply {
                                        name = LocalStringUtils.moneyFenToyuanByFormat(item.mealCommission.toString())
                                    })
                                }
                            }
                        }
                    }
                    3 -> {
                        // The column at index 3 appears whenever `expandSettleMoney` is non-empty.
                        // When it is empty, the column still appears if `isOrderState` is on and
                        // `isOrderBlack` is off, formatting the empty value.
                        if (!LocalStringUtils.isEmpty(item.expandSettleMoney)) {
                            item.list?.add(OrderMoneyEntity().apply {
                                name = orderStrList[i]
                                type=1
                            })
                            item.list2?.add(OrderMoneyEntity().apply {
                                name = LocalStringUtils.moneyFenToyuanByFormat(item.expandSettleMoney.toString())
                            })
                        } else {
                            if (AppComUtils.isOrderState) {
                                if (!AppComUtils.isOrderBlack) {
                                    item.list?.add(OrderMoneyEntity().apply {
                                        name = orderStrList[i]
                                        type=1
                                    })
                                    item.list2?.add(OrderMoneyEntity().apply {
                                        name = LocalStringUtils.moneyFenToyuanByFormat(item.expandSettleMoney.toString())
                                    })
                                }
                            }
                        }
                    }
                    4 -> {
                        item.list?.add(OrderMoneyEntity().apply {
                            name = orderStrList[i]
                        })
                        item.list2?.add(OrderMoneyEntity().apply {
                            name = LocalStringUtils.moneyFenToyuanByFormat(estimatedTotal.toString())
                        })
                    }
                }
            }
            // Values are appended after the labels, so with n columns the list holds 2n entries,
            // with labels at 0..n-1 and values at n..2n-1.
            if (!item.list2.isNullOrEmpty()){
                item?.list?.addAll(item.list2?: arrayListOf())
            }
            // The span count is half the list size, giving one row of labels and one of values.
            // With all five columns, 10 entries give 5 spans; if indices 2 and 3 are skipped, 6
            // entries give 3 spans.
            orderRecycler?.layoutManager = GridLayoutManager(mContext,(item.list?.size ?: 2)/2)
            // A new nested adapter is created on every bind, backed directly by `item.list`.
            // Because the cell rules read `item.list.size`, the list must not change after this
            // point.
            orderRecycler?.adapter = object : BaseQuickAdapter<OrderMoneyEntity, BaseViewHolder>(R.layout.mine_item_order_table, item.list) {
                override fun convert(helper: BaseViewHolder?, itemChild: OrderMoneyEntity?) {
                    helper?.setText(R.id.tv_price, itemChild?.name)
                    // The divider `v_2` is removed on the last cell of each grid row. With 10
                    // entries, positions 4 and 9 lose it and all other positions keep it.
                    if (helper != null && helper.layoutPosition==(item?.list?.size?:1)/2-1){
                        helper?.setGone(R.id.v_2, false)
                    }else if (helper != null && helper.layoutPosition==(item?.list?.size?:1)-1){
                        helper?.setGone(R.id.v_2, false)
                    }else{
                        helper?.setGone(R.id.v_2, true)
                    }
                    // Positions in the second half form the value row, which hides `v_1`. With 10
                    // entries, positions 5 through 9 hide it, while 0 through 4 show it.
                    if((helper?.layoutPosition ?:0)>=(item?.list?.size?:1)/2){
                        helper?.setVisible(R.id.v_1, false)
                    }else{
                        helper?.setVisible(R.id.v_1, true)
                    }
                    if (itemChild?.type==1){
                        helper?.setGone(R.id.ivLogo, true)

                    } else {
                        helper?.setGone(R.id.ivLogo, false)
                    }
                    if (itemChild?.type==2){
                        helper?.setGone(R.id.tv_get,true)
                    }else{
                        helper?.setGone(R.id.tv_get,false)
                    }
                }

            }.apply {
                // Only three cells react to taps: the two labels matched by text open an
                // explanatory dialog, and the type 2 coupon value cell routes to the coupon list.
                // Other cells do nothing.
                setOnItemClickListener { adapter, view, position ->
                    val itemChild=getItem(position)
                    if (itemChild!=null){
                        if (itemChild?.name=="月卡增利"){
                            val messageDialog = CommonMsgDialog(this@OrderAdapter.mContext, DisplayUtils.getScreenWidth(this@OrderAdapter.mContext))
                            // The first line of the dialog body is picked by `isOrderMealEnd`, and
                            // `remark2` is appended after a line break. The dialog for the other
                            // label below uses `isOrderState` and `remark1` in the same way.
                            messageDialog.fillDatas(8,if (AppComUtils.isOrderMealEnd) "活动进行中\n"+AppComUtils.remark2 else "活动已结束\n"+AppComUtils.remark2,itemChild.name, "我知道了", "取消", null).show()
                        }else if (itemChild?.name=="佣金膨胀"){
                            val messageDialog = CommonMsgDialog(this@OrderAdapter.mContext, DisplayUtils.getScreenWidth(this@OrderAdapter.mContext))
                            messageDialog.fillDatas(8,if (AppComUtils.isOrderState) "活动进行中\n"+AppComUtils.remark1 else "活动已结束\n"+AppComUtils.remark1,itemChild.name, "我知道了", "取消", null).show()
                        }else if (itemChild.type==2){
                            RouterManager.Mine.routerMyCopList()
                        }
                    }
                }
            }

            // The buy button is hidden first and shown only when the order's platform, parsed from
            // `pltType`, is one `MoneyCaltHelper` supports, so recycled rows never keep a stale
            // button.
            tvBuy?.visibility = View.GONE
            if (MoneyCaltHelper.isSupportedPlatform(MoneyCaltHelper.parsePlatform(item.pltType).name)) {
                tvBuy?.let {
                    tvBuy.visibility = View.VISIBLE
                }
            }
            // The settlement-time line and the `llPay` bar are reset to hidden here. The status
            // branches below turn them back on for codes "2" and "5".
            helper?.setVisible(R.id.tv_get_time, false)
            helper?.setGone(R.id.llPay,false)

            if (item.nickName != null) {
                helper?.setText(R.id.tv_name, item.nickName)
            }
            if (item.itemIcon != null) {
                // Icon URLs without "http" are taken to be in protocol-relative form and get an
                // "http:" prefix before loading.
                if (!item.itemIcon!!.contains("http")) {
                    GlideImageUtil.loadCenterCropImage(mContext, "http:" + item.itemIcon, helper?.getView(R.id.img))
                } else {
                    GlideImageUtil.loadCenterCropImage(mContext,  item.itemIcon, helper?.getView(R.id.img))
                }
            }
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_btn_cpy_order), 1)
                ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_btn_cpy_refuse), 1)
                ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_copy), 1)

                ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_commission), 1)

                ShapeUtils.changeTvColorDrawable(helper?.getView<TextView>(R.id.tv_btn_cpy_order), R.mipmap.ic_order_r, 0)
                ShapeUtils.changeTvColorDrawable(helper?.getView<TextView>(R.id.tv_btn_cpy_refuse), R.mipmap.ic_order_r, 0)
            }
            // A placeholder date is set first; a real payment time replaces it only when
            // `orderPlayTime` is longer than 11 characters.
            helper?.setText(R.id.tv_date, "付款日：-----")
            if (!LocalStringUtils.isEmpty(item.orderPlayTime)) {
                if ((item.orderPlayTime?.length ?: 0) > 11) {
                    helper?.setText(R.id.tv_date, "付款时间:" + item.orderPlayTime)
                }

            }
            // The status code stays null when there is no status description, so neither the
            // colour branch nor the tips `when(order)` matches anything in that case.
            var order: String? = null
            if (item.orderStatusDesc.isNullOrEmpty()) {
                helper?.setGone(R.id.tv_status, false)
            } else {
                helper?.setGone(R.id.tv_status, true)
                // Status "1" or "4" is used as-is. Otherwise `orderStatus` is used, with "1"
                // mapped to "2": for example, status "2" with orderStatus "1" gives code "2", and
                // status "3" with orderStatus "5" gives "5".
                if (item.status == "1" ||item.status == "4") {
                    order = item.status
                } else {
                    order = if (item.orderStatus != null && item.orderStatus == "1") {
                        "2"
                    } else {
                        item.orderStatus
                    }
                }
                when (order) {
                    "1" -> {
                        if (ShapeUtils.isNeedChange()) {
                            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_status), 1)
                        } else {
                                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_FC0338))
                        }
                    }
                    "2" -> {
                        // For codes "2" and "5" the `llPay` bar is shown only when there is no
                        // `expandSettleMoney`, `isOrderBlack` is off, `isOrderState` is on and the
                        // estimated total exceeds `AppComUtils.isOrderBig`. With a total of 400
                        // and a threshold of 300, the bar appears.
                        if (item.expandSettleMoney.isNullOrEmpty()  && !AppComUtils.isOrderBlack && AppComUtils.isOrderState) {
                            if (estimatedTotal > AppComUtils.isOrderBig) {
                                helper?.setGone(R.id.llPay, true)
                            }
                        }
                        helper?.setVisible(R.id.tv_get_time, true)
                        if (ShapeUtils.isNeedChange()) {
                            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_status), 1)
                        } else {
                                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_FC0338))
                        }
                    }
                    "3" -> {
                        helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_2e95f3))
                    }
                    "4" -> {
                        helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_bbbbbb))
                    }
                    "5" -> {
                        helper?.setVisible(R.id.tv_get_time, true)
                        if (item.expandSettleMoney.isNullOrEmpty() && !AppComUtils.isOrderBlack && AppComUtils.isOrderState) {
                            if (estimatedTotal > AppComUtils.isOrderBig) {
                                helper?.setGone(R.id.llPay, true)
                            }
                        }
                        helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_2e95f3))
                    }
                }

                // The description text is set after the colour, for every code including ones not
                // listed in the `when`.
                helper?.setText(R.id.tv_status, item.orderStatusDesc)
            }
            //设置tips
            if (item.configEntity!=null){
                // With at least one setting present, the tips bar is made visible and the first
                // setting is the default. The branches below only replace it when a setting with
                // the wanted `itemType` exists.
                if (!item.configEntity!!.itemSettingList.isNullOrEmpty()){
                    llPay?.visibility=View.VISIBLE
                    var bean:OrderExpandConfigStepsEntity?=item.configEntity!!.itemSettingList?.get(0)
                    // When the config itemType is "1", the first setting with itemType "0" is used
                    // if the list contains one.
                    if (item.configEntity!!.itemType=="1"){
                        val typeList= item.configEntity!!.itemSettingList?.filter { it.itemType=="0" }
                        if (!typeList.isNullOrEmpty()){
                            bean=typeList?.get(0)
                        }
                    } else{
                        // For comparison-price orders, a setting with itemType "6" is preferred.
                        // Otherwise the status code picks the type: "1" and "2" use "1", while
                        // "3", "4" and "5" use the setting of the same type.
                        if (item.isComPriceOrder==1) {
                            val typeList= item.configEntity!!.itemSettingList?.filter { it.itemType=="6" }
                            if (!typeList.isNullOrEmpty()){
                                bean=typeList?.get(0)
                            }
                        }else{
                            when(order){
                                "1","2"->{
                                    val typeList= item.configEntity!!.itemSettingList?.filter { it.itemType=="1" }
                                    if (!typeList.isNullOrEmpty()){
                                        bean=typeList?.get(0)
                                    }
                                }
                                "3"->{
                                    val typeList= item.configEntity!!.itemSettingList?.filter { it.itemType=="3" }
                                    if (!typeList.isNullOrEmpty()){
                                        bean=typeList?.get(0)
                                    }
                                }
                                "4"->{
                                    val typeList= item.configEntity!!.itemSettingList?.filter { it.itemType=="4" }
                                    if (!typeList.isNullOrEmpty()){
                                        bean=typeList?.get(0)
                                    }
                                }
                                "5"->{
                                    val typeList= item.configEntity!!.itemSettingList?.filter { it.itemType=="5" }
                                    if (!typeList.isNullOrEmpty()){
                                        bean=typeList?.get(0)
                                    }
                                }
                            }
                        }

                    }
                    // After selection, the bar is hidden again if the chosen setting has no title,
                    // so an empty-titled first setting yields no bar.
                    if (bean?.title.isNullOrEmpty()){
                        llPay?.visibility=View.GONE
                    } else{
                        llPay?.visibility=View.VISIBLE
                    }
                    // Titles containing "<p>" have the paragraph tags stripped and the rest
                    // rendered as HTML into `tvCus`; other titles are set as plain text.
                    if (bean!=null && bean.title!=null && bean.title!!.contains("<p>")){
                        val tips=bean.title?.replace("<p>","")?.replace("</p>","")
                        val richTextHelper = HtmlText.fromHtml(tips)
                        richTextHelper?.into(tvCus)
                    } else{
                        tvCus?.text= bean?.title
                    }

                    if (bean?.buttTitle.isNullOrEmpty()){
                        tvExpandCus?.visibility=View.GONE
                    } else{
                        tvExpandCus?.visibility=View.VISIBLE
                    }
                    tvExpandCus?.text= bean?.buttTitle
                    // Colours come from the chosen setting. The button defaults to white text on a
                    // red background and the bar to a light grey background when a colour is
                    // missing; the tip text colour has no default here.
                    tvExpandCus?.setTextColor(ShapeUtil.parseColor(bean?.buttTypefaceColour,"#FFFFFF"))
                    tvCus?.setTextColor(ShapeUtil.parseColor(bean?.typefaceColour))
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.setColor(ShapeUtil.parseColor(bean?.buttBackdropColour,"#FF002B"))
                    gradientDrawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, 4).toFloat()
                    gradientDrawable.alpha = 255
                    tvExpandCus?.background= gradientDrawable


                    val gradientDrawableLL = GradientDrawable()
                    gradientDrawableLL.shape = GradientDrawable.RECTANGLE
                    gradientDrawableLL.setColor(ShapeUtil.parseColor(bean?.backdropColour,"#F4F4F4"))
                    gradientDrawableLL.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, 4).toFloat()
                    gradientDrawableLL.alpha = 255
                    llPay?.background= gradientDrawableLL
                    // A click parses `skipPlate` as JSON into a `ToActivityEntity`. It navigates
                    // only when parsing yields an object and the adapter context is an `Activity`.
                    tvExpandCus?.setOnClickListener {
                        val toActivityEntity =GsonUtils.parseJSON(bean?.skipPlate,ToActivityEntity::class.java)
                        if (toActivityEntity !=null){
                            (mContext as? Activity)?.let { activity ->
                                ToActivityUtils.toActivity(activity,toActivityEntity)
                            }
                        }
                    }
                }
            }

            //结算时间的显示
            when(item.settleType){
                // `settlePrecent` is compared with 10000, which stands for full settlement, and
                // the remainder is 10000 minus it. For example, 3000 leaves 7000, and both go
                // through `moneyFenToyuanWOP` for the percentage text.
                1->{
                    //确认收货后结算
                    if (item.settlePrecent==10000 && item.delayDay==0){
                        helper?.setText(R.id.tv_get_time, "预计结算时间:确认收货后立即结算")
                    } else if (item.settlePrecent==10000 && item.delayDay>0){
                        helper?.setText(R.id.tv_get_time, "预计结算时间:确认收货后第${item.delayDay}天结算")
                    } else if (item.settlePrecent!=10000 && item.delayDay==0){
                        if (item.orderSettleTime.isNullOrEmpty()){
                            helper?.setText(R.id.tv_get_time, "预计结算时间:确认收货后结算${LocalStringUtils.moneyFenToyuanWOP(item.settlePrecent.toString())}%,${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算剩余${LocalStringUtils.moneyFenToyuanWOP((10000-item.settlePrecent).toString())}%")
                        } else{
                            helper?.setText(R.id.tv_get_time, "预计结算时间:${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算,剩余${LocalStringUtils.moneyFenToyuanWOP((10000-item.settlePrecent).toString())}%")
                        }
                    } else{
                        if (item.orderSettleTime.isNullOrEmpty()){
                            helper?.setText(R.id.tv_get_time, "预计结算时间:确认收货后第${item.delayDay}天结算${LocalStringUtils.moneyFenToyuanWOP(item.settlePrecent.toString())}%,${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算剩余${LocalStringUtils.moneyFenToyuanWOP((10000-item.settlePrecent).toString())}%")
                        }else{
                            helper?.setText(R.id.tv_get_time, "预计结算时间:${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算,剩余${LocalStringUtils.moneyFenToyuanWOP((10000-item.settlePrecent).toString())}%")
                        }
                    }
                }
                // The cases mirror settleType 1 and differ only in the wording of the trigger
                // event.
                2->{
                    //下单后结算
                    if (item.settlePrecent==10000 && item.delayDay==0){
                        helper?.setText(R.id.tv_get_time, "预计结算时间:下单后后立即结算")
                    } else if (item.settlePrecent==10000 && item.delayDay>0){
                        helper?.setText(R.id.tv_get_time, "预计结算时间:下单后第${item.delayDay}天结算")
                    } else if (item.settlePrecent!=10000 && item.delayDay==0){
                        if (item.orderSettleTime.isNullOrEmpty()){
                            helper?.setText(R.id.tv_get_time, "预计结算时间:下单后结算${LocalStringUtils.moneyFenToyuanWOP(item.settlePrecent.toString())}%,${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算剩余${LocalStringUtils.moneyFenToyuanWOP((10000-item.settlePrecent).toString())}%")
                        }else{
                            helper?.setText(R.id.tv_get_time, "预计结算时间:${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算,剩余${LocalStringUtils.moneyFenToyuanWOP((10000-item.settlePrecent).toString())}%")
                        }
                    } else{
                        if (item.orderSettleTime.isNullOrEmpty()){
                            helper?.setText(R.id.tv_get_time, "预计结算时间:下单后第${item.delayDay}天结算${LocalStringUtils.moneyFenToyuanWOP(item.settlePrecent.toString())}%,${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算剩余${LocalStringUtils.moneyFenToyuanWOP((10000-item.settlePrecent).toString())}%")

                        } else{
                            helper?.setText(R.id.tv_get_time, "预计结算时间:${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算,剩余${LocalStringUtils.moneyFenToyuanWOP((10000-item.settlePrecent).toString())}%")
                        }
                    }
                }
                else->{
                    // Any other settle type shows only the next-month date computed from the play
                    // time, create time and `serviceTimeLong`.
                    helper?.setText(R.id.tv_get_time, "预计结算时间:${AppComUtils.getNextMonth(item.orderPlayTime,item.orderCreateTime,item.serviceTimeLong)}结算")
                }
            }


            helper?.setText(R.id.tv_type, item.pltTypeName)
            helper?.setText(R.id.tv_title, item.goodsName)
            // The payment amount is written only when `payMoney` is present, so a recycled row
            // with null `payMoney` keeps the previous text.
            if (item.payMoney != null) {
                helper?.setText(R.id.tv_price, "付款金额:" + LocalStringUtils.moneyFenToyuanByFormat(item.payMoney))
            }
            helper?.setText(R.id.tv_order, "订单编号:" + item.orderSn)
            val tvCopy = helper?.getView<TextView>(R.id.tv_copy)
            // The copy button puts `orderSn` on the clipboard and confirms with a short toast.
            tvCopy?.setOnClickListener {
                LocalStringUtils.copyText(mContext,item.orderSn)
                ToastUtil.showShortToast(mContext,"复制成功")
            }
            // The comparison-price badge is visible only for `isComPriceOrder == 1`, and the
            // penalty badge only when `punishStatus` is "0".
            helper?.setGone(R.id.tv_btn_cpy_order,item.isComPriceOrder==1)
            helper?.setGone(R.id.tv_btn_cpy_refuse,"0"==item.punishStatus)

            helper?.getView<View>(R.id.tv_btn_cpy_order)?.setOnClickListener {
                // The dialog content is rich text. Tapping the content opens the order help list
                // screen, and the sure button only dismisses the dialog.
                var dialog = MessageDialog.MessageDialogBuilder(mContext).setRichText(true)
                        .setContent2("本笔订单为比价订单，返利较少或无返利<p><font color=\"#2E95F3\">了解比价订单</font>")
                        .setSureText("我知道了")
                        .setContentClickListener(View.OnClickListener {
                            OrderDescHelperListActivityMine.start(mContext)
                        })
                        .build()
                dialog.show()
            }
            helper?.getView<View>(R.id.tv_btn_cpy_refuse)?.setOnClickListener {
                // The constant 1 is passed as the dialog's display type along with the title and
                // the penalty reminder string resource.
                val type = 1
                val dialog= CashCouponTipsDialog(mContext,DisplayUtils.getScreenWidth(mContext),DisplayUtils.getScreenHeight(mContext))
                dialog.setData("违规订单处理须知",mContext?.getString(R.string.mine_order_refuse_remind),type)
                dialog.show()
            }


            // A non-empty `orderButton` URL swaps the text expand button for an image loaded from
            // that URL; an empty one shows the text button instead. The load callback ignores its
            // result.
            if (AppComUtils.orderButton.length > 0) {
                helper?.setGone(R.id.tvExpand, false)
                helper?.setGone(R.id.ivExpand, true)
                GlideImageUtil.loadFitImageOrWidthWithCallback(mContext, AppComUtils.orderButton, 0, helper?.getView(R.id.ivExpand), Consumer<Array<Int?>> {  })
            } else {
                helper?.setGone(R.id.tvExpand, true)
                helper?.setGone(R.id.ivExpand, false)
            }

            // These three child views are registered as child clicks, so taps on them go to the
            // outer adapter's item-child click listener rather than being handled here.
            helper?.addOnClickListener(R.id.tvBuy)
            helper?.addOnClickListener(R.id.ivExpand)
            helper?.addOnClickListener(R.id.tvExpand)
        }
    }
}
