/*
 * Each call is wrapped: when the level is above NONE, the outgoing method and URL are logged, then
 * the call is timed and its status is logged with the elapsed milliseconds.
 */
package com.frame.core.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call (method, URL, status and time) through its Logger, unless the level is NONE.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { NONE, BASIC, HEADERS, BODY }

    public interface Logger {
        void log(String message);

        Logger DEFAULT = message -> Log.d("OkHttp", message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        // This compares ordinals, so HEADERS and BODY both log the request headers.
        if (level.ordinal() >= Level.HEADERS.ordinal()) {
            logger.log(request.headers().toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds become whole milliseconds, truncated: 2,499,999 ns gives 2 ms.
        long ms = (System.nanoTime() - start) / 1000000L;
        logger.log("<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }
}
