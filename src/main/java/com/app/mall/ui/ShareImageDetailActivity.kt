/*
 * Shows a full-screen, swipeable banner for one shared product passed in through routing. Page 0
 * is a share poster built from the product's title, prices, coupon, platform and two QR codes, and
 * every later page shows one of the product's images. onCreate runs initView, which turns the
 * image URLs into banner entries, picks the item layout from AppComUtils.listShareType and fills
 * each page in the loadImage callback. Tapping any page closes the screen.
 */
package com.app.mall.ui

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SuperChainEntity.showData
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.getAppPlatName
import com.frame.common.widget.MoneyTextview
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CircleImageView
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.zxing.encode.CodeCreator
import com.stx.xhb.xbanner.XBanner
import app.mvp.MvpContract
import kotlinx.android.synthetic.main.mall_activity_share_image_detail.*
import java.util.Locale
import kotlin.jvm.JvmField

@Route(path = "/mall/ShareImageDetailActivity")
class ShareImageDetailActivity : BaseAppActivity<MvpContract.Presenter<*>>() {

    /**
     * Index of the banner page to open on, injected under the key "id". It is applied only after
     * the banner data is set.
     */
    @JvmField
    @Autowired(name = "id")
    var position = 0   // 第几个商品

    /**
     * Product shown on every page. When it is null or has no images, initView returns before the
     * banner is set up, so the banner stays empty.
     */
    @JvmField
    @Autowired(name = "bean")
    var entity: showData? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_share_image_detail
    }

    override fun createPresenter(): MvpContract.Presenter<*>? {
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
       val imgList = entity?.imgList
        if (imgList==null||imgList.isEmpty()) {
            return
        }
        // Each image URL is wrapped in its own showData holding just img, so the banner gets one
        // page per image. The product's other fields are read from entity, not from these entries.
        val list=ArrayList<showData>()
        imgList.forEach {
            val data=showData()
            data.img=it
            list.add(data)
        }
        // listShareType 1 and 2 pick their own item layouts; any other value, including 0, falls
        // back to detail2.
        val layoutId= when(AppComUtils.listShareType){
            1->R.layout.mall_item_banner_image_detail3
            2->R.layout.mall_item_banner_image_detail4
            else-> R.layout.mall_item_banner_image_detail2
        }
        xBanner.setBannerData(layoutId,list)
        // This is set after setBannerData so the pager already holds the pages it moves to. For
        // example, position 2 with three images opens on the third page.
        xBanner?.viewPager?.currentItem = position
        xBanner.loadImage { banner, _, view, i ->

            view?.findViewById<ImageView>(R.id.img)?.visibility = setGone(i!=0)
            view?.findViewById<LinearLayout>(R.id.llShareInfo)?.visibility = setGone(i==0)
            if (i==0){

                view?.findViewById<TextView>(R.id.tvTitle)?.text = MallStringHelper.createStringWithIcon(
                    this@ShareImageDetailActivity,
                    entity?.title,
                    entity?.platfroms
                )
                view?.findViewById<MoneyTextview>(R.id.tvPrice)?.text = entity?.price

                if (AppComUtils.listShareType==1 || AppComUtils.listShareType==2){
                    // Share types 1 and 2 put a line break between the two steps; other layouts
                    // keep both steps on one line.
                    view?.findViewById<TextView>(R.id.tvDes2)?.text = "第一步:复制商品口令/链接;\n第二步:打开" + entity?.platfroms?.name?.getAppPlatName() + "平台领券下单。"
                }else{
                    view?.findViewById<TextView>(R.id.tvDes2)?.text ="第一步:复制商品口令/链接;第二步:打开" + entity?.platfroms?.name?.getAppPlatName() + "平台领券下单。"
                }

                view?.findViewById<TextView>(R.id.tvOriginalPrice)?.text =entity?.oldPrice.toString()
                // Adds strike-through to the existing paint flags.
                view?.findViewById<TextView>(R.id.tvOriginalPrice)?.getPaint()?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                val couponPrice = try {
                    entity?.couponPrice?.toDoubleOrNull()?:0.0

                } catch (e: Exception) {
                    e.printStackTrace()
                    0.0
                }
                if (couponPrice <= 0f) {
                    view?.findViewById<TextView>(R.id.tvCoupon)?.visibility = View.GONE
                    view?.findViewById<View>(R.id.viewCoupon)?.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.tvCoupon)?.visibility = View.VISIBLE
                    view?.findViewById<View>(R.id.viewCoupon)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvCoupon)?.text = String.format(Locale.getDefault(), "券 | %s元", entity?.couponPrice)
                }
                // On the poster page i is 0, so imgDesc1 always shows the first product image.
                GlideImageUtil.loadFitCenterImage(mContext,entity?.imgList!![i],view?.findViewById<CustomRoundAngleImageView>(R.id.imgDesc1))

                // Both QR codes are generated at 400 by 400 each time page 0 is bound. One encodes
                // the product url and the other the registration page from ConstUrlHelper.
                val QCode = CodeCreator.createQRCode(entity?.url, 400, 400, null)
                val QCode2 = CodeCreator.createQRCode(ConstUrlHelper.getRegisterH5(), 400, 400, null)
                view?.findViewById<ImageView>(R.id.imgQCode)?.setImageBitmap(QCode)
                view?.findViewById<ImageView>(R.id.imgQCode2)?.setImageBitmap(QCode2)
                view?.findViewById<TextView>(R.id.tvPlatName)?.text = entity?.platfroms?.name?.getAppPlatName()
                // The logo is set only when the platform supplies an icon resource; otherwise the
                // layout's own image stays.
                entity?.platfroms?.iconSrc?.let {
                    view?.findViewById<CircleImageView>(R.id.ivLogo3)?.setImageResource(it)
                }

            }else {

                GlideImageUtil.loadFitCenterImage(mContext,entity?.imgList!![i],view?.findViewById<ImageView>(R.id.img))
            }

        }
        // A tap on any page, poster or image, closes the activity.
        xBanner.setOnItemClickListener { banner, data, view, i ->
            finish()
        }
    }

}
