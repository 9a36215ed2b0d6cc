package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.mine.ui.MyOrderActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.R;
import com.frame.common.entity.MealParm;
import com.frame.common.http.CommonServerApi;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Collectors;

import server.StubServer;

/** The meal card of my orders (OrderMealView) shows the meal a user paid for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MealCardTest {
    @Before public void setUp() {
        AppRun.server();
    }

    @After public void stopServer() { AppRun.stop(); }

    /**
     * A user pays the order meal from the balance, then places an order: from the start, main -> 个人中心 -> 我的订单
     * shows the user's own meal (the rebate it added, today's order) beside the coupon meal on offer; a tap on each
     * area opens its meal page.
     */
    @Test
    public void paidMealShowsOnMyOrdersAndItsAreasOpenTheMealPages() throws Exception {
        JsonObject user = StubServer.state().userByMobile("13800000001"); // data.json's user: isRisk 2, the card's users
        AppRun.login("13800000001");
        MealParm buy = new MealParm();
        buy.setMealId("2");
        buy.setMealType("2");
        buy.setPayType("3");
        buy.randomAndEnPsdParm("123456");
        assertTrue(RetrofitUtil.getInstance().createApi(CommonServerApi.class).userMealBuy(buy).blockingFirst().isOk());
        assertEquals("11355", user.get("account").getAsString());
        JsonObject order = StubServer.state().list("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("id", "90");
        order.addProperty("userCommission", 500);
        order.addProperty("orderCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        StubServer.state().list("orders").add(order);

        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        AppRun.tap(main.findViewById(R.id.tv_my_order));
        Intent opened = AppStart.started(MyOrderActivity.class);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, opened).setup().visible().get();
        View card = orders.findViewById(R.id.goodsMealView);
        TextView rebate = card.findViewById(R.id.tvOrderMeal9);
        assertTrue("the user's meal", AppRun.runUntil(() -> rebate.isShown() && rebate.getText().length() > 0));
        assertEquals("1", rebate.getText().toString());
        assertEquals("今日为您增加1单返利", ((TextView) card.findViewById(R.id.tvOrderMeal10)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tvOrderMeal11)).getText().toString().startsWith("到期时间:"));
        assertTrue(((TextView) card.findViewById(R.id.tvOrderMeal1)).getText().toString().contains("15元补贴"));
        AppRun.screenshot(orders.getWindow().getDecorView(), "meal-card");

        assertTrue(tapOpens(card.findViewById(R.id.clLayout4)).contains("meal/index.html?type=2"));
        assertTrue(tapOpens(card.findViewById(R.id.clLayout11)).contains("meal/index.html?type=1"));
    }

    /** Taps the area as a user does, later than the double-tap (500 ms) and web-page (1 s) guards; the page it opens. */
    private static String tapOpens(View area) {
        ReflectionHelpers.setStaticField(com.frame.core.utils.ClickUtils.class, "lastClickTime", 0L);
        WebViewActivity.Companion.setStartWebTime(0);
        AppRun.tap(area);
        Intent page = AppStart.started(WebViewActivity.class);
        assertTrue("meal page", page != null);
        return page.getExtras().keySet().stream().map(k -> String.valueOf(page.getExtras().get(k))).collect(Collectors.joining(" "));
    }
}
