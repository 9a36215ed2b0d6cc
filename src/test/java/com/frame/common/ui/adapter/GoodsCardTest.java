package com.frame.common.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.common.R;
import com.frame.common.entity.DYGoodsListEntity;
import com.frame.core.utils.AppComUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: a goods card in a list shows its title, the sales and, in list mode 1, the coupon badge in place of the commission. */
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
}
