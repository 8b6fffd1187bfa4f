// Placeholder: the screen of this route is not part of this source.
package com.selvirel.video.qkdbase.activity;

import com.selvirel.video.qkdbase.R;

public class MainAliasActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        // Uses the placeholder layout, unlike MainActivity, so it loads no configs and shows no
        // tab.
        return R.layout.layout_placeholder;
    }
}
