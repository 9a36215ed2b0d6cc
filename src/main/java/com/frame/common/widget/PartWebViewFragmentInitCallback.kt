/*
 * Receives WebBridge shop callbacks from page script and moves each onto the fragment activity's
 * UI thread by posting a Runnable that holds this callback and the raw content. Those Runnables
 * reach back through fragment to its activity, presenter and fragment managers. When the fragment
 * has no activity, the ?. calls drop the request without any message. Only taskRedPacketApp parses
 * its content here, choosing a success or a failure Runnable before posting.
 */
package com.frame.common.widget

import app.jsbridge.WebBridge
import com.frame.common.entity.TaskPopEntity
import com.frame.core.utils.GsonUtils

class PartWebViewFragmentInitCallback(val fragment: PartWebViewFragment) : WebBridge.ShopCallback {
    override fun buyPayAPP(content: String?) {
        // runOnUiThread runs the task inline when already on the UI thread and queues it
        // otherwise.
        fragment.activity?.runOnUiThread(BuyPayAppRunnable(this, content))
    }

    override fun shareMealApp(content: String?) {
        fragment.activity?.runOnUiThread(ShareMealAppRunnable(this, content))
    }

    override fun resize(height: Float) {
    }


    override fun shareMealPoster(content: String?) {
        fragment.activity?.runOnUiThread(ShareMealPosterRunnable(this, content))
    }

    /**
     * 微海报分享
     */
    override fun shareXBweixin(content: String?) {
        fragment.activity?.runOnUiThread(ShareXBweixinRunnable(this, content))
    }

    /**
     * 保存海报图片
     */
    override fun saveMealPoster(content: String?) {
        fragment.activity?.runOnUiThread(SaveMealPosterRunnable(this, content))
    }

    override fun h5DownloadVideo(content: String?) {
        fragment.activity?.runOnUiThread(H5DownloadVideoRunnable(this, content))
    }

    /**
     * 爆款列表分享
     */
    override fun lootListShare(content: String?) {
        // The content is not passed on; the one shared singleton is posted.
        fragment.activity?.runOnUiThread(LootListShareRunnable)

    }

    /**
     * 爆款详情分享
     */
    override fun lootDetailShare(content: String?) {
        fragment.activity?.runOnUiThread(LootDetailShareRunnable(this, content))
    }

    /**
     * 弹出跳转完整版
     */
    override fun popJumpFull(content: String?) {
        fragment.activity?.runOnUiThread(PopJumpFullRunnable(this, content))

    }

    override fun buyPayMealAPP(content: String?) {
        fragment.activity?.runOnUiThread(BuyPayMealAppRunnable(this, content))
    }

    override fun h5jumpThreeapp(content: String?) {
        fragment.activity?.runOnUiThread(H5JumpThreeappRunnable(this, content))
    }

    override fun taskRedPacketApp(content: String?) {
        // Parsing before posting lets TaskRedPacketAppRunnable take a non-null TaskPopEntity,
        // while a null result posts the failure Runnable instead.
        var taskItem = GsonUtils.parseJSON<TaskPopEntity>(content, TaskPopEntity::class.java)
        if (null != taskItem){
            fragment.activity?.runOnUiThread(TaskRedPacketAppRunnable(this, taskItem!!))
        }else{
            fragment.activity?.runOnUiThread(TaskRedPacketAppFailRunnable(this))
        }
    }
}
