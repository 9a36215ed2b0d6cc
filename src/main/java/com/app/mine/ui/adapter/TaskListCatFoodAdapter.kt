/*
 * Binds the task list in which tasks pay cat food or water. Each row shows a title with a progress
 * count, a reward, an icon and a status button, and the button's text and colours depend on the
 * status code and the task code. Rows whose task has an interval show a countdown and register
 * their position with a CountDownHelper. The helper is built only when a RecyclerView is supplied,
 * and the host drives it through startCountDown, stopCountDown and destroy. A non-zero bgRes turns
 * a row into a group header.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.feature.task.helper.CountDownHelper
import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.TaskEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils

/**
 * If rvList is null, no CountDownHelper is built, and every countdown call below does nothing.
 */
class TaskListCatFoodAdapter(val rvList: RecyclerView?) : BaseQuickAdapter<TaskEntity, BaseViewHolder>(R.layout.mine_item_task_cat_food) {

    var countDownHelper: CountDownHelper? = null

    /**
     * Changing the flag rebinds every row, which swaps each row's coin icon between cat food and
     * water.
     */
    var redTreeType = false
    set(value) {
        field = value
        notifyDataSetChanged()
    }


    init {
        rvList?.let {
            countDownHelper = CountDownHelper(this, it)
        }
    }

    /**
     * This releases the countdown helper, and the host should call it when the list goes away.
     */
    fun destroy(){
        countDownHelper?.destroy()
    }



    /**
     * The method finds the first row whose taskCode matches, replaces that entry and rebinds only
     * that row. An unknown code is ignored. For example, with codes [a, b, c], updating b replaces
     * position 1.
     */
    fun notifyItemTask(taskEntity: TaskEntity) {
        var findPosition = -1
        for (index in 0 until mData.size) {
            val origin = mData[index]
            if (origin.taskCode == taskEntity.taskCode) {
                findPosition = index
                break
            }
        }
        if (findPosition < 0) {
            return
        }
        mData[findPosition] = taskEntity
        notifyItemChanged(findPosition)
    }

    fun startCountDown() {
        countDownHelper?.start()
    }

    fun stopCountDown() {
        countDownHelper?.stop()
    }

    /**
     * In the status code, 2 means ready to claim, 3 means still to do, 4 means under review, and
     * every other value is treated as done. A code that is missing or not numeric counts as 3.
     */
    override fun convert(helper: BaseViewHolder, item: TaskEntity) {
        val iv_icon:ImageView? = helper.getView(R.id.iv_icon)
        val tv_coin:TextView? = helper.getView(R.id.tv_coin)
        val tvTime:TextView? = helper.getView(R.id.tvTime)
        val tvStatus:TextView? = helper.getView(R.id.tv_status)
        // While the remaining interval is above 1000, the status button is hidden but keeps its
        // space, and the position is registered so the helper can keep refreshing the time. At
        // 1000 or below, the button returns and the position is unregistered. Both views are set
        // on every path because holders are recycled.
        if (item.hasIntervalTask) {
            tvTime?.visibility = View.VISIBLE
            tvStatus?.visibility = View.INVISIBLE
            if (item.downIntervalTime > 1000) {
                val duration = item.downIntervalTime
                tvTime?.text = DateUtils.countDownTime(duration) + "可领取"
                countDownHelper?.addPosition(helper.layoutPosition)
            } else {
                tvTime?.visibility = View.GONE
                tvStatus?.visibility = View.VISIBLE
                countDownHelper?.removePosition(helper.layoutPosition)
            }
        } else {
            tvTime?.visibility = View.GONE
            tvStatus?.visibility = View.VISIBLE
        }
        // The coin icon follows redTreeType, showing the water logo when it is true and the cat
        // food logo when it is false.
        var right= if (!redTreeType) {
            ContextCompat.getDrawable(
                mContext,
                R.mipmap.icon_mine_cat_foot_logo
            )
        } else {
            ContextCompat.getDrawable(
                mContext,
                R.mipmap.icon_mine_water_logo
            )
        }
        tv_coin?.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null)
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item.taskImg,
            iv_icon
        )
        helper.setText(R.id.tv_task_description, item.taskDesc)
        helper.setText(R.id.tv_coin, "+${ LocalStringUtils.moneyWOP( item.reward.toString())}")
        val userTimesStr = item.getUserTimes()
        // A user count that is missing or not numeric counts as 0.
        val userTimes = userTimesStr?.toIntOrNull() ?: 0
        item.getGetTimes()?.toIntOrNull()

        // A task done more than once shows its progress, for example "name(2/5)" for 2 of 5 times.
        if (item.times <= 1) {
            helper.setText(R.id.tv_title, item.taskName)
        } else {
            var taskTitle=item.taskName+"($userTimes/${item.times})"
            helper.setText(R.id.tv_title, taskTitle)
        }

        // The default "签到" label survives in cases 2 and 3 only for newqdrw, compared without
        // regard to case, because every other code overwrites it there.
        var taskStateStr: String? = "签到"
        val taskStatus = item.getUserStatus()
        val status = taskStatus?.toIntOrNull() ?: 3

        when (status) {
            2 -> {
                val receiveStr = mContext.getString(R.string.str_receive)
                // In case 2, scrw shows its next task time, while other codes show the claim text.
                if ("scrw" == item.taskCode) {
                    taskStateStr = item.nextTaskTime
                }else if (!"newqdrw".equals(item.taskCode,true)){
                    taskStateStr = receiveStr
                }
                helper.setText(R.id.tv_status, taskStateStr)
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_ff6f1b_4_)
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.white))
            }
            3 -> {
                val finishStr = mContext.getString(R.string.to_finish)
                // When ShapeUtils.isNeedChange() is true, the colours come from ShapeUtils and not
                // from the fixed drawables, and the same choice is made in each branch below.
                if (ShapeUtils.isNeedChange()){
                    ShapeUtils.changeViewBackground(helper.getView(R.id.tv_status),4,4)
                }else{
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_fc0338_corners_15_fill_alpha_202)
                }
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.white))

                // hpyjrw gets the light pink style and a "submit for review" label. allrw and
                // syxsrw read "unfinished", and other codes use the to-finish string.
                if ("hpyjrw" == item.taskCode) {
                    if (ShapeUtils.isNeedChange()){
                        ShapeUtils.changeTvColor(helper.getView(R.id.tv_status),1)
                        ShapeUtils.changeViewBackground(helper.getView(R.id.tv_status),7,4)
                    }else{
                        helper.setBackgroundRes(
                            R.id.tv_status,
                            R.drawable.mine_shape_fc0338_alpha10_4
                        )
                        helper.setTextColor(R.id.tv_status,ContextCompat.getColor(mContext,R.color.c_ff00b2))
                    }

                    taskStateStr = "提交审核"
                } else if ("allrw" == item.taskCode || "syxsrw" == item.taskCode) {
                    taskStateStr = "未完成"
                }else if (!"newqdrw".equals(item.taskCode,true)){
                    taskStateStr = finishStr
                }
                helper.setText(R.id.tv_status, taskStateStr)
            }
            4 -> {
                helper.setText(R.id.tv_status, "审核中")
                if (ShapeUtils.isNeedChange()){
                    ShapeUtils.changeTvColor(helper.getView(R.id.tv_status),1)
                    ShapeUtils.changeViewBackground(helper.getView(R.id.tv_status),7,4)
                }else{
                    helper.setBackgroundRes(
                        R.id.tv_status,
                        R.drawable.mine_shape_fc0338_alpha10_4
                    )
                    helper.setTextColor(R.id.tv_status,ContextCompat.getColor(mContext,R.color.c_ff00b2))
                }

            }
            else -> {
                // In the done branch, newqdrw reads "signed in". scrw shows its next task time and
                // stays highlighted unless that text is one of the three finished words. For other
                // codes, the grey text applies only when the had_receive string reads "已领取".
                var receivedStr: String = mContext.getString(R.string.had_receive)
                helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_bbbbbb_corners_15_fill)
                if (item.taskCode.equals("newqdrw",true)){
                    receivedStr = "已签到"
                }else if (item.taskCode.equals("scrw",true)){
                    receivedStr = item.nextTaskTime
                    // The gold tips view is hidden only on scrw rows here, and no other branch
                    // shows it again.
                    helper.setGone(R.id.tv_gold_num_tips,false)
                    if ("已完成" != receivedStr && "已领取" != receivedStr && "已结束" != receivedStr){
                        if (ShapeUtils.isNeedChange()){
                            ShapeUtils.changeTvColor(helper.getView(R.id.tv_status),1)
                            ShapeUtils.changeViewBackground(helper.getView(R.id.tv_status),7,4)
                        }else{
                            helper.setBackgroundRes(
                                R.id.tv_status,
                                R.drawable.mine_shape_fc0338_alpha10_4
                            )
                            helper.setTextColor(R.id.tv_status,ContextCompat.getColor(mContext,R.color.c_ff00b2))
                        }
                    }else{
                        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_999999))
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_bbbbbb_corners_15_fill)
                    }
                }else if ("已领取" == receivedStr){
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_999999))
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_bbbbbb_corners_15_fill)
                }
                helper.setText(R.id.tv_status, receivedStr)
            }
        }
        // A group header that TaskPresenter adds (its art set): its name and the coins the group pays, in its colours, no action.
        val header = item.bgRes != 0
        if (header) {
            tvTime?.visibility = View.GONE
            tvStatus?.visibility = View.GONE
            // This runs after the "+" reward text set above, so for a header it replaces that text
            // with the raw reward.
            helper.setText(R.id.tv_coin, "可得${item.reward}")
        }
        // For ordinary rows bgRes is 0, which clears the background. The call must run on every
        // bind so that a recycled header does not pass its art to a task row. The icon and the
        // title colour are reset both ways for the same reason.
        helper.itemView.setBackgroundResource(item.bgRes)
        iv_icon?.visibility = if (header) View.GONE else View.VISIBLE
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, if (header) item.colorRes else R.color.color_333))
        // Taps on the status button reach the adapter's child click listener, which the host uses
        // to act on the task at that position.
        helper.addOnClickListener(R.id.tv_status)
    }
}
