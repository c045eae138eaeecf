/*
 * Shows the coupons tied to one withdraw record with a countdown of the time left, and opens a
 * coupon's share link through AlibcTrade when its row is tapped. initData reads withdraw_record_id
 * from the intent extras and asks the presenter for the list. The presenter answers through
 * onGetCouponList, which appends the rows to mDatas, the list the adapter was built on, and starts
 * the countdown from the returned remaining time. The countdown runnable, handlerStop and
 * onDestroy share leftTime, handler and countThread, so the countdown can only be stopped once
 * countTimer has created them.
 */
package com.lanvatra.cdyl.ui.mainmine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseMvpActivity;
import com.lanvatra.cdyl.bean.CouponListBean;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.widget.recyclerview.layoutmanger.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表
 */

public class CouponListActivity extends BaseMvpActivity<CouponListPresenter, CouponListModel> implements CouponListContract.IView {
    @BindView(R.id.rv_coupon_list)
    RecyclerView rvCouponList;
    @BindView(R.id.tv_count_timer_hour)
    TextView tvCountTimerHour;
    @BindView(R.id.tv_count_timer_minute)
    TextView tvCountTimerMinute;
    @BindView(R.id.tv_count_timer_second)
    TextView tvCountTimerSecond;
    private CouponListAdapter couponListAdapter;
    /**
     * Handed to the adapter in initRecyclerView and only ever appended to, never replaced, so
     * notifyDataSetChanged makes the adapter show the new rows.
     */
    private List<CouponListBean.ListBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Set on each row click and read again inside the login callback, so a login that completes
     * opens the link of the last tapped row.
     */
    String couponShareUrl;
    /**
     * Remaining seconds, first set from getLave_time; each tick lowers it by one, and it is forced
     * to 0 when the countdown stops or the activity is destroyed.
     */
    private Long leftTime;
    private Handler handler;
    private Runnable countThread;
    /**
     * Gets what == 1 from the countdown runnable once leftTime runs out, then zeroes it and
     * removes any pending tick; other messages only go to the base handler.
     */
    private Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                leftTime = 0L;
                handler.removeCallbacks(countThread);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarTitle("优惠券列表");
        initRecyclerView();
    }

    private void initRecyclerView() {
        WrapLinearLayoutManager mWrapLinearLayoutManager = new WrapLinearLayoutManager(mContext);
        rvCouponList.setLayoutManager(mWrapLinearLayoutManager);
        couponListAdapter = new CouponListAdapter(mDatas);
        rvCouponList.setAdapter(couponListAdapter);
        couponListAdapter.setOnItemClickListener((adapter, view, position) -> {
            CouponListBean.ListBean.DataBean dataBean = mDatas.get(position);
            if (dataBean.getCoupon_share_url().startsWith("http://") || dataBean.getCoupon_share_url().startsWith("https://")) {
                couponShareUrl = dataBean.getCoupon_share_url();
            } else {
                couponShareUrl = "https:" + dataBean.getCoupon_share_url();
            }

            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            // When the user is not logged in, the login screen is shown, and the link is opened
            // only if onSuccess reports code 2; other codes and failures leave the tap with no
            // effect.
            if (!alibcLogin.isLogin() || TextUtils.isEmpty(couponShareUrl)) {
                alibcLogin.showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int code, String openId, String nick) {
                        LogUtils.i("获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
                        if (code == 2) {
                            getAlibcShowParams(couponShareUrl);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            } else {
                getAlibcShowParams(couponShareUrl);
            }
        });
    }

    /**
     * Asks for automatic open type and a back URL, and falls back to the H5 page when the native
     * open fails.
     */
    final void getAlibcShowParams(String url) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        openByUrl(url, alibcShowParams);
    }

    private void openByUrl(String url, AlibcShowParams alibcShowParams) {
        Map<String, String> trackParams = new HashMap<>();
        // The callback only logs a success; on failure it logs the code and message, and shows the
        // message as a toast only when the code is -1.
        AlibcTrade.openByUrl(mContext, "", url, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, null, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                LogUtils.w("阿里:request success");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.w("阿里:code=" + code + ", msg=" + msg);
                if (code == -1) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, so the list stays empty, the countdown never starts
        // and handler stays null.
        if (bundle != null) {
            String withdrawRecordId = bundle.getString("withdraw_record_id");
            getCouponList(withdrawRecordId);
        }
    }

    /**
     * Each tick lowers leftTime before showing it, so the first shown value is one below the
     * server value, and the first tick runs at once. While it stays above 0, the three views are
     * updated and the tick posts itself again after 1000 ms; otherwise handlerStop is messaged.
     * Example: leftTime 3 shows 0 0 2, then 0 0 1, then stops at 0.
     */
    private void countTimer() {
        handler = new Handler();
        countThread = new Runnable() {
            @Override
            public void run() {
                leftTime--;
                if (leftTime > 0) {
                    int[] timeArray = formatLongToTimeStr(leftTime);
                    tvCountTimerHour.setText(timeArray[0] + "");
                    tvCountTimerMinute.setText(timeArray[1] + "");
                    tvCountTimerSecond.setText(timeArray[2] + "");
                    handler.postDelayed(this, 1000);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    handlerStop.sendMessage(message);
                }
            }
        };
        handler.post(countThread);
    }

    /**
     * Splits seconds into hours, minutes and seconds; e.g. 3725 gives minute 62 and second 5, then
     * hour 1 and minute 2, so {1, 2, 5}. Hours are not wrapped at 24.
     */
    private int[] formatLongToTimeStr(Long leftTime) {
        int hour = 0;
        int minute = 0;
        int second = leftTime.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return new int[]{hour, minute, second};
    }

    private void getCouponList(String withdrawRecordId) {
        // With no presenter attached nothing is requested, so no callback arrives.
        if (mPresenter == null) return;
        mPresenter.getCouponList(withdrawRecordId);
    }

    @Override
    public void onGetCouponList(boolean isSuccess, CouponListBean bean) {
        // A failure, including a response with null data, leaves the list as it is and starts no
        // countdown; leftTime is set before countTimer because the first tick reads it at once.
        if (isSuccess) {
            List<CouponListBean.ListBean.DataBean> data = bean.getList().getData();
            leftTime = bean.getLave_time();
            countTimer();
            mDatas.addAll(data);
            couponListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        leftTime = 0L;
        // the countdown only exists once the list has loaded
        if (handler != null) {
            // Removes the pending tick so the runnable stops updating views after the activity is
            // gone.
            handler.removeCallbacks(countThread);
        }
    }
}
