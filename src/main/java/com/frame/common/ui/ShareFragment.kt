/*
 * A bottom dialog whose platforms come from the "type" argument. buildPlats maps the type to a
 * list, and onCreateDialog lays that list out in one grid row and wires the clicks. The listener
 * set through setOnSuccessClickListener receives the tapped SharePlats. newInstance stores the
 * type and shows the dialog, so callers attach the listener to the returned instance. The sheet
 * closes on a platform tap, the close icon, the line view or a touch outside.
 */
package com.frame.common.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.R
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.base.BaseAppDialog

/**
 * Bottom share sheet of the H5 pages and goods cards. The type picks the platforms; a tap hands
 * the platform to the listener and closes the sheet.
 */
class ShareFragment : BaseAppDialog() {
    /**
     * Null until set; a tap with no listener only dismisses.
     */
    private var onSuccessClickListener: OnSuccessClickListener? = null

    /**
     * Unknown types, including the 0 used when arguments are missing, get the two-entry default.
     * Type 13 reads the companion aliases, which resolve to WE_CHAT, FRIENDS and SAVE_POSR.
     */
    private fun buildPlats(type: Int): List<SharePlats> = when (type) {
        6 -> listOf(SharePlats.WE_CHAT, SharePlats.FRIENDS, SharePlats.QQF, SharePlats.COPY)
        9, 12 -> listOf(SharePlats.WE_CHAT, SharePlats.DOWN)
        10 -> listOf(SharePlats.WX, SharePlats.WX_CIRCLE, SharePlats.COPY)
        11 -> listOf(SharePlats.WE_CHAT, SharePlats.FRIENDS, SharePlats.QQF)
        13 -> listOf(SHARE_WECHAT, SHARE_MONET, SHARE_POST)
        14 -> listOf(SharePlats.WECHAT, SharePlats.WECHATCICLE, SharePlats.QQ, SharePlats.COPYLINK, SharePlats.PICTURE)
        else -> listOf(SharePlats.WE_CHAT, SharePlats.FRIENDS)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mine_layout_group_detail_share2)
        dialog.setCanceledOnTouchOutside(true)
        // Bottom gravity and full width pin the sheet across the screen's bottom edge.
        dialog.window?.attributes?.let {
            it.gravity = Gravity.BOTTOM
            it.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        val plats = buildPlats(arguments?.getInt("type") ?: 0)
        // If the layout has no such RecyclerView, the dialog is returned without platforms.
        val rcy = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats) ?: return dialog
        // The span count equals the list size, so all platforms share one row: type 14 gives five
        // columns, type 9 gives two.
        rcy.layoutManager = GridLayoutManager(dialog.context, plats.size)
        val adapter = InviteGroupDetailFragment.SharePlatsAdapter(plats, R.layout.layout_share_item)
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            dismiss()
            // position indexes the same plats list the adapter was built from, so it names the
            // tapped platform; dismiss runs first.
            onSuccessClickListener?.OnClick(plats[position])
        }
        rcy.adapter = adapter
        dialog.findViewById<View>(R.id.line)?.setOnClickListener { dismiss() }
        dialog.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismiss() }
        return dialog
    }

    /**
     * Returns this so the call can be chained on newInstance's result.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?): ShareFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }

    fun interface OnSuccessClickListener {
        fun OnClick(type: SharePlats)
    }

    companion object {
        @JvmField val SHARE_WECHAT = SharePlats.WE_CHAT
        @JvmField val SHARE_MONET = SharePlats.FRIENDS
        @JvmField val SHARE_POST = SharePlats.SAVE_POSR
        @JvmField val SHARE_NEW_PIC = SharePlats.PICTURE

        @JvmStatic
        fun newInstance(manager: FragmentManager, type: Int): ShareFragment {
            val instance = ShareFragment()
            instance.arguments = Bundle().apply { putInt("type", type) }
            // show() commits later, so listeners set on the returned instance are in place first.
            instance.show(manager, "share_fragment")
            return instance
        }
    }
}
