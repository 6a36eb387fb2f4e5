/*
 * Base fragment for pages that own a status bar area. It inflates the subclass layout, keeps the
 * statusBarView child as rootView and binds views with ButterKnife. It then applies the immersion
 * bar and runs initView, initListener and initData in that order, and it applies the bar again
 * whenever a hidden fragment is shown.
 */
package com.valrizo.webappframe.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.AppUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onViewCreated and released in onDestroy.
     */
    private Unbinder unbinder;
    protected View contentView;
    protected View rootView;

    //手动调整状态栏
    public void adjustStatusBar() {
        AppUtils.applyFragmentImmersionBar(this, rootView, true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        // rootView is the statusBarView child, not the inflated root, and it is null when the
        // layout has no such view. adjustStatusBar passes it on as it is.
        rootView = contentView.findViewById(R.id.statusBarView);
        return contentView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide and show keeps its view and does not run onViewCreated
        // again. The status bar is therefore applied again here when the fragment becomes visible.
        if (!hidden) {
            adjustStatusBar();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the hooks so that they see bound views, and the status bar is
        // applied before any of the hooks run.
        unbinder = ButterKnife.bind(this, view);
        adjustStatusBar();
        initView();
        initListener();
        initData();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
