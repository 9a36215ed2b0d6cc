package app.jsbridge;

/**
 * Goods detail asked for by an activity page.
 */
public interface PartIntroCallback {
    void doWithPartIntro(int orderSource, String goodId, String type, boolean allowCall, boolean showVip,
                         String platformType, String hytitle);
}
