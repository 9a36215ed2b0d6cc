package app.jsbridge;

/**
 * Shop sharing and buying actions of an activity page.
 */
public interface ShopCallback {
    void showShopShareImageDialog(String title, String share, String shareImg, String platform, String type);

    void selfBuyRetail();

    void shareProductify(String reportId, String title, String shareImg, String url);

    void openH5(String url, int orderSource, int urlId);
}
