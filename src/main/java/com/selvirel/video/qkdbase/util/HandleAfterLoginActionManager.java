package com.selvirel.video.qkdbase.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions waiting for the sign-in screen to close: each runs once, told whether the user signed in.
 */
public class HandleAfterLoginActionManager {
    private static final HandleAfterLoginActionManager INSTANCE = new HandleAfterLoginActionManager();
    private final List<AfterLoginAction> actions = new ArrayList<>();

    public interface AfterLoginAction {
        void run(boolean isLogin);
    }

    public static HandleAfterLoginActionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addAction(AfterLoginAction action) {
        actions.add(action);
    }

    public void onLoginFinished(boolean isLogin) {
        List<AfterLoginAction> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(actions);
            actions.clear();
        }
        for (AfterLoginAction action : waiting) {
            action.run(isLogin);
        }
    }
}
