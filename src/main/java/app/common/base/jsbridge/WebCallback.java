package app.common.base.jsbridge;

/**
 * Links opened from an activity page.
 */
public interface WebCallback {
    void openCPS(String url);

    void onActivityClick(String url);
}
