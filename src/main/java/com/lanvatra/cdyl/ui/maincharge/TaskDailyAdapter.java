/*
 * Fills each row of the daily task list from the item_home_task layout with a round icon, the
 * name, the description, the reward amount, and a badge chosen from the task's jump_url. Each call
 * sets every view it touches from the item alone.
 */
package com.lanvatra.cdyl.ui.maincharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.TaskNewListBean;
import com.lanvatra.cdyl.util.ImageLoader;

import java.util.List;

public class TaskDailyAdapter extends BaseQuickAdapter<TaskNewListBean.TaskListBean.DailyTaskBean, BaseViewHolder> {

    /**
     * data may be null. The layout is the same one the limited-task adapter uses.
     */
    public TaskDailyAdapter(@Nullable List<TaskNewListBean.TaskListBean.DailyTaskBean> data) {
        super(R.layout.item_home_task, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskNewListBean.TaskListBean.DailyTaskBean item) {

        ImageView ivLeft = helper.getView(R.id.iv_charge_task_left);
        TextView tvTitle = helper.getView(R.id.tv_charge_task_title);
        TextView tvDesc = helper.getView(R.id.tv_charge_task_desc);
        TextView tvAddMoney = helper.getView(R.id.tv_charge_task_add_amount);
        TextView tvFlag = helper.getView(R.id.tv_item_flag);

        ImageLoader.loadCircle(mContext, item.getImg(), ivLeft);
        tvTitle.setText(item.getName());
        tvDesc.setText(item.getDescription());
        // The amount gets a plus sign, so an amount of 50 reads "+50".
        tvAddMoney.setText("+" + item.getAmount());
        // The flag is made visible here, and hidden again below for a jump_url with no badge, so a
        // recycled row shows no badge left from another task.
        tvFlag.setVisibility(View.VISIBLE);
        String jumpUrl = item.getJump_url();
        // equals is called on the constant, so a null jump_url falls to the last branch and hides
        // the badge.
        if ("lottery".equals(jumpUrl)) {
            tvFlag.setBackgroundResource(R.drawable.ic_task_type_new);
            tvFlag.setText("NEW");
        } else if ("idiom".equals(jumpUrl)) {
            tvFlag.setBackgroundResource(R.drawable.ic_task_type_hot);
            tvFlag.setText("HOT");
        } else if ("scratch".equals(jumpUrl)) {
            tvFlag.setBackgroundResource(R.drawable.ic_task_type_new);
            tvFlag.setText("NEW");
        } else {
            tvFlag.setVisibility(View.GONE);
        }
    }
}
