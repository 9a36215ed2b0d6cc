/*
 * Robolectric screen tests of group buying against the stub server that AppRun starts. One test
 * walks from the group index to a goods detail through the intent the tap starts, then taps
 * collect. The other edits the stub server's config before the main screen starts, adding a pool
 * with two joiners, a third category and twelve more pools. It then checks row layout, joiner
 * counts, category selection and the pager's scroll on the home module and the group tab.
 * Recursive helpers walk the view tree to find lists, pool rows and window positions.
 */
package com.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.group.ui.GroupGoodsDetailActivity;
import com.app.group.ui.GroupIndexActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Group buying, from its index. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    /**
     * Runs after every test, including failed ones, stopping what AppRun.server() started.
     */
    @After
    public void stopServer() {
        AppRun.stop();
    }

    /**
     * Depth-first and pre-order, and it also descends into each RecyclerView's own children, so
     * lists nested inside rows are collected after their outer list.
     */
    private static void lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Counts the adapter's data, not the laid-out children. With no adapter it gives 0, and any
     * other adapter type fails the cast.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Group buying opens on its categories, each a page of goods; a goods opens its detail, which collects it. */
    @Test
    public void indexOpensAGoodsDetailThatCollects() {
        AppRun.server();
        AppRun.login("13800000001");
        GroupIndexActivity index = Robolectric.buildActivity(GroupIndexActivity.class).setup().get();
        List<RecyclerView> all = new ArrayList<>();
        // Walks the tree again on each pass because the lists appear only once their data arrives,
        // and clears first so earlier passes leave no duplicates. It waits for more than one
        // category and at least one goods.
        assertTrue(AppRun.runUntil(() -> {
            all.clear();
            lists(index.getWindow().getDecorView(), all);
            return all.size() > 1 && rows(all.get(0)) > 1 && rows(all.get(1)) > 0;
        }));
        // In depth-first order the first list is the categories and the second the goods page.
        RecyclerView goods = all.get(1);
        AppRun.tap(AppRun.row(goods, 0));
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the intent that peek only looked at.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Built from that intent, so the detail receives the goods the tap chose.
        Activity detail = Robolectric.buildActivity(GroupGoodsDetailActivity.class, next).setup().get();
        TextView collect = detail.findViewById(R.id.tv_collect);
        TextView title = detail.findViewById(R.id.tvCateTitle);
        assertTrue(AppRun.runUntil(() -> title.getText().length() > 0));
        View picture = detail.findViewById(R.id.ivCate); // the goods' picture across the page, above its title
        // The picture spans the root view's full width, and its bottom sits at or above the top of
        // the title's container.
        assertTrue(picture.getWidth() == picture.getRootView().getWidth() && picture.getBottom() <= ((View) title.getParent()).getTop());
        assertEquals("收藏", collect.getText().toString());
        AppRun.tap(collect);
        // The text turns to 已收藏 only after the collect request comes back.
        assertTrue(AppRun.runUntil(() -> "已收藏".contentEquals(collect.getText())));
    }

    /**
     * Window coordinates, so views under different parents can be compared.
     */
    private static int[] at(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy;
    }

    /** The list row (a child of a RecyclerView) whose title is the pool's name. */
    private static View poolRow(View v, String name) {
        // Matches a shown TextView whose whole text equals the name, then climbs to the view whose
        // parent is the RecyclerView, which is the row itself.
        if (v instanceof TextView && v.isShown() && name.contentEquals(((TextView) v).getText())) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = poolRow(((ViewGroup) v).getChildAt(i), name);
            if (hit != null) return hit;
        }
        return null;
    }

    /** A pool row shows its picture beside its title, ¥ before its price, and its no-win reward once. */
    private static void readable(View row) {
        View img = row.findViewById(R.id.ivCate), title = row.findViewById(R.id.tvCateTitle), yuan = row.findViewById(R.id.tvJtxxMoney2);
        String texts = AppRun.texts(row);
        assertTrue(at(img)[0] + img.getWidth() <= at(title)[0]);
        assertTrue("¥".contentEquals(((TextView) yuan).getText()) && yuan.isShown() && at(yuan)[0] + yuan.getWidth() <= at(row.findViewById(R.id.tvJtxxMoney))[0]);
        // Equal first and last indexes mean the reward text appears at most once. When it is
        // absent both are -1, and the check still passes.
        assertEquals(texts, texts.indexOf("若未拼中得"), texts.lastIndexOf("若未拼中得"));
    }

    /**
     * The group tab's pools and the home's one-a-row group module read as rows; each counts its joiners.
     * The group tab's categories stand side by side, the chosen one marked.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void groupTabAndHomeModuleRowsShowPictureBesideTexts() throws Exception {
        AppRun.server();
        // The new pool copies pool 0, then gets id 78, its own name and two user ids, which should
        // read as 2 of 3 joined.
        com.google.gson.JsonObject cfg = server.StubServer.state().config(), pool = cfg.getAsJsonArray("groupPools").get(0).getAsJsonObject().deepCopy();
        pool.addProperty("id", "78");
        pool.addProperty("poolName", "新品电饭煲拼团");
        pool.add("userIds", com.google.gson.JsonParser.parseString("[\"10001\", \"10002\"]"));
        cfg.getAsJsonArray("groupCategories").add(com.google.gson.JsonParser.parseString("{\"id\": \"3\", \"name\": \"厨房家电\"}"));
        cfg.getAsJsonArray("groupPools").add(pool);
        // Each copy is taken from index 1, which stays the same pool because the copies go at the
        // end. The ids run 80 to 89, then 810 and 811.
        for (int i = 0; i < 12; i++) { // more pools of 日用, to scroll its list
            cfg.getAsJsonArray("groupPools").add(cfg.getAsJsonArray("groupPools").get(1).deepCopy());
            cfg.getAsJsonArray("groupPools").get(cfg.getAsJsonArray("groupPools").size() - 1).getAsJsonObject().addProperty("id", "8" + i);
        }
        AppStart.serverTab(10, "拼团", "{\"parent\":\"Primordial\",\"android\":\"40\"}");
        com.google.gson.JsonArray ui = cfg.getAsJsonArray("shopUI");
        // Slot 2 of the home layout becomes the group module with showType 2. This edit, like the
        // others, comes before AppStart.main().
        ui.set(2, com.google.gson.JsonParser.parseString("{\"type\": \"ShoppingTogether\", \"box\": {\"showType\": \"2\"}}"));
        com.bribevex.tomato.login.view.MainActivity main = com.bribevex.tomato.AppStart.main();
        View home = main.getWindow().getDecorView();
        assertTrue(AppRun.frames(() -> poolRow(home, "耳机拼团") != null));
        View row = poolRow(home, "耳机拼团");
        readable(row);
        assertTrue(row.findViewById(R.id.tvNum2).isShown() && "已参与1/3".contentEquals(((TextView) row.findViewById(R.id.tvNum2)).getText()));
        AppRun.screenshot(home, "group-home-joiners");
        com.bribevex.tomato.AppStart.tab(main, "拼团");
        // Choosing the tab starts GroupIndexActivity rather than showing it inside main, so the
        // test builds that activity from the started intent.
        Intent next = com.bribevex.tomato.AppStart.started(GroupIndexActivity.class);
        View tab = Robolectric.buildActivity(GroupIndexActivity.class, next).setup().get().getWindow().getDecorView();
        assertTrue(AppRun.frames(() -> poolRow(tab, "新品电饭煲拼团") != null));
        View joined = poolRow(tab, "新品电饭煲拼团");
        readable(joined);
        // rvHead holds one avatar for each of the pool's two user ids.
        assertTrue(AppRun.frames(() -> ((RecyclerView) joined.findViewById(R.id.rvHead)).getChildCount() == 2));
        assertEquals("已参与2/3", ((TextView) joined.findViewById(R.id.tvNum)).getText().toString());
        AppRun.screenshot(tab, "group-tab-joiners");
        List<RecyclerView> all = new ArrayList<>();
        lists(tab, all);
        // Found by adapter type, not by position in the tree.
        RecyclerView cats = all.stream().filter(l -> l.getAdapter() instanceof com.app.group.ui.adapter.GroupTitleAdapter).findFirst().get();
        // Three in the data and three laid out: the server's two categories plus 厨房家电.
        assertTrue(AppRun.frames(() -> rows(cats) == 3 && cats.getChildCount() == 3));
        AppRun.tap(AppRun.row(cats, 1)); // the server's pool of 5 joiners of 8 counts them all, after its list scrolled away and back too
        assertTrue(AppRun.frames(() -> poolRow(tab, "保温杯八人团") != null));
        assertEquals("已参与5/8", ((TextView) poolRow(tab, "保温杯八人团").findViewById(R.id.tvNum)).getText().toString());
        RecyclerView pools = (RecyclerView) poolRow(tab, "保温杯八人团").getParent();
        // Scrolling to the last pool takes the row off screen and back again, so the count must
        // survive the row being bound anew.
        pools.smoothScrollToPosition(pools.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.frames(() -> poolRow(tab, "保温杯八人团") == null && pools.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
        pools.smoothScrollToPosition(0);
        assertTrue(AppRun.frames(() -> poolRow(tab, "保温杯八人团") != null && pools.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
        assertEquals("已参与5/8", ((TextView) poolRow(tab, "保温杯八人团").findViewById(R.id.tvNum)).getText().toString());
        AppRun.screenshot(tab, "group-tab-five-of-eight");
        AppRun.tap(AppRun.row(cats, 2));
        assertTrue(AppRun.frames(() -> AppRun.row(cats, 2).findViewById(R.id.tvCateTitle).isSelected()));
        androidx.viewpager.widget.ViewPager pages = tab.findViewById(R.id.mViewpager); // its scroll to that category's page
        // The pager's smooth scroll moves on only through computeScroll, so it is called on each
        // pass until page 2 sits fully in view, at scrollX equal to twice the width.
        assertTrue(AppRun.frames(() -> { // each frame the screen draws moves the scroll on
            pages.computeScroll();
            return pages.getCurrentItem() == 2 && pages.getScrollX() == 2 * pages.getWidth();
        }));
        AppRun.screenshot(tab, "group-index-categories");
        TextView first = AppRun.row(cats, 0).findViewById(R.id.tvCateTitle), chosen = AppRun.row(cats, 2).findViewById(R.id.tvCateTitle);
        assertEquals("厨房家电", chosen.getText().toString());
        // The first title ends before row 1 begins, and the chosen title ends within the list's
        // width, so the categories stand side by side.
        assertTrue(at(first)[0] + first.getWidth() <= at(AppRun.row(cats, 1))[0] && at(chosen)[0] + chosen.getWidth() <= cats.getWidth());
        assertTrue(!first.isSelected() && first.getCurrentTextColor() != chosen.getCurrentTextColor());
    }
}
