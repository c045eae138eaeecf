/*
 * Connects IdiomFragment to its layout. The constructor fills 27 of the fragment's view fields by
 * id and installs click listeners on 11 views, all forwarding to the fragment's single
 * onViewClicked(View); one of those views, click_tryother_tv, has no field at all. The clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after
 * clearing the fragment's fields. Construct this with the inflated root before fragment code reads
 * any bound field, and call unbind at most once.
 */
package com.lanvatra.cdyl.ui.mainidiom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.cdyl.R;

public class IdiomFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks that the bindings are already
   * gone.
   */
  private IdiomFragment target;

  /**
   * Each ...ClickView field keeps a view that received a listener, so unbind can remove that
   * listener without going through the fragment's fields, which are nulled first.
   */
  private View exclamatorymarkClickView;

  private View tipClickView;

  private View voiceClickView;

  private View salaryClickView;

  private View answer1ClickView;

  private View answer2ClickView;

  private View answer3ClickView;

  private View answer4ClickView;

  private View answer5ClickView;

  private View getstrengthCountClickView;

  /**
   * The try-other view is held only here, because the fragment gets no field for it, only its
   * clicks.
   */
  private View clickTryotherView;

  /**
   * Runs on the UI thread. A missing id or a wrong widget type makes a lookup throw, so the layout
   * must contain every id used below with the matching class.
   */
  @UiThread
  public IdiomFragment_ViewBinding(IdiomFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found once, cast into the fragment's field,
    // remembered for unbind, and then given its listener.
    View view;
    // Non-clickable views are found and cast in a single step.
    target.mIdiomCharacter_Iv = Utils.findRequiredViewAsType(source, R.id.idiom_character_iv, "field 'mIdiomCharacter_Iv'", ImageView.class);
    // The description names both the field and the method, so a lookup failure message points at
    // both uses of this view.
    view = Utils.findRequiredView(source, R.id.idiom_exclamatorymark_iv, "field 'mIdiomExclamatorymark_Iv' and method 'onViewClicked'");
    // castView checks the view already found against ImageView instead of searching the tree
    // again.
    target.mIdiomExclamatorymark_Iv = Utils.castView(view, R.id.idiom_exclamatorymark_iv, "field 'mIdiomExclamatorymark_Iv'", ImageView.class);
    exclamatorymarkClickView = view;
    // DebouncingOnClickListener suppresses further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap produces only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter captured by the listener, not this.target.
        // Clicks therefore still reach the fragment after unbind clears the field; only removing
        // the listener in unbind stops them.
        target.onViewClicked(p0);
      }
    });
    // The strength, progress and guide images are display-only and get no listener.
    target.mIdiomStrength_Iv = Utils.findRequiredViewAsType(source, R.id.idiom_strength_iv, "field 'mIdiomStrength_Iv'", ImageView.class);
    // Tip and voice follow the same find, cast, remember and listen pattern as the
    // exclamation-mark view above.
    view = Utils.findRequiredView(source, R.id.idiom_tip_iv, "field 'mIdiomTip_Iv' and method 'onViewClicked'");
    target.mIdiomTip_Iv = Utils.castView(view, R.id.idiom_tip_iv, "field 'mIdiomTip_Iv'", ImageView.class);
    tipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIdiomProgress_Iv = Utils.findRequiredViewAsType(source, R.id.idiom_progress_iv, "field 'mIdiomProgress_Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.idiom_voice_iv, "field 'mIdiomVoice_Iv' and method 'onViewClicked'");
    target.mIdiomVoice_Iv = Utils.castView(view, R.id.idiom_voice_iv, "field 'mIdiomVoice_Iv'", ImageView.class);
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five guide images are bound one by one from ids guide_1 to guide_5; nothing here groups
    // them.
    target.mGuide_1 = Utils.findRequiredViewAsType(source, R.id.guide_1, "field 'mGuide_1'", ImageView.class);
    target.mGuide_2 = Utils.findRequiredViewAsType(source, R.id.guide_2, "field 'mGuide_2'", ImageView.class);
    target.mGuide_3 = Utils.findRequiredViewAsType(source, R.id.guide_3, "field 'mGuide_3'", ImageView.class);
    target.mGuide_4 = Utils.findRequiredViewAsType(source, R.id.guide_4, "field 'mGuide_4'", ImageView.class);
    target.mGuide_5 = Utils.findRequiredViewAsType(source, R.id.guide_5, "field 'mGuide_5'", ImageView.class);
    // The salary TextView is clickable and, like the image views, routes to onViewClicked, so the
    // fragment must tell it apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.idiom_salary_tv, "field 'mIdiomSalary_Tv' and method 'onViewClicked'");
    target.mIdiomSalary_Tv = Utils.castView(view, R.id.idiom_salary_tv, "field 'mIdiomSalary_Tv'", TextView.class);
    salaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rank, countdown, strength-count and current-rank texts are bound for display only.
    target.mIdiomRank_Tv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'mIdiomRank_Tv'", TextView.class);
    target.mIdiomStrengthCountdown_Tv = Utils.findRequiredViewAsType(source, R.id.strength_countdown_tv, "field 'mIdiomStrengthCountdown_Tv'", TextView.class);
    target.mIdiomGetstrengthCount_Tv = Utils.findRequiredViewAsType(source, R.id.getstrength_count_tv, "field 'mIdiomGetstrengthCount_Tv'", TextView.class);
    target.mIdiomCurrRank_Tv = Utils.findRequiredViewAsType(source, R.id.curr_rank_tv, "field 'mIdiomCurrRank_Tv'", TextView.class);
    // Answers 1 to 5 each get their own listener that calls the same onViewClicked, so the view
    // passed in is the only thing that tells which answer was tapped.
    view = Utils.findRequiredView(source, R.id.answer_1_tv, "field 'mIdiomAnswer_1_Tv' and method 'onViewClicked'");
    target.mIdiomAnswer_1_Tv = Utils.castView(view, R.id.answer_1_tv, "field 'mIdiomAnswer_1_Tv'", TextView.class);
    answer1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_2_tv, "field 'mIdiomAnswer_2_Tv' and method 'onViewClicked'");
    target.mIdiomAnswer_2_Tv = Utils.castView(view, R.id.answer_2_tv, "field 'mIdiomAnswer_2_Tv'", TextView.class);
    answer2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_3_tv, "field 'mIdiomAnswer_3_Tv' and method 'onViewClicked'");
    target.mIdiomAnswer_3_Tv = Utils.castView(view, R.id.answer_3_tv, "field 'mIdiomAnswer_3_Tv'", TextView.class);
    answer3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_4_tv, "field 'mIdiomAnswer_4_Tv' and method 'onViewClicked'");
    target.mIdiomAnswer_4_Tv = Utils.castView(view, R.id.answer_4_tv, "field 'mIdiomAnswer_4_Tv'", TextView.class);
    answer4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_5_tv, "field 'mIdiomAnswer_5_Tv' and method 'onViewClicked'");
    target.mIdiomAnswer_5_Tv = Utils.castView(view, R.id.answer_5_tv, "field 'mIdiomAnswer_5_Tv'", TextView.class);
    answer5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are plain lookups for the remaining texts and the two LinearLayout containers.
    target.mIdiomTranscend_Tv = Utils.findRequiredViewAsType(source, R.id.transcend_tv, "field 'mIdiomTranscend_Tv'", TextView.class);
    target.mChallengeCount_tv = Utils.findRequiredViewAsType(source, R.id.challenge_count_tv, "field 'mChallengeCount_tv'", TextView.class);
    target.mTryother_lly = Utils.findRequiredViewAsType(source, R.id.tryother_lly, "field 'mTryother_lly'", LinearLayout.class);
    target.mContent_lly = Utils.findRequiredViewAsType(source, R.id.content_lly, "field 'mContent_lly'", LinearLayout.class);
    target.mTime_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTime_tv'", TextView.class);
    // The container getstrength_count_lly is clickable, while getstrength_count_tv, bound above,
    // is not.
    view = Utils.findRequiredView(source, R.id.getstrength_count_lly, "field 'mGetstrengthCount_lly' and method 'onViewClicked'");
    target.mGetstrengthCount_lly = Utils.castView(view, R.id.getstrength_count_lly, "field 'mGetstrengthCount_lly'", LinearLayout.class);
    getstrengthCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description has no field part because only the click handler uses this view.
    view = Utils.findRequiredView(source, R.id.click_tryother_tv, "method 'onViewClicked'");
    clickTryotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields first, then detaches each listener and drops the view that held
   * it.
   */
  @Override
  @CallSuper
  public void unbind() {
    IdiomFragment target = this.target;
    // A second unbind finds this.target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before anything else, so a later unbind fails fast even if a step
    // below throws.
    this.target = null;

    // All 27 view fields become null, so fragment code that runs after unbind must null-check
    // them.
    target.mIdiomCharacter_Iv = null;
    target.mIdiomExclamatorymark_Iv = null;
    target.mIdiomStrength_Iv = null;
    target.mIdiomTip_Iv = null;
    target.mIdiomProgress_Iv = null;
    target.mIdiomVoice_Iv = null;
    target.mGuide_1 = null;
    target.mGuide_2 = null;
    target.mGuide_3 = null;
    target.mGuide_4 = null;
    target.mGuide_5 = null;
    target.mIdiomSalary_Tv = null;
    target.mIdiomRank_Tv = null;
    target.mIdiomStrengthCountdown_Tv = null;
    target.mIdiomGetstrengthCount_Tv = null;
    target.mIdiomCurrRank_Tv = null;
    target.mIdiomAnswer_1_Tv = null;
    target.mIdiomAnswer_2_Tv = null;
    target.mIdiomAnswer_3_Tv = null;
    target.mIdiomAnswer_4_Tv = null;
    target.mIdiomAnswer_5_Tv = null;
    target.mIdiomTranscend_Tv = null;
    target.mChallengeCount_tv = null;
    target.mTryother_lly = null;
    target.mContent_lly = null;
    target.mTime_tv = null;
    target.mGetstrengthCount_lly = null;

    // Setting the listener to null releases the captured fragment from each view, and nulling the
    // field afterwards leaves this object holding no views.
    exclamatorymarkClickView.setOnClickListener(null);
    exclamatorymarkClickView = null;
    tipClickView.setOnClickListener(null);
    tipClickView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    salaryClickView.setOnClickListener(null);
    salaryClickView = null;
    answer1ClickView.setOnClickListener(null);
    answer1ClickView = null;
    answer2ClickView.setOnClickListener(null);
    answer2ClickView = null;
    answer3ClickView.setOnClickListener(null);
    answer3ClickView = null;
    answer4ClickView.setOnClickListener(null);
    answer4ClickView = null;
    answer5ClickView.setOnClickListener(null);
    answer5ClickView = null;
    getstrengthCountClickView.setOnClickListener(null);
    getstrengthCountClickView = null;
    // The try-other view is detached as well, even though the fragment never held it.
    clickTryotherView.setOnClickListener(null);
    clickTryotherView = null;
  }
}
