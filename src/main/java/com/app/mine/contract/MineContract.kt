/*
 * Declares the roles for the personal center screen and its feedback pages. The main presenter
 * fetches user info, runs checkTbAuthorize with an activity and a type, loads the tutor
 * configuration and withdrawal rules, and routes to a team page. The view takes banners,
 * commission statistics, coupon goods, collections, tool entries and cash messages. A separate
 * FeedBack pair lists and details feedback, uploads files, whose result comes back as one string
 * through fileSuccess, and submits a FeedBackParm.
 */
package com.app.mine.contract

import android.app.Activity
import android.content.Context
import app.mvp.MvpContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.FeedBackListEntity
import com.app.mine.entity.FeedBackParm
import com.app.mine.entity.PersonDecorateBean
import com.app.mine.entity.UserCommiExtraentity
import com.app.mine.entity.WithdrawEntity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.entity.UserMealEntity
import com.frame.common.entity.UserTeacherEntity

interface MineContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取用户信息
         */
        fun getUserInfo()
        fun checkTbAuthorize(mActivity: Activity, type: Int)

        /**
         * 查询导师配置
         */
        fun getUserTeacherConfig()
        /**
         * 查询提现规则
         */
        fun selectExtractCashRule()

        fun routerToVipTeam(tid: String?)


        fun checkRedQuliTimes()

    }

    interface View : MvpContract.View2 {
        fun doBannerList(list: List<BannerListEntity>?)
        /**
         * Unlike the doIsUserInfo in AccountAndSafeContract, this callback carries no UserInfo
         * argument.
         */
        fun doIsUserInfo()

        fun doIsComissionStatic(entity: ComissionStaticEntity?)

        fun doNum(num: Int)
        /**
         * 天猫优惠券商品列表
         */
        fun doTmallCouponGoods(data: List<TmallCouponListEntity>)
        /**
         * It takes a non-null WithdrawEntity, so a caller must have a rule before calling it.
         */
        fun doWithdraw(entity: WithdrawEntity)
        fun doShowExtraData(data: UserCommiExtraentity?)
        fun doActivity(type: Int)

        /**
         * 福利推荐列表
         */
        fun doFuLiList(list: List<BannerListEntity>?)
        /**
         * 用户套餐信息
         */
        fun doUserMeal(entity: UserMealEntity?)
        /**
         * 导师申请结果
         */
        fun userTeacherResult(data: UserTeacherEntity?)

        /**
         * 收藏列表
         */
        fun doCollectList(list: List<MallCollectEntity>)

        /**
         * It shares the MallCollectEntity type with doCollectList but accepts null, while
         * doCollectList does not.
         */
        fun doList(list: List<MallCollectEntity>?)

        /**
         * 入口数据
         */
        fun doPersonToolsList(data: MutableList<PersonDecorateBean>?, type: Int, personDecorateBean:PersonDecorateBean?)

        /**
         * 提现消息列表
         */
        fun cashMessageList(jsonToArrayList: ArrayList<CashMessageEntity>?, isNew: Boolean)

        fun updateRedpacState(isShow: Boolean)
    }

    /**
     * The feedback presenter is kept apart from the main presenter and is bound to FeedBackView.
     */
    interface FeedBackPresenter : MvpContract.Presenter<FeedBackView> {

        /**
         * FeedBackView.getList, which takes a nullable list, is the view side of this paged
         * listing.
         */
        fun getFeedList(page: Int)

        /**
         * 提交数据
         */
        fun uploadDatas(feedback: FeedBackParm)
        /**
         * 上传文件
         *
         * @param fileList
         */
        fun uploadFiles(context: Context, fileList: List<String>)

        /**
         * 查询图文反馈详情
         */
        fun getFeedDetail(id: String?)
    }

    /**
     * fileSuccess receives a single non-null String rather than a list, unlike the List<String>
     * that uploadFiles takes.
     */
    interface FeedBackView : MvpContract.View2 {
        fun onSuccess()
        /**
         * @param filesString 文件路径
         */
        fun fileSuccess(filesString: String)
        /**
         * 返回列表
         */
        fun getList(list: List<FeedBackListEntity>?)

        /**
         * 获取反馈详情结果
         */
        fun getListDetail(data: FeedBackListEntity?)
    }
}
