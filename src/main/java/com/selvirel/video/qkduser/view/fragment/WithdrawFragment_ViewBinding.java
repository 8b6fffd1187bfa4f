/*
 * Binds WithdrawFragment's view fields from an inflated layout and routes clicks on chosen views
 * to its handler methods, as a ButterKnife binding. The constructor looks up each view, casts it
 * to the field type and attaches a debounced listener where a method is bound. Views that received
 * a listener are also kept here so unbind can detach them later. unbind may run only once: it
 * drops the target, nulls every bound field of the fragment and removes every listener this class
 * set.
 */
package com.selvirel.video.qkduser.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;
import com.selvirel.video.qkduser.R;

/**
 * One instance serves one bound fragment view. It owns the click listeners it attaches and the
 * references to their views.
 */
public class WithdrawFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; it also serves as the already-unbound flag checked
     * there.
     */
    private WithdrawFragment target;

    /**
     * These fields keep only the twelve views that received a click listener, so unbind can remove
     * those listeners. Views bound only to a field need no entry here.
     */
    private View viewOpCoinFreezeCount;
    private View viewLayoutActGoods;
    private View viewChangeAccount;
    private View viewCommit;
    private View viewAdItemImg;
    private View viewAdItemSdv;
    private View viewCoinCountPercentTip;
    private View viewOpFreezeAmountQa;
    private View viewCoinCountDetail;
    private View viewOpCoinCountPercent;
    private View viewWithdrawList;
    private View viewOpCoinCountPercentTip;

    /**
     * Must run on the UI thread, with source as a root that contains every id below.
     * findRequiredView throws if an id is absent, and the quoted description names the field or
     * method in that error.
     */
    @UiThread
    public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so one lookup serves the
        // cast, the stored reference and setOnClickListener.
        View view;
        target.mLayoutWithdrawContent = Utils.findRequiredViewAsType(source, R.id.layout_withdraw_content, "field 'mLayoutWithdrawContent'", FrameLayout.class);
        target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'mTextSwitcher'", TextSwitcher.class);
        // Bound without a type check, since findRequiredView returns a plain View.
        target.mLayoutCoinInfoNormal = Utils.findRequiredView(source, R.id.layout_coin_info_normal, "field 'mLayoutCoinInfoNormal'");
        target.mTvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'mTvCoinCount'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
        target.mTvTaskCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_task_coin_count, "field 'mTvTaskCoinCount'", TextView.class);
        target.mTvCoinCountPercent = Utils.findRequiredViewAsType(source, R.id.tv_coin_count_percent, "field 'mTvCoinCountPercent'", TextView.class);
        target.mLayoutCoinInfoOperation = Utils.findRequiredView(source, R.id.layout_coin_info_operation, "field 'mLayoutCoinInfoOperation'");
        target.mTvOpCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_op_coin_count, "field 'mTvOpCoinCount'", TextView.class);
        target.mTvOpAmount = Utils.findRequiredViewAsType(source, R.id.tv_op_amount, "field 'mTvOpAmount'", TextView.class);
        target.mTvOpTaskCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_op_task_coin_count, "field 'mTvOpTaskCoinCount'", TextView.class);
        // Lookup and cast are separate here because one view serves both a field and a click
        // method; castView checks the type against TextView.
        view = Utils.findRequiredView(source, R.id.tv_op_coin_freeze_count, "field 'mTvOpCoinFreezeCount' and method 'onWithdrawFreeezeCoinClick'");
        target.mTvOpCoinFreezeCount = Utils.castView(view, R.id.tv_op_coin_freeze_count, "field 'mTvOpCoinFreezeCount'", TextView.class);
        viewOpCoinFreezeCount = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been processed, so a double tap calls the handler once. The anonymous class captures the
        // constructor's target parameter, so clearing this.target does not detach it; unbind
        // removes the listener itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawFreeezeCoinClick(p0);
            }
        });
        target.mTvKaGoodsGuide = Utils.findRequiredViewAsType(source, R.id.tv_ka_goods_guide, "field 'mTvKaGoodsGuide'", TextView.class);
        // Both goods lists are cast to FrescoRecyclerView, so binding fails at once if the layout
        // declares another class for these ids.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'mRecyclerView'", FrescoRecyclerView.class);
        target.mActRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_act_goods, "field 'mActRecyclerView'", FrescoRecyclerView.class);
        // Stored untyped: the field and the listener share the same View.
        view = Utils.findRequiredView(source, R.id.layout_act_goods, "field 'mLayoutActGoods' and method 'onLayoutActGoodsClick'");
        target.mLayoutActGoods = view;
        viewLayoutActGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutActGoodsClick(p0);
            }
        });
        target.mTvActTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'mTvActTitle'", TextView.class);
        target.mTvActDesc = Utils.findRequiredViewAsType(source, R.id.tv_act_desc, "field 'mTvActDesc'", TextView.class);
        target.mTvActFlag = Utils.findRequiredViewAsType(source, R.id.tv_act_flag, "field 'mTvActFlag'", TextView.class);
        target.mLayoutGoodsRules = Utils.findRequiredView(source, R.id.layout_goods_rules, "field 'mLayoutGoodsRules'");
        target.mTvGoodsRulesTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_rules_title, "field 'mTvGoodsRulesTitle'", TextView.class);
        target.mTvGoodsRulesContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_rules_content, "field 'mTvGoodsRulesContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_account_weixin_change, "field 'mTvChangeAccount' and method 'onChangeAccountClick'");
        target.mTvChangeAccount = Utils.castView(view, R.id.tv_account_weixin_change, "field 'mTvChangeAccount'", TextView.class);
        viewChangeAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeAccountClick(p0);
            }
        });
        target.mTvWeixinName = Utils.findRequiredViewAsType(source, R.id.tv_account_weixin_name, "field 'mTvWeixinName'", TextView.class);
        target.mTvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'mTvSlogan'", TextView.class);
        target.mLayoutCommit = Utils.findRequiredView(source, R.id.layout_commit, "field 'mLayoutCommit'");
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onCommitClick'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommitClick(p0);
            }
        });
        // Both ad views, the animation view and the image view, call onWithdrawBottomAdClick. The
        // handler receives the clicked view if it needs to tell them apart.
        view = Utils.findRequiredView(source, R.id.view_ad_item_img, "field 'mViewAdLoadingView' and method 'onWithdrawBottomAdClick'");
        target.mViewAdLoadingView = Utils.castView(view, R.id.view_ad_item_img, "field 'mViewAdLoadingView'", LottieAnimationView.class);
        viewAdItemImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawBottomAdClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_ad_item_sdv, "field 'mViewAdLoadingViewImg' and method 'onWithdrawBottomAdClick'");
        target.mViewAdLoadingViewImg = Utils.castView(view, R.id.view_ad_item_sdv, "field 'mViewAdLoadingViewImg'", SimpleDraweeView.class);
        viewAdItemSdv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawBottomAdClick(p0);
            }
        });
        // Bound to a field only; no click is wired to it.
        target.mViewAdBxm = Utils.findRequiredViewAsType(source, R.id.view_ad_bxm, "field 'mViewAdBxm'", FrameLayout.class);

        // From here on the views back only click methods and no fragment field, so this class
        // keeps the only reference to each.
        view = Utils.findRequiredView(source, R.id.tv_coin_count_percent_tip, "method 'onCoinPercentTipClick'");
        viewCoinCountPercentTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoinPercentTipClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_op_freeze_amount_qa, "method 'onOpFreezeAmountQaClick'");
        viewOpFreezeAmountQa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpFreezeAmountQaClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coin_count_detail, "method 'onWithdrawCoinDetailClick'");
        viewCoinCountDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawCoinDetailClick(p0);
            }
        });
        // Shares onWithdrawCoinDetailClick with tv_coin_count_detail, so both views reach the same
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_op_coin_count_percent, "method 'onWithdrawCoinDetailClick'");
        viewOpCoinCountPercent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawCoinDetailClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdraw_list, "method 'onWithdrawListClick'");
        viewWithdrawList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawListClick(p0);
            }
        });
        // Shares onWithdrawFreeezeCoinClick with tv_op_coin_freeze_count, so both views reach the
        // same handler.
        view = Utils.findRequiredView(source, R.id.tv_op_coin_count_percent_tip, "method 'onWithdrawFreeezeCoinClick'");
        viewOpCoinCountPercentTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawFreeezeCoinClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawFragment target = this.target;
        // A second call throws here instead of running on the already-cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the rest of the teardown, so a repeat call is rejected by the
        // check above.
        this.target = null;

        // Nulling the fragment's fields releases the views of the torn-down layout, so the
        // fragment does not hold them beyond its view's lifetime.
        target.mLayoutWithdrawContent = null;
        target.mTextSwitcher = null;
        target.mLayoutCoinInfoNormal = null;
        target.mTvCoinCount = null;
        target.mTvAmount = null;
        target.mTvTaskCoinCount = null;
        target.mTvCoinCountPercent = null;
        target.mLayoutCoinInfoOperation = null;
        target.mTvOpCoinCount = null;
        target.mTvOpAmount = null;
        target.mTvOpTaskCoinCount = null;
        target.mTvOpCoinFreezeCount = null;
        target.mTvKaGoodsGuide = null;
        target.mRecyclerView = null;
        target.mActRecyclerView = null;
        target.mLayoutActGoods = null;
        target.mTvActTitle = null;
        target.mTvActDesc = null;
        target.mTvActFlag = null;
        target.mLayoutGoodsRules = null;
        target.mTvGoodsRulesTitle = null;
        target.mTvGoodsRulesContent = null;
        target.mTvChangeAccount = null;
        target.mTvWeixinName = null;
        target.mTvSlogan = null;
        target.mLayoutCommit = null;
        target.mTvCommit = null;
        target.mViewAdLoadingView = null;
        target.mViewAdLoadingViewImg = null;
        target.mViewAdBxm = null;


        // Removing each listener drops the anonymous DebouncingOnClickListener that captured the
        // fragment, so a view still referenced elsewhere no longer reaches it. Each field is then
        // nulled so this binding holds no views either.
        viewOpCoinFreezeCount.setOnClickListener(null);
        viewOpCoinFreezeCount = null;
        viewLayoutActGoods.setOnClickListener(null);
        viewLayoutActGoods = null;
        viewChangeAccount.setOnClickListener(null);
        viewChangeAccount = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewAdItemImg.setOnClickListener(null);
        viewAdItemImg = null;
        viewAdItemSdv.setOnClickListener(null);
        viewAdItemSdv = null;
        viewCoinCountPercentTip.setOnClickListener(null);
        viewCoinCountPercentTip = null;
        viewOpFreezeAmountQa.setOnClickListener(null);
        viewOpFreezeAmountQa = null;
        viewCoinCountDetail.setOnClickListener(null);
        viewCoinCountDetail = null;
        viewOpCoinCountPercent.setOnClickListener(null);
        viewOpCoinCountPercent = null;
        viewWithdrawList.setOnClickListener(null);
        viewWithdrawList = null;
        viewOpCoinCountPercentTip.setOnClickListener(null);
        viewOpCoinCountPercentTip = null;
    }
}
