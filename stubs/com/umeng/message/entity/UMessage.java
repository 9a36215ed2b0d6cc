// Stand-in for UMeng push (com.umeng.message): a device push service, which this host has not. A push message as the handlers get it.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    /** The message's custom key-value pairs, as its sender set them. */
    public Map<String, String> extra = new HashMap<>();
}
