/*
 * Holds an answer count as text and two advert lists, ad_common and ad_float. Both lists share the
 * AdCommonBean item shape: name, image, type code, webview link and need_token flag. Either list
 * reads null when its key is missing, so check for null as well as emptiness before iterating.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class IdiomInfoBean {
    private String answer_num;

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    private List<AdCommonBean> ad_common;
    private List<AdCommonBean> ad_float; // 飞翔广告


    public List<AdCommonBean> getAd_common() {
        return ad_common;
    }

    public void setAd_common(List<AdCommonBean> ad_common) {
        this.ad_common = ad_common;
    }

    public List<AdCommonBean> getAd_float() {
        return ad_float;
    }

    public void setAd_float(List<AdCommonBean> ad_float) {
        this.ad_float = ad_float;
    }

    /**
     * One advert item. type and need_token are ints whose code values come from the payload, and
     * each reads 0 when missing.
     */
    public static class AdCommonBean {
        private String name;

        private String img;
        private int type;
        private String webview_link;
        private int need_token;


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getWebview_link() {
            return webview_link;
        }

        public void setWebview_link(String webview_link) {
            this.webview_link = webview_link;
        }

        public int getNeed_token() {
            return need_token;
        }

        public void setNeed_token(int need_token) {
            this.need_token = need_token;
        }
    }
}
