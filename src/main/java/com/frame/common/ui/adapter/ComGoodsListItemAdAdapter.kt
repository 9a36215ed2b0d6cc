/*
 * Binds one shared goods-row layout for five item types: JdGoodsEntity,
 * DtkHdkGoodsEntityWithShopUI, PddGoodsEntity, Goods and DtkGoodsEntity. showGoodsItem, the
 * BaseAdapterWithAd override, first resets the optional views and then takes one branch by runtime
 * type. That branch fills the image, title, coupon badge, prices, sales count, label chips, the
 * user coupon read from SPUtils and, for fromType 1, the list ad view. Each branch's share click
 * builds or reuses a Goods and passes it to doShareGoods. That opens ShareFragment, and on
 * confirmation showLoading and sharePic render a share image, which saveBitmap writes to storage.
 * mProgressDialog is the one loading dialog shared by these calls.
 */
package com.frame.common.ui.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import app.common.base.share.ShareManager2
import app.ui.LoadingDialog
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.JdPromotionLabelInfoEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.ui.ShareFragment
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.MoneyCaltHelper.Platfroms.JD
import com.frame.common.utils.MoneyCaltHelper.Platfroms.PDD
import com.frame.common.utils.MoneyCaltHelper.Platfroms.TAOBAO
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.utils.getAppPlatFrom
import com.frame.common.utils.getAppPlatIsMonthSales
import com.frame.common.utils.getAppPlatName
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.FileComUtils
import com.frame.core.utils.FileUtil
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.File

/**
 * fromType changes the layout: 2 narrows each row to a third of the screen, and 1 binds the ad
 * view; any other value, including null, does neither. The generic T lets the list mix entity
 * types, and showGoodsItem tells them apart with is-checks.
 */
class ComGoodsListItemAdAdapter<T>(
    val type: Int? = 0,
    val fromType: Int? = 0
) : BaseAdapterWithAd<T>(R.layout.layout_common_goods_list_item){
    /**
     * Created on the first showLoading, then reused by later calls and dismissed by hideLoading,
     * so at most one loading dialog exists per adapter.
     */
    private var mProgressDialog: LoadingDialog? = null

    /**
     * Used only by saveBitmap's QQ share cases; the instance is built from the app id, the
     * application instance and the file provider authority "<packageName>.fileprovider".
     */
    @JvmField
    var mTencent: Tencent? = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")

    /**
     * Passed to every shareToQQ call in saveBitmap; only onError and onComplete do anything,
     * cancel and warning are ignored.
     */
    @JvmField
    var uiListener: IUiListener? = object : IUiListener {
        override fun onError(uiError: UiError?) {
            ToastUtil.showShortToast(mContext, uiError?.errorMessage)
        }

        override fun onComplete(reponse: Any?) {
            // After a completed share the client is rebuilt with the same arguments, so the next
            // shareToQQ call uses a new Tencent instance.
            mTencent = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")
        }

        override fun onCancel() {
        }

        override fun onWarning(code: Int) {

        }
    }

    val mShareManager: ShareManager2 by lazy { ShareManager2.getInstance(mContext) }
    /**
     * Renders the share image through ShareImageHelper. The link argument depends on pltType:
     * TAOBAO builds an H5 share URL from goodsId (null when goodsId is null), DY uses adCode, and
     * every other platform uses goodsUrl. On success the loading dialog is hidden and the bitmap
     * goes to saveBitmap with isToQQ 0, the save-and-toast case, so no QQ share starts here. On
     * failure only the dialog is hidden.
     */
    private fun sharePic(activity: FragmentActivity, goods: Goods) {
        ShareImageHelper.getInstance().createShareImage(activity, false, goods.pltType
            , goods.title, goods.buyComis, goods.price, goods.couponPrice
            , if (goods.pltType == Platfroms.TAOBAO.name) goods.goodsId?.let { ConstUrlHelper.getGoodsShareH5(it) } else if (goods.pltType == Platfroms.DY.name) goods.adCode else goods.goodsUrl, goods.icon
            , goods.pltType.getAppPlatFrom()
            , { bitmap ->
                hideLoading()
                // entity and url are only read by the QQ image-and-text case, so passing null for
                // both is enough for case 0.
                saveBitmap(null, null, bitmap, 0, activity)
            }, { hideLoading() })
    }

    /**
     * Nothing is rendered until the user confirms in ShareFragment (opened with code 13); only the
     * success listener starts the loading dialog and sharePic, in that order, so the dialog is
     * visible while the image is built.
     */
    fun doShareGoods(activity: FragmentActivity, goods: Goods) {
        val sss = activity.supportFragmentManager
        ShareFragment.newInstance(sss, 13).setOnSuccessClickListener {
            showLoading()
            sharePic(activity, goods)
        }
    }

    /**
     * Builds one label chip inflated without a parent, so the WarpLinearLayout that receives it
     * supplies the layout params. Every literal "undefined" in the text is removed, e.g.
     * "abcundefined" becomes "abc"; a null str leaves the TextView's text unset.
     */
    fun getView(str: String?): View {
        val layoutInflater = LayoutInflater.from(mContext)
        val inflate = layoutInflater?.inflate(R.layout.item_common_tv_cate, null) as View
        val textView = inflate.findViewById<TextView>(R.id.tvName)
        textView?.text = str?.replace("undefined", "")
        textView?.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
        textView?.background = ContextCompat.getDrawable(
            mContext, R.drawable.shape_white_corners_2_stroke_fill)
        return inflate
    }

    /**
     * Any dialog already showing is dismissed before show, so repeated calls do not stack dialogs;
     * the dialog is created only once. Exceptions from creating, dismissing or showing are
     * swallowed, so a failing show does not stop the share flow.
     */
    fun showLoading() {
        try {
            mProgressDialog?.dismiss()
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog(mContext).create()
            }
            mProgressDialog?.let { it?.show() }
        } catch (e: Exception) {
        }
    }

    /**
     * Safe to call when no dialog was ever created, since the null check skips dismiss; exceptions
     * are swallowed like in showLoading.
     */
    fun hideLoading() {
        try {
            mProgressDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * The bitmap is always written to a file first. isToQQ then picks what follows: 0 shows a
     * toast with the saved path; 2 shares image and text to QQ using entity's title, description
     * and icon with url as the target; 1 shares only the local image file; any other value adds
     * nothing. In every case the media scan runs afterwards and the saved absolute path is
     * returned.
     */
    fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ: Int, mActivity: Activity): String {
        val file: File? = FileUtil.saveBitmap(mBitmap)
        when (isToQQ) {
            0 -> ToastUtil.showShortToast(mActivity, "已保存至SD卡:" + file!!.absolutePath)
            2 -> {
                val params = Bundle()
                params.putString(QQShare.SHARE_TO_QQ_TITLE, entity?.appInviteShareTitle)// 分享的标题。
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, entity?.appInviteShareDescribe) // 分享的消息摘要。
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url) // 内容地址。
                // The remote image URL is the system qiniuyun prefix followed by entity's
                // appInviteShareIcon path.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,  BaseInfo.getInstance().getSysInfo().qiniuyun + entity?.appInviteShareIcon ) // 网络图片地址。
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME,  TTAdManagerHolder.getAppName(BaseApp.instance) ) // 应用名称。
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2)
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 1) // 分享类型：图文
                mTencent?.shareToQQ(mActivity, params, uiListener)
            }
            1 -> {
                //分享图片方式
                val params = Bundle()
                // Image-only sharing points QQ at the freshly saved local file rather than a
                // remote URL, and uses key type 5 instead of case 2's type 1.
                params.putString(
                    QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,  file!!.absolutePath )
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME,  TTAdManagerHolder.getAppName(BaseApp.instance)  )
                params.putInt(
                    QQShare.SHARE_TO_QQ_KEY_TYPE,
                    5
                )
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2)
                mTencent?.shareToQQ(mActivity, params, uiListener)
            }
            else -> {
            }
        }
        // Runs after every branch, so the saved image is announced to the system in the QQ cases
        // as well as in case 0.
        FileComUtils.notifySystemLoadBitmap(BaseApp.instance.applicationContext, File(file!!.absolutePath))
        return file!!.absolutePath.toString()
    }

    /**
     * A null helper returns early. A null item matches no branch, which leaves the row in its
     * reset state: the ad view, chips, user coupon and sales label hidden.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: T?) {
        helper ?: return
        val clLayout = helper?.getView<ConstraintLayout>(R.id.clLayout)
        // Only fromType 2 resizes the root: width = (screen width − 64dp) / 3. On a 1080px screen
        // at density 3, 64dp is 192px, so each row is (1080 − 192) / 3 = 296px wide.
        if(fromType!=null&& fromType==2){
            val layoutParams = clLayout?.layoutParams
            layoutParams?.width = (DisplayUtils.getScreenWidth(mContext)-DisplayUtils.dp2px(mContext,64))/3
            layoutParams?.let { clLayout?.layoutParams = it }
        }

        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val tv_couponmoney_bt = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        val tvQuan = helper.getView<MoneyTextview>(R.id.tvQuan)
        val llCoupon = helper.getView<LinearLayout>(R.id.llCoupon)
        val tvSale = helper.getView<TextView>(R.id.tvSale)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val appGoodsListView  =helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)

        // Rows are recycled, so every optional view is hidden and the chips are cleared first;
        // each branch below shows only what its item supports, and stale views from an earlier
        // item cannot remain visible.
        appGoodsListView?.visibility = View.GONE
        llContainer?.removeAllViews()
        llContainer?.visibility = View.GONE
        llCoupon?.visibility =View.GONE
        tvSale?.visibility =View.GONE
        // JD branch: the image comes from the first entry of imageList, and the title gets the JD
        // icon.
        if(item is JdGoodsEntity){
            val goods  = item as JdGoodsEntity?
            GlideImageUtil.loadCenterCropImage(mContext,(goods?.imageInfo?.imageList?.getOrNull(0))?.url,helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,goods?.skuName,JD))
            var couponStr = "";
            var couponUrl = "";
            var priceNew = 0.0;
            //是否有优惠券信息
            if (goods?.couponInfo!=null&&!(goods?.couponInfo?.couponList.isNullOrEmpty())){
                //最优优惠券的下标
                var index = goods?.couponInfo?.couponList?.indexOfFirst { it.isBest() =="1" }
                if(index!=null&&index == -1){
                    //默认显示第一个
                    index =0;
                }
                helper.setGone(R.id.tv_couponmoney,true)
                // couponStr and couponUrl are captured here and later read by the share click,
                // which sends couponUrl as the goods link.
                couponStr =  goods?.couponInfo?.couponList?.get(index?:0)?.discount?:""
                //优惠券URL
                couponUrl = goods?.couponInfo?.couponList?.get(index?:0)?.link?:""
                helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(couponStr)
                // Rebuilds the pre-coupon price as lowestPrice plus the coupon discount:
                // lowestPrice "89.00" with discount "10" gives priceNew 99.0. Without priceInfo or
                // lowestPrice, priceNew stays 0.0.
                if(goods?.couponInfo?.couponList?.get(index?:0)?.discount!=null&&goods?.couponInfo!=null){
                    //优惠券金额
                    var quan = goods?.couponInfo?.couponList?.get(index?:0)?.discount?.toDouble();
                    //最低价
                    var daily = goods?.priceInfo?.lowestPrice
                    //券前价格
                    var price =  (if (goods?.priceInfo!=null&&daily!=null) (daily.toDouble()+(quan?:0.0)) else null )
                    priceNew = price?:0.0
                }
            }else{
                helper.setGone(R.id.tv_couponmoney,false)
            }
            // The share commission text shown on the lower coupon view comes from MoneyCaltHelper
            // for JD items.
            val shareMoneyStr = MoneyCaltHelper.getJdShareMoney(goods)
            tv_couponmoney_bt?.setTicketMoney(shareMoneyStr)
            val uFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.JD, item)
            gmtMoney.setMoney(uFee.goodsSalePrice)
            gmtMoney.setMoneyType(uFee.priceSaleType)

             // price starts as lowestPrice and is only replaced when lowestCouponPrice is empty.
             // In that case a positive priceNew wins, formatted to two decimals (99.0 becomes
             // "99.00") for both the struck-through label and the share price; otherwise price
             // falls back to lowestPrice, or "" when that is null.
             var price = goods?.priceInfo?.lowestPrice
            helper.setText(R.id.tvOldPrice,"京东价¥${goods?.priceInfo?.lowestPrice}")
            if (goods?.priceInfo?.lowestCouponPrice.isNullOrEmpty()){
                if(priceNew>0.0){
                    helper.setText(R.id.tvOldPrice,"京东价¥${String.format("%.2f",priceNew)}")
                    price =  String.format("%.2f",priceNew)
                }else{
                    helper.setText(R.id.tvOldPrice,"京东价¥${goods?.priceInfo?.lowestPrice}")
                    price = goods?.priceInfo?.lowestPrice?:""
                }
            }
            // Strike-through marks the platform price as the reference next to the user price
            // shown by gmtMoney.
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // The month-sales label appears only when inOrderCount30Days is non-empty, with the
            // count formatted by formatBigNum2.
            if(!goods?.inOrderCount30Days.isNullOrEmpty()&& goods?.inOrderCount30Days!!.isNotEmpty()){
                tvSale?.visibility =View.VISIBLE
                tvSale?.text = "月销"+ LocalStringUtils.formatBigNum2(goods?.inOrderCount30Days)
            }

            // The user's stored coupon is read from preferences under "<userId>-JD", e.g.
            // "123-JD", and parsed from JSON. The coupon row appears only for a parsed entity with
            // non-empty couponMoney while logged in; moneyFenToyuanWOP formats the amount shown.
            val userCopItemStr   = SPUtils.get(BaseInfo.getInstance().getUserInfo().userId.toString()+"-"+Platfroms.JD.name,"") as? String
            //用户优惠券
            val userCopItemEntity   = GsonUtils.parseJSON(userCopItemStr ?: "",  UserCopItemEntity::class.java)
            //用户优惠券 是否有券
            if(userCopItemEntity!=null&& userCopItemEntity?.couponMoney!!.isNotEmpty()&&LoginInfo.getInstance().isLogin){
                 llCoupon?.visibility =View.VISIBLE
                tvQuan?.text= "¥${LocalStringUtils.moneyFenToyuanWOP(userCopItemEntity?.couponMoney)}"
            }
            // JD items contribute at most one chip, the single promotionLabel; an empty label
            // leaves the container hidden.
            val promotionLabelInfo: JdPromotionLabelInfoEntity? = goods?.promotionLabelInfoList?.promotionLabelInfo
            if (!(promotionLabelInfo?.promotionLabel.isNullOrEmpty())){
                //有标签展示标签
                val promotionLabel = goods?.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel

                if(!promotionLabel.isNullOrEmpty()){
                    llContainer?.visibility = View.VISIBLE
                }

                //添加标签
                var str = promotionLabel
                if (!str.isNullOrEmpty()){
                    val view = getView(str)
                    llContainer?.addView(view)
                }
            }
            // Only fromType 1 binds the list ad, keyed by the platform's platName with the final
            // argument 0; otherwise the ad view stays GONE from the reset.
            if(fromType!=null && fromType == 1&&appGoodsListView!=null){
                appGoodsListView.bindGoodsListAd(appGoodsListView,Platfroms.JD.platName,0)
            }
            //分享
            helper.setOnClickListener(R.id.ivShare) {
                val shareGoods = Goods()
                shareGoods.pltType = Platfroms.JD.name
                shareGoods.title = goods?.skuName
                shareGoods.icon = goods?.imageInfo?.imageList?.getOrNull(0)?.url
                shareGoods.price = price
                shareGoods.couponPrice = couponStr
                shareGoods.goodsUrl = couponUrl
                (mContext as? FragmentActivity)?.let { doShareGoods(it, shareGoods) }
            }
        }else if(item is DtkHdkGoodsEntityWithShopUI){
            // Taobao-style branch: mainPic is preferred, with marketingMainPic used when mainPic
            // is empty.
            val goods = item as DtkHdkGoodsEntityWithShopUI?
            GlideImageUtil.loadCenterCropImage(mContext, if (goods?.mainPic.isNullOrEmpty()) goods?.marketingMainPic else goods?.mainPic,helper.getView<ImageView>(R.id.img))
            // Chips are shown only when specialText is a MutableList, and only the first two list
            // positions are considered. index counts every entry, including empty or non-string
            // ones, so ["", "A", "B"] shows only "A".
            if (goods?.specialText is MutableList<*>) {
                val specialText = goods?.specialText
                val specialTextList = specialText as? List<*>
                if (!specialTextList.isNullOrEmpty() ) {
                    llContainer?.visibility = View.VISIBLE
                }
                var index = 0
                specialTextList?.forEach {
                    index++
                    if (index <= 2) {
                        val str = it as? String
                        if (!str.isNullOrEmpty() ) {
                            val view = getView(str)
                            llContainer?.addView(view)
                        }
                    }
                }
            }
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,if (goods?.itemtitle.isNullOrEmpty()) goods?.title else goods?.itemtitle,TAOBAO))
            // The coupon badge needs a non-empty couponTotalNum and a couponPrice that parses
            // above zero; "0", "abc" or null hide it.
            if (!(goods?.couponTotalNum.isNullOrEmpty())&&!((goods?.couponPrice?.toDoubleOrNull()?:0.00)<=0.0)){
                helper.setGone(R.id.tv_couponmoney,true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(goods?.couponPrice)
            }else{
                helper.setGone(R.id.tv_couponmoney,false)
            }
            val shareMoneyStr = MoneyCaltHelper.getDtkShopShareMoney(goods)
            tv_couponmoney_bt?.setTicketMoney(shareMoneyStr)

            // Same user-coupon lookup under "<userId>-TAOBAO", but this branch shows the row
            // without checking login state.
            val userCopItemStr   = SPUtils.get(BaseInfo.getInstance().getUserInfo().userId.toString()+"-"+TAOBAO.name,"") as? String
            //用户优惠券
            val userCopItemEntity   = GsonUtils.parseJSON(userCopItemStr ?: "",  UserCopItemEntity::class.java)
            //用户优惠券 是否有券
            if(userCopItemEntity!=null&& userCopItemEntity?.couponMoney!!.isNotEmpty()){
                llCoupon?.visibility =View.VISIBLE
                tvQuan?.text= "¥${LocalStringUtils.moneyFenToyuanWOP(userCopItemEntity?.couponMoney)}"
            }

            // The struck-through label shows originalPrice as-is; the user price comes from
            // MoneyCaltHelper.getUserFeeByPlatform.
            helper.setText(R.id.tvOldPrice,"淘宝价¥${goods?.originalPrice}")
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            val uFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.TAOBAO, item)
            gmtMoney?.setMoney(uFee.goodsSalePrice)
            gmtMoney?.setMoneyType(uFee.priceSaleType)

            if (!goods?.monthSales.isNullOrEmpty()&&goods?.monthSales!!.length > 0) {
                tvSale?.visibility =View.VISIBLE
                tvSale?.text = "月销" + LocalStringUtils.formatBigNum2(goods?.monthSales)
            }
            if(fromType!=null && fromType == 1&&appGoodsListView!=null){
                appGoodsListView.bindGoodsListAd(appGoodsListView, TAOBAO.platName,0)
            }
            //分享
            helper.setOnClickListener(R.id.ivShare) {
                val shareGoods = Goods()
                shareGoods.pltType = TAOBAO.name
                shareGoods.title = if (goods?.itemtitle.isNullOrEmpty()) goods?.title else goods?.itemtitle
                shareGoods.icon = if (goods?.mainPic.isNullOrEmpty()) goods?.marketingMainPic else goods?.mainPic
                shareGoods.price = goods?.originalPrice
                shareGoods.couponPrice = goods?.couponPrice
                (mContext as? FragmentActivity)?.let { doShareGoods(it, shareGoods) }
            }

        }else if(item is PddGoodsEntity){
            // PDD branch: min_group_price and coupon_discount are divided by 100 before display,
            // and coupon keeps the raw discount for the share click.
            val goods  = item as PddGoodsEntity?
            GlideImageUtil.loadCenterCropImage(mContext, goods?.goods_image_url,helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,goods?.goods_name,PDD))
            //券金额
            var coupon = 0.0
            //券后金额
            var couponMoney = ""
            //商品价格
            var price = ""
            //是否有优惠券
            if (!goods?.coupon_discount.isNullOrEmpty()&&(goods?.coupon_discount?.toDoubleOrNull()?:0.00)>0.0){
                helper.setGone(R.id.tv_couponmoney,true)
                goods?.coupon_discount?.let { coupon = it.toDouble() }
                goods?.min_group_price?.let {
                    couponMoney = String.format("%.2f", (it.toDouble() - coupon) / 100)
                    val priceStr = String.format("%.3f", it.toDouble() / 100)
                    price = priceStr.substring(0, priceStr.length - 1)
                }
                helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(LocalStringUtils.moneyFenToyuan(coupon.toString()))
            }else{
                // Without a coupon, price and couponMoney are both min_group_price / 100 at two
                // decimals, and coupon stays 0.0.
                goods?.min_group_price?.let {
                    price = String.format("%.2f", it.toDouble() / 100)
                    couponMoney = String.format("%.2f", it.toDouble() / 100)
                }
                helper.setGone(R.id.tv_couponmoney,false)
            }
            val shareMoneyStr = MoneyCaltHelper.getPddShareMoney(goods)
            tv_couponmoney_bt?.setTicketMoney(shareMoneyStr)

            val uFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.PDD, item)
            gmtMoney?.setMoney(uFee.goodsSalePrice)
            gmtMoney?.setMoneyType(uFee.priceSaleType)

            // The struck-through PDD price converts min_group_price with moneyFenToyuan instead of
            // the local price string.
            helper.setText(R.id.tvOldPrice,"拼多多价¥${LocalStringUtils.moneyFenToyuan(goods?.min_group_price)}")
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // sales_tip is shown with the sold prefix instead of the monthly one, formatted by
            // formatBigNum2.
            if(!goods?.sales_tip.isNullOrEmpty()&& goods?.sales_tip!!.isNotEmpty()){
                tvSale?.visibility =View.VISIBLE
                tvSale?.text = "已售"+ LocalStringUtils.formatBigNum2(goods?.sales_tip)
            }

            // User coupon under "<userId>-PDD", shown only when logged in, like the JD branch.
            val userCopItemStr   = SPUtils.get(BaseInfo.getInstance().getUserInfo().userId.toString()+"-"+Platfroms.PDD.name,"") as? String
            //用户优惠券
            val userCopItemEntity   = GsonUtils.parseJSON(userCopItemStr ?: "",  UserCopItemEntity::class.java)
            //用户优惠券 是否有券
            if(userCopItemEntity!=null&& userCopItemEntity?.couponMoney!!.isNotEmpty()&& LoginInfo.getInstance().isLogin){
                llCoupon?.visibility =View.VISIBLE
                tvQuan?.text= "¥${LocalStringUtils.moneyFenToyuanWOP(userCopItemEntity?.couponMoney)}"
            }
            // Same two-slot chip rule as the DtkHdk branch: empty or non-string entries still use
            // up a slot.
            if (goods?.specialText is MutableList<*>) {
                val specialText = goods?.specialText
                val specialTextList = specialText as? List<*>
                if (!specialTextList.isNullOrEmpty() ) {
                    llContainer?.visibility = View.VISIBLE
                }

                var index = 0
                specialTextList?.forEach {
                    index++
                    if (index <= 2) {
                        val str = it as? String
                        if (!str.isNullOrEmpty() ) {
                            val view = getView(str)
                            llContainer?.addView(view)
                        }
                    }
                }
            }
            if(fromType!=null && fromType == 1&&appGoodsListView!=null){
                appGoodsListView.bindGoodsListAd(appGoodsListView, PDD.platName,0)
            }
            //分享
            helper.setOnClickListener(R.id.ivShare) {
                val shareGoods = Goods()
                shareGoods.pltType = PDD.name
                shareGoods.title = goods?.goods_name
                shareGoods.icon = goods?.goods_image_url
                shareGoods.price = price
                shareGoods.couponPrice = LocalStringUtils.moneyFenToyuan(coupon.toString())
                (mContext as? FragmentActivity)?.let { doShareGoods(it, shareGoods) }
            }
        }else if(item is Goods){
            val goods  = item as Goods?
            val icon = goods?.icon ?: ""
            val imageUrl =  if(icon.contains("http")) icon else "https:"  + icon
            GlideImageUtil.loadCenterCropImage(mContext, imageUrl,helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,goods?.title,goods?.pltType))
            // The user price comes precomputed from userFeeEntity; when it is null, setMoney and
            // setMoneyType are not called for this row.
            val uFee =goods?.userFeeEntity
            uFee?.let {
                gmtMoney?.setMoney(it.goodsSalePrice)
                gmtMoney?.setMoneyType(it.priceSaleType)
            }
            // JD goods take their chips from promotionLabel and others from specialText; a null
            // becomes "", which falls into the String case and hides the container.
            val specialText = if(goods?.pltType == Platfroms.JD.name)  goods?.promotionLabel?:"" else goods?.specialText?:"";

            // For lists, the container becomes visible only when it is non-empty and has no null
            // entries, yet chips are still added from the first two positions. Entries that are
            // empty or equal to the text "null" are skipped but still use up a slot.
            if (specialText is MutableList<*>) {
                val specialTextList = specialText as? List<*>
                if (!specialTextList.isNullOrEmpty() && specialTextList.all { it != null } ) {
                    llContainer?.visibility = View.VISIBLE
                }
                var index = 0
                specialTextList?.forEach {
                    index++
                    if (index <= 2) {
                        val str = it as? String
                        //非、空、有效字符串
                        if (!str.isNullOrEmpty() && str != "null"  ) {
                            val view = getView(str)
                            llContainer?.addView(view)
                        }
                    }
                }
            }else if(specialText is String){
                if(specialText.isNotEmpty() && specialText !="null"){
                    llContainer?.visibility=View.VISIBLE
                    val view = getView(specialText)
                    llContainer?.addView(view)
                }else{
                    llContainer?.visibility =View.GONE
                }

            } else{
                llContainer?.visibility =View.GONE
            }

            // The coupon badge shows only for a couponPrice that parses above zero. WPH goods use
            // setWphTicketMoney with the fc0338 ticket background; other platforms use the normal
            // setter and background. Both pass the price through copriceNewSwitch for the
            // platform.
            if(!goods?.couponPrice.isNullOrEmpty() && !((goods?.couponPrice?.toDoubleOrNull()?:0.0)<=0.0)){
                helper.setGone(R.id.tv_couponmoney,true)
                if(goods?.pltType=="WPH"){
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setWphTicketMoney(MallStringHelper.copriceNewSwitch(goods?.couponPrice,goods?.pltType))
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.background=ContextCompat.getDrawable(mContext,R.drawable.shape_goods_detail_ticket2_fc0338)
                }else{
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(MallStringHelper.copriceNewSwitch(goods?.couponPrice,goods?.pltType))
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.background= ContextCompat.getDrawable(mContext,R.drawable.shape_goods_detail_ticket)
                }

            }else{
                helper.setGone(R.id.tv_couponmoney,false)
            }
            // The preference key uses the item's own pltType, "<userId>-<pltType>"; no login check
            // is made here.
            val userCopItemStr   = SPUtils.get(BaseInfo.getInstance().getUserInfo().userId.toString()+"-"+goods?.pltType,"") as? String
            //用户优惠券
            val userCopItemEntity   = GsonUtils.parseJSON(userCopItemStr ?: "",  UserCopItemEntity::class.java)
            //用户优惠券 是否有券
            if(userCopItemEntity!=null&& userCopItemEntity?.couponMoney!!.isNotEmpty()){
                llCoupon?.visibility =View.VISIBLE
                tvQuan?.text= "¥${LocalStringUtils.moneyFenToyuanWOP(userCopItemEntity?.couponMoney)}"
            }

            // The share commission is shown directly from shareComis, not computed by
            // MoneyCaltHelper as in the other branches.
            tv_couponmoney_bt?.setTicketMoney(goods?.shareComis)
            // The platform name in the struck-through label comes from getAppPlatName on pltType.
            helper.setText(R.id.tvOldPrice,"${goods?.pltType.getAppPlatName()}价¥${goods?.price}")
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // getAppPlatIsMonthSales chooses the monthly or sold prefix. This branch formats with
            // formatBigNum, while the others use formatBigNum2.
            if(!goods?.sales.isNullOrEmpty()&& goods?.sales!!.isNotEmpty()){
                tvSale?.visibility =View.VISIBLE
                if(goods?.pltType.getAppPlatIsMonthSales()){
                    tvSale?.text = "月销"+ LocalStringUtils.formatBigNum(goods?.sales)
                }else{
                    tvSale?.text = "已售"+ LocalStringUtils.formatBigNum(goods?.sales)
                }
            }
            if(fromType!=null && fromType == 1&&appGoodsListView!=null){
                appGoodsListView.bindGoodsListAd(appGoodsListView, goods?.pltType,0)
            }
            //分享
            helper.setOnClickListener(R.id.ivShare) {
                // The bound item itself is shared, not a copy, so sharePic reads its own pltType,
                // goodsId, adCode and goodsUrl to pick the link.
                goods?.let { shareGoods -> (mContext as? FragmentActivity)?.let { doShareGoods(it, shareGoods) } }
            }
        }  else if(item is DtkGoodsEntity){
            // Image priority is mainPic, then pict_url, then marketingMainPic, then ""; anything
            // not starting with "http" gets an "https:" prefix.
            val goods  = item as DtkGoodsEntity?
            var imageUrl = (if (goods?.mainPic.isNullOrEmpty()) (if(goods?.pict_url.isNullOrEmpty()) goods?.marketingMainPic else goods?.pict_url) else goods?.mainPic) ?: ""
            if (!imageUrl.startsWith("http")) {
                imageUrl = "https:" + imageUrl
            }
            GlideImageUtil.loadCenterCropImage(mContext, imageUrl,helper.getView<ImageView>(R.id.img))
            // This writes into the item: a non-empty zk_final_price replaces originalPrice, and a
            // missing value becomes "0.00". Later binds of the same item see the replaced value.
            goods?.originalPrice = (if (goods?.zk_final_price.isNullOrEmpty()) goods?.originalPrice else goods?.zk_final_price) ?: "0.00"

            try {
                // With zk_final_price present, actualPrice becomes zk_final_price minus
                // couponPrice as a Double string: "40" and "10" give "30.0". A null couponPrice or
                // non-numeric text throws, and the catch then stores zk_final_price, or "0.00"
                // when that is null. An empty zk_final_price keeps the existing actualPrice.
                goods?.actualPrice = (if (goods?.zk_final_price.isNullOrEmpty()) goods?.actualPrice else (goods?.zk_final_price!!.toDouble()- goods?.couponPrice!!.toDouble()).toString()) ?: "0.00"
            }catch (e:Exception){
                goods?.actualPrice = goods?.zk_final_price?:"0.00"
            }
            // Same two-slot chip rule as the other entity branches: the first two list positions
            // are considered, and blank entries use up their slot.
            if (goods?.specialText is MutableList<*>) {
                val specialText = goods?.specialText
                val specialTextList = specialText as? List<*>
                if (!specialTextList.isNullOrEmpty() ) {
                    llContainer?.visibility = View.VISIBLE
                }

                var index = 0
                specialTextList?.forEach {
                    index++
                    if (index <= 2) {
                        val str = it as? String
                        if (!str.isNullOrEmpty() ) {
                            val view = getView(str)
                            llContainer?.addView(view)
                        }
                    }
                }
            }
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,if (goods?.itemtitle.isNullOrEmpty()) goods?.title else goods?.itemtitle,TAOBAO))
            // Same coupon-badge rule as the DtkHdk branch: a non-empty couponTotalNum and a
            // couponPrice that parses above zero.
            if (!(goods?.couponTotalNum.isNullOrEmpty())&&!((goods?.couponPrice?.toDoubleOrNull()?:0.00)<=0.0)){
                helper.setGone(R.id.tv_couponmoney,true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(goods?.couponPrice)

            }else{
                helper.setGone(R.id.tv_couponmoney,false)
            }

            val shareMoneyStr = MoneyCaltHelper.getDtkGoodsShareMoney(goods)
            tv_couponmoney_bt?.setTicketMoney(shareMoneyStr)


            // User coupon under "<userId>-TAOBAO"; unlike the DtkHdk branch, this one also
            // requires login.
            val userCopItemStr   = SPUtils.get(BaseInfo.getInstance().getUserInfo().userId.toString()+"-"+TAOBAO.name,"") as? String
            //用户优惠券
            val userCopItemEntity   = GsonUtils.parseJSON(userCopItemStr ?: "",  UserCopItemEntity::class.java)
            //用户优惠券 是否有券
            if(userCopItemEntity!=null&& userCopItemEntity?.couponMoney!!.isNotEmpty() && LoginInfo.getInstance().isLogin){
                llCoupon?.visibility =View.VISIBLE
                tvQuan?.text= "¥${LocalStringUtils.moneyFenToyuanWOP(userCopItemEntity?.couponMoney)}"
            }

            // Shows the originalPrice that may have been replaced by zk_final_price a few lines
            // above.
            helper.setText(R.id.tvOldPrice,"淘宝价¥${goods?.originalPrice}")
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            // getUserFeeByPlatform receives the item after the writes above, so it sees the
            // updated originalPrice and actualPrice.
            val uFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.TAOBAO, item)
            gmtMoney?.setMoney(uFee.goodsSalePrice)
            gmtMoney?.setMoneyType(uFee.priceSaleType)

            if (!goods?.monthSales.isNullOrEmpty()&&goods?.monthSales!!.length > 0) {
                tvSale?.visibility =View.VISIBLE
                tvSale?.text = "月销" + LocalStringUtils.formatBigNum2(goods?.monthSales)
            }

            if(fromType!=null && fromType == 1&&appGoodsListView!=null){
                appGoodsListView.bindGoodsListAd(appGoodsListView, TAOBAO.platName,0)
            }
            //分享
            helper.setOnClickListener(R.id.ivShare) {
                val shareGoods = Goods()
                shareGoods.pltType = TAOBAO.name
                shareGoods.title = if (goods?.itemtitle.isNullOrEmpty()) goods?.title else goods?.itemtitle
                shareGoods.icon = imageUrl
                shareGoods.price = goods?.originalPrice
                shareGoods.couponPrice = goods?.couponPrice
                (mContext as? FragmentActivity)?.let { doShareGoods(it, shareGoods) }
            }
        }
    }
}
