package com.selvirel.video.qkdbase.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.sdk.user.model.AdMenu;

import java.util.List;

/**
 * The pages of a banner slide show: an ad's picture, or the page's own view for an ad without one.
 */
public class AdBannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<AdMenu> menus;
    private final View customView;
    private final View.OnClickListener clickListener;

    public AdBannerAdapter(Context context, List<AdMenu> menus, View customView, View.OnClickListener clickListener) {
        this.context = context;
        this.menus = menus;
        this.customView = customView;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdMenu menu = menus.get(position);
        View page;
        if (TextUtils.isEmpty(menu.getImage()) && customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            page = customView;
        } else {
            SimpleDraweeView image = new SimpleDraweeView(context);
            image.setImageURI(menu.getImage());
            image.setOnClickListener(clickListener);
            page = image;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
