/*
 * Receives feed ad show and click events; AdFeedManager passes "1" or "2".
 */
package com.lanvatra.cdyl.advert;

public interface AdFeedCallBack {
    void onAdShow(String platform);

    void onAdClick(String platform);
}
