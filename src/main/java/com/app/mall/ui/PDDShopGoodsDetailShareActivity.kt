package com.app.mall.ui

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goods.share.ShareImageHelper
import app.ui.TipDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsDetailContract
import com.app.mall.presenter.PddShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.PddGoodsEntity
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
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 *商品分享(拼多多)
 */
@Route(path = "/mall/PDDShopGoodsDetailShareActivity")
class PDDShopGoodsDetailShareActivity : BaseAppActivity<PddShopGoodsDetailPresenter>(), PddShopGoodsDetailContract.View {
    @JvmField
    @Autowired(name = "BOOLEAN_TYPE")
    var isFromSearch = false
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""
    private var imgList: MutableList<SuperChainEntity.showData> = mutableListOf()
    private var mAdapter = ShareImageAdapter(imgList)
    private var mTypeAdapter = ShareTypeAdapter(null)
    private var entity: PddGoodsEntity? = null
    private var shareText2 = ""
    private var shareText3 = ""
    private var superEntity = SuperChainEntity.showData()

    /**
     * These flags mirror the four check boxes and are changed only through their listeners.
     * shareContentShow reads them to decide which lines go into the text.
     */
    private var buyLinkCheck = true
    private var downAppLinkCheck = false
    private var buyCheck = false
    private var inviteCheck = false
    private val mFileUris by lazy { arrayListOf<Uri?>() }
    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_pdd_share
    }

    override fun createPresenter(): PddShopGoodsDetailPresenter {
        return PddShopGoodsDetailPresenter()
    }


    /**
     * Stops before registering events or requesting details, so a blank id never triggers a detail
     * request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        if (TextUtils.isEmpty(goodsId)) {
            showToast("参数异常")
            finish()
            return
        }
        registerEvent()
        mPresenter?.apply {
            getShopDetail(mActivity, goodsId, false)
        }
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(findViewById(R.id.tvSave), 7, 22)
            ShapeUtils.changeTvColor(findViewById(R.id.tvSave), 1)
            ShapeUtils.changeViewBackground(findViewById(R.id.tvCopyTao), 7, 22)
            ShapeUtils.changeTvColor(findViewById(R.id.tvCopyTao), 1)
            ShapeUtils.changeTvColor(findViewById(R.id.tvNum), 1)
            ShapeUtils.changeTvColorDrawable(findViewById(R.id.tvCommission), R.mipmap.mall_ic_common, 5)

            ShapeUtils.changeCheckBoxViewBacDrawable(findViewById(R.id.cbCheck1), R.mipmap.mall_ic_sel2, R.mipmap.mall_ic_def)
            ShapeUtils.changeCheckBoxViewBacDrawable(findViewById(R.id.cbCheck2), R.mipmap.mall_ic_sel2, R.mipmap.mall_ic_def)
            ShapeUtils.changeCheckBoxViewBacDrawable(findViewById(R.id.cbCheck3), R.mipmap.mall_ic_sel2, R.mipmap.mall_ic_def)
            ShapeUtils.changeCheckBoxViewBacDrawable(findViewById(R.id.cbCheck4), R.mipmap.mall_ic_sel2, R.mipmap.mall_ic_def)

        }


        initOnclick()
        findViewById<RecyclerView>(R.id.mallFirseIndexList).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mallFirseIndexList).adapter = mTypeAdapter
        // Four placeholder entries give the four share targets. Their positions 0..3 are the cases
        // handled by doShare.
        var listTypes = mutableListOf<String>()
        for (index in 0..3) {
            listTypes.add("")
        }
        mTypeAdapter.setNewData(listTypes)
    }

    @SuppressLint("SetTextI18n")
    private fun initOnclick() {
        // Setting isChecked fires each box's listener only when its state changes. Those listeners
        // update the four flags and rebuild the text, so this handler needs no further work.
        findViewById<TextView>(R.id.tvAllCheck).setOnClickListener {
            // 全部勾选时取消全部，否则全部勾选
            val allChecked = buyLinkCheck && downAppLinkCheck && buyCheck && inviteCheck
            findViewById<CheckBox>(R.id.cbCheck1).isChecked = !allChecked
            findViewById<CheckBox>(R.id.cbCheck2).isChecked = !allChecked
            findViewById<CheckBox>(R.id.cbCheck3).isChecked = !allChecked
            findViewById<CheckBox>(R.id.cbCheck4).isChecked = !allChecked
        }
        findViewById<CheckBox>(R.id.cbCheck1).setOnCheckedChangeListener { buttonView, isChecked ->
            buyLinkCheck = isChecked
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck2).setOnCheckedChangeListener { buttonView, isChecked ->
            downAppLinkCheck = isChecked
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck3).setOnCheckedChangeListener { buttonView, isChecked ->
            buyCheck=isChecked
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck4).setOnCheckedChangeListener { buttonView, isChecked ->
            inviteCheck=isChecked
            shareContentShow()
        }
        findViewById<TextView>(R.id.tvCopyTao).setOnClickListener {
            var shareContent = findViewById<TextView>(R.id.tv_share_content).text.toString()
            if (shareContent.isEmpty()) return@setOnClickListener
            LocalStringUtils.copyText(mContext, shareContent)
            ToastUtil.showShortToast(mContext, "文案复制成功")
        }
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            // 保存选中的图片到本地
            if (imgList.isEmpty()) return@setOnClickListener
            // Type 1 passes true as the save flag to the image helpers.
            measureSize(0, 1)
        }
        // Opens the full-size view with the tapped index under "id" and the whole superEntity, so
        // it needs imgList already filled.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/mall/ShareImageDetailActivity").withSerializable("bean", superEntity).withInt("id", position).navigation()
        }
        // Single selection: every item is cleared before the tapped one is checked, so tvNum shows
        // 1 after any tap.
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            for (index in imgList.indices) {
                imgList[index].isChecked = false
            }
            imgList[position].isChecked = true
            mAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvNum).text = "${imgList.count { it.isChecked }}"
        }
        mTypeAdapter.setOnItemClickListener { adapter, view, position ->
            doShare(position)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Auto-disposed on ON_DESTROY and observed on the main thread, because the handler writes
        // to views.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<RxBusEvent<*>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer { event ->
                    if (event.code == 15) {
                        TipDialog(this@PDDShopGoodsDetailShareActivity).build().show()
                    } else if (event.code == 1337) {
                        var data = event.data
                        // A payload that is not a String becomes "". Parsing it is expected to
                        // give no entity, so nothing below runs.
                        data = if (data is String) data else ""
                        var data1 = event.data1
                        data1 = if (data1 is String) data1 else ""
                        // Only events for the PDD platform are handled here.
                        if (data1 != MoneyCaltHelper.Platfroms.PDD.platName) return@Consumer
                        val entityDetail: PddGoodsEntity? = GsonUtils.parseJSON<PddGoodsEntity>(data, PddGoodsEntity::class.java)
                        try {
                            // Only the first element of goods_details is used. The try/catch means
                            // a malformed response is only printed.
                            entityDetail?.goods_detail_response?.goods_details?.get(0)?.let {
                                doGoodsDetail(it)
                                if (!it.goods_gallery_urls.isNullOrEmpty()) {
                                    val temp = mutableListOf<PddGoodsEntity>()
                                    it.goods_gallery_urls?.forEach {
                                        temp.add(PddGoodsEntity().apply {
                                            img = it
                                        })
                                    }
                                    if (!entityDetail?.video_urls.isNullOrEmpty()) {
                                        doBannerList(temp, entityDetail?.video_urls?.get(0))
                                    } else {
                                        doBannerList(temp, null)
                                    }
                                    var s = StringBuffer()
                                    entityDetail?.apply {
                                        goods_gallery_urls?.forEach {
                                            // Builds one HTML img tag per gallery url for doImg.
                                            s.append("<img src=\"${GlideImageUtil.getNewImagePath(it)}\"/>")
                                        }
                                    }
                                    doImg(s.toString())
                                }

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
    }


    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(goodsEntity: PddGoodsEntity) {
        entity = goodsEntity
        superEntity.title = goodsEntity.goods_name ?: ""
        // API amounts are in cents. Example: min_group_price "1990" and coupon_discount "500" give
        // price "14.90", oldPrice "19.90" and couponPrice "5.00".
        var discountPrice = 0.0
        entity?.coupon_discount?.let {
            discountPrice = it.toDouble() / 100
        }

        findViewById<TextView>(R.id.tvCommission).text = "预估佣金¥${MoneyCaltHelper.getPddShareMoney(goodsEntity)},分享后不要忘记粘贴分享文案！"

        shareText3 = MoneyCaltHelper.getPddShareMoney(goodsEntity)
        // A missing coupon, or one that formats to "0.00", counts as no coupon. In that case price
        // equals oldPrice and couponPrice keeps its previous value.
        if (entity?.coupon_discount.isNullOrEmpty() || String.format("%.2f", discountPrice) == "0.00") {
            //兼容 券后为0的
            goodsEntity.min_group_price?.let { price ->
                superEntity.oldPrice = String.format("%.2f", price.toDouble() / 100)
            }
            superEntity.price = superEntity.oldPrice
        } else {
            entity?.coupon_discount?.let {
                discountPrice = it.toDouble() / 100
                // Formatting to three decimals and dropping the last character turns cents into
                // two decimals, e.g. "500" -> "5.000" -> "5.00".
                superEntity.couponPrice = String.format("%.3f", it.toDouble() / 100).let { it1 ->
                    it1.substring(0, it1.length - 1)
                }
            }
            entity?.min_group_price?.let { price ->
                superEntity.price = String.format("%.2f", (price.toDouble() - discountPrice * 100) / 100)
                superEntity.oldPrice = String.format("%.3f", price.toDouble() / 100).let { it1 ->
                    it1.substring(0, it1.length - 1)
                }
            }
        }
        superEntity.type = "拼多多"
        superEntity.platfroms = MoneyCaltHelper.Platfroms.PDD

        shareContentShow()

        //统计
        if ("0" == goodsEntity.predict_promotion_rate) {
            //无佣
            if (isFromSearch) {
                ShareImageHelper.getInstance().updateTicketHistory("2", "1")
            }
        } else {
            //有佣
            if (isFromSearch) {
                ShareImageHelper.getInstance().updateTicketHistory("2", "2")
            }
        }
    }


    override fun doGoodsToUrl(entity: PddGoodsEntity) {
        // The short url is both the last line of the share text and the link drawn into generated
        // images.
        shareText2 = entity.mobile_short_url!!
        superEntity.url = entity.mobile_short_url!!
        shareContentShow()

    }

    @SuppressLint("SetTextI18n")
    override fun doImgList(list: List<PddGoodsEntity>?) {

    }

    @SuppressLint("SetTextI18n")
    override fun doBannerList(list: List<PddGoodsEntity>?, materialEntity: String?) {

        // An empty or null list hides the image block and leaves imgList unchanged.
        if (list == null || list.isEmpty()) {
            findViewById<LinearLayout>(R.id.llImageInfo).visibility = setGone(false)
            return
        }
        findViewById<TextView>(R.id.tvTotalNum).text = "/" + list.size
        // mAdapter was built on this list instance, so it is cleared and refilled rather than
        // replaced.
        imgList.clear()
        superEntity.imgList = arrayListOf()
        for (index in list.indices) {
            var data = SuperChainEntity.showData()
            data.img = list[index].img!!
            // The first image starts selected, so sharing works without picking one.
            if (index == 0) {
                data.isChecked = true
            }
            imgList.add(data)
            superEntity.imgList.add(list[index].img!!)
        }
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@PDDShopGoodsDetailShareActivity, LinearLayoutManager.HORIZONTAL, false)
        }.adapter = mAdapter

    }

    /**
     * Rebuilt from scratch on every price, url or checkbox change. The buy link always comes last,
     * after the separator line.
     */
    private fun shareContentShow() {
        var shareStr = StringBuffer()
        shareStr.append("商品名称：" + superEntity.title + "\n")
        shareStr.append("【原价】¥${superEntity.oldPrice}\n")
        shareStr.append("【跟我买】¥${superEntity.price}" + "\n")
        if (buyCheck) {
            shareStr.append("【下载${TTAdManagerHolder.getAppName(BaseApp.getInstance())}】下单返还¥$shareText3\n")
        }
        if (downAppLinkCheck) {
            shareStr.append("【下载链接】${ConstUrlHelper.getAppH5Index()}\n")
        }
        if (inviteCheck) {
            var p = BaseInfo.getInstance().userInfo
            // Falls back to invitation when userInvitation is null or empty.
            var userCode = if (p?.userInvitation.isNullOrEmpty()) p?.invitation else p?.userInvitation
            shareStr.append("【邀请码】${userCode}\n")
        }

        if (buyLinkCheck) {
            shareStr.append("-------------------------------------------\n")
            shareStr.append(superEntity.url)
        }
        findViewById<TextView>(R.id.tv_share_content).text = shareStr.toString()

    }

    fun doShare(position: Int) {
        when (position) {
            0 -> {
                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                    showToast("请先安装微信")
                    return
                }
                if (imgList.isNullOrEmpty()) return
                // The share count is updated before the images are generated, regardless of how
                // generation turns out.
                mPresenter?.updateShareTimes()
                // Types match the measureSize docs: 2 for WeChat friend, 3 for timeline, 4 for QQ.
                measureSize(0, 2)
            }

            1 -> {
                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                    showToast("请先安装微信")
                    return
                }
                if (imgList.isNullOrEmpty()) return
                mPresenter?.updateShareTimes()
                measureSize(0, 3)
            }
            2 -> {
                if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                    showToast("请先安装QQ")
                    return
                }
                if (imgList.isNullOrEmpty()) return
                mPresenter?.updateShareTimes()
                measureSize(0, 4)
            }
            3 -> {
                // 复制文案
                var shareContent = findViewById<TextView>(R.id.tv_share_content).text.toString()
                LocalStringUtils.copyText(mContext, shareContent)
                ToastUtil.showShortToast(mContext, "文案复制成功")
                mPresenter?.updateShareTimes()
            }
        }
    }

    /**
     *图片合成
     * @param num 当前处理的图片下标
     * @param type
     * 1 -- 保存本地
     * 2 -- 微信好友
     * 3 -- 微信朋友圈
     * 4 -- QQ好友
     */
    @SuppressLint("SetTextI18n")
    fun measureSize(num: Int, type: Int) {

        // num 0 starts a run: it shows the loader once and drops Uris from any earlier run, so
        // each share sends only this run's images.
        if (num == 0) {
            showLoading()
            if (mFileUris.isNotEmpty()) {
                mFileUris.clear()
            }
        }
        val bt = SDCardPaths.getAbsFilePath(BaseApp.getInstance())
        // Reached once every index has been visited, whether its image was generated, failed or
        // skipped. Only then are the Uris handed out.
        if (num == imgList.size) {
            // 图片拼接结束
            hideLoading()
            when (type) {
                1 -> {
                    //保存本地
                    ToastUtil.showShortToast(this, "已保存至SD卡:" + bt)
                }

                2 -> {
                    //微信好友
                    val imageIntent = Intent()
                    imageIntent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                    imageIntent.action = Intent.ACTION_SEND
                    imageIntent.type = "image/*"
                    val urls = arrayListOf<Uri>()
                    mFileUris.forEach {
                        urls.add(it!!)
                    }
                    // Friend sharing sends only the first generated image as a single
                    // EXTRA_STREAM.
                    imageIntent.putExtra(Intent.EXTRA_STREAM, urls[0])
                    imageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(imageIntent, "sharePictureToWechatFriend"))
                }
                3 -> {
                    //微信朋友圈
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, mFileUris[0])
                    // Timeline sharing sends the first image and passes the current share text
                    // under "Kdescription".
                    intent.putExtra("Kdescription", findViewById<TextView>(R.id.tv_share_content).text.toString())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))


                }
                4 -> {

                    //QQ好友
                    val intent = Intent()
                    val cop = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                    intent.component = cop
                    // QQ gets every generated image through ACTION_SEND_MULTIPLE as an ArrayList
                    // of Uris.
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val urls = arrayListOf<Uri>()
                    mFileUris.forEach {
                        urls.add(it!!)
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urls)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "shareImageToQQFriend"))

                }
            }
        } else {
            // superEntity.imgList[num] matches imgList[num] because doBannerList fills both in the
            // same loop. Unchecked images are skipped without a callback.
            if (imgList[num].isChecked) {
                // The template is picked per image. 1 and 2 choose the two alternative layouts,
                // and any other value uses the default createShareImage.
                val timer: Int = AppComUtils.listShareType
                when (timer) {
                    1 -> {
                        ShareImageHelper.getInstance().saveGoodsDetailImageV2(this, type == 1, superEntity.type, superEntity.title, superEntity.price, superEntity.oldPrice, superEntity.couponPrice, superEntity.url, superEntity.imgList[num], superEntity.platfroms,
                                Consumer { t ->
                                    mFileUris.add(t)
                                    // Recursion runs inside the success callback, so images are
                                    // produced one at a time and mFileUris keeps the order of the
                                    // checked images.
                                    measureSize(num + 1, type)
                                }, Consumer { t ->
                            t.message.toString()
                            // A failed image still moves on to the next index. It is simply absent
                            // from mFileUris, so the chain always reaches the end and hides the
                            // loader.
                            measureSize(num + 1, type)
                        })
                    }

                    2 -> {
                        ShareImageHelper.getInstance().saveShareImage(this, type == 1, superEntity.type, superEntity.title, superEntity.price, superEntity.oldPrice, superEntity.couponPrice, superEntity.url, superEntity.imgList[num], superEntity.platfroms,
                                Consumer { t ->
                                    mFileUris.add(t)
                                    measureSize(num + 1, type)
                                }, Consumer { t ->
                            t.message.toString()
                            measureSize(num + 1, type)
                        })
                    }

                    else -> {
                        ShareImageHelper.getInstance().saveGoodsDetailImage(this, type == 1, superEntity.type, superEntity.title, superEntity.price, superEntity.oldPrice, superEntity.couponPrice, superEntity.url, superEntity.imgList[num], superEntity.platfroms,
                                Consumer { t ->
                                    mFileUris.add(t)
                                    measureSize(num + 1, type)
                                }, Consumer { t ->
                            t.message.toString()
                            measureSize(num + 1, type)
                        })
                    }
                }

            } else {
                measureSize(num + 1, type)
            }
        }

    }

    override fun doLowpriceWarn(ruleTips: RuleTipEntity) {
    }

    override fun doImg(str: String?) {
    }

    override fun doIsCollect(isCollect: Boolean) {
    }
}
