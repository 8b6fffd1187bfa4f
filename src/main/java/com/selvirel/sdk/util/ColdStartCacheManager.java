/*
 * Keeps one cold-start config in memory for the whole process. The first read loads it from
 * SimpleCache, falling back to an empty ColdStartConfig, so getColdStartConfig never returns null.
 * requestColdStartConfig fetches a fresh copy, swaps it in, saves it to disk and posts a
 * ColdStartEvent. getClientResource and getPushConfig read through that same lazy path.
 */
package com.selvirel.sdk.util;

import com.selvirel.cache.SimpleCache;
import com.selvirel.sdk.BaseQkdHttpService;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.config.ColdStartEvent;
import com.selvirel.sdk.config.model.ClientResource;
import com.selvirel.sdk.config.model.ColdStartConfig;
import com.selvirel.sdk.config.model.PushConfig;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.util.ContextUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The cold-start config: loaded from the server at start and kept on disk for the next start.
 */
public class ColdStartCacheManager extends BaseQkdHttpService {
    /**
     * The disk key; changing it orphans saved configs, so the next start uses defaults until the
     * server answers.
     */
    private static final String CACHE_KEY = "key_cold_start_config";
    private static final ColdStartCacheManager INSTANCE = new ColdStartCacheManager();
    /**
     * volatile, so a config set on the callback thread is seen by readers on other threads.
     */
    private volatile ColdStartConfig config;

    interface Service {
        @GET("{endpoint}/v1/app/coldStart")
        Call<QResponse<ColdStartConfig>> getColdStartConfig(@Path(value = "endpoint", encoded = true) String endpoint,
                                                            @QueryMap Map<String, Object> params);
    }

    public static ColdStartCacheManager getInstance() {
        return INSTANCE;
    }

    public ColdStartConfig getColdStartConfig() {
        // The disk is read only while nothing is held; after a server answer, this branch is
        // skipped.
        if (config == null) {
            Object cached = SimpleCache.get(ContextUtil.getContext()).getAsObject(CACHE_KEY);
            // A missing or wrong-type cache entry yields a default ColdStartConfig. That default
            // is kept in memory, so the disk is not read again.
            config = cached instanceof ColdStartConfig ? (ColdStartConfig) cached : new ColdStartConfig();
        }
        return config;
    }

    public ClientResource getClientResource() {
        return getColdStartConfig().getClientResource();
    }

    /**
     * Starts the fetch and returns at once; the answer is applied later in onSuccess.
     */
    public void requestColdStartConfig() {
        HttpConnector.InstanceHolder.retrofit.create(Service.class)
                .getColdStartConfig(UrlConstants.kddBaseUrl, buildParams(getBaseParams()))
                .enqueue(new QResponseCallback<ColdStartConfig>() {
                    @Override
                    protected void onSuccess(ColdStartConfig data) {
                        // Null data keeps the current config and posts no event.
                        if (data != null) {
                            // Memory is updated before the event is posted, so subscribers that
                            // call getColdStartConfig get the new data.
                            config = data;
                            SimpleCache.get(ContextUtil.getContext()).put(CACHE_KEY, data);
                            // Posted only after a non-null config has been stored.
                            EventBus.getDefault().post(new ColdStartEvent());
                        }
                    }
                });
    }

    public PushConfig getPushConfig() {
        return getColdStartConfig().getPushConfig();
    }
}
