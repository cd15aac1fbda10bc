/*
 * Calls lazyLoad at most once per fragment instance, the first time its view exists while the
 * fragment is both user-visible and not hidden. onCreateView, setUserVisibleHint and
 * onHiddenChanged each recompute visibility and retry that check.
 */
package com.mellavan.oa.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

public abstract class LazyLoadFragment extends Fragment {

    protected boolean isViewCreated;
    protected boolean isFirstLoad = true;
    protected boolean isVisible;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initLazyView(View view);

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initLazyView(view);
        isViewCreated = true;
        // setUserVisibleHint can arrive before the view exists; recomputing visibility here lets a
        // load deferred at that time happen now.
        isVisible = getUserVisibleHint() && !isHidden();
        tryLazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser && !isHidden();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden && getUserVisibleHint();
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewCreated && isVisible && isFirstLoad) {
            // Cleared before lazyLoad runs, so a visibility change triggered inside it cannot
            // start a second load.
            isFirstLoad = false;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        OkGo.getInstance().cancelTag(this);
        // isFirstLoad is not reset here, so a recreated view does not load again; clearing this
        // flag stops later visibility changes from calling lazyLoad while no view exists.
        isViewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
