/*
 * Connects a MineFragment to the views under a given root. It assigns thirteen view fields and
 * sends clicks on eight views to the fragment's single onViewClicked, which gets the clicked view.
 * Each listener is a DebouncingOnClickListener, so rapid repeated taps are not all passed on. The
 * clickable views are also kept in the view7f fields so unbind can detach their listeners; unbind
 * then clears the fragment's fields and these references, and works only once.
 */
package com.lanvatra.cdyl.ui.mainmine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Each of the eight view7f fields holds one clickable view, only so that unbind can remove its
   * listener; they are assigned in the order they are declared.
   */
  private View view7f090567;

  private View view7f0902d1;

  private View view7f090569;

  private View view7f0905ad;

  private View view7f0905ac;

  private View view7f09056a;

  private View view7f090568;

  private View view7f09056b;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another class;
    // mViewStatusBar uses findRequiredView because it is a plain View.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSrl'", SmartRefreshLayout.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mTvCoinAmount = Utils.findRequiredViewAsType(source, R.id.tv_mine_coin_amount, "field 'mTvCoinAmount'", TextView.class);
    target.mTvYuanAmount = Utils.findRequiredViewAsType(source, R.id.tv_mine_yuan_amount, "field 'mTvYuanAmount'", TextView.class);
    target.mTvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'mTvDeviceInfo'", TextView.class);
    target.mTvMineCoin = Utils.findRequiredViewAsType(source, R.id.tv_mine_coin, "field 'mTvMineCoin'", TextView.class);
    target.mAdvertContainer = Utils.findRequiredViewAsType(source, R.id.advert_container, "field 'mAdvertContainer'", FrameLayout.class);
    target.mRvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_amount, "field 'mRvWithdrawAmount'", RecyclerView.class);
    target.mRlMineFirstWithdraw = Utils.findRequiredViewAsType(source, R.id.rl_mine_first_withdraw, "field 'mRlMineFirstWithdraw'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once, cast to the field's type
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_mine_first_withdraw_amount, "field 'mTvFirstWithdrawAmount' and method 'onViewClicked'");
    target.mTvFirstWithdrawAmount = Utils.castView(view, R.id.tv_mine_first_withdraw_amount, "field 'mTvFirstWithdrawAmount'", TextView.class);
    view7f090567 = view;
    // All eight listeners call the same onViewClicked, so the fragment has to tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole countdown row takes clicks, while the text view inside it is bound next as a field
    // only.
    view = Utils.findRequiredView(source, R.id.ll_withdraw_countdown, "field 'mLlWithdrawCountdown' and method 'onViewClicked'");
    target.mLlWithdrawCountdown = Utils.castView(view, R.id.ll_withdraw_countdown, "field 'mLlWithdrawCountdown'", LinearLayout.class);
    view7f0902d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWithdrawCountdown = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_countdown, "field 'mTvWithdrawCountdown'", TextView.class);
    // These last six views have click handlers but no fragment field, so after binding they are
    // reached only through their view7f references.
    view = Utils.findRequiredView(source, R.id.tv_mine_setting, "method 'onViewClicked'");
    view7f090569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_rule, "method 'onViewClicked'");
    view7f0905ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_record, "method 'onViewClicked'");
    view7f0905ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_sign_in, "method 'onViewClicked'");
    view7f09056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_idiom, "method 'onViewClicked'");
    view7f090568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_turntable, "method 'onViewClicked'");
    view7f09056b = view;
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
    MineFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views after unbinding.
    target.mSrl = null;
    target.mIvTopBg = null;
    target.mViewStatusBar = null;
    target.mTvCoinAmount = null;
    target.mTvYuanAmount = null;
    target.mTvDeviceInfo = null;
    target.mTvMineCoin = null;
    target.mAdvertContainer = null;
    target.mRvWithdrawAmount = null;
    target.mRlMineFirstWithdraw = null;
    target.mTvFirstWithdrawAmount = null;
    target.mLlWithdrawCountdown = null;
    target.mTvWithdrawCountdown = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the fragment.
    view7f090567.setOnClickListener(null);
    view7f090567 = null;
    view7f0902d1.setOnClickListener(null);
    view7f0902d1 = null;
    view7f090569.setOnClickListener(null);
    view7f090569 = null;
    view7f0905ad.setOnClickListener(null);
    view7f0905ad = null;
    view7f0905ac.setOnClickListener(null);
    view7f0905ac = null;
    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
    view7f090568.setOnClickListener(null);
    view7f090568 = null;
    view7f09056b.setOnClickListener(null);
    view7f09056b = null;
  }
}
