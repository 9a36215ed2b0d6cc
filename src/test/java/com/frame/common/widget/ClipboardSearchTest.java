package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.AppRun;
import com.frame.common.entity.SearchClipbordResultEntity;
import com.frame.core.entity.Goods;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Text copied elsewhere is looked up when a screen of the app gains focus, and the popup shows what was found. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardSearchTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /** The texts of the shown views. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Copies the text, opens a screen of the app (the search screen) and gives it the focus; returns the popup's texts. */
    private static String popupFor(String copied) throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", copied));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation(from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        screen.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the clipboard is read 100 ms later
        assertTrue(AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("") instanceof SearchClipbordContentDialog));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString()); // read once, then cleared
        SearchClipbordContentDialog popup = (SearchClipbordContentDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        return texts(popup.getDialog().getWindow().getDecorView());
    }

    @Test
    public void copiedTextIsLookedUpAndTheFoundGoodsOrASearchOffered() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        String found = popupFor("番茄保温杯 500ml"); // a title the server's Taobao goods carry
        assertTrue(found, found.contains("番茄保温杯 500ml|") && found.contains("券|") && found.contains("¥20|")
                && found.contains("番茄旗舰店|"));
        String unknown = popupFor("一段没有商品的文字"); // no goods: the text is offered for a search per platform
        assertTrue(unknown, unknown.contains("一段没有商品的文字|") && unknown.contains("淘宝/天猫|") && !unknown.contains("券|"));
    }

    /** Goods found without an optional part, a PDD goods without its group price (min_group_price) or an SN goods
     *  without pictures, are still offered, as the lookup builds them (BaseAppActivity). */
    @Test
    public void goodsFoundWithoutAnOptionalPartAreStillOffered() {
        Goods pdd = new Gson().fromJson("{\"type\":\"PDD\",\"data\":{\"goods_detail_response\":{\"goods_details\":"
                + "[{\"goods_name\":\"拼单 水果礼盒 5斤\",\"goods_sign\":\"pdd800001\"}]}}}", SearchClipbordResultEntity.class).createPddGoodsItem();
        assertEquals("拼单 水果礼盒 5斤", pdd.getTitle());
        assertEquals("0.00", pdd.getPrice());
        Goods sn = new Gson().fromJson("{\"type\":\"SN\",\"data\":{\"data\":{\"commodityInfo\":"
                + "{\"commodityName\":\"苏宁风扇\",\"commodityPrice\":\"99\",\"pictureUrl\":[]}}}}", SearchClipbordResultEntity.class).createSNGoodsItem();
        assertEquals("苏宁风扇", sn.getTitle());
    }
}
