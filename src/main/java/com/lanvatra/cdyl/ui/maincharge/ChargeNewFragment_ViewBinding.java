/*
 * Binds the charge fragment's views and click handlers from an inflated layout, and later releases
 * them. The constructor finds each view by ID and stores it in a field of the fragment. For eight
 * clickable views it installs a listener that sends every click to the fragment's single
 * onViewClicked method, which tells the buttons apart by the view it is given. Those eight views
 * are also kept here so unbind can remove their listeners; unbind then clears the fragment's
 * fields and can run only once.
 */
package com.lanvatra.cdyl.ui.maincharge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.widget.CircleProgressView;

/**
 * Implements Butterknife's Unbinder, so whoever holds this binding can release it through unbind.
 */
public class ChargeNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private ChargeNewFragment target;

  /**
   * These view references exist only so unbind can remove the click listeners; each is a view that
   * got a listener in the constructor.
   */
  private View rlChargeClickBtnView;

  private View llChargeRewardCoinView;

  private View llChargeLuckCoinView;

  private View llChargeLimitRewardCoinView;

  private View tvChargeSignInView;

  private View rlChargeTurntableView;

  private View ivBatteryGameView;

  private View tvGoWithdrawView;

  /**
   * Must run on the UI thread, and source is the root view to search. Each lookup below throws if
   * its ID is missing or the view is not of the expected class. So a layout change that drops or
   * retypes one of these views fails here, not later.
   */
  @UiThread
  public ChargeNewFragment_ViewBinding(final ChargeNewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the listener goes on the same instance that was cast and
    // stored in the field.
    View view;
    target.lavTurntable = Utils.findRequiredViewAsType(source, R.id.lav_turntable, "field 'lavTurntable'", LottieAnimationView.class);
    target.ivLampstand = Utils.findRequiredViewAsType(source, R.id.iv_lampstand, "field 'ivLampstand'", ImageView.class);
    target.rlChargeBattery = Utils.findRequiredViewAsType(source, R.id.rl_charge_battery, "field 'rlChargeBattery'", RelativeLayout.class);
    target.rlBatteryOnCharge = Utils.findRequiredViewAsType(source, R.id.rl_battery_on_charge, "field 'rlBatteryOnCharge'", RelativeLayout.class);
    target.floatBallOne = Utils.findRequiredViewAsType(source, R.id.float_ball_one, "field 'floatBallOne'", ImageView.class);
    target.floatBallTwo = Utils.findRequiredViewAsType(source, R.id.float_ball_two, "field 'floatBallTwo'", ImageView.class);
    target.floatBallThree = Utils.findRequiredViewAsType(source, R.id.float_ball_three, "field 'floatBallThree'", ImageView.class);
    target.floatBallFour = Utils.findRequiredViewAsType(source, R.id.float_ball_four, "field 'floatBallFour'", ImageView.class);
    target.floatBallFive = Utils.findRequiredViewAsType(source, R.id.float_ball_five, "field 'floatBallFive'", ImageView.class);
    target.floatBallSix = Utils.findRequiredViewAsType(source, R.id.float_ball_six, "field 'floatBallSix'", ImageView.class);
    target.llBatteryNoCharge = Utils.findRequiredViewAsType(source, R.id.ll_battery_no_charge, "field 'llBatteryNoCharge'", LinearLayout.class);
    // A clickable view is found first as a plain View and then cast into its field, so one lookup
    // serves both the field and the listener. The description string names both in any error.
    view = Utils.findRequiredView(source, R.id.rl_charge_click_btn, "field 'rlChargeClickBtn' and method 'onViewClicked'");
    target.rlChargeClickBtn = Utils.castView(view, R.id.rl_charge_click_btn, "field 'rlChargeClickBtn'", RelativeLayout.class);
    rlChargeClickBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable runnable, posted
    // to the main thread after the last click, has run. So a fast double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards itself here, so a new button's behaviour goes in
        // onViewClicked, keyed on its view ID.
        target.onViewClicked(p0);
      }
    });
    target.rlBtnOnCharge = Utils.findRequiredViewAsType(source, R.id.rl_btn_on_charge, "field 'rlBtnOnCharge'", RelativeLayout.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgressView'", CircleProgressView.class);
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'tvBatteryLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_charge_reward_coin, "field 'llChargeRewardCoin' and method 'onViewClicked'");
    target.llChargeRewardCoin = Utils.castView(view, R.id.ll_charge_reward_coin, "field 'llChargeRewardCoin'", LinearLayout.class);
    llChargeRewardCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charge_luck_reward_coin, "field 'llChargeLuckCoin' and method 'onViewClicked'");
    target.llChargeLuckCoin = Utils.castView(view, R.id.ll_charge_luck_reward_coin, "field 'llChargeLuckCoin'", LinearLayout.class);
    llChargeLuckCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charge_limit_reward_coin, "field 'llChargeLimitRewardCoin' and method 'onViewClicked'");
    target.llChargeLimitRewardCoin = Utils.castView(view, R.id.ll_charge_limit_reward_coin, "field 'llChargeLimitRewardCoin'", LinearLayout.class);
    llChargeLimitRewardCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field tvSignInDays is bound to the view with ID tv_charge_sign_in, so the field name and
    // the ID differ here.
    view = Utils.findRequiredView(source, R.id.tv_charge_sign_in, "field 'tvSignInDays' and method 'onViewClicked'");
    target.tvSignInDays = Utils.castView(view, R.id.tv_charge_sign_in, "field 'tvSignInDays'", TextView.class);
    tvChargeSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOnChargingReward = Utils.findRequiredViewAsType(source, R.id.tv_on_charge_reward, "field 'tvOnChargingReward'", TextView.class);
    target.tvOnChargingAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_on_charge_add_money, "field 'tvOnChargingAddMoney'", TextView.class);
    target.clOnChargingTips = Utils.findRequiredViewAsType(source, R.id.cl_on_charge_tips, "field 'clOnChargingTips'", ConstraintLayout.class);
    target.tvNoChargeTips = Utils.findRequiredViewAsType(source, R.id.tv_no_charge_tips, "field 'tvNoChargeTips'", TextView.class);
    // In the same way, the field rlChargingTurntable is bound to the ID rl_charge_turntable.
    view = Utils.findRequiredView(source, R.id.rl_charge_turntable, "field 'rlChargingTurntable' and method 'onViewClicked'");
    target.rlChargingTurntable = Utils.castView(view, R.id.rl_charge_turntable, "field 'rlChargingTurntable'", RelativeLayout.class);
    rlChargeTurntableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type here is RelativeLayout, so the view with this ID in the layout must be a
    // RelativeLayout or a subclass of it.
    target.clChargingHome = Utils.findRequiredViewAsType(source, R.id.cl_charging_home, "field 'clChargingHome'", RelativeLayout.class);
    target.tvRewardCoinAmount = Utils.findRequiredViewAsType(source, R.id.tv_reward_coin_amount, "field 'tvRewardCoinAmount'", TextView.class);
    target.tvLuckCoinAmount = Utils.findRequiredViewAsType(source, R.id.tv_luck_time_coin, "field 'tvLuckCoinAmount'", TextView.class);
    target.tvLimitTimeCoin = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_coin, "field 'tvLimitTimeCoin'", TextView.class);
    target.rvDailyTask = Utils.findRequiredViewAsType(source, R.id.rv_daily_task, "field 'rvDailyTask'", RecyclerView.class);
    target.rvLimitTask = Utils.findRequiredViewAsType(source, R.id.rv_limit_task, "field 'rvLimitTask'", RecyclerView.class);
    // These three are bound as ViewGroup, so the layout may use any container type for them.
    target.llBottomWithdrawTips = Utils.findRequiredViewAsType(source, R.id.ll_bottom_withdraw_tips, "field 'llBottomWithdrawTips'", ViewGroup.class);
    target.llWithdrawCanWithdrawal = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_can_withdrawal, "field 'llWithdrawCanWithdrawal'", ViewGroup.class);
    target.llWithdrawCountdown = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_countdown, "field 'llWithdrawCountdown'", ViewGroup.class);
    target.tvWithdrawCountdownTimer = Utils.findRequiredViewAsType(source, R.id.tv_bottom_withdraw_countdown_timer, "field 'tvWithdrawCountdownTimer'", TextView.class);
    // The game image and the withdraw text get a click listener but no field in the fragment. This
    // binding's saved references are their only holders.
    view = Utils.findRequiredView(source, R.id.iv_battery_game, "method 'onViewClicked'");
    ivBatteryGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_withdraw, "method 'onViewClicked'");
    tvGoWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version. It clears every
   * view reference the constructor set and removes the eight click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargeNewFragment target = this.target;
    // A second call to unbind throws IllegalStateException, because target is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This removes the fragment's references to its views while the fragment object lives on. Any
    // fragment code that runs after unbind finds these fields null.
    target.lavTurntable = null;
    target.ivLampstand = null;
    target.rlChargeBattery = null;
    target.rlBatteryOnCharge = null;
    target.floatBallOne = null;
    target.floatBallTwo = null;
    target.floatBallThree = null;
    target.floatBallFour = null;
    target.floatBallFive = null;
    target.floatBallSix = null;
    target.llBatteryNoCharge = null;
    target.rlChargeClickBtn = null;
    target.rlBtnOnCharge = null;
    target.circleProgressView = null;
    target.tvBatteryLevel = null;
    target.llChargeRewardCoin = null;
    target.llChargeLuckCoin = null;
    target.llChargeLimitRewardCoin = null;
    target.tvSignInDays = null;
    target.tvOnChargingReward = null;
    target.tvOnChargingAddMoney = null;
    target.clOnChargingTips = null;
    target.tvNoChargeTips = null;
    target.rlChargingTurntable = null;
    target.clChargingHome = null;
    target.tvRewardCoinAmount = null;
    target.tvLuckCoinAmount = null;
    target.tvLimitTimeCoin = null;
    target.rvDailyTask = null;
    target.rvLimitTask = null;
    target.llBottomWithdrawTips = null;
    target.llWithdrawCanWithdrawal = null;
    target.llWithdrawCountdown = null;
    target.tvWithdrawCountdownTimer = null;

    // Removing each listener breaks the link from the view through the anonymous listener to the
    // fragment it captured.
    rlChargeClickBtnView.setOnClickListener(null);
    rlChargeClickBtnView = null;
    llChargeRewardCoinView.setOnClickListener(null);
    llChargeRewardCoinView = null;
    llChargeLuckCoinView.setOnClickListener(null);
    llChargeLuckCoinView = null;
    llChargeLimitRewardCoinView.setOnClickListener(null);
    llChargeLimitRewardCoinView = null;
    tvChargeSignInView.setOnClickListener(null);
    tvChargeSignInView = null;
    rlChargeTurntableView.setOnClickListener(null);
    rlChargeTurntableView = null;
    ivBatteryGameView.setOnClickListener(null);
    ivBatteryGameView = null;
    tvGoWithdrawView.setOnClickListener(null);
    tvGoWithdrawView = null;
  }
}
