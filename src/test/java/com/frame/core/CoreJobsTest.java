package com.frame.core;

import static org.junit.Assert.assertEquals;

import com.frame.common.entity.LoginInfo;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.RoteEntity;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.entity.UserStepRankEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core jobs' rules. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    private static UserStepRankEntity tier(double rakeMoney, int rakePrecent) {
        UserStepRankEntity tier = new UserStepRankEntity();
        tier.setRakeMoney(rakeMoney);
        tier.setRakePrecent(rakePrecent);
        return tier;
    }

    /** J28: the user's share is the platform's cut, then the tier of the level that the amount falls in. */
    @Test
    public void shareMoneyTakesThePlatformCutThenTheLevelTier() {
        LoginInfo.getInstance().clear();
        BaseInfo.getInstance().setUserInfo(null);
        RoteEntity rote = new RoteEntity();
        rote.setType("TAOBAO");
        rote.setPrecent(2000);
        BaseInfo.getInstance().setRoteTypeList(Collections.singletonList(rote));
        UserStepRankEntity platform = new UserStepRankEntity();
        platform.setPltType("TAOBAO");
        platform.setList(new ArrayList<>(Arrays.asList(tier(100000.0, 5000), tier(500.0, 8000))));
        UserLvEntity level = new UserLvEntity();
        level.setList(Collections.singletonList(platform));
        BaseInfo.getInstance().setUserLvlList(Collections.singletonList(level));
        // 1000 fen: the 20% cut leaves 800; 1000 is above the 500 tier, so the 50% tier applies: 400 fen
        assertEquals("4.00", MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "1000"));
        // 400 fen falls in the lowest tier (80%): 400 * 0.8 * 0.8 = 256 fen
        assertEquals("2.56", MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "400"));
    }
}
