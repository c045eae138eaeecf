/*
 * Finds the wv_active web view in the layout, stores it in ChargeGameActivity.mWebView, and clears
 * that field on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when the view is missing or has another type.
 */
package com.lanvatra.cdyl.ui.commonweb;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;

public class ChargeGameActivity_ViewBinding implements Unbinder {
  private ChargeGameActivity target;

  @UiThread
  public ChargeGameActivity_ViewBinding(ChargeGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeGameActivity_ViewBinding(ChargeGameActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_active, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeGameActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
