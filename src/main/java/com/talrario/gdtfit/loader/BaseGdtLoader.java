/*
 * Supplies the app id and source name shared by the loaders in this package, passing construction
 * straight to BaseAdLoader. Both the interstitial and native express loaders call getAppId when
 * they build their SDK ad objects.
 */
package com.talrario.gdtfit.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.source.GdtSource;

public abstract class BaseGdtLoader extends BaseAdLoader {

    public BaseGdtLoader(@NonNull Activity activity,
                         @NonNull AdConfig adConfig,
                         AdSource adSource,
                         @Nullable IAdLoadListener adListener,
                         @Nullable AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    /**
     * Only a GdtSource carries an app id; any other AdSource yields an empty string rather than
     * null.
     */
    protected String getAppId() {
        if (adSource instanceof GdtSource) {
            return ((GdtSource) adSource).getAppId();
        }

        return "";
    }

    @Override
    protected String getAdSourceName() {
        return "优量汇";
    }
}
