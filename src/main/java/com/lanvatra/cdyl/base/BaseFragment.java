/*
 * Fragment base that ties view binding to the view's lifetime and runs initData once for each
 * created view. For lazy fragments, that call happens either at once or on first show. It also
 * keeps the host activity for toasts, a lazily built loading dialog and starting activities.
 */
package com.lanvatra.cdyl.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.LoadingDialog;
import com.lanvatra.cdyl.util.ToastUtils;

/**
 * Inflates getLayoutResID, binds the views, then calls initView and initData once the view is in
 * its container. A lazy fragment that starts hidden gets initData when it is first shown.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Public: WithdrawCountDownTimer reads it from outside this package.
     */
    public Activity mActivity;
    /**
     * Binding of the current view, replaced on each onCreateView and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;
    /**
     * Whether initData has run for the current view; reset in onViewCreated.
     */
    private boolean mDataInitialized;
    /**
     * State from onViewCreated, kept for a deferred initData.
     */
    private Bundle mSavedInstanceState;

    protected abstract int getLayoutResID();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mSavedInstanceState = savedInstanceState;
        // Reset for each view, so a recreated view runs initData again.
        mDataInitialized = false;
        // Example: a lazy fragment added hidden by loadMultipleRootFragment skips initData here,
        // and the first onHiddenChanged(false) then runs it once with the saved state.
        if (!isLazyFragment() || !isHidden()) {
            mDataInitialized = true;
            initData(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A null getView means there is no view yet or it is already destroyed, so initData never
        // runs without views.
        if (!hidden && !mDataInitialized && getView() != null) {
            mDataInitialized = true;
            initData(mSavedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, because the fragment instance can outlive its view.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super so the dialog does not outlive the fragment.
        hideLoadingDialog();
        super.onDestroy();
    }

    public void initView(View view) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Return true to defer initData for a hidden fragment until it is first shown.
     */
    public boolean isLazyFragment() {
        return false;
    }

    public void showToast(String msg) {
        ToastUtils.showToast(mActivity, msg);
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(mActivity).setTheme(R.style.dialog_style_custom).build();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        // Uses mActivity, so the fragment must be attached.
        startActivity(new Intent(mActivity, cls));
    }
}
