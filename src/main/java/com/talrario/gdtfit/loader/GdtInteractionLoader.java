/*
 * Loads one interstitial ad through the SDK's UnifiedInterstitialAD and relays its callbacks into
 * the host framework. doLoadSelf builds the ad with an anonymous listener and starts the request.
 * When the ad arrives, the listener wraps it in a GdtInteractionResult and passes it to adListener
 * as a one-element list. Later exposure, click and close callbacks reach the caller through that
 * stored result's operation listener proxy, so they depend on the receive step having run. destroy
 * releases the SDK object before the base cleanup.
 */
package com.talrario.gdtfit.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.result.GdtInteractionResult;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtInteractionLoader extends BaseGdtLoader {

    /**
     * Created anew on every doLoadSelf call and read back by the listener when it wraps the
     * received ad.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    /**
     * Set only in onADReceive, and only when adListener is non-null; with no listener it stays
     * null, and the exposure, click and close callbacks do nothing.
     */
    private AbstractAdResult<?> mGdtInteractionResult;

    public GdtInteractionLoader(@NonNull Activity activity,
                                @NonNull AdConfig adConfig,
                                AdSource adSource,
                                @Nullable IAdLoadListener adListener,
                                @Nullable AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, getAppId(), adId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        Log.i("gamesdk_AdLoader", "GdtInteractionLoader onADReceive");
                        if (adListener != null) {
                            List<AbstractAdResult<?>> adResultList = new ArrayList<>();
                            mGdtInteractionResult = new GdtInteractionResult(mUnifiedInterstitialAD, adConfig, adSource);
                            adResultList.add(mGdtInteractionResult);
                            adListener.onAdLoaded(adResultList);
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNoAD(AdError adError) {
                        // Failure details are logged with the ad params and then forwarded with
                        // the SDK error code and message, tagged with the callback name.
                        logWithAdParams(String.format("GdtInteractionLoader onNoAD, eCode = %d, eMsg = %s",
                                adError.getErrorCode(), adError.getErrorMsg()));
                        if (adListener != null) {
                            adListener.onAdFailed("onNoAD", adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {
                        if (mGdtInteractionResult != null) {
                            mGdtInteractionResult.getAdOperationListenerProxy().onAdShowed();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        Log.i("gamesdk_AdLoader", "GdtInteractionLoader onADClicked");
                        if (mGdtInteractionResult != null) {
                            mGdtInteractionResult.getAdOperationListenerProxy().onAdClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        Log.i("gamesdk_AdLoader", "GdtInteractionLoader onADClosed");
                        if (mGdtInteractionResult != null) {
                            mGdtInteractionResult.getAdOperationListenerProxy().onAdClosed();
                        }
                    }
                });
        // Loading starts only after the field is assigned, because onADReceive builds the result
        // from mUnifiedInterstitialAD.
        mUnifiedInterstitialAD.loadAD();
    }

    @Override
    public void destroy() {
        // Covers destroy running before doLoadSelf ever created the ad.
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
        }
        super.destroy();
    }
}
