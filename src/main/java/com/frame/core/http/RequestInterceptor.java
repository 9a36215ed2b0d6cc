package com.frame.core.http;

import android.content.Context;

import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the JSON content type and, while a user is logged in, the login token header to every request.
 */
public class RequestInterceptor implements Interceptor {

    private final Context context;

    public RequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Content-Type", "application/json;charset=UTF-8");
        String token = SPUtils.getUserToken();
        if (!LocalStringUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
