package com.torrelix.android.web.client;

/**
 * The wrapper's page client options.
 */
public class DefaultWebClient {

    /** How a link that another app handles is opened: directly, after asking, or not at all. */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
