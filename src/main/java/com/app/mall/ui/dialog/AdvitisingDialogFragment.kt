/*
 * Builds and shows the pop-up in one call: newInstance stores the AdvertiEntity under the "bean"
 * argument and shows the fragment, then onViewCreated reads it back, loads its img into the
 * picture and wires both taps. The ad's goodsSource is parsed as JSON only when the picture is
 * tapped, and the dialog closes whether or not that parse yields a target.
 */
package com.app.mall.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils

/**
 * The mall home's advertising pop-up: its picture opens the ad's target, the cross closes it.
 */
class AdvitisingDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_dialog_advertising, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The as? cast gives null if the argument is missing or of another type; every later use
        // goes through entity?, so the picture then loads nothing and a tap only closes.
        val entity = arguments?.getSerializable("bean") as? AdvertiEntity
        val ivAd = view.findViewById<ImageView>(R.id.iv_ad)
        GlideImageUtil.loadImage(requireContext(), entity?.img, ivAd)
        ivAd.setOnClickListener {
            // Only a non-null parse result is handed to ToActivityUtils; otherwise the tap just
            // closes the dialog.
            GsonUtils.parseJSON(entity?.goodsSource, ToActivityEntity::class.java)?.let {
                ToActivityUtils.toActivity(requireActivity(), it)
            }
            dismiss()
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Returns a dialog that is already shown under the tag "AdvitisingDialogFragment"; the
         * arguments are set before show, so they are kept if the fragment is re-created.
         */
        fun newInstance(manager: FragmentManager, entity: AdvertiEntity): AdvitisingDialogFragment {
            val dialog = AdvitisingDialogFragment()
            dialog.arguments = Bundle().apply { putSerializable("bean", entity) }
            dialog.show(manager, "AdvitisingDialogFragment")
            return dialog
        }
    }
}
