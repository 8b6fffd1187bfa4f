/*
 * Base of the app's screens. onCreate sets the layout a subclass names, binds its views, sets up
 * the status bar, then calls initData and initView, which subclasses override. The class also
 * routes permission results to PermissionManager and releases the view bindings on destroy.
 */
package com.selvirel.video.qkdbase.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.common.utils.PermissionManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, because ButterKnife looks the annotated views up
        // in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initStatusBarTextColor();
        initData();
        initView();
    }

    protected void initStatusBar() {
    }

    /**
     * Chooses dark or light status-bar text; dark by default.
     */
    public void initStatusBarTextColor() {
        setStatusBarDarkText(true);
    }

    protected void setStatusBarDarkText(boolean dark) {
        // The light-status-bar flag exists only from API 23; on older systems the bar keeps its
        // default text colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only that one bit changes and the other UI flags are kept: dark true ORs it in for dark
        // icons, and false masks it out.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * The page's title, in its title bar when the layout has one.
     */
    public void setPageTitle(String title) {
        setTitle(title);
        TextView titleView = findViewById(R.id.tv_page_title);
        // Null when the layout has no tv_page_title view; the window title is set either way.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    protected void safeFinish() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
