/*
 * Binds the three annotated views of LuckyTurntableActivity by id and clears them again on unbind.
 */
package com.lanvatra.cdyl.ui.commonweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;

public class LuckyTurntableActivity_ViewBinding implements Unbinder {
    private LuckyTurntableActivity target;

    /**
     * Uses the window's decor view as the search root, so the layout must already be set.
     */
    @UiThread
    public LuckyTurntableActivity_ViewBinding(LuckyTurntableActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LuckyTurntableActivity_ViewBinding(LuckyTurntableActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has the wrong view type, so binding
        // fails at once rather than leaving a null field.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_active, "field 'mWebView'", WebView.class);
        target.mAdvertContainer = Utils.findRequiredViewAsType(source, R.id.advert_container, "field 'mAdvertContainer'", FrameLayout.class);
        target.llTurntableBottom = Utils.findRequiredViewAsType(source, R.id.ll_turntable_bottom, "field 'llTurntableBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LuckyTurntableActivity target = this.target;
        // A second unbind throws IllegalStateException because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mAdvertContainer = null;
        target.llTurntableBottom = null;
    }
}
