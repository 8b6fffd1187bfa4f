// Placeholder: the screen of this route is not part of this source.
package com.selvirel.video.qkduser.view.fragment;

import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.base.BaseFragment;

/**
 * Supplies only the shared placeholder layout id; this fragment adds no views, state or callbacks
 * of its own.
 */
public class LoginDialogFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_placeholder;
    }
}
