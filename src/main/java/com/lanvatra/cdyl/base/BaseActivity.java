/*
 * Base screen that registers each activity with AppManager for its lifetime, wires optional action
 * bar parts, and offers toast, loading dialog, navigation and fragment switching helpers.
 * Subclasses supply the layout and override the boolean hooks. Fragments added by
 * loadMultipleRootFragment are tagged by class name, so findFragment and showHideFragment can work
 * on them later.
 */
package com.lanvatra.cdyl.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.LoadingDialog;
import com.lanvatra.cdyl.util.AppManager;
import com.lanvatra.cdyl.util.ScreenUtils;
import com.lanvatra.cdyl.util.StatusBarUtils;
import com.lanvatra.cdyl.util.ToastUtils;
import com.lanvatra.cdyl.util.ViewUtils;

/**
 * Sets the layout, binds the views, then calls initView and initData, in that order. Screens that
 * include layout_action_bar get its back button and, when translucent, its status-bar spacer.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The same object as this, typed as Activity for subclasses that need a context.
     */
    protected Activity mContext;
    /**
     * Holds the ButterKnife binding made in onCreate, released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Built on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog mLoadingDialog;

    protected abstract int getLayoutResID();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // The content view is set before binding, because ButterKnife looks up the views inside
        // it.
        setContentView(getLayoutResID());
        mUnbinder = ButterKnife.bind(this);
        if (isTranslucentStatusBar()) {
            StatusBarUtils.translucentStatusBar(this);
            // Only layouts that include the spacer get it resized; others skip this step.
            if (findViewById(R.id.view_status_bar) != null) {
                setStatusBarHeight(R.id.view_status_bar);
            }
        }
        if (isStatusBarLightMode()) {
            StatusBarUtils.setMStatusBarLightMode(this);
        }
        // This is null when the layout has no action bar back button, so only layouts with one
        // finish on click.
        View back = findViewById(R.id.iv_action_bar_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // initView runs before initData, and both run after binding and status bar setup, so they
        // can use bound views.
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog's window is not left attached to an activity being
        // destroyed.
        hideLoadingDialog();
        super.onDestroy();
        // Bound view fields are cleared here, so subclasses must touch their views before calling
        // super.onDestroy.
        mUnbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }

    public void initView() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /**
     * These hooks return false here; a screen overrides one to opt in.
     */
    public boolean isTranslucentStatusBar() {
        return false;
    }

    public boolean isStatusBarLightMode() {
        return false;
    }

    public boolean isDetectVersionUpdate() {
        return false;
    }

    public void setActionBarTitle(String title) {
        // Does nothing when the layout lacks tv_action_bar_title.
        TextView tvTitle = findViewById(R.id.tv_action_bar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setStatusBarHeight(int viewId) {
        // Sets the view's height to the status bar height, so a spacer pushes the content below
        // the status bar.
        ViewUtils.setHeight(findViewById(viewId), ScreenUtils.getStatusBarHeight(this));
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, getString(resId));
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).setTheme(R.style.dialog_style_custom).build();
        }
        // Checking isShowing keeps repeated calls from showing the dialog again.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing when no dialog was built or it is already hidden, so onDestroy can call it
        // unconditionally.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Adds every fragment to the container, tagged with its class name, and shows only the one at
     * showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, BaseFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // findFragment searches for this class-name tag; two fragments of the same class would
            // share a tag.
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            // Example: with three fragments and showPosition 1, indices 0 and 2 are hidden; a
            // showPosition outside the array hides all of them.
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        // Commits even after the activity has saved its state, without throwing; such a change can
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Without a fragment to hide, every other added BaseFragment is hidden.
     */
    public void showHideFragment(BaseFragment showFragment, BaseFragment hideFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment == null) {
            // Every added BaseFragment other than showFragment is hidden; fragments of other types
            // are left as they are.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment && fragment != showFragment) {
                    transaction.hide(fragment);
                }
            }
        } else if (hideFragment != showFragment) {
            transaction.hide(hideFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseFragment> T findFragment(Class<T> fragmentClass) {
        // Returns null when no fragment was added with this class name as its tag, as
        // loadMultipleRootFragment does.
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }
}
