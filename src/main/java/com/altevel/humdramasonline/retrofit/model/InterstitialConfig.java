package com.altevel.humdramasonline.retrofit.model;

/**
 * Interstitial ad settings; the same fields as a banner's.
 */
public class InterstitialConfig extends BannerConfig {
}
