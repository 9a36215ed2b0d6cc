/*
 * Runs the share page of one goods item: a platform subclass loads the goods and calls showGoods,
 * showLink and showImages, which fill superEntity and imgList. Four checkboxes then decide which
 * lines shareContentShow writes into the share text. The picture row lets the user pick a picture,
 * and the type row's four positions route to doShare. Saving and every picture share go through
 * measureSize. It walks imgList one index at a time, turns each checked picture into a poster
 * file, collects the file uris in mFileUris and, after the last index, saves or hands them to
 * WeChat or QQ.
 */
package com.app.mall.ui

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goods.share.ShareImageHelper
import app.mvp.MvpContract
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.setGone
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * 商品分享 of one platform's goods, opened with the goods id ("id"): pick the pictures, copy the share text with the
 * chosen lines, share to WeChat, Moments or QQ, and save the posters (each with the goods' QR code). The PDD page
 * built it; each platform's page asks its presenter for the goods ([loadGoods]) and its share link, and hands them to
 * [superEntity], [showImages] and [shareContentShow].
 */
abstract class GoodsShareImagesActivity<P : MvpContract.Presenter<*>> : BaseAppActivity<P>() {
    @JvmField
    @Autowired(name = "BOOLEAN_TYPE")
    var isFromSearch = false
    /**
     * Must not be empty: onCreate closes the page before loadGoods when it is.
     */
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""
    /**
     * The picture rows, in the same order and of the same length as superEntity.imgList, which
     * measureSize indexes by the same position; mAdapter is built over this same list object, so
     * clearing and filling it changes what the adapter shows.
     */
    var imgList: MutableList<SuperChainEntity.showData> = mutableListOf()
    protected var mAdapter = ShareImageAdapter(imgList)
    /**
     * Holds four placeholder entries set in onCreate; only the clicked position matters, as
     * doShare picks its action from it.
     */
    private var mTypeAdapter = ShareTypeAdapter(null)
    /**
     * The user's own goods link as last set by showLink; shareText3 holds the commission from
     * showGoods, used in the "下单返还" line.
     */
    protected var shareText2 = ""
    protected var shareText3 = ""
    /**
     * The data the share text, the detail page and every poster read: title, prices, platform,
     * link and picture urls.
     */
    protected var superEntity = SuperChainEntity.showData()

    /**
     * Mirror the four checkboxes (cbCheck1 to cbCheck4) and decide which optional lines
     * shareContentShow adds; only the link line starts switched on.
     */
    private var buyLinkCheck = true
    private var downAppLinkCheck = false
    private var buyCheck = false
    private var inviteCheck = false
    /**
     * The poster file uris gathered during one measureSize run; cleared when a run starts at index
     * 0.
     */
    private val mFileUris by lazy { arrayListOf<Uri?>() }
    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_pdd_share
    }

    /** Asks the platform's presenter for the goods, its pictures and its share link. */
    abstract fun loadGoods()

    /** Counts a share, where the platform's presenter does. */
    open fun updateShareTimes() {}

    open fun registerEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        if (TextUtils.isEmpty(goodsId)) {
            showToast("参数异常")
            finish()
            return
        }
        // Called before loadGoods, so anything a page registers is already in place before its
        // goods request goes out.
        registerEvent()
        loadGoods()
        // An optional restyle of the buttons, counters and checkboxes, applied only when
        // ShapeUtils asks for it.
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
        // Four empty entries give the type row its four cells: WeChat friend, Moments, QQ and copy
        // text, in doShare's order.
        var listTypes = mutableListOf<String>()
        for (index in 0..3) {
            listTypes.add("")
        }
        mTypeAdapter.setNewData(listTypes)
    }

    @SuppressLint("SetTextI18n")
    private fun initOnclick() {
        // Setting isChecked fires each checkbox's listener only when its state changes, and that
        // listener updates the flag and rebuilds the text. So with all four checked, one tap
        // clears all four, and with any unchecked it checks all.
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
            // Copies whatever the text view currently shows; an empty text is ignored with no
            // toast.
            var shareContent = findViewById<TextView>(R.id.tv_share_content).text.toString()
            if (shareContent.isEmpty()) return@setOnClickListener
            LocalStringUtils.copyText(mContext, shareContent)
            ToastUtil.showShortToast(mContext, "文案复制成功")
        }
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            // 保存选中的图片到本地
            if (imgList.isEmpty()) return@setOnClickListener
            measureSize(0, 1)
        }
        // Opens the picture detail page with the whole superEntity and the tapped index as "id".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/mall/ShareImageDetailActivity").withSerializable("bean", superEntity).withInt("id", position).navigation()
        }
        // Single choice: the tapped picture becomes the only checked one, so tvNum shows 1 after
        // any tap. measureSize turns only checked pictures into posters.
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

    /** The goods as the share text and the posters show them, with the commission the user is told of. */
    @SuppressLint("SetTextI18n")
    fun showGoods(title: String?, oldPrice: String?, price: String?, couponPrice: String?, commission: String?, platform: MoneyCaltHelper.Platfroms) {
        superEntity.title = title ?: ""
        superEntity.oldPrice = oldPrice ?: ""
        // An empty or null price falls back to the original price, e.g. oldPrice "20" and price ""
        // make both share-text price lines read ¥20.
        superEntity.price = if (price.isNullOrEmpty()) superEntity.oldPrice else price
        superEntity.couponPrice = couponPrice ?: ""
        superEntity.type = platform.nameStr
        superEntity.platfroms = platform
        shareText3 = commission ?: ""
        // The raw commission is shown here, so a null commission prints as "null" in this label,
        // while shareText3 becomes "".
        findViewById<TextView>(R.id.tvCommission).text = "预估佣金¥$commission,分享后不要忘记粘贴分享文案！"
        shareContentShow()
    }

    /** The user's own link to the goods, from the platform's presenter: the text's last line and the posters' QR code. */
    fun showLink(url: String?) {
        // A null or empty url keeps the previous link in both the text and the posters.
        if (url.isNullOrEmpty()) return
        shareText2 = url
        superEntity.url = url
        shareContentShow()
    }

    /** The goods' pictures, the first one chosen; an empty list hides the picture row. */
    @SuppressLint("SetTextI18n")
    fun showImages(list: List<String?>?) {
        if (list == null || list.isEmpty()) {
            findViewById<LinearLayout>(R.id.llImageInfo).visibility = setGone(false)
            return
        }
        // Shows the total after the counter, e.g. five pictures give "/5".
        findViewById<TextView>(R.id.tvTotalNum).text = "/" + list.size
        imgList.clear()
        // Rebuilt together with imgList, so the two lists keep the same indices.
        superEntity.imgList = arrayListOf()
        for (index in list.indices) {
            var data = SuperChainEntity.showData()
            data.img = list[index] ?: ""
            // The first picture starts checked, so saving or sharing without a tap makes a poster
            // of it.
            if (index == 0) {
                data.isChecked = true
            }
            imgList.add(data)
            superEntity.imgList.add(list[index] ?: "")
        }
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@GoodsShareImagesActivity, LinearLayoutManager.HORIZONTAL, false)
        }.adapter = mAdapter

    }

    protected fun shareContentShow() {
        // Builds the text from scratch on each call. For example, title "Cup", oldPrice 20 and
        // price 15 with only the link box on give three lines, then a dashed line, then the link.
        // The optional lines come in a fixed order: return, download link, invite code.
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
            var userInfo = BaseInfo.getInstance().userInfo
            // Uses the user's userInvitation, and falls back to invitation when that is null or
            // empty.
            var userCode = if (userInfo?.userInvitation.isNullOrEmpty()) userInfo?.invitation else userInfo?.userInvitation
            shareStr.append("【邀请码】${userCode}\n")
        }

        if (buyLinkCheck) {
            shareStr.append("-------------------------------------------\n")
            // The link ends the text with no newline after it.
            shareStr.append(superEntity.url)
        }
        findViewById<TextView>(R.id.tv_share_content).text = shareStr.toString()

    }

    /**
     * Each share first checks that the target app is installed and that there are pictures, and it
     * counts the share only after both checks pass. It then starts measureSize at index 0 with
     * type 2 (WeChat friend), 3 (Moments) or 4 (QQ).
     */
    fun doShare(position: Int) {
        when (position) {
            0 -> {
                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                    showToast("请先安装微信")
                    return
                }
                if (imgList.isNullOrEmpty()) return
                updateShareTimes()
                measureSize(0, 2)
            }

            1 -> {
                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                    showToast("请先安装微信")
                    return
                }
                if (imgList.isNullOrEmpty()) return
                updateShareTimes()
                measureSize(0, 3)
            }
            2 -> {
                if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                    showToast("请先安装QQ")
                    return
                }
                if (imgList.isNullOrEmpty()) return
                updateShareTimes()
                measureSize(0, 4)
            }
            3 -> {
                // 复制文案
                var shareContent = findViewById<TextView>(R.id.tv_share_content).text.toString()
                LocalStringUtils.copyText(mContext, shareContent)
                ToastUtil.showShortToast(mContext, "文案复制成功")
                updateShareTimes()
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

        // A run always starts at index 0, which shows the loading and drops the uris of any
        // earlier run; later steps call back in with num + 1.
        if (num == 0) {
            showLoading()
            if (mFileUris.isNotEmpty()) {
                mFileUris.clear()
            }
        }
        // The storage path, used only in the saved-to-SD toast.
        val bt = SDCardPaths.getAbsFilePath(BaseApp.getInstance())
        // Reached once every index is handled, whether each picture was skipped, saved or failed,
        // so mFileUris holds only the posters that succeeded.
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
                    // Only the first poster goes to the WeChat friend screen; with no poster at
                    // all nothing opens.
                    val urls = arrayListOf<Uri>()
                    mFileUris.forEach {
                        urls.add(it!!)
                    }
                    if (urls.isEmpty()) return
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
                    if (mFileUris.isEmpty()) return
                    intent.putExtra(Intent.EXTRA_STREAM, mFileUris[0])
                    // Moments gets the first poster plus the current share text under the
                    // "Kdescription" extra; with no poster nothing opens.
                    intent.putExtra("Kdescription", findViewById<TextView>(R.id.tv_share_content).text.toString())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))


                }
                4 -> {

                    //QQ好友
                    val intent = Intent()
                    val cop = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                    intent.component = cop
                    // QQ is the only target that receives every collected poster, as a multiple
                    // send.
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
            // Only checked pictures become posters, and an unchecked one goes straight to the next
            // index. The second argument is true only for type 1, saving to the device.
            if (imgList[num].isChecked) {
                // AppComUtils.listShareType picks among three ShareImageHelper poster builders.
                // All of them take the same goods fields and the picture at index num.
                val timer: Int = AppComUtils.listShareType
                when (timer) {
                    1 -> {
                        ShareImageHelper.getInstance().saveGoodsDetailImageV2(this, type == 1, superEntity.type, superEntity.title, superEntity.price, superEntity.oldPrice, superEntity.couponPrice, superEntity.url, superEntity.imgList[num], superEntity.platfroms,
                                Consumer { t ->
                                    mFileUris.add(t)
                                    // Success and failure both move on to the next index, so one
                                    // failed poster never stops the run; a failure only leaves its
                                    // uri out.
                                    measureSize(num + 1, type)
                                }, Consumer { t ->
                            t.message.toString()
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
}
