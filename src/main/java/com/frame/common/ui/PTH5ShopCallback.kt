/*
 * Connects web-page shop actions to native behaviour for the hosting PTH5ActFragment. Each handled
 * call first moves onto the main thread through the fragment's activity, and drops the request if
 * that activity is null. JSON payloads are parsed into EleSharePt5Entity. Its type and url choose
 * a platform jump, while other calls share a poster or save one. Parse failures, empty input and
 * failed saves are reported to the user by short toasts.
 */
package com.frame.common.ui

import android.app.Activity
import app.goods.share.ShareImageHelper
import app.jsbridge.WebBridge
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class PTH5ShopCallback(val fragment: PTH5ActFragment) : WebBridge.ShopCallback {
    override fun lootListShare(content: String?) {
        // runOnUiThread runs the block at once when the caller is already on the main thread and
        // posts it otherwise; requireActivity inside the block needs the fragment to still be
        // attached when the block runs.
        fragment.mActivity?.runOnUiThread {
            fragment.mPresenter?.lootListShare(fragment.requireActivity(), content, fragment.childFragmentManager)
        }
    }

    override fun lootDetailShare(content: String?) {
        fragment.mActivity?.runOnUiThread {
            fragment.mPresenter?.lootDetailShare(
                fragment.requireActivity(),
                content,
                fragment.childFragmentManager
            )
        }
    }

    override fun resize(height: Float) {

    }

    override fun buyPayAPP(url: String?) {
        // The url is handed to PTH5ActBuyPayRunnable as received, including null.
        fragment.mActivity?.runOnUiThread(PTH5ActBuyPayRunnable(fragment, url))
    }

    override fun shareXBweixin(content: String?) {
        fragment.activity?.runOnUiThread {
            val entity =
                GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
            // Unparseable JSON or a missing mContext ends the call with a share-failure toast,
            // before any permission request is made.
            if (entity == null || fragment.mContext == null) {
                ToastUtil.showShortToast(fragment.activity, "分享失败")
                return@runOnUiThread
            }
            PermissionHelper
                .showFilePermission(
                    fragment.mContext as Activity,
                    Consumer {
                        // The poster is built only inside the consumer given to
                        // showFilePermission, not directly by this callback.
                        fragment.shareXianBaoPosters(entity)
                    }
                )
        }
    }

    override fun h5jumpThreeapp(content: String?) {
        fragment.activity?.runOnUiThread {
            val eleSharePt5Entity =
                GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
            if (eleSharePt5Entity != null) {
                val url = eleSharePt5Entity.url
                // The platform branches are reached only when the entity parsed and its url is
                // non-empty.
                if (!url.isNullOrEmpty()) {
                    val type = eleSharePt5Entity.type
                    // Types are matched case-sensitively against the enum constant names, so a
                    // type of "taobao" matches none of them.
                    if (type == Platfroms.TAOBAO.name) {
                        ShareImageHelper.getInstance().checkLoginAndInvite(fragment
                                .activity, true, true, true, false,
                            TaobaoLoginCallback(this, eleSharePt5Entity), Consumer {
                                it.printStackTrace()
                            }
                        )
                        return@runOnUiThread
                    } else if (type == Platfroms.PDD.name) {
                        ShareImageHelper.getInstance().checkLoginAndInvite(fragment
                                .activity, true, true, false, true,
                            Consumer {
                                if (it) {
                                    // The activity is read again when the check completes, so it
                                    // must still be attached at that point.
                                    ToActivityUtils.goToPdd(fragment.activity!!, eleSharePt5Entity.url, eleSharePt5Entity.h5Url, null)
                                }
                            }, Consumer {
                                it.printStackTrace()
                            })
                        return@runOnUiThread
                    } else if (type == Platfroms.SN.name) {
                        ToActivityUtils.goToSN(fragment.activity!!, "苏宁商城", url)
                        return@runOnUiThread
                    } else if (type == Platfroms.JD.name) {
                        // Only the exact string "1" chooses the mini-program route; null or any
                        // other value opens the JD app.
                        if (eleSharePt5Entity.isFlag == "1") {
                            ToActivityUtils.goToJXMinProgressApp(fragment.activity!!,
                                url
                            )
                        } else {
                            ToActivityUtils.goToJDApp(fragment.activity!!, url)
                        }
                        return@runOnUiThread
                    } else if (type == Platfroms.WPH.name) {
                        // A null h5Url is passed on as an empty string.
                        ToActivityUtils.goToWPH(fragment.activity!!, url, eleSharePt5Entity.h5Url?:"","唯品会")
                        return@runOnUiThread
                    } else if (type == Platfroms.KL.name) {
                        WebViewActivity.create(fragment.activity,"考拉海购", url)

                        return@runOnUiThread
                    } else if (type == Platfroms.DY.name) {
                        ToActivityUtils.goToDY(fragment.activity!!, url)
                        return@runOnUiThread
                    }
                    // A non-empty url whose type matches no branch stops here, without showing a
                    // toast and without reaching the fallback below.
                    return@runOnUiThread
                }
            }

            // This fallback runs only when parsing failed or the url is null or empty. For
            // example, {"type":"TAOBAOCAR"} with no url opens the Taobao cart, while a null entity
            // gives a null type and a jump-failure toast.
            when (eleSharePt5Entity?.type) {
                "TAOBAOCAR" -> {
                    ToActivityUtils.goTaoBaoCarts(WeakReference(fragment.requireActivity()))
                }
                else -> {
                    ToastUtil.showShortToast(fragment.activity, "跳转失败")
                }
            }

        }
    }


    override fun shareMealApp(content: String?) {

    }

    override fun buyPayMealAPP(url: String?) {

    }

    override fun shareMealPoster(url: String?) {

    }

    override fun saveMealPoster(url: String?) {
        fragment.activity?.runOnUiThread {
            // A null or empty url gives a save-failure toast without any permission request.
            if (!url.isNullOrEmpty()) {
                PermissionHelper
                    .showFilePermission(
                        fragment.mContext as Activity,
                        Consumer {
                            // The image is saved only after the permission consumer runs, and the
                            // result is reported through the success or failure consumer.
                            ShareImageHelper.getInstance().saveImageToFile(fragment.activity,
                                url, true,
                                Consumer {
                                    ToastUtil.showShortToast(
                                        fragment.activity,
                                        "保存成功"
                                    )
                                },
                                Consumer {
                                    ToastUtil.showShortToast(
                                        fragment.activity,
                                        "保存失败"
                                    )
                                })
                        }
                    )
            } else {
                ToastUtil.showShortToast(fragment.activity, "保存失败")
            }
        }
    }

    override fun taskRedPacketApp(content: String?) {


    }

    override fun h5DownloadVideo(url: String?) {
    }

    override fun popJumpFull(content: String?) {
    }

}
