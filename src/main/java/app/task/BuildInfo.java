package app.task;

/**
 * App build 信息
 */
public final class BuildInfo {

    /**
     * Is debug model
     */
    public static final boolean debug = false;

    /**
     * application Id
     */
    public static final String applicationId = "com.app.mine";

    /**
     * build type
     */
    public static final String buildType = "release";

    /**
     * build flavor
     */
    public static final String flavor = "taocoupon";

}
