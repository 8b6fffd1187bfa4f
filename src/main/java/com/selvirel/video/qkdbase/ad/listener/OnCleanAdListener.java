/*
 * Outcome callbacks of a clean-tool ad: shown, closed or failed.
 */
package com.selvirel.video.qkdbase.ad.listener;

public interface OnCleanAdListener {
    void onAdShown();

    void onAdClosed();

    void onAdFailed();
}
