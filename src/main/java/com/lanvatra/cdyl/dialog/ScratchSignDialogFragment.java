/*
 * Shows a non-cancellable sign-in calendar dialog that loads reward days from the server and lets
 * the user claim today's reward. onCreateDialog wires two adapters to shared backing lists and
 * then starts getScratchSignCentre, which refills those lists when the response arrives. The first
 * four days go to a top grid and the rest to a bottom grid. Tapping the claimable day calls
 * getScratchSignIn, which opens a confirmation dialog, reloads the calendar and notifies the
 * registered listener.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ScratchSignBean;
import com.lanvatra.cdyl.bean.ScratchSignCentreBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Use instance the newInstance() method.
 */
public class ScratchSignDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private RecyclerView mRvSignInTop;
    private RecyclerView mRvSignInBottom;
    private TextView mCount_tv, mGoeson_tv, mSign_count_tv;
    private SignInAdapter mTopSignInAdapter;
    private SignInAdapter mBottomSignInAdapter;
    /**
     * Backing lists owned by the fragment and handed to the adapters, so they are cleared and
     * refilled in place rather than replaced; a new list object would not reach the adapters.
     */
    private List<ScratchSignCentreBean.ConfBean> confTopList = new ArrayList<>();
    private List<ScratchSignCentreBean.ConfBean> confBottomList = new ArrayList<>();
    /**
     * Notified after a successful sign-in, and also when the server reports the sign-in campaign
     * closed.
     */
    private OnClickListener mOnClickListener;

    /**
     * Shows the dialog at once with an empty argument bundle. A caller that wants callbacks sets
     * the listener on the returned fragment; the first server response arrives asynchronously
     * after this returns.
     */
    public static ScratchSignDialogFragment newInstance(FragmentManager fm) {
        ScratchSignDialogFragment fragment = new ScratchSignDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.show(fm, null);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.scratch_signin_dialog_main, null);
        mRvSignInTop = rootView.findViewById(R.id.rv_sign_in_top);
        mRvSignInBottom = rootView.findViewById(R.id.rv_sign_in_bottom);
        // Type 1 is the top grid and type 2 the bottom grid; only type 2 enables the widened
        // last-day tile in convert.
        mTopSignInAdapter = new SignInAdapter(confTopList, 1);
        mBottomSignInAdapter = new SignInAdapter(confBottomList, 2);
        mRvSignInTop.setLayoutManager(new GridLayoutManager(mActivity, 4));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        // Within the 4-column bottom grid, position 2 spans two columns. With seven days the
        // bottom list holds days 5, 6 and 7, so day 7 sits at position 2 and fills the remaining
        // half row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 7 - 5) {
                    return 2;
                }
                return 1;
            }
        });
        mRvSignInBottom.setLayoutManager(gridLayoutManager);
        mRvSignInTop.setAdapter(mTopSignInAdapter);
        mRvSignInBottom.setAdapter(mBottomSignInAdapter);
        mCount_tv = rootView.findViewById(R.id.count_tv);
        mGoeson_tv = rootView.findViewById(R.id.goeson_tv);
        mSign_count_tv = rootView.findViewById(R.id.sign_count_tv);
        Typeface fontTf = Typeface.createFromAsset(mActivity.getAssets(), "fonts/ganghei.ttf");
        mCount_tv.setTypeface(fontTf);
        mGoeson_tv.setOnClickListener(this);
        // Started after the adapters are attached, so notifyDataSetChanged in the response reaches
        // grids that already have their adapters.
        getScratchSignCentre();
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        // Touch-outside and back-key cancel are both off, so the dialog closes only through
        // goeson_tv or when the server reports the campaign closed.
        setCancelable(false);
        return dialog;
    }

    /**
     * Splits the conf list at index 4: entries 0 to 3 go to the top grid and entries 4 onward to
     * the bottom. With seven entries that is 4 on top and 3 below. subList(0, 4) needs at least
     * four entries.
     */
    private void getScratchSignCentre() {
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Scratch.class).scratchSignCentre(),
                new BaseObserver<BaseResponse<ScratchSignCentreBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ScratchSignCentreBean> scratchSignCentreBeanBaseResponse) {
                        ScratchSignCentreBean data = scratchSignCentreBeanBaseResponse.getData();
                        // When the campaign is closed this toasts, notifies the listener and
                        // dismisses. The steps below still run and fill the lists afterwards.
                        if (data.getIs_sign_in_open() == 0) {
                            ToastUtils.showToast(mActivity, "新手礼已全部领取完成");
                            if (mOnClickListener != null) {
                                mOnClickListener.onSignSuccess();
                            }
                            dismissAllowingStateLoss();
                        }
                        // Clearing first matters because this also runs after every sign-in, and
                        // addAll would otherwise append a second copy of each day.
                        confTopList.clear();
                        confBottomList.clear();
                        confTopList.addAll(data.getConf().subList(0, 4));
                        mTopSignInAdapter.notifyDataSetChanged();
                        confBottomList.addAll(data.getConf().subList(4, data.getConf().size()));
                        mBottomSignInAdapter.notifyDataSetChanged();
                        mSign_count_tv.setText("已签到" + data.getSigned_in_days() + "天");
                        // Concatenating with an empty string turns the numeric total into the
                        // label text.
                        mCount_tv.setText("" + data.getTotal_amount());
                    }

                    @Override
                    public void onError(NetErrorBean errorBean) {
                        super.onError(errorBean);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goeson_tv:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Only reachable from the claimable day's click listener. On success it shows the confirmation
     * dialog under the child fragment manager, passing the amount as text. It then reloads the
     * calendar so the claimed day redraws as signed, and notifies the listener.
     */
    private void getScratchSignIn() {
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Scratch.class).scratchSignIn(),
                new BaseObserver<BaseResponse<ScratchSignBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ScratchSignBean> scratchSignBeanBaseResponse) {
                        ScratchSignBean data = scratchSignBeanBaseResponse.getData();
                        ScratchConfirmDialogFragment.newInstance(getChildFragmentManager(), data.getAmount() + "");
                        getScratchSignCentre();
                        if (mOnClickListener != null) {
                            mOnClickListener.onSignSuccess();
                        }
                    }

                    @Override
                    public void onError(NetErrorBean errorBean) {
                        super.onError(errorBean);
                    }
                });
    }

    /**
     * Inner, not static, so a bound tile's click can call the fragment's getScratchSignIn.
     */
    public class SignInAdapter extends BaseQuickAdapter<ScratchSignCentreBean.ConfBean, BaseViewHolder> {

        private int mType;

        public SignInAdapter(@Nullable List<ScratchSignCentreBean.ConfBean> data, int type) {
            super(R.layout.scratch_sign_item, data);
            mType = type;
        }

        @Override
        protected void convert(@NonNull final BaseViewHolder helper, final ScratchSignCentreBean.ConfBean item) {
            RelativeLayout rly = helper.getView(R.id.scratch_sign_item_rly);
            TextView dayTv = helper.getView(R.id.day_tv);
            TextView goldCountTv = helper.getView(R.id.gold_count_tv);
            TextView tomorrowTv = helper.getView(R.id.tomorrow_tv);
            ImageView imageView = helper.getView(R.id.scratch_sign_item_right_iv);
            //最后一天单独处理
            if (item.getDay() == 7 && mType == 2) {
                // 134 dp is converted to pixels with the display density. For example, at density
                // 2.0 this gives 268 px.
                helper.itemView.getLayoutParams().width =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 134,
                                getResources().getDisplayMetrics());
            }
            dayTv.setText("第" + item.getDay() + "天");
            goldCountTv.setText(item.getReward_value() + "");
            // Reset on every bind because item views are reused. Otherwise a visible state or a
            // sign-in click would carry over from another day.
            tomorrowTv.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            rly.setOnClickListener(null);
            // is_sign_in 1 means already signed, 2 means claimable now, and any other value means
            // a future day. mutate() gives each view its own drawable state, so the alpha of 128
            // dims only this tile and not others that share the resource.
            if (item.getIs_sign_in() == 1) {//已签到
                imageView.setVisibility(View.VISIBLE);
                dayTv.setBackgroundResource(R.drawable.scratch_sign_item_tips_bg);
                dayTv.getBackground().mutate().setAlpha(128);
                rly.setBackgroundResource(R.drawable.scratch_sign_item_tips_bg);
                rly.getBackground().mutate().setAlpha(128);
            } else if (item.getIs_sign_in() == 2) {//当天可签到
                // Only state 2 gets a click listener, so only that tile can send the sign-in
                // request.
                rly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getScratchSignIn();
                    }
                });
                imageView.setVisibility(View.GONE);
                rly.setBackgroundResource(R.drawable.scratch_sign_item_bg);
            } else {//未签到天数
                imageView.setVisibility(View.GONE);
                rly.setBackgroundResource(R.drawable.scratch_sign_item_bg);
            }
            if (item.isIs_tomorrow()) {//明天
                tomorrowTv.setVisibility(View.VISIBLE);
            }
            // Today's tile replaces the day label and sets both backgrounds back to full alpha
            // 255, so it is not drawn dimmed even when it is already signed.
            if (item.isIs_today()) {//今天
                dayTv.setText("今天");
                rly.getBackground().setAlpha(255);
                dayTv.getBackground().setAlpha(255);
            }
        }
    }

    /**
     * Implemented by the host to react to a completed sign-in or a closed campaign, typically to
     * refresh its own balance.
     */
    public interface OnClickListener{
        void onSignSuccess();
    }

    public void setOnClickListener(OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }
}
