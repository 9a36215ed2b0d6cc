package app.common.base.jsbridge;

/**
 * Share and membership actions of a custom activity page.
 */
public interface DiyActivityCallback {
    void showShareImageDialog(String title, String share, String shareImg, String platform, String type);

    void goBuyVip();
}
