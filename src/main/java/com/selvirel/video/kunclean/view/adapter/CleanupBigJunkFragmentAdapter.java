/*
 * Builds the big-file pager's tabs: initFragments creates one BigJunkFragment per type, passes the
 * type as an argument and hands each fragment the current scan listener. setJunkScanListener
 * therefore has to be called first. initFragments must run once, before the pager reads getCount,
 * since each call appends two more tabs.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvirel.video.kunclean.view.fragment.BigJunkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The big-file tabs: pictures (1), then videos (4); each tells the scan listener its total.
 */
public class CleanupBigJunkFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private BigJunkFragment.JunkScanListener junkScanListener;

    public CleanupBigJunkFragmentAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setJunkScanListener(BigJunkFragment.JunkScanListener junkScanListener) {
        this.junkScanListener = junkScanListener;
    }

    public void initFragments() {
        for (int type : new int[]{1, 4}) {
            Bundle arguments = new Bundle();
            // The file type reaches each fragment under the same argument key the WeChat cache
            // tabs use.
            arguments.putInt("extra_wechat_cache_type", type);
            BigJunkFragment fragment = new BigJunkFragment();
            fragment.setArguments(arguments);
            fragment.setJunkScanListener(junkScanListener);
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
