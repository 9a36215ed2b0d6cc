package com.app.find;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J49: the Find page, hosted as the main screen hosts its tabs, shows its layout with its presenter attached. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void findPageOpensWithItsPresenter() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = FindFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find.getView());
        assertNotNull(find.mPresenter);
    }
}
