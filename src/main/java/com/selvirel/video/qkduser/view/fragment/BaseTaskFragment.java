/*
 * Shared click handling for pages that list coin tasks; subclasses name the report page and
 * provide coinTaskPresenter, which must be set before a claimable task is tapped.
 */
package com.selvirel.video.qkduser.view.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.router.RouterUtil;
import com.selvirel.sdk.user.model.CoinTask;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.presenter.impl.CoinTaskPresenter;
import com.selvirel.video.qkdbase.view.ICoinTaskView;
import com.selvirel.video.qkdbase.widget.CoinTaskView;

import statistic.report.ReportUtil;

/**
 * A page with coin tasks: a tap on a task takes its coins when it is done, or opens the page
 * where it is done.
 */
public abstract class BaseTaskFragment extends BaseFragment implements ICoinTaskView {
    protected CoinTaskPresenter coinTaskPresenter;

    protected abstract String getReportPage();

    protected boolean isFragmentInvalid() {
        // True once the activity is gone or the view was destroyed; taps are then ignored.
        return !isActivityAlive() || getView() == null;
    }

    protected void onTaskViewClick(CoinTaskView taskView) {
        CoinTask task = taskView.getTask();
        if (task == null || isFragmentInvalid()) {
            return;
        }
        // Logged before the branch, so every valid tap counts even when nothing follows.
        ReportUtil.reportCoinTask(ReportInfo.newInstance().setTaskId(task.getTaskId()).setAction("1").setPage(getReportPage()));
        // Status 1 claims the coins; otherwise an unfinished task with a jump URL opens it, and a
        // done one does nothing.
        if (task.getStatus() == 1) {
            coinTaskPresenter.finishTask(task.getTaskId());
        } else if (!task.isDone() && !TextUtils.isEmpty(task.getJumpUrl())) {
            RouterUtil.openSpecifiedPage(getActivity(), Uri.parse(task.getJumpUrl()));
        }
    }
}
