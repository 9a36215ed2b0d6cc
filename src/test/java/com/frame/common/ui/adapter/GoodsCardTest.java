package com.frame.common.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.frame.common.entity.ThemeEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.core.utils.AppComUtils;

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

    @After
    public void resetListMode() {
        AppComUtils.INSTANCE.setListType(0);
    }

    @Test
    public void douyinCardShowsTitleSalesAndTheBadgeOfItsListMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppComUtils.INSTANCE.setListType(1);
        DYGoodsListAdapter adapter = new DYGoodsListAdapter(null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        DYGoodsListEntity goods = new DYGoodsListEntity();
        goods.setItemtitle("保温杯");
        goods.setShop_name("抖音好物店");
        goods.setSales("12000");
        goods.setDymoney("12.25");
        adapter.setNewData(new ArrayList<>(Collections.singletonList(goods)));
        shadowOf(Looper.getMainLooper()).idle();

        View card = list.getChildAt(0);
        assertTrue(((TextView) card.findViewById(R.id.tv_dy_goods_title)).getText().toString().endsWith("保温杯"));
        assertEquals("1.2万人已购", ((TextView) card.findViewById(R.id.tv_goods_sale)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_couponmoney_bt).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_commission).getVisibility());
    }

    /** A theme-list JD row with an empty imageList, and a collected SN item without couponInfo, still bind their titles. */
    @Test
    public void goodsLackingOptionalPartsStillShowTheirTitle() {
        ThemeEntity jd = new ThemeEntity();
        jd.setMerchantType(2);
        jd.setGoodsImg("https://img.example/jd.jpg");
        jd.setGoodsInfo("{\"skuName\":\"京东电饭煲\",\"imageInfo\":{\"imageList\":[]}}");
        View jdRow = bindOne(new ComGoodsListItem2Adapter<ThemeEntity>(0), jd);
        assertTrue(((TextView) jdRow.findViewById(R.id.tvTitle)).getText().toString().endsWith("京东电饭煲"));

        MallCollectEntity sn = new MallCollectEntity();
        sn.setMerchantType("SN");
        sn.setDataOne("{\"commodityInfo\":{\"commodityName\":\"苏宁空调\",\"commodityPrice\":\"99\","
                + "\"snPrice\":\"120\",\"pictureUrl\":[{\"picUrl\":\"https://img.example/sn.jpg\"}]}}");
        View snRow = bindOne(new ComGoodsListH3ItemAdapter<MallCollectEntity>(0), sn);
        assertTrue(((TextView) snRow.findViewById(R.id.tvTitle)).getText().toString().endsWith("苏宁空调"));
    }

    /** In the WPH search tab, a row without a discount shows no discount badge and no "null折" or "n折". */
    @Test
    public void wphRowWithoutDiscountShowsNoDiscountBadge() {
        WphGoodsEntity wph = new WphGoodsEntity();
        wph.setGoodsName("唯品会外套");
        wph.setMarketPrice("199");
        View row = bindOne(new ComGoodsListHItemAdapter<WphGoodsEntity>(1), wph);
        assertTrue(((TextView) row.findViewById(R.id.tvTitle)).getText().toString().endsWith("唯品会外套"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_couponmoney).getVisibility());
        // "%.1f" of a missing discount gives "null", cut by the precision to "n": the old badge read "n折".
        String shown = shownText(row);
        assertFalse(shown, shown.contains("null折") || shown.contains("n折"));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View bindOne(BaseQuickAdapter adapter, Object item) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setNewData(new ArrayList<>(Collections.singletonList(item)));
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    /** The text of every TextView the user can see under view. */
    private static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
