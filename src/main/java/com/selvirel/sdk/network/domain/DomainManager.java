/*
 * Keeps a list of candidate base URLs, restored from SimpleCache or seeded per environment, and
 * moves UrlConstants.kddBaseUrl between them when requests fail. switchDomainMode chooses the
 * environment and either seeds defaults into an empty list or applies the list's first entry.
 * onHttpResult counts non-200 results in a row for calls to the current base. When that count
 * reaches the AbTestManager backup count, it switches to a domain from HttpCheckManager or to the
 * next local one. startCheck asks HttpCheckManager to check the list. A backup count of zero or
 * less disables checking and switching.
 */
package com.selvirel.sdk.network.domain;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selvirel.cache.SimpleCache;
import com.selvirel.sdk.TestEnvironmentUtil;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.config.BaseSPKey;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.ListUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class DomainManager {

    public static final String TAG = "DomainManager";
    /**
     * volatile lets the double-checked getInstance publish a fully built instance without locking
     * on every call.
     */
    private static volatile DomainManager instance;
    public static boolean isDebug;

    private HttpCheckManager httpCheckManager;
    private CopyOnWriteArrayList<String> localDomainList;
    /**
     * Next position in localDomainList to try when HttpCheckManager offers no domain; it only
     * grows until a finished check wraps it back to 0.
     */
    private int currentLocalIndex = 0;
    /**
     * Number of non-200 results in a row for the current base; a 200 resets it to zero.
     */
    private int httpFailureCount;

    public static DomainManager getInstance() {
        if (instance == null) {
            synchronized (DomainManager.class) {
                if (instance == null) {
                    instance = new DomainManager();
                }
            }
        }
        return instance;
    }

    public DomainManager() {
        httpCheckManager = new HttpCheckManager();
        SimpleCache cache = SimpleCache.get(ContextUtil.getContext());
        try {
            // A cached value of another type throws ClassCastException here; it is caught and
            // leaves the list null, so an empty list is created below.
            localDomainList = (CopyOnWriteArrayList<String>) cache.getAsObject(BaseSPKey.KEY_CONFIG_DOMAIN_CONFIG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (localDomainList == null) {
            localDomainList = new CopyOnWriteArrayList<>();
        }
        // Size before empty entries are removed, used only in the log line.
        int localListSize = localDomainList.size();
        Iterator<String> iterator = localDomainList.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            if (TextUtils.isEmpty(url)) {
                // The copy-on-write iterator cannot remove; it walks a snapshot, so the list can.
                localDomainList.remove(url);
            }
        }

        Log.d(TAG, "DomainManager init localListSize:" + localListSize + " listSize:" + localDomainList.size());
    }

    /**
     * Synchronized like startCheck and onHttpResult, so the list, the index and the counter all
     * change under one lock.
     */
    public synchronized void switchDomainMode(int modeType, boolean isDebug) {
        switch (modeType) {
            case TestEnvironmentUtil.ENV_TEST:
                useTestDomain();
                break;
            case TestEnvironmentUtil.ENV_PRE:
                usePreDomain();
                break;
            default:
                useDefaultDomain(isDebug);
                break;
        }
    }

    private void useTestDomain() {
        isDebug = true;
        if (localDomainList.size() == 0) {
            localDomainList.add("http://staging.alpha.example");
        } else {
            changeEndPoint();
        }
    }

    private void usePreDomain() {
        isDebug = true;
        if (localDomainList.size() == 0) {
            localDomainList.add("http://preview.beta.example");
        } else {
            changeEndPoint();
        }
    }

    /**
     * Seeds three domains in order when nothing was cached. The seeding branch never calls
     * changeEndPoint, so the base URL is not set here.
     */
    private void useDefaultDomain(boolean isDebug) {
        DomainManager.isDebug = isDebug;
        if (localDomainList.size() == 0) {
            localDomainList.add("https://www.gamma.example");
            if (!TextUtils.isEmpty("https://www.beta.example")) {
                localDomainList.add("https://www.beta.example");
            }
            if (!TextUtils.isEmpty("http://www.gamma.example")) {
                localDomainList.add("http://www.gamma.example");
            }
        } else {
            changeEndPoint();
        }
    }

    /**
     * Sets the base URL to the first local domain, but only when the backup count is positive and
     * that entry is not empty.
     */
    private void changeEndPoint() {
        String useDomain = null;
        if (ListUtils.isValidIndex(0, localDomainList)) {
            useDomain = localDomainList.get(0);
        }
        if (isDebug) {
            Log.d(DomainManager.TAG, "changeEndPointWithInit useDomain:" + useDomain + " backUpCount:" + AbTestManager.getInstance().getBackUpCount());
        }

        if (AbTestManager.getInstance().getBackUpCount() <= 0){
            return;
        }

        if (!TextUtils.isEmpty(useDomain)) {
            UrlConstants.kddBaseUrl = useDomain;
        }
    }

    public synchronized void startCheck(boolean isInit) {
        if (isDebug) {
            Log.d(TAG, "startCheck isMain:" + isInit + " backUpCount:" + AbTestManager.getInstance().getBackUpCount());
        }

        if (AbTestManager.getInstance().getBackUpCount() <= 0){
            return;
        }

        // Passes 2 for the initial check and 1 for later ones.
        httpCheckManager.check(localDomainList, isInit ? 2 : 1);
    }

    public synchronized void onHttpResult(int httpCode, String url) {
        if (AbTestManager.getInstance().getBackUpCount() <= 0){
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }

        // Results for other hosts, or for a base that has since been replaced, are not counted;
        // results for the /config/base path below are skipped too.
        if (!url.startsWith(UrlConstants.kddBaseUrl)) {
            return;
        }

        if (TextUtils.equals(uri.getPath(), "/config/base")) {
            return;
        }

        try {
            if (isDebug) {
                Log.d(TAG, "2=== setIndex httpCode:" + httpCode + " mHttpFailureCount:" + httpFailureCount
                        + " mCurrentLocalIndex:" + currentLocalIndex + " mLocalDomainListSize:" + localDomainList.size()
                        + " tName:" + Thread.currentThread().getName() + " backUpCount:" + AbTestManager.getInstance().getBackUpCount());
            }

            if (httpCode == 200) {
                httpFailureCount = 0;
                httpCheckManager.onHttpSuccess(localDomainList);
            } else {
                // The counter is not reset after a switch, so once it reaches the backup count,
                // each further failure tries another switch until a 200 arrives. With a count of
                // 3, failures 3, 4 and 5 each switch.
                ++httpFailureCount;
                if (httpFailureCount >= AbTestManager.getInstance().getBackUpCount()) {
                    boolean isSwitchSuccess = switchToNextDomain();
                    if (isDebug && isSwitchSuccess) {
                        Log.d(TAG, "4=== changeNewDomain:" + UrlConstants.kddBaseUrl);
                    }
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Example: list [A, B, C], base A, index 0, no domain from the checker. A is skipped because
     * it is current, B is taken and the index becomes 2. The next call takes C. After that, index
     * 3 is past the end, so unless a finished check wraps the index to 0, the loop is skipped and
     * false is returned.
     */
    private boolean switchToNextDomain() {
        if (ListUtils.isEmpty(localDomainList)) {
            return false;
        }
        // The index wraps to the start only after the checker reports its check finished, and the
        // checker is reset at the same time.
        if (currentLocalIndex >= localDomainList.size()) {
            if (httpCheckManager.isCheckFinished()) {
                currentLocalIndex = 0;
                httpCheckManager.reset();
            }
        }
        String newDomain = httpCheckManager.getAvailableDomain();
        // Fall back to the next non-empty local domain that differs from the current one.
        if (TextUtils.isEmpty(newDomain)) {
            while (currentLocalIndex < localDomainList.size()) {
                newDomain = localDomainList.get(currentLocalIndex++);
                if (TextUtils.isEmpty(newDomain)) {
                    continue;
                }
                if (TextUtils.equals(newDomain, UrlConstants.kddBaseUrl)) {
                    continue;
                }
                break;
            }
        }
        // With no candidate other than the current base, the base URL is left unchanged.
        if (TextUtils.isEmpty(newDomain) || TextUtils.equals(newDomain, UrlConstants.kddBaseUrl)) {
            return false;
        } else {
            UrlConstants.kddBaseUrl = newDomain;
            return true;
        }
    }
}
