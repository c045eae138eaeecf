/*
 * Helpers that start fire-and-forget animations on given views. Only setRotateAnimator keeps a
 * handle, storing its animator in the view's tag so pauseRotateAnimator and later calls can reach
 * it. The number helpers drive a TextView's text from a ValueAnimator, either as raw integers or
 * as floats parsed from strings and shown to two decimals. The scale, translation, alpha and
 * rotation helpers use ObjectAnimator on view properties, most repeating forever, and some switch
 * visibility from listeners. setFlopAnimator, leftAndRightAnimator and moveOut use the older view
 * Animation API instead.
 */
package com.lanvatra.cdyl.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lanvatra.cdyl.R;

import java.text.DecimalFormat;

public class AnimatorUtils {

    /**
     * A null view returns before any animator is made. Each frame writes the animated Integer's
     * toString, so the text steps through whole numbers from start to end over 800 ms.
     */
    public static void setNumberAnimatorInt(final TextView v, int start, int end) {
        if (v == null) {
            return;
        }
        //起始值, 目标值
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        //持续时间
        valueAnimator.setDuration(800);
        //监听变化
        valueAnimator.addUpdateListener(animation -> {
            v.setText(animation.getAnimatedValue().toString());
        });
        valueAnimator.start();
    }

    /**
     * Same as setNumberAnimatorInt with a caller-chosen duration in milliseconds.
     */
    public static void setNumberAnimatorIntDuration(final TextView v, int start, int end, long duration) {
        if (v == null) {
            return;
        }
        //起始值, 目标值
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        //持续时间
        valueAnimator.setDuration(duration);
        //监听变化
        valueAnimator.addUpdateListener(animation -> {
            v.setText(animation.getAnimatedValue().toString());
        });
        valueAnimator.start();
    }

    /**
     * An empty start or end returns early, but non-numeric text reaches Float.parseFloat and
     * throws NumberFormatException. Frames show the raw Float string, e.g. "12.345678", with no
     * rounding.
     */
    public static void setNumberAnimatorStringDuration(final TextView v, String start, String end, long duration) {
        if (v == null) {
            return;
        }
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            return;
        }
        //起始值, 目标值
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.parseFloat(start), Float.parseFloat(end));
        //持续时间
        valueAnimator.setDuration(duration);
        //监听变化
        valueAnimator.addUpdateListener(animation -> {
            v.setText(animation.getAnimatedValue().toString());
        });
        valueAnimator.start();
    }

    public static void setNumberAnimatorString(final TextView v, String start, String end) {
        if (v == null) {
            return;
        }
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            return;
        }
        //起始值, 目标值
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.parseFloat(start), Float.parseFloat(end));
        //持续时间
        valueAnimator.setDuration(800);
        //监听变化
        valueAnimator.addUpdateListener(animation -> {
            // This rounds to two places: 12.3456 × 100 = 1234.56, which rounds to 1235, and
            // dividing by 100.00 gives 12.35. The "0.00" pattern then keeps trailing zeros, so 3.5
            // shows as "3.50".
            float value = (float) (Math.round((float) animation.getAnimatedValue() * 100) / 100.00);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            v.setText("" + decimalFormat.format(value));
        });
        valueAnimator.start();
    }

    public static void setNumberAnimatorStringYuan(final TextView v, String start, String end) {
        if (v == null) {
            return;
        }
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            return;
        }
        //起始值, 目标值
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.parseFloat(start), Float.parseFloat(end));
        //持续时间
        valueAnimator.setDuration(800);
        //监听变化
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) (Math.round((float) animation.getAnimatedValue() * 100) / 100.00);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Same rounding and two-decimal format as setNumberAnimatorString, with the fixed
            // prefix and suffix literals around the number.
            v.setText("约" + decimalFormat.format(value) + "元");
        });
        valueAnimator.start();
    }

    /**
     * 无限循环的缩放动画
     *
     * @param view
     */
    public static void setScaleAnimatorInfinite(View view) {
        // Defaults to a peak scale of 1.3 and a 2000 ms cycle.
        setScaleAnimatorInfinite(view, 1.3f);
    }

    public static void setScaleAnimatorInfinite(View view, float end) {
        setScaleAnimatorInfinite(view, end, 2000);
    }

    /**
     * Each axis runs 1 → end → 1, so one cycle grows and shrinks back to normal size. The set's
     * duration overrides both children's durations. The repeat count sits on the children, which
     * restart together because the set starts them at the same moment.
     */
    public static void setScaleAnimatorInfinite(View view, float end, int duration) {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, end, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, end, 1f);

        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        scaleAnimatorSet.setDuration(duration);

        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleAnimatorSet.start();
    }

    /**
     * Takes duration before end, the reverse of setScaleAnimatorInfinite's argument order.
     */
    public static void setScaleAnimatorInfiniteDuration(View view, long duration, float end) {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, end, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, end, 1f);

        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        scaleAnimatorSet.setDuration(duration);

        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleAnimatorSet.start();
    }

    /**
     * A fixed gentle pulse: peak 1.1, 1000 ms per cycle.
     */
    public static void setScaleAnimatorInfiniteDuration(View view) {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);

        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        scaleAnimatorSet.setDuration(1000);

        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleAnimatorSet.start();
    }

    public static void setTranslateAnimator(View view) {
        AnimatorSet translateAnimatorSet = new AnimatorSet();

        // Keyframes 0, -60, 20, 0 px make the view jump 60 px up, dip 20 px below rest and settle,
        // every 1200 ms.
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -60.0f, 20.0f, 0);
        translateYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        translateAnimatorSet.setDuration(1200);

        translateAnimatorSet.playSequentially(translateYAnimator);
        translateAnimatorSet.start();
    }

    /**
     * Runs once. playSequentially starts the 300 ms fade to alpha 0 only after the 500 ms move (up
     * 10 px, then down to 50 px) ends. The listener then sets GONE, so the view keeps translationY
     * 50 and alpha 0 until something resets them.
     */
    public static void setTranslateDown(View view) {
        AnimatorSet translateAnimatorSet = new AnimatorSet();

        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -10.0f, 50f);
        ObjectAnimator translateAlphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0, 0);
        translateYAnimator.setRepeatCount(0);
        translateAlphaAnimator.setRepeatCount(0);

        translateYAnimator.setRepeatMode(ValueAnimator.RESTART);
        translateAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);

        translateYAnimator.setDuration(500);
        translateAlphaAnimator.setDuration(300);

        translateAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        translateAnimatorSet.playSequentially(translateYAnimator, translateAlphaAnimator);
        translateAnimatorSet.start();
    }

    /**
     * The view is made visible when the set starts and hidden when it ends. Each cycle of length
     * duration fades to half alpha while translationY goes from 0 to end. The single-value
     * translationX animator runs from the view's current translationX to 0.
     */
    public static void setTranslateUp(View view, long duration, long startDelay, float end) {
        AnimatorSet upAnimatorSet = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 0.5f, 0.5f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, end);

        translationXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translationYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        upAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        upAnimatorSet.setDuration(duration);

        upAnimatorSet.playTogether(alphaAnimator, translationXAnimator, translationYAnimator);
        upAnimatorSet.playSequentially();

        upAnimatorSet.setStartDelay(startDelay);
        // 开始播放动画
        upAnimatorSet.start();
    }

    /**
     * Fades the view out with anim_alpha_out. When that ends, it runs run1, starts anim_alpha_in,
     * and runs run2 once the fade-in ends, so any change made in run1 appears during the fade-in.
     * Both runnables must be non-null.
     */
    public static void setFlopAnimator(Context context, View view, Runnable run1, Runnable run2) {
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                run1.run();
                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_in);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        run2.run();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeOut);
    }

    public static void setVerticalTranslateAnimator(View view) {
        // Moves between -20 and 20 px, 2000 ms each way. REVERSE makes it glide back rather than
        // jump to -20.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", -20, 20);
        translationAnimator.setDuration(2000);
        // 加速器
        translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 循环模式
        translationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // 循环次数
        translationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        translationAnimator.start();

    }

    /**
     * The view's tag holds the rotation animator. The first call creates and starts it and stores
     * it there, while later calls resume that same animator instead of stacking a second one. The
     * tag must not be used for anything else, since any other non-null tag is cast to
     * ObjectAnimator here.
     */
    public static void setRotateAnimator(View view) {
        if (view.getTag() == null) {
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);

            rotationAnimator.setDuration(1000);
            rotationAnimator.setInterpolator(new LinearInterpolator());    // 匀速
            rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);        // 从头开始
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

            rotationAnimator.start();

            view.setTag(rotationAnimator);
        } else {
            ObjectAnimator anim = (ObjectAnimator) view.getTag();
            anim.resume();
        }
    }

    /**
     * Does nothing unless setRotateAnimator has stored an animator. A later setRotateAnimator
     * resumes from the paused angle.
     */
    public static void pauseRotateAnimator(View view) {
        if (view.getTag() != null) {
            ObjectAnimator anim = (ObjectAnimator) view.getTag();
            anim.pause();
        }
    }

    public static void leftAndRightAnimator(View view) {
        // The arguments are fromX, toX, fromY, toY in pixels: X swings between 150 and 350 while Y
        // stays at 50, reversing every 1000 ms.
        TranslateAnimation translateAnim = new TranslateAnimation(150, 350, 50, 50);
        translateAnim.setDuration(1000);

        translateAnim.setRepeatCount(Animation.INFINITE);
        translateAnim.setRepeatMode(Animation.REVERSE);

        view.setAnimation(translateAnim);
        translateAnim.start();
    }

    /**
     * Blinks from opaque to transparent and back, 500 ms each way, forever.
     */
    public static void setAlphaInfiniteAnimator(View view) {
        // 透明度动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alphaAnimator.setDuration(500);
        // 加速器
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 循环模式
        alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // 循环次数
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        alphaAnimator.start();
    }

    /**
     * Same blink with 300 ms per half-cycle, starting after delay ms.
     */
    public static void setAlphaInfiniteAnimator(View view, long delay) {
        // 透明度动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alphaAnimator.setDuration(300);
        // 加速器
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 循环模式
        alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // 循环次数
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 延迟播放
        alphaAnimator.setStartDelay(delay);

        alphaAnimator.start();
    }

    /**
     * view2 starts at alpha 0, so it stays hidden during its 300 ms delay instead of showing fully
     * opaque. Because view1 cycles every 500 ms and view2 every 300 ms, their blinks are staggered
     * but not locked in phase.
     */
    public static void setAlphaInfiniteAnimator(View view1, View view2) {
        // 第二个提示延迟播放
        view2.setAlpha(0f);
        setAlphaInfiniteAnimator(view1);
        setAlphaInfiniteAnimator(view2, 300);
    }

    /**
     * 移除效果
     *
     * @param view
     */
    public static void moveOut(final View view) {
        // A null view returns. Otherwise the view is made visible and moves 1000 px up in 500 ms
        // while fading over 2000 ms. The fade's end listener sets INVISIBLE, which keeps the
        // view's layout space.
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(2000);
        aa.setRepeatCount(0);
        aa.setRepeatMode(Animation.INFINITE);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -1000);

        ta.setDuration(500);
        ta.setRepeatCount(0);
        ta.setRepeatMode(Animation.INFINITE);
        // Passing true makes both children share the set's interpolator.
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(ta);
        as.addAnimation(aa);
        view.setAnimation(as);
    }

    /**
     * 阳光
     *
     * @param view
     */
    public static void setSunLightAnimation(View view) {
        // Turns from 0 to 90 degrees at constant speed and then restarts at 0. The jump back is
        // seen as seamless only if the image looks the same after a quarter turn.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 90f);
        rotationAnimator.setInterpolator(new LinearInterpolator());    // 匀速
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);        // 从头开始
        AnimatorSet anim = new AnimatorSet();
        anim.play(rotationAnimator);
        // The set's 1000 ms overrides the rotation animator's own duration.
        anim.setDuration(1000);
        anim.start();
    }

}
