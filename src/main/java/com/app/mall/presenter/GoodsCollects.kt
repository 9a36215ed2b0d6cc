package com.app.mall.presenter

import android.content.Context
import app.base.BasePresenter
import com.app.mall.MallApp
import com.frame.common.entity.MallCollectEntity
import com.frame.common.utils.MoneyCaltHelper
import io.reactivex.functions.Consumer

/** The goods-detail presenters' collect calls. Whether the logged-in user collected the goods (nothing when logged out). */
fun BasePresenter.askCollected(platform: MoneyCaltHelper.Platfroms, goodsId: String, onState: (Boolean) -> Unit, onError: (String?) -> Unit) {
    if (!checkUserLogin(null, false)) return
    startTask(MallApp.getInstance().service.selectWhetherCollect(collectParam(platform, goodsId)),
        Consumer { onState(it.data == "1") }, Consumer { onError(it.message) })
}

/** Collects or drops the goods once logged in (asks for the login first); on success [onState] gets [collected]. */
fun BasePresenter.collectGoods(context: Context?, platform: MoneyCaltHelper.Platfroms, goodsId: String, collected: Boolean,
                               onState: (Boolean) -> Unit, onError: (String?) -> Unit) {
    if (!checkUserLogin(context, true)) return
    startTask(MallApp.getInstance().service.insertGoodsCollectNew(collectParam(platform, goodsId)),
        Consumer { if (it.isOk) onState(collected) else onError(it.message) }, Consumer { onError(it.message) })
}

private fun collectParam(platform: MoneyCaltHelper.Platfroms, goodsId: String) =
    MallCollectEntity.param().also { it.merchantType = platform.name; it.goodsId = goodsId }
