/*
 * Shows a non-cancelable dialog that loads the user's salary tiers per official rank from the
 * server and lays them out in a two-column grid. Its header shows the current rank, the number of
 * salaries that can be claimed and the rounds left until the next rank. Each row's button claims a
 * salary, counts down a cooldown, or swaps the rank list for an upgrade prompt. A successful claim
 * opens a reward dialog whose double option plays a rewarded video from a weighted-random
 * platform, then reloads the list and asks the server to multiply the reward. Countdown timers are
 * kept per button in a shared map, so rebinding a row or destroying the fragment cancels them.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.CommonMultipleBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.SalaryInfoBean;
import com.lanvatra.cdyl.bean.receivSalaryBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.TextViewVertical;
import com.lanvatra.cdyl.util.TimeUtils;
import com.lanvatra.cdyl.widget.recyclerview.layoutmanger.WrapGridLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Handles the dialog's own close and prompt clicks itself; the row buttons get their own listeners
 * inside the adapter.
 */
public class SalaryListDialogFragment extends BaseDialogFragment implements View.OnClickListener  {


    private RecyclerView mRecyclerView;
    private TextView mRankName_tv;
    private TextView mCount_tv;
    private TextView mName_tv;
    private TextView mRankCount_tv;
    private RelativeLayout mRankdialog_rly;
    private TextView mClickTps_tv;
    private LinearLayout mUprank_lly;
    private TextView mNextRank_tv;
    /**
     * Platform id picked by the last weighted draw in getVideoAdvert; it is kept between calls,
     * and when StringUtils.notEmpty rejects it the video request uses id "1".
     */
    private String mAdPlatformVideoId;
    private SalaryListAdapter mSalaryListAdapter;
    /**
     * Latest salary response, assigned before the adapter is created or refreshed, because convert
     * reads its current rank level to decide whether a row needs an upgrade.
     */
    private SalaryInfoBean mSalaryInfoBean;
    // The running cooldown timer of each button, so a rebound row or a closed dialog stops it.
    private final Map<TextView, CountDownTimer> mTimers = new HashMap<>();

    public static SalaryListDialogFragment newInstance() {
        return new SalaryListDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.idiom_rank_dialog_main, null);
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mRankName_tv = rootView.findViewById(R.id.rank_name_tv);
        mCount_tv = rootView.findViewById(R.id.count_tv);
        mName_tv = rootView.findViewById(R.id.name_tv);
        mRankCount_tv = rootView.findViewById(R.id.rank_count_tv);
        mRankdialog_rly = rootView.findViewById(R.id.rankdialog_rly);
        mClickTps_tv = rootView.findViewById(R.id.clickTps_tv);
        mName_tv = rootView.findViewById(R.id.name_tv);
        mUprank_lly = rootView.findViewById(R.id.uprank_lly);
        mNextRank_tv = rootView.findViewById(R.id.next_rank_tv);
        rootView.findViewById(R.id.close_iv).setOnClickListener(this);
        rootView.findViewById(R.id.close_tv).setOnClickListener(this);
        mClickTps_tv.setOnClickListener(this);
        WrapGridLayoutManager layoutManager = new WrapGridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // The request starts before the dialog exists; the views are already bound above, so the
        // callback can fill them whenever it arrives.
        getSalaryInfo();
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting, only the buttons can end the dialog, not back
        // presses or taps outside.
        setCancelable(false);
        return dialog;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every countdown still running so no onTick or onFinish writes to a row after the
        // fragment is gone.
        for (CountDownTimer timer : mTimers.values()) {
            timer.cancel();
        }
    }

    //获取薪资列表信息
    private void getSalaryInfo() {
        // Called on open, after the reward dialog's receive option and after a rewarded video
        // closes, so it updates the existing views and adapter. A null data field leaves the
        // dialog as it was.
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Idiom.class).salaryInfo(),
                new BaseObserver<BaseResponse<SalaryInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SalaryInfoBean> response) {
                        SalaryInfoBean data = response.data;
                        if (data != null) {
                            mSalaryInfoBean = data;
                            String title_name = data.getNow_official_rank_info().getName();
                            // Only the first two characters of the current rank name go in the
                            // header: a four-character name shows its first two, a shorter one
                            // shows whole.
                            if (title_name.length() > 2) {
                                title_name = title_name.substring(0, 2);
                            }
                            mRankName_tv.setText(title_name + "");
                            mCount_tv.setText(data.getCan_receive_num() + "");
                            mRankCount_tv.setText(data.getNext_official_rank_diff_round() + "轮");
                            mNextRank_tv.setText("离升官" + data.getNext_official_rank_name() + "还差：");
                            // The first response creates the adapter; later ones swap the list
                            // into the same adapter and rebind all rows.
                            if (mSalaryListAdapter == null) {
                                mSalaryListAdapter = new SalaryListAdapter(data.getOfficial_rank_info());
                                mRecyclerView.setAdapter(mSalaryListAdapter);
                            } else {
                                mSalaryListAdapter.setNewData(data.getOfficial_rank_info());
                                mSalaryListAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(NetErrorBean error) {
                        super.onError(error);

                    }
                });
    }

    @Override
    public void onClick(View v) {

        // clickTps_tv and close_iv close the dialog, while close_tv only leaves the upgrade prompt
        // and brings back the rank list that an upgrade-label button hid.
        switch (v.getId()) {
            case R.id.clickTps_tv:
                dismissAllowingStateLoss();
                break;
            case R.id.close_iv:
                dismissAllowingStateLoss();
                break;
            case R.id.close_tv:
                mRankdialog_rly.setVisibility(View.VISIBLE);
                mUprank_lly.setVisibility(View.GONE);
                break;


        }


    }

    /**
     * Binds one rank tier per row; as an inner class it reaches the timer map, the current salary
     * info and the header views.
     */
    public class SalaryListAdapter extends BaseQuickAdapter<SalaryInfoBean.OfficialRankInfoBean, BaseViewHolder> {

        public SalaryListAdapter(@Nullable List<SalaryInfoBean.OfficialRankInfoBean> data) {
            super(R.layout.idiom_rank_dialog_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final SalaryInfoBean.OfficialRankInfoBean item) {
            final TextView get_btn_tv = helper.getView(R.id.get_btn_tv);
            TextViewVertical rank_name_tv = helper.getView(R.id.rank_name_tv);
            final RelativeLayout main_rly = helper.getView(R.id.main_rly);
            ImageView item_gold_ico_iv=helper.getView(R.id.item_gold_ico_iv);
            // Row views are recycled, so a countdown started for an earlier item on this same
            // button is cancelled and dropped before the button takes the new item.
            CountDownTimer oldTimer = mTimers.remove(get_btn_tv);
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            rank_name_tv.setText(item.getName());
            get_btn_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branches on the label now shown, not on the item, so a button whose
                    // countdown finished and set "可领取" can claim without a rebind.
                    if(TextUtils.equals(get_btn_tv.getText(),"可领取")) {
                        //立即领取
                        receiveSalary(item);
                    } else if(TextUtils.equals(get_btn_tv.getText(),"升官可领")){
                        mRankdialog_rly.setVisibility(View.GONE);
                        mUprank_lly.setVisibility(View.VISIBLE);
                        mName_tv.setText("【" + item.getName() + "】");
                    }
                }
            });
            // Three cases: claimable rows are fully opaque; rows in cooldown are half transparent
            // and count down; rows past cooldown whose level is above the current rank turn fully
            // opaque with the upgrade label.
            if (item.isIf_receive()) {//可以领取
                get_btn_tv.setBackgroundResource(R.drawable.shape_ff9b2f_15_radius);
                get_btn_tv.getBackground().setAlpha(255);
                // mutate gives this row its own background drawable, so the alpha does not spread
                // to other rows sharing the same drawable state.
                main_rly.getBackground().mutate().setAlpha(255);
                item_gold_ico_iv.setImageAlpha(255);
                get_btn_tv.setText("可领取" + "");

            } else {
                get_btn_tv.getBackground().setAlpha(128);
                main_rly.getBackground().mutate().setAlpha(128);
                item_gold_ico_iv.setImageAlpha(128);
                // next_receive_time is in seconds: 90 becomes a 90000 ms timer that ticks each
                // second, rewriting the label through TimeUtils.secToTime, and onFinish makes the
                // button claimable again.
                if (item.getNext_receive_time() > 0) {//还在冷却时间
                    // Disabled during the cooldown so taps on the countdown label do nothing until
                    // onFinish enables it again.
                    get_btn_tv.setClickable(false);
                    // The started timer is stored under its button so the next bind of this
                    // button, or onDestroy, can cancel it.
                    mTimers.put(get_btn_tv, new CountDownTimer(item.getNext_receive_time() * 1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            get_btn_tv.setText(TimeUtils.secToTime((int) millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            get_btn_tv.setClickable(true);
                            get_btn_tv.setText("可领取");
                        }
                    }.start());


                } else {
                    // A tier level above the current rank's level means the tier is locked, so the
                    // button opens the upgrade prompt instead of claiming.
                    if (item.getLevel() > mSalaryInfoBean.getNow_official_rank_info().getLevel()) {//冷却时间结束 但是官级不够 点击跳转到去升级
                        get_btn_tv.setClickable(true);
                        get_btn_tv.setText("升官可领");
                        get_btn_tv.getBackground().setAlpha(255);
                        main_rly.getBackground().setAlpha(255);
                        item_gold_ico_iv.setImageAlpha(255);
                    }
                }


            }


        }

        private void receiveSalary(SalaryInfoBean.OfficialRankInfoBean item) {
            // Claims the tier by sending its id as a string; on success the returned amount and
            // doubling data go to the reward dialog, and a null data field shows nothing.
            RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Idiom.class).receiveSalary(item.getId() + ""),
                    new BaseObserver<BaseResponse<receivSalaryBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<receivSalaryBean> response) {
                            receivSalaryBean data = response.data;
                            if (data != null) {
                                showCorrectAnswerDialog(data);
                            }
                        }

                        @Override
                        public void onError(NetErrorBean error) {
                            super.onError(error);

                        }
                    });
        }
        private void showCorrectAnswerDialog(receivSalaryBean data) {
            // Opens the reward dialog in its turntable reward mode with the claimed amount and
            // multiplier. Doubling plays a video with the claim data; plain receiving reloads the
            // list so the claimed row changes state.
            IdiomSuccessDialogFragment idiomSuccessDialogFragment = IdiomSuccessDialogFragment.newInstance(IdiomSuccessDialogFragment.TYPE_TURNTABLE_REWARD, data.getAmount(), data.getDouble_num());
            idiomSuccessDialogFragment.setGiftClickListener(new IdiomSuccessDialogFragment.OnSuccessClickListener() {
                @Override
                public void onClickDoubleReward() {
                    getVideoAdvert(data);
                }

                @Override
                public void onClickReceiveReward() {
                    getSalaryInfo();
                }
            });
            // Shown through the child fragment manager, so it lives under this dialog.
            idiomSuccessDialogFragment.show(getChildFragmentManager(), null);
        }
    }
    //激励广告
    private void getVideoAdvert(final receivSalaryBean bean) {
        //根据权重和id获取哪个平台的id
        List<AdvertRateBean.RateBean> video_list = SpUtils.getDataList(mActivity, "key_video_list", AdvertRateBean.RateBean.class);
        // Rates come as strings from the saved video platform list and are summed as the pool for
        // the draw; a non-numeric rate makes Integer.parseInt throw.
        int randAll = 0;
        for (int i = 0; i < video_list.size(); i++) {
            int rate = Integer.parseInt(video_list.get(i).getRate());
            randAll += rate;
        }
        // Each step draws from 1 to the remaining total and takes the entry if the draw is within
        // its rate. Otherwise that rate is removed from the pool. Example: rates 3 and 1 give a
        // first draw in 1..4, taken if ≤3. Otherwise the pool drops to 1 and the next draw is 1,
        // taken.
        for (int i = 0; i < video_list.size(); i++) {
            int rate = Integer.parseInt(video_list.get(i).getRate());
            // Math.max keeps the bound positive, as nextInt requires, when the remaining pool has
            // dropped to zero.
            int rand = new Random().nextInt(Math.max(randAll, 1)) + 1;
            // With positive rates the last entry is always taken, because by then the pool equals
            // its own rate.
            if (rand <= rate) {
                mAdPlatformVideoId = video_list.get(i).getAd_platform_id();
                break;
            } else {
                randAll -=rate;
            }
        }
        // If the draw picked nothing, as with an empty list, the id from an earlier call is
        // reused, or "1" when none was ever set.
        new AdVideoManager().getVideoAd(mActivity, StringUtils.notEmpty(mAdPlatformVideoId)?mAdPlatformVideoId:"1"
        , new AdVideoCallBack() {
                    @Override
                    public void onAdShow(String platform) {
                        // Show and click events pass the same first four arguments to the report;
                        // only the last two flags differ.
                        AdReportUtil.adReport(mActivity, "1", "2", platform, "1", "0");
                    }

                    @Override
                    public void onAdClick(String platform) {
                        AdReportUtil.adReport(mActivity, "1", "2", platform, "0", "1");
                    }

                    @Override
                    public void onAdVideoClose() {
                        //看完广告后刷新数据并请求奖励翻倍
                        getSalaryInfo();
                        // The reload and the multiplication request are sent independently and may
                        // finish in either order.
                        commonMultiple(bean);
                    }
                });


    }


    private void commonMultiple(receivSalaryBean databean) {
        // Asks the server to multiply the claimed reward with the doubling id, type and multiplier
        // from the claim response, the numbers sent as strings.
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.class).
                commonMultiple(databean.getReward_doubling_id() + "", databean.getReward_doubling_type(), databean.getDouble_num() + ""), new BaseObserver<BaseResponse<CommonMultipleBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommonMultipleBean> response) {
                CommonMultipleBean data = response.getData();

            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);


            }
        });
    }
}
