/*
 * Shows a confirm dialog when the player wants to give up a round. It says how many questions
 * remain before a multiplied box reward, shows a random completion figure of 90–99%, and picks a
 * progress image by the current question index. All values come from the arguments set by
 * newInstance. A tap on the tips or give-up button goes to the OnClickListener, and then the
 * dialog closes.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;

import org.apache.commons.lang3.RandomUtils;

public class IdiomRenounceChallengeDilogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String PARAM_MULTIPLYING_BOX = "PARAM_MULTIPLYING_BOX";
    private static final String PARAM_TOTALCOUNT = "PARAM_TOTALCOUNT";
    private static final String PARAM_CURRENT = "PARAM_CURRENT";

    private IdiomRenounceChallengeDilogFragment.OnClickListener mClickListener;

    /**
     * current must be a valid index into the idiom_progress_list array, because
     * changeIdiomProgress uses it directly.
     */
    public static IdiomRenounceChallengeDilogFragment newInstance(int multiplyingBox, int totalcount, int current) {

        IdiomRenounceChallengeDilogFragment fragment = new IdiomRenounceChallengeDilogFragment();
        Bundle data = new Bundle();
        data.putInt(PARAM_MULTIPLYING_BOX, multiplyingBox);
        data.putInt(PARAM_TOTALCOUNT, totalcount);
        data.putInt(PARAM_CURRENT, current);
        fragment.setArguments(data);
        return fragment;
    }

    public IdiomRenounceChallengeDilogFragment setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View view = View.inflate(mActivity, R.layout.idiom_confirm_dialog_main, null);
        Bundle data = getArguments();
        if (data == null) {
            data = new Bundle();
        }

        int totalcount = data.getInt(PARAM_TOTALCOUNT);
        int current = data.getInt(PARAM_CURRENT);
        int multiplyingBox = data.getInt(PARAM_MULTIPLYING_BOX);

        TextView tips_tv = view.findViewById(R.id.tips_tv);
        TextView completed_tv = view.findViewById(R.id.completed_tv);
        ImageView progress_iv = view.findViewById(R.id.idiom_progress_iv);
        // Example: totalcount 10, current 3 and multiplyingBox 2 give 还差7题可以领取2倍宝箱奖励, meaning 7
        // questions are left before a 2x box.
        tips_tv.setText("还差" + (totalcount - current) + "题可以领取" + multiplyingBox + "倍宝箱奖励");

        int completed = RandomUtils.nextInt(90, 100);
        completed_tv.setText(completed + "%用户已经完成本轮答题");

        changeIdiomProgress(current, progress_iv);


        view.findViewById(R.id.renounce_tv).setOnClickListener(this);
        view.findViewById(R.id.clickTps_tv).setOnClickListener(this);


        Dialog renounceDialog = new Dialog(mActivity, R.style.dialog_style_custom);
        renounceDialog.setContentView(view);
        renounceDialog.setCanceledOnTouchOutside(false);
        // Neither the back press nor a touch outside closes the dialog; only the two click
        // handlers dismiss it.
        setCancelable(false);
        return renounceDialog;
    }

    //根据答题进度，切换drawable
    private void changeIdiomProgress(int progress, ImageView progress_iv) {
        // The array holds drawable names that are looked up by index. A progress outside
        // 0..length-1 throws ArrayIndexOutOfBoundsException, and a name with no matching drawable
        // makes getIdentifier return 0.
        String[] resIds = mActivity.getResources().getStringArray(R.array.idiom_progress_list);
        progress_iv.setImageResource(mActivity.getResources().getIdentifier(resIds[progress], "drawable", mActivity.getPackageName()));
    }

    @Override
    public void onClick(View view) {
        // Each branch notifies the listener first and then dismisses with state loss allowed, so a
        // tap after the state is saved does not throw.
        switch (view.getId()) {
            case R.id.clickTps_tv:
                if (mClickListener != null) {
                    mClickListener.onClickTips();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.renounce_tv:
                if (mClickListener != null) {
                    mClickListener.onClickRenounce();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Empty default methods let callers override only what they need.
     */
    public static class OnClickListener {

        public void onClickTips() {

        }

        public void onClickRenounce() {

        }
    }

}
