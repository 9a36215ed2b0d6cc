/*
 * Renders a card of up to four tappable tiles built from a list loaded through ShareImageHelper,
 * and collapses the card to zero height when the user is logged out or the list is empty. The host
 * calls setData after construction. setData loads an optional background image and then calls
 * getElmList. getElmList fetches the list, sizes the card, switches each tile's background and
 * badge by a comma-delimited set of ids stored in SPUtils under "User_ELM_GET_TATE", and rebinds
 * the click listeners. A tile click adds its id to that stored set, then either records it through
 * addElmeRecord or reloads through getElmList, and opens a mini program or a web page, so the
 * tiles redraw after a click.
 */
package com.app.mall.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.goods.share.ShareImageHelper
import com.frame.common.R
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.EleSharePt5ListEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.SPUtils
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

class ItemUserElmRedView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Holds the value returned by inflate; because this view is passed as the parent, that value
     * is this view itself, so the findViewById calls search the inflated children.
     */
    private var root:View? = null

    /**
     * Card container whose LinearLayout height and top margin are switched between wrap_content
     * with 10dp and 0 with 0 to show or collapse the whole card.
     */
    private var llTicketBac:ConstraintLayout? = null
    /**
     * Background images of tiles one to four, set to one of two mipmap drawables depending on
     * whether the tile's id is already in the stored set.
     */
    private var iv1:ImageView? = null
    private var iv2:ImageView? = null
    private var iv3:ImageView? = null
    private var iv4:ImageView? = null
    private var tv2:TextView? = null
    /**
     * tv21, tv31, tv41 and tv51 are the per-tile badges: visible for ids already in the stored
     * set, gone otherwise.
     */
    private var tv21:TextView? = null
    private var tv3:TextView? = null
    private var tv31:TextView? = null
    private var tv4:TextView? = null
    private var tv41:TextView? = null
    private var tv5:TextView? = null
    private var tv51:TextView? = null
    /**
     * Target of the optional box background image loaded in setData.
     */
    private var ivCouponBac: ImageView? = null

    /**
     * Clickable frames of tiles one to four; getElmList shows the first list-size of them and
     * gives each a listener that opens the list item at the same index.
     */
    private var flLayout: FrameLayout? = null
    private var flLayout2: FrameLayout? = null
    private var flLayout3: FrameLayout? = null
    private var flLayout4: FrameLayout? = null

    /**
     * Runs during construction, so every view field is looked up before setData or getElmList can
     * touch it.
     */
    init {
        initData(context, attrs)
    }



    /**
     * 添加饿了么记录
     */
    private fun addElmeRecord(id: String?){
        // Asks the helper to record the id; the trailing lambda is the success callback, and
        // reloading there redraws the tiles so the newly recorded state is shown.
        ShareImageHelper.getInstance().addEleShareConfig(id) {
            //添加成功
            getElmList()
        }
    }

    /**
     * 获取饿了么
     */
    private fun getElmList(){
        // The consumer receives the loaded list and posts all view work to the UI thread; when the
        // context is not an Activity the result is dropped and the card keeps its current state.
        ShareImageHelper.getInstance().loadEleShareConfig(Consumer<ArrayList<EleSharePt5ListEntity>>{
            (context as? Activity)?.runOnUiThread {
                // A null or empty list takes the else branch at the end and collapses the card to
                // zero height.
                if (it != null && it.isNotEmpty()){
                    // The safe cast yields null when the parent did not give LinearLayout params,
                    // and then the size is left unchanged; assigning the params back makes the
                    // view lay out again with the wrap_content height and 10dp top margin.
                    with(llTicketBac?.layoutParams as? LinearLayout.LayoutParams){
                        this?.let {
                            it.apply {
                                height = LinearLayout.LayoutParams.WRAP_CONTENT
                                topMargin = DisplayUtils.dp2px(context, 10)
                            }
                            llTicketBac?.layoutParams = it
                        }
                    }

                    // Stored set of ids already opened, kept as ids between commas such as
                    // ",12,34,". A non-String value falls back to ","; an empty stored string
                    // stays empty. Either way, no id matches.
                    var moreBacFlag = SPUtils.get("User_ELM_GET_TATE", "") as? String ?: ","
                    // Only indices 0 to 3 have branches, so items past the fourth get no tile.
                    for (i in it.indices){
                        val element = it[i]
                        when(i){
                            0 -> {
                                // Wrapping the id in commas keeps partial matches out: with
                                // ",12,34," stored, id 34 matches ",34," but id 3 does not find
                                // ",3,". A match shows the badge and the second background; no
                                // match hides the badge and uses the first.
                                if (moreBacFlag.contains(","+element.id+",")) {
                                    tv21?.visibility = VISIBLE
                                    iv1?.setImageResource(R.mipmap.icon_mall_user_elm_bac_2)
                                } else {
                                    tv21?.visibility = GONE
                                    iv1?.setImageResource(R.mipmap.icon_mall_user_elm_bac_1)
                                }
                            }
                            1 -> {
                                // Same rule for the second tile, using tv31 and iv2.
                                if (moreBacFlag.contains(","+element.id+",")) {
                                    tv31?.visibility = VISIBLE
                                    iv2?.setImageResource(R.mipmap.icon_mall_user_elm_bac_2)
                                } else {
                                    tv31?.visibility = GONE
                                    iv2?.setImageResource(R.mipmap.icon_mall_user_elm_bac_1)
                                }
                            }
                            2 -> {
                                // Same rule for the third tile, using tv41 and iv3.
                                if (moreBacFlag.contains(","+element.id+",")) {
                                    tv41?.visibility = VISIBLE
                                    iv3?.setImageResource(R.mipmap.icon_mall_user_elm_bac_2)
                                } else {
                                    tv41?.visibility = GONE
                                    iv3?.setImageResource(R.mipmap.icon_mall_user_elm_bac_1)
                                }
                            }
                            3 -> {
                                // Same rule for the fourth tile, using tv51 and iv4.
                                if (moreBacFlag.contains(","+element.id+",")) {
                                    tv51?.visibility = VISIBLE
                                    iv4?.setImageResource(R.mipmap.icon_mall_user_elm_bac_2)
                                } else {
                                    tv51?.visibility = GONE
                                    iv4?.setImageResource(R.mipmap.icon_mall_user_elm_bac_1)
                                }
                            }
                        }
                    }

                    // Shows the first N frames for N from 1 to 4. A list of five or more matches
                    // no branch and leaves the frames' visibility as it was, while the listeners
                    // below are still set on all four frames.
                    when(it.size){
                        1 -> {
                            flLayout?.visibility = VISIBLE
                            flLayout2?.visibility = GONE
                            flLayout3?.visibility = GONE
                            flLayout4?.visibility = GONE
                        }
                        2 -> {
                            flLayout?.visibility = VISIBLE
                            flLayout2?.visibility = VISIBLE
                            flLayout3?.visibility = GONE
                            flLayout4?.visibility = GONE
                        }
                        3 -> {
                            flLayout?.visibility = VISIBLE
                            flLayout2?.visibility = VISIBLE
                            flLayout3?.visibility = VISIBLE
                            flLayout4?.visibility = GONE
                        }
                        4 -> {
                            flLayout?.visibility = VISIBLE
                            flLayout2?.visibility = VISIBLE
                            flLayout3?.visibility = VISIBLE
                            flLayout4?.visibility = VISIBLE
                        }
                    }

                    // Listeners are replaced on every load, so each one captures the latest list
                    // as it. The invite-code check runs first, and nothing happens when it reports
                    // false.
                    flLayout?.setOnClickListener { _ ->
                        (context as? Activity)?.let { activity ->
                            ShareImageHelper.getInstance()
                                .requireInviteCode(
                                    activity
                                ) { has ->
                                    if (has){
                                        // The invite-code result is handled on the UI thread
                                        // before preferences are written and activities are
                                        // started.
                                        activity.runOnUiThread {
                                            // Guards index 0 against a list shorter than this tile
                                            // needs.
                                            if (it.size >0){
                                                var jumpActivityModel = it[0]
                                                // Re-read at click time rather than reusing the
                                                // value from the load, so ids added by other tile
                                                // clicks since then are kept; an empty value becomes
                                                // ",", so the first append for id 34 yields ",34,".
                                                var moreBacFlag = (SPUtils.get("User_ELM_GET_TATE", "") as? String ?: "").ifEmpty { "," }
                                                // Appends only once per id: clicking id 34 with
                                                // ",12," stored writes ",12,34,", and a second click
                                                // finds ",34," and writes nothing.
                                                if (!moreBacFlag.contains(","+jumpActivityModel.id+",")){
                                                    SPUtils.put("User_ELM_GET_TATE", moreBacFlag+jumpActivityModel.id+",")
                                                }
                                                // When have is anything but "1", including null, the
                                                // id is recorded first and the list reloads from the
                                                // success callback; otherwise the list reloads at
                                                // once. The navigation below follows in the same
                                                // pass in both cases.
                                                if ("1" != jumpActivityModel.have) {
                                                    addElmeRecord(it[0].id)
                                                } else {
                                                    getElmList()
                                                }
                                                // The target is chosen in order: redType "ELMSJ"
                                                // opens a mini program with activityID, else
                                                // skipType "1" opens one with obj.link.wx_path, else
                                                // a WebViewActivity opens obj.link.h5_short_link
                                                // under a fixed title.
                                                if ("ELMSJ" == jumpActivityModel.redType){
                                                    WxHelper
                                                        .getInstance()
                                                        .openWxMIniProgram(
                                                            context,
                                                            4,
                                                            jumpActivityModel.activityID,
                                                            CommonHttpConst.weiXinAppID
                                                        )
                                                } else {
                                                    if (("1" == jumpActivityModel.skipType)){
                                                        // obj and link may be null, so url can be null here
                                                        // and is passed on unchanged.
                                                        var url = jumpActivityModel.obj?.link?.wx_path
                                                        //小程序
                                                        WxHelper
                                                            .getInstance()
                                                            .openWxMIniProgram(
                                                                context,
                                                                4,
                                                                url,
                                                                CommonHttpConst.weiXinAppID
                                                            )
                                                    }else {
                                                        // Same null chaining as above, so the web page may
                                                        // be created with a null url.
                                                        var url = jumpActivityModel.obj?.link?.h5_short_link
                                                        WebViewActivity.create(context, "饿了么外卖", url)
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                        }
                    }
                    // Same flow as the first frame but for list index 1, guarded by size greater
                    // than 1.
                    flLayout2?.setOnClickListener { _ ->
                        (context as? Activity)?.let { activity ->
                            ShareImageHelper.getInstance()
                                .requireInviteCode(
                                    activity
                                ) { has ->
                                    if (has){
                                        activity.runOnUiThread {
                                            if (it.size >1){
                                                // The index here must agree with the size guard
                                                // above; the four listener copies differ only in
                                                // this index.
                                                var jumpActivityModel = it[1]
                                                var moreBacFlag = (SPUtils.get("User_ELM_GET_TATE", "") as? String ?: "").ifEmpty { "," }
                                                if (!moreBacFlag.contains(","+jumpActivityModel.id+",")){
                                                    SPUtils.put("User_ELM_GET_TATE", moreBacFlag+jumpActivityModel.id+",")
                                                }
                                                if ("1" != jumpActivityModel.have) {
                                                    addElmeRecord(it[1].id)
                                                } else {
                                                    getElmList()
                                                }
                                                if ("ELMSJ" == jumpActivityModel.redType){
                                                    WxHelper
                                                        .getInstance()
                                                        .openWxMIniProgram(
                                                            context,
                                                            4,
                                                            jumpActivityModel.activityID,
                                                            CommonHttpConst.weiXinAppID
                                                        )
                                                } else {
                                                    if (("1" == jumpActivityModel.skipType)){
                                                        var url = jumpActivityModel.obj?.link?.wx_path
                                                        //小程序
                                                        WxHelper
                                                            .getInstance()
                                                            .openWxMIniProgram(
                                                                context,
                                                                4,
                                                                url,
                                                                CommonHttpConst.weiXinAppID
                                                            )
                                                    }else {
                                                        var url = jumpActivityModel.obj?.link?.h5_short_link
                                                        WebViewActivity.create(context, "饿了么外卖", url)
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                        }
                    }
                    // Third frame: same flow for list index 2, guarded by size greater than 2.
                    flLayout3?.setOnClickListener { _ ->
                        (context as? Activity)?.let { activity ->
                            ShareImageHelper.getInstance()
                                .requireInviteCode(
                                    activity
                                ) { has ->
                                    if (has){
                                        activity.runOnUiThread {
                                            if (it.size >2){
                                                var jumpActivityModel = it[2]
                                                var moreBacFlag = (SPUtils.get("User_ELM_GET_TATE", "") as? String ?: "").ifEmpty { "," }
                                                if (!moreBacFlag.contains(","+jumpActivityModel.id+",")){
                                                    SPUtils.put("User_ELM_GET_TATE", moreBacFlag+jumpActivityModel.id+",")
                                                }
                                                if ("1" != jumpActivityModel.have) {
                                                    addElmeRecord(it[2].id)
                                                } else {
                                                    getElmList()
                                                }
                                                if ("ELMSJ" == jumpActivityModel.redType){
                                                    WxHelper
                                                        .getInstance()
                                                        .openWxMIniProgram(
                                                            context,
                                                            4,
                                                            jumpActivityModel.activityID,
                                                            CommonHttpConst.weiXinAppID
                                                        )
                                                } else {
                                                    if (("1" == jumpActivityModel.skipType)){
                                                        var url = jumpActivityModel.obj?.link?.wx_path
                                                        //小程序
                                                        WxHelper
                                                            .getInstance()
                                                            .openWxMIniProgram(
                                                                context,
                                                                4,
                                                                url,
                                                                CommonHttpConst.weiXinAppID
                                                            )
                                                    }else {
                                                        var url = jumpActivityModel.obj?.link?.h5_short_link
                                                        WebViewActivity.create(context, "饿了么外卖", url)
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                        }
                    }
                    // Fourth frame: same flow for list index 3, guarded by size greater than 3.
                    flLayout4?.setOnClickListener { _ ->
                        (context as? Activity)?.let { activity ->
                            ShareImageHelper.getInstance()
                                .requireInviteCode(
                                    activity
                                ) { has ->
                                    if (has){
                                        activity.runOnUiThread {
                                            if (it.size >3){
                                                var jumpActivityModel = it[3]
                                                var moreBacFlag = (SPUtils.get("User_ELM_GET_TATE", "") as? String ?: "").ifEmpty { "," }
                                                if (!moreBacFlag.contains(","+jumpActivityModel.id+",")){
                                                    SPUtils.put("User_ELM_GET_TATE", moreBacFlag+jumpActivityModel.id+",")
                                                }
                                                if ("1" != jumpActivityModel.have) {
                                                    addElmeRecord(it[3].id)
                                                } else {
                                                    getElmList()
                                                }
                                                if ("ELMSJ" == jumpActivityModel.redType){
                                                    WxHelper
                                                        .getInstance()
                                                        .openWxMIniProgram(
                                                            context,
                                                            4,
                                                            jumpActivityModel.activityID,
                                                            CommonHttpConst.weiXinAppID
                                                        )
                                                } else {
                                                    if (("1" == jumpActivityModel.skipType)){
                                                        var url = jumpActivityModel.obj?.link?.wx_path
                                                        //小程序
                                                        WxHelper
                                                            .getInstance()
                                                            .openWxMIniProgram(
                                                                context,
                                                                4,
                                                                url,
                                                                CommonHttpConst.weiXinAppID
                                                            )
                                                    }else {
                                                        var url = jumpActivityModel.obj?.link?.h5_short_link
                                                        WebViewActivity.create(context, "饿了么外卖", url)
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                        }
                    }
                }else{
                    // Collapses the card with zero height and no top margin instead of changing
                    // its visibility; frame visibility and listeners from an earlier load stay as
                    // they were.
                    with(llTicketBac?.layoutParams as? LinearLayout.LayoutParams){
                        this?.let {
                            it.apply {
                                height = 0
                                topMargin = 0
                            }
                            llTicketBac?.layoutParams = it
                        }
                    }
                }
            }
                })
    }





    /**
     * Inflates the layout into this view and caches each child view; it is called once, from init.
     */
    private fun initData(
        context: Context,
        attrs: AttributeSet? = null
    ){

        // Passing this as the parent attaches the inflated children directly to this LinearLayout.
        root = LayoutInflater.from(context).inflate(
            R.layout.item_user_elm_layout, this
        )
        llTicketBac = root?.findViewById(R.id.llTicketBac)
        iv1 = root?.findViewById(R.id.iv1)
        iv2 = root?.findViewById(R.id.iv2)
        iv3 = root?.findViewById(R.id.iv3)
        iv4 = root?.findViewById(R.id.iv4)
        tv2 = root?.findViewById(R.id.tv2)
        tv21 = root?.findViewById(R.id.tv21)
        tv3 = root?.findViewById(R.id.tv3)
        tv31 = root?.findViewById(R.id.tv31)
        tv4 = root?.findViewById(R.id.tv4)
        tv41 = root?.findViewById(R.id.tv41)
        tv5 = root?.findViewById(R.id.tv5)
        tv51 = root?.findViewById(R.id.tv51)
        ivCouponBac = root?.findViewById(R.id.ivCouponBac)

        flLayout = root?.findViewById(R.id.flLayout)
        flLayout2 = root?.findViewById(R.id.flLayout2)
        flLayout3 = root?.findViewById(R.id.flLayout3)
        flLayout4 = root?.findViewById(R.id.flLayout4)
    }


    /**
     * Entry point for the host. Logged-out users get a collapsed card and no list load. Logged-in
     * users with a non-null item get the optional background and a list load. A null item while
     * logged in changes nothing.
     */
    fun setData(item: ShopUIEntity?){
        if (!LoginInfo.getInstance().isLogin){
            with(llTicketBac?.layoutParams as? LinearLayout.LayoutParams){
                this?.let {
                    it.apply {
                        height = 0
                        topMargin = 0
                    }
                    llTicketBac?.layoutParams = it

                }
            }
        }else{
            item?.let {
                // Skips the image request when the url is null or empty, which leaves ivCouponBac
                // as it was.
                if (!it.box?.backgroundImage.isNullOrEmpty()){
                    // The third argument is twice the box margin in dp, defaulting to 12 when
                    // margin is null or not an integer: margin "10" gives 20dp, and a missing
                    // margin gives 24dp.
                    GlideImageUtil.loadFitWidthImageWithCallback(
                        context,
                        it.box?.backgroundImage,
                        DisplayUtils.dp2px(context, (it.box?.margin?.toIntOrNull() ?: 12)*2),
                        ivCouponBac
                    ) {

                    }
                }

                // Called right after the image request is made, outside its empty callback, so the
                // list load does not wait for the image.
                getElmList()
            }




        }
    }
}
