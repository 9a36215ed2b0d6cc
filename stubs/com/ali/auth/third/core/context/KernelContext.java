// Stand-in for Alibaba's account SDK (com.ali.auth), which no registry serves: its shared context, which names the
// app's package once AlibcTradeSDK.asyncInit has run.
package com.ali.auth.third.core.context;

public class KernelContext {
    public static volatile String packageName;
}
