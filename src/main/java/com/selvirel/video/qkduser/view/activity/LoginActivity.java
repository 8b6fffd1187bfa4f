// Sign-in stand-in: the real sign-in (phone, WeChat) is not part of this source. One button signs
// in against the backend; the user is kept by AccountUtil and the actions waiting for sign-in run.
package com.selvirel.video.qkduser.view.activity;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.account.UserInfo;
import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.user.service.UserService;
import com.selvirel.video.qkdbase.activity.BaseActivity;
import com.selvirel.video.qkdbase.util.HandleAfterLoginActionManager;
import com.selvirel.video.qkduser.R;

/**
 * Signs in with a single tap and reports the outcome to waiting actions whenever the screen
 * finishes.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Optional caller-supplied title; a missing or empty extra keeps the layout's own text.
        String title = getIntent().getStringExtra("extra_login_dialog_fragment_title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_login_title)).setText(title);
        }
        findViewById(R.id.tv_login_confirm).setOnClickListener(v -> UserService.login().enqueue(new QResponseCallback<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo user) {
                // Stored before finish so the isLogin check inside finish already sees the new
                // user.
                AccountUtil.getInstance().login(user);
                finish();
            }

            @Override
            protected void onError(int code, String message) {
                // The screen stays open after an error, so the user can tap again.
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, not only after success, so waiting actions also hear false when
        // the screen closes without a sign-in.
        HandleAfterLoginActionManager.getInstance().onLoginFinished(AccountUtil.getInstance().isLogin());
    }
}
