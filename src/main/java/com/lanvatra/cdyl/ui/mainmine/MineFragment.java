/*
 * Runs the "mine" tab: it shows the coin balance and its cash value, a grid of withdrawal amounts,
 * a separate first-time withdrawal entry with a countdown, sign-in dialogs and a feed ad. Four
 * requests fill the screen, either from refreshData or from pull-to-refresh: withdrawal way, user
 * info, ad rates and the amount list. Their callbacks set the views and the fields that the
 * withdraw flow later reads: withdrawWayId, isBindWechat and mAmountId. Sign-in chains several
 * steps: dialogs, then a rewarded video, then a follow-up request. EventBus registration lasts
 * from onCreate to onDestroy so that posted events can reload the data.
 */
package com.lanvatra.cdyl.ui.mainmine;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdFeedCallBack;
import com.lanvatra.cdyl.advert.AdFeedManager;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseActivity;
import com.lanvatra.cdyl.base.BaseMvpFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.CommonMultipleBean;
import com.lanvatra.cdyl.bean.MineInfoBean;
import com.lanvatra.cdyl.bean.MineUpdateBean;
import com.lanvatra.cdyl.bean.MineUserInfoBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.SignInBean;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.dialog.RedPacketDialog;
import com.lanvatra.cdyl.dialog.WithdrawFailedDialogFragment;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.exception.ErrorCode;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.ui.main.WithdrawCountDownTimer;
import com.lanvatra.cdyl.ui.setting.SettingActivity;
import com.lanvatra.cdyl.ui.sign.SignInCommonDialog;
import com.lanvatra.cdyl.ui.sign.SignInDialog;
import com.lanvatra.cdyl.ui.withdraw.WithdrawActivity;
import com.lanvatra.cdyl.ui.withdraw.WithdrawAmountAdapter;
import com.lanvatra.cdyl.ui.withdraw.WithdrawSuccessActivity;
import com.lanvatra.cdyl.ui.wxbind.WxBindActivity;
import com.lanvatra.cdyl.update.CustomUpdateStrategy;
import com.lanvatra.cdyl.update.DefaultDownloadNotifier;
import com.lanvatra.cdyl.update.DefaultFileCreator;
import com.lanvatra.cdyl.update.DefaultInstallNotifier;
import com.lanvatra.cdyl.update.DefaultUpdateNotifier;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.ActivityUtils;
import com.lanvatra.cdyl.util.AnimatorUtils;
import com.lanvatra.cdyl.util.DeviceManagerUtils;
import com.lanvatra.cdyl.util.ListUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.MD5Utils;
import com.lanvatra.cdyl.util.PackageUtils;
import com.lanvatra.cdyl.util.ScreenUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StatusBarUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.ViewUtils;
import com.lanvatra.cdyl.widget.recyclerview.layoutmanger.WrapGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

/**
 * Implements the presenter's view contract. Each onGet/onUpdate/onWithdraw callback gets a success
 * flag and a payload that is only read when the flag is true.
 */
public class MineFragment extends BaseMvpFragment<MinePresenter, MineModel> implements MineContract.IView {

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.tv_mine_coin)
    TextView mTvMineCoin;
    @BindView(R.id.tv_mine_coin_amount)
    TextView mTvCoinAmount;
    @BindView(R.id.tv_mine_yuan_amount)
    TextView mTvYuanAmount;
    @BindView(R.id.rv_withdraw_amount)
    RecyclerView mRvWithdrawAmount;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrl;
    @BindView(R.id.advert_container)
    FrameLayout mAdvertContainer;
    @BindView(R.id.iv_mine_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.tv_device_info)
    TextView mTvDeviceInfo;
    @BindView(R.id.ll_withdraw_countdown)
    LinearLayout mLlWithdrawCountdown;
    @BindView(R.id.rl_mine_first_withdraw)
    RelativeLayout mRlMineFirstWithdraw;
    @BindView(R.id.tv_withdraw_countdown)
    TextView mTvWithdrawCountdown;
    @BindView(R.id.tv_mine_first_withdraw_amount)
    TextView mTvFirstWithdrawAmount;
    /**
     * Wraps mAmountList itself, so the grid changes by editing that list and then calling
     * notifyDataSetChanged.
     */
    private WithdrawAmountAdapter mAmountAdapter;
    private SignInDialog signInDialog;
    private SignInCommonDialog signInCommonDialog;
    /**
     * Set only when the senior sign-in button is tapped; signIn("1") null-checks it before writing
     * the opened amounts into it.
     */
    private RedPacketDialog redPacketSignInDialog;
    private MineUserInfoBean mUserInfoBean;
    private String mBalance = "0";
    private int COUNTS = 10;
    /**
     * Holds the times of the last COUNTS clicks on the coin label, oldest at index 0; DURATION is
     * the window in milliseconds.
     */
    private long[] mHits = new long[COUNTS];
    private long DURATION = 2000;
    private List<WithdrawBean.WithdrawalMoneyBean> mAmountList = new ArrayList<>();
    private int mPosition;
    private int withdrawWayId = -1;
    private int mAmountId = -1;
    private int mWxLoginTag;
    private boolean isBindWechat;
    //广告
    private String adPlatformId = "1";
    private String adPlatformFeedId;
    private String adPlatformVideoId;

    /**
     * These three are copied from a plain sign-in response and sent unchanged by commonMultiple;
     * they stay null until a plain sign-in succeeds.
     */
    private String rewardDoubleId;
    private String rewardDoubleType;
    private String rewardDoubleNum;

    private String mWithdrawRule;
    private static final int GET_UNKNOWN_APP_SOURCES = 10021;
    private String downloadFileName;
    private String webview_link;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.d("EventBus", event.toString());
        // Types 107 and 118 both reload all four data sets; every other type is ignored. This
        // fragment posts 107 itself after a successful withdrawal, so that event also arrives here
        // and triggers a full reload.
        switch (event.getType()) {
            case 107://提现
                refreshData();
                break;
            case 118:
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the tab becomes visible again; hiding the tab leaves the status bar as it
        // is.
        if (!hidden) {
            StatusBarUtils.setMStatusBarLightMode(mActivity);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mine;
    }

    /**
     * Each request is asynchronous and has its own callback, so the call order does not fix the
     * order of results. The presenter-backed calls return silently when mPresenter is null;
     * getAdvertRate does not use the presenter.
     */
    public void refreshData() {
        getWay();
        getMineInfo();
        getAdvertRate();
        getAmount();

    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Sizes the placeholder view to the status bar height so the content starts below it.
        ViewUtils.setHeight(mViewStatusBar, ScreenUtils.getStatusBarHeight());
        // Issues the same four requests as refreshData. Both onGetMineInfo and onGetAmount call
        // finishRefresh, each with its own success flag.
        mSrl.setOnRefreshListener(refreshLayout -> {
            getMineInfo();
            getAdvertRate();
            getAmount();
            getWay();
        });
        initAmountRecyclerView();
        //生成设备识别信息
        String imei1 = "";
        String imei2 = "";
        String meid = DeviceManagerUtils.getMEID(mActivity);
        String[] imeiArray = DeviceManagerUtils.getIMEIMultiple(mActivity);
        if (imeiArray != null && imeiArray.length > 0) {
            imei1 = imeiArray[0];
            if (imeiArray.length > 1) {
                imei2 = imeiArray[1];
            }
        }
        String imei1MD5 = MD5Utils.MD5(imei1);
        String imei2MD5 = MD5Utils.MD5(imei2);
        String meidMd5 = MD5Utils.MD5(meid);
        String androidIdMd5 = DeviceManagerUtils.getAndroidIdMd5(mActivity);
        String oaid = DeviceManagerUtils.getOaid();

        //短时间内连续点击COUNTS次后显示设备信息
        mTvMineCoin.setOnClickListener(v -> {
            // Shifts the click times left and appends the current time. The test passes only when
            // the oldest of the last ten clicks lies within DURATION of now. Example: clicks at 0,
            // 200, … 1800 ms; on the tenth click mHits[0] = 0, which is at least 1800 − 2000, so
            // the info is shown. Until ten clicks are recorded, index 0 holds 0, which fails once
            // uptime exceeds DURATION.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                mTvDeviceInfo.setVisibility(View.VISIBLE);
                String text = "imei1MD5：" + imei1MD5 + "\nimei2MD5：" + imei2MD5 + "\nmeidMd5：" + meidMd5 + "\nandroidIdMd5：" + androidIdMd5 + "\noaid：" + oaid;
                mTvDeviceInfo.setText(text);

                //然后重置状态，否则会出现快速点击两次之后每次点击都弹出toast
                mHits = new long[COUNTS];
            }
        });
    }


    private void initAmountRecyclerView() {
        // Three columns.
        WrapGridLayoutManager layoutManager = new WrapGridLayoutManager(mActivity, 3);
        mRvWithdrawAmount.setLayoutManager(layoutManager);
        mAmountAdapter = new WithdrawAmountAdapter(mAmountList);
        mAmountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped item as selected and clears all others, then withdraws or sends
                // the user to WeChat binding. mAmountId comes from the tapped item's id.
                mPosition = position;
                if (ListUtils.notEmpty(mAmountList)) {
                    String amount = mAmountList.get(position).getAmount();
                    mAmountId = mAmountList.get(mPosition).getId();
                    for (int i = 0; i < mAmountList.size(); i++) {
                        mAmountList.get(i).setSelected(i == position);
                    }
                    LogUtils.e("position=" + position + ",amout=" + amount + ",id=" + mAmountId + ",isSelect=" + mAmountList.get(position).isSelected());
                    mAmountAdapter.notifyDataSetChanged();
                    // isBindWechat stays false until onGetWay succeeds, so a tap before that opens
                    // the binding screen.
                    if (isBindWechat) {
                        withdraw(mAmountList.get(mPosition).getIf_first() == 2);
                    } else {
                        //需绑定微信
                        ActivityUtils.startActivity(mActivity, WxBindActivity.class);
                    }
                }
            }
        });
        mRvWithdrawAmount.setAdapter(mAmountAdapter);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // autoRefresh fires the refresh listener set in initView, which issues the first four
        // requests.
        mSrl.autoRefresh();
        // Version checking runs only when the host activity asks for it; the cast assumes the host
        // is a BaseActivity.
        if (((BaseActivity) mActivity).isDetectVersionUpdate()) {
            update();
        }
    }

    @OnClick({R.id.tv_mine_turntable, R.id.tv_mine_idiom,
            R.id.tv_mine_setting, R.id.tv_mine_sign_in, R.id.tv_withdraw_record,
            R.id.tv_withdraw_rule, R.id.ll_withdraw_countdown, R.id.tv_mine_first_withdraw_amount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_setting://设置
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_mine_sign_in://签到
                // showSignInDialog must run first because it creates a new dialog and assigns it
                // to the signInDialog field that show() reads.
                showSignInDialog();
                signInDialog.show(getChildFragmentManager(), null);
                break;
            case R.id.tv_withdraw_record://提现记录
                ActivityManagers.startCommonWeb(mActivity, "http://api.example:443//webview/withdrawaldetails.html");
                break;
            case R.id.tv_withdraw_rule://提现规则

                ActivityManagers.startCommonWeb(mActivity, "http://api.example:443//webview/withdraw_rules.html");
                break;
            case R.id.tv_mine_first_withdraw_amount://新手提现
                ActivityManagers.startWithdraw(mActivity);
                break;
            case R.id.ll_withdraw_countdown:
                // Uses the same dialog mode and button event as withdraw() uses when a first-time
                // withdrawal is not allowed.
                WithdrawFailedDialogFragment dialogFragment = WithdrawFailedDialogFragment.actionShow(getChildFragmentManager(), 2);
                dialogFragment.setGainMoneyClickListener(v ->
                        EventBusUtils.post(new MessageEvent(114, 1141)));
                break;
            case R.id.tv_mine_turntable://大转盘
                ActivityManagers.startLuckyTurntable(mActivity, "http://api.example:443/webview/bigroate.html");
                break;
            case R.id.tv_mine_idiom://成语
                CommonFragmentActivity.startActivity(getContext(), CommonFragmentActivity.IDIOM);

                break;
        }
    }

    /**
     * Builds the sign-in dialog flow. On the senior path, opening the red packet plays a rewarded
     * video with type 3, and closing that video calls signIn("1"), which fills the red packet
     * dialog. On the plain path, signIn("0") runs directly.
     */
    private void showSignInDialog() {
        signInDialog = SignInDialog.newInstance();
        signInDialog.setSignInClickListener(new SignInDialog.OnSignInClickListener() {
            @Override
            public void onSeniorSignInClick() {
                redPacketSignInDialog = RedPacketDialog.newInstance(getChildFragmentManager(), false);
                redPacketSignInDialog.setRedPacketClickListener(new RedPacketDialog.OnRedPacketClickListener() {
                    @Override
                    public void onRedPacketOpenClick() {
                        getVideoAdvert(3);
                    }
                });

            }

            @Override
            public void onCommonSignInClick() {//签到
                signIn("0");
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getMineInfo() {
        // Guard used by every presenter-backed request: with no presenter, the call does nothing
        // and no callback follows.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getMineInfo();
    }

    @Override
    public void onGetWay(boolean isSuccess, WithdrawWayBean withdrawWayBean) {
        // Only a success updates the two fields; a failure keeps their previous values, which
        // start as -1 and false.
        if (isSuccess) {
            withdrawWayId = withdrawWayBean.getId();
            isBindWechat = withdrawWayBean.isIs_bind_wechat();
        }
    }

    @Override
    public void onGetMineInfo(boolean isSuccess, MineInfoBean mineInfoBean) {
        mSrl.finishRefresh(isSuccess);
        if (isSuccess) {
            String balance = mineInfoBean.getBalance();
            mTvCoinAmount.setText(balance);
            // Each time, the animation runs from "0.00" to the new switch_money, not from the
            // value shown before.
            AnimatorUtils.setNumberAnimatorStringYuan(mTvYuanAmount, "0.00", mineInfoBean.getSwitch_money());
            // Both values are saved to preferences under the keys "balance" and "switch_money".
            SpUtils.saveString(getContext(), "balance", balance);
            SpUtils.saveString(getContext(), "switch_money", mineInfoBean.getSwitch_money());

        }
    }

    /**
     * 转换成字符串，如果不足两位则补0
     */
    public static String getFormatValue(int value) {
        // Pads to at least two digits but never truncates: 5 gives "05", 12 gives "12", 125 gives
        // "125".
        DecimalFormat format = new DecimalFormat("00");
        return format.format(value);
    }

    /**
     * 提现金额列表
     */
    private void getAmount() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.amount();
    }

    @Override
    public void onGetAmount(boolean isSuccess, WithdrawBean withdrawBean) {
        // On failure the old list and views stay as they are; only a success clears and rebuilds
        // the list.
        mSrl.finishRefresh(isSuccess);
        if (isSuccess) {
            mWithdrawRule = withdrawBean.getNotes();
            mAmountList.clear();
            //是否有当前新手
            mRlMineFirstWithdraw.setVisibility(View.GONE);
            List<WithdrawBean.WithdrawalMoneyBean> withdrawal_money = withdrawBean.getWithdrawal_money();
            if (ListUtils.notEmpty(withdrawal_money)) {
                //判断第一个是不是新手支付，倒计时
                if (withdrawal_money.get(0).getIf_first() == 2) {//剩余新手提现
                    mRlMineFirstWithdraw.setVisibility(View.VISIBLE);
                    mTvFirstWithdrawAmount.setText("提现" + withdrawal_money.get(0).getAmount() + "元");
                    //获取新手提现倒计时
                    if (mActivity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) mActivity;
                        // The timer belongs to MainActivity and is shared with it. Setting the
                        // callback replaces any earlier one, and nothing is attached when the host
                        // is another activity.
                        WithdrawCountDownTimer timer = mainActivity.getWithdrawCountDownTimer();
                        timer.setDownCallback(new WithdrawCountDownTimer.CountDownCallback() {
                            @Override
                            public void onCountDown(long time) {
                                mLlWithdrawCountdown.setVisibility(View.VISIBLE);
                                mTvFirstWithdrawAmount.setVisibility(View.GONE);
                                // time is in milliseconds. Example: 754000 gives m = 12 and s =
                                // 34, displayed as "00:12:34". The hour part is always "00", so
                                // 3900000 gives "00:65:00".
                                int m = (int) (time / 1000 / 60);
                                int s = (int) (time / 1000 % 60);
                                String display = "00" + ":" + getFormatValue(m) + ":" + getFormatValue(s);
                                mTvWithdrawCountdown.setText(display);//展示倒计时
                            }

                            @Override
                            public void onFinish() {
                                //隐藏
                                mLlWithdrawCountdown.setVisibility(View.GONE);
                                mTvFirstWithdrawAmount.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                //新手提现从列表中移除，单独展示
                Iterator<WithdrawBean.WithdrawalMoneyBean> iterator = withdrawal_money.iterator();
                while (iterator.hasNext()) {
                    WithdrawBean.WithdrawalMoneyBean withdrawalMoneyBean = iterator.next();
                    //是否是新人提现
                    if (withdrawalMoneyBean.getIf_first() == 2) {
                        iterator.remove();
                    }
                }

                mAmountList.addAll(withdrawal_money);
            }
            // Runs even when the response list is empty, so the grid clears.
            mAmountAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 获取更新信息
     */
    private void update() {
        if (mPresenter == null) {
            return;
        }
        // The loading dialog is hidden in onUpdate.
        showLoadingDialog();
        mPresenter.update("version_android_setting");
    }

    @Override
    public void onUpdate(boolean isSuccess, MineUpdateBean.VersionAndroidSettingBean version_android_setting) {
        hideLoadingDialog();
        if (isSuccess) {
            // Compares the server's version number with the installed version code and starts an
            // update only when the server's is larger.
            if (version_android_setting.getAndroid_version_number() > PackageUtils.getVersionCode(mActivity)) {
                //更新APP
                checkUpdate();
            } else {
                showToast("当前已是最新版本");
            }
        }
    }

    /**
     * 提现金额
     */
    private void withdraw(boolean is_new) {
        //判断是否能提现
        if (is_new && !WithdrawActivity.canWithdraw()) {
            WithdrawFailedDialogFragment dialogFragment = WithdrawFailedDialogFragment.actionShow(getChildFragmentManager(), 2);
            dialogFragment.setGainMoneyClickListener(v -> {
                EventBusUtils.post(new MessageEvent(114, 1141));
            });
            return;
        }

        // withdrawWayId stays -1 until onGetWay succeeds, and mAmountId stays -1 until an amount is
        // tapped.
        if (withdrawWayId == -1) {
            showToast("提现方式不能为空");
            return;
        }
        if (mAmountId == -1) {
            showToast("提现金额不能为空");
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // onWithdraw hides this loading dialog whether the request succeeds or fails.
        showLoadingDialog();
        mPresenter.withdraw(withdrawWayId, mAmountId);
    }

    @Override
    public void onWithdraw(boolean isSuccess, int code, String msg, WithdrawResultBean bean) {
        hideLoadingDialog();
        // On success it shows the server message, posts event 107, reloads the amounts and opens
        // the success screen with the result under "PARAM_DATA".
        if (isSuccess) {
            showToast(msg);
            EventBusUtils.post(new MessageEvent(107));
            getAmount();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PARAM_DATA", bean);
            ActivityUtils.startActivity(mActivity, WithdrawSuccessActivity.class, bundle);
        } else {
            // Only the not-enough-money code shows the failure dialog (mode 1); any other failure
            // shows nothing here.
            if (ErrorCode.WITHDRAW_MONEY_NOT_ENOUGH == code) {
                WithdrawFailedDialogFragment dialogFragment = WithdrawFailedDialogFragment.actionShow(getChildFragmentManager(), 1);
                dialogFragment.setGainMoneyClickListener(v -> {
                    EventBusUtils.post(new MessageEvent(114, 1141));
                });
            }
        }
    }

    /**
     * 提现
     */
    private void getWay() {
        if (mPresenter == null) {
            return;
        }

        // Asks for the "wechat" way; onGetWay stores the returned id and binding state.
        mPresenter.way( "wechat");

    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // Chains the update library's notifiers, file creator and strategy; check() starts the
        // check with them.
        UpdateBuilder.create().setCheckNotifier(new DefaultUpdateNotifier())
                .setDownloadNotifier(new DefaultDownloadNotifier())
                .setInstallNotifier(new DefaultInstallNotifier())
                .setFileCreator(new DefaultFileCreator()).setUpdateStrategy(new CustomUpdateStrategy()).check();

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause ends the "mine" analytics page started here.
        MobclickAgent.onPageStart("mine");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mine");
    }

    /**
     * 获取广告概率
     */
    private void getAdvertRate() {
        // Calls the API directly through RetrofitManager. A response with null data counts as a
        // failure.
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Advert.class).getAdvertRate(), new BaseObserver<BaseResponse<AdvertRateBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdvertRateBean> response) {
                AdvertRateBean data = response.getData();
                onGetAdvertRate(data != null, data);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                onGetAdvertRate(false, null);
            }
        });
    }

    private void onGetAdvertRate(boolean isSuccess, AdvertRateBean advertRateBean) {
        if (isSuccess) {
            // Only the feed list is used here for the weighted pick.
            advertRateBean.getVideo();
            List<AdvertRateBean.RateBean> feedList = advertRateBean.getFeed();
            getFeedAdvert(feedList);
        }
    }

    /**
     * Example: rates 30 and 70 give sum = 100. The first draw, 1 to 100, wins at 30 or below
     * (30%). Otherwise sum drops to 70, and a draw of 1 to 70 always wins. Math.max keeps nextInt
     * from getting 0 when the list is empty or all rates are 0. adPlatformFeedId is never reset,
     * so when no entry wins it keeps its earlier value, or falls back to adPlatformId.
     */
    private void getFeedAdvert(List<AdvertRateBean.RateBean> feedList) {
        int sum = 0;
        // Weighted pick over the remaining weight. First the rates are totalled. Each entry then
        // wins if a draw from 1 to sum is at or below its rate. A losing entry's rate is
        // subtracted, so later entries compete only against what is left. Every rate must parse as
        // an integer, or parseInt throws.
        for (int i = 0; i < feedList.size(); i++) {
            sum += Integer.parseInt(feedList.get(i).getRate());
        }
        for (int i = 0; i < feedList.size(); i++) {
            int rateInt = Integer.parseInt(feedList.get(i).getRate());
            int randomInt = new Random().nextInt(Math.max(sum, 1)) + 1;
            LogUtils.e("randomInt=" + randomInt + "，rateInt=" + rateInt);
            if (randomInt <= rateInt) {
                adPlatformFeedId = feedList.get(i).getAd_platform_id();
                break;
            } else {
                sum = sum - rateInt;
            }
        }

        // The ad is placed in mAdvertContainer. Each impression and each click is reported through
        // AdReportUtil with the ad id the callback supplies.
        new AdFeedManager().getFeedAd(mActivity, mAdvertContainer, StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : adPlatformId, 1, new AdFeedCallBack() {
            @Override
            public void onAdShow(String adId) {
                AdReportUtil.adReport(mActivity, "3", "4", adId, "1", "0");
            }

            @Override
            public void onAdClick(String adId) {
                AdReportUtil.adReport(mActivity, "3", "4", adId, "0", "1");
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放信息流广告
        new AdFeedManager().setExpressAdDestroy(StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : adPlatformId);
    }

    /**
     * 激励视频广告
     */
    private void getVideoAdvert(int type) {
        // The video rates come from preferences under "key_video_list" and use the same weighted
        // pick as the feed ad. adPlatformVideoId also keeps any earlier value.
        List<AdvertRateBean.RateBean> videoList = SpUtils.getDataList(mActivity, "key_video_list", AdvertRateBean.RateBean.class);

        int sum = 0;
        for (int i = 0; i < videoList.size(); i++) {
            sum += Integer.parseInt(videoList.get(i).getRate());
        }
        for (int i = 0; i < videoList.size(); i++) {
            int rateInt = Integer.parseInt(videoList.get(i).getRate());
            int randomInt = new Random().nextInt(Math.max(sum, 1)) + 1;
            if (randomInt <= rateInt) {
                adPlatformVideoId = videoList.get(i).getAd_platform_id();
                break;
            } else {
                sum = sum - rateInt;
            }
        }
        new AdVideoManager().getVideoAd(mActivity, StringUtils.notEmpty(adPlatformVideoId) ? adPlatformVideoId : adPlatformId, new AdVideoCallBack() {
            @Override
            public void onAdShow(String adId) {
                AdReportUtil.adReport(mActivity, "1", "4", adId, "1", "0");
            }

            @Override
            public void onAdClick(String adId) {
                AdReportUtil.adReport(mActivity, "1", "4", adId, "0", "1");
            }

            @Override
            public void onAdVideoClose() {
                // The type picks what follows the video close: 3 signs in with advanced "1", 4
                // requests the doubling. Any other type does nothing.
                switch (type) {
                    case 3:
                        signIn("1");
                        break;
                    case 4://通用加倍
                        commonMultiple(1);
                        break;
                }
            }
        });
    }

    /**
     * 签到接口
     */
    public void signIn(String advanced) {
        // With advanced "1", the result fills the open red packet dialog. Otherwise, the doubling
        // fields are saved and the plain sign-in dialog opens, and its double button plays a video
        // with type 4.
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.SignIn.class).signIn(advanced), new BaseObserver<BaseResponse<SignInBean>>() {
            @Override
            public void onSuccess(BaseResponse<SignInBean> response) {
                SignInBean data = response.getData();

                if (data != null) {
                    if ("1".equals(advanced)) {
                        if (redPacketSignInDialog != null) {
                            redPacketSignInDialog.setRedPacketOpen(data.getAmount(), data.getRmb(), data.getBalance(), data.getWithdrawal_need_money());
                        }
                    } else {
                        // Stored as strings because commonMultiple sends them as strings.
                        rewardDoubleId = String.valueOf(data.getReward_doubling_id());
                        rewardDoubleType = data.getReward_doubling_type();
                        rewardDoubleNum = String.valueOf(data.getIs_double());
                        signInCommonDialog = SignInCommonDialog.newInstance(getChildFragmentManager(), data.getAmount(), data.getIs_double());
                        signInCommonDialog.setGiftClickListener(new SignInCommonDialog.OnGiftClickListener() {
                            @Override
                            public void onClickDoubleReward() {
                                //翻倍
                                getVideoAdvert(4);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
            }
        });
    }

    private void commonMultiple(int type) {
        // Sends the fields saved by the last plain sign-in. Only type 1 writes the returned amount
        // into the plain sign-in dialog.
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.class).
                commonMultiple(rewardDoubleId, rewardDoubleType, rewardDoubleNum), new BaseObserver<BaseResponse<CommonMultipleBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommonMultipleBean> response) {
                CommonMultipleBean data = response.getData();
                if (data != null) {
                    if (type == 1) {
                        if (signInCommonDialog != null) {
                            signInCommonDialog.setCommonMultiple(String.valueOf(data.getAmount()));
                        }
                    }
                }
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
            }
        });
    }
}
