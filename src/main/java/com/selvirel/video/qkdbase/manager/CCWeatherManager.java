/*
 * Fetches one weather video item from the weather news service, caches it and reports it to a
 * single listener. requestWeather enqueues the call and refuses to start another while one is in
 * flight; either outcome clears the requesting flag. On success the UI thread takes the first
 * item, wraps its URL as the SD resource of a new VideoModel and fills in a fallback id, thumbs
 * count and watch count. A failure notifies the listener and then clears it; a success keeps it.
 */
package com.selvirel.video.qkdbase.manager;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.ThreadUtil;
import com.selvirel.sdk.video.model.VideoItemModel;
import com.selvirel.sdk.video.model.VideoListModel;
import com.selvirel.sdk.video.model.VideoListResponse;
import com.selvirel.sdk.video.model.VideoModel;
import com.selvirel.sdk.weather.service.WeatherService;
import com.selvirel.util.DLog;
import com.selvirel.util.LocaleTimeTask;
import com.selvirel.video.qkdbase.ad.utils.AdUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CCWeatherManager {

    private static final String TAG = "CCWeatherManager";

    /**
     * The last successful item; it stays until clearWeather or the next success replaces it.
     */
    private VideoItemModel weatherItem;
    private OnGetWeatherModelListener listener;

    /**
     * Guards against overlapping requests; only requestWeather sets it, and success or failure
     * clears it.
     */
    private boolean requesting;

    private static class Holder {
        private static CCWeatherManager INSTANCE = new CCWeatherManager();
    }

    public static CCWeatherManager getInstance() {
        return Holder.INSTANCE;
    }

    public CCWeatherManager() {

    }

    public void requestWeather() {
        DLog.d(TAG, "getCCWeather");
        if (requesting) {
            return;
        }
        requesting = true;
        Callback<VideoListResponse> callback = new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, final Response<VideoListResponse> response) {
                // The response is read on the UI thread, which is also where listener and
                // requesting change on success.
                ThreadUtil.runOnUiThread(() -> {
                    VideoListResponse videoListResponse = response.body();
                    if (videoListResponse == null) {
                        notifyFailure();
                        return;
                    }
                    VideoListModel videoListModel = videoListResponse.getData();
                    if (videoListModel == null) {
                        notifyFailure();
                        return;
                    }
                    List<VideoItemModel> items = videoListModel.getItems();
                    if (items == null || items.isEmpty()) {
                        notifyFailure();
                        return;
                    }

                    // Only the first item is used.
                    weatherItem = items.get(0);

                    VideoModel videoModel = new VideoModel();
                    VideoModel.VideoRes videoRes = new VideoModel.VideoRes();
                    videoRes.setUrl(weatherItem.getUrl());
                    videoModel.setSd(videoRes);
                    weatherItem.setVideoInfo(videoModel);
                    if (TextUtils.isEmpty(weatherItem.getId())) {
                        // The fallback id is "weather" with the current time appended.
                        weatherItem.setId("weather" + LocaleTimeTask.getInstance().getCurrentTime());
                    }
                    weatherItem.setHasFollow("0");
                    weatherItem.setContentType("weather_cc");
                    if (TextUtils.isEmpty(weatherItem.getThumbsNum())) {
                        weatherItem.setThumbsNum(AdUtil.getDefaultThumbsNum());
                    }
                    if (TextUtils.isEmpty(weatherItem.getWatchNum())) {
                        weatherItem.setWatchNum(AdUtil.getDefaultWatchNum());
                    }
                    // Cleared before the listener runs, so a listener can start a new request.
                    requesting = false;
                    if (listener != null) {
                        listener.onWeatherLoaded(weatherItem);
                    }
                    DLog.d(TAG, "getCCWeather success,title =  " + weatherItem.getTitle() + ", imgUrl = " + weatherItem.getCoverImgUrl());
                });
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                // Called directly, not through ThreadUtil.runOnUiThread as onResponse is.
                notifyFailure();
            }

            private void notifyFailure() {
                requesting = false;
                if (listener != null) {
                    listener.onWeatherFailed();
                }
                // Dropped after a failure, so later results reach nobody until a listener is set
                // again.
                listener = null;
            }
        };
        WeatherService.getWeatherNews().enqueue(callback);
    }

    /**
     * Does not reset requesting, so a reply still in flight sets weatherItem again and reports to
     * whatever listener is set by then.
     */
    public void clearWeather() {
        weatherItem = null;
        listener = null;
    }

    public VideoItemModel getWeatherItem() {
        return weatherItem;
    }

    /**
     * Holds one listener only; setting a new one replaces the last.
     */
    public void setOnGetWeatherModelListener(OnGetWeatherModelListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public interface OnGetWeatherModelListener {

        void onWeatherLoaded(VideoItemModel weatherItem);

        void onWeatherFailed();
    }
}
