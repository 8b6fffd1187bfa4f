/*
 * Remembers the last selected tab across launches as an integer code in SpUtil and reads it back,
 * both only while the tab-record experiment in AbTestManager is on.
 */
package com.selvirel.video.qkdbase.manager;

import android.text.TextUtils;

import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.util.SpUtil;

public class TabRecordManager {

    private static final String KEY_TAB_RECORD = "key_tab_record";
    private static final int VIDEO_TAB_CODE = 1001;
    private static final int SMALL_VIDEO_TAB_CODE = 1002;
    /**
     * Holds the last tab passed to saveTab in this process, so saving the same tab again skips the
     * storage write.
     */
    private String currentTab;

    public static TabRecordManager getInstance() {
        return Holder.INSTANCE;
    }

    public void saveTab(String tab) {
        if (!AbTestManager.getInstance().isTabRecordEnabled()) { // 关闭实验
            return;
        }
        if (TextUtils.equals(currentTab, tab)) {
            return;
        }
        currentTab = tab;
        int code;
        // Any tab other than small_video is stored as the video code.
        switch (tab) {
            case "video":
                code = VIDEO_TAB_CODE;
                break;
            case "small_video":
                code = SMALL_VIDEO_TAB_CODE;
                break;
            default:
                code = VIDEO_TAB_CODE;
        }
        SpUtil.putInt(KEY_TAB_RECORD, code);
    }

    public String getTab() {
        if (AbTestManager.getInstance().isTabRecordEnabled()) {
            // When nothing is stored the read yields 0, which, like any unknown code, falls
            // through to video.
            int code = SpUtil.getInt(KEY_TAB_RECORD, 0);
            switch (code) {
                case VIDEO_TAB_CODE:
                    return "video";
                case SMALL_VIDEO_TAB_CODE:
                    return "small_video";
                default:
                    break;
            }
        }
        return "video";
    }

    /**
     * The Holder class is loaded, and the single instance created, on the first getInstance call.
     */
    private static class Holder {
        private static TabRecordManager INSTANCE = new TabRecordManager();
    }
}
