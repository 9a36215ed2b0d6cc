/*
 * A bottom share dialog that takes an integer type, a source string and a url from its arguments
 * and picks its layout and share platforms from them. newInstance stores these values and shows
 * the dialog. onCreateDialog reads them, sets the content layout, then calls initView to find
 * views, add a banner and QR code for type 99, and fill the platform list. A tapped platform goes
 * to the plain listener and, when the content area has a size, to the bitmap listener with a
 * snapshot of it. The dialog then closes.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.constants.SharePlats
import com.frame.core.base.BaseAppDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.zxing.encode.CodeCreator
import java.util.Objects

class InviteGroupDetailFragment : BaseAppDialog() {
    private var clLayout: ConstraintLayout? = null
    private var onSuccessCLick: OnSuccessClickListener? = null
    private var onSuccessCLick2: OnSuccessBitmapClickListener? = null
    private var type: Int = 1
    private var url: String? = null
    private var imgDesc1: ImageView? = null
    private var imgQRCode: ImageView? = null
    private var imgQRCodeMin: ImageView? = null
    private var bitMap: Bitmap? = null
    private var typeFrom: String = "1"
    /**
     * Maps a type to its ordered platforms, and the order of the add calls is the order on screen.
     * Types 4, 6 and 99 give the same four, 2 and 3 leave out the poster entry, and any other
     * value returns an empty list.
     */
    private fun buildPlatFormsList(showType: Int): MutableList<SharePlats> {
        val list = ArrayList<SharePlats>()
        when (showType) {
            99 -> {
                list.add(SharePlats.WE_CHAT)
                list.add(SharePlats.WE_CIR)
                list.add(SharePlats.SAVE_POSR)
                list.add(SharePlats.QQ)
            }
            // 无生成海报功能，仅微信，朋友圈 ，QQ列表
            2,
            3 -> {
                list.add(SharePlats.WE_CHAT)
                list.add(SharePlats.WE_CIR)
                list.add(SharePlats.QQ)
            }
            4 -> {
                list.add(SharePlats.WE_CHAT)
                list.add(SharePlats.WE_CIR)
                list.add(SharePlats.SAVE_POSR)
                list.add(SharePlats.QQ)
            }

            // 以下展示排序请勿瞎改！！！！！
            // 所有列表内容
            5 -> {
                list.add(SharePlats.WE_CHAT)
                list.add(SharePlats.WE_CIR)
                list.add(SharePlats.QQ)
                list.add(SharePlats.SAVE_POSR)

                list.add(SharePlats.COPY_LINK)
            }
            7 -> {
                list.add(SharePlats.WE_CHAT)
                list.add(SharePlats.SAVE_MEAL_POSR)
                list.add(SharePlats.PORT_MEAL_COPY)
            }
            8 -> {
                list.add(SharePlats.WE_CHAT)
                list.add(SharePlats.WE_CIR)
                list.add(SharePlats.SAVE_MEAL_POSR)
            }
            6 -> {
                list.add(SharePlats.WE_CHAT)
                list.add(SharePlats.WE_CIR)
                list.add(SharePlats.SAVE_POSR)
                list.add(SharePlats.QQ)
            }
        }

        return list
    }

    /**
     * Draws the view into a new RGB_565 bitmap of its current size, which has no alpha. It returns
     * null for a null view, or for one with zero width or height, as before layout.
     */
    private fun getBitmapByView(view: View?): Bitmap? {
        if (view == null) return null
        var bitmap: Bitmap? = null
        if (view.width > 0 && view.height > 0) {
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        } else return bitmap
    }

    /**
     * Binds each platform's showName and icon into the item layout the caller chooses; a null item
     * gets icon resource 0.
     */
    class SharePlatsAdapter(
            plats: List<SharePlats>, layoutId: Int) : BaseQuickAdapter<SharePlats, BaseViewHolder>(layoutId, plats) {
        override fun convert(helper: BaseViewHolder?, item: SharePlats?) {
            helper?.setText(R.id.tv_plat, item?.showName)
            helper?.getView<ImageView>(R.id.iv_plat)?.setImageResource(item?.icon ?: 0)
        }
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // Bundle.getString returns the default for a missing key or a stored null, so a null
        // posterUrl from newInstance gives "" and skips both QR branches below.
        typeFrom = arguments?.getString("id2", "") ?: ""
        url = arguments?.getString("url")
        val rcy = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)
        val line = dialog.findViewById<View>(R.id.line)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)
        imgDesc1 = dialog.findViewById(R.id.imgDesc1)
        imgQRCode = dialog.findViewById(R.id.imgQRCode)
        clLayout = dialog.findViewById(R.id.cl_layout)
        imgQRCodeMin = dialog.findViewById(R.id.imgQRCodeMin)
        // Shows a bitmap that setBitmap stored before these views existed.
        if (bitMap != null) imgDesc1?.setImageBitmap(bitMap)
        if ("1" == typeFrom && type == 99)
        {

            imgQRCode?.visibility = View.VISIBLE

            val com_height = 100;
            // Loads the banner fitted to width at 100 dp converted to pixels; an unset picture
            // passes "".
            GlideImageUtil.loadFitWidthImage(
                context,
                BaseInfo.getInstance().getAppSettingInfo().getMtwmPic() ?: "",
                DisplayUtils.dp2px(requireContext(), com_height),
                imgDesc1
            )

            val screenUtil = ScreenUtil(context)
            val screenWidth = screenUtil.getScreenSize("width")
            // Square QR side is the screen width minus 80, then quartered: a width of 1080 gives
            // (1080 - 80) / 4 = 250.
            val qrSize = (screenWidth - 80) / 4
            val qrBitmap = CodeCreator.createQRCode(url, qrSize, qrSize, null)
            // The field now holds the QR code, replacing any bitmap stored by setBitmap.
            bitMap = qrBitmap
            imgQRCode?.setImageBitmap(qrBitmap)
        }
        else if ("2" == typeFrom && type == 99)
        {

            imgQRCode?.visibility = View.VISIBLE

            val com_height = 100;
            // Same as the first branch, but with the other app-setting picture as the banner.
            GlideImageUtil.loadFitWidthImage(
                context,
                BaseInfo.getInstance().getAppSettingInfo().getElmwmPic() ?: "",
                DisplayUtils.dp2px(requireContext(), com_height),
                imgDesc1
            )

            val screenUtil = ScreenUtil(context)
            val screenWidth = screenUtil.getScreenSize("width")
            val qrSize = (screenWidth - 80) / 4
            val qrBitmap = CodeCreator.createQRCode(url, qrSize, qrSize, null)
            bitMap = qrBitmap
            imgQRCode?.setImageBitmap(qrBitmap)
        }
        val datas = buildPlatFormsList(type)

        var itemRes: Int
        // A list of up to four platforms fills one row with one grid column per item. An empty
        // list (any type not handled in buildPlatFormsList) still gets one grid column, since
        // GridLayoutManager rejects a span count of zero.
        if (datas.size <= 4) {// 如果行数是1，则用gridLayoutManger将列数修改为等于Item数量，一行占满
            rcy.layoutManager = GridLayoutManager(dialog.context, maxOf(1, datas.size))
            itemRes = R.layout.layout_share_item
        } else {// 如果行数大于1，则用linearLayoutManger实现水平滚动
            // Five or more platforms scroll horizontally in a single row using the smaller item
            // layout.
            rcy.layoutManager = LinearLayoutManager(dialog.context, LinearLayoutManager.HORIZONTAL, false)
            itemRes = R.layout.layout_share_small_item
        }
        val _adapter = SharePlatsAdapter(datas, itemRes)
        _adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val plat = (adapter as SharePlatsAdapter).data[position]
            // WeChat and Moments first need WeChat installed; if it isn't, a toast is shown and
            // the dialog closes without notifying either listener. ownerActivity!! throws if the
            // dialog has no owner activity.
            if (plat == SharePlats.WE_CIR || plat == SharePlats.WE_CHAT) if (!ThirdAppUtils.isWeixinAvilible(
                            dialog.ownerActivity!!)) {
                ToastUtil.showShortToast(dialog.context, "请安装微信")
                dismiss()
                return@OnItemClickListener
            }
            // The plain listener is told first. The bitmap listener fires only if clLayout has a
            // nonzero size, and it receives a second, separate render of it.
            onSuccessCLick?.OnClick(plat)
            if (getBitmapByView(clLayout) != null) {
                onSuccessCLick2?.OnClick(plat, getBitmapByView(clLayout))
            }
            dismiss()
        }
        rcy.adapter = _adapter
        line.setOnClickListener { dismiss() }
        ivClose.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Takes the BottomDialog style. Since type comes from arguments here, it is set before
        // initView uses it.
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Bundle.getInt gives 0 for a missing key, and with no arguments the elvis also gives 0; 0
        // leads to an empty platform list.
        type = arguments?.getInt("id") ?: 0
        type = arguments?.getInt("id") ?: 0
        url = arguments?.getString("url")
        when (type) {
            // Type 99 gets the QR layout, 7 and 8 share one layout, and any other type picks
            // between two layouts by whether url is null or empty.
            99 -> dialog.setContentView(R.layout.mine_layout_kitteh_detail_share4)
            7,
            8 -> dialog.setContentView(R.layout.mine_layout_group_detail_share3)
            else -> {
                if (url.isNullOrEmpty()) dialog.setContentView(R.layout.mine_layout_group_detail_share2)
                else dialog.setContentView(R.layout.mine_layout_group_detail_share)
            }
        }
        dialog.setCancelable(true)                              // 是否可以关闭
        dialog.setCanceledOnTouchOutside(true)                    // 是否可以点击外部区域关闭

        //获取dialog的window
        val window = dialog.window
        // Throws NullPointerException if the dialog has no window, before the !! below.
        Objects.requireNonNull(window)
        //获取window的LayoutParam
        val lp = window!!.attributes
        //设置自身宽度为全屏
        lp.gravity = Gravity.BOTTOM
        // Full width and height, anchored to the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        // Must follow setContentView, because initView looks up views in that layout.
        initView(dialog)
        return dialog
    }

    /**
     * Stores the bitmap and shows it in imgDesc1 if views exist. Called before the dialog is
     * built, it is only stored, and initView applies it later.
     */
    fun setBitmap(bitmap: Bitmap?) {
        bitMap = bitmap
        imgDesc1?.setImageBitmap(bitMap)
    }

    /**
     * click listener
     */
    interface OnSuccessClickListener {
        fun OnClick(type:SharePlats)
    }

    /**
     * Gets the chosen platform plus a snapshot of the content area.
     */
    interface OnSuccessBitmapClickListener {
        fun OnClick(type:SharePlats,bitmap: Bitmap?)
    }

    /**
     * Equivalence of setter method
     */
    fun setOnSuccessClickListener(onSuccessCLick: OnSuccessClickListener?): InviteGroupDetailFragment {
        // The click handler reads this field at click time, so a listener set after show still
        // receives clicks.
        this.onSuccessCLick = onSuccessCLick
        return this
    }

    fun setOnSuccessClickListeners(onSuccessCLick: OnSuccessBitmapClickListener?): InviteGroupDetailFragment {
        // Returns this so the call can be chained after newInstance, as the other setter can.
        this.onSuccessCLick2 = onSuccessCLick
        return this
    }

    companion object {
        /**
         * show dialog
         *
         * @param manager fragment manager
         * @return instance of this dialog
         */
        fun newInstance(manager: FragmentManager,type:Int,posterUrl:String?,url:String?): InviteGroupDetailFragment {
            // show commits a fragment transaction, so onCreateDialog runs later. Setters called on
            // the returned instance therefore usually take effect before the views are built.
            val instance = InviteGroupDetailFragment()
            val args = Bundle()
            // The "id" key feeds type, "id2" feeds typeFrom in initView, and "url" feeds both the
            // layout choice and the QR code.
            args.putInt("id", type)
            args.putString("id2", posterUrl)
            args.putString("url", url)
            instance.arguments = args

            instance.show(manager, "share_dialog")
            return instance
        }
    }
}
