/*
 * Binds a CleanFragment to the many views of its home layout: title and banner areas, scan
 * progress, the junk detail and tools lists, an ad slot, a check-in ViewStub and several tappable
 * controls. The constructor assigns every required view in order and hooks nine views to debounced
 * listeners that forward to the fragment's click handlers. Unbind nulls the fragment fields, then
 * detaches each listener through the views kept in the private fields, and it may run only once
 * per binding.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.selvirel.video.kunclean.widget.ScanProgressBar;
import com.selvirel.video.qkdbase.ad.widget.IAdView;
import com.selvirel.video.qkdbase.widget.CleanBubbleView;
import com.selvirel.video.qkdbase.widget.CleanHomeBgView;
import com.selvirel.video.qkdbase.widget.bubbleview.BubbleTextView;
import com.selvirel.video.qkdbase.widget.slidview.BannerSlideShowView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;

public class CleanFragment_ViewBinding implements Unbinder {
  private CleanFragment target;

  /**
   * These hold the views that have click listeners, so unbind can call setOnClickListener(null) on
   * the same instances even after the fragment's own fields are cleared.
   */
  private View viewIvPermissionAlert;
  private View viewBtvPermissionTip;
  private View viewTvHowToMakeMoney;
  private View viewLlBubble1;
  private View viewLlBubble2;
  private View viewLlBubble3;
  private View viewLlBubble4;
  private View viewIvCashWithdraw;
  private View viewTvScanBtn;

  @UiThread
  public CleanFragment_ViewBinding(final CleanFragment target, View source) {
    this.target = target;

    View view;
    // These calls bind display-only views; a missing id throws IllegalStateException with the
    // quoted field name and stops the binding.
    target.mClTitleBar = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'mClTitleBar'", ConstraintLayout.class);
    target.mClBannerRoot = Utils.findRequiredViewAsType(source, R.id.cl_banner_root, "field 'mClBannerRoot'", ConstraintLayout.class);
    target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'mRvBanner'", RecyclerView.class);
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
    target.mTvGuardianTips = Utils.findRequiredViewAsType(source, R.id.tv_guardian_tips, "field 'mTvGuardianTips'", TextView.class);
    target.mTvGuardianBtn = Utils.findRequiredViewAsType(source, R.id.tv_guardian_btn, "field 'mTvGuardianBtn'", TextView.class);
    target.mLlAppRanking = Utils.findRequiredViewAsType(source, R.id.ll_home_ranking, "field 'mLlAppRanking'", LinearLayout.class);
    target.mTvAppRanking = Utils.findRequiredViewAsType(source, R.id.tv_app_ranking, "field 'mTvAppRanking'", TextView.class);
    target.mWithoutCoinBannerView = Utils.findRequiredViewAsType(source, R.id.slide_show_junk_view, "field 'mWithoutCoinBannerView'", BannerSlideShowView.class);
    target.mTopScanBg = Utils.findRequiredViewAsType(source, R.id.view_top_scan_bg, "field 'mTopScanBg'", CleanHomeBgView.class);
    target.mScanProgress = Utils.findRequiredViewAsType(source, R.id.scan_progress, "field 'mScanProgress'", ScanProgressBar.class);
    target.junkDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_junk_detail_recycler, "field 'junkDetailRecyclerView'", RecyclerView.class);
    target.cleanToolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_tools_recycler, "field 'cleanToolsRecyclerView'", RecyclerView.class);
    // junkDetailAd is cast to IAdView, so whatever the layout places under clean_junk_detail_ad
    // must implement that type, or binding fails with IllegalStateException.
    target.junkDetailAd = Utils.findRequiredViewAsType(source, R.id.clean_junk_detail_ad, "field 'junkDetailAd'", IAdView.class);
    // The ViewStub itself is bound, not the layout it inflates. An inflated stub removes itself
    // from the hierarchy, so this field keeps pointing at the stub.
    target.mCheckInViewStub = Utils.findRequiredViewAsType(source, R.id.vs_check_in, "field 'mCheckInViewStub'", ViewStub.class);
    // The permission alert icon and the bubble tip both call onPermissionAlertClick, giving the
    // user two targets for the same action; p0 tells the handler which one fired.
    view = Utils.findRequiredView(source, R.id.iv_permission_alert, "field 'mIvPermissionAlert' and method 'onPermissionAlertClick'");
    target.mIvPermissionAlert = Utils.castView(view, R.id.iv_permission_alert, "field 'mIvPermissionAlert'", ImageView.class);
    viewIvPermissionAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionAlertClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btv_permission_tip, "field 'mBtvPermissionTip' and method 'onPermissionAlertClick'");
    target.mBtvPermissionTip = Utils.castView(view, R.id.btv_permission_tip, "field 'mBtvPermissionTip'", BubbleTextView.class);
    viewBtvPermissionTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionAlertClick(p0);
      }
    });
    // howToMakeMoney and mIvCashWithDraw receive the view without a cast, so their fragment fields
    // are typed as plain View and accept any widget class in the layout.
    view = Utils.findRequiredView(source, R.id.tv_how_to_make_money, "field 'howToMakeMoney' and method 'onTutorialClick'");
    target.howToMakeMoney = view;
    viewTvHowToMakeMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialClick(p0);
      }
    });
    // The four bubble views share onBubbleClick. ll_bubble_4 is stored in mCleanBubbleExg rather
    // than a numbered field but takes the same handler, so the handler must tell the bubbles apart
    // by p0.
    view = Utils.findRequiredView(source, R.id.ll_bubble_1, "field 'mCleanBubble1' and method 'onBubbleClick'");
    target.mCleanBubble1 = Utils.castView(view, R.id.ll_bubble_1, "field 'mCleanBubble1'", CleanBubbleView.class);
    viewLlBubble1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBubbleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_2, "field 'mCleanBubble2' and method 'onBubbleClick'");
    target.mCleanBubble2 = Utils.castView(view, R.id.ll_bubble_2, "field 'mCleanBubble2'", CleanBubbleView.class);
    viewLlBubble2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBubbleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_3, "field 'mCleanBubble3' and method 'onBubbleClick'");
    target.mCleanBubble3 = Utils.castView(view, R.id.ll_bubble_3, "field 'mCleanBubble3'", CleanBubbleView.class);
    viewLlBubble3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBubbleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_4, "field 'mCleanBubbleExg' and method 'onBubbleClick'");
    target.mCleanBubbleExg = Utils.castView(view, R.id.ll_bubble_4, "field 'mCleanBubbleExg'", CleanBubbleView.class);
    viewLlBubble4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBubbleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cash_withdraw, "field 'mIvCashWithDraw' and method 'onCashWithdrawBtnClick'");
    target.mIvCashWithDraw = view;
    viewIvCashWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashWithdrawBtnClick(p0);
      }
    });
    // Each listener is a separate anonymous class that captures target. The debouncing base drops
    // a repeat tap that lands before clicks are re-enabled on the main thread.
    view = Utils.findRequiredView(source, R.id.tv_scan_btn, "field 'mTvScanBtn' and method 'onJunkScanBtnClick'");
    target.mTvScanBtn = Utils.castView(view, R.id.tv_scan_btn, "field 'mTvScanBtn'", TextView.class);
    viewTvScanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJunkScanBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanFragment target = this.target;
    // The guard runs before any nulling, so a repeated unbind throws without touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared in a different order than they were bound; the order does
    // not matter because each assignment is independent.
    target.mClTitleBar = null;
    target.mClBannerRoot = null;
    target.mRvBanner = null;
    target.mBtvPermissionTip = null;
    target.mIvPermissionAlert = null;
    target.mIvTriangle = null;
    target.mTvGuardianTips = null;
    target.mTvGuardianBtn = null;
    target.howToMakeMoney = null;
    target.mLlAppRanking = null;
    target.mTvAppRanking = null;
    target.mIvCashWithDraw = null;
    target.mWithoutCoinBannerView = null;
    target.mTopScanBg = null;
    target.mTvScanBtn = null;
    target.mScanProgress = null;
    target.junkDetailRecyclerView = null;
    target.cleanToolsRecyclerView = null;
    target.junkDetailAd = null;
    target.mCleanBubble1 = null;
    target.mCleanBubble2 = null;
    target.mCleanBubble3 = null;
    target.mCleanBubbleExg = null;
    target.mCheckInViewStub = null;

    // Listeners are detached only after the fragment fields are nulled, which works because these
    // private references are separate from the fragment's. Without this step each view would keep
    // the fragment reachable through its listener.
    viewIvPermissionAlert.setOnClickListener(null);
    viewIvPermissionAlert = null;
    viewBtvPermissionTip.setOnClickListener(null);
    viewBtvPermissionTip = null;
    viewTvHowToMakeMoney.setOnClickListener(null);
    viewTvHowToMakeMoney = null;
    viewLlBubble1.setOnClickListener(null);
    viewLlBubble1 = null;
    viewLlBubble2.setOnClickListener(null);
    viewLlBubble2 = null;
    viewLlBubble3.setOnClickListener(null);
    viewLlBubble3 = null;
    viewLlBubble4.setOnClickListener(null);
    viewLlBubble4 = null;
    viewIvCashWithdraw.setOnClickListener(null);
    viewIvCashWithdraw = null;
    viewTvScanBtn.setOnClickListener(null);
    viewTvScanBtn = null;
  }
}

