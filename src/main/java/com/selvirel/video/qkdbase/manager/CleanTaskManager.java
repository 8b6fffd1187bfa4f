/*
 * Singleton that ties the clean tools to preferences and the server. Each tool's last run time is
 * stored under "key_clean_time_" plus its tool number. isReady compares that time with the tool's
 * interval from the A/B clean config, and markCleaned resets it; markCleaned is reached through
 * onJunkCleaned, addCleanRecord or recordCleanTask. loadCleanTasks fetches the clean tab's tasks,
 * restarts the three bubble countdowns and tells listeners; taking a bubble's coins triggers that
 * fetch again. startCleanTask reports through an EventBus UserEvent instead of a listener.
 */
package com.selvirel.video.qkdbase.manager;

import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.clean.model.StartCleanTaskResponse;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.user.UserEvent;
import com.selvirel.sdk.user.model.CleanCoinBubble;
import com.selvirel.sdk.user.model.CleanExchangeBubble;
import com.selvirel.sdk.user.model.CleanTasksModel;
import com.selvirel.sdk.user.model.CoinAddModel;
import com.selvirel.sdk.user.service.UserService;
import com.selvirel.util.ListUtils;
import com.selvirel.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * When each clean tool last ran and what it did: a tool may run again once its interval of the
 * clean config has passed. Also the clean tab's tasks: banners, coin bubbles with their countdowns
 * and the exchange bubble.
 */
public class CleanTaskManager {
    private static final CleanTaskManager INSTANCE = new CleanTaskManager();
    /**
     * Milliseconds in one day, kept as a long to match the millisecond clock.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final List<OnCleanTaskListener> listeners = new ArrayList<>();
    /**
     * Fixed at three slots: a fourth or later bubble in the server list gets no countdown, and a
     * slot with no bubble in a new list keeps its last state.
     */
    private final CleanCoinBubbleManager[] bubbleManagers = {new CleanCoinBubbleManager(), new CleanCoinBubbleManager(), new CleanCoinBubbleManager()};
    /**
     * Null until the first successful load; the getters below return null until then.
     */
    private CleanTasksModel cleanTasksModel;
    /**
     * Set only by an answer for the junk tool, and null when that answer is missing or not
     * successful.
     */
    private StartCleanTaskResponse.CoinData cleanCoinData;

    public interface OnCleanTaskListener {
        void onCleanTasksLoaded(CleanTasksModel model);
    }

    public static CleanTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean canCleanJunk() {
        return isReady(CleanConstants.TOOL_JUNK, AbTestManager.getInstance().getCleanConfig().getOverTimeJunk());
    }

    private boolean isReady(int tool, long interval) {
        // A tool that never ran reads 0, so it is ready whenever its interval is shorter than the
        // current epoch time. The test is strictly greater: with an interval of 3,600,000 ms and a
        // last run exactly 3,600,000 ms ago, the tool is not yet ready.
        return System.currentTimeMillis() - SpUtil.getLong("key_clean_time_" + tool, 0) > interval;
    }

    public boolean isSpeedUpReady() {
        return isReady(CleanConstants.TOOL_SPEED_UP, AbTestManager.getInstance().getCleanConfig().getOverTimeSpeedUp());
    }

    public boolean isCpuCoolReady() {
        return isReady(CleanConstants.TOOL_CPU_COOL, AbTestManager.getInstance().getCleanConfig().getOverTimeCpuCool());
    }

    public boolean isVideoCleanReady() {
        return isReady(CleanConstants.TOOL_VIDEO_CLEAN, AbTestManager.getInstance().getCleanConfig().getOverTimeVideoClean());
    }

    public void onJunkCleaned() {
        markCleaned(CleanConstants.TOOL_JUNK);
    }

    /**
     * The tool of this type has just run: it is not ready again until its interval has passed.
     */
    private void markCleaned(int type) {
        SpUtil.putLong("key_clean_time_" + type, System.currentTimeMillis());
    }

    public int getSpeedUpAppCount() {
        return SpUtil.getInt("key_speed_up_app_count", 0);
    }

    public int getSpeedUpPercent() {
        return SpUtil.getInt("key_speed_up_percent", 0);
    }

    public int getCoolDownDegree() {
        return SpUtil.getInt("key_cool_down_degree", 0);
    }

    /**
     * Days since the app first ran, the first day counting as 1.
     */
    public int getGuardDays() {
        // The first call ever stores the current time as the first-use time, so the day count
        // starts at that first call.
        if (!SpUtil.contains("key_first_use_time")) {
            SpUtil.putLong("key_first_use_time", System.currentTimeMillis());
        }
        // Integer division floors the elapsed time to whole days: 0 to 23 h 59 m gives day 1, and
        // 24 h gives day 2.
        return (int) ((System.currentTimeMillis() - SpUtil.getLong("key_first_use_time", 0)) / DAY) + 1;
    }

    public void addOnCleanTaskListener(OnCleanTaskListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnCleanTaskListener(OnCleanTaskListener listener) {
        listeners.remove(listener);
    }

    public void loadCleanTasks() {
        // Only success is handled, so after a failed fetch the old model and the running
        // countdowns stay as they were.
        UserService.getCleanTasks().enqueue(new QResponseCallback<CleanTasksModel>() {
            @Override
            protected void onSuccess(CleanTasksModel data) {
                cleanTasksModel = data;
                // A null model or a null bubble list leaves every countdown untouched.
                List<CleanCoinBubble> bubbles = data == null ? null : data.getCoinBubbles();
                for (int i = 0; i < bubbleManagers.length; i++) {
                    if (ListUtils.isValidIndex(i, bubbles)) {
                        // The server gives each countdown in seconds; 90 becomes 90,000 ms.
                        // Restarting replaces any timer already running in that slot.
                        bubbleManagers[i].start(bubbles.get(i).getCountdown() * 1000L);
                    }
                }
                // Listeners are called after the countdowns restart, so they read fresh bubble
                // managers.
                for (OnCleanTaskListener listener : new ArrayList<>(listeners)) {
                    listener.onCleanTasksLoaded(data);
                }
            }
        });
    }

    public void refreshCleanTasks() {
        loadCleanTasks();
    }

    public CleanTasksModel getCleanTasksModel() {
        return cleanTasksModel;
    }

    /**
     * The countdown of coin bubble 1, 2 or 3.
     */
    public CleanCoinBubbleManager getBubbleManager(int index) {
        // Takes 1 to 3; 0 or 4 throws ArrayIndexOutOfBoundsException.
        return bubbleManagers[index - 1];
    }

    public CleanCoinBubble getCoinBubble(int index) {
        List<CleanCoinBubble> bubbles = cleanTasksModel == null ? null : cleanTasksModel.getCoinBubbles();
        // Uses the same 1-based index, but an out-of-range index or a missing model returns null
        // instead of throwing.
        return ListUtils.isValidIndex(index - 1, bubbles) ? bubbles.get(index - 1) : null;
    }

    public CleanExchangeBubble getExchangeBubble() {
        return cleanTasksModel == null ? null : cleanTasksModel.getExgBubbles();
    }

    private void takeBubble(String taskId) {
        UserService.takeBubble(taskId).enqueue(new QResponseCallback<CoinAddModel>() {
            @Override
            protected void onSuccess(CoinAddModel data) {
                // A successful take reloads the whole task list, which restarts the countdowns
                // from the server's new values; a failed take changes nothing.
                refreshCleanTasks();
            }
        });
    }

    /**
     * Coin bubbles and the exchange bubble are taken by the same server call; only the task id
     * differs.
     */
    public void onCoinBubbleRewarded(String taskId) {
        takeBubble(taskId);
    }

    public void onExchangeBubbleRewarded(String taskId) {
        takeBubble(taskId);
    }

    /**
     * Asks what the clean task of a tool pays now; the answer is posted as UserEvent 122 with the
     * tool as ext, and a junk clean's coins are kept for getCleanCoinData.
     */
    public void startCleanTask(int type) {
        UserService.startCleanTask(type).enqueue(new Callback<StartCleanTaskResponse>() {
            @Override
            public void onResponse(Call<StartCleanTaskResponse> call, Response<StartCleanTaskResponse> response) {
                // A null body still reaches onResponse and is posted as a failure.
                StartCleanTaskResponse body = response.body();
                if (type == CleanConstants.TOOL_JUNK) {
                    // Stored for the junk tool only; answers for other tools are posted but not
                    // kept. A body that arrives but is not successful clears the stored coins.
                    cleanCoinData = body != null && body.success() ? body.getData() : null;
                }
                // success in the event only means a body arrived, so subscribers must check the
                // body's own success.
                post(body != null, body, type);
            }

            @Override
            public void onFailure(Call<StartCleanTaskResponse> call, Throwable t) {
                // On a network failure the event carries null data.
                post(false, null, type);
            }
        });
    }

    private static void post(boolean success, Object data, int type) {
        UserEvent event = new UserEvent();
        event.type = 122;
        event.success = success;
        event.data = data;
        // ext carries the tool number, so subscribers can tell apart answers for different tools.
        event.ext = type;
        EventBus.getDefault().post(event);
    }

    public StartCleanTaskResponse.CoinData getCleanCoinData() {
        return cleanCoinData;
    }

    /**
     * Notes that the tool of this type has just cleaned; the record itself may be null.
     */
    public void addCleanRecord(int type, Object record) {
        // Only the run time is stored; the record is not read.
        markCleaned(type);
    }

    /**
     * An empty WeChat log folder may show a made-up size once the WeChat clean interval has passed
     * since the last WeChat clean.
     */
    public boolean shouldShowFakeWechatCache() {
        return isReady(CleanConstants.TOOL_WECHAT_CLEAN, AbTestManager.getInstance().getCleanConfig().getOverTimeWechatClean());
    }

    /**
     * Records that a tool ran now, so it is not ready again until its interval has passed, with
     * what it did: the speed-up's app count and gain (type 2), the cooling's degrees (type 4).
     */
    public void recordCleanTask(int type, CleanCacheManger.CleanTimestamp timestamp) {
        // The run time is marked first for every type, so tools that store no result are still
        // timed.
        markCleaned(type);
        if (type == CleanConstants.TOOL_SPEED_UP) {
            // timestamp must be non-null for the speed-up and cooling types, where its getters are
            // called. Each result overwrites the previous run's, and the getters above read 0
            // before the first record.
            SpUtil.putInt("key_speed_up_app_count", timestamp.getJunkSize());
            SpUtil.putInt("key_speed_up_percent", timestamp.getCostTime());
        } else if (type == CleanConstants.TOOL_CPU_COOL) {
            SpUtil.putInt("key_cool_down_degree", timestamp.getCoolDegree());
        }
    }
}
