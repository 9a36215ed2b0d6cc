package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.module_kittehcoin.ui.KittehCoinDetailActivity;
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity;
import com.bribevex.tomato.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.entity.KittehListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J47: the kitteh-coin index lists the draws of a category; a tap opens the draw's detail, which shows it. */
@RunWith(RobolectricTestRunner.class)
public class KittehScreensTest {

    @After
    public void stopServer() {
        AppRun.stop();
    }

    @Test
    public void indexOpensTheDetailOfADraw() {
        AppRun.server();
        AppRun.login("13800000001");
        // ARouter keeps the context of its first init; Robolectric makes a new application for each test
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        KittehCoinIndexActivity index = Robolectric.buildActivity(KittehCoinIndexActivity.class).setup().get();
        RecyclerView list = index.findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> !rows.getData().isEmpty()));
        KittehListEntity draw = (KittehListEntity) rows.getData().get(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KittehCoinDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(KittehCoinDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tvName);
        assertTrue(AppRun.runUntil(() -> String.valueOf(draw.getGoldName()).contentEquals(name.getText())));
    }
}
