package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mine.entity.OrderEntity;
import com.app.mine.ui.EditUserInfoActivity;
import com.app.mine.ui.InviteARecordListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.MallCollectEntity;
import com.app.mine.ui.MyCollectActivity;
import com.app.mine.ui.MyFootprintsActivity;
import com.app.mine.ui.MyIncomeDetActivityMine;
import com.app.mine.ui.WithDrawNewActivity;
import com.app.mine.ui.MyOrderActivity;
import com.bribevex.tomato.AppRun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/** The mine screens as the mine tab opens them, logged in as the server's seed user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void login() {
        AppRun.server();
        AppRun.login("13800000001");
        // ARouter keeps the context of its first init; Robolectric makes a new application for each test
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        AppRun.stop();
    }

    private static <A extends Activity> A open(Class<A> screen) {
        A a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppRun.runUntil(() -> false, 300);
        return a;
    }

    /** The shown views of the tree that match. */
    private static <V extends View> List<V> shown(View root, Class<V> type, Predicate<V> match) {
        List<V> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (type.isInstance(root) && match.test(type.cast(root))) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shown(((ViewGroup) root).getChildAt(i), type, match));
        }
        return out;
    }

    private static RecyclerView list(Activity a, int id) {
        List<RecyclerView> found = shown(a.getWindow().getDecorView(), RecyclerView.class, v -> v.getId() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows of the first shown list of that id, as its adapter holds them. */
    private static List<?> data(Activity a, int id) {
        RecyclerView rv = list(a, id);
        return rv == null || rv.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static int rows(Activity a, int id) {
        return data(a, id).size();
    }

    private static void await(String what, java.util.function.BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    private static void click(Activity a, int id) {
        shown(a.getWindow().getDecorView(), View.class, v -> v.getId() == id).get(0).performClick();
        AppRun.runUntil(() -> false, 200);
    }

    private static String text(Activity a, int id) {
        return ((TextView) shown(a.getWindow().getDecorView(), View.class, v -> v.getId() == id).get(0)).getText().toString();
    }

    /** Turns the date picker's wheels (year, month, day) to the day, as a user would, and confirms. */
    private static void pickDate(Activity a, int label, Calendar day) {
        click(a, label);
        List<NumberPicker> wheels = shown(a.getWindow().getDecorView(), NumberPicker.class, v -> true);
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) {
            NumberPicker.OnValueChangeListener l = ReflectionHelpers.getField(wheels.get(i), "mOnValueChangeListener");
            l.onValueChange(wheels.get(i), wheels.get(i).getValue(), values[i]);
        }
        List<TextView> sure = shown(a.getWindow().getDecorView(), TextView.class, v -> "确定".contentEquals(v.getText()));
        sure.get(sure.size() - 1).performClick();
        AppRun.runUntil(() -> false, 100);
    }

    /** The ids of the server's records of that module (1 collects, 2 footprints). */
    private static String collectsOf(String moduleType) {
        StringBuilder ids = new StringBuilder();
        for (com.google.gson.JsonElement e : StubServer.state().list("collects")) {
            if (moduleType.equals(e.getAsJsonObject().get("moduleType").getAsString())) ids.append(e.getAsJsonObject().get("id").getAsString()).append(' ');
        }
        return ids.toString();
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /** J40: my orders list the user's orders; the filter panel with a platform and a start date reloads them. */
    @Test
    public void ordersListAndFilterByPlatformAndDate() {
        MyOrderActivity a = open(MyOrderActivity.class);
        await("orders", () -> rows(a, R.id.rvList) > 0);
        click(a, R.id.iv_filter);
        pickDate(a, R.id.tv_date_start, daysAgo(400));
        RecyclerView plats = list(a, R.id.rcy_plat_s);
        plats.measure(0, 0);
        plats.layout(0, 0, 1000, 1000);
        plats.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(a, R.id.tv_btn_sure);
        await("JD orders", () -> rows(a, R.id.rvList) == 1);
        assertEquals("JD", ((OrderEntity) ((GoodsEntityWithAd<?>) data(a, R.id.rvList).get(0)).getGoodsData()).getPltType());
    }

    /** J40: the filter's dates keep their order: a start after the picked end is refused. */
    @Test
    public void filterRefusesAStartAfterThePickedEnd() {
        MyOrderActivity a = open(MyOrderActivity.class);
        click(a, R.id.iv_filter);
        String start = text(a, R.id.tv_date_start);
        pickDate(a, R.id.tv_date_end, daysAgo(30));
        pickDate(a, R.id.tv_date_start, daysAgo(14));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(a, R.id.tv_date_start));
        pickDate(a, R.id.tv_date_end, daysAgo(100));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
    }

    /** J41: my collects list, edit mode, select all and delete empties the list. */
    @Test
    public void collectsSelectAllAndDelete() {
        MyCollectActivity a = open(MyCollectActivity.class);
        await("collects", () -> rows(a, R.id.rvList) > 0);
        int n = rows(a, R.id.rvList);
        click(a, R.id.tv_title_right);
        click(a, R.id.imgNotAllCheck);
        assertEquals(String.valueOf(n), text(a, R.id.tvNum));
        click(a, R.id.tvDel);
        await("emptied list", () -> rows(a, R.id.rvList) == 0);
    }

    /** J42: footprints are listed under a date row; clearing them leaves the collects alone. */
    @Test
    public void footprintsByDateAndClear() {
        String collects = collectsOf("1");
        MyFootprintsActivity a = open(MyFootprintsActivity.class);
        await("footprints", () -> rows(a, R.id.rvList) > 0);
        GoodsEntityWithAd<?> head = (GoodsEntityWithAd<?>) data(a, R.id.rvList).get(0);
        assertEquals(4, head.getItemType());
        assertEquals(head.getAdEntity().getPicPath(), text(a, R.id.tvDataTime));
        shown(a.getWindow().getDecorView(), TextView.class, v -> "清空".contentEquals(v.getText())).get(0).performClick();
        await("cleared", () -> rows(a, R.id.rvList) == 0);
        assertEquals("", collectsOf("2"));
        assertEquals(collects, collectsOf("1"));
    }

    /** J46: past invite activities are listed. */
    @Test
    public void inviteRecordsList() {
        InviteARecordListActivity a = open(InviteARecordListActivity.class);
        await("invite records", () -> rows(a, R.id.rvList) > 0);
    }

    /** J39: the mine tab shows the user, the commission figures and the tools; "my orders" opens the orders. */
    @Test
    public void mineTabShowsTheUserAndOpensMyOrders() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.onFragmentResume();
        await("user", () -> "番茄用户".equals(text(host, R.id.tv_nick_name)));
        await("tools", () -> rows(host, R.id.rv_tools) > 0);
        click(host, R.id.tv_my_order);
        await("orders screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J43: income by period, a row per platform; last month shows the settled figures; withdraw opens the withdraw page. */
    @Test
    public void incomeByPeriodLeadsToWithdraw() {
        MyIncomeDetActivityMine a = open(MyIncomeDetActivityMine.class);
        click(a, R.id.rb_type_this_month);
        await("platform rows", () -> rows(a, R.id.rcy_data_list) > 0);
        assertEquals("订单预估返佣(元)", text(a, R.id.tv_lable_1));
        click(a, R.id.rb_type_last_month);
        await("last month", () -> "上月结算收益(元)".equals(text(a, R.id.tv_lable_1)));
        click(a, R.id.tv_withdraw);
        await("withdraw screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WithDrawNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** J45: the nickname edit, as the mine tab opens it, saves the new name on the server; an empty name is refused. */
    @Test
    public void nicknameEditSavesTheName() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class).putExtra("content", "番茄用户").putExtra("type", 1);
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        android.widget.EditText name = a.findViewById(R.id.clearEditText);
        assertEquals("番茄用户", name.getText().toString());
        name.setText("");
        a.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        name.setText("新昵称");
        a.findViewById(R.id.tv_title_right).performClick();
        await("saved name", () -> "新昵称".equals(StubServer.state().userByMobile("13800000001").get("nickName").getAsString()));
    }
}
