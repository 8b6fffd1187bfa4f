package com.selvirel.video.qkdbase.util;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.config.BaseSPKey;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.SpUtil;

/**
 * Adolescent mode's time limit: after the check period of use (40 minutes unless set) the
 * password page asks to go on.
 */
public class AdolescentModelManager {
    private static final AdolescentModelManager INSTANCE = new AdolescentModelManager();

    public static AdolescentModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once a minute, by the heartbeat.
     */
    public void check() {
        int minutes = SpUtil.getInt(BaseSPKey.KEY_APP_USE_TIME, 0) + 1;
        if (minutes >= SpUtil.getInt(BaseSPKey.KEY_ADOLESCENT_MODEL_CHECKOU_PEROID, 40)) {
            minutes = 0;
            Router.build("qkan://app/adolescent_model_password").go(ContextUtil.getContext());
        }
        SpUtil.putInt(BaseSPKey.KEY_APP_USE_TIME, minutes);
    }
}
