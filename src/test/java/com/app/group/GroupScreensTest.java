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
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J48: group buying, from its index. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    @After
    public void stopServer() {
        AppRun.stop();
    }

    private static void lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** J48: group buying opens on its categories, each a page of goods; a goods opens its detail, which collects it. */
    @Test
    public void indexOpensAGoodsDetailThatCollects() {
        AppRun.server();
        AppRun.login("13800000001");
        GroupIndexActivity index = Robolectric.buildActivity(GroupIndexActivity.class).setup().get();
        List<RecyclerView> all = new ArrayList<>();
        assertTrue(AppRun.runUntil(() -> {
            all.clear();
            lists(index.getWindow().getDecorView(), all);
            return all.size() > 1 && rows(all.get(0)) > 1 && rows(all.get(1)) > 0;
        }));
        RecyclerView goods = all.get(1);
        AppRun.tap(AppRun.row(goods, 0));
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GroupGoodsDetailActivity.class, next).setup().get();
        TextView collect = detail.findViewById(R.id.tv_collect);
        TextView title = detail.findViewById(R.id.tvCateTitle);
        assertTrue(AppRun.runUntil(() -> title.getText().length() > 0));
        View picture = detail.findViewById(R.id.ivCate); // issue 40: the goods' picture across the page, above its title
        assertTrue(picture.getWidth() == picture.getRootView().getWidth() && picture.getBottom() <= ((View) title.getParent()).getTop());
        assertEquals("收藏", collect.getText().toString());
        AppRun.tap(collect);
        assertTrue(AppRun.runUntil(() -> "已收藏".contentEquals(collect.getText())));
    }
}
