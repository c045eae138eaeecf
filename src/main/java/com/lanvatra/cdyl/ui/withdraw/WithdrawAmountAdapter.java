/*
 * Renders each withdrawal amount as a grid card whose appearance follows the item's selected flag.
 * The adapter only draws. WithdrawActivity changes the flags on the shared list and calls
 * notifyDataSetChanged, and convert then repaints each bound card from those flags and the item's
 * if_first value.
 */
package com.lanvatra.cdyl.ui.withdraw;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.ViewUtils;

import java.util.List;

public class WithdrawAmountAdapter extends BaseQuickAdapter<WithdrawBean.WithdrawalMoneyBean, BaseViewHolder> {

    public WithdrawAmountAdapter(@Nullable List<WithdrawBean.WithdrawalMoneyBean> data) {
        super(R.layout.item_withdraw_amount, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawBean.WithdrawalMoneyBean item) {
        final TextView tvCashByItem = helper.getView(R.id.tv_first_withdraw_item_condition);
        RelativeLayout llWithdrawItem = helper.getView(R.id.ll_withdraw_amount_item);
        TextView itemAmount = helper.getView(R.id.tv_withdraw_amount_item_amount);
        TextView itemAmountUnion = helper.getView(R.id.tv_amount_union);
        ImageView ivFirstWithdrawTips = helper.getView(R.id.iv_first_withdraw_tips);
        // The tips icon's visibility follows whether if_first equals 2, the same value
        // WithdrawActivity uses to preselect an item.
        ViewUtils.setIsGone(ivFirstWithdrawTips, item.getIf_first() == 2);
        tvCashByItem.setText(item.getCash_beans() + "现金币");
        LogUtils.e("isSelected=" + item.isSelected());
        // Selected cards get the selected background and color_C25E0A on all three labels.
        // Unselected cards use color_333333 for the amount and unit, and color_b0b0b0 for the
        // cash-bean line.
        llWithdrawItem.setBackgroundResource(item.isSelected() ? R.drawable.shape_withdraw_amount_item_bg_selected : R.drawable.shape_withdraw_amount_item_bg_normal);
        itemAmount.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.color_C25E0A : R.color.color_333333));
        itemAmountUnion.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.color_C25E0A : R.color.color_333333));
        tvCashByItem.setTextColor(ContextCompat.getColor(mContext, !item.isSelected() ? R.color.color_b0b0b0 : R.color.color_C25E0A));
        itemAmount.setText(item.getAmount());
    }

}
