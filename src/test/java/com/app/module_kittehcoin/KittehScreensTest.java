package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.module_kittehcoin.ui.KittehCoinDetailActivity;
import com.app.module_kittehcoin.ui.KittehCoinDetailMyActivity;
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.entity.KittehListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/** The kitteh-coin index lists the draws of a category; a tap opens the draw's detail, which shows it. */
@RunWith(RobolectricTestRunner.class)
public class KittehScreensTest {

    @After
    public void stopServer() {
        AppRun.stop();
    }

    /** On a draw added to the server: each draw has its row on the screen, one under another. */
    @Test
    public void indexOpensTheDetailOfADraw() {
        AppRun.server();
        AppRun.login("13800000001");
        com.google.gson.JsonObject draws = StubServer.state().config().getAsJsonObject("kittehDetails");
        com.google.gson.JsonObject added = draws.getAsJsonObject("1").deepCopy();
        added.addProperty("id", "2");
        added.addProperty("goldName", "金币夺宝 电饭煲");
        draws.add("2", added);
        KittehCoinIndexActivity index = Robolectric.buildActivity(KittehCoinIndexActivity.class).setup().get();
        RecyclerView list = index.findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> rows.getData().size() == 2));
        KittehListEntity draw = (KittehListEntity) rows.getData().get(1);
        AppRun.tap(AppRun.row(list, 1));
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KittehCoinDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(KittehCoinDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tvName);
        assertTrue(AppRun.runUntil(() -> String.valueOf(draw.getGoldName()).contentEquals(name.getText())));
    }

    /** Joining a draw spends its coins; my records (the H5 pages' myLootList) list it; the user's own issue shows the ticket taken. */
    @Test
    public void joinADrawThenMyRecordsAndItsOwnIssue() {
        AppRun.server();
        AppRun.login("13800000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KittehCoinDetailActivity.class).putExtra("id", "1");
        Activity detail = Robolectric.buildActivity(KittehCoinDetailActivity.class, open).setup().get();
        TextView join = detail.findViewById(R.id.tvKitteh);
        assertTrue(AppRun.runUntil(() -> join.getText().toString().endsWith("喵币夺宝"))); // the draw is shown, open
        AppRun.tap(join);
        assertTrue(AppRun.runUntil(() -> StubServer.state().userByMobile("13800000001").get("goldAccount").getAsLong() == 400));
        com.frame.common.widget.MyLootListRunnable.INSTANCE.run();
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KittehCoinIndexActivity.class.getName(), records.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(KittehCoinIndexActivity.class, records).setup().get().findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> rows.getData().size() == 1));
        assertEquals("1", ((com.frame.core.entity.KittehUserListEntity) rows.getData().get(0)).getId());
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), KittehCoinDetailMyActivity.class).putExtra("id", "1").putExtra("id2", "1");
        Activity own = Robolectric.buildActivity(KittehCoinDetailMyActivity.class, mine).setup().get();
        TextView remain = own.findViewById(R.id.tvRemain);
        assertTrue(AppRun.runUntil(() -> "还差9张夺宝券即可开奖".contentEquals(remain.getText())));
    }

    /** A draw's share, as its H5 page hands the draw on, offers the share modes with the draw's share link. */
    @Test
    public void drawShareOffersTheModesWithItsLink() {
        AppRun.server();
        androidx.fragment.app.FragmentActivity page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.google.gson.JsonObject draw = StubServer.state().config().getAsJsonObject("kittehDetails").getAsJsonObject("1");
        new com.frame.common.presenter.WebViewPresenter().lootDetailShare(page, draw.toString(), page.getSupportFragmentManager());
        android.app.Dialog modes = AppRun.dialogWith(R.id.tvUrl);
        assertTrue(modes.isShowing());
        assertEquals(draw.get("shareUrl").getAsString(), ((TextView) modes.findViewById(R.id.tvUrl)).getText().toString());
    }

    /**
     * The draw's detail (from the home's 金币夺宝 entry and a draw tapped), the Ele.me shop page (by its route)
     * and the update page (by its start), over the main screen: each shows its title in a 48dp bar whose back leaves
     * that page alone; the draw's close, as big, leaves the draw pages.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn with their text
    public void titledPagesShowTheirTitleAndABackThatLeaves() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        View[] entry = new View[1];
        assertTrue(AppRun.frames(() -> (entry[0] = com.frame.common.ui.PTH5ActPageTest.shownText(main.getWindow().getDecorView(), "金币夺宝")) != null));
        while (!entry[0].hasOnClickListeners()) entry[0] = (View) entry[0].getParent();
        AppRun.tap(entry[0]);
        Activity index = opened(KittehCoinIndexActivity.class);
        RecyclerView list = index.findViewById(R.id.rvList);
        assertTrue(AppRun.runUntil(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty())); // the draws, not the empty view
        AppRun.tap(AppRun.row(list, 0));
        titledAndLeft(opened(KittehCoinDetailActivity.class), "喵币夺宝", "title-kitteh-detail");
        assertTrue(!index.isFinishing());
        AppRun.tap(AppRun.row(list, 0));
        Activity draw = opened(KittehCoinDetailActivity.class);
        View close = draw.findViewById(R.id.ivClose);
        assertEquals(48, Math.round(close.getHeight() / close.getResources().getDisplayMetrics().density));
        AppRun.tap(close);
        assertTrue(draw.isFinishing() && index.isFinishing());

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mall/LocalLifeElmDetailActivity")
                .withString("shopId", "e1").navigation(main);
        titledAndLeft(opened(com.app.mall.ui.LocalLifeElmDetailActivity.class), "门店详情", "title-elm-shop");
        com.frame.common.ui.BlankWithUpdateActivity.Companion.start(main);
        titledAndLeft(opened(com.frame.common.ui.BlankWithUpdateActivity.class), "温馨提示", "title-blank-update");
    }

    private static <T extends Activity> T opened(Class<T> page) {
        Intent[] found = new Intent[1];
        assertTrue(page.getSimpleName() + " not started", AppRun.frames(() -> (found[0] = AppStart.started(page)) != null));
        return Robolectric.buildActivity(page, found[0]).setup().visible().get();
    }

    /** The page's title in its bar, a back of 48dp there; a tap on it leaves the page. */
    private static void titledAndLeft(Activity page, String title, String shot) throws Exception {
        View root = page.getWindow().getDecorView();
        assertTrue(AppRun.frames(() -> AppRun.shown(root, "tv_title") != null));
        assertEquals(title, ((TextView) AppRun.shown(root, "tv_title")).getText().toString());
        View back = AppRun.shown(root, "iv_back");
        float dp = back.getResources().getDisplayMetrics().density;
        assertEquals(48, Math.round(back.getWidth() / dp));
        assertEquals(48, Math.round(((View) back.getParent()).getHeight() / dp));
        AppRun.screenshot(root, shot);
        AppRun.tap(back);
        assertTrue(page.isFinishing());
    }
}
