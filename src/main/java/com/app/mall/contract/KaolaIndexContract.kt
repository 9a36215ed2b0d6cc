/*
 * Presenter and view contract for an index screen. The presenter's requests return nothing, and
 * the view receives category and task lists, a link-transform result and a rules entity, all as
 * nullable values.
 */
package com.app.mall.contract

import com.frame.common.entity.CateTittleEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.KlGoodsListEntity

import app.mvp.MvpContract

import java.util.ArrayList

interface KaolaIndexContract {
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取考拉分类
         */
        fun getKlCateList()

        fun getCateList()
        /**
         * 任务中心
         */
        fun getKlTaskList()

        /**
         * 转链
         */
        fun getKlLinkTransform(links : String?)
    }
    /**
     * taskList and cateList share the same ArrayList<CateTittleEntity>? type, so the method that
     * is called, not the element type, is what tells the two lists apart.
     */
    interface View : MvpContract.View2 {

        /**
         * 考拉任务
         */
        fun taskList(taskList : ArrayList<CateTittleEntity>?)

        /**
         * 考拉分类
         */
        fun cateList(taskList : ArrayList<CateTittleEntity>?)

        /**
         * 考拉转链
         */
        fun transformSucc(link : KlGoodsListEntity?)

        fun doGridRules(entity: GoodsRulesEntity?)


    }
}
