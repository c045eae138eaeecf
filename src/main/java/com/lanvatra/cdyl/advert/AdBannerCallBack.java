/*
 * Receives banner ad show and click events, tagged with a platform id.
 */
package com.lanvatra.cdyl.advert;

public interface AdBannerCallBack {
    void onAdShow(String platform);

    void onAdClick(String platform);
}
