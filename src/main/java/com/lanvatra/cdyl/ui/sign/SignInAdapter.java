/*
 * Binds each sign-in config entry to one grid cell. It shows the day number in a font loaded from
 * assets and picks a coin icon or a red-packet amount from the reward type. It then colours the
 * cell from the sign-in state. Every branch sets all the affected views, because recycled holders
 * keep whatever an earlier item left on them.
 */
package com.lanvatra.cdyl.ui.sign;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.SignInCenterBean;

import java.util.List;

public class SignInAdapter extends BaseQuickAdapter<SignInCenterBean.ConfBean, BaseViewHolder> {
    public SignInAdapter(@Nullable List<SignInCenterBean.ConfBean> data) {
        // Every cell uses the `view_item_sign_in` layout.
        super(R.layout.view_item_sign_in, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SignInCenterBean.ConfBean item) {
        ConstraintLayout clItem = helper.getView(R.id.cl_sign_in_item);
        TextView tvDay = helper.getView(R.id.tv_sign_in_days);
        TextView tvDayText = helper.getView(R.id.tv_sign_in_day_text);
        ImageView ivCoin = helper.getView(R.id.iv_sign_in_coin);
        RelativeLayout rlRedPacket = helper.getView(R.id.rl_sign_in_red_packet);
        TextView tvRedPacketMoney = helper.getView(R.id.tv_sign_in_red_packet_money);
        //天数
        tvDay.setText(item.getDay() + "");
        //设置字体
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/ganghei.ttf");
        tvDay.setTypeface(typeface);
        //奖励
        if (item.getReward_type() == 1) {
            //红包
            ivCoin.setVisibility(View.GONE);
            rlRedPacket.setVisibility(View.VISIBLE);
            tvRedPacketMoney.setText(item.getRmb() + "元");
        } else {
            //金币
            ivCoin.setVisibility(View.VISIBLE);
            rlRedPacket.setVisibility(View.GONE);
        }
        //签到状态
        switch (item.getIs_sign_in()) {
            case 2:
            case 3:
                //背景
                clItem.setBackgroundResource(R.drawable.ic_sign_in_no_sign_bg);
                //天数字体颜色
                tvDay.setTextColor(mContext.getResources().getColor(R.color.color_b5b5b5));
                //天字字体颜色
                tvDayText.setTextColor(mContext.getResources().getColor(R.color.color_b5b5b5));
                //金币图标
                ivCoin.setBackgroundResource(R.drawable.ic_sign_in_no_sign_coin);
                //红包图标
                rlRedPacket.setBackgroundResource(R.drawable.ic_sign_in_no_open_red_packet);
                break;
            default:
                //背景
                clItem.setBackgroundResource(R.drawable.ic_sign_in_signed_bg);
                //天数字体颜色
                tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                //天字字体颜色
                tvDayText.setTextColor(mContext.getResources().getColor(R.color.white));
                //金币图标
                ivCoin.setBackgroundResource(R.drawable.ic_sign_in_signed_coin);
                //红包图标
                rlRedPacket.setBackgroundResource(R.drawable.ic_sign_in_open_red_packet);
                break;
        }
    }
}
