/*
 * Holds step-count statistics, balance text and a price table from a payload, with every value as
 * a string. The outer class is a plain holder. Each StepBillingListBean entry is Parcelable, so
 * single entries or a list of them can travel through an Android Parcel, such as an Intent extra,
 * while the outer object cannot.
 */
package com.lanvatra.cdyl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeTopBean {

    /**
     * today_visit : 0  # 累计计步量
     * yesterday_visit : 0  # 昨日计步量
     * week_visit : 3930  # 本周计步量
     * last_week_visit : 0  # 上周计步量
     * notice : 如果账户异常，显示此文本内容
     * price : 0.01  # 距离用户上次兑换，计步量累计金额
     * balance : 0.01  # 可提现金额
     * step_billing_list:
     * - start_valid_visit: 123456
     * price: 3.01
     */

    private String today_visit;
    private String yesterday_visit;
    private String week_visit;
    private String last_week_visit;
    private String notice;
    private String price;
    private String balance;
    /**
     * Tiers that pair a step threshold with a price. The list is null when absent, and entries
     * keep whatever order the payload sends.
     */
    private List<StepBillingListBean> step_billing_list;

    public String getToday_visit() {
        return today_visit;
    }

    public void setToday_visit(String today_visit) {
        this.today_visit = today_visit;
    }

    public String getYesterday_visit() {
        return yesterday_visit;
    }

    public void setYesterday_visit(String yesterday_visit) {
        this.yesterday_visit = yesterday_visit;
    }

    public String getWeek_visit() {
        return week_visit;
    }

    public void setWeek_visit(String week_visit) {
        this.week_visit = week_visit;
    }

    public String getLast_week_visit() {
        return last_week_visit;
    }

    public void setLast_week_visit(String last_week_visit) {
        this.last_week_visit = last_week_visit;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<StepBillingListBean> getStep_billing_list() {
        return step_billing_list;
    }

    public void setStep_billing_list(List<StepBillingListBean> step_billing_list) {
        this.step_billing_list = step_billing_list;
    }

    /**
     * Parcelable by hand. writeToParcel writes start_valid_visit and then price, and
     * createFromParcel reads them back in that same order.
     */
    public static class StepBillingListBean implements Parcelable {
        /**
         * start_valid_visit : 123456
         * price : 3.01
         */

        private String start_valid_visit;
        private String price;

        public String getStart_valid_visit() {
            return start_valid_visit;
        }

        public void setStart_valid_visit(String start_valid_visit) {
            this.start_valid_visit = start_valid_visit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returning 0 signals that the contents hold no file descriptors, which fits because both
         * fields are strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static CREATOR field by name when unparceling. newArray only
         * allocates the array, and createFromParcel fills each slot later.
         */
        public static Creator<StepBillingListBean> CREATOR = new Creator<StepBillingListBean>() {
            @Override
            public StepBillingListBean createFromParcel(Parcel source) {
                StepBillingListBean billingListBean = new StepBillingListBean();
                // The reads must mirror the write order. Swapping them would put "3.01" into
                // start_valid_visit and "123456" into price, with no error raised.
                billingListBean.start_valid_visit = source.readString();
                billingListBean.price = source.readString();
                return billingListBean;
            }

            @Override
            public StepBillingListBean[] newArray(int size) {
                return new StepBillingListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Adding a field means adding a write here and a read at the same position in
            // createFromParcel.
            dest.writeString(start_valid_visit);
            dest.writeString(price);
        }
    }
}
