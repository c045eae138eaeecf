/*
 * Fills each row of the limited-time task list with the same layout as the daily list: a round
 * icon, the name, the description and a plus-prefixed amount, so 20 reads "+20".
 */
package com.lanvatra.cdyl.ui.maincharge;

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

public class TaskLimitAdapter extends BaseQuickAdapter<TaskNewListBean.TaskListBean.LimitedTaskBean, BaseViewHolder> {

    public TaskLimitAdapter(@Nullable List<TaskNewListBean.TaskListBean.LimitedTaskBean> data) {
        super(R.layout.item_home_task, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskNewListBean.TaskListBean.LimitedTaskBean item) {

        // The layout's tv_item_flag badge is never looked up here, so on these rows it keeps
        // whatever visibility and text the layout declares.
        ImageView ivLeft = helper.getView(R.id.iv_charge_task_left);
        TextView tvTitle = helper.getView(R.id.tv_charge_task_title);
        TextView tvDesc = helper.getView(R.id.tv_charge_task_desc);
        TextView tvAddMoney = helper.getView(R.id.tv_charge_task_add_amount);

        ImageLoader.loadCircle(mContext, item.getImg(), ivLeft);
        tvTitle.setText(item.getName());
        tvDesc.setText(item.getDescription());
        tvAddMoney.setText("+" + item.getAmount());
    }
}
