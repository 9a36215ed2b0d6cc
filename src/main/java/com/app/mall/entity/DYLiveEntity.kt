/*
 * Wraps live-stream data as multi-type list items for DYLiveAdapter. getItemType returns dataType,
 * which each factory sets to the title, live or not-live type. The live factory also trims the
 * product list and fills the commission fields on each kept product.
 */
package com.app.mall.entity

import com.app.mall.ui.adapter.DYLiveAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.DYLiveOrginalEntity

class DYLiveEntity  : MultiItemEntity{
    /**
     * Defaults to the title type, so an entity built directly renders as a title.
     */
    var dataType :Int = DYLiveAdapter.data_title
    var title : String? =""
    var subTitle : String? =""
    var dataItem: DYLiveOrginalEntity?=null

    override fun getItemType(): Int {
        return dataType
    }

    companion object{
        fun createTitle(titleDec : String, subTitleDesc:String? = ""): DYLiveEntity {
            val entity = DYLiveEntity()
            entity.title = titleDec
            entity.subTitle = subTitleDesc
            entity.dataType = DYLiveAdapter.data_title
            return entity
        }

        fun createLiveEntity(dataItemT: DYLiveOrginalEntity): DYLiveEntity {
            val entity = DYLiveEntity()
            entity .dataItem = dataItemT

            val goodsList = entity.dataItem?.dyGoodsList?.products?.let {
                // Keeps at most the first 10 products. Fifteen products become indices 0 to 9, and
                // seven pass through unchanged.
                if (it.size >10 ){  //最多取10个商品
                    entity.dataItem?.dyGoodsList?.products?.subList(0,10)
                }else{
                     entity.dataItem?.dyGoodsList?.products
                }
            }

            // Only the kept products get calShareMoney and shareMoney. A null products list leaves
            // goodsList null and skips the loop.
            goodsList?.forEach {
                val userFeeByPlatForm = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, it)
                it.calShareMoney = userFeeByPlatForm
                it.shareMoney = MoneyCaltHelper.getDyLiveShareMoney(it)
            }
            entity.dataType = DYLiveAdapter.data_live
            return entity
        }

        /**
         * Sets no commission fields, unlike createLiveEntity.
         */
        fun createUnLiveEntity(dataItemT: DYLiveOrginalEntity): DYLiveEntity {
            val entity = DYLiveEntity()
            entity .dataItem = dataItemT
            entity.dataType = DYLiveAdapter.data_un_live
            return entity
        }


    }


}
