/*
 * On click, opens a BottomRecyclerFragment through the LocalLifeFragment's child fragment manager,
 * passing its currentPos and the JSON of its nothing field. The picked position and target are
 * then passed back to setCurrentVp together with the layout manager held here.
 */
package com.app.mall.ui.fragment

import android.view.View
import com.frame.common.widget.BottomRecyclerFragment
import com.frame.core.entity.ToActivityEntity
import com.frame.core.widget.CenterLayoutManager
import com.google.gson.Gson

class LocalLifeCapsuleClickListener(
    private val fragment: LocalLifeFragment,
    private val linearLayoutManager: CenterLayoutManager
) : View.OnClickListener {
    override fun onClick(view: View?) {
        BottomRecyclerFragment.newInstance(
            fragment.childFragmentManager,
            fragment.currentPos,
            Gson().toJson(fragment.nothing)
        ).setOnSuccessClickListener(object : BottomRecyclerFragment.OnSuccessClickListener {
            override fun onClick(position: Int, type: ToActivityEntity?) {
                fragment.setCurrentVp(linearLayoutManager, position, type)
            }
        })
    }

}
