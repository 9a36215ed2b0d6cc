package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mine.ui.MyOrderActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.application.AppBaseApplication;
import com.frame.common.R;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/** The common widgets of my orders: the welfare card (OrderMealView) and an order's violation notice (CashCouponTipsDialog). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the page's title bar and tabs leave the list room
public class OrderPageWidgetsTest {
    @Before public void setUp() {
        AppRun.server();
    }

    @After public void stopServer() { AppRun.stop(); }

    private static MyOrderActivity orders() {
        AppRun.login("13800000001");
        BaseInfo.getInstance().setSysInfo(AppBaseApplication.get().getService().selectSysParams(new SysEntity.param())
                .blockingFirst().getData());
        return Robolectric.buildActivity(MyOrderActivity.class).setup().get();
    }

    /** The order settings (statusOne, mealCardImgOne) and the meal of a risk user show the meal-one card; its tap opens the meal page. */
    @Test
    public void welfareCardShowsTheMealAndOpensItsPage() {
        StubServer.state().userByMobile("13800000001").addProperty("isRisk", 2);
        JsonObject config = StubServer.state().config().getAsJsonObject("orderSetting");
        config.addProperty("statusOne", "1");
        config.addProperty("mealCardImgOne", "http://127.0.0.1:18080/img/meal1.png");
        View card = orders().findViewById(R.id.goodsMealView);
        TextView times = card.findViewById(R.id.tvOrderMeal2);
        assertTrue(AppRun.runUntil(() -> times.getText().length() > 0));
        assertEquals("每日可领1张", times.getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.clLayout2).getVisibility());
        AppRun.tap(card.findViewById(R.id.llGoodMealqueeCouponBac));
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    /** A risk user whose meal has ended (the answer keeps their userId, no end time) and who can buy only the order meal:
     *  the order settings' month card (statusTwo, monthCardImgOne; no mealCardImgOne) shows as the single card, for meal two. */
    @Test
    public void orderMealAloneShowsTheMonthCard() {
        JsonObject couponMeal = StubServer.state().config().getAsJsonObject("meal").getAsJsonObject("couponMeal");
        couponMeal.addProperty("status", "0");
        couponMeal.addProperty("userId", "10001"); // the user's meal answer (selectUserMealInfo) is this offer
        JsonObject config = StubServer.state().config().getAsJsonObject("orderSetting");
        config.addProperty("mealCardImgOne", "");
        OrderMealView card = orders().findViewById(R.id.goodsMealView);
        assertTrue(AppRun.runUntil(() -> "赚钱月卡".equals(card.getMealTitle2()))); // the meal answer has been handled
        AppRun.settle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.clLayout51).getVisibility());
        assertEquals(View.VISIBLE, card.getVisibility());
        AppRun.tap(card.findViewById(R.id.llGoodMealqueeCouponBac)); // setMeal4(2): the strip opens meal two
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("URL_KEY").contains("meal/index.html?type=2"));
    }

    /** A punished order's notice button shows the violation rules the server gives; "OK" closes them. */
    @Test
    public void punishedOrderShowsTheViolationNotice() {
        StubServer.state().list("orders").get(0).getAsJsonObject().addProperty("punishStatus", "0"); // the list marks a punished order so
        MyOrderActivity a = orders();
        assertTrue(AppRun.runUntil(() -> a.findViewById(R.id.rvList) != null // the rows, not the empty view getItemCount counts
                && !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rvList)).getAdapter()).getData().isEmpty()));
        RecyclerView list = a.findViewById(R.id.rvList);
        View notice = AppRun.row(list, 0).findViewById(R.id.tv_btn_cpy_refuse);
        assertEquals(View.VISIBLE, notice.getVisibility());
        AppRun.tap(notice);
        Dialog rules = AppRun.dialogWith(R.id.tvTitles);
        assertEquals("违规订单处理须知", ((TextView) rules.findViewById(R.id.tvTitles)).getText().toString());
        TextView text = rules.findViewById(R.id.tvAgreementPart1);
        assertTrue(AppRun.runUntil(() -> text.getVisibility() == View.VISIBLE && text.getText().length() > 0));
        AppRun.tap(rules.findViewById(R.id.tvSure));
        assertFalse(rules.isShowing());
    }
}
