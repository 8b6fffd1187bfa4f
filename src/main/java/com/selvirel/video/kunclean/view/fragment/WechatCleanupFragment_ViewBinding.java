/*
 * Binds WechatCleanupFragment's scan views, sizes and four cache category rows. Taps on the check
 * icon, the cleanup text and every category row go to one onClick, and taps on the back text go to
 * onBackClick. Six views share onClick, so the fragment must branch on the view it receives. A
 * lookup that finds a view of another class fails at once with the field's name. Construct on the
 * UI thread after inflation; unbind nulls thirteen fields, detaches seven listeners and throws if
 * called again.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.widget.ScanAnimaView;
import com.selvirel.video.qkdbase.widget.CacheWithLoadingItemLayout;

public class WechatCleanupFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first thing in unbind, so a second call sees null and throws.
   */
  private WechatCleanupFragment target;
  /**
   * Seven click views are kept here; tv_back has no field on the fragment, so without this
   * reference its listener could not be removed.
   */
  private View viewTvBack;
  private View viewIvCheckStatus;
  private View viewTvCleanup;
  private View viewCwlilWechatPic;
  private View viewCwlilWechatVideo;
  private View viewCwlilWechatEmoji;
  private View viewCwlilWechatFile;

  @UiThread
  public WechatCleanupFragment_ViewBinding(final WechatCleanupFragment target, View source) {
    this.target = target;

    View view;
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    // One lookup both fills mIvCheckStatus and installs the click, after castView confirms the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_check_status, "field 'mIvCheckStatus' and method 'onClick'");
    target.mIvCheckStatus = Utils.castView(view, R.id.iv_check_status, "field 'mIvCheckStatus'", ImageView.class);
    viewIvCheckStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'mTvTotalSize'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cleanup, "field 'mTvCleanup' and method 'onClick'");
    target.mTvCleanup = Utils.castView(view, R.id.tv_cleanup, "field 'mTvCleanup'", TextView.class);
    viewTvCleanup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four category rows follow the same pattern: find the view, cast it to
    // CacheWithLoadingItemLayout, store it for unbind, then attach a debounced listener that calls
    // onClick with the row itself.
    view = Utils.findRequiredView(source, R.id.cwlil_wechat_pic, "field 'mCwlilWechatPic' and method 'onClick'");
    target.mCwlilWechatPic = Utils.castView(view, R.id.cwlil_wechat_pic, "field 'mCwlilWechatPic'", CacheWithLoadingItemLayout.class);
    viewCwlilWechatPic = view;
    // Debouncing ignores clicks made before the main thread turns clicking back on, so tapping two
    // rows in the same instant reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cwlil_wechat_video, "field 'mCwlilWechatVideo' and method 'onClick'");
    target.mCwlilWechatVideo = Utils.castView(view, R.id.cwlil_wechat_video, "field 'mCwlilWechatVideo'", CacheWithLoadingItemLayout.class);
    viewCwlilWechatVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cwlil_wechat_emoji, "field 'mCwlilWechatEmoji' and method 'onClick'");
    target.mCwlilWechatEmoji = Utils.castView(view, R.id.cwlil_wechat_emoji, "field 'mCwlilWechatEmoji'", CacheWithLoadingItemLayout.class);
    viewCwlilWechatEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cwlil_wechat_file, "field 'mCwlilWechatFile' and method 'onClick'");
    target.mCwlilWechatFile = Utils.castView(view, R.id.cwlil_wechat_file, "field 'mCwlilWechatFile'", CacheWithLoadingItemLayout.class);
    viewCwlilWechatFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotalSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_size_unit, "field 'mTvTotalSizeUnit'", TextView.class);
    // Typed as ConstraintLayout; a layout that changes this container's class fails here rather
    // than at first use.
    target.mClCacheCleanArea = Utils.findRequiredViewAsType(source, R.id.cl_cache_clean_area, "field 'mClCacheCleanArea'", ConstraintLayout.class);
    target.mTvManualCleanupSize = Utils.findRequiredViewAsType(source, R.id.tv_manual_cleanup_size, "field 'mTvManualCleanupSize'", TextView.class);
    // The sweeping scan line; ScanAnimaView starts its own animation when it is attached, so
    // nothing here starts it.
    target.mSavLine = Utils.findRequiredViewAsType(source, R.id.sav_line, "field 'mSavLine'", ScanAnimaView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatCleanupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer holds views of the old layout.
    target.mPbLoading = null;
    target.mIvCheckStatus = null;
    target.mTvTotalSize = null;
    target.mTvCacheSize = null;
    target.mTvCleanup = null;
    target.mCwlilWechatPic = null;
    target.mCwlilWechatVideo = null;
    target.mCwlilWechatEmoji = null;
    target.mCwlilWechatFile = null;
    target.mTvTotalSizeUnit = null;
    target.mClCacheCleanArea = null;
    target.mTvManualCleanupSize = null;
    target.mSavLine = null;

    // Each listener is cleared before its reference is dropped, since the anonymous listener holds
    // target and would keep the fragment reachable from a view that lives on.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewIvCheckStatus.setOnClickListener(null);
    viewIvCheckStatus = null;
    viewTvCleanup.setOnClickListener(null);
    viewTvCleanup = null;
    viewCwlilWechatPic.setOnClickListener(null);
    viewCwlilWechatPic = null;
    viewCwlilWechatVideo.setOnClickListener(null);
    viewCwlilWechatVideo = null;
    viewCwlilWechatEmoji.setOnClickListener(null);
    viewCwlilWechatEmoji = null;
    viewCwlilWechatFile.setOnClickListener(null);
    viewCwlilWechatFile = null;
  }
}
