package com.selvirel.sdk.config;

import com.selvirel.cache.SimpleCache;
import com.selvirel.sdk.BaseQkdHttpService;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.util.ContextUtil;

import java.io.Serializable;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The server's A/B switches: loaded at start and kept on disk for the next start.
 */
public class AbTestManager extends BaseQkdHttpService {
    private static final String CACHE_KEY = "key_ab_test_config";
    private static final AbTestManager INSTANCE = new AbTestManager();
    private volatile AbTestConfig config;

    public static class AbTestConfig implements Serializable {
        int backUpCount;
        int weatherBgRemote;
        int weatherCacheSeconds;
        int groupH;
        int groupG;
        int tabRecord;
        int heartRewardNotifyLimited;
        int heartRewardNotifyEnabled;
        int sendCloseBroadcast;
    }

    interface Service {
        @GET("{endpoint}/v1/app/abConfig")
        Call<QResponse<AbTestConfig>> getAbConfig(@Path(value = "endpoint", encoded = true) String endpoint,
                                                  @QueryMap Map<String, Object> params);
    }

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    private AbTestConfig config() {
        if (config == null) {
            Object cached = SimpleCache.get(ContextUtil.getContext()).getAsObject(CACHE_KEY);
            config = cached instanceof AbTestConfig ? (AbTestConfig) cached : new AbTestConfig();
        }
        return config;
    }

    /**
     * How many failed answers in a row move the API to another domain; 0 or less never moves it.
     */
    public int getBackUpCount() {
        return config().backUpCount;
    }

    public boolean isWeatherBgRemoteEnabled() {
        return config().weatherBgRemote == 1;
    }

    public int getWeatherCacheSeconds() {
        return config().weatherCacheSeconds;
    }

    public void requestConfig() {
        HttpConnector.InstanceHolder.retrofit.create(Service.class)
                .getAbConfig(UrlConstants.kddBaseUrl, buildParams(getBaseParams()))
                .enqueue(new QResponseCallback<AbTestConfig>() {
                    @Override
                    protected void onSuccess(AbTestConfig data) {
                        if (data != null) {
                            config = data;
                            SimpleCache.get(ContextUtil.getContext()).put(CACHE_KEY, data);
                        }
                    }
                });
    }

    /**
     * Group H: the resident bar shows the battery block.
     */
    public boolean isGroupHEnabled() {
        return config().groupH == 1;
    }

    /**
     * Group G: the resident bar shows the hour-task block.
     */
    public boolean isGroupGEnabled() {
        return config().groupG == 1;
    }

    /**
     * The main screen remembers its last tab.
     */
    public boolean db() {
        return config().tabRecord == 1;
    }

    public boolean isHeartRewardNotifyLimited() {
        return config().heartRewardNotifyLimited == 1;
    }

    public boolean isHeartRewardNotifyEnabled() {
        return config().heartRewardNotifyEnabled == 1;
    }

    /**
     * Closing the resident bar tells the system with a broadcast.
     */
    public boolean isSendCloseBroadcastEnabled() {
        return config().sendCloseBroadcast == 1;
    }
}
