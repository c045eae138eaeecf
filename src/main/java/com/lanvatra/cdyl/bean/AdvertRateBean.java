/*
 * Holds ad rate lists under the JSON keys "1" to "4", which Gson maps onto video, splash, feed and
 * banner through @SerializedName. Each RateBean pairs a rate with an ad platform id, both kept as
 * strings.
 */
package com.lanvatra.cdyl.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertRateBean {

    /**
     * A key missing from the JSON leaves its list null.
     */
    @SerializedName("1")
    private List<RateBean> video;
    @SerializedName("2")
    private List<RateBean> splash;
    @SerializedName("3")
    private List<RateBean> feed;
    @SerializedName("4")
    private List<RateBean> banner;

    public List<RateBean> getVideo() {
        return video;
    }

    public List<RateBean> getSplash() {
        return splash;
    }

    public List<RateBean> getFeed() {
        return feed;
    }

    public List<RateBean> getBanner() {
        return banner;
    }

    public static class RateBean {
        private String rate;
        private String ad_platform_id;

        public String getRate() {
            return rate;
        }

        public String getAd_platform_id() {
            return ad_platform_id;
        }
    }
}
