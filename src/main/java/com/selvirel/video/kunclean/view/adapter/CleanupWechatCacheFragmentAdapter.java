/*
 * Holds the WeChat cache pager's tabs in a list that initFragments fills with one
 * WechatCacheFragment per WxScanner type, each reading its type from its arguments. initFragments
 * must run once before the pager is attached, since getItem and getCount read only this list and a
 * second call would double the tabs.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvirel.video.kunclean.utils.wechat.WxScanner;
import com.selvirel.video.kunclean.view.fragment.WechatCacheFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat cache tabs in order: pictures (1), videos (4), emoji (16), files (8).
 */
public class CleanupWechatCacheFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public CleanupWechatCacheFragmentAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void initFragments() {
        // The array order is the tab order.
        for (int type : new int[]{WxScanner.TYPE_IMAGE, WxScanner.TYPE_VIDEO, WxScanner.TYPE_EMOJI, WxScanner.TYPE_DOWNLOAD}) {
            Bundle arguments = new Bundle();
            arguments.putInt("extra_wechat_cache_type", type);
            Fragment fragment = new WechatCacheFragment();
            fragment.setArguments(arguments);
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
