/*
 * Shows the result screen after a clean tool finishes: header texts and icons picked by the tool
 * id, a link to one top tool, up to three other tools, an animated bottom panel and a list of coin
 * tasks. Arguments written by newInstance are read in onCreate, and initView then fills the views
 * and computes cleanCount, which the report calls send as the size. Each onResume asks the user
 * API for the clean-success task list when clean tasks are enabled. The answer arrives as a
 * UserEvent on the main thread, and updateTaskList reuses, inflates or removes CoinTaskView rows
 * to match it. A coin add success or failure asks for the list again, so the rows refresh.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvirel.sdk.QkdApi;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.user.UserEvent;
import com.selvirel.sdk.user.model.CleanSuccessTasksResponse;
import com.selvirel.sdk.user.model.CoinAddModel;
import com.selvirel.sdk.user.model.CoinTask;
import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.sdk.user.model.ExtraCoinResponse;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.ScreenUtil;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.presenter.CleanToolPresenter;
import com.selvirel.video.kunclean.view.ICleanToolView;
import com.selvirel.video.qkdbase.ad.CleanAdManager;
import com.selvirel.video.qkdbase.common.utils.PermissionManager;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkdbase.manager.CoinTaskManager;
import com.selvirel.video.qkdbase.presenter.impl.CoinTaskPresenter;
import com.selvirel.video.qkdbase.widget.CoinTaskView;
import com.selvirel.video.qkduser.view.fragment.BaseTaskFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statistic.report.ReportUtil;

/**
 * Also serves as the ICleanToolView for CleanToolPresenter, which starts the tool picked from this
 * screen.
 */
public class RemoveJunkSuccessFragment extends BaseTaskFragment implements ICleanToolView {

    /**
     * Bundle keys shared by newInstance and onCreate; the task id travels under the inline
     * "task_id" key in both places.
     */
    private static final String KEY_FROM = "from";
    private static final String KEY_SIZE = "size";
    private static final String KEY_NEED_REPORT = "need_report";
    private static final String KEY_IS_OVER_TIME = "is_over_time";

    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.top_function_title)
    TextView topFunctionTitle;

    @BindView(R.id.remove_success_header_title)
    TextView headerTitleTextView;

    @BindView(R.id.remove_success_header_sub_title)
    TextView headerSubTitleTextView;

    @BindView(R.id.remove_success_icon)
    ImageView icon;

    @BindView(R.id.remove_success_bg_image)
    ImageView bgIcon;

    /**
     * The views marked Nullable are looked up as optional by the binding and may be null, so every
     * use of them checks for null first.
     */
    @BindView(R.id.tasks)
    @Nullable
    LinearLayout mTasksLayout;

    @BindView(R.id.bottom_layout)
    @Nullable
    View mBottomLayout;

    @BindView(R.id.other_function_card_view)
    @Nullable
    View otherFunctionCardView;

    @BindView(R.id.other_function_1)
    @Nullable
    TextView otherFunction1TextView;

    @BindView(R.id.other_function_2)
    @Nullable
    TextView otherFunction2TextView;

    @BindView(R.id.other_function_3)
    @Nullable
    TextView otherFunction3TextView;

    /**
     * Tool id compared with the CleanConstants.TOOL_* values and, minus one, used as the index
     * into the lists below; onCreate defaults it to 1.
     */
    protected int from;
    protected long junkSize;
    protected boolean needReport;
    /**
     * Value sent as the size in reports: kilobytes for the junk, WeChat and video tools, the app
     * count for speed-up and the degrees for CPU cooling; for any other tool it keeps its default
     * of 0.
     */
    protected int cleanCount;
    /**
     * Picks the success texts (true) or the idle texts (false) for the header in initView.
     */
    protected boolean isOverTime;
    // Tool ids start at 1, so every list below is indexed with (from - 1).
    protected final List<Integer> successIcons = Arrays.asList(R.drawable.remove_junk_finish,
            R.drawable.icon_speed_up_success, R.drawable.remove_junk_finish,
            R.drawable.icon_cpu_cool_snow, 0,
            R.drawable.icon_video_clean_success);

    protected final List<Integer> successBgIcons = Arrays.asList(R.drawable.remove_junk_sweeper,
            R.drawable.icon_speed_up_right_rocket, R.drawable.remove_junk_sweeper, R.drawable.icon_cpu_cool_bg, 0,
            R.drawable.remove_junk_sweeper);

    /**
     * Format templates: %s takes a formatted size and %d takes a count or degrees; index 4 holds
     * an empty string or 0 in each header list.
     */
    protected final List<String> successTitles = Arrays.asList("已成功清理%s垃圾", "已成功加速%d款软件", "成功清理%s垃圾",
            "成功降温%d°C", "", "已清理%s短视频垃圾");

    protected final List<String> successSubTitles = Arrays.asList("清理完成，体验如丝般顺滑", "手机速度提升%d％", "定期清理，节省空间",
            "降温60s后达到最佳效果哦", "", "短视频垃圾一扫而空，播放体验已达到最佳");

    protected final List<String> idleTitles = Arrays.asList("手机洁净如新", "速度已达最佳", "暂无文件可清理", "手机温度良好", "",
            "手机播放体验保持最佳");

    /**
     * The entry at index 2 is empty, so for that tool the sub-title view ends up hidden by the
     * emptiness check in initView.
     */
    protected final List<String> idleSubTitles = Arrays.asList("暂无可清理垃圾", "暂无可加速软件", "", "暂不需要降温", "",
            "暂无可清理短视频垃圾");

    /**
     * Indexed by a target tool id minus one to set the top drawable of each other-function button.
     */
    protected final List<Integer> functionIcons = Arrays.asList(R.drawable.icon_tools_rubbish_clean,
            R.drawable.selector_clean_home_speed_up, R.drawable.selector_clean_home_wechat_clean,
            R.drawable.icon_tools_phone_cool, R.drawable.icon_tools_app, R.drawable.icon_clean_video);

    protected final List<Integer> functionIconsWhite = Arrays.asList(R.drawable.icon_tools_rubbish_clean_white,
            R.drawable.icon_clean_home_speed_up_white, R.drawable.icon_clean_home_wechat_clean_white,
            R.drawable.icon_tools_phone_cool_white, R.drawable.icon_tools_app_white, R.drawable.icon_clean_video_white);

    /**
     * Maps a tool id to the id of the tool shown in the top link; SparseIntArray returns 0 for a
     * missing key, and 0 means no link.
     */
    protected final SparseIntArray topFunctionMap = AbTestManager.getInstance().getCleanTopFunctionMap();
    /**
     * Maps a tool id to the ids of the other tools offered; the array is used only when it has
     * exactly three entries.
     */
    protected final SparseArray<Integer[]> otherFunctionMap = AbTestManager.getInstance().getCleanOtherFunctionMap();

    /**
     * Held so onDestroy can cancel the panel animation.
     */
    private ValueAnimator bottomLayoutAnimator;
    private CleanToolPresenter presenter;

    /**
     * Returns RemoveJunkSuccessWithVideoFragment when the AB flag is on and this class otherwise,
     * and gives both the same argument bundle.
     */
    public static Fragment newInstance(int from, long size, boolean needReport, boolean isOverTime, String taskId) {
        Fragment fragment;
        if (AbTestManager.getInstance().isCleanSuccessWithVideo()) {
            fragment = new RemoveJunkSuccessWithVideoFragment();
        } else {
            fragment = new RemoveJunkSuccessFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        bundle.putLong(KEY_SIZE, size);
        bundle.putBoolean(KEY_NEED_REPORT, needReport);
        bundle.putBoolean(KEY_IS_OVER_TIME, isOverTime);
        bundle.putString("task_id", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing values fall back to tool 1, size 0 and false flags.
            from = bundle.getInt(KEY_FROM, 1);
            junkSize = bundle.getLong(KEY_SIZE, 0);
            needReport = bundle.getBoolean(KEY_NEED_REPORT, false);
            isOverTime = bundle.getBoolean(KEY_IS_OVER_TIME, false);
            String taskId = bundle.getString("task_id");
            // Only a non-empty task id replaces the one kept in CoinTaskManager; a null or empty
            // id leaves it unchanged.
            if (!TextUtils.isEmpty(taskId)) {
                CoinTaskManager.getInstance().setCleanTaskId(taskId);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remove_junk_success;
    }

    @Override
    protected void initView(View view) {
        // For example, from = 2 reads toolNames index 1.
        titleTextView.setText(CleanConstants.toolNames.get(from - 1));
        // Hidden when there is no map or the map gives 0 for this tool.
        if (topFunctionMap == null || topFunctionMap.get(from) == 0) {
            topFunctionTitle.setVisibility(View.GONE);
        } else {
            topFunctionTitle.setVisibility(View.VISIBLE);
            // For example, a mapped id of 3 shows toolNames index 2.
            topFunctionTitle.setText(CleanConstants.toolNames.get(topFunctionMap.get(from) - 1));
        }
        // Each case fills the success template for its tool; a tool id matching no case keeps the
        // header text the layout already had.
        if (isOverTime) {
            switch (from) {
                case CleanConstants.TOOL_JUNK:
                    // The junk and video cases trim the formatted size, while the WeChat case
                    // inserts it untrimmed.
                    headerTitleTextView.setText(String.format(successTitles.get(from - 1), StringUtils.formatSize(junkSize).trim()));
                    headerSubTitleTextView.setText(successSubTitles.get(from - 1));
                    break;
                case CleanConstants.TOOL_SPEED_UP:
                    // The title gets the number of apps sped up, and the sub-title gets the
                    // speed-up percent.
                    headerTitleTextView.setText(String.format(successTitles.get(from - 1), CleanTaskManager.getInstance().getSpeedUpAppCount()));
                    headerSubTitleTextView.setText(String.format(successSubTitles.get(from - 1), CleanTaskManager.getInstance().getSpeedUpPercent()));
                    break;
                case CleanConstants.TOOL_WECHAT_CLEAN:
                    headerTitleTextView.setText(String.format(successTitles.get(from - 1), StringUtils.formatSize(junkSize)));
                    headerSubTitleTextView.setText(successSubTitles.get(from - 1));
                    break;
                case CleanConstants.TOOL_CPU_COOL:
                    headerTitleTextView.setText(String.format(successTitles.get(from - 1), CleanTaskManager.getInstance().getCoolDownDegree()));
                    headerSubTitleTextView.setText(successSubTitles.get(from - 1));
                    break;
                case CleanConstants.TOOL_VIDEO_CLEAN:
                    headerTitleTextView.setText(String.format(successTitles.get(from - 1), StringUtils.formatSize(junkSize).trim()));
                    headerSubTitleTextView.setText(successSubTitles.get(from - 1));
                    break;
            }
        } else {
            headerTitleTextView.setText(idleTitles.get(from - 1));
            headerSubTitleTextView.setText(idleSubTitles.get(from - 1));
        }
        // Visibility is decided from the text that was actually set, so an empty template hides
        // the sub-title line.
        CharSequence subTitleText = headerSubTitleTextView.getText();
        if (subTitleText != null && !TextUtils.isEmpty(subTitleText.toString())) {
            headerSubTitleTextView.setVisibility(View.VISIBLE);
        } else {
            headerSubTitleTextView.setVisibility(View.GONE);
        }
        icon.setImageResource(successIcons.get(from - 1));
        bgIcon.setImageResource(successBgIcons.get(from - 1));
        // The card is filled only for a three-entry array; a missing map, a missing key or any
        // other length hides the card.
        if (otherFunctionMap != null && otherFunctionMap.get(from) != null && otherFunctionMap.get(from).length == 3) {
            if (otherFunction1TextView != null) {
                otherFunction1TextView.setText(CleanConstants.toolNames.get(otherFunctionMap.get(from)[0] - 1));
                otherFunction1TextView.setCompoundDrawablesWithIntrinsicBounds(0, functionIcons.get(otherFunctionMap.get(from)[0] - 1), 0, 0);
                // The listener reads the map again at click time, starts the chosen tool through
                // the presenter and reports the target id minus one as the action.
                otherFunction1TextView.setOnClickListener(v -> {
                    presenter.handleCleanClick(otherFunctionMap.get(from)[0]);
                    ReportUtil.reportCleanSuccess(ReportInfo.newInstance().setFrom((from - 1)
                            + "").setSize(cleanCount + "").setStatus(needReport ? "1" : "0").setAction(((otherFunctionMap.get(from)[0] - 1)+"")));
                });
            }
            if (otherFunction2TextView != null) {
                otherFunction2TextView.setText(CleanConstants.toolNames.get(otherFunctionMap.get(from)[1] - 1));
                otherFunction2TextView.setCompoundDrawablesWithIntrinsicBounds(0, functionIcons.get(otherFunctionMap.get(from)[1] - 1), 0, 0);
                otherFunction2TextView.setOnClickListener(v -> {
                    presenter.handleCleanClick(otherFunctionMap.get(from)[1]);
                    ReportUtil.reportCleanSuccess(ReportInfo.newInstance().setFrom((from - 1)
                            + "").setSize(cleanCount + "").setStatus(needReport ? "1" : "0").setAction(((otherFunctionMap.get(from)[1] - 1)+"")));
                });
            }
            if (otherFunction3TextView != null) {
                otherFunction3TextView.setText(CleanConstants.toolNames.get(otherFunctionMap.get(from)[2] - 1));
                otherFunction3TextView.setCompoundDrawablesWithIntrinsicBounds(0, functionIcons.get(otherFunctionMap.get(from)[2] - 1), 0, 0);
                otherFunction3TextView.setOnClickListener(v -> {
                    presenter.handleCleanClick(otherFunctionMap.get(from)[2]);
                    ReportUtil.reportCleanSuccess(ReportInfo.newInstance().setFrom((from - 1)
                            + "").setSize(cleanCount + "").setStatus(needReport ? "1" : "0").setAction(((otherFunctionMap.get(from)[2] - 1)+"")));
                });
            }
        } else {
            // The card view is optional, so a layout without it skips this step.
            if (otherFunctionCardView != null)
                otherFunctionCardView.setVisibility(View.GONE);
        }
        // Example: a junkSize of 5,242,880 bytes gives 5,242,880 / 1024 = 5120, stored as an int.
        switch (from) {
            case CleanConstants.TOOL_JUNK:
            case CleanConstants.TOOL_WECHAT_CLEAN:
                cleanCount = (int) (junkSize / 1024);
                break;
            case CleanConstants.TOOL_VIDEO_CLEAN:
                cleanCount = (int) (junkSize / 1024);
                break;
            case CleanConstants.TOOL_SPEED_UP:
                cleanCount = CleanTaskManager.getInstance().getSpeedUpAppCount();
                break;
            case CleanConstants.TOOL_CPU_COOL:
                cleanCount = CleanTaskManager.getInstance().getCoolDownDegree();
                break;
        }
        // Needs both optional views. The animation moves the panel's top margin from half the
        // screen height down to 179 dp over 1000 ms; on a 1920 px tall screen it starts at 960.
        if (mBottomLayout != null && mTasksLayout != null) {
            bottomLayoutAnimator = ValueAnimator.ofInt(ScreenUtil.getScreenHeight() / 2,
                    ScreenUtil.dp2px(179));
            bottomLayoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The cast requires the panel's parent to be a ConstraintLayout.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBottomLayout.getLayoutParams();
                    params.topMargin = (int) animation.getAnimatedValue();
                    mBottomLayout.setLayoutParams(params);
                }
            });
            bottomLayoutAnimator.setDuration(1000);
            bottomLayoutAnimator.start();
            // The task list is hidden here when clean tasks are disabled, and the panel still
            // animates.
            if (!CoinTaskManager.getInstance().isCleanTaskEnabled()) {
                mTasksLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initPresenters() {
        // coinTaskPresenter is a field of BaseTaskFragment, and the row click path and onResume
        // rely on it; presenter serves the tool-link clicks.
        coinTaskPresenter = new CoinTaskPresenter(this);
        presenter = new CleanToolPresenter(this);
        // Page-show report: it uses the fixed action code "100" and sends the current cleanCount.
        ReportUtil.reportCleanSuccess(ReportInfo.newInstance().setFrom((from - 1)
                        + "").setSize(cleanCount + "").setStatus(needReport ? "1" : "0")
                .setAction("100"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only starts the request; the list comes back through onCleanEvent.
        if (CoinTaskManager.getInstance().isCleanTaskEnabled()) {
            QkdApi.getUserApi().getCleanSuccessTasks();
        }
        if (hasPendingTask && !TextUtils.isEmpty(pendingTaskId)) {
            hasPendingTask = false;
            if (AppInfoManager.getInstance().hasUsageStatsPermission(ContextUtil.getContext())) {
                coinTaskPresenter.finishTask(pendingTaskId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the update listener from writing layout params on mBottomLayout after
        // the fragment is destroyed.
        if (bottomLayoutAnimator != null) {
            bottomLayoutAnimator.cancel();
        }
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View view) {
        // Back handling goes to the ad manager, which gets the host activity and the tool id.
        CleanAdManager.getInstance().onCleanResultBack(getActivity(), from);
    }

    @OnClick(R.id.top_function_title)
    public void onTopFunctionClick(View view) {
        // Same rule as in initView: 0 means this tool has no top function.
        if (topFunctionMap == null || topFunctionMap.get(from) == 0) {
            return;
        }
        // Starts the mapped tool and reports its id minus one as the action.
        presenter.handleCleanClick(topFunctionMap.get(from));
        ReportUtil.reportCleanSuccess(ReportInfo.newInstance().setFrom((from - 1)
                + "").setSize(cleanCount + "").setStatus(needReport ? "1" : "0")
                .setAction(((topFunctionMap.get(from) - 1)+"")));
    }

    /**
     * Mirrors, in order, the rows added to mTasksLayout, so updates can reuse them by position.
     */
    private List<CoinTaskView> taskViews = new ArrayList<>();
    private boolean hasPendingTask = false;
    private String pendingTaskId = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanEvent(UserEvent event) {
        // Events of any other type, and failed ones, leave the list untouched.
        if (event.type == 121) {
            if (event.success) {
                CleanSuccessTasksResponse response = (CleanSuccessTasksResponse) event.data;
                if (mTasksLayout != null) {
                    // The task container is optional, so a layout without it ignores the list.
                    updateTaskList(response.getData());
                }
            }
        }
    }

    /**
     * Filters the tasks, matches one row to each kept task by position, removes leftover rows from
     * the end, then sets the container's visibility and the dividers and schedules a show report.
     */
    private void updateTaskList(List<CoinTask> tasks) {
        if (tasks == null || tasks.size() == 0) {
            mTasksLayout.setVisibility(View.GONE);
            return;
        }

        mTasksLayout.setVisibility(View.VISIBLE);
        List<CoinTask> filtered = new ArrayList<>();
        // Drops tasks that CoinTaskManager marks hidden and done tasks that are green-hand or
        // auto-finish-hidden.
        for (CoinTask task : tasks) {
            if (CoinTaskManager.isTaskHidden(task)) {
                continue;
            }
            if (task.isGreenHandTask() && task.isDone()) {
                continue;
            }
            if (task.autoFinishHidden() && task.isDone()) {
                continue;
            }
            filtered.add(task);
        }
        if (filtered.size() == 0) {
            mTasksLayout.setVisibility(View.GONE);
            return;
        } else {
            mTasksLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < filtered.size(); ++i) {
            CoinTask task = filtered.get(i);
            CoinTaskView coinTaskView;
            // Example: with 4 rows and 2 kept tasks, rows 0 and 1 are reused and rows 3 then 2 are
            // removed; with 1 row and 3 tasks, row 0 is reused and two rows are inflated.
            if (i < taskViews.size()) {
                coinTaskView = taskViews.get(i);
            } else {
                coinTaskView = (CoinTaskView) LayoutInflater.from(mTasksLayout.getContext())
                        .inflate(R.layout.item_task_center_task, mTasksLayout, false);
                mTasksLayout.addView(coinTaskView);
                taskViews.add(coinTaskView);
                coinTaskView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTaskViewClick((CoinTaskView) v);
                    }
                });
            }
            // The visibility checks below read each row after setTask.
            coinTaskView.setTask(task);
        }
        while (taskViews.size() > filtered.size()) {
            mTasksLayout.removeView(taskViews.get(taskViews.size() - 1));
            taskViews.remove(taskViews.size() - 1);
        }

        // Even with kept tasks, the container is hidden when every row is GONE.
        boolean allHidden = true;
        for (CoinTaskView view : taskViews) {
            if (view.getVisibility() != View.GONE) {
                allHidden = false;
                break;
            }
        }
        if (allHidden) {
            mTasksLayout.setVisibility(View.GONE);
        } else {
            mTasksLayout.setVisibility(View.VISIBLE);
        }

        // Scans from the end: the last VISIBLE row hides its bottom divider and every other row
        // shows one. Example: with rows A visible and B gone, A hides its divider.
        boolean foundVisible = false;
        for (int i = taskViews.size() - 1; i >= 0; --i) {
            if (!foundVisible && taskViews.get(i).getVisibility() == View.VISIBLE) {
                taskViews.get(i).hideBottomDivider(true);
                foundVisible = true;
            } else {
                taskViews.get(i).hideBottomDivider(false);
            }
        }
        // Posting waits for the layout pass, so isScreenVisible sees the rows' new positions.
        mTasksLayout.post(new Runnable() {
            @Override
            public void run() {
                reportVisibleTasks();
            }
        });
    }

    private void reportVisibleTasks() {
        // The posted runnable can run after the fragment is no longer valid.
        if (isFragmentInvalid()) {
            return;
        }
        for (CoinTaskView view : taskViews) {
            if (view.isScreenVisible()) {
                // Passing false reports a show rather than a click.
                reportTaskShow(view, false, view.getTask().isGreenHandTask());
            }
        }
    }

    private void reportTaskShow(CoinTaskView taskView, boolean fromClick, boolean isGreenHandTask) {
        if (isFragmentInvalid()) {
            return;
        }
        CoinTask task = taskView.getTask();
        // The report source is "0" for green-hand tasks and "1" otherwise, the action is "1" for a
        // click and "0" for a show, and the page is always "1".
        ReportUtil.reportCoinTask(ReportInfo.newInstance()
                .setTaskId(task.getTaskId() + "")
                .setFrom(isGreenHandTask ? "0" : "1")
                .setAction(fromClick ? "1" : "0")
                .setStatus(task.getStatus() + "")
                .setValue(task.getCoin() + "")
                .setTitle(task.getBubble())
                .setCount(task.getProgress() + "")
                .setSize(task.getTotalProgress() + "")
                .setDuration(taskView.getCD() + "")
                .setTime(task.getInterval() + "")
                .setPage("1"));
    }

    /**
     * These ICleanToolView callbacks do nothing on this screen.
     */
    @Override
    public void onCoinTasksLoaded(CoinTasksModel tasksModel) {

    }

    @Override
    public void onTaskError(String taskId, String taskName) {

    }

    @Override
    public void onExtraCoinLoaded(ExtraCoinResponse.ExtraCoinModel model) {

    }

    @Override
    public void onCoinAddSuccess(CoinAddModel coinAddModel, String taskId) {
        // Both success and failure fetch the list again so the rows show the new task states.
        QkdApi.getUserApi().getCleanSuccessTasks();
    }

    @Override
    public void onCoinAddFailure(CoinAddModel model, String taskName) {
        QkdApi.getUserApi().getCleanSuccessTasks();
    }

    @Override
    public void onCoinAdded(CoinAddModel model) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onTaskFailure(String taskId) {

    }

    @Override
    public void onTaskResult(String taskId, String message) {

    }

    @Override
    protected String getReportPage() {
        // A fixed page code for each tool; an id matching no case falls back to the junk tool's
        // code.
        switch (from) {
            case CleanConstants.TOOL_JUNK:
                return "78";
            case CleanConstants.TOOL_SPEED_UP:
                return "79";
            case CleanConstants.TOOL_WECHAT_CLEAN:
                return "80";
            case CleanConstants.TOOL_CPU_COOL:
                return "81";
            case CleanConstants.TOOL_VIDEO_CLEAN:
                return "96";
        }
        return "78";
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void requestPermission(PermissionManager.OnPermissionListener listener) {
        super.requestPermission(listener);
    }

    @Override
    public boolean isSpeedUpHighlighted() {
        return false;
    }

    @Override
    public boolean isWechatCleanHighlighted() {
        return false;
    }
}
