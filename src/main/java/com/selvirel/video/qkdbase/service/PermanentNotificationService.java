/*
 * Keeps a resident notification bar in the foreground, driven by start commands, and also shows
 * short-lived floating windows for push content. Each command arrives as an intent with an action
 * id. Show, update and content-change commands refresh a shared status model and then pick one of
 * two display modes. In task mode a timed loop rebuilds the bar's remote views; in picture mode a
 * loop rotates configured pictures into the bar. Both loops post onto one handler, and every
 * schedule clears it first, so at most one refresh loop is pending. The state counter gates both
 * loops, and every start path returns a sticky result, so a system restart arrives as a null
 * intent that reshows the bar from cached config.
 */
package com.selvirel.video.qkdbase.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.cache.util.JsonUtil;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.config.model.PushConfig;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.util.DebugLoggerHelper;
import com.selvirel.util.AppInitializeHelper;
import com.selvirel.util.BitmapUtil;
import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.DensityUtil;
import com.selvirel.util.DeviceUtil;
import com.selvirel.util.ListUtils;
import com.selvirel.util.LoadImageUtil;
import com.selvirel.util.ResourcesUtils;
import com.selvirel.util.StringUtils;
import com.selvirel.util.WeakHandler;
import com.selvirel.video.qkdbase.AssistantRemoteConnection;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.activity.push.PushRouterManagerActivity;
import com.selvirel.video.qkdbase.manager.coin.ChargeTaskMainProcessDataFetcher;
import com.selvirel.video.qkdbase.manager.coin.HourTaskMainProcessDataFetcher;
import com.selvirel.video.qkdbase.model.IconConfigModel;
import com.selvirel.video.qkdbase.model.PermanentNotificationChangeModel;
import com.selvirel.video.qkdbase.model.PushCustomContentModel;
import com.selvirel.video.qkdbase.permission.AutoStartPermissionHelper;
import com.selvirel.video.qkdbase.util.KeepAppLiveStrategyManager;
import com.selvirel.video.qkdbase.util.PushHelper;
import com.selvirel.video.qkdbase.util.PushHelperWrapper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The notification id given to startForeground and to every notify call is the same constant, so
 * each refresh replaces the foreground notification instead of adding a second one.
 */
public class PermanentNotificationService extends Service {

    private final static String LOG_TAG = "--PNS--";

    /**
     * Refresh period in seconds. It is taken from the loop-picture config and raised to at least 5
     * before either loop uses it; the 60 default stays only while no loop config is found.
     */
    private int period = 60;
    /**
     * Divisor used to wrap picIndex. It starts at 1 so the modulo never divides by zero before
     * pictures are set, and picture mode resets it to the list size.
     */
    private int picCount = 1;
    /**
     * Index of the next picture. It grows by one per rotation and is wrapped with picCount when
     * read; for example, with 3 pictures an index of 4 shows picture 1.
     */
    private AtomicInteger picIndex = new AtomicInteger(0);
    private List<String> pics = new ArrayList<>();
    /**
     * Checks treat 5 and 7 as showing, while 0 and 3 make pending refresh ticks return without
     * posting another.
     */
    private AtomicInteger state = new AtomicInteger(0);     //0 初始化，3 关闭，5 显示中

    /**
     * START_STICKY: every path of onStartCommand asks the system to
     * restart the service, later with a null intent.
     */
    private final int startFlag = START_STICKY;
    /**
     * Last fetched handles to the bar's notification and its remote views; every redraw reloads
     * both from the push helper before using them.
     */
    private volatile Notification notification;
    private volatile RemoteViews remoteViews;
    private MyBinder binder;
    /**
     * Loop-picture settings. They come from the push_config extra when a command carries one,
     * otherwise they are loaded once from the cold-start push config; a parse failure keeps the
     * previous value.
     */
    private PushConfig.ResidentBarLoopPic loopPic = null;

    private NotificationManager notificationManager;
    /**
     * Shared by the picture loop, the countdown loop and the delayed release after a close. Every
     * schedule call clears all of its messages first.
     */
    private final WeakHandler handler = new WeakHandler();


    /**
     * Created lazily by initWindowParams on the first floating-window command and reused for later
     * windows.
     */
    private WindowManager windowManager = null;
    private LayoutParams layoutParams = null;
    /**
     * Time the last floating window was added. Together with windowIntervalMs it allows at most
     * one window per 10 seconds.
     */
    private long lastWindowShowTime = 0;
    private final long windowIntervalMs = 10000;//最短间隔

    /**
     * Status snapshot that decides the display mode and the bar's layout. It is created in
     * onCreate through refreshChangeModel and refilled from the fetchers before each use.
     */
    private PermanentNotificationChangeModel changeModel;
    private boolean batteryShowing = false;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The same binder serves every bind; it exists from onCreate onward, which always runs
        // before onBind.
        return binder;
    }

    /**
     * Binder handed to bound clients; its only call reports a fixed service name.
     */
    class MyBinder extends AssistantRemoteConnection.Stub {
        @Override
        public String getName() throws RemoteException {
            return "PermanentNotificationService";
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * refreshChangeModel must run before doRealWork, because doRealWork reads changeModel and
     * would throw while it is still null. The bar shows on a command, not when the service is
     * only created or bound.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DebugLoggerHelper.log(LOG_TAG + "onCreate()");
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // The binder is made once and kept for the life of this service instance.
        if (binder == null) {
            binder = new MyBinder();
        }

        KeepAppLiveStrategyManager.getInstance().controlAssistantService(false);

        refreshChangeModel();

    }

    /**
     * Builds the overlay parameters for floating windows: full screen width, 81 dp tall and pinned
     * to the top. Because the window is neither focusable nor touch-modal, it never takes key
     * focus and touches outside it reach what lies beneath.
     */
    private void initWindowParams(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new LayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(context);
        layoutParams.height = DensityUtil.dp2px(81.0f);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;//使窗口水平在顶部(实际宽度到达屏幕的宽度)
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL //使不与窗口交互的其它部分交互
                | LayoutParams.FLAG_NOT_FOCUSABLE//不可被被选中（不取得焦点）
        ;
        layoutParams.format = PixelFormat.RGBA_8888;//可以透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_PHONE | LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.windowAnimations = R.style.NotificationAnimation;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLoggerHelper.log(LOG_TAG + "onStartCommand()");
        try {

            // Two models of one device brand skip every command and only get the sticky result, so
            // the bar never shows on them. The model is matched as an upper-cased substring and
            // the brand case-insensitively.
            if (DeviceUtil.getBrand().equalsIgnoreCase("oppo") && (DeviceUtil.getModel().toUpperCase().contains("R9 PLUSM")
                    || DeviceUtil.getModel().toUpperCase().contains("R7SM"))) {
                return fallbackStartCommand(intent, flags, startId);
            }
            // The command is read from action_id. A missing id reads as 0, and 0 or any other
            // unhandled id falls through to the sticky return with no change.
            if (intent != null) {
                int pushActionId = intent.getIntExtra("action_id", 0);
                DebugLoggerHelper.log(LOG_TAG + "----PushActionReceiver.PUSH_ACTION_SHOW--normal--" + pushActionId);
                switch (pushActionId) {
                    case 5://PushActionReceiver.PUSH_ACTION_SHOW
                        DebugLoggerHelper.log(LOG_TAG + "----PushActionReceiver.PUSH_ACTION_SHOW");
                        if (state.get() == 5 || state.get() == 7) {//不用重新显示
                            break;
                        }
                        // Below Lollipop the bar is not built, but state becomes 5, so later show
                        // commands are skipped.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            DebugLoggerHelper.log(LOG_TAG + "----not show before 5.0");
                            state.set(5);
                            return fallbackStartCommand(intent, flags, startId);
                        }
                        // A config string replaces loopPic. Bad JSON is ignored, and the previous
                        // loopPic stays in place.
                        try {
                            String pushConfig = intent.getStringExtra("push_config");
                            if (!TextUtils.isEmpty(pushConfig)) {
                                loopPic = JsonUtil.fromJson(pushConfig, PushConfig.ResidentBarLoopPic.class);
                            }
                        } catch (Exception e) {
                        }

                        KeepAppLiveStrategyManager.getInstance().scheduleAlarmKeepAlive();
                        // The model is refreshed right before doRealWork so that the mode choice
                        // uses current task and charging data.
                        refreshChangeModel();
                        doRealWork();
                        break;
                    case 3://PushActionReceiver.PUSH_ACTION_CLOSE
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            DebugLoggerHelper.log(LOG_TAG + "----not show before 5.0");
                            return fallbackStartCommand(intent, flags, startId);
                        }
                        DebugLoggerHelper.log(LOG_TAG + "----PushActionReceiver.PUSH_ACTION_CLOSE");
                        // The close is reported with code 4 before the bar is torn down.
                        PushHelperWrapper.getInstance().onPermanentNotificationReport("4");

                        // Setting state 3 first makes any queued refresh tick return at its state
                        // check. State 3 is also the only state in which a show-after-close
                        // command acts.
                        state.set(3);

                        // Removes the notification along with the foreground status.
                        stopForeground(true);
                        PushHelper.collapseStatusBar(this);

                        // Clearing the handler stops both refresh loops. Any later schedule call,
                        // or a picture mode without pictures, clears the handler again, and that
                        // would also drop the release posted below if it had not run yet.
                        handler.removeCallbacksAndMessages(null);
                        if (AbTestManager.getInstance().isSendCloseBroadcastEnabled()) {
                            Intent intentClose = new Intent();
                            intentClose.setAction("android.intent.action.CLOSE_PERMANENT_NOTIFICATION");
                            sendBroadcast(intentClose);
                            DebugLoggerHelper.log(LOG_TAG + "----sendBroadcast(intentClose)");
                        }
                        // One second later, on the same handler, the bar is released and the close
                        // receiver unregistered; by then the optional close broadcast has already
                        // been sent.
                        handler.postDelayed(() -> {
                            PushHelperWrapper.getInstance().releasePermanentNotification();
                            PushHelperWrapper.getInstance().unregisterCloseBroadcastReceiver();
                        }, 1000);

                        break;
                    case 7://PushActionReceiver.PUSH_ACTION_SHOW_AFTER_CLOSE
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            DebugLoggerHelper.log(LOG_TAG + "----not show before 5.0");
                            return fallbackStartCommand(intent, flags, startId);
                        }
                        DebugLoggerHelper.log(LOG_TAG + "----PushActionReceiver.PUSH_ACTION_SHOW_AFTER_CLOSE");
                        if (state.get() != 3) {//不用重新显示
                            break;
                        }
                        try {
                            String pushConfig = intent.getStringExtra("push_config");
                            if (!TextUtils.isEmpty(pushConfig)) {
                                loopPic = JsonUtil.fromJson(pushConfig, PushConfig.ResidentBarLoopPic.class);
                            }
                        } catch (Exception e) {
                        }

                        // The bar is reshown with a fresh model. State goes back to 5 only if the
                        // push helper can supply a notification.
                        refreshChangeModel();
                        doRealWork();

                        break;
                    case 6://PushActionReceiver.PUSH_ACTION_UPDATE
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            DebugLoggerHelper.log(LOG_TAG + "----not show before 5.0");
                            return fallbackStartCommand(intent, flags, startId);
                        }

                        DebugLoggerHelper.log(LOG_TAG + "----PushActionReceiver.PUSH_ACTION_UPDATE");
                        if (state.get() == 5 || state.get() == 7) {//只在显示中时更新
                            try {
                                String pushConfig = intent.getStringExtra("push_config");
                                if (!TextUtils.isEmpty(pushConfig)) {
                                    loopPic = JsonUtil.fromJson(pushConfig, PushConfig.ResidentBarLoopPic.class);
                                }
                            } catch (Exception e) {
                            }

                            // Rerunning mode selection restarts the matching loop, because each
                            // schedule call clears the handler. A picture-mode restart begins
                            // again at the first picture.
                            refreshChangeModel();
                            doRealWork();
                        }

                        break;
                    case 8://悬浮窗展示
                        // Window commands within 10 s of the last shown window are dropped. For
                        // example, a command 9 s after the last window is ignored, one exactly 10
                        // s after is also ignored, and one 11 s after is shown.
                        if (System.currentTimeMillis() - lastWindowShowTime <= windowIntervalMs) {
                            return fallbackStartCommand(intent, flags, startId);
                        }
                        // Push data that does not parse into a model ends the command without a
                        // window.
                        PushCustomContentModel pushCustomContentModel = PushCustomContentModel.fromJson(intent.getStringExtra("push_data"));
                        if (pushCustomContentModel == null) {
                            return fallbackStartCommand(intent, flags, startId);
                        }
                        // Show type 1 is set before the model is used in reports, both on show and
                        // on click.
                        pushCustomContentModel.setNotificationShowType("1");
                        DebugLoggerHelper.log("JF_PUSH--showWindowNotification--begin--");
                        // Window parameters are built on first use and then kept.
                        if (windowManager == null || layoutParams == null) {
                            initWindowParams(this);
                        }
                        final View view = LayoutInflater.from(this).inflate(R.layout.layout_notification_for_window, null);
                        SimpleDraweeView iv_img = view.findViewById(R.id.iv_img);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        TextView tv_content = view.findViewById(R.id.tv_content);
                        LinearLayout ll_logo = view.findViewById(R.id.ll_logo);
                        ImageView iv_play = view.findViewById(R.id.iv_play);

                        // Display types 12 and 13 hide the logo row; any other type shows it.
                        if (pushCustomContentModel.getDisplayType() == 12 || pushCustomContentModel.getDisplayType() == 13) {
                            ll_logo.setVisibility(View.GONE);
                        } else {
                            ll_logo.setVisibility(View.VISIBLE);
                        }

                        // The play icon shows only when the model's play-icon flag is exactly 1.
                        if (pushCustomContentModel.getPlayIcon() == 1) {
                            iv_play.setVisibility(View.VISIBLE);
                        } else {
                            iv_play.setVisibility(View.GONE);
                        }

                        if (TextUtils.equals(pushCustomContentModel.getBigImage(), "ILLEGAL_AVATAR_URL")) {
                            iv_img.setImageURI(Uri.parse("res://" + this.getPackageName() + "/" + IconConfigModel.getAppLauncherIcon()));
                        } else {
                            // The image loader is initialised on demand if it is not yet ready,
                            // because loading the remote image goes through it.
                            if (!AppInitializeHelper.getInstance().isInitialized()) {
                                AppInitializeHelper.getInstance().init(AppInitializeHelper.IMAGE_LOADER);
                            }
                            LoadImageUtil.loadImage(iv_img, LoadImageUtil.formatUrl(pushCustomContentModel.getBigImage()), DensityUtil.dp2px(0));
                        }
                        tv_title.setText(pushCustomContentModel.getTitle());
                        // A null description becomes an empty string, and surrounding whitespace
                        // is trimmed.
                        tv_content.setText(StringUtils.defaultIfNull(pushCustomContentModel.getDesc(), "").trim());

                        // Auto-removal. The parent check skips removal when a click has already
                        // taken the view out of the window manager.
                        Runnable runnable = () -> {
                            if (view != null && windowManager != null && view.getParent() != null) {
                                windowManager.removeView(view);
                            }
                            DebugLoggerHelper.log("JF_PUSH--showWindowNotification--removeview--");
                        };

                        // A click reports code 1, opens the router activity with the push extras,
                        // cancels the pending auto-removal and removes the window at once.
                        view.setOnClickListener(v -> {
                            pushCustomContentModel.setNotificationShowType("1");
                            PushHelperWrapper.getInstance().onNotificationReport(pushCustomContentModel, "1");
                            Intent routerIntent = new Intent();
                            routerIntent.setClass(this, PushRouterManagerActivity.class);
                            // NEW_TASK is required because the activity is started from a service
                            // context, which has no task of its own.
                            routerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = PushRouterManagerActivity.buildExtras(pushCustomContentModel);
                            routerIntent.putExtras(bundle);
                            startActivity(routerIntent);
                            if (view != null && windowManager != null && view.getParent() != null) {
                                view.removeCallbacks(runnable);
                                windowManager.removeViewImmediate(view);
                            }
                            DebugLoggerHelper.log("JF_PUSH--showWindowNotification--click--");
                        });

                        // The window removes itself 6 seconds after this post unless it is clicked
                        // first.
                        view.postDelayed(runnable, 6000);
                        // If addView throws, the outer catch reports it and lastWindowShowTime
                        // stays unchanged, so the next window command is not throttled.
                        windowManager.addView(view, layoutParams);
                        lastWindowShowTime = System.currentTimeMillis();

                        // Code 6 reports the window as shown.
                        PushHelperWrapper.getInstance().onNotificationReport(pushCustomContentModel, "6");
                        DebugLoggerHelper.log("JF_PUSH--showWindowNotification--end--");
                        break;
                    case 9://常驻栏内容变化

                        // Carries the changed status as JSON; an empty extra makes this command do
                        // nothing.
                        String content = intent.getStringExtra("extra_permanent_change_content");

                        if (!TextUtils.isEmpty(content)) {
                            // The model is reloaded from the fetchers first; the update then
                            // overrides the fields below, so its values take priority for this
                            // mode choice.
                            refreshChangeModel();

                            if (state.get() == 5 || state.get() == 7) {
                                // Type 1 is a battery change: charging comes from the update and
                                // the hour-task fields from the fetcher. Any other type takes the
                                // hour-task fields from the update and charging from the fetcher.
                                // Login always comes from the update.
                                PermanentNotificationChangeModel update = PermanentNotificationChangeModel.fromJson(content);
                                changeModel.setLogin(update.isLogin());
                                if (update.getType() == 1) {//类型为电量
                                    changeModel.setCharging(update.isCharging());
                                    DebugLoggerHelper.log("TYPE_BATTERY");
                                    changeModel.setHasHourTask(HourTaskMainProcessDataFetcher.hasHourTask());
                                    changeModel.setHourTaskBenefit(HourTaskMainProcessDataFetcher.getHourTaskBenefit());
                                    changeModel.setHourTaskDone(HourTaskMainProcessDataFetcher.isHourTaskDone());
                                } else {
                                    changeModel.setCharging(ChargeTaskMainProcessDataFetcher.getInstance().isCharging());
                                    changeModel.setHasHourTask(update.isHasHourTask());
                                    changeModel.setHourTaskBenefit(update.getHourTaskBenefit());
                                    changeModel.setHourTaskDone(update.isHourTaskDone());
                                }
                                // The charge-task flag always comes from the fetcher, whatever the
                                // update type.
                                changeModel.setHasChargeTask(HourTaskMainProcessDataFetcher.hasChargeTask());

                                // Pending ticks are cleared before the mode is reselected. The
                                // overrides only steer this choice, because each countdown tick
                                // calls refreshNotification, which reloads the whole model from
                                // the fetchers.
                                handler.removeCallbacksAndMessages(null);
                                doRealWork();
                            }
                        }
                        break;
                }
            } else {
                // A null intent means the system restarted the sticky service. This is recorded,
                // and the bar is reshown only when the cached push config exists and enables the
                // resident bar.
                DebugLoggerHelper.log(LOG_TAG + "----PushActionReceiver.PUSH_ACTION_SHOW--START_STICKY");
                AutoStartPermissionHelper.setStartedBySystem(true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    DebugLoggerHelper.log(LOG_TAG + "----not show before 5.0");
                    return fallbackStartCommand(intent, flags, startId);
                }
                PushConfig config = ColdStartCacheManager.getInstance().getPushConfig();
                if (config == null || config.getEnableResidentBar() == 0) {
                    return fallbackStartCommand(intent, flags, startId);
                }

                refreshChangeModel();
                doRealWork();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        return fallbackStartCommand(intent, flags, startId);
    }

    /**
     * Task mode, used for the charging and hour-task displays. The period falls back to the cached
     * loop config and is raised to at least 5 s, so a configured 3 becomes 5. If the push helper
     * has no notification, nothing is shown, state keeps its value and no loop starts.
     */
    private void startForegroundWork() {
        if (loopPic == null) {
            PushConfig config = ColdStartCacheManager.getInstance().getPushConfig();
            if (config != null) {
                loopPic = config.getmResidentBarLoopPic();
            }
        }
        if (loopPic != null) {
            period = loopPic.getmSecond();
        }
        if (period <= 5) {
            period = 5;//最小5秒
        }
        notification = PushHelperWrapper.getInstance().getPermanentNotification();
        if (notification != null) {
            PushHelperWrapper.getInstance().reportPermanentNotificationShow();//常驻栏展示上报

            // Goes foreground with the helper's notification; later notify calls reuse this id so
            // that they replace it.
            startForeground(20201030, notification);
            DebugLoggerHelper.log(LOG_TAG + "----doRealWork");
            state.set(5);
            // The first countdown tick runs after one second; later delays come from
            // doRefreshOneSecond.
            scheduleOneSecondRefresh(1000);
        }
    }

    /**
     * Starts the picture rotation mode. The bar is put in the foreground and marked as showing
     * even when no pictures are configured. In that case no loop is scheduled, a pending one is
     * dropped, and the notification stays as built.
     */
    private void startImageWork() {
        // If the helper has no notification, nothing happens and state keeps its previous value.
        notification = PushHelperWrapper.getInstance().getPermanentNotification();
        if (notification != null) {//常驻栏展示上报
            PushHelperWrapper.getInstance().reportPermanentNotificationShow();
            startForeground(20201030, notification);

            DebugLoggerHelper.log(LOG_TAG + "----doImageWork");
            state.set(5);

            // The loop config is loaded here as well, because a restart without a config extra
            // leaves loopPic null.
            if (loopPic == null) {
                PushConfig config = ColdStartCacheManager.getInstance().getPushConfig();
                if (config != null) {
                    loopPic = config.getmResidentBarLoopPic();
                }
            }

            if (loopPic == null) {
                DebugLoggerHelper.log(LOG_TAG + "----doImageWork--mRresidentBarLoopPic is empty");
                return;
            }

            // Same 5-second floor as task mode: a period of 0 or a negative one also becomes 5.
            period = loopPic.getmSecond();
            if (period <= 5) {
                period = 5;//最小5秒
            }
            pics = loopPic.getmPics();
            if (!ListUtils.isEmpty(pics)) {
                // The index restarts at 0, and the first rotation fires after a fixed 5 s rather
                // than after the period.
                picCount = pics.size();
                picIndex.set(0);
                scheduleImageRefresh(5000);
                DebugLoggerHelper.log(LOG_TAG + "----doImageWork--end");
            } else {
                DebugLoggerHelper.log(LOG_TAG + "----doImageWork--mPics is empty");
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Fills the shared model from the charge and hour-task fetchers, creating it on first use. It
     * overwrites every field, including all the fields a content-change command sets.
     */
    private void refreshChangeModel() {
        if (changeModel == null) {
            changeModel = PermanentNotificationChangeModel.newInstance();
        }
        changeModel.setCharging(ChargeTaskMainProcessDataFetcher.getInstance().isCharging());
        changeModel.setLogin(HourTaskMainProcessDataFetcher.isLogin());
        changeModel.setHasHourTask(HourTaskMainProcessDataFetcher.hasHourTask());
        changeModel.setHourTaskDone(HourTaskMainProcessDataFetcher.isHourTaskDone());
        changeModel.setHourTaskBenefit(HourTaskMainProcessDataFetcher.getHourTaskBenefit());
        changeModel.setBatteryShouldShowInNotify(HourTaskMainProcessDataFetcher.isBatteryShowInNotify());
        changeModel.setHourTaskShouldShowInNotify(HourTaskMainProcessDataFetcher.isHourTaskShowInNotify());
        changeModel.setHasChargeTask(HourTaskMainProcessDataFetcher.hasChargeTask());
        changeModel.setPrivilegeState(ChargeTaskMainProcessDataFetcher.getInstance().getPrivilegeState());
    }

    /**
     * Chooses the display mode from the model. Battery display wins when the battery may show in
     * the bar and either charging with a charge task or privilege state 3 or 4 holds. Otherwise an
     * hour task allowed in the bar also uses task mode, and everything else goes to picture mode.
     * This battery test must match the one in refreshNotification, which draws the battery layout.
     */
    private void doRealWork() {
        DebugLoggerHelper.log(LOG_TAG + "doRealWork");
        if (((changeModel.isCharging() && changeModel.isHasChargeTask())
                || changeModel.getPrivilegeState() == 3
                || changeModel.getPrivilegeState() == 4)
                && changeModel.isBatteryShouldShowInNotify()) {//充电任务可领取状态
            batteryShowing = true;
            startForegroundWork();
        } else {//非充电状态
            if (changeModel.isHasHourTask() && changeModel.isHourTaskShouldShowInNotify()) {//时长活动
                startForegroundWork();
            } else {
                startImageWork();
            }
            batteryShowing = false;
        }
    }

    /**
     * Requests the current picture first, then replaces any pending tick with one doRefreshImage
     * call after delay ms. doRefreshImage calls this right after advancing the index, so the
     * request targets the picture that the next tick will show.
     */
    private void scheduleImageRefresh(int delay) {
        loadCurrentImage();

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            doRefreshImage();
        }, delay);
    }

    /**
     * Replaces any pending tick, a picture tick included, with a single countdown tick after delay
     * ms.
     */
    private void scheduleOneSecondRefresh(int delay) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            doRefreshOneSecond();
        }, delay);
    }

    /**
     * Downloads the picture at the wrapped index without a listener, so the bar is not changed
     * here. pics must be non-empty, or the get call throws.
     */
    private void loadCurrentImage() {
        if (!AppInitializeHelper.getInstance().isInitialized()) {
            AppInitializeHelper.getInstance().init(AppInitializeHelper.IMAGE_LOADER);
        }
        LoadImageUtil.downloadBitmap(this, pics.get(picIndex.get() % picCount), null, null);
    }

    /**
     * Returns when the bar is closed or the service destroyed. Otherwise it shows the picture at
     * the wrapped index and schedules the next one a period later.
     */
    private void doRefreshImage() {
        if (state.get() == 3 || state.get() == 0) {
            return;
        }
        DebugLoggerHelper.log(LOG_TAG + "doRefreshImage--" + period);
        // Wraps the stored index into 0..picCount-1; for example, with 3 pictures an index of 3
        // becomes 0.
        picIndex.set(picIndex.get() % picCount);

        // If the list no longer covers the index, the placeholder is shown and the loop keeps
        // running at the normal period.
        if (!ListUtils.isValidIndex(picIndex.get(), pics)) {
            showFallbackImage();
            scheduleImageRefresh(period * 1000);
            return;
        }

        String url = pics.get(picIndex.get() % picCount);
        // The previous picture's URL is passed along as well, and is empty at index 0. For
        // example, with pictures A, B and C, index 2 sends C with B, and index 0 sends A with
        // nothing before it.
        String ghostUrl = (picIndex.get() - 1 >= 0 ? pics.get((picIndex.get() - 1) % picCount) : "");

        if (!AppInitializeHelper.getInstance().isInitialized()) {
            AppInitializeHelper.getInstance().init(AppInitializeHelper.IMAGE_LOADER);
        }
        // A loaded bitmap goes into the bar, and a failed load shows the placeholder instead.
        LoadImageUtil.downloadBitmap(this, url, ghostUrl, new LoadImageUtil.ImageDownloadStatusListener() {
            @Override
            public void onSuccess(Bitmap resource) {
                updateNotificationImage(resource);
            }

            @Override
            public void onFailed() {
                showFallbackImage();
            }
        });
        // The index advances without waiting for the download, so a slow load does not hold up the
        // rotation.
        picIndex.getAndIncrement();
        scheduleImageRefresh(period * 1000);
    }


    /**
     * Countdown tick: it returns at once when the bar is closed or the service destroyed,
     * otherwise it redraws the bar and schedules the next tick. Without an unfinished hour task,
     * the next tick waits one full period.
     */
    private void doRefreshOneSecond() {
        if (state.get() == 3 || state.get() == 0) {
            return;
        }
        refreshNotification();
        int delay = 1000;
        int periodMs = period * 1000;
        if (HourTaskMainProcessDataFetcher.hasHourTask()
                && !HourTaskMainProcessDataFetcher.isHourTaskDone()) {
            long remainTime = HourTaskMainProcessDataFetcher.getHourTaskRemainTime();
            //剩余超过一分钟时按秒数对齐刷新，否则每秒刷新
            if (remainTime > 60000) {
                // Example: with 125,500 ms left, the remainder is 125 s and 125 % 60 = 5, so the
                // next tick comes in 5 s, when 2:00 remains. A remainder of 0 to 3 seconds past
                // the minute waits a full period instead.
                long seconds = (remainTime / 1000) % 60;
                if (seconds > 3) {
                    delay = (int) seconds * 1000;
                } else {
                    delay = periodMs;
                }
            }
        } else {
            delay = periodMs;
        }
        DebugLoggerHelper.log(LOG_TAG + "doRefreshOneSecond--mPeriod--" + period + "--period--" + delay);
        scheduleOneSecondRefresh(delay);
    }

    /**
     * Puts a downloaded bitmap into the picture layout: it shows the image and date areas, hides
     * the battery and benefit areas, and reposts under the foreground id. It returns early when
     * the manager or notification is missing, or when the helper's view reference yields null.
     */
    private void updateNotificationImage(Bitmap resource) {
        if (notificationManager == null) {
            return;
        }
        try {
            notification = PushHelperWrapper.getInstance().getPermanentNotification();
            if (PushHelperWrapper.getInstance().getmPermanentNotificationRemoteView() != null) {
                remoteViews = PushHelperWrapper.getInstance().getmPermanentNotificationRemoteView().get();
            }

            if (notification == null || remoteViews == null) {
                return;
            }
            remoteViews.setViewVisibility(R.id.rl_image_permanent, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_date_permanent, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ll_battery_permanent, View.GONE);
            remoteViews.setViewVisibility(R.id.fl_benefit_permanent, View.GONE);

            // An unusable bitmap falls back to the placeholder with the red play icon, the same as
            // showFallbackImage.
            if (BitmapUtil.isAvailable(resource)) {
                remoteViews.setImageViewBitmap(R.id.iv_image_permanent, resource);
                remoteViews.setImageViewResource(R.id.iv_video_permanent, R.drawable.icon_notification_video_play_permenent);
            } else {
                remoteViews.setImageViewResource(R.id.iv_image_permanent, R.drawable.img_notification_place_holder);
                remoteViews.setImageViewResource(R.id.iv_video_permanent, R.drawable.icon_notification_video_play_permenent_red);
            }

            notificationManager.notify(20201030, notification);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Draws the picture layout with the placeholder image and the red play icon, for a picture
     * that is missing or failed to load. It returns early on the same missing pieces as
     * updateNotificationImage.
     */
    private void showFallbackImage() {
        if (notificationManager == null) {
            return;
        }
        try {
            notification = PushHelperWrapper.getInstance().getPermanentNotification();
            if (PushHelperWrapper.getInstance().getmPermanentNotificationRemoteView() != null) {
                remoteViews = PushHelperWrapper.getInstance().getmPermanentNotificationRemoteView().get();
            }

            if (notification == null || remoteViews == null) {
                return;
            }
            remoteViews.setViewVisibility(R.id.rl_image_permanent, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_date_permanent, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ll_battery_permanent, View.GONE);
            remoteViews.setViewVisibility(R.id.fl_benefit_permanent, View.GONE);
            remoteViews.setImageViewResource(R.id.iv_image_permanent, R.drawable.img_notification_place_holder);
            remoteViews.setImageViewResource(R.id.iv_video_permanent, R.drawable.icon_notification_video_play_permenent_red);

            notificationManager.notify(20201030, notification);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        DebugLoggerHelper.log(LOG_TAG + "--dealWithLoadBitmapFailed");
    }

    private int fallbackStartCommand(Intent intent, int flags, int startId) {
        return startFlag;
    }

    /**
     * State 0 makes a pending refresh return without posting; a close's pending release still
     * runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification along with the foreground status.
        stopForeground(true);
        state.set(0);
    }

    /**
     * Rebuilds the bar for the countdown loop from a freshly reloaded model. The image and date
     * areas are reset to visible first, then the hour-task block and the charging block hide what
     * their layouts replace. The charging block runs last, so when both apply the battery layout
     * hides image and date while the benefit area stays visible.
     */
    private void refreshNotification() {
        if (notificationManager == null) {
            return;
        }

        try {
            refreshChangeModel();
            notification = PushHelperWrapper.getInstance().getPermanentNotification();
            if (PushHelperWrapper.getInstance().getmPermanentNotificationRemoteView() != null) {
                remoteViews = PushHelperWrapper.getInstance().getmPermanentNotificationRemoteView().get();
            }

            if (notification == null || remoteViews == null) {
                return;
            }
            //不管那种状态先重置
            remoteViews.setViewVisibility(R.id.rl_image_permanent, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_date_permanent, View.VISIBLE);
            //时间tips 任务
            if (changeModel.isHasHourTask() && changeModel.isHourTaskShouldShowInNotify()) {
                remoteViews.setViewVisibility(R.id.fl_benefit_permanent, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.rl_image_permanent, View.GONE);
                if (changeModel.isHourTaskDone()) {
                    remoteViews.setViewVisibility(R.id.ll_benefit_in_progress_permanent, View.GONE);
                    remoteViews.setViewVisibility(R.id.ll_benefit_done_permanent, View.VISIBLE);
                    String benefitTip = "" + HourTaskMainProcessDataFetcher.getHourTaskBenefit();
                    remoteViews.setTextViewText(R.id.tv_benefit_permanent, benefitTip);
                    // Text size shrinks with the benefit's length: 30 divided by the character
                    // count, clamped to 1..14 dp. For example, "120" gives 10 dp, while a one- or
                    // two-character value gives 14 dp.
                    remoteViews.setTextViewTextSize(R.id.tv_benefit_permanent, TypedValue.COMPLEX_UNIT_DIP, Math.min(Math.max(30.0f / benefitTip.length(), 1.0f), 14.0f));
                } else {
                    remoteViews.setViewVisibility(R.id.ll_benefit_in_progress_permanent, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.ll_benefit_done_permanent, View.GONE);
                    // For an unfinished task, the text shows the remaining time, which the loop
                    // refreshes on its aligned schedule.
                    remoteViews.setTextViewText(R.id.tv_benefit_in_progress_content, DateAndTimeUtils.formatDuration(HourTaskMainProcessDataFetcher.getHourTaskRemainTime()));
                }
            } else {
                remoteViews.setViewVisibility(R.id.fl_benefit_permanent, View.GONE);
            }
            //充电任务
            if (((changeModel.isCharging() && changeModel.isHasChargeTask())
                    || changeModel.getPrivilegeState() == 4
                    || changeModel.getPrivilegeState() == 3)
                    && changeModel.isBatteryShouldShowInNotify()) {
                remoteViews.setViewVisibility(R.id.rl_image_permanent, View.GONE);
                remoteViews.setViewVisibility(R.id.tv_date_permanent, View.GONE);
                remoteViews.setViewVisibility(R.id.ll_battery_permanent, View.VISIBLE);
                //电池状态
                int batteryLevel = ChargeTaskMainProcessDataFetcher.getInstance().getBatteryLevel();
                int drawable = changeModel.isCharging() ? R.drawable.bat_charging_small_0 : R.drawable.bat_electricity_small_0;//电池状态drawable
                if (batteryLevel <= 20) {
                    drawable = changeModel.isCharging() ? R.drawable.bat_charging_small_0 : R.drawable.bat_electricity_small_0;
                } else if (batteryLevel > 20 && batteryLevel < 40) {
                    drawable = changeModel.isCharging() ? R.drawable.bat_charging_small_20 : R.drawable.bat_electricity_small_20;
                } else if (batteryLevel >= 40 && batteryLevel < 60) {
                    drawable = changeModel.isCharging() ? R.drawable.bat_charging_small_40 : R.drawable.bat_electricity_small_40;
                } else if (batteryLevel >= 60 && batteryLevel < 80) {
                    drawable = changeModel.isCharging() ? R.drawable.bat_charging_small_60 : R.drawable.bat_electricity_small_60;
                } else if (batteryLevel >= 80 && batteryLevel < 95) {
                    drawable = changeModel.isCharging() ? R.drawable.bat_charging_small_80 : R.drawable.bat_electricity_small_80;

                } else {
                    drawable = changeModel.isCharging() ? R.drawable.bat_charging_small_100 : R.drawable.bat_electricity_small_100;
                }
                remoteViews.setImageViewResource(R.id.iv_battery_status_permanent, drawable);
                //主tips，附属tips
                if (changeModel.getPrivilegeState() == 4) {//待视察
                    // Privilege state 4 greys out the tip and the benefit and uses a grey coin
                    // icon; state 3 uses red text with the normal coin. Any other state depends on
                    // login.
                    remoteViews.setTextColor(R.id.tv_battery_tips, ResourcesUtils.getColor(R.color.color_979797));
                    remoteViews.setTextViewText(R.id.tv_battery_tips, "待视察后开始收益");
                    remoteViews.setTextViewCompoundDrawables(R.id.tv_battery_benefit_permanent, R.drawable.icon_coin_small_grey, 0, 0, 0);
                    remoteViews.setTextColor(R.id.tv_battery_benefit_permanent, ResourcesUtils.getColor(R.color.color_bababa));
                    remoteViews.setTextViewText(R.id.tv_battery_benefit_permanent, "+" + ChargeTaskMainProcessDataFetcher.getChargeBenefit());
                    //desc
                    remoteViews.setViewVisibility(R.id.tv_battery_benefit_permanent, View.VISIBLE);
                    remoteViews.setInt(R.id.tv_battery_benefit_permanent, "setBackgroundResource", R.drawable.bg_round_dddddd_20dp);
                } else if (changeModel.getPrivilegeState() == 3) {//免充电
                    remoteViews.setTextColor(R.id.tv_battery_tips, ResourcesUtils.getColor(R.color.color_ff0300));
                    remoteViews.setTextViewText(R.id.tv_battery_tips, "免充电赚钱中");
                    remoteViews.setTextViewCompoundDrawables(R.id.tv_battery_benefit_permanent, R.drawable.icon_coin_small, 0, 0, 0);
                    remoteViews.setTextColor(R.id.tv_battery_benefit_permanent, ResourcesUtils.getColor(R.color.color_ff0300));
                    remoteViews.setTextViewText(R.id.tv_battery_benefit_permanent, "+" + ChargeTaskMainProcessDataFetcher.getChargeBenefit());
                    //desc
                    remoteViews.setViewVisibility(R.id.tv_battery_benefit_permanent, View.VISIBLE);
                    remoteViews.setInt(R.id.tv_battery_benefit_permanent, "setBackgroundResource", R.drawable.bg_round_fce1a5_20dp);
                } else {
                    remoteViews.setTextColor(R.id.tv_battery_tips, ResourcesUtils.getColor(R.color.color_7E7E7E));
                    // Login is read from the fetcher here, not from the model. When logged in, the
                    // charge benefit shows on a transparent background; when logged out, the
                    // benefit is hidden and only the prompt tip shows.
                    if (HourTaskMainProcessDataFetcher.isLogin()) {
                        remoteViews.setTextViewText(R.id.tv_battery_tips, "充电赚钱中");
                        remoteViews.setViewVisibility(R.id.tv_battery_benefit_permanent, View.VISIBLE);
                        remoteViews.setTextViewCompoundDrawables(R.id.tv_battery_benefit_permanent, R.drawable.icon_coin_small, 0, 0, 0);
                        remoteViews.setTextColor(R.id.tv_battery_benefit_permanent, ResourcesUtils.getColor(R.color.color_ff0300));
                        remoteViews.setTextViewText(R.id.tv_battery_benefit_permanent, "+" + ChargeTaskMainProcessDataFetcher.getChargeBenefit());
                        //desc
                        remoteViews.setInt(R.id.tv_battery_benefit_permanent, "setBackgroundResource", R.drawable.bg_round_transparent_20dp);
                    } else {
                        remoteViews.setTextViewText(R.id.tv_battery_tips, "开启充电赚钱");
                        remoteViews.setViewVisibility(R.id.tv_battery_benefit_permanent, View.GONE);
                    }

                }

            } else {//图片状态
                // Picture state: shows the current time as HH:mm and the placeholder image, since
                // this loop never loads pictures.
                remoteViews.setViewVisibility(R.id.ll_battery_permanent, View.GONE);
                remoteViews.setTextViewText(R.id.tv_date_permanent, DateAndTimeUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
                remoteViews.setImageViewResource(R.id.iv_image_permanent, R.drawable.img_notification_place_holder);
                remoteViews.setImageViewResource(R.id.iv_video_permanent, R.drawable.icon_notification_video_play_permenent_red);
            }

            // Reposts under the foreground id so that the system redraws the changed views.
            notificationManager.notify(20201030, notification);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }
}
