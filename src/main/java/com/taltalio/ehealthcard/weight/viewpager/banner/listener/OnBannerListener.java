/*
 * Single callback implemented by banner users.
 */
package com.taltalio.ehealthcard.weight.viewpager.banner.listener;

/**
 * Tap on a banner slide, by its index.
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
