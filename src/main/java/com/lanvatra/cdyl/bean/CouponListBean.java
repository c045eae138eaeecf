/*
 * Read-only holder of a coupon list. list.data carries entries whose picture URL, title, coupon
 * amount and share URL are all strings, and lave_time sits beside list as a long. Reaching an
 * entry goes through two nested levels, and either may be null.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class CouponListBean {

    private ListBean list;
    private long lave_time;

    public ListBean getList() {
        return list;
    }

    public long getLave_time() {
        return lave_time;
    }

    public static class ListBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String pict_url;
            private String title;
            private String coupon_amount;
            private String coupon_share_url;

            public String getPict_url() {
                return pict_url;
            }

            public String getTitle() {
                return title;
            }

            public String getCoupon_amount() {
                return coupon_amount;
            }

            public String getCoupon_share_url() {
                return coupon_share_url;
            }
        }
    }
}
