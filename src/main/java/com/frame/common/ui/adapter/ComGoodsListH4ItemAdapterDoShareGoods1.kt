package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.frame.common.constants.SharePlats
import com.frame.common.ui.ShareFragment
import com.frame.core.entity.Goods
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import java.lang.ref.WeakReference

/**
 * The platform picked in the share sheet of ComGoodsListH4ItemAdapter.doShareGoods: the share link
 * of goods is resolved and handed to the OnClick consumers of that platform.
 */
class ComGoodsListH4ItemAdapterDoShareGoods1(val adapter: ComGoodsListH4ItemAdapter<*>, val activity: FragmentActivity, val goods: Goods) : ShareFragment.OnSuccessClickListener {
    override fun OnClick(type: SharePlats) {
        when (type) {
            SharePlats.WECHAT -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterDoShareGoods1OnClick1<Any>(this), ComGoodsListH4ItemAdapterDoShareGoods1OnClick2<Any>(this))
            }
            SharePlats.QQ -> {
                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                    ToastUtil.showShortToast(activity, "请安装QQ")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterDoShareGoods1OnClick3<Any>(this), ComGoodsListH4ItemAdapterDoShareGoods1OnClick4<Any>(this))
            }
            SharePlats.WECHATCICLE -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterDoShareGoods1OnClick5<Any>(this), ComGoodsListH4ItemAdapterDoShareGoods1OnClick6<Any>(this))
            }
            SharePlats.PICTURE -> {
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterDoShareGoods1OnClick7<Any>(this), ComGoodsListH4ItemAdapterDoShareGoods1OnClick8<Any>(this))
            }
            SharePlats.COPYLINK -> {
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterDoShareGoods1OnClick9<Any>(this), ComGoodsListH4ItemAdapterDoShareGoods1OnClick10<Any>(this))
            }
            else -> {
            }
        }
    }
}
