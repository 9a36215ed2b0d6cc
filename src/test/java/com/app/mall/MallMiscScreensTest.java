/*
 * Robolectric tests that drive the app from login into its mall and shell screens. Each test first
 * changes StubServer.state() (config, users, coupons, goods), then logs in through AppRun, takes
 * MainActivity from AppStart.main() and triggers a screen through a router, ToActivityUtils link
 * JSON or ARouter. opened() builds each screen from the Intent that AppStart recorded. await() and
 * frames() wait for the screen to settle, then the test checks its visible text, view geometry and
 * server-side effects, and saves a screenshot. setUp resets the server before every test.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static com.bribevex.tomato.AppRun.frames;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.ui.WebViewActivity;
import com.frame.common.utils.MallRouterManager;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.SearchClipbordContentDialog;
import com.frame.core.router.RouterManager;
import com.google.gson.JsonObject;

import app.jsbridge.WebBridge;

import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * Mall and shell screens, each reached from the app's start on items added to the stand-in
 * server: what each shows, with a PNG of each, and what its controls do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallMiscScreensTest {
    /**
     * Application context, used to resolve view ids by name and to reach the clipboard service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        AppRun.stop(); // each test starts on the data file's state
        // The server is started only after the reset, so the state each test changes is the fresh
        // one.
        AppRun.server();
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    /**
     * Resolves a view id by its resource name in the application package, so ids from any merged
     * module can be looked up without importing its R class; getIdentifier returns 0 when no id
     * has that name.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }



    /**
     * Passes if every word appears as a substring of the flattened visible text; for example,
     * "历史优惠券|排序|" satisfies await(root, "排序").
     */
    private static void await(View root, String... words) {
        // The check is handed to frames, and its boolean result decides the assertion; the message
        // lists the words and the text found.
        assertTrue("no " + String.join(", ", words) + " in: " + texts(root), frames(() -> {
            String shown = texts(root);
            // Fails as soon as any one word is missing, so the check holds only when all of them
            // are present in the same pass.
            for (String w : words) if (!shown.contains(w)) return false;
            return true;
        }));
    }

    /** The next screen of that class the app started, started. */
    private static <T extends Activity> T opened(Class<T> cls) {
        // A one-element array lets the lambda store the Intent it finds, since a captured local
        // must stay effectively final.
        Intent[] found = new Intent[1];
        // The assignment inside the lambda both records the Intent and ends the wait once AppStart
        // reports a started screen of that class.
        assertTrue(cls.getSimpleName() + " not started", frames(() -> (found[0] = AppStart.started(cls)) != null));
        // Builds the activity from the app's own Intent, so its extras reach the screen; setup()
        // runs create through resume, then visible() attaches it to a window for layout and
        // drawing.
        return Robolectric.buildActivity(cls, found[0]).setup().visible().get();
    }

    /**
     * Searches only the top-level fragments of the support manager, not child fragments, and
     * returns the first instance of the type or null; callers wrap it in frames while it may still
     * be null.
     */
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A four-line release note shows whole in the update dialog; the placeholder tab shows no bare 更新. */
    private static String texts(View v) {
        // isShown also checks every ancestor, so text in a hidden branch never satisfies await or
        // the order regexes.
        if (!v.isShown()) return "";
        // A TextView (including buttons and edit fields) ends the descent; the trailing "|" keeps
        // neighbouring texts apart.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        // Depth-first walk in child order, so the string follows the view tree's order, which the
        // ordering checks rely on; a plain View gives an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    @Test
    public void updateDialogShowsTheWholeNoteAndThePlaceholderNoBareUpdate() throws Exception {
        // The release object is changed in place inside the server's config, so the app reads the
        // new values on its next request.
        JsonObject release = StubServer.state().config().getAsJsonObject("releases").getAsJsonObject("Android");
        release.addProperty("updateStatus", 0);
        release.addProperty("updateVersionInfo", "1. 新增喵币夺宝\n2. 优化领券中心\n3. 修复分享失败\n4. 修复已知问题");
        // Adds a tab whose link has parent "Later"; the tap at 125 expects it to be the tab bar's
        // last child.
        AppStart.serverTab(9, "新玩法", "{\"parent\":\"Later\",\"name\":\"新玩法\"}");
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        // Waits both for a DialogFragment to be added and for its Dialog to exist, since
        // getDialog() is null until the fragment creates it.
        assertTrue(frames(() -> shown(main, DialogFragment.class) != null && shown(main, DialogFragment.class).getDialog() != null));
        // The dialog window's decor view is the root used for text, views and the screenshot.
        View dialog = shown(main, DialogFragment.class).getDialog().getWindow().getDecorView();
        await(dialog, "4. 修复已知问题");
        TextView note = dialog.findViewById(id("tvUpdaterText"));
        assertEquals(4, note.getLineCount());
        // The laid-out text must fit inside the view's height minus its vertical padding, so no
        // line of the note is clipped.
        assertTrue(note.getLayout().getHeight() <= note.getHeight() - note.getPaddingTop() - note.getPaddingBottom());
        AppRun.screenshot(dialog, "misc-update-dialog");
        // Cancelling closes the dialog so the tab bar below can take the tap.
        AppRun.tap(dialog.findViewById(id("tv_cancel")));

        ViewGroup tabs = main.findViewById(com.bribevex.tomato.R.id.tabview);
        AppRun.tap(tabs.getChildAt(tabs.getChildCount() - 1));
        // Waits for the resumed state, not just attachment, before requireView() is read.
        assertTrue(frames(() -> shown(main, com.frame.common.ui.BlankWithUpdateFragment.class) != null
                && shown(main, com.frame.common.ui.BlankWithUpdateFragment.class).isResumed()));
        View page = shown(main, com.frame.common.ui.BlankWithUpdateFragment.class).requireView();
        await(page, "当前版本暂不支持该功能，敬请期待");
        // The update button must not be visible on this placeholder, even if the layout contains
        // it.
        assertFalse(page.findViewById(id("btn_update")).isShown());
        AppRun.screenshot(main.getWindow().getDecorView(), "misc-placeholder");
    }

    /**
     * My coupons reach the history, the order and the trade record; the coupon centre's rows can be taken.
     * My coupons' sources stand side by side, each as wide as its name, all on the screen; the tapped one is marked
     * and filters the list.
     */
    @Test
    public void myCouponsReachHistorySortAndTradeAndTheCentreTakesACoupon() throws Exception {
        // Amounts are hundredths of a yuan: "1000" is 10 yuan here, and at 178 "800" shows as
        // ¥8.00 while a useCondition of "5900" shows as 满59元可用.
        StubServer.state().list("coupons").add(com.google.gson.JsonParser.parseString("{\"id\": \"50\", \"userId\": \"10001\", \"pltType\": \"TAOBAO\", "
                + "\"title\": \"满减10元券\", \"money\": \"1000\", \"status\": \"0\", \"endTime\": \"2027-01-31 23:59:59\", \"useScopeType\": 0, "
                + "\"lastSource\": 3, \"lastSourceName\": \"领券中心\", \"useCondition\": \"0\"}"));
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        // My coupons opens CashCouponCenterActivity, the same class as the coupon centre at 181;
        // the titles checked at 149 and 183 tell the two apart.
        RouterManager.Mine.routerMyCopList();
        Activity mine = opened(com.app.mall.ui.CashCouponCenterActivity.class);
        // "全部(" is matched as a prefix because a count follows it.
        await(mine.getWindow().getDecorView(), "历史优惠券", "排序", "交易记录", "全部(", "5元现金券", "满减10元券");
        assertEquals("我的优惠券", ((TextView) AppRun.shown(mine.getWindow().getDecorView(), "tv_title")).getText().toString());
        RecyclerView tags = mine.findViewById(id("rvListCate"));
        assertEquals(3, tags.getAdapter().getItemCount());
        // right holds the previous tag's right edge in window coordinates; it starts at 0.
        int right = 0;
        for (int i = 0; i < 3; i++) {
            TextView tag = AppRun.row(tags, i).findViewById(id("tv_name"));
            int[] at = new int[2];
            tag.getLocationInWindow(at);
            float name = tag.getPaint().measureText(tag.getText().toString()) + tag.getPaddingLeft() + tag.getPaddingRight();
            // Each tag must start strictly right of the previous one, be no wider than its
            // measured text plus horizontal padding (with 1px of rounding slack), and end inside
            // the list's width; for example, a first tag at x=12 and 80px wide sets right to 92,
            // so the next must start beyond 92.
            assertTrue(tag.getText() + " at " + at[0] + "+" + tag.getWidth(), at[0] > right && tag.getWidth() <= name + 1 && at[0] + tag.getWidth() <= tags.getWidth());
            right = at[0] + tag.getWidth();
        }
        AppRun.tap(AppRun.row(tags, 2));
        // Takes the first child fragment of the my-coupons fragment as the list that the tag
        // filters; get(0) throws if there is none yet.
        View all = shown((FragmentActivity) mine, com.app.mall.ui.fragment.CashCouponCenterMyFragment.class).getChildFragmentManager().getFragments().get(0).requireView();
        // The filtered list must lose the data file's 5元现金券 while keeping the coupon added at 141.
        assertTrue(frames(() -> !texts(all).contains("5元现金券")));
        await(all, "满减10元券");
        TextView chosen = AppRun.row(tags, 2).findViewById(id("tv_name"));
        // The chosen tag's text colour must differ from both unchosen tags, which is how the mark
        // is detected.
        assertTrue(chosen.getCurrentTextColor() != ((TextView) AppRun.row(tags, 0).findViewById(id("tv_name"))).getCurrentTextColor()
                && chosen.getCurrentTextColor() != ((TextView) AppRun.row(tags, 1).findViewById(id("tv_name"))).getCurrentTextColor());
        // Expects a BitmapDrawable background (the cast throws otherwise) and composites its
        // top-left pixel over opaque white, so a translucent fill is judged as it would appear on
        // a white page.
        int fill = androidx.core.graphics.ColorUtils.compositeColors(((android.graphics.drawable.BitmapDrawable) chosen.getBackground()).getBitmap().getPixel(0, 0), 0xFFFFFFFF);
        // Requires a contrast ratio of at least 3:1 between the text colour and that fill.
        assertTrue("the chosen name readable on its fill", androidx.core.graphics.ColorUtils.calculateContrast(chosen.getCurrentTextColor(), fill) >= 3);
        AppRun.screenshot(mine.getWindow().getDecorView(), "misc-my-coupons");
        // Each tap is followed by opened(), which waits for the next started Intent of that class.
        AppRun.tap(mine.findViewById(id("tvHis")));
        assertNotNull(opened(com.app.mall.ui.HisCashCouponActivity.class));
        AppRun.tap(mine.findViewById(id("tvSort")));
        assertNotNull(opened(com.app.mall.ui.CashCouponSortActivity.class));
        AppRun.tap(mine.findViewById(id("tvTrace")));
        assertNotNull(opened(com.app.mall.ui.TraceCashCouponActivity.class));

        // Appended to the centre's config list, with id "3" so it can be found in the server's
        // coupons after it is taken.
        StubServer.state().config().getAsJsonArray("couponCentre").add(com.google.gson.JsonParser.parseString(
                "{\"id\": \"3\", \"title\": \"唯品会8元现金券\", \"pltType\": \"WPH\", \"money\": \"800\", \"useCondition\": \"5900\", \"endTime\": \"2027-01-31 23:59:59\"}"));
        // Link code 55 with parent Primordial is the route used here to open the coupon centre.
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"55\",\"name\":\"领券中心\"}");
        Activity centre = opened(com.app.mall.ui.CashCouponCenterActivity.class);
        await(centre.getWindow().getDecorView(), "唯品会8元现金券", "¥8.00", "满59元可用", "立即领取");
        assertEquals("领券中心", ((TextView) AppRun.shown(centre.getWindow().getDecorView(), "tv_title")).getText().toString());
        RecyclerView rows = centre.findViewById(id("rvList"));
        View row = AppRun.row(rows, 2);
        AppRun.screenshot(centre.getWindow().getDecorView(), "misc-coupon-centre");
        // Tapping the third row's take control must change the button text to 已领取 and add a coupon
        // with centreId 3 on the server.
        AppRun.tap(row.findViewById(id("tvGet")));
        await(centre.getWindow().getDecorView(), "已领取");
        // Gson's toString writes compact JSON with no space after the colon, which is why the
        // literal "\"centreId\":\"3\"" can match.
        assertTrue(frames(() -> StubServer.state().list("coupons").toString().contains("\"centreId\":\"3\"")));
        RouterManager.Mine.routerMyCopList(); // the coupon taken, on my coupons and the sort page, keeps its condition
        Activity mineNow = opened(com.app.mall.ui.CashCouponCenterActivity.class);
        // The end time "2027-01-31 23:59:59" is expected to show as its date followed by 到期.
        await(mineNow.getWindow().getDecorView(), "唯品会8元现金券", "¥8.00", "满59元可用", "2027-01-31到期");
        AppRun.screenshot(mineNow.getWindow().getDecorView(), "misc-my-coupons-taken");
        AppRun.tap(mineNow.findViewById(id("tvSort")));
        Activity sort = opened(com.app.mall.ui.CashCouponSortActivity.class);
        await(sort.getWindow().getDecorView(), "唯品会8元现金券", "满59元可用", "2027-01-31到期");
        AppRun.screenshot(sort.getWindow().getDecorView(), "misc-coupon-sort-taken");
        // The first row of the sort list; llLayout holds the amount block.
        View sorted = AppRun.row(sort.findViewById(id("rvList")), 0), stub = sorted.findViewById(id("llLayout"));
        // AppRun.texts separates texts with " | ", so an 800 amount reads "¥ | 8 | ": the currency
        // sign and the whole-yuan figure come first.
        assertTrue(AppRun.texts(stub), AppRun.texts(stub).startsWith("¥ | 8 | ")); // the coupon's own value, no 券后
        int[] at = new int[2], name = new int[2];
        stub.getLocationOnScreen(at);
        sorted.findViewById(id("tvName")).getLocationOnScreen(name);
        // The name must start at or right of the amount block's right edge, with its top above the
        // block's bottom, so the two sit on one line.
        assertTrue("the name beside the amount", name[0] >= at[0] + stub.getWidth() && name[1] < at[1] + stub.getHeight());
    }

    /** Three coupons put in a new order on the 排序 page (the last dragged to the top) stand in that order on 我的优惠券. */
    @Test
    public void myCouponsFollowTheOrderSavedOnTheSortPage() throws Exception {
        // A deep copy of an existing user with a new id and mobile, so the seeded coupons belong
        // to this user alone and the original is left unchanged.
        JsonObject user = StubServer.state().userByMobile("13800000002").deepCopy();
        user.addProperty("userId", "10048");
        user.addProperty("mobile", "13800000048");
        StubServer.state().list("users").add(user);
        for (String money : new String[] {"6", "7", "9"}) {
            // Ids are "6" plus the amount (66, 67, 69), and amounts are hundredths, so "900" is
            // titled 9元新券.
            StubServer.state().list("coupons").add(com.google.gson.JsonParser.parseString("{\"id\": \"6" + money + "\", \"userId\": \"10048\", "
                    + "\"pltType\": \"TAOBAO\", \"title\": \"" + money + "元新券\", \"money\": \"" + money + "00\", \"status\": \"0\", "
                    + "\"endTime\": \"2099-01-31 23:59:59\", \"useScopeType\": 0, \"lastSource\": 1, \"lastSourceName\": \"任务奖励\", \"useCondition\": \"0\"}"));
        }
        AppRun.login("13800000048");
        AppStart.main();
        RouterManager.Mine.routerMyCopList(); // the coupon module's tap
        Activity mine = opened(com.app.mall.ui.CashCouponCenterActivity.class);
        // (?s) lets .* match across newlines; the initial order must be 6, 7, 9.
        assertTrue(frames(() -> texts(mine.getWindow().getDecorView()).matches("(?s).*6元新券.*7元新券.*9元新券.*")));
        AppRun.tap(mine.findViewById(id("tvSort")));
        Activity sort = opened(com.app.mall.ui.CashCouponSortActivity.class);
        RecyclerView rows = sort.findViewById(id("rvList"));
        await(rows, "9元新券");
        // The first tvEdit tap enters edit mode; the runUntil condition never holds, so it runs
        // its full 300 to let the edit handles settle.
        AppRun.tap(sort.findViewById(id("tvEdit")));
        AppRun.runUntil(() -> false, 300);
        View first = AppRun.row(rows, 0), last = AppRun.row(rows, 2);
        // dy is negative and reaches 2px past the first row's top; for example, rows at tops 0,
        // 100 and 200 give 0 - 200 - 2 = -202.
        drag(rows, last.findViewById(id("llEdit")), first.getTop() - last.getTop() - 2); // 9元 to the top
        // The second tvEdit tap leaves edit mode, which is expected to save the order to the
        // server.
        AppRun.tap(sort.findViewById(id("tvEdit")));
        // The saved order lists ids with the dragged 69 first, then 66 and 67.
        assertTrue(frames(() -> user.has("couponSort") && "69,66,67".equals(user.get("couponSort").getAsString())));
        AppRun.screenshot(sort.getWindow().getDecorView(), "misc-coupon-sort-new-order");
        AppRun.tap(sort.findViewById(id("tvBack")));
        // The my-coupons activity opened earlier is read again after going back, so it must reload
        // to show the new order.
        View list = mine.getWindow().getDecorView();
        assertTrue(texts(list), frames(() -> texts(list).matches("(?s).*9元新券.*6元新券.*7元新券.*")));
        AppRun.screenshot(list, "misc-my-coupons-new-order");
    }

    /** Two coupons deleted on the 排序 page before the first answer comes back both leave it; the third stays. */
    @Test
    public void twoQuickDeletesOnTheSortPageRemoveBothRows() throws Exception {
        JsonObject user = StubServer.state().userByMobile("13800000002").deepCopy();
        user.addProperty("userId", "10049");
        user.addProperty("mobile", "13800000049");
        // A preset sort order, so the rows start as 6, 7, 9 and row indexes 0 and 1 are known.
        user.addProperty("couponSort", "76,77,79");
        StubServer.state().list("users").add(user);
        for (String money : new String[] {"6", "7", "9"}) {
            StubServer.state().list("coupons").add(com.google.gson.JsonParser.parseString("{\"id\": \"7" + money + "\", \"userId\": \"10049\", "
                    + "\"pltType\": \"TAOBAO\", \"title\": \"" + money + "元新券\", \"money\": \"" + money + "00\", \"status\": \"0\", "
                    + "\"endTime\": \"2099-01-31 23:59:59\", \"useScopeType\": 0, \"lastSource\": 1, \"lastSourceName\": \"任务奖励\", \"useCondition\": \"0\"}"));
        }
        AppRun.login("13800000049");
        AppStart.main();
        RouterManager.Mine.routerMyCopList();
        AppRun.tap(opened(com.app.mall.ui.CashCouponCenterActivity.class).findViewById(id("tvSort")));
        RecyclerView rows = opened(com.app.mall.ui.CashCouponSortActivity.class).findViewById(id("rvList"));
        await(rows, "6元新券", "7元新券", "9元新券");
        // performClick runs without any frame in between, so both delete requests go out before
        // either answer is handled; rows 0 and 1 are still the 6 and 7 coupons at the second
        // click.
        AppRun.row(rows, 0).findViewById(id("tvDelete")).performClick(); // the second tap comes before the first answer
        AppRun.row(rows, 1).findViewById(id("tvDelete")).performClick();
        // After both deletes, only id 79 may remain in the user's saved order.
        assertTrue(frames(() -> "79".equals(user.get("couponSort").getAsString())));
        // The list must end with a single row, the 9 coupon.
        assertTrue(texts(rows), frames(() -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("9元新券")));
    }

    /** Presses the handle, moves it dy up or down, and lets it go, as a finger drags a row. */
    private static void drag(RecyclerView list, View handle, int dy) {
        // Touch events sent to the list use the list's own coordinates, so the handle's window
        // position is taken relative to the list's.
        int[] at = new int[2], from = new int[2];
        list.getLocationInWindow(at);
        handle.getLocationInWindow(from);
        // The finger goes down at the handle's centre.
        float x = from[0] - at[0] + handle.getWidth() / 2f, start = from[1] - at[1] + handle.getHeight() / 2f;
        // MotionEvent times are on the uptimeMillis clock; t is reused as the down time for every
        // event of the gesture.
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, start, 0));
        for (int step = 1; step <= 10; step++) { // at the list's edge it scrolls each frame until the finger lifts
            if (step > 1) frames(() -> true); // a frame: the rows moved so far are laid out
            // Ten moves, 20ms apart, step evenly towards the target; with dy = -202, step 5 is at
            // start - 101.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, android.view.MotionEvent.ACTION_MOVE, x, start + dy * step / 10f, 0));
        }
        // The finger lifts at the full offset, 300ms after going down.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, start + dy, 0));
        // Runs the full 300 so the drop animation and any save it starts can finish.
        AppRun.runUntil(() -> false, 300);
    }

    /** A flash-sale row shows its goods card and opens the goods' detail. */
    @Test
    public void flashSaleRowOpensItsGoods() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        // Reaches the flash-sale list through the mall router, given the main screen by a
        // WeakReference.
        MallRouterManager.INSTANCE.routerToPointMallRush(new WeakReference<>(main));
        Activity sale = opened(com.app.mall.ui.XSQGShopGoodsListActivity.class);
        RecyclerView rows = sale.findViewById(id("rvList"));
        // Waits until an adapter is set and has at least one row before that row is read and
        // tapped.
        assertTrue(frames(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        View row = AppRun.row(rows, 0);
        AppRun.screenshot(sale.getWindow().getDecorView(), "misc-flash-sale");
        AppRun.tap(row);
        assertNotNull(opened(com.app.mall.ui.DtkShopGoodsDetailActivity.class));
    }

    /** The flash sale of home link code 15 brings every goods of its round, 26 here, page after page. */
    @Test
    public void flashSaleListsEveryGoodsOfTheRound() throws Exception {
        AppRun.login("13800000001");
        com.google.gson.JsonArray goods = StubServer.state().goods("TB");
        // Twenty-five copies of the first TB goods, with ids 951101 to 951125 and titles 抢购新品 1 to
        // 25, are all tagged "xsqg" so they join the round.
        for (int i = 1; i <= 25; i++) { // with the data file's one goods of the round
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("goodsId", "951" + (100 + i));
            g.addProperty("title", "抢购新品 " + i);
            g.add("lists", com.google.gson.JsonParser.parseString("[\"xsqg\"]"));
            goods.add(g);
        }
        MainActivity main = AppStart.main();
        // Link code 15 with parent Primordial opens the second-page screen that holds this flash
        // sale.
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"15\",\"name\":\"限时抢购\"}");
        Activity sale = opened(com.bribevex.tomato.login.view.MallSecondPageActivity.class);
        RecyclerView rows = sale.findViewById(id("rvList"));
        assertTrue(frames(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> list = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        assertTrue(frames(() -> { // scrolled to the end until the list ends
            // Each frame scrolls to the last loaded item, which should load the next page, until
            // the 没有更多 end text is shown.
            rows.scrollToPosition(list.getItemCount() - 1);
            return texts(sale.getWindow().getDecorView()).contains("没有更多");
        }));
        // getData() counts only the goods, not the load-more footer that getItemCount() includes,
        // so it must reach 26.
        assertEquals(26, list.getData().size());
        // Row 25, the last, must be the last goods added, which shows that the pages kept the
        // server's order.
        await(AppRun.row(rows, 25), "抢购新品 25");
        AppRun.screenshot(sale.getWindow().getDecorView(), "misc-flash-sale-end");
    }

    /**
     * The coin-loot page and the subsidy list, as the home entries open them. A subsidy goods is a cell of
     * the two-column grid, its picture above its title, the title in one line and ¥ before the price.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void coinLootAndSubsidyPagesCanBeRead() throws Exception {
        // A copy of the first TB goods tagged "tenBillion" at 89.00, so it appears on the subsidy
        // list.
        JsonObject blanket = StubServer.state().goods("TB").get(0).getAsJsonObject().deepCopy();
        blanket.addProperty("goodsId", "600045");
        blanket.addProperty("title", "加厚珊瑚绒毛毯");
        blanket.addProperty("actualPrice", "89.00");
        blanket.add("lists", com.google.gson.JsonParser.parseString("[\"tenBillion\"]"));
        StubServer.state().goods("TB").add(blanket);
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        // Link codes 51 and 63, both with parent Primordial, open the coin-loot page and the
        // subsidy list.
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"51\",\"name\":\"金币夺宝\"}");
        Activity loot = opened(com.app.module_kittehcoin.ui.KittehCoinIndexActivity.class);
        await(loot.getWindow().getDecorView(), "人气", "喵币夺宝");
        AppRun.screenshot(loot.getWindow().getDecorView(), "misc-coin-loot");
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"63\",\"name\":\"百亿补贴\"}");
        Activity subsidy = opened(com.app.mall.ui.TenBillionListActivity.class);
        await(subsidy.getWindow().getDecorView(), "百亿补贴", "无线蓝牙耳机", "加厚珊瑚绒毛毯"); // the title bar and the subsidy goods
        RecyclerView grid = (RecyclerView) AppRun.shown(subsidy.getWindow().getDecorView(), "rvList");
        // The grid's last cell is expected to be the goods added at 335.
        View cell = AppRun.row(grid, grid.getAdapter().getItemCount() - 1);
        // Waits for the first cell's picture to load, so the screenshot shows images.
        assertTrue(frames(() -> ((android.widget.ImageView) AppRun.row(grid, 0).findViewById(id("iv_img"))).getDrawable() != null));
        AppRun.screenshot(subsidy.getWindow().getDecorView(), "misc-subsidy");
        // The cell must show only its title, a separate ¥ view and the price, in that tree order.
        assertEquals("加厚珊瑚绒毛毯 | ¥ | 89.00 | ", AppRun.texts(cell));
        TextView name = cell.findViewById(id("tv_name"));
        View picture = cell.findViewById(id("iv_img"));
        int[] pic = new int[2], title = new int[2];
        picture.getLocationInWindow(pic);
        name.getLocationInWindow(title);
        assertTrue("the picture above the title", pic[1] + picture.getHeight() <= title[1] && name.getLineCount() == 1);
        // The 320dp width set on this test must still fit two cells side by side, so each is at
        // most half the grid.
        assertTrue("two cells a line", cell.getWidth() <= grid.getWidth() / 2);
    }

    /** The clipboard goods popup's 分享 opens the goods' share page; its subsidy strip reads whole at 320dp. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void clipboardPopupSharesTheGoods() throws Exception {
        // A 12元 coupon for user 10001, so the popup has a subsidy coupon to count.
        StubServer.state().list("coupons").add(com.google.gson.JsonParser.parseString("{\"id\": \"45\", \"userId\": \"10001\", "
                + "\"pltType\": \"TAOBAO\", \"title\": \"12元现金券\", \"money\": \"1200\", \"status\": \"0\", "
                + "\"endTime\": \"2027-06-30 23:59:59\", \"useScopeType\": 0, \"lastSource\": 1, \"useCondition\": \"0\"}"));
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before the search screen opens, because the popup reads it.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "番茄保温杯 500ml"));
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation(main);
        FragmentActivity screen = opened(com.app.mall.ui.SearchShopGoodsListActivity.class);
        // Window focus is given to the search screen directly; the popup is expected to follow it.
        screen.onWindowFocusChanged(true);
        assertTrue(frames(() -> shown(screen, SearchClipbordContentDialog.class) != null));
        // The condition never holds, so this runs the full 500 for the popup's content to arrive.
        AppRun.runUntil(() -> false, 500);
        Dialog popup = shown(screen, SearchClipbordContentDialog.class).getDialog();
        await(popup.getWindow().getDecorView(), "券", "赚", "预估2张补贴券可用,最高可再赚"); // each amount under its label
        AppRun.screenshot(popup.getWindow().getDecorView(), "misc-clipboard-popup");
        TextView subsidy = popup.findViewById(id("tvCouponNumContent")), amount = popup.findViewById(id("tvCouponNumContent2"));
        android.text.Layout lines = subsidy.getLayout(); // the whole strip, its amount inside the popup
        // The last line must have no ellipsis and the text must fit the view's height, so the
        // strip is shown whole.
        assertTrue(lines.getEllipsisCount(lines.getLineCount() - 1) == 0 && lines.getHeight() <= subsidy.getHeight());
        int[] at = new int[2];
        amount.getLocationInWindow(at);
        // The amount must end in 元 and be visible, and its first line's right end (window x plus
        // line width) must lie inside the popup's width.
        assertTrue(amount.getText() + " cut", amount.getText().toString().endsWith("元") && amount.isShown()
                && at[0] + amount.getLayout().getLineWidth(0) <= popup.getWindow().getDecorView().getWidth());
        AppRun.tap(popup.findViewById(id("lly_share")));
        assertNotNull(opened(com.app.mall.ui.DtkShopGoodsDetailShareActivity.class));
    }

    /** Photo search from its link code (1004): each goods found is a row, its picture beside its title and price. */
    @Test
    public void photoSearchListsEachGoodsAsARow() throws Exception {
        // A copy of the first TB goods with the same picture, so the photo search is expected to
        // find two goods.
        JsonObject cup = StubServer.state().goods("TB").get(0).getAsJsonObject().deepCopy(); // the same picture
        cup.addProperty("goodsId", "600046");
        cup.addProperty("title", "番茄保温杯 750ml 大容量");
        cup.addProperty("actualPrice", "59.00");
        StubServer.state().goods("TB").add(cup);
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        // Camera permission is granted through the Robolectric shadow before the scan screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"1004\",\"name\":\"拍照搜索\"}");
        com.frame.common.ui.CaptureScanFileActivity scan = opened(com.frame.common.ui.CaptureScanFileActivity.class);
        java.io.File photo = new java.io.File(app.getCacheDir(), "photo.png");
        // Fetches the goods' picture from the local server and saves it in the cache dir as the
        // photo to search with.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:18080/img/tb1.png").openStream()) { // the cups' picture
            java.nio.file.Files.copy(in, photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // Feeds the scan screen a result as if a photo had been picked, pointing at the file saved
        // above; 188 is the request code this test uses for that result.
        scan.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Activity found = opened(com.app.mall.ui.TBPicRecogGoodsActivity.class);
        RecyclerView rows = found.findViewById(id("rvList"));
        // Both the data file's goods and the copy must be found.
        assertTrue(frames(() -> rows.getAdapter().getItemCount() == 2));
        View row = AppRun.row(rows, 1), picture = row.findViewById(id("iv_img"));
        AppRun.screenshot(found.getWindow().getDecorView(), "misc-photo-search");
        // The price is a single text, ¥ joined to 59.00, after the title.
        assertEquals("番茄保温杯 750ml 大容量 | ¥59.00 | ", AppRun.texts(row));
        int[] pic = new int[2], title = new int[2];
        picture.getLocationInWindow(pic);
        row.findViewById(id("tv_name")).getLocationInWindow(title);
        // The title must start right of the picture and begin above its bottom edge.
        assertTrue("the title beside the picture", title[0] >= pic[0] + picture.getWidth() && title[1] < pic[1] + picture.getHeight());
        // A row must be shorter than a third of the root view's height.
        assertTrue("a row, not a screen", row.getHeight() * 3 < rows.getRootView().getHeight());
    }

    /** A subsidy goods' popup: 立即下单 records the subsidy order (ClipboardContentClickListener), 分享 is its own control. */
    @Test
    public void subsidyPopupOrdersTheGoods() throws Exception {
        JsonObject goods = StubServer.state().goods("TB").get(0).getAsJsonObject().deepCopy();
        goods.addProperty("id", "SUB7");
        goods.addProperty("goodsId", "SUB7");
        goods.addProperty("title", "补贴电饭煲");
        // These flag values are what this test sets so the goods is treated as a subsidy goods
        // with an order button.
        goods.addProperty("subsidy", "1");
        goods.addProperty("skipStatus", "0");
        goods.addProperty("button", "1");
        goods.addProperty("commission", "300");
        StubServer.state().goods("TB").add(goods);
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "补贴电饭煲"));
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation(main);
        FragmentActivity screen = opened(com.app.mall.ui.SearchShopGoodsListActivity.class);
        screen.onWindowFocusChanged(true);
        assertTrue(frames(() -> shown(screen, SearchClipbordContentDialog.class) != null));
        Dialog popup = shown(screen, SearchClipbordContentDialog.class).getDialog();
        await(popup.getWindow().getDecorView(), "补贴电饭煲", "搜索同款", "立即下单", "分享");
        AppRun.screenshot(popup.getWindow().getDecorView(), "misc-subsidy-popup");
        // tvSure is the 立即下单 control; tapping it must record an addSubsidyOrder entry in the
        // server's reports.
        AppRun.tap(popup.findViewById(id("tvSure")));
        assertTrue(frames(() -> StubServer.state().list("reports").toString().contains("addSubsidyOrder")));
    }

    /** A web page's link share offers 复制链接, which copies the page's link. */
    @Test
    public void webLinkShareCopiesTheLink() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        // Opens the web screen with a title, a page address and a mode value of 1.
        WebViewActivity.Companion.create(main, "活动", "https://h5.example/act?id=2", 1);
        WebViewActivity page = opened(WebViewActivity.class);
        // Waits until WebPageTest.page finds the page's web view before its bridge is read.
        assertTrue(frames(() -> com.frame.common.ui.WebPageTest.page(page.getWindow().getDecorView()) != null));
        // Storage write permission is granted before the share starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Takes the object registered as the page's "android" JavaScript interface and calls it as
        // the page's script would.
        WebBridge bridge = (WebBridge) com.frame.common.ui.WebPageTest.page(page.getWindow().getDecorView()).getJavascriptInterface("android");
        // Share type "3" with a link field; an empty img field means there is no picture to load.
        bridge.h5ShareApp("{\"type\":\"3\",\"title\":\"新人专享\",\"link\":\"https://h5.example/share/9\",\"content\":\"一起来领\",\"img\":\"\"}");
        // Waits for a dialog that contains the share platforms list.
        assertTrue(frames(() -> AppRun.dialogWith(id("rcy_share_plats")) != null));
        View sheet = AppRun.dialogWith(id("rcy_share_plats")).getWindow().getDecorView();
        await(sheet, "复制链接");
        AppRun.screenshot(sheet, "misc-web-share");
        RecyclerView plats = sheet.findViewById(id("rcy_share_plats"));
        // The fourth platform row is expected to be 复制链接.
        AppRun.tap(AppRun.row(plats, 3));
        // The clipboard's first item must be the link from the share JSON, not the address of the
        // page itself.
        assertEquals("https://h5.example/share/9", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }
}
