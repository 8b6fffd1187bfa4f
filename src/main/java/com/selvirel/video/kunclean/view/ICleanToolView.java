package com.selvirel.video.kunclean.view;

import android.app.Activity;

import com.selvirel.video.qkdbase.common.utils.PermissionManager;

/**
 * Host contract for a clean-tool screen: the highlighted speed-up and wechat tiles, activity
 * access and permission requests.
 */
public interface ICleanToolView {

    boolean isSpeedUpHighlighted();

    boolean isWechatCleanHighlighted();

    Activity getHostActivity();

    void requestPermission(PermissionManager.OnPermissionListener listener);
}
