package com.app.module_kittehcoin.ui

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The user's own issue of a kitteh-coin item (extra "id2" is the issue number).
 */
@Route(path = "/Kitteh/KittehCoinDetailMyActivity")
class KittehCoinDetailMyActivity : KittehCoinDetailActivity() {

    override fun loadDetail() {
        mPresenter?.getKittenCoinListMyDetail(id, intent.getStringExtra("id2"), true)
    }
}
