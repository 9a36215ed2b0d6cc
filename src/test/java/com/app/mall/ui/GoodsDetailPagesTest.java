package com.app.mall.ui;

import android.content.Intent;
import android.widget.TextView;

import com.app.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** J8: the Douyin detail page opened from a list ("BOOLEAN_TYPE2", as MallRouterManager sends it) shows that goods at once. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailPagesTest {

    @Test
    public void douyinDetailShowsTheGoodsItWasOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DYGoodsDetailActivity.class)
                .putExtra("id", "3550")
                .putExtra("BOOLEAN_TYPE2", "{\"product_id\":\"3550\",\"product_title\":\"Tea cup\","
                        + "\"end_price\":\"9.9\",\"price\":\"19.9\",\"sales\":\"12\"}");
        DYGoodsDetailActivity activity = Robolectric.buildActivity(DYGoodsDetailActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.tvTitle);
        assertTrue(title.getText().toString().contains("Tea cup"));
    }
}
