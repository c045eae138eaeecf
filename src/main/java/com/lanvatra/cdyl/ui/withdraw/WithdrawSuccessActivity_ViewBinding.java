/*
 * Binds the withdraw-success screen's three text views and its one button to the activity through
 * ButterKnife. The constructor finds each required view by id under the given root and writes it
 * into the activity's fields. It also keeps the button so unbind can detach its click listener.
 * Unbind must run only once; afterwards the activity's fields and the stored button reference are
 * null.
 */
package com.lanvatra.cdyl.ui.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;

public class WithdrawSuccessActivity_ViewBinding implements Unbinder {
  private WithdrawSuccessActivity target;

  private View view7f0900a3;

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(WithdrawSuccessActivity target) {
    // The window's decor view is the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(final WithdrawSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mTvOutBizNo = Utils.findRequiredViewAsType(source, R.id.tv_out_biz_no, "field 'mTvOutBizNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_gain_money, "method 'viewClick'");
    view7f0900a3 = view;
    // The debounced listener routes taps to viewClick and passes along the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawSuccessActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
    target.mTvApplyTime = null;
    target.mTvOutBizNo = null;

    // Removing the listener drops the button's reference to the activity held by the anonymous
    // listener.
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
