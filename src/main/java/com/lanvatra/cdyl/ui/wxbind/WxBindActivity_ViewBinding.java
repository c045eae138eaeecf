/*
 * Connects WxBindActivity's agreement checkbox and its three buttons to the layout through
 * ButterKnife. The constructor finds each required view by id under the root and stores the
 * checkbox in the activity. It gives each button a debounced listener that calls onViewClicked,
 * which tells the buttons apart by their id. The button views are kept in fields so unbind can
 * remove those listeners; unbind clears everything and refuses a second call.
 */
package com.lanvatra.cdyl.ui.wxbind;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;

public class WxBindActivity_ViewBinding implements Unbinder {
  private WxBindActivity target;

  private View view7f0900ac;

  private View view7f0900aa;

  private View view7f0900a7;

  @UiThread
  public WxBindActivity_ViewBinding(WxBindActivity target) {
    // The decor view lets the lookup search the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxBindActivity_ViewBinding(final WxBindActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of a different type, fails here with an exception that names the
    // field.
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_wx_bind, "method 'onViewClicked'");
    view7f0900ac = view;
    // A debounced listener ignores taps that come right after another one, so a quick double tap
    // does not start two WeChat logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'onViewClicked'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "method 'onViewClicked'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxBindActivity target = this.target;
    // The target is read and cleared first, so a repeated unbind is detected rather than crashing
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbAgreement = null;

    // Detaching each listener drops the buttons' references to the activity held through the
    // anonymous listeners.
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
  }
}
