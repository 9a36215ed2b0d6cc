/*
 * Holds compile-time constants for this build: a debug switch, package, build type and channel
 * identifiers, and two comma-separated lists stored as single strings that callers must split.
 */
package app.config3;

public final class AppConfig {

    public static final boolean IS_DEBUG = false;
    public static final String PACKAGE_NAME = "com.frame.core";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "taocoupon";
    public static final String APP_CODE = "TQSQG";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String AD_SLOT_IDS = "28568445,05928719,48974259,11728019,17804748,93643746,77109108,55909386,70284254";
    public static final String CHANNEL_NAMES = "huawei,xiaomi,oppo,vivo,appCustomer,douyin,kuaishou,douyin2,kuaishou2";
}
