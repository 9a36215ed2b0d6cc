/*
 * Receives the Meituan calls WebBridge forwards after setMtCallback. WebBridge reaches its openH5
 * and closeWeb only when the callbacks it checks first are unset.
 */
package app.jsbridge;

import app.common.base.jsbridge.MtJumpitem;

/**
 * Meituan page actions of an activity page.
 */
public interface MtCallback {
    /**
     * Only receiver of the three-argument doWithCategory from the page.
     */
    void doWithCategory(int position, String url, String sort);

    void doWithMtItem(int categoryItem, String categoryUrl, String sort, MtJumpitem jumpItem, int styleTag);

    void doWithSearch(String searchKey, String sort, int categoryItem, String categoryUrl);

    void doWithCollections(String searchKey, String collect);

    void openH5(String url, int orderSource, int idIndex);

    void closeWeb();
}
