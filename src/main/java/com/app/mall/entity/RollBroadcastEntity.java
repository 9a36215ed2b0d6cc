package com.app.mall.entity;

import com.frame.common.entity.ThemeEntity;

import java.util.List;

/**
 * The rolling broadcast of the mall home: rolling1 is the default line, rolling2 the configured
 * lines and sGoodsList the themes whose goods are announced between them.
 */
public class RollBroadcastEntity {
    public AdvertiEntity rolling1;
    public List<AdvertiEntity> rolling2;
    private List<ThemeEntity> sGoodsList;

    public List<ThemeEntity> getsGoodsList() {
        return sGoodsList;
    }
}
