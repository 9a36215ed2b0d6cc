/*
 * Turns JavaScript calls from a WebView page into calls on Java callbacks that the hosting screen
 * registers. Callbacks come in three groups: the nested WebBridge interfaces set through the
 * setOn... methods, the app.jsbridge interfaces set through the set...Callback methods, and
 * WebCallback plus DiyActivityCallback. Each callback sits in its own field until replaced, and
 * every bridge method reads that field at call time, so a callback set after the page has loaded
 * still gets later calls. Where several app.jsbridge callbacks share a method name, the bridge
 * tries them in a fixed order and calls only the first one set. The bridge parses none of its
 * arguments, so JSON strings reach the callbacks as plain text.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;

import app.common.base.jsbridge.DiyActivityCallback;
import app.common.base.jsbridge.WebCallback;

/**
 * The object a web screen adds to its page under the name "android". Each method the page calls
 * is handed to the callback the screen set for it; a call with no callback set does nothing.
 * PageCallback is the other way: the screen's replies to the page.
 */
public class WebBridge {
    /** Page, user and app-setting requests of the web screens. */
    public interface NavCallback {
        /**
         * Every method here is reached from the same-named bridge method while a NavCallback is
         * stored through setOnCloseListener.
         */
        void checkAppSuperiorAgent();

        void checkPddAuth();

        void checkTbAuth();

        void closeWebView();

        void getAppIndividuation();

        void getAppLocal();

        void getH5ControlInfo();

        void h5GetAppSysSet();

        void h5GetAppUserInfo();

        void h5SelectAllianceSettingList();

        void h5SelectAppSetting();

        void h5SelectOpenUserLvlList();

        void h5ShareApp(String content);

        /**
         * lootBuyDetail and lootDetail get the page's JSON text unparsed; reading it is the
         * callback's job.
         */
        void lootBuyDetail(String json);

        void lootDetail(String json);

        void myLootList();

        void refreshUserInfo();

        /**
         * Height arrives as a string here, while ShopCallback.resize gets a float.
         */
        void setWebviewHeight(String height);

        void skipAppAd(String content);

        /**
         * webViewBack, webViewClose and closeWebView are three separate entries; the bridge maps
         * each to its own method with no shared handling.
         */
        void webViewBack();

        void webViewClose();

        void webViewRefresh();

        void webViewSetStatusBar(String json);
    }

    /** Buying, sharing and poster requests of the web screens. */
    public interface ShopCallback {
        /**
         * Reached while a ShopCallback is stored through setOnPosterListener; every method except
         * resize takes the page's content string unchanged.
         */
        void buyPayAPP(String content);

        void buyPayMealAPP(String content);

        void h5DownloadVideo(String content);

        void h5jumpThreeapp(String content);

        void lootDetailShare(String content);

        void lootListShare(String content);

        void popJumpFull(String content);

        /**
         * The only float parameter among the bridge's callbacks.
         */
        void resize(float height);

        void saveMealPoster(String content);

        void shareMealApp(String content);

        void shareMealPoster(String content);

        void shareXBweixin(String content);

        void taskRedPacketApp(String content);
    }

    /** Activity sharing and other-app openings. */
    public interface ShareAppCallback {
        /**
         * Reached while a ShareAppCallback is stored through setOnShareListener.
         */
        void activityShare(String content);

        void openJDApp(String content);

        void openMTxcx(String content);

        void openPddApp(String content);
    }

    /** Ele.me page requests. */
    public interface ElmCallback {
        /**
         * Reached while stored through setOnLocationListener; only open_ele_xcx takes an argument.
         */
        void elmCopy();

        void elmReceive();

        void elmReceiveAPP();

        void elmShare();

        void open_ele_xcx(String content);

        void shareXCX();
    }

    /** Meituan page requests. */
    public interface MtCallback {
        /**
         * Reached while stored through setOnMealShareListener; a separate slot from
         * app.jsbridge.MtCallback, which the bridge keeps in the mt field.
         */
        void mtCopyLink();

        void mtReceive();

        void mtReceiveXCX();

        void mtShare();
    }

    /** Meituan Youxuan page requests. */
    public interface MtyxCallback {
        /**
         * Reached while stored through setOnAppOpenListener.
         */
        void mtyxReceive();

        void mtyxShare();
    }

    /** App pages opened from the web page. */
    public interface PartIntroCallback {
        /**
         * Reached while stored through setOnPageListener; the JSON text is passed on unparsed.
         */
        void h5jumpapp(String json);
    }

    /** Links opened from the web page. */
    public interface LinkCallback {
        /**
         * Reached while stored through setOnLoginListener.
         */
        void hrefLinkUrl(String url);
    }

    /** Coupon page requests. */
    public interface DdCallback {
        /**
         * Reached while stored through setOnDdListener; unrelated to app.jsbridge.DdCallback in
         * the dd field.
         */
        void ddReceive(String content);

        void ddShare();
    }

    /** Payment, order and share requests. */
    public interface PayShareCallback {
        /**
         * Reached while stored through setOnPayListener.
         */
        void getUserInfo(String content);

        void searchOrderResult(String content);

        void startPay(String content);

        void startShare(String content);
    }

    /** Replies of the screen to the page; each hands its data to the page's function of that name. */
    public interface PageCallback {
        void androidPageShow(String content);

        void getAppIndividuation(String content);

        void h5GetAppSysSet(String content);

        void h5GetAppUserInfo(String content);

        void h5SelectAllianceSettingList(String content);

        void h5SelectAppSetting(String content);

        void h5SelectOpenUserLvlList(String content);

        void localCallBack(String content);

        void onAppAdCallBack(String content);

        void onAppAuthCallBack(String content);

        void onCheckSuperiorAgenCallBack(String content);

        void onDecorateH5CallBack(String content);

        void onOrderResult(String content);

        void onPayCallBack(String content);

        /**
         * onPayResult is overloaded with a String and a Boolean form, so an implementer has to
         * provide both.
         */
        void onPayResult(String content);

        void onShareResult(String content);

        void setUserInfo(String content);

        void onPayResult(Boolean success);
    }

    /**
     * Slots for the nested interfaces, each filled by one setOn... method and each separate from
     * the same-named app.jsbridge interface below.
     */
    private WebBridge.NavCallback navCallback;
    private WebBridge.ShopCallback shopCallback;
    private WebBridge.ShareAppCallback shareAppCallback;
    private WebBridge.ElmCallback elmCallback;
    private WebBridge.MtCallback mtCallback;
    private WebBridge.MtyxCallback mtyxCallback;
    private WebBridge.PartIntroCallback partIntroCallback;
    private WebBridge.LinkCallback linkCallback;
    private WebBridge.DdCallback ddCallback;
    private WebBridge.PayShareCallback payShareCallback;
    /**
     * Slots for the app.jsbridge interfaces; for a shared name such as openH5 they are tried in
     * the order navigation, elm, mt, mtyx, dd, shop.
     */
    private app.jsbridge.NavCallback navigation;
    private app.jsbridge.ElmCallback elm;
    private app.jsbridge.MtCallback mt;
    private app.jsbridge.MtyxCallback mtyx;
    private app.jsbridge.PartIntroCallback partIntro;
    private app.jsbridge.DdCallback dd;
    private app.jsbridge.ShopCallback shop;
    /**
     * Receives openCPS and onActivityClick.
     */
    private WebCallback webCallback;
    /**
     * Receives showShareImageDialog and goBuyVip.
     */
    private DiyActivityCallback diyActivityCallback;

    /**
     * Stores the callback for activityShare, openJDApp, openMTxcx and openPddApp; a later call
     * replaces it, and null turns those calls off.
     */
    public void setOnShareListener(WebBridge.ShareAppCallback shareAppCallback) {
        this.shareAppCallback = shareAppCallback;
    }

    /**
     * Stores the callback for getUserInfo, searchOrderResult, startPay and startShare.
     */
    public void setOnPayListener(WebBridge.PayShareCallback payShareCallback) {
        this.payShareCallback = payShareCallback;
    }

    /**
     * Stores the WebBridge.ShopCallback that receives the thirteen calls from buyPayAPP to
     * taskRedPacketApp.
     */
    public void setOnPosterListener(WebBridge.ShopCallback shopCallback) {
        this.shopCallback = shopCallback;
    }

    /**
     * Stores the WebBridge.MtCallback for mtCopyLink, mtReceive, mtReceiveXCX and mtShare;
     * setMtCallback fills a different field.
     */
    public void setOnMealShareListener(WebBridge.MtCallback mtCallback) {
        this.mtCallback = mtCallback;
    }

    /**
     * Stores the callback that receives h5jumpapp.
     */
    public void setOnPageListener(WebBridge.PartIntroCallback partIntroCallback) {
        this.partIntroCallback = partIntroCallback;
    }

    /**
     * Stores the WebBridge.NavCallback, which receives all twenty-three same-named bridge calls
     * from checkAppSuperiorAgent to webViewSetStatusBar; setNavCallback fills a different field.
     */
    public void setOnCloseListener(WebBridge.NavCallback navCallback) {
        this.navCallback = navCallback;
    }

    /**
     * Stores the WebBridge.ElmCallback for the six calls elmCopy through shareXCX; setElmCallback
     * fills the separate elm field.
     */
    public void setOnLocationListener(WebBridge.ElmCallback elmCallback) {
        this.elmCallback = elmCallback;
    }

    /**
     * Stores the callback that receives hrefLinkUrl.
     */
    public void setOnLoginListener(WebBridge.LinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    /**
     * Stores the WebBridge.MtyxCallback for mtyxReceive and mtyxShare; setMtyxCallback fills the
     * separate mtyx field.
     */
    public void setOnAppOpenListener(WebBridge.MtyxCallback mtyxCallback) {
        this.mtyxCallback = mtyxCallback;
    }

    /**
     * Stores the callback for ddReceive and ddShare; setDdCallback fills the separate dd field.
     */
    public void setOnDdListener(WebBridge.DdCallback ddCallback) {
        this.ddCallback = ddCallback;
    }

    /**
     * Each set...Callback replaces the stored callback; passing null stops the calls that go only
     * to it, and for shared names lets the next callback in order receive them.
     */
    public void setNavCallback(app.jsbridge.NavCallback navigation) {
        this.navigation = navigation;
    }

    /**
     * Setting elm also makes it the fallback for doWithCategory, openH5 and openUrl whenever
     * navigation is null.
     */
    public void setElmCallback(app.jsbridge.ElmCallback elm) {
        this.elm = elm;
    }

    /**
     * mt gets closeWeb only when navigation is null, and openH5 only when navigation and elm are
     * both null.
     */
    public void setMtCallback(app.jsbridge.MtCallback mt) {
        this.mt = mt;
    }

    /**
     * mtyx gets openH5 only when navigation, elm and mt are all null.
     */
    public void setMtyxCallback(app.jsbridge.MtyxCallback mtyx) {
        this.mtyx = mtyx;
    }

    /**
     * Only doWithPartIntro uses this callback.
     */
    public void setPartIntroCallback(app.jsbridge.PartIntroCallback partIntro) {
        this.partIntro = partIntro;
    }

    /**
     * dd gets openH5 only after navigation, elm, mt and mtyx are all found null.
     */
    public void setDdCallback(app.jsbridge.DdCallback dd) {
        this.dd = dd;
    }

    /**
     * shop is last in the openH5 order; if all six callbacks are null, that call is dropped.
     */
    public void setShopCallback(app.jsbridge.ShopCallback shop) {
        this.shop = shop;
    }

    /**
     * Used only by openCPS and onActivityClick.
     */
    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Used only by showShareImageDialog and goBuyVip.
     */
    public void setDiyActivityCallback(DiyActivityCallback diyActivityCallback) {
        this.diyActivityCallback = diyActivityCallback;
    }

    @JavascriptInterface
    public void checkAppSuperiorAgent() {
        if (navCallback != null) {
            navCallback.checkAppSuperiorAgent();
        }
    }

    @JavascriptInterface
    public void checkPddAuth() {
        // The bridge only checks whether a callback is set; the authorization check and any reply
        // to the page are the callback's job.
        if (navCallback != null) {
            navCallback.checkPddAuth();
        }
    }

    @JavascriptInterface
    public void checkTbAuth() {
        if (navCallback != null) {
            navCallback.checkTbAuth();
        }
    }

    @JavascriptInterface
    public void closeWebView() {
        if (navCallback != null) {
            navCallback.closeWebView();
        }
    }

    @JavascriptInterface
    public void getAppIndividuation() {
        if (navCallback != null) {
            navCallback.getAppIndividuation();
        }
    }

    @JavascriptInterface
    public void getAppLocal() {
        if (navCallback != null) {
            navCallback.getAppLocal();
        }
    }

    @JavascriptInterface
    public void getH5ControlInfo() {
        if (navCallback != null) {
            navCallback.getH5ControlInfo();
        }
    }

    @JavascriptInterface
    public void h5GetAppSysSet() {
        if (navCallback != null) {
            navCallback.h5GetAppSysSet();
        }
    }

    @JavascriptInterface
    public void h5GetAppUserInfo() {
        if (navCallback != null) {
            navCallback.h5GetAppUserInfo();
        }
    }

    @JavascriptInterface
    public void h5SelectAllianceSettingList() {
        if (navCallback != null) {
            navCallback.h5SelectAllianceSettingList();
        }
    }

    @JavascriptInterface
    public void h5SelectAppSetting() {
        if (navCallback != null) {
            navCallback.h5SelectAppSetting();
        }
    }

    @JavascriptInterface
    public void h5SelectOpenUserLvlList() {
        if (navCallback != null) {
            navCallback.h5SelectOpenUserLvlList();
        }
    }

    @JavascriptInterface
    public void h5ShareApp(String content) {
        // content is handed on as is; a null from the page arrives as null.
        if (navCallback != null) {
            navCallback.h5ShareApp(content);
        }
    }

    @JavascriptInterface
    public void lootBuyDetail(String json) {
        if (navCallback != null) {
            navCallback.lootBuyDetail(json);
        }
    }

    @JavascriptInterface
    public void lootDetail(String json) {
        if (navCallback != null) {
            navCallback.lootDetail(json);
        }
    }

    @JavascriptInterface
    public void myLootList() {
        if (navCallback != null) {
            navCallback.myLootList();
        }
    }

    @JavascriptInterface
    public void refreshUserInfo() {
        if (navCallback != null) {
            navCallback.refreshUserInfo();
        }
    }

    @JavascriptInterface
    public void setWebviewHeight(String height) {
        // height stays a string here; parsing it is the callback's job.
        if (navCallback != null) {
            navCallback.setWebviewHeight(height);
        }
    }

    @JavascriptInterface
    public void skipAppAd(String content) {
        if (navCallback != null) {
            navCallback.skipAppAd(content);
        }
    }

    @JavascriptInterface
    public void webViewBack() {
        if (navCallback != null) {
            navCallback.webViewBack();
        }
    }

    @JavascriptInterface
    public void webViewClose() {
        if (navCallback != null) {
            navCallback.webViewClose();
        }
    }

    @JavascriptInterface
    public void webViewRefresh() {
        if (navCallback != null) {
            navCallback.webViewRefresh();
        }
    }

    @JavascriptInterface
    public void webViewSetStatusBar(String json) {
        if (navCallback != null) {
            navCallback.webViewSetStatusBar(json);
        }
    }

    /**
     * The calls from here to taskRedPacketApp go to shopCallback, stored through
     * setOnPosterListener.
     */
    @JavascriptInterface
    public void buyPayAPP(String content) {
        if (shopCallback != null) {
            shopCallback.buyPayAPP(content);
        }
    }

    @JavascriptInterface
    public void buyPayMealAPP(String content) {
        if (shopCallback != null) {
            shopCallback.buyPayMealAPP(content);
        }
    }

    @JavascriptInterface
    public void h5DownloadVideo(String content) {
        if (shopCallback != null) {
            shopCallback.h5DownloadVideo(content);
        }
    }

    @JavascriptInterface
    public void h5jumpThreeapp(String content) {
        if (shopCallback != null) {
            shopCallback.h5jumpThreeapp(content);
        }
    }

    @JavascriptInterface
    public void lootDetailShare(String content) {
        if (shopCallback != null) {
            shopCallback.lootDetailShare(content);
        }
    }

    @JavascriptInterface
    public void lootListShare(String content) {
        if (shopCallback != null) {
            shopCallback.lootListShare(content);
        }
    }

    @JavascriptInterface
    public void popJumpFull(String content) {
        if (shopCallback != null) {
            shopCallback.popJumpFull(content);
        }
    }

    @JavascriptInterface
    public void resize(float height) {
        if (shopCallback != null) {
            // The page's number arrives as a float; no rounding or range check is done here.
            shopCallback.resize(height);
        }
    }

    @JavascriptInterface
    public void saveMealPoster(String content) {
        if (shopCallback != null) {
            shopCallback.saveMealPoster(content);
        }
    }

    @JavascriptInterface
    public void shareMealApp(String content) {
        if (shopCallback != null) {
            shopCallback.shareMealApp(content);
        }
    }

    @JavascriptInterface
    public void shareMealPoster(String content) {
        if (shopCallback != null) {
            shopCallback.shareMealPoster(content);
        }
    }

    @JavascriptInterface
    public void shareXBweixin(String content) {
        if (shopCallback != null) {
            shopCallback.shareXBweixin(content);
        }
    }

    @JavascriptInterface
    public void taskRedPacketApp(String content) {
        if (shopCallback != null) {
            shopCallback.taskRedPacketApp(content);
        }
    }

    /**
     * The calls from here to openPddApp go to shareAppCallback.
     */
    @JavascriptInterface
    public void activityShare(String content) {
        if (shareAppCallback != null) {
            shareAppCallback.activityShare(content);
        }
    }

    @JavascriptInterface
    public void openJDApp(String content) {
        if (shareAppCallback != null) {
            shareAppCallback.openJDApp(content);
        }
    }

    @JavascriptInterface
    public void openMTxcx(String content) {
        if (shareAppCallback != null) {
            shareAppCallback.openMTxcx(content);
        }
    }

    @JavascriptInterface
    public void openPddApp(String content) {
        if (shareAppCallback != null) {
            shareAppCallback.openPddApp(content);
        }
    }

    /**
     * These Ele.me calls go to elmCallback, not to the elm field used by doWithCar and closeElm.
     */
    @JavascriptInterface
    public void elmCopy() {
        if (elmCallback != null) {
            elmCallback.elmCopy();
        }
    }

    @JavascriptInterface
    public void elmReceive() {
        if (elmCallback != null) {
            elmCallback.elmReceive();
        }
    }

    @JavascriptInterface
    public void elmReceiveAPP() {
        if (elmCallback != null) {
            elmCallback.elmReceiveAPP();
        }
    }

    @JavascriptInterface
    public void elmShare() {
        if (elmCallback != null) {
            elmCallback.elmShare();
        }
    }

    /**
     * The page must call this exact name, underscores included; the bridge has no alias for it.
     */
    @JavascriptInterface
    public void open_ele_xcx(String content) {
        if (elmCallback != null) {
            elmCallback.open_ele_xcx(content);
        }
    }

    @JavascriptInterface
    public void shareXCX() {
        if (elmCallback != null) {
            elmCallback.shareXCX();
        }
    }

    /**
     * These Meituan calls go to mtCallback, which setOnMealShareListener fills, not to mt.
     */
    @JavascriptInterface
    public void mtCopyLink() {
        if (mtCallback != null) {
            mtCallback.mtCopyLink();
        }
    }

    @JavascriptInterface
    public void mtReceive() {
        if (mtCallback != null) {
            mtCallback.mtReceive();
        }
    }

    @JavascriptInterface
    public void mtReceiveXCX() {
        if (mtCallback != null) {
            mtCallback.mtReceiveXCX();
        }
    }

    @JavascriptInterface
    public void mtShare() {
        if (mtCallback != null) {
            mtCallback.mtShare();
        }
    }

    /**
     * Goes to mtyxCallback, not to the mtyx field used by doWithMineData and the calls after it.
     */
    @JavascriptInterface
    public void mtyxReceive() {
        if (mtyxCallback != null) {
            mtyxCallback.mtyxReceive();
        }
    }

    @JavascriptInterface
    public void mtyxShare() {
        if (mtyxCallback != null) {
            mtyxCallback.mtyxShare();
        }
    }

    @JavascriptInterface
    public void h5jumpapp(String json) {
        // h5jumpapp goes to partIntroCallback, not to the partIntro field that doWithPartIntro
        // uses.
        if (partIntroCallback != null) {
            partIntroCallback.h5jumpapp(json);
        }
    }

    @JavascriptInterface
    public void hrefLinkUrl(String url) {
        // linkCallback is the one stored through setOnLoginListener.
        if (linkCallback != null) {
            linkCallback.hrefLinkUrl(url);
        }
    }

    @JavascriptInterface
    public void ddReceive(String content) {
        // Goes to ddCallback, not to the dd field used by doWithSelect and doWithDetails.
        if (ddCallback != null) {
            ddCallback.ddReceive(content);
        }
    }

    @JavascriptInterface
    public void ddShare() {
        if (ddCallback != null) {
            ddCallback.ddShare();
        }
    }

    @JavascriptInterface
    public void getUserInfo(String content) {
        // The four payment and share calls from here go to payShareCallback.
        if (payShareCallback != null) {
            payShareCallback.getUserInfo(content);
        }
    }

    @JavascriptInterface
    public void searchOrderResult(String content) {
        if (payShareCallback != null) {
            payShareCallback.searchOrderResult(content);
        }
    }

    @JavascriptInterface
    public void startPay(String content) {
        if (payShareCallback != null) {
            payShareCallback.startPay(content);
        }
    }

    @JavascriptInterface
    public void startShare(String content) {
        if (payShareCallback != null) {
            payShareCallback.startShare(content);
        }
    }

    // The activity page's own calls, handed to the callbacks it set (a name several set goes to the first set).
    @JavascriptInterface
    public void doWithCategory(int position, String url) {
        // Example: with navigation and elm both set, only navigation.doWithCategory runs; with
        // navigation null and elm set, elm's version runs; with both null the call is dropped.
        if (navigation != null) navigation.doWithCategory(position, url); else if (elm != null) elm.doWithCategory(position, url);
    }

    @JavascriptInterface
    public void doWithCategory(int position, String url, String sort) {
        // Three-argument form; only the Meituan callback gets it, so a set navigation or elm never
        // sees this call.
        if (mt != null) mt.doWithCategory(position, url, sort);
    }

    @JavascriptInterface
    public void backPage() {
        // Only navigation has backPage; no other callback is tried.
        if (navigation != null) navigation.backPage();
    }

    @JavascriptInterface
    public void openH5(String url, int orderSource, int urlId) {
        // Example: with only mtyx and shop set, mtyx.openH5 runs and shop never sees the call;
        // partIntro, webCallback and diyActivityCallback are not part of this chain.
        if (navigation != null) navigation.openH5(url, orderSource, urlId);
        else if (elm != null) elm.openH5(url, orderSource, urlId);
        else if (mt != null) mt.openH5(url, orderSource, urlId);
        else if (mtyx != null) mtyx.openH5(url, orderSource, urlId);
        else if (dd != null) dd.openH5(url, orderSource, urlId);
        else if (shop != null) shop.openH5(url, orderSource, urlId);
    }

    @JavascriptInterface
    public void openUrl(String url) {
        // Only navigation and elm declare openUrl, so the chain stops after elm.
        if (navigation != null) navigation.openUrl(url); else if (elm != null) elm.openUrl(url);
    }

    @JavascriptInterface
    public void closeWeb() {
        // Falls back to mt, not elm; elm is closed through closeElm instead.
        if (navigation != null) navigation.closeWeb(); else if (mt != null) mt.closeWeb();
    }

    @JavascriptInterface
    public void doWithCar(String id, String url, boolean caculate, String diyName, String diyPic) {
        // caculate and the other arguments pass through to elm unchanged.
        if (elm != null) elm.doWithCar(id, url, caculate, diyName, diyPic);
    }

    @JavascriptInterface
    public void closeElm() {
        if (elm != null) elm.closeElm();
    }

    @JavascriptInterface
    public void doWithSearch(String searchKey, String sort, int categoryItem, String categoryUrl) {
        // Only mt handles search; navigation and elm are not consulted.
        if (mt != null) mt.doWithSearch(searchKey, sort, categoryItem, categoryUrl);
    }

    @JavascriptInterface
    public void doWithCollections(String searchKey, String collect) {
        // Goes to mt only, with both strings passed through unchanged.
        if (mt != null) mt.doWithCollections(searchKey, collect);
    }

    @JavascriptInterface
    public void doWithMineData(String url, boolean isMTXPShow, String mTXPUrl, boolean isMTMSShow, String mTMSUrl) {
        // Both show flags come from the page as booleans and go to mtyx unchanged.
        if (mtyx != null) mtyx.doWithMineData(url, isMTXPShow, mTXPUrl, isMTMSShow, mTMSUrl);
    }

    @JavascriptInterface
    public void shareProMiniPro(String title, String shareImg, String share, String id) {
        if (mtyx != null) mtyx.shareProMiniPro(title, shareImg, share, id);
    }

    @JavascriptInterface
    public void onQrcodeInfo(boolean success) {
        // Passes the page's success flag to mtyx; nothing is sent back to the page from here.
        if (mtyx != null) mtyx.onQrcodeInfo(success);
    }

    @JavascriptInterface
    public void startManyiou() {
        // Goes to mtyx only.
        if (mtyx != null) mtyx.startManyiou();
    }

    @JavascriptInterface
    public void startJFH5() {
        // Goes to mtyx only.
        if (mtyx != null) mtyx.startJFH5();
    }

    @JavascriptInterface
    public void doWithPartIntro(int orderSource, String goodId, String type, boolean allowCall, boolean showVip,
                                String platformType, String hytitle) {
        // All seven arguments go to partIntro unchanged; allowCall and showVip arrive as booleans.
        if (partIntro != null) partIntro.doWithPartIntro(orderSource, goodId, type, allowCall, showVip, platformType, hytitle);
    }

    @JavascriptInterface
    public void doWithSelect(String position, String showTab, String categoryId1, String categoryId2, String categoryId3,
                             String showType, String sort, String sellout, String page) {
        // All nine arguments, including position and page, stay strings; any number conversion is
        // up to dd.
        if (dd != null) dd.doWithSelect(position, showTab, categoryId1, categoryId2, categoryId3, showType, sort, sellout, page);
    }

    @JavascriptInterface
    public void doWithDetails(String goodId, int orderSource) {
        // Only dd receives goods detail requests.
        if (dd != null) dd.doWithDetails(goodId, orderSource);
    }

    @JavascriptInterface
    public void showShopShareImageDialog(String title, String share, String shareImg, String platform, String type) {
        // Same parameters as showShareImageDialog, but this one goes to shop rather than
        // diyActivityCallback.
        if (shop != null) shop.showShopShareImageDialog(title, share, shareImg, platform, type);
    }

    @JavascriptInterface
    public void selfBuyRetail() {
        // Goes to shop only.
        if (shop != null) shop.selfBuyRetail();
    }

    @JavascriptInterface
    public void shareProductify(String reportId, String title, String shareImg, String url) {
        // Goes to shop with the four strings passed through unchanged.
        if (shop != null) shop.shareProductify(reportId, title, shareImg, url);
    }

    @JavascriptInterface
    public void openCPS(String url) {
        // Goes to webCallback only.
        if (webCallback != null) webCallback.openCPS(url);
    }

    @JavascriptInterface
    public void onActivityClick(String url) {
        // Goes to webCallback only, with the url passed through as is.
        if (webCallback != null) webCallback.onActivityClick(url);
    }

    @JavascriptInterface
    public void showShareImageDialog(String title, String share, String shareImg, String platform, String type) {
        // Goes to diyActivityCallback only; a set shop callback does not receive it.
        if (diyActivityCallback != null) diyActivityCallback.showShareImageDialog(title, share, shareImg, platform, type);
    }

    @JavascriptInterface
    public void goBuyVip() {
        // Goes to diyActivityCallback only.
        if (diyActivityCallback != null) diyActivityCallback.goBuyVip();
    }
}
