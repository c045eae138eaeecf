/*
 * Carries two text values and moves them through an Android Parcel. writeToParcel writes
 * virtual_sort_str and then amount_str, and CREATOR hands the Parcel to the protected constructor,
 * which reads them back in that order. A new field must be added at the same position in both.
 */
package com.lanvatra.cdyl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RiddleRankRewardBean implements Parcelable {
    private String virtual_sort_str;
    private String amount_str;

    public String getVirtual_sort_str() {
        return virtual_sort_str;
    }

    public void setVirtual_sort_str(String virtual_sort_str) {
        this.virtual_sort_str = virtual_sort_str;
    }

    public String getAmount_str() {
        return amount_str;
    }

    public void setAmount_str(String amount_str) {
        this.amount_str = amount_str;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.virtual_sort_str);
        dest.writeString(this.amount_str);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one.
     */
    public RiddleRankRewardBean() {
    }

    protected RiddleRankRewardBean(Parcel in) {
        this.virtual_sort_str = in.readString();
        this.amount_str = in.readString();
    }

    public static final Creator<RiddleRankRewardBean> CREATOR = new Creator<RiddleRankRewardBean>() {
        @Override
        public RiddleRankRewardBean createFromParcel(Parcel source) {
            return new RiddleRankRewardBean(source);
        }

        @Override
        public RiddleRankRewardBean[] newArray(int size) {
            return new RiddleRankRewardBean[size];
        }
    };
}
