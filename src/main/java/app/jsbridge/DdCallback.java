package app.jsbridge;

/**
 * Goods list and detail actions of an activity page.
 */
public interface DdCallback {
    void doWithSelect(String position, String showTab, String categoryId1, String categoryId2, String categoryId3,
                      String showType, String sort, String sellout, String page);

    void doWithDetails(String goodId, int orderSource);

    void openH5(String url, int orderSource, int urlId);
}
