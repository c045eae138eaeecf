/*
 * Plays a gift box opening animation in a dialog that can't be cancelled, then closes the dialog.
 * onCreateDialog builds and starts an AnimatorSet at once: the box shakes, then the lid rises
 * while the light and the center image fade and grow in. When the set ends, the views are reset,
 * the dialog is dismissed and OnLotteryGiftOpenListener is told the box opened. onDestroy stops
 * the set if the fragment goes away first.
 */
package com.lanvatra.cdyl.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.util.LogUtils;

public class LotteryGiftBoxDialog extends BaseDialogFragment {

    /**
     * Kept as a field so onDestroy can stop the set started in onCreateDialog.
     */
    private AnimatorSet animatorSet;
    private OnLotteryGiftOpenListener onLotteryGiftOpenListener;

    /**
     * This setter is private, so only newInstance sets the listener.
     */
    private void setOnLotteryGiftOpenListener(OnLotteryGiftOpenListener onLotteryGiftOpenListener) {
        this.onLotteryGiftOpenListener = onLotteryGiftOpenListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_lottery_gift_box, null);
        RelativeLayout rlLuckyBox = view.findViewById(R.id.rl_lucky_box);
        ImageView mIvLuckyBoxLight = view.findViewById(R.id.iv_lucky_box_light);
        ImageView mIvLuckyBoxCenter = view.findViewById(R.id.iv_lucky_box_center);
        ImageView mIvLuckyBoxTop = view.findViewById(R.id.iv_lucky_box_top);
        // 开箱动画
        animatorSet = new AnimatorSet();

        // The shake moves the box left 100 px, back, right 100 px and back again over 800 ms.
        ObjectAnimator animatorShake = ObjectAnimator.ofFloat(rlLuckyBox, "translationX", 0, -100, 0, 100, 0);
        animatorShake.setDuration(800);

        ObjectAnimator animatorOpenTop = ObjectAnimator.ofFloat(mIvLuckyBoxTop, "translationY", 0, -200);

        ObjectAnimator animatorLightAlpha = ObjectAnimator.ofFloat(mIvLuckyBoxLight, "alpha", 0.0f, 1.0f);

        // The center image fades in and scales from half to full size on both axes at the same
        // time.
        ObjectAnimator animatorCenterAlpha = ObjectAnimator.ofFloat(mIvLuckyBoxCenter, "alpha", 0.0f, 1.0f);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(mIvLuckyBoxCenter, "scaleX", 0.5f, 1.0f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(mIvLuckyBoxCenter, "scaleY", 0.5f, 1.0f);

        // Each before() call hangs off the same builder, so the shake runs first. The five other
        // animators then start together, each with the default 300 ms duration, since none sets
        // its own.
        animatorSet.play(animatorShake).before(animatorOpenTop).before(animatorLightAlpha)
                .before(animatorCenterAlpha).before(animatorScaleX).before(animatorScaleY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.e("onAnimationEnd");
                // Views go back to their start state and the dialog closes. The listener, when set,
                // is then told the box opened.
                mIvLuckyBoxLight.setAlpha(0.0f);
                mIvLuckyBoxCenter.setAlpha(0.0f);
                mIvLuckyBoxTop.setTranslationY(0);
                dismissAllowingStateLoss();
                if (onLotteryGiftOpenListener != null){
                    onLotteryGiftOpenListener.onBoxOpen();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();


        // Outside taps and the back key are blocked, so the user can't cut the animation short.
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    public static LotteryGiftBoxDialog newInstance(FragmentManager fm, OnLotteryGiftOpenListener listener){
        LotteryGiftBoxDialog dialog = new LotteryGiftBoxDialog();
        // The listener is set right after show(). It is read only when the set ends, at least 800
        // ms after the set starts.
        dialog.show(fm, null);
        dialog.setOnLotteryGiftOpenListener(listener);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the set if the fragment is destroyed mid-animation. The listeners go first, as
        // cancel() would otherwise end the set and report the box as opened.
        if (animatorSet != null){
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    public interface OnLotteryGiftOpenListener {
        void onBoxOpen();
    }
}
