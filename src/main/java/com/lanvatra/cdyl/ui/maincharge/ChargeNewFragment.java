/*
 * Runs the charging-rewards home screen: it watches the battery through BatteryNewServer, and
 * while the phone charges a runnable that re-posts itself adds a server-set coin amount to a
 * locally saved total at a fixed interval. Home data from the presenter, delivered to onIndexData,
 * supplies that interval and amount, the sign-in countdown and the settings for two timed coins,
 * lucky and limited-time, whose pending amounts are cached in SpTimeUtils so they survive leaving
 * the screen. Claims go through the presenter's commonReceive and return in onCommonReceive.
 * Rewarded video ads are picked from cached platform weights in getVideoAdvert, and the adType
 * passed in decides what runs once the ad closes.
 */
package com.lanvatra.cdyl.ui.maincharge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseMvpFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.CommonMultipleBean;
import com.lanvatra.cdyl.bean.HomeIndexDataBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.NewUserRewardBean;
import com.lanvatra.cdyl.bean.RedPacketBean;
import com.lanvatra.cdyl.bean.SignInBean;
import com.lanvatra.cdyl.bean.TaskNewListBean;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.dialog.NewUserAfterDialogFragment;
import com.lanvatra.cdyl.dialog.NewUserBeforeDialogFragment;
import com.lanvatra.cdyl.dialog.NoChargeGuideDialog;
import com.lanvatra.cdyl.dialog.ObtainCoinDialog;
import com.lanvatra.cdyl.dialog.RedPacketDialog;
import com.lanvatra.cdyl.dialog.TransitDialog;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.ui.sign.SignInCommonDialog;
import com.lanvatra.cdyl.ui.sign.SignInDialog;
import com.lanvatra.cdyl.ui.withdraw.WithdrawActivity;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.AnimatorUtils;
import com.lanvatra.cdyl.util.DownloadUtils;
import com.lanvatra.cdyl.util.ListUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpTimeUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StatusBarUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.TimeUtils;
import com.lanvatra.cdyl.util.ToastUtils;
import com.lanvatra.cdyl.util.ViewUtils;
import com.lanvatra.cdyl.widget.CircleProgressView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.samlss.lighter.Lighter;
import me.samlss.lighter.parameter.LighterParameter;
import me.samlss.lighter.parameter.MarginOffset;
import me.samlss.lighter.shape.RectShape;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeNewFragment extends BaseMvpFragment<ChargeNewPresenter, ChargeNewModel> implements ChargeNewContract.IView {

    @BindView(R.id.cl_charging_home)
    RelativeLayout clChargingHome;
    @BindView(R.id.iv_lampstand)
    ImageView ivLampstand;
    @BindView(R.id.rl_charge_battery)
    RelativeLayout rlChargeBattery;
    @BindView(R.id.tv_battery_level)
    TextView tvBatteryLevel;
    @BindView(R.id.rl_battery_on_charge)
    RelativeLayout rlBatteryOnCharge;
    @BindView(R.id.ll_battery_no_charge)
    LinearLayout llBatteryNoCharge;
    @BindView(R.id.tv_on_charge_reward)
    TextView tvOnChargingReward;
    @BindView(R.id.tv_on_charge_add_money)
    TextView tvOnChargingAddMoney;
    @BindView(R.id.circle_progress)
    CircleProgressView circleProgressView;
    @BindView(R.id.tv_reward_coin_amount)
    TextView tvRewardCoinAmount;
    @BindView(R.id.tv_luck_time_coin)
    TextView tvLuckCoinAmount;
    @BindView(R.id.tv_limit_time_coin)
    TextView tvLimitTimeCoin;
    @BindView(R.id.ll_charge_luck_reward_coin)
    LinearLayout llChargeLuckCoin;
    @BindView(R.id.ll_charge_reward_coin)
    LinearLayout llChargeRewardCoin;
    @BindView(R.id.ll_charge_limit_reward_coin)
    LinearLayout llChargeLimitRewardCoin;
    @BindView(R.id.tv_no_charge_tips)
    TextView tvNoChargeTips;
    @BindView(R.id.cl_on_charge_tips)
    ConstraintLayout clOnChargingTips;
    @BindView(R.id.rl_charge_click_btn)
    RelativeLayout rlChargeClickBtn;
    @BindView(R.id.rl_btn_on_charge)
    RelativeLayout rlBtnOnCharge;
    @BindView(R.id.rv_daily_task)
    RecyclerView rvDailyTask;
    @BindView(R.id.rv_limit_task)
    RecyclerView rvLimitTask;
    @BindView(R.id.tv_charge_sign_in)
    TextView tvSignInDays;
    @BindView(R.id.rl_charge_turntable)
    RelativeLayout rlChargingTurntable;
    @BindView(R.id.lav_turntable)
    LottieAnimationView lavTurntable;
    @BindView(R.id.ll_bottom_withdraw_tips)
    ViewGroup llBottomWithdrawTips;
    @BindView(R.id.ll_withdraw_can_withdrawal)
    ViewGroup llWithdrawCanWithdrawal;
    @BindView(R.id.ll_withdraw_countdown)
    ViewGroup llWithdrawCountdown;
    @BindView(R.id.tv_bottom_withdraw_countdown_timer)
    TextView tvWithdrawCountdownTimer;
    @BindView(R.id.float_ball_one)
    ImageView floatBallOne;
    @BindView(R.id.float_ball_two)
    ImageView floatBallTwo;
    @BindView(R.id.float_ball_three)
    ImageView floatBallThree;
    @BindView(R.id.float_ball_four)
    ImageView floatBallFour;
    @BindView(R.id.float_ball_five)
    ImageView floatBallFive;
    @BindView(R.id.float_ball_six)
    ImageView floatBallSix;

    /**
     * True between the battery listener's onCharging and onNoCharge callbacks; the reward runnable
     * stops re-posting itself as soon as this turns false.
     */
    private boolean isCharging;
    /**
     * Running coin total earned while charging, saved under "totalChargeReward" after every tick
     * and every claim; a stored -1 is read as 0.
     */
    private int totalChargeReward = SpUtils.getInt(mActivity, "totalChargeReward", -1) == -1 ? 0
            : SpUtils.getInt(mActivity, "totalChargeReward", -1);
    /**
     * Withdraw countdown started by showWithdrawCountdown; it is cancelled in onDestroyView
     * because its ticks write to this fragment's views.
     */
    private CountDownTimer mWithdrawTimer;


    /**
     * Carries only mChargeRewardRun; every place that schedules the runnable removes pending
     * callbacks first, so at most one tick is queued.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds milliseconds despite its name: onIndexData multiplies the server's seconds by 1000, so
     * "30" becomes 30000. It stays 0 until home data arrives, and onCharging will not start the
     * loop while it is 0.
     */
    private long intervalSeconds;

    /**
     * Coins added per tick, kept as the server's string and parsed on every tick; the "0" default
     * keeps that parse working before home data arrives.
     */
    private String everyTimeBeatAmount = "0";
    /**
     * Server cap on a single charge-reward claim, applied with Math.min when ad type 6 closes.
     */
    private String everyTimeAmountMax;
    /**
     * Server flag that today's charge reward is used up; while set, onCharging does not restart
     * the loop and onIndexData cancels it.
     */
    private boolean isTodayRewardMax;
    /**
     * One charge-reward tick: shows "+amount", adds it to the total, saves and displays the new
     * total, plays the float-up animation, then re-posts itself after intervalSeconds. With an
     * amount of "5" and a total of 120, the screen shows +5 and then 125.
     */
    private Runnable mChargeRewardRun = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so a tick that was already queued when charging stopped does
            // nothing and the loop ends there.
            if (isCharging) {
                tvOnChargingAddMoney.setVisibility(View.VISIBLE);
                tvOnChargingAddMoney.setText("+" + everyTimeBeatAmount);
                int beatAmount = Integer.parseInt(everyTimeBeatAmount);
                totalChargeReward += beatAmount;
                SpUtils.saveInt(mActivity, "totalChargeReward", totalChargeReward);
                tvOnChargingReward.setText("" + totalChargeReward);
                // The "+amount" label is hidden again when the animation ends, so it only flashes
                // once per tick.
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.applaud_animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvOnChargingAddMoney.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvOnChargingAddMoney.setAnimation(animation);
                // Re-posting from inside run() is what keeps the loop going; removeCallbacks on
                // mHandler is the only way to stop it while charging.
                mHandler.postDelayed(mChargeRewardRun, intervalSeconds);
            }

        }
    };

    /**
     * Posts mLuckCoinRunnable once per round; onIndexData removes and re-posts it each time home
     * data is refreshed.
     */
    private Handler mLuckyCoinHandle = new Handler();
    /**
     * Interval in seconds as a string; parsed with Long.parseLong when the next lucky coin is
     * scheduled.
     */
    private String goldBeanSeconds;
    private int goldBeanAmount;
    private int goldBeanAmountMin;
    private int goldBeanAmountMax;

    private boolean isLuckyCoinReceive = false;
    /**
     * Picks a lucky-coin amount and shows it. The amount is uniform over the inclusive range: with
     * min 10 and max 20, nextInt(11) returns 0..10, giving 10..20. Max must not be below min, or
     * nextInt gets a bound of 0 or less and throws.
     */
    private Runnable mLuckCoinRunnable = new Runnable() {
        @Override
        public void run() {
            goldBeanAmount = goldBeanAmountMin + new Random().nextInt(goldBeanAmountMax - goldBeanAmountMin + 1);
            LogUtils.e("goldBeanAmount=" + goldBeanAmount);
            // 便于重新进本界面时候的数据恢复
            SpTimeUtils.getInstance(mActivity).setInt("charge_gold_bean", goldBeanAmount);
            // Two views show the lucky coin: when the limited-time coin is visible the lucky
            // amount moves to llChargeRewardCoin, otherwise it uses llChargeLuckCoin. Both labels
            // get the same amount, so either view can be shown.
            if (llChargeLimitRewardCoin.getVisibility() == View.VISIBLE) {
                llChargeRewardCoin.setVisibility(View.VISIBLE);
                llChargeLuckCoin.setVisibility(View.GONE);
            } else {
                llChargeLuckCoin.setVisibility(View.VISIBLE);
                llChargeRewardCoin.setVisibility(View.GONE);
            }
            tvRewardCoinAmount.setText("" + goldBeanAmount);
            tvLuckCoinAmount.setText("" + goldBeanAmount);
        }
    };

    private boolean isLimitTimeCoinReceive = false;
    private Handler mLimitTimeCoinHandle = new Handler();
    private String limitTimeCoinSeconds;
    private int limitTimeCoin;
    private int limitTimeCoinMin;
    private int limitTimeCoinMax;
    /**
     * Multiplier the server allows for the limited coin; passed to the claim dialog as an int and
     * sent as rewardDoubleNum when the user doubles.
     */
    private String limitTimeCoinDoubleNum;
    /**
     * Picks a limited-time coin amount in the inclusive range min..max, caches it under
     * "charge_limit_coin" for the claim call and for restoring the screen, and shows its view.
     */
    private Runnable mLimitTimeCoinRunnable = new Runnable() {
        @Override
        public void run() {
            limitTimeCoin = limitTimeCoinMin + new Random().nextInt(limitTimeCoinMax - limitTimeCoinMin + 1);
            LogUtils.e("limitTimeCoin=" + limitTimeCoin);
            SpTimeUtils.getInstance(mActivity).setInt("charge_limit_coin", limitTimeCoin);
            llChargeLimitRewardCoin.setVisibility(View.VISIBLE);
            // Keeps the layout rule used in mLuckCoinRunnable: once the limited coin is showing, a
            // visible lucky coin moves to the llChargeRewardCoin slot.
            if (llChargeLuckCoin.getVisibility() == View.VISIBLE) {
                llChargeLuckCoin.setVisibility(View.GONE);
                llChargeRewardCoin.setVisibility(View.VISIBLE);
            }
            tvLimitTimeCoin.setText("" + limitTimeCoin);
        }
    };

    /**
     * New-user reward amount, shown before the ad and again in the dialog that follows it.
     */
    private String newUserAmount;
    /**
     * These three fields are the arguments of commonMultiple; signIn and the limited-coin dialog
     * fill them just before the ad that leads to a doubling call.
     */
    private String rewardDoubleId;
    private String rewardDoubleType;
    private String rewardDoubleNum;

    /**
     * The adapters are built on these exact list objects, so onGetTask refills them in place
     * instead of replacing them.
     */
    private List<TaskNewListBean.TaskListBean.DailyTaskBean> dailyTaskList = new ArrayList<>();
    private TaskDailyAdapter dailyTaskAdapter;
    private List<TaskNewListBean.TaskListBean.LimitedTaskBean> limitTaskList = new ArrayList<>();
    private TaskLimitAdapter limitTaskAdapter;
    private RedPacketDialog redPacketSignInDialog;
    private SignInDialog signInDialog;
    private SignInCommonDialog signInCommonDialog;
    private ObtainCoinDialog obtainCoinDialog;
    /**
     * Balance and rmb from the latest home data, shown in the lucky-coin claim dialog.
     */
    private String balance;
    private String rmb;
    /**
     * Counts down to the next sign-in and opens the sign-in dialog when it finishes; replaced
     * whenever a new positive countdown arrives.
     */
    private CountDownTimer signInTimer;
    private BatteryNewServer batteryNewServer;
    /**
     * Platform id chosen by getVideoAdvert; as a field it keeps its last pick when a later draw
     * picks nothing.
     */
    private String adPlatformVideoId;
    /**
     * Set at the end of initView; onIndexData opens the sign-in dialog by itself only after this
     * is true.
     */
    private boolean isFragmentCreate = false;
    private boolean isFirstLogin;
    private String downloadUrl;
    private String downloadFileName;
    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 10021;
    private String gameUrl;

    /**
     * Lets onResume refresh the withdraw info only after a real pause, since initData already
     * fetches it on the first display.
     */
    private boolean hasPause = false;


    /**
     * Receives EventBus posts on the main thread; type 107 is matched but nothing is done for it,
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int type = event.getType();
        switch (type) {
            case 107:
                break;
        }
    }

    /**
     * Each time the fragment is shown again the status bar is reset and the ad weights are fetched
     * again, so getVideoAdvert uses fresh ones.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.translucentStatusBar(mActivity);
            getAdvertRate();
        }
    }

    /**
     * The flag is stored in arguments and read back in initData, where it decides whether the
     * new-user reward flow runs.
     */
    public static ChargeNewFragment newInstance(boolean isFirstLogin) {
        LogUtils.e("newInstance,isFirstLogin=" + isFirstLogin);
        ChargeNewFragment fragment = new ChargeNewFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_first_login", isFirstLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        lavTurntable.setImageAssetsFolder("turntable/");
        lavTurntable.setAnimation("turntable.json");
        lavTurntable.loop(true);
        lavTurntable.playAnimation();
        AnimatorUtils.setVerticalTranslateAnimator(llChargeRewardCoin);
        AnimatorUtils.setVerticalTranslateAnimator(llChargeLuckCoin);
        AnimatorUtils.setVerticalTranslateAnimator(llChargeLimitRewardCoin);
        showWithdrawCountdown();
        initRecyclerView();
        circleProgressView.setMax(100);
        AnimatorUtils.setTranslateUp(floatBallOne, 2200, 100, -120f);
        AnimatorUtils.setTranslateUp(floatBallTwo, 2300, 650, -100f);
        AnimatorUtils.setTranslateUp(floatBallThree, 2500, 900, -160f);
        AnimatorUtils.setTranslateUp(floatBallFour, 2600, 1050, -130f);
        AnimatorUtils.setTranslateUp(floatBallFive, 2000, 1450, -150f);
        AnimatorUtils.setTranslateUp(floatBallSix, 2400, 1200, -110f);
        isFragmentCreate = true;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        batteryNewServer = new BatteryNewServer(mActivity);
        // The listener ties battery state to the reward loop: charging shows the on-charge views
        // and starts the tick loop, not charging shows the battery level and stops both the loop
        // and the ring animation.
        batteryNewServer.setBatteryListener(new BatteryNewServer.OnBatteryListener() {
            @Override
            public void onCharging() {
                LogUtils.d("onCharging");
                isCharging = true;
                tvOnChargingReward.setText("" + totalChargeReward);
                chargeStatus(true);
                // Clears any queued tick before posting a new one, so repeated onCharging calls
                // never run two loops at once.
                mHandler.removeCallbacks(mChargeRewardRun);
                // If home data has not arrived yet the interval is 0 and nothing starts here;
                // onIndexData starts the loop later because isCharging is already true.
                if (intervalSeconds != 0 && !isTodayRewardMax) {
                    circleProgressView.setProgress(100, intervalSeconds);
                    mHandler.postDelayed(mChargeRewardRun, intervalSeconds);
                }
            }

            @Override
            public void onNoCharge(int currentLevel) {
                LogUtils.d("onCharging");
                isCharging = false;
                chargeStatus(false);
                setBatteryLevel(currentLevel);
                if (circleProgressView != null) {
                    circleProgressView.cancelAnimator();
                }
                mHandler.removeCallbacks(mChargeRewardRun);
            }

            @Override
            public void onUnknown() {

            }
        });
        // Read before showNewUserRewardDialog, which depends on it; without arguments the flag
        // stays false.
        if (getArguments() != null) {
            isFirstLogin = getArguments().getBoolean("key_first_login");
        }
        showNewUserRewardDialog();
        getHomeIndexData();
        getTask();
        withdrawAmount();
    }

    @Override
    public void onPause() {
        super.onPause();
        hasPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasPause) {
            hasPause = false;
            withdrawAmount();
        }
    }

    /**
     * Hides the bottom withdraw tip first and shows it again only when the first withdrawal option
     * has if_first equal to 2; an empty or missing list leaves it hidden.
     */
    public void withdrawAmount() {
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdrawAmount(), new BaseObserver<BaseResponse<WithdrawBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawBean> response) {
                List<WithdrawBean.WithdrawalMoneyBean> withdrawal_money = response.getData().getWithdrawal_money();
                llBottomWithdrawTips.setVisibility(View.GONE);
                if (!ListUtils.notEmpty(withdrawal_money)) return;
                int newUserLevel = withdrawal_money.get(0).getIf_first();
                if (newUserLevel == 2) { // 新用户
                    llBottomWithdrawTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
            }
        });
    }

    private void initRecyclerView() {
        rvDailyTask.setLayoutManager(new LinearLayoutManager(mActivity));
        dailyTaskAdapter = new TaskDailyAdapter(dailyTaskList);
        rvDailyTask.setAdapter(dailyTaskAdapter);
        // Routes a daily task tap by its jump URL: null does nothing; an http URL ending in ".apk"
        // is downloaded under the text after the last slash, so ".../game.apk" saves as
        // "game.apk"; other http URLs open in the web page with a token flag of 1 when need_token
        // is 2; any other value is a keyword and unknown keywords do nothing.
        dailyTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskNewListBean.TaskListBean.DailyTaskBean dailyTaskBean = dailyTaskList.get(position);
            String url = dailyTaskBean.getJump_url();
            if (url == null) return;
            if (url.startsWith("http")) { // 网络地址
                if (url.endsWith(".apk")) { // 下载
                    downloadUrl = url;
                    downloadFileName = url.substring(url.lastIndexOf("/") + 1);
                    // Downloads start only through the install-permission check; the URL and file
                    // name are kept in fields so onActivityResult can start the same download
                    // later.
                    checkCanRequestInstall();
                } else {
                    ActivityManagers.startCommonWeb(mActivity, dailyTaskBean.getNeed_token() == 2 ? 1 : 0, url);
                }
            } else { // 步骤类型
                switch (url) {
                    case "lottery":  // 转盘
                        ActivityManagers.startLottery(mActivity, "http://app-api.example:443//webview/forhuawei.html");
                        break;
                    case "scratch": // 刮刮乐
                        CommonFragmentActivity.startActivity(getContext(), CommonFragmentActivity.SCRATCH);
                        break;
                    case "idiom": // 猜成语
                        CommonFragmentActivity.startActivity(getContext(), CommonFragmentActivity.IDIOM);
                        break;
                    case "game": // 游戏
                        CommonFragmentActivity.startActivity(getContext(), CommonFragmentActivity.GAME);
                        break;
                }
            }

        });
        rvLimitTask.setLayoutManager(new LinearLayoutManager(mActivity));
        limitTaskAdapter = new TaskLimitAdapter(limitTaskList);
        rvLimitTask.setAdapter(limitTaskAdapter);
        // Same routing rules as the daily list, applied to the limited-task entries.
        limitTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskNewListBean.TaskListBean.LimitedTaskBean limitedTaskBean = limitTaskList.get(position);
            String url = limitedTaskBean.getJump_url();
            if (url == null) return;
            if (url.startsWith("http")) { // 网络地址
                if (url.endsWith(".apk")) { // 下载
                    downloadUrl = url;
                    downloadFileName = url.substring(url.lastIndexOf("/") + 1);
                    checkCanRequestInstall();
                } else {
                    ActivityManagers.startCommonWeb(mActivity, limitedTaskBean.getNeed_token() == 2 ? 1 : 0, url);
                }
            } else { // 步骤类型
                switch (url) {
                    case "lottery":  // 转盘
                        ActivityManagers.startLottery(mActivity, "http://app-api.example:443//webview/forhuawei.html");
                        break;
                    case "scratch": // 刮刮乐
                        CommonFragmentActivity.startActivity(getContext(), CommonFragmentActivity.SCRATCH);
                        break;
                    case "idiom": // 猜成语
                        CommonFragmentActivity.startActivity(getContext(), CommonFragmentActivity.IDIOM);
                        break;
                    case "game": // 游戏
                        CommonFragmentActivity.startActivity(getContext(), CommonFragmentActivity.GAME);
                        break;
                }
            }
        });
    }

    /**
     * Only on a first login does the presenter request the new-user reward; the answer arrives in
     * onNewUserReward.
     */
    private void showNewUserRewardDialog() {
        LogUtils.e("isFirstLogin=" + isFirstLogin);
        if (isFirstLogin) {
            if (mPresenter != null) mPresenter.getNewUserReward();
        }
    }

    /**
     * Switches the whole charge panel between charging and not-charging. Each pair of views gets
     * opposite flags so the two versions swap together; the battery background is set only when
     * charging, because setBatteryLevel draws it otherwise.
     */
    private void chargeStatus(boolean isCharging) {
        ivLampstand.setBackgroundResource(isCharging ? R.drawable.ic_charge_lampstand_connect : R.drawable.ic_charge_lampstand_unconnect);
        if (isCharging)
            rlChargeBattery.setBackgroundResource(R.drawable.ic_battery_on_charge);
        ViewUtils.setIsGone(rlBatteryOnCharge, isCharging);
        ViewUtils.setIsGone(llBatteryNoCharge, !isCharging);
        ViewUtils.setIsGone(clOnChargingTips, isCharging);
        ViewUtils.setIsGone(tvNoChargeTips, !isCharging);
        rlChargeClickBtn.setBackgroundResource(isCharging ? R.drawable.ic_btn_on_charge_bg : R.drawable.ic_btn_no_charge_bg);
        ViewUtils.setIsGone(rlBtnOnCharge, isCharging);
    }


    /**
     * Maps the percentage to one of six battery images: under 10 uses level 1, 10 to 19 level 2,
     * 20 to 39 level 3, 40 to 59 level 4, 60 to 79 level 5, and 80 or more level 6; for example 45
     * shows level 4.
     */
    private void setBatteryLevel(int level) {
        tvBatteryLevel.setText(level + "%");
        if (level < 10) {
            rlChargeBattery.setBackgroundResource(R.drawable.ic_battery_level_1);
        } else if (level < 20) {
            rlChargeBattery.setBackgroundResource(R.drawable.ic_battery_level_2);
        } else if (level < 40) {
            rlChargeBattery.setBackgroundResource(R.drawable.ic_battery_level_3);
        } else if (level < 60) {
            rlChargeBattery.setBackgroundResource(R.drawable.ic_battery_level_4);
        } else if (level < 80) {
            rlChargeBattery.setBackgroundResource(R.drawable.ic_battery_level_5);
        } else {
            rlChargeBattery.setBackgroundResource(R.drawable.ic_battery_level_6);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_charge_new;
    }

    @OnClick({R.id.rl_charge_turntable, R.id.ll_charge_luck_reward_coin, R.id.ll_charge_limit_reward_coin,
            R.id.tv_charge_sign_in, R.id.rl_charge_click_btn, R.id.iv_battery_game, R.id.ll_charge_reward_coin, R.id.tv_go_withdraw})
    public void onViewClicked(View view) {
        // Both lucky-coin views open the same claim dialog; the limited coin is claimed at once
        // with the amount cached under "charge_limit_coin", or -1 if none is cached.
        switch (view.getId()) {
            case R.id.rl_charge_turntable: // 大转盘
                ActivityManagers.startLuckyTurntable(mActivity, "http://app-api.example:443/webview/bigroate.html");
                break;
            case R.id.iv_battery_game: // 小游戏
                ActivityManagers.startChargeGame(mActivity, "http://app-api.example:443//webview/charge_game.html");
                break;
            case R.id.ll_charge_reward_coin: // 金币领取
            case R.id.ll_charge_luck_reward_coin: // 金币领取
                showLuckyCoinReceive();
                break;
            case R.id.ll_charge_limit_reward_coin: // 限时金币领取
                commonReceive("time_limit_gold_coin", String.valueOf(SpTimeUtils.getInstance(mActivity).getInt("charge_limit_coin", -1)));
                break;
            case R.id.rl_charge_click_btn: // 点击按钮
                // While charging, the button plays an ad of type 6, whose close handler claims the
                // charge reward.
                if (isCharging) { // 充电中
                    getVideoAdvert(6);
                } else { // 未充电
                    // Not charging: the guide dialog offers a claim only when any coin view is
                    // visible, and on that claim the lucky coin comes first, the limited coin
                    // being claimed only when no lucky coin is showing.
                    boolean hasCoin;
                    if (llChargeLuckCoin.getVisibility() == View.VISIBLE || llChargeRewardCoin.getVisibility() == View.VISIBLE) {
                        hasCoin = true;
                    } else {
                        hasCoin = false;
                    }
                    NoChargeGuideDialog.actionShow(getChildFragmentManager(), hasCoin || llChargeLimitRewardCoin.getVisibility() == View.VISIBLE, new NoChargeGuideDialog.OnGuideClickListener() {
                        @Override
                        public void onPlayGameClick() {
                            ActivityManagers.startChargeGame(mActivity, "http://app-api.example:443//webview/charge_game.html");
                        }

                        @Override
                        public void onReceiveClick() {
                            if (hasCoin && llChargeLimitRewardCoin.getVisibility() == View.VISIBLE) { // 优先幸运币
                                showLuckyCoinReceive();
                            } else if (hasCoin) {
                                showLuckyCoinReceive();
                            } else if (llChargeLimitRewardCoin.getVisibility() == View.VISIBLE) {
                                commonReceive("time_limit_gold_coin", String.valueOf(SpTimeUtils.getInstance(mActivity).getInt("charge_limit_coin", -1)));
                            }
                        }
                    });
                }
                break;
            case R.id.tv_charge_sign_in: // 连续签到
                showSignInDialog();
                break;
            case R.id.tv_go_withdraw:
                ActivityManagers.startWithdraw(mActivity);
                break;
        }
    }

    /**
     * Shows the lucky-coin dialog with the displayed amount; its multiply button plays an ad of
     * type 2, and the actual claim happens when that ad closes.
     */
    private void showLuckyCoinReceive() {
        obtainCoinDialog = ObtainCoinDialog.actionShow(getChildFragmentManager(), "1", tvLuckCoinAmount.getText().toString(), balance, rmb, 0, false, "lucky_coin", new ObtainCoinDialog.OnObtainClickListener() {
            @Override
            public void onMultipleClick(String coinAmount, ObtainCoinDialog dialog) {
                getVideoAdvert(2);
            }

            @Override
            public void onCloseClick() {

            }
        });
    }

    /**
     * The dialog is built once and reused. Senior sign-in opens a red packet whose open button
     * plays ad type 3, which then calls signIn("1"); common sign-in calls signIn("0") directly.
     */
    private void showSignInDialog() {
        if (signInDialog == null) {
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
                public void onCommonSignInClick() {
                    // 普通签到
                    signIn("0");
                }
            });
        }
        LogUtils.d("isVisible=" + signInDialog.isVisible());
        // Skips show() while the same instance is already added, because a fragment cannot be
        // added twice.
        if (!signInDialog.isAdded()) {
            signInDialog.show(getChildFragmentManager(), "signInDialog");
        }
    }

    /**
     * 转场
     */
    private void transit(int adType, String amount, String balance, String rmbBalance) {
        // The ad of the given type plays only after the transit dialog is closed.
        TransitDialog.actionShow(getChildFragmentManager(), amount, balance, rmbBalance, new TransitDialog.OnDialogCloseListener() {
            @Override
            public void onDialogClose() {
                getVideoAdvert(adType);
            }
        });
    }


    /**
     * advanced is "1" for the senior sign-in after an ad and "0" for the common one. Either way
     * home data is reloaded to update the day count and the next countdown, and on a first login
     * the turntable guide is shown once, guarded by the "isFirstSign" flag.
     */
    public void signIn(String advanced) {
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.SignIn.class).signIn(advanced), new BaseObserver<BaseResponse<SignInBean>>() {
            @Override
            public void onSuccess(BaseResponse<SignInBean> response) {
                SignInBean signInBean = response.getData();
                if (signInBean == null) return;
                if (isFirstLogin && SpUtils.getBoolean(mActivity, "isFirstSign", true)) {
                    SpUtils.saveBoolean(mActivity, "isFirstSign", false);
                    showTurntableGuide();
                }
                getHomeIndexData();
                // The senior result fills the open red packet dialog; the common result stores the
                // doubling id, type and number that commonMultiple(1) sends when ad type 4 closes.
                if ("1".equals(advanced)) { // 高级签到
                    if (redPacketSignInDialog != null)
                        redPacketSignInDialog.setRedPacketOpen(signInBean.getAmount(), signInBean.getRmb(), signInBean.getBalance(), signInBean.getWithdrawal_need_money());
                } else {
                    rewardDoubleId = String.valueOf(signInBean.getReward_doubling_id());
                    rewardDoubleType = signInBean.getReward_doubling_type();
                    rewardDoubleNum = String.valueOf(signInBean.getIs_double());
                    signInCommonDialog = SignInCommonDialog.newInstance(getChildFragmentManager(), signInBean.getAmount(), signInBean.getIs_double());
                    signInCommonDialog.setGiftClickListener(new SignInCommonDialog.OnGiftClickListener() {
                        @Override
                        public void onClickDoubleReward() {
                            // 看视频
                            getVideoAdvert(4);
                        }
                    });
                }

            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
            }
        });
    }

    /**
     * Stops everything this screen schedules: the battery listener, the reward loop, the sign-in
     * countdown and both coin rounds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        batteryNewServer.unregister(mActivity);
        mHandler.removeCallbacks(mChargeRewardRun);
        if (signInTimer != null) signInTimer.cancel();
        mLuckyCoinHandle.removeCallbacks(mLuckCoinRunnable);
        mLimitTimeCoinHandle.removeCallbacks(mLimitTimeCoinRunnable);
    }

    /**
     * 获取广告优先级
     */
    private void getAdvertRate() {
        // Fetches the video and feed ad weights; on error nothing is stored, so getVideoAdvert
        // keeps using the previously cached list.
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Advert.class).getAdvertRate(), new BaseObserver<BaseResponse<AdvertRateBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdvertRateBean> response) {
                AdvertRateBean advertRateBean = response.getData();
                onGetAdvertRate(advertRateBean != null, advertRateBean);
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
                onGetAdvertRate(false, null);
            }
        });
    }

    /**
     * The video list saved under "key_video_list" is the one getVideoAdvert reads back for its
     * weighted pick.
     */
    private void onGetAdvertRate(boolean isSuccess, AdvertRateBean advertRateBean) {
        if (isSuccess) {
            List<AdvertRateBean.RateBean> videoAdvertRateList = advertRateBean.getVideo();
            List<AdvertRateBean.RateBean> feedAdvertRateList = advertRateBean.getFeed();
            SpUtils.setDataList(mActivity, "key_video_list", videoAdvertRateList);
            SpUtils.setDataList(mActivity, "key_feed_list", feedAdvertRateList);
        }
    }


    /**
     * Dims the screen and highlights the turntable with the guide layout beside it; the offsets
     * position the highlight box and tip relative to that view.
     */
    private void showTurntableGuide() {
        Lighter.with(clChargingHome).setBackgroundColor(getResources().getColor(R.color.color_guide_bg))
                .addHighlight(new LighterParameter.Builder()
                        .setHighlightedViewId(R.id.rl_charge_turntable)
                        .setTipLayoutId(R.layout.layout_charging_guide)
                        .setShapeXOffset(-25)
                        .setShapeYOffset(-26)
                        .setLighterShape(new RectShape(8, 8, 0))
                        .setTipViewRelativeDirection(2)
                        .setTipViewRelativeOffset(new MarginOffset(200, 0, 0, 30))
                        .build())
                .show();
    }

    private void getHomeIndexData() {
        if (mPresenter != null) mPresenter.getHomeData();
    }

    @Override
    public void onIndexData(boolean isSuccess, HomeIndexDataBean indexBean) {
        if (isSuccess) {
            balance = indexBean.getBalance();
            rmb = indexBean.getRmb();
            int signInDays = indexBean.getConsecutive_signed_in_days();
            tvSignInDays.setText("连续签到" + signInDays + "天 ");
            // Auto-opening waits for the view to exist and is skipped on a first login, where the
            // new-user flow opens sign-in after its own ad.
            if (indexBean.isCan_sign_in_now() && isFragmentCreate && !isFirstLogin) { // 可以签到
                showSignInDialog();
            }

            // 签到倒计时
            int signInSeconds = indexBean.getNext_sign_in_seconds();
            // -1 cancels the countdown, a positive value replaces it, and 0 leaves any running
            // timer as it is. For example 90 counts down 90000 ms and then opens the sign-in
            // dialog.
            if (signInSeconds != -1) {
                if (signInSeconds > 0) {
                    if (signInTimer != null) signInTimer.cancel();
                    signInTimer = new CountDownTimer(signInSeconds * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            showSignInDialog();
                        }
                    }.start();
                }
            } else {
                if (signInTimer != null) signInTimer.cancel();
            }

            HomeIndexDataBean.RechargeInfoBean chargeRewardInfo = indexBean.getRecharge_info();
            HomeIndexDataBean.RechargeInfoBean.RechargeRewardSettingBean everyTimeRewardBean = chargeRewardInfo.getRecharge_reward_setting();
            intervalSeconds = Integer.parseInt(everyTimeRewardBean.getEvery_time_interval_seconds()) * 1000;
            everyTimeBeatAmount = everyTimeRewardBean.getEvery_time_beat_amount();
            // The loop is restarted with the new interval so a changed server setting applies from
            // the next tick; when not charging it is stopped along with the ring animation.
            if (isCharging) {
                circleProgressView.setProgress(100, intervalSeconds);
                mHandler.removeCallbacks(mChargeRewardRun);
                mHandler.postDelayed(mChargeRewardRun, intervalSeconds);
            } else {
                circleProgressView.cancelAnimator();
                mHandler.removeCallbacks(mChargeRewardRun);
            }
            everyTimeAmountMax = everyTimeRewardBean.getEvery_time_amount_max();
            isTodayRewardMax = chargeRewardInfo.isIf_today_reward_max();
            // Runs after the loop was scheduled above, so a maxed day cancels that tick and
            // switches to the full-reward tip.
            if (isTodayRewardMax) {
                tvNoChargeTips.setVisibility(View.VISIBLE);
                clOnChargingTips.setVisibility(View.GONE);
                mHandler.removeCallbacks(mChargeRewardRun);
                tvNoChargeTips.setText("充电赚钱已满，请领取奖励");
            }

            // 幸运币
            HomeIndexDataBean.GoldenBeanSettingBean goldenBeanSettingBean = indexBean.getGolden_bean_setting();
            goldBeanSeconds = goldenBeanSettingBean.getInterval_seconds();
            goldBeanAmountMin = Integer.parseInt(goldenBeanSettingBean.getReceive_amount_min());
            goldBeanAmountMax = Integer.parseInt(goldenBeanSettingBean.getReceive_amount_max());
            // 页面切换后在获取，直接显示幸运币
            int goldBean = SpTimeUtils.getInstance(mActivity).getInt("charge_gold_bean", -1);
            mLuckyCoinHandle.removeCallbacks(mLuckCoinRunnable);
            if (goldBean == -1) {
                if (SpUtils.getBoolean(mActivity, "isFirstGetLuckCoin", true)) {
                    SpUtils.saveBoolean(mActivity, "isFirstGetLuckCoin", false);
                    mLuckyCoinHandle.postDelayed(mLuckCoinRunnable, 3000);
                } else {
                    mLuckyCoinHandle.postDelayed(mLuckCoinRunnable, Long.parseLong(goldBeanSeconds) * 1000);
                }
            } else {
                if (llChargeLimitRewardCoin.getVisibility() == View.VISIBLE) {
                    llChargeRewardCoin.setVisibility(View.VISIBLE);
                    llChargeLuckCoin.setVisibility(View.GONE);
                } else {
                    llChargeLuckCoin.setVisibility(View.VISIBLE);
                    llChargeRewardCoin.setVisibility(View.GONE);
                }
                tvRewardCoinAmount.setText("" + goldBean);
                tvLuckCoinAmount.setText("" + goldBean);
            }

            // 限时金币
            HomeIndexDataBean.GoldenBeanSettingBean limitCoinSettingBean = indexBean.getTime_limit_coin_setting();
            limitTimeCoinSeconds = limitCoinSettingBean.getInterval_seconds();
            limitTimeCoinMin = Integer.parseInt(limitCoinSettingBean.getReceive_amount_min());
            limitTimeCoinMax = Integer.parseInt(limitCoinSettingBean.getReceive_amount_max());
            limitTimeCoinDoubleNum = limitCoinSettingBean.getDouble_num();
            limitTimeCoin = limitTimeCoinMin + new Random().nextInt(limitTimeCoinMax - limitTimeCoinMin + 1);
            LogUtils.e("limitTimeCoin=" + limitTimeCoin);
            // A cached limited coin is shown at once; otherwise a new round is scheduled after the
            // server interval, and the runnable picks and caches the amount when it fires.
            int cacheLimitCoin = SpTimeUtils.getInstance(mActivity).getInt("charge_limit_coin", -1);
            mLimitTimeCoinHandle.removeCallbacks(mLimitTimeCoinRunnable);
            if (cacheLimitCoin == -1) {
                mLimitTimeCoinHandle.postDelayed(mLimitTimeCoinRunnable, Long.parseLong(limitTimeCoinSeconds) * 1000);
            } else {
                llChargeLimitRewardCoin.setVisibility(View.VISIBLE);
                if (llChargeLuckCoin.getVisibility() == View.VISIBLE) {
                    llChargeLuckCoin.setVisibility(View.GONE);
                    llChargeRewardCoin.setVisibility(View.VISIBLE);
                }
                tvLimitTimeCoin.setText("" + cacheLimitCoin);
            }
        }
    }

    @Override
    public void onNewUserReward(boolean isSuccess, NewUserRewardBean userRewardBean) {
        if (isSuccess) {
            LogUtils.d("新用户可以领取奖励");
            newUserAmount = userRewardBean.getRegistered_red_packet_setting().getReceive_amount();
            NewUserBeforeDialogFragment.actionShow(getChildFragmentManager(), newUserAmount, () -> {
                getVideoAdvert(5);
            });
        }
    }

    private void getTask() {
        if (mPresenter != null) mPresenter.getTask();
    }

    @Override
    public void onGetTask(boolean isSuccess, TaskNewListBean taskListBean) {
        if (isSuccess) {
            TaskNewListBean.TaskListBean taskList = taskListBean.getTaskList();
            List<TaskNewListBean.TaskListBean.DailyTaskBean> dailyTaskBeans = taskList.getDaily_task();
            dailyTaskList.clear();
            dailyTaskList.addAll(dailyTaskBeans);
            dailyTaskAdapter.notifyDataSetChanged();

            List<TaskNewListBean.TaskListBean.LimitedTaskBean> limitTaskBeans = taskList.getLimited_task();
            limitTaskList.clear();
            limitTaskList.addAll(limitTaskBeans);
            limitTaskAdapter.notifyDataSetChanged();
        }
    }

    private void commonReceive(String type, String coinAmount) {
        if (mPresenter != null) mPresenter.commonReceive(type, coinAmount);
    }

    @Override
    public void onCommonReceive(boolean isSuccess, String type, RedPacketBean redPacketBean) {
        if (isSuccess) {
            switch (type) {
                case "golden_bean": // 幸运币
                    isLuckyCoinReceive = true;
                    SpTimeUtils.getInstance(mActivity).setInt("charge_gold_bean", -1);
                    getHomeIndexData();
                    llChargeRewardCoin.setVisibility(View.GONE);
                    llChargeLuckCoin.setVisibility(View.GONE);
                    if (obtainCoinDialog != null) obtainCoinDialog.dismiss();
                    break;
                case "time_limit_gold_coin": // 限时金币
                    isLimitTimeCoinReceive = true;
                    llChargeLimitRewardCoin.setVisibility(View.GONE);
                    // With the limited coin gone, a lucky coin shown in the shared slot moves back
                    // to its own view.
                    if (llChargeRewardCoin.getVisibility() == View.VISIBLE) {
                        llChargeRewardCoin.setVisibility(View.GONE);
                        llChargeLuckCoin.setVisibility(View.VISIBLE);
                    }
                    // 下一轮
                    mLimitTimeCoinHandle.postDelayed(mLimitTimeCoinRunnable, Long.parseLong(limitTimeCoinSeconds) * 1000);
                    // Reset after scheduling so the next round starts from an empty cache, as
                    // onIndexData expects for a fresh round.
                    SpTimeUtils.getInstance(mActivity).setInt("charge_limit_coin", -1);
                    obtainCoinDialog = ObtainCoinDialog.actionShow(getChildFragmentManager(), "1", tvLimitTimeCoin.getText().toString(), redPacketBean.getBalance(), redPacketBean.getBalance_rmb(), Integer.parseInt(limitTimeCoinDoubleNum), false, "limit_type", new ObtainCoinDialog.OnObtainClickListener() {
                        @Override
                        public void onMultipleClick(String coinAmount, ObtainCoinDialog dialog) {
                            // Doubling the limited coin saves the server's doubling fields, then
                            // goes through the transit dialog and ad type 1, which calls
                            // commonMultiple(2) to update this same dialog.
                            rewardDoubleId = String.valueOf(redPacketBean.getReward_doubling_id());
                            rewardDoubleType = redPacketBean.getReward_doubling_type();
                            rewardDoubleNum = limitTimeCoinDoubleNum;
                            transit(1, coinAmount, redPacketBean.getBalance(), redPacketBean.getBalance_rmb());
                        }

                        @Override
                        public void onCloseClick() {

                        }
                    });
                    break;
                case "recharge": // 充电领取
                    // The server returns the amount it actually granted, which can be below the
                    // local total because of the per-claim cap; only that amount is subtracted, so
                    // the rest carries over. A total of 350 with a grant of 200 leaves 150.
                    totalChargeReward -= redPacketBean.getAmount();
                    SpUtils.saveInt(mActivity, "totalChargeReward", totalChargeReward);
                    tvOnChargingReward.setText("" + totalChargeReward);
                    ObtainCoinDialog.actionShow(getChildFragmentManager(), "1", String.valueOf(redPacketBean.getAmount()),
                            redPacketBean.getBalance(), redPacketBean.getBalance_rmb(),
                            0, false, "charge_reward", new ObtainCoinDialog.OnObtainClickListener() {
                                @Override
                                public void onMultipleClick(String coinAmount, ObtainCoinDialog dialog) {

                                }

                                @Override
                                public void onCloseClick() {

                                }
                            });
                    break;
            }
        }
    }

    /**
     * Sends the saved doubling fields; type 1 updates the common sign-in dialog and type 2 updates
     * obtainCoinDialog, which at that point is the last coin dialog opened.
     */
    private void commonMultiple(int type) {
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.class).commonMultiple(rewardDoubleId, rewardDoubleType, rewardDoubleNum), new BaseObserver<BaseResponse<CommonMultipleBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommonMultipleBean> response) {
                CommonMultipleBean multipleBean = response.getData();
                if (multipleBean == null) return;
                if (type == 1) { // 普通签到
                    if (signInCommonDialog != null)
                        signInCommonDialog.setCommonMultiple(String.valueOf(multipleBean.getAmount()));

                } else if (type == 2) { // 非普通签到
                    if (obtainCoinDialog != null)
                        obtainCoinDialog.multipleComplete(String.valueOf(multipleBean.getAmount()), multipleBean.getBalance(), multipleBean.getBalance_rmb());
                }

            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWithdrawTimer != null) mWithdrawTimer.cancel();
    }

    /**
     * From API 26 installing an APK needs the unknown-sources permission, so without it the
     * settings screen opens instead and the download waits for onActivityResult; older versions
     * download directly.
     */
    private void checkCanRequestInstall() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (mActivity.getPackageManager().canRequestPackageInstalls()) { //有安装位置来源权限
                download();
            } else {
                startInstallPermissionSettingActivity();
            }
        } else {
            download();
        }
    }

    private void download() {
        // Building the helper is the whole call; the instance is not kept.
        new DownloadUtils(mActivity, downloadUrl, downloadFileName);
    }

    public void startInstallPermissionSettingActivity() {
        Intent intent = new Intent();
        // The package URI points the settings screen at this app's own entry.
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        if (Build.VERSION.SDK_INT >= 26) { // 8.0以上
            intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        } else {
            intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        }
        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
        ToastUtils.showToast(mActivity, "请开启未知应用安装权限");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install-sources settings screen answers RESULT_CANCELED even when the user allowed
        // the installs there, so that request goes by the permission itself.
        if (resultCode == Activity.RESULT_OK || requestCode == GET_UNKNOWN_APP_SOURCES
                && (Build.VERSION.SDK_INT < 26 || mActivity.getPackageManager().canRequestPackageInstalls())) {
            switch (requestCode) {
                case GET_UNKNOWN_APP_SOURCES:
                    LogUtils.e("onActivityResult,download");
                    download();
                    break;
            }
        }
    }

    /**
     * Pads to at least two digits: 5 gives "05", 12 stays "12" and 123 stays "123".
     */
    public static String getFormatValue(int value) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(value);
    }

    /**
     * True when the stored account creation time falls on the current day; a time that cannot be
     * parsed gives false.
     */
    public boolean isUserTodayCreate() {
        String userCreateAt = SpUtils.getString(mActivity, "key_user_create_at");
        try {
            return TimeUtils.isSameDay(System.currentTimeMillis(), TimeUtils.dateToStamp(userCreateAt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When withdrawal is locked the countdown panel shows, and a countdown of -1 leaves it without
     * a timer. Otherwise the bottom tip is hidden for users not created today, and users created
     * today see the can-withdraw panel.
     */
    private void showWithdrawCountdown() {
        if (!WithdrawActivity.canWithdraw()) {
            llWithdrawCanWithdrawal.setVisibility(View.GONE);
            llWithdrawCountdown.setVisibility(View.VISIBLE);
            long withdrawCountDown = WithdrawActivity.getWithdrawCountDown();
            if (withdrawCountDown == -1) return;
            // Rounds the remaining milliseconds up to whole seconds and adds 300 ms: 61001 ms
            // becomes 62 seconds and a 62300 ms timer, so the first tick shows 00:01:02.
            long secondsCount = (withdrawCountDown + 999) / 1000;
            mWithdrawTimer = new WithdrawCountDownTimer(this, secondsCount * 1000 + 300, 1000);
            mWithdrawTimer.start();
        } else {
            if (!isUserTodayCreate()) { // 不是新用户
                llBottomWithdrawTips.setVisibility(View.GONE);
            } else {
                llWithdrawCanWithdrawal.setVisibility(View.VISIBLE);
                llWithdrawCountdown.setVisibility(View.GONE);
            }
        }
    }

    private void getVideoAdvert(int adType) {
        // Weighted pick: each entry is chosen with probability rate over the rates still left,
        // drawn from 1..sum. Rates 50, 30 and 20 give 50/100, then 30/50, then 20/20, which is
        // 50%, 30% and 20% overall.
        List<AdvertRateBean.RateBean> videoAdvertRateList = SpUtils.getDataList(mActivity, "key_video_list", AdvertRateBean.RateBean.class);
        int sumRate = 0;
        for (int i = 0; i < videoAdvertRateList.size(); i++) {
            AdvertRateBean.RateBean advertRateBean = videoAdvertRateList.get(i);
            sumRate += Integer.parseInt(advertRateBean.getRate());
        }
        for (int i = 0; i < videoAdvertRateList.size(); i++) {
            AdvertRateBean.RateBean advertRateBean = videoAdvertRateList.get(i);
            int rate = Integer.parseInt(advertRateBean.getRate());
            // Math.max keeps the bound at least 1, since nextInt needs a positive bound; with all
            // rates 0 or an empty list nothing is picked and the earlier id, or "1", is used.
            if (new Random().nextInt(Math.max(sumRate, 1)) + 1 <= rate) {
                adPlatformVideoId = advertRateBean.getAd_platform_id();
                break;
            }
            sumRate -= rate;
        }
        AdVideoManager manager = new AdVideoManager();
        manager.getVideoAd(mActivity, StringUtils.notEmpty(adPlatformVideoId) ? adPlatformVideoId : "1", new AdVideoCallBack() {
            @Override
            public void onAdShow(String platformId) {
                // Ad type 3 is reported with "8" and every other type with "1"; the last two
                // arguments mark a show or a click.
                AdReportUtil.adReport(mActivity, "1", adType == 3 ? "8" : "1", platformId, "1", "0");
            }

            @Override
            public void onAdClick(String platformId) {
                AdReportUtil.adReport(mActivity, "1", adType == 3 ? "8" : "1", platformId, "0", "1");
            }

            @Override
            public void onAdVideoClose() {
                // Whatever the ad was for runs only after it closes. Type 6 claims at most the
                // server cap: a total of 350 with a cap of "200" claims 200.
                switch (adType) {
                    case 1: // 看视频，限时金币倍数
                        commonMultiple(2);
                        break;
                    case 2: // 看视频,幸运币
                        commonReceive("golden_bean", String.valueOf(SpTimeUtils.getInstance(mActivity).getInt("charge_gold_bean", -1)));
                        break;
                    case 3: // 看视频，高级签到
                        signIn("1");
                        break;
                    case 4: // 看视频，普通签到
                        commonMultiple(1);
                        break;
                    case 5: // 新手奖励，关闭后展示签到弹窗
                        NewUserAfterDialogFragment.actionShow(getChildFragmentManager(), newUserAmount, new NewUserAfterDialogFragment.OnNewUserAfterClickListener() {
                            @Override
                            public void onCloseClick() {
                                // Waits 2 seconds after the new-user dialog closes before opening
                                // sign-in.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSignInDialog();
                                    }
                                }, 2000);
                            }
                        });
                        break;
                    case 6: // 充电页面领取
                        commonReceive("recharge", String.valueOf(Math.min(totalChargeReward, Integer.parseInt(everyTimeAmountMax))));
                        break;
                }
            }
        });
    }


}
