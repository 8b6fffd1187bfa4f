/*
 * Base of the app's fragment pages. The lifecycle sets the order: onAttach keeps the context,
 * onCreate reads arguments and registers on the EventBus, and onCreateView runs the init hooks.
 * loadData, reached from onCreateView, onResume or setUserVisibleHint, runs onLoadData at most
 * once per created view. Teardown undoes the binding and the registration.
 */
package com.selvirel.video.qkdbase.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.video.qkdbase.common.utils.PermissionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout, binds its views, then calls initData, initView and initPresenters, and
 * onLoadData at once or, with lazy load, the first time the page is shown. A subclass with
 * {@code @Subscribe} methods is registered on the EventBus while it exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected WeakReference<Activity> mActivityRef;
    private Unbinder unbinder;
    private boolean dataLoaded;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Held weakly, so keeping the fragment does not keep a finished activity alive.
        mActivityRef = new WeakReference<>(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // register throws EventBusException for a class with no @Subscribe methods; that case is
        // swallowed and the fragment stays unregistered.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe methods
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reset so that each new view, for example after a return from the back stack, loads its
        // data again.
        dataLoaded = false;
        initData();
        initView(view);
        initPresenters();
        if (!isLazyLoadEnabled()) {
            loadData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is true unless a pager set it false, so a lazy fragment outside a
        // pager loads on its first resume.
        if (getUserVisibleHint() && !isHidden()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: an off-screen pager page is created with hint false and skips the load in
        // onResume. When the user swipes to it, the hint turns true while the page is resumed, and
        // onLoadData runs once; swiping away and back does not reload.
        if (isVisibleToUser && isResumed()) {
            loadData();
        }
    }

    private void loadData() {
        // The view check stops a load before onCreateView or after onDestroyView; the flag turns
        // repeat calls into no-ops.
        if (!dataLoaded && getView() != null) {
            dataLoaded = true;
            onLoadData();
        }
    }

    protected void readArguments() {
    }

    protected void initData() {
    }

    protected void initView(View view) {
    }

    protected void initPresenters() {
    }

    /**
     * Loads the page's data once its views are ready.
     */
    protected void onLoadData() {
    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    protected boolean isOptionEnabled() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Asks for the storage permissions the cleaner needs.
     */
    public void requestPermission(PermissionManager.OnPermissionListener listener) {
        // Uses request code 1001; a BaseActivity host forwards the permission results to
        // PermissionManager.
        new PermissionManager(getActivity()).requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, listener);
    }

    protected boolean isActivityAlive() {
        Activity activity = getActivity();
        return isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a second onDestroyView does not unbind again.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked because registration may have failed in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True when signed in; otherwise opens the sign-in page, telling it the page that asked.
     */
    public boolean checkLogin(String launchPage) {
        if (!AccountUtil.getInstance().isLogin()) {
            // Passes the current page as the from extra; callers stop when this returns false.
            Router.build("qkan://app/account_login").with("from", launchPage).go(this);
            return false;
        }
        return true;
    }

    private Dialog loadingDialog;

    /**
     * A spinner over the page that the user cannot dismiss, until hideLoading.
     */
    protected void showLoading() {
        // Built once on first use and reused, so it stays tied to the activity the fragment had
        // then.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity());
            loadingDialog.setContentView(new ProgressBar(getActivity()));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
