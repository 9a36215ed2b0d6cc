/*
 * Renders each official notice as a card showing its time, its title and an unread dot. If the
 * notice has an image, the card shows the image at a fixed 21:9 box plus a "more" link; otherwise
 * it shows the shortened text.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView
import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.CustomRoundAngleImageView

class OfficialMessageAdapter (list: List<NoticeEntity>?) : BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.mine_item_official_message,list) {
    override fun convert(helper: BaseViewHolder, item: NoticeEntity) {
        // The time text comes from the publish time together with the server time that is carried
        // on the same entity.
        helper.setText(R.id.tvTime,DateUtils.timeStampConver(item.publishTime,item.serviceTimeLong))
        helper.setText(R.id.tvTitle,item.title)
        var img = helper.getView<CustomRoundAngleImageView>(R.id.img)
        var params = img.layoutParams
        // Full screen width minus side margins, 21:9 aspect ratio
        params.width = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext,48)
        // As a worked example, a 1080 px screen at density 3 loses 144 px of margin, giving a
        // width of 936 and, with integer division, a height of 401.
        params.height = params.width * 9 / 21
        // In this adapter library, setGone shows the view when the flag is true and hides it when
        // false, so the dot appears only while readStatus is 0.
        helper.setGone(R.id.iv_new_msg_dot,item.readStatus == 0)
        if (ShapeUtils.isNeedChange()){
            val iv_new_msg_dot = helper.getView<ImageView>(R.id.iv_new_msg_dot)
            ShapeUtils.changeIvColor(iv_new_msg_dot,1)
        }
        // The params are assigned back only after both width and height are set, so the image is
        // laid out once with the final box.
        img.layoutParams = params
        // Each branch sets all three views in both directions. This is needed because recycled
        // holders keep the visibility left by the previous item.
        if (item.img.isNullOrEmpty()){
            helper.setGone(R.id.tvContent,true)
            helper.setGone(R.id.img,false)
            helper.setGone(R.id.tvMore,false)
            helper.setText(R.id.tvContent,item.shrinkContent)
        }else{
            helper.setGone(R.id.tvContent,false)
            helper.setGone(R.id.img,true)
            helper.setGone(R.id.tvMore,true)
            GlideImageUtil.loadCenterCropImage(mContext,item.img,img)
        }


    }
}
