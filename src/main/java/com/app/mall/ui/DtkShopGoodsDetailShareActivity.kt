/*
 * Builds a goods-sharing screen: it asks the presenter for one goods item, lets the user choose
 * banner images and optional lines of share text, then saves the images or shares them. The
 * contract's View callbacks doGoodsDetail, doGoodsToUrl and doBannerList fill entity, the share
 * texts, imgList and superEntity. Every such update, and every toggle of the four check boxes,
 * rebuilds the displayed text through shareContentShow. Save and share actions run measureSize,
 * which renders the checked images one by one into mFileUris and then shows a toast or fires a
 * share Intent. An RxBus subscription that ends at ON_DESTROY can feed a goods detail from an
 * event into the same callbacks.
 */
package com.app.mall.ui

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.DtkShopGoodsDetailContract
import com.app.mall.presenter.DtkShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.SuperChainEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RuleTipEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.goods.share.ShareImageHelper
import app.common.base.share.ShareManager2
import app.ui.TipDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mall_activity_goods_detail_dtk_share.*
import java.util.ArrayList

/**
 * 大淘客商品分享
 */
@Route(path = "/mall/DtkShopGoodsDetailShareActivity")
class DtkShopGoodsDetailShareActivity : BaseAppActivity<DtkShopGoodsDetailPresenter>(), DtkShopGoodsDetailContract.View {

    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch = false

    /**
     * Goods id from the route's "id" extra. It is used for the detail request and for the H5 share
     * URL in getShareH5Path.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId = ""

    /**
     * Set only in doGoodsDetail. While it is null, shareContentShow writes nothing and
     * getShareH5Path returns an empty string.
     */
    private var entity: DtkGoodsDetailEntity? = null
    private var mShareManager: ShareManager2? = null
    var rate: String? = ""
    /**
     * One entry per banner image, each carrying its own checked flag. measureSize reads index num
     * from both this list and superEntity.imgList, so the two must keep the same order and length;
     * doBannerList fills both in a single loop.
     */
    private var imgList = mutableListOf<SuperChainEntity.showData>()
    /**
     * Holds the same list instance as imgList, so the row flag changes made in initOnclick appear
     * after notifyDataSetChanged.
     */
    private var mAdapter = ShareImageAdapter(imgList)

    /**
     * Row of share buttons. Its item position is passed unchanged to doShare.
     */
    private var mTypeAdapter = ShareTypeAdapter(null)
    /**
     * Token text from doGoodsToUrl, added after a separator when tkCheck is set. shareText2 holds
     * the chosen link and shareText3 the commission line built in doGoodsDetail.
     */
    private var shareText1 = ""
    private var shareText2 = ""
    private var shareText3 = ""

    /**
     * Accumulates the title, prices, store label, link and image URLs that are passed to
     * ShareImageHelper and to the image preview screen.
     */
    private var superEntity = SuperChainEntity.showData()

    /**
     * These flags pick the optional lines in shareContentShow. Only tkCheck starts as true, so the
     * token is included until cbCheck1 reports unchecked.
     */
    private var tkCheck = true
    private var buyLinkCheck = false
    private var buyCheck = false
    private var inviteCheck = false

    /**
     * Defaults to "1" and is replaced in onCreate by the "id2" extra when that extra is present.
     */
    var bizSceneId = "1"

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_dtk_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        registerEvent()
        bizSceneId = intent?.getStringExtra("id2") ?: "1"
        // Starts the detail load. Its results come back later through the View callbacks, so the
        // share text stays empty until then.
        mPresenter?.getShopDetail1(goodsId, bizSceneId, "2", isFromSearch)
        mShareManager = ShareManager2.getInstance(mContext)
        // Restyles the buttons and check boxes only when ShapeUtils asks for it. The numeric
        // arguments are passed through as they stand.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(tvSave, 7, 22)
            ShapeUtils.changeTvColor(tvSave, 1)
            ShapeUtils.changeViewBackground(tvCopyTao, 7, 22)
            ShapeUtils.changeTvColor(tvCopyTao, 1)
            ShapeUtils.changeTvColor(tvNum, 1)
            ShapeUtils.changeTvColorDrawable(tvCommission, R.mipmap.mall_ic_common, 5)
            ShapeUtils.changeCheckBoxViewBacDrawable(cbCheck1, R.mipmap.mall_ic_sel2, R.mipmap.mall_ic_def)
            ShapeUtils.changeCheckBoxViewBacDrawable(cbCheck2, R.mipmap.mall_ic_sel2, R.mipmap.mall_ic_def)
            ShapeUtils.changeCheckBoxViewBacDrawable(cbCheck3, R.mipmap.mall_ic_sel2, R.mipmap.mall_ic_def)
            ShapeUtils.changeCheckBoxViewBacDrawable(cbCheck4, R.mipmap.mall_ic_sel2, R.mipmap.mall_ic_def)
        }
        initOnclick()
        mallFirseIndexList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mallFirseIndexList.adapter = mTypeAdapter
        // Four placeholder items give the type adapter positions 0 to 3, which match the four
        // cases in doShare.
        val list = ArrayList<String>()
        for (i in 0..3) {
            list.add("")
        }
        mTypeAdapter.setNewData(list)
    }

    private fun doShareGoodsUpdateTimes() {
        mPresenter?.updateShareTimes()
    }

    /**
     * Positions 0 to 2 first check that the target app is installed and that at least one image
     * exists. They then record the share with the presenter and run measureSize from index 0 with
     * type 2, 3 or 4. Position 3 only copies the current share text.
     */
    fun doShare(i: Int) {
        when (i) {
            0 -> { // 微信好友
                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                    showToast("请先安装微信")
                    return
                }

                // An empty image list ends the action silently, with no toast and no share count.
                if (imgList.isEmpty()) return
                doShareGoodsUpdateTimes()
                measureSize(0, 2)
            }
            1 -> { //微信朋友圈
                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                    showToast("请先安装微信")
                    return
                }
                if (imgList.isEmpty()) return
                doShareGoodsUpdateTimes()
                measureSize(0, 3)
            }
            2 -> {//QQ好友
                if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                    showToast("请先安装QQ")
                    return
                }
                if (imgList.isEmpty()) return
                doShareGoodsUpdateTimes()
                measureSize(0, 4)
            }
            3 -> { //复制文案
                LocalStringUtils.copyText(mContext, tv_share_content.text.toString())
                ToastUtil.showShortToast(mContext, "文案复制成功")
                doShareGoodsUpdateTimes()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initOnclick() {
        tvAllCheck.setOnClickListener {
            // The toggle is decided by the current label. If it equals the cancel-all string,
            // every image is unchecked and the count reads 0. Otherwise every image is checked;
            // for example, with 5 images the count reads "5".
            if (tvAllCheck.text.toString() == resources.getString(R.string.mall_cancel_all)) {
                imgList.forEach {
                    it.isChecked = false
                }
                mAdapter.notifyDataSetChanged()
                tvAllCheck.text = "全选"
                tvNum.text = "0"
            } else {
                tvAllCheck.text = "取消全选"
                imgList.forEach {
                    it.isChecked = true
                }
                mAdapter.notifyDataSetChanged()
                tvNum.text = imgList.size.toString()
            }
        }
        // Each box stores its flag and rebuilds the share text at once, so the text always matches
        // the current box states.
        cbCheck1.setOnCheckedChangeListener { _, isChecked ->
            tkCheck = isChecked
            shareContentShow()
        }

        cbCheck2.setOnCheckedChangeListener { _, isChecked ->
            buyLinkCheck = isChecked
            shareContentShow()
        }

        cbCheck3.setOnCheckedChangeListener { _, isChecked ->
            buyCheck = isChecked
            shareContentShow()
        }

        cbCheck4.setOnCheckedChangeListener { _, isChecked ->
            inviteCheck = isChecked
            shareContentShow()
        }

        tvCopyTao.setOnClickListener {
            val contentStr = tv_share_content.text.toString()
            // An empty share text copies nothing. Otherwise the text is copied with "0" prefixed.
            if (contentStr.isEmpty()) return@setOnClickListener
            LocalStringUtils.copyText(mContext, "0$contentStr")
            ToastUtil.showShortToast(mContext, "复制成功")
        }

        tvSave.setOnClickListener {
            // Saving uses the same render pipeline as sharing. Type 1 makes measureSize end with
            // the save toast.
            measureSize(0, 1)
        }

        // Opens the preview with the full superEntity and the index of the tapped image.
        mAdapter.setOnItemClickListener { _, _, i ->
            ARouter.getInstance().build("/mall/ShareImageDetailActivity").withSerializable("bean", superEntity)
                .withInt("id", i).navigation()
        }
        // A child tap makes a single selection. It unchecks every image, checks the tapped one,
        // makes it entity.mainPic, and leaves the count at 1.
        mAdapter.setOnItemChildClickListener { _, _, i ->
            imgList.indices.map {
                imgList[it].isChecked = false
            }
            imgList[i].isChecked = true
            mAdapter.notifyDataSetChanged()


            entity?.mainPic = imgList[i].img
            tvNum.text = imgList.count { it.isChecked }.toString()
        }
        mTypeAdapter.setOnItemClickListener { _, _, position ->
            doShare(position)
        }
    }

    /**
     * Uris of the images rendered during the current measureSize run. The list is cleared when a
     * run starts at index 0.
     */
    private val mFileUris = mutableListOf<Uri>()

    //检测分享照片
    @SuppressLint("SetTextI18n")
    fun measureSize(num: Int, type: Int) {
        // num is the next imgList index to handle. A checked image is rendered asynchronously, and
        // both the success and the error callback continue with num + 1, so images are processed
        // strictly in order and failed ones are skipped. Unchecked images move on at once. For
        // example, with 3 images where 0 and 2 are checked, the run renders 0, skips 1, renders 2,
        // and then finishes at num == 3 with at most 2 Uris.
        if (num == 0) {
            showLoading()
            if (mFileUris.isNotEmpty()) mFileUris.clear()
        }
        // This path is used only in the save toast.
        val fileName = SDCardPaths.getAbsFilePath(BaseApp.getInstance())
        // Reaching the end of the list hides the loading view and acts by type. Type 1 shows the
        // save toast, 2 and 3 send only the first Uri, and 4 sends every Uri with
        // ACTION_SEND_MULTIPLE.
        if (num == imgList.size) {
            hideLoading()
            when (type) {
                1 -> {
                    ToastUtil.showShortToast(this, "已保存至SD卡:$fileName")
                }
                2 -> {
                    val shareIntent = Intent()
                    shareIntent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "image/*"
                    val imageUris = ArrayList<Uri>()
                    for (uri in mFileUris) {
                        imageUris.add(uri)
                    }
                    // If no image was rendered, nothing is shared, but loading has already been
                    // hidden.
                    if (imageUris.isEmpty()) return
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris[0])
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(shareIntent, "sharePictureToWechatFriend"))
                }
                3 -> {
                    val shareIntent = Intent()
                    shareIntent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "image/*"
                    if (mFileUris.isEmpty()) return
                    shareIntent.putExtra(Intent.EXTRA_STREAM, mFileUris[0])
                    // This branch also passes the current share text in a "Kdescription" extra,
                    // alongside the first image.
                    shareIntent.putExtra("Kdescription", tv_share_content.text.toString())
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(shareIntent, "sharePictureToWechatFriend"))
                }
                4 -> {
                    val shareIntent = Intent()
                    shareIntent.component =
                        ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                    shareIntent.type = "image/*"
                    val imageUris = ArrayList<Uri>()
                    for (uri in mFileUris) {
                        imageUris.add(uri)
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(shareIntent, "shareImageToQQFriend"))
                }
            }
            return
        }

        if (imgList[num].isChecked) {
            // listShareType picks which helper method renders the image, and all three get the
            // same arguments. type == 1 is passed as the helper's boolean, so only a save sets it
            // to true.
            when (AppComUtils.listShareType) {
                1 -> {
                    ShareImageHelper.getInstance()
                        .saveGoodsDetailImageV2(this@DtkShopGoodsDetailShareActivity, type == 1,
                            superEntity.type, superEntity.title, superEntity.price, superEntity.oldPrice,
                            superEntity.couponPrice, getShareH5Path(), superEntity.imgList[num], superEntity.platfroms,
                            Consumer { uri ->
                                mFileUris.add(uri)
                                measureSize(num + 1, type)
                            }, Consumer { th ->
                                th?.message.toString()
                                measureSize(num + 1, type)
                            })
                }
                2 -> {
                    ShareImageHelper.getInstance().saveShareImage(this@DtkShopGoodsDetailShareActivity, type == 1,
                        superEntity.type, superEntity.title, superEntity.price, superEntity.oldPrice,
                        superEntity.couponPrice, getShareH5Path(), superEntity.imgList[num], superEntity.platfroms,
                        Consumer { uri ->
                            mFileUris.add(uri)
                            measureSize(num + 1, type)
                        }, Consumer { th ->
                            th?.message.toString()
                            measureSize(num + 1, type)
                        })
                }
                else -> {
                    ShareImageHelper.getInstance()
                        .saveGoodsDetailImage(this@DtkShopGoodsDetailShareActivity, type == 1,
                            superEntity.type, superEntity.title, superEntity.price, superEntity.oldPrice,
                            superEntity.couponPrice, getShareH5Path(), superEntity.imgList[num], superEntity.platfroms,
                            Consumer { uri ->
                                mFileUris.add(uri)
                                measureSize(num + 1, type)
                            }, Consumer { th ->
                                th?.message.toString()
                                measureSize(num + 1, type)
                            })
                }
            }
        } else {
            measureSize(num + 1, type)
        }
    }

    override fun createPresenter(): DtkShopGoodsDetailPresenter {
        return DtkShopGoodsDetailPresenter()
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Events are observed on the main thread. AutoDispose ends the subscription at ON_DESTROY,
        // so no event reaches the screen after it is destroyed.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer {
                // Code 15 only shows a TipDialog. Code 1337 carries a detail JSON string in data
                // and a platform name in data1.
                if (it.code == 15) {
                    TipDialog(this@DtkShopGoodsDetailShareActivity).build().show()
                } else if (it.code == 1337) {
                    val inputType = it.data as? String ?: ""
                    val inputData = it.data1 as? String ?: ""
                    // Only events whose platform equals the TAOBAO platName are handled. Other
                    // platforms are ignored.
                    if (inputData == MoneyCaltHelper.Platfroms.TAOBAO.platName) {//淘宝
                        // The parsed entity goes through the same doGoodsDetail, doBannerList and
                        // doImg calls that the presenter path uses.
                        val mEntity = GsonUtils.parseJSON(inputType, DtkGoodsDetailEntity::class.java)
                        try {
                            if (mEntity != null) {
                                doGoodsDetail(mEntity)

                                // imgs is a comma-separated URL list with empty pieces dropped, so
                                // "a,,b" gives two banner images.
                                val list = mEntity.imgs
                                if (!list.isNullOrEmpty()) {
                                    val bannerImgs = arrayListOf<String>()
                                    for (item in list.split(",").indices) {
                                        if (list.split(",")[item].isNotEmpty()) bannerImgs.add(
                                            list.split(
                                                ","
                                            )[item]
                                        )
                                    }
                                    doBannerList(bannerImgs, mEntity.video)
                                }

                                // detailPics is parsed as a JSON array of objects with an img
                                // field, and each becomes an <img> tag. When detailPics is empty,
                                // the imgs pieces are used instead, and there empty pieces are not
                                // filtered.
                                val detailPics = mEntity.detailPics
                                if (!detailPics.isNullOrEmpty()) {
                                    val imgList = arrayListOf<String>()
                                    val parser = JsonParser()
                                    val jsonArray = parser.parse(detailPics).asJsonArray
                                    val gson = Gson()
                                    val builder = StringBuffer()
                                    for (i in 0 until jsonArray.size()) {
                                        val cardEntity = gson.fromJson(jsonArray[i], DtkGoodsDetailEntity::class.java)
                                        builder.append("<img src=\"" + GlideImageUtil.getNewImagePath(cardEntity.img) + "\"/>")
                                        imgList.add(cardEntity.img!!)
                                    }
                                    doImg(builder.toString())
                                } else { //为空，拆分imgs
                                    val imgs = mEntity.imgs
                                    if (!imgs.isNullOrEmpty()) {
                                        val builder = StringBuffer()
                                        val arr = imgs.split(",")
                                        for (i in arr) {
                                            builder.append("<img src=\"" + GlideImageUtil.getNewImagePath(i) + "\"/>")
                                        }
                                        doImg(builder.toString())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any parse or cast failure drops the whole event after printing the
                            // stack trace. Callbacks already made before the failure keep their
                            // effect.
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * 完整的分享内容
     */
    private fun shareContentShow() {
        // The name, original price and actual price lines always come first. Then the optional
        // lines follow in this order: download, download link, invite code, and the separator with
        // the token.
        if (entity == null) return
        val contentList = StringBuffer()
        contentList.append("商品名称：" + entity?.title + "\n")
        contentList.append("【原价】¥" + entity?.originalPrice + "\n")
        contentList.append("【跟我买】¥" + entity?.actualPrice + "\n")

        if (buyCheck) {
            contentList.append("【下载${TTAdManagerHolder.getAppName(BaseApp.getInstance())}】" + shareText3 + "\n")
        }
        if (buyLinkCheck) {
            contentList.append("【下载链接】" + ConstUrlHelper.getAppH5Index() + "\n")
        }
        if (inviteCheck) {
            val info = BaseInfo.getInstance()
            val userInfo = info.userInfo
            // The invite line uses userInvitation when it is non-empty and otherwise falls back to
            // invitation.
            val userInvitation = userInfo?.userInvitation
            contentList.append(
                "【邀请码】" + (if (userInvitation.isNullOrEmpty()) userInfo?.invitation else userInfo?.userInvitation) + "\n"
            )
        }
        if (tkCheck) {
            contentList.append("-------------------------------------------\n")
            contentList.append(shareText1)
        }
        tv_share_content.text = contentList.toString()
    }

    @SuppressLint("SetTextI18n")
    override fun doBannerList(list: List<String>?, video: String?) {
        // An empty or null list hides the image section and keeps any images already loaded.
        if (list.isNullOrEmpty()) {
            llImageInfo.visibility = setGone(false)
            return
        }
        tvTotalNum.text = "/${list.size}"

        // Both image lists are rebuilt together so their indices stay aligned for measureSize.
        imgList.clear()
        //banner图片
        superEntity.imgList = mutableListOf()

        for (i in list.indices) {
            val resetEntity = SuperChainEntity.showData()
            resetEntity.img = list[i]
            // Only the first image starts checked, so a share made without any selection sends one
            // image.
            if (i == 0) resetEntity.isChecked = true
            imgList.add(resetEntity)

            superEntity.imgList.add(list[i])
        }

        // The adapter is attached here, after the list is filled, so the rows show the new data.
        rvList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvList.adapter = mAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(dataEntity: DtkGoodsDetailEntity) {
        // Stores the item, shows the estimated commission, and copies the fields that superEntity
        // needs.
        entity = dataEntity
        tvCommission.text = "预估佣金¥" + MoneyCaltHelper.getDtkShareMoney(entity!!) + ",分享后不要忘记粘贴分享文案！"
        shareText3 = "下单返还" + MoneyCaltHelper.getDtkShareMoney(entity!!) + "¥"

        // shopType "1" maps to one store label and any other non-null value to the other. A null
        // shopType leaves the previous label in place.
        if (entity!!.shopType != null) superEntity.type = if (entity!!.shopType == "1") "天猫" else "淘宝"
        superEntity.title = entity!!.title ?: ""
        superEntity.price = if (entity != null) entity!!.actualPrice ?: "" else ""
        superEntity.oldPrice = entity!!.originalPrice ?: ""
        superEntity.couponPrice = entity!!.couponPrice ?: ""
        superEntity.platfroms = MoneyCaltHelper.Platfroms.DTK

        // Rebuilds the share text now that entity is set, since shareContentShow returns early
        // while it is null.
        shareContentShow()
    }

    override fun doGoodsToUrl(entity: DtkGoodsEntity) {
        // The link is the first non-empty value among shortUrl, couponClickUrl and itemUrl.
        // longTpwd becomes the token text.
        shareText2 = entity.shortUrl
        if (shareText2.isEmpty()) shareText2 = entity.couponClickUrl
        if (shareText2.isEmpty()) shareText2 = entity.itemUrl
        shareText1 = entity.longTpwd
        superEntity.url = shareText2

        // When opened from search, unequal maximum and minimum commission rates record "1" as the
        // second argument, and equal rates record "2".
        if (entity.maxCommissionRate != entity.minCommissionRate) {
            if (isFromSearch) {
                ShareImageHelper.getInstance().updateTicketHistory("2", "1")
            }
        } else {
            if (isFromSearch) {
                ShareImageHelper.getInstance().updateTicketHistory("2", "2")
            }
        }
        shareContentShow()
    }

    /**
     * These View callbacks have empty bodies in this screen, so the data they deliver is not shown
     * here.
     */
    override fun doLowPriceTips(data: RuleTipEntity?) {
    }

    override fun doImgList(list: List<String>?) {
        super.doImgList(list)
    }

    override fun doLikeList(list: List<DtkGoodsEntity>) {
    }


    override fun doIsCollect(isCollect: Boolean) {
    }

    override fun doImg(str: String?) {
    }

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
    }

    /**
     * Returns an empty string until entity is set, then the H5 share URL for goodsId. That URL is
     * handed to the image helper for every rendered image.
     */
    private fun getShareH5Path(): String {
        if (entity == null) return ""
        else return ConstUrlHelper.getGoodsShareH5(goodsId)
    }
}
