package com.selvirel.video.qkdbase.view;

import android.os.Bundle;

import com.selvirel.video.qkdbase.activity.MainActivity;

/**
 * A host that can switch to a detail page and lets its page take the back key first.
 */
public interface ISwitchToDetail {
    void switchToDetail(Bundle bundle, int tabId, boolean createSe);

    void switchToDetailByUrl(String url);

    void setBackPressedCallback(MainActivity.BackPressedCallback callback);
}
