package com.selvirel.video.kunclean.view;

import android.app.Activity;

import com.selvirel.video.qkdbase.common.utils.PermissionManager;

/**
 * Host contract for a clean-tool screen: scan gating, visibility, activity access and permission
 * requests.
 */
public interface ICleanToolView {

    boolean isScanEnabled();

    boolean isPageVisible();

    Activity getActivity2();

    void requestPermission(PermissionManager.OnPermissionListener listener);
}
