package com.app.mall;

import com.app.mall.http.MallApiService;
import com.frame.core.http.RetrofitUtil;

/**
 * The mall module's entry point for its server calls: MallApp.instance or MallApp.getInstance(),
 * then getService().
 */
public class MallApp {

    public static final MallApp instance = new MallApp();

    public static MallApp getInstance() {
        return instance;
    }

    public MallApiService getService() {
        return RetrofitUtil.getInstance().createApi(MallApiService.class);
    }
}
