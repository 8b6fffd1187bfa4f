/*
 * Receives one finished scan's file type, summed size and the cache items it found.
 */
package com.selvirel.video.kunclean.utils.wechat;

import com.selvirel.video.qkdbase.model.WechatCacheFileItem;

import java.util.List;

/**
 * Hears the result of one WxScanner scan, on the main thread.
 */
public interface IWxScanCallback {
    void onScanResult(int type, long size, List<WechatCacheFileItem> items);
}
