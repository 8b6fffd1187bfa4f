/*
 * OkHttp interceptor that returns each response unchanged after it reports the status code and URL
 * to DomainManager and any Date header to LocaleTimeTask.
 */
package com.selvirel.sdk.network.intercept;

import com.selvirel.sdk.network.domain.DomainManager;
import com.selvirel.util.LocaleTimeTask;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands each answer's HTTP code to the domain fail-over and its Date to the server clock.
 */
public class OkHttpCodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Runs only when proceed returns; an IOException skips the report.
        DomainManager.getInstance().onHttpResult(response.code(), request.url().toString());
        Date serverDate = response.headers().getDate("Date");
        // getDate returns null when the header is missing or unparsable, and then no time is sent.
        if (serverDate != null) {
            LocaleTimeTask.getInstance().onServerTime(serverDate.getTime());
        }
        return response;
    }
}
