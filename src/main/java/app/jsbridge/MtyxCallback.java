/*
 * Receives the Meituan Youxuan calls WebBridge forwards after setMtyxCallback. Its openH5 runs
 * only when the navigation, Ele.me and Meituan callbacks are all unset.
 */
package app.jsbridge;

/**
 * Meituan Youxuan page actions of an activity page.
 */
public interface MtyxCallback {
    void doWithMineData(String url, boolean isMTXPShow, String mTXPUrl, boolean isMTMSShow, String mTMSUrl);

    void shareProMiniPro(String title, String shareImg, String share, String id);

    void onQrcodeInfo(boolean success);

    void startManyiou();

    void startJFH5();

    void openH5(String url, int orderSource, int urlId);
}
