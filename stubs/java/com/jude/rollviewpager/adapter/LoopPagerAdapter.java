// Stands in for RollViewPager's LoopPagerAdapter: an endlessly looping banner adapter over getRealCount() pages.
package com.jude.rollviewpager.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /** Pages on each side of the start page when looping. */
    private static final int LOOP_HALF = 5000;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /** Page the pager starts on, so that it can move both ways. */
    public int getStartPosition() {
        int real = getRealCount();
        return real > 1 ? LOOP_HALF * real : 0;
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? 2 * LOOP_HALF * real : real;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
