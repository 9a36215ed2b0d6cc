/*
 * Presents a bottom-anchored, full-width grid of choices, three per row, parsed from a JSON list,
 * and hands the tapped choice back to the caller. newInstance packs the highlight index and the
 * JSON into arguments and shows the dialog at once. onCreateDialog builds the window and calls
 * initView, which reads those arguments and wires the adapter. The caller attaches the callback
 * afterwards through setOnSuccessClickListener; this works because the field is only read when an
 * item is tapped. The dialog closes only through the close icon or a tap on an item.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.LocalLifeNearbyEntity
import com.frame.core.base.BaseAppDialog
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils

import java.util.Objects

class BottomRecyclerFragment : BaseAppDialog() {

    private var onSuccessClickListener: OnSuccessClickListener? = null
    private var type: Int                        = 0


    companion object {
        fun newInstance(
            manager: FragmentManager,
            type: Int,
            bean: String?
        ): BottomRecyclerFragment {
            val fragment = BottomRecyclerFragment()
            val args = Bundle()
            // The highlight index is stored under the key "id" and read back from that same key in
            // initView.
            args.putInt("id", type)
            args.putString("bean", bean)
            fragment.arguments = args
            fragment.show(manager, "")
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // A missing index falls back to 0, so the first cell is highlighted by default.
        this.type = arguments?.getInt("id") ?: 0
        val dataList = GsonUtils.jsonToArrayList(
            arguments?.getString("bean"),
            LocalLifeNearbyEntity::class.java
        )
        val rcySharePlats = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        ivClose?.setOnClickListener {
            this.dismiss()
        }
        rcySharePlats.layoutManager = GridLayoutManager(dialog.context, 3)
        val recyclerBottomAdapter = SharePlatsAdapter(dataList, this.type)
        // Passes the tapped position and the item cast to ToActivityEntity, which is null whenever
        // the item is not one, then dismisses the dialog.
        recyclerBottomAdapter.setOnItemClickListener { adapter, view, position ->
            onSuccessClickListener?.onClick(position, adapter.getItem(position) as? ToActivityEntity)
            this.dismiss()
        }
        rcySharePlats.adapter = recyclerBottomAdapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_common_fragment_bottom_recycler)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow = dialog.window!!
        val lp = Objects.requireNonNull(dialogWindow).attributes
        lp.run {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // initView must come after setContentView, since it finds the grid and the close icon in
        // the dialog's content.
        initView(dialog)
        return dialog
    }

    fun setOnSuccessClickListener(onSuccessListener: OnSuccessClickListener?): BottomRecyclerFragment {
        onSuccessClickListener = onSuccessListener
        return this
    }

    interface OnSuccessClickListener {
        fun onClick(pos: Int, type: ToActivityEntity?)
    }

    class SharePlatsAdapter(
        plats: List<LocalLifeNearbyEntity>,
        val type:Int
    ) :
        BaseQuickAdapter<LocalLifeNearbyEntity, BaseViewHolder>(
            R.layout.layout_bottem_recycler_item,
            plats
        ) {
        public override fun convert(helper: BaseViewHolder?, item: LocalLifeNearbyEntity?) {
            helper?.let {
                val tvPlatName = it.getView<TextView>(R.id.tv_plat)
                tvPlatName?.run {
                    // Only the cell whose adapter position equals type gets the accent color. With
                    // type 2, the third cell (the last cell of the first row) turns c_ff00b2, and
                    // every other cell uses color_333.
                    if(type == helper.layoutPosition){
                        setTextColor(ContextCompat.getColor(mContext,R.color.c_ff00b2))
                    } else{
                        setTextColor(ContextCompat.getColor(mContext,R.color.color_333))
                    }
                    text = item?.showName
                }
            }
        }
    }
}
