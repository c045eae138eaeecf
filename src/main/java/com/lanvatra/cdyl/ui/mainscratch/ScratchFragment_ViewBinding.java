/*
 * Connects ScratchFragment's view fields to the views in a layout and later disconnects them. The
 * constructor looks up each view by id inside the given source view and assigns it straight to the
 * fragment's field, so those fields cannot be private. unbind clears the stored target and sets
 * every one of those fields back to null. The constructor must run before the fragment touches any
 * of these fields, and unbind may run only once per binding.
 */
package com.lanvatra.cdyl.ui.mainscratch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.widget.DragCircularView;
import com.lanvatra.cdyl.widget.FocusConflictScrollView;
import com.lanvatra.cdyl.widget.ScratchView;
import com.stx.xmarqueeview.XMarqueeView;

public class ScratchFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    private ScratchFragment target;

    /**
     * Marked for the UI thread because it reads views from the hierarchy. Every lookup is
     * required: a missing id or a view of another class makes the lookup throw, and the quoted
     * field name appears in that error.
     */
    @UiThread
    public ScratchFragment_ViewBinding(ScratchFragment target, View source) {
        // Stored before any lookup so that unbind can find the fragment again.
        this.target = target;

        // Single text and image fields come first; their order has no effect because each lookup
        // is independent of the others.
        target.mValidElementImage_iv = Utils.findRequiredViewAsType(source, R.id.valid_element_image_iv, "field 'mValidElementImage_iv'", ImageView.class);
        target.mStage_reward_type_tv = Utils.findRequiredViewAsType(source, R.id.stage_reward_type_tv, "field 'mStage_reward_type_tv'", TextView.class);
        target.mGoldCount_tv = Utils.findRequiredViewAsType(source, R.id.gold_count_tv, "field 'mGoldCount_tv'", TextView.class);
        target.mSurplusCount_tv = Utils.findRequiredViewAsType(source, R.id.surplus_count_tv, "field 'mSurplusCount_tv'", TextView.class);
        target.mMaxQuantity_tv = Utils.findRequiredViewAsType(source, R.id.max_quantity_tv, "field 'mMaxQuantity_tv'", TextView.class);
        target.mStageReward_tv = Utils.findRequiredViewAsType(source, R.id.stage_reward_tv, "field 'mStageReward_tv'", TextView.class);
        // Six stage reward counts, numbered 1 to 6 in both the field names and the ids.
        target.mStageRewardsCount_1 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_count_1, "field 'mStageRewardsCount_1'", TextView.class);
        target.mStageRewardsCount_2 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_count_2, "field 'mStageRewardsCount_2'", TextView.class);
        target.mStageRewardsCount_3 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_count_3, "field 'mStageRewardsCount_3'", TextView.class);
        target.mStageRewardsCount_4 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_count_4, "field 'mStageRewardsCount_4'", TextView.class);
        target.mStageRewardsCount_5 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_count_5, "field 'mStageRewardsCount_5'", TextView.class);
        target.mStageRewardsCount_6 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_count_6, "field 'mStageRewardsCount_6'", TextView.class);
        // Card images 1 to 6, then the six stage icons, follow the same numbering pattern.
        target.mCardImage_1 = Utils.findRequiredViewAsType(source, R.id.card_image_1, "field 'mCardImage_1'", ImageView.class);
        target.mCardImage_2 = Utils.findRequiredViewAsType(source, R.id.card_image_2, "field 'mCardImage_2'", ImageView.class);
        target.mCardImage_3 = Utils.findRequiredViewAsType(source, R.id.card_image_3, "field 'mCardImage_3'", ImageView.class);
        target.mCardImage_4 = Utils.findRequiredViewAsType(source, R.id.card_image_4, "field 'mCardImage_4'", ImageView.class);
        target.mCardImage_5 = Utils.findRequiredViewAsType(source, R.id.card_image_5, "field 'mCardImage_5'", ImageView.class);
        target.mCardImage_6 = Utils.findRequiredViewAsType(source, R.id.card_image_6, "field 'mCardImage_6'", ImageView.class);
        target.mStageImageIco_1 = Utils.findRequiredViewAsType(source, R.id.stage_image_ico_1, "field 'mStageImageIco_1'", ImageView.class);
        target.mStageImageIco_2 = Utils.findRequiredViewAsType(source, R.id.stage_image_ico_2, "field 'mStageImageIco_2'", ImageView.class);
        target.mStageImageIco_3 = Utils.findRequiredViewAsType(source, R.id.stage_image_ico_3, "field 'mStageImageIco_3'", ImageView.class);
        target.mStageImageIco_4 = Utils.findRequiredViewAsType(source, R.id.stage_image_ico_4, "field 'mStageImageIco_4'", ImageView.class);
        target.mStageImageIco_5 = Utils.findRequiredViewAsType(source, R.id.stage_image_ico_5, "field 'mStageImageIco_5'", ImageView.class);
        target.mStageImageIco_6 = Utils.findRequiredViewAsType(source, R.id.stage_image_ico_6, "field 'mStageImageIco_6'", ImageView.class);
        // The subsidiary card title is bound between the stage icons and the reward icons; its
        // place in this list carries no meaning.
        target.mSubsidiaryCardTitle_iv = Utils.findRequiredViewAsType(source, R.id.subsidiary_card_title_iv, "field 'mSubsidiaryCardTitle_iv'", ImageView.class);
        // Stage reward icons 1 to 6 are bound as ImageView, like the card images.
        target.mStageRewardsIco_1 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_ico_1, "field 'mStageRewardsIco_1'", ImageView.class);
        target.mStageRewardsIco_2 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_ico_2, "field 'mStageRewardsIco_2'", ImageView.class);
        target.mStageRewardsIco_3 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_ico_3, "field 'mStageRewardsIco_3'", ImageView.class);
        target.mStageRewardsIco_4 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_ico_4, "field 'mStageRewardsIco_4'", ImageView.class);
        target.mStageRewardsIco_5 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_ico_5, "field 'mStageRewardsIco_5'", ImageView.class);
        target.mStageRewardsIco_6 = Utils.findRequiredViewAsType(source, R.id.stage_rewards_ico_6, "field 'mStageRewardsIco_6'", ImageView.class);
        // Push-gold images are bound from 3 down to 1, and each still gets the id with its own
        // number.
        target.mPushGold_iv_3 = Utils.findRequiredViewAsType(source, R.id.push_gold_iv_3, "field 'mPushGold_iv_3'", ImageView.class);
        target.mPushGold_iv_2 = Utils.findRequiredViewAsType(source, R.id.push_gold_iv_2, "field 'mPushGold_iv_2'", ImageView.class);
        target.mPushGold_iv_1 = Utils.findRequiredViewAsType(source, R.id.push_gold_iv_1, "field 'mPushGold_iv_1'", ImageView.class);
        target.mSubsidiaryCardRewardType_tv = Utils.findRequiredViewAsType(source, R.id.subsidiary_card_reward_type_tv, "field 'mSubsidiaryCardRewardType_tv'", TextView.class);
        target.mRewardCount_tv = Utils.findRequiredViewAsType(source, R.id.reward_count_tv, "field 'mRewardCount_tv'", TextView.class);
        target.mRule_tv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'mRule_tv'", TextView.class);
        target.mClick_tryother_tv = Utils.findRequiredViewAsType(source, R.id.click_tryother_tv, "field 'mClick_tryother_tv'", TextView.class);
        // Both scratch areas are bound as the app's ScratchView, so those ids must hold that
        // widget in the layout or the lookup throws.
        target.mScratchSubsidiary_card = Utils.findRequiredViewAsType(source, R.id.scratch_subsidiary_card, "field 'mScratchSubsidiary_card'", ScratchView.class);
        target.mScratch_main = Utils.findRequiredViewAsType(source, R.id.scratch_main, "field 'mScratch_main'", ScratchView.class);
        // Container layouts are checked by their exact class: RelativeLayout here, LinearLayout
        // for the title tips and FrameLayout for the element area.
        target.mSubsidiaryCard_rly = Utils.findRequiredViewAsType(source, R.id.subsidiary_card_rly, "field 'mSubsidiaryCard_rly'", RelativeLayout.class);
        target.mExhaust_rly = Utils.findRequiredViewAsType(source, R.id.exhaust_rly, "field 'mExhaust_rly'", RelativeLayout.class);
        // The sign view must be a DragCircularView.
        target.mSign_dcv = Utils.findRequiredViewAsType(source, R.id.sign_dcv, "field 'mSign_dcv'", DragCircularView.class);
        target.mTitleTime_rly = Utils.findRequiredViewAsType(source, R.id.title_time_rly, "field 'mTitleTime_rly'", RelativeLayout.class);
        target.mRankList_rly = Utils.findRequiredViewAsType(source, R.id.rank_list_rly, "field 'mRankList_rly'", RelativeLayout.class);
        target.mTitleTips_lly = Utils.findRequiredViewAsType(source, R.id.title_tips_lly, "field 'mTitleTips_lly'", LinearLayout.class);
        target.mTime_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTime_tv'", TextView.class);
        // The marquee field takes an XMarqueeView, the widget type that MarqueeViewAdapter's rows
        // are built for.
        target.mUpView = Utils.findRequiredViewAsType(source, R.id.upview, "field 'mUpView'", XMarqueeView.class);
        target.mElement_fly = Utils.findRequiredViewAsType(source, R.id.element_fly, "field 'mElement_fly'", FrameLayout.class);
        // The main scroll area, bound as FocusConflictScrollView, is the last field; unbind clears
        // the same fields in the same order.
        target.mMain_scv = Utils.findRequiredViewAsType(source, R.id.main_scv, "field 'mMain_scv'", FocusConflictScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScratchFragment target = this.target;
        // A null target means unbind already ran, so a repeat call throws IllegalStateException
        // instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so the binding no longer points at the
        // fragment even while its fields are being reset.
        this.target = null;

        // Each field is set to null so the fragment stops referring to the layout's views once
        // unbind returns; code that uses them afterwards sees null.
        target.mValidElementImage_iv = null;
        target.mStage_reward_type_tv = null;
        target.mGoldCount_tv = null;
        target.mSurplusCount_tv = null;
        target.mMaxQuantity_tv = null;
        target.mStageReward_tv = null;
        // The numbered reward counts, card images and stage icons are cleared in the order they
        // were bound.
        target.mStageRewardsCount_1 = null;
        target.mStageRewardsCount_2 = null;
        target.mStageRewardsCount_3 = null;
        target.mStageRewardsCount_4 = null;
        target.mStageRewardsCount_5 = null;
        target.mStageRewardsCount_6 = null;
        target.mCardImage_1 = null;
        target.mCardImage_2 = null;
        target.mCardImage_3 = null;
        target.mCardImage_4 = null;
        target.mCardImage_5 = null;
        target.mCardImage_6 = null;
        target.mStageImageIco_1 = null;
        target.mStageImageIco_2 = null;
        target.mStageImageIco_3 = null;
        target.mStageImageIco_4 = null;
        target.mStageImageIco_5 = null;
        target.mStageImageIco_6 = null;
        target.mSubsidiaryCardTitle_iv = null;
        target.mStageRewardsIco_1 = null;
        target.mStageRewardsIco_2 = null;
        target.mStageRewardsIco_3 = null;
        target.mStageRewardsIco_4 = null;
        target.mStageRewardsIco_5 = null;
        target.mStageRewardsIco_6 = null;
        // Push-gold images are cleared 3, 2, 1, matching the order in the constructor.
        target.mPushGold_iv_3 = null;
        target.mPushGold_iv_2 = null;
        target.mPushGold_iv_1 = null;
        target.mSubsidiaryCardRewardType_tv = null;
        target.mRewardCount_tv = null;
        target.mRule_tv = null;
        target.mClick_tryother_tv = null;
        // Custom widgets are released like the plain views; nothing else, such as listeners, is
        // removed here.
        target.mScratchSubsidiary_card = null;
        target.mScratch_main = null;
        target.mSubsidiaryCard_rly = null;
        target.mExhaust_rly = null;
        target.mSign_dcv = null;
        target.mTitleTime_rly = null;
        target.mRankList_rly = null;
        target.mTitleTips_lly = null;
        target.mTime_tv = null;
        target.mUpView = null;
        target.mElement_fly = null;
        // After this last assignment, none of the bound fields in ScratchFragment holds a view.
        target.mMain_scv = null;
    }
}
