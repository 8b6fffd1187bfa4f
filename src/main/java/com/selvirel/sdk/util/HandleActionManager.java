/*
 * A process-wide singleton that maps action ids to pending actions. Adding under an id replaces
 * any action already there. handle takes the action out under the lock and runs it outside the
 * lock, so each queued action runs at most once. execute and runOnMainThread move work between a
 * background pool and the main looper.
 */
package com.selvirel.sdk.util;

import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import selvirel.thread.QTThreadFactory;

/**
 * Work one screen queues under an id for the next screen to run: 1005 speed-up, 1006 WeChat
 * clean, 1008 short-video clean. A queued action outlives the screen that queued it.
 */
public class HandleActionManager {
    private static final HandleActionManager INSTANCE = new HandleActionManager();
    /**
     * A plain HashMap, so every access is guarded by this object's lock.
     */
    private final Map<Integer, Action> actions = new HashMap<>();

    public interface Action {
        void execute();
    }

    public static HandleActionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second add with the same id replaces the first action, which then never runs.
     */
    public synchronized void addAction(int actionId, Action action, Lifecycle lifecycle) {
        actions.put(actionId, action);
    }

    /**
     * Runs the action queued under the id and forgets it; false when none was queued.
     */
    public boolean handle(int actionId) {
        Action action;
        // The remove alone is locked, so two handles for one id cannot both get the action.
        synchronized (this) {
            action = actions.remove(actionId);
        }
        if (action == null) {
            return false;
        }
        // Runs on the caller's thread with the lock released, so the action can add new actions
        // without waiting on it.
        action.execute();
        return true;
    }

    /**
     * Runs the work in the background, then onDone on the main thread.
     */
    public void execute(Action work, Runnable onDone) {
        // onDone is posted only after work returns; if work throws, onDone is never posted.
        QTThreadFactory.getInstance().execute(() -> {
            work.execute();
            new Handler(Looper.getMainLooper()).post(onDone);
        });
    }

    /**
     * Posts the runnable even when already on the main thread, so it runs later, not inline.
     */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
