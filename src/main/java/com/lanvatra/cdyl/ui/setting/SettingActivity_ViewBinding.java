/*
 * Connects `SettingActivity` to its three clickable views. It finds each required view under the
 * given root and gives it a debouncing click listener that forwards to `ViewClick`. `unbind`
 * removes those listeners and drops every reference. It may run only once, because a second call
 * finds `target` null and throws.
 */
package com.lanvatra.cdyl.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View rlFaq;
    private View btnAbout;
    private View btnWxBind;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this constructor runs, or the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error that `findRequiredView` raises when the id
        // is absent from the layout.
        view = Utils.findRequiredView(source, R.id.rl_faq, "method 'ViewClick'");
        rlFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ViewClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_about, "method 'ViewClick'");
        btnAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ViewClick(clicked);
            }
        });


        view = Utils.findRequiredView(source, R.id.btn_wx_bind, "method 'ViewClick'");
        btnWxBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // `target` doubles as the "still bound" flag. Clearing it first makes any later `unbind`
        // call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener breaks the view's reference to the activity held by the anonymous
        // listener.
        rlFaq.setOnClickListener(null);
        rlFaq = null;

        btnAbout.setOnClickListener(null);
        btnAbout = null;

        btnWxBind.setOnClickListener(null);
        btnWxBind = null;
    }
}
