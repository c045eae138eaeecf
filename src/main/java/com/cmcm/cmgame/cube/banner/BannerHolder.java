/*
 * Shows a card's banner list in a PromoteBannerView and serves as the BannerView that its
 * BannerPresenter calls back into. The holder builds the presenter through createPresenter. The
 * presenter then passes in the width:height ratio and the banner list. An empty or null list hides
 * the banner view. Otherwise the view gets the presenter's cube context and the banners.
 */
package com.cmcm.cmgame.cube.banner;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.common.promotebanner.PromoteBannerView;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

class BannerHolder extends CubeViewHolder implements BannerView {

    private PromoteBannerView bannerView;

    @Override
    public BasePresenter createPresenter() {
        return createBannerPresenter();
    }

    BannerHolder(@NonNull View itemView) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.banner_view);
    }

    public BannerPresenter createBannerPresenter() {
        return new BannerPresenter(this);
    }

    @Override
    public void setBanners(List<BannerDescInfo.Data> banners) {
        if (ListUtils.isNotEmpty(banners)) {
            bannerView.setVisibility(View.VISIBLE);
            // The cube context is taken from the presenter on each call rather than kept in this
            // holder.
            CubeContext cubeContext = getPresenter().getCubeContext();
            bannerView.setCubeContext(cubeContext);
            bannerView.setBanners(banners);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRatio(int widthScale, int heightScale) {
        // Multiplying by 1f makes the division floating point, so 16 and 9 give about 1.78 instead
        // of 1. A zero heightScale is not filtered here, and the float division then yields
        // infinity rather than throwing.
        float scale = widthScale * 1f / heightScale;
        bannerView.setRatio(scale);
    }
}
