/*
 * Fetches the withdraw page model and renders balances, goods, activity goods, rules and a bottom
 * ad from it, signing the user in first when needed. The grid and the activity list share one
 * choice in selected, and picking in one clears the other. Commit withdraws the chosen item at
 * once or, when WithdrawAdManager reports an ad for it, only after that ad completes; a successful
 * withdrawal re-renders from the returned model. A notice runnable cycles the notices every 3
 * seconds until the view is destroyed.
 */
package com.selvirel.video.qkduser.view.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.router.RouterUtil;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.user.model.WithdrawPageModel;
import com.selvirel.sdk.user.model.WithdrawSkuModel;
import com.selvirel.sdk.user.service.UserService;
import com.selvirel.util.ListUtils;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.manager.WithdrawAdManager;
import com.selvirel.video.qkdbase.util.HandleAfterLoginActionManager;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;
import com.selvirel.video.qkduser.R;
import com.selvirel.video.qkduser.view.adapter.WithdrawActAdapter;
import com.selvirel.video.qkduser.view.adapter.WithdrawGoodsAdapter;

/**
 * The withdraw page: the user's coins, the amounts and activity goods to choose from, and the
 * withdrawal of the chosen one. Its views are bound by WithdrawFragment_ViewBinding.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawGoodsAdapter.OnItemActionListener, WithdrawActAdapter.OnItemActionListener {
    FrameLayout mLayoutWithdrawContent;
    TextSwitcher mTextSwitcher;
    /**
     * Alternative panels: showPage shows the operation one only when some coins are frozen.
     */
    View mLayoutCoinInfoNormal;
    TextView mTvCoinCount;
    TextView mTvAmount;
    TextView mTvTaskCoinCount;
    TextView mTvCoinCountPercent;
    View mLayoutCoinInfoOperation;
    TextView mTvOpCoinCount;
    TextView mTvOpAmount;
    TextView mTvOpTaskCoinCount;
    TextView mTvOpCoinFreezeCount;
    TextView mTvKaGoodsGuide;
    FrescoRecyclerView mRecyclerView;
    FrescoRecyclerView mActRecyclerView;
    View mLayoutActGoods;
    TextView mTvActTitle;
    TextView mTvActDesc;
    TextView mTvActFlag;
    View mLayoutGoodsRules;
    TextView mTvGoodsRulesTitle;
    TextView mTvGoodsRulesContent;
    TextView mTvChangeAccount;
    TextView mTvWeixinName;
    TextView mTvSlogan;
    View mLayoutCommit;
    TextView mTvCommit;
    LottieAnimationView mViewAdLoadingView;
    SimpleDraweeView mViewAdLoadingViewImg;
    FrameLayout mViewAdBxm;

    private final WithdrawGoodsAdapter goodsAdapter = new WithdrawGoodsAdapter();
    private final WithdrawActAdapter actAdapter = new WithdrawActAdapter();
    /**
     * Last rendered model; null until the first load, which the tip and ad handlers check.
     */
    private WithdrawPageModel page;
    /**
     * The item chosen in either list, or null; reset on every render.
     */
    private WithdrawSkuModel selected;
    /**
     * Only ever grows; the modulo in nextNotice maps it onto the current list, so a shorter list
     * after a reload stays in range.
     */
    private int noticeIndex;
    /**
     * With notices A, B, C, successive runs show A, B, C, A every 3 s; it stops reposting once the
     * switcher is gone or the list is empty, until showPage runs it again.
     */
    private final Runnable nextNotice = new Runnable() {
        @Override
        public void run() {
            if (mTextSwitcher == null || page == null || ListUtils.isEmpty(page.getNotices())) {
                return;
            }
            mTextSwitcher.setText(page.getNotices().get(noticeIndex++ % page.getNotices().size()));
            mTextSwitcher.postDelayed(this, 3000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected void initView(View view) {
        goodsAdapter.setOnItemActionListener(this);
        actAdapter.setOnItemActionListener(this);
        // Regular amounts in a three-column grid, activity goods in a vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        mRecyclerView.setAdapter(goodsAdapter);
        mActRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mActRecyclerView.setAdapter(actAdapter);
        // The factory must exist before showPage first calls setText through nextNotice.
        mTextSwitcher.setFactory(() -> new TextView(view.getContext()));
    }

    @Override
    protected void onLoadData() {
        // Signed out: a waiting action is registered first, then the sign-in screen opens; the
        // page loads only if sign-in succeeds, so a cancelled sign-in leaves it unfilled.
        if (AccountUtil.getInstance().isLogin()) {
            loadPage();
            return;
        }
        HandleAfterLoginActionManager.getInstance().addAction(isLogin -> {
            if (isLogin) {
                loadPage();
            }
        });
        Router.build("qkan://app/account_login").with("from", "withdraw").go(this);
    }

    private void loadPage() {
        UserService.getWithdrawPage().enqueue(new QResponseCallback<WithdrawPageModel>() {
            @Override
            protected void onSuccess(WithdrawPageModel data) {
                showPage(data);
            }

            @Override
            protected void onError(int code, String message) {
                // A failed load only toasts; the previous model, if any, stays on screen.
                toast(message);
            }
        });
    }

    private void showPage(WithdrawPageModel data) {
        // A late response after the activity died or the view was destroyed is dropped; a null
        // coin view marks an unbound view.
        if (!isActivityAlive() || mTvCoinCount == null) {
            return;
        }
        page = data;
        // Any frozen coin switches to the operation panel, which adds the frozen count and amount;
        // e.g. an amount of 1.5 renders as ≈1.5元 in both panels.
        boolean frozen = data.getFreezeCoin() > 0;
        mLayoutCoinInfoNormal.setVisibility(frozen ? View.GONE : View.VISIBLE);
        mLayoutCoinInfoOperation.setVisibility(frozen ? View.VISIBLE : View.GONE);
        mTvCoinCount.setText(String.valueOf(data.getCoin()));
        mTvAmount.setText(String.format("≈%s元", data.getAmount()));
        mTvTaskCoinCount.setText(String.format("今日任务金币 %s", data.getTaskCoin()));
        mTvCoinCountPercent.setText(data.getCoinPercent());
        mTvOpCoinCount.setText(String.valueOf(data.getCoin()));
        mTvOpAmount.setText(String.format("≈%s元", data.getAmount()));
        mTvOpTaskCoinCount.setText(String.format("今日任务金币 %s", data.getTaskCoin()));
        mTvOpCoinFreezeCount.setText(String.format("冻结金币 %s（%s元）", data.getFreezeCoin(), data.getFreezeAmount()));
        // Cleared before the lists refill, so commit asks for a fresh choice after every reload.
        selected = null;
        goodsAdapter.setNewData(data.getGoods());
        boolean hasActGoods = !ListUtils.isEmpty(data.getActGoods());
        mLayoutActGoods.setVisibility(hasActGoods ? View.VISIBLE : View.GONE);
        mActRecyclerView.setVisibility(hasActGoods ? View.VISIBLE : View.GONE);
        actAdapter.setNewData(data.getActGoods());
        mTvActTitle.setText(data.getActTitle());
        mTvActDesc.setText(data.getActDesc());
        mTvActFlag.setText(data.getActFlag());
        mLayoutGoodsRules.setVisibility(TextUtils.isEmpty(data.getRulesContent()) ? View.GONE : View.VISIBLE);
        mTvGoodsRulesTitle.setText(data.getRulesTitle());
        mTvGoodsRulesContent.setText(data.getRulesContent());
        mTvWeixinName.setText(data.getWeixinName());
        mTvSlogan.setText(data.getSlogan());
        // The image shows only with an image url; its click handler separately needs a jump url.
        boolean hasAd = data.getBottomAd() != null && !TextUtils.isEmpty(data.getBottomAd().getImg());
        mViewAdLoadingViewImg.setVisibility(hasAd ? View.VISIBLE : View.GONE);
        if (hasAd) {
            mViewAdLoadingViewImg.setImageURI(data.getBottomAd().getImg());
        }
        // Remove, then run, so a reload restarts the cycle with one timer instead of two.
        mTextSwitcher.removeCallbacks(nextNotice);
        nextNotice.run();
    }

    @Override
    public void onItemSelected(int position, WithdrawSkuModel model) {
        // Goods-grid choice: the activity list's choice is cleared so only one item stays
        // selected.
        selected = model;
        actAdapter.clearSelection();
        // Runs after selected is set, because isGuideVisible compares against it; with the model's
        // own act id the id test passes.
        boolean guide = isGuideVisible(model.getGuideTips(), model.getActId());
        mTvKaGoodsGuide.setVisibility(guide ? View.VISIBLE : View.GONE);
        mTvKaGoodsGuide.setText(model.getGuideTips());
    }

    /**
     * A KA amount shows its guide until its ad task is done.
     */
    @Override
    public boolean isGuideVisible(String guideTips, int actId) {
        // Needs tips, a selection whose act id matches, and an ad still showable for it; a row
        // with another act id gets false.
        return !TextUtils.isEmpty(guideTips) && selected != null && selected.getActId() == actId
                && WithdrawAdManager.getInstance().canShowAd(selected);
    }

    @Override
    public void onItemClick(WithdrawSkuModel model) {
        // Activity-list choice: the mirror of onItemSelected, clearing the grid's choice and
        // hiding the guide.
        selected = model;
        goodsAdapter.clearSelection();
        mTvKaGoodsGuide.setVisibility(View.GONE);
    }

    void onCommitClick(View view) {
        if (selected == null) {
            toast("请选择提现金额");
            return;
        }
        // Final copy so the ad callbacks withdraw the item chosen at tap time even if selected
        // changes meanwhile.
        final WithdrawSkuModel sku = selected;
        WithdrawAdManager adManager = WithdrawAdManager.getInstance();
        // When the manager reports no ad for this item, withdraw at once with its current exchange
        // ad id.
        if (!adManager.canShowAd(sku)) {
            withdraw(sku, adManager.getExchangeAdId(null));
            return;
        }
        // Stored on the manager before the ad opens; onComplete reads it back through
        // getExchangeAdId.
        adManager.setExchangeAdId(sku);
        adManager.openAd(getActivity(), sku, new WithdrawAdManager.OnAdResultListener() {
            @Override
            public void onComplete() {
                withdraw(sku, adManager.getExchangeAdId(null));
            }

            @Override
            public void onIncomplete() {
                toast("完成任务后即可提现");
            }

            @Override
            public void onOpenFailed() {
                toast("任务加载失败，请稍后再试");
            }
        });
    }

    private void withdraw(WithdrawSkuModel sku, String exchangeAdId) {
        // The exchange ad id is sent only when isKAAd is true; other items send null whatever the
        // manager returned.
        UserService.withdraw(sku.getActId(), sku.isKAAd() ? exchangeAdId : null).enqueue(new QResponseCallback<WithdrawPageModel>() {
            @Override
            protected void onSuccess(WithdrawPageModel data) {
                toast(String.format("已申请提现%s", sku.getName()));
                // The response is a fresh page model, so balances and lists re-render and the
                // selection resets.
                showPage(data);
            }

            @Override
            protected void onError(int code, String message) {
                toast(message);
            }
        });
    }

    void onChangeAccountClick(View view) {
        Router.build("qkan://app/bind_wechat").go(this);
    }

    void onWithdrawFreeezeCoinClick(View view) {
        // Before the first load page is null, and showTip ignores the null tip.
        showTip(page == null ? null : page.getFreezeTips());
    }

    void onOpFreezeAmountQaClick(View view) {
        showTip(page == null ? null : page.getFreezeAmountQa());
    }

    void onCoinPercentTipClick(View view) {
        showTip(page == null ? null : page.getCoinPercentTips());
    }

    /**
     * Shows or hides the activity goods.
     */
    void onLayoutActGoodsClick(View view) {
        mActRecyclerView.setVisibility(mActRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onWithdrawBottomAdClick(View view) {
        if (page != null && page.getBottomAd() != null && !TextUtils.isEmpty(page.getBottomAd().getJumpUrl())) {
            RouterUtil.openSpecifiedPage(getActivity(), Uri.parse(page.getBottomAd().getJumpUrl()));
        }
    }

    /**
     * The coin detail page is not part of this source.
     */
    void onWithdrawCoinDetailClick(View view) {
    }

    /**
     * The withdraw records page is not part of this source.
     */
    void onWithdrawListClick(View view) {
    }

    private void showTip(String tip) {
        // Empty text or a dead activity shows nothing.
        if (!TextUtils.isEmpty(tip) && isActivityAlive()) {
            new AlertDialog.Builder(getActivity()).setMessage(tip).setPositiveButton("知道了", null).show();
        }
    }

    private void toast(String text) {
        // Callbacks may land after the activity finished; the toast is then dropped.
        if (isActivityAlive()) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        if (mTextSwitcher != null) {
            // Stops the notice chain before the view goes; the null check covers a view that was
            // never bound.
            mTextSwitcher.removeCallbacks(nextNotice);
        }
        super.onDestroyView();
    }
}
