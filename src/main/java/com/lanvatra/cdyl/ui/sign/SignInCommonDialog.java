/*
 * Non-cancellable sign-in reward dialog, opened through `newInstance` with a reward amount and a
 * multiple. On creation it builds a title with a coloured span and shows the multiple badge only
 * when the multiple is above 1. It then starts two independent loads. One is the sign-in config:
 * the first three entries go to a 3-column grid and the rest to a 4-column grid. The other is a
 * feed ad, whose platform is drawn by weight from a stored list; its shows and clicks are
 * reported. The double-reward button defers to the listener, and `setCommonMultiple` later
 * rewrites the title and swaps the buttons. `onDestroy` destroys the express ad for the same
 * platform id the load used.
 */
package com.lanvatra.cdyl.ui.sign;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 签到(普通)
 */
public class SignInCommonDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument key under which `newInstance` stores the reward amount string that `onCreateDialog`
     * reads back.
     */
    public static final String COMMON_AMOUNT = "common_amount";
    public static final String COMMON_MULTIPLE = "common_multiple";

    /**
     * The adapters keep these exact list instances, so updates must clear and refill them in
     * place; assigning a new list would leave the grids on stale data.
     */
    private List<SignInCenterBean.ConfBean> confTopList = new ArrayList<>();
    private List<SignInCenterBean.ConfBean> confBottomList = new ArrayList<>();
    private SignInAdapter signInTopAdapter;
    private SignInAdapter signInBottomAdapter;
    //领取奖励双倍
    private RelativeLayout rlSignInMultiple;
    //放弃领取奖励
    private TextView tvSignInGiveUp;
    //领取奖励
    private TextView tvSignInMore;
    private FrameLayout mExpressContainer;
    private TextView tvSignInTitle;
    private String adPlatformFeedId;
    private String originActivityId;

    //领取奖励双倍监听
    private OnGiftClickListener mGiftClickListener;

    /**
     * Returns `this` so it can be chained onto `newInstance(...)`. The listener is read only at
     * click time, so setting it after `show` still works.
     */
    public SignInCommonDialog setGiftClickListener(OnGiftClickListener onGiftClickListener) {
        mGiftClickListener = onGiftClickListener;
        return this;
    }

    public static SignInCommonDialog newInstance(FragmentManager fragmentManager, String commonAmount, int commonMultiple) {
        SignInCommonDialog dialog = new SignInCommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString(COMMON_AMOUNT, commonAmount);//奖励
        bundle.putInt(COMMON_MULTIPLE, commonMultiple);//倍数
        dialog.setArguments(bundle);
        // Shows immediately with a null tag. `onCreateDialog` runs later, when the fragment
        // transaction executes.
        dialog.show(fragmentManager, null);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_sign_in_common, null);
        RecyclerView rvSignInTop = view.findViewById(R.id.rv_sign_in_top);
        RecyclerView rvSignInBottom = view.findViewById(R.id.rv_sign_in_bottom);
        rlSignInMultiple = view.findViewById(R.id.rl_sign_in_multiple);
        tvSignInGiveUp = view.findViewById(R.id.tv_sign_in_give_up);
        tvSignInMore = view.findViewById(R.id.tv_common_sign_in_more);
        mExpressContainer = view.findViewById(R.id.ad_express_container);

        tvSignInTitle = view.findViewById(R.id.tv_common_sign_in_title);
        //倍数
        TextView tvSignInMultiple = view.findViewById(R.id.tv_common_sign_in_multiple);

        rlSignInMultiple.setOnClickListener(this);
        tvSignInGiveUp.setOnClickListener(this);
        tvSignInMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        Bundle arguments = getArguments();
        // Without arguments the multiple reads as 0, which hides the badge below.
        if (arguments == null) arguments = new Bundle();

        String commonAmount = arguments.getString(COMMON_AMOUNT);
        int commonMultiple = arguments.getInt(COMMON_MULTIPLE);

        //标题
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("恭喜获得" + commonAmount + "现金币");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FC8813"));
        // The span starts at index 4, just past the four-character prefix `恭喜获得`, so the amount
        // and suffix turn orange. For example, amount `"100"` gives length 4+3+3=10 and a span
        // from 4 to 10.
        spannableStringBuilder.setSpan(foregroundColorSpan, 4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignInTitle.setText(spannableStringBuilder);

        // A multiple of 0 or 1 hides the badge. Its text is still set next, but stays invisible.
        if (commonMultiple <= 1) {
            //无倍数时隐藏
            tvSignInMultiple.setVisibility(View.GONE);
        }
        //倍数
        tvSignInMultiple.setText("x" + commonMultiple);

        // The adapters must exist before `getSignIn` starts, because its callback notifies them.
        signInTopAdapter = new SignInAdapter(confTopList);
        signInBottomAdapter = new SignInAdapter(confBottomList);

        //加载数据
        rvSignInTop.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvSignInBottom.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvSignInTop.setAdapter(signInTopAdapter);
        rvSignInBottom.setAdapter(signInBottomAdapter);
        //获取签到状态和天数
        getSignIn();
        //获取信息流广告
        getFeedAdvert();
        //弹框
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(view);
        // Neither an outside touch nor back closes it. It closes only through give-up, the "more"
        // button, or a caller dismissing it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only these two ids reach here. `tvSignInMore` has its own listener that dismisses.
        if (v.getId() == R.id.rl_sign_in_multiple) {
            //领取奖励双倍
            if (mGiftClickListener != null)
                mGiftClickListener.onClickDoubleReward();
        } else if (v.getId() == R.id.tv_sign_in_give_up) {
            //放弃领取奖励
            dismissAllowingStateLoss();
        }
    }

    //弹框更新
    public void setCommonMultiple(String amount) {
        // Needs the views bound in `onCreateDialog`. Calling it before the dialog is created hits
        // null fields. After the reward it hides the double and give-up buttons and leaves only
        // the dismissing "more" button.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("恭喜获得" + amount + "现金币");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FC8813"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignInTitle.setText(spannableStringBuilder);

        rlSignInMultiple.setVisibility(View.GONE);
        tvSignInGiveUp.setVisibility(View.GONE);
        tvSignInMore.setVisibility(View.VISIBLE);
    }

    private void getSignIn() {
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.SignIn.class).getSignIn(), new BaseObserver<BaseResponse<SignInCenterBean>>() {
            @Override
            public void onSuccess(BaseResponse<SignInCenterBean> response) {
                SignInCenterBean bean = response.getData();
                onGetSignIn(bean != null, bean);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                onGetSignIn(false, null);
            }
        });
    }

    /**
     * `isSuccess` is true only for a non-null bean. On failure the lists keep their old content.
     */
    private void onGetSignIn(boolean isSuccess, SignInCenterBean bean) {
        if (isSuccess) {
            //获取签到数据
            List<SignInCenterBean.ConfBean> confList = bean.getConf();
            confTopList.clear();
            confBottomList.clear();
            //上部分数据
            confTopList.addAll(confList.subList(0, 3));
            signInTopAdapter.notifyDataSetChanged();
            //下部分数据
            confBottomList.addAll(confList.subList(3, confList.size()));
            signInBottomAdapter.notifyDataSetChanged();
        }
    }

    private void getFeedAdvert() {
        //按权重随机选取广告平台
        List<AdvertRateBean.RateBean> feedList = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        int totalRate = 0;
        // Each rate string goes through `parseInt`, so a non-numeric rate throws here.
        for (int i = 0; i < feedList.size(); i++) {
            int rate = Integer.parseInt(feedList.get(i).getRate());
            totalRate = totalRate + rate;
        }
        for (int i = 0; i < feedList.size(); i++) {
            int rateInt = Integer.parseInt(feedList.get(i).getRate());
            // With rates 30 and 70: the total is 100, and the first entry wins on a draw from 1 to
            // 100 that is 30 or less. Otherwise the total drops to 70 and the second wins on 1 to
            // 70, which is always 70 or less.
            int randomInt = new Random().nextInt(Math.max(totalRate, 1)) + 1;
            LogUtils.e("randomInt=" + randomInt + "，rateInt=" + rateInt);
            if (randomInt <= rateInt) {
                adPlatformFeedId = feedList.get(i).getAd_platform_id();
                break;
            } else {
                totalRate -= rateInt;
            }
        }
        LogUtils.e("adPlatformId=" + adPlatformFeedId);
        if (mExpressContainer != null) {
            // When no platform was chosen, for example because the list is empty or all rates are
            // 0, the id falls back to `"1"`.
            new AdFeedManager().getFeedAd(mActivity, mExpressContainer, StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2, false, new AdFeedCallBack() {
                @Override
                public void onAdShow(String platform) {
                    //上报
                    AdReportUtil.adReport(mActivity, "3", "8", platform, "1", "0");
                }

                @Override
                public void onAdClick(String platform) {
                    //上报
                    AdReportUtil.adReport(mActivity, "3", "8", platform, "0", "1");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁
        new AdFeedManager().setExpressAdDestroy(StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1");
    }

    /**
     * Plain class with empty default bodies, so callers override only the callbacks they need.
     */
    public static class OnGiftClickListener {
        //领取奖励
        public void onClickReceiveReward() {
        }

        //领取奖励双倍
        public void onClickDoubleReward() {
        }
    }
}
