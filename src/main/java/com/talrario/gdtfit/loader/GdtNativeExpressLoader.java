/*
 * Loads native express ads through the SDK's NativeExpressAD at full width with automatic height,
 * and turns each returned view into a GdtNativeExpressResult. doLoadSelf registers one listener,
 * sets a muted video option and requests as many ads as getLoadAdCount gives. Loaded results are
 * kept in mResults and also passed to adListener. Per-view exposure, click and close callbacks are
 * then routed back to the matching result by looking up the view in mResults. A null or empty list
 * goes to loadNext instead of a success call.
 */
package com.talrario.gdtfit.loader;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.result.GdtNativeExpressResult;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeExpressLoader extends BaseGdtLoader {

    /**
     * Holds the results of the latest successful load and is replaced wholesale by the next one,
     * so events from views of an earlier load find no match and are dropped.
     */
    private List<AbstractAdResult<?>> mResults;

    public GdtNativeExpressLoader(@NonNull Activity activity,
                                  @NonNull AdConfig adConfig,
                                  AdSource adSource,
                                  @Nullable IAdLoadListener adListener,
                                  @Nullable AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                getAppId(), adId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADLoaded");
                // A null or empty list is not reported as a failure here; control passes to
                // loadNext, which the base class defines.
                if (list == null || list.isEmpty()) {
                    loadNext();
                } else {
                    List<AbstractAdResult<?>> results = new ArrayList<>();
                    for (NativeExpressADView nativeExpressADView : list) {
                        results.add(new GdtNativeExpressResult(nativeExpressADView, adConfig, adSource));
                    }
                    // Stored even when adListener is null, so exposure, click and close events
                    // still reach each result's proxy.
                    mResults = results;
                    if (adListener != null) {
                        adListener.onAdLoaded(results);
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADExposure");

                // Exposure, click and close all use the same lookup; a view not found in mResults
                // is ignored.
                AbstractAdResult<?> adResult = getMatchResultWithAdView(nativeExpressADView);
                if (adResult != null) {
                    adResult.getAdOperationListenerProxy().onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADClicked");

                AbstractAdResult<?> adResult = getMatchResultWithAdView(nativeExpressADView);
                if (adResult != null) {
                    adResult.getAdOperationListenerProxy().onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADClosed");

                AbstractAdResult<?> adResult = getMatchResultWithAdView(nativeExpressADView);
                if (adResult != null) {
                    adResult.getAdOperationListenerProxy().onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                logWithAdParams(String.format("GdtInteractionLoader onNoAD, eCode = %s, eMsg = %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                // Failures go to adListener with the callback name and the SDK error code and
                // message; nothing is retried here.
                if (adListener != null) {
                    adListener.onAdFailed("onNoAD", adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // The request size comes from getLoadAdCount in the base class; each view in the returned
        // list becomes its own result, so a list of three views yields three results in one
        // onAdLoaded call.
        nativeExpressAD.loadAD(getLoadAdCount());
    }


    /**
     * Matches by reference identity: GdtNativeExpressResult.getView returns the wrapped
     * NativeExpressADView itself, so == finds the result built from that exact view. Returns null
     * when nothing is loaded yet or when the view belongs to no stored result.
     */
    @Nullable
    private AbstractAdResult<?> getMatchResultWithAdView(NativeExpressADView adView) {
        if (mResults == null || mResults.isEmpty()) {
            return null;
        }
        for (AbstractAdResult<?> result : mResults) {
            if (result.getView() == adView) {
                return result;
            }
        }
        return null;
    }
}
