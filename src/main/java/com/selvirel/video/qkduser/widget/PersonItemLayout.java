/*
 * A plain LinearLayout row for the personal page; the constructor only passes the XML attributes
 * on, so the row's look comes wholly from its layout.
 */
package com.selvirel.video.qkduser.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the personal page: its layout gives the row's icon and title.
 */
public class PersonItemLayout extends LinearLayout {
    public PersonItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
