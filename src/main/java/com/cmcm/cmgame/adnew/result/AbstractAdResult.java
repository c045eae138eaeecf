/*
 * Wraps a loaded ad object of type T with its config and source, and sends every ad event through
 * one internal listener proxy that forwards to the caller's listener and sends show, click, close
 * and skip reports. Subclasses attach platform callbacks in onBind and route them to
 * getAdOperationListenerProxy(). Calls must go bindAd first, which stores params and listener and
 * marks the result bound, then show, which throws if bindAd never ran. Bind success is announced
 * at once unless a subclass overrides isCallbackBindImmediately to announce it itself, for example
 * after rendering.
 */
package com.cmcm.cmgame.adnew.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

/***
 * 广告结果的抽象封装，负责绑定、展示及事件上报
 * @param <T>
 */
public abstract class AbstractAdResult<T> {

    protected static final String TAG = "gamesdk_AdResult";
    protected T originObj;

    protected AdConfig adConfig;
    protected AdParams adParams;
    protected AdSource adSource;

    /**
     * bound gates show; shown and clicked keep the show and click reports to one each.
     */
    private boolean bound;
    private boolean shown;
    private boolean clicked;
    private boolean closed;

    private IAdOperationListener operationListener;

    /**
     * Single entry point for subclass callbacks; a null operationListener only stops forwarding,
     * while reports and expose actions still run.
     */
    private IAdOperationListener listenerProxy = new IAdOperationListener() {
        @Override
        public void onAdShowed() {
            // A repeated show is dropped entirely, the forward included; the first sends report op
            // 1 and expose code 1.
            if (shown) {
                return;
            }
            if (operationListener != null) {
                operationListener.onAdShowed();
            }
            reportShown();
            exposedActon(1);
            shown = true;
        }

        @Override
        public void onAdClicked() {
            if (operationListener != null) {
                operationListener.onAdClicked();
            }
            // Unlike show, every click is forwarded, but only the first sends report op 2 and
            // expose code 2.
            if (!clicked) {
                reportClicked();
                exposedActon(2);
            }
            clicked = true;
        }

        @Override
        public void onAdShowFailed() {
            if (operationListener != null) {
                operationListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            closed = true;
            if (operationListener != null) {
                operationListener.onAdClosed();
            }
            // Every close, and every skip below, sends its expose code (3 and 4), with no
            // de-duplication.
            exposedActon(3);
        }

        @Override
        public void onCountdownFinish() {
            if (operationListener != null) {
                operationListener.onCountdownFinish();
            }
        }

        @Override
        public void onSkip() {
            if (operationListener != null) {
                operationListener.onSkip();
            }
            exposedActon(4);
        }

        @Override
        public void onRewardFinish() {
            if (operationListener != null) {
                operationListener.onRewardFinish();
            }
        }

        @Override
        public void onBindAdCallback(boolean success) {
            if (operationListener != null) {
                operationListener.onBindAdCallback(success);
            }
        }
    };

    public AbstractAdResult(@NonNull T originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        this.originObj = originObj;
        this.adConfig = adConfig;
        this.adSource = adSource;
    }

    @CallSuper
    public void bindAd(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener adOperationListener) {
        // Fields are set before onBind so subclass code and any callback fired during binding
        // already see adParams and the caller's listener.
        bound = true;
        this.adParams = adParams;
        this.operationListener = adOperationListener;
        onBind(activity, adParams, adOperationListener);
        // With the default true, success is reported right after onBind returns; subclasses
        // returning false must call onBindAdCallback themselves.
        if (isCallbackBindImmediately()) {
            getAdOperationListenerProxy().onBindAdCallback(true);
        }
    }

    @Nullable
    public abstract View getView();

    /*需在渲染完成后才回调绑定结果的类型返回false，否则绑定时即回调*/
    protected boolean isCallbackBindImmediately(){
        return true;
    }

    @MainThread
    public final void show(Activity activity) {
        if (!bound) {
            throw new IllegalStateException("call bindAd(……) first");
        }
        onHandleShow(activity);
    }

    public IAdOperationListener getAdOperationListenerProxy() {
        return listenerProxy;
    }

    @CallSuper
    public void destroy() {
    }

    protected abstract void onBind(@NonNull Activity activity, @Nullable AdParams adParams, @Nullable IAdOperationListener adOperationListener);

    protected abstract void onHandleShow(Activity activity);

    /**
     * These getters fall back to an empty string when adConfig is null.
     */
    public String getAdId() {
        return adConfig != null ? adConfig.getAdId() : "";
    }

    public String getAdType() {
        return adConfig != null ? adConfig.getAdType() : "";
    }

    public String getAdSourceName() {
        return adConfig != null ? adConfig.getAdSource() : "";
    }

    /**
     * Combines the game id from adParams, the config's exposed action (0 without a config), the
     * expose code and the source type.
     */
    protected void exposedActon(int expose) {
        GameAdUtils.onAdAction(getGameId(), getExposedAction(), expose, getSourceType());
    }

    protected String getSourceType() {
        return (adSource != null) ? adSource.getSourceType() : null;
    }

    /**
     * The op byte names the event; this class sends 1 for shown and 2 for clicked. The game name
     * comes from adParams, so it is empty before bindAd sets them.
     */
    protected void report(byte op) {
        new gamemoneysdk_sdk_ad_action().doReportEx(getGameName(), getAdId(), "", op, getPageType(),
                getGameName(), getAdType(), getAdSourceName());
    }

    private String getGameName() {
        return adParams != null ? adParams.getGameName() : "";
    }
    private int getExposedAction() {
        return adConfig != null ? adConfig.getExposedActon() : 0;
    }

    private void reportShown() {
        report((byte) 1);
    }

    private void reportClicked() {
        report((byte) 2);
    }

    private String getGameId(){
        return adParams == null ? "" :adParams.getGameId();
    }

    protected String getPageType() {
        return adConfig != null ? adConfig.getPageType() : "";
    }
}
