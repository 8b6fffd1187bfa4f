/*
 * Renders the account header and the list of personal rows. onResume reads the account from
 * AccountUtil each time the page returns to the foreground, so a sign-in made elsewhere or a
 * sign-out shows up on return. The click handlers copy the invite code, open the sign-in screen,
 * or route each row by view id.
 */
package com.selvirel.video.qkduser.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvarel.framework.router.Router;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.account.UserInfo;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.widget.AdPersonalLayout;
import com.selvirel.video.qkdbase.widget.AvatarLevelViewFresco;
import com.selvirel.video.qkduser.R;
import com.selvirel.video.qkduser.widget.PersonItemLayout;

/**
 * The "more" page: the signed-in user, or the sign-in entries, and the rows to the user's pages.
 * Its views are bound by PersonMoreFragment_ViewBinding.
 */
public class PersonMoreFragment extends BaseFragment {
    /**
     * mUnloginLayout and mLoginLayout are alternatives: onResume always shows exactly one of them.
     */
    ConstraintLayout mUnloginLayout;
    RelativeLayout mLoginLayout;
    AvatarLevelViewFresco mIconImg;
    SimpleDraweeView mIvVip;
    TextView mNameTv;
    TextView mInviteCodeTv;
    PersonItemLayout mHistoryLayout;
    PersonItemLayout mCollectLayout;
    PersonItemLayout mFavouriteLayout;
    PersonItemLayout mOfflineVideoLayout;
    PersonItemLayout mFeedbackLayout;
    PersonItemLayout mSettingLayout;
    PersonItemLayout mUploadVideoLayout;
    PersonItemLayout mPersonMsgLayout;
    PersonItemLayout mPersonFollowLayout;
    LinearLayout configItem;
    LinearLayout mLayoutPersonContent;
    TextView mTvMemberId;
    AdPersonalLayout mAdLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_more;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored user counts only while isLogin is true, so data left after sign-out still shows
        // the signed-out layout.
        UserInfo user = AccountUtil.getInstance().isLogin() ? AccountUtil.getInstance().getUserInfo() : null;
        mLoginLayout.setVisibility(user != null ? View.VISIBLE : View.GONE);
        mUnloginLayout.setVisibility(user != null ? View.GONE : View.VISIBLE);
        if (user != null) {
            mIconImg.setImageURI(user.getAvatar());
            mIvVip.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
            mNameTv.setText(user.getNickname());
            // Fixed labels prefix both values; a null value formats as the text null.
            mInviteCodeTv.setText(String.format("邀请码：%s", user.getInviteCode()));
            mTvMemberId.setText(String.format("ID：%s", user.getMemberId()));
        }
    }

    void onInviteCodeClick(View view) {
        // Takes the stored user without the isLogin check; with none it returns silently.
        UserInfo user = AccountUtil.getInstance().getUserInfo();
        if (user == null) {
            return;
        }
        // The clipboard comes from the clicked view's context, so no attached activity is
        // required.
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied as plain text under the label invite_code, then confirmed with a toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", user.getInviteCode()));
        Toast.makeText(view.getContext(), "邀请码已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * One handler for every row, chosen by view id; history, collect and favourite share the
     * collect route and differ only in the type extra, and unlisted ids are ignored.
     */
    void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.person_item_history) {
            Router.build("qkan://app/collect").with("type", "history").go(this);
        } else if (id == R.id.person_item_collect) {
            Router.build("qkan://app/collect").with("type", "collect").go(this);
        } else if (id == R.id.person_item_favourite) {
            Router.build("qkan://app/collect").with("type", "favourite").go(this);
        } else if (id == R.id.person_item_offline_video) {
            Router.build("qkan://app/offline_video").go(this);
        } else if (id == R.id.person_item_feedback) {
            Router.build("qkan://app/grievance").go(this);
        } else if (id == R.id.person_item_setting) {
            Router.build("qkan://app/setting").go(this);
        } else if (id == R.id.person_item_upload) {
            Router.build("qkan://app/upload_video").go(this);
        } else if (id == R.id.person_item_my_follow) {
            Router.build("qkan://app/follow_list").go(this);
        }
    }

    /**
     * The messages page is not part of this source.
     */
    void onMsgClick(View view) {
    }

    void onLoginClick(View view) {
        // Tags the sign-in request with from=person_more; when that screen closes, onResume
        // redraws this page with the new account state.
        Router.build("qkan://app/account_login").with("from", "person_more").go(this);
    }
}
