/*
 * Shows the user's balance and a three-column grid of withdrawal amounts, and submits a withdrawal
 * for the chosen amount. A pull-to-refresh, started automatically in initData, asks the presenter
 * for the withdrawal way and the amount list. Their callbacks fill withdrawWayId, isBindWechat,
 * mAmountList, mPosition and mAmountId, which the confirm button later reads. Confirming either
 * opens WxBindActivity or runs checks and calls the presenter; a successful onWithdraw opens
 * WithdrawSuccessActivity, and a RESULT_OK from it closes this screen. An EventBus subscription,
 * registered in onCreate and removed in onDestroy, refetches the way on event type 118.
 */
package com.lanvatra.cdyl.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvatra.cdyl.MyApplication;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseMvpActivity;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.dialog.WithdrawFailedDialogFragment;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.ui.wxbind.WxBindActivity;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.ActivityUtils;
import com.lanvatra.cdyl.util.ListUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.TimeUtils;
import com.lanvatra.cdyl.widget.recyclerview.layoutmanger.WrapGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseMvpActivity<WithdrawPresenter, WithdrawModel> implements WithdrawContract.IView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrl;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.tv_withdraw_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_action_bar_right)
    TextView tvActionBarRight;
    @BindView(R.id.tv_withdraw_balance_txt)
    TextView balanceTxt;// 钱包余额
    @BindView(R.id.tv_withdraw_balance_rmb_txt)
    TextView balanceRmbTxt;// 钱包对应人民币
    /**
     * Backing list shared with mAmountAdapter; onGetAmount clears and refills it in place, so the
     * adapter keeps reading the same list object.
     */
    private List<WithdrawBean.WithdrawalMoneyBean> mAmountList = new ArrayList<>();
    private List<WithdrawBean.AdCommonBean> mBannerList = new ArrayList<>();
    private WithdrawAmountAdapter mAmountAdapter;
    /**
     * -1 means not loaded; withdraw refuses to submit while withdrawWayId or mAmountId is still
     * -1.
     */
    private int withdrawWayId = -1;
    private int mAmountId = -1;
    /**
     * Index of the selected item in mAmountList. It is set on tap before selectAmount runs, and
     * during the if_first scan in onGetAmount.
     */
    private int mPosition = -1;
    /**
     * Only a successful onGetWay updates this, so it stays false until then and confirm opens
     * WxBindActivity.
     */
    private boolean isBindWechat;
    private String mWithdrawRule;
    /**
     * Request code that onActivityResult matches to tell the success screen's result apart.
     */
    private final static int RC_WITHDRAW_SUCCESS = 1;
    private String adPlatformFeedId;
    private String adPlatformId = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events stop arriving once the activity is
        // gone.
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case 118: // 刷新提现方式
                getWay();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Each refresh fires both requests, but only onGetAmount calls finishRefresh, so the
        // refresh indicator ends when the amount list answers.
        mSrl.setOnRefreshListener(layout -> {
            getWay();
            getAmount();
        });
        initAmountRecyclerView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setActionBarTitle("我的余额");
        tvActionBarRight.setVisibility(View.VISIBLE);
        tvActionBarRight.setText("明细");
        tvActionBarRight.setOnClickListener(v -> ActivityManagers.startCommonWeb(mContext, "http://app-api.example:443//webview/withdrawaldetails.html"));
        // Triggers the refresh listener set in initView, which performs the first load.
        mSrl.autoRefresh();
    }

    @OnClick({R.id.tv_withdraw_confirm, R.id.tv_action_bar_right, R.id.btn_withdraw_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_action_bar_right:
                ActivityManagers.startCommonWeb(mContext, "http://app-api.example:443//webview/withdrawaldetails.html");
                break;
            case R.id.tv_withdraw_confirm:
                // Users without a recorded binding are sent to WxBindActivity instead of
                // submitting.
                if (isBindWechat) withdraw();
                else ActivityUtils.startActivity(mContext, WxBindActivity.class);
                break;
            case R.id.btn_withdraw_rule:
                ActivityManagers.startCommonWeb(mContext, "http://app-api.example:443//webview/withdraw_rules.html");
                break;
        }
    }

    private void initAmountRecyclerView() {
        WrapGridLayoutManager layoutManager = new WrapGridLayoutManager(mContext, 3);
        mRv.setLayoutManager(layoutManager);
        mAmountAdapter = new WithdrawAmountAdapter(mAmountList);
        mAmountAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPosition = position;
            // Tapping the already selected item returns early without a redraw; any other valid
            // tap lets selectAmount apply the new mPosition.
            if (ListUtils.notEmpty(mAmountList) && mAmountList.size() > position) {
                if (mAmountList.get(position).isSelected()) return;
                selectAmount();
            }
        });
        mRv.setAdapter(mAmountAdapter);
    }

    /**
     * Marks only the item at mPosition as selected and copies its id into mAmountId. When mPosition
     * is out of range, the flags and mAmountId are left as they were, but the grid is still redrawn.
     */
    private void selectAmount() {
        if (ListUtils.notEmpty(mAmountList) && mAmountList.size() > mPosition && mPosition >= 0) {
            mAmountList.get(mPosition).getAmount();
            mAmountId = mAmountList.get(mPosition).getId();
            for (int i = 0; i < mAmountList.size(); i++)
                mAmountList.get(i).setSelected(i == mPosition);
        }
        mAmountAdapter.notifyDataSetChanged();
    }

    private void getWay() {
        // When mPresenter is null the request is skipped without any callback.
        if (mPresenter == null) return;
        mPresenter.way("wechat");
    }

    @Override
    public void onGetWay(boolean success, WithdrawWayBean result) {
        // On failure the previous way id and binding flag are kept.
        if (success) {
            withdrawWayId = result.getId();
            isBindWechat = result.isIs_bind_wechat();
        }
    }

    private void getAmount() {
        if (mPresenter == null) return;
        mPresenter.amount();
    }

    @Override
    public void onGetAmount(boolean success, WithdrawBean result) {
        // Ends the refresh with the request's outcome, whether or not data arrived.
        mSrl.finishRefresh(success);
        if (success) {
            balanceTxt.setVisibility(View.VISIBLE);
            // Appending an empty string turns the balance into text whatever its type.
            balanceTxt.setText(result.getBalance() + "");
            balanceRmbTxt.setText("约" + result.getSwitch_money() + "元");
            // Reset before the scan, so nothing is preselected unless an item has if_first == 2.
            // If several have it, the last one becomes mPosition and selectAmount clears the
            // others.
            mPosition = -1;
            mAmountId = -1;
            mWithdrawRule = result.getNotes();
            mAmountList.clear();
            List<WithdrawBean.WithdrawalMoneyBean> withdrawalMoneyList = result.getWithdrawal_money();
            if (ListUtils.notEmpty(withdrawalMoneyList)) {
                for (int i = 0; i < withdrawalMoneyList.size(); i++) {
                    if (withdrawalMoneyList.get(i).getIf_first() == 2) {
                        withdrawalMoneyList.get(i).setSelected(true);
                        mPosition = i;
                    }
                }
                mAmountList.addAll(withdrawalMoneyList);
            }
            // Example: items with if_first 1, 2, 1 give mPosition 1, so only the middle item ends
            // up selected and its id goes into mAmountId. With no such item, mPosition stays -1
            // and nothing is selected.
            selectAmount();
        }
    }

    private void withdraw() {
        // The first-withdraw check applies only when a valid item is selected; otherwise ifFirst
        // is -1 and the check is skipped.
        int ifFirst = mPosition >= 0 && mPosition < mAmountList.size() ? mAmountList.get(mPosition).getIf_first() : -1;
        // An item with if_first 2 is refused until canWithdraw is true. The failed dialog then
        // opens in mode 2, and its button posts event 114/1141 and closes this screen.
        if (ifFirst == 2 && !canWithdraw()) {
            WithdrawFailedDialogFragment.actionShow(getSupportFragmentManager(), 2)
                    .setGainMoneyClickListener(v -> {
                        EventBusUtils.post(new MessageEvent(114, 1141));
                        finish();
                    });
            return;
        }
        // Checks run in this order, so a missing way is reported before a missing amount.
        if (withdrawWayId == -1) {
            showToast("提现方式不能为空");
            return;
        }
        if (mAmountId == -1) {
            showToast("提现金额不能为空");
            return;
        }
        if (mPresenter == null) return;
        // onWithdraw hides this dialog; the presenter calls onWithdraw on both success and error.
        showLoadingDialog();
        mPresenter.withdraw(withdrawWayId, mAmountId);
    }

    @Override
    public void onWithdraw(boolean success, int code, String message, WithdrawResultBean result) {
        hideLoadingDialog();
        // Success means the response carried data. The balance is reloaded, and the result bean is
        // passed to WithdrawSuccessActivity under PARAM_DATA.
        if (success) {
            showToast(message);
            EventBusUtils.post(new MessageEvent(107));
            getAmount();
            Bundle bundle = new Bundle();
            bundle.putSerializable(WithdrawSuccessActivity.PARAM_DATA, result);
            ActivityUtils.startActivityForResult(mContext, WithdrawSuccessActivity.class, bundle, RC_WITHDRAW_SUCCESS);
        } else if (40003 == code) {
            WithdrawFailedDialogFragment.actionShow(getSupportFragmentManager(), 1)
                    .setGainMoneyClickListener(v -> {
                        EventBusUtils.post(new MessageEvent(114, 1141));
                        finish();
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only WithdrawSuccessActivity's button sets RESULT_OK, so backing out of that screen
        // leaves this one open.
        if (requestCode == RC_WITHDRAW_SUCCESS && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_withdraw;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Returns the milliseconds left until 600000 ms after the stored user creation time, clamped
     * at 0. It returns -1 when no time is stored or the time fails to parse. Example: created
     * 240000 ms ago gives 600000 - 240000 = 360000; created 900000 ms ago gives max(0, -300000) =
     * 0.
     */
    public static long getWithdrawCountDown() {
        String userCreateAt = SpUtils.getString(MyApplication.getContext(), "key_user_create_at");
        if (TextUtils.isEmpty(userCreateAt)) return -1;
        try {
            long timeStamp = TimeUtils.dateToStamp(userCreateAt);
            return Math.max(0, 600000L - (System.currentTimeMillis() - timeStamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True only when the countdown is exactly 0, so a -1 from a missing or unparsable creation
     * time also blocks an if_first 2 withdrawal.
     */
    public static boolean canWithdraw() {
        long countDown = getWithdrawCountDown();
        return countDown == 0;
    }

}
