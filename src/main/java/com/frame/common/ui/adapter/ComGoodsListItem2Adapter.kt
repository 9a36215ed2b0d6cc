/*
 * Binds goods rows from several shopping sources into one shared list-item layout for a
 * BaseQuickAdapter list. convert first resets the recycled row, then picks a branch by the item's
 * runtime type. A ThemeEntity carries its goods as a JSON string, which is parsed into a platform
 * entity chosen by merchantType and then sent down the same path as a plain item of that type.
 * Each branch fills the picture, an icon-prefixed title, the coupon ticket, the commission, the
 * sale price from MoneyCaltHelper, a struck-through old price, and up to two tag views built by
 * getView. A fromType of 1 also turns on the list ad for DY and Dtk rows.
 */
package com.frame.common.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson
import java.text.DecimalFormat

/**
 * T is unchecked, so any item type is accepted. A type that matches no branch gets only the reset
 * in convert; the image, title and prices keep whatever an earlier bind wrote. fromType is
 * nullable, and only the value 1 changes behaviour.
 */
class ComGoodsListItem2Adapter<T>(
  val fromType: Int? = 0): BaseQuickAdapter<T, BaseViewHolder>(R.layout.layout_common_goods_list_item_2,
  mutableListOf()) {
  /**
   * The type checks run in order and the first match wins. A null holder returns before anything
   * is touched.
   */
  public override fun convert(helper: BaseViewHolder?, item: T) {
    if (helper == null) return
    val llContainer=helper.getView<WarpLinearLayout>(R.id.llContainer)
    val bacContainer2=helper.getView<View>(R.id.bacContainer2)
    val tvCommission=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
    val gmtMoney=helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
    // Rows are recycled, so tags added by an earlier bind must be removed and the optional views
    // hidden again. Without this, tags pile up and the ad shows on rows that should not have it.
    // A WPH row renames and recolours the coupon and price labels, so they get the layout's back.
    llContainer?.removeAllViews()
    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let { it.setTicketName("券"); it.background = null }
    gmtMoney?.setTicketName("券后")
    llContainer?.visibility=View.GONE
    bacContainer2?.visibility=View.GONE
    val appGoodsListView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
    appGoodsListView?.visibility = View.GONE

    if (item is JdGoodsEntity) {
      convertJd(helper, item, llContainer,gmtMoney, bacContainer2, tvCommission)
    } else if (item is ThemeEntity) {
      // Values 1 to 5 pick Dtk, Jd, Pdd, Sn and Wph. Any other merchantType binds nothing past the
      // reset.
      when (item.merchantType) {
        1 -> {
          // A Gson parse error, or a null result that later fails on access, is caught and
          // printed. The row keeps whatever was bound before the failure.
          try {
            val dtkGoodsEntity =
              Gson().fromJson(item.goodsInfo, DtkGoodsEntity::class.java)
            // Only this case checks for null, because convertDtk takes a nullable entity and does
            // nothing when it is null. A non-empty goodsImg replaces the parsed main picture.
            if (item.goodsImg.isNotEmpty() && dtkGoodsEntity != null) {
              dtkGoodsEntity.mainPic = item.goodsImg
            }
            convertDtk(helper, dtkGoodsEntity, llContainer,gmtMoney, bacContainer2, tvCommission)
          }catch (e:Exception){
            e.printStackTrace()
          }
        }
        2 -> {
          try {
            val jdGoodsEntity =
              Gson().fromJson(item.goodsInfo, JdGoodsEntity::class.java)

            if (item.goodsImg.isNotEmpty()) {
              // An empty imageList leaves the picture as it is.
              jdGoodsEntity.imageInfo?.imageList?.getOrNull(0)?.url = item.goodsImg
            }
            convertJd(helper, jdGoodsEntity, llContainer,gmtMoney, bacContainer2, tvCommission)
          }catch (e:Exception){
            e.printStackTrace()
          }
        }
        3 -> {
          try {
            val pddGoodsEntity =
              Gson().fromJson(item.goodsInfo, PddGoodsEntity::class.java)

            if (item.goodsImg.isNotEmpty()) {
              pddGoodsEntity.goods_image_url = item.goodsImg
            }
            convertPdd(helper, pddGoodsEntity, llContainer, gmtMoney,bacContainer2, tvCommission)
          }catch (e:Exception){
            e.printStackTrace()
          }
        }
        4 -> {
          try {
            val snGoodsEntity =
              Gson().fromJson(item.goodsInfo, SnGoodsEntity::class.java)

            if (item.goodsImg.isNotEmpty()) {
              // The override only lands when the first picture entry already exists; it never adds
              // an entry.
              snGoodsEntity.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl = item.goodsImg
            }
            convertSn(helper, snGoodsEntity, llContainer, gmtMoney,bacContainer2, tvCommission)
          }catch (e:Exception){
            e.printStackTrace()
          }
        }
        5 -> {
          try {
            val wphGoodsEntity =
              Gson().fromJson(item.goodsInfo, WphGoodsEntity::class.java)

            if (item.goodsImg.isNotEmpty()) {
              wphGoodsEntity.goodsMainPicture = item.goodsImg
            }
            convertWph(helper, wphGoodsEntity, llContainer,gmtMoney, bacContainer2, tvCommission)
          }catch (e:Exception){
            e.printStackTrace()
          }
        }
      }

    } else if (item is HdkGoodsEntityNew) {
      GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView<ImageView>(R.id.img))
      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.itemtitle,
          MoneyCaltHelper.Platfroms.TAOBAO))
      // The ticket hides only for null, empty or the exact text "0". A value such as "0.00" still
      // shows.
      if (item.couponmoney.isNullOrEmpty() || item.couponmoney == "0") {
        helper.setGone(R.id.tv_couponmoney, false)
      } else {
        helper.setGone(R.id.tv_couponmoney, true)
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponmoney)
      }
      // A throwaway HdkGoodsEntity holds just tkmoney and tkrates, so getHdkShareMoney can work
      // out commission for this newer entity type.
      val tempEntity = HdkGoodsEntity()
      tempEntity.tkmoney = item.tkmoney
      tempEntity.tkrates = item.tkrates
      val shareMoney = MoneyCaltHelper.getHdkShareMoney(tempEntity)
      tvCommission?.setMoney(shareMoney)
      helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
      val userSaleFee =
        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)

      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)


      // The container becomes visible when the list is non-empty, even if every entry is later
      // skipped. Only indexes 0 and 1 are looked at, and non-strings and empty strings are
      // dropped. For example, ["a", "", "b"] adds only "a", because "b" sits at index 2.
      if (item.specialText is MutableList<*>){
        if ((item.specialText as MutableList<*>).isNotEmpty()&&llContainer!=null){
          llContainer.visibility = View.VISIBLE
        }
        (item.specialText as MutableList<*>).forEachIndexed { index, any ->
          if (index<2){
            val pro=any as? String
            if (!pro.isNullOrEmpty()&&llContainer!=null){
              llContainer.addView(getView(pro))
            }
          }
        }
      }
    } else if (item is JRZDMGoodsEntity) {
      GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView<ImageView>(R.id.img))
      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.itemtitle,
          MoneyCaltHelper.Platfroms.TAOBAO))
      if (item.couponmoney.isNullOrEmpty() || item.couponmoney == "0") {
        helper.setGone(R.id.tv_couponmoney, false)
      } else {
        helper.setGone(R.id.tv_couponmoney, true)
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponmoney)
      }
      val tempEntity = HdkGoodsEntity()
      tempEntity.tkmoney = item.tkmoney
      tempEntity.tkrates = item.tkrates
      val shareMoney = MoneyCaltHelper.getHdkShareMoney(tempEntity)
      tvCommission?.setMoney(shareMoney)
      helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
      val userSaleFee =
        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)
      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)

      if (item.specialText is MutableList<*>){
        if ((item.specialText as MutableList<*>).isNotEmpty()&&llContainer!=null){
          llContainer.visibility = View.VISIBLE
        }
        (item.specialText as MutableList<*>).forEachIndexed { index, any ->
          if (index<2){
            val pro=any as? String
            if (!pro.isNullOrEmpty()&&llContainer!=null){
              llContainer.addView(getView(pro))
            }
          }
        }
      }
    }else if (item is DYGoodsListEntity) {
      GlideImageUtil.loadCenterCropImage(mContext, item.item_pic, helper.getView<ImageView>(R.id.img))
      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.itemtitle,
          MoneyCaltHelper.Platfroms.DY))
      // The ticket shows only when coupon_price parses to a positive number. "0", "abc" and empty
      // text all hide it.
      if (!((item.coupon_price.toDoubleOrNull() ?: 0.0) > 0.0)) {
        helper.setGone(R.id.tv_couponmoney, false)
      } else {
        helper.setGone(R.id.tv_couponmoney, true)

        //设置优惠券金额
        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(item.coupon_price)
      }

      //设置返利金额
      tvCommission?.setMoney(MoneyCaltHelper.getDyListShareMoney(
        item))

      //设置售价
      val userSaleFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)
      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)
      helper.setText(R.id.tvOldPrice, "¥${item.price}")
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

      // The ad is bound with the DY platform name and 0, and only for fromType 1. Otherwise it
      // stays hidden from the reset.
      if (fromType == 1 && appGoodsListView != null) {
        appGoodsListView.bindGoodsListAd(appGoodsListView,
          MoneyCaltHelper.Platfroms.DY.platName,
          0)
      }
    }else if (item is DYGoodsRankListEntity) {
      GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView<ImageView>(R.id.img))
      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.itemtitle,
          MoneyCaltHelper.Platfroms.DY))
      // Rank entries never show a coupon ticket.
      helper.setGone(R.id.tv_couponmoney, false)

      //设置返利金额
      tvCommission?.setMoney(MoneyCaltHelper.getDyRankShareMoney(
        item))

      //设置售价
      val userSaleFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)
      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)
      helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    } else if (item is WphGoodsEntity) {
      convertWph(helper, item, llContainer,gmtMoney, bacContainer2, tvCommission)
    }else if (item is SnGoodsEntity) {
      convertSn(helper,item, llContainer,gmtMoney, bacContainer2, tvCommission)
    } else if (item is DtkGoodsEntity){
      convertDtk(helper, item, llContainer, gmtMoney,bacContainer2, tvCommission)

      // Same ad rule as the DY branch, but with the TAOBAO platform name.
      if (fromType == 1 && appGoodsListView != null) {
        appGoodsListView.bindGoodsListAd(appGoodsListView, MoneyCaltHelper.Platfroms.TAOBAO.platName, 0)
      }
    }
  }
  /**
   * A null entity binds nothing past the reset. Note that this method writes originalPrice and
   * actualPrice back into the entity, so the item passed in is changed.
   */
  private fun convertDtk(helper: BaseViewHolder,dtkGoodsEntity: DtkGoodsEntity?,llContainer:WarpLinearLayout?,gmtMoney:GoodsMoneyTextView?,bacContainer2:View?,
                         tvCommission:GoodsMoneyShareZTextView?){
    dtkGoodsEntity?.let { item ->
      GlideImageUtil.loadCenterCropImage(mContext, item.mainPic.run {
        // The picture is mainPic when non-empty, else pict_url when non-empty, else
        // marketingMainPic.
        return@run if (!this.isNullOrEmpty()) {
          this
        } else if (item.pict_url.isNullOrEmpty()) {
          item.marketingMainPic
        } else {
          item.pict_url
        }
      }.run {
        val pic = this ?: ""
        return@run if (pic.startsWith("http")) {
          pic
        } else {
          "https:$pic"
        }
      }, helper.getView<ImageView>(R.id.img))

      // originalPrice takes zk_final_price when that is present. Otherwise it keeps its own value,
      // falling back to "0.00".
      if (item.zk_final_price.isNullOrEmpty()) {
        item.originalPrice = item.originalPrice ?: "0.00"
      } else {
        item.originalPrice = item.zk_final_price ?: "0.00"
      }

      // With zk_final_price present, actualPrice becomes that price minus couponPrice as a Double
      // string. For example, "20.5" and "5" give "15.5". If parsing throws, the catch falls back
      // to zk_final_price, and a null result becomes "0.00".
      item.actualPrice = (try {
        if (item.zk_final_price.isNullOrEmpty()) {
          item.actualPrice
        } else {
          "${item.zk_final_price.toDouble() - item.couponPrice.toDouble()}"
        }
      }catch (e:java.lang.Exception){
        item.zk_final_price
      }) ?: "0.00"

      if (item.specialText is MutableList<*>){
        if ((item.specialText as MutableList<*>).isNotEmpty()&&llContainer!=null){
          llContainer.visibility = View.VISIBLE
        }
        (item.specialText as MutableList<*>).forEachIndexed { index, any ->
          if (index<2){
            val pro=any as? String
            if (!pro.isNullOrEmpty()&&llContainer!=null){
              llContainer.addView(getView(pro))
            }
          }
        }
      }
      // The title uses itemtitle, or title when itemtitle is null or empty.
      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.itemtitle.let {
          if (it.isNullOrEmpty()) {
            item.title
          } else {
            item.itemtitle
          }
        },
          MoneyCaltHelper.Platfroms.TAOBAO))
      // The ticket is hidden when couponTotalNum is empty or couponPrice is not a positive number.
      // Elvis binds tighter than <=, so a missing price compares as 0.0 and hides it.
      if (item.couponTotalNum.isNullOrEmpty() || item.couponPrice?.toDoubleOrNull()
          ?: 0.0 <= 0.0) {
        helper.setGone(R.id.tv_couponmoney, false)
      } else {
        helper.setGone(R.id.tv_couponmoney, true)
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponPrice)
      }
      val shareMoney = MoneyCaltHelper.getDtkGoodsShareMoney(item)
      tvCommission?.setMoney(shareMoney)
      helper.setText(R.id.tvOldPrice, "¥${item.originalPrice}")
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

      val userSaleFee = MoneyCaltHelper.getUserFeeByPlatform(
        MoneyCaltHelper.Platfroms.TAOBAO, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)
      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)
    }

  }
  /**
   * The picture is the first imageList entry, or null when there is none.
   */
  private fun convertJd(helper: BaseViewHolder,jdGoodsEntity:JdGoodsEntity,llContainer:WarpLinearLayout?,gmtMoney:GoodsMoneyTextView?,bacContainer2:View?,
                                       tvCommission:GoodsMoneyShareZTextView?){
    jdGoodsEntity.let { item ->
      GlideImageUtil.loadCenterCropImage(mContext, item.imageInfo?.imageList?.getOrNull(0)?.url, helper.getView<ImageView>(R.id.img))
      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.skuName,
          MoneyCaltHelper.Platfroms.JD))
      var cumou = 0.0
      if (item.couponInfo!=null &&item.couponInfo.couponList!=null&&item.couponInfo.couponList.isNotEmpty()) {
        // The coupon marked isBest "1" is used. If none is marked, the first coupon is used.
        val couIndex=item.couponInfo.couponList.indexOfFirst {
          it.isBest()=="1"
        }.run {
          return@run if (this<0){
            0
          }else{
            this
          }
        }
        //设置优惠券金额
        helper.setGone(R.id.tv_couponmoney, true)
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponInfo.couponList[couIndex]?.discount)
        // 券面额加最低价
        cumou = item.couponInfo.couponList[couIndex]?.discount?.let { discount ->
          val discountValue = discount.toDouble()
          item.priceInfo?.lowestPrice?.let { it.toDouble() + discountValue }
        } ?: 0.0
      } else {
        helper.setGone(R.id.tv_couponmoney, false)
      }
      val shareMoney = MoneyCaltHelper.getJdShareMoney(item)
      tvCommission?.setMoney(shareMoney)
      val userSaleFee = MoneyCaltHelper.getUserFeeByPlatform(
        MoneyCaltHelper.Platfroms.JD, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)
      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)


      // lowestPrice is the default old price. When lowestCouponPrice is empty and cumou is
      // positive, it is replaced by cumou to two decimals, so the example above shows "¥49.90".
      helper.setText(R.id.tvOldPrice, "¥${item.priceInfo?.lowestPrice}")
      if (item.priceInfo?.lowestCouponPrice.isNullOrEmpty()){
        if (cumou>0){
          helper.setText(R.id.tvOldPrice, "¥${String.format("%.2f",cumou)}")
        }else{
          helper.setText(R.id.tvOldPrice, "¥${item.priceInfo?.lowestPrice}")
        }
      }
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
      // JD rows get at most one tag, from the promotion label, instead of the specialText list the
      // other platforms use.
      val jhName=item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
      if (!jhName.isNullOrEmpty()){
        llContainer?.visibility = View.VISIBLE
        llContainer?.addView(getView(jhName))
      }
    }
  }
  private fun convertPdd(helper: BaseViewHolder,pddGoodsEntity: PddGoodsEntity,llContainer:WarpLinearLayout?,gmtMoney:GoodsMoneyTextView?,bacContainer2:View?,
  tvCommission:GoodsMoneyShareZTextView?){
    pddGoodsEntity.let { item ->
      GlideImageUtil.loadCenterCropImage(mContext, item.goods_image_url, helper.getView<ImageView>(R.id.img))

      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.goods_name,
          MoneyCaltHelper.Platfroms.PDD))
      // The ticket shows only for a coupon_discount that parses to a positive number.
      if (item.coupon_discount.isNullOrEmpty() || !((item.coupon_discount.toDoubleOrNull()
          ?: 0.0) > 0.0)) {
        helper.setGone(R.id.tv_couponmoney, false)
      } else {
        helper.setGone(R.id.tv_couponmoney, true)
        //设置优惠券金额
        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(LocalStringUtils.moneyFenToyuan(
          ((item.coupon_discount
            ?: "0.0").toDouble()).toString())
        )
      }
      val shareMoney = MoneyCaltHelper.getPddShareMoney(item)
      tvCommission?.setMoney(shareMoney)
      val userSaleFee = MoneyCaltHelper.getUserFeeByPlatform(
        MoneyCaltHelper.Platfroms.PDD, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)
      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)

      // min_group_price is passed to moneyFenToyuan as it is, with no parsing first.
      helper.setText(R.id.tvOldPrice,
        "¥${LocalStringUtils.moneyFenToyuan(item.min_group_price)}")
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG


      if (item.specialText is MutableList<*>){
        if ((item.specialText as MutableList<*>).isNotEmpty()&&llContainer!=null){
          llContainer.visibility = View.VISIBLE
        }
        (item.specialText as MutableList<*>).forEachIndexed { index, any ->
          if (index<2){
            val pro=any as? String
            if (!pro.isNullOrEmpty()&&llContainer!=null){
              llContainer.addView(getView(pro))
            }
          }
        }
      }
    }
  }

  private fun convertSn(helper: BaseViewHolder,snGoodsEntity:SnGoodsEntity,llContainer:WarpLinearLayout?,gmtMoney:GoodsMoneyTextView?,bacContainer2:View?,
                        tvCommission:GoodsMoneyShareZTextView?){
    snGoodsEntity.let { item ->
      GlideImageUtil.loadCenterCropImage(mContext, item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(), helper.getView<ImageView>(R.id.img))
      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.commodityInfo?.commodityName,
          MoneyCaltHelper.Platfroms.SN))


      // Both branches pick the same old price: snPrice, else commodityPrice, else empty. Only the
      // ticket's visibility differs.
      var oldPrice= ""
      if (!item.couponInfo?.couponValue.isNullOrEmpty()&&(item.couponInfo.couponValue.toDoubleOrNull()?:0.0)>0){
        helper.setGone(R.id.tv_couponmoney, true)
        oldPrice=item.commodityInfo?.snPrice?:item.commodityInfo?.commodityPrice ?: ""
        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(
          item.couponInfo.couponValue)
      }else{
        oldPrice=item.commodityInfo?.snPrice?:item.commodityInfo?.commodityPrice ?: ""
        helper.setGone(R.id.tv_couponmoney, false)
      }
      // A price that LocalStringUtils treats as null or zero is shown as "¥0.00".
      if (LocalStringUtils.isPriceNullOrZero(oldPrice)){
        helper.setText(R.id.tvOldPrice,
          "¥0.00")
      }else{
        helper.setText(R.id.tvOldPrice,
          "¥${oldPrice}")
      }

      val shareMoney = MoneyCaltHelper.getSnShareMoney(item)
      tvCommission?.setMoney(shareMoney)
      val userSaleFee = MoneyCaltHelper.getUserFeeByPlatform(
        MoneyCaltHelper.Platfroms.SN, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)
      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG


      if (item.specialText is MutableList<*>){
        if ((item.specialText as MutableList<*>).isNotEmpty()&&llContainer!=null){
          llContainer.visibility = View.VISIBLE
        }
        (item.specialText as MutableList<*>).forEachIndexed { index, any ->
          if (index<2){
            val pro=any as? String
            if (!pro.isNullOrEmpty()&&llContainer!=null){
              llContainer.addView(getView(pro))
            }
          }
        }
      }
    }
  }

  private fun convertWph(helper: BaseViewHolder,wphGoodsEntity:WphGoodsEntity,llContainer:WarpLinearLayout?,gmtMoney:GoodsMoneyTextView?,bacContainer2:View?,
                         tvCommission:GoodsMoneyShareZTextView?){
    wphGoodsEntity.let { item ->
      GlideImageUtil.loadCenterCropImage(mContext, item.goodsMainPicture, helper.getView<ImageView>(R.id.img))
      helper.setText(R.id.tvTitle,
        MallStringHelper.createStringWithIcon(mContext, item.goodsName,
          MoneyCaltHelper.Platfroms.WPH))
      // The discount is scaled by 10 and shown with one decimal, so "0.85" becomes "8.5折". A
      // missing or non-numeric discount leaves result null, and the ticket is hidden.
      val result = item.discount?.toDoubleOrNull()?.times(
        10)
      // Any parsable discount shows the ticket, including 0, which shows "0.0折".
      helper.setGone(R.id.tv_couponmoney, result != null)
      helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let { qText ->
        qText.setWphTicketMoney("${(String.format(
          "%.1f",
          result))}折")
        // The ticket is renamed and given a red background for this row. convert puts the name
        // back and clears the background on the next bind.
        qText.setTicketName("折")
        qText.background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
      }

      val shareMoney = MoneyCaltHelper.getWphShareMoney(item)
      tvCommission?.setMoney(shareMoney)
      val userSaleFee = MoneyCaltHelper.getUserFeeByPlatform(
        MoneyCaltHelper.Platfroms.WPH, item)
      gmtMoney?.setMoney(userSaleFee.goodsSalePrice)
      // The price label is renamed for WPH rows only. convert restores the "券后" label for every
      // other row.
      gmtMoney?.setTicketName("折扣+补贴")
      gmtMoney?.setMoneyType(userSaleFee.priceSaleType)
      // The "######.##" pattern drops trailing zeros, so 129.50 shows as "¥129.5" and 100.0 as
      // "¥100". A missing or non-numeric marketPrice shows "¥0".
      helper.setText(R.id.tvOldPrice,
        "¥${DecimalFormat("######.##").format(item.marketPrice.toDoubleOrNull()
          ?: 0.0)}")
      (helper.getView(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

      if (item.specialText is MutableList<*>){
        if ((item.specialText as MutableList<*>).isNotEmpty()&&llContainer!=null){
          llContainer.visibility = View.VISIBLE
        }
        (item.specialText as MutableList<*>).forEachIndexed { index, any ->
          if (index<2){
            val pro=any as? String
            if (!pro.isNullOrEmpty()&&llContainer!=null){
              llContainer.addView(getView(pro))
            }
          }
        }
      }
    }
  }
  /**
   * Builds one tag view. It is inflated without a parent, so the XML root's layout params are not
   * applied until the caller adds it to the container. Every "undefined" in the text is removed,
   * so "undefined包邮" shows as "包邮", and a null str leaves the text empty.
   */
  fun getView(str:String?):View{
    val view = LayoutInflater.from(mContext).inflate(
      R.layout.item_common_tv_cate, null)
    view.findViewById<TextView>(R.id.tvName)?.let {
      it.text=str?.replace("undefined","")

      // Each tag gets the same text colour and bordered background, whichever platform it came
      // from.
      it.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
      it.background = ContextCompat.getDrawable(mContext, R.drawable.shape_white_corners_2_stroke_fill)
    }
    return view
  }
}
