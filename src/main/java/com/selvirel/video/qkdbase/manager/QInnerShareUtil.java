/*
 * Fetches share content from the server for a chosen channel and either returns the link alone or
 * passes it to QShareApi. Each outcome is reported to an optional OnQInnerShareListener as one of
 * the RESULT_* codes. The share call maps the caller's channel to a target number and posts the
 * asset key, the target and, when logged in, the account token. It then checks the response one
 * layer at a time. For target 1 it also registers an activity lifecycle callback whose resume
 * check can report success by itself, so both paths share a one-element flag that records whether
 * QShareApi has answered.
 */
package com.selvirel.video.qkdbase.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.QShareCallback;
import com.norvarel.qu.open.share.model.QLinkObject;
import com.norvarel.qu.open.share.model.QMediaMessage;
import com.selvirel.cache.util.JsonUtil;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.social.model.InnerShareExtendData;
import com.selvirel.sdk.social.model.InnerShareResponse;
import com.selvirel.sdk.social.service.SocialService;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QInnerShareUtil {
    /**
     * Codes passed to OnQInnerShareListener.onResult; only RESULT_URL_ONLY comes with data, and
     * every other code passes null.
     */
    public static final int RESULT_SUCCESS = 11001;
    public static final int RESULT_CANCELED = 11002;
    public static final int RESULT_NETWORK_ERROR = 11003;
    public static final int RESULT_DATA_EMPTY = 11004;
    public static final int RESULT_OPTION_EMPTY = 11005;
    public static final int RESULT_SHARE_FAILED = 11006;
    public static final int RESULT_SEND_ERROR = 11007;
    public static final int RESULT_URL_ONLY = 11008;

    private static final String LOG_TAG = "InnerShareUtil";
    private static final String SHARE_API_PATH = "/api/group/v1/native_active_share";

    /**
     * 分享
     * @param activity
     * @param assetKey 分享内容的 asset_key，为空时使用默认值
     * @param typeSocial 分享的渠道
     * @param shareUrlOnly 只需要分享链接
     */
    public static void share(final Activity activity, String assetKey, final int typeSocial,
                             final boolean shareUrlOnly, final QInnerShareUtil.OnQInnerShareListener listener) {
        // Maps the caller's channel to the target sent to the server and to QShareApi: 0 gives 2,
        // 2 gives 3 and 3 gives 4, while 1 or any other value, such as -1 or 7, gives 1.
        int type;
        switch (typeSocial) {
            case 0:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 4;
                break;
            case 1:
            default:
                type = 1;
                break;
        }
        final int shareType = type;
        InnerShareExtendData extendData = new InnerShareExtendData();
        // A null or empty asset key falls back to a fixed default key.
        extendData.setAssetKey(TextUtils.isEmpty(assetKey) ? "huohuo_yq_wx" : assetKey);
        extendData.setTarget(shareType);
        // The token is added only for a logged-in account; otherwise the request is sent without
        // it.
        if (AccountUtil.getInstance().isLogin()) {
            extendData.setToken(AccountUtil.getInstance().getToken());
        }
        // The request runs asynchronously, so results reach the listener from the Retrofit
        // callbacks below and never from this method directly. The fixed app id 151 is sent as a
        // request argument and is also appended below to every shared link.
        SocialService.getShareContent(UrlConstants.shareApiUrl + SHARE_API_PATH, "151", JsonUtil.toJson(extendData)).enqueue(new Callback<InnerShareResponse>() {
            @Override
            public void onResponse(Call<InnerShareResponse> call, Response<InnerShareResponse> response) {
                InnerShareResponse body = response.body();
                // A response without a body, such as an HTTP error, is reported the same way as a
                // network failure.
                if (body == null) {
                    DLog.d(LOG_TAG, "share body is null");
                    if (listener != null) {
                        listener.onResult(RESULT_NETWORK_ERROR, null);
                    }
                    return;
                }
                InnerShareResponse.ShareData data = body.getData();
                if (data == null) {
                    DLog.d(LOG_TAG, "share data is null");
                    if (listener != null) {
                        listener.onResult(RESULT_DATA_EMPTY, null);
                    }
                    return;
                }
                ApiRequest.ShareItem option = data.getOption();
                if (option == null) {
                    DLog.d(LOG_TAG, "share option is null");
                    if (listener != null) {
                        listener.onResult(RESULT_OPTION_EMPTY, null);
                    }
                    return;
                }

                // With shareUrlOnly there is no QShareApi call and no lifecycle callback; the
                // caller gets the link with the app id appended, so a link ending in ?id=5 becomes
                // ?id=5&app_id=151.
                if (shareUrlOnly) {
                    DLog.d(LOG_TAG, "share, shareUrlOnly ");
                    if (listener != null) {
                        listener.onResult(RESULT_URL_ONLY, option.link + "&app_id=151");
                    }
                    return;
                }

                // The message carries the mapped target, and its link object carries the title,
                // the description and the link with the app id appended.
                QMediaMessage message = new QMediaMessage();
                message.imgUrl = option.imgUrl;
                message.target = shareType;
                message.wayType = "sdk";
                QLinkObject object = new QLinkObject();
                object.desc = option.desc;
                object.link = option.link + "&app_id=151";
                object.title = option.title;
                message.mediaObject = object;
                // One-element arrays let the anonymous callbacks below read and change shared
                // values, because captured locals must be effectively final.
                final boolean[] shareComplete = {false};
                DLog.d(LOG_TAG, "share, shareType = " + shareType);
                // For target 1 success is also inferred from a resume. When an activity with the
                // same local class name as the launcher resumes, and no QShareApi result has
                // arrived 1000 ms later, RESULT_SUCCESS is reported. The callback is registered
                // before sendReq so that it sees the resume that follows the share screen, and
                // goes once QShareApi delivers a result.
                final LifecycleCallback[] resumeCheck = {null};
                if (shareType == 1) {
                    resumeCheck[0] = new LifecycleCallback() {
                        @Override
                        public void onActivityResumed(Activity resumedActivity) {
                            if (activity == null) {
                                return;
                            }
                            // The comparison is by class name, not by instance, so any activity of
                            // the launcher's class that resumes triggers the check, once: the
                            // callback then goes, so a later resume reports nothing.
                            if (TextUtils.equals(activity.getLocalClassName(), resumedActivity.getLocalClassName())) {
                                ((Application) ContextUtil.getContext()).unregisterActivityLifecycleCallbacks(this);
                                // new Handler() binds to the looper of the thread running this
                                // resume callback. After 1000 ms the flag decides: if QShareApi
                                // has already answered, nothing is reported here.
                                new Handler().postDelayed(() -> {
                                    if (shareComplete != null && !shareComplete[0] && listener != null) {
                                        DLog.d(LOG_TAG, "QShareApi wechat shareSuccess, type -- ");
                                        listener.onResult(RESULT_SUCCESS, null);
                                    }
                                }, 1000);
                            }
                        }
                    };
                    ((Application) ContextUtil.getContext()).registerActivityLifecycleCallbacks(resumeCheck[0]);
                }
                QShareApi.sendReq(activity, message, new QShareCallback() {
                    @Override
                    public void shareResult(int shareType, int type, JSONObject jsonObject) {
                        // Completion is marked before anything else so that a pending resume check
                        // stays silent, and the resume callback registered for target 1 is
                        // removed.
                        shareComplete[0] = true;
                        ((Application) ContextUtil.getContext()).unregisterActivityLifecycleCallbacks(resumeCheck[0]);
                        // This shareType is QShareApi's status code and shadows the mapped target:
                        // 0 reports success, 1 a send error, 2 a failed share and 3 a cancel,
                        // while any other value reports nothing.
                        switch (shareType) {
                            case 0:
                                DLog.d(LOG_TAG, "QShareApi shareSuccess, type = " + shareType + ", status= " + type);
                                if (listener != null) {
                                    listener.onResult(RESULT_SUCCESS, null);
                                }
                                break;
                            case 1:
                                DLog.d(LOG_TAG, "QShareApi failed type = " + shareType);
                                if (listener != null) {
                                    listener.onResult(RESULT_SEND_ERROR, null);
                                }
                                break;
                            case 2:
                                DLog.d(LOG_TAG, "QShareApi failed type = " + shareType);
                                if (listener != null) {
                                    listener.onResult(RESULT_SHARE_FAILED, null);
                                }
                                break;
                            case 3:
                                if (listener != null) {
                                    listener.onResult(RESULT_CANCELED, null);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void shareError(int type, Exception e) {
                        // Any exception from QShareApi is reported as RESULT_SEND_ERROR, after the
                        // same completion marking as in shareResult.
                        shareComplete[0] = true;
                        ((Application) ContextUtil.getContext()).unregisterActivityLifecycleCallbacks(resumeCheck[0]);
                        DLog.d(LOG_TAG, "QShareApi shareError, e = " + e.toString());
                        if (listener != null) {
                            listener.onResult(RESULT_SEND_ERROR, null);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<InnerShareResponse> call, Throwable t) {
                // A transport failure of the request, as distinct from a response without a body,
                // also gives RESULT_NETWORK_ERROR.
                DLog.d(LOG_TAG, "share failed");
                if (listener != null) {
                    listener.onResult(RESULT_NETWORK_ERROR, null);
                }
            }
        });
    }

    /**
     * 辅助 wechat 成功的回调
     */
    private static class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
        /**
         * Every callback here does nothing, so a subclass overrides only the hook it needs, as the
         * resume check does with onActivityResumed.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    /**
     * Receives one of the RESULT_* codes; data holds the link with the app id only for
     * RESULT_URL_ONLY and is null otherwise.
     */
    public interface OnQInnerShareListener {
        void onResult(int code, String data);
    }
}
