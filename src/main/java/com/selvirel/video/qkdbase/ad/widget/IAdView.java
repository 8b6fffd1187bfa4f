package com.selvirel.video.qkdbase.ad.widget;

/**
 * A place in a page that can hold an ad.
 */
public interface IAdView {
}
