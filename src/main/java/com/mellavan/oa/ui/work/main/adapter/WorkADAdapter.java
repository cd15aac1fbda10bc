/*
 * Supplies the looping banner with one full-size, center-cropped image per notice, loaded from the
 * notice's image URL. getRealCount reports the notice count to the loop base class.
 */
package com.mellavan.oa.ui.work.main.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.mellavan.oa.ui.work.main.model.SysNoticeBean;

import java.util.List;

/**
 * 工作台顶部通知轮播，每条通知一张图。
 */
public class WorkADAdapter extends LoopPagerAdapter {

    /**
     * Glide is bound to this fragment, so image loads follow its lifecycle.
     */
    private Fragment fragment;
    /**
     * Stored as passed, not copied, so changes to the caller's list show up once the adapter is
     * notified.
     */
    private List<SysNoticeBean> notices;

    public WorkADAdapter(Fragment fragment, RollPagerView viewPager, List<SysNoticeBean> notices) {
        super(viewPager);
        this.fragment = fragment;
        this.notices = notices;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(fragment).load(notices.get(position).noticeImgUrl).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return notices.size();
    }
}
