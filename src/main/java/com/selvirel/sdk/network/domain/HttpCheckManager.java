/*
 * Finds a working domain by probing candidates one at a time on a background executor and
 * recording the first that answers 200, or null if none does. A generation counter ties each probe
 * run to the call that started it: check (through reset), reset and onHttpSuccess all bump it, so
 * results from an older run are dropped. Callers poll isCheckFinished and then read
 * getAvailableDomain.
 */
package com.selvirel.sdk.network.domain;

import android.util.Log;

import com.selvirel.sdk.network.HttpConnector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import selvirel.thread.runner.QTThreadRunner;

/**
 * Probes each domain's {@code /config/base} in order, in the background; the first that answers
 * 200 is the available domain.
 */
class HttpCheckManager {
    private volatile String availableDomain;
    private volatile boolean checkFinished;
    private int generation;

    synchronized void check(List<String> domains, int mode) {
        reset();
        final int current = generation;
        // Copied so that later changes to the caller's list don't affect the running probe.
        final List<String> candidates = new ArrayList<>(domains);
        Log.d(DomainManager.TAG, "check mode:" + mode + " domains:" + candidates);
        QTThreadRunner.getInstance().getExecutor().execute(() -> {
            for (String domain : candidates) {
                Request request = new Request.Builder().url(domain + "/config/base").build();
                try (Response response = HttpConnector.getClient().newCall(request).execute()) {
                    if (response.code() == 200) {
                        found(current, domain);
                        return;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    Log.d(DomainManager.TAG, "check failed: " + domain);
                }
            }
            found(current, null);
        });
    }

    private synchronized void found(int checkGeneration, String domain) {
        // Example: a run started at generation 3 finishes after reset has moved it to 4, so its
        // domain is discarded.
        if (checkGeneration == generation) {
            availableDomain = domain;
            checkFinished = true;
        }
    }

    /**
     * The base answered: a fallback found earlier is no longer wanted.
     */
    synchronized void onHttpSuccess(List<String> domains) {
        generation++;
        availableDomain = null;
        checkFinished = true;
    }

    boolean isCheckFinished() {
        return checkFinished;
    }

    synchronized void reset() {
        generation++;
        availableDomain = null;
        checkFinished = false;
    }

    String getAvailableDomain() {
        return availableDomain;
    }
}
