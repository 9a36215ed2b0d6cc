/*
 * Hosts a web page inside a single activity by reading launch options from its intent and placing
 * one matching fragment in the container. Each companion builder checks one shared debounce
 * timestamp, puts its extras into an intent and starts the activity. initUIView reads those
 * extras, stores the platform and activity id in companion fields, and picks the fragment in a
 * fixed order of priority. setStatusBar sets isNotTitleBar, which initUIView reads later, so
 * setStatusBar has to run first; onNewIntent keeps that order.
 */
package com.frame.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.RelativeLayout
import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.BaseFragment
import com.frame.core.base.EmptyPresenter
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.LogUtils
import com.frame.core.utils.StatusBarUtil

open class WebViewActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(),
    BaseEmptyContract.EmptyContractView {
    /**
     * Set only by setStatusBar from the NOT_TITTLE_BAR extra; until then it holds its initial
     * false.
     */
    private var isNotTitleBar: Boolean? = false


    companion object {

        private const val TITLE_KEY = "TITLE_KEY"
        private const val URL_KEY = "URL_KEY"
        private const val SHARE_PIC_URL = "SHARE_PIC_URL"
        private const val WX_MIN_PRO_FILE_PATH = "WX_MIN_PRO_FILE_PATH"
        private const val OPEN_PATH = "OPEN_PATH"
        private const val QRCODE_CONTENT = "QRCODE_CONTENT"
        private const val FROM_FC_KEY = "FROM_FC_KEY"
        private const val ISHWPT = "ISHWPT"
        private const val FROM_PLAT = "FROM_PLAT"
        private const val ACTIVITY_ID = "ACTIVITY_ID"
        private const val NOT_TITTLE_BAR = "NOT_TITTLE_BAR"
        private const val ISPTH5 = "ISPRH5"
        private const val TARGET_TYPE = "TARGET_TYPE"
        /**
         * These are companion fields, so they are shared by every instance, and each initUIView
         * call overwrites them with the latest intent's values.
         */
        private var plat: String? = null
        private var actId: String? = null
        private const val newPage = "https:\\/\\/static.meiqia.com\\/dist\\/standalone.html?_=t&eid=EID_PLACEHOLDER"

        // Time of the last launch, used to ignore repeated clicks within one second
        var startWebTime = 0L
        /**
         * Because startWebTime is shared by every builder, a launch at t=5000 ms blocks any other
         * builder called before t=6000 ms, not only this one.
         */
        fun creatPtH5Act(activity: Activity, targetId: String, title: String) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            val intent = Intent(activity, WebViewActivity::class.java)
            try {
                // A non-numeric id falls back to 0: "12" stores 12 and "abc" stores 0, while an
                // intent with no extra reads back as -1 in initUIView.
                intent.putExtra(TARGET_TYPE, targetId.toInt())
            } catch (e: Exception) {
                intent.putExtra(TARGET_TYPE, 0)
            }
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(ISPTH5, true)
            activity.startActivity(intent)
        }

        /**
         * Always passes isLogin 1.
         */
        fun createWeb(activity: Activity, title: String?, url: String?) = create(activity, title, url, 1)

        /**
         * A custom goods page that can be shared: its picture is the share poster and its text the
         * QR content.
         */
        fun createShareProWeb(context: Context, title: String?, url: String?, shareTitle: String?, shareImg: String?, share: String?) =
            createShareWeb(context, title, url, shareImg ?: "", share ?: "", "", "")

        /**
         * A null isLogin is stored as 1, and a null context means no activity starts, although the
         * debounce timestamp is still updated.
         */
        fun create(activity: Context?, title: String?, url: String?, isLogin: Int? = 1) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra("isLogin", isLogin ?: 1)
            activity?.startActivity(intent)
        }

        /**
         * The ISHWPT flag selects the createHWPT fragment unless an earlier branch in initUIView
         * matches first.
         */
        fun createHwPt(activity: Activity, title: String?, url: String?) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(ISHWPT, true)
            activity.startActivity(intent)
        }

        /**
         * The flag only has an effect through setStatusBar, which reads it into isNotTitleBar
         * before initUIView chooses the fragment.
         */
        fun createNoTittleBar(
            activity: Context?,
            title: String?,
            url: String?,
            isNoTittleBar: Boolean? = false,
            isLogin: Int? = 1
        ) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(NOT_TITTLE_BAR, isNoTittleBar ?: false)
            intent.putExtra("isLogin", isLogin ?: 1)
            activity?.startActivity(intent)
        }


        /**
         * A non-empty sharePicUrl takes priority over every other flag in initUIView.
         * createShareProWeb passes "" when shareImg is null, so that launch goes to the default
         * fragment instead.
         */
        fun createShareWeb(
            activity: Context,
            title: String?,
            url: String?,
            sharePicUrl: String,
            qrcodeContent: String,
            openPath: String,
            wxMinProPath: String,
           plat:String? = null
        ) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()

            val clickMessage = "onClick: " + ActivityModel.getInstance()
                .isActivityExist(WebViewActivity::class.java)
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(SHARE_PIC_URL, sharePicUrl)
            intent.putExtra(QRCODE_CONTENT, qrcodeContent)
            intent.putExtra(OPEN_PATH, openPath)
            intent.putExtra(WX_MIN_PRO_FILE_PATH, wxMinProPath)
            intent.putExtra(FROM_PLAT,plat)
            activity.startActivity(intent)
        }

        /**
         * Unlike the other create overloads, this one requires wxAppinfo, which initUIView passes
         * only to the default WebViewSubFragment.
         */
        fun create(activity: Context?, title: String?, url: String?, isLogin: Int? = 1, wxAppinfo: String) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra("isLogin", isLogin ?: 1)
            intent.putExtra("wxAppinfo", wxAppinfo)
            activity?.startActivity(intent)
        }

        /**
         * Null plat or actId are put as null extras and read back as null in initUIView.
         */
        fun create(activity: Context?, title: String?, url: String?,plat :String? = null,actId:String? = null) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(FROM_PLAT,plat)
            intent.putExtra(ACTIVITY_ID,actId)
            activity?.startActivity(intent)
        }

        /**
         * FROM_FC_KEY is checked second, right after the share-picture test.
         */
        fun create(activity: Activity, title: String?, url: String?, isFromFc: Boolean) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            val clickMessage = "onClick: " + ActivityModel.getInstance()
                .isActivityExist(WebViewActivity::class.java)
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(FROM_FC_KEY, isFromFc)
            activity.startActivity(intent)
        }
    }


    override fun getActivityLayoutId(): Int {
        return R.layout.com_activity_main_webview
    }


    /**
     * Branches are tested in this order: non-empty share picture, fromFc, isHwpt, no title bar, PT
     * activity flag, then the plain page. Only the first match is used, so an intent carrying both
     * ISHWPT and FROM_FC_KEY gets the fromFc fragment.
     */
    override fun initUIView() {
        super.initUIView()
        val intent = intent
        if (null != intent) {
            val titleName = intent.getStringExtra(TITLE_KEY)
            val appUrl = intent.getStringExtra(URL_KEY)
            val sharePicUrl = intent.getStringExtra(SHARE_PIC_URL)
            val qrcodeContent = intent.getStringExtra(QRCODE_CONTENT)
            val wxAppinfo = intent.getStringExtra("wxAppinfo")
            val openPath = intent.getStringExtra(OPEN_PATH)
            // -1 is the value when the intent came from a builder other than creatPtH5Act.
            val targetType = intent.getIntExtra(TARGET_TYPE, -1)
            val wxMinPropath = intent.getStringExtra(WX_MIN_PRO_FILE_PATH)

            val isHwpt = intent.getBooleanExtra(ISHWPT, false)
            val fromFc = intent.getBooleanExtra(FROM_FC_KEY, false)
            val isPthAct = intent.getBooleanExtra(ISPTH5, false)

            LogUtils.d("appUrl$titleName", "$appUrl--")
            val plat = intent.getStringExtra(FROM_PLAT)
            val actId = intent.getStringExtra(ACTIVITY_ID)
            WebViewActivity.plat = plat
            WebViewActivity.actId = actId
            val fragment: BaseFragment<*>
            // TextUtils.isEmpty treats both null and "" as empty, so only a real picture URL
            // selects the share page.
            fragment = if (!TextUtils.isEmpty(sharePicUrl)) {
                WebViewSubFragment.createShareWeb(
                    titleName,
                    appUrl,
                    sharePicUrl,
                    qrcodeContent,
                    openPath,
                    wxMinPropath,
                    WebViewActivity.plat,
                    WebViewActivity.actId
                )
            } else if (fromFc) {
                WebViewSubFragment.create(titleName, appUrl, fromFc, plat, actId)
            } else if (isHwpt) {
                WebViewSubFragment.createHWPT(titleName, appUrl, plat, actId)
            } else if (isNotTitleBar == true) {
                WebViewSubFragment.createNotTitleBar(
                    titleName,
                    appUrl,
                    plat,
                    actId,
                    !(isNotTitleBar ?: false)
                )
            } else {
                // The PT activity fragment gets only the title and target type; the URL is not
                // passed to it.
                if (isPthAct) {
                    //跳转活动
                    PTH5ActFragment.createPTH5ForAct(titleName, targetType)
                } else {
                    WebViewSubFragment.create(titleName, appUrl, plat, actId, wxAppinfo)
                }
            }
            // "isLogin" 2 opens the page without the login bar.
            fragment.arguments?.putString(WebViewSubFragment.IS_LOGINS, intent.getIntExtra("isLogin", 1).toString())
            // replace removes whatever fragment is already in the container, so a second
            // initUIView call from onNewIntent swaps the page instead of stacking it.
            // commitAllowingStateLoss avoids an exception when the state has already been saved,
            // but the change can then be lost on restore.
            supportFragmentManager.beginTransaction()
                .replace(R.id.frag_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Only the first fragment in the manager is checked. If there is none, the press is ignored
     * and the activity stays open. Both fragment types handle back themselves; any other fragment
     * finishes the activity.
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val fs = fm.fragments
        val fragment = fs.firstOrNull()
        if (fragment != null) {
            if (fragment is WebViewSubFragment) {
                fragment.onBackPress()
            } else if (fragment is PTH5ActFragment) {
                fragment.onBackPress()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // The event goes out before super.onDestroy, so subscribers get it while the activity is
        // still being torn down.
        RxBus.getInstance().post(RxBusEvent<Any>(1330))
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // The new intent replaces the old one, so initUIView builds the page it asks for.
        super.onNewIntent(intent)
        // Without setIntent, the intent property would still return the old launch intent and the
        // old page would be rebuilt.
        setIntent(intent)
        setStatusBar()
        initUIView()
    }


    override fun setStatusBar() {
        super.setStatusBar()
        val intent = intent
        // A missing intent or extra counts as false.
        isNotTitleBar = intent?.getBooleanExtra(NOT_TITTLE_BAR, false) ?: false
        if (isNotTitleBar == true) {
            // The safe call skips this if the layout has no rlLayout view. Turning off
            // fitsSystemWindows lets the content draw under the transparent status bar.
            findViewById<RelativeLayout>(R.id.rlLayout)?.fitsSystemWindows = false
            StatusBarUtil.setTransparentForImageViewInFragment(this, null)
            StatusBarUtil.setStatusBarTextColor(this, false)
        } else {
            // Restores the inset padding, since a reused activity may have had it turned off by an
            // earlier intent.
            findViewById<RelativeLayout>(R.id.rlLayout)?.fitsSystemWindows = true
        }
    }

    /**
     * The page needs no presenter logic, so a new EmptyPresenter is returned each time this is
     * called.
     */
    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
