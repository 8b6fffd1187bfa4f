/*
 * Overlays a row of dots on a ViewPager and turns pages on a 3-second timer. setSlideAdapter fills
 * the pager and rebuilds one dot per page, the page listener keeps only the current dot opaque,
 * and setAutoPlay arms or disarms the self-reposting next runnable. infiniteScroll decides whether
 * the last page wraps to the first.
 */
package com.selvirel.video.qkdbase.widget.slidview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvirel.video.qkdbase.view.adapter.AdBannerAdapter;

/**
 * Pages that slide by themselves every 3 s when autoplay is on, with a dot per page.
 */
public class BannerSlideShowView extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private boolean autoPlay;
    private boolean infiniteScroll;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            // With 3 pages and infiniteScroll, item 2 goes to (2+1)%3 = 0; without it item 2
            // stays, since 2 < 2 fails, though the timer keeps running. Fewer than two pages never
            // move.
            if (count > 1 && (infiniteScroll || pager.getCurrentItem() < count - 1)) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            if (autoPlay) {
                postDelayed(this, 3000);
            }
        }
    };

    public BannerSlideShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    // The current dot is opaque and the others are at 40% alpha; a one-page
                    // adapter has no dots, so this loop does nothing.
                    dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    public void setSlideAdapter(AdBannerAdapter adapter) {
        pager.setAdapter(adapter);
        dots.removeAllViews();
        // Six dp in pixels; at density 3 that is an 18 px dot with 9 px side margins and 18 px
        // below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter.getCount() > 1 && i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(0xFFFFFFFF);
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, size);
            dots.addView(dot, params);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Cleared first so repeated calls never stack two timers.
        removeCallbacks(next);
        if (autoPlay) {
            postDelayed(next, 3000);
        }
    }

    public void setDotLinVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setInfiniteScroll(boolean infiniteScroll) {
        this.infiniteScroll = infiniteScroll;
    }
}
