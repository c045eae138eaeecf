/*
 * Receives a video ad's click and show events and its close.
 */
package com.lanvatra.cdyl.advert;

public interface AdVideoCallBack {
    void onAdClick(String platform);

    void onAdShow(String platform);

    void onAdVideoClose();
}
