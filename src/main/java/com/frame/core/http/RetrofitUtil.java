/*
 * A single shared Retrofit is built lazily from the host and timeouts that init stores, and one
 * proxy is cached per service interface. createApi checks that cache, and on a miss it builds the
 * client through getRetrofit, which throws until init has stored a host. The public methods are
 * synchronized on the singleton, so the cache and the lazily built client sit under one lock.
 */
package com.frame.core.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client: one Retrofit on the base host, with the request/response interceptors.
 * init must run before createApi; calling init again (another host) drops the APIs made before.
 */
public class RetrofitUtil {

    private static final RetrofitUtil instance = new RetrofitUtil();

    private Context context;
    private String host;
    private int connectTimeout;
    private int readTimeout;
    private Retrofit retrofit;
    private final Map<Class<?>, Object> apis = new HashMap<>();

    public static RetrofitUtil getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String host, int connectTimeout, int readTimeout) {
        // The application context is kept when there is one, so the singleton does not hold the
        // caller's Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.host = host.endsWith("/") ? host : host + "/";
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        // After clearing, the next createApi rebuilds the client with the new host and timeouts.
        clean();
    }

    /** Drops the client and every API made from it; the next createApi builds them again. */
    public synchronized void clean() {
        retrofit = null;
        apis.clear();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T createApi(Class<T> service) {
        Object api = apis.get(service);
        // A miss creates and caches a proxy, and later calls for the same interface get that same
        // object until clean runs.
        if (api == null) {
            api = getRetrofit().create(service);
            apis.put(service, api);
        }
        return (T) api;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            if (host == null) {
                throw new IllegalStateException("RetrofitUtil.init was not called");
            }
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Interceptors run in the order added, and timeouts are in seconds. Logging is
            // innermost, so it logs every response, error statuses included, before
            // ResponseInterceptor turns an error into an IOException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .dns(OkHttpDns.getInstance())
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor(context))
                    .addInterceptor(new ResponseInterceptor())
                    .addInterceptor(logging)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
