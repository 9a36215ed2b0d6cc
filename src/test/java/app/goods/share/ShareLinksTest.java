package app.goods.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.frame.common.utils.MallRouterManager;
import com.frame.core.entity.AppSkipGoodsDetailBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Each goods' own link, from the app's start on goods added to the stand-in server (a search row, its detail,
 * buy, copy and share), and share links that name the sharer and carry no login token.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareLinksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String base = "http://127.0.0.1:18080/";

    @Before public void setUp() {
        AppRun.stop(); // each test starts on the data file's state
        AppRun.server();
        AppRun.login("13800000001");
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private static boolean frames(BooleanSupplier done) {
        return AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static View find(View v, String word) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(word)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), word);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Taps the shown text holding the word, at its nearest clickable parent. */
    private static void tap(View root, String word) {
        assertTrue("no " + word + " in: " + texts(root), frames(() -> find(root, word) != null));
        View hit = find(root, word);
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        AppRun.tap(hit);
    }

    /** The screen of that class the app asked to start, started (other screens it started are passed over). */
    private Activity opened(String cls) throws Exception {
        assertTrue("no " + cls + " started", frames(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = AppStart.started(Class.forName(cls));
        assertNotNull(cls + " was not started", intent);
        return Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
    }

    /** The page the app opened with the converted link (a platform's web page here). */
    private String openedLink() {
        assertTrue(frames(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent web = AppStart.started(com.frame.common.ui.WebViewActivity.class);
        assertNotNull("no web page opened", web);
        return web.getStringExtra("URL_KEY");
    }

    /** A copy of the platform's first goods under a new id and title (the id keys given, the title keys too). */
    private static JsonObject addGoods(String platform, String id, String title, String[] idKeys, String[] titleKeys) {
        JsonObject g = StubServer.state().goods(platform).get(0).getAsJsonObject().deepCopy();
        for (String k : idKeys) put(g, k, id);
        for (String k : titleKeys) put(g, k, title);
        StubServer.state().goods(platform).add(g);
        return g;
    }

    private static void put(JsonObject g, String path, String value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) g = g.getAsJsonObject(keys[i]);
        g.addProperty(keys[keys.length - 1], value);
    }

    /** From the start: the home search bar, the word searched, the platform's tab (its index) shown. */
    private View searchTab(String word, int tab) throws Exception {
        View home = AppStart.main().getWindow().getDecorView();
        // the bar rolls the server's words every 5 s: a second at a time until it shows one
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts(home).contains("大家都在搜");
        }));
        tap(home, "大家都在搜");
        Activity search = opened("com.app.mall.ui.SearchShopGoodsListActivity");
        ((EditText) search.findViewById(id("etSearch"))).setText(word);
        AppRun.tap(search.findViewById(id("tvSearch")));
        TabLayout tabs = search.findViewById(id("tabPlatform"));
        assertTrue(frames(() -> tabs.getTabCount() > tab));
        AppRun.tap(tabs.getTabAt(tab).view);
        ViewPager pager = search.findViewById(id("vpResult"));
        assertTrue(frames(() -> pager.getCurrentItem() == tab));
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The detail page of the goods, opened as a list row opens it (MallRouterManager), logged in. */
    private Activity detail(String platform, String id, String supplier, String page) throws Exception {
        AppSkipGoodsDetailBean goods = new AppSkipGoodsDetailBean();
        goods.setPltType(platform);
        goods.setGoodsIds(id);
        goods.setCommodityCodes(id);
        goods.setSupplierCodes(supplier);
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), goods);
        return opened("com.app.mall.ui." + page);
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(frames(clipboard::hasPrimaryClip));
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * H5: from the start, a new PDD goods' detail copies its own link, and its share page (as the
     * collect list opens it) carries that link, and the download link its host.
     */
    @Test
    public void pddSharePageCarriesTheGoodsOwnLink() throws Exception {
        StubServer.state().userByMobile("13800000001").addProperty("pddAuthorized", true);
        addGoods("PDD", "pdd812345", "链接新品 果盘", new String[]{"goods_sign", "goods_id"}, new String[]{"goods_name"});
        tap(searchTab("链接新品", 2), "链接新品 果盘");
        Activity detail = opened("com.app.mall.ui.PddShopGoodsDetailActivity");
        assertTrue(frames(() -> texts(detail.getWindow().getDecorView()).contains("链接新品 果盘")));
        AppRun.tap(detail.findViewById(id("llShare")));
        String link = base + "go/PDD/pdd812345?u=10001";
        assertEquals(link, clipboard());
        AppSkipGoodsDetailBean goods = new AppSkipGoodsDetailBean();
        goods.setPltType("PDD");
        goods.setGoodsIds("pdd812345");
        MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods, null);
        Activity share = opened("com.app.mall.ui.PDDShopGoodsDetailShareActivity");
        TextView text = share.findViewById(id("tv_share_content"));
        assertTrue(text.getText().toString(), frames(() -> text.getText().toString().endsWith(link)));
        AppRun.tap(share.findViewById(id("cbCheck2")));
        assertTrue(text.getText().toString().contains("【下载链接】" + base + "h5/index.html"));
        frames(() -> false);
        AppRun.screenshot(share.getWindow().getDecorView(), "share-pdd");
        AppRun.tap(share.findViewById(id("tvCopyTao")));
        assertTrue(clipboard().endsWith(link));
    }

    /** A new Suning goods' "copy link" and "buy" give the same goods' own link. */
    @Test
    public void suningCopyAndBuyGiveTheGoodsOwnLink() throws Exception {
        addGoods("SN", "951234", "链接新品 电炖锅", new String[]{"commodityCode", "commodityInfo.commodityCode"},
                new String[]{"commodityName", "commodityInfo.commodityName"});
        Activity detail = detail("SN", "951234", "0070", "SnShopGoodsDetailActivity");
        View page = detail.getWindow().getDecorView();
        assertTrue(frames(() -> texts(page).contains("链接新品 电炖锅")));
        detail.findViewById(id("tvTitle")).performLongClick();
        AppRun.tap(((com.app.mall.ui.SnShopGoodsDetailActivity) detail).getMPop().getContentView().findViewById(id("tv_cpy_link")));
        String copied = clipboard();
        assertTrue(copied, copied.startsWith(base + "go/SN/951234?"));
        ShareImageHelper.lastClickTime = 0;
        AppRun.tap(detail.findViewById(id("llToApp")));
        assertEquals(copied, openedLink());
    }

    /** Kaola's rate: a new Kaola goods' buy and share text give its one converted link. */
    @Test
    public void kaolaBuyAndShareGiveTheOneConvertedLink() throws Exception {
        addGoods("KL", "971234", "链接新品 面膜", new String[]{"goodsId"}, new String[]{"goodsName", "baseInfo.goodsTitle"});
        String link = base + "go/KL/971234?u=10001";
        ARouter.getInstance().build("/mall/KaolaGoodsDetailActivity").withString("id", "971234").navigation();
        Activity detail = opened("com.app.mall.ui.KaolaGoodsDetailActivity");
        assertTrue(frames(() -> texts(detail.getWindow().getDecorView()).contains("链接新品 面膜")));
        frames(() -> false);
        AppRun.tap(detail.findViewById(id("llToApp")));
        assertEquals(link, openedLink());
        AppRun.tap(detail.findViewById(id("llShare")));
        Activity share = opened("com.app.mall.ui.KlGoodsDetailShareActivity");
        TextView text = share.findViewById(id("tv_share_content"));
        assertTrue(text.getText().toString(), frames(() -> text.getText().toString().endsWith(link)));
        String commission = ((TextView) share.findViewById(id("tvCommission"))).getText().toString();
        double money = Double.parseDouble(commission.replaceAll("^预估佣金¥([0-9.]+).*$", "$1"));
        assertTrue(commission, money > 0 && money < 199 * 0.10 + 0.01); // a share of the 10% on a 199 goods
        AppRun.screenshot(share.getWindow().getDecorView(), "share-kl");
    }

    /** Discount: a new Vipshop goods shows its discount; its share page's save downloads its pictures. */
    @Test
    public void vipshopShowsItsDiscountAndSaveDownloadsThePictures() throws Exception {
        addGoods("WPH", "901234", "链接新品 跑鞋", new String[]{"goodsId"}, new String[]{"goodsName"});
        Activity detail = detail("WPH", "901234", null, "WphShopGoodsDetailActivity");
        View page = detail.getWindow().getDecorView();
        TextView discount = detail.findViewById(id("tvResCommon")); // the discount's 折 (the default style shows the rebate's)
        assertTrue(texts(page), frames(() -> "4.7折".contentEquals(discount.getText()) && !texts(page).contains("null折")));
        ARouter.getInstance().build("/mall/WPHShopGoodsDetailShareActivity").withString("id", "901234").navigation();
        Activity share = opened("com.app.mall.ui.WPHShopGoodsDetailShareActivity");
        TextView text = share.findViewById(id("tv_share_content"));
        assertTrue(frames(() -> text.getText().toString().contains(base + "go/WPH/901234")));
        frames(() -> false);
        AppRun.screenshot(share.getWindow().getDecorView(), "share-wph");
        AppRun.tap(share.findViewById(id("tvSave")));
        assertTrue(frames(() -> "已保存2张图片至相册".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The Taobao poster's QR code names the sharer and holds no login token; the user's own pages keep it. */
    @Test
    public void posterLinkNamesTheSharerWithoutTheToken() throws Exception {
        AppStart.main();
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailShareActivity").withString("id", "600001").navigation();
        Activity share = opened("com.app.mall.ui.DtkShopGoodsDetailShareActivity");
        assertTrue(frames(() -> texts(share.getWindow().getDecorView()).contains("预估佣金¥")));
        File dir = new File(ShareImageHelper.getInstance().cacheDir);
        long since = System.currentTimeMillis() - 1000;
        frames(() -> false);
        AppRun.screenshot(share.getWindow().getDecorView(), "share-dtk");
        AppRun.tap(share.findViewById(id("tvSave")));
        assertTrue(frames(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存至SD卡")));
        File poster = null;
        for (File f : dir.listFiles()) if (f.getName().endsWith(".png") && f.lastModified() >= since) poster = f;
        assertNotNull(poster);
        java.awt.image.BufferedImage b = javax.imageio.ImageIO.read(poster);
        int[] px = b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
        String qr = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals(base + "h5/goodsShare/index.html?goodsId=600001&userId=10001", qr);
        assertTrue(com.frame.core.utils.ConstUrlHelper.INSTANCE.getMtH5().contains("token=test-token-13800000001"));
    }
}
