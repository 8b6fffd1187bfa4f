/*
 * setData looks up the icon, name and size children by id on every call and fills them from the
 * AppInfoModel, so the row's layout must already contain those three ids.
 */
package com.selvirel.video.kunclean.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.qkdbase.model.AppInfoModel;

/**
 * A row of the app-size ranking: the app and the space it takes, unknown without usage access.
 */
public class AppSortItemView extends LinearLayout {
    public AppSortItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lookups are repeated on each call rather than cached; a missing child id makes findViewById
     * return null and the call on it fail.
     */
    public void setData(boolean hasUsagePermission, AppInfoModel app) {
        ((ImageView) findViewById(R.id.iv_ranking_icon)).setImageDrawable(app.getAppIcon());
        ((TextView) findViewById(R.id.tv_ranking_name)).setText(app.getAppName());
        ((TextView) findViewById(R.id.tv_ranking_size)).setText(hasUsagePermission ? StringUtils.formatSize(app.getDataSize()) : "?");
    }
}
