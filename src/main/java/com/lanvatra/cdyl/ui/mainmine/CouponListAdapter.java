/*
 * Binds each coupon row by loading its picture with Glide and showing its title and coupon amount,
 * using item_coupon_list as the row layout over the list passed in.
 */
package com.lanvatra.cdyl.ui.mainmine;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.CouponListBean;

import java.util.List;

/**
 * 优惠券列表
 */

public class CouponListAdapter extends BaseQuickAdapter<CouponListBean.ListBean.DataBean, BaseViewHolder> {
    public CouponListAdapter(@Nullable List<CouponListBean.ListBean.DataBean> data) {
        super(R.layout.item_coupon_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CouponListBean.ListBean.DataBean item) {
        ImageView ivCoupon = helper.getView(R.id.iv_coupon_img);
        String pictUrl;
        if (item.getPict_url().startsWith("http://") || item.getPict_url().startsWith("https://")) {
            pictUrl = item.getPict_url();
        } else {
            pictUrl = "http://" + item.getPict_url();
        }
        Glide.with(mContext).load(pictUrl).into(ivCoupon);
        helper.<TextView>getView(R.id.tv_coupon_title).setText(item.getTitle());
        helper.<TextView>getView(R.id.tv_coupon_amount).setText(item.getCoupon_amount());
    }
}
