/*
 * Adapts an express ad that supplies its own rendered view: binding wires its callbacks into the
 * base class proxy, attaches a dislike dialog built from the ad's filter words, and starts
 * rendering. Bind success comes from onRenderSuccess rather than at bind time, and a render
 * failure becomes onAdShowFailed. Show puts the ad's view into the banner container from AdParams
 * when it has no parent. Picking a dislike word removes that view again and reports a close.
 */
package com.cmcm.cmgame.adnew.tt.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.ad2.DislikeDialog;

public class NativeExpressAdItem extends AbstractAdResult<TTNativeExpressAd> {

    /**
     * Set by onRenderSuccess and never cleared; lets a repeated bindAd report success without
     * waiting.
     */
    private boolean rendered;

    public NativeExpressAdItem(@NonNull TTNativeExpressAd originObj, @NonNull AdConfig adConfig,
                               @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Override
    protected void onBind(@NonNull Activity activity, @Nullable AdParams adParams,
                          @Nullable IAdOperationListener adOperationListener) {

        originObj.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                getAdOperationListenerProxy().onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                getAdOperationListenerProxy().onAdShowed();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Maps to onAdShowFailed, which the base proxy only forwards, with no report and
                // no bind result.
                getAdOperationListenerProxy().onAdShowFailed();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                rendered = true;
                getAdOperationListenerProxy().onBindAdCallback(true);
            }
        });
        // Built with the activity passed to bindAd, from the filter words the ad object offers.
        final DislikeDialog dislikeDialog = new DislikeDialog(activity, originObj.getFilterWords());
        dislikeDialog.setDislikeListener(new DislikeDialog.DislikeListener() {
            @Override
            public void onWordSelected(FilterWord filterWord) {
                // The view is removed only when a container exists, but the close is reported
                // either way, sending expose code 3.
                if (adParams != null && adParams.getBannerContainer() != null) {
                    adParams.getBannerContainer().removeView(getView());
                }
                getAdOperationListenerProxy().onAdClosed();
            }
        });
        originObj.setDislikeDialog(dislikeDialog);
        if (rendered){
            getAdOperationListenerProxy().onBindAdCallback(true);
        }
        // 渲染和展示分开，处在bind和显示的过程中
        originObj.render();
    }

    @Override
    public void onHandleShow(Activity activity) {
        View itemView = getView();
        // As with the feed item, the parent check prevents a second addView and a missing
        // container makes show do nothing.
        if (itemView != null && itemView.getParent() == null && adParams != null && adParams.getBannerContainer() != null) {
            adParams.getBannerContainer().addView(itemView);
        }
    }

    @Nullable
    @Override
    public View getView() {
        // The view comes from the ad object, so it can be added only after rendering has produced
        // it.
        return originObj != null ? originObj.getExpressAdView() : null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the ad object after the base cleanup; getView and show should not be used
        // afterwards.
        if (originObj != null) {
            originObj.destroy();
        }
    }

    @Override
    protected boolean isCallbackBindImmediately() {
        return false;
    }
}
