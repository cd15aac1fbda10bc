/*
 * Base for the login pager pages: inflates the subclass layout, binds ButterKnife fields, then
 * calls initView, and unbinds when the view is destroyed.
 */
package com.mellavan.oa.ui.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 登录页ViewPager中的页面：加载布局、绑定控件后调用initView
 */
public abstract class CustomFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView so the bound fields are set when it runs.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public abstract String getFragmentTitle();
}
