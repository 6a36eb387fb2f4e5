/*
 * Base for fragments that need no status bar handling. It inflates the subclass layout as
 * rootView, binds it with ButterKnife and runs the init hooks.
 */
package com.valrizo.webappframe.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseSubFragment extends Fragment {
    private Unbinder unbinder;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Here rootView is the inflated root itself, unlike BaseFragment, where it is the status
        // bar child.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onViewCreated. After this the bound view fields should not
        // be used.
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the init hooks see bound views. The order is data, view, then
        // listener, so the views are built from the data.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        initListener();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
