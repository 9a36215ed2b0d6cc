package app.jsbridge;

/**
 * Page navigation asked for by an activity page.
 */
public interface NavCallback {
    void doWithCategory(int position, String url);

    void backPage();

    void openH5(String url, int orderSource, int urlId);

    void openUrl(String url);

    void closeWeb();
}
