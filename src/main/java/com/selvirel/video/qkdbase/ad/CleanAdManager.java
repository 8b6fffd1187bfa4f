/*
 * Singleton that the clean tools call around their ads. showAd and showRewardAd call the
 * listener's onAdClosed before they return, so code after the call runs after the listener;
 * onAdShown and onAdFailed are never called from here. The result-page exit only closes the page,
 * and the banner holds only the page's own view.
 */
package com.selvirel.video.qkdbase.ad;

import android.app.Activity;
import android.view.View;

import com.selvirel.sdk.user.model.AdMenu;
import com.selvirel.video.qkdbase.view.adapter.AdBannerAdapter;
import com.selvirel.video.qkdbase.widget.slidview.BannerSlideShowView;

import java.util.Collections;

import com.selvirel.video.qkdbase.ad.listener.OnCleanAdListener;

/**
 * The ads of the clean tools. Ads are a service not rebuilt here: no ad is shown, and each
 * listener hears at once that the ad closed without reward, so the flow after the ad goes on.
 */
public class CleanAdManager {
    private static final CleanAdManager INSTANCE = new CleanAdManager();

    public static CleanAdManager getInstance() {
        return INSTANCE;
    }

    public void preloadAd(int from) {
    }

    public void showAd(String adPlot, int from, Activity activity, OnCleanAdListener listener) {
        listener.onAdClosed();
    }

    public void showRewardAd(Activity activity, OnCleanAdListener listener) {
        listener.onAdClosed();
    }

    /**
     * Back on a clean tool's result page: the exit ad, then the page closes.
     */
    public void onCleanResultBack(Activity activity, int from) {
        // A null activity, or one already finishing, is left alone, so finish is never called
        // twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The banner slide show with no ad in it: only the page's own view.
     */
    public void showBannerAd(BannerSlideShowView bannerView, View customView, View.OnClickListener listener) {
        if (bannerView != null) {
            // One empty AdMenu gives the adapter a single page, the one that holds customView and
            // its click listener.
            bannerView.setSlideAdapter(new AdBannerAdapter(bannerView.getContext(), Collections.singletonList(new AdMenu()), customView, listener));
        }
    }

    private int currentPosition;

    /**
     * The clean tool whose page is open, the position its exit ad belongs to.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }
}
