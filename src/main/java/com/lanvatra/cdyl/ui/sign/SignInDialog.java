/*
 * Shows a sign-in dialog: it asks the server for the sign-in state, shows or hides the two sign-in
 * buttons and a status line, and runs a countdown until the next sign-in is allowed. It also fills
 * two reward grids and loads a feed ad into a container, picking the ad platform at random by
 * weights stored in preferences. onCreateDialog binds the views and sets the adapters, then starts
 * both requests; the server answer comes back into onGetSignIn. Each button dismisses the dialog
 * and passes the click to the OnSignInClickListener, and onDestroy stops the timer and releases
 * the ad.
 */
package com.lanvatra.cdyl.ui.sign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdFeedCallBack;
import com.lanvatra.cdyl.advert.AdFeedManager;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.SignInCenterBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.TimeUtils;
import com.lanvatra.cdyl.util.ViewUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SignInDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Created only when the server reports a wait before the next sign-in; it is cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    private TextView tvMoreReward;
    private RelativeLayout rlSignInSenior;
    private TextView tvSignInCommon;
    private TextView tvSignInNum;
    private OnSignInClickListener mSignInClickListener;
    private FrameLayout mExpressContainer;
    /**
     * Set to true in onStart once the dialog is showing and back to false in onDismiss, so callers
     * can check it before showing the dialog again.
     */
    public boolean isShowing = false;
    private static final String IS_NEW_USER = "is_new_user";
    /**
     * Both lists are passed by reference to the adapters, so onGetSignIn refills them in place
     * with clear and addAll, then calls notifyDataSetChanged.
     */
    private List<SignInCenterBean.ConfBean> confTopList = new ArrayList<>();
    private List<SignInCenterBean.ConfBean> confBottomList = new ArrayList<>();
    private SignInAdapter signInTopAdapter;
    private SignInAdapter signInBottomAdapter;
    /**
     * True when the current time falls on the same day as the stored user creation time. It stays
     * at its last value (false at first) if that time fails to parse.
     */
    private boolean sameDay = false;
    /**
     * Chosen once in getFeedAdvert and used again in onDestroy, so the ad that is released comes
     * from the same platform that loaded it; "1" is the fallback when it is empty.
     */
    private String adPlatformFeedId;

    public static SignInDialog newInstance() {
        return new SignInDialog();
    }

    /**
     * Returns this so the call can be chained after newInstance().
     */
    public SignInDialog setSignInClickListener(OnSignInClickListener signInClickListener) {
        this.mSignInClickListener = signInClickListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            if (dialog.isShowing()) {
                isShowing = true;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_sign_in, null);
        RecyclerView rvSignInTop = view.findViewById(R.id.rv_sign_in_top);
        RecyclerView rvSignInBottom = view.findViewById(R.id.rv_sign_in_bottom);
        rlSignInSenior = view.findViewById(R.id.rl_sign_in_senior);
        tvSignInCommon = view.findViewById(R.id.tv_sign_in_common);
        tvSignInNum = view.findViewById(R.id.tv_sign_in_num);
        mExpressContainer = view.findViewById(R.id.ad_express_container);
        tvMoreReward = view.findViewById(R.id.tv_more_reward);

        rlSignInSenior.setOnClickListener(this);
        tvSignInCommon.setOnClickListener(this);
        tvMoreReward.setOnClickListener(this);

        signInTopAdapter = new SignInAdapter(confTopList);
        signInBottomAdapter = new SignInAdapter(confBottomList);

        rvSignInTop.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvSignInBottom.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvSignInTop.setAdapter(signInTopAdapter);
        rvSignInBottom.setAdapter(signInBottomAdapter);

        // Both requests run after every view is bound, because their callbacks write to
        // rlSignInSenior, tvSignInNum and mExpressContainer.
        getSignIn();
        getFeedAdvert();

        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // With this and setCanceledOnTouchOutside(false), neither the back key nor an outside tap
        // closes the dialog; only the buttons dismiss it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. tv_more_reward only closes it and
        // notifies no one.
        if (v.getId() == R.id.rl_sign_in_senior) {
            dismissAllowingStateLoss();
            if (mSignInClickListener != null) {
                mSignInClickListener.onSeniorSignInClick();
            }
        } else if (v.getId() == R.id.tv_sign_in_common) {
            dismissAllowingStateLoss();
            if (mSignInClickListener != null) {
                mSignInClickListener.onCommonSignInClick();
            }
        } else if (v.getId() == R.id.tv_more_reward) {
            dismissAllowingStateLoss();
        }
    }

    private void getSignIn() {
        ApiService.SignIn service = RetrofitManager.getInstance().createService(ApiService.SignIn.class);
        RetrofitManager.getInstance()
                .request(service.getSignIn(), new BaseObserver<BaseResponse<SignInCenterBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SignInCenterBean> response) {
                        SignInCenterBean bean = response.getData();
                        // A success with null data counts as a failure; on failure onGetSignIn
                        // leaves the views as the layout set them.
                        onGetSignIn(bean != null, bean);
                    }

                    @Override
                    public void onError(NetErrorBean errorBean) {
                        super.onError(errorBean);
                        onGetSignIn(false, null);
                    }
                });
    }

    private void onGetSignIn(boolean success, SignInCenterBean bean) {
        if (success) {
            // Both server values arrive as strings and must be numeric for these parses to
            // succeed.
            int daily_sign_in_times = Integer.parseInt(bean.getAvailable_times());
            long next_sign_in_seconds = Long.parseLong(bean.getNext_sign_in_seconds());

            String user_create_at = SpUtils.getString(mActivity, "key_user_create_at");
            try {
                sameDay = TimeUtils.isSameDay(System.currentTimeMillis(), TimeUtils.dateToStamp(user_create_at));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            LogUtils.e("sameDay=" + sameDay);

            // With no sign-ins left, both sign-in buttons are hidden and the text reads "come back
            // tomorrow". Otherwise the remaining count is shown ("N left today"), and the common
            // button's visibility depends on sameDay.
            if (daily_sign_in_times == 0) {
                rlSignInSenior.setVisibility(View.GONE);
                tvSignInCommon.setVisibility(View.GONE);
                tvMoreReward.setVisibility(View.VISIBLE);
                tvSignInNum.setVisibility(View.VISIBLE);
                tvSignInNum.setText("明天再来");
            } else {
                ViewUtils.setIsGone(tvSignInCommon, !sameDay);
                rlSignInSenior.setVisibility(View.VISIBLE);
                tvMoreReward.setVisibility(View.GONE);
                tvSignInNum.setVisibility(View.VISIBLE);
                tvSignInNum.setText("今日剩余" + daily_sign_in_times + "次");
            }

            // A pending wait overrides the branch above: the buttons stay hidden while it runs.
            // For example, 90 seconds gives a 90000 ms timer that ticks once per second.
            if (next_sign_in_seconds > 0) {
                rlSignInSenior.setVisibility(View.GONE);
                tvSignInCommon.setVisibility(View.GONE);
                tvMoreReward.setVisibility(View.VISIBLE);
                tvSignInNum.setVisibility(View.VISIBLE);

                countDownTimer = new CountDownTimer(next_sign_in_seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The cast applies before the division, so the milliseconds are narrowed
                        // to int first; 89500 gives 89 seconds.
                        int s = (int) millisUntilFinished / 1000;
                        String hms = TimeUtils.secondToTime(s);
                        tvSignInNum.setText("下次签到倒计时" + hms);
                    }

                    @Override
                    public void onFinish() {
                        // Applies the same layout as the branch above, using the counts captured
                        // from the original response; no new request is made when the timer ends.
                        if (daily_sign_in_times == 0) {
                            rlSignInSenior.setVisibility(View.GONE);
                            tvSignInCommon.setVisibility(View.GONE);
                            tvMoreReward.setVisibility(View.VISIBLE);
                            tvSignInNum.setVisibility(View.VISIBLE);
                            tvSignInNum.setText("明天再来");
                        } else {
                            ViewUtils.setIsGone(tvSignInCommon, !sameDay);
                            rlSignInSenior.setVisibility(View.VISIBLE);
                            tvMoreReward.setVisibility(View.GONE);
                            tvSignInNum.setVisibility(View.VISIBLE);
                            tvSignInNum.setText("今日剩余" + daily_sign_in_times + "次");
                        }
                    }
                }.start();
            }

            // The first three entries go to the 3-column top grid and the rest to the 4-column
            // bottom grid. subList(0, 3) needs at least three entries. With seven entries, three
            // go on top and four below.
            List<SignInCenterBean.ConfBean> confBeans = bean.getConf();
            confTopList.clear();
            confBottomList.clear();
            confTopList.addAll(confBeans.subList(0, 3));
            signInTopAdapter.notifyDataSetChanged();
            confBottomList.addAll(confBeans.subList(3, confBeans.size()));
            signInBottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The callback methods have empty bodies, so a caller overrides only the click it needs.
     */
    public static class OnSignInClickListener {
        public void onSeniorSignInClick() {
        }

        public void onCommonSignInClick() {
        }
    }

    private void getFeedAdvert() {
        List<AdvertRateBean.RateBean> feedList = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        // Pick a feed ad platform at random, weighted by each entry's rate
        int totalRate = 0;
        // The first pass sums every rate so the second pass can draw against the full weight.
        for (int i = 0; i < feedList.size(); i++) {
            int rate = Integer.parseInt(feedList.get(i).getRate());
            totalRate += rate;
        }
        for (int i = 0; i < feedList.size(); i++) {
            int rate = Integer.parseInt(feedList.get(i).getRate());
            // Draws from 1 to the remaining total, then shrinks it after each miss. With rates 30
            // and 70, the first entry wins on a draw of 1..30 out of 100; otherwise the second
            // wins on 1..70 out of 70. If no entry matches (all rates 0), the id stays unset and
            // platform "1" is used.
            int randomInt = new Random().nextInt(Math.max(totalRate, 1)) + 1;
            // A hit takes this entry's platform id. A miss removes its weight, so the next draw
            // covers only the entries that remain.
            if (randomInt <= rate) {
                adPlatformFeedId = feedList.get(i).getAd_platform_id();
                break;
            } else {
                totalRate -= rate;
            }
        }

        if (mExpressContainer != null) {
            // Requests the ad with the chosen platform, falling back to "1". The show and click
            // reports differ only in their last two flags.
            new AdFeedManager().getFeedAd(mActivity, mExpressContainer, StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2, false, new AdFeedCallBack() {
                @Override
                public void onAdShow(String platform) {
                    AdReportUtil.adReport(mActivity, "3", "8",
                            platform, "1", "0");
                }

                @Override
                public void onAdClick(String platform) {
                    AdReportUtil.adReport(mActivity, "3", "8",
                            platform, "0", "1");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to views after the fragment is
        // destroyed; the ad is then released for the same platform id that was used in
        // getFeedAdvert.
        if (countDownTimer != null) countDownTimer.cancel();
        new AdFeedManager().setExpressAdDestroy(StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1");
    }
}
