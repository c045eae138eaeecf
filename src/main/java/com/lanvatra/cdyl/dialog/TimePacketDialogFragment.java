/*
 * Shows a coin-reward popup with the amount, a rotating light and a native feed ad, then closes
 * when either close control is tapped. actionShow builds the fragment through newInstance,
 * registers the click callback and shows it. onCreateDialog reads the amount and the popup source
 * from the arguments. The popup source is later passed into the ad show and click reports so they
 * record where the popup came from.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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

public class TimePacketDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageView coinClose;
    private TextView timePacketCount;
    private String coinAmount;
    private OnClickListener mOnClickListener;
    private static final String COIN_AMOUNT = "coin_amount";
    private static final String OBTAIN_ROOT = "obtain_root";
    /**
     * Passed as the second field of every ad report from this dialog.
     */
    private String dialogRoot;//弹窗来源
    private ImageView iKnowIt;
    private String adPlatformFeedId;
    private FrameLayout mExpressContainer;//广告模板布局

    /**
     * Sets the callback before show, so it is in place before any click can happen.
     */
    public static TimePacketDialogFragment actionShow(FragmentManager fm,String dialogRoot, String coinAmount, OnClickListener onClickListener) {
        TimePacketDialogFragment fragment = newInstance(dialogRoot, coinAmount);
        fragment.setOnClickListener(onClickListener);
        fragment.show(fm, null);
        return fragment;
    }

    public static TimePacketDialogFragment newInstance(String dialogRoot, String coinAmount) {
        TimePacketDialogFragment fragment = new TimePacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(OBTAIN_ROOT,dialogRoot);
        bundle.putString(COIN_AMOUNT,coinAmount);
        fragment.setArguments(bundle);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.dialog_time_packet, null);
        Bundle bundle = getArguments();
        if (bundle == null){
            bundle = new Bundle();
        }
        // Missing arguments become an empty bundle, so both strings read as null.
        dialogRoot = bundle.getString(OBTAIN_ROOT);
        coinAmount = bundle.getString(COIN_AMOUNT);

        mExpressContainer = rootView.findViewById(R.id.ad_express_container);//广告容器
        timePacketCount = rootView.findViewById(R.id.time_packet_count);
        coinClose = rootView.findViewById(R.id.tv_obtain_coin_close);
        iKnowIt = rootView.findViewById(R.id.i_know_it);
        ImageView ivLight = rootView.findViewById(R.id.iv_time_packet_light);
        AnimatorUtils.setSunLightAnimation(ivLight);
        timePacketCount.setText("+"+coinAmount);
        coinClose.setOnClickListener(this);
        iKnowIt.setOnClickListener(this);

        getFeedAdvert();//广告

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        // Only touch-outside cancel is disabled. The fragment stays cancelable, so the back key
        // can close it without going through onClick, and the callback does not fire then.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_obtain_coin_close:
            case R.id.i_know_it:
                // Both close ids share this path: the dialog is dismissed first and the callback
                // runs after.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onClick();
    }

    /**
     * Picks an ad platform by weighted draw. With rates 30, 50 and 20, the first draw is 1..100
     * and picks entry one with chance 30/100. Otherwise the sum becomes 70, and entry two wins
     * with chance 50/70, so 50/100 overall. Otherwise the sum becomes 20 and the 1..20 draw always
     * picks entry three.
     */
    private void getFeedAdvert() {
        //兜底广告比率
        List<AdvertRateBean.RateBean> feedlist = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        int rateSum = 0;
        for (int i = 0; i < feedlist.size(); i++) {
            int rateInt = Integer.parseInt(feedlist.get(i).getRate());
            rateSum += rateInt;
        }
        //每次循环按剩余比率生成随机数randomInt，若randomInt<=rate，则采取此rate对应的广告，否则从剩余比率中减去此rate
        for (int i = 0; i < feedlist.size(); i++) {
            int rateInt = Integer.parseInt(feedlist.get(i).getRate());
            Random rand = new Random();
            // The bound stays at least 1 so nextInt never receives zero when every remaining rate
            // is 0.
            int randomInt = rand.nextInt(Math.max(rateSum, 1)) + 1;
            if (randomInt <= rateInt) {//选取此次循环
                adPlatformFeedId = feedlist.get(i).getAd_platform_id();
                break;
            } else {
                rateSum = rateSum - rateInt;
            }
        }

        if (mExpressContainer != null) {
            new AdFeedManager().getFeedAd(mActivity, mExpressContainer,
                    StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2, false, new AdFeedCallBack() {
                        @Override
                        public void onAdShow(String platform) {
                            //广告展示上报
                            AdReportUtil.adReport(mActivity, "3", dialogRoot, platform, "1", "0");
                        }

                        @Override
                        public void onAdClick(String platform) {
                            //广告点击上报
                            AdReportUtil.adReport(mActivity, "3", dialogRoot, platform, "0", "1");
                        }
                    });
        }
    }
}
