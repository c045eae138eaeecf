/*
 * Loads a banner card's description from the shared game data cache, removes entries that cannot
 * be launched, and passes the ratio and the remaining list to its BannerView. bindData starts the
 * chain. loadBanner looks up the entry by the layout's id under the presenter's cache key and
 * stores the filtered result in bannerInfo. It then calls refreshScale before showBanners, so the
 * view has its ratio before the banners are handed over. A cache miss returns early and leaves the
 * view as it was.
 */
package com.cmcm.cmgame.cube.banner;

import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.Iterator;
import java.util.List;

class BannerPresenter extends BasePresenter<BannerView> {

    private BannerDescInfo bannerInfo;

    BannerPresenter(BannerView view) {
        super(view);
    }

    @Override
    public void bindData(CubeLayoutInfo data, int position) {
        loadBanner(data);
    }

    private void loadBanner(CubeLayoutInfo data) {
        String id = data.getId();

        BannerDescInfo bannerInfo = (BannerDescInfo) GameDataCache.getInstance()
                .get(getCacheKey(), id);
        if (bannerInfo == null) {
            return;
        }
        // Both refreshScale and showBanners read this field, so it must be assigned before either
        // runs.
        this.bannerInfo = filterTargets(bannerInfo);

        refreshScale();
        showBanners();
    }

    // Drops banners whose target cannot be launched
    private BannerDescInfo filterTargets(BannerDescInfo info) {
        if (info == null) {
            return null;
        }
        List<BannerDescInfo.Data> dataList = info.getData();
        if (ListUtils.isNotEmpty(dataList)) {
            Iterator<BannerDescInfo.Data> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                BannerDescInfo.Data next = iterator.next();
                // Removing through the iterator allows the list to be edited while it is being
                // walked without a ConcurrentModificationException.
                if (!GameLauncher.isLaunchable(next.getTarget())) {
                    iterator.remove();
                }
            }
        }
        return info;
    }

    private void showBanners() {
        if (bannerInfo != null) {
            List<BannerDescInfo.Data> dataList = bannerInfo.getData();
            if (!ListUtils.isNotEmpty(dataList)) {
                // An empty list hides the banners of the card bound before
                getView().setBanners(dataList);
                return;
            }
            getView().setBanners(dataList);
        }
    }

    // Scale is given as "width:height"
    private void refreshScale() {
        if (bannerInfo == null) {
            return;
        }
        try {
            String[] split = bannerInfo.getScale().split(":");
            String left = split[0];
            // "16:9" gives 16 and 9. A scale without ':' such as "16" gives a height of 0. A
            // non-numeric part throws NumberFormatException and a null scale throws
            // NullPointerException; the catch below logs both and leaves the view's ratio
            // unchanged.
            String right = split.length >= 2 ? split[1] : "0";

            int widthScale = Integer.parseInt(left);
            int heightScale = Integer.parseInt(right);

            getView().setRatio(widthScale, heightScale);
        } catch (Exception e) {
            GameLog.e("BannerCardItemPresenter", "BannerCardItemPresenter#refreshScale", e);
        }
    }
}
