package com.frame.common.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.common.constants.SharePlats;
import com.frame.common.ui.ShareFragment;
import com.frame.core.utils.AppComUtils;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Goods-card share: the share tap on a card opens the share sheet (ShareFragment); WeChat picked there gets the goods link. */
@RunWith(RobolectricTestRunner.class)
public class CardShareTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
        AppComUtils.INSTANCE.setListType(0);
    }

    private static ShareFragment sheet(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ShareFragment) return (ShareFragment) f;
        return null;
    }

    @Test
    public void shareTapOnACardOpensTheSheetAndWeChatGetsTheGoods() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        AppComUtils.INSTANCE.setListType(3); // the list style with the per-user coupon: its cards carry a share button
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1).withString("id1", "保温杯").navigation(from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvList);
        // the first card itself, not the list's empty view, which shows until the answer is in
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.ivShare) != null;
        }));
        AppRun.tap(list.getChildAt(0).findViewById(R.id.ivShare));
        assertTrue(AppRun.runUntil(() -> sheet(screen) != null && sheet(screen).getDialog() != null));
        BaseQuickAdapter<SharePlats, ?> targets = (BaseQuickAdapter<SharePlats, ?>)
                ((RecyclerView) sheet(screen).getDialog().findViewById(R.id.rcy_share_plats)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (SharePlats p : targets.getData()) names.append(p.getShowName()).append('|');
        assertEquals("微信好友|朋友圈|保存图片|", names.toString());
        ShadowLog.clear();
        targets.getOnItemClickListener().onItemClick(targets, null, 0); // 微信好友
        // the goods link goes to the WeChat SDK, which refuses it here: no WeChat app is installed
        assertTrue(AppRun.runUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq"))));
    }
}
