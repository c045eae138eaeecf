/*
 * Shows a four-item popup menu (login, refresh, feedback, exit), sends each click to a
 * MenuListener, then closes the popup. Closing takes two steps: the first dismiss() call runs a
 * 200 ms translationX slide-out, and only that animation's end callback sets dismissAllowed and
 * calls dismiss() again, which reaches PopupWindow.dismiss. Both slide animations take their
 * offset from the content view's measured width, so measureContent() should run before slideIn().
 * The direction passed to slideIn() is kept so that slideOut() leaves toward the same side it
 * entered from.
 */
package com.cmcm.cmgame.common.menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.PreferencesUtils;

/**
 * 右上角二级菜单，包含：登录、刷新、反馈、退出
 */
public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {
    private MenuListener listener;
    /**
     * Gates dismiss(): while false, dismiss() starts the slide-out instead of closing; the
     * slide-out's end callback sets it to true.
     */
    private boolean dismissAllowed;
    /**
     * Set by slideIn() and read by slideOut(); it stays 0 until slideIn() runs, and 0 means no
     * horizontal movement.
     */
    private int animDirection;
    /**
     * Set only by measureContent(); both sizes read 0 until it runs.
     */
    private int popupWidth;
    private int popupHeight;

    public MoreMenuPopup(Context context) {
        View popupView = LayoutInflater.from(context)
                .inflate(R.layout.cmgame_sdk_popup_window_more_list, null);
        setContentView(popupView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        initLoginItem(popupView);

        popupView.findViewById(R.id.cmgame_sdk_item_login).setOnClickListener(this);
        popupView.findViewById(R.id.cmgame_sdk_item_refresh).setOnClickListener(this);
        popupView.findViewById(R.id.cmgame_sdk_item_feedback).setOnClickListener(this);
        popupView.findViewById(R.id.cmgame_sdk_item_exit).setOnClickListener(this);

        setOutsideTouchable(true);
        // An animation style of 0 turns off the window's own transition, so only the translationX
        // animators move the content.
        setAnimationStyle(0);
    }

    /**
     * The login text is shown only when ActivityHolder.isLoggedIn() is true; its label depends on
     * whether a stored masked mobile string is empty (login label) or non-empty (logged-in label).
     */
    private void initLoginItem(View popupView) {
        TextView textView = popupView.findViewById(R.id.cmgame_sdk_item_login_tv);
        if(ActivityHolder.isLoggedIn()){
            textView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(PreferencesUtils.getString("key_masked_mobile", ""))) {
                textView.setText(R.string.cmgame_sdk_item_login);
            } else {
                textView.setText(R.string.cmgame_sdk_item_logged);
            }
            textView.setOnClickListener(this);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    // 方向：2 从左侧滑入，1 从右侧滑入，其他值不平移
    public void slideIn(int direction) {
        this.animDirection = direction;
        final View contentView = getContentView();
        // Uses the measured width, so measureContent() must run first or the start offset is 0.
        // Example: width 300 with direction 2 moves from -300 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationX",
                direction == 2
                        ? -contentView.getMeasuredWidth()
                        : (direction == 1 ? contentView.getMeasuredWidth() : 0), 0)
                .setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    private void slideOut() {
        final View contentView = getContentView();
        // Mirrors slideIn(): for example, a width of 300 with direction 1 moves from 0 to 300. Any
        // other direction keeps the content still but still waits 200 ms before closing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationX",
                0, animDirection == 2 ? -contentView.getMeasuredWidth() :
                        (animDirection == 1 ? contentView.getMeasuredWidth() : 0))
                .setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is set before calling dismiss() so that the re-entrant call goes to
                // super.dismiss() instead of starting another slide-out.
                dismissAllowed = true;
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    public void measureContent() {
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the view reports its natural
        // wrap-content size.
        getContentView().measure(0, 0);
        popupWidth = getContentView().getMeasuredWidth();
        popupHeight = getContentView().getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        // Each of the four item ids maps to one listener callback, and every callback is skipped
        // when no listener is set. Only feedback also sends a report event.
        int id = v.getId();
        if (R.id.cmgame_sdk_item_refresh == id) {
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (R.id.cmgame_sdk_item_feedback == id) {
            new ReportManager().reportEvent("右上角反馈入口", 2, "", "");
            if (listener != null) {
                listener.onFeedback();
            }
        } else if (R.id.cmgame_sdk_item_login == id) {
            if (listener != null) {
                listener.onLogin();
            }
        } else if (R.id.cmgame_sdk_item_exit == id) {
            if (listener != null) {
                listener.onExit();
            }
        }
        // Runs after every click, including ids that match no branch, and starts the slide-out.
        dismiss();
    }

    @Override
    public void dismiss() {
        if (dismissAllowed) {
            super.dismiss();
        } else {
            slideOut();
        }
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    public void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * Has one callback per menu item; the callback runs before the popup starts to close.
     */
    public interface MenuListener {
        void onLogin();
        void onRefresh();
        void onFeedback();
        void onExit();
    }
}
