/*
 * Builds and shows the coin dialog. A Builder collects the activity, type, amounts, texts and task
 * id, and show() inflates dialog_coin and wires its buttons. Each button dismisses the dialog
 * first, then tells the OnCoinListener; the reward-ad button also runs
 * CleanAdManager.showRewardAd. setOnCoinListener may come before or after show(), because the
 * click handlers read the field only when tapped.
 */
package com.selvirel.video.qkdbase.ad.coin;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.ad.CleanAdManager;
import com.selvirel.video.qkdbase.ad.listener.OnCleanAdListener;

/**
 * The coin dialog: the coins a task gave, taken with its button; a REWARD_AD dialog also offers a
 * reward ad for more coins.
 */
public class CoinDialogManager {
    public enum Type {
        COIN, REWARD_AD
    }

    public enum From {
        CLEAN_TASK_JUNK, CLEAN_TASK_SPEED_UP, CLEAN_TASK_WEACHAT, CLEAN_TASK_CPU_COOL, CLEAN_TASK_VIDEO, CLEAN_COIN_BUBBLE
    }

    private final Builder builder;
    /**
     * A do-nothing listener, so show() works even when setOnCoinListener was never called.
     */
    private OnCoinListener listener = new OnCoinListener() {
    };

    public static class Builder {
        private Activity activity;
        private Type type = Type.COIN;
        private From from;
        private String taskId;
        private String subTaskId;
        private int coin;
        private int rewardCoin;
        private String extraText;
        private boolean extraAnimation;
        private String title;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setFrom(From from) {
            this.from = from;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setSubTaskId(String subTaskId) {
            this.subTaskId = subTaskId;
            return this;
        }

        public Builder setCoin(int coin) {
            this.coin = coin;
            return this;
        }

        /**
         * The coins the reward ad adds.
         */
        public Builder setRewardCoin(int rewardCoin) {
            this.rewardCoin = rewardCoin;
            return this;
        }

        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public Builder setExtraAnimation(boolean extraAnimation) {
            this.extraAnimation = extraAnimation;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CoinDialogManager build() {
            return new CoinDialogManager(this);
        }
    }

    /**
     * Instances come only from Builder.build, which hands over the builder itself, so setter calls
     * made on it later still change what show() displays.
     */
    private CoinDialogManager(Builder builder) {
        this.builder = builder;
    }

    public void setOnCoinListener(OnCoinListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The Dialog is tied to builder.activity, so setActivity must be called before show().
        Dialog dialog = new Dialog(builder.activity);
        dialog.setContentView(R.layout.dialog_coin);
        // Touches outside do not close the dialog; a back-key cancel reaches no listener callback.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.tv_coin_title)).setText(builder.title);
        ((TextView) dialog.findViewById(R.id.tv_coin_count)).setText(String.format("+%s金币", builder.coin));
        TextView extra = dialog.findViewById(R.id.tv_coin_extra);
        extra.setText(builder.extraText);
        // Empty or null extra text hides its line; CoinDialogUtil.getExtraText turns blank text
        // into an empty string for this.
        extra.setVisibility(TextUtils.isEmpty(builder.extraText) ? View.GONE : View.VISIBLE);
        TextView rewardAd = dialog.findViewById(R.id.tv_coin_reward_ad);
        // With rewardCoin 50, the %s becomes 50. The text is set even for COIN, where the button
        // stays hidden.
        rewardAd.setText(String.format("看视频再领%s金币", builder.rewardCoin));
        rewardAd.setVisibility(builder.type == Type.REWARD_AD ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.tv_coin_ok).setOnClickListener(v -> {
            dialog.dismiss();
            // The ok button reports success with the base coin, no extra reward, and the task id
            // as the message.
            listener.onReward(true, false, builder.coin, 0, builder.taskId);
        });
        dialog.findViewById(R.id.iv_coin_close).setOnClickListener(v -> {
            dialog.dismiss();
            // Closing reports no reward at all, only onLastCoinDialogClose.
            listener.onLastCoinDialogClose();
        });
        rewardAd.setOnClickListener(v -> {
            dialog.dismiss();
            // onReward fires before the ad is requested, flagged as coming from the reward-ad
            // button.
            listener.onReward(true, true, builder.coin, 0, builder.taskId);
            CleanAdManager.getInstance().showRewardAd(builder.activity, new OnCleanAdListener() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdClosed() {
                    // 0 is reported whether the ad closed or failed, so this callback never
                    // signals a paid reward.
                    listener.onRewardAdCloseOnly(0);
                }

                @Override
                public void onAdFailed() {
                    listener.onRewardAdCloseOnly(0);
                }
            });
        });
        dialog.show();
    }
}
