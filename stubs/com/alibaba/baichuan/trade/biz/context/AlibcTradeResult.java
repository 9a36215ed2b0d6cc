// Stand-in for Alibaba Baichuan trade and login (com.alibaba.baichuan), which no registry serves. Plain stand-in for a sign-in and trade host (the Taobao app): nobody can sign in and no trade page opens, and each call says so to its callback.
package com.alibaba.baichuan.trade.biz.context;

/** The outcome of a finished trade; no trade finishes here. */
public class AlibcTradeResult {
}
