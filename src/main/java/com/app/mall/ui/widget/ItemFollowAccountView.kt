/*
 * A LinearLayout that inflates a follow-account card and collapses or restores its banner,
 * depending on a boolean that ShareImageHelper.updateUserFollow hands back asynchronously. setData
 * is the entry point: logged-out users get the banner collapsed, and logged-in users with a
 * non-null item go through getData. getData fills the banner from the item's box fields and makes
 * it open a mini program when tapped. While attached to a window, the view listens on RxBus for
 * event code 1335 and re-runs getData with the last stored item after a 500 ms delay. Detaching
 * disposes that subscription, and reattaching creates a new one.
 */
package com.app.mall.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.goods.share.ShareImageHelper
import com.frame.common.R
import com.frame.common.constants.CommonHttpConst
import com.frame.common.constants.KeyConstant
import com.frame.common.entity.LoginInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ShopUIEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ItemFollowAccountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit  var root:View
    private var ivFollow: CircleImageView? = null
    private var tvFollowAccount:TextView? = null
    private var ivFollowBotton:ImageView? = null
    private var tvFollowContent:TextView? = null
    private var tvFollowBotton:TextView? = null
    private var llTicketBac:ConstraintLayout? = null
    /**
     * The last entity given to getData, kept so that the 1335 event can refresh the card without a
     * new setData call.
     */
    private var item:ShopUIEntity? = null
    private var eventDisposable: Disposable? = null
    init {
        initData(context, attrs)
    }


    private fun initData(context: Context, attrs: AttributeSet?) {
        // Because this view is passed as the parent, the layout is attached directly and inflate
        // returns this view itself, so root is this view.
        root = LayoutInflater.from(context).inflate(R.layout.item_follow_account_layout, this)
        ivFollow = root?.findViewById(R.id.ivFollow)
        tvFollowAccount = root?.findViewById(R.id.tvFollowAccount)
        ivFollowBotton = root?.findViewById(R.id.ivFollowBotton)
        tvFollowContent = root?.findViewById(R.id.tvFollowContent)
        tvFollowBotton = root?.findViewById(R.id.tvFollowBotton)
        llTicketBac = root?.findViewById(R.id.llTicketBac)
    }

    @SuppressLint("CheckResult")
    private fun registerEvent() {
        eventDisposable = RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                when (it.code) {
                    1335 -> {//重新获取关注公众号
                        // A 1335 event arriving before any getData call has nothing to reload, so
                        // it is ignored.
                        if(item != null){
                            if (!ClickUtils.isFastDoubleClick()) {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    getData(item)
                                }, 500)
                            }
                        }
                    }
                }
            }
    }


    fun getData(item: ShopUIEntity?) {
        this.item = item
        ShareImageHelper.getInstance().updateUserFollow(Consumer {
            // Posting to the main looper keeps the layout and visibility changes on the UI thread,
            // whichever thread runs the callback.
            Handler(Looper.getMainLooper()).post {
                if (it){
                    // Inside a LinearLayout subclass, LayoutParams means
                    // LinearLayout.LayoutParams; if the banner holds another kind, the cast yields
                    // null and its size stays unchanged.
                    val layoutParams = llTicketBac?.layoutParams as? LayoutParams
                    // A true result collapses the banner to zero height and zero margin rather
                    // than setting it GONE, and the expanding branch undoes exactly these two
                    // values.
                    layoutParams?.height  = 0
                    layoutParams?.topMargin  = 0
                    if (layoutParams != null) llTicketBac?.layoutParams =layoutParams
                }else{
                    val layoutParams = llTicketBac?.layoutParams as? LayoutParams
                    layoutParams?.height  = LayoutParams.WRAP_CONTENT
                    // Restores the 10 dp gap that the collapsed state removed.
                    layoutParams?.topMargin  = DisplayUtils.dp2px(context,10)
                    if (layoutParams != null) llTicketBac?.layoutParams = layoutParams
                    item?.let {
                        GlideImageUtil.loadCenterCropImage(
                            context,
                            it.box?.backgroundImage,
                            ivFollow
                        )
                        tvFollowAccount?.text  = it.box?.text
                        tvFollowContent?.text = it.box?.text1
                        //公众号
                        if(it.box?.img.isNullOrEmpty()){
                            ivFollowBotton?.visibility = INVISIBLE
                            tvFollowBotton?.visibility = VISIBLE
                        }else{
                            ivFollowBotton?.visibility = VISIBLE
                            tvFollowBotton?.visibility = GONE
                            GlideImageUtil.loadFitImageOrWidthWithCallback(
                                context,
                                it.box?.img,
                                0,
                                ivFollowBotton
                            ) {}
                        }
                    }
                    //去关注
                    llTicketBac?.setOnClickListener {
                        // The userId is appended as a query parameter; if BaseInfo, userInfo or
                        // userId is null, toString() on the null value adds the text "null".
                        WxHelper.getInstance().openWxMinPro(
                            0,  context, KeyConstant.asnWxminproRelease,
                            KeyConstant.asnWxminproPath + "?userId=" + BaseInfo.getInstance()?.userInfo?.userId.toString(),
                            CommonHttpConst.weiXinAppID
                        )
                    }
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new subscription is made only when none is live, so repeated attach calls do not stack
        // listeners.
        if (eventDisposable == null || eventDisposable?.isDisposed == true) {
            registerEvent()
        }
    }

    override fun onDetachedFromWindow() {
        // Nulling the field after disposing lets the next onAttachedToWindow subscribe again.
        eventDisposable?.dispose()
        eventDisposable = null
        super.onDetachedFromWindow()
    }

    //设置数据
    fun setData(item: ShopUIEntity?){
        // Logged-out users get the same zero-height collapse as the already-followed case; a
        // logged-in call with a null item leaves the view unchanged.
        if(!LoginInfo.getInstance().isLogin){
            val layoutParams = llTicketBac?.layoutParams as? LayoutParams
            layoutParams?.height  = 0
            layoutParams?.topMargin  = 0
            if (layoutParams != null) llTicketBac?.layoutParams =layoutParams
        }else{
            item?.let {
                getData(item)
            }

        }

    }

}
