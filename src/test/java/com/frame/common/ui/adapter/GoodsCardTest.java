/*
 * Robolectric tests that bind single goods entities into the app's list adapters and read back the
 * row views: titles, sales text, coupon and price labels, the platform ad strip and the discount
 * badge. Most tests go through bindOne, which hosts an adapter in a RecyclerView inside a fresh
 * activity, hands it a one-item list and idles the main looper so the row exists before it is
 * read. List mode lives in the AppComUtils singleton and the goods-list ads in the BaseInfo
 * singleton, both shared across tests, so resetListMode puts them back after each test.
 */
package com.frame.common.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.common.entity.DYGoodsListEntity;
import com.frame.common.entity.MallCollectEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.ThemeEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.widget.GoodsMoneyTextView;
import com.frame.common.widget.QuanTextView;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.HomeGoodsAdListBean;
import com.frame.core.utils.AppComUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A goods card in a list shows its title, the sales and, in list mode 1, the coupon badge in place of the commission. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCardTest {

    /**
     * Runs after every test, failing ones included, so the list mode set by the Douyin test and
     * the ad list set by the ad test never reach a later test through the shared singletons.
     */
    @After
    public void resetListMode() {
        AppComUtils.INSTANCE.setListType(0);
        // With no ad list, rows bound in later tests find no ad for their platform.
        BaseInfo.getInstance().setGoodsListAdEntity(null);
    }

    @Test
    public void douyinCardShowsTitleSalesAndTheBadgeOfItsListMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the adapter is created and any row is bound, so anything reading the mode
        // during construction or binding sees mode 1.
        AppComUtils.INSTANCE.setListType(1);
        // The adapter starts with no data; the goods arrive through setNewData below.
        DYGoodsListAdapter adapter = new DYGoodsListAdapter(null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Attaching the list to the activity's window lets it measure and lay out, without which
        // it would have no child rows to inspect.
        activity.setContentView(list);
        DYGoodsListEntity goods = new DYGoodsListEntity();
        goods.setItemtitle("保温杯");
        goods.setShop_name("抖音好物店");
        goods.setSales("12000");
        goods.setDymoney("12.25");
        adapter.setNewData(new ArrayList<>(Collections.singletonList(goods)));
        // Runs the posted layout pass, so getChildAt(0) returns the bound card instead of null.
        shadowOf(Looper.getMainLooper()).idle();

        View card = list.getChildAt(0);
        // endsWith, not equals, leaves room for whatever the card puts in front of the title text.
        assertTrue(((TextView) card.findViewById(R.id.tv_dy_goods_title)).getText().toString().endsWith("保温杯"));
        // 12000 sales are shown in units of 万 (ten thousand): 12000 / 10000 = 1.2, giving
        // "1.2万人已购".
        assertEquals("1.2万人已购", ((TextView) card.findViewById(R.id.tv_goods_sale)).getText().toString());
        // In list mode 1 the coupon badge is shown and the commission label below is hidden in its
        // place.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_couponmoney_bt).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_commission).getVisibility());
    }

    /** A theme-list JD row with an empty imageList, a collected SN item without couponInfo, and SN goods without
     *  pictures (given directly or in a theme list), still bind their titles. */
    @Test
    public void goodsLackingOptionalPartsStillShowTheirTitle() {
        // A theme entry whose goods JSON has an imageList that is present but empty.
        ThemeEntity jd = new ThemeEntity();
        jd.setMerchantType(2);
        jd.setGoodsImg("https://img.example/jd.jpg");
        jd.setGoodsInfo("{\"skuName\":\"京东电饭煲\",\"imageInfo\":{\"imageList\":[]}}");
        View jdRow = bindOne(new ComGoodsListItem2Adapter<ThemeEntity>(0), jd);
        assertTrue(((TextView) jdRow.findViewById(R.id.tvTitle)).getText().toString().endsWith("京东电饭煲"));

        MallCollectEntity sn = new MallCollectEntity();
        sn.setMerchantType("SN");
        // The collected SN item's JSON has a picture but no couponInfo object.
        sn.setDataOne("{\"commodityInfo\":{\"commodityName\":\"苏宁空调\",\"commodityPrice\":\"99\","
                + "\"snPrice\":\"120\",\"pictureUrl\":[{\"picUrl\":\"https://img.example/sn.jpg\"}]}}");
        View snRow = bindOne(new ComGoodsListH3ItemAdapter<MallCollectEntity>(0), sn);
        assertTrue(((TextView) snRow.findViewById(R.id.tvTitle)).getText().toString().endsWith("苏宁空调"));

        // The same picture-less SN JSON serves two paths: parsed straight into an SnGoodsEntity,
        // and carried as the goods info of a theme entry.
        String noPictures = "{\"commodityInfo\":{\"commodityName\":\"苏宁风扇\",\"pictureUrl\":[]}}";
        View snDirect = bindOne(new ComGoodsListItem2Adapter<SnGoodsEntity>(0), new Gson().fromJson(noPictures, SnGoodsEntity.class));
        assertTrue(((TextView) snDirect.findViewById(R.id.tvTitle)).getText().toString().endsWith("苏宁风扇"));
        ThemeEntity snTheme = new ThemeEntity();
        // Merchant type 4 on a theme entry that carries the SN JSON above.
        snTheme.setMerchantType(4);
        snTheme.setGoodsImg("https://img.example/sn.jpg");
        snTheme.setGoodsInfo(noPictures);
        View snThemeRow = bindOne(new ComGoodsListItem2Adapter<ThemeEntity>(0), snTheme);
        assertTrue(((TextView) snThemeRow.findViewById(R.id.tvTitle)).getText().toString().endsWith("苏宁风扇"));
    }

    /** A row that a list binds into the place of a WPH row shows its own coupon and price labels, not the WPH
     *  "折" on red and "折扣+补贴". */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rowBoundAfterAWphRowShowsItsOwnLabels() {
        // The WPH goods get a discount and market price, so the first binding fills the row with
        // WPH labels.
        WphGoodsEntity wph = new WphGoodsEntity();
        wph.setGoodsName("唯品会外套");
        wph.setDiscount("0.85");
        wph.setMarketPrice("199");
        DYGoodsListEntity dy = new DYGoodsListEntity();
        dy.setItemtitle("保温杯");
        dy.setCoupon_price("5");
        dy.setMonth_sales("");
        // The same check runs for two adapter types, each in its own activity and list built by
        // bindOne.
        for (BaseQuickAdapter adapter : new BaseQuickAdapter[] {new ComGoodsListItem2Adapter<Object>(0), new ComGoodsListItemAdapter<Object>(0, 0)}) {
            // The row's parent is the RecyclerView that bindOne created.
            RecyclerView list = (RecyclerView) bindOne(adapter, wph).getParent();
            // Replacing the data rebinds position 0, so the new row can be the recycled view that
            // showed the WPH goods; any label not reset on bind would carry over.
            adapter.setNewData(new ArrayList<>(Collections.singletonList(dy)));
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getChildAt(0);
            QuanTextView coupon = row.findViewById(R.id.tv_couponmoney);
            assertEquals(View.VISIBLE, coupon.getVisibility());
            assertEquals("券", coupon.getTicketName());
            // No background on the coupon label means the red WPH background was not left behind.
            assertNull(coupon.getBackground());
            assertEquals("券后", ((GoodsMoneyTextView) row.findViewById(R.id.gmtMoney)).getTicketName());
        }
    }

    /** A Douyin list row under an image ad of its platform shows the ad's picture, not an empty strip. */
    @Test
    public void imageAdOfTheRowsPlatformShowsItsPicture() {
        HomeGoodsAdListBean ad = new HomeGoodsAdListBean();
        // The ad's platform is Douyin, the same platform as the row bound below.
        ad.setPltType("DY");
        ad.setData("{\"box\":{\"type\":\"2\",\"img\":\"https://img.example/ad.png\"}}");
        // The ad list is read from the shared BaseInfo singleton at bind time; resetListMode
        // clears it afterwards.
        BaseInfo.getInstance().setGoodsListAdEntity(new ArrayList<>(Collections.singletonList(ad)));
        DYGoodsListEntity dy = new DYGoodsListEntity();
        dy.setItemtitle("保温杯");
        dy.setCoupon_price("5");
        // The ad strip inside the bound row, which is checked both for visibility and for a
        // started image load.
        View adView = bindOne(new ComGoodsListItem2Adapter<DYGoodsListEntity>(1), dy).findViewById(R.id.appGoodsListView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // Glide keeps the load it starts into a view under this tag.
        assertNotNull(adView.findViewById(R.id.ivGoodsListAdLogo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    /** In the WPH search tab, a row without a discount shows no discount badge and no "null折" or "n折". */
    @Test
    public void wphRowWithoutDiscountShowsNoDiscountBadge() {
        WphGoodsEntity wph = new WphGoodsEntity();
        wph.setGoodsName("唯品会外套");
        // No discount is set, so the discount stays null through binding.
        wph.setMarketPrice("199");
        View row = bindOne(new ComGoodsListHItemAdapter<WphGoodsEntity>(1), wph);
        assertTrue(((TextView) row.findViewById(R.id.tvTitle)).getText().toString().endsWith("唯品会外套"));
        // The coupon badge that would hold the discount stays gone.
        assertEquals(View.GONE, row.findViewById(R.id.tv_couponmoney).getVisibility());
        // "%.1f" of a missing discount gives "null", cut by the precision to "n": the old badge read "n折".
        String shown = shownText(row);
        assertFalse(shown, shown.contains("null折") || shown.contains("n折"));
    }

    /**
     * Binds one item and returns its row view, or null if the list laid out no child.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View bindOne(BaseQuickAdapter adapter, Object item) {
        // A new activity per call, so each binding gets its own list and window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Wrapped in an ArrayList so the adapter holds a mutable list; the singleton list alone is
        // immutable.
        adapter.setNewData(new ArrayList<>(Collections.singletonList(item)));
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    /** The text of every TextView the user can see under view. */
    private static String shownText(View view) {
        // Walks the tree depth-first, so texts appear in view order, each ended by a newline.
        StringBuilder text = new StringBuilder();
        // isShown is false when the view or any ancestor is not visible, so hidden labels are left
        // out.
        if (view instanceof TextView && view.isShown()) text.append(((TextView) view).getText()).append('\n');
        // Children of a hidden group are still visited, but each fails isShown and adds nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
