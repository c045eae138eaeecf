/*
 * Wraps a loaded UnifiedInterstitialAD as a framework ad result. Showing calls the SDK object's
 * own show, and getView returns null, so the result offers no view to place in a layout.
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
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class GdtInteractionResult extends AbstractAdResult<UnifiedInterstitialAD> {

    public GdtInteractionResult(@NonNull UnifiedInterstitialAD originObj, @NonNull AdConfig adConfig,
                                @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    /**
     * Nothing is prepared at bind time; the ad was already received before onADReceive created
     * this result.
     */
    @Override
    protected void onBind(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener adOperationListener) {
    }

    @Nullable
    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onHandleShow(Activity activity) {
        if (originObj != null) {
            originObj.show();
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK object is released.
        super.destroy();
        if (originObj != null) {
            originObj.destroy();
        }
    }
}
