package com.lanvatra.cdyl.ui.mainmine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;

/**
 * Finds the four views the coupon list activity uses under a given root and assigns them to its
 * fields; unbind clears them again. Each lookup is required, so a layout missing one of these ids
 * fails here in the constructor.
 */
public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // Binds against the window's decor view, so it must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    this.target = target;

    target.rvCouponList = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'rvCouponList'", RecyclerView.class);
    target.tvCountTimerHour = Utils.findRequiredViewAsType(source, R.id.tv_count_timer_hour, "field 'tvCountTimerHour'", TextView.class);
    target.tvCountTimerMinute = Utils.findRequiredViewAsType(source, R.id.tv_count_timer_minute, "field 'tvCountTimerMinute'", TextView.class);
    target.tvCountTimerSecond = Utils.findRequiredViewAsType(source, R.id.tv_count_timer_second, "field 'tvCountTimerSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCouponList = null;
    target.tvCountTimerHour = null;
    target.tvCountTimerMinute = null;
    target.tvCountTimerSecond = null;
  }
}
