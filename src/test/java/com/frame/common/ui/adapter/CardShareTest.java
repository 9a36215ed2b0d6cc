package com.frame.common.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.share.ShareManager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.common.constants.SharePlats;
import com.frame.common.ui.ShareFragment;
import com.frame.core.utils.AppComUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Goods-card share: the share tap on a card opens the share sheet (ShareFragment); WeChat picked there gets the goods link,
 *  the share page of that goods. */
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
        // what goes to the WeChat SDK is recorded on its way there
        ShareManager2 manager = ShareManager2.getInstance(screen);
        Field api = ShareManager2.class.getDeclaredField("api");
        api.setAccessible(true);
        IWXAPI sdk = (IWXAPI) api.get(manager);
        List<Object> sent = new CopyOnWriteArrayList<>();
        api.set(manager, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sent.add(args[0]);
            return m.invoke(sdk, args);
        }));
        targets.getOnItemClickListener().onItemClick(targets, null, 0); // 微信好友
        // the goods link goes to the WeChat SDK, which refuses it here: no WeChat app is installed
        assertTrue(AppRun.runUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq"))));
        String link = ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl;
        assertTrue(link, link.contains("goodsShare/index.html?goodsId=600001"));
    }
}
