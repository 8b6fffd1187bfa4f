/*
 * Pages through the given file items in a ViewPager, one SimpleDraweeView per page, and keeps the
 * "n/total" counter and check mark in step with the page shown. showPhotoGallery must run before
 * the check mark is tapped, because showState reads the items it stores. The view removes itself
 * from its parent when back is pressed, so the caller must have added it to a ViewGroup. The check
 * mark reports the current page to the listener and then redraws the mark from the item's
 * isSelected, so the listener has to update that flag for the mark to change.
 */
package com.selvirel.video.qkdbase.widget.gallery;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.model.WechatCacheFileItem;

import java.io.File;
import java.util.List;

/**
 * Full-screen preview of a list of files, one page each, laid over the screen by its caller. The
 * check mark chooses the file shown (the listener does the choosing); back closes the preview and
 * leaves the list at the file last shown.
 */
public class GalleryView extends FrameLayout {
    private final ViewPager pager;
    private final TextView indexText;
    private final ImageView selectView;
    private OnItemSelectedListener listener;
    private List<WechatCacheFileItem> items;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public GalleryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_gallery, this);
        pager = findViewById(R.id.vp_gallery);
        indexText = findViewById(R.id.tv_gallery_index);
        selectView = findViewById(R.id.iv_gallery_select);
        // The listener receives the page index, which is also the item's index in items.
        selectView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(pager.getCurrentItem());
            }
            // The mark is reread from the item after the listener has run, so it reflects whatever
            // the listener changed.
            showState(pager.getCurrentItem());
        });
        // A clickable view consumes touches, so taps on the preview do not reach the list beneath
        // it.
        setClickable(true);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Opens at the position (from, the picture tapped in the list, is not needed for it).
     */
    public void showPhotoGallery(int position, List<WechatCacheFileItem> items, SimpleDraweeView from, RecyclerView recyclerView) {
        this.items = items;
        // A new adapter is built on each call; it reads the items list passed in, so that list
        // must not shrink while the preview is open.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so view and key compare
                // by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                SimpleDraweeView image = new SimpleDraweeView(getContext());
                // Each page loads the file at the item's path as a file Uri; destroyItem removes
                // the view again when the pager drops it.
                image.setImageURI(Uri.fromFile(new File(items.get(page).getPath())));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showState(page);
            }
        });
        // The jump is not animated.
        pager.setCurrentItem(position, false);
        // Called directly because onPageSelected fires only when the page changes, and opening at
        // position 0 does not change it.
        showState(position);
        findViewById(R.id.iv_gallery_back).setOnClickListener(v -> {
            // Scrolls the list to the page last shown before the preview removes itself from its
            // parent.
            recyclerView.scrollToPosition(pager.getCurrentItem());
            ((ViewGroup) getParent()).removeView(this);
        });
    }

    private void showState(int position) {
        // Ignores a position beyond the list; for example, position 2 of 5 items shows "3/5".
        if (position < items.size()) {
            indexText.setText((position + 1) + "/" + items.size());
            selectView.setSelected(items.get(position).isSelected());
        }
    }
}
