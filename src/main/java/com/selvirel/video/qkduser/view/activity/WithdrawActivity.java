/*
 * Hosts a single screen built by createFragment, which returns a new WithdrawFragment each time it
 * is called.
 */
package com.selvirel.video.qkduser.view.activity;

import android.support.v4.app.Fragment;

import com.selvirel.video.qkdbase.base.SingleFragmentActivity;
import com.selvirel.video.qkduser.view.fragment.WithdrawFragment;

public class WithdrawActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new WithdrawFragment();
    }
}
