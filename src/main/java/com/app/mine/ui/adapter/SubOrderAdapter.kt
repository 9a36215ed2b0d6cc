/*
 * Binds subsidy order rows. Each row shows a logo, an arrival state, a platform name, a title, an
 * arrival time, an order id and a subsidy amount. The amount is converted from fen to yuan and
 * coloured, and a copy button puts the order id on the clipboard. The adapter starts with its own
 * empty list, which the host fills.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.app.mine.R
import com.app.mine.entity.OrderEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.getAppPlatName
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil

class SubOrderAdapter : BaseQuickAdapter<OrderEntity,BaseViewHolder>(R.layout.item_sub_order,ArrayList<OrderEntity>()) {
    override fun convert(helper: BaseViewHolder?, item: OrderEntity?) {
        if (item?.img?.contains("http") == true){
            GlideImageUtil.loadCenterCropImage(mContext,item?.img,helper?.getView<ImageView>(R.id.ivLogo))
        }else{
            GlideImageUtil.loadCenterCropImage(mContext,"http:${item?.img}",helper?.getView<ImageView>(R.id.ivLogo))
        }
        // Only a status of exactly "1" shows as arrived, in pink. Every other value, including
        // null, shows as expired, in grey.
        if ("1" == item?.status){
            helper?.setText(R.id.tvNameState,"已到账")
            helper?.setTextColor(R.id.tvNameState, ContextCompat.getColor(mContext,R.color.c_ff00b2))
        }else{
            helper?.setText(R.id.tvNameState,"已失效")
            helper?.setTextColor(R.id.tvNameState, ContextCompat.getColor(mContext,R.color.color_333))
        }
        // When pltTypeName is empty, the name is derived from pltType through getAppPlatName. If
        // pltType is also null, the text is set to null.
        helper?.setText(R.id.tvName,if (LocalStringUtils.isEmpty(item?.pltTypeName)) item?.pltType?.let {
            it.getAppPlatName()
        } else item?.pltTypeName)

        helper?.setText(R.id.tvTitles,item?.title)

        helper?.setText(R.id.tvTime,"到账时间:${item?.awardTime}")
        helper?.setText(R.id.tv_order,"订单编号:${item?.orderId}")
        val string = "补贴金额:¥${LocalStringUtils.moneyFenToyuanWOP(item?.commission)}"
        // In the label, the four characters of "补贴金额", the colon and the ¥ occupy offsets 0 to 5.
        // Colouring therefore runs from the ¥ at offset 5 to the end. For "补贴金额:¥12.50", that is
        // offsets 5 to 12.
        helper?.setText(R.id.tvSubMoney,ClickUtils.changeTextColor(string, ContextCompat.getColor(mContext,R.color.c_ff00b2),5,string.length))
        // A fresh listener is set on every bind, and it captures the current item, so a recycled
        // row copies its own order id.
        helper?.setOnClickListener(R.id.tv_copy,object : View.OnClickListener{
            override fun onClick(view: View?) {
                LocalStringUtils.copyText(mContext,item?.orderId)
                ToastUtil.showShortToast(mContext,"复制成功！")
            }

        })
    }
}
