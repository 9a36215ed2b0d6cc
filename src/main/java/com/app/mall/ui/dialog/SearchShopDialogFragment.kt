/*
 * newInstance stores the parsed clip entity, which may be null, and the isClear flag, then shows
 * the dialog. onViewCreated decides the search text once and shows it as the title. The confirm
 * button routes that same text to the keyword search, so what is shown is what is searched. Only
 * the cancel path touches the clipboard.
 */
package com.app.mall.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.app.mall.R
import com.frame.common.entity.SuperChainEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.RouterManager

/**
 * Offered when the text on the clipboard could not be turned into goods: the button searches the
 * mall for it, cancel with isClear empties the clipboard.
 */
class SearchShopDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_dialog_super_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val entity = arguments?.getSerializable("bean") as? SuperChainEntity.showData
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The entity's title wins; only when it is null is the first clipboard item's text used,
        // and an empty clip or an item with no text leaves the title blank. Example: with entity
        // null and "red shoes" on the clipboard, both the title and the search are "red shoes".
        val text = entity?.title ?: clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
        view.findViewById<TextView>(R.id.tv_title).text = text
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            // getBoolean reads false when the key is absent, so only an explicit true empties the
            // clipboard.
            if (arguments?.getBoolean("isClear") == true) {
                // Overwrites the clipboard with empty plain text, so a later read of the clipboard
                // no longer finds the old text.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
            }
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Routes with a fresh ToActivityEntity whose name carries the keywords; the name is
            // null if neither source had text.
            RouterManager.Mall.routerToNewSearchGoodsByKeywords(ToActivityEntity().apply { name = text })
            dismiss()
        }
    }

    companion object {
        fun newInstance(manager: FragmentManager, entity: SuperChainEntity.showData?, isClear: Boolean): SearchShopDialogFragment {
            val dialog = SearchShopDialogFragment()
            dialog.arguments = Bundle().apply {
                putSerializable("bean", entity)
                putBoolean("isClear", isClear)
            }
            dialog.show(manager, "SearchShopDialogFragment")
            return dialog
        }
    }
}
