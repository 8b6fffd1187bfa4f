// Placeholder: the screen of this route is not part of this source.
package com.selvirel.video.qkduser.view.activity;

import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.activity.BaseActivity;

/**
 * Its single override returns the shared placeholder layout, so opening this route shows that
 * layout and nothing else.
 */
public class DestoryAccountActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_placeholder;
    }
}
