/*
 * Picks between two paths by the current text of the tvCanCel2 view. One path is an in-app search
 * on SearchShopGoodsListActivity, and the other opens the entity's goods link through
 * ToActivityUtils. The search path updates ticket history with "3" and navigates through ARouter
 * straight away. The other path is a nested chain: checkAuthorizationWithCache must succeed, then
 * addSubOrder must succeed, and only then is ticket history updated with "1" and the TAOBAO or JD
 * app launched. The dialog is dismissed only right after a navigation call.
 */
package com.frame.common.widget

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.goods.share.ShareImageHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class SearchContentClickListener(outer: SearchClipbordContentDialog, dialog: Dialog) :
    View.OnClickListener {
    private val outer: SearchClipbordContentDialog
    private val dialog: Dialog

    init {
        this.outer = outer
        this.dialog = dialog
    }

    override fun onClick(v: View?) {
        var tv = dialog.findViewById<TextView>(R.id.tvCanCel2)
        // If the view is missing or its text is null, text stays null and the click falls through
        // to the authorization branch.
        var text: String? = null
        if (tv != null) {
            text = tv.getText()?.toString()
        }
        // This is an exact match against a fixed label, so a button label that differs in any
        // character sends the click down the authorization path instead.
        if ("搜索同款" == text) {
            ShareImageHelper.getInstance().updateTicketHistoryWithSubsidy("3", "", "1")
            // The id extra comes from pltType: TAOBAO gives 1, JD gives 3, and any other value, or
            // a null entity, gives 0. For example, pltType "JD" sends id=3 with the entity title
            // as id1.
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt(
                "id", when (outer.entity?.pltType) {
                    MoneyCaltHelper.Platfroms.TAOBAO.name -> {
                        1
                    }
                    MoneyCaltHelper.Platfroms.JD.name -> {
                        3
                    }
                    else -> {
                        0
                    }
                }
            ).withString("id1", outer.entity?.title).withBoolean("bean", true)
                .navigation()
            dialog.dismiss()
        } else {
            // The third argument is true only when the entity's pltType equals the TAOBAO name.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                outer.requireActivity(), true,
                MoneyCaltHelper.Platfroms.TAOBAO.name == outer.entity?.pltType, false,
                Consumer {
                    ShareImageHelper.getInstance().addSubOrder(outer.entity?.id,
                        Consumer {
                            ShareImageHelper.getInstance()
                                .updateTicketHistoryWithSubsidy("1", "", "1")
                            // If pltType is neither TAOBAO nor JD, the sub-order and history
                            // update still run but no app is opened and the dialog stays open.
                            if (MoneyCaltHelper.Platfroms.TAOBAO.name == outer.entity?.pltType) {
                                ToActivityUtils.goToTaoBao(
                                    outer.requireActivity(),
                                    outer.entity?.goodsUrl,
                                    object : Consumer<Boolean> {
                                        override fun accept(aboolean: Boolean?) {
                                        }
                                    },
                                    object : Consumer<String> {
                                        override fun accept(t: String?) {
                                        }
                                    }
                                )
                                dialog.dismiss()
                            } else if (MoneyCaltHelper.Platfroms.JD.name == outer.entity?.pltType) {
                                // A null goodsUrl becomes an empty string here, while goToTaoBao
                                // above receives goodsUrl as it is.
                                ToActivityUtils.goToJDApp(
                                    outer.requireActivity(),
                                    outer.entity?.goodsUrl ?: ""
                                )
                                dialog.dismiss()
                            }
                        })
                },
                Consumer { throwable -> ToastUtil.showShortToast(outer.requireContext(), throwable.message) })
        }
    }

}
