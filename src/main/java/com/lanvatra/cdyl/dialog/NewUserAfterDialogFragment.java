/*
 * Shows the new-user reward dialog. The amount passed to actionShow is written into a sentence,
 * with the amount and everything after it coloured, while a light animation runs and a feed advert
 * loads below. getFeedAdvert picks an ad platform by a weighted random draw over stored rates and
 * keeps the id, so onDestroy releases the same advert. The single "receive more" button closes the
 * dialog and calls OnNewUserAfterClickListener.onCloseClick.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class NewUserAfterDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String NEW_USER_AMOUNT = "new_user_amount";

    private FrameLayout mExpressContainer;
    private String adPlatformFeedId;

    public void setOnAfterClickListener(OnNewUserAfterClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * actionShow sets this before show(), and it is null-checked before each use.
     */
    public OnNewUserAfterClickListener mListener;

    /**
     * amount is stored as the displayed reward amount.
     */
    public static NewUserAfterDialogFragment actionShow(FragmentManager fm, String amount, OnNewUserAfterClickListener listener){
        NewUserAfterDialogFragment dialogFragment = new NewUserAfterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NEW_USER_AMOUNT, amount);
        dialogFragment.setArguments(bundle);
        dialogFragment.setOnAfterClickListener(listener);
        dialogFragment.show(fm, null);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_fragment_new_user_after, null);
        Bundle bundle = getArguments();
        // An empty fallback bundle makes userAmount null instead of failing when no arguments were
        // set.
        if (bundle == null) {
            bundle = new Bundle();
        }
        String userAmount = bundle.getString(NEW_USER_AMOUNT);
        mExpressContainer = view.findViewById(R.id.ad_express_container);
        TextView tv_new_user_after_reward = view.findViewById(R.id.tv_new_user_after_reward);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("获得新人奖励" + userAmount + "元现金");
        // Start index 6 is the length of the six-character prefix, so the colour covers the amount
        // and the text after it. For example, amount "0.3" gives a 12-character string with
        // characters 6 to 11 coloured.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F06D0D")), 6, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_new_user_after_reward.setText(spannableStringBuilder);
        TextView tv_new_user_receive_more = view.findViewById(R.id.tv_new_user_receive_more);
        ImageView iv_new_user_after_light = view.findViewById(R.id.iv_new_user_after_light);
        // 开启光效动画
        AnimatorUtils.setSunLightAnimation(iv_new_user_after_light);
        tv_new_user_receive_more.setOnClickListener(this);
        // 获取feed广告
        getFeedAdvert();

        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Outside taps and the back key can't cancel the dialog, so only the button closes it.
        setCancelable(false);
        return dialog;
    }


    /**
     * 获取feed流的广告Id
     */
    private void getFeedAdvert() {
        List<AdvertRateBean.RateBean> advertRateBeen = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        int rateTotal = 0;
        //先算出总权重
        for (int i = 0; i < advertRateBeen.size(); i++) {
            int rate = Integer.parseInt(advertRateBeen.get(i).getRate());
            rateTotal += rate;
        }
        //循环调用随机在总权重之内随机生成
        for (int i = 0; i < advertRateBeen.size(); i++) {
            // Each entry in turn gets a draw from 1 to the weight still left, so an entry wins
            // with the chance rate/total. For example, rates 1 and 3 give the first entry a 1-in-4
            // chance. Otherwise the pool falls to 3, and the second entry's draw from 1 to 3
            // always wins.
            int rate = Integer.parseInt(advertRateBeen.get(i).getRate());

            //生成一个1到剩余总权重之间的随机数
            Random random = new Random();
            // Math.max keeps nextInt's bound positive when all the rates are zero.
            int value = random.nextInt(Math.max(rateTotal, 1)) + 1;

            if (value <= rate) {
                adPlatformFeedId = advertRateBeen.get(i).getAd_platform_id();
                break;
            } else {
                rateTotal -= rate;
            }
        }

        // If no entry was picked, adPlatformFeedId stays null and "1" is passed instead. The show
        // and click reports differ only in their last two arguments.
        if (mExpressContainer != null) {
            AdFeedManager adFeedManager = new AdFeedManager();
            adFeedManager.getFeedAd(mActivity, mExpressContainer, StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2, false, new AdFeedCallBack() {
                @Override
                public void onAdShow(String platform) {
                    AdReportUtil.adReport(mActivity, "3", "9", platform, "1", "0");
                }

                @Override
                public void onAdClick(String platform) {
                    AdReportUtil.adReport(mActivity, "3", "9", platform, "0", "1");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the advert under the same id used to load it, or under the "1" fallback.
        new AdFeedManager().setExpressAdDestroy(StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1");
    }

    public interface OnNewUserAfterClickListener {
        void onCloseClick();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_new_user_receive_more) {
            // The dialog is dismissed before the listener is called.
            dismiss();
            if (mListener != null) {
                mListener.onCloseClick();
            }
        }
    }
}
