/*
 * One countdown per coin bubble. start records an absolute end time and drives a one-second
 * CountDownTimer whose ticks and finish are broadcast to listeners. isFinished and
 * getRemainingTime compare the end time with the wall clock rather than asking the timer, so they
 * also work for callers that are not listening. Listeners stay registered across restarts; only
 * the timer is replaced.
 */
package com.selvirel.video.qkdbase.manager;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * A coin bubble's countdown until its coins can be taken; listeners hear each second and the end.
 */
public class CleanCoinBubbleManager {
    private final List<CountDownListener> listeners = new ArrayList<>();
    private CountDownTimer timer;
    private long endTime;

    public interface CountDownListener {
        void onTick(long millis);

        void onFinish();
    }

    /**
     * Starts the countdown again with the time left.
     */
    public void start(long millis) {
        if (timer != null) {
            // Cancelling first keeps an older timer from firing ticks or a finish after a restart.
            timer.cancel();
        }
        // Set even for zero or negative input, so start(0) makes isFinished true at once without
        // any onFinish callback.
        endTime = System.currentTimeMillis() + millis;
        if (millis <= 0) {
            return;
        }
        // Ticks come about once a second; start(5000) ticks near 5000, 4000 and so on, then calls
        // onFinish.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (CountDownListener listener : new ArrayList<>(listeners)) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                for (CountDownListener listener : new ArrayList<>(listeners)) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public boolean isFinished() {
        return getRemainingTime() <= 0;
    }

    public long getRemainingTime() {
        // Clamped at 0, so an end time in the past reads as 0 rather than a negative value; before
        // any start, endTime is 0 and this also returns 0.
        return Math.max(0, endTime - System.currentTimeMillis());
    }

    public void addCountDownListener(CountDownListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCountDownListener(CountDownListener listener) {
        listeners.remove(listener);
    }
}
