/*
 * Shows a modal new-user reward dialog. actionShow puts the amount into the fragment arguments and
 * shows the fragment. onCreateDialog then writes the amount, builds a tappable agreement line and
 * starts a feed ad. getFeedAdvert picks an ad platform id from the stored rate list into
 * adPlatformFeedId, which onDestroy reads again to release the ad. The receive button dismisses
 * the dialog and then calls OnReceiveClickListener.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;

import java.util.List;
import java.util.Random;

public class NewUserBeforeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String NEW_USER_AMOUNT = "new_user_amount";
    private OnReceiveClickListener mListener;
    private FrameLayout mExpressContainer;
    /**
     * Platform id chosen by getFeedAdvert; it stays null when no entry is picked, and both the ad
     * load and onDestroy then use "1" instead.
     */
    private String adPlatformFeedId;

    public void setOnReceiveClick(OnReceiveClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateDialog has built the Dialog; dims the screen behind it to half and
        // clears the window background so only the inflated layout's own drawing shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The listener is stored after show(); it is read only when the receive button is tapped, so a
     * null listener just means the tap closes the dialog with no callback.
     */
    public static NewUserBeforeDialogFragment actionShow(FragmentManager manager, String amount, OnReceiveClickListener listener) {
        NewUserBeforeDialogFragment dialogFragment = new NewUserBeforeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NEW_USER_AMOUNT, amount);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager, null);
        dialogFragment.setOnReceiveClick(listener);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(mActivity, R.layout.dialog_fragment_new_user_before, null);
        // Without arguments an empty Bundle is used, so the amount reads as null and the amount
        // view is left empty.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        mExpressContainer = contentView.findViewById(R.id.ad_express_container);
        TextView tvAmount = contentView.findViewById(R.id.tv_new_user_amount);
        TextView tvAgreement = contentView.findViewById(R.id.tv_new_user_agreement);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans below; without
        // it the three names would be colored but not tappable.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Span bounds are taken from the lengths of prefixes of this same literal, so they follow
        // the text exactly: the first name runs from 8 (after the seven-character lead-in and the
        // opening bracket) to 12, brackets excluded. Each name gets a white ForegroundColorSpan
        // plus a ClickableSpan over the same range, and the ClickableSpan opens a web page through
        // ActivityManagers.startCommonWeb.
        SpannableStringBuilder builder = new SpannableStringBuilder("继续即表明同意《用户协议》 《隐私政策》及《提现规则》");
        /*将此处的指定文字变成可点击的  */
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), "继续即表明同意《".length(), "继续即表明同意《用户协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //在此处理点击事件
                ActivityManagers.startCommonWeb(mActivity, "http://api.example:443/webview/user_agreement.html");
            }

            // This override does not call super, so the span draws no underline and no link color;
            // the white comes from the separate ForegroundColorSpan.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, "继续即表明同意《".length(), "继续即表明同意《用户协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//SPAN_EXCLUSIVE_EXCLUSIVE    前后都不包括

        // Second name: the prefix now ends after the first closing bracket, a space and the next
        // opening bracket, so the range is 15 to 19.
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), "继续即表明同意《用户协议》 《".length(), "继续即表明同意《用户协议》 《隐私政策".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //在此处理点击事件

                ActivityManagers.startCommonWeb(mActivity, "http://api.example:443/webview/privacy_agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, "继续即表明同意《用户协议》 《".length(), "继续即表明同意《用户协议》 《隐私政策".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//SPAN_EXCLUSIVE_EXCLUSIVE    前后都不包括

        // Third name: the prefix adds the closing bracket, the connecting character and an opening
        // bracket, giving the range 22 to 26.
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), "继续即表明同意《用户协议》 《隐私政策》及《".length(), "继续即表明同意《用户协议》 《隐私政策》及《提现规则".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //在此处理点击事件

                ActivityManagers.startCommonWeb(mActivity, "http://api.example:443//webview/withdraw_rules.html");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, "继续即表明同意《用户协议》 《隐私政策》及《".length(), "继续即表明同意《用户协议》 《隐私政策》及《提现规则".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//SPAN_EXCLUSIVE_EXCLUSIVE    前后都不包括
        tvAgreement.setText(builder);
        contentView.findViewById(R.id.tv_new_user_receive).setOnClickListener(this);
        tvAmount.setText(bundle.getString(NEW_USER_AMOUNT));
        // The ad load needs mExpressContainer, which is assigned above, so this call must stay
        // after that findViewById.
        getFeedAdvert();
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        // Back press and outside taps are both blocked; the only dismiss() in this class is the
        // one in onClick.
        setCancelable(false);
        return dialog;
    }

    /**
     * Weighted pick of a feed platform. Each rate must parse as an int, or parseInt throws. An
     * entry is taken if a draw from 1 to the remaining total is within its rate; otherwise its
     * rate leaves the total. Rates 30 and 70 give 30/100, then 70/70. If nothing is picked, or the
     * list is empty, the id stays null.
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
            // nextInt needs a positive bound, so a total of 0 becomes 1 and the draw is then
            // always 1.
            int randomInt = random.nextInt(Math.max(totalRate, 1)) + 1;
            LogUtils.e("randomInt=" + randomInt + "，rateInt=" + rateInt);
            if (randomInt <= rateInt) {
                adPlatformFeedId = feedList.get(i).getAd_platform_id();
                break;
            } else {
                totalRate = totalRate - rateInt;
            }
        }
        LogUtils.e("adPlatformId=" + adPlatformFeedId);
        //广告加载
        if (mExpressContainer != null) {
            // Falls back to the id "1" when the draw picked nothing.
            new AdFeedManager().getFeedAd(mActivity, mExpressContainer, StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2, true,
                    new AdFeedCallBack() {
                        // Show and click reports differ only in the last two arguments: "1","0"
                        // for a show and "0","1" for a click.
                        @Override
                        public void onAdShow(String platform) {
                            //上报展示
                            AdReportUtil.adReport(mActivity, "3", "9", platform, "1", "0");
                        }

                        @Override
                        public void onAdClick(String platform) {
                            //上报点击
                            AdReportUtil.adReport(mActivity, "3", "9", platform, "0", "1");
                        }
                    });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recomputes the id with the same fallback as the load, so the destroy call names the
        // platform that getFeedAdvert used.
        new AdFeedManager().setExpressAdDestroy(StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_new_user_receive) {
            // Dismisses before the callback, so the listener runs with this dialog already
            // closing.
            dismiss();
            if (mListener != null) mListener.onReceive();
        }
    }

    public interface OnReceiveClickListener {

        void onReceive();
    }
}
