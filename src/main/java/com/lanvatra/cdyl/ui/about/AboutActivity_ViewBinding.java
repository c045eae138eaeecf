/*
 * Connects AboutActivity to its layout. It looks up three text views by id and stores them in the
 * activity's fields. It attaches debounced click listeners to the device-info text and both
 * agreement buttons, all forwarding to ViewClick. unbind reverses this by clearing the fields and
 * listeners, and may succeed only once.
 */
package com.lanvatra.cdyl.ui.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewDeviceInfo;
  private View viewUserAgreement;
  private View viewPrivacyPolicy;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Using the window's decor view as the root lets the lookups search the whole activity layout,
    // so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // the wrong type.
    target.mTvAppNameVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_name_version, "field 'mTvAppNameVersion'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    // The device-info view is both a field and a click target, so it is found once, cast to
    // TextView, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_device_info, "field 'mTvDeviceInfo' and method 'ViewClick'");
    target.mTvDeviceInfo = Utils.castView(view, R.id.tv_device_info, "field 'mTvDeviceInfo'", TextView.class);
    viewDeviceInfo = view;
    // The debouncing listener suppresses rapid repeat clicks before ViewClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'ViewClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "method 'ViewClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppNameVersion = null;
    target.mTvUserId = null;
    target.mTvDeviceInfo = null;

    // Removing the listeners drops their references back to the activity.
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
