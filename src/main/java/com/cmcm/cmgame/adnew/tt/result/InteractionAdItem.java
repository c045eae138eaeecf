/*
 * Adapts an express ad that the ad object presents by itself, so getView returns null and show
 * only asks the object to display on the given activity. Binding wires the object's callbacks into
 * the base class proxy and then starts rendering. Bind success is reported from onRenderSuccess
 * rather than at bind time, which is why isCallbackBindImmediately returns false.
 */
package com.cmcm.cmgame.adnew.tt.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.log.GameLog;

public class InteractionAdItem extends AbstractAdResult<TTNativeExpressAd> {
    /**
     * Set by onRenderSuccess and never cleared, so a later bindAd reports success at once if
     * rendering had already finished.
     */
    private boolean rendered;

    public InteractionAdItem(@NonNull TTNativeExpressAd originObj, @NonNull AdConfig adConfig,
                             @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Override
    protected void onBind(@NonNull Activity activity, @Nullable AdParams adParams,
                          @Nullable IAdOperationListener adOperationListener) {
        originObj.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                getAdOperationListenerProxy().onAdClosed();
            }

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
                // A render failure sends report op 40 and logs code and message, and does not call
                // the proxy, so the caller's listener gets no bind result for it.
                report((byte) 40);
                GameLog.d(TAG, "TTInteractionAdResult onRenderFail , code : " + code + ", msg : " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Set before the callback so a listener that binds again from inside it sees the
                // ad as rendered.
                rendered = true;
                getAdOperationListenerProxy().onBindAdCallback(true);
            }
        });
        if (rendered){
            getAdOperationListenerProxy().onBindAdCallback(true);
        }
        // 渲染和展示分开，处在bind和显示的过程中
        originObj.render();
    }

    @Override
    public void onHandleShow(Activity activity) {
        if (originObj != null) {
            // The ad object shows itself on the activity given to show, not the one given to
            // bindAd.
            originObj.showInteractionExpressAd(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the ad object after the base cleanup; the result should not be shown again
        // afterwards.
        if (originObj != null) {
            originObj.destroy();
        }
    }

    @Nullable
    @Override
    public View getView() {
        // 插屏由SDK自行展示，无需返回View
        return null;
    }

    @Override
    protected boolean isCallbackBindImmediately() {
        return false;
    }
}
