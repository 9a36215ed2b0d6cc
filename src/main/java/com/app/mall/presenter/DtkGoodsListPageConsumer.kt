/*
 * Handles one page of goods. It updates owner.minId, retags each item with owner.produceGoodsType,
 * and hands the list to the view, either through the paged ad loader or wrapped with ads directly.
 * An empty page clears the view's list; for one response code it also sets owner.mDataSourceType
 * to 2 and refreshes with the same needShowAs flag.
 */
package com.app.mall.presenter

import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.core.entity.ShopUIEntity
import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

class DtkGoodsListPageConsumer<T>(val owner: MallChildren1Presenter, val needShowAs: Boolean): Consumer<DtkHdkGoodsEntityWithShopUI> {
    override fun accept(it: DtkHdkGoodsEntityWithShopUI) {
        owner.mView?.hideLoading()
        // Null or empty values fall through. For example, min_id "" with pageId "3" gives "3", and
        // with both missing it gives "1".
        owner.minId = if(it.min_id?.isEmpty() == false) it.min_id else if(it.pageId?.isEmpty() == false) it.pageId else "1"
        if (it.dataList?.isNotEmpty() == true) {
            val list = ArrayList<ShopUIEntity>()
            it.dataList.forEach lit@ { item ->
                item.itemType = owner.produceGoodsType
                list.add(item)
            }
            if (needShowAs) {
                // Passes owner.pageIndex - 1, so a pageIndex of 2 sends 1.
                ShareImageHelper.getInstance().loadGoodsWithAdByPage(1, 20, owner.pageIndex - 1, list, DtkGoodsListPageLoadConsumer(this))
            } else {
                owner.mView?.doDtkList(ShareImageHelper.getInstance().wrapWithAd(list as List<DtkHdkGoodsEntityWithShopUI?>?))
            }

        } else {
            if ("0700008" == it.respondCode) {  // switch the data source and load again
                owner.mDataSourceType = 2
                owner.mView?.doDtkList(ArrayList())
                owner.refresh(this.needShowAs)
            } else {
                owner.mView?.doDtkList(ArrayList())
            }
        }
    }
}
