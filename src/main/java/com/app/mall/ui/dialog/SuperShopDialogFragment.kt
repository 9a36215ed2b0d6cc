/*
 * newInstance stores the converted goods, which may be null, with the isClear flag and shows the
 * dialog. onViewCreated fills the title, price and picture from that entity and binds the two
 * buttons to the clipboard. Confirm replaces the clip with the entity's url, and cancel empties it
 * only when isClear was passed as true. Apart from closing the dialog, the clipboard is the only
 * thing either button changes.
 */
package com.app.mall.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.app.mall.R
import com.frame.common.entity.SuperChainEntity
import com.frame.core.utils.GlideImageUtil

/**
 * Shows the goods that the link on the clipboard was turned into: the button copies the rebate
 * link, cancel with isClear empties the clipboard so the old link is not offered again.
 */
class SuperShopDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_dialog_super_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or mistyped argument yields null, which leaves the title and price empty and
        // loads no picture.
        val entity = arguments?.getSerializable("bean") as? SuperChainEntity.showData
        view.findViewById<TextView>(R.id.tv_title).text = entity?.title
        view.findViewById<TextView>(R.id.tv_price).text = entity?.price
        GlideImageUtil.loadImage(requireContext(), entity?.img, view.findViewById<ImageView>(R.id.iv_img))
        // Fetched once and shared by both listeners.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            // The key is always written by newInstance; an absent key would read as false and keep
            // the clipboard.
            if (arguments?.getBoolean("isClear") == true) {
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
            }
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // A null url puts an empty string on the clipboard; the clip label is empty either
            // way.
            clipboard.setPrimaryClip(ClipData.newPlainText("", entity?.url ?: ""))
            dismiss()
        }
    }

    companion object {
        fun newInstance(manager: FragmentManager, entity: SuperChainEntity.showData?, isClear: Boolean): SuperShopDialogFragment {
            val dialog = SuperShopDialogFragment()
            dialog.arguments = Bundle().apply {
                putSerializable("bean", entity)
                putBoolean("isClear", isClear)
            }
            dialog.show(manager, "SuperShopDialogFragment")
            return dialog
        }
    }
}
