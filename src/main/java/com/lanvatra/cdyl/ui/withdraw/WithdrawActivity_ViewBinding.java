/*
 * Binds WithdrawActivity's views and click handlers to its layout, and releases them again. The
 * one-argument constructor searches from the activity's decor view. The two-argument constructor
 * looks up each required view, stores it in the activity's field, and attaches debouncing click
 * listeners that all call onViewClicked. unbind clears those fields and detaches the three
 * listeners; calling it a second time throws IllegalStateException.
 */
package com.lanvatra.cdyl.ui.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * The three click-bound views are kept so that unbind can remove their listeners.
   */
  private View view7f0905aa;

  private View view7f090527;

  private View view7f0900ab;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_withdraw_confirm, "field 'mTvConfirm'", TextView.class);
    view7f0905aa = view;
    // The debouncing listener drops rapid repeat taps rather than calling onViewClicked for each
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_bar_right, "field 'tvActionBarRight' and method 'onViewClicked'");
    target.tvActionBarRight = Utils.castView(view, R.id.tv_action_bar_right, "field 'tvActionBarRight'", TextView.class);
    view7f090527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance_txt, "field 'balanceTxt'", TextView.class);
    target.balanceRmbTxt = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance_rmb_txt, "field 'balanceRmbTxt'", TextView.class);
    // The rule button is bound only for clicks, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_withdraw_rule, "method 'onViewClicked'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.mSrl = null;
    target.mRv = null;
    target.mTvConfirm = null;
    target.tvActionBarRight = null;
    target.balanceTxt = null;
    target.balanceRmbTxt = null;

    view7f0905aa.setOnClickListener(null);
    view7f0905aa = null;
    view7f090527.setOnClickListener(null);
    view7f090527 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
