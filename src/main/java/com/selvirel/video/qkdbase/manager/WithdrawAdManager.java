/*
 * Decides whether a withdrawal ad task may be offered for a WithdrawSkuModel, launches the task
 * through ADBrowser, and records its completion per activity id in SpUtil until the day changes.
 * openAd encodes an AdModel built from the sku into the launch URL and registers a local broadcast
 * receiver. On status 0 the receiver stores exchangeAdId, as it stands when the broadcast arrives,
 * under the key that isAdComplete reads. The singleton also caches three slot ids from AdManager2
 * and keeps the listener of the latest openAd call.
 */
package com.selvirel.video.qkdbase.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.iclicash.advlib.ui.front.ADBrowser;
import com.selvirel.cache.util.JsonUtil;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.user.model.WithdrawSkuModel;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DLog;
import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.SpUtil;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.ad.AdConstants;
import com.selvirel.video.qkdbase.ad.AdManager2;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 该类为提现ka广告的工具类
 * 有 3 种广告位
 * 1、正常的提现ka
 * 2、特殊提现ka
 * 3、特殊提现ka 2
 * 完成记录按天重置
 */
public class WithdrawAdManager {
    public static final String TAG = "WithdrawAdManager";
    /**
     * Only local broadcasts with this action are handled by AdBroadcastReceiver.
     */
    private static final String ACTION_SPECIAL_TASK = "com.iclicash.advlib.special_task";
    /**
     * openAd appends the encoded AdModel and a trailing slash to this prefix to form the URL
     * passed to ADBrowser.
     */
    private static final String AD_BROWSER_URL_PREFIX = "aiclkdp://nsdk_innerlink/com.iclicash.advlib.ui.front.InciteADActivity//application%2fjavaxapi/";
    /**
     * Slot ids cached from AdManager2; an empty lookup is retried on the next call, and reset
     * clears all three.
     */
    private String kaSlotId;
    /**
     * The id stored as the completion tag when a status 0 broadcast arrives; setExchangeAdId sets
     * it and resetAdTag clears it.
     */
    private String exchangeAdId;
    private String specialKaSlotId;
    private String specialKa2SlotId;
    /**
     * Receiver and listener of the most recent openAd; reset drops both.
     */
    private AdBroadcastReceiver adReceiver;
    private OnAdResultListener resultListener;
    /**
     * Set to false once openAd starts the ad activity, and back to true on a status 0 broadcast or
     * on resetAdTag.
     */
    private boolean ready = true;

    public static WithdrawAdManager getInstance() {
        return WithdrawAdManager.Holder.INSTANCE;
    }

    /**
     * A slot counts as present only when AdManager2 returns a non-empty id; a missing slot makes
     * isAdComplete treat matching skus as done.
     */
    public boolean hasKaSlot() {
        return !TextUtils.isEmpty(getKaSlotId());
    }

    public boolean hasSpecialKaSlot() {
        return !TextUtils.isEmpty(getSpecialKaSlotId());
    }

    public boolean hasSpecialKa2Slot() {
        return !TextUtils.isEmpty(getSpecialKa2SlotId());
    }

    public boolean canShowAd(WithdrawSkuModel skuModel) {
        return canShowAdWithQualify(skuModel, false);
    }

    /**
     * 判断是否可以展示该图标 是否存在配置
     */
    public boolean canShowAdWithQualify(WithdrawSkuModel skuModel, boolean qualify) {
        // True when any of the three kinds matches and the task is not complete; a null sku gives
        // false. qualify restricts only the two special kinds, which then also need
        // isLaotieQualify. For example, an isActKa sku with qualify true and isLaotieQualify false
        // gives false, while a sku that passes isKAAd ignores qualify.
        return (skuModel != null && skuModel.isKAAd() && !isAdComplete(skuModel))
                || (skuModel != null && skuModel.isActKa() && !isAdComplete(skuModel) && (!qualify || skuModel.isLaotieQualify()))
                || (skuModel != null && skuModel.isActKa2() && !isAdComplete(skuModel) && (!qualify || skuModel.isLaotieQualify()));
    }

    /**
     * Completion is read from the per-activity tag in SpUtil after the daily reset, so a task done
     * on an earlier day counts as not done again.
     */
    public boolean isAdComplete(WithdrawSkuModel skuModel) {
        // 广告关闭 或 对应 广告id 为空 全部认为完成
        if ((skuModel.isActKa() && !hasSpecialKaSlot())
                || (skuModel.isNormalKa() && !hasKaSlot())
                || (skuModel.isActKa2() && !hasSpecialKa2Slot())) {
            DLog.d(TAG, "ad close");
            return true;
        }
        // The reset must run before the read below; otherwise a tag from an earlier day would
        // still report complete.
        refreshDailyRecord(skuModel);
        String adId = SpUtil.getString("key_ka_local_tag" + skuModel.getActId(), "");
        if (!TextUtils.isEmpty(adId)) {
            DLog.d(TAG, "isAdComplete >> complete，id =" + skuModel.getActId());
            return true;
        }
        DLog.d(TAG, "isAdComplete >> not complete， id =" + skuModel.getActId());
        return false;
    }

    /**
     * Reuses a tag already stored for the activity so that a repeat completion keeps the same id,
     * and otherwise creates a new one. Unlike isAdComplete it does not run the daily reset first,
     * so a tag left from an earlier day is reused unless isAdComplete has already cleared it.
     */
    public void setExchangeAdId(WithdrawSkuModel skuModel) {
        String adId = SpUtil.getString("key_ka_local_tag" + skuModel.getActId(), "");
        if (!TextUtils.isEmpty(adId)) {
            exchangeAdId = adId;
            DLog.d(TAG, "setExchangeAdId >> complete，local has， id =" + exchangeAdId);
        } else {
            exchangeAdId = buildAdId(skuModel.getActId());
            DLog.d(TAG, "setExchangeAdId >> not complete， id =" + exchangeAdId);
        }
    }

    private void refreshDailyRecord(WithdrawSkuModel skuModel) {
        // Day values are compared only for equality; the stored default of 0 means the first check
        // for an activity stores today and clears its tag.
        int currDate = DateAndTimeUtils.toDateInt(Calendar.getInstance());
        int lastDate = SpUtil.getInt("key_ka_date" + skuModel.getActId(), 0);
        if (lastDate != currDate) {
            SpUtil.putInt("key_ka_date" + skuModel.getActId(), currDate);
            SpUtil.putString("key_ka_local_tag" + skuModel.getActId(), "");
        }
    }

    /**
     * Returns the id chosen by setExchangeAdId, or null after resetAdTag or before any id has been
     * set.
     */
    public String getExchangeAdId(String ad) {
        return exchangeAdId;
    }

    /**
     * Clearing the stored tag makes isAdComplete report actId as not done; the in-memory id and
     * the ready flag are reset as well.
     */
    public void resetAdTag(String actId) {
        exchangeAdId = null;
        ready = true;
        SpUtil.putString("key_ka_local_tag" + actId, "");
    }

    /**
     * The listener replaces the previous one before any check, so a receiver still registered from
     * an earlier opening reports to it even if this launch fails.
     */
    public void openAd(Activity activity, WithdrawSkuModel skuModel, OnAdResultListener listener) {
        resultListener = listener;
        try {
            String url = AD_BROWSER_URL_PREFIX + encodeModel(skuModel) + "/";
            DLog.d(TAG, "url = " + url);
            Intent intent = ADBrowser.getAiclkDpIntent(activity, url);
            // A null intent, or one that no activity can handle, ends with onOpenFailed before any
            // receiver is registered.
            if (intent == null || intent.resolveActivity(activity.getPackageManager()) == null) {
                if (listener != null) {
                    listener.onOpenFailed();
                }
                return;
            }
            // Any exception from here on, for example from the account lookup or from
            // startActivity, is caught and reported as onOpenFailed.
            intent.putExtra("qk_user_id", AccountUtil.getInstance().getUserInfo().getMemberId());
            // The receiver is registered before startActivity so that a status broadcast sent as
            // soon as the task ends is not missed.
            registerAdReceiver();
            activity.startActivity(intent);
            ready = false;
        } catch (Exception e) {
            if (listener != null) {
                listener.onOpenFailed();
            }
            e.printStackTrace();
        }
    }

    /**
     * Turns the AdModel into JSON, then into Base64 without line wraps, then URL-escapes it so
     * that characters such as +, / and = stay inside one path segment. Returns null on empty JSON
     * or on any error.
     */
    private String encodeModel(WithdrawSkuModel skuModel) {
        AdModel adModel = buildAdModel(skuModel);
        String modelStr = JsonUtil.toJson(adModel);
        if (TextUtils.isEmpty(modelStr)) {
            return null;
        }
        DLog.e(TAG, "modelStr = " + modelStr);
        try {
            // getBytes and the one-argument URLEncoder.encode both use the platform default
            // charset.
            String encoded = URLEncoder.encode(new String(Base64.encode(modelStr.getBytes(), Base64.NO_WRAP)));
            DLog.e(TAG, "bast64 = " + encoded);
            return encoded;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    private AdModel buildAdModel(WithdrawSkuModel skuModel) {
        String slotId;
        String priceText;
        // ltType picks the slot and the price text. 1 gives the special slot with cash followed by
        // 元, so cash "1" gives "1元". 2 gives the second special slot. Any other value gives the
        // normal slot, with the sku name as the price text.
        switch (skuModel.getLtType()) {
            case 1: // 特殊提现ka
                slotId = getSpecialKaSlotId();
                priceText = skuModel.getCash() + "元";
                break;
            case 2: // 特殊提现ka 2，金额为空时默认 0.3元
                priceText = TextUtils.isEmpty(skuModel.getCash()) ? "0.3元" : skuModel.getCash() + "元";
                slotId = getSpecialKa2SlotId();
                break;
            default: // 正常的提现ka
                slotId = getKaSlotId();
                priceText = skuModel.getName();
        }

        String appName = ContextUtil.getContext().getString(R.string.app_name);
        AdModel adModel = new AdModel();
        adModel.setSource(slotId);
        adModel.setAdslotid(slotId);
        // taskAtn carries the activity id as text, so 12 becomes "12". The receiver builds its
        // storage key from the broadcast's taskAtn, so the key matches the one isAdComplete reads
        // when the broadcast carries this same value.
        adModel.setTaskAtn(String.valueOf(skuModel.getActId()));
        adModel.setPkgname(appName);
        adModel.setUnlimitedReq(1);

        // Every tip embeds priceText through %s, so for ltType 2 with empty cash the title becomes
        // 激活0.3元提现特权.
        AdModel.Tips tips = new AdModel.Tips();
        tips.setPkgname(appName);
        tips.setActiveName("或多次提现任务");
        tips.setActiveName2(String.format("%s提现特权", priceText));
        tips.setTitleTip(String.format("激活%s提现特权", priceText));
        tips.setPlayTip(String.format("↑↑↑点击上方按钮\n还差1步解锁%s提现特权！", priceText));
        tips.setInstallTip(String.format("↑↑↑点击上方按钮\n下载安装APP并打开试玩1分钟\n即可解锁%s提现特权", priceText));
        tips.setDownloadTip(String.format("↑↑↑点击上方按钮\n下载安装APP并打开试玩1分钟\n即可解锁%s提现特权", priceText));
        adModel.setTips(tips);
        return adModel;
    }

    /**
     * The receiver of an earlier opening goes first, so one broadcast reaches one receiver.
     */
    private void registerAdReceiver() {
        if (adReceiver != null) {
            LocalBroadcastManager.getInstance(ContextUtil.getContext()).unregisterReceiver(adReceiver);
        }
        // A new receiver instance is created each time and registered through
        // LocalBroadcastManager for ACTION_SPECIAL_TASK only, so only broadcasts within this app
        // reach it.
        adReceiver = new AdBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SPECIAL_TASK);
        LocalBroadcastManager.getInstance(ContextUtil.getContext()).registerReceiver(adReceiver, filter);
        DLog.e(TAG, " registerReceiver  ----");
    }

    /**
     * 获取 广告id
     */
    private String getKaSlotId() {
        // Lazy lookup: an empty result is not cached, so each call queries AdManager2 again until
        // it returns an id.
        if (TextUtils.isEmpty(kaSlotId)) {
            kaSlotId = AdManager2.getInstance().getSlotId(AdConstants.AdPlot.WITHDRAW_KA);
        }
        return kaSlotId;
    }

    /**
     * 获取 广告id
     */
    private String getSpecialKaSlotId() {
        // Same lazy lookup as getKaSlotId, for the special slot.
        if (TextUtils.isEmpty(specialKaSlotId)) {
            specialKaSlotId = AdManager2.getInstance().getSlotId(AdConstants.AdPlot.WITHDRAW_SPECIAL_KA);
        }
        return specialKaSlotId;
    }

    private String getSpecialKa2SlotId() {
        // Same lazy lookup as getKaSlotId, for the second special slot.
        if (TextUtils.isEmpty(specialKa2SlotId)) {
            specialKa2SlotId = AdManager2.getInstance().getSlotId(AdConstants.AdPlot.WITHDRAW_SPECIAL_KA_2);
        }
        return specialKa2SlotId;
    }

    /**
     * 生成id
     */
    private String buildAdId(int actId) {
        // The activity id followed by the current time in milliseconds, with no separator; actId
        // 12 at 5000 ms gives "125000".
        return String.valueOf(actId) + System.currentTimeMillis();
    }

    /**
     * Drops the cached slot ids so the next lookup asks AdManager2 again, unregisters the receiver
     * and forgets the listener; exchangeAdId, ready and the stored tags are left as they are.
     */
    public void reset() {
        DLog.e(TAG, " ====rest");
        kaSlotId = null;
        specialKaSlotId = null;
        specialKa2SlotId = null;
        if (adReceiver != null) {
            // Any throwable from unregistering is swallowed; adReceiver then stays set, and
            // registerAdReceiver tries to unregister it again.
            try {
                LocalBroadcastManager.getInstance(ContextUtil.getContext()).unregisterReceiver(adReceiver);
                adReceiver = null;
            } catch (Throwable t) {
                // ignore
            }
        }
        resultListener = null;
    }

    /**
     * Being an inner class, the receiver reads exchangeAdId and resultListener from the singleton
     * when a broadcast arrives, not when it was registered.
     */
    private class AdBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DLog.e(TAG, " AdBroadcastReceiver  ----");
            // A broadcast that lacks the action or the extras is dropped without any listener
            // call.
            if (intent == null) {
                return;
            }
            if (!TextUtils.equals(intent.getAction(), WithdrawAdManager.ACTION_SPECIAL_TASK)) {
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String status = extras.getString("status");
            String taskAtn = extras.getString("taskAtn");
            String extra = extras.getString("extra");
            DLog.d(TAG, " AdBroadcastReceiver status = " + status + "， actId = " + taskAtn + ", extra = " + extra);

            // Only status "0" counts as done. The current exchangeAdId is stored for taskAtn, so
            // taskAtn "12" writes key_ka_local_tag12; then the listener hears onComplete and the
            // receiver unregisters itself.
            if (TextUtils.equals(status, "0")) {
                SpUtil.putString("key_ka_local_tag" + taskAtn, exchangeAdId);
                if (resultListener != null) {
                    resultListener.onComplete();
                }
                ready = true;
                // A failure to unregister is ignored, since the tag and onComplete above have
                // already been handled.
                try {
                    LocalBroadcastManager.getInstance(ContextUtil.getContext()).unregisterReceiver(adReceiver);
                } catch (Throwable t) {
                    // ignore
                }
            } else {
                // Any other status, including a missing one, reports onIncomplete and leaves the
                // receiver registered for a later status.
                if (resultListener != null) {
                    resultListener.onIncomplete();
                }
            }
        }
    }

    private static class Holder {
        private static WithdrawAdManager INSTANCE = new WithdrawAdManager();
    }

    private static class AdModel implements Serializable {
        private String scene;
        private String pkgname;
        private String source;
        private String adslotid;
        private String taskAtn;
        private String extra;
        private int unlimitedReq = 1;
        private int activity_type = 101;
        private Tips tips;


        public String getAdslotid() {
            return adslotid;
        }

        public String getSource() {
            return source;
        }

        public String getTaskAtn() {
            return taskAtn;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public String getPkgname() {
            return pkgname;
        }

        public void setAdslotid(String adslotid) {
            this.adslotid = adslotid;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTaskAtn(String taskAtn) {
            this.taskAtn = taskAtn;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public void setPkgname(String pkgname) {
            this.pkgname = pkgname;
        }

        public String getScene() {
            return scene;
        }

        public int getUnlimitedReq() {
            return unlimitedReq;
        }

        public Tips getTips() {
            return tips;
        }

        public void setScene(String scene) {
            this.scene = scene;

        }

        public void setUnlimitedReq(int unlimitedReq) {
            this.unlimitedReq = unlimitedReq;
        }

        public void setTips(Tips tips) {
            this.tips = tips;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        private static class Tips implements Serializable {
            /**
             * The annotations give the tip fields snake_case JSON keys, while pkgname keeps its
             * field name.
             */
            @SerializedName(value = "active_name")
            private String activeName;
            @SerializedName(value = "active_name2")
            private String activeName2;
            @SerializedName(value = "title_tip")
            private String titleTip;
            @SerializedName(value = "play_tip")
            private String playTip;
            @SerializedName(value = "install_tip")
            private String installTip;
            @SerializedName(value = "download_tip")
            private String downloadTip;
            private String pkgname;

            public String getPkgname() {
                return pkgname;
            }

            public String getActiveName() {
                return activeName;
            }

            public String getActiveName2() {
                return activeName2;
            }

            public String getTitleTip() {
                return titleTip;
            }

            public String getPlayTip() {
                return playTip;
            }

            public String getInstallTip() {
                return installTip;
            }

            public String getDownloadTip() {
                return downloadTip;
            }

            public void setPkgname(String pkgname) {
                this.pkgname = pkgname;
            }

            public void setActiveName(String activeName) {
                this.activeName = activeName;
            }

            public void setActiveName2(String activeName2) {
                this.activeName2 = activeName2;
            }

            public void setTitleTip(String titleTip) {
                this.titleTip = titleTip;
            }

            public void setPlayTip(String playTip) {
                this.playTip = playTip;
            }

            public void setInstallTip(String installTip) {
                this.installTip = installTip;
            }

            public void setDownloadTip(String downloadTip) {
                this.downloadTip = downloadTip;
            }
        }
    }

    /**
     * onComplete follows a status 0 broadcast, onIncomplete any other status, and onOpenFailed a
     * launch that could not start or that threw.
     */
    public interface OnAdResultListener {
        void onComplete();

        void onIncomplete();

        void onOpenFailed();
    }


}
