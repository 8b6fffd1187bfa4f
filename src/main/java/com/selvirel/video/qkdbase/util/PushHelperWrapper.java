package com.selvirel.video.qkdbase.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.selvirel.sdk.config.model.OperationNotifyModel;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.activity.push.PushRouterManagerActivity;
import com.selvirel.video.qkdbase.model.IconConfigModel;
import com.selvirel.video.qkdbase.model.PushCustomContentModel;
import com.selvirel.video.qkdbase.service.PermanentNotificationService;

import java.lang.ref.WeakReference;

import statistic.report.ReportUtil;

/**
 * The app's notifications: the resident bar, the hidden one of the silent music and the heart's,
 * and their reports.
 */
public class PushHelperWrapper {
    public static final int HEART_NOTIFICATION_ID = 20201031;
    private static final PushHelperWrapper INSTANCE = new PushHelperWrapper();

    private Notification permanentNotification;
    private WeakReference<RemoteViews> mPermanentNotificationRemoteView;
    private Notification hideNotification;
    private BroadcastReceiver closeReceiver;

    public static PushHelperWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * The resident bar, built once until released. Its picture, hour-task and battery areas open
     * their pages; its close button closes it.
     */
    public Notification getPermanentNotification() {
        if (permanentNotification == null) {
            Context context = ContextUtil.getContext();
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_permanent);
            views.setOnClickPendingIntent(R.id.rl_image_permanent, page(context, 1, "qkan://app/main_small_video"));
            views.setOnClickPendingIntent(R.id.fl_benefit_permanent, page(context, 2, "qkan://app/main_person"));
            views.setOnClickPendingIntent(R.id.ll_battery_permanent, page(context, 3, "qkan://app/charge_task"));
            String close = context.getPackageName() + ".CLOSE_RESIDENT_BAR";
            views.setOnClickPendingIntent(R.id.iv_close_permanent, PendingIntent.getBroadcast(context, 0,
                    new Intent(close).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
            permanentNotification = builder(context, "permanent", R.string.channel_permanent, NotificationManager.IMPORTANCE_LOW)
                    .setContentTitle(context.getString(R.string.app_name)).setCustomContentView(views).setOngoing(true).build();
            mPermanentNotificationRemoteView = new WeakReference<>(views);
            if (closeReceiver == null) {
                closeReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        context.startService(new Intent(context, PermanentNotificationService.class).putExtra("action_id", 3));
                    }
                };
                context.registerReceiver(closeReceiver, new IntentFilter(close));
            }
        }
        return permanentNotification;
    }

    public WeakReference<RemoteViews> getmPermanentNotificationRemoteView() {
        return mPermanentNotificationRemoteView;
    }

    /**
     * The next bar is built anew.
     */
    public void releasePermanentNotification() {
        permanentNotification = null;
        mPermanentNotificationRemoteView = null;
    }

    public void unregisterCloseBroadcastReceiver() {
        if (closeReceiver != null) {
            ContextUtil.getContext().unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    /**
     * The notification of the silent music's foreground, on a channel that makes no sound.
     */
    public Notification getHideNotificationInstance() {
        if (hideNotification == null) {
            Context context = ContextUtil.getContext();
            hideNotification = builder(context, "hide", R.string.channel_hide, NotificationManager.IMPORTANCE_MIN)
                    .setContentTitle(context.getString(R.string.app_name)).build();
        }
        return hideNotification;
    }

    public void createNotificationForHeart(OperationNotifyModel model) {
        Context context = ContextUtil.getContext();
        Notification notification = builder(context, "push", R.string.channel_push, NotificationManager.IMPORTANCE_DEFAULT)
                .setContentTitle(model.getTitle()).setContentText(model.getContent()).setAutoCancel(true)
                .setContentIntent(page(context, 4, model.getUrl())).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(HEART_NOTIFICATION_ID, notification);
    }

    public void reportPermanentNotificationShow() {
        onPermanentNotificationReport("6");
    }

    /**
     * action 4 close, 6 show.
     */
    public void onPermanentNotificationReport(String action) {
        ReportUtil.reportPermanentNotification(ReportInfo.newInstance().setAction(action));
    }

    public void onNotificationReport(PushCustomContentModel model, String action) {
        ReportUtil.reportNotification(ReportInfo.newInstance().setAction(action).setType(model.getNotificationShowType()).setTitle(model.getTitle()));
    }

    private static NotificationCompat.Builder builder(Context context, String channel, int name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(channel, context.getString(name), importance));
        }
        return new NotificationCompat.Builder(context, channel).setSmallIcon(IconConfigModel.getAppLauncherIcon());
    }

    /**
     * Opens the page of a route through PushRouterManagerActivity.
     */
    private static PendingIntent page(Context context, int requestCode, String url) {
        Intent intent = new Intent(context, PushRouterManagerActivity.class).putExtra(PushRouterManagerActivity.EXTRA_URL, url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Whether the user lets the app post notifications.
     */
    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
