/*
 * A singleton that builds the shared Retrofit client against HostConfig's base host and then
 * creates a CommonServerApi from that client.
 */
package app.network;

import android.content.Context;

import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;

import app.config2.HostConfig;

public class HttpApiManager {
    private static final String TAG = "a";

    private Context context;
    private static final int CONNECT_TIMEOUT = 60;
    /**
     * 60 * 3 gives 180; both values are passed to RetrofitUtil.init as they stand.
     */
    private static final int READ_TIMEOUT = 60 * 3;
    private CommonServerApi serverApi;

    public static class ApiManagerHolder {
        private static final HttpApiManager INSTANCE = new HttpApiManager();

        private ApiManagerHolder() {
        }

        public static HttpApiManager getInstance() {
            return INSTANCE;
        }
    }

    public static HttpApiManager getInstance() {
        return ApiManagerHolder.getInstance();
    }

    public void init2(Context context) {
        this.context = context;
        // The base host is read at this call, so the client uses the value current at init time.
        RetrofitUtil.getInstance().init(this.context, HostConfig.getBaseHost(), CONNECT_TIMEOUT, READ_TIMEOUT);
        serverApi = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
    }


    private HttpApiManager() {
    }

}
