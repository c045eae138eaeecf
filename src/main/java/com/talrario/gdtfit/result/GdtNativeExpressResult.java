/*
 * Wraps one NativeExpressADView as a framework ad result: binding renders the view, and showing
 * attaches it to the banner container from the ad params. getView returns that same view, which is
 * how GdtNativeExpressLoader maps SDK callbacks back to this result.
 */
package com.talrario.gdtfit.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtNativeExpressResult extends AbstractAdResult<NativeExpressADView> {

    public GdtNativeExpressResult(@NonNull NativeExpressADView originObj,
                                  @NonNull AdConfig adConfig,
                                  @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Override
    protected void onBind(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener adOperationListener) {
        // Rendering is started at bind time, so the view is prepared before onHandleShow adds it
        // to a container.
        originObj.render();
    }

    @Nullable
    @Override
    public View getView() {
        return originObj;
    }

    @Override
    public void onHandleShow(Activity activity) {
        View adView = getView();
        // A view that already has a parent is not added again, so a second show after a successful
        // one does nothing; without params or a container, show is likewise a no-op.
        if (adView != null && adView.getParent() == null &&
                adParams != null && adParams.getBannerContainer() != null) {
            adParams.getBannerContainer().addView(adView);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK view is released.
        super.destroy();
        if (originObj != null) {
            originObj.destroy();
        }
    }
}
