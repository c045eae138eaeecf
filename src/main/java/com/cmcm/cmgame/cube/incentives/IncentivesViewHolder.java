/*
 * A cube card that shows a rewards header and hides its whole root when there is nothing to show.
 * The presenter comes from the overridable newPresenter() hook and calls back through
 * IncentivesView, either with showRewards() or with hide(). On bind, the header receives the cube
 * context and the layout item's id as its template id.
 */
package com.cmcm.cmgame.cube.incentives;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.common.view.CmGameHeaderView;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

/**
 * 激励前置卡片：负责页面渲染
 */
public class IncentivesViewHolder extends CubeViewHolder implements IncentivesView {
    private CmGameHeaderView headerView;
    private ViewGroup rootView;

    IncentivesViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Views are looked up once, in the constructor, and the header is searched for inside the
     * root.
     */
    private void bindViews() {
        rootView = itemView.findViewById(R.id.cmgame_sdk_incentives_root);
        headerView = rootView.findViewById(R.id.cmgame_sdk_header_view);
    }

    /**
     * A protected factory, so a subclass can supply its own IncentivesPresenter.
     */
    protected IncentivesPresenter newPresenter() {
        return new IncentivesPresenter(this);
    }

    @Override
    protected void onBindCube(CubeLayoutInfo item, CubeContext cubeContext, int pos) {
        headerView.setCubeContext(cubeContext);
        headerView.setTemplateId(item.getId());
    }

    @Override
    public void showRewards(List<RewardCardDescInfo.Data> rewards) {
        // The card is visible only when the incentives switch is on and the rewards list is
        // non-empty. Otherwise the root becomes GONE and takes no space in the list.
        if (ActivityHolder.isIncentivesEnabled()
                && ListUtils.isNotEmpty(rewards)) {
            rootView.setVisibility(View.VISIBLE);
            headerView.bindRewards(rewards);
        } else {
            hide();
        }
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }
}
