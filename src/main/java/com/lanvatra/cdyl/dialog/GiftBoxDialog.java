/*
 * Plays a gift-box opening animation in a non-cancelable dialog and, when it ends, closes the
 * dialog and tells the caller through OnGiftBoxCloseListener. onCreateDialog builds and starts the
 * animation right away, newInstance shows the dialog and then attaches the listener, and onDestroy
 * cancels the animation if the dialog goes away first.
 */
package com.lanvatra.cdyl.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;

/**
 * 零钱红包：开箱动画播完后关闭，并通知监听者
 */
public class GiftBoxDialog extends BaseDialogFragment {

    /**
     * Kept as a field so onDestroy can cancel the animation while it is still running.
     */
    private AnimatorSet animatorSet;
    private OnGiftBoxCloseListener onGiftBoxCloseListener;

    private void setOnGiftBoxCloseListener(OnGiftBoxCloseListener onGiftBoxCloseListener) {
        this.onGiftBoxCloseListener = onGiftBoxCloseListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_gift_box, null);
        RelativeLayout rlGiftBox = view.findViewById(R.id.rl_gift_box);
        ImageView ivGiftBoxLight = view.findViewById(R.id.iv_gift_box_light);
        TextView tvGiftBoxCenter = view.findViewById(R.id.tv_gift_box_center);
        ImageView ivGiftBoxTop = view.findViewById(R.id.iv_gift_box_top);
        // 开箱动画
        animatorSet = new AnimatorSet();

        // Sideways shake in pixels: 0 to -100, back through 0 to 100, then 0, over 800 ms.
        ObjectAnimator animatorShake = ObjectAnimator.ofFloat(rlGiftBox, "translationX", 0, -100, 0, 100, 0);
        animatorShake.setDuration(800);
        // These five keep the animator default duration of 300 ms: the lid rises 200 px while the
        // light and the centre text fade in and the text grows from half size.
        ObjectAnimator animatorOpenTop = ObjectAnimator.ofFloat(ivGiftBoxTop, "translationY", 0, -200);
        ObjectAnimator animatorLightAlpha = ObjectAnimator.ofFloat(ivGiftBoxLight, "alpha", 0.0f, 1.0f);
        ObjectAnimator animatorCenterAlpha = ObjectAnimator.ofFloat(tvGiftBoxCenter, "alpha", 0.0f, 1.0f);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(tvGiftBoxCenter, "scaleX", 0.5f, 1.0f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(tvGiftBoxCenter, "scaleY", 0.5f, 1.0f);

        // Each before() is relative to the shake, so all five later animators start together once
        // the shake ends, and the set finishes after about 800 + 300 ms.
        animatorSet.play(animatorShake).before(animatorOpenTop).before(animatorLightAlpha)
                .before(animatorCenterAlpha).before(animatorScaleX).before(animatorScaleY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onGiftBoxCloseListener != null) {
                    dismissAllowingStateLoss();
                    onGiftBoxCloseListener.onClose();
                }
            }
        });
        animatorSet.start();

        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // With back and outside taps both disabled, the end of the animation is the only thing in
        // this class that closes the dialog.
        setCancelable(false);
        return dialog;
    }

    public static GiftBoxDialog newInstance(FragmentManager fm, OnGiftBoxCloseListener listener) {
        GiftBoxDialog dialog = new GiftBoxDialog();
        // show() commits asynchronously and the listener is read only when the animation ends, so
        // attaching it right after show is early enough.
        dialog.show(fm, null);
        dialog.setOnGiftBoxCloseListener(listener);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public interface OnGiftBoxCloseListener {
        void onClose();
    }
}
