/*
 * Shows a modal dialog after a wrong answer (TYPE_FAIL) or a given-up challenge (TYPE_RENOUNCE).
 * newInstance stores the type in the arguments bundle, and onCreateDialog reads it back to fill in
 * the title, button label, icon and tips row for that type. getFeedAdvert then picks an ad
 * platform by a weighted draw over the stored rates and loads a feed ad into the container. A tap
 * on either button goes to the OnClickListener set by setOnClickListener and then closes the
 * dialog.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdFeedCallBack;
import com.lanvatra.cdyl.advert.AdFeedManager;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.RandomUtils;

public class IdiomFailDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Key under which newInstance stores the type and onCreateDialog reads it back.
     */
    private static final String PARAM_TYPE = "PARAM_TYPE";


    public static final int TYPE_FAIL = 1;//失败
    public static final int TYPE_RENOUNCE = 2;//放弃

    private int mType;

    /**
     * Assigned in onCreateDialog before getFeedAdvert runs; getFeedAdvert loads no ad while it is
     * null.
     */
    private FrameLayout mExpressContainer;

    /**
     * Stays null when no stored entry wins the draw; the ad request then uses "1" as the platform
     * id.
     */
    private String adPlatformFeedId;

    private IdiomFailDialogFragment.OnClickListener mClickListener;

    /**
     * The type goes into the arguments bundle rather than a field, so it is restored together with
     * the fragment.
     */
    public static IdiomFailDialogFragment newInstance(int type) {
        IdiomFailDialogFragment fragment = new IdiomFailDialogFragment();
        Bundle data = new Bundle();
        data.putInt(PARAM_TYPE, type);
        fragment.setArguments(data);
        return fragment;
    }

    public IdiomFailDialogFragment setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.guess_idiom_fail_dialog_main, null);

        ImageView topico_iv = view.findViewById(R.id.idiom_topico_iv);
        TextView tips_tv = view.findViewById(R.id.tips_tv);
        TextView title_tv = view.findViewById(R.id.idiom_title_tv);
        TextView renounce_tv = view.findViewById(R.id.renounce_tv);

        mExpressContainer = view.findViewById(R.id.ad_express_container);


        renounce_tv.setOnClickListener(this);

        // Without arguments, the empty bundle makes getInt return 0, which matches neither type,
        // so the layout keeps its default title, icon and tips.
        Bundle data = getArguments();
        if (data == null) {
            data = new Bundle();
        }
        mType = data.getInt(PARAM_TYPE);

        if (mType == TYPE_FAIL) {
            // Apache Commons nextInt excludes the upper bound, so the shown percentage is 90 to
            // 99.
            int tips = RandomUtils.nextInt(90, 100);
            title_tv.setText("回答错误");
            renounce_tv.setText("放弃挑战");
            tips_tv.setText(tips + "%的用户已经成功答对本题");
            tips_tv.setVisibility(View.VISIBLE);
            topico_iv.setImageResource(R.drawable.idiom_guess_fail);
            view.findViewById(R.id.viewtips_rly).setVisibility(View.VISIBLE);
            // Only this branch gives the tips row a click handler; in the renounce case the row is
            // hidden.
            view.findViewById(R.id.viewtips_rly).setOnClickListener(this);
        } else if (mType == TYPE_RENOUNCE) {
            title_tv.setText("挑战失败");
            renounce_tv.setText("重新挑战");
            tips_tv.setVisibility(View.GONE);
            topico_iv.setImageResource(R.drawable.idiom_renounce);
            view.findViewById(R.id.viewtips_rly).setVisibility(View.GONE);
        }

        // Must run after the container lookup above, because the ad is placed into
        // mExpressContainer.
        getFeedAdvert();

        Dialog failDialog = new Dialog(mActivity, R.style.dialog_style_custom);
        failDialog.setContentView(view);
        failDialog.setCanceledOnTouchOutside(false);
        // Together with the outside-touch flag, this leaves the two buttons as the only way to
        // close the dialog; the back press does not close it.
        setCancelable(false);
        return failDialog;
    }

    private void getFeedAdvert() {
        // The rates are summed first so the draw below can range over 1..total; a rate that is not
        // a decimal integer makes parseInt throw NumberFormatException.
        List<AdvertRateBean.RateBean> dataList = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        int total = 0;
        for (int i = 0; i < dataList.size(); i++) {
            int rateInt = Integer.parseInt(dataList.get(i).getRate());
            total = total + rateInt;
        }

        // Each entry gets a fresh draw, and a missed entry's rate is taken off the total before
        // the next one. Example with rates 30 and 70: the first draw is in 1..100 and picks entry
        // one if at most 30. Otherwise total becomes 70 and the second draw, in 1..70, picks entry
        // two.
        for (int i = 0; i < dataList.size(); i++) {
            //下面计算广告来源
            int rateInt = Integer.parseInt(dataList.get(i).getRate());
            Random rand = new Random();
            // Math.max keeps the bound at least 1, since nextInt throws on a zero bound; when
            // every rate is 0 the draw is 1, no entry matches, and the fallback id is used.
            int randomInt = rand.nextInt(Math.max(total, 1)) + 1;
            LogUtils.e("randomInt=" + randomInt + "，rateInt=" + rateInt);
            if (randomInt <= rateInt) {
                adPlatformFeedId = dataList.get(i).getAd_platform_id();
                break;
            } else {
                total = total - rateInt;
            }
        }
        LogUtils.e("adPlatformId=" + adPlatformFeedId);
        if (mExpressContainer != null) {
            AdFeedManager adFeedManager = new AdFeedManager();
            // Uses platform id "1" when the draw picked nothing or the picked id is empty.
            adFeedManager.getFeedAd(mActivity, mExpressContainer,
                    StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2
                    , true, new AdFeedCallBack() {
                        @Override
                        public void onAdShow(String platform) {
                            // The show and click reports differ only in their last two arguments,
                            // which are swapped.
                            AdReportUtil.adReport(mActivity, "3"
                                    , "2", platform, "1", "0");
                        }

                        @Override
                        public void onAdClick(String platform) {
                            AdReportUtil.adReport(mActivity, "3"
                                    , "2", platform, "0", "1");
                        }
                    });
        }

    }

    @Override
    public void onClick(View view) {
        // The listener is called before the dialog is dismissed, and the null checks let the
        // dialog be shown with no listener set.
        switch (view.getId()) {
            case R.id.renounce_tv:
                if (mClickListener != null) {
                    mClickListener.onClickRenounce();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.viewtips_rly:
                if (mClickListener != null) {
                    mClickListener.onClickTips();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class OnClickListener {
        public void onClickRenounce() {

        }

        public void onClickTips() {

        }

    }

}
