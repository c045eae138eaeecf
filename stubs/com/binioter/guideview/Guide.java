// Replacement for the GuideView library (no registry serves it): a mask over the activity with the target left clear and the components beside it; a tap dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class Guide {

    private final MaskView mMaskView;
    private final GuideBuilder.OnVisibilityChangedListener mListener;

    Guide(View targetView, List<Component> components,
          GuideBuilder.OnVisibilityChangedListener listener) {
        mListener = listener;
        mMaskView = new MaskView(targetView, components);
        mMaskView.setOnClickListener(v -> dismiss());
    }

    public void show(Activity activity) {
        if (mMaskView.getParent() != null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onShown();
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(mMaskView);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
