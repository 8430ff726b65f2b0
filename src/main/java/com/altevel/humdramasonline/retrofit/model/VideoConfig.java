package com.altevel.humdramasonline.retrofit.model;

/**
 * Video ad settings; the same fields as a banner's.
 */
public class VideoConfig extends BannerConfig {
}
