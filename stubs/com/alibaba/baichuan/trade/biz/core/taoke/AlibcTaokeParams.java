// Stand-in for Alibaba Baichuan trade and login (com.alibaba.baichuan), which no registry serves. Plain stand-in for a sign-in and trade host (the Taobao app): nobody can sign in and no trade page opens, and each call says so to its callback.
package com.alibaba.baichuan.trade.biz.core.taoke;

/** The affiliate ids a trade page is opened under. */
public class AlibcTaokeParams {
    private final String pid;
    private final String unionId;
    private final String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
