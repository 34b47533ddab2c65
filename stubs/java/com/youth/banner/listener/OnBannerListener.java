// Stand-in for the com.youth.banner library: the tap listener of a Banner (0-based image position).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
