// Stands in for RollViewPager's RollPagerView: a paging banner with a page hint, taps and autoplay.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {

    /**
     * The play delay is fixed in this stub, whereas RollPagerView lets the app set it through an
     * XML attribute or setPlayDelay.
     */
    private static final long PLAY_DELAY_MS = 3000;

    private final ViewPager viewPager;
    private final GestureDetector tapDetector;
    private PagerAdapter adapter;
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private boolean playing;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && realCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (adapter instanceof LoopPagerAdapter) {
                viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
            }
            initHint();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && realCount() > 0) hintView.setCurrent(position % realCount());
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && realCount() > 0) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem() % realCount());
                }
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataObserver);
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
        }
        adapter.registerDataSetObserver(dataObserver);
        initHint();
    }

    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) removeView((View) this.hintView);
        this.hintView = hintView;
        if (hintView instanceof View) {
            int height = (int) (20 * getResources().getDisplayMetrics().density);
            addView((View) hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
        initHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Starts autoplay. */
    public void resume() {
        playing = true;
        schedule();
    }

    /** Stops autoplay. */
    public void pause() {
        playing = false;
        removeCallbacks(playNext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        removeCallbacks(playNext);
        if (playing) postDelayed(playNext, PLAY_DELAY_MS);
    }

    private int realCount() {
        if (adapter == null) return 0;
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private void initHint() {
        if (hintView == null) return;
        int count = realCount();
        hintView.initView(count);
        if (count > 0) hintView.setCurrent(viewPager.getCurrentItem() % count);
    }
}
