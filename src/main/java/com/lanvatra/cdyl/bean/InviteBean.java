/*
 * Carries four text values and flattens them into an Android Parcel so the object can travel
 * between components. writeToParcel writes the fields in a fixed order, and CREATOR builds a new
 * instance by reading them back in that same order. The two sequences must stay in step, or values
 * land in the wrong fields.
 */
package com.lanvatra.cdyl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteBean implements Parcelable {
    public static Creator<InviteBean> CREATOR = new Creator<InviteBean>() {
        @Override
        public InviteBean createFromParcel(Parcel source) {
            // Reads title, description, image and url, the exact order writeToParcel writes them.
            // A new field must be added at the same position in both places.
            InviteBean inviteBean = new InviteBean();
            inviteBean.invite_title = source.readString();
            inviteBean.invite_desc = source.readString();
            inviteBean.invite_img = source.readString();
            inviteBean.url = source.readString();
            return inviteBean;
        }

        @Override
        public InviteBean[] newArray(int size) {
            return new InviteBean[size];
        }
    };
    private String invite_title;
    private String invite_desc;
    private String invite_img;
    private String url;

    /**
     * Accessors use names that differ from the fields they wrap: getTitle reads invite_title,
     * getDescribe reads invite_desc, and getShare_img reads invite_img.
     */
    public String getTitle() {
        return invite_title;
    }

    public void setTitle(String title) {
        this.invite_title = title;
    }

    public String getDescribe() {
        return invite_desc;
    }

    public void setDescribe(String describe) {
        this.invite_desc = describe;
    }

    public String getShare_img() {
        return invite_img;
    }

    public void setShare_img(String share_img) {
        this.invite_img = share_img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invite_title);
        dest.writeString(invite_desc);
        dest.writeString(invite_img);
        dest.writeString(url);
    }
}
