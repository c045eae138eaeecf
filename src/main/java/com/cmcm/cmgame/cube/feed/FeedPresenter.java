/*
 * Fills a feed card with an ad for the "游戏列表信息流" page. The card's item view becomes the banner
 * container, an AdLoaderChain loads ads for that page, and the first loaded result is bound and
 * shown in the container. Load failures are ignored, which leaves the card empty so a later bind
 * tries again.
 */
package com.cmcm.cmgame.cube.feed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.adnew.AdLoaderChain;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.cube.CubeCardProvider;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.utils.DensityUtil;

import java.util.List;

/**
 * The info-flow ad card of the game list: loads the "游戏列表信息流" ads into the card.
 */
public class FeedPresenter extends BasePresenter<CubeCardProvider> {

    public FeedPresenter(CubeCardProvider view) {
        super(view);
    }

    @Override
    protected void bindData(CubeLayoutInfo data, int position) {
        final Activity activity = GameView.getActivity();
        // The cast requires the CubeCardProvider to also be a RecyclerView.ViewHolder, and its
        // root view to be a ViewGroup.
        ViewGroup container = (ViewGroup) ((RecyclerView.ViewHolder) getView()).itemView;
        // One ad per card: a card that shows one keeps it when bound again
        if (activity == null || container.getChildCount() > 0) {
            return;
        }
        final AdParams adParams = AdParams.createBuild()
                .setBannerContainer(container)
                .setWidthDp((int) DensityUtil.getWidthInDp(activity) - 24)
                .build();
        new AdLoaderChain("游戏列表信息流", activity, adParams, new IAdLoadListener() {
            @Override
            public void onAdLoaded(List<AbstractAdResult<?>> adResults) {
                // Only the first result is bound and shown; any others are dropped.
                AbstractAdResult<?> result = adResults.get(0);
                result.bindAd(activity, adParams, null);
                result.show(activity);
            }

            @Override
            public void onAdFailed(String adId, int errCode, String errMsg) {
            }
        }).start();
    }
}
