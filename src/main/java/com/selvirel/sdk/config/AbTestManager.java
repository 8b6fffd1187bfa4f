/*
 * Keeps one AbTestConfig for the whole process. The first read loads the config that the last
 * successful request saved in SimpleCache, or a default with every switch off; requestConfig
 * fetches a new one in the background, replaces the held config, saves it and posts
 * ColdStartEvent. Getters read whichever config is current, so their values can change once the
 * answer arrives; every int switch is on only when it is 1.
 */
package com.selvirel.sdk.config;

import com.selvirel.cache.SimpleCache;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.selvirel.sdk.BaseQkdHttpService;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.clean.model.CleanConfig;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.util.ContextUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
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
    /**
     * Volatile, so a config set in the network callback is seen at once by other threads; it stays
     * null until the first read or the first answer.
     */
    private volatile AbTestConfig config;

    /**
     * Serializable so SimpleCache can save it; if CleanConfig isn't serializable, put fails and
     * deletes the file.
     */
    public static class AbTestConfig implements Serializable {
        int backUpCount;
        int weatherBgRemote;
        int weatherCacheSeconds;
        int cleanSuccessWithVideo;
        int cashWithdraw;
        int permissionAlert;
        int guestWithdraw;
        CleanConfig cleanConfig;
        int groupH;
        int groupG;
        int tabRecord;
        int heartRewardNotifyLimited;
        int heartRewardNotifyEnabled;
        int sendCloseBroadcast;
    }

    /**
     * Same pattern as the other services: the encoded base path, then only the signed base
     * parameters.
     */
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
            // A cached object of another class, or none, gives a fresh config with every switch
            // off.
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
        // Creates a new Retrofit proxy on each call and enqueues the request, so the answer comes
        // later; until then the getters use the cached or default config.
        HttpConnector.InstanceHolder.retrofit.create(Service.class)
                .getAbConfig(UrlConstants.kddBaseUrl, buildParams(getBaseParams()))
                .enqueue(new QResponseCallback<AbTestConfig>() {
                    @Override
                    protected void onSuccess(AbTestConfig data) {
                        // A null body keeps the old config, so an empty answer doesn't turn every
                        // switch off.
                        if (data != null) {
                            config = data;
                            // Saving is what lets the next start use this config before its own
                            // request answers.
                            SimpleCache.get(ContextUtil.getContext()).put(CACHE_KEY, data);
                            // The start configs are in: the clean tab reads this one again.
                            EventBus.getDefault().post(new ColdStartEvent());
                        }
                    }
                });
    }

    public CleanConfig getCleanConfig() {
        CleanConfig cleanConfig = config().cleanConfig;
        // Never null: a config without cleanConfig gives a new default on each call.
        return cleanConfig == null ? new CleanConfig() : cleanConfig;
    }

    /**
     * Tool to the tool the result page offers on top, from "1-2,2-3,...".
     */
    public SparseIntArray getCleanTopFunctionMap() {
        // E.g. "1-2, 3-4" maps 1 to 2 and 3 to 4; a pair without exactly one dash is skipped, a
        // later duplicate key wins, and a part that isn't a number throws NumberFormatException.
        SparseIntArray map = new SparseIntArray();
        for (String pair : TextUtils.split(getCleanConfig().getCleanSuccessTopTool(), ",")) {
            String[] ids = TextUtils.split(pair.trim(), "-");
            if (ids.length == 2) {
                map.put(Integer.parseInt(ids[0].trim()), Integer.parseInt(ids[1].trim()));
            }
        }
        return map;
    }

    /**
     * Tool to the three tools the result page offers below, from "1:3-4-5,...".
     */
    public SparseArray<Integer[]> getCleanOtherFunctionMap() {
        // E.g. "1:3-4-5" maps 1 to [3, 4, 5]; the count of tools isn't checked, an entry without
        // exactly one colon is skipped, a later duplicate key wins, and a part that isn't a number
        // throws.
        SparseArray<Integer[]> map = new SparseArray<>();
        for (String entry : TextUtils.split(getCleanConfig().getCleanSuccessOtherTools(), ",")) {
            String[] parts = TextUtils.split(entry.trim(), ":");
            if (parts.length == 2) {
                String[] ids = TextUtils.split(parts[1], "-");
                Integer[] tools = new Integer[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    tools[i] = Integer.parseInt(ids[i].trim());
                }
                map.put(Integer.parseInt(parts[0].trim()), tools);
            }
        }
        return map;
    }

    public boolean isCleanSuccessWithVideo() {
        return config().cleanSuccessWithVideo == 1;
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        // Null text gives an empty list; blank items are skipped, so "1,,2" gives [1, 2], but
        // other parts that aren't numbers throw.
        for (String id : TextUtils.split(text == null ? "" : text, ",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    /**
     * The tools of the clean tab's grid, from "1,2,3,...".
     */
    public List<Integer> getCleanTools() {
        return ids(getCleanConfig().getCleanHomeTools());
    }

    /**
     * The tools of the clean tab's junk details, from "1,2,...".
     */
    public List<Integer> getJunkDetailItems() {
        return ids(getCleanConfig().getHomeJunkDetail());
    }

    /**
     * The CPU temperature from which the cooling tool is highlighted.
     */
    public int getCpuCoolThreshold() {
        // Read from the current CleanConfig on each call, so it follows the latest fetched config.
        return getCleanConfig().getCpuCoolHotTemperature();
    }

    public int getJunkDetailAdLevel() {
        return getCleanConfig().getHomeJunkDetailAdShowMin();
    }

    public boolean isCleanToolsNewStyle() {
        // The new style is on only when the subtitle value in CleanConfig is 1.
        return getCleanConfig().getCleanHomeToolsSupportSubtitle() == 1;
    }

    public boolean isCashWithdrawEnabled() {
        return config().cashWithdraw == 1;
    }

    public boolean isPermissionAlertEnabled() {
        return config().permissionAlert == 1;
    }

    public boolean isGuestWithdrawEnabled() {
        return config().guestWithdraw == 1;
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
    public boolean isTabRecordEnabled() {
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
