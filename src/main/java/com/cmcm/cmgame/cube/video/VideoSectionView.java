/*
 * Takes a video section's title, its width-to-height ratio and its items.
 */
package com.cmcm.cmgame.cube.video;

import java.util.List;

public interface VideoSectionView {
    void setItems(List<VideoItem.Item> itemList);

    void setRatio(int widthScale, int heightScale);

    void setTitle(String title);
}
