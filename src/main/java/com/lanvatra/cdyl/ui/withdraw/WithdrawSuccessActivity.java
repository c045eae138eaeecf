/*
 * Shows a completed withdrawal from the WithdrawResultBean passed under PARAM_DATA: the amount,
 * the application time and the out_biz_no value. Its one button sets RESULT_OK, posts event
 * 114/1141 and finishes, and WithdrawActivity closes itself on that result.
 */
package com.lanvatra.cdyl.ui.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseActivity;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.util.DeviceManagerUtils;

public class WithdrawSuccessActivity extends BaseActivity {

    /**
     * Key under which WithdrawActivity stores the serialized result bean in the extras.
     */
    public static final String PARAM_DATA = "PARAM_DATA";
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @BindView(R.id.tv_out_biz_no)
    TextView mTvOutBizNo;

    @Override
    public boolean isStatusBarLightMode() {
        // Both status-bar switches follow the same DeviceManagerUtils check.
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setActionBarTitle("提现成功");
        Bundle bundle = getIntent().getExtras();
        WithdrawResultBean data = null;
        if (bundle != null) data = (WithdrawResultBean) bundle.getSerializable(PARAM_DATA);
        // Without extras or without the bean, the labels keep their layout text.
        if (data != null) {
            mTvAmount.setText(data.getAmount());
            mTvApplyTime.setText(data.getCreated_at());
            mTvOutBizNo.setText(data.getOut_biz_no());
        }
    }

    @OnClick(R.id.btn_gain_money)
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gain_money:
                // The result is set before finish, so WithdrawActivity's onActivityResult receives
                // RESULT_OK and closes as well.
                setResult(RESULT_OK);
                EventBusUtils.post(new MessageEvent(114, 1141));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_withdraw_success;
    }

}
