package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.application.AppBaseApplication;
import com.frame.common.R;
import com.frame.common.entity.LoginInfo;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: the PT H5 activity page (takeaway and ride coupons) loads the link the server gives for its activity. */
@RunWith(RobolectricTestRunner.class)
public class PTH5ActPageTest {
    @Before public void setUp() {
        AppRun.server();
        LoginInfo.getInstance().clear();
        // The app's settings, as the splash keeps them (the H5 base address among them).
        BaseInfo.getInstance().setSysInfo(AppBaseApplication.get().getService().selectSysParams(new SysEntity.param())
                .blockingFirst().getData());
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    static WebViewActivity open(String targetId) {
        WebViewActivity.Companion.setStartWebTime(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.creatPtH5Act(host, targetId, "活动");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    private static String loaded(WebViewActivity a) {
        AppRun.runUntil(() -> WebPageTest.page(a.getWindow().getDecorView()) != null);
        return WebPageTest.page(a.getWindow().getDecorView()).getLastLoadedUrl();
    }

    @Test
    public void takeawayAndRidePagesLoadTheServersLinks() throws Exception {
        AppRun.login("13800000001");
        WebViewActivity takeaway = open("34");
        assertTrue(loaded(takeaway), loaded(takeaway).contains("/go/MT/1?u=10001"));
        WebViewActivity ride = open("54");
        String h5 = BaseInfo.getInstance().getSysInfo().getH5();
        assertTrue(loaded(ride), loaded(ride).startsWith(h5) && loaded(ride).contains("dd/index.html?token=test-token-13800000001"));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.cashCoupView).getVisibility());
        AppRun.screenshot(ride.getWindow().getDecorView(), "pth5-ride");
    }
}
