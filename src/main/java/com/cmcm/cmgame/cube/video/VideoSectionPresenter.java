/*
 * Binds a video section. It reads the cached VideoItem for the card, then sets the title, the
 * ratio and the items in that order. When no item is cached, it does nothing.
 */
package com.cmcm.cmgame.cube.video;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;

public class VideoSectionPresenter extends BasePresenter<VideoSectionView> {

    public VideoSectionPresenter(VideoSectionView view) {
        super(view);
    }

    @Override
    protected void bindData(CubeLayoutInfo data, int position) {
        VideoItem videoItem = (VideoItem) GameDataCache.getInstance().get(getCacheKey(), data.getId());
        if (videoItem == null) {
            return;
        }
        getView().setTitle(videoItem.getTitle());
        // Scale is given as "width:height"
        try {
            // "16:9" splits into 16 and 9, giving setRatio(16, 9). A null scale, a missing colon
            // or a non-number throws and is logged. The ratio is then left unset, but the items
            // are still set afterwards.
            String[] split = videoItem.getScale().split(":");
            getView().setRatio(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        } catch (Exception e) {
            GameLog.e("VideoSectionPresenter", "refreshScale", e);
        }
        getView().setItems(videoItem.getItems());
    }
}
