/*
 * Holds the cleaning settings that Gson maps from JSON through the @SerializedName keys. The class
 * has only the implicit no-arg constructor, so Gson keeps each field initializer as the default
 * for any key missing from the JSON. Interval fields are stored in minutes, and their getters
 * return milliseconds by multiplying by 60000. Every other getter returns its field unchanged, raw
 * strings included, so parsing and range checks are left to the callers.
 */
package com.selvirel.sdk.clean.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CleanConfig implements Serializable {
    /**
     * Interval values are in minutes; with the default 5, getOverTimeJunk returns 300000 ms.
     */
    @SerializedName("over_time_junk")
    private long overTimeJunk = 5;
    @SerializedName("over_time_speed_up")
    private long overTimeSpeedUp = 5;
    @SerializedName("over_time_cpu_cool")
    private long overTimeCpuCool = 5;
    @SerializedName("over_time_video_clean")
    private long overTimeVideoClean = 5;
    @SerializedName("over_time_wechat_clean")
    private long overTimeWechatClean = 5;
    /**
     * The default of 120 minutes comes back from getExposureTimeSpeedUp as 7200000 ms.
     */
    @SerializedName("exposure_time_speed_up")
    private long exposureTimeSpeedUp = 120;

    /**
     * The min and max fields come in pairs; nothing in this class checks that a min is no greater
     * than its max.
     */
    @SerializedName("fake_cache_min_size")
    private int fakeCacheMinSize = 5;
    @SerializedName("fake_cache_max_size")
    private int fakeCacheMaxSize = 10;
    @SerializedName("fake_video_cache_min_size")
    private int fakeVideoCacheMinSize = 0;
    @SerializedName("fake_video_cache_max_size")
    private int fakeVideoCacheMaxSize = 10;
    @SerializedName("fake_wechat_cache_min_size")
    private int fakeWechatCacheMinSize = 0;
    @SerializedName("fake_wechat_cache_max_size")
    private int fakeWechatCacheMaxSize = 2;


    @SerializedName("clean_home_tools")
    private String cleanHomeTools = "1,2,3,4,5,6";
    /**
     * Holds comma-separated a-b pairs, such as "1-2", and is returned unparsed.
     */
    @SerializedName("clean_success_top_tool")
    private String cleanSuccessTopTool = "1-2,2-3,3-4,4-5,5-6,6-1";
    /**
     * Holds comma-separated entries of the form a:b-c-d, such as "1:3-4-5", returned unparsed.
     */
    @SerializedName("clean_success_other_tools")
    private String cleanSuccessOtherTools = "1:3-4-5,2:4-5-6,3:5-6-1,4:6-1-2,5:1-2-3,6:2-3-4";
    @SerializedName("clean_home_tools_support_subtitle")
    private int cleanHomeToolsSupportSubtitle = 0;
    @SerializedName("cpu_cool_hot_temperature")
    private int cpuCoolHotTemperature = 25;

    /**
     * This field has no initializer, so it is null unless the JSON supplies it. The same holds for
     * homeJunkDetail.
     */
    @SerializedName("app_white_list")
    private List<String> appWhiteList;

    @SerializedName("home_junk_detail")
    private String homeJunkDetail;

    @SerializedName("home_junk_detail_show_min_mb")
    private int homeJunkDetailShowMinMb = 1;

    @SerializedName("big_junk_image_mb")
    private int bigJunkImageMb = 1;

    @SerializedName("big_junk_video_mb")
    private int bigJunkVideoMb = 10;

    @SerializedName("home_junk_detail_ad_show_min")
    private int homeJunkDetailAdShowMin = 2;

    public long getOverTimeJunk() {
        // The int literal is widened to long before multiplying, so large minute values do not
        // overflow int.
        return 60000 * overTimeJunk;
    }

    public long getOverTimeSpeedUp() {
        return 60000 * overTimeSpeedUp;
    }

    public long getOverTimeCpuCool() {
        return 60000 * overTimeCpuCool;
    }

    public long getOverTimeVideoClean() {
        return 60000 * overTimeVideoClean;
    }


    public long getExposureTimeSpeedUp() {
        return 60000 * exposureTimeSpeedUp;
    }

    public List<String> getAppWhiteList() {
        return appWhiteList;
    }

    public int getFakeCacheMinSize() {
        return fakeCacheMinSize;
    }

    public int getFakeCacheMaxSize() {
        return fakeCacheMaxSize;
    }

    public int getFakeVideoCacheMinSize() {
        return fakeVideoCacheMinSize;
    }

    public int getFakeVideoCacheMaxSize() {
        return fakeVideoCacheMaxSize;
    }

    public String getCleanHomeTools() {
        return cleanHomeTools;
    }

    public int getCleanHomeToolsSupportSubtitle() {
        return cleanHomeToolsSupportSubtitle;
    }

    public int getCpuCoolHotTemperature() {
        return cpuCoolHotTemperature;
    }


    public String getHomeJunkDetail() {
        return homeJunkDetail;
    }

    public int getHomeJunkDetailShowMinMb() {
        return homeJunkDetailShowMinMb;
    }

    public int getHomeJunkDetailAdShowMin() {
        return homeJunkDetailAdShowMin;
    }

    public int getBigJunkImageMb() {
        return bigJunkImageMb;
    }

    public int getBigJunkVideoMb() {
        return bigJunkVideoMb;
    }

    public String getCleanSuccessTopTool() {
        return cleanSuccessTopTool;
    }

    public String getCleanSuccessOtherTools() {
        return cleanSuccessOtherTools;
    }

    //微信专清间隔
    public long getOverTimeWechatClean() {
        // The L suffix gives the same result as the other getters, because the field is already
        // long.
        return 60000L * overTimeWechatClean;
    }

    public int getFakeWechatCacheMinSize() {
        return fakeWechatCacheMinSize;
    }

    public int getFakeWechatCacheMaxSize() {
        return fakeWechatCacheMaxSize;
    }
}
