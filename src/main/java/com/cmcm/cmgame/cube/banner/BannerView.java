/*
 * What a banner card's view must accept: its banners and a width-to-height scale pair.
 */
package com.cmcm.cmgame.cube.banner;

import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;

import java.util.List;

public interface BannerView {
    void setBanners(List<BannerDescInfo.Data> banners);

    void setRatio(int widthScale, int heightScale);
}
