/*
 * Shows a coin-reward dialog in one of three layouts chosen by the type argument: limit-time,
 * lucky-coin or charge-reward. actionShow packs root, amounts, multiple, countdown flag and type
 * into the arguments and shows the fragment; onCreateDialog reads them, fills the chosen layout
 * and loads a feed ad. Close-type buttons dismiss and call onCloseClick. The multiple and
 * lucky-receive buttons leave the dialog open and pass it to onMultipleClick, so the receiver can
 * update it through multipleComplete or receiveComplete. onDestroy cancels the countdown and
 * releases the ad under the same platform id.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdFeedCallBack;
import com.lanvatra.cdyl.advert.AdFeedManager;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.util.AnimatorUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;

import java.util.List;
import java.util.Random;

public class ObtainCoinDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String OBTAIN_AMOUNT = "obtain_amount";
    private static final String OBTAIN_BALANCE = "obtain_balance";
    private static final String OBTAIN_RMB = "obtain_rmb";
    private static final String OBTAIN_MULTIPLE = "obtain_multiple";
    private static final String OBTAIN_ROOT = "obtain_root";
    private static final String OBTAIN_IS_COUNT_DOWN = "obtain_is_count_down";
    private static final String OBTAIN_TYPE = "obtain_type";
    /**
     * Values for the type argument; any other value, or null, skips the switch and leaves the
     * layout as inflated.
     */
    public static final String TYPE_LIMIT_TIME = "limit_type";
    public static final String TYPE_LUCKY_COIN = "lucky_coin";
    public static final String TYPE_CHARGE_REWARD = "charge_reward";
    private OnObtainClickListener mListener;
    private FrameLayout mExpressContainer;

    private TextView tvAmount, tvBalance, tvRmb, tvMakeMore, tvMultiple, tvGiveUp;
    private RelativeLayout rlObtainMultiple;
    private LinearLayout llObtainMyBalance;
    /**
     * Created only in the limit-time branch, so it stays null for the other types; onDestroy
     * checks for that.
     */
    private CountDownTimer countDownTimer;
    private String adPlatformFeedId;
    /**
     * Amount read from the arguments; onClick hands this original value to onMultipleClick, even
     * after multipleComplete has shown a new amount.
     */
    private String amount;
    /**
     * Root argument: "7" switches the limit-time layout to a give-up variant, and the value is
     * sent as the second argument of every ad report.
     */
    private String dialogRoot;

    public void setOnObtainClickListener(OnObtainClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dims the screen behind the dialog to 0.8 and clears the window background so only the
        // layout draws.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.8f;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Every argument goes into the Bundle, where onCreateDialog reads it; only the listener is set
     * directly, after show().
     */
    public static ObtainCoinDialog actionShow(FragmentManager manager, String root, String amount, String balance, String rmb,
                                              int multiple, boolean isCountDown, String type, OnObtainClickListener listener) {
        ObtainCoinDialog dialogFragment = new ObtainCoinDialog();
        Bundle bundle = new Bundle();
        bundle.putString(OBTAIN_ROOT, root);
        bundle.putString(OBTAIN_AMOUNT, amount);
        bundle.putString(OBTAIN_BALANCE, balance);
        bundle.putString(OBTAIN_RMB, rmb);
        bundle.putInt(OBTAIN_MULTIPLE, multiple);
        bundle.putBoolean(OBTAIN_IS_COUNT_DOWN, isCountDown);
        bundle.putString(OBTAIN_TYPE, type);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager, null);
        dialogFragment.setOnObtainClickListener(listener);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(mActivity, R.layout.dialog_obtain_coin, null);
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A missing argument yields null for the strings, 0 for multiple and false for the flag.
        amount = bundle.getString(OBTAIN_AMOUNT);
        String balance = bundle.getString(OBTAIN_BALANCE);
        String rmb = bundle.getString(OBTAIN_RMB);
        int multiple = bundle.getInt(OBTAIN_MULTIPLE);
        boolean isCountDown = bundle.getBoolean(OBTAIN_IS_COUNT_DOWN);
        String type = bundle.getString(OBTAIN_TYPE);
        dialogRoot = bundle.getString(OBTAIN_ROOT);
        mExpressContainer = contentView.findViewById(R.id.ad_express_container);
        ImageView ivLight = contentView.findViewById(R.id.iv_obtain_light);
        ConstraintLayout clLimit = contentView.findViewById(R.id.cl_obtain_limit_time);
        ConstraintLayout clLucky = contentView.findViewById(R.id.cl_obtain_lucky_coin);
        llObtainMyBalance = contentView.findViewById(R.id.ll_obtain_my_balance);
        tvMakeMore = contentView.findViewById(R.id.tv_obtain_coin_make_more);
        rlObtainMultiple = contentView.findViewById(R.id.rl_obtain_multiple);
        tvAmount = contentView.findViewById(R.id.tv_obtain_coin_num);
        tvBalance = contentView.findViewById(R.id.tv_obtain_coin_balance);
        tvRmb = contentView.findViewById(R.id.tv_obtain_coin_rmb);
        TextView tvMultipleNum = contentView.findViewById(R.id.tv_obtain_coin_multiple_num);
        TextView tvCountTime = contentView.findViewById(R.id.tv_obtain_count_time);
        TextView tvClose = contentView.findViewById(R.id.tv_obtain_coin_close);
        tvMultiple = contentView.findViewById(R.id.tv_obtain_coin_multiple_btn);
        tvGiveUp = contentView.findViewById(R.id.tv_obtain_coin_game_give_up);
        AnimatorUtils.setSunLightAnimation(ivLight);
        //根据类型进行状态的处理
        if (type != null) {
            switch (type) {
                case TYPE_LIMIT_TIME:
                    clLimit.setVisibility(View.VISIBLE);
                    clLucky.setVisibility(View.GONE);
                    tvAmount.setText(getSpan(amount));
                    tvBalance.setText(balance);
                    tvRmb.setText("≈" + rmb + "元");
                    tvMultipleNum.setText("x" + multiple);
                    AnimatorUtils.setScaleAnimatorInfiniteDuration(tvMultipleNum, 800, 1.2f);
                    // With isCountDown, the close button is hidden behind a seconds counter until
                    // the timer ends; without it, both views keep their layout visibility until
                    // onFinish.
                    if (isCountDown) {
                        tvCountTime.setVisibility(View.VISIBLE);
                        tvClose.setVisibility(View.GONE);
                    }
                    // Three-second timer ticking each second; it runs even when isCountDown is
                    // false, and onFinish then hides the counter and shows the close button either
                    // way.
                    countDownTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds left by integer division, so 2999 ms shows 2.
                            tvCountTime.setText("" + millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {
                            tvCountTime.setVisibility(View.GONE);
                            tvClose.setVisibility(View.VISIBLE);
                        }
                    }.start();
                    // For root "7" the multiple button becomes a plain claim button: the give-up
                    // button appears and the multiple badge is hidden.
                    if ("7".equals(dialogRoot)) {
                        tvGiveUp.setVisibility(View.VISIBLE);
                        tvMultipleNum.setVisibility(View.GONE);
                        tvMultiple.setText("立即领取");
                    }
                    break;
                case TYPE_LUCKY_COIN:
                    clLimit.setVisibility(View.GONE);
                    clLucky.setVisibility(View.VISIBLE);
                    // These views are looked up only in this branch, and its receive and close
                    // buttons get this listener only here.
                    TextView tvLuckyAmount = contentView.findViewById(R.id.tv_lucky_coin_amount);
                    ImageView ivCoinGet = contentView.findViewById(R.id.coin_show_get);
                    TextView tvLuckyBalance = contentView.findViewById(R.id.tv_obtain_coin_lucky_balance);
                    TextView tvLuckyRmb = contentView.findViewById(R.id.tv_obtain_coin_lucky_rmb);
                    TextView tvLuckyReceive = contentView.findViewById(R.id.tv_lucky_coin_receive);
                    TextView tvLuckyClose = contentView.findViewById(R.id.tv_lucky_coin_close);
                    ivCoinGet.setVisibility(View.VISIBLE);
                    AnimatorUtils.setTranslateDown(ivCoinGet);
                    tvLuckyAmount.setText(amount);
                    tvLuckyBalance.setText(balance);
                    tvLuckyRmb.setText("≈" + rmb + "元");
                    tvLuckyReceive.setOnClickListener(this);
                    AnimatorUtils.setScaleAnimatorInfiniteDuration(tvLuckyReceive,800,1.1f);
                    tvLuckyClose.setOnClickListener(this);
                    break;
                // Charge reward reuses the limit-time layout but hides the balance row and the
                // multiple row, and shows the make-more button instead.
                case TYPE_CHARGE_REWARD:
                    clLimit.setVisibility(View.VISIBLE);
                    clLucky.setVisibility(View.GONE);
                    llObtainMyBalance.setVisibility(View.GONE);
                    tvMakeMore.setVisibility(View.VISIBLE);
                    rlObtainMultiple.setVisibility(View.GONE);
                    tvAmount.setText(getSpan(amount));
                    break;
                default:
                    break;
            }
        }

        // Wired for every type, since these views are in the layout whatever the branch; a view
        // hidden above cannot be tapped.
        tvMakeMore.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvMultiple.setOnClickListener(this);
        tvMakeMore.setOnClickListener(this);
        tvGiveUp.setOnClickListener(this);
        getFeedAdvert();
        // Built with the default dialog theme, unlike the other dialogs here; onStart then clears
        // the window background.
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(contentView);
        // Back press and outside taps are blocked, so the dialog closes only through dismiss() in
        // onClick or a dismiss by whoever holds it.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Colors everything from index 4, the end of the four-character lead-in, to the end: amount
     * "100" makes a 10-character text colored from 4 to 10. A null amount is shown as the text
     * null by string concatenation.
     */
    private SpannableStringBuilder getSpan(String amount) {
        String amounts = "恭喜获得" + amount + "现金币";
        SpannableStringBuilder span = new SpannableStringBuilder(amounts);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F2EC12"));
        span.setSpan(colorSpan, 4, amounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Called after a multiple reward: hides the multiple row and rewrites the amount, balance and
     * RMB. It uses views found in onCreateDialog, so calling it before that throws.
     */
    public void multipleComplete(String amount, String balance, String rmb) {
        rlObtainMultiple.setVisibility(View.GONE);
        tvAmount.setText(getSpan(amount));
        tvBalance.setText(balance);
        tvRmb.setText("≈" + rmb + "元");
    }

    /**
     * Switches to the received state: hides the multiple row, balance row and give-up button,
     * shows make-more and rewrites the amount. It has the same view precondition as
     * multipleComplete.
     */
    public void receiveComplete(String amount) {
        rlObtainMultiple.setVisibility(View.GONE);
        llObtainMyBalance.setVisibility(View.GONE);
        tvMakeMore.setVisibility(View.VISIBLE);
        tvGiveUp.setVisibility(View.GONE);
        tvAmount.setText(getSpan(amount));
    }

    /**
     * Weighted pick of a feed platform. Each rate must parse as an int. An entry is taken if a draw
     * from 1 to the remaining total is within its rate; otherwise its rate leaves the total. Rates
     * 50 and 50 give 50/100, then 50/50. If nothing is picked, or the list is empty, the id stays
     * null.
     */
    private void getFeedAdvert() {
        //先获取展示率分发规则
        List<AdvertRateBean.RateBean> feedList = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        //然后进行计算
        int totalRate = 0;
        for (int i = 0; i < feedList.size(); i++) {
            int rateInt = Integer.parseInt(feedList.get(i).getRate());
            totalRate = totalRate + rateInt;
        }
        for (int i = 0; i < feedList.size(); i++) {
            int rateInt = Integer.parseInt(feedList.get(i).getRate());
            Random random = new Random();
            // A total of 0 is raised to 1 because nextInt needs a positive bound; the draw is then
            // 1.
            int randomInt = random.nextInt(Math.max(totalRate, 1)) + 1;
            if (randomInt <= rateInt) {
                adPlatformFeedId = feedList.get(i).getAd_platform_id();
                break;
            } else {
                totalRate = totalRate - rateInt;
            }
        }
        //广告加载
        if (mExpressContainer != null) {
            // Uses the id "1" when the draw picked nothing; onDestroy repeats this expression, so
            // it releases the same platform.
            new AdFeedManager().getFeedAd(mActivity, mExpressContainer, StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2, true,
                    new AdFeedCallBack() {
                        @Override
                        public void onAdShow(String platform) {
                            //上报展示
                            AdReportUtil.adReport(mActivity, "3", dialogRoot, platform, "1", "0");
                        }

                        @Override
                        public void onAdClick(String platform) {
                            //上报点击
                            AdReportUtil.adReport(mActivity, "3", dialogRoot, platform, "0", "1");
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onTick or onFinish from touching views of a destroyed dialog.
        if (countDownTimer != null) countDownTimer.cancel();
        new AdFeedManager().setExpressAdDestroy(StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1");
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_obtain_coin_make_more || viewId == R.id.tv_obtain_coin_close ||
                viewId == R.id.tv_obtain_coin_game_give_up || viewId == R.id.tv_lucky_coin_close) {
            // All close-type buttons share one path: dismiss, then onCloseClick.
            dismiss();
            if (mListener != null) mListener.onCloseClick();
        } else if (viewId == R.id.tv_obtain_coin_multiple_btn || viewId == R.id.tv_lucky_coin_receive) {
            // The dialog stays open here; the listener gets the original amount and this dialog,
            // so it can call multipleComplete, receiveComplete or dismiss.
            if (mListener != null) mListener.onMultipleClick(amount, this);
        }
    }

    public interface OnObtainClickListener {

        void onMultipleClick(String amount, ObtainCoinDialog dialogFragment);

        void onCloseClick();
    }
}
