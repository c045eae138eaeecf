/*
 * A horizontal row of reward entries, rebuilt from scratch on each bindRewards call. Each entry is
 * inflated from the reward item layout and shows the reward's title and icon. Tapping an entry
 * launches the reward's target and reports it with the tab id from cubeContext and the current
 * template id. setCubeContext must be called before any tap; if templateId was never set, null is
 * passed to the reporter.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.report.GameReporter;

import java.util.List;

/**
 * The incentives header: one entry per reward, each opening its game.
 */
public class CmGameHeaderView extends LinearLayout {
    private CubeContext cubeContext;
    private String templateId;

    public CmGameHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void bindRewards(List<RewardCardDescInfo.Data> rewards) {
        // Old entries are removed first so that repeated binds do not stack extra rows.
        removeAllViews();
        for (final RewardCardDescInfo.Data reward : rewards) {
            // attachToRoot is false because the item is added explicitly at the end of the loop.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.cmgame_sdk_item_reward, this, false);
            ((TextView) item.findViewById(R.id.title_tv)).setText(reward.getTitle());
            ImageLoader.loadImage(getContext(), reward.getIconUrl(), item.findViewById(R.id.icon_img));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameLauncher.launch(v.getContext(), reward.getTarget());
                    // Both values are read at tap time, so a later setTemplateId also changes what
                    // entries bound earlier report.
                    new GameReporter().setGameId(reward.getTarget()).setTabId(cubeContext.getTabId())
                            .setTemplateId(templateId).report();
                }
            });
            addView(item);
        }
    }
}
