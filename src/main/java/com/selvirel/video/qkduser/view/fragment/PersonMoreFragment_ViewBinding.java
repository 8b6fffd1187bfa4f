/*
 * Connects a PersonMoreFragment to the views of its inflated layout and sends clicks on thirteen
 * of those views to the fragment's handler methods, following ButterKnife's Unbinder contract. The
 * constructor finds each required view by resource id, casts it to the type of the fragment field
 * it fills, and attaches a DebouncingOnClickListener, which ButterKnife uses to drop rapid repeat
 * clicks. For every view that gets a listener, the plain View is also kept in a field here, so
 * that unbind can detach the listener later. unbind may run only once after construction, and it
 * clears the references on both sides.
 */
package com.selvirel.video.qkduser.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.video.qkdbase.widget.AdPersonalLayout;
import com.selvirel.video.qkdbase.widget.AvatarLevelViewFresco;
import com.selvirel.video.qkduser.R;
import com.selvirel.video.qkduser.widget.PersonItemLayout;

public class PersonMoreFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; unbind sets it to null and then checks it to
     * detect a second call.
     */
    private PersonMoreFragment target;

    /**
     * These view fields exist only so unbind can remove click listeners. The three login views
     * have no matching fragment field, so these are the only references to them.
     */
    private View msgView;
    private View followView;
    private View wechatLoginView;
    private View favouriteView;
    private View uploadView;
    private View settingView;
    private View offlineVideoView;
    private View feedbackView;
    private View telLoginView;
    private View inviteCodeView;
    private View historyView;
    private View loginTextView;
    private View collectView;

    /**
     * Requires source to be the root that contains every id used below. findRequiredView throws
     * IllegalStateException naming the quoted field or method when an id is absent, so a layout
     * missing any view fails here and not later in a handler.
     */
    @UiThread
    public PersonMoreFragment_ViewBinding(final PersonMoreFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call and is used for views
        // that need no listener. If the view found has the wrong class, the error cites the field
        // description.
        target.mUnloginLayout = Utils.findRequiredViewAsType(source, R.id.person_un_login_layout, "field 'mUnloginLayout'", ConstraintLayout.class);
        target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.person_login_layout, "field 'mLoginLayout'", RelativeLayout.class);
        target.mIconImg = Utils.findRequiredViewAsType(source, R.id.person_icon_img, "field 'mIconImg'", AvatarLevelViewFresco.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", SimpleDraweeView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mNameTv'", TextView.class);
        // Clickable views take two steps: findRequiredView returns the untyped View, which is
        // stored for unbind, and castView then assigns the typed reference to the fragment field.
        inviteCodeView = Utils.findRequiredView(source, R.id.person_code_tv, "field 'mInviteCodeTv' and method 'onInviteCodeClick'");
        target.mInviteCodeTv = Utils.castView(inviteCodeView, R.id.person_code_tv, "field 'mInviteCodeTv'", TextView.class);
        // Each listener holds the final target parameter and not this.target, so clicks still
        // reach the fragment even if unbind clears the field without detaching every listener
        // first.
        inviteCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteCodeClick(v);
            }
        });
        // Eight item rows (history, collect, favourite, offline video, feedback, setting, upload
        // and follow) all call the single onItemClick. That handler must tell them apart by the id
        // of the View it receives.
        historyView = Utils.findRequiredView(source, R.id.person_item_history, "field 'mHistoryLayout' and method 'onItemClick'");
        target.mHistoryLayout = Utils.castView(historyView, R.id.person_item_history, "field 'mHistoryLayout'", PersonItemLayout.class);
        historyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        collectView = Utils.findRequiredView(source, R.id.person_item_collect, "field 'mCollectLayout' and method 'onItemClick'");
        target.mCollectLayout = Utils.castView(collectView, R.id.person_item_collect, "field 'mCollectLayout'", PersonItemLayout.class);
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        favouriteView = Utils.findRequiredView(source, R.id.person_item_favourite, "field 'mFavouriteLayout' and method 'onItemClick'");
        target.mFavouriteLayout = Utils.castView(favouriteView, R.id.person_item_favourite, "field 'mFavouriteLayout'", PersonItemLayout.class);
        favouriteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        offlineVideoView = Utils.findRequiredView(source, R.id.person_item_offline_video, "field 'mOfflineVideoLayout' and method 'onItemClick'");
        target.mOfflineVideoLayout = Utils.castView(offlineVideoView, R.id.person_item_offline_video, "field 'mOfflineVideoLayout'", PersonItemLayout.class);
        offlineVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        feedbackView = Utils.findRequiredView(source, R.id.person_item_feedback, "field 'mFeedbackLayout' and method 'onItemClick'");
        target.mFeedbackLayout = Utils.castView(feedbackView, R.id.person_item_feedback, "field 'mFeedbackLayout'", PersonItemLayout.class);
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        settingView = Utils.findRequiredView(source, R.id.person_item_setting, "field 'mSettingLayout' and method 'onItemClick'");
        target.mSettingLayout = Utils.castView(settingView, R.id.person_item_setting, "field 'mSettingLayout'", PersonItemLayout.class);
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        uploadView = Utils.findRequiredView(source, R.id.person_item_upload, "field 'mUploadVideoLayout' and method 'onItemClick'");
        target.mUploadVideoLayout = Utils.castView(uploadView, R.id.person_item_upload, "field 'mUploadVideoLayout'", PersonItemLayout.class);
        uploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // configItem and mLayoutPersonContent get no listener, so no View is retained for them and
        // unbind only sets the fragment fields to null.
        target.configItem = Utils.findRequiredViewAsType(source, R.id.ll_config_items, "field 'configItem'", LinearLayout.class);
        target.mLayoutPersonContent = Utils.findRequiredViewAsType(source, R.id.layout_person_content, "field 'mLayoutPersonContent'", LinearLayout.class);
        // The message row calls onMsgClick rather than the shared onItemClick, even though it has
        // the same PersonItemLayout type as the item rows.
        msgView = Utils.findRequiredView(source, R.id.person_msg_layout, "field 'mPersonMsgLayout' and method 'onMsgClick'");
        target.mPersonMsgLayout = Utils.castView(msgView, R.id.person_msg_layout, "field 'mPersonMsgLayout'", PersonItemLayout.class);
        msgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMsgClick(v);
            }
        });

        followView = Utils.findRequiredView(source, R.id.person_item_my_follow, "field 'mPersonFollowLayout' and method 'onItemClick'");
        target.mPersonFollowLayout = Utils.castView(followView, R.id.person_item_my_follow, "field 'mPersonFollowLayout'", PersonItemLayout.class);
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        target.mTvMemberId = Utils.findRequiredViewAsType(source, R.id.tv_member_id, "field 'mTvMemberId'", TextView.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.person_ad_layout, "field 'mAdLayout'", AdPersonalLayout.class);
        // The phone, WeChat and text login views are bound only for their click, as the
        // description names a method and no field. All three call onLoginClick.
        telLoginView = Utils.findRequiredView(source, R.id.person_login_tel_img, "method 'onLoginClick'");
        telLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick(v);
            }
        });
        wechatLoginView = Utils.findRequiredView(source, R.id.person_login_wechat_img, "method 'onLoginClick'");
        wechatLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick(v);
            }
        });
        loginTextView = Utils.findRequiredView(source, R.id.tv_login, "method 'onLoginClick'");
        loginTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local copy so the fragment can still be cleared after this.target is set to null
        // below.
        PersonMoreFragment target = this.target;
        // A second call finds target already null and fails here, before it touches views whose
        // references were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on every bound fragment field is null, so fragment code that runs after unbind
        // must not assume these views exist.
        target.mUnloginLayout = null;
        target.mLoginLayout = null;
        target.mIconImg = null;
        target.mIvVip = null;
        target.mNameTv = null;
        target.mInviteCodeTv = null;
        target.mHistoryLayout = null;
        target.mCollectLayout = null;
        target.mFavouriteLayout = null;
        target.mOfflineVideoLayout = null;
        target.mFeedbackLayout = null;
        target.mSettingLayout = null;
        target.mUploadVideoLayout = null;
        target.configItem = null;
        target.mLayoutPersonContent = null;
        target.mPersonMsgLayout = null;
        target.mPersonFollowLayout = null;
        target.mTvMemberId = null;
        target.mAdLayout = null;

        // Each listener is removed before its reference is dropped, so the view can no longer call
        // into the fragment. All thirteen retained views are handled, including the three login
        // views that have no fragment field.
        inviteCodeView.setOnClickListener(null);
        inviteCodeView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        favouriteView.setOnClickListener(null);
        favouriteView = null;
        offlineVideoView.setOnClickListener(null);
        offlineVideoView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        msgView.setOnClickListener(null);
        msgView = null;
        followView.setOnClickListener(null);
        followView = null;
        telLoginView.setOnClickListener(null);
        telLoginView = null;
        wechatLoginView.setOnClickListener(null);
        wechatLoginView = null;
        loginTextView.setOnClickListener(null);
        loginTextView = null;
    }
}
