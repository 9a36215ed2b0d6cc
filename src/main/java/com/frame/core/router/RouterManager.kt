/*
 * Each nested object groups static calls that build an ARouter postcard for a fixed path, attach
 * the screen's extras under keys such as id, id1, id2, type or bean, and navigate. @JvmStatic lets
 * Java call them directly, for example RouterManager.Main.routerToMainAct(tab). The Mall searches
 * share one route and pass the platform to it as the int extra id.
 */
package com.frame.core.router

import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.DYLiveOrginalEntity
import com.frame.core.entity.NoticeEntity
import com.frame.core.entity.ToActivityEntity

/**
 * Opens the app's screens by their routes, grouped by module.
 */
class RouterManager {

    object Main {
        @JvmStatic
        fun routerLoginActivity(type: String) {
            ARouter.getInstance().build("/app/LoginActivity").withString("type", type).navigation()
        }

        /** The main screen on the given tab. */
        @JvmStatic
        fun routerToMainAct(tab: Int) {
            // The tab number travels as the int extra "type".
            ARouter.getInstance().build("/app/MainActivity").withInt("type", tab).navigation()
        }

        @JvmStatic
        fun routerToMessage() {
            // This route sits in the /mine group, although the call lives in Main.
            ARouter.getInstance().build("/mine/MessageActivity").navigation()
        }
    }

    object Mall {
        /** The goods search, empty. */
        @JvmStatic
        fun routerSeachGoods() {
            // This uses the fixed platform 1 and sends no keyword extra, so the search opens
            // without a query.
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1).navigation()
        }

        @JvmStatic
        fun routerToSearchGoodsByKeywords(keyWord: String?) {
            // A null keyword is sent as an empty id1.
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1)
                .withString("id1", keyWord ?: "").navigation()
        }

        /** The goods search for the entry's name, on the platform its skipPlate names (the search's "id"; Taobao if none). */
        @JvmStatic
        fun routerToNewSearchGoodsByKeywords(entity: ToActivityEntity?) {
            // skipPlate's text must parse as an Int. "3" gives id 3, while null, text such as
            // "abc", or a decimal form such as "3.0" gives 1.
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                .withInt("id", entity?.skipPlate?.toString()?.toIntOrNull() ?: 1)
                .withString("id1", entity?.name ?: "").navigation()
        }

        @JvmStatic
        fun routerToBrowGoodsList(taskId: String?, downTimes: Int) {
            ARouter.getInstance().build("/mall/TaskGoodsListActivity").withString("task_id", taskId)
                .withInt("down_times", downTimes).navigation()
        }

        @JvmStatic
        fun routerToDYLiveDet(bean: DYLiveOrginalEntity?) {
            // The entity travels as a Serializable extra under "bean", and null is passed along as
            // it is.
            ARouter.getInstance().build("/mall/DYLiveDetActivity").withSerializable("bean", bean).navigation()
        }

        /** The goods recognised in a Taobao screenshot. */
        @JvmStatic
        fun routerToPicRecogResult(path: String?) {
            ARouter.getInstance().build("/mall/TBPicRecogGoodsActivity").withString("path", path).navigation()
        }

        /** A JuTuiKe (cinema, food, recharge) page: its address, title and data type. */
        @JvmStatic
        fun touterToJTKActivity(url: String?, title: String?, dataType: Int) {
            // The address, title and type travel as id, id1 and id2.
            ARouter.getInstance().build("/mall/JuTeuikeActivity").withString("id", url).withString("id1", title)
                .withInt("id2", dataType).navigation()
        }
    }

    object Mine {
        @JvmStatic
        fun routerBindMobile() {
            ARouter.getInstance().build("/mine/BindMobileActivity").navigation()
        }

        @JvmStatic
        fun routerMyCopList() {
            // This opens the /mall coupon centre route with the boolean my set to true, not a
            // separate route under /mine.
            ARouter.getInstance().build("/mall/CashCouponCenterActivity").withBoolean("my", true).navigation()
        }

        @JvmStatic
        fun routerToMessageDet(data: NoticeEntity?) {
            ARouter.getInstance().build("/mine/MessageDetActivity").withSerializable("bean", data).navigation()
        }

        @JvmStatic
        fun routerToRedEnvlopeList() {
            ARouter.getInstance().build("/mine/RedEnvlopeListActivity").navigation()
        }

        @JvmStatic
        fun routerToShareFriends() {
            ARouter.getInstance().build("/mine/InviteUserActivity").navigation()
        }

        @JvmStatic
        fun routerToTaskCenter() {
            ARouter.getInstance().build("/mine/TaskCenterActivity").navigation()
        }

        @JvmStatic
        fun routerWeChatSettingActivity() {
            ARouter.getInstance().build("/mine/WeChatSettingActivity").navigation()
        }
    }
}
