/*
 * Hands a push on to its page. buildExtras stores the push model's url under EXTRA_URL, and
 * onCreate opens that url through RouterUtil and finishes at once, with no layout of its own.
 */
package com.selvirel.video.qkdbase.activity.push;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvarel.framework.router.RouterUtil;
import com.selvirel.video.qkdbase.model.PushCustomContentModel;

/**
 * Opens the page that a push names, then closes.
 */
public class PushRouterManagerActivity extends Activity {
    public static final String EXTRA_URL = "extra_push_url";

    public static Bundle buildExtras(PushCustomContentModel model) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_URL, model.getUrl());
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            RouterUtil.openSpecifiedPage(this, Uri.parse(url));
        }
        // Finishes even when the url is null or empty, so a bad push never leaves this screen
        // open.
        finish();
    }
}
