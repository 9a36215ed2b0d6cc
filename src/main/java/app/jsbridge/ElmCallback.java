package app.jsbridge;

/**
 * Ele.me page actions of an activity page.
 */
public interface ElmCallback {
    void doWithCategory(int position, String url);

    void doWithCar(String id, String url, boolean caculate, String diyName, String diyPic);

    void openH5(String url, int orderSource, int urlId);

    void openUrl(String url);

    void closeElm();
}
