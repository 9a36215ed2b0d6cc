/*
 * Handles a click in the clipboard-search dialog by reading the text of the tvSure view and
 * choosing one of two paths. If the text is 搜索同款, it updates the ticket history and routes to the
 * mall search screen with the entity's title and a platform code. Otherwise it runs an
 * authorization check, then a sub-order call, then opens the Taobao or JD app. Both paths read the
 * entity held by the SearchClipbordContentDialog passed in.
 */
package com.frame.common.widget

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.ToastUtil
import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

internal class ClipboardContentClickListener(val dialog: SearchClipbordContentDialog, val alertDialog: Dialog) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        // The branch depends on the label shown in tvSure, not on which view was clicked. If
        // tvSure is missing, tag is null and the else path runs.
        val textView: TextView? = alertDialog.findViewById(R.id.tvSure)
        val tag = textView?.text?.toString()
        if ("搜索同款" == tag) {
            ShareImageHelper.getInstance().updateTicketHistoryWithSubsidy("3", "", "1")
            // The id extra is compared by enum name: 1 for TAOBAO, 3 for JD, and 0 for any other
            // or null pltType.
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                    .withInt("id",
                            when {
                                (dialog.entity?.pltType == MoneyCaltHelper.Platfroms.TAOBAO.name) -> {
                                    1
                                }
                                (dialog.entity?.pltType == MoneyCaltHelper.Platfroms.JD.name) -> {
                                    3
                                }
                                else -> {
                                    0
                                }
                            })
                    .withString("id1", dialog.entity?.title)
                    .withBoolean("bean", true).navigation()
            alertDialog.dismiss()
        } else {
            // The third argument is true only for a TAOBAO entity. If the check fails, the last
            // consumer shows the error's message as a toast.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                    dialog.requireActivity(),
                    true,
                    MoneyCaltHelper.Platfroms.TAOBAO.name == dialog.entity?.pltType,
                    false,
                    Consumer {
                        ShareImageHelper.getInstance().addSubOrder(
                                dialog.entity?.id, Consumer {
                            ShareImageHelper.getInstance().updateTicketHistoryWithSubsidy("1", "", "1")
                            // For any other platform or a null entity, nothing opens and
                            // alertDialog stays shown.
                            if(MoneyCaltHelper.Platfroms.TAOBAO.name == dialog.entity?.pltType){
                                // Both result callbacks are empty, so the outcome of opening
                                // Taobao is ignored.
                                ToActivityUtils.goToTaoBao(dialog.requireActivity(), dialog.entity?.goodsUrl, Consumer<Boolean> {}, Consumer<String> {})
                                alertDialog.dismiss()
                            }else if(MoneyCaltHelper.Platfroms.JD.name == dialog.entity?.pltType){
                                // A null goodsUrl becomes an empty string here, while the Taobao
                                // call above receives it unchanged.
                                ToActivityUtils.goToJDApp(dialog.requireActivity(), dialog.entity?.goodsUrl ?: "")
                                alertDialog.dismiss()
                            }
                        })},Consumer {
                    ToastUtil.showShortToast(dialog.requireContext(), it.message) })
        }
    }
}
