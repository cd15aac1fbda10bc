/*
 * Lazily loaded fragment on the chat layout whose visible work is to size the fake status bar
 * placeholder view to the device's status bar height once the activity is created.
 */
package com.mellavan.oa.ui.info;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mellavan.oa.R;
import com.mellavan.oa.base.LazyLoadFragment;
import com.mellavan.oa.utils.qmui.QMUIStatusBarHelper;

public class InfoFragment extends LazyLoadFragment {
    View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_layout;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initLazyView(View view) {
        // Cached so onActivityCreated can resize it. It must be set before that callback runs,
        // because getLayoutParams is called on it with no null check.
        emptyView = view.findViewById(R.id.fake_statusbar_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化状态栏占位高度
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // A negative height is treated as unknown and the layout's own height is kept. Zero passes
        // the check and collapses the placeholder.
        if (statusbarHeight>=0) {
            ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
            layoutParams.height = statusbarHeight;
            emptyView.setLayoutParams(layoutParams);
        }
    }

}
